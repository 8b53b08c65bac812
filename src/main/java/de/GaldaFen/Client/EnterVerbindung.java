/*
 * Modal connection dialog that collects a server address and a port number. Both fields are
 * prefilled from the shared ClientList's stored connection string and port, and the port field
 * uses the inner Validation document, so it only accepts inserts that parse as integers and keep
 * it at four characters or fewer. Pressing Verbinden parses the port and, only if that succeeds,
 * records address and port, clears the cancel flag and hides the dialog. Hiding it unblocks the
 * code that showed it, which can then read getCancel, getIPString and getPort.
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
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterVerbindung extends JDialog {

  private JButton uebernehmenButton, abbrechenButton;
  private JTextField ipStringTextField, portTextField;
  private JPanel dummyPanel;
  private JFrame root;
  private JPanel firstPanel, secondPanel, enterPanel;
  private String ipString;
  private int port = 0;
  /**
   * Starts true so that closing the dialog without a successful Verbinden counts as cancelled;
   * port stays 0 and ipString null until then.
   */
  private boolean cancel = true;
  private ClientList clientList = null;

  public EnterVerbindung(String paTitle, JFrame owner,
      ClientList paClientList) {
    super();
    // Stored before init because init reads the connection string and port number from it to
    // prefill the fields.
    this.clientList = paClientList;

    setModal(true);
    this.setTitle(paTitle);

    this.setResizable(false);

    this.root = owner;

    this.init();
  }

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

    this.ipStringTextField = new JTextField(10);
    this.ipStringTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    this.ipStringTextField.setText(this.clientList.getConnectionString());

    this.dummyPanel = new JPanel(new GridLayout(1, 1));
    this.dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(), " IP Adresse ");
    this.dummyPanel.setBorder(loTitledBorder);
    this.dummyPanel.add(this.ipStringTextField);
    this.firstPanel.add(this.dummyPanel);

    this.portTextField = new JTextField(10);
    // The filtering document is installed before setText below, so the prefilled port also passes
    // through Validation's integer and length checks.
    this.portTextField.setDocument(new Validation(4));
    this.portTextField.setCaretPosition(portTextField.getDocument()
        .getLength()); // Verschiebe den
    // Cursor an das Ende des Strings
    this.portTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    // Appending an empty string turns the stored int port into text, e.g. 4711 becomes "4711",
    // which Validation accepts as four characters.
    this.portTextField.setText(this.clientList.getPortNumber() + "");

    this.dummyPanel = new JPanel(new GridLayout(1, 1));
    this.dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTitledBorder = BorderFactory.createTitledBorder(BorderFactory
        .createEtchedBorder(), " Port ");
    this.dummyPanel.setBorder(loTitledBorder);
    this.dummyPanel.add(this.portTextField);
    this.firstPanel.add(this.dummyPanel);

    this.enterPanel.add(this.firstPanel, BorderLayout.NORTH);

    this.secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();

    loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weightx = 1.0;
    loGridBagConstraints.weighty = 1.0;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

    this.uebernehmenButton = new JButton("Verbinden");
    this.uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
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

    this.enterPanel.add(this.secondPanel, BorderLayout.CENTER);

    this.getContentPane().add(BorderLayout.CENTER, this.enterPanel);

    this.setResizable(false);
    this.pack();
    this.setVisible(false);
    this.setLocationRelativeTo(root);
  }

  /**
   * ActionListener für Abbrechen-Button
   */
  private class AbbrechenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      EnterVerbindung.this.cancel = true;

      EnterVerbindung.this.setVisible(false);
    }
  }

  /**
   * ActionListener für Übernehmen-Button
   */
  private class UebernehmenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      int loPort;
      try {
        // An empty field or unparsable text throws NumberFormatException, and the handler returns
        // early: the dialog stays open and cancel, ipString and port keep their previous values.
        loPort = (new Integer(
            EnterVerbindung.this.portTextField.getText())).intValue();
      } catch (NumberFormatException ex) {
        return;
      }
      EnterVerbindung.this.cancel = false;
      // The address text is taken as typed; only the port is checked before the dialog closes.
      EnterVerbindung.this.ipString = EnterVerbindung.this.ipStringTextField
          .getText();
      EnterVerbindung.this.port = loPort;
      EnterVerbindung.this.setVisible(false);
    }
  }

  /**
   * The caller reads these getters once the modal dialog has been hidden by one of the listeners.
   */
  synchronized boolean getCancel() {
    return this.cancel;
  }

  synchronized int getPort() {
    return this.port;
  }

  synchronized String getIPString() {
    return this.ipString;
  }

  /**
   * interne Klasse dient nur zur Eingabekontrolle
   */
  public class Validation extends PlainDocument {
    // feld speichert, wie viel Zeichensatz maximal eingegeben werden darf
    private int limit = 0;

    /**
     * A negative limit is clamped to 0, which makes the document reject every non-empty insert.
     */
    public Validation(int newLimit) {
      if (newLimit < 0)
        limit = 0;
      else
        limit = newLimit;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attr)
        throws BadLocationException {
      // wenn nichts übergeben, dann nichts tun
      if (text == null)
        return;
      try {
        // parseInt serves only as a test: any inserted chunk that is not a whole integer, such as
        // "80a", throws and is dropped entirely, as is an empty chunk; a leading sign as in "-1"
        // still parses.
        Integer.parseInt(text);
        // Counts the existing text plus the new chunk: with limit 4 and "808" present, inserting
        // "0" gives 4 and is accepted, but inserting "01" gives 5 and the whole chunk is rejected.
        if (getLength() + text.length() <= limit)
          super.insertString(offset, text, attr);
      } catch (Exception e) {
        // do nothing
      }
    }
  }
}
