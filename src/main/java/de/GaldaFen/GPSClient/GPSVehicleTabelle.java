/*
 * Shows a resizable window with a table of vehicle statuses, fed by GPSVehicleTabelleTableModel,
 * plus a right-click menu to show a vehicle on the overview, change the font, or delete the
 * vehicle after a yes/no question. Size and position come from the GPS list of ClientLists at
 * construction and are written back to it on window events, so the stored geometry follows the
 * frame. The model is registered as a property change listener on the TelegramManagement
 * singleton, and setActualVehicleStatusVector hands vehicle data to the model. The frame builds
 * its components in init and starts hidden.
 */
package de.GaldaFen.GPSClient;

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
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Frame for the vehicle table; the GPS list of the shared ClientLists supplies its starting
 * geometry and font and receives every change to them.
 */
public class GPSVehicleTabelle extends JFrame {

    private JFrame root = null;
    private JPopupMenu extraPopupMenu = null;
    private ClientLists clientLists;
    private JPanel extraPanel = null;
    private JTable extraTable = null;
    private JScrollPane extraScrollPane = null;
    private GPSVehicleTabelleTableModel gpsVehicleTabelleTableModel = null;
    private GPSCalculator gpsCalculator = null;
    private GPSUebersicht gpsUebersicht = null;
    /**
     * Row index computed from the y coordinate of the last popup-trigger click; stays 0 until the
     * popup has opened once.
     */
    private int selectedRow = 0;
    /**
     * Status of that row; null until the popup has opened once, and both the show and the delete
     * actions read it.
     */
    private ActualVehicleStatus selectedActualVehicleStatus = null;

    public GPSVehicleTabelle(JFrame owner, ClientLists paClientLists,
            GPSCalculator paGPSCalculator, GPSUebersicht paGPSUebersicht) {

        clientLists = paClientLists;
        // Registers this frame with the GPS list first, before the table exists; the table is only
        // built in init below.
        clientLists.getGPSList().setGPSVehicleTabelle(this);
        gpsCalculator = paGPSCalculator;
        gpsUebersicht = paGPSUebersicht;
        setTitle("GPS Fahrzeuge");

        root = owner;

        // init ends with pack, so the setSize call right after replaces the packed size with the
        // stored one.
        init();

        // Komponenten in Dialog einpassen
        setSize(clientLists.getGPSList().getGPSVehicleXGroesse(),
                clientLists.getGPSList().getGPSVehicleYGroesse());

        // Positionieren
        int w = (int) clientLists.getGPSList().getGPSVehicleXPosition();
        // The casts to int drop any fraction of the stored position values.
        int h = (int) clientLists.getGPSList().getGPSVehicleYPosition();
        setLocation(w, h);

        // Icon
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The icon is looked up relative to ClientFrame's package resources.
        Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
        this.setIconImage(image);

        // Each of these events copies the current size and position into the GPS list; a plain
        // move or resize is not caught directly and is saved when the next such event, such as
        // deactivation or closing, arrives.
        addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowClosed(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowClosing(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowDeactivated(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowDeiconified(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowGainedFocus(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowIconified(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowLostFocus(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowOpened(WindowEvent e) {
                setGPSVehiclegroessen();
            }

            public void windowStateChanged(WindowEvent e) {
                setGPSVehiclegroessen();
            }
        });

    }

    /**
     * Writes width, height, x and y back to the same four GPS list settings the constructor reads.
     */
    private void setGPSVehiclegroessen() {
        clientLists.getGPSList().setGPSVehicleXGroesse(getFrameXSize());
        clientLists.getGPSList().setGPSVehicleYGroesse(getFrameYSize());
        clientLists.getGPSList().setGPSVehicleXPosition(getFrameXPosition());
        clientLists.getGPSList().setGPSVehicleYPosition(getFrameYPosition());
    }

    private int getFrameXPosition() {
        return getX();
    }

    private int getFrameYPosition() {
        return getY();
    }

    /**
     * Height of a copy of the current size, cast from double to int.
     */
    private int getFrameYSize() {

        Dimension d = new Dimension(getSize());
        return (int) d.getHeight();
    }

    private int getFrameXSize() {

        Dimension d = new Dimension(getSize());
        return (int) d.getWidth();
    }

    /**
     * One scroll pane fills a GridBag panel with 3-pixel insets; weights of 1.0 and fill BOTH let
     * the table grow and shrink with the frame.
     */
    private void init() {
        extraPanel = new JPanel();

        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();

        loGridBagConstraints.weighty = 1.0; // für ein variables Anpassen an Fenstergröße
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.fill = GridBagConstraints.BOTH; // für ein variables Anpassen an Fenstergröße
        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

        extraTable = new JTable();

        gpsVehicleTabelleTableModel = new GPSVehicleTabelleTableModel(clientLists,
                gpsCalculator);
        gpsVehicleTabelleTableModel.setFontSize(
                clientLists.getGPSList().getGPSVehicleSchriftgroesse(),
                clientLists.getGPSList().getGPSVehicleSchriftfett());
        // The inner-class listener belongs to this model instance, so telegram property changes
        // reach exactly the model this table shows.
        TelegramManagement.getTelegramManagement().addPropertyChangeListener(
                gpsVehicleTabelleTableModel.new OurChangeListener());

        extraTable = new JTable(gpsVehicleTabelleTableModel);
        // The model keeps a reference to the table it feeds.
        gpsVehicleTabelleTableModel.setTable(extraTable);
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls sideways
        // instead of squeezing them.
        extraTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        extraTable.setModel(gpsVehicleTabelleTableModel);

        // Final menu order is show, separator, font, separator, delete; the delete item is created
        // first but added last.
        extraPopupMenu = new JPopupMenu();

        JMenuItem extraLöschenMenuItem = new JMenuItem("Fahrzeug löschen");
        extraLöschenMenuItem.setEnabled(true);
        extraLöschenMenuItem.addActionListener(ExtraLöschenMenuItemListener);

        JMenuItem extraAnzeigenMenuItem = new JMenuItem("Fahrzeug anzeigen");
        extraAnzeigenMenuItem.setEnabled(true);
        extraAnzeigenMenuItem.addActionListener(ExtraAnzeigenMenuItemListener);
        extraPopupMenu.add(extraAnzeigenMenuItem);

        extraPopupMenu.addSeparator();

        JMenuItem schriftMenuItem = new JMenuItem("Schrift ändern");
        schriftMenuItem.setEnabled(true);
        schriftMenuItem.addActionListener(SchriftMenuItemListener);
        extraPopupMenu.add(schriftMenuItem);

        // The listener checks both press and release because the popup trigger arrives on press on
        // some platforms and on release on others.
        extraTable.addMouseListener(new ExtraPopupMenuListener());

        extraPopupMenu.addSeparator();
        extraPopupMenu.add(extraLöschenMenuItem);

        extraScrollPane = new JScrollPane(extraTable);
        loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
        extraPanel.setLayout(loGridBagLayout);
        extraPanel.add(extraScrollPane);

        getContentPane().add("Center", extraPanel);

        setResizable(true);

        pack();

        setVisible(false);
    }
    /**
     * Opens EnterFont with the current size as text and the bold flag, then reads the size and
     * bold values right after setVisible, stores them in the GPS list and applies them to the
     * model.
     */
    ActionListener SchriftMenuItemListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            EnterFont loEnterFont = new EnterFont("Schrift ändern", null,
                    "" + clientLists.getGPSList().getGPSVehicleSchriftgroesse(),
                    clientLists.getGPSList().getGPSVehicleSchriftfett());

            loEnterFont.setVisible(true);
            clientLists.getGPSList().setGPSVehicleSchriftgroesse(loEnterFont.getFontSize());
            clientLists.getGPSList().setGPSVehicleSchriftfett(loEnterFont.getBold());
            gpsVehicleTabelleTableModel.setFontSize(loEnterFont.getFontSize(),
                    loEnterFont.getBold());
        }
    };


    /**
     * Deletes by BOS identifier of the last right-clicked row only if the user answers yes, then
     * has the overview reread its district panel.
     */
    ActionListener ExtraLöschenMenuItemListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            if (createDeleteDialog()) {
                gpsUebersicht.deleteVehicle(selectedActualVehicleStatus.getBOSIdentifier());
                gpsUebersicht.reReadDistrictPanel();
            }
        }
    };

    /**
     * Scrolls the overview to the selected vehicle, rereads the district panel, then calls the
     * same scroll again after the reread.
     */
    ActionListener ExtraAnzeigenMenuItemListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            gpsUebersicht.updateViewportView(selectedActualVehicleStatus);
            gpsUebersicht.reReadDistrictPanel();
            gpsUebersicht.updateViewportView(selectedActualVehicleStatus);
        }
    };

    class ExtraPopupMenuListener extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Row is y divided by row height, e.g. a click at y 50 with rows 16 high gives row 3; the
         * menu is shown before the row is stored, which works because its items only act on a
         * later click.
         */
        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                selectedRow = (e.getY() / ((JTable) e.getComponent()).
                        getRowHeight());
                selectedActualVehicleStatus = gpsVehicleTabelleTableModel.getActualVehicleStatusAt(selectedRow);
            }
        }
    }

    /**
     * Shows a modal yes/no dialog centred on screen with a hidden throwaway parent; returns true
     * only for YES, false for NO, and false when the dialog is closed, since the value then is not
     * an Integer and the cast throws into the catch.
     */
    boolean createDeleteDialog() {

        final JFrame exitFrame = new JFrame();
        final JOptionPane optionPane = new JOptionPane(
                "Fahrzeug wirklich löschen?", javax.swing.JOptionPane.QUESTION_MESSAGE,
                javax.swing.JOptionPane.YES_NO_OPTION);
        final JDialog dialog = new JDialog(exitFrame, "Fahrzeug löschen", true);
        dialog.setResizable(false);
        dialog.setContentPane(optionPane);
        // Closing only hides the dialog through the listener below; disposal happens after
        // setVisible returns.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                dialog.setVisible(false);
            }
        });
        optionPane.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                        String prop = e.getPropertyName();
                        // Hides the dialog only while it is shown and only for a value change of
                        // this option pane, ignoring other property events.
                        if (dialog.isVisible()
                                && (e.getSource() == optionPane)
                                && (prop.equals(JOptionPane.VALUE_PROPERTY)
                                || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                            dialog.setVisible(false);
                        }
                    }
                });
        dialog.pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = dialog.getWidth();
        int h = dialog.getHeight();
        // Centring example: screen 1920 wide and dialog 300 wide gives x = 960 - 150 = 810.
        dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);
        // Modal, so this call blocks until one of the listeners hides the dialog.
        dialog.setVisible(true);
        dialog.dispose();
        exitFrame.dispose();
        try {
            int value = ((Integer) optionPane.getValue()).intValue();
            if (value == JOptionPane.YES_OPTION) {
                return true;
            } else if (value == JOptionPane.NO_OPTION) {
                dialog.setVisible(false);
                return false;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Applies a font to the model without saving it in the GPS list, unlike the font menu item.
     */
    public void setFontSize(int si, boolean paFett) {
        gpsVehicleTabelleTableModel.setFontSize(si, paFett);
    }

    /**
     * For KFZ, Status, Auftrag and GPS in that order, returns the view index of the column with
     * that header; with Status dragged to the front the result is [1, 0, 2, 3]. A header not found
     * leaves its entry at 0.
     */
    synchronized int[] getGPSVehicleTabellenAnordnung() {

        int loIntArray[] = new int[4];
        for (int i = 0; i < 4; i++) {
            if (extraTable.getColumnName(i).equals("KFZ")) {
                loIntArray[0] = i;
            }
            if (extraTable.getColumnName(i).equals("Status")) {
                loIntArray[1] = i;
            }
            if (extraTable.getColumnName(i).equals("Auftrag")) {
                loIntArray[2] = i;
            }
            if (extraTable.getColumnName(i).equals("GPS")) {
                loIntArray[3] = i;
            }
        }
        return loIntArray;
    }

    /**
     * Widths come from the model for model indices 0 to 3; synchronized on the frame like the
     * method above.
     */
    synchronized int[] getGPSVehicleTabellenBreiten() {
        int loIntArray[] = new int[4];
        for (int i = 0; i < 4; i++) {
            loIntArray[i] = gpsVehicleTabelleTableModel.getTableWidth(i);
        }
        return loIntArray;
    }

    /**
     * Replaces the vehicle data that the model shows.
     */
    void setActualVehicleStatusVector(Vector actualVehicleStatusVector) {

        gpsVehicleTabelleTableModel.setActualVehicleStatusVector(actualVehicleStatusVector);
    }
}
