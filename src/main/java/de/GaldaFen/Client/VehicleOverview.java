/*
 * Shows a frame with a table of vehicles and their status messages, backed by a
 * VehicleOverviewTableModel. Its window size and position are read from the ClientList when the
 * frame is built, and written back there when the window opens, closes, is activated or
 * deactivated, or is iconified or restored. A right-click on the table works out the clicked cell:
 * the column comes from the x offset checked against the column widths, and the row comes from the
 * y offset divided by the row height. It then offers actions on that cell: set a status (written
 * to a socket), delete entries, show the single-vehicle view, or sort. Other code can read the
 * current column order and widths through the two synchronized getters.
 */
package de.GaldaFen.Client;

import java.awt.Color;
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

/**
 * Vehicleübersicht
 *
 * Die Einsatzmittelübersicht zeigt welches Fahrzeug
 * welchen Status eingenommen hat und welchen Auftrag
 * erhalten hat.
 */
public class VehicleOverview extends JFrame {

    /**
     * Owner frame passed to the EnterStatus dialog when a status is set.
     */
    private JFrame root = null;

    private JPopupMenu einzeluebersichtPopupMenu = null;
    private TelegramManagement telegramManagement = null;
    private ClientLists clientLists = null;
    private VehicleProperties vehicleProperties = null;

    private JPanel extraPanel = null;
    private JPanel bottomPanel = null;
    private JTable vehicleOverviewTable = null;
    private JScrollPane extraScrollPane = null;
    private VehicleOverviewTableModel vehicleOverviewTableModel = null;
    private UebersichtEntry uebersichtEntry = null;

    /**
     * Passed unchanged to EnterStatus; the socket for a status send is taken from that dialog.
     */
    private Vector connectionVector = null;

    /**
     * Set afresh for each status send and set back to null once both telegrams are written.
     */
    private DataOutputStream dataOutputStream;
    private BufferedWriter bufferedWriter;

    /**
     * Time stamp (hours:minutes:seconds) for outgoing telegrams; dateformat2 gives a two-digit
     * day, month and year.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat dateformat2 = new SimpleDateFormat("dd.MM.yy");

    /**
     * Filled by maybeShowPopup before the menu appears. selectedCol holds an index into the
     * vehicle definition vector, not a table view column, and selectedRow holds the table row.
     */
    private int selectedRow = 0;
    private int selectedCol = 0;
    private Telegram selectedTelegram = null;

    private boolean blockLocation = false;

    private Vector telegramVector = null;
    private EinzeluebersichtTabelle einzeluebersichtTabelle = null;

    public VehicleOverview(JFrame paRoot, TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector, Vector paTelegramVector, EinzeluebersichtTabelle paEinzeluebersichtTabelle) {
	clientLists = paClientLists;
	connectionVector = paConnectionVector;
	telegramManagement = paTelegramManagement;
	// Registers this frame with the client list so the list can reach the overview.
	clientLists.getClientList().setVehicleOverview(this);
	vehicleProperties = clientLists.getVehicleProperties();

	telegramVector = paTelegramVector;

	einzeluebersichtTabelle = paEinzeluebersichtTabelle;

	root = paRoot;
	// init runs pack(), so the size from the client list has to be set after it, or pack's
	// preferred size would win.
	init();

	setSize(clientLists.getClientList().getVehicleOverviewXGröße(), clientLists.getClientList().getVehicleOverviewYGröße());

	Toolkit theToolkit = Toolkit.getDefaultToolkit();
	// The icon is looked up as a resource next to the ClientFrame class.
	Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
	this.setIconImage(image);

	addWindowListener(new WindowAdapter() {

	    public void windowActivated(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowClosed(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowClosing(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowDeactivated(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowDeiconified(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowGainedFocus(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowIconified(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowLostFocus(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowOpened(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }

	    public void windowStateChanged(WindowEvent e) {
		setVehicleOverviewgrößen();
	    }
	});
    }

    /**
     * Copies the current width, height, x and y into the ClientList. The constructor and init read
     * these same fields back as the frame's size and location.
     */
    private void setVehicleOverviewgrößen() {
	clientLists.getClientList().setVehicleOverviewXGröße(this.getFrameXSize());
	clientLists.getClientList().setVehicleOverviewYGröße(this.getFrameYSize());
	clientLists.getClientList().setVehicleOverviewXPosition(this.getFrameXPosition());
	clientLists.getClientList().setVehicleOverviewYPosition(this.getFrameYPosition());
    }

    private int getFrameYSize() {
	// getSize is copied into a Dimension and its double height is cut down to an int.
	Dimension theDimension = new Dimension(this.getSize());
	return (int) theDimension.getHeight();
    }

    private int getFrameXSize() {
	Dimension theDimension = new Dimension(this.getSize());
	return (int) theDimension.getWidth();
    }

    private int getFrameXPosition() {
	return (int) this.getX();
    }

    private int getFrameYPosition() {
	return (int) this.getY();
    }

    /**
     * Methode zur Erzeugung der Einsatzmittelübersicht
     */
    private void init() {
	setTitle("Einsatzmittelübersicht");
	extraPanel = new JPanel();

	GridBagLayout loGridBagLayout = new GridBagLayout();
	GridBagConstraints loGridBagConstraints = new GridBagConstraints();
	// Weights of 1.0 with fill BOTH let the scroll pane take all the panel's space, with a 3-pixel
	// margin on each side.
	loGridBagConstraints.weightx = 1.0;
	loGridBagConstraints.weighty = 1.0;
	loGridBagConstraints.fill = GridBagConstraints.BOTH;
	loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
	loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

	vehicleOverviewTableModel = new VehicleOverviewTableModel(telegramManagement, clientLists);
	vehicleOverviewTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());

	vehicleOverviewTable = new JTable(vehicleOverviewTableModel);
	// This listener finds the clicked cell and opens the popup menu.
	vehicleOverviewTable.addMouseListener(new EinzeluebersichtPopupMenuListener());
	vehicleOverviewTable.setGridColor(new Color(200, 200, 200));
	vehicleOverviewTableModel.setTable(vehicleOverviewTable);
	// With auto-resize off, each column keeps its own width and wide tables scroll sideways.
	// maybeShowPopup relies on those per-column widths to map a click to a column.
	vehicleOverviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	vehicleOverviewTable.setModel(vehicleOverviewTableModel);
	vehicleOverviewTable.setDragEnabled(true);

	einzeluebersichtPopupMenu = new JPopupMenu();
	JMenuItem einzeluebersichtLöschenMenuItem = new JMenuItem("Übersicht löschen");
	einzeluebersichtLöschenMenuItem.setEnabled(true);
	einzeluebersichtLöschenMenuItem.addActionListener(EinzeluebersichtLöschenMenuItemListener);
	JMenuItem einzeluebersicht0LöschenMenuItem = new JMenuItem("Status löschen");
	einzeluebersicht0LöschenMenuItem.setEnabled(true);
	einzeluebersicht0LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus0MenuItemListener);
	JMenuItem einzeluebersicht1LöschenMenuItem = new JMenuItem("Fahrzeug löschen");
	einzeluebersicht1LöschenMenuItem.setEnabled(true);
	einzeluebersicht1LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus1MenuItemListener);
	JMenuItem einzeluebersicht2LöschenMenuItem = new JMenuItem("Status setzen");
	einzeluebersicht2LöschenMenuItem.setEnabled(true);
	einzeluebersicht2LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus2MenuItemListener);
	// Final menu order, with a separator between each item: Status setzen, Fahrzeug löschen,
	// Status löschen, Einzelfahrzeugübersicht anzeigen, Übersicht löschen, Übersicht sortieren.
	einzeluebersichtPopupMenu.add(einzeluebersicht2LöschenMenuItem);
	einzeluebersichtPopupMenu.addSeparator();
	einzeluebersichtPopupMenu.add(einzeluebersicht1LöschenMenuItem);
	einzeluebersichtPopupMenu.addSeparator();
	einzeluebersichtPopupMenu.add(einzeluebersicht0LöschenMenuItem);
	einzeluebersichtPopupMenu.addSeparator();
	JMenuItem einzeluebersichtAnzeigenMenuItem = new JMenuItem("Einzelfahrzeugübersicht anzeigen");
	einzeluebersichtAnzeigenMenuItem.setEnabled(true);
	einzeluebersichtAnzeigenMenuItem.addActionListener(EinzeluebersichtAnzeigenMenuItemListener);
	einzeluebersichtPopupMenu.add(einzeluebersichtAnzeigenMenuItem);
	einzeluebersichtPopupMenu.addSeparator();
	JMenuItem einzeluebersicht3LöschenMenuItem = new JMenuItem("Übersicht sortieren");
	einzeluebersicht3LöschenMenuItem.setEnabled(true);
	einzeluebersicht3LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus3MenuItemListener);
	einzeluebersichtPopupMenu.add(einzeluebersichtLöschenMenuItem);
	einzeluebersichtPopupMenu.addSeparator();
	einzeluebersichtPopupMenu.add(einzeluebersicht3LöschenMenuItem);

	extraScrollPane = new JScrollPane(vehicleOverviewTable);
	loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
	extraPanel.setLayout(loGridBagLayout);
	extraPanel.add(extraScrollPane);
	// The content pane's BorderLayout puts the table panel in the center area.
	getContentPane().add("Center", extraPanel);

	bottomPanel = new JPanel();

	// These hold the stored x and y position, despite their names.
	int w = clientLists.getClientList().getVehicleOverviewXPosition();
	int h = clientLists.getClientList().getVehicleOverviewYPosition();
	this.setLocation(w, h);

	this.setResizable(true);
	pack();
	// The frame starts hidden, so showing it is up to the caller.
	this.setVisible(false);
    }

    // Listener für aktuelle Übersicht löschen **********************************
    ActionListener EinzeluebersichtLöschenMenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    // Once the user confirms, every telegram in the model is removed.
	    if (createDeleteDialog("VehicleOverviewübersicht")) vehicleOverviewTableModel.removeTelegrams();
	}
    };

    // Listener für Löschen des aktuellen Status ********************************
    ActionListener EinzeluebersichtLöschenStatus0MenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    // selectedCol picks the status name out of the definition vector for the dialog text, and
	    // the same index is then cleared in the model.
	    if (createDeleteDialog("Status " + (String) clientLists.getClientList().getVehicleDefinitionVector().elementAt(selectedCol))) {
		vehicleOverviewTableModel.removeTelegramStatusNr(selectedCol);
	    }
	}
    };

    // Listener für Löschen aktuellen Status für ein Fahrzeug *******************
    ActionListener EinzeluebersichtLöschenStatus1MenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    if (createDeleteDialog("Fahrzeug")) {
		// Clears only the entry at the selected status column and row.
		vehicleOverviewTableModel.removeTelegramStatusNr(selectedCol, selectedRow);
	    }
	}
    };

    // Listener für Anzeigen der Einzelfahrzeugübersicht ************************
    ActionListener EinzeluebersichtAnzeigenMenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    // An empty cell has no telegram, so the menu item does nothing there.
	    if (vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow) != null) {
		// The single-vehicle table gets the vehicle's plain-text name, the shared telegram vector
		// and the BOS identifier of the clicked telegram.
		einzeluebersichtTabelle.setEinzeluebersichtVector(vehicleProperties.getVehicleKlartext(vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier()), telegramVector, vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier());
		einzeluebersichtTabelle.setVisible(true);
	    }
	}
    };

    // Listener für Status senden ***********************************************
    ActionListener EinzeluebersichtLöschenStatus2MenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    if (vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow) != null) {

		// The dialog gets an entry built from the clicked vehicle's plain-text name, the row and
		// its info text, plus the connection vector, so a socket can be chosen.
		EnterStatus loEnterStatus = new EnterStatus("Status setzen", root,
			vehicleProperties, clientLists.getClientList(),
			new UebersichtEntry(vehicleProperties.getVehicleKlartext(vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier()),
				selectedRow,
				clientLists,
				vehicleProperties.getInfoKlartext(vehicleProperties.getVehicleKlartext(vehicleOverviewTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier()))
			),
			connectionVector,
			""
			);
		loEnterStatus.setVisible(true);

		if (loEnterStatus.getUebernehmenBoolean()) {

		    // A send needs a chosen status (not -1) and a BOS identifier of exactly 8 characters.
		    // For example, status 3 with an 8-character identifier is sent. Status -1 and a
		    // wrong-length identifier each show their own message.
		    if (loEnterStatus.getStatus() != -1 && loEnterStatus.getBOSIdentifier().length() == 8) {
			try {
			    // The writer is flushed but not closed, because closing it would close the
			    // socket's output stream.
			    dataOutputStream = new DataOutputStream(loEnterStatus.getSelectedSocket().getOutputStream());
			    bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
			    // Two telegrams go out one after the other, each on its own line and flushed. They
			    // differ only in two constructor arguments (1 against 2, and true against false).
			    // Both carry the text status, space, telegram text, e.g. "3 " followed by the
			    // entered text.
			    TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
			    bufferedWriter.write(loTelegram.toString());
			    bufferedWriter.newLine();
			    bufferedWriter.flush();
			    loTelegram = null;
			    loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 2, false, false, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
			    bufferedWriter.write(loTelegram.toString());
			    bufferedWriter.newLine();
			    bufferedWriter.flush();
			    dataOutputStream = null;
			    bufferedWriter = null;
			    loTelegram = null;
			} catch (Exception f) {
			    // Any failure while writing, including a missing socket, ends up in this one error
			    // message.
			    JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
			}
		    } else if (loEnterStatus.getStatus() == -1) {
			JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
		    } else {
			JOptionPane.showMessageDialog(null, "Keine BOS-Identifikation vorhanden.");
		    }
		}
		loEnterStatus = null;
	    }
	}
    };

    // Listener für Sortieren der Übersicht *************************************
    ActionListener EinzeluebersichtLöschenStatus3MenuItemListener = new ActionListener() {

	public void actionPerformed(ActionEvent e) {
	    vehicleOverviewTableModel.sortiereUebersicht();
	}
    };

    /*
     * Innere Klasse, die das Popup Menu der Übersicht anzeigt und die
     * angeklickte Zelle ermittelt
     */
    class EinzeluebersichtPopupMenuListener extends MouseAdapter {

	public void mousePressed(MouseEvent e) {
	    maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
	    maybeShowPopup(e);
	}

	/**
	 * Both the press and the release are checked, because platforms differ on which of them is the
	 * popup trigger.
	 */
	private void maybeShowPopup(MouseEvent e) {
	    if (e.isPopupTrigger()) {
		// selectedRow first holds the x offset still left. Each column width is taken away in turn
		// until the value goes negative, while selectedCol counts the columns passed. Example:
		// widths 100, 80, 120 and x=150 give 50 after the first column and -30 after the second,
		// so selectedCol is 2.
		selectedRow = e.getX();
		selectedCol = 0;
		for (int i = 0; i < clientLists.getClientList().getVehicleDefinitionVector().size(); i++) {
		    selectedRow = selectedRow - vehicleOverviewTableModel.getTableWidth(i);
		    selectedCol++;
		    // Setting i to the size stops the loop once the click column is found.
		    if (selectedRow < 0) i = clientLists.getClientList().getVehicleDefinitionVector().size();
		}
		for (int x = 0; x < clientLists.getClientList().getVehicleDefinitionVector().size(); x++) {
		    // The order array maps a definition index to its view column. This finds the
		    // definition whose column sits at view index selectedCol-1, which is 1 in the example
		    // above.
		    if (getVehicleOverviewAnordnung()[x] == selectedCol - 1) {
			selectedCol = x;
			x = clientLists.getClientList().getVehicleDefinitionVector().size();
		    }
		}
		// Row is the integer quotient, e.g. y=47 with a row height of 16 gives row 2.
		selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();

		// The menu only appears while the client list reports the menu as active.
		if (clientLists.getClientList().getMenuAktiv()) einzeluebersichtPopupMenu.show(e.getComponent(),
			e.getX(), e.getY());
	    }
	}
    }

    /**
     * Erzeugung des Lösch-Dialoges
     *
     * @param paString - String, der den zu löschenden Inhalt angibt
     * @return boolean true or false je nach Entscheidung des Anwenders
     */
    boolean createDeleteDialog(String paString) {
	// Hidden owner frame for the modal dialog, disposed once the dialog returns.
	JFrame exitFrame = new JFrame();
	final JOptionPane optionPane = new JOptionPane(paString + " wirklich löschen?",
		JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
	final JDialog dialog = new JDialog(exitFrame, paString + " löschen", true);
	dialog.setResizable(false);
	dialog.setContentPane(optionPane);
	// Closing the window only hides the dialog and leaves the option pane's value unset. The cast
	// below then throws, and the method returns false.
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.addWindowListener(new WindowAdapter() {

	    public void windowClosing(WindowEvent we) {
		dialog.setVisible(false);
	    }
	});
	// Choosing Yes or No sets the pane's value, and this listener hides the dialog, which ends the
	// blocking setVisible call.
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
	// Centers the dialog on screen, e.g. a 300-pixel-wide dialog on a 1920-pixel screen gets x =
	// 960 - 150 = 810.
	dialog.setLocation((screenSize.width / 2) - (w / 2), (screenSize.height / 2) - (h / 2));

	// The dialog is modal, so this call blocks until the dialog is hidden.
	dialog.setVisible(true);
	dialog.dispose();
	exitFrame.dispose();
	try {
	    // Only the Yes button gives true; No, any other value or a failed cast give false.
	    int value = ((Integer) optionPane.getValue()).intValue();
	    if (value == JOptionPane.YES_OPTION) {
		return true;
	    } else if (value == JOptionPane.NO_OPTION) {
		dialog.setVisible(false);
		return false;
	    } else {
		return false;
	    }
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * Methode zum Setzen der Schriftart
     *
     * @param si - Schriftgröße
     * @param paFett - Schrift im Fettformat
     */
    public void setFontSize(int si, boolean paFett) {
	vehicleOverviewTableModel.setFontSize(si, paFett);
    }

    /**
     * Methode, welche die aktuelle Anordnung der Spalten
     * zurückgibt.
     * @return data - Array, mit Spaltenanordnung
     */
    synchronized int[] getVehicleOverviewAnordnung() {
	// Indexed by definition position, holding the view column whose header matches that
	// definition's name. A definition with no matching header keeps 0.
	int[] loIntArray = new int[clientLists.getClientList().getVehicleDefinitionVector().size()];

	for (int x = 0; x < vehicleOverviewTable.getColumnCount(); x++) {
	    for (int i = 0; i < clientLists.getClientList().getVehicleDefinitionVector().size(); i++) {
		// Columns are matched by header text against the definition names.
		if (vehicleOverviewTable.getColumnName(x).equals((String) clientLists.getClientList().getVehicleDefinitionVector().elementAt(i))) {
		    loIntArray[i] = x;
		}
	    }
	}
	return loIntArray;
    }

    /**
     * Methode, welche die aktuelle Breite der Spalte
     * zurückgibt.
     * @return Vector - Vector mit den Breiten der Spalten
     */
    synchronized Vector getVehicleOverviewBreiten() {
	int x = 0;
	Vector vehicleOverviewBreiten = new Vector();
	boolean againBoolean = true;

	// Widths are collected for x = 0, 1, 2 … until getTableWidth throws. The loop ends at the
	// first exception, so the list stops at the first index that fails.
	while (againBoolean) {
	    try {
		vehicleOverviewBreiten.add(new Integer(vehicleOverviewTableModel.getTableWidth(x++)));
	    } catch (Exception e) {
		againBoolean = false;
	    }
	}
	return vehicleOverviewBreiten;
    }
}
