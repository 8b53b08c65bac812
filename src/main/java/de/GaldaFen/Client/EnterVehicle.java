/*
 * A modal Swing dialog for entering or editing a vehicle or FME entry. init builds it hidden, and
 * one of the get... methods must fill the fields and set the mode flags before it is shown. The
 * Übernehmen listener then builds a Vehicle or FME from the fields, stores it in the shared
 * VehicleProperties and fires a table-data change on the given table model. vehicleBoolean decides
 * which of the two types is built. verwaltungsBoolean decides between appending and inserting at
 * position. In change mode, set by getAendernFromVehicleFME, the new entry is inserted at position
 * and the old one, now pushed to position+1, is removed afterwards.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterVehicle
        extends JDialog {

    private JButton colorButton, uebernehmenButton, abbrechenButton;
    private JTextField bosTextField, vehicleNameTextField, textTextField;
    private JColorChooser colorChooser;
    private JPanel colorPreviewPanel;
    private JLabel colorPreviewLabel;
    /**
     * Owner frame; it is used only to centre the dialog after pack.
     */
    private JFrame root;
    private JPanel firstPanel, secondPanel, enterPanel, dummyPanel;
    private JComboBox vehicleDefinitionComboBox;
    private Telegram telegram;
    private FME fme;
    private VehicleProperties vehicleProperties;
    private Vehicle vehicle;
    /**
     * Last colour picked in the chooser. Übernehmen reads colorButton's background instead, so the
     * fill methods only need to set the button.
     */
    private Color vehicleColor;
    /**
     * true means Übernehmen builds a Vehicle with a split BOS identifier and a type; false means
     * it builds an FME with only text.
     */
    private boolean vehicleBoolean = false;
    private AbstractTableModel abstractTableModel;
    /**
     * false when filled from a telegram, where the new entry is always appended. true when filled
     * from a list entry, where it is inserted at position unless position is -1.
     */
    private boolean verwaltungsBoolean = false;
    /**
     * Change mode. It skips the duplicate-name prompt and makes Übernehmen remove the old entry at
     * position+1. It is cleared at the end of each Übernehmen run, but not by Abbrechen.
     */
    private boolean aendernBoolean = false;
    /**
     * Target list index for insertion in list mode; -1 means append. Telegram fill methods leave
     * it unchanged.
     */
    private int position = 0;
    /**
     * Source of the vehicle type definitions that fill the combo box and are searched by index in
     * getAendernFromVehicleFME.
     */
    private ClientList clientList;


    /**
     * clientList must be assigned before init() runs, because init reads its definition vector to
     * build the combo box. The dialog is modal, so showing it blocks the caller until a button or
     * listener hides it.
     */
    public
            EnterVehicle(
                String               paTitle,
                JFrame               owner,
                VehicleProperties    paVehicleProperties,
                AbstractTableModel   paAbstractTableModel,
                ClientList           paClientList) {
        setModal(true);

        setTitle(paTitle);
        setResizable(false);
        vehicleProperties = paVehicleProperties;
        abstractTableModel = paAbstractTableModel;

        clientList = paClientList;

        root = owner;
        init();
    }

    /**
     * Builds a BorderLayout: BOS number, name and colour button across the top, the text field in
     * the centre, the type combo box on the right and the two buttons at the bottom. It ends
     * hidden, so nothing is visible until a caller shows it.
     */
    private void init() {
        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 0.0;
        loGridBagConstraints.weighty = 0.0;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.gridwidth = 3;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(0,3,0,3);
        enterPanel = new JPanel(new BorderLayout());
// erste Zeile
        firstPanel = new JPanel(new GridLayout(1,3));
        firstPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        bosTextField = new JTextField(10);
        bosTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
        // dummyPanel is reassigned for each titled wrapper. Panels already added stay in the
        // layout, so the variable only ever points at the newest wrapper.
        dummyPanel = new JPanel(new GridLayout(1,1));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," BOS Nummer ");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(bosTextField);
        firstPanel.add(dummyPanel);
        vehicleNameTextField = new JTextField(10);
        vehicleNameTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
        dummyPanel = new JPanel(new GridLayout(1,1));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," KFZ Name ");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(vehicleNameTextField);
        firstPanel.add(dummyPanel);
        dummyPanel = new JPanel(new GridLayout(1,1));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        colorButton = new JButton("Farbe setzen");
        colorButton.setFont(new Font("Helvetica",Font.PLAIN,12));
        // Entries start white unless a fill method or the chooser sets another background on
        // colorButton.
        vehicleColor = new Color(255, 255, 255);
        colorButton.setBackground(vehicleColor);
        colorButton.addActionListener(new ColorButtonListener());
        colorButton.setToolTipText("Wählen Sie eine Hintergrundfarbe aus.");
        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Farbauswahl");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(colorButton);
        colorChooser= new JColorChooser();
        colorPreviewPanel = new JPanel();
        colorChooser.setPreviewPanel(colorPreviewPanel);
        firstPanel.add(dummyPanel);
// Ende erste Zeile

        enterPanel.add(firstPanel,BorderLayout.NORTH);
// zweite Zeile
        textTextField = new JTextField();
        textTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
        dummyPanel = new JPanel(new GridLayout(1,1));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Text ");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(textTextField);
        enterPanel.add(dummyPanel,BorderLayout.CENTER);
// comboBox
        vehicleDefinitionComboBox = new JComboBox(clientList.getVehicleDefinitionVector());
        dummyPanel = new JPanel(new GridLayout(1,1));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Typ ");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(vehicleDefinitionComboBox);
        enterPanel.add(dummyPanel,BorderLayout.EAST);
// Ende zweite Zeile
        loGridBagConstraints.gridwidth = 1;
    // dritte Zeile
        secondPanel = new JPanel(loGridBagLayout);
        // A separate GridBagLayout for the button panel. setConstraints is called before each add,
        // and both buttons get weight 1 and gridwidth 2, so they share the row's width.
        loGridBagLayout = new GridBagLayout();
        loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.weighty = 1.0;
        loGridBagConstraints.gridwidth = 2;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3,3,3,3);
// Übernehmen
        uebernehmenButton = new JButton("Übernehmen");
        uebernehmenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
        loGridBagLayout.setConstraints(uebernehmenButton,loGridBagConstraints);
        uebernehmenButton.addActionListener(new UebernehmenButtonListener());
        dummyPanel = new JPanel(loGridBagLayout);
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        dummyPanel.add(uebernehmenButton);
        secondPanel.add(dummyPanel);
// Abbrechen
        abbrechenButton = new JButton("Abbrechen");
        abbrechenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
        loGridBagLayout.setConstraints(abbrechenButton,loGridBagConstraints);
        abbrechenButton.addActionListener(new AbbrechenButtonListener());
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
        dummyPanel.add(abbrechenButton);
        secondPanel.add(dummyPanel);
// Ende dritte Zeile
        enterPanel.add(secondPanel,BorderLayout.SOUTH);
        getContentPane().add("Center",enterPanel);
        setResizable(false);
        // pack must precede setLocationRelativeTo, because centring on root needs the final dialog
        // size.
        pack();
        setVisible(false);
        setLocationRelativeTo(root);
    }

    /**
     * Prefills a new vehicle from a received telegram. The name is the identifier after its first
     * four characters, for example "12345678" gives "5678". An identifier shorter than four
     * characters makes substring throw StringIndexOutOfBoundsException out of this method.
     */
    void getVehicleFromTelegram(Telegram paTelegram) {
        verwaltungsBoolean = false;
// Fahrzeug-Telegramm
        vehicleBoolean = true;
        telegram = paTelegram;
        bosTextField.setText(telegram.getBOSIdentifier());
        vehicleNameTextField.setText(telegram.getBOSIdentifier().substring(4));
        textTextField.setEditable(true);
        // The text is the info text stored under the key "-FAHRZEUG-", not anything from the
        // telegram.
        textTextField.setText(vehicleProperties.getInfoKlartext("-FAHRZEUG-"));

    }

    /**
     * Prefills a new FME from a text telegram. The cast throws ClassCastException if the telegram
     * is not a TextTelegram. The combo box is disabled because an FME carries no type.
     */
    void getFMEFromTelegram(Telegram paTelegram) {
        verwaltungsBoolean = false;

// Texttelegramm
        vehicleBoolean = false;
        telegram = paTelegram;
        bosTextField.setText(telegram.getBOSIdentifier());
        vehicleNameTextField.setText("");
        textTextField.setText(((TextTelegram)telegram).getText());
        textTextField.setEditable(true);
        vehicleDefinitionComboBox.setEnabled(false);
    }

    /**
     * Prefills from an existing vehicle for insertion at paPosition. Only the button background
     * carries the colour, which is what Übernehmen reads.
     */
    void getVehicleFromVehicle(Vehicle paVehicle, int paPosition){
        position = paPosition;
        verwaltungsBoolean = true;
// Fahrzeug-Telegramm
        vehicleBoolean = true;
        bosTextField.setText(paVehicle.getBOSIdentifier());
        vehicleNameTextField.setText(paVehicle.getVehicleName());
        textTextField.setEditable(true);
        // The text is looked up in vehicleProperties under the vehicle's name rather than read
        // from the vehicle.
        textTextField.setText(vehicleProperties.getInfoKlartext(paVehicle.getVehicleName()));
        colorButton.setBackground(paVehicle.getVehicleColor());
    }

    /**
     * Same as getVehicleFromVehicle but builds an FME. A non-FME entry gets the fixed text
     * "Melderalarmierung" instead of its own text.
     */
    void getFMEFromVehicle(Vehicle paVehicle, int paPosition){
        position = paPosition;
        verwaltungsBoolean = true;
// Texttelegramm
        vehicleBoolean = false;
        bosTextField.setText(paVehicle.getBOSIdentifier());
        vehicleNameTextField.setText(paVehicle.getVehicleName());
        if (paVehicle instanceof FME)
          textTextField.setText(((FME)paVehicle).getText());
        else
          textTextField.setText("Melderalarmierung");
        textTextField.setEditable(true);
        colorButton.setBackground(paVehicle.getVehicleColor());
        vehicleDefinitionComboBox.setEnabled(false);
    }

    /**
     * Prefills from an entry for editing. It sets change mode, so Übernehmen inserts the edited
     * copy at paPosition and then removes the original one slot below.
     */
    void getAendernFromVehicleFME(Vehicle paVehicle, int paPosition){
        aendernBoolean = true;
        position = paPosition;
        verwaltungsBoolean = true;
        bosTextField.setText(paVehicle.getBOSIdentifier());
// Name
        vehicleNameTextField.setText(paVehicle.getVehicleName());
// Farbe
        colorButton.setBackground(paVehicle.getVehicleColor());
        if (!(paVehicle instanceof FME)){ // Fahrzeug
// Typ
            for (int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++){
                if(paVehicle.getVehicleDefinition().equals(clientList.getVehicleDefinitionVector().elementAt(i))) {
                    vehicleDefinitionComboBox.setSelectedIndex(i);
                    break;
                }
            }
// Text
            textTextField.setText(paVehicle.getText());
            vehicleBoolean = true;
        } else { // FME
            textTextField.setText(((FME)paVehicle).getText());
            textTextField.setEditable(true);
            vehicleDefinitionComboBox.setEnabled(false);
            vehicleBoolean = false;
        }
    }



    private class ColorButtonListener
            implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // showDialog returns null when the chooser is cancelled. The null check then keeps
            // both the button colour and vehicleColor.
            Color loColor = colorChooser.showDialog(colorButton, "Wählen Sie eine Farbe aus!", colorButton.getBackground());
            if (loColor != null) {
                vehicleColor = loColor;
                colorButton.setBackground(vehicleColor);
            }
        }
    }

    private class AbbrechenButtonListener
            implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Only hides the dialog. Fields and flags keep their values until the next fill method
            // or Übernehmen.
            setVisible(false);
        }
    }

    private class UebernehmenButtonListener
            implements ActionListener {
        /**
         * Four paths follow from verwaltungsBoolean × vehicleBoolean. Each successful path stores
         * one entry, fires fireTableDataChanged so the table re-reads the data, and hides the
         * dialog.
         */
        public void actionPerformed(ActionEvent e) {
            if (!verwaltungsBoolean){
    // Telegramm aus der Liste aufgenommen
                if (!vehicleBoolean){
    // Text-Telegramm --> FME
    // erzeuge neue FME
                    String loVehicleIdentifier = vehicleNameTextField.getText();
                    String loBOSIdentifier = bosTextField.getText();
                    String loText = textTextField.getText();
                    // Telegram FMEs get empty raw parts and are appended without any
                    // duplicate-name check.
                    FME loFME = new FME(loBOSIdentifier,
                                        loVehicleIdentifier,
                                        "",
                                        "",
                                        "",
                                        "",
                                        colorButton.getBackground(),
                                        loText);
                    vehicleProperties.addVehicle(loFME);
                    abstractTableModel.fireTableDataChanged();
                    setVisible(false);
                } else { // Vehicle-Telegramm
                    try {
                        String loVehicleIdentifier = vehicleNameTextField.getText();
                        // A name not yet present is added directly. A known name needs change mode
                        // or an OK from the prompt.
                        if (!vehicleProperties.vehicleExists(loVehicleIdentifier)){
                            String loBOSIdentifier = bosTextField.getText();
                            // The BOS identifier is split by position. For example, "12345678"
                            // gives BOS "1", country "2", city "34" and vehicle "5678". Fewer than
                            // four characters throws, and the catch below handles it.
                            String loBOSRaw = loBOSIdentifier.substring(0,1);
                            String loCountryRaw = loBOSIdentifier.substring(1,2);
                            String loCityRaw = loBOSIdentifier.substring(2,4);
                            String loVehicleRaw = loBOSIdentifier.substring(4);
                            Vehicle loVehicle = new Vehicle(loBOSIdentifier,
                                                            loVehicleIdentifier,
                                                            loBOSRaw,
                                                            loCountryRaw,
                                                            loCityRaw,
                                                            loVehicleRaw,
                                                            colorButton.getBackground(),
                                                            textTextField.getText(),
                                                            (String)vehicleDefinitionComboBox.getSelectedItem());
                            vehicleProperties.addVehicle(loVehicle);
                            abstractTableModel.fireTableDataChanged();
                            setVisible(false);
                        } else { // gleiche Namen
                            // Change mode short-circuits the prompt. Without it, Cancel stores
                            // nothing and leaves the dialog open.
                            if (aendernBoolean || createOkCancelDialog("Fahrzeugname existiert bereits.",
                                                 "Identischen Fahrzeugnamen eintragen")) {
                                String loBOSIdentifier = bosTextField.getText();
                                String loBOSRaw = loBOSIdentifier.substring(0,1);
                                String loCountryRaw = loBOSIdentifier.substring(1,2);
                                String loCityRaw = loBOSIdentifier.substring(2,4);
                                String loVehicleRaw = loBOSIdentifier.substring(4);
                                Vehicle loVehicle = new Vehicle(loBOSIdentifier,loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw,colorButton.getBackground(),textTextField.getText(),(String)vehicleDefinitionComboBox.getSelectedItem()); vehicleProperties.addVehicle(loVehicle);
                                abstractTableModel.fireTableDataChanged();
                                setVisible(false);
                            }
                            // Cleared here, so the removal step after the branches never runs for
                            // this path.
                            aendernBoolean = false;
                        }
                    } catch (Exception ef) {
                        // Any failure, such as a too-short identifier, leaves the dialog open with
                        // "Fehler!" in the BOS field so the user can correct it.
                        bosTextField.setText("Fehler!");
                    }
                }
            } else { // Liste
                if (!vehicleBoolean){ //Fahrzeugname == FME
                    String loVehicleIdentifier = vehicleNameTextField.getText();
                    String loBOSIdentifier = bosTextField.getText();
                    String loText = textTextField.getText();
                    FME loFME = new FME(loBOSIdentifier,
                                        loVehicleIdentifier,
                                        "",
                                        "",
                                        "",
                                        "",
                                        colorButton.getBackground(),
                                        loText);
                    // In change mode the new entry goes in at position and pushes the old one down
                    // one slot, which is why the later removal uses position+1. For example,
                    // editing row 3 inserts at 3 and removes 4.
                    if (position!= -1) {
                        vehicleProperties.addVehicleAt(loFME, position);
                    } else {
                        vehicleProperties.addVehicle(loFME);
                    }
                    abstractTableModel.fireTableDataChanged();
                    setVisible(false);
                } else { // Fahrzeug
                    try {
                        String loVehicleIdentifier = vehicleNameTextField.getText();
                        // Same duplicate rule as the telegram path, but the entry is placed by
                        // position.
                        if (!vehicleProperties.vehicleExists(loVehicleIdentifier)){
                            String loBOSIdentifier = bosTextField.getText();
                            String loBOSRaw = loBOSIdentifier.substring(0,1);
                            String loCountryRaw = loBOSIdentifier.substring(1,2);
                            String loCityRaw = loBOSIdentifier.substring(2,4);
                            String loVehicleRaw = loBOSIdentifier.substring(4);
                            Vehicle loVehicle = new Vehicle(loBOSIdentifier,loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw,colorButton.getBackground(),textTextField.getText(),(String)vehicleDefinitionComboBox.getSelectedItem());
                            if (position!= -1) {
                                vehicleProperties.addVehicleAt(loVehicle, position);
                            } else {
                                vehicleProperties.addVehicle(loVehicle);
                            }
                            abstractTableModel.fireTableDataChanged();
                            setVisible(false);
                        } else { // gleiche Namen
                            // Change mode inserts the edited copy even though its name already
                            // exists. Otherwise the user must confirm with OK.
                            if (aendernBoolean || createOkCancelDialog("Fahrzeugname existiert bereits.",
                                                 "Identischen Fahrzeugnamen eintragen")) {
                                String loBOSIdentifier = bosTextField.getText();
                                String loBOSRaw = loBOSIdentifier.substring(0,1);
                                String loCountryRaw = loBOSIdentifier.substring(1,2);
                                String loCityRaw = loBOSIdentifier.substring(2,4);
                                String loVehicleRaw = loBOSIdentifier.substring(4);
                                Vehicle loVehicle = new Vehicle(loBOSIdentifier,loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw,colorButton.getBackground(),textTextField.getText(),(String)vehicleDefinitionComboBox.getSelectedItem());
                                if (position!= -1) {
                                    vehicleProperties.addVehicleAt(loVehicle, position);
                                } else {
                                    vehicleProperties.addVehicle(loVehicle);
                                }
                                abstractTableModel.fireTableDataChanged();
                                setVisible(false);
                            }
                        }
                    } catch (Exception ef) {
                        bosTextField.setText("Fehler!");
                        // Returning early skips the removal step, so in change mode the original
                        // entry stays untouched after a failed parse.
                        return;
                    }
                }
            }
            // beim Ändern den alten Eintrag entfernen
            if (aendernBoolean) vehicleProperties.removeVehicleAt(position+1);
            // Ending change mode here keeps a later fill that did not come from
            // getAendernFromVehicleFME from deleting an entry.
            aendernBoolean = false;
        }
    }

    /**
     * Document that accepts an insertion only if the whole inserted string parses as an int and
     * the resulting length stays within limit. Anything else is dropped silently.
     */
    public class Validation extends PlainDocument{

        /**
         * Maximum total character count. A negative constructor value is clamped to 0, which
         * rejects every insertion.
         */
        private int limit;

        public Validation(int newLimit){
            if(newLimit < 0) {
                limit = 0;
            } else {
                limit = newLimit;
            }
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
            if(str == null) return;
            try{
                // nur Ziffern zulassen
                Integer.parseInt(str);
                if((getLength() + str.length()) <= limit ) super.insertString(offset, str, attr);
            }
            catch(Exception e){}
        }
    }


    /**
     * Shows a blocking OK/Cancel question and returns true only for OK. Cancel, closing the window
     * or any unexpected value returns false.
     */
    boolean createOkCancelDialog(String paFrameString, String paMessageString) {
        final JDialog dialog;
        // An invisible frame only serves as owner for the modal dialog and is disposed afterwards.
        JFrame exitFrame = new JFrame();
        final JOptionPane optionPane = new JOptionPane(paMessageString,
                                                       JOptionPane.QUESTION_MESSAGE,
                                                       JOptionPane.OK_CANCEL_OPTION);
        dialog = new JDialog(exitFrame,paFrameString,true);
        dialog.setResizable(false);
        dialog.setContentPane(optionPane);
        // Closing the window just hides the dialog, so the option pane's value stays unset.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                dialog.setVisible(false);
            }
        });
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Hides the dialog once a button sets the pane's value. The isVisible and source
                // checks ignore events from other sources or after it is already hidden.
                if (dialog.isVisible()
                        && (e.getSource() == optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.pack();
        // Centres on the screen with integer division. For example, a 1920×1080 screen and a
        // 300×120 dialog give location (810, 480).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = dialog.getWidth();
        int h = dialog.getHeight();
        dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);
        // Modal, so this call blocks until one of the listeners hides the dialog.
        dialog.setVisible(true);
        dialog.dispose();
        exitFrame.dispose();
        try {
            // After a window close the value is not an Integer, so the cast throws and the catch
            // returns false. Cancel also ends in false after the already-hidden dialog is hidden
            // again.
            int value = ((Integer) optionPane.getValue()).intValue();
            if (value == JOptionPane.OK_OPTION) {
                return true;
            }
            else if (value == JOptionPane.CANCEL_OPTION) {
                dialog.setVisible(false);
            }
            return false;
        }
        catch (Exception e) {
            return false;
        }
    }
}
