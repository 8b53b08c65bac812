/*
 * Modal dialog that lets the user edit one vehicle designation string. The constructor stores the
 * initial text and builds the layout in init, leaving the dialog hidden and centred on the owner
 * frame. Because the dialog is modal, setVisible(true) blocks its caller until one of the two
 * button listeners hides it again. The caller then reads getAbbrechenBoolean to learn whether the
 * edit was cancelled, and getString for the resulting text.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

public class EnterVehicleDefinition extends JDialog {

  private JButton uebernehmenButton, abbrechenButton;
  private JPanel dummyPanel;
  private JTextField newVehicleTextField;
  /**
   * Holds the designation passed to the constructor and is replaced by the field's text only when
   * Übernehmen is pressed, so after a cancel getString returns the original value.
   */
  private String vehicleString;
  private JFrame root;
  private JPanel firstPanel, secondPanel, enterPanel;
  /**
   * abbrechenBoolean starts true, so a dialog closed through the window frame without pressing
   * either button reads as cancelled.
   */
  private boolean abbrechenBoolean = true, vehicleBoolean = false;
  private AbstractTableModel abstractTableModel;

  /**
   * Konstruktor
   * 
   * @param paTitle
   *          String Titel der des Dialogs
   * @param owner
   *          JFrame Eltern-JFrame
   * @param paString
   *          String Fahrzeugbezeichung
   */
  public EnterVehicleDefinition(String paTitle, JFrame owner, String paString) {
    super();
    // Modal so that showing the dialog suspends the caller until a button hides it, which lets the
    // getters be read right after the show call returns.
    setModal(true);
    this.setTitle(paTitle);

    this.setResizable(false);
    this.vehicleString = paString;

    this.root = owner;
    // init reads vehicleString to prefill the text field, so the assignment above must come before
    // this call.
    this.init();
  }

  /**
   * Initialisiert die grobe Struktur des Dialogs
   */
  private void init() {
    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();

    loGridBagConstraints.weightx = 0.0;
    loGridBagConstraints.weighty = 0.0;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.gridwidth = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

    // Panel
    this.enterPanel = new JPanel(new BorderLayout());
    this.firstPanel = new JPanel(new GridLayout(1, 2));
    this.firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

    this.newVehicleTextField = new JTextField(10);
    this.newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument()
        .getLength()); // Verschiebe den Cursor an das Ende des Strings
    this.newVehicleTextField
        .setToolTipText("Geben Sie hier den Fahrzeugtypen ein");
    this.newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    this.newVehicleTextField.setText(vehicleString);

    this.dummyPanel = new JPanel(new GridLayout(1, 1));
    this.dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(),
        " Fahrzeugbezeichner ");
    this.dummyPanel.setBorder(loTitledBorder);
    this.dummyPanel.add(newVehicleTextField);
    this.firstPanel.add(dummyPanel);
    this.enterPanel.add(firstPanel, BorderLayout.NORTH);

    this.secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();

    loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 1.0;
    loGridBagConstraints.weighty = 1.0;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

    this.uebernehmenButton = new JButton("Übernehmen");
    this.uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    // Both buttons share one constraint object and the GridBagLayout of the panel created below,
    // so each spans two grid cells with 3-pixel insets.
    loGridBagLayout.setConstraints(this.uebernehmenButton, loGridBagConstraints);
    this.uebernehmenButton
        .addActionListener(new UebernehmenButtonListener());
    this.dummyPanel = new JPanel(loGridBagLayout);
    this.dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    this.dummyPanel.add(this.uebernehmenButton);
    this.secondPanel.add(this.dummyPanel);

    this.abbrechenButton = new JButton("Abbrechen");
    this.abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(this.abbrechenButton, loGridBagConstraints);
    this.abbrechenButton.addActionListener(new AbbrechenButtonListener());
    this.dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    this.dummyPanel.add(this.abbrechenButton);
    this.secondPanel.add(this.dummyPanel);

    this.enterPanel.add(secondPanel, BorderLayout.SOUTH);

    this.getContentPane().add(BorderLayout.CENTER, this.enterPanel);

    this.setResizable(false);
    // pack sizes the dialog to its components before setLocationRelativeTo centres it, since
    // centring uses the packed size.
    this.pack();
    this.setVisible(false);
    this.setLocationRelativeTo(root);
  }

  /**
   * ActionListener für Abbrechen-Button
   */
  private class AbbrechenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Hiding the modal dialog returns control to the code that showed it, and the flag tells
      // that code to discard the text.
      EnterVehicleDefinition.this.abbrechenBoolean = true;

      EnterVehicleDefinition.this.setVisible(false);
    }
  }

  /**
   * ActionListener für Übernehmen-Button
   */
  private class UebernehmenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Clears the cancel flag and copies the field text before hiding, so a caller reading after
      // the dialog closes sees both the accepted state and the new string.
      EnterVehicleDefinition.this.abbrechenBoolean = false;

      EnterVehicleDefinition.this.vehicleString = EnterVehicleDefinition.this.newVehicleTextField
          .getText();
      EnterVehicleDefinition.this.setVisible(false);
    }
  }

  /**
   * Returns the accepted text, or the constructor's initial string when the dialog was cancelled
   * or closed.
   */
  String getString() {
    return this.vehicleString;
  }

  /**
   * true when the user pressed Abbrechen or closed the dialog without accepting.
   */
  boolean getAbbrechenBoolean() {
    return this.abbrechenBoolean;
  }

}
