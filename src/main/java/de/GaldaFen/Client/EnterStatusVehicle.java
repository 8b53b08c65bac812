package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/** GUI Class - Edits an vehicle
 * <br>Dialog to edit vehicle or station properties*/
public class EnterStatusVehicle extends JDialog{
	/** References*/
	private JButton uebernehmenButton;
	private JButton abbrechenButton;
	private JTextField oldVehicleTextField;
	private JTextField wachenTextField;
	private JPanel dummyPanel;
	
	private JComboBox newVehicleComboBox;
	private JTextField newVehicleTextField;
	private ExtraTableEntry extraTableEntry;
	private JFrame root;
	private JPanel firstPanel;
	private JPanel secondPanel;
	private JPanel enterPanel;
	private boolean vehicleBoolean=false;
	private AbstractTableModel abstractTableModel;
	private VehicleProperties vehicleProperties;
	
	public EnterStatusVehicle(String paTitle, JFrame owner,  ExtraTableEntry paExtraTableEntry, VehicleProperties paVehicleProperties){
		// Set property of Dialog
		setModal(true);
		setTitle(paTitle);	
		setResizable(false);
		extraTableEntry = paExtraTableEntry;
		vehicleProperties = paVehicleProperties;
		// Hold reference of the parent frame
		root = owner;
		// Initialize the dialog
		init();
	}
	private void init(){
		GridBagLayout loGridBagLayout;
	    GridBagConstraints loGridBagConstraints;
		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0.0;
		loGridBagConstraints.weighty = 0.0;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 1;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enterPanel = new JPanel(new BorderLayout()); 
		// Init the first Panel to input the data
		firstPanel = new JPanel(new GridLayout(1,3));
		firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		{
			// set the values for old Vehicle
			{
				// create Textfield
				oldVehicleTextField = new JTextField(10);
				// set the font of TextField
				oldVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
				// disable editable
				oldVehicleTextField.setEditable(false);
				// set text 
				oldVehicleTextField.setText(extraTableEntry.getVehicle());
				// disable focus
				oldVehicleTextField.setFocusable(false);
				// panel with titled border
				dummyPanel = new JPanel(new GridLayout(1,1));
				dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
				TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Alter Name ");
				dummyPanel.setBorder(loTitledBorder);
				// add
				dummyPanel.add(oldVehicleTextField);
				// add to first panel
				firstPanel.add(dummyPanel);
			}
			// set the values for vehicle
			{
				// create ComboBox
				newVehicleComboBox = new JComboBox();
				newVehicleComboBox.setFont(new Font("Helvetica", Font.PLAIN, 12));
				// panel with titled border
				dummyPanel = new JPanel(new GridLayout(1,1));
				dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
				TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
												" Fahrzeugname ");
				// add the ComboBox
				dummyPanel.add(newVehicleComboBox);
				// set border
				dummyPanel.setBorder(loTitledBorder);
				firstPanel.add(dummyPanel);
				// Add something udefined (default) a default entry
				newVehicleComboBox.addItem("-KFZ-Auswahl-");
				// get the vehicle information
				Vector loVector = vehicleProperties.getVehicleVector();
				for(int i=0;i<loVector.size();i++){
					// Not DME!
					if(loVector.elementAt(i) instanceof FME==false){
							newVehicleComboBox.addItem(((Vehicle)loVector.elementAt(i)).getVehicleName());
					}
				}
							
			}
			// makes a Border for textfield .... - Chosen new Name
			{
				newVehicleTextField = new JTextField(10);
				// Put caret to the end
				newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument().getLength()); 
				// Set Font to new text
				newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
				newVehicleTextField.setText(extraTableEntry.getVehicle());
				// set the new border
				dummyPanel = new JPanel(new GridLayout(1,1));
				dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
				TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Neuer Name ");
				dummyPanel.setBorder(loTitledBorder);
				// add the TesxFiedl System
				dummyPanel.add(newVehicleTextField);
				// add to first panel
				firstPanel.add(dummyPanel);
			}
			
			enterPanel.add(firstPanel,"North");
		}
		// set wachname
		{

			// make new Textfield
			wachenTextField = new JTextField(10);
			// Set the Font from Textfield
			wachenTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
			// set text
			wachenTextField.setText(extraTableEntry.getWache());
			// Set border
			dummyPanel = new JPanel(new GridLayout(1,1));
			dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
			TitledBorder  loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Wachenname ");
			dummyPanel.setBorder(loTitledBorder);
			// add it
			dummyPanel.add(wachenTextField);
			// add to center
			enterPanel.add(dummyPanel,"Center");
		}
		// init buttons
		{
			// Init action-Buttons
			secondPanel = new JPanel(loGridBagLayout);
			loGridBagLayout = new GridBagLayout();
			loGridBagConstraints = new GridBagConstraints();
			loGridBagConstraints.weightx = 1.0;
			loGridBagConstraints.weighty = 1.0;
			loGridBagConstraints.gridwidth = 2;
			loGridBagConstraints.gridheight = 1;
			loGridBagConstraints.fill = GridBagConstraints.BOTH;
			loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
			// Crete the button JButton ok
			uebernehmenButton = new JButton("\u00dcbernehmen");
			// set the font and the layout
			uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
			loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
			uebernehmenButton.addActionListener(new UebernehmenButtonListener());
			// panel holding the buttons
			dummyPanel = new JPanel(loGridBagLayout);
			dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
			dummyPanel.add(uebernehmenButton);
			// add the panel
			secondPanel.add(dummyPanel);
			// create abort-button wihout changing data
			abbrechenButton = new JButton("Abbrechen");
			abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
			loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
			abbrechenButton.addActionListener(new AbbrechenButtonListener());
			dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
			// Set to Panels
			dummyPanel.add(abbrechenButton);
			// add it
			secondPanel.add(dummyPanel);
			// buttons to the south
			enterPanel.add(secondPanel,"South");
		}
		getContentPane().add("Center",enterPanel);
		// not resizable frame
        setResizable(false);
        pack();
        setVisible(false);
        setLocationRelativeTo(root);
	}
	
	/** Button Listener - Action which means change nothing and abort*/
	private class AbbrechenButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			setVisible(false);
		}
	}
	/** Button Listener - Action which means take these modifications*/
	private class UebernehmenButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// no vehicle selected in the ComboBox => use the typed name
			if(newVehicleComboBox.getSelectedIndex()==0){
				extraTableEntry.setVehicle(newVehicleTextField.getText());
			}
			else{
			// use the selected ComboBoxString
				extraTableEntry.setVehicle((String)newVehicleComboBox.getSelectedItem());
			}
			// set the new Wachenname
			extraTableEntry.setWache(wachenTextField.getText());
			// also use the Wachenname as text
			extraTableEntry.setText(wachenTextField.getText());
			// not visible anymore!
			setVisible(false);
		}
	}
}
