/*
 * Modal dialog that lets the user edit one text value, prefilled from the constructor argument,
 * and reports whether it was accepted. The constructor stores the initial text and owner, then
 * init builds a text field above a button row, packs the dialog and leaves it hidden. A caller
 * shows it with setVisible(true), which blocks because the dialog is modal. Either button sets
 * abbrechenBoolean and hides the dialog, which returns control to the caller, and only then should
 * getAbbrechenBoolean and getString be read.
 */
package de.GaldaFen.Server;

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

public class EnterName extends JDialog
{
    private JButton           uebernehmenButton, abbrechenButton;
    private JPanel            dummyPanel;
    private JTextField        newVehicleTextField;
    /**
     * Holds the initial text until the accept button replaces it with the field contents; after a
     * cancel it keeps the initial value.
     */
    private String            string;
    private JFrame            root;
    private JPanel            firstPanel, secondPanel;
    private JPanel            enterPanel;
    /**
     * Starts true so that a dialog closed from the title bar, which a JDialog just hides by
     * default, reads as cancelled.
     */
    private boolean           abbrechenBoolean = true;
    private boolean           vehicleBoolean   = false;
    private AbstractTableModel abstractTableModel;

    public EnterName(String paTitle, JFrame owner, String paString)
    {
        setModal(true);
        setTitle(paTitle);
        setResizable(false);
        string = paString;
        root = owner;
        init();
    }

    private void init()
    {
        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 0;
        loGridBagConstraints.weighty = 0;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.gridwidth = 1;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(0, 3, 0, 3);
        // enterPanel
        enterPanel = new JPanel(new BorderLayout());
        // firstPanel
        firstPanel = new JPanel(new GridLayout(1, 1));
        firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        newVehicleTextField = new JTextField(20);
        // Runs while the field is still empty, so the caret is placed at position 0 before setText
        // fills the field.
        newVehicleTextField.setCaretPosition(newVehicleTextField
                .getDocument().getLength());
        newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
        newVehicleTextField.setText(string);
        dummyPanel = new JPanel(new GridLayout(1, 1));
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        TitledBorder loTitledBorder = BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), " Dateiname ");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(newVehicleTextField);
        firstPanel.add(dummyPanel);
        enterPanel.add(firstPanel, BorderLayout.NORTH);
        // secondPanel
        secondPanel = new JPanel(loGridBagLayout);
        // The fresh layout and constraints from here on only shape the button holder panel;
        // secondPanel keeps the layout it was built with.
        loGridBagLayout = new GridBagLayout();
        loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.weighty = 1.0;
        loGridBagConstraints.gridwidth = 2;
        loGridBagConstraints.gridheight = 1;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
        // uebernehmenButton
        uebernehmenButton = new JButton("Übernehmen");
        uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
        uebernehmenButton.addActionListener(new UebernehmenButtonListener());
        // dummyPanel now refers to the new button holder; the title-bordered panel built above
        // stays inside firstPanel.
        dummyPanel = new JPanel(loGridBagLayout);
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        dummyPanel.add(uebernehmenButton);
        secondPanel.add(dummyPanel);
        // abbrechenButton
        abbrechenButton = new JButton("Abbrechen");
        abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
        loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
        abbrechenButton.addActionListener(new AbbrechenButtonListener());
        dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        dummyPanel.add(abbrechenButton);
        // Adding a panel that is already a child of secondPanel leaves it there once, because
        // Swing detaches a component from its current parent before adding it.
        secondPanel.add(dummyPanel);
        enterPanel.add(secondPanel, BorderLayout.SOUTH);
        getContentPane().add("Center", enterPanel);
        setResizable(false);
        pack();
        // Stays hidden after construction; showing it is left to the caller.
        setVisible(false);
        // Centred over the owner; a null owner centres it on the screen.
        setLocationRelativeTo(root);
    }

    private class AbbrechenButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            abbrechenBoolean = true;
            setVisible(false);
        }
    }

    private class UebernehmenButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            // Cleared before hiding, since hiding the modal dialog releases the waiting caller,
            // which then reads this flag.
            abbrechenBoolean = false;
            string = newVehicleTextField.getText();
            setVisible(false);
        }
    }

    String getString()
    {
        return string;
    }

    boolean getAbbrechenBoolean()
    {
        return abbrechenBoolean;
    }
}
