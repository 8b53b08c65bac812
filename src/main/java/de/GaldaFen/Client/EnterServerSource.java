/*
 * Provides a modal dialog that edits a ServerSourceEntry through four text fields: server address,
 * server name, and left and right channel descriptors. init fills the fields from the entry given
 * to the constructor, so they show the entry's values as they were at construction. On confirm,
 * the field texts are written back into that same entry object through its setters and
 * abbrechenBoolean is cleared. On cancel the entry is untouched and the flag is set. A caller
 * shows the dialog, which blocks until a button hides it, then reads getAbbrechenBoolean to learn
 * whether the entry was changed.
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

public class EnterServerSource extends JDialog {

    private JButton uebernehmenButton, abbrechenButton;

    private JPanel dummyPanel;

    private JTextField serverNumberTextField,serverDescriptorTextField, leftDescriptorTextField, rightDescriptorTextField;

    private JFrame root;

    private JPanel firstPanel, secondPanel, enterPanel;

    /**
     * Starts true, so on first use a dialog closed with the window's close box, which only hides a
     * JDialog by default, reads as cancelled.
     */
    private boolean abbrechenBoolean = true;

    private boolean vehicleBoolean = false;

    private AbstractTableModel abstractTableModel;

    private ClientList clientList;

    private ServerSourceEntry serverSourceEntry;

    public EnterServerSource(String paTitle, JFrame owner, ServerSourceEntry paServerSourceEntry, ClientList paClientList) {

        super();

        setModal(true);

        setTitle(paTitle);

        setResizable(false);

        // The entry is kept by reference; init reads it right away and the confirm action later
        // overwrites its fields, so it must not be null.
        serverSourceEntry = paServerSourceEntry;

        clientList = paClientList;

        this.root = owner;

        // init needs serverSourceEntry and root, so both are assigned before this call.
        init();

    }

    /**
     * initialisiert das Fenster EnterServerSource
     */
    private void init() {

        GridBagLayout loGridBagLayout = new GridBagLayout();

        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        loGridBagConstraints.weightx = 0.0D;

        loGridBagConstraints.weighty = 0.0D;

        loGridBagConstraints.gridheight = 1;

        loGridBagConstraints.gridwidth = 1;

        loGridBagConstraints.fill = GridBagConstraints.BOTH;

        loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

        /**
         * hauptPanel wo die Textfelder und Buttons drin sind
         */
        enterPanel = new JPanel(new BorderLayout());

        /*
         * erstes Panel in das enterPanel mit den vier Eingabefeldern
         */
        firstPanel = new JPanel(new GridLayout(1, 4));

        firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        /*
         *  *************  erzeuge Server Nummer Textfeld  ************
         */

        serverNumberTextField = new JTextField(10);

        serverNumberTextField.setCaretPosition(serverNumberTextField.getDocument().getLength());

        serverNumberTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
        
        // Filled from the entry once, at construction; later changes to the entry are not shown in
        // the field.
        serverNumberTextField.setText(serverSourceEntry.getServerAddress());

        /*
         * dummyPanel für das Serveradresse Feld
         */
        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // erzeugt RahmenBeschriftung,
        TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),

        " Serveradresse ");

        dummyPanel.setBorder(loTitledBorder);

        // fügt das Textfeld dem Panel hinzu

        dummyPanel.add(serverNumberTextField);

        // fügt dummyPanel dem firstPanel

        firstPanel.add(dummyPanel);
        
        /*
         *  *************  erzeuge Server Descriptor Textfeld  ************
         */

        serverDescriptorTextField = new JTextField(10);

        serverDescriptorTextField.setCaretPosition(serverDescriptorTextField.getDocument().getLength());

        serverDescriptorTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        serverDescriptorTextField.setText(serverSourceEntry.getServerDescriptor());

        /*
         * dummyPanel für das Server Name Feld
         */
        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // erzeugt RahmenBeschriftung,
        TitledBorder loTitledBorder1 = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),

        " Server Name ");

        dummyPanel.setBorder(loTitledBorder1);

        // fügt das Textfeld dem Panel hinzu

        dummyPanel.add(serverDescriptorTextField);

        // fügt dummyPanel dem firstPanel

        firstPanel.add(dummyPanel);

        /*
         *  *************  erzeuge linken Descriptor   ************
         */      

        leftDescriptorTextField = new JTextField(10);

        leftDescriptorTextField.setCaretPosition(leftDescriptorTextField.getDocument().getLength());

        leftDescriptorTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        leftDescriptorTextField.setText(serverSourceEntry.getLeftDescriptor());

        /*
         * dummyPanel für das linke Kanal Feld
         */
        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        TitledBorder loTitledBorder2 = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),

        " Linker Kanal ");

        dummyPanel.setBorder(loTitledBorder2);

        // fügt eingabeFelder dem dummyPanel hinzu

        dummyPanel.add(leftDescriptorTextField);

        // fügt dummyPanel dem firstPanel hinzu

        firstPanel.add(dummyPanel);
        
        /*
         *  *************  erzeuge rechten Descriptor   ************
         */      

        rightDescriptorTextField = new JTextField(10);

        rightDescriptorTextField.setCaretPosition(rightDescriptorTextField.getDocument().getLength());

        rightDescriptorTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));

        rightDescriptorTextField.setText(serverSourceEntry.getRightDescriptor());

        /*
         * dummyPanel für das rechte Kanal Feld
         */
        dummyPanel = new JPanel(new GridLayout(1, 1));

        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

        TitledBorder loTitledBorder3 = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),

        " Rechter Kanal ");

        dummyPanel.setBorder(loTitledBorder3);

        // fügt eingabeFelder dem dummyPanel hinzu

        dummyPanel.add(rightDescriptorTextField);

        // fügt dummyPanel dem firstPanel hinzu

        firstPanel.add(dummyPanel);

        // fügt das firstPanel dem enterPanel hinzu in Richtung Norden

        enterPanel.add(firstPanel, BorderLayout.NORTH);

        // hier startt das zweite Panel

        secondPanel = new JPanel(loGridBagLayout);

        // The buttons get their own panel with a second GridBagLayout; secondPanel keeps the
        // first, which applies default constraints to its child.
        loGridBagLayout = new GridBagLayout();

        loGridBagConstraints = new GridBagConstraints();

        loGridBagConstraints.weightx = 1.0D;

        loGridBagConstraints.weighty = 1.0D;

        loGridBagConstraints.gridwidth = 2;

        loGridBagConstraints.gridheight = 1;

        loGridBagConstraints.fill = GridBagConstraints.BOTH;

        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

        uebernehmenButton = new JButton("Übernehmen");

        uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // setConstraints stores a copy, so the same constraints object serves the second button
        // too.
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

        // fügt secondPanel dem enterPanel hinzu in Richtung süden

        enterPanel.add(secondPanel, BorderLayout.SOUTH);

        // fügt enterPanel dem Frame hinzu im Zentrum

        getContentPane().add("Center", enterPanel);

        setResizable(false);

        // pack must run before setLocationRelativeTo so that the final size is known when
        // centering on root.
        pack();

        setVisible(false);

        setLocationRelativeTo(root);

    } // Ende init()

    private class AbbrechenButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Marks the dialog as cancelled; the entry keeps its previous values.
            abbrechenBoolean = true;

            setVisible(false);

        } // Ende public void actionPerformed(ActionEvent e)

    }

    private class UebernehmenButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Cleared before the writes so that, once the dialog hides, the caller sees the entry
            // as changed.
            abbrechenBoolean = false;

            try {

                serverSourceEntry.setServerAddress(serverNumberTextField.getText());

            } catch (Exception ef) {

                // If the address setter throws, the address falls back to an empty string, and the
                // other three fields are still written.
                serverSourceEntry.setServerAddress("");

            }

            serverSourceEntry.setServerDescriptor(serverDescriptorTextField.getText());
            
            serverSourceEntry.setLeftDescriptor(leftDescriptorTextField.getText());
            
            serverSourceEntry.setRightDescriptor(rightDescriptorTextField.getText());

            // Hiding ends the caller's modal setVisible(true).
            setVisible(false);

        }

    } // Ende private class UebernehmenButtonListener implements

    // ActionListener

    ServerSourceEntry getServerSourceEntry() {

        // Returns the same object given to the constructor, which the confirm action edited in
        // place.
        return serverSourceEntry;

    }

    boolean getAbbrechenBoolean() {

        // true unless the last button pressed was Übernehmen.
        return abbrechenBoolean;

    }

} // Ende public class EnterServerSource
