/*
 * Shows the telegram list in a resizable frame and keeps the frame's geometry in the client list,
 * so the window reopens with the same size and position. The constructor registers the frame with
 * the client list and then calls init(). init() builds the table from a TelegramTabelleTableModel
 * and wires a right-click menu whose entries ask the model to delete or export telegrams. Every
 * window event copies the current size and position back to the client list. Callers can read the
 * current column order and column widths as nine-element arrays.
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

public class TelegramTabelle extends JFrame {

	private JFrame root = null;
	private JPopupMenu telegramPopupMenu = null;
	private TelegramManagement telegramManagement = null;
	private ClientLists clientLists;
	private JPanel telegramPanel = null;
	private JTable telegramTable = null;
	private JScrollPane telegramScrollPane = null;
	private TelegramTabelleTableModel telegramTabelleTableModel = null;
	
	/**
	 * Konstruktor für die Telegrammtabelle
	 * @param paRoot Übergebener JFrame
	 * @param paTelegramManagement Übergebene TelegramManagement
	 * @param paClientLists Übergebene ClientLists
	 */
	public TelegramTabelle(JFrame paRoot,
			TelegramManagement paTelegramManagement, ClientLists paClientLists) {
		clientLists = paClientLists;
		// The frame is registered with the client list before init() runs, so the client list
		// holds the reference from the start.
		clientLists.getClientList().setTelegramTabelle(this);
		telegramManagement = paTelegramManagement;
		setTitle("Telegramm Tabelle");
		root = paRoot;
		// init() ends with pack(); the setSize call below comes after it, so the stored size
		// replaces the size pack() computed.
		init();
		setSize(clientLists.getClientList().getTelegramXGröße(), clientLists
				.getClientList().getTelegramYGröße());
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class
				.getResource("Fmslogo.jpg"));
		setIconImage(image);

		// Veränderungen werden in den Klienten list übergeben und werden unter
		// anderem bei erneuten öffnen verwendet
		addWindowListener(new WindowAdapter() {

			// Each handler takes the same snapshot, so the client list holds the geometry from the
			// most recent event, and a close event stores the final state.
			public void windowActivated(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowClosed(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowClosing(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowDeactivated(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowDeiconified(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowGainedFocus(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowIconified(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowLostFocus(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowOpened(WindowEvent e) {
				setTelegramgrößen();
			}

			public void windowStateChanged(WindowEvent e) {
				setTelegramgrößen();
			}
		});

	}

	/**
	 * Übergibt die Telegrammgrössen an die ClientList
	 */
	private void setTelegramgrößen() {
		// Position comes from getX/getY, which for this top-level frame are screen coordinates,
		// matching the setLocation call in init().
		clientLists.getClientList().setTelegramXGröße(getFrameXSize());
		clientLists.getClientList().setTelegramYGröße(getFrameYSize());
		clientLists.getClientList().setTelegrammXPosition(getFrameXPosition());
		clientLists.getClientList().setTelegrammYPosition(getFrameYPosition());
	}

	/**
	 * liefert die Fenstergröße zurück in Y-Richtung
	 */
	private int getFrameYSize() {
		// getSize holds int fields, so casting getHeight's double back to int loses nothing.
		Dimension result = new Dimension(getSize());
		return (int) result.getHeight();
	}

	/**
	 * liefert die Fenstergröße zurück in X-Richtung
	 */
	private int getFrameXSize() {
		Dimension result = new Dimension(getSize());
		return (int) result.getWidth();
	}

	/**
	 * liefert die Fensterposition zurück in X-Richtung
	 */
	private int getFrameXPosition() {
		return getX();
	}

	/**
	 * liefert die Fensterposition zurück in Y-Richtung
	 */
	private int getFrameYPosition() {
		return getY();
	}

	/**
	 * Initialisiert den Frame
	 */
	private void init() {

		// Hauptpanel erzeugen
		telegramPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		// Weights of 1 and fill BOTH let the scroll pane take all extra space when the frame is
		// resized.
		loGridBagConstraints.weighty = 1;
		loGridBagConstraints.weightx = 1;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

		// Tabelle erzeugen
		telegramTable = new JTable();
		// The model reads the telegrams and settings from the objects passed in; the font is set
		// on it before it is attached to the table.
		telegramTabelleTableModel = new TelegramTabelleTableModel(
				telegramManagement, clientLists);

		// Schriftgröße setzen
		telegramTabelleTableModel.setFontSize(clientLists.getClientList()
				.getSchriftgroesse(), clientLists.getClientList()
				.getSchriftfett());
		telegramTable = new JTable(telegramTabelleTableModel);
		// The model also keeps a reference to the table it drives.
		telegramTabelleTableModel.setTable(telegramTable);
		// Automatic column resizing is off, so each column keeps its own width and the scroll pane
		// scrolls sideways when the columns are wider than the view.
		telegramTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		telegramTable.setModel(telegramTabelleTableModel);

		// Popupmenue erzeugen
		telegramPopupMenu = new JPopupMenu();
		JMenuItem telegramExportierenMenuItem = new JMenuItem(
				"Telegramme exportieren");
		telegramExportierenMenuItem
				.addActionListener(TelegramExportierenMenuItemListener);
		telegramExportierenMenuItem.setEnabled(true);

		JMenuItem telegramLöschenMenuItem = new JMenuItem("Telegramme löschen");
		telegramLöschenMenuItem.setEnabled(true);
		telegramLöschenMenuItem
				.addActionListener(TelegramLöschenMenuItemListener);
		// The menu shows "delete" above a separator, followed by "export".
		telegramPopupMenu.add(telegramLöschenMenuItem);
		telegramPopupMenu.addSeparator();
		telegramPopupMenu.add(telegramExportierenMenuItem);
		telegramTable.addMouseListener(new TelegramPopupMenuListener());

		// Applikation
		telegramScrollPane = new JScrollPane(telegramTable);
		loGridBagLayout.setConstraints(telegramScrollPane,
				loGridBagConstraints);
		telegramPanel.setLayout(loGridBagLayout);
		telegramPanel.add(telegramScrollPane);
		getContentPane().add("Center", telegramPanel);
		// Both values are the stored screen position, not a size.
		int w = clientLists.getClientList().getTelegrammXPosition();
		int h = clientLists.getClientList().getTelegrammYPosition();
		setLocation(w, h);
		setResizable(true);
		pack();
		// The frame is built hidden; it appears only when something else makes it visible.
		setVisible(false);
	}

	// Listener Telegramme löschen
	ActionListener TelegramLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			// Telegrams are removed only when the dialog returns true, which means the user chose
			// Yes.
			if (createDeleteDialog()) {
				telegramTabelleTableModel.removeTelegrams();
			}
		}
	};

	// Listener Telegramme exportieren
	ActionListener TelegramExportierenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			telegramTabelleTableModel.exportTelegrams();
		}
	};

	// MausListener für das Öffnen des Popupmenues
	class TelegramPopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		/**
		 * The popup check runs on both press and release because platforms differ on which of the
		 * two mouse events reports isPopupTrigger. The menu appears only while the client list
		 * reports the menu as active.
		 */
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger() && clientLists.getClientList()
					.getMenuAktiv()) {
				telegramPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	
	/**
	 *  Erzeugt den Löschdialog
	 * @return true, wenn das Löschen bestätigt wurde
	 */
	boolean createDeleteDialog() {
		// A throwaway frame serves as the owner of the modal dialog and is disposed together with
		// it.
		final JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane(
				"Telegramme wirklich löschen?", JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION);
		final JDialog dialog = new JDialog(exitFrame, "TelegrammTabelle löschen",
				true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing the window only hides the dialog and leaves the option pane's value unset. The
		// cast below then fails, so the method returns false.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dialog.setVisible(false);
			}
		});
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// The dialog is hidden when the option pane sets its value, that is, when Yes or
				// No is clicked. That ends the blocking setVisible(true) call below.
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
								.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
		int h = dialog.getHeight();
		// The dialog is centred on the screen. On a 1920x1080 screen, a 300x120 dialog is placed
		// at (960-150, 540-60) = (810, 480).
		dialog.setLocation((screenSize.width / 2) - (w / 2),
				(screenSize.height / 2) - (h / 2));
		// The dialog is modal, so this call returns only after the dialog is hidden.
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();
		try {
			// On Yes or No the value is an Integer. If the window is closed instead, it is
			// JOptionPane's uninitialized marker, so the cast throws and the catch returns false.
			Integer value = (Integer) optionPane.getValue();
			if (value.intValue() == JOptionPane.YES_OPTION) {
				return true;
			} else if (value.intValue() == JOptionPane.NO_OPTION) {
				dialog.setVisible(false);
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Setzt die Schriftgrößen für die Tabelle
	 * @param si Neue Schriftgröße
	 * @param paFett Fett oder normal
	 */
	public void setFontSize(int si, boolean paFett) {
		telegramTabelleTableModel.setFontSize(si, paFett);
	}

	/**
	 * Liefert die Telegrammtabellenanordnung als Integerarray zurück
	 * 
	 * @return die Anordnung
	 */
	synchronized int[] getTelegramTabellenAnordnung() {
		// Each slot is fixed to one column name and holds that column's current view position. For
		// example, if the user dragged "BOS" to position 3, slot 1 gets 3. A name that is not
		// found leaves its slot at 0.
		int[] loIntArray = new int[9];

		// getColumnName(i) uses the view index, so the table must have at least nine columns or
		// the column model throws.
		for (int i = 0; i < 9; i++) {
			if (telegramTable.getColumnName(i).equals("Uhrzeit")) {
				loIntArray[0] = i;
			}
			if (telegramTable.getColumnName(i).equals("BOS")) {
				loIntArray[1] = i;
			}
			if (telegramTable.getColumnName(i).equals("Ort")) {
				loIntArray[2] = i;
			}
			if (telegramTable.getColumnName(i).equals("KFZ")) {
				loIntArray[3] = i;
			}
			if (telegramTable.getColumnName(i).equals("-->")) {
				loIntArray[4] = i;
			}
			if (telegramTable.getColumnName(i).equals("Telegramm")) {
				loIntArray[5] = i;
			}
			if (telegramTable.getColumnName(i).equals("Land")) {
				loIntArray[6] = i;
			}
			if (telegramTable.getColumnName(i).equals("TKI")) {
				loIntArray[7] = i;
			}
			if (telegramTable.getColumnName(i).equals("Datum")) {
				loIntArray[8] = i;
			}
		}

		return loIntArray;
	}

	/**
	 * Liefert die Telegrammbreiten für die gesamte Tabelle als Intarray zurück
	 */
	synchronized int[] getTelegramTabellenBreiten() {
		// Slot i holds whatever the model reports as the width for index i, for indices 0 to 8.
		int[] loIntArray = new int[9];

		for (int i = 0; i < 9; i++) {
			loIntArray[i] = telegramTabelleTableModel.getTableWidth(i);
		}

		return loIntArray;
	}
}
