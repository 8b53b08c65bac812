/*
 * Shows the list of vehicle type names in a one-column table backed by
 * VehicleDefinitionTableModel, which works directly on the client's shared list. A popup trigger
 * on the table records the row under the mouse in selectedRow and opens a menu. A single
 * ActionListener matches the chosen item's label to insert, append, change, delete, remember or
 * sort entries at that row. The add actions pre-fill their input dialog with the remembered name
 * in stringMerker, which the "merken" item replaces. Delete, remember and sort first ask for a
 * yes/no confirmation through createDeleteDialog. The window is built hidden and stays hidden
 * until another part of the program shows it.
 */
package de.GaldaFen.Client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * <b>Title:       </b>VehicleDefinition<br>
 * <b>Description: </b>Window for managing the vehicle type names<br>
 */
@SuppressWarnings("serial")
public class VehicleDefinition extends JFrame {

    // Popup menu
    private JFrame root = null;
    /**
     * Built once in init and shown by ExtraPopupMenuListener at the mouse position.
     */
    private JPopupMenu extraPopupMenu = null;

    private ClientLists clientLists;
    private ClientList clientList;
    private JPanel extraPanel = null;
    private JPanel extraPanel2 = null;
    private JTable extratabelleverwaltungTable = null;
    private JScrollPane extraScrollPane = null;
	//  Data Model
    private VehicleDefinitionTableModel vehicleDefinition = null;
    /**
     * Row under the mouse at the last popup trigger; every menu action uses it as the index to
     * insert at, change, delete or remember. It starts at 0 until the first popup.
     */
    private int selectedRow = 0;
    private String selectedString = null;

    /**
     * Replaced by a new input dialog for each add or change. The listener reads its result
     * directly after setVisible(true), so it depends on that call returning only once the user has
     * finished with the dialog.
     */
    private EnterVehicleDefinition enterVehicleDefinition = null;

    /**
     * Text placed in the input field when adding a type. It starts as "RTW" and is overwritten
     * with the selected row's name by "Fahrzeugtyp merken".
     */
    private String stringMerker = "RTW";


	/**
	Constructor
	
	@param paOwner JFrame; GaldaFenClient
	@param paClientLists ClientLists; ClientLists with Relevant Data for Client
	*/
    public VehicleDefinition(JFrame paOwner, ClientLists paClientLists) {
        // clientLists must be assigned before init runs, because init builds the table model from
        // it.
        clientLists = paClientLists;
        clientList = clientLists.getClientList();
        setTitle("Fahrzeugtyp Bezeichnungen");
        this.root = paOwner;
        init();
        // The fixed size set after init replaces the size from the pack call inside init.
        setSize(336, 300);
        setLocationRelativeTo(this.root);

		///////////////////////////////////
		// set application icon
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The icon is looked up as a resource relative to ClientFrame's package, not this class's
        // package.
        Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
        setIconImage(image);
		///////////////////////////////////
    }

	/**
	Constructs Layout and prepares JTables for later Display
	*/
    private void init() {
        // Builds the table, its model and the popup menu, then places the table in a scroll pane
        // that fills the panel.
        this.extraPanel = new JPanel();

        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        // Weights of 1 and BOTH fill let the scroll pane take all the extra space when the window
        // is resized. REMAINDER makes it the last cell in its row.
        loGridBagConstraints.weighty = 1.0;
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(0, 5, 0, 5);    // 5 Pixel Abstand zu jeder Seite
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

        this.extratabelleverwaltungTable = new JTable();

        this.vehicleDefinition = new VehicleDefinitionTableModel(clientLists);
        vehicleDefinition.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
        this.extratabelleverwaltungTable = new JTable(vehicleDefinition);
        // setTable installs the cell renderer and sets the width of column 0, so it needs the
        // JTable created on the line above.
        this.vehicleDefinition.setTable(extratabelleverwaltungTable);
        // With auto-resize off, the column keeps the 300-pixel preferred width set by setTable
        // instead of being stretched to fit the viewport.
        this.extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.extratabelleverwaltungTable.setModel(vehicleDefinition);

        this.extraPopupMenu = new JPopupMenu();

        // Each item's label doubles as its action command. The listener compares these exact
        // strings, so renaming an item also means changing the matching branch.
        JMenuItem hinzufuegenMenuItem = new JMenuItem("Fahrzeugtyp hier hinzufügen");
        hinzufuegenMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        hinzufuegenMenuItem.setEnabled(true);
        this.extraPopupMenu.add(hinzufuegenMenuItem);
        JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Fahrzeugtyp am Ende hinzufügen");
        endeHinzufuegenMenuItem.setEnabled(true);
        endeHinzufuegenMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        this.extraPopupMenu.add(endeHinzufuegenMenuItem);

        this.extraPopupMenu.addSeparator();

        JMenuItem aendernMenuItem = new JMenuItem("Fahrzeugtyp ändern");
        aendernMenuItem.setEnabled(true);
        aendernMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        this.extraPopupMenu.add(aendernMenuItem);

        this.extraPopupMenu.addSeparator();

        JMenuItem loeschenMenuItem = new JMenuItem("Fahrzeugtyp löschen");
        loeschenMenuItem.setEnabled(true);
        loeschenMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        this.extraPopupMenu.add(loeschenMenuItem);

        this.extraPopupMenu.addSeparator();

        JMenuItem merkenMenuItem = new JMenuItem("Fahrzeugtyp merken");
        merkenMenuItem.setEnabled(true);
        merkenMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        this.extraPopupMenu.add(merkenMenuItem);

        this.extraPopupMenu.addSeparator();

        JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
        sortierenMenuItem.setEnabled(true);
        sortierenMenuItem.addActionListener(VehicleDefinitionverwaltungListener);
        this.extraPopupMenu.add(sortierenMenuItem);

        this.extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());

        this.extraScrollPane = new JScrollPane(this.extratabelleverwaltungTable);

        loGridBagLayout.setConstraints(this.extraScrollPane, loGridBagConstraints);

        this.extraPanel.setLayout(loGridBagLayout);
        this.extraPanel.add(extraScrollPane);

        // Places the panel in the centre region of the content pane, using the string form of the
        // layout constraint.
        getContentPane().add("Center", this.extraPanel);

        this.setResizable(true);
        // pack lays out the components; the window is then kept hidden, and the constructor sets
        // its final size after this.
        pack();
        setVisible(false);
    }

	/**
	Command Listener
	*/
    ActionListener VehicleDefinitionverwaltungListener = new ActionListener() {
        // Handles every popup item by comparing the action command against the item labels. It
        // acts on selectedRow as it was set by the last popup trigger.
        public void actionPerformed(ActionEvent e) {
            String label = e.getActionCommand();
            // Starts from the remembered name, so the add dialogs open with it pre-filled.
            String loString = stringMerker;
            if (label.equals("Fahrzeugtyp hier hinzufügen")) {
                enterVehicleDefinition = null;
                enterVehicleDefinition = new EnterVehicleDefinition("Fahrzeugtyp hinzufügen", root, loString);
                enterVehicleDefinition.setVisible(true);
                // A false cancel flag means the user confirmed the dialog; only then is the
                // entered text used.
                if (enterVehicleDefinition.getAbbrechenBoolean() == false) {
                    loString = enterVehicleDefinition.getString();
                    // Inserts at the clicked row, which moves the existing entry there and all
                    // later ones down by one.
                    vehicleDefinition.addVehicleDefinition(loString, selectedRow);
                }
            } else if (label.equals("Fahrzeugtyp am Ende hinzufügen")) {
                enterVehicleDefinition = null;
                enterVehicleDefinition = new EnterVehicleDefinition("Fahrzeugtyp hinzufügen", root, loString);
                enterVehicleDefinition.setVisible(true);
                if (enterVehicleDefinition.getAbbrechenBoolean() == false) {
                    loString = enterVehicleDefinition.getString();
                    vehicleDefinition.addVehicleDefinitionAtEnd(loString);
                }
            } else if (label.equals("Fahrzeugtyp ändern")) {
                // A change is done as an insert of the new name at the selected row followed by
                // removal of the old one, which has then moved to selectedRow + 1. The row count
                // taken beforehand shows whether the insert happened. Example: rows [Unbekannte,
                // RTW, NEF], selectedRow 1, new name KTW. The insert gives [Unbekannte, KTW, RTW,
                // NEF] and the count goes from 3 to 4, so index 2 is removed, leaving [Unbekannte,
                // KTW, NEF]. On cancel the count is unchanged and nothing is removed.
                int loSize = vehicleDefinition.getRowCount();
                loString = vehicleDefinition.getVehicleDefinitionAt(selectedRow);

				// The "Unbekannte" entry cannot be changed here, and the model also refuses to
				// delete it.
				if (loString.equals ("Unbekannte") == false) {
					enterVehicleDefinition = null;
					enterVehicleDefinition = new EnterVehicleDefinition("Fahrzeugtyp ändern", root, loString);
					enterVehicleDefinition.setVisible(true);
					if (enterVehicleDefinition.getAbbrechenBoolean() == false) {
						loString = enterVehicleDefinition.getString();
						vehicleDefinition.addVehicleDefinition(loString, selectedRow);
					}
			
					// the changed entry was inserted before the old one, so drop the old one
					if (loSize != vehicleDefinition.getRowCount()) {
						vehicleDefinition.removeVehicleDefinitionAt(selectedRow + 1);
					}
				}
				else {
					JOptionPane.showMessageDialog(null, "Unbekannte Eintrag kann nicht geändert werden.");
				}
            } else if (label.equals("Fahrzeugtyp löschen")) {

                // The model itself refuses to delete "Unbekannte" or the only remaining entry, and
                // shows its own message in those cases.
                if (createDeleteDialog("Fahrzeugtyp löschen", "Fahrzeugtyp wirklich löschen?") == true)
                    vehicleDefinition.removeVehicleDefinitionAt(selectedRow);

            } else if (label.equals("Fahrzeugtyp merken")) {

                // Reuses the yes/no dialog; confirming copies the selected name into stringMerker
                // for later add actions.
                if (createDeleteDialog("Fahrzeugtyp merken", "Fahrzeugtyp wirklich merken?") == true)
                    stringMerker = vehicleDefinition.getVehicleDefinitionAt(selectedRow);

            }
            else if (label.equals("Liste sortieren")) {

                // After confirmation, sorts the names alphabetically through the model.
                if (createDeleteDialog("Liste sortieren", "Liste wirklich sortieren?") == true)
                    vehicleDefinition.sortVehicleDefinitionVector();

            }

        }
    };

    /**
     * The popup check runs on both press and release, because platforms differ on which of the two
     * events counts as the popup trigger.
     */
    class ExtraPopupMenuListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // The row is found by dividing the mouse's y position in the table by the fixed
                // row height. Example: with a row height of 16 and y = 40, 40 / 16 = 2, so row 2
                // is selected.
                selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
                selectedString = vehicleDefinition.getVehicleDefinitionAt(selectedRow);

                extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }

    }



/**
Opens a modal yes/no dialog to confirm an action
@param paFrameString      String; Text at Dialogs Title Bar
@param paMessageString    String; Text at Dialogs Headline
@return boolean; true if the user chose yes
*/
boolean createDeleteDialog(String paFrameString, String paMessageString) {
    // Invisible frame used only as the owner of the dialog; it is disposed once the answer is
    // known.
    JFrame exitFrame = new JFrame();
    // Create the dialog.
    final JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    // The dialog is modal, so setVisible(true) further down blocks until the dialog is hidden.
    final JDialog dialog = new JDialog(exitFrame, paFrameString, true);


    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    //Handle window closing correctly.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
            dialog.setVisible(false);
        }

    });
    //Register an event handler that reacts to option pane state changes.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
        // A click on Yes or No changes the option pane's value, which hides the dialog and lets
        // the blocked setVisible(true) call return.
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();
            if (dialog.isVisible()
                    && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                dialog.setVisible(false);
            }
        }
    });

    dialog.pack();

    // Center the dialog on the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    int w = dialog.getWidth();
    int h = dialog.getHeight();

    // Centres the dialog on the screen. Example: on a 1920x1080 screen a 300x120 dialog is placed
    // at (810, 480).
    dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();

    // Only YES_OPTION returns true; No, closing the window and any other value all end in the
    // false return.
    try {
        int value = ((Integer) optionPane.getValue()).intValue();
        if (value == JOptionPane.YES_OPTION) {
            return true;
        } else if (value == JOptionPane.NO_OPTION) {
            dialog.setVisible(false);
        }
    } catch (Exception e) { }


    return false;

}
	

}
