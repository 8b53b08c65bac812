/*
 * Modal dialog that lets the user name a vehicle, either by typing free text or by picking an
 * existing name from a drop-down. The constructor stores the starting name and the
 * VehicleProperties source, then init builds the layout and fills the drop-down while leaving the
 * dialog hidden. A caller then shows it; because the dialog is modal, setVisible(true) blocks
 * until one of the two buttons hides it again. After that, getAbbrechenBoolean tells whether it
 * was cancelled and getString gives the chosen name.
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

public class EnterKFZ extends JDialog{

  private JButton uebernehmenButton, abbrechenButton;
  private JPanel dummyPanel;
  private JTextField newVehicleTextField;
  /**
   * Holds the starting name from the constructor until Übernehmen replaces it, so getString
   * returns that starting name if the user never accepts.
   */
  private String vehicleName;
  private JFrame root;

  private JPanel firstPanel, secondPanel, enterPanel;

  private JComboBox newVehicleComboBox;

  //Status
  private boolean abbrechenBoolean = true;
  private boolean vehicleBoolean = false;

  private AbstractTableModel abstractTableModel;
  private VehicleProperties vehicleProperties;

  public EnterKFZ(String paTitle, JFrame owner, String paString, VehicleProperties paVehicleProperties){
    setModal(true);
    setTitle(paTitle);
    setResizable(false);

    vehicleName = paString;
    vehicleProperties = paVehicleProperties;

    root = owner;
    // init reads vehicleName and vehicleProperties, so it must run after both are assigned; a null
    // paVehicleProperties makes it fail at getVehicleVector.
    init();
  }//constructor

  private void init(){

    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 0d;
    loGridBagConstraints.weighty = 0d;
    loGridBagConstraints.gridheight   = 1;
    loGridBagConstraints.gridwidth = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

    enterPanel = new JPanel(new BorderLayout());

    firstPanel = new JPanel(new GridLayout(1, 2));
    firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

    //Freitextfeld
    newVehicleTextField = new JTextField(10);
    newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument().getLength());
    newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    newVehicleTextField.setText(vehicleName);

    //Panel für TextField setzten
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Fahrzeugname ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(newVehicleTextField);
    firstPanel.add(dummyPanel);

    //Drop Down Menü
    newVehicleComboBox = new JComboBox();
    newVehicleComboBox.setFont(new Font("Helvetica", Font.PLAIN, 12));

    //Panel für DDM setzten
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Fahrzeugname ");
    dummyPanel.add(newVehicleComboBox);
    dummyPanel.setBorder(loTitledBorder);

    firstPanel.add(dummyPanel);

    // Index 0 is a placeholder that UebernehmenButtonListener treats as no selection, so it must
    // stay the first entry.
    newVehicleComboBox.addItem("-KFZ-Auswahl-");
    Vector loVector = vehicleProperties.getVehicleVector();
    for (int i = 0; i < loVector.size(); i++){
      // FME elements are skipped; every other element is cast to Vehicle, so any other type in the
      // vector throws ClassCastException here.
      if (!(loVector.elementAt(i) instanceof FME)){
        newVehicleComboBox.addItem(((Vehicle)loVector.elementAt(i)).getVehicleName());
      }//if
    }//for

    enterPanel.add(firstPanel, BorderLayout.NORTH);

    // secondPanel gets the first GridBagLayout, whose constraints were never applied to any
    // component, so its children use default constraints; the fresh layout below is used only for
    // the button panel.
    secondPanel = new JPanel(loGridBagLayout);

    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 1d;
    loGridBagConstraints.weighty = 1d;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

    // Übernehmen Button einrichten
    uebernehmenButton = new JButton("Übernehmen"); // Instanzieren
    uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
    uebernehmenButton.addActionListener(new UebernehmenButtonListener()); //Listener einhängen
    // One panel holds both buttons; adding it to secondPanel a second time below leaves it a
    // single child, since AWT removes a component from its current parent before adding it again.
    dummyPanel = new JPanel(loGridBagLayout);
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(uebernehmenButton);
    secondPanel.add(dummyPanel);

    // Abbrechen Button einrichten
    abbrechenButton = new JButton("Abbrechen"); // Instanzieren
    abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
    abbrechenButton.addActionListener(new AbbrechenButtonListener()); //Listener einhängen
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(abbrechenButton);
    secondPanel.add(dummyPanel);

    enterPanel.add(secondPanel, BorderLayout.SOUTH);
    getContentPane().add(BorderLayout.CENTER, enterPanel);

    setResizable(false);
    pack();
    setVisible(false);
    // Runs after pack so the final size is known when the dialog is centred over root; with a null
    // root it is centred on the screen.
    setLocationRelativeTo(root);
  }//init

  private class AbbrechenButtonListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      abbrechenBoolean = true;
      setVisible(false);
    }
  }//AbbrechenButtonListener

  private class UebernehmenButtonListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      abbrechenBoolean = false;
      // If the placeholder is still selected the typed text wins; e.g. with entries placeholder,
      // V1, V2, choosing index 2 returns V2 and ignores the text field, while index 0 returns
      // whatever was typed, even if empty.
      if(newVehicleComboBox.getSelectedIndex() == 0){
        vehicleName = newVehicleTextField.getText();
      }else{
        vehicleName = (String)newVehicleComboBox.getSelectedItem();
      }//if else
      setVisible(false);
    }
  }//UebernehmenButtonListener

  String getString(){
    return vehicleName;
  }//getString

  /**
   * Starts true, so until Übernehmen is pressed the dialog reads as cancelled; only the two
   * buttons change it.
   */
  boolean getAbbrechenBoolean(){
    return abbrechenBoolean;
  }//abbrechenBoolean

}//class
