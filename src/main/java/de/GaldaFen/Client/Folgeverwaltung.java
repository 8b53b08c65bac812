/*
 * Opens a window that manages the list of Folge entries held by a FolgeverwaltungTableModel and
 * shows them in a scrollable table. A right-click works out the row under the mouse and opens a
 * popup menu. Each menu item's label is its action command, and one shared ActionListener compares
 * it to add an entry at the clicked row or at the end, change, delete, remember or sort. Both add
 * actions open an EnterFolge dialog seeded with the remembered entry. Delete, remember and sort
 * first ask for confirmation through createDeleteDialog. The frame is built hidden.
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

//---------------------------------------------------------------------------------------
//  Class "Folgeverwaltung"
//---------------------------------------------------------------------------------------


//---------------------------------------------------------------------------------------
//  Public Class Declaration
//---------------------------------------------------------------------------------------

public class Folgeverwaltung extends JFrame {

    //---------------------------------------------------------------------------------------
    //  Private Instance Variables
    //---------------------------------------------------------------------------------------

    private JFrame          root               = null;

    /**
     * Built in init and shown by ExtraPopupMenuListener at the mouse position.
     */
    private JPopupMenu      extraPopupMenu     = null;

    private ClientLists     clientLists;

    private JPanel          extraPanel         = null;

    private JTable          folgeverwaltungTable        = null;

    private JScrollPane     extraScrollPane    = null;

    private FolgeverwaltungTableModel folgeverwaltungTableModel = null;


    /**
     * Row under the last popup trigger; every menu action works on this row.
     */
    private int             selectedRow        = 0;
    private Folgeort        selectedFolge           = null;



    private ClientList      clientList         = null;

    /**
     * A new dialog is created for each add or change action.
     */
    private EnterFolge      enterFolge       = null;

    /**
     * Entry stored by "Ort/Name merken" and handed to EnterFolge by both add actions; it starts as
     * a Folgeort built from two empty strings.
     */
    private Folgeort        vehicleNameMerker        = new Folgeort("", "");


    //*********************************************************************************************************
    //  Public Methods
    //*********************************************************************************************************

    public Folgeverwaltung(JFrame owner, ClientLists paClientLists) {
        super();
        clientLists = paClientLists;
        clientList = clientLists.getClientList();

        setTitle("Folgetelegramm Verwaltung");

        root = owner;

        // init runs before setSize, so 800x600 replaces the size from pack().
        // setLocationRelativeTo comes after sizing, so the frame is centred on the owner at its
        // final size.
        init();
        setSize(800, 600);
	    setLocationRelativeTo( root );
        final Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The icon is loaded as a resource relative to ClientFrame's package.
        final Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
	    setIconImage( image );

    }

    //---------------------------------------------------------------------------------------
    //  Private Methods
    //---------------------------------------------------------------------------------------

    private void init() {

        extraPanel = new JPanel();

        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        // Weights of 1 with fill BOTH let the scroll pane take all extra space when the window is
        // resized.
        loGridBagConstraints.weighty = 1.0;

        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

        // REMAINDER ends the grid row, so the scroll pane spans the whole width.
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

        //---------------------------------------------------------------------------------------
        //  Table
        //---------------------------------------------------------------------------------------

        folgeverwaltungTable = new JTable();

        folgeverwaltungTableModel = new FolgeverwaltungTableModel(clientLists);
        // Font size and bold flag from the client list are given to the model before the table is
        // built.
        folgeverwaltungTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(),clientLists.getClientList().getSchriftfett());
        folgeverwaltungTable = new JTable(folgeverwaltungTableModel);
        folgeverwaltungTableModel.setTable(folgeverwaltungTable);
        // With auto-resize off, columns keep their set widths and the scroll pane scrolls sideways
        // instead of squeezing them.
        folgeverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        folgeverwaltungTable.setModel(folgeverwaltungTableModel);



        //---------------------------------------------------------------------------------------
        //  extraPopupMenu
        //---------------------------------------------------------------------------------------

        extraPopupMenu = new JPopupMenu();


        JMenuItem hinzufuegenMenuItem = new JMenuItem("Folge hier hinzufügen");

        // All items share one listener that dispatches on the item text, so renaming an item also
        // means changing the matching string in FolgeverwaltungListener.
        hinzufuegenMenuItem.addActionListener(FolgeverwaltungListener);
        hinzufuegenMenuItem.setEnabled(true);

        extraPopupMenu.add(hinzufuegenMenuItem);

        JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Folge am Ende hinzufügen");

        endeHinzufuegenMenuItem.setEnabled(true);
        endeHinzufuegenMenuItem.addActionListener(FolgeverwaltungListener);

        extraPopupMenu.add(endeHinzufuegenMenuItem);

        extraPopupMenu.addSeparator();

        JMenuItem aendernMenuItem = new JMenuItem("Folge ändern");

        aendernMenuItem.setEnabled(true);
        aendernMenuItem.addActionListener(FolgeverwaltungListener);

        extraPopupMenu.add(aendernMenuItem);

        extraPopupMenu.addSeparator();
        JMenuItem loeschenMenuItem = new JMenuItem("Ort/Name löschen");

        loeschenMenuItem.setEnabled(true);
        loeschenMenuItem.addActionListener(FolgeverwaltungListener);

        extraPopupMenu.add(loeschenMenuItem);

        extraPopupMenu.addSeparator();
        JMenuItem merkenMenuItem = new JMenuItem("Ort/Name merken");

        merkenMenuItem.setEnabled(true);
        merkenMenuItem.addActionListener(FolgeverwaltungListener);

        extraPopupMenu.add(merkenMenuItem);

        extraPopupMenu.addSeparator();
        JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
        sortierenMenuItem.setEnabled(true);
        sortierenMenuItem.addActionListener(FolgeverwaltungListener);

        extraPopupMenu.add(sortierenMenuItem);


        // The listener is attached to the table, so mouse Y is measured from the table's top row.
        folgeverwaltungTable.addMouseListener(new ExtraPopupMenuListener());

        //---------------------------------------------------------------------------------------
        //  Final
        //--------------------------------------------------------------------------------------

        extraScrollPane = new JScrollPane(folgeverwaltungTable);

        loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);

        extraPanel.setLayout(loGridBagLayout);

        extraPanel.add(extraScrollPane);

        // "Center" is the BorderLayout constraint for the content pane.
        getContentPane().add("Center", extraPanel);

        setResizable(true);

        pack();

        // Built hidden; the owner decides when to show it.
        setVisible(false);

    }



    ActionListener FolgeverwaltungListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The action command is the menu item's text unless set otherwise.
                String label = e.getActionCommand();

                if (label.equals("Folge hier hinzufügen")) {
                    enterFolge = null;
                    enterFolge = new EnterFolge("Folge hinzufügen", root, clientList, folgeverwaltungTableModel);
                    // The dialog receives the remembered entry and the clicked row as its
                    // position.
                    enterFolge.getFolgeFromFolge(vehicleNameMerker, selectedRow );
                    enterFolge.setVisible(true);

                } else if (label.equals("Folge am Ende hinzufügen")) {
                    enterFolge = null;
                    enterFolge = new EnterFolge("Folge hinzufügen", root, clientList, folgeverwaltungTableModel);                    
                    // Same as the previous branch, except that -1 is passed instead of
                    // selectedRow.
                    enterFolge.getFolgeFromFolge(vehicleNameMerker, -1);
                    enterFolge.setVisible(true);

                } else if (label.equals("Folge ändern")) {

	            	// Row count before the dialog, compared after it is shown.
	            	int loSize = folgeverwaltungTableModel.getRowCount();
	            	
	            	enterFolge = null;
                    enterFolge = new EnterFolge("Folge ändern", root, clientList, folgeverwaltungTableModel);
                    Folgeort loFolge = folgeverwaltungTableModel.getNameAt(selectedRow);
                    enterFolge.getFolgeFromFolge(loFolge, selectedRow);
                    enterFolge.setVisible(true);
	                
	                // When the count differs, the row just below the selected one is removed; with
	                // selectedRow 3, row 4 goes.
	                if(loSize != folgeverwaltungTableModel.getRowCount()){
	                	folgeverwaltungTableModel.removeFolgeNameAt(selectedRow + 1);
	                }



                } else if (label.equals("Ort/Name löschen")) {

                    if (createDeleteDialog("Ort/Name löschen", "Ort/Name wirklich löschen?")){
                         // The row is removed only after Yes in the confirmation dialog.
                         folgeverwaltungTableModel.removeFolgeNameAt(selectedRow);
                    }
                    
                } else if (label.equals("Ort/Name merken")) {

                    if (createDeleteDialog("Ort/Name merken", "Ort/Name wirklich merken?")){
                         // The remembered entry seeds later add actions.
                         vehicleNameMerker = folgeverwaltungTableModel.getNameAt(selectedRow);
                    }
                    
                } else if (label.equals("Liste sortieren")) {
		              
                    if (createDeleteDialog("Liste sortieren", "Liste wirklich sortieren?")){
                         // Sorting happens only after confirmation.
                         folgeverwaltungTableModel.sortFolgeNameVector();
                    }
                    
                }



            }

        };


    //---------------------------------------------------------------------------------------
    //  Inner Classes
    //---------------------------------------------------------------------------------------


    class ExtraPopupMenuListener extends MouseAdapter {

        /**
         * Both press and release are checked because platforms differ on which of the two is the
         * popup trigger.
         */
        public void mousePressed(MouseEvent e) {

            maybeShowPopup(e);
        }


        public void mouseReleased(MouseEvent e) {

            maybeShowPopup(e);
        }


        private void maybeShowPopup(MouseEvent e) {

            if (e.isPopupTrigger()) {
                // Integer division maps the pixel to a row: y = 50 with a row height of 16 gives
                // row 3.
                selectedRow = e.getY()/ ((JTable)e.getComponent()).getRowHeight();
                selectedFolge = folgeverwaltungTableModel.getNameAt(selectedRow);

                // The menu opens at the mouse position within the table.
                extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Used for all three confirmations, not only deletion. It shows a modal Yes/No dialog centred
     * on the screen and returns true only when Yes was chosen.
     */
    boolean createDeleteDialog(String paFrameString, String paMessageString ){



        // An invisible owner frame for the modal dialog, disposed once the answer is known.
        JFrame exitFrame = new JFrame();
        JOptionPane optionPane = new JOptionPane(paMessageString,
                                                 JOptionPane.QUESTION_MESSAGE,
                                                 JOptionPane.YES_NO_OPTION);


        final JDialog dialog = new JDialog(exitFrame,
                                     paFrameString,
                                     true);
        dialog.setResizable(false);
        dialog.setContentPane(optionPane);
        // The close button only hides the dialog, so the option pane gets no Integer value in that
        // case.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                dialog.setVisible(false);
            }
        });
        // Picking Yes or No sets the pane's value, and hiding the dialog ends the blocking
        // setVisible(true) below.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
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

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int w = dialog.getWidth();
         int h = dialog.getHeight();

        // On a 1920x1080 screen, a 300x120 dialog is placed at (810, 480).
        dialog.setLocation(((screenSize.width) / 2) - (w / 2), ((screenSize.height) / 2) - (h / 2));

        // The dialog is modal, so this call blocks until the property listener or the close button
        // hides it.
        dialog.setVisible(true);
        dialog.dispose();
        exitFrame.dispose();

        try {
            // A button press stores an Integer. After a window close the value is not an Integer,
            // so the cast throws and the catch returns false.
            int val = ((Integer)optionPane.getValue()).intValue();

            if (val == JOptionPane.YES_OPTION) {
                return true;
            } else if (val == JOptionPane.NO_OPTION) {
                // No leads to false; the dialog is already hidden at this point.
                dialog.setVisible(false);
            }
         } catch (java.lang.Exception e) {
             return false;
         }
         
         return false;

    }

}


//############################################################################
//############################################################################
