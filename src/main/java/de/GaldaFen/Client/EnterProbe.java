/*
 * Provides a modal dialog in which a ProbeEntry is entered as date, time and minutes and then
 * added to or replaced in a ClientList. The constructor builds the layout once and leaves the
 * dialog hidden. A caller fills the fields through getProbealarm or getAendernProbealarm and then
 * shows the dialog, which blocks until one of the two buttons hides it again. On confirm, the
 * listener builds a new ProbeEntry from the three field texts and writes it at the stored
 * position, or appends it when the position is -1. In edit mode it also removes the following
 * entry, and it always tells the table model to refresh. Three PlainDocument subclasses restrict
 * what each field accepts, and createOkCancelDialog is a separate OK/Cancel prompt.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterProbe extends JDialog {

    private JButton uebernehmenButton, abbrechenButton;

    private JTextField dateTextField, timeTextField , minutesTextField;

    /**
     * Used only to place the dialog beside it; the dialog itself is created without an owner
     * through super().
     */
    private JFrame root;

    /**
     * dummyPanel is reassigned for each field cell, so after init it refers only to the last panel
     * built.
     */
    private JPanel firstPanel, secondPanel, enterPanel, dummyPanel;

    private ClientList clientList;

    private ProbeEntry probeEntry;

    /**
     * Notified after every confirmed change so that any table bound to this model re-reads its
     * rows.
     */
    private AbstractTableModel abstractTableModel;

    /**
     * Set by getAendernProbealarm to switch the confirm action from add to replace; cleared again
     * after each confirm.
     */
    private boolean aendernBoolean = false;

    /**
     * Target index in the ClientList for the confirmed entry; -1 makes the confirm action append
     * instead of writing at an index.
     */
    private int position = 0;

    public EnterProbe(String paTitle, JFrame owner, ClientList paClientList, AbstractTableModel paAbstractTableModel) {

        super();

        // Modal, so a caller's setVisible(true) blocks until a button listener hides the dialog;
        // the fields must therefore be filled before showing it.
        setModal(true);

        setTitle(paTitle);

        setResizable(false);

        clientList = paClientList;

        abstractTableModel = paAbstractTableModel;

        this.root = owner;

        // init reads root for placement, so root must be assigned before this call.
        init();

    }

    /**
     *  initialisierung des EnterProbe Fenster
     */
    private void init() {

        GridBagLayout loGridBagLayout = new GridBagLayout();

        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        loGridBagConstraints.weightx = 0.0D;

        loGridBagConstraints.weighty = 0.0D;

        loGridBagConstraints.gridheight = 1;

        loGridBagConstraints.gridwidth = 3;

        loGridBagConstraints.fill = GridBagConstraints.BOTH;

        loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

        /**
         * Panel wo die Textfelder und Buttons drin sind
         */
        enterPanel = new JPanel(new BorderLayout());

        /*
         * erstes Panel in das enterPanel mit den drei Eingabefeldern
         */
        firstPanel = new JPanel(new GridLayout(1, 3));

        firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // Datum Textfeld

        dateTextField = new JTextField(10);

        dateTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // The document refuses any insert holding a character other than a digit or '.', or one
        // that would push the text past 10 characters: room for a two-digit day and month and a
        // four-digit year with two dots.
        dateTextField.setDocument(new ValidationA(10));

        // Each field gets its own one-cell panel so that it can carry a titled border.
        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // erzeugt RahmenBeschriftung,
        TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                " Tag.Monat.Jahr ");

        dummyPanel.setBorder(loTitledBorder);

        dummyPanel.add(dateTextField);

        firstPanel.add(dummyPanel);

        // Time Text Feld

        timeTextField = new JTextField(10);

        timeTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // Limit 5 fits hours and minutes with a colon; only digits and ':' are accepted.
        timeTextField.setDocument(new ValidationB(5));

        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Stunde:Minute ");

        dummyPanel.setBorder(loTitledBorder);

        dummyPanel.add(timeTextField);

        firstPanel.add(dummyPanel);

        // Minuten Text Feld

        minutesTextField = new JTextField(10);

        minutesTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // Limit 2 together with whole-insert int parsing allows at most two digits.
        minutesTextField.setDocument(new ValidationC(2));

        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Stunde:Minute ");

        dummyPanel.setBorder(loTitledBorder);

        dummyPanel.add(minutesTextField);

        firstPanel.add(dummyPanel);

        firstPanel.add(dummyPanel);

        // fügt das firstPanel dem enterPanel hinzu in Richtung Norden

        enterPanel.add(firstPanel, BorderLayout.NORTH);

        loGridBagConstraints.gridwidth = 1;

        // hier startt das zweite Panel

        secondPanel = new JPanel(loGridBagLayout);

        // The buttons get a second GridBagLayout; secondPanel keeps the first one, and since no
        // constraints are registered for its child, it lays that child out with default
        // constraints.
        loGridBagLayout = new GridBagLayout();

        loGridBagConstraints = new GridBagConstraints();

        // Equal weights and gridwidth 2 on both buttons make them share the row evenly and fill
        // their cells.
        loGridBagConstraints.weightx = 1.0D;

        loGridBagConstraints.weighty = 1.0D;

        loGridBagConstraints.gridwidth = 2;

        loGridBagConstraints.gridheight = 1;

        loGridBagConstraints.fill = GridBagConstraints.BOTH;

        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

        uebernehmenButton = new JButton("Übernehmen");

        uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // GridBagLayout stores a copy of the constraints, so the same object can be registered
        // again for the second button.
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

        // The same dummyPanel holds both buttons; no new panel is made for the second one.
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        dummyPanel.add(abbrechenButton);

        secondPanel.add(dummyPanel);

        // fügt secondPanel dem enterPanel hinzu in Richtung süden

        enterPanel.add(secondPanel, BorderLayout.SOUTH);

        // fügt enterPanel dem Frame hinzu im Zentrum

        getContentPane().add("Center", enterPanel);

        setResizable(false);

        // pack fixes the dialog's size first, which setLocationRelativeTo needs to center it on
        // root.
        pack();

        // Stays hidden after construction; callers show it once the fields are filled.
        setVisible(false);

        setLocationRelativeTo(root);

    }

    /**
     * holt die Daten vom Probealarm
     * 
     * @param paProbeEntry
     */
    void getProbealarm(ProbeEntry paProbeEntry, int paPosition) {

        // Copies the entry into the fields without touching aendernBoolean, so confirming adds a
        // new entry at paPosition, or appends it for -1. Each setText goes through the field's
        // validating document, so a stored value with a disallowed character or over the length
        // limit leaves that field empty.
        position = paPosition;

        this.probeEntry = paProbeEntry;

        dateTextField.setText(probeEntry.getDate());
        
        timeTextField.setText(probeEntry.getTime());

        minutesTextField.setText(probeEntry.getMinutes());

        
    }

    /**
     * Fills the fields like getProbealarm but turns on replace mode: on confirm the new entry is
     * written at paPosition and the entry at paPosition + 1 is removed. paPosition is expected to
     * be a real index here.
     */
    void getAendernProbealarm(ProbeEntry paProbeEntry, int paPosition) {

        aendernBoolean = true;

        position = paPosition;

        dateTextField.setText(paProbeEntry.getDate());

        timeTextField.setText(paProbeEntry.getTime());

        minutesTextField.setText(paProbeEntry.getMinutes());
        
    }

    /**
     * Hides the dialog without touching the ClientList or the table model.
     */
    private class AbbrechenButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            setVisible(false);

        }

    }

    private class UebernehmenButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            String loDate = dateTextField.getText();

            String loTime = timeTextField.getText();
            
            String loMinutes = minutesTextField.getText();
            
            // A fresh entry is built from the raw field texts; beyond the per-character filters no
            // format check happens, and an empty field gives an empty string.
            ProbeEntry loProbeEntry = new ProbeEntry(loDate, loTime, loMinutes);

            // -1 marks append; any other value is passed to addProbealarmAt as the index.
            if (position != -1) {

                clientList.addProbealarmAt(loProbeEntry, position);

            } else {

                clientList.addProbealarm(loProbeEntry);

            }

            // In edit mode the entry at position + 1 is removed. For example, editing index 2
            // writes the new entry at 2 and deletes index 3, which replaces the old entry when the
            // insert has shifted it down by one. The insert must come first for this offset to
            // hold.
            if (aendernBoolean) {

                clientList.removeProbealarmAt(position + 1);

            }

            // Reset so the next use of this reused dialog starts in add mode unless
            // getAendernProbealarm is called again.
            aendernBoolean = false;

            // A full refresh, because both an insert and a removal may have happened.
            abstractTableModel.fireTableDataChanged();

            // Hiding ends the modal wait of the caller's setVisible(true).
            setVisible(false);

        }

    }


    /**
     * Hier wird sichergestellt das das erfassen der Zahlen zwischen 0-9
     * gewährleistet wird
     */
    public class ValidationC extends PlainDocument {

        // bestimmt die maximale Anzahl der Zeichen im Eingabefeld

        private int limit;

        public ValidationC(int newLimit) {

            if (limit < 0) {

                limit = 0;

            } else {

                limit = newLimit;

            }

        }

        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {

            // A null insert is ignored without changing the document.
            if (text == null) {

                return;

            }

            // Any exception in this block is swallowed, so rejected input leaves the document
            // unchanged and shows no error.
            try {

                // The whole inserted string must parse as an int, so a paste such as '1a' is
                // refused entirely; the parsed value itself is discarded.
                Integer.parseInt(text);

                // The length counts text already present. With limit 2 and '4' in the field,
                // inserting '5' gives 2 and is kept, while a further digit gives 3 and is dropped.
                if ((getLength() + text.length()) <= limit) {

                    super.insertString(offset, text, attributes);

                }

            } catch (Exception e) {

                // ungültige Eingabe wird ignoriert

            }

        }

    }

    /**
     * Hier wird sichergestellt das das erfassen der Buchstaben von Time (:)
     * gewährleistet wird
     */
    public class ValidationB extends PlainDocument {

        // bestimmt die maximale Anzahl der Zeichen im Eingabefeld

        private int limit;

        public ValidationB(int newLimit) {

            if (limit < 0) {

                limit = 0;

            } else {

                limit = newLimit;

            }

        }

        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {

            if (text == null) {

                return;

            }

            try {

                // Each character of the insert is checked; one bad character throws, and the catch
                // below drops the whole insert.
                for (int i = 0; i < text.length(); i++) {

                    // Upper-casing alters no accepted character, since only digits and ':' pass
                    // checkTime.
                    text = text.toUpperCase();

                    if (!checkTime(text.charAt(i))) {

                        throw new BadLocationException("Type in Time!!", 0);

                    }

                }

                // With limit 5, '12:3' plus '0' makes 5 characters and is inserted; any further
                // character is refused.
                if ((getLength() + text.length()) <= limit) {

                    super.insertString(offset, text, attributes);

                }

            } catch (Exception e) {

                // ungültige Eingabe wird ignoriert

            }

        }

    }

    /**
     * Accepts only digits and ':'. It checks single characters, not their order or range, so
     * '99:99' passes.
     */
    boolean checkTime(char paChar) {

        switch (paChar) {

        case '0':
            return true;

        case '1':
            return true;

        case '2':
            return true;

        case '3':
            return true;

        case '4':
            return true;

        case '5':
            return true;

        case '6':
            return true;

        case '7':
            return true;

        case '8':
            return true;

        case '9':
            return true;

        case ':':
            return true;

        default:
            return false;

        }

    }

    /**
     * Hier wird sichergestellt das das erfassen der Buchstaben von Date (.)
     * gewährleistet wird
     */
    public class ValidationA extends PlainDocument {

        // bestimmt die maximale Anzahl der Zeichen im Eingabefeld

        private int limit;

        public ValidationA(int newLimit) {

            if (limit < 0) {

                limit = 0;

            } else {

                limit = newLimit;

            }

        }

        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {

            if (text == null) {

                return;

            }

            try {

                // Same scheme as ValidationB but with checkDate, so a pasted string is accepted
                // all or nothing.
                for (int i = 0; i < text.length(); i++) {

                    text = text.toUpperCase();

                    if (!checkDate(text.charAt(i))) {

                        throw new BadLocationException("Type in Time!!", 0);

                    }

                }

                // With limit 10, a full day.month.year with two-digit day and month and a
                // four-digit year fits exactly; an eleventh character is dropped.
                if ((getLength() + text.length()) <= limit) {

                    super.insertString(offset, text, attributes);

                }

            } catch (Exception e) {

                // ungültige Eingabe wird ignoriert

            }

        }

    } // Ende class ValidationA

    /**
     * Accepts only digits and '.', with no check of position or calendar validity.
     */
    boolean checkDate(char paChar) {

        switch (paChar) {

        case '0':
            return true;

        case '1':
            return true;

        case '2':
            return true;

        case '3':
            return true;

        case '4':
            return true;

        case '5':
            return true;

        case '6':
            return true;

        case '7':
            return true;

        case '8':
            return true;

        case '9':
            return true;

        case '.':
            return true;

        default:
            return false;

        }

    }

    /**
     * Shows a modal OK/Cancel question centered on the screen and returns true only when OK was
     * pressed. A hidden JFrame made here serves as owner and is disposed afterwards together with
     * the dialog.
     */
    boolean createOkCancelDialog(String paFrameString, String paMessageString) {

        final JFrame exitFrame = new JFrame();

        final JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);

        final JDialog dialog = new JDialog(exitFrame, paFrameString, true);

        dialog.setResizable(false);

        dialog.setContentPane(optionPane);

        // Closing through the window frame is handled by the listener below, which only hides the
        // dialog, so the option pane's value stays unset.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent we) {

                dialog.setVisible(false);

            }

        });

        // Pressing a button sets the pane's value property; hiding the dialog here lets
        // setVisible(true) below return.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {

                String prop = e.getPropertyName();

                // Checking visibility and source ensures that only value changes from this pane,
                // while it is shown, end the dialog.
                if (dialog.isVisible()

                && (e.getSource() == optionPane)

                && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {

                    dialog.setVisible(false);

                }

            }

        });

        dialog.pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int w = dialog.getWidth();

        int h = dialog.getHeight();

        // Centers on the screen: a 300 by 120 dialog on a 1920 by 1080 screen lands at (810, 480).
        dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);

        // Blocks here, because the dialog is modal, until one of the listeners hides it.
        dialog.setVisible(true);

        // The pane keeps its value after the dialog is disposed, so it can still be read below.
        dialog.dispose();

        exitFrame.dispose();

        try {

            // If the window was closed instead, getValue is not an Integer, the cast throws and
            // the catch returns false.
            int value = ((Integer) optionPane.getValue()).intValue();

            if (value == JOptionPane.OK_OPTION) {

                return true;

            } else if (value == JOptionPane.CANCEL_OPTION) {

                dialog.setVisible(false);

                return false;

            }

        } catch (Exception e) {

            return false;

        }

        // Any other integer value also counts as not confirmed.
        return false;

    }

} // Ende class EnterProbe
