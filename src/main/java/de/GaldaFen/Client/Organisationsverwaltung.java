/*
 * Shows a modal dialog for editing sixteen organisation strings held in the BOSList taken from
 * ClientLists. The constructor fetches that list first, then init builds the form through
 * initConfigPanel. initConfigPanel reads entries 0 to 15 into one text field each and lays each
 * out as a labelled row through createConfigEntry. The dialog is built hidden, and the caller
 * makes it visible. Edits are not written back while typing; closing the window calls
 * setOrganisation, which copies every field's text back to the same index in the BOSList.
 */
package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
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
 * Text field n is always paired with BOSList organisation index n. That pairing is written out by
 * hand in both initConfigPanel and setOrganisation, so adding or moving a row means changing both
 * in step.
 */
public class Organisationsverwaltung extends JDialog
{
	private JPanel panel;
	private JPanel contentPane;
	private JDialog saveDialog;
	private JOptionPane optionType;
	private JOptionPane optionPane;
	private JOptionPane msgType;
	private JFrame frame;
	
	private JLabel hiorgLabel0;
	private JLabel hiorgLabel1;
	private JLabel hiorgLabel2;
	private JLabel hiorgLabel3;
	private JLabel hiorgLabel4;
	private JLabel hiorgLabel5;
	private JLabel hiorgLabel6;
	private JLabel hiorgLabel7;
	private JLabel hiorgLabel8;
	private JLabel hiorgLabel9;
	private JLabel hiorgLabel10;
	private JLabel hiorgLabel11;
	private JLabel hiorgLabel12;
	private JLabel hiorgLabel13;
	private JLabel hiorgLabel14;
	private JLabel hiorgLabel15;
	
	private JTextField hiorgTextField0;
	private JTextField hiorgTextField1;
	private JTextField hiorgTextField2;
	private JTextField hiorgTextField3;
	private JTextField hiorgTextField4;
	private JTextField hiorgTextField5;
	private JTextField hiorgTextField6;
	private JTextField hiorgTextField7;
	private JTextField hiorgTextField8;
	private JTextField hiorgTextField9;
	private JTextField hiorgTextField10;
	private JTextField hiorgTextField11;
	private JTextField hiorgTextField12;
	private JTextField hiorgTextField13;
	private JTextField hiorgTextField14;
	private JTextField hiorgTextField15;
	
	private JButton uebernehmenButton;
	
	private Component root;
	
	private int minSize = 8;
	private int size;
	private int maxSize = 45;
	private int style;
	
	
	private JScrollPane configPanel;
	/**
	 * Caption of the titled border around the scroll pane; it is the same text as the dialog title
	 * set in the constructor.
	 */
	private String configString = "Organisations Kennungen";
	/**
	 * The list this dialog reads its starting values from and later writes the edited values back
	 * into.
	 */
	private BOSList bosList;

	
	private String baseDir = System.getProperty("user.home") + File.separator + "FMS" + File.separator;
	private String iniName = "FMS_ini5";
	
	private int inc;
	/**
	 * Holds one field's text at a time while setOrganisation copies the fields back.
	 */
	private String alias;
	
	/**
	 * Row captions: caption n labels the field that shows BOSList entry n.
	 */
	private String hiorgLabelText0 = "BOS 0:";
	private String hiorgLabelText1 = "BOS 1:";
	private String hiorgLabelText2 = "BOS 2:";
	private String hiorgLabelText3 = "BOS 3:";
	private String hiorgLabelText4 = "BOS 4:";
	private String hiorgLabelText5 = "BOS 5:";
	private String hiorgLabelText6 = "BOS 6:";
	private String hiorgLabelText7 = "BOS 7:";
	private String hiorgLabelText8 = "BOS 8:";
	private String hiorgLabelText9 = "BOS 9:";
	private String hiorgLabelText10 = "BOS 10:";
	private String hiorgLabelText11 = "BOS 11:";
	private String hiorgLabelText12 = "BOS 12:";
	private String hiorgLabelText13 = "BOS 13:";
	private String hiorgLabelText14 = "BOS 14:";
	private String hiorgLabelText15 = "BOS 15:";

	
	/**
	 * The BOSList must be fetched before init runs, because initConfigPanel reads from it while
	 * building the fields. Because the dialog is modal, a caller's setVisible(true) blocks until
	 * the dialog is closed.
	 */
	public Organisationsverwaltung(JFrame owner, ClientLists paClientLists)
	{
		bosList = paClientLists.getBOSList();
		this.setModal(true);
		setTitle("Organisations Kennungen");
		root = owner;
	    init();
	}
	
	/**
	 * Places the scroll pane in a GridBag content panel with full weight and BOTH fill, so it
	 * takes all available space, then packs and positions the dialog.
	 */
	private void init()
	{
		// Must run first, because it creates configPanel, which is added just below. This order
		// also registers the close listener before the dialog can ever be shown.
		initConfigPanel();
		contentPane = new JPanel(new GridBagLayout(),true);
		GridBagConstraints gbc = new GridBagConstraints(); 	
		gbc.anchor= GridBagConstraints.NORTHWEST; 	
		gbc.gridy = 0;	
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.BOTH; 
		gbc.gridx = 1;	
		gbc.gridwidth = 1;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		contentPane.add(configPanel,gbc); 
		gbc.weightx=0;
		gbc.weighty=0;
		     Insets insets = new Insets(0, 5, 0, 5);  
	    gbc.anchor = GridBagConstraints.WEST;    
	    gbc.gridx = 0;   
	    gbc.gridy = 1;      
	    gbc.gridwidth = 2;     
	    gbc.gridheight = 1;  
	    gbc.insets = insets;   
	    getContentPane().add(contentPane); 	
	    setResizable(false);
		// pack runs before setLocationRelativeTo so the final size is known when centring on the
		// owner. The dialog stays hidden until the caller shows it.
		pack(); 	
		setVisible(false); 	
		setLocationRelativeTo(root);
	}
	
	/**
	 * Builds one label and field row for each BOSList index from 0 to 15 in a GridBag panel. The
	 * finished panel is then wrapped in a scroll pane with a titled etched border.
	 */
	private void initConfigPanel()
	{
		// Closing through the title bar writes all fields back to the BOSList. JDialog's default
		// close operation then only hides the window, so the same instance can be shown again with
		// the fields still holding the edited text.
		addWindowListener(
				new WindowAdapter()
				{
					@Override
					public void windowClosing(WindowEvent e)
					{
						setOrganisation();
					}
				});
		GridBagLayout gridbag = new GridBagLayout();
		panel = new JPanel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		
		// Shared constraints for every field. BOTH fill with weightx 1 lets the text fields
		// stretch across the panel width.
		c.fill=GridBagConstraints.BOTH;
		c.weightx=1;
		c.gridwidth=2;
	
		
		hiorgTextField0 = new JTextField(15);
		hiorgLabel0 = new JLabel(hiorgLabelText0);
		// Each field starts with the current BOSList entry at the same index; the same pattern
		// repeats for indices 1 to 15 below.
		hiorgTextField0.setText(bosList.getOrganisationStringVectorAt(0));
		createConfigEntry(hiorgTextField0,hiorgLabel0,gridbag,c);  

		hiorgTextField1 = new JTextField(15);
		hiorgLabel1 = new JLabel(hiorgLabelText1);
		hiorgTextField1.setText(bosList.getOrganisationStringVectorAt(1));
		createConfigEntry(hiorgTextField1,hiorgLabel1,gridbag,c);  

		
		hiorgTextField2 = new JTextField(15);
		hiorgLabel2 = new JLabel(hiorgLabelText2);
		hiorgTextField2.setText(bosList.getOrganisationStringVectorAt(2));
		createConfigEntry(hiorgTextField2,hiorgLabel2,gridbag,c);  

		hiorgTextField3 = new JTextField(15);
		hiorgLabel3 = new JLabel(hiorgLabelText3);
		hiorgTextField3.setText(bosList.getOrganisationStringVectorAt(3));
		createConfigEntry(hiorgTextField3,hiorgLabel3,gridbag,c);  

		
		hiorgTextField4 = new JTextField(15);
		hiorgLabel4 = new JLabel(hiorgLabelText4);
		hiorgTextField4.setText(bosList.getOrganisationStringVectorAt(4));
		createConfigEntry(hiorgTextField4,hiorgLabel4,gridbag,c);  

		hiorgTextField5 = new JTextField(15);
		hiorgLabel5 = new JLabel(hiorgLabelText5);
		hiorgTextField5.setText(bosList.getOrganisationStringVectorAt(5));
		createConfigEntry(hiorgTextField5,hiorgLabel5,gridbag,c);  

		
		hiorgTextField6 = new JTextField(15);
		hiorgLabel6 = new JLabel(hiorgLabelText6);
		hiorgTextField6.setText(bosList.getOrganisationStringVectorAt(6));
		createConfigEntry(hiorgTextField6,hiorgLabel6,gridbag,c);  

		
		hiorgTextField7 = new JTextField(15);
		hiorgLabel7 = new JLabel(hiorgLabelText7);
		hiorgTextField7.setText(bosList.getOrganisationStringVectorAt(7));
		createConfigEntry(hiorgTextField7,hiorgLabel7,gridbag,c);  
		
		hiorgTextField8 = new JTextField(15);
		hiorgLabel8 = new JLabel(hiorgLabelText8);
		hiorgTextField8.setText(bosList.getOrganisationStringVectorAt(8));
		createConfigEntry(hiorgTextField8,hiorgLabel8,gridbag,c);  

		
		hiorgTextField9 = new JTextField(15);
		hiorgLabel9 = new JLabel(hiorgLabelText9);
		hiorgTextField9.setText(bosList.getOrganisationStringVectorAt(9));
		createConfigEntry(hiorgTextField9,hiorgLabel9,gridbag,c);  

		
		hiorgTextField10 = new JTextField(15);
		hiorgLabel10 = new JLabel(hiorgLabelText10);
		hiorgTextField10.setText(bosList.getOrganisationStringVectorAt(10));
		createConfigEntry(hiorgTextField10,hiorgLabel10,gridbag,c);  

		
		hiorgTextField11 = new JTextField(15);
		hiorgLabel11 = new JLabel(hiorgLabelText11);
		hiorgTextField11.setText(bosList.getOrganisationStringVectorAt(11));
		createConfigEntry(hiorgTextField11,hiorgLabel11,gridbag,c);  

		
		hiorgTextField12 = new JTextField(15);
		hiorgLabel12 = new JLabel(hiorgLabelText12);
		hiorgTextField12.setText(bosList.getOrganisationStringVectorAt(12));
		createConfigEntry(hiorgTextField12,hiorgLabel12,gridbag,c);  
		
		hiorgTextField13 = new JTextField(15);
		hiorgLabel13 = new JLabel(hiorgLabelText13);
		hiorgTextField13.setText(bosList.getOrganisationStringVectorAt(13));
		createConfigEntry(hiorgTextField13,hiorgLabel13,gridbag,c);  

		
		hiorgTextField14 = new JTextField(15);
		hiorgLabel14 = new JLabel(hiorgLabelText14);
		hiorgTextField14.setText(bosList.getOrganisationStringVectorAt(14));
		createConfigEntry(hiorgTextField14,hiorgLabel14,gridbag,c);  

		
		hiorgTextField15 = new JTextField(15);
		hiorgLabel15 = new JLabel(hiorgLabelText15);
		hiorgTextField15.setText(bosList.getOrganisationStringVectorAt(15));
		createConfigEntry(hiorgTextField15,hiorgLabel15,gridbag,c);  
		
		// Created only after all sixteen rows exist, so it wraps the finished panel.
		configPanel = new JScrollPane(panel);
		
		TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),configString);
		configPanel.setBorder(configBorder);
	}
	
	/**
	 * The label is added without constraints of its own, so the layout uses its defaults for it.
	 * The field gets gridwidth REMAINDER, which closes the row, so each call yields one label and
	 * field row. GridBagLayout copies constraints in setConstraints, so resetting c.gridwidth
	 * afterwards leaves the placed field unchanged.
	 */
	private void createConfigEntry(JTextField textField1, JLabel label1, GridBagLayout gridbag, GridBagConstraints c)
	{
			JLabel jabel = label1;
			
			panel.add(jabel);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(textField1,c);
			panel.add(textField1);
            c.gridwidth = 2;
	}
	
	/**
	 * Copies each field's current text to the BOSList entry with the same index, 0 to 15,
	 * overwriting what is there. An emptied field stores an empty string.
	 */
	public void setOrganisation()
	{
			alias=hiorgTextField0.getText();
			bosList.setOrganisationStringVectorAt(alias, 0);
			alias=hiorgTextField1.getText();
			bosList.setOrganisationStringVectorAt(alias, 1);
			alias=hiorgTextField2.getText();
			bosList.setOrganisationStringVectorAt(alias, 2);
			alias=hiorgTextField3.getText();
			bosList.setOrganisationStringVectorAt(alias, 3);
			alias=hiorgTextField4.getText();
			bosList.setOrganisationStringVectorAt(alias, 4);
			alias=hiorgTextField5.getText();
			bosList.setOrganisationStringVectorAt(alias, 5);
			alias=hiorgTextField6.getText();
			bosList.setOrganisationStringVectorAt(alias, 6);
			alias=hiorgTextField7.getText();
			bosList.setOrganisationStringVectorAt(alias, 7);
			alias=hiorgTextField8.getText();
			bosList.setOrganisationStringVectorAt(alias, 8);
			alias=hiorgTextField9.getText();
			bosList.setOrganisationStringVectorAt(alias, 9);
			alias=hiorgTextField10.getText();
			bosList.setOrganisationStringVectorAt(alias, 10);
			alias=hiorgTextField11.getText();
			bosList.setOrganisationStringVectorAt(alias, 11);
			alias=hiorgTextField12.getText();
			bosList.setOrganisationStringVectorAt(alias, 12);
			alias=hiorgTextField13.getText();
			bosList.setOrganisationStringVectorAt(alias, 13);
			alias=hiorgTextField14.getText();
			bosList.setOrganisationStringVectorAt(alias, 14);
			alias=hiorgTextField15.getText();
			bosList.setOrganisationStringVectorAt(alias, 15);
	}
}
