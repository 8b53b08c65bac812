/*
 * Lets the user set sixteen pairs of per-index flags held by a ClientList in a modal dialog, one
 * KFZ flag and one LST flag for each index from 0 to 15. The constructor fetches the ClientList
 * and calls init. init first has initConfigPanel build one checkbox row per index, with each box
 * preset from its getter, and then places the scrolling panel in the dialog's content pane. The
 * edits live only in the checkboxes until the window is closed; a listener then calls metaSave,
 * which pushes all 32 values back through the setters. The dialog is built hidden, so a caller has
 * to show it.
 */
package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Holds one field per checkbox rather than an array, so index N is tied to stateignoreN and
 * lststateignoreN by name, once in initConfigPanel and again in metaSave. Adding or renumbering an
 * index means changing both places with the same number.
 */
public class EinzelUnterdrueckungverwaltung extends JDialog {
	/**
	 * Grid of checkbox rows that createConfigEntry appends to. It has to exist before the first
	 * createConfigEntry call, which is why initConfigPanel creates it before building any row.
	 */
	private JPanel panel;
	private JPanel contentPane;

	/**
	 * stateignoreN edits the KFZ flag at index N of clientList, and lststateignoreN edits the LST
	 * flag at the same index.
	 */
	private JCheckBox stateignore0;
	private JCheckBox lststateignore0;
	private JCheckBox stateignore1;
	private JCheckBox lststateignore1;
	private JCheckBox stateignore2;
	private JCheckBox lststateignore2;
	private JCheckBox stateignore3;
	private JCheckBox lststateignore3;
	private JCheckBox stateignore4;
	private JCheckBox lststateignore4;
	private JCheckBox stateignore5;
	private JCheckBox lststateignore5;
	private JCheckBox stateignore6;
	private JCheckBox lststateignore6;
	private JCheckBox stateignore7;
	private JCheckBox lststateignore7;
	private JCheckBox stateignore8;
	private JCheckBox lststateignore8;
	private JCheckBox stateignore9;
	private JCheckBox lststateignore9;
	private JCheckBox stateignore10;
	private JCheckBox lststateignore10;

	private JCheckBox stateignore11;
	private JCheckBox lststateignore11;
	private JCheckBox stateignore12;
	private JCheckBox lststateignore12;
	private JCheckBox stateignore13;
	private JCheckBox lststateignore13;
	private JCheckBox stateignore14;
	private JCheckBox lststateignore14;
	private JCheckBox stateignore15;
	private JCheckBox lststateignore15;

	/**
	 * The owner frame is not passed to super(), so it is kept here only to centre the dialog on it
	 * in init.
	 */
	private Component root;
	private JScrollPane configPanel;

	/**
	 * Title drawn on the etched border around the scrolling checkbox panel.
	 */
	private String configString = "Einzel Statusunterdrückung";

	/**
	 * Source and target of all 32 flags. It is read once while the rows are built and written in
	 * metaSave.
	 */
	private ClientList clientList;

	/**
	 * Label texts; the number in each one matches the index passed to the getter and setter for
	 * that box.
	 */
	private String stateignoretext0 = "KFZ Status 0";
	private String lststateignoretext0 = "LST Status 0";

	private String stateignoretext1 = "KFZ Status 1";
	private String lststateignoretext1 = "LST Status 1";

	private String stateignoretext2 = "KFZ Status 2";
	private String lststateignoretext2 = "LST Status 2";

	private String stateignoretext3 = "KFZ Status 3";
	private String lststateignoretext3 = "LST Status 3";

	private String stateignoretext4 = "KFZ Status 4";
	private String lststateignoretext4 = "LST Status 4";

	private String stateignoretext5 = "KFZ Status 5";
	private String lststateignoretext5 = "LST Status 5";

	private String stateignoretext6 = "KFZ Status 6";
	private String lststateignoretext6 = "LST Status 6";

	private String stateignoretext7 = "KFZ Status 7";
	private String lststateignoretext7 = "LST Status 7";

	private String stateignoretext8 = "KFZ Status 8";
	private String lststateignoretext8 = "LST Status 8";

	private String stateignoretext9 = "KFZ Status 9";
	private String lststateignoretext9 = "LST Status 9";

	private String stateignoretext10 = "KFZ Status 10";
	private String lststateignoretext10 = "LST Status 10";

	private String stateignoretext11 = "KFZ Status 11";
	private String lststateignoretext11 = "LST Status 11";
	private String stateignoretext12 = "KFZ Status 12";
	private String lststateignoretext12 = "LST Status 12";
	private String stateignoretext13 = "KFZ Status 13";
	private String lststateignoretext13 = "LST Status 13";
	private String stateignoretext14 = "KFZ Status 14";
	private String lststateignoretext14 = "LST Status 14";
	private String stateignoretext15 = "KFZ Status 15";
	private String lststateignoretext15 = "LST Status 15";

	/**
	 * Order matters here: clientList and root must be assigned before init, because
	 * initConfigPanel reads every flag from clientList and init centres the dialog on root. A null
	 * from getClientList fails at the first getter call in initConfigPanel.
	 */
	public EinzelUnterdrueckungverwaltung(JFrame owner, ClientLists paClientLists) {
		super();

		clientList = paClientLists.getClientList();
		// Modal, so once the dialog is shown, setVisible(true) blocks the caller until the dialog
		// is hidden again.
		this.setModal(true);
		this.setTitle("Status Einzelunterdrückung");

		root = owner;

		init();
	}

	private void init() {
		// Must run first, because it creates configPanel, which is added just below.
		initConfigPanel();

		contentPane = new JPanel(new GridBagLayout(), true);
		GridBagConstraints gbc = new GridBagConstraints();

		// configPanel sits alone in cell (1,0). Weights of 1 with fill BOTH let it take all the
		// space the content pane gets.
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;

		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1D;
		gbc.weighty = 1D;
		contentPane.add(configPanel, gbc);

		gbc.weightx = 0D;
		gbc.weighty = 0D;

		Insets insets = new Insets(0, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.insets = insets;

		this.getContentPane().add(contentPane);

		// pack sizes the fixed-size dialog to the preferred size of its rows.
		// setLocationRelativeTo comes after pack because it centres using the dialog's current
		// size; calling it earlier would centre a window that has no size yet.
		this.setResizable(false);
		this.pack();
		// Stays hidden after construction; the caller decides when to show it.
		this.setVisible(false);
		this.setLocationRelativeTo(root);
	}

	private void initConfigPanel() {
		// This is the only place in this class that calls metaSave. Edits made while the dialog is
		// open therefore reach clientList only when the window is closed.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				metaSave();
			}
		});
		GridBagLayout gridbag = new GridBagLayout();
		panel = new JPanel(gridbag);

		// One constraints object is reused for every row. fill BOTH and weightx 1 spread the two
		// boxes of a row across the panel width, and gridwidth 2 is the width each KFZ box gets.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.gridwidth = 2;
		// Each block builds one row. For index 0, the KFZ box is preset from
		// getEinzelKFZUnterdrueckungBooleanAt(0) and the LST box from
		// getEinzelLSTUnterdrueckungBooleanAt(0), and createConfigEntry then places both. The
		// blocks for 1 to 15 repeat this with their own index, and metaSave must use that same
		// index again.
		stateignore0 = new JCheckBox();
		lststateignore0 = new JCheckBox();
		stateignore0.setText(stateignoretext0);
		stateignore0.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(0));
		lststateignore0.setText(lststateignoretext0);
		lststateignore0.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(0));
		createConfigEntry(stateignore0, lststateignore0, gridbag, c);
		stateignore1 = new JCheckBox();
		lststateignore1 = new JCheckBox();
		stateignore1.setText(stateignoretext1);
		stateignore1.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(1));
		lststateignore1.setText(lststateignoretext1);
		lststateignore1.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(1));
		createConfigEntry(stateignore1, lststateignore1, gridbag, c);
		stateignore2 = new JCheckBox();
		lststateignore2 = new JCheckBox();
		stateignore2.setText(stateignoretext2);
		stateignore2.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(2));
		lststateignore2.setText(lststateignoretext2);
		lststateignore2.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(2));
		createConfigEntry(stateignore2, lststateignore2, gridbag, c);
		stateignore3 = new JCheckBox();
		lststateignore3 = new JCheckBox();
		stateignore3.setText(stateignoretext3);
		stateignore3.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(3));
		lststateignore3.setText(lststateignoretext3);
		lststateignore3.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(3));
		createConfigEntry(stateignore3, lststateignore3, gridbag, c);
		stateignore4 = new JCheckBox();
		lststateignore4 = new JCheckBox();
		stateignore4.setText(stateignoretext4);
		stateignore4.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(4));
		lststateignore4.setText(lststateignoretext4);
		lststateignore4.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(4));
		createConfigEntry(stateignore4, lststateignore4, gridbag, c);
		stateignore5 = new JCheckBox();
		lststateignore5 = new JCheckBox();
		stateignore5.setText(stateignoretext5);
		stateignore5.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(5));
		lststateignore5.setText(lststateignoretext5);
		lststateignore5.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(5));
		createConfigEntry(stateignore5, lststateignore5, gridbag, c);
		stateignore6 = new JCheckBox();
		lststateignore6 = new JCheckBox();
		stateignore6.setText(stateignoretext6);
		stateignore6.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(6));
		lststateignore6.setText(lststateignoretext6);
		lststateignore6.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(6));
		createConfigEntry(stateignore6, lststateignore6, gridbag, c);
		stateignore7 = new JCheckBox();
		lststateignore7 = new JCheckBox();
		stateignore7.setText(stateignoretext7);
		stateignore7.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(7));
		lststateignore7.setText(lststateignoretext7);
		lststateignore7.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(7));
		createConfigEntry(stateignore7, lststateignore7, gridbag, c);
		stateignore8 = new JCheckBox();
		lststateignore8 = new JCheckBox();
		stateignore8.setText(stateignoretext8);
		stateignore8.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(8));
		lststateignore8.setText(lststateignoretext8);
		lststateignore8.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(8));
		createConfigEntry(stateignore8, lststateignore8, gridbag, c);
		stateignore9 = new JCheckBox();
		lststateignore9 = new JCheckBox();
		stateignore9.setText(stateignoretext9);
		stateignore9.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(9));
		lststateignore9.setText(lststateignoretext9);
		lststateignore9.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(9));
		createConfigEntry(stateignore9, lststateignore9, gridbag, c);
		stateignore10 = new JCheckBox();
		lststateignore10 = new JCheckBox();
		stateignore10.setText(stateignoretext10);
		stateignore10.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(10));
		lststateignore10.setText(lststateignoretext10);
		lststateignore10.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(10));
		createConfigEntry(stateignore10, lststateignore10, gridbag, c);
		stateignore11 = new JCheckBox();
		lststateignore11 = new JCheckBox();
		stateignore11.setText(stateignoretext11);
		stateignore11.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(11));
		lststateignore11.setText(lststateignoretext11);
		lststateignore11.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(11));
		createConfigEntry(stateignore11, lststateignore11, gridbag, c);
		stateignore12 = new JCheckBox();
		lststateignore12 = new JCheckBox();
		stateignore12.setText(stateignoretext12);
		stateignore12.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(12));
		lststateignore12.setText(lststateignoretext12);
		lststateignore12.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(12));
		createConfigEntry(stateignore12, lststateignore12, gridbag, c);
		stateignore13 = new JCheckBox();
		lststateignore13 = new JCheckBox();
		stateignore13.setText(stateignoretext13);
		stateignore13.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(13));
		lststateignore13.setText(lststateignoretext13);
		lststateignore13.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(13));
		createConfigEntry(stateignore13, lststateignore13, gridbag, c);
		stateignore14 = new JCheckBox();
		lststateignore14 = new JCheckBox();
		stateignore14.setText(stateignoretext14);
		stateignore14.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(14));
		lststateignore14.setText(lststateignoretext14);
		lststateignore14.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(14));
		createConfigEntry(stateignore14, lststateignore14, gridbag, c);
		stateignore15 = new JCheckBox();
		lststateignore15 = new JCheckBox();
		stateignore15.setText(stateignoretext15);
		stateignore15.setSelected(clientList.getEinzelKFZUnterdrueckungBooleanAt(15));
		lststateignore15.setText(lststateignoretext15);
		lststateignore15.setSelected(clientList.getEinzelLSTUnterdrueckungBooleanAt(15));
		createConfigEntry(stateignore15, lststateignore15, gridbag, c);

		// The finished panel is wrapped in the scroll pane that init adds to the content pane. The
		// titled etched border shows configString above the rows.
		configPanel = new JScrollPane(panel);
		TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);
		configPanel.setBorder(configBorder);
	}

	/**
	 * Appends one row. textField1 uses the incoming gridwidth of 2, textField2 gets REMAINDER so
	 * it ends the row, and the next call starts a new row. GridBagLayout.setConstraints stores a
	 * copy of c, so changing c afterwards does not move boxes already placed.
	 */
	private void createConfigEntry(JCheckBox textField1, JCheckBox textField2, GridBagLayout gridbag,
			GridBagConstraints c) {
		gridbag.setConstraints(textField1, c);
		panel.add(textField1);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		gridbag.setConstraints(textField2, c);
		panel.add(textField2);
		// Without this reset, the next row's KFZ box would also get REMAINDER and fill a row by
		// itself, and its LST partner would drop to another row.
		c.gridwidth = 2; // reset
	}

	/**
	 * Writes every checkbox back to clientList: KFZ indices 0 to 15 first, then LST, with each
	 * setter taking the value first and the index second. All 32 values are written on every call,
	 * whether or not the user changed them, so a flag changed in clientList while the dialog was
	 * open is set back to what its box shows. The method is package-private, so other classes in
	 * this package can call it too; the boxes exist as soon as the constructor returns.
	 */
	void metaSave() {
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore0.isSelected(), 0);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore1.isSelected(), 1);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore2.isSelected(), 2);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore3.isSelected(), 3);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore4.isSelected(), 4);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore5.isSelected(), 5);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore6.isSelected(), 6);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore7.isSelected(), 7);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore8.isSelected(), 8);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore9.isSelected(), 9);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore10.isSelected(), 10);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore11.isSelected(), 11);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore12.isSelected(), 12);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore13.isSelected(), 13);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore14.isSelected(), 14);
		clientList.setEinzelKFZUnterdrueckungBooleanAt(stateignore15.isSelected(), 15);

		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore0.isSelected(), 0);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore1.isSelected(), 1);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore2.isSelected(), 2);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore3.isSelected(), 3);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore4.isSelected(), 4);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore5.isSelected(), 5);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore6.isSelected(), 6);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore7.isSelected(), 7);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore8.isSelected(), 8);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore9.isSelected(), 9);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore10.isSelected(), 10);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore11.isSelected(), 11);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore12.isSelected(), 12);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore13.isSelected(), 13);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore14.isSelected(), 14);
		clientList.setEinzelLSTUnterdrueckungBooleanAt(lststateignore15.isSelected(), 15);
	}
}
