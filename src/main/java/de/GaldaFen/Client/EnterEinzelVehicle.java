/*
 * Lets the user rename the vehicle of one overview entry in a modal dialog. The dialog shows the
 * current name read-only, a text field prefilled with that name, and a combo box of known vehicle
 * names. The constructor stores the entry and the vehicle properties, then init builds the whole
 * layout and leaves the dialog hidden. The caller must therefore make it visible; because the
 * dialog is modal, that call blocks until a button hides it again. Accepting writes the new name
 * straight into the passed entry, preferring the combo selection over the text field, while
 * cancelling leaves the entry untouched.
 */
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

/**
* Klasse dient zum Setzen eines neuen Fahrzeugnames in der Fahrzeuguebersicht.
*/

public class EnterEinzelVehicle extends JDialog 
{
    private JButton uebernehmenButton, abbrechenButton;
    private JTextField oldVehicleTextField, newVehicleTextField;
    private JPanel dummyPanel;
    private JComboBox newVehicleComboBox;
    /**
     * The entry whose vehicle name is shown and, on accept, overwritten in place; the caller sees
     * the change through its own reference.
     */
    private UebersichtEntry uebersichtEntry;
    /**
     * Source of the vehicle list offered in the combo box; it is read once in init, so later
     * changes to it are not reflected while this dialog exists.
     */
    private VehicleProperties vehicleProperties;

    private JFrame root;
    
    private boolean vehicleBoolean = false;

    private JPanel firstPanel;
    private JPanel secondPanel;
    private JPanel enterPanel;
    
    private AbstractTableModel abstractTableModel;

    /**
     * The owner is kept only for centering and is not passed to super(). Both paUebersichtEntry
     * and paVehicleProperties are dereferenced in init, so neither may be null.
     */
    public EnterEinzelVehicle (String paTitle, JFrame owner, UebersichtEntry paUebersichtEntry, VehicleProperties paVehicleProperties)
	{
		super();
		this.setModal (true);
		this.setTitle(paTitle);
		this.setResizable(false);
		
		this.uebersichtEntry = paUebersichtEntry;
		this.vehicleProperties = paVehicleProperties;

		this.root = owner;

		init ();

    }

    private void init ()
	{
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0;
		loGridBagConstraints.weighty = 0;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 1;
		loGridBagConstraints.fill = loGridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0,3,0,3);

		this.enterPanel = new JPanel(new BorderLayout());

		this.firstPanel = new JPanel(new GridLayout(1,3));

		this.firstPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.oldVehicleTextField = new JTextField(10);
		this.oldVehicleTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.oldVehicleTextField.setEditable(false);
		// Read from the entry once at construction; the field does not follow later changes to the
		// entry.
		this.oldVehicleTextField.setText(this.uebersichtEntry.getVehicle());
		this.oldVehicleTextField.setFocusable(false);
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Alter Name ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(oldVehicleTextField);
		this.firstPanel.add(this.dummyPanel);

		this.newVehicleTextField = new JTextField(10);

		this.newVehicleTextField.setCaretPosition(this.newVehicleTextField.getDocument().getLength());
		this.newVehicleTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
		// Prefilled with the current name, so accepting without editing and without choosing in
		// the combo box writes the same name back.
		this.newVehicleTextField.setText(this.uebersichtEntry.getVehicle());

		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Neuer Name ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(newVehicleTextField);
		this.firstPanel.add(this.dummyPanel);
		
		this.newVehicleComboBox = new JComboBox();
		this.newVehicleComboBox.setFont(new Font("Helvetica",Font.PLAIN,12));
		
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Neuer Name ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(this.newVehicleComboBox);
		this.firstPanel.add(this.dummyPanel);
		
		// The placeholder is the first item added, so the combo box starts with index 0 selected
		// and the accept handler uses the text field until the user picks a real name.
		this.newVehicleComboBox.addItem("-KFZ-Auswahl-");
		
		// FME-Eintraege werden nicht zur Auswahl angeboten
		Vector loVector = this.vehicleProperties.getVehicleVector();
		for(int i=0; i<loVector.size(); i++)
		{
			// instanceof binds tighter than ==, so this reads as "not an FME". Every other element
			// is cast to Vehicle, so a non-FME element of another type would throw
			// ClassCastException here. Example: for elements A, an FME and C, the combo holds the
			// placeholder, A's name and C's name at indices 0 to 2.
			if (loVector.elementAt(i) instanceof FME == false)
			{
					this.newVehicleComboBox.addItem(( (Vehicle)loVector.elementAt(i) ).getVehicleName());
			}
		}
		
		
		this.enterPanel.add(this.firstPanel,BorderLayout.NORTH);

		// The first GridBagLayout serves as the layout of the button row, while the buttons
		// themselves are placed by the fresh layout created next.
		this.secondPanel = new JPanel(loGridBagLayout);

		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 1;
		loGridBagConstraints.weighty = 1;
		loGridBagConstraints.gridwidth = 2;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.fill = loGridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3,3,3,3);

		this.uebernehmenButton = new JButton("Übernehmen");
		this.uebernehmenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		// The layout copies the constraints per component, so reusing one constraints object gives
		// both buttons the same width of 2 and full weight.
		loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints );
		this.uebernehmenButton.addActionListener(new UebernehmenButtonListener());
		this.dummyPanel = new JPanel(loGridBagLayout);
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		// Both buttons go into this single inner panel, which lays them out side by side.
		this.dummyPanel.add(this.uebernehmenButton);
		this.secondPanel.add(this.dummyPanel);
			
		this.abbrechenButton = new JButton("Abbrechen");
		this.abbrechenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints );
		this.abbrechenButton.addActionListener(new AbbrechenButtonListener());
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.dummyPanel.add(this.abbrechenButton);
		this.secondPanel.add(this.dummyPanel);

		this.enterPanel.add(this.secondPanel,BorderLayout.SOUTH);

		this.getContentPane().add("Center",this.enterPanel);
		this.setResizable(false);
		// pack must come before setLocationRelativeTo, because centering over the owner uses the
		// dialog's size, which is only known after packing.
		this.pack();
		this.setVisible(false);
		this.setLocationRelativeTo(this.root);
    }

    private class UebernehmenButtonListener implements ActionListener
    {
		/**
		 * Runs on the event thread when Übernehmen is pressed; hiding the dialog at the end
		 * releases the caller blocked in setVisible(true).
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Eintrag 0 ist der Platzhalter "-KFZ-Auswahl-", dann gilt das Textfeld
			if (newVehicleComboBox.getSelectedIndex() != 0)
				{
					// Example: with the second listed vehicle chosen at index 2, its name replaces
					// whatever is in the text field, even if the user edited it.
					uebersichtEntry.setVehicle((String)newVehicleComboBox.getSelectedItem());
				}
				else
				{
					// The typed text is taken as is, including an empty string; no trimming or
					// check happens here.
					uebersichtEntry.setVehicle(newVehicleTextField.getText());
				}
			setVisible(false);
		}
    }

    private class AbbrechenButtonListener implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
		{
			// Hides without touching the entry, so the caller sees the name unchanged.
			setVisible(false);
		}
    }
}
