/*
 * Provides a modal dialog for editing the 17 status texts of each of 16 organisations held in the
 * client's BOSList. The constructor builds a scrollable grid of label and text-field pairs, filled
 * from the first organisation, plus a combo box for choosing the organisation. Choosing another
 * entry first writes the visible fields back into the list under the previous organisation and
 * then reloads the fields for the new one. Closing the window writes the fields back in the same
 * way. Edits live only in the text fields until one of those two events copies them into the list.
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
 * Fields 0 to 16 are created once and reused for every organisation; only their texts change when
 * the combo selection moves.
 */
public class LSTKlartexte extends JDialog {
    private JPanel panel;
    private JPanel contentPane;
    private JDialog saveDialog;
    private JOptionPane optionType;
    private JOptionPane optionPane;
    private JOptionPane msgType;
    private JFrame frame;
    private JLabel lststatusLabel0;
    private JLabel lststatusLabel1;
    private JLabel lststatusLabel2;
    private JLabel lststatusLabel3;
    private JLabel lststatusLabel4;
    private JLabel lststatusLabel5;
    private JLabel lststatusLabel6;
    private JLabel lststatusLabel7;
    private JLabel lststatusLabel8;
    private JLabel lststatusLabel9;
    private JLabel lststatusLabel10;
    private JLabel lststatusLabel11;
    private JLabel lststatusLabel12;
    private JLabel lststatusLabel13;
    private JLabel lststatusLabel14;
    private JLabel lststatusLabel15;
    private JLabel lststatusLabel16;
    
    
    private JTextField lststatusTextField0;
    private JTextField lststatusTextField1;
    private JTextField lststatusTextField2;
    private JTextField lststatusTextField3;
    private JTextField lststatusTextField4;
    private JTextField lststatusTextField5;
    private JTextField lststatusTextField6;
    private JTextField lststatusTextField7;
    private JTextField lststatusTextField8;
    private JTextField lststatusTextField9;
    private JTextField lststatusTextField10;
    private JTextField lststatusTextField11;
    private JTextField lststatusTextField12;
    private JTextField lststatusTextField13;
    private JTextField lststatusTextField14;
    private JTextField lststatusTextField15;
    private JTextField lststatusTextField16;
    
    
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
     * Serves both as the dialog title and as the caption of the titled border around the scroll
     * pane.
     */
    private String configString = "LST Statusbezeichner";
    private String alias1;
    private String lststatusLabelText0 = "Status 0:";
    private String lststatusLabelText1 = "Status 1:";
    private String lststatusLabelText2 = "Status 2:";
    private String lststatusLabelText3 = "Status 3:";
    private String lststatusLabelText4 = "Status 4:";
    private String lststatusLabelText5 = "Status 5:";
    private String lststatusLabelText6 = "Status 6:";
    private String lststatusLabelText7 = "Status 7:";
    private String lststatusLabelText8 = "Status 8:";
    private String lststatusLabelText9 = "Status 9:";
    private String lststatusLabelText10 = "Status 10:";
    private String lststatusLabelText11 = "Status 11:";
    private String lststatusLabelText12 = "Status 12:";
    private String lststatusLabelText13 = "Status 13:";
    private String lststatusLabelText14 = "Status 14:";
    private String lststatusLabelText15 = "Status 15:";
    /**
     * Label for the seventeenth field, which maps to status index 16 in the list calls below.
     */
    private String lststatusLabelText16 = "Status 14(II):";
    
    
    /**
     * Index of the organisation whose texts the fields currently show; it starts at 0 to match the
     * combo box's initial selection, and metaSave uses it to pick the block to write to.
     */
    private int bosNumber = 0;
    
    private ClientLists clientLists = null;
    private BOSList bosList = null;
    
    /**
     * paClientLists must be non-null, since its BOSList is read at once and every field is filled
     * from it during init.
     */
    public LSTKlartexte(JFrame owner, ClientLists paClientLists){
    	
        clientLists = paClientLists;
        // bosList has to be set before init runs, because initConfigPanel and initButtonPanel both
        // read from it.
        bosList = clientLists.getBOSList();
        
        // Being modal, a later setVisible(true) by the caller blocks until the dialog is closed or
        // hidden.
        setModal(true);
        setTitle(configString);
        root = owner;
        init();

    }

    /**
     * Lays out the config scroll pane in row 0 and the combo panel in row 1, spanning both
     * columns. The text fields must exist before the combo listener can fire, so initConfigPanel
     * runs before initButtonPanel.
     */
    private void init() {
       
        initConfigPanel();
        
        contentPane = new JPanel(new GridBagLayout(), true);
        GridBagConstraints gbc = new GridBagConstraints(); // for contentPane
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        
        
        // Weights of 1.0 give any extra space to the scroll pane, in column 1 of row 0.
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        contentPane.add(configPanel, gbc);
        
        // Zero weights keep the combo row at its preferred height; the insets add 5 pixels of
        // space on the left and right.
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        Insets insets = new Insets(0, 5, 0, 5);
        gbc.anchor = GridBagConstraints.WEST;
        
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.insets = insets;
        initButtonPanel();
        contentPane.add(buttonPanel, gbc);
        getContentPane().add(contentPane);
        // pack sizes the dialog to its preferred layout and setLocationRelativeTo then centres it
        // on the owner frame, so the two must run in this order. The dialog stays hidden until the
        // caller shows it.
        setResizable(false);
        pack();
        setVisible(false);
        setLocationRelativeTo(root);
    }
    
    
    /**
     * Builds one row per status, indices 0 to 16, inside a GridBagLayout panel and wraps the panel
     * in a titled scroll pane. It also registers the close handler.
     */
    private void initConfigPanel() {
        // Closing the window stores the fields under the organisation shown at that moment,
        // without any confirm step.
        addWindowListener(new WindowAdapter() {
        						public void windowClosing(WindowEvent e) {
        							metaSave();
        						}
        					});

    	
        GridBagLayout gridbag = new GridBagLayout();
        panel = new JPanel(gridbag);
        // One constraints object is shared by every createConfigEntry call; only its gridwidth
        // changes between calls.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.gridwidth = 2;
        
    	
        
        /*
         * this is for lststatusLabel0
         */
        lststatusTextField0 = new JTextField(20);
        lststatusLabel0 = new JLabel(lststatusLabelText0);
        // The first load passes the string "0" as the organisation, whereas the combo listener
        // later passes the int bosNumber.
        lststatusTextField0.setText(bosList.getStatusText("0",0,true));
        createConfigEntry(lststatusTextField0, lststatusLabel0, gridbag, c);
        
        /*
         * this is for lststatusLabel1
         */
        lststatusTextField1 = new JTextField(20);
        lststatusLabel1 = new JLabel(lststatusLabelText1);
        lststatusTextField1.setText(bosList.getStatusText("0",1,true));
        createConfigEntry(lststatusTextField1, lststatusLabel1, gridbag, c);
        
        /*
         * this is for lststatusLabel2
         */
        lststatusTextField2 = new JTextField(20);
        lststatusLabel2 = new JLabel(lststatusLabelText2);
        lststatusTextField2.setText(bosList.getStatusText("0",2,true));
        createConfigEntry(lststatusTextField2, lststatusLabel2, gridbag, c);
        
        /*
         * this is for lststatusLabel3
         */
        lststatusTextField3 = new JTextField(20);
        lststatusLabel3 = new JLabel(lststatusLabelText3);
        lststatusTextField3.setText(bosList.getStatusText("0",3,true));
        createConfigEntry(lststatusTextField3, lststatusLabel3, gridbag, c);
        
         
        /*
         * this is for lststatusLabel4
         */
        lststatusTextField4 = new JTextField(20);
        lststatusLabel4 = new JLabel(lststatusLabelText4);
        // Status 4 of the first organisation; same pattern as the rows around it.
        lststatusTextField4.setText(bosList
        		.getStatusText("0",4,true));
        createConfigEntry(lststatusTextField4, lststatusLabel4, gridbag, c);
        
        /*
         * this is for lststatusLabel5
         */
        lststatusTextField5 = new JTextField(20);
        lststatusLabel5 = new JLabel(lststatusLabelText5);
        lststatusTextField5.setText(bosList.getStatusText("0",5,true));
        createConfigEntry(lststatusTextField5, lststatusLabel5, gridbag, c);
        
        /*
         * this is for lststatusLabel6
         */
        lststatusTextField6 = new JTextField(20);
        lststatusLabel6 = new JLabel(lststatusLabelText6);
        lststatusTextField6.setText(bosList.getStatusText("0",6,true));
        createConfigEntry(lststatusTextField6, lststatusLabel6, gridbag, c);
                
        /*
         * this is for lststatusLabel7
         */
        lststatusTextField7 = new JTextField(20);
        lststatusLabel7 = new JLabel(lststatusLabelText7);
        lststatusTextField7.setText(bosList.getStatusText("0",7,true));
        createConfigEntry(lststatusTextField7, lststatusLabel7, gridbag, c);
        
        /*
         * this is for lststatusLabel8
         */
        lststatusTextField8 = new JTextField(20);
        lststatusLabel8 = new JLabel(lststatusLabelText8);
        lststatusTextField8.setText(bosList.getStatusText("0",8,true));
        createConfigEntry(lststatusTextField8, lststatusLabel8, gridbag, c);
        
        /*
         * this is for lststatusLabel9
         */
        lststatusTextField9 = new JTextField(20);
        lststatusLabel9 = new JLabel(lststatusLabelText9);
        lststatusTextField9.setText(bosList.getStatusText("0",9,true));
        createConfigEntry(lststatusTextField9, lststatusLabel9, gridbag, c);
        
        /*
         * this is for lststatusLabel10
         */
        lststatusTextField10 = new JTextField(20);
        lststatusLabel10 = new JLabel(lststatusLabelText10);
        lststatusTextField10.setText(bosList.getStatusText("0",10,true));
        createConfigEntry(lststatusTextField10, lststatusLabel10, gridbag, c);        

        /*
         * this is for lststatusLabel11
         */
        lststatusTextField11 = new JTextField(20);
        lststatusLabel11 = new JLabel(lststatusLabelText11);
        lststatusTextField11.setText(bosList.getStatusText("0",11,true));
        createConfigEntry(lststatusTextField11, lststatusLabel11, gridbag, c);
        
        /*
         * this is for lststatusLabel12
         */
        lststatusTextField12 = new JTextField(20);
        lststatusLabel12 = new JLabel(lststatusLabelText12);
        lststatusTextField12.setText(bosList.getStatusText("0",12,true));
        createConfigEntry(lststatusTextField12, lststatusLabel12, gridbag, c);
        
        /*
         * this is for lststatusLabel13
         */
        lststatusTextField13 = new JTextField(20);
        lststatusLabel13 = new JLabel(lststatusLabelText13);
        lststatusTextField13.setText(bosList.getStatusText("0",13,true));
        createConfigEntry(lststatusTextField13, lststatusLabel13, gridbag, c);
        
        /*
         * this is for lststatusLabel14
         */
        lststatusTextField14 = new JTextField(20);
        lststatusLabel14 = new JLabel(lststatusLabelText14);
        lststatusTextField14.setText(bosList.getStatusText("0",14,true));
        createConfigEntry(lststatusTextField14, lststatusLabel14, gridbag, c);
        
        /*
         * this is for lststatusLabel15
         */
        lststatusTextField15 = new JTextField(20);
        lststatusLabel15 = new JLabel(lststatusLabelText15);
        lststatusTextField15.setText(bosList.getStatusText("0",15,true));
        createConfigEntry(lststatusTextField15, lststatusLabel15, gridbag, c);
        
        /*
         * this is for lststatusLabel16
         */
        lststatusTextField16 = new JTextField(20);
        lststatusLabel16 = new JLabel(lststatusLabelText16);
        lststatusTextField16.setText(bosList.getStatusText("0",16,true));
        // The seventeenth field is filled from status index 16 of the first organisation.
        createConfigEntry(lststatusTextField16, lststatusLabel16, gridbag, c);
                
        // Scrolling the panel keeps all 17 rows reachable while the dialog stays at its packed
        // size.
        configPanel = new JScrollPane(panel);
        TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);
        configPanel.setBorder(configBorder);
    }
    
    /**
     * Adds one label and text-field pair as a single grid row.
     */
    private void createConfigEntry(JTextField textField1, JLabel label1, GridBagLayout gridbag, GridBagConstraints c) {
        // The label is added without constraints, so the layout's default constraints apply to it.
        panel.add(label1);
        // REMAINDER makes the text field the last cell in its row, so the next label starts a new
        // row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        // setConstraints stores a copy, so changing c afterwards does not affect this field.
        gridbag.setConstraints(textField1, c);
        panel.add(textField1);
        // Restores the shared gridwidth so the next call starts from the same state.
        c.gridwidth = 2;
    }
    

    /**
     * Fills the bottom panel with a combo box of 16 organisation names, whose list positions match
     * the organisation numbers used by the listener and metaSave.
     */
    private void initButtonPanel() {
    	
        buttonPanel = new JPanel(new GridLayout(1, 1));

        bosBox = new JComboBox();
        bosBox.setToolTipText("Wählen Sie hier die Organisation aus");
        // Indices 0 to 15 fill the combo box, so bosNumber never goes past 15.
        for(int i=0; i<16; i++){
        	bosBox.addItem(bosList.getOrganisationStringVectorAt(i));
        }
        // The listener is attached only after the items are added and index 0 is selected, so
        // building the combo box fires no save or reload.
        bosBox.setSelectedIndex(0);
        bosBox.setBackground(new Color(255, 247, 173));
        bosBox.addActionListener(bosListener);
        buttonPanel.add(bosBox);
    }
	    
	    /**
	     * Set by a field initializer, which runs before the constructor body, so it is already
	     * non-null when initButtonPanel attaches it.
	     */
	    ActionListener bosListener = new ActionListener(){
		   public void actionPerformed(ActionEvent e){

	   		   //save contents before switching
    		   		metaSave();
			   		
			     // metaSave must run before bosNumber is updated; with the order swapped, the old
			     // organisation's texts would be written into the newly chosen organisation's
			     // block.
			     bosNumber = bosBox.getSelectedIndex();
			     
			     
				// Each field then gets the new organisation's text for its own status index.
				lststatusTextField0.setText(
						bosList.getStatusText(bosNumber,0,true));
				
				lststatusTextField1.setText(
						bosList.getStatusText(bosNumber,1,true));
				
				lststatusTextField2.setText(
						bosList.getStatusText(bosNumber,2,true));
				
				lststatusTextField3.setText(
						bosList.getStatusText(bosNumber,3,true));
				
				lststatusTextField4.setText(
						bosList.getStatusText(bosNumber,4,true));
				
				lststatusTextField5.setText(
						bosList.getStatusText(bosNumber,5,true));
				
				lststatusTextField6.setText(
						bosList.getStatusText(bosNumber,6,true));
				
				lststatusTextField7.setText(
						bosList.getStatusText(bosNumber,7,true));
				
				lststatusTextField8.setText(
						bosList.getStatusText(bosNumber,8,true));
				
				lststatusTextField9.setText(
						bosList.getStatusText(bosNumber,9,true));
				
				lststatusTextField10.setText(
						bosList.getStatusText(bosNumber,10,true));
				
				lststatusTextField11.setText(
						bosList.getStatusText(bosNumber,11,true));
				
				lststatusTextField12.setText(
						bosList.getStatusText(bosNumber,12,true));
				
				lststatusTextField13.setText(
						bosList.getStatusText(bosNumber,13,true));
				
				lststatusTextField14.setText(
						bosList.getStatusText(bosNumber,14,true));
				
				lststatusTextField15.setText(
						bosList.getStatusText(bosNumber,15,true));
				
				// The last field reloads status 16, matching the block layout that metaSave
				// writes.
				lststatusTextField16.setText(
						bosList.getStatusText(bosNumber,16,true));
				

				
				      
		   }
	    }; 
	    
		/**
		 * Writes all 17 fields into the flat status list at position status + bosNumber*17. For
		 * example, with organisation 2 selected, field 5 goes to 5 + 2*17 = 39. With organisations
		 * 0 to 15, positions run from 0 up to 16 + 15*17 = 271.
		 */
		private void metaSave() {

			  /*
			   * each organisation owns a block of 17 status texts
			   */
			  alias1 = lststatusTextField0.getText();
			  bosList.setKFZStatusText(0 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField1.getText();
			  bosList.setKFZStatusText(1 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField2.getText();
			  bosList.setKFZStatusText(2 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField3.getText();
			  bosList.setKFZStatusText(3 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField4.getText();
			  bosList.setKFZStatusText(4 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField5.getText();
			  bosList.setKFZStatusText(5 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField6.getText();
			  bosList.setKFZStatusText(6 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField7.getText();
			  bosList.setKFZStatusText(7 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField8.getText();
			  bosList.setKFZStatusText(8 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField9.getText();
			  bosList.setKFZStatusText(9 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField10.getText();
			  bosList.setKFZStatusText(10 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField11.getText();
			  bosList.setKFZStatusText(11 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField12.getText();
			  bosList.setKFZStatusText(12 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField13.getText();
			  bosList.setKFZStatusText(13 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField14.getText();
			  bosList.setKFZStatusText(14 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField15.getText();
			  bosList.setKFZStatusText(15 + bosNumber*17, alias1);
			  
			  alias1 = lststatusTextField16.getText();
			  // The seventeenth field lands at the last slot of the block; for organisation 0 that
			  // is position 16, just before organisation 1 starts at 17.
			  bosList.setKFZStatusText(16 + bosNumber*17, alias1);
				
		}
}
