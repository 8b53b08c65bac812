/*
 * Builds a modal dialog for viewing and editing sixteen numbered "Landesnummer" name strings held
 * in the shared BOSList. The constructor takes the list from ClientLists, then init lays out a
 * scrollable grid of label/text-field rows, one per index 0 to 15, each field pre-filled from
 * getLandStringVectorAt. Nothing is written back while the user types; the window-closing listener
 * calls setLaender, which copies every field's text back to the same index with
 * setLandStringVectorAt. The dialog is packed and positioned but left hidden, so a caller must
 * show it.
 */
package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class Landesverwaltung extends JDialog {

    private JPanel panel;
    private JPanel contentPane;
    private JDialog saveDialog;
    private JOptionPane optionType;
    private JOptionPane optionPane;
    private JOptionPane msgType;
    private JFrame frame;
    private JLabel countyLabel0;
    private JLabel countyLabel1;
    private JLabel countyLabel2;
    private JLabel countyLabel3;
    private JLabel countyLabel4;
    private JLabel countyLabel5;
    private JLabel countyLabel6;
    private JLabel countyLabel7;
    private JLabel countyLabel8;
    private JLabel countyLabel9;
    private JLabel countyLabel10;
    private JLabel countyLabel11;
    private JLabel countyLabel12;
    private JLabel countyLabel13;
    private JLabel countyLabel14;
    private JLabel countyLabel15;
    private JTextField countyTextField0;
    private JTextField countyTextField1;
    private JTextField countyTextField2;
    private JTextField countyTextField3;
    private JTextField countyTextField4;
    private JTextField countyTextField5;
    private JTextField countyTextField6;
    private JTextField countyTextField7;
    private JTextField countyTextField8;
    private JTextField countyTextField9;
    private JTextField countyTextField10;
    private JTextField countyTextField11;
    private JTextField countyTextField12;
    private JTextField countyTextField13;
    private JTextField countyTextField14;
    private JTextField countyTextField15;
    /**
     * Owner frame, kept only so the dialog can be centred on it after packing.
     */
    private Component root;
    private int minSize = 8;
    private int size;
    private int maxSize = 45;
    private int style;
    private JPanel buttonPanel;
    private JScrollPane configPanel;
    private String configString = "Landeskennungen";
    /**
     * Source of the initial field texts and target of setLaender; it must be assigned before
     * initConfigPanel runs, or the pre-fill calls would run on null.
     */
    private BOSList bosList = null;
    private int inc;
    /**
     * Scratch holder for one field's text at a time inside setLaender; its value after the call is
     * the text of field 15.
     */
    private String county;

    /**
     * Label captions for rows 0 to 15; the number in each caption matches the BOSList index its
     * text field reads and writes.
     */
    private String countyLabelText0 = "Landesnummer 0:";
    private String countyLabelText1 = "Landesnummer 1:";
    private String countyLabelText2 = "Landesnummer 2:";
    private String countyLabelText3 = "Landesnummer 3:";
    private String countyLabelText4 = "Landesnummer 4:";
    private String countyLabelText5 = "Landesnummer 5:";
    private String countyLabelText6 = "Landesnummer 6:";
    private String countyLabelText7 = "Landesnummer 7:";
    private String countyLabelText8 = "Landesnummer 8:";
    private String countyLabelText9 = "Landesnummer 9:";
    private String countyLabelText10 = "Landesnummer 10:";
    private String countyLabelText11 = "Landesnummer 11:";
    private String countyLabelText12 = "Landesnummer 12:";
    private String countyLabelText13 = "Landesnummer 13:";
    private String countyLabelText14 = "Landesnummer 14:";
    private String countyLabelText15 = "Landesnummer 15:";


    /**
     * The owner is not passed to the superclass constructor; it is stored in root and used only
     * for positioning. paClientLists must be non-null because its list is fetched immediately.
     */
    public Landesverwaltung(JFrame owner, ClientLists paClientLists) {
        // Fetched first because init, via initConfigPanel, reads every entry from this list to
        // fill the text fields.
        bosList = paClientLists.getBOSList();
        setModal(true);
        setTitle("Landeskennungen");
        root = owner;
        // Builds the whole component tree once; the field contents reflect the list at
        // construction time, not at the time the dialog is later shown.
        init();
    }


    /**
     * Wires the save-on-close listener, builds the config panel, puts it in a GridBagLayout
     * content panel and sizes the dialog.
     */
    private void init() {

        // Store the entered county names when the dialog is closed
        addWindowListener(new WindowAdapter() {
            // JDialog's default close action hides the window, so this runs as the dialog
            // disappears; every close stores all sixteen texts, changed or not.
            public void windowClosing(WindowEvent e) {
                setLaender();
            }
        });
        // Must precede the add below, since it creates configPanel.
        initConfigPanel();
        contentPane = new JPanel(new GridBagLayout(), true);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // Sole cell of the content panel; weights of 1.0 and fill BOTH let the scroll pane take
        // all space the dialog gives it.
        contentPane.add(configPanel, gbc);
        gbc.weightx = 0;
        gbc.weighty = 0;
        Insets insets = new Insets(0, 5, 0, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.insets = insets;
        getContentPane().add(contentPane);
        setResizable(false);
        // pack computes the dialog size from the preferred sizes, which setLocationRelativeTo
        // needs in order to centre correctly, so this order matters.
        pack();
        // Left hidden; as the dialog is modal, a caller's later setVisible(true) blocks until the
        // window is closed and setLaender has run.
        setVisible(false);
        setLocationRelativeTo(root);

    }


    /**
     * Creates sixteen rows in fixed order 0 to 15, each a label followed by a 25-column text field
     * pre-filled from the list entry with the same index, then wraps the grid in a titled, etched
     * scroll pane.
     */
    private void initConfigPanel() {

        GridBagLayout gridbag = new GridBagLayout();
        panel = new JPanel(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.gridwidth = 2;

        countyTextField0 = new JTextField(25);
        countyLabel0 = new JLabel(countyLabelText0);
        // Index 0 here pairs with index 0 in setLaender; the two lists of indices must stay
        // aligned or names would be saved to the wrong slot.
        countyTextField0.setText(bosList.getLandStringVectorAt(0));
        createConfigEntry(countyTextField0, countyLabel0, gridbag, c);

        countyTextField1 = new JTextField(25);
        countyLabel1 = new JLabel(countyLabelText1);
        countyTextField1.setText(bosList.getLandStringVectorAt(1));
        createConfigEntry(countyTextField1, countyLabel1, gridbag, c);

        countyTextField2 = new JTextField(25);
        countyLabel2 = new JLabel(countyLabelText2);
        countyTextField2.setText(bosList.getLandStringVectorAt(2));
        createConfigEntry(countyTextField2, countyLabel2, gridbag, c);

        countyTextField3 = new JTextField(25);
        countyLabel3 = new JLabel(countyLabelText3);
        countyTextField3.setText(bosList.getLandStringVectorAt(3));
        createConfigEntry(countyTextField3, countyLabel3, gridbag, c);

        countyTextField4 = new JTextField(25);
        countyLabel4 = new JLabel(countyLabelText4);
        countyTextField4.setText(bosList.getLandStringVectorAt(4));
        createConfigEntry(countyTextField4, countyLabel4, gridbag, c);

        countyTextField5 = new JTextField(25);
        countyLabel5 = new JLabel(countyLabelText5);
        countyTextField5.setText(bosList.getLandStringVectorAt(5));
        createConfigEntry(countyTextField5, countyLabel5, gridbag, c);

        countyTextField6 = new JTextField(25);
        countyLabel6 = new JLabel(countyLabelText6);
        countyTextField6.setText(bosList.getLandStringVectorAt(6));
        createConfigEntry(countyTextField6, countyLabel6, gridbag, c);

        countyTextField7 = new JTextField(25);
        countyLabel7 = new JLabel(countyLabelText7);
        countyTextField7.setText(bosList.getLandStringVectorAt(7));
        createConfigEntry(countyTextField7, countyLabel7, gridbag, c);

        countyTextField8 = new JTextField(25);
        countyLabel8 = new JLabel(countyLabelText8);
        countyTextField8.setText(bosList.getLandStringVectorAt(8));
        createConfigEntry(countyTextField8, countyLabel8, gridbag, c);

        countyTextField9 = new JTextField(25);
        countyLabel9 = new JLabel(countyLabelText9);
        countyTextField9.setText(bosList.getLandStringVectorAt(9));
        createConfigEntry(countyTextField9, countyLabel9, gridbag, c);

        countyTextField10 = new JTextField(25);
        countyLabel10 = new JLabel(countyLabelText10);
        countyTextField10.setText(bosList.getLandStringVectorAt(10));
        createConfigEntry(countyTextField10, countyLabel10, gridbag, c);

        countyTextField11 = new JTextField(25);
        countyLabel11 = new JLabel(countyLabelText11);
        countyTextField11.setText(bosList.getLandStringVectorAt(11));
        createConfigEntry(countyTextField11, countyLabel11, gridbag, c);

        countyTextField12 = new JTextField(25);
        countyLabel12 = new JLabel(countyLabelText12);
        countyTextField12.setText(bosList.getLandStringVectorAt(12));
        createConfigEntry(countyTextField12, countyLabel12, gridbag, c);

        countyTextField13 = new JTextField(25);
        countyLabel13 = new JLabel(countyLabelText13);
        countyTextField13.setText(bosList.getLandStringVectorAt(13));
        createConfigEntry(countyTextField13, countyLabel13, gridbag, c);

        countyTextField14 = new JTextField(25);
        countyLabel14 = new JLabel(countyLabelText14);
        countyTextField14.setText(bosList.getLandStringVectorAt(14));
        createConfigEntry(countyTextField14, countyLabel14, gridbag, c);

        countyTextField15 = new JTextField(25);
        countyLabel15 = new JLabel(countyLabelText15);
        countyTextField15.setText(bosList.getLandStringVectorAt(15));
        createConfigEntry(countyTextField15, countyLabel15, gridbag, c);

        // The grid panel goes into a scroll pane so all sixteen rows stay reachable if the dialog
        // is smaller than the grid.
        configPanel = new JScrollPane(panel);

        TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                configString);
        configPanel.setBorder(configBorder);

    }

    /**
     * Adds one label and one text field as a single grid row, using the shared constraints object
     * c only for the field.
     */
    private void createConfigEntry(JTextField textField, JLabel label, GridBagLayout gridbag,
                                   GridBagConstraints c) {
        // Added without its own constraints, so GridBagLayout gives the label its default
        // constraints and places it next in the current row.
        panel.add(label);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // setConstraints stores a copy of c, so the gridwidth of REMAINDER sticks to this field
        // and ends the row; the next label therefore starts a new row.
        gridbag.setConstraints(textField, c);
        panel.add(textField);
        // Changing c now leaves the field's stored copy untouched and only resets the shared
        // object for the next call.
        c.gridwidth = 2;
    }


    /**
     * Writes field N's current text to list index N for N = 0 to 15, in ascending order,
     * overwriting whatever the list held; an empty field stores an empty string.
     */
    public void setLaender() {

        county = countyTextField0.getText();
        bosList.setLandStringVectorAt(county, 0);
        county = countyTextField1.getText();
        bosList.setLandStringVectorAt(county, 1);
        county = countyTextField2.getText();
        bosList.setLandStringVectorAt(county, 2);
        county = countyTextField3.getText();
        bosList.setLandStringVectorAt(county, 3);
        county = countyTextField4.getText();
        bosList.setLandStringVectorAt(county, 4);
        county = countyTextField5.getText();
        bosList.setLandStringVectorAt(county, 5);
        county = countyTextField6.getText();
        bosList.setLandStringVectorAt(county, 6);
        county = countyTextField7.getText();
        bosList.setLandStringVectorAt(county, 7);
        county = countyTextField8.getText();
        bosList.setLandStringVectorAt(county, 8);
        county = countyTextField9.getText();
        bosList.setLandStringVectorAt(county, 9);
        county = countyTextField10.getText();
        bosList.setLandStringVectorAt(county, 10);
        county = countyTextField11.getText();
        bosList.setLandStringVectorAt(county, 11);
        county = countyTextField12.getText();
        bosList.setLandStringVectorAt(county, 12);
        county = countyTextField13.getText();
        bosList.setLandStringVectorAt(county, 13);
        county = countyTextField14.getText();
        bosList.setLandStringVectorAt(county, 14);
        county = countyTextField15.getText();
        bosList.setLandStringVectorAt(county, 15);
    }


}
