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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog zum Aendern einer Aktion: Richtung, Status, auszufuehrendes Programm, Pfad, Fahrzeug und
 * aktiv; mit Übernehmen wird die Aktion selbst geaendert.
 */
public class EnterExternPath extends JDialog {

  private JButton uebernehmenButton, abbrechenButton;
  private JComboBox richtungComboBox, programmComboBox, newVehicleComboBox;
  private JTextField statusTextField, pfadTextField, newVehicleTextField;
  private JCheckBox aktivCheckBox;
  private JFrame root;
  private JPanel dummyPanel, firstPanel, secondPanel, enterPanel;
  private boolean abgebrochenBoolean = true;
  private ExternPath externPath;
  private ExterneverwaltungTableModel externeverwaltungTableModel;
  private VehicleProperties vehicleProperties;

  public EnterExternPath(String paTitle, JFrame owner, ExternPath paExternPath, ExterneverwaltungTableModel paExterneverwaltungTableModel, VehicleProperties paVehicleProperties) {
    super();
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    externPath = paExternPath;
    externeverwaltungTableModel = paExterneverwaltungTableModel;
    vehicleProperties = paVehicleProperties;
    root = owner;
    init();
  }

  private void addPanel(String paLabel, JComponent paComponent) {
    paComponent.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), paLabel);
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(paComponent);
    firstPanel.add(dummyPanel);
  }

  private void init() {
    enterPanel = new JPanel(new BorderLayout());
    firstPanel = new JPanel(new GridLayout(4, 2));
    firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

    // Richtung: LST (Leitstelle an Fahrzeug), KFZ (Fahrzeug an Leitstelle), - fuer beide
    richtungComboBox = new JComboBox(new String[] {"KFZ", "LST", "-"});
    richtungComboBox.setSelectedItem(externPath.getRichtungString());
    if (!richtungComboBox.getSelectedItem().equals(externPath.getRichtungString())) {
      richtungComboBox.setSelectedItem("-");
    }
    addPanel(" Richtung ", richtungComboBox);

    statusTextField = new JTextField(4);
    statusTextField.setText(externPath.getStatusString());
    statusTextField.setToolTipText("0-15 FMS-Status, 16 Fünfton, 17 POCSAG, -1 für alle");
    addPanel(" Status ", statusTextField);

    // Die Programme der Verwaltungstabelle, Auswahl nach Nummer
    programmComboBox = new JComboBox();
    programmComboBox.setPrototypeDisplayValue("0: /usr/bin/programm DEFAULT:-argumente-");
    for (int i = 0; i < externeverwaltungTableModel.getRowCount(); i++) {
      programmComboBox.addItem(i + ": " + externeverwaltungTableModel.getExternProgrammAt(i).getPfadString() + " "
          + externeverwaltungTableModel.getExternProgrammAt(i).getCompleteArgumentString());
    }
    try {
      programmComboBox.setSelectedIndex(Integer.parseInt(externPath.getSelectedProgrammString()));
    } catch (Exception e) {
      programmComboBox.setSelectedIndex(-1);
    }
    addPanel(" Programm ", programmComboBox);

    pfadTextField = new JTextField(30);
    pfadTextField.setText(externPath.getPfadString());
    pfadTextField.setToolTipText("Letztes Argument des Programms bzw. Text der E-Mail; Platzhalter: %DATUM% %ZEIT% %KENNUNG% %FAHRZEUG% %STATUS% %TEXT%");
    addPanel(" Pfadangabe ", pfadTextField);

    newVehicleTextField = new JTextField(10);
    newVehicleTextField.setText(externPath.getVehicleNameString());
    newVehicleTextField.setToolTipText("Fahrzeugname, Kennung, RIC oder Fünftonfolge; MSG für Nachrichten, ALL für alle");
    addPanel(" Fahrzeug/POC/ZVEI ", newVehicleTextField);

    newVehicleComboBox = new JComboBox();
    newVehicleComboBox.addItem("-KFZ-Auswahl-");
    newVehicleComboBox.addItem("ALL");
    Vector loVector = vehicleProperties.getVehicleVector();
    for (int i = 0; i < loVector.size(); i++) {
      newVehicleComboBox.addItem(((Vehicle) loVector.elementAt(i)).getVehicleName());
    }
    addPanel(" Fahrzeugname ", newVehicleComboBox);

    aktivCheckBox = new JCheckBox("Aktiv", externPath.getAktivBoolean());
    addPanel(" Aktiv ", aktivCheckBox);

    enterPanel.add(firstPanel, BorderLayout.NORTH);

    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();
    secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints.weightx = 1d;
    loGridBagConstraints.weighty = 1d;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

    uebernehmenButton = new JButton("Übernehmen");
    uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
    uebernehmenButton.addActionListener(new UebernehmenButtonListener());
    dummyPanel = new JPanel(loGridBagLayout);
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(uebernehmenButton);
    secondPanel.add(dummyPanel);

    abbrechenButton = new JButton("Abbrechen");
    abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
    abbrechenButton.addActionListener(new AbbrechenButtonListener());
    dummyPanel.add(abbrechenButton);
    secondPanel.add(dummyPanel);

    enterPanel.add(secondPanel, BorderLayout.SOUTH);
    getContentPane().add(BorderLayout.CENTER, enterPanel);

    setResizable(false);
    pack();
    setVisible(false);
    setLocationRelativeTo(root);
  }

  private class AbbrechenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      abgebrochenBoolean = true;
      setVisible(false);
    }
  }

  private class UebernehmenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      try {
        Integer.parseInt(statusTextField.getText().trim());
      } catch (Exception ex) {
        statusTextField.setText("-1");
        return;
      }
      abgebrochenBoolean = false;
      externPath.setRichtungString((String) richtungComboBox.getSelectedItem());
      externPath.setStatusString(statusTextField.getText().trim());
      externPath.setSelectedProgrammString("" + Math.max(programmComboBox.getSelectedIndex(), 0));
      externPath.setPfadString(pfadTextField.getText());
      if (newVehicleComboBox.getSelectedIndex() == 0) {
        externPath.setVehicleNameString(newVehicleTextField.getText());
      } else {
        externPath.setVehicleNameString((String) newVehicleComboBox.getSelectedItem());
      }
      externPath.setAktivBoolean(aktivCheckBox.isSelected());
      setVisible(false);
    }
  }

  boolean getAbgebrochenBoolean() {
    return abgebrochenBoolean;
  }
}
