/*
 * Shows a modal dialog for sending a vehicle status telegram, and afterwards hands the caller what
 * was entered. The constructor stores the vehicle data, client list and connection list and builds
 * the dialog hidden. Calling setVisible(true) blocks, because the dialog is modal, until the
 * Übernehmen button, Abbrechen button or Enter in the status field hides it again. Only then
 * should the caller read getUebernehmenBoolean and the other synchronized getters. These return
 * the status, BOS identifier, telegram text and the socket of the chosen connection, with -1 or
 * "-" when a field holds nothing usable. The two document classes limit what the text fields
 * accept.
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
import java.net.Socket;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The dialog's fields hold the widgets the getters read after the dialog closes. They also hold
 * the references passed to the constructor, which init uses to fill the widgets.
 */
public class EnterStatusFixed extends JDialog {

  private JButton colorButton, uebernehmenButton, abbrechenButton;
  private JTextField bosTextField, textTextField, vehicleNameTextField, statusTextField;
  private JComboBox clientComboBox;

  private JFrame root;
  private JPanel firstPanel, secondPanel, dummyPanel, dummysPanel;

  /**
   * This stays false unless a listener that accepts the input runs, so closing the dialog any
   * other way reads as a cancel.
   */
  private boolean uebernehmenBoolean = false;

  private VehicleProperties vehicleProperties;
  private ClientList clientList;
  private UebersichtEntry uebersichtEntry;
  private Vector connectionVector;

  /**
   * This is the text first shown in the status field, and getStatus parses it back unless
   * setStatus replaced it.
   */
  private String status = "";
  
  public EnterStatusFixed(String paTitle, JFrame owner, VehicleProperties paVehicleProperties, ClientList paClientList, UebersichtEntry paUebersichtEntry, Vector paConnectionVector, String paStatus) {
    status = paStatus;
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    vehicleProperties = paVehicleProperties;
    clientList = paClientList;
    uebersichtEntry = paUebersichtEntry;
    connectionVector = paConnectionVector;
    root = owner;
    // The references above are assigned before this call because init reads them to fill the
    // fields.
    init();
  }

  private void init() {

    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 0.0;
    loGridBagConstraints.weighty = 0.0;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.gridwidth = 3;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

    firstPanel = new JPanel(new BorderLayout());
    firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    bosTextField = new JTextField(9);
    bosTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    // The document turns lowercase to uppercase and rejects non-hex text or text over 8
    // characters. setText below passes through it, so a rejected identifier leaves the field empty
    // and getBOSIdentifier then returns "-".
    bosTextField.setDocument(new ValidationHex(8));
    bosTextField.setFocusable(false);
    bosTextField.setEditable(false);
    bosTextField.setText(vehicleProperties.getBOSIdentifierFromVehicleName(uebersichtEntry.getVehicle()));
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " BOS Nummer ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(bosTextField);
    firstPanel.add(dummyPanel, BorderLayout.WEST);
    vehicleNameTextField = new JTextField(8);
    vehicleNameTextField.setFocusable(false);
    vehicleNameTextField.setText(uebersichtEntry.getVehicle());
    vehicleNameTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    vehicleNameTextField.setEditable(false);
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " KFZ Name ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(vehicleNameTextField);
    
    firstPanel.add(dummyPanel, BorderLayout.CENTER);
    
    statusTextField = new JTextField(6);
    statusTextField.setText(status);
    statusTextField.setEditable(false);
    statusTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    statusTextField.setToolTipText("Geben Sie den neuen Status an. Durch Enter wird der Status propagiert.");
    statusTextField.addActionListener(statusTextFieldListener);
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Status");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(statusTextField);
    firstPanel.add(dummyPanel, BorderLayout.EAST);

    dummysPanel = new JPanel(new GridLayout(1, 2));
    dummysPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    textTextField = new JTextField(12);
    textTextField.setText(clientList.getStatusSetzen());
    textTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Telegramm Text ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(textTextField);
    dummysPanel.add(dummyPanel);

    clientComboBox = new JComboBox();
    // Items are added in the same order as connectionVector, so a combo index is also an index
    // into that vector, which getSelectedSocket relies on.
    for (int i = 0; i < connectionVector.size(); i++) {
      // Each label reads "IP: <address> Port: <port>" from the Client at that position.
      clientComboBox.addItem("IP: " + ((Client)(connectionVector.elementAt(i))).getINetAddress() + " Port: " + ((Client)(connectionVector.elementAt(i))).getPort());
    }

    clientComboBox.setToolTipText("Wählen Sie den Server aus, wohin gesendet werden soll.");
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Server auswählen ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(clientComboBox);
    dummysPanel.add(dummyPanel);
    firstPanel.add(dummysPanel, BorderLayout.SOUTH);

    getContentPane().add("North", firstPanel);

    loGridBagConstraints.gridwidth = 1;

    secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 1.0;
    loGridBagConstraints.weighty = 1.0;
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
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(abbrechenButton);
    secondPanel.add(dummyPanel);

    getContentPane().add("Center", secondPanel);
    setResizable(false);

    pack();
    // The dialog starts hidden; the caller makes it visible, and that is when the modal wait
    // begins.
    setVisible(false);
    setLocationRelativeTo(root);
  }

  private class AbbrechenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // A cancel leaves the flag false and only hides the dialog, so the blocked caller goes on
      // and sees no acceptance.
      uebernehmenBoolean = false;
      setVisible(false);
    }
  }

  private class UebernehmenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      uebernehmenBoolean = true;
      setVisible(false);
    }
  }
  ActionListener statusTextFieldListener = new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Same effect as the Übernehmen button
      uebernehmenBoolean = true;
      setVisible(false);
    }
  };
  /**
   * The result is true only after Übernehmen or Enter in the status field, and false after
   * Abbrechen or any other close.
   */
  synchronized boolean getUebernehmenBoolean(){
    return uebernehmenBoolean;
  }
  synchronized int getStatus(){
    // Empty text gives -1 as a "no status" marker. Otherwise the text must be a decimal integer
    // such as "3", which gives 3; other text throws NumberFormatException.
    if(statusTextField.getText().length() != 0)
      return (new Integer(statusTextField.getText())).intValue();
    else return -1;
  }
  synchronized void setStatus(int paStatus){
    statusTextField.setText("" + paStatus);
  }
  synchronized String getBOSIdentifier(){
    String loBOSText = bosTextField.getText();
    // The result is the text only when it has exactly 8 characters. For example "1234ABCD" is
    // returned, while "12AB" or an empty field gives "-".
    if(loBOSText.length() == 8) return loBOSText;
    else return "-";
  }
  synchronized String getTelegramText(){
    String loText = textTextField.getText();
    // An empty telegram text comes back as "-" rather than an empty string.
    if(loText.length() != 0) return loText;
    else return "-";
  }
  synchronized Socket getSelectedSocket(){
    // The selected index points into connectionVector in the order the combo was filled. With no
    // entries the index is -1 and elementAt throws ArrayIndexOutOfBoundsException.
    return ((Client)(connectionVector.elementAt(clientComboBox.getSelectedIndex()))).getSocket();
  }

  /**
   * The document accepts digit-only text up to a length limit. Rejected inserts are dropped
   * without an error.
   */
  public class Validation extends PlainDocument {
    private int limit;

    // Konstruktor
    public Validation(int newLimit) {
      // A negative limit is clamped to 0, which makes the document refuse every non-empty insert.
      if(newLimit < 0)
        limit = 0;
      else
        limit = newLimit;
    }
    public void insertString(int offset, String string, AttributeSet attributeSet)
      throws BadLocationException {
      if (string == null)
        return;
      try {
        // The whole inserted string must parse as an int, so "12a" is refused entirely, not cut
        // down to "12". A string parseInt accepts, such as "-5", also passes.
        Integer.parseInt(string);
        // The limit counts existing plus new characters. With limit 4 and "12" present, inserting
        // "345" gives 5 > 4 and is dropped.
        if ((getLength() + string.length()) <= limit) {
          super.insertString(offset, string, attributeSet);
        }
      }
      catch (Exception e) {}
    }
  } // end Validation Class


  /**
   * The document accepts only hexadecimal text, stored in uppercase, up to a length limit.
   */
  public class ValidationHex extends PlainDocument {
    private int limit;

    // Konstruktor
    public ValidationHex(int newLimit) {
      if(newLimit < 0)
        limit = 0;
      else
        limit = newLimit;
    }
    public void insertString(int offset, String string, AttributeSet attributeSet)
      throws BadLocationException {
      if (string == null)
        return;
      try {
        for(int i=0; i<string.length(); i++ ){
          // The string is uppercased before each character check, so "ab12" is checked and
          // inserted as "AB12".
          string = string.toUpperCase();
          // Any non-hex character, for example the "G" in "AG", throws. The catch below swallows
          // it, so the whole insert is skipped.
          if(!checkHex(string.charAt(i))) throw new BadLocationException("Type in Hex!!",0);
        }
        // As in Validation, the existing length plus the new length must stay within the limit.
        // With limit 8, a 9-character paste is refused in full.
        if ((getLength() + string.length()) <= limit) {
          super.insertString(offset, string, attributeSet);
        }
      }
      catch (Exception e) {}
    }

    /**
     * Only '0' to '9' and uppercase 'A' to 'F' pass. Lowercase input gets through only because
     * insertString uppercases it first.
     */
    boolean checkHex(char paChar){
      switch(paChar){
        case '0': return true;
        case '1': return true;
        case '2': return true;
        case '3': return true;
        case '4': return true;
        case '5': return true;
        case '6': return true;
        case '7': return true;
        case '8': return true;
        case '9': return true;
        case 'A': return true;
        case 'B': return true;
        case 'C': return true;
        case 'D': return true;
        case 'E': return true;
        case 'F': return true;
        default: return false;
      }
    }
  } // end ValidationHex Class

}
