/*
 * A modal Swing dialog for editing two sets of sixteen suppression flags, KFZ and LST, for status
 * indices 0 to 15. The constructor takes the GPSList from the given ClientLists and reads each
 * flag to preset a checkbox. It lays the checkboxes out as one KFZ/LST pair per row in a
 * GridBagLayout inside a titled scroll pane, then packs the dialog and leaves it hidden,
 * positioned relative to the owner. When the window closes, metaSave writes every checkbox state
 * back into the same GPSList at the matching index. Within this class, that close event is the
 * only trigger for writing the flags back.
 */
package de.GaldaFen.GPSClient;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog is built hidden, so a caller must call setVisible(true) to show it. Because it is
 * modal, that call blocks until the user closes the window.
 */
public class FMSUnterdrueckungverwaltung extends JDialog {

	/**
	 * Grid that holds all 32 checkboxes. createConfigEntry adds to it, so it must be assigned
	 * before the first row is built.
	 */
	private JPanel panel;
	private JPanel contentPane;
	private JDialog saveDialog;
	private JOptionPane optionType;
	private JOptionPane optionPane;
	private JOptionPane msgType;
	private JFrame frame;
	/**
	 * The stateignoreN fields are the KFZ checkboxes and the lststateignoreN fields are the LST
	 * checkboxes for status index N. All are created in initConfigPanel and read back in metaSave,
	 * so metaSave depends on init having run first, which the constructor ensures.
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
	 * Owner frame as passed in, used only to position the dialog. super() is called without an
	 * owner, so this reference does not parent the dialog.
	 */
	private Component root;
	private int minSize = 8;

	private int size;
	private int maxSize = 45;
	private int style;
	/**
	 * Scroll pane wrapping panel with the titled border; it is built in initConfigPanel and placed
	 * into contentPane by init.
	 */
	private JScrollPane configPanel;
	private String configString = "Statusunterdrückung";
	/**
	 * Both the source of the initial checkbox states and the target of metaSave. Writes go
	 * straight into this shared list, with no copy kept in the dialog.
	 */
	private GPSList gpsList;
	private String alias1;
	private String alias2;

	/**
	 * Each label's number matches the index used with gpsList for the same checkbox. For example,
	 * "KFZ Status 3" is read from and written to index 3.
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
	 * paClientLists must not be null, because getGPSList is called on it at once. The list is
	 * fetched before init because initConfigPanel reads it to preselect the checkboxes.
	 */
	public FMSUnterdrueckungverwaltung(JFrame owner, ClientLists paClientLists) {
		super();
		gpsList = paClientLists.getGPSList();
		// Modal, so a blocking setVisible(true) returns only after the window closes and metaSave
		// has run.
		this.setModal(true);
		
		this.setTitle("Telegrammunterdrückung");
		// Stored before init because init uses it in setLocationRelativeTo.
		root = owner;
		this.init();
	}

	/**
	 * Builds the checkbox panel, places it into a new content panel, then sizes and positions the
	 * dialog without showing it.
	 */
	private void init() {

		// Must run before the add below, since it creates configPanel. Adding a null configPanel
		// to the container would throw.
		this.initConfigPanel();

		// The second argument turns on double buffering for this panel.
		contentPane = new JPanel(new GridBagLayout(), true);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;

		// The config panel sits in column 1 of row 0. Weights of 1.0 give it all extra space, and
		// BOTH fill makes it stretch.
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		contentPane.add(configPanel, gbc);

		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		final Insets insets = new Insets(0, 5, 0, 5);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.insets = insets;

		this.getContentPane().add(this.contentPane);
		// Not resizable, so the dialog keeps the size pack computes from the sixteen rows.
		this.setResizable(false);
		// pack must come before setLocationRelativeTo so the final size is known when the dialog
		// is positioned.
		this.pack();
		// Left hidden so the caller decides when to show it.
		this.setVisible(false);
		// Positions the dialog relative to the owner frame. If root is null, Swing centres it on
		// the screen.
		this.setLocationRelativeTo(root);

	}

	/**
	 * Registers the save-on-close listener, then builds sixteen rows. Each row has a KFZ and an
	 * LST checkbox preset from gpsList, and the finished grid is wrapped in a titled scroll pane.
	 */
	private void initConfigPanel() {

		// add the WindowListener for saving the config on a windowClosing-Event
		this.addWindowListener(new WindowAdapter() {
			// JDialog hides on close by default, so the same instance and its checkboxes survive.
			// Reopening shows the states as last saved.
			public void windowClosing(WindowEvent e) {
				// Saves every flag on each close, whether or not anything changed.
				metaSave();
			}
		});

		final GridBagLayout gridbag = new GridBagLayout();

		this.panel = new JPanel(gridbag);

		// create c, the GridBagConstraints for the entries on the panel
		final GridBagConstraints c = new GridBagConstraints();
		// One constraints object is shared by every row. It works because createConfigEntry
		// restores gridwidth after each row.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		// Width 2 for the KFZ checkbox at the start of each row; createConfigEntry switches to
		// REMAINDER for the LST box and back again.
		c.gridwidth = 2;

		// Each block creates the index-N pair, sets its labels, presets both boxes from gpsList at
		// N and appends them as one row. The indices run from 0 here to 15 at the last block.
		this.stateignore0 = new JCheckBox();
		this.lststateignore0 = new JCheckBox();
		this.stateignore0.setText(stateignoretext0);
		// Reads the current KFZ flag at index 0, so the dialog opens showing the stored state.
		this.stateignore0.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(0));
		this.lststateignore0.setText(lststateignoretext0);
		this.lststateignore0.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(0));
		this.createConfigEntry(stateignore0, lststateignore0, gridbag, c);

		this.stateignore1 = new JCheckBox();
		this.lststateignore1 = new JCheckBox();
		this.stateignore1.setText(stateignoretext1);
		this.stateignore1.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(1));
		this.lststateignore1.setText(lststateignoretext1);
		this.lststateignore1.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(1));
		this.createConfigEntry(stateignore1, lststateignore1, gridbag, c);

		this.stateignore2 = new JCheckBox();
		this.lststateignore2 = new JCheckBox();
		this.stateignore2.setText(stateignoretext2);
		this.stateignore2.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(2));
		this.lststateignore2.setText(lststateignoretext2);
		this.lststateignore2.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(2));
		this.createConfigEntry(stateignore2, lststateignore2, gridbag, c);

		this.stateignore3 = new JCheckBox();
		this.lststateignore3 = new JCheckBox();
		this.stateignore3.setText(stateignoretext3);
		this.stateignore3.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(3));
		this.lststateignore3.setText(lststateignoretext3);
		this.lststateignore3.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(3));
		this.createConfigEntry(stateignore3, lststateignore3, gridbag, c);

		this.stateignore4 = new JCheckBox();
		this.lststateignore4 = new JCheckBox();
		this.stateignore4.setText(stateignoretext4);
		this.stateignore4.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(4));
		this.lststateignore4.setText(lststateignoretext4);
		this.lststateignore4.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(4));
		this.createConfigEntry(stateignore4, lststateignore4, gridbag, c);

		this.stateignore5 = new JCheckBox();
		this.lststateignore5 = new JCheckBox();
		this.stateignore5.setText(stateignoretext5);
		this.stateignore5.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(5));
		this.lststateignore5.setText(lststateignoretext5);
		this.lststateignore5.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(5));
		this.createConfigEntry(stateignore5, lststateignore5, gridbag, c);

		this.stateignore6 = new JCheckBox();
		this.lststateignore6 = new JCheckBox();
		this.stateignore6.setText(stateignoretext6);
		this.stateignore6.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(6));
		this.lststateignore6.setText(lststateignoretext6);
		this.lststateignore6.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(6));
		this.createConfigEntry(stateignore6, lststateignore6, gridbag, c);

		this.stateignore7 = new JCheckBox();
		this.lststateignore7 = new JCheckBox();
		this.stateignore7.setText(stateignoretext7);
		this.stateignore7.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(7));
		this.lststateignore7.setText(lststateignoretext7);
		this.lststateignore7.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(7));
		this.createConfigEntry(stateignore7, lststateignore7, gridbag, c);

		this.stateignore8 = new JCheckBox();
		this.lststateignore8 = new JCheckBox();
		this.stateignore8.setText(stateignoretext8);
		this.stateignore8.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(8));
		this.lststateignore8.setText(lststateignoretext8);
		this.lststateignore8.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(8));
		this.createConfigEntry(stateignore8, lststateignore8, gridbag, c);

		this.stateignore9 = new JCheckBox();
		this.lststateignore9 = new JCheckBox();
		this.stateignore9.setText(stateignoretext9);
		this.stateignore9.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(9));
		this.lststateignore9.setText(lststateignoretext9);
		this.lststateignore9.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(9));
		this.createConfigEntry(stateignore9, lststateignore9, gridbag, c);

		this.stateignore10 = new JCheckBox();
		this.lststateignore10 = new JCheckBox();
		this.stateignore10.setText(stateignoretext10);
		this.stateignore10.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(10));
		this.lststateignore10.setText(lststateignoretext10);
		this.lststateignore10.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(10));
		this.createConfigEntry(stateignore10, lststateignore10, gridbag, c);

		this.stateignore11 = new JCheckBox();
		this.lststateignore11 = new JCheckBox();
		this.stateignore11.setText(stateignoretext11);
		this.stateignore11.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(11));
		this.lststateignore11.setText(lststateignoretext11);
		this.lststateignore11.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(11));
		this.createConfigEntry(stateignore11, lststateignore11, gridbag, c);

		this.stateignore12 = new JCheckBox();
		this.lststateignore12 = new JCheckBox();
		this.stateignore12.setText(stateignoretext12);
		this.stateignore12.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(12));
		this.lststateignore12.setText(lststateignoretext12);
		this.lststateignore12.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(12));
		this.createConfigEntry(stateignore12, lststateignore12, gridbag, c);

		this.stateignore13 = new JCheckBox();
		this.lststateignore13 = new JCheckBox();
		this.stateignore13.setText(stateignoretext13);
		this.stateignore13.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(13));
		this.lststateignore13.setText(lststateignoretext13);
		this.lststateignore13.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(13));
		this.createConfigEntry(stateignore13, lststateignore13, gridbag, c);

		this.stateignore14 = new JCheckBox();
		this.lststateignore14 = new JCheckBox();
		this.stateignore14.setText(stateignoretext14);
		this.stateignore14.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(14));
		this.lststateignore14.setText(lststateignoretext14);
		this.lststateignore14.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(14));
		this.createConfigEntry(stateignore14, lststateignore14, gridbag, c);

		this.stateignore15 = new JCheckBox();
		this.lststateignore15 = new JCheckBox();
		this.stateignore15.setText(stateignoretext15);
		this.stateignore15.setSelected(gpsList.getKFZUnterdrueckungBooleanAt(15));
		this.lststateignore15.setText(lststateignoretext15);
		this.lststateignore15.setSelected(gpsList.getLSTUnterdrueckungBooleanAt(15));
		// Index 15 is the last row, which gives sixteen pairs matching the sixteen writes per set
		// in metaSave.
		this.createConfigEntry(stateignore15, lststateignore15, gridbag, c);


		// Wrapped in a scroll pane so the grid can scroll if its viewport is smaller than the
		// sixteen rows.
		this.configPanel = new JScrollPane(panel);

		// Lowered etched border titled with configString around the scroll pane.
		final TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);
		configPanel.setBorder(configBorder);
	}

	/**
	 * create an entry on the configPanel
	 * 
	 * @param Status1
	 *            the checkbox for the KFZ status
	 * @param Status2
	 *            the checkbox for the LST status, ending the row
	 * @param gridbag
	 *            the gridbag the entry has to embedded
	 * @param c
	 *            GridBagConstraints, necessary for formatting entry on panel
	 */
	private void createConfigEntry(JCheckBox Status1, JCheckBox Status2, GridBagLayout gridbag, GridBagConstraints c) {
		// GridBagLayout stores a copy of the constraints, so changing c afterwards does not move
		// this checkbox.
		gridbag.setConstraints(Status1, c);
		this.panel.add(Status1);
		// REMAINDER makes the LST box the last cell of the row. The next call's KFZ box then
		// starts a new row, so row N holds exactly the two boxes for index N.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(Status2, c);
		this.panel.add(Status2);
		// Restores width 2 for the next row. Without it, the next KFZ box would also be REMAINDER
		// and take a row of its own, leaving the LST box on a separate line.
		c.gridwidth = 2;
	}

	/**
	 * Copies all 32 checkbox states into gpsList. The setters take the value first and the index
	 * second, the reverse of the getters' single index argument; for example, a ticked
	 * stateignore3 becomes setKFZUnterdrueckungBooleanAt(true, 3). It is package-private, so other
	 * classes in this package can also call it.
	 */
	void metaSave() {
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore0.isSelected(), 0);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore1.isSelected(), 1);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore2.isSelected(), 2);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore3.isSelected(), 3);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore4.isSelected(), 4);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore5.isSelected(), 5);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore6.isSelected(), 6);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore7.isSelected(), 7);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore8.isSelected(), 8);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore9.isSelected(), 9);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore10.isSelected(), 10);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore11.isSelected(), 11);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore12.isSelected(), 12);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore13.isSelected(), 13);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore14.isSelected(), 14);
		this.gpsList.setKFZUnterdrueckungBooleanAt(this.stateignore15.isSelected(), 15);
		
		// Same mapping for the LST set, index N from lststateignoreN, all written after the KFZ
		// set.
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore0.isSelected(), 0);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore1.isSelected(), 1);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore2.isSelected(), 2);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore3.isSelected(), 3);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore4.isSelected(), 4);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore5.isSelected(), 5);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore6.isSelected(), 6);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore7.isSelected(), 7);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore8.isSelected(), 8);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore9.isSelected(), 9);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore10.isSelected(), 10);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore11.isSelected(), 11);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore12.isSelected(), 12);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore13.isSelected(), 13);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore14.isSelected(), 14);
		this.gpsList.setLSTUnterdrueckungBooleanAt(this.lststateignore15.isSelected(), 15);
	}
}
