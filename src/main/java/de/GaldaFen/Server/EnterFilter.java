/*
 * Modal dialog in which the user sets a display filter: vehicles typed into a text field, one
 * organisation from a combo box filled from BOSList, and three on/off options. The constructor
 * builds and packs the dialog but leaves it hidden. The caller shows it, which blocks until a
 * button hides it again, then reads the result through the synchronized getters. Übernehmen and
 * Abbrechen only set uebernehmenBoolean and hide the dialog, so the caller must check
 * getUebernehmenBoolean before using the other values.
 */
package de.GaldaFen.Server;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *  This class is the Dialog for entering a display filter
 */
public class EnterFilter extends JDialog{
    //Private Variables
    private javax.swing.JButton uebernehmenButton;
    private javax.swing.JButton abbrechenButton;
    
    private javax.swing.JTextField vehicleTextField;
    private javax.swing.JComboBox hiorgComboBox;
    /**
     * The states of these three boxes are mirrored in the booleans below by their listeners, not
     * read back from the boxes.
     */
    private javax.swing.JCheckBox unterdrueckungsCheckBox = null;
    private javax.swing.JCheckBox melderCheckBox = null;
    private javax.swing.JCheckBox telegrammeCheckBox = null;
    private javax.swing.JFrame root;
    private javax.swing.JPanel firstPanel;
    private javax.swing.JPanel secondPanel;
    private javax.swing.JPanel dummyPanel;
    private javax.swing.JPanel dummysPanel;
    
    private de.GaldaFen.Server.ClientLists clientLists;

    /**
     * Set true only by Übernehmen and false only by Abbrechen; closing the window another way
     * keeps the last value.
     */
    private boolean uebernehmenBoolean = false;
    /**
     * Starts out matching the initial boxes: suppression checked, the other two unchecked.
     */
    private boolean unterdrueckungsBoolean = true;
    private boolean telegrammeBoolean = false;
    private boolean melderBoolean = false;

    /**
     * Constructor
     */    
    public EnterFilter( String paTitle, JFrame paRoot, ClientLists paClientLists ){
		//Show Modal
		this.setModal(true);
		
		//Set Title
		this.setTitle( paTitle);
		
		//Resize False
		this.setResizable(false);
		
		//Client lists
		this.clientLists = paClientLists;
		
		//Parent-Frame
		this.root = paRoot;
		
		//Initiation
		this.init();
    }

    /**
     *  Method for Creation of Contends
     */
    private void init(){
		//Creation of GridBagConstraints
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0D;
		loGridBagConstraints.weighty = 0D;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 3;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0, 3, 0, 3);
		
		firstPanel = new JPanel( new BorderLayout()); 
		firstPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		
		// The tooltip asks for semicolon-separated vehicles, but the text is returned as typed,
		// and splitting is left to the caller.
		this.vehicleTextField = new JTextField( 20 );
		this.vehicleTextField.setText("");
		this.vehicleTextField.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		
		dummyPanel = new JPanel( new GridLayout(1,1) );
		dummyPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		
		javax.swing.border.TitledBorder loTitledBorder = BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), " Ausgew\u00e4hlte Fahrzeuge ");
		vehicleTextField.setToolTipText("W\u00e4hlen Sie die Fahrzeuge, welche angezeigt werden sollen. Semikolon dient als Trennungszeichen.");
		dummyPanel.setBorder( loTitledBorder );
		dummyPanel.add( vehicleTextField );
		firstPanel.add(dummyPanel,"Center");
		
		dummysPanel = new JPanel( new GridLayout(4,1) );
		dummysPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		
		this.hiorgComboBox = new JComboBox();
		// This prompt at index 0 shifts every organisation up by one, which getHiorgNumber undoes.
		this.hiorgComboBox.addItem("W\u00e4hlen Sie bitte eine Organisation aus");
		// Sixteen entries are always added by position; missing organisations come back from
		// BOSList as its error text and still become items.
		for (int loCounter = 0 ; loCounter < 16 ; loCounter++){
			this.hiorgComboBox.addItem( clientLists.getBOSList().getOrganisationStringVectorAt( loCounter ));
		}
		hiorgComboBox.setToolTipText("W\u00e4hlen Sie die Hilfsorganisation aus, welche exklusiv angezeigt werden soll.");
		dummyPanel = new JPanel( new GridLayout(1,1) );
		dummyPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Organisation ausw\u00e4hlen ");
		dummyPanel.setBorder( loTitledBorder );
		dummyPanel.add( hiorgComboBox );
		this.dummysPanel.add( dummyPanel );
		
		unterdrueckungsCheckBox = new JCheckBox("Client Statusunterdr\u00fcckung \u00fcbernehmen          ", true );
		unterdrueckungsCheckBox.addActionListener(new UnterdrueckungsCheckBoxListener());
		dummysPanel.add( unterdrueckungsCheckBox );
		
		melderCheckBox = new JCheckBox("Alles anzeigen / Melder", false );
		melderCheckBox.addActionListener( new MelderCheckBoxListener() );
		dummysPanel.add( melderCheckBox );

		telegrammeCheckBox = new JCheckBox("Alles anzeigen / Telegramme", false );
		telegrammeCheckBox.addActionListener( new TelegrammeCheckBoxListener() );
		dummysPanel.add( telegrammeCheckBox );

		firstPanel.add( dummysPanel, "South");
		    
		this.getContentPane().add("North",firstPanel);
		
		//Creation of second Panel
		loGridBagConstraints.gridwidth = 1;
		secondPanel = new JPanel( loGridBagLayout );
		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 1.0D;
		loGridBagConstraints.weighty = 1.0D;
		loGridBagConstraints.gridwidth = 2;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		
		this.uebernehmenButton = new JButton("\u00dcbernehmen");	
		uebernehmenButton.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		// The constraints are registered before the panel that uses this layout exists;
		// GridBagLayout keeps a copy per component, so both buttons get the same weights and
		// insets.
		loGridBagLayout.setConstraints( uebernehmenButton , loGridBagConstraints );
		uebernehmenButton.addActionListener(new UebernehmenButtonListener());
		dummyPanel = new JPanel( loGridBagLayout);
		dummyPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		dummyPanel.add( uebernehmenButton );
		this.secondPanel.add(dummyPanel);
	    
		this.abbrechenButton = new JButton("Abbrechen");
		abbrechenButton.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		loGridBagLayout.setConstraints( abbrechenButton , loGridBagConstraints );
		abbrechenButton.addActionListener( new AbbrechenButtonListener() );
		dummyPanel.setFont( new Font("Helvetica",Font.PLAIN, 12 ));
		dummyPanel.add( abbrechenButton );
		this.secondPanel.add(dummyPanel);
	    
		this.getContentPane().add("Center",secondPanel);
		this.setResizable(false);
		this.pack();
		// Left hidden so the modal dialog does not block inside the constructor; the caller shows
		// it.
		this.setVisible(false);
		// Placed after pack so the final size is known when centring on the parent frame.
		this.setLocationRelativeTo(root);
	}

    /**
     *  Class for Actionlistener of this class
     */    
    private class AbbrechenButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			// Marks the filter as cancelled; hiding the dialog ends the blocking show in the
			// caller.
			uebernehmenBoolean = false;
			setVisible(false);
		}
    }
    
    /**
     *  Class for Actionlistener of this class
     */    
    private class UebernehmenButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			// Marks the values as accepted and returns control to the caller.
			uebernehmenBoolean = true;
			setVisible(false);
		}
    }

    /**
     *  Class for Actionlistener of this class
     */    
    private class UnterdrueckungsCheckBoxListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			// Flips the flag on each click instead of reading the box, and relabels it to say
			// whether client status suppression is taken over.
			if (unterdrueckungsBoolean == false){
				unterdrueckungsCheckBox.setText("Client Statusunterdr\u00fcckung \u00fcbernehmen      ");
				unterdrueckungsBoolean = true;
			} else {
				unterdrueckungsBoolean = false;
				unterdrueckungsCheckBox.setText("Client Statusunterdr\u00fcckung nicht \u00fcbernehmen");
			}
		}
	}

	/**
     *  Class for Actionlistener of this class
     */    
	private class MelderCheckBoxListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			// Toggled the same way; while set, the label reads Nur Melder anzeigen.
			if (melderBoolean == false){
				melderCheckBox.setText("Nur Melder anzeigen");
				melderBoolean = true;
			} else {
				melderBoolean = false;
				melderCheckBox.setText("Alles anzeigen / Melder");
			}
		}
	}

	/**
     *  Class for Actionlistener of this class
     */    
	private class TelegrammeCheckBoxListener implements ActionListener {
		public void actionPerformed(ActionEvent e){
			if (telegrammeBoolean == false){
				telegrammeCheckBox.setText("Nur Telegramme anzeigen");
				telegrammeBoolean = true;
			} else {
				telegrammeBoolean = false;
				telegrammeCheckBox.setText("Alles anzeigen / Telegramme");
			}
		}
	}

    /**
     *  Method returns value of melderBoolean
     */    
    synchronized boolean getMelderBoolean(){
		return this.melderBoolean;
    }

    /**
     *  Method returns value of telegrammeBoolean
     */    
    synchronized boolean getTelegrammeBoolean(){
		return this.telegrammeBoolean;
	}
	
	/**
     *  Method returns value of unterdrueckungsBoolean
     */     
	synchronized boolean getUnterdrueckungsBoolean(){
		// True unless the user unchecked the box, so by default suppression is taken over.
		return this.unterdrueckungsBoolean;
   	}
   	   	 
    /**
     *  Method returns value of uebernehmenBoolean
     */    
    synchronized boolean getUebernehmenBoolean(){
		return this.uebernehmenBoolean;
    }

	/**
     *  Method returns value of vehicleTextField
     *
     *@return String with value of vehicleTextField
     */   
	synchronized String getVehicleString(){
		// Raw text, possibly empty, with separators left in place.
		return this.vehicleTextField.getText();
	}

    /**
     *  Method returns the selected organisation of hiorgComboBox
     *
     *@return index of the selected organisation, -1 if none is selected
     */    
    synchronized int getHiorgNumber(){
		// Removes the prompt offset: the prompt gives -1 and the first organisation 0, which is
		// that organisation's index in BOSList.
		return this.hiorgComboBox.getSelectedIndex() - 1;
    }
}
