/*
 * Builds a modal dialog for editing sixteen status texts per organisation, stored in the BOSList
 * taken from the given ClientLists. A scrolling panel shows one label and text field row for each
 * status from 0 to 15, with a combo box of sixteen organisations below it. The text fields and
 * bosNumber are shared state. When the selection changes or the window is closed, metaSave first
 * writes the fields back into the BOSList at slot bosNumber * 16 + status, and only then does a
 * selection change load the new organisation's texts. The dialog is built hidden, so the caller
 * must make it visible.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Each of the sixteen numbered label and text field pairs belongs to the status of the same
 * number, and that number is also the offset inside an organisation's block of sixteen slots.
 */
public class KFZKlartexte extends JDialog {

	private JPanel panel;
	private JPanel contentPane;
	private JDialog saveDialog;
	private JOptionPane optionType;
	private JOptionPane optionPane;
	private JOptionPane msgType;
	private JFrame frame;
	private JLabel kfzstatusLabel0;
	private JLabel kfzstatusLabel1;
	private JLabel kfzstatusLabel2;
	private JLabel kfzstatusLabel3;
	private JLabel kfzstatusLabel4;
	private JLabel kfzstatusLabel5;
	private JLabel kfzstatusLabel6;
	private JLabel kfzstatusLabel7;
	private JLabel kfzstatusLabel8;
	private JLabel kfzstatusLabel9;
	private JLabel kfzstatusLabel10;
	private JLabel kfzstatusLabel11;
	private JLabel kfzstatusLabel12;
	private JLabel kfzstatusLabel13;
	private JLabel kfzstatusLabel14;
	private JLabel kfzstatusLabel15;
	private JTextField kfzstatusTextField0;
	private JTextField kfzstatusTextField1;
	private JTextField kfzstatusTextField2;
	private JTextField kfzstatusTextField3;
	private JTextField kfzstatusTextField4;
	private JTextField kfzstatusTextField5;
	private JTextField kfzstatusTextField6;
	private JTextField kfzstatusTextField7;
	private JTextField kfzstatusTextField8;
	private JTextField kfzstatusTextField9;
	private JTextField kfzstatusTextField10;
	private JTextField kfzstatusTextField11;
	private JTextField kfzstatusTextField12;
	private JTextField kfzstatusTextField13;
	private JTextField kfzstatusTextField14;
	private JTextField kfzstatusTextField15;
	private JButton uebernehmenButton;

	private Component root;

	private int minSize = 8;
	private int size;
	private int maxSize = 45;
	private int style;

	private JComboBox bosBox;
	private JPanel buttonPanel;
	private JScrollPane configPanel;

	/**
	 * Used both as the dialog title and as the title of the scroll pane border.
	 */
	private String configString = "KFZ Statusbezeichner";

	private String alias1;
	
	private String kfzstatusLabelText0 = "Status 0:";
	private String kfzstatusLabelText1 = "Status 1:";
	private String kfzstatusLabelText2 = "Status 2:";
	private String kfzstatusLabelText3 = "Status 3:";
	private String kfzstatusLabelText4 = "Status 4:";
	private String kfzstatusLabelText5 = "Status 5:";
	private String kfzstatusLabelText6 = "Status 6:";
	private String kfzstatusLabelText7 = "Status 7:";
	private String kfzstatusLabelText8 = "Status 8:";
	private String kfzstatusLabelText9 = "Status 9:";
	private String kfzstatusLabelText10 = "Status 10:";
	private String kfzstatusLabelText11 = "Status 11:";
	private String kfzstatusLabelText12 = "Status 12:";
	private String kfzstatusLabelText13 = "Status 13:";
	private String kfzstatusLabelText14 = "Status 14:";
	private String kfzstatusLabelText15 = "Status 15:";
	
	/**
	 * Index of the organisation whose texts the fields currently show. metaSave uses it as the
	 * block offset, so it must only change after the fields have been saved.
	 */
	private int bosNumber = 0;
	private ClientLists clientLists = null;
	private BOSList bosList = null;

	/**
	 * Takes the BOSList from paClientLists, so paClientLists must not be null. Everything is built
	 * right away, but the dialog stays hidden.
	 */
	public KFZKlartexte(JFrame owner, ClientLists paClientLists) {
		clientLists = paClientLists;
		// Must be set before init, because both initConfigPanel and initButtonPanel read from
		// bosList while they build the rows and the combo box.
		bosList = clientLists.getBOSList();
		// A modal dialog blocks its caller's setVisible(true) until the dialog is closed.
		setModal(true);
		setTitle(configString);
		root = owner;
		init();
	}

	private void init() {

		// Has to run first, because it creates configPanel, which is added to the layout just
		// below.
		initConfigPanel();

		contentPane = new JPanel(new GridBagLayout(), true);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		// The scroll pane sits in column 1 of row 0 with weight 1 in both directions, so it takes
		// all the extra space.
		contentPane.add(configPanel, gbc);

		// The weights are reset before the button row is added, so only the scroll pane row grows
		// and the combo box keeps its preferred height.
		gbc.weightx = 0;
		gbc.weighty = 0;
		Insets insets;
		insets = new Insets(0, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 1;
		// Spans both columns of row 1, with 5 pixel insets on the left and right.
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.insets = insets;
		initButtonPanel();
		contentPane.add(buttonPanel, gbc);
		getContentPane().add(contentPane);

		setResizable(false);
		// pack sizes the dialog before setLocationRelativeTo runs, so it can be centred on the
		// owner using its real size.
		pack();
		setVisible(false);
		setLocationRelativeTo(root);
	}

	private void initConfigPanel() {
		// Closing the window saves the fields, so edits made to the current organisation are kept
		// without a separate save step.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				metaSave();
			}
		});
		GridBagLayout gridbag = new GridBagLayout();
		panel = new JPanel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.gridwidth = 2;

		// The first texts are requested with the key "0". bosNumber starts at 0 and the combo box
		// is set to index 0, so the first metaSave writes these fields back to slots 0 to 15.
		kfzstatusTextField0 = new JTextField(20);
		kfzstatusLabel0 = new JLabel(kfzstatusLabelText0);
		kfzstatusTextField0.setText(bosList.getStatusText("0", 0, false));
		createConfigEntry(kfzstatusTextField0, kfzstatusLabel0, gridbag, c);
		kfzstatusTextField1 = new JTextField(20);
		kfzstatusLabel1 = new JLabel(kfzstatusLabelText1);
		kfzstatusTextField1.setText(bosList.getStatusText("0", 1, false));
		createConfigEntry(kfzstatusTextField1, kfzstatusLabel1, gridbag, c);
		kfzstatusTextField2 = new JTextField(20);
		kfzstatusLabel2 = new JLabel(kfzstatusLabelText2);
		kfzstatusTextField2.setText(bosList.getStatusText("0", 2, false));
		createConfigEntry(kfzstatusTextField2, kfzstatusLabel2, gridbag, c);
		kfzstatusTextField3 = new JTextField(20);
		kfzstatusLabel3 = new JLabel(kfzstatusLabelText3);
		kfzstatusTextField3.setText(bosList.getStatusText("0", 3, false));
		createConfigEntry(kfzstatusTextField3, kfzstatusLabel3, gridbag, c);
		kfzstatusTextField4 = new JTextField(20);
		kfzstatusLabel4 = new JLabel(kfzstatusLabelText4);
		kfzstatusTextField4.setText(bosList.getStatusText("0", 4, false));
		createConfigEntry(kfzstatusTextField4, kfzstatusLabel4, gridbag, c);
		kfzstatusTextField5 = new JTextField(20);
		kfzstatusLabel5 = new JLabel(kfzstatusLabelText5);
		kfzstatusTextField5.setText(bosList.getStatusText("0", 5, false));
		createConfigEntry(kfzstatusTextField5, kfzstatusLabel5, gridbag, c);
		kfzstatusTextField6 = new JTextField(20);
		kfzstatusLabel6 = new JLabel(kfzstatusLabelText6);
		kfzstatusTextField6.setText(bosList.getStatusText("0", 6, false));
		createConfigEntry(kfzstatusTextField6, kfzstatusLabel6, gridbag, c);
		kfzstatusTextField7 = new JTextField(20);
		kfzstatusLabel7 = new JLabel(kfzstatusLabelText7);
		kfzstatusTextField7.setText(bosList.getStatusText("0", 7, false));
		createConfigEntry(kfzstatusTextField7, kfzstatusLabel7, gridbag, c);
		kfzstatusTextField8 = new JTextField(20);
		kfzstatusLabel8 = new JLabel(kfzstatusLabelText8);
		kfzstatusTextField8.setText(bosList.getStatusText("0", 8, false));
		createConfigEntry(kfzstatusTextField8, kfzstatusLabel8, gridbag, c);
		kfzstatusTextField9 = new JTextField(20);
		kfzstatusLabel9 = new JLabel(kfzstatusLabelText9);
		kfzstatusTextField9.setText(bosList.getStatusText("0", 9, false));
		createConfigEntry(kfzstatusTextField9, kfzstatusLabel9, gridbag, c);
		kfzstatusTextField10 = new JTextField(20);
		kfzstatusLabel10 = new JLabel(kfzstatusLabelText10);
		kfzstatusTextField10.setText(bosList.getStatusText("0", 10, false));
		createConfigEntry(kfzstatusTextField10, kfzstatusLabel10, gridbag, c);
		kfzstatusTextField11 = new JTextField(20);
		kfzstatusLabel11 = new JLabel(kfzstatusLabelText11);
		kfzstatusTextField11.setText(bosList.getStatusText("0", 11, false));
		createConfigEntry(kfzstatusTextField11, kfzstatusLabel11, gridbag, c);
		kfzstatusTextField12 = new JTextField(20);
		kfzstatusLabel12 = new JLabel(kfzstatusLabelText12);
		kfzstatusTextField12.setText(bosList.getStatusText("0", 12, false));
		createConfigEntry(kfzstatusTextField12, kfzstatusLabel12, gridbag, c);
		kfzstatusTextField13 = new JTextField(20);
		kfzstatusLabel13 = new JLabel(kfzstatusLabelText13);
		kfzstatusTextField13.setText(bosList.getStatusText("0", 13, false));
		createConfigEntry(kfzstatusTextField13, kfzstatusLabel13, gridbag, c);
		kfzstatusTextField14 = new JTextField(20);
		kfzstatusLabel14 = new JLabel(kfzstatusLabelText14);
		kfzstatusTextField14.setText(bosList.getStatusText("0", 14, false));
		createConfigEntry(kfzstatusTextField14, kfzstatusLabel14, gridbag, c);
		kfzstatusTextField15 = new JTextField(20);
		kfzstatusLabel15 = new JLabel(kfzstatusLabelText15);
		kfzstatusTextField15.setText(bosList.getStatusText("0", 15, false));
		createConfigEntry(kfzstatusTextField15, kfzstatusLabel15, gridbag, c);
		// The GridBag panel with all sixteen rows is wrapped in a scroll pane, and that scroll
		// pane is what init places in the dialog.
		configPanel = new JScrollPane(panel);
		TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);
		configPanel.setBorder(configBorder);
	}

	/**
	 * Adds one label and text field row to panel, which must already exist and use gridbag as its
	 * layout. The label is added without constraints, so GridBagLayout gives it its default
	 * constraints. The text field gets gridwidth REMAINDER, which closes the row, so each status
	 * takes its own row.
	 */
	private void createConfigEntry(JTextField textField, JLabel label, GridBagLayout gridbag, GridBagConstraints c) {
		panel.add(label);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(textField, c);
		panel.add(textField);
		// Sets the shared constraints object back to its starting gridwidth so the next call
		// begins from the same state.
		c.gridwidth = 2;
	}

	private void initButtonPanel() {
		buttonPanel = new JPanel(new GridLayout(1, 1));
		bosBox = new JComboBox<>();
		bosBox.setToolTipText("Wählen Sie hier die Organisation aus");
		// Sixteen organisations match the sixteen-slot stride used by metaSave, so index 15 covers
		// slots 240 to 255.
		for (int i = 0; i < 16; i++) {
			bosBox.addItem(bosList.getOrganisationStringVectorAt(i));
		}
		bosBox.setSelectedIndex(0);
		bosBox.setBackground(new Color(255, 247, 173));
		// The listener is attached only after the items are added and index 0 is selected. Because
		// of this, the setup itself never triggers metaSave or reloads the fields. bosListener is
		// already set here, because field initializers run before the constructor body.
		bosBox.addActionListener(bosListener);
		buttonPanel.add(bosBox);
	}

	/**
	 * On a selection change, saves the fields under the old bosNumber, switches to the new index
	 * and refills all sixteen fields from the BOSList.
	 */
	ActionListener bosListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The fields are saved before bosNumber is updated. In the other order, the old
			// organisation's edits would be written into the new organisation's slots.
			metaSave();
			// Also printed to standard output.
			bosNumber = bosBox.getSelectedIndex();
			System.out.println("bosNumber = " + bosNumber);
			// Unlike the start-up load, this uses the int-key overload with the selected index.
			kfzstatusTextField0.setText(bosList.getStatusText(bosNumber,0,false));
			kfzstatusTextField1.setText(bosList.getStatusText(bosNumber,1,false));
			kfzstatusTextField2.setText(bosList.getStatusText(bosNumber,2,false));
			kfzstatusTextField3.setText(bosList.getStatusText(bosNumber,3,false));
			kfzstatusTextField4.setText(bosList.getStatusText(bosNumber,4,false));
			kfzstatusTextField5.setText(bosList.getStatusText(bosNumber,5,false));
			kfzstatusTextField6.setText(bosList.getStatusText(bosNumber,6,false));
			kfzstatusTextField7.setText(bosList.getStatusText(bosNumber,7,false));
			kfzstatusTextField8.setText(bosList.getStatusText(bosNumber,8,false));
			kfzstatusTextField9.setText(bosList.getStatusText(bosNumber,9,false));
			kfzstatusTextField10.setText(bosList.getStatusText(bosNumber,10,false));
			kfzstatusTextField11.setText(bosList.getStatusText(bosNumber,11,false));
			kfzstatusTextField12.setText(bosList.getStatusText(bosNumber,12,false));
			kfzstatusTextField13.setText(bosList.getStatusText(bosNumber,13,false));
			kfzstatusTextField14.setText(bosList.getStatusText(bosNumber,14,false));
			kfzstatusTextField15.setText(bosList.getStatusText(bosNumber,15,false));
		}
	};

	// Stores the 16 status texts of the currently selected organisation (16 entries per organisation).
	private void metaSave() {
		// The slot is bosNumber * 16 + status. For example, with bosNumber 2, status 5 goes to
		// slot 37, and the whole block for organisation 2 covers slots 32 to 47.
		int status=0;
		alias1 = kfzstatusTextField0.getText();
		// Each field's text is passed on as it is, including empty text.
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=1;
		alias1 = kfzstatusTextField1.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=2;
		alias1 = kfzstatusTextField2.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=3;
		alias1 = kfzstatusTextField3.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=4;
		alias1 = kfzstatusTextField4.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=5;
		alias1 = kfzstatusTextField5.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=6;
		alias1 = kfzstatusTextField6.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=7;
		alias1 = kfzstatusTextField7.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=8;
		alias1 = kfzstatusTextField8.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=9;
		alias1 = kfzstatusTextField9.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=10;
		alias1 = kfzstatusTextField10.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=11;
		alias1 = kfzstatusTextField11.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=12;
		alias1 = kfzstatusTextField12.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=13;
		alias1 = kfzstatusTextField13.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=14;
		alias1 = kfzstatusTextField14.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
		status=15;
		alias1 = kfzstatusTextField15.getText();
		bosList.setLSTStatusText((bosNumber * 16 + status), alias1);
	}

}
