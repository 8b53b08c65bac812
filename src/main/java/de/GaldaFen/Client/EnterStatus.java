/*
 * Shows a modal dialog, hidden when built, where the user picks a new status digit for one
 * vehicle, edits a telegram text and chooses one of the connected clients to send to. The
 * constructor stores the vehicle properties, client settings, overview entry and connection
 * vector, and init then builds every field from them, packs the window and centres it on the
 * owner. Because the dialog is modal, showing it blocks the caller until Übernehmen, Enter in the
 * status field or Abbrechen hides it again. Each of these three actions records in
 * uebernehmenBoolean whether the input should be used. The synchronized getters then read the
 * chosen status, BOS identifier, telegram text and socket straight from the components.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterStatus extends JDialog {

    // Gui-Components
    private JButton colorButton, uebernehmenButton, abbrechenButton;
    private JTextField bosTextField, textTextField,
                       vehicleNameTextField, statusTextField;
    private JComboBox clientComboBox, statusBox;


    private JFrame root;

    // Gui-Components
    private JPanel firstPanel, secondPanel, dummyPanel, dummysPanel;

    // Fahrzeugeigenschaften
    private VehicleProperties vehicleProperties;

    // Client-Einstellungen
    private ClientList clientList;

    // Element from uebersicht
    private UebersichtEntry uebersichtEntry;

    // Verbindungen zu verschiedenen Clients
    private Vector connectionVector;

    // Flag
    private boolean uebernehmenBoolean = false;

    // Status
    private String status = "";

    /**
    * Konstruktor generiert Oberflaeche und uebergibt Werte
    */
    public EnterStatus(String paTitle, JFrame owner,
                        VehicleProperties paVehicleProperties, ClientList paClientList,
                        UebersichtEntry paUebersichtEntry, Vector paConnectionVector,
                        String paStatus) {
        // Called without an owner, so the frame passed in is kept in root and serves only to
        // centre the dialog in init.
        super();

        // Status
        status = paStatus;

        // Fenster Modal
        this.setModal(true);

        // Name bestimmen
        this.setTitle(paTitle);

        // Kein Resizing
        this.setResizable(false);

        vehicleProperties = paVehicleProperties;

        clientList = paClientList;

        uebersichtEntry = paUebersichtEntry;

        connectionVector = paConnectionVector;

        this.root = owner;

        // Runs last because building the fields reads vehicleProperties, clientList,
        // uebersichtEntry, connectionVector and status, all assigned above.
        this.init();
    }

    /**
    * Gui erstellen
    */
    private void init() {

        // GridBagLayout
        GridBagLayout loGridBagLayout = new GridBagLayout();

        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        // Gesamternder
        loGridBagConstraints.weightx = 0;
        loGridBagConstraints.weighty = 0;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.gridwidth = 3;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

        // Erstes Panel
        firstPanel = new JPanel(new BorderLayout());
        // firstPanel uses BorderLayout: BOS number WEST, vehicle name CENTER, status text and list
        // EAST, telegram text and server choice SOUTH.
        firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        bosTextField = new JTextField(9);
        bosTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // The hex document is installed before setText so the looked-up identifier passes through
        // ValidationHex: lowercase letters are upper-cased, e.g. "1a2b3c4d" shows as "1A2B3C4D",
        // while a value with a non-hex character or more than 8 characters is dropped entirely and
        // leaves the field empty.
        bosTextField.setDocument(new ValidationHex(8));
        // Neither focusable nor editable, so the text comes only from the vehicle lookup.
        bosTextField.setFocusable(false);
        bosTextField.setEditable(false);
        bosTextField.setText(vehicleProperties.getBOSIdentifierFromVehicleName(this.uebersichtEntry.getVehicle()));

        // dummyPanel is reused as a scratch reference; each titled box gets a fresh panel before
        // it is placed in firstPanel or dummysPanel.
        dummyPanel = new JPanel(new GridLayout(1, 1));
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
                                                                       createEtchedBorder(),
                                                                       " BOS Nummer ");

        dummyPanel.setBorder(loTitledBorder);


        dummyPanel.add(bosTextField);

        // panel zufuegen
        firstPanel.add(dummyPanel, BorderLayout.WEST);

        vehicleNameTextField = new JTextField(8);
        vehicleNameTextField.setFocusable(false);
        vehicleNameTextField.setText(uebersichtEntry.getVehicle());
        vehicleNameTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
        vehicleNameTextField.setEditable(false);

        dummyPanel = new JPanel(new GridLayout(1, 1));
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
                                                          createEtchedBorder(),
                                                          " KFZ Name ");

        dummyPanel.setBorder(loTitledBorder);


        dummyPanel.add(vehicleNameTextField);

        // panel zufuegen
        firstPanel.add(dummyPanel, BorderLayout.CENTER);

        // Status Text
        statusTextField = new JTextField(new Validation(1),
                                        status, 6);

        // The field was built on a Validation(1) document, which also filters the initial text, so
        // paStatus appears only if it is one character Integer.parseInt accepts, such as "3"; "12"
        // or "x" leave the field empty.
        statusTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
        statusTextField.setToolTipText("Geben Sie den neuen Status an. " +
                                        "Durch Enter wird der Status propagiert.");
        // Enter in this field accepts the dialog exactly like the Übernehmen button.
        statusTextField.addActionListener(statusTextFieldListener);

        dummyPanel = new JPanel(new GridLayout(1, 2));
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
                                                          createEtchedBorder(),
                                                          "Status");

        dummyPanel.setBorder(loTitledBorder);

        dummyPanel.add(statusTextField);

        // Entries 0 to 9 each take their status colour from clientList as background; status 5
        // gets the Sprechwunsch colour as foreground, the others black.
        Vector labels = new Vector();

        for (int x=0; x<10; x++) {
            JLabel label = new JLabel(""+x);
            label.setBackground(clientList.getStatusfarbeAt(x));
            if (x != 5)
                label.setForeground(new Color(0, 0, 0));
            else
                label.setForeground(clientList.getSprechwunschColor());

            labels.add(label);
        }

        JLabel label = new JLabel("--");
            label.setBackground(new Color(255, 255, 255));
            label.setForeground(new Color(0, 0, 0));
            // Inserting "--" at index 0 shifts each digit k to index k+1, which getStatus undoes
            // by subtracting one; the 11 entries match setMaximumRowCount(11), so the popup shows
            // them all without scrolling.
            labels.add(0, label);

            statusBox = new JComboBox(labels);

            statusBox.setMaximumRowCount(11);
            // The renderer gets the dialog so it can recolour statusBox through setComboBoxColor.
            ComboBoxRenderer comboBoxRenderer = new ComboBoxRenderer(this);
            statusBox.setRenderer(comboBoxRenderer);
            // Starts on "--", which getStatus reports as -1 when the text field is also empty.
            statusBox.setSelectedIndex(0);
            dummyPanel.add(statusBox);

            // PLatzieren
            firstPanel.add(dummyPanel, BorderLayout.EAST);

            // boxen
            dummysPanel = new JPanel(new GridLayout(1, 2));
            dummysPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

            // Text decl
            textTextField = new JTextField(12);
            // Prefilled with clientList.getStatusSetzen(); if the user clears it, getTelegramText
            // returns "-".
            textTextField.setText(clientList.getStatusSetzen());
            textTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

            dummyPanel = new JPanel(new GridLayout(1, 1));
            dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

            loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
                                                              createEtchedBorder(),
                                                              " Telegramm Text ");

            dummyPanel.setBorder(loTitledBorder);
            dummyPanel.add(textTextField);

            dummysPanel.add(dummyPanel);

            clientComboBox = new JComboBox();

            // One entry per Client in vector order, so the list index doubles as the index into
            // connectionVector in getSelectedSocket.
            for (int i = 0; i < connectionVector.size(); i++) {
                clientComboBox.addItem("IP: " +
                                    ((Client)connectionVector.elementAt(i)).getINetAddress() +
                                        " Port: " + ((Client)connectionVector.elementAt(i)).getPort());
            }

            clientComboBox.setToolTipText("Wählen Sie den Server aus, wohin gesendet werden soll.");

            dummyPanel = new JPanel(new GridLayout(1, 1));
            dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

            loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
                                                              createEtchedBorder(),
                                                              " Server auswählen ");

            dummyPanel.setBorder(loTitledBorder);
            dummyPanel.add(clientComboBox);

            dummysPanel.add(dummyPanel);

        // Boxen zufuegen
        firstPanel.add(dummysPanel, BorderLayout.SOUTH);

        getContentPane().add(BorderLayout.NORTH, firstPanel);

        loGridBagConstraints.gridwidth = 1;

        // 2. Panel
        secondPanel = new JPanel(loGridBagLayout);

        // Neues GridBag
        loGridBagLayout = new GridBagLayout();
        loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 1;
        loGridBagConstraints.weighty = 1;
        loGridBagConstraints.gridwidth = 2;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

        // TakeOver
        uebernehmenButton = new JButton("Übernehmen");
        uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        // Both buttons use the same constraints, weight 1 and gridwidth 2, in one GridBag panel,
        // so they sit side by side and share extra width equally.
        loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
        uebernehmenButton.addActionListener(new UebernehmenButtonListener());
        dummyPanel = new JPanel(loGridBagLayout);
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        dummyPanel.add(uebernehmenButton);
        secondPanel.add(dummyPanel);

        // Abort-Button
        abbrechenButton = new JButton("Abbrechen");
        abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
        abbrechenButton.addActionListener(new AbbrechenButtonListener());
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        dummyPanel.add(abbrechenButton);
        secondPanel.add(dummyPanel);

        // 2. Panel zufuegen
        getContentPane().add(BorderLayout.CENTER, secondPanel);

        // Kein Resizing
        this.setResizable(false);

        // Paketgroesse anpassen
        this.pack();

        // Nicht zeigen
        this.setVisible(false);

        // relativ Root anordnen
        this.setLocationRelativeTo(root);

    }

   /**
    * setComboBoxColor setzt die Hintergrundfarbe der Status-Box
    *
    * @param c Farbe
    */
   private void setComboBoxColor(Color c) {
       // Called by the renderer when it paints the closed box's current value.
       statusBox.setBackground(c);
   }

    /**
    * ActionAdapter der Abbrechen entgegennimmt
    */
    private class AbbrechenButtonListener implements ActionListener {

        /**
         * Clearing the flag also discards a true value left from an earlier acceptance if the same
         * dialog is shown again.
         */
        public void actionPerformed(ActionEvent e) {

            // Jetzt nicht Change
            uebernehmenBoolean = false;

            // Fenster ausblenden
            setVisible(false);

        }
    }

    /**
     * ActionAdapter der Uebernehmen entgegennimmt
     */
    private class UebernehmenButtonListener implements ActionListener {

        /**
         * Setting the flag before hiding matters: hiding releases the caller blocked on the modal
         * dialog, which then reads the flag.
         */
        public void actionPerformed(ActionEvent e) {

            // TakeOver
            uebernehmenBoolean = true;

            // Fenster ausblenden
            setVisible(false);

        }
    }

    /**
    * ActionListener fuer statusText-Feld
    */
    ActionListener statusTextFieldListener = new ActionListener() {

        // Same path as Übernehmen, triggered by Enter in the status field.
        public void actionPerformed(ActionEvent ae) {

            //TakeOver
            uebernehmenBoolean = true;

            // Fenster ausblenden
            setVisible(false);

        }

    };

    /**
    * Uebernahme Flag abfragen
    */
    synchronized boolean getUebernehmenBoolean() {
        // Reads the flag under the dialog's monitor, the same lock the other getters use.
        return uebernehmenBoolean;
    }


    /**
    * get Status
    */
    synchronized int getStatus() {
        // A typed digit wins over the list. Text "7" returns 7 whatever is selected; empty text
        // with index 4 (label "3") returns 3; empty text with "--" at index 0 returns -1.
        if (statusTextField.getText().length() != 0) {
    		// Validation admitted at most one character, and only text Integer.parseInt accepted,
    		// so this parse reads the same value the filter checked.
    		return new Integer(statusTextField.getText()).intValue();
        }
        else {
        	// Wenn etwas ausgewaehlt wurde
            if (statusBox.getSelectedIndex() != 0)
                return statusBox.getSelectedIndex()-1;
            else
        	    return -1;
        }
    }

     /**
    * set Status
    */
    synchronized void setStatus(int paStatus) {
        // Goes through Validation: setStatus(4) shows "4", while -1 or 12 is rejected after the
        // old text is removed, leaving the field empty so getStatus falls back to the list.
        statusTextField.setText(paStatus+"");
    }

    /**
    * Gibt den BOSIdentifier aus dem BOS-Textfeld zurueck
    */
    synchronized String getBOSIdentifier() {
        // Only a full 8-character identifier is returned; a shorter or empty one, e.g. "1A2B",
        // gives "-".
        String loBOSText = bosTextField.getText();
        if (loBOSText.length() == 8)
            return loBOSText;
        else
            return "-";
    }

    /**
    * Gibt den Telegramm Text aus dem Text-Feld zurueck
    */
    synchronized String getTelegramText() {
        // An empty field is reported as "-" rather than an empty string.
        String loText = textTextField.getText();
        if (loText.length() != 0)
            return loText;
        else
            return "-";
    }

    /**
    * Gibt den Socket zurueck
    */
    synchronized Socket getSelectedSocket() {

       // The selected index is used as a position in connectionVector; with no connections it is
       // -1 and elementAt throws ArrayIndexOutOfBoundsException.
       return ((Client)connectionVector.elementAt(clientComboBox.getSelectedIndex())).getSocket();

    }

    /**
     * Document that accepts an insertion only if Integer.parseInt can read the whole inserted
     * chunk and the total length stays within limit; anything else is discarded without a beep or
     * exception.
     */
    public class Validation extends PlainDocument {
        private int limit;
        public Validation(int limit) {
            // A negative limit is clamped to 0, which then rejects every insertion.
            if (limit < 0)
            {
                this.limit = 0;
            }
            else
            {
                this.limit = limit;
            }

        }
        public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
            if (str == null)
            {
                return;
            }
            else {
                // Any exception, whether NumberFormatException from parseInt or
                // BadLocationException from the insert, is swallowed, so a rejected edit simply
                // does not happen.
                try
                {
                    // Nur Ziffern zulassen
                    Integer.parseInt(str);
                    // Each chunk is checked on its own: with limit 1, typing "4" into an empty
                    // field succeeds, a following "5" fails because 1+1 > 1, and pasting "45"
                    // fails at once.
                    if ((getLength() + str.length()) <= limit) {
                        super.insertString(offset, str, attr);
                    }
                } // end of try
                catch (Exception ex)
                {
                }
            }
        }
    }

    /**
     * Document limited to upper-case hexadecimal: inserted text is upper-cased and dropped as a
     * whole if any character is outside 0-9 and A-F or the total length would exceed limit.
     */
    public class ValidationHex extends PlainDocument {
        private int limit;
        public ValidationHex(int limit) {
            if (limit < 0)
            {
                this.limit = 0;
            }
            else
            {
                this.limit = limit;
            }

        }
        public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
            if (str == null)
            {
                return;
            }
            else {
                try
                {
                    // Zeichen ueberpruefen
                    for (int i=0; i<str.length(); i++) {

                        // Nur Grossbuchstaben
                        str = str.toUpperCase();

                        // A non-hex character throws here, leaves the loop and ends in the catch
                        // below, so none of the chunk is inserted; "12G4" inserts nothing.
                        if (!checkHex(str.charAt(i)))
                            throw new BadLocationException("Type in Hex!!", 0);
                    }

                    // Length is counted after upper-casing; with limit 8, "AB" fits after 6
                    // existing characters, "ABC" does not.
                    if ((getLength() + str.length()) <= limit) {
                        super.insertString(offset, str, attr);
                    }
                } // end of try
                catch (Exception ex)
                {
                }
            }
        }

        /**
         * Accepts only digits and capital A to F; lowercase passes only because insertString
         * upper-cases the text before calling this.
         */
        boolean checkHex(char paChar) {
            switch (paChar) {
                case '0' :
                    return true;
                case '1' :
                    return true;
                case '2' :
                    return true;
                case '3' :
                    return true;
                case '4' :
                    return true;
                case '5' :
                    return true;
                case '6' :
                    return true;
                case '7' :
                    return true;
                case '8' :
                    return true;
                case '9' :
                    return true;
                case 'A' :
                    return true;
                case 'B' :
                    return true;
                case 'C' :
                    return true;
                case 'D' :
                    return true;
                case 'E' :
                    return true;
                case 'F' :
                    return true;
                default :
                    return false;
            }
        }
    }

    /**
     * Draws every list entry with this one reused label, copying each entry label's text and
     * background into it.
     */
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        EnterStatus enterStatus;

        public ComboBoxRenderer(EnterStatus set) {
        	enterStatus = set;
        	// Opaque is needed for the copied background colour to be painted, since a JLabel is
        	// transparent by default.
        	setOpaque(true);
        }

        public Component getListCellRendererComponent(
            	JList list,
            	Object value,
            	int index,
            	boolean isSelected,
            	boolean cellHasFocus)
        {
            // Text und Farbe des Eintrags uebernehmen
            setText(""+((JLabel)value).getText());

            Color back = ((JLabel)value).getBackground();
            setBackground(back);

            // Unselected entries are drawn in blue, the highlighted one in black.
            if (!isSelected)
            	setForeground(Color.blue);
            else
            	setForeground(Color.black);

           // Index -1 is the call that paints the closed box's current value, so the box
           // background follows the chosen status colour, and turns white for "--".
           if (index == -1)
               enterStatus.setComboBoxColor(((JLabel)value).getBackground());

            return this;
        }
    }



}
