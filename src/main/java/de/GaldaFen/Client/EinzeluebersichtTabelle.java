/*
 * Shows the telegrams of a single vehicle in a table window and offers a popup menu to send a
 * status, rename the vehicle, delete telegrams or export them. Data comes in through
 * setUebersichtEntry or setEinzeluebersichtVector, and both hand a telegram vector and an
 * UebersichtEntry to the table model. The window size is copied into the shared client list on
 * window events and read back by the constructor. Sending a status opens a dialog and then writes
 * two text telegrams to the socket chosen there. The column order and widths can be read back so
 * they can be stored.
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
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class EinzeluebersichtTabelle extends JFrame {
    /**
     * Owner frame, used to position this window and as the parent of the status and rename
     * dialogs.
     */
    private JFrame root = null;

    private JPopupMenu einzeluebersichtPopupMenu = null;

    private TelegramManagement telegramManagement = null;

    private ClientLists clientLists;

    private VehicleProperties vehicleProperties;

    private JPanel extraPanel = null;

    private JTable extraTable = null;

    private JScrollPane extraScrollPane = null;

    private EinzeluebersichtTabelleTableModel einzeluebersichtTabelleTableModel = null;

    private UebersichtEntry uebersichtEntry = null;

    /**
     * Connections handed unchanged to EnterStatus, which offers the socket the status is sent
     * over.
     */
    private Vector connectionVector = null;

    /**
     * Set for each status send and reset to null afterwards, so these hold no stream between
     * sends.
     */
    private DataOutputStream dataOutputStream;

    private BufferedWriter bufferedWriter;

    /**
     * Time and date patterns used to stamp outgoing text telegrams, for example 14:05:09 for the
     * time.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");

    private SimpleDateFormat dateformat2 = new SimpleDateFormat("dd.MM.yy");

    /**
     * telegramManagement and clientLists must be assigned before init(), because init() builds the
     * table model from them. The window also registers itself with the client list before the UI
     * exists.
     */
    public EinzeluebersichtTabelle(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector) {
        super();
        clientLists = paClientLists;
        clientLists.getClientList().setEinzeluebersichtTabelle(this);
        vehicleProperties = clientLists.getVehicleProperties();
        connectionVector = paConnectionVector;
        telegramManagement = paTelegramManagement;
        root = owner;
        init();
        // Runs after init(), so the stored size replaces the size that pack() chose inside init().
        setSize(clientLists.getClientList().getEinzelXGröße(), clientLists.getClientList().getEinzelYGröße());
        setLocationRelativeTo(root);
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
        setIconImage(image);
        // The window events delivered through addWindowListener, such as activation, iconifying
        // and closing, store the current size so the next window opens at the same size.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowClosed(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowClosing(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowDeactivated(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowDeiconified(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowGainedFocus(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowIconified(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowLostFocus(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowOpened(WindowEvent e) {
                setEinzelgroessen();
            }

            public void windowStateChanged(WindowEvent e) {
                setEinzelgroessen();
            }
        });
    }

    /**
     * Writes the current width and height into the client list, which the constructor reads back
     * through getEinzelXGröße and getEinzelYGröße.
     */
    private void setEinzelgroessen() {
        clientLists.getClientList().setEinzelXGröße(getFrameXSize());
        clientLists.getClientList().setEinzelYGröße(getFrameYSize());
    }

    /**
     * Takes a copy of the current size and truncates the height from double to int.
     */
    private int getFrameYSize() {
        return (int) new Dimension(getSize()).getHeight();
    }

    private int getFrameXSize() {
        return (int) new Dimension(getSize()).getWidth();
    }

    /**
     * Builds a single grid cell with weight 1 in both directions and fill BOTH, so the scroll pane
     * grows with the window. The frame stays hidden until a caller shows it.
     */
    private void init() {
        extraPanel = new JPanel();
        GridBagLayout loGridBagLayout = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.weighty = 1.0;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        extraTable = new JTable();
        einzeluebersichtTabelleTableModel = new EinzeluebersichtTabelleTableModel(telegramManagement, clientLists);
        // The font size is set on the model before the table is built and linked to it.
        einzeluebersichtTabelleTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
        extraTable = new JTable(einzeluebersichtTabelleTableModel);
        einzeluebersichtTabelleTableModel.setTable(extraTable);
        // With auto-resize off, columns keep their own widths and the scroll pane shows a
        // horizontal bar when they are wider than the window.
        extraTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        extraTable.setModel(einzeluebersichtTabelleTableModel);
        // The final menu order is Status setzen, Fahrzeug aendern, Telegramme loeschen and
        // Telegramme exportieren, with separators between them; export is added last even though
        // it is created before delete.
        einzeluebersichtPopupMenu = new JPopupMenu();
        JMenuItem einzeluebersichtStatusMenuItem = new JMenuItem("Status setzen");
        einzeluebersichtStatusMenuItem.addActionListener(EinzeluebersichtStatusSetzenMenuItemListener);
        einzeluebersichtPopupMenu.add(einzeluebersichtStatusMenuItem);
        einzeluebersichtPopupMenu.addSeparator();
        JMenuItem einzeluebersichtaendernMenuItem = new JMenuItem("Fahrzeug aendern");
        einzeluebersichtaendernMenuItem.addActionListener(EinzeluebersichtaendernMenuItemListener);
        einzeluebersichtaendernMenuItem.setEnabled(true);
        einzeluebersichtPopupMenu.add(einzeluebersichtaendernMenuItem);
        einzeluebersichtPopupMenu.addSeparator();
        JMenuItem einzeluebersichtExportierenMenuItem = new JMenuItem("Telegramme exportieren");
        einzeluebersichtExportierenMenuItem.addActionListener(EinzeluebersichtExportierenMenuItemListener);
        einzeluebersichtExportierenMenuItem.setEnabled(true);
        JMenuItem einzeluebersichtLoeschenMenuItem = new JMenuItem("Telegramme loeschen");
        einzeluebersichtLoeschenMenuItem.setEnabled(true);
        einzeluebersichtLoeschenMenuItem.addActionListener(EinzeluebersichtLoeschenMenuItemListener);
        einzeluebersichtPopupMenu.add(einzeluebersichtLoeschenMenuItem);
        einzeluebersichtPopupMenu.addSeparator();
        einzeluebersichtPopupMenu.add(einzeluebersichtExportierenMenuItem);
        extraTable.addMouseListener(new EinzeluebersichtPopupMenuListener());
        extraScrollPane = new JScrollPane(extraTable);
        loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
        extraPanel.setLayout(loGridBagLayout);
        extraPanel.add(extraScrollPane);
        // The content pane of a JFrame uses BorderLayout by default, so the "Center" constraint
        // makes the panel fill the window.
        getContentPane().add("Center", extraPanel);
        setResizable(true);
        pack();
        setVisible(false);
    }

    /**
     * The entry must not be null. The title is built from the entry's vehicle and its info text,
     * and the model then shows the entry's own telegram vector.
     */
    void setUebersichtEntry(UebersichtEntry paUebersichtEntry) {
        uebersichtEntry = paUebersichtEntry;
        setTitle("Fahrzeuguebersicht : " + uebersichtEntry.getVehicle() + " : " + vehicleProperties.getInfoKlartext(uebersichtEntry.getVehicle()));
        einzeluebersichtTabelleTableModel.setTelegramVector(uebersichtEntry.getVehicle(), uebersichtEntry.getTelegramVector(), uebersichtEntry);
    }

    /**
     * Reads the dialog's results as soon as setVisible returns. It sends only when the user
     * confirmed, a status other than -1 was chosen and the BOS identifier is exactly 8 characters
     * long. Otherwise it explains which check failed.
     */
    ActionListener EinzeluebersichtStatusSetzenMenuItemListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            EnterStatus loEnterStatus = new EnterStatus("Status setzen", root, vehicleProperties, clientLists.getClientList(), uebersichtEntry, connectionVector, "");
            loEnterStatus.setVisible(true);
            // aus der Statusuebergabe soll nun unbedingt
            // ein Textelegramm gesendet werden
            if (loEnterStatus.getUebernehmenBoolean()) {
                if ((loEnterStatus.getStatus() != -1) && (loEnterStatus.getBOSIdentifier().length() == 8)) {
                    try {
                        // The writer is flushed but never closed, so the socket's stream stays
                        // open for later sends.
                        dataOutputStream = new DataOutputStream(loEnterStatus.getSelectedSocket().getOutputStream());
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
                        // Each telegram is written as its toString() text followed by a newline
                        // and flushed at once. For status 3 the text field is "3 " followed by the
                        // entered telegram text.
                        TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
                        bufferedWriter.write(loTelegram.toString());
                        bufferedWriter.newLine();
                        bufferedWriter.flush();
                        // This second telegram differs from the first only in its eighth argument,
                        // 2 instead of 1, and its tenth argument, false instead of true.
                        loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 2, false, false, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
                        bufferedWriter.write(loTelegram.toString());
                        bufferedWriter.newLine();
                        bufferedWriter.flush();
                        loTelegram = null;
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
                    }
                } else {
                    // When the status is -1, that message wins even if the identifier is also
                    // wrong.
                    if (loEnterStatus.getStatus() == -1)
                        JOptionPane.showMessageDialog(null, "Es wurde kein gueltiger Status ausgewaehlt.");
                    else
                        JOptionPane.showMessageDialog(null, "Keine BOS-Identifikation vorhanden.");
                }
            }
            loEnterStatus = null;
            dataOutputStream = null;
            bufferedWriter = null;
        }
    };

    /**
     * Removes telegrams only when the confirmation dialog returns true.
     */
    ActionListener EinzeluebersichtLoeschenMenuItemListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (createDeleteDialog())
                einzeluebersichtTabelleTableModel.removeTelegrams();
        }
    };

    ActionListener EinzeluebersichtExportierenMenuItemListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            einzeluebersichtTabelleTableModel.exportTelegrams();
        }
    };

    /**
     * The title is rebuilt after the dialog, because the dialog can change the vehicle the entry
     * refers to.
     */
    ActionListener EinzeluebersichtaendernMenuItemListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            EnterEinzelVehicle loEnterEinzelVehicle = new EnterEinzelVehicle("Fahrzeugname aendern", root, uebersichtEntry, vehicleProperties);
            loEnterEinzelVehicle.setVisible(true);
            setTitle("Fahrzeuguebersicht : " + uebersichtEntry.getVehicle() + " : " + vehicleProperties.getInfoKlartext(uebersichtEntry.getVehicle()));
            loEnterEinzelVehicle = null;
        }
    };

    /**
     * Keeps only the telegrams whose BOS identifier maps to the given vehicle name. If 5 telegrams
     * are passed and 2 map to the name, the model receives those 2. A fresh UebersichtEntry
     * replaces the current one, so later menu actions work on that new entry.
     */
    void setEinzeluebersichtVector(String paVehicleName, Vector paTelegramVector, String paBOSIdentifier) {
        setTitle("Fahrzeuguebersicht : " + paVehicleName + " : " + vehicleProperties.getInfoKlartext(paVehicleName));
        Vector uebersichtTelegrams = new Vector();
        for (int i = 0; i < paTelegramVector.size(); i++) {
            if (vehicleProperties.getVehicleKlartext(((Telegram) paTelegramVector.elementAt(i)).getBOSIdentifier()).equals(paVehicleName)) {
                uebersichtTelegrams.add(paTelegramVector.elementAt(i));
            }
        }
        uebersichtEntry = null;
        uebersichtEntry = new UebersichtEntry(paVehicleName, -1, clientLists, "");
        einzeluebersichtTabelleTableModel.setTelegramVector(paVehicleName, uebersichtTelegrams, uebersichtEntry);
        uebersichtTelegrams = null;
    }

    /**
     * Checks both press and release, because Swing reports the popup trigger on different events
     * depending on the platform. The menu appears only while the client list marks menus as
     * active.
     */
    class EinzeluebersichtPopupMenuListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger())
                if (clientLists.getClientList().getMenuAktiv()) {
                    einzeluebersichtPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
        }
    }

    /**
     * Builds a modal yes/no dialog with a hidden owner frame, centred on the screen. The property
     * listener hides the dialog once the option pane gets a value, which lets the blocking
     * setVisible(true) return.
     */
    boolean createDeleteDialog() {
        final JFrame exitFrame = new JFrame();
        final JOptionPane optionPane = new JOptionPane("Telegramme wirklich loeschen?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = new JDialog(exitFrame, "EinzeluebersichtTabelle loeschen", true);
        dialog.setResizable(false);
        dialog.setContentPane(optionPane);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            // Closing the window hides the dialog without setting a value.
            public void windowClosing(WindowEvent we) {
                dialog.setVisible(false);
            }
        });
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    dialog.setVisible(false);
                }
            }
        });
        dialog.pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = dialog.getWidth();
        int h = dialog.getHeight();
        // For a 1920x1080 screen and a 300x120 dialog, the location is (810, 480).
        dialog.setLocation((screenSize.width / 2) - (w / 2), (screenSize.height / 2) - (h / 2));
        dialog.setVisible(true);
        // The owner frame is disposed once the modal dialog has returned.
        exitFrame.dispose();
        try {
            // After a close without a choice, the value is not an Integer, so the cast throws and
            // the catch returns false. YES_OPTION and OK_OPTION share the value 0, so only Yes
            // returns true.
            int value = ((Integer) optionPane.getValue()).intValue();
            if (value == JOptionPane.OK_OPTION)
                return true;
            if (value == JOptionPane.NO_OPTION)
                dialog.setVisible(false);
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forwards the font size and bold flag to the model, which owns the table's rendering.
     */
    public void setFontSize(int si, boolean paFett) {
        einzeluebersichtTabelleTableModel.setFontSize(si, paFett);
    }

    /**
     * Maps each of the ten column names to its current view position, because JTable.getColumnName
     * follows the user's column order. If "Datum" was dragged to the front, slot 8 gets 0. The
     * table must have at least ten columns, and a name that is not found leaves its slot at 0.
     */
    synchronized int[] getEinzeluebersichtTabellenAnordnung() {
        int[] loIntArray = new int[10];
        for (int i = 0; i < 10; i++) {
            if (extraTable.getColumnName(i).equals("Uhrzeit")) {
                loIntArray[0] = i;
            }
            if (extraTable.getColumnName(i).equals("BOS")) {
                loIntArray[1] = i;
            }
            if (extraTable.getColumnName(i).equals("Ort")) {
                loIntArray[2] = i;
            }
            if (extraTable.getColumnName(i).equals("KFZ")) {
                loIntArray[3] = i;
            }
            if (extraTable.getColumnName(i).equals("-->")) {
                loIntArray[4] = i;
            }
            if (extraTable.getColumnName(i).equals("Telegramm")) {
                loIntArray[5] = i;
            }
            if (extraTable.getColumnName(i).equals("Land")) {
                loIntArray[6] = i;
            }
            if (extraTable.getColumnName(i).equals("TKI")) {
                loIntArray[7] = i;
            }
            if (extraTable.getColumnName(i).equals("Datum")) {
                loIntArray[8] = i;
            }
            if (extraTable.getColumnName(i).equals("Status")) {
                loIntArray[9] = i;
            }
        }
        return loIntArray;
    }

    /**
     * Reads the widths of columns 0 to 9 from the model by index, not by the column order on
     * screen.
     */
    synchronized int[] getEinzeluebersichtTabellenBreiten() {
        int[] loIntArray = new int[10];
        for (int i = 0; i < 10; i++) {
            loIntArray[i] = einzeluebersichtTabelleTableModel.getTableWidth(i);
        }
        return loIntArray;
    }
}
