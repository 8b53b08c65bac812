/*
 * Modal dialog asking for a connection address and a port, both prefilled from the GPSList passed
 * in. The port field uses the nested Validation document, which admits only integer text up to
 * four characters. Verbinden parses the port and, only if that succeeds, stores address and port,
 * clears the cancel flag and hides the dialog; otherwise the dialog stays open unchanged. The
 * caller shows the dialog, which blocks until it hides, then checks getCancel before reading
 * getIPString and getPort.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterVerbindung extends JDialog
{
  private JButton uebernehmenButton, abbrechenButton;
  private JTextField ipStringTextField, portTextField;

  private JPanel dummyPanel;
  private JFrame root;
  private JPanel firstPanel,secondPanel, enterPanel;

  /**
   * ipString stays null and port stays 0 until a Verbinden press whose port text parses.
   */
  private String ipString;
  private int port=0;

  private boolean cancel=true; // wurde der Vorgang abgebrochen ?

  /**
   * GPSListe wird für das Vorbelegen der Felder verwendet
   */
  private GPSList gpsList;

  public EnterVerbindung(String paTitle,JFrame owner,GPSList paGPSList)
  {
    // modaler Dialog
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    root = owner;
    // Set before init(), which reads the connection string and the port number from it.
    gpsList = paGPSList;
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
    ipStringTextField=new JTextField(10);

    ipStringTextField.setFont( new Font("Helvetica", Font.PLAIN, 12));
    ipStringTextField.setText(gpsList.getConnectionString());
    //================================================
    dummyPanel = new JPanel(new GridLayout(1,1));
    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = javax.swing.BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," IP Adresse ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(ipStringTextField);

    firstPanel.add(dummyPanel);
    //================================================
    portTextField = new JTextField(10);
    // The document is installed before setText, so the prefilled port passes through Validation:
    // 8080 is four characters and appears, while 50000 is five and is dropped, leaving the field
    // empty.
    portTextField.setDocument(new Validation(4));
    portTextField.setCaretPosition(portTextField.getDocument().getLength());
    portTextField.setFont( new Font("Helvetica", Font.PLAIN, 12));
    portTextField.setText(gpsList.getPortNumber()+"");

    dummyPanel = new JPanel(new GridLayout(1,1));
    dummyPanel.setFont( new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = javax.swing.BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Port ");
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(portTextField);
    firstPanel.add(dummyPanel);
    //================================================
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
    uebernehmenButton = new JButton("Verbinden");
    uebernehmenButton.setFont( new Font("Helvetica", Font.PLAIN, 12));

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

    enterPanel.add(secondPanel, BorderLayout.CENTER);

    getContentPane().add("Center", enterPanel);
    setResizable(false);

    pack();
    setVisible(false);

    setLocationRelativeTo(root);
  }

  private class AbbrechenButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      cancel=true;
      setVisible(false);

    }
  }

  private class UebernehmenButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // An unparsable port, for example an empty field, returns here before any state changes, so
      // the dialog stays visible and cancel keeps its value.
      int loPort;
      try {
        loPort = Integer.parseInt(portTextField.getText());
      } catch (NumberFormatException ex) {
        return;
      }
      // Fields are written before hiding, because hiding the modal dialog lets the caller's
      // setVisible(true) return and read them.
      cancel=false;
      ipString = ipStringTextField.getText();
      port = loPort;
      setVisible(false);
    }
  }

  /**
   * True unless the last button action was a successful Verbinden.
   */
  synchronized boolean getCancel()
  {
    return(cancel);
  }
  synchronized int getPort()
  {
    return(port);
  }
  synchronized String getIPString()
  {
    return(ipString);
  }

  /**
   * Document that filters insertions: each inserted piece must parse as an int and must not push
   * the total length past limit, or it is dropped whole rather than truncated. Removals are not
   * filtered. With limit 4 and "80" present, inserting "80" gives "8080", inserting "123" (total
   * 5) is dropped, and "a" fails to parse and is dropped.
   */
  public class Validation extends PlainDocument {

   private int limit; // Only allow length of this size

   /**
    * A negative limit is clamped to 0, which rejects every non-empty insertion.
    */
   public Validation(int newLimit) {
     if ( newLimit < 0 ) {
       limit = 0;
     } else {
       limit = newLimit;     //Specify the limit
     }
   }

   @Override
   public void insertString(int offset, String text, AttributeSet attributes)                                  throws BadLocationException {
     // Null text is ignored; the catch also swallows a BadLocationException from the superclass,
     // so a bad offset drops the insertion silently.
     if (text != null) {
       try {
         // Only the success of parsing matters and the value is discarded; pasted text with a
         // leading minus such as "-5" parses, so it is admitted.
         Integer.parseInt(text);          //Make sure this is an int
         if ((getLength()+text.length()) <= limit) {   //You won't type past limit
           super.insertString(offset, text, attributes);
         }
       }
       catch (Exception ex) { };
     }
   }

  } // Ends Validation class
  
}
