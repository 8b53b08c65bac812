/*
 * Modal dialog that returns a vehicle name, either typed into a text field or picked from a combo
 * box. init fills the combo box with a placeholder and then the names of the entries from
 * vehicleProperties.getVehicleVector() that are not FME instances. It puts the field and box side
 * by side above two buttons, packs the dialog and leaves it hidden. The caller shows it, which
 * blocks until Übernehmen or Abbrechen hides it, then reads getAbbrechenBoolean and getString.
 * Closing the window hides it without touching either value.
 */
package de.GaldaFen.GPSClient;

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
 * Eingabedialog für den Fahrzeugnamen, frei eingetragen oder aus der Fahrzeugliste gewählt
 */
public class EnterKFZ extends JDialog
{
  private JButton uebernehmenButton, abbrechenButton;
  private JPanel dummyPanel;
  private JTextField newVehicleTextField;
  /**
   * Holds the constructor's value until Übernehmen replaces it with the typed or chosen name.
   */
  private String vehicleString;
  private JFrame root;
  private JPanel firstPanel,secondPanel,enterPanel;

  private JComboBox newVehicleComboBox;

  /**
   * True until Übernehmen is pressed; closing the window keeps the current value.
   */
  private boolean abbrechenBoolean = true;
  private boolean vehicleBoolean = false;

  private AbstractTableModel abstractTableModel;
  private VehicleProperties vehicleProperties;

  public EnterKFZ(String paTitle,JFrame owner,String paString,VehicleProperties paVehicleProperties)
  {
    // modaler Dialog
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    vehicleString = paString;
    // Both fields must be set before init(), which reads the initial name and dereferences
    // vehicleProperties to fill the combo box, so a null vehicleProperties fails there.
    vehicleProperties = paVehicleProperties;
    root = owner;
    init();
  }

  private void init() {
    GridBagLayout       loGridBagLayout       = new GridBagLayout();
    GridBagConstraints  loGridBagConstraints  = new GridBagConstraints();

    //--Konstanten-------------------------------------------------
    loGridBagConstraints.weightx = 0.0;
    loGridBagConstraints.weighty = 0.0;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.gridwidth = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0, 3, 0, 3);
    //-------------------------------------------------------------

    //================================================
    enterPanel = new JPanel(new BorderLayout());
    //================================================
    firstPanel = new JPanel(new GridLayout(1,2));
    firstPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    //================================================
    newVehicleTextField=new JTextField(10);

    newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument().getLength());
    newVehicleTextField.setFont( new Font("Helvetica", Font.PLAIN, 12));
    newVehicleTextField.setText(vehicleString);
    //================================================
    dummyPanel = new JPanel(new GridLayout(1,1));
    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = javax.swing.BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugname ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(newVehicleTextField);

    firstPanel.add(dummyPanel);
    //================================================
    newVehicleComboBox = new JComboBox();
    newVehicleComboBox.setFont( new Font("Helvetica", Font.PLAIN, 12));

    dummyPanel = new JPanel(new GridLayout(1,1));
    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = javax.swing.BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugname ");
    dummyPanel.add(newVehicleComboBox);
    dummyPanel.setBorder(loTitledBorder);
    firstPanel.add(dummyPanel);

    // Combobox mit Fahrzeugen füllen
    newVehicleComboBox.addItem("-KFZ-Auswahl-");
    // Each element that is not an FME is cast to Vehicle, so the vector may hold only Vehicle
    // objects. Example: [Vehicle A, FME, Vehicle B] gives the items placeholder, A, B at indices
    // 0, 1, 2. An empty vector leaves only the placeholder, so Übernehmen always takes the typed
    // text.
    Vector loVector = vehicleProperties.getVehicleVector();
    for(int i=0; i<loVector.size();i++)
    {
      if (!(loVector.elementAt(i) instanceof FME))
        newVehicleComboBox.addItem(((Vehicle)loVector.elementAt(i)).getVehicleName());
     }

    enterPanel.add(firstPanel, BorderLayout.NORTH);

    //================================================
    secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints = new GridBagConstraints();

    //--Konstanten-------------------------------------------------
    loGridBagConstraints.weightx = 1.0;
    loGridBagConstraints.weighty = 1.0;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3,3,3,3);
    //-------------------------------------------------------------
    uebernehmenButton = new JButton("Übernehmen");
    uebernehmenButton.setFont( new Font("Helvetica", Font.PLAIN, 12));

    // The layout keeps a copy of the constraints, so the same object also serves the cancel
    // button.
    loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
    uebernehmenButton.addActionListener(new UebernehmenButtonListener());

    dummyPanel = new JPanel(loGridBagLayout);
    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(uebernehmenButton);
    secondPanel.add(dummyPanel);
    //================================================
    abbrechenButton = new JButton("Abbrechen");
    abbrechenButton.setFont( new Font("Helvetica", Font.PLAIN, 12));

    loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
    abbrechenButton.addActionListener(new AbbrechenButtonListener());

    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(abbrechenButton);
    secondPanel.add(dummyPanel);

    enterPanel.add(secondPanel, BorderLayout.SOUTH);

    getContentPane().add("Center", enterPanel);
    setResizable(false);

    // pack() precedes setLocationRelativeTo, which centres the dialog using the packed size.
    pack();
    setVisible(false);

    setLocationRelativeTo(root);
  }

  private class AbbrechenButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
       abbrechenBoolean = true;
       setVisible(false);
    }
  }

  private class UebernehmenButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
       abbrechenBoolean = false;
       // steht die Combobox auf dem Platzhalter, wird der eingetragene
       // Name genommen, sonst der in der Combobox gewählte
       if (newVehicleComboBox.getSelectedIndex() == 0)
         vehicleString = newVehicleTextField.getText();
       else
         vehicleString = (String) newVehicleComboBox.getSelectedItem();
       // The name is stored before hiding, because hiding the modal dialog releases the caller,
       // which then calls getString.
       setVisible(false);
    }
  }

  String getString()
  {
    return(vehicleString);
  }

  /**
   * False only when Übernehmen was the last button pressed.
   */
  boolean getAbbrechenBoolean()
  {
    return(abbrechenBoolean);
  }
}
