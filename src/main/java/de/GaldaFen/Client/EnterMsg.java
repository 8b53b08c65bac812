/*
 * Modal dialog for composing a text message and choosing which of the connections in a shared
 * Vector of Client entries it should be sent over. init fills the drop-down from that Vector in
 * its own order, so a combo index maps directly to a Vector index. After a caller shows the dialog
 * and a button hides it, getUebernehmenBoolean or getAbbrechenBoolean tells which button was
 * pressed, and getMessageText and getSelectedSocket give the text and the matching Socket. Two
 * inner PlainDocument subclasses filter typed input, one to integer text and one to hex digits,
 * each under a length limit.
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

public class EnterMsg extends JDialog {

  // Komponenten
  private JButton colorButton, uebernehmenButton, abbrechenButton;
  private JTextField msgTextField;
  private JComboBox clientComboBox;
  private JFrame root;
  private JPanel firstPanel, secondPanel, dummyPanel, dummysPanel;
 
  /**
   * Shared with the caller and read again by getSelectedSocket, so its order must not change while
   * the dialog is open or the combo index would point at a different Client.
   */
  private Vector connectionVector;

  //Status
  private boolean uebernehmenBoolean = false;

  public EnterMsg(String paTitle, JFrame owner, Vector paConnectionVector) {
    // Fenstereigenschaften
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    //Referenz setzten
    connectionVector = paConnectionVector;

    // Referenz auf elternfenster
    root = owner;

    // Panel initialisieren
    init();
  }//constructor

  private void init() {
    // Layout und Aufbau
    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 0d;
    loGridBagConstraints.weighty = 0d;
    loGridBagConstraints.gridheight   = 1;
    loGridBagConstraints.gridwidth = 3;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

    firstPanel = new JPanel(new BorderLayout());
    firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

    //Freitextfeld
    msgTextField = new JTextField(40);
    msgTextField.setText(""); // Wenn nix Vorgegeben wird nimm "-"
    msgTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

    //Panel für TextField setzten
    dummysPanel = new JPanel(new GridLayout(1, 1));
    dummysPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Nachricht");
    dummysPanel.setBorder(loTitledBorder);
    dummysPanel.add(msgTextField);
    
    //Drop Down Menü 
    clientComboBox = new JComboBox();
    // One entry per Client, in Vector order; this ordering is what lets getSelectedSocket use the
    // selected index directly.
    for (int i = 0; i < connectionVector.size(); i++){
      clientComboBox.addItem("IP: "+((Client)connectionVector.elementAt(i)).getINetAddress() + " Port: "+((Client)connectionVector.elementAt(i)).getPort());
    }//for
    clientComboBox.setToolTipText("Wählen Sie den Server aus, wohin gesendet werden soll.");
    
    //Panel für DDM setzten
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Server auswählen ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(clientComboBox);
    
    //Panel für TextField und DDM einbinden
    firstPanel.add(dummysPanel, BorderLayout.NORTH);
    firstPanel.add(dummyPanel, BorderLayout.SOUTH);
    getContentPane().add(BorderLayout.NORTH, firstPanel);

    loGridBagConstraints.gridwidth = 1;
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
    uebernehmenButton = new JButton("Abschicken"); // Instanzieren
    uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
    uebernehmenButton.addActionListener(new UebernehmenButtonListener()); //Listener einhängen
    // One panel holds both buttons; the second add of the same panel below keeps it a single
    // child, as AWT removes a component from its parent before adding it again.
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
    
    //Panle einsetzten
    getContentPane().add(BorderLayout.CENTER, secondPanel);
    setResizable(false);
    pack();
    setVisible(false);
    setLocationRelativeTo(root);
  }//init

  private class AbbrechenButtonListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      uebernehmenBoolean = false;
      setVisible(false);
    }
  }//class

  private class UebernehmenButtonListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
      uebernehmenBoolean = true;
      setVisible(false);
    }
  }//class

  /**
   * Starts false, so the dialog counts as cancelled until Abschicken is pressed;
   * getAbbrechenBoolean is always its negation.
   */
  synchronized boolean getUebernehmenBoolean(){
    return uebernehmenBoolean;
  }//uebernehmenBoolean
  
  synchronized boolean getAbbrechenBoolean(){
    return !uebernehmenBoolean;
  }//getAbbrechenBoolean
  
  /**
   * An empty field yields "-", any other text is returned as typed, including text made only of
   * spaces.
   */
  synchronized String getMessageText(){
    String loText = msgTextField.getText();
    if(loText.length() != 0){
      return loText; 
    }else{
      return "-";
    }  //if else  
  }//getMessageText
  
  /**
   * Relies on the combo having the same order as connectionVector; with an empty Vector nothing is
   * selected, the index is -1 and elementAt throws ArrayIndexOutOfBoundsException.
   */
  synchronized Socket getSelectedSocket(){
    return ((Client)connectionVector.elementAt(clientComboBox.getSelectedIndex())).getSocket();
  }//getSelectedSocket
  
  /**
   * Document that accepts an insertion only if the inserted piece parses as an int and the total
   * length stays within limit; being an inner class, it needs an enclosing EnterMsg instance.
   */
  public class Validation extends PlainDocument {
    private int limit;

    public Validation( int newLimit ) {
      // A negative limit is clamped to 0, which makes the document reject every insertion.
      if ( newLimit < 0 ) {
        limit = 0;
      } else {
        limit = newLimit;
      } // end if
    } // end constructor

    public void insertString( int offset, String str, AttributeSet attr )
    throws BadLocationException {
      if ( str == null )
        return;
      try {
        // Each inserted piece is checked on its own, not the resulting text; e.g. "-5" and "+5"
        // parse and are accepted, while a lone "-" or a digit run too large for an int throws and
        // is dropped.
        Integer.parseInt(str);
        // With limit 3 and 2 characters present, inserting "7" gives 3 and is kept, while a
        // further "8" would give 4 and is ignored.
        if ( ( getLength() + str.length() ) <= limit ) {
          super.insertString( offset, str, attr );
        } // end if
      } catch ( Exception e ) {
        // Ungültige Eingabe wird ignoriert
      } // catch
    } // end method insertString
  } // end class Validation

  /**
   * Document that accepts an insertion only if every character is a hex digit and the total length
   * stays within limit, storing letters in upper case.
   */
  public class ValidationHex extends PlainDocument {
    private int limit;

    public ValidationHex( int newLimit ) {
      if ( newLimit < 0 ) {
        limit = 0;
      } else {
        limit = newLimit;
      } // end if
    } // end constructor

    public void insertString( int offset, String str, AttributeSet attr )
    throws BadLocationException {
      if ( str == null )
        return;
      try {
        for (int i = 0; i < str.length(); i++){
          // Upper-casing before checkHex lets lowercase input pass and means the stored text is
          // upper case; typing "1f" stores "1F".
          str = str.toUpperCase();
          if(!checkHex(str.charAt(i))){
            // Thrown only to reach the catch below, which drops the whole insertion; pasting "1G"
            // inserts nothing, not even the "1".
            throw new BadLocationException("Type in Hex!!", 0);
          }//if
        }//for
        if ( ( getLength() + str.length() ) <= limit ) {
          super.insertString( offset, str, attr );
        } // end if
      } catch ( Exception e ) {
        // Ungültige Eingabe wird ignoriert
      } // catch
    } // end method insertString

    /**
     * Accepts only 0-9 and upper-case A-F, so callers must upper-case first, as insertString does.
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
      }//switch
      return false;
    }//Check Hex
  } // end class ValidationHex

}//class
