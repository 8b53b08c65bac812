/*
 * Shows vehicle status entries in a frame with four tabs, each holding a scrollable table backed
 * by its own table model, and lets the user act on those entries through a per-tab popup menu. A
 * right-click (popup trigger) on a table stores the clicked row index and entry in the shared
 * fields selectedRow and selectedVehicle, and the menu actions that follow read them: set a
 * status, set a status for every vehicle in a tab, rename, add, delete, sort, or change the font.
 * Status actions build text telegrams and write them as lines to a socket picked in a dialog from
 * the connection vector. Window size and position are written back to the client lists on window
 * events, and tab titles, font, size and position are read from those lists during construction.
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Zusätzliche Statusübersicht.<br>
 * Das Fenster besteht aus vier Reitern. Jeder Reiter besteht aus einem JPanel mit einer JTable für die darzustellenden
 * Stati ({@code javax.swing.JTable}).
 * 
 */
public class ExtraUebersicht extends JFrame {
	
	/**
	 * Owner frame passed to the constructor; used as parent for the rename, status and add
	 * dialogs.
	 */
	private JFrame root = null;
	/**
	 * Handed to each of the four table models when they are created in init.
	 */
	private TelegramManagement telegramManagement = null;
	/**
	 * Source of all persisted settings (tab titles, font, size, position, menu flag); must be set
	 * before init runs, since init reads from it.
	 */
	private ClientLists clientLists = null;
	/**
	 * Taken from clientLists in the constructor; maps vehicle names to BOS identifiers for the
	 * global status sends and is passed to the entry dialogs.
	 */
	private VehicleProperties vehicleProperties = null;
	
	/**
	 * Holds four tabs in fixed order: index 0 uses nefPanel, 1 rtwPanel, 2 ktwPanel, 3
	 * sonstigePanel.
	 */
	private JTabbedPane tabbedPane = null;
	private JPanel nefPanel = null;
	private JPanel rtwPanel = null;
	private JPanel ktwPanel = null;
	private JPanel sonstigePanel = null;
	
	/**
	 * Each table is built on the matching model below, and the model also receives the table
	 * through setTable.
	 */
	private JTable nefTable = null;
	private JTable rtwTable = null;
	private JTable ktwTable = null;
	private JTable sonstigeTable = null;
	
	private JScrollPane nefScrollPane = null;
	private JScrollPane rtwScrollPane = null;
	private JScrollPane ktwScrollPane = null;
	private JScrollPane sonstigeScrollPane = null;
	
	private NefTableModel nefTableModel = null;
	private RtwTableModel rtwTableModel = null;
	private KtwTableModel ktwTableModel = null;
	private SonstigeTableModel sonstigeTableModel = null;
	
	/**
	 * One popup menu per tab; each is shown only by the mouse listener of its own table.
	 */
	private JPopupMenu nefPopupMenu = null;
	private JPopupMenu rtwPopupMenu = null;
	private JPopupMenu ktwPopupMenu = null;
	private JPopupMenu sonstigePopupMenu = null;
	
	/**
	 * Row index under the last popup-trigger click, shared by all four tabs; the add and delete
	 * listeners read it, and the add-at-end listeners overwrite it with the vector size.
	 */
	private int selectedRow = 0;
	/**
	 * Entry under the last popup-trigger click; the rename, status and delete actions use it, so
	 * it must be set by a mouse listener before those menu items can be reached.
	 */
	private ExtraTableEntry selectedVehicle = null;
	/**
	 * Passed unchanged to the status dialogs, which offer the socket later read through
	 * getSelectedSocket.
	 */
	private Vector connectionVector = null;
	
	/**
	 * Reassigned for every send and set back to null after both telegrams of a send are written.
	 */
	private DataOutputStream dataOutputStream;
	private BufferedWriter bufferedWriter;
	/**
	 * Time part of each telegram, two-digit hours, minutes and seconds, for example 14:05:09.
	 */
	private SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Date part of each telegram: two-digit day, month and year separated by dots; it is passed
	 * before the time string.
	 */
	private SimpleDateFormat dateformat2 = new SimpleDateFormat("dd.MM.yy");
	
	/**
	* Erzeugt das Statusübersichtfenster ({@code de.GaldaFen.Client.ExtraUebersicht})
	 * 
	 * @param owner    Besitzer des Übersichtsfensters
	 * @param paTelegramManagement     Objekt mit eingehenden Telegrammen
	 * @param paClientLists     Listen des Clients
	 * @param paConnectionVector     Vektor mit Verbindungsobjekten
	 */
	public ExtraUebersicht(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector) {
		
		// The lists are assigned first because init, called below, reads tab titles, font settings
		// and the window position from them.
		clientLists = paClientLists;
		// Registers this frame with the overview list so code holding that list can reach it.
		clientLists.getClientUebersichtList().setExtraUebersicht(this);
		vehicleProperties = clientLists.getVehicleProperties();
		telegramManagement = paTelegramManagement;
		connectionVector = paConnectionVector;		
		
		setTitle("Statusübersicht");
		root = owner;
		// init ends with pack() and hides the frame, so the stored size applied on the next line
		// replaces the packed size.
		init();
		setSize(clientLists.getClientUebersichtList().getExtraXGröße(), clientLists.getClientUebersichtList().getExtraYGröße());
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The icon is resolved relative to the ClientFrame class, so the image must sit in that
		// class's package on the classpath.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
		
		// Each of the listed window events stores the current size and position through
		// setStatusgrößen, so the settings follow the window whenever it is opened, activated,
		// deactivated, iconified, deiconified, closing or closed.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowClosed(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowClosing(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowDeactivated(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowDeiconified(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowGainedFocus(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowIconified(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowLostFocus(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowOpened(WindowEvent e) {
				setStatusgrößen();
			}

			public void windowStateChanged(WindowEvent e) {
				setStatusgrößen();
			}
		});
	}

	/**
	 * Writes the frame size to the overview list and the frame position to the client list; the
	 * constructor reads the position back from the client list in init.
	 */
	private void setStatusgrößen() {
		clientLists.getClientUebersichtList().setStatusXGröße(getFrameXSize());
		clientLists.getClientUebersichtList().setStatusYGröße(getFrameYSize());
		clientLists.getClientList().setStatusXPosition(getFrameXPosition());
		clientLists.getClientList().setStatusYPosition(getFrameYPosition());
	}

	private int getFrameYSize() {
		// getSize is copied into a Dimension whose getHeight returns a double; the cast truncates
		// it to whole pixels.
		int loInt = (int) new Dimension(getSize()).getHeight();
		return loInt;
	}

	private int getFrameXSize() {
		// Same as the height getter but for the width.
		int loInt = (int) new Dimension(getSize()).getWidth();
		return loInt;
	}

	private int getFrameXPosition() {
		int loInt = (int) getX();
		return loInt;
	}

	private int getFrameYPosition() {
		int loInt = (int) getY();
		return loInt;
	}

	/**
	 * Builds the whole window once: four tabs, then for each tab a model, table, popup menu, mouse
	 * listener and scroll pane, and finally position and packing.
	 */
	private void init() {
		tabbedPane = null;
		tabbedPane = new JTabbedPane();
		
		// Erstellt einen TabbedPane mit vier Reitern.
		// Für jeden Reiter wird anschließend ein TableModel und eine JTable erstellt,
		// die JTable erhält das zuvor erzeugte TableModel und wird in das Panel übergeben.
		nefPanel = new JPanel();
		// Tab titles come from four separate settings, Extra1 to Extra4, in the same order as the
		// panels.
		tabbedPane.addTab(clientLists.getClientUebersichtList().getExtra1TextString(), nefPanel);
		// Makes the first tab the one shown when the frame opens.
		tabbedPane.setSelectedIndex(0);

		rtwPanel = new JPanel();
		tabbedPane.addTab(clientLists.getClientUebersichtList().getExtra2TextString(), rtwPanel);
		
		ktwPanel = new JPanel();
		tabbedPane.addTab(clientLists.getClientUebersichtList().getExtra3TextString(), ktwPanel);

		sonstigePanel = new JPanel();
		tabbedPane.addTab(clientLists.getClientUebersichtList().getExtra4TextString(), sonstigePanel);

		
		// Erstellt eine GridBagLayout
		GridBagLayout loGridBagLayout = new GridBagLayout();
		// One layout and one constraints object serve all four panels; weights of 1.0 with BOTH
		// make each scroll pane fill its panel, 3-pixel insets leave a small border, and REMAINDER
		// puts the pane alone in its row.
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

		nefTable = new JTable();
		// The model gets the telegram management and client lists, then the stored font size and
		// bold flag so the tab opens in the saved font.
		nefTableModel = new NefTableModel(telegramManagement, clientLists);
		nefTableModel.setFontSize(clientLists.getClientUebersichtList().getStatusschrift(), clientLists.getClientUebersichtList().getStatusfett());
		// The empty table created just above is replaced by one built on the model; the later
		// setModel call sets the same model again.
		nefTable = new JTable(nefTableModel);
		// Gives the model a reference to its table, after the table exists.
		nefTableModel.setTable(nefTable);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally instead of squeezing them.
		nefTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		nefTable.setModel(nefTableModel);
		// Menu order: set status, rename, add, add at end, delete, global status, font size, sort,
		// with separators between groups; the font item is created here but added near the bottom.
		nefPopupMenu = new JPopupMenu();
		JMenuItem nefStatusMenuItem = new JMenuItem("Status setzen");
		// Status, rename and font listeners are shared by all four tabs because they work on
		// selectedVehicle or on all models; add, delete, global and sort listeners are
		// tab-specific.
		nefStatusMenuItem.addActionListener(StatusSetzenMenuItemListener);
		nefPopupMenu.add(nefStatusMenuItem);
		nefPopupMenu.addSeparator();
		JMenuItem nefÄndernMenuItem = new JMenuItem("Fahrzeugname ändern");
		nefÄndernMenuItem.addActionListener(ÄndernMenuItemListener);
		nefPopupMenu.add(nefÄndernMenuItem);
		nefPopupMenu.addSeparator();
		JMenuItem nefSchriftMenuItem = new JMenuItem("Schriftgröße ändern");
		nefSchriftMenuItem.addActionListener(SchriftMenuItemListener);
		JMenuItem nefHinzufuegenMenuItem = new JMenuItem("Fahrzeug hinzufügen");
		nefHinzufuegenMenuItem.addActionListener(NefHinzufuegenMenuItemListener);
		nefPopupMenu.add(nefHinzufuegenMenuItem);
		JMenuItem nefEndeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
		nefEndeHinzufuegenMenuItem.addActionListener(NefEndeHinzufuegenMenuItemListener);
		nefPopupMenu.add(nefEndeHinzufuegenMenuItem);
		nefPopupMenu.addSeparator();
		JMenuItem nefVehicleLöschenMenuItem = new JMenuItem("Fahrzeug löschen");
		nefVehicleLöschenMenuItem.addActionListener(NefVehicleLöschenMenuItemListener);
		nefPopupMenu.add(nefVehicleLöschenMenuItem);
		nefPopupMenu.addSeparator();
		JMenuItem nefGlobalSetzenMenuItem = new JMenuItem("Status Global setzen");
		nefGlobalSetzenMenuItem.addActionListener(NefGlobalSetzenMenuItemListener);
		nefPopupMenu.add(nefGlobalSetzenMenuItem);
		nefPopupMenu.addSeparator();
		nefPopupMenu.add(nefSchriftMenuItem);
		nefPopupMenu.addSeparator();
		JMenuItem nefSortierenMenuItem = new JMenuItem("Fahrzeuge sortieren");
		nefSortierenMenuItem.addActionListener(NefSortierenMenuItemListener);
		nefPopupMenu.add(nefSortierenMenuItem);
		// The listener stores the clicked row and entry before showing this menu, which is how the
		// menu actions know their target.
		nefTable.addMouseListener(new NefPopupMenuListener());
		nefScrollPane = new JScrollPane(nefTable);
		// setConstraints stores its own copy of the constraints, so the same object can be reused
		// for the other three scroll panes.
		loGridBagLayout.setConstraints(nefScrollPane, loGridBagConstraints);
		nefPanel.setLayout(loGridBagLayout);
		nefPanel.add(nefScrollPane);

		// Same setup as the first tab, with the second model, menu and tab-specific listeners.
		rtwTable = new JTable();
		rtwTableModel = new RtwTableModel(telegramManagement, clientLists);
		rtwTableModel.setFontSize(clientLists.getClientUebersichtList().getStatusschrift(), clientLists.getClientUebersichtList().getStatusfett());
		rtwTable = new JTable(rtwTableModel);
		rtwTableModel.setTable(rtwTable);
		rtwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rtwTable.setModel(rtwTableModel);
		rtwPopupMenu = new JPopupMenu();
		JMenuItem rtwStatusMenuItem = new JMenuItem("Status setzen");
		rtwStatusMenuItem.addActionListener(StatusSetzenMenuItemListener);
		rtwPopupMenu.add(rtwStatusMenuItem);
		rtwPopupMenu.addSeparator();
		JMenuItem rtwÄndernMenuItem = new JMenuItem("Fahrzeugname ändern");
		rtwÄndernMenuItem.addActionListener(ÄndernMenuItemListener);
		rtwPopupMenu.add(rtwÄndernMenuItem);
		rtwPopupMenu.addSeparator();
		JMenuItem rtwSchriftMenuItem = new JMenuItem("Schriftgröße ändern");
		rtwSchriftMenuItem.addActionListener(SchriftMenuItemListener);
		JMenuItem rtwHinzufuegenMenuItem = new JMenuItem("Fahrzeug hinzufügen");
		rtwHinzufuegenMenuItem.addActionListener(RtwHinzufuegenMenuItemListener);
		rtwPopupMenu.add(rtwHinzufuegenMenuItem);
		JMenuItem rtwEndeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
		rtwEndeHinzufuegenMenuItem.addActionListener(RtwEndeHinzufuegenMenuItemListener);
		rtwPopupMenu.add(rtwEndeHinzufuegenMenuItem);
		rtwPopupMenu.addSeparator();
		JMenuItem rtwVehicleLöschenMenuItem = new JMenuItem("Fahrzeug löschen");
		rtwVehicleLöschenMenuItem.addActionListener(RtwVehicleLöschenMenuItemListener);
		rtwPopupMenu.add(rtwVehicleLöschenMenuItem);
		rtwPopupMenu.addSeparator();
		JMenuItem rtwGlobalSetzenMenuItem = new JMenuItem("Status Global setzen");
		rtwGlobalSetzenMenuItem.addActionListener(RtwGlobalSetzenMenuItemListener);
		rtwPopupMenu.add(rtwGlobalSetzenMenuItem);
		rtwPopupMenu.addSeparator();
		rtwPopupMenu.add(rtwSchriftMenuItem);
		rtwPopupMenu.addSeparator();
		JMenuItem rtwSortierenMenuItem = new JMenuItem("Fahrzeuge sortieren");
		rtwSortierenMenuItem.addActionListener(RtwSortierenMenuItemListener);
		rtwPopupMenu.add(rtwSortierenMenuItem);
		rtwTable.addMouseListener(new RtwPopupMenuListener());
		rtwScrollPane = new JScrollPane(rtwTable);
		loGridBagLayout.setConstraints(rtwScrollPane, loGridBagConstraints);
		rtwPanel.setLayout(loGridBagLayout);
		rtwPanel.add(rtwScrollPane);

		// Same setup for the third tab.
		ktwTable = new JTable();
		ktwTableModel = new KtwTableModel(telegramManagement, clientLists);
		ktwTableModel.setFontSize(clientLists.getClientUebersichtList().getStatusschrift(), clientLists.getClientUebersichtList().getStatusfett());
		ktwTable = new JTable(ktwTableModel);
		ktwTableModel.setTable(ktwTable);
		ktwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		ktwTable.setModel(ktwTableModel);
		ktwPopupMenu = new JPopupMenu();
		JMenuItem ktwStatusMenuItem = new JMenuItem("Status setzen");
		ktwStatusMenuItem.addActionListener(StatusSetzenMenuItemListener);
		ktwPopupMenu.add(ktwStatusMenuItem);
		ktwPopupMenu.addSeparator();
		JMenuItem ktwÄndernMenuItem = new JMenuItem("Fahrzeugname ändern");
		ktwÄndernMenuItem.addActionListener(ÄndernMenuItemListener);
		ktwPopupMenu.add(ktwÄndernMenuItem);
		ktwPopupMenu.addSeparator();
		JMenuItem ktwSchriftMenuItem = new JMenuItem("Schriftgröße ändern");
		ktwSchriftMenuItem.addActionListener(SchriftMenuItemListener);
		JMenuItem ktwHinzufuegenMenuItem = new JMenuItem("Fahrzeug hinzufügen");
		ktwHinzufuegenMenuItem.addActionListener(KtwHinzufuegenMenuItemListener);
		ktwPopupMenu.add(ktwHinzufuegenMenuItem);
		JMenuItem ktwEndeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
		ktwEndeHinzufuegenMenuItem.addActionListener(KtwEndeHinzufuegenMenuItemListener);
		ktwPopupMenu.add(ktwEndeHinzufuegenMenuItem);
		ktwPopupMenu.addSeparator();
		JMenuItem ktwVehicleLöschenMenuItem = new JMenuItem("Fahrzeug löschen");
		ktwVehicleLöschenMenuItem.addActionListener(KtwVehicleLöschenMenuItemListener);
		ktwPopupMenu.add(ktwVehicleLöschenMenuItem);
		ktwPopupMenu.addSeparator();
		JMenuItem ktwGlobalSetzenMenuItem = new JMenuItem("Status Global setzen");
		ktwGlobalSetzenMenuItem.addActionListener(KtwGlobalSetzenMenuItemListener);
		ktwPopupMenu.add(ktwGlobalSetzenMenuItem);
		ktwPopupMenu.addSeparator();
		ktwPopupMenu.add(ktwSchriftMenuItem);
		ktwPopupMenu.addSeparator();
		JMenuItem ktwSortierenMenuItem = new JMenuItem("Fahrzeuge sortieren");
		ktwSortierenMenuItem.addActionListener(KtwSortierenMenuItemListener);
		ktwPopupMenu.add(ktwSortierenMenuItem);
		ktwTable.addMouseListener(new KtwPopupMenuListener());
		ktwScrollPane = new JScrollPane(ktwTable);
		loGridBagLayout.setConstraints(ktwScrollPane, loGridBagConstraints);
		ktwPanel.setLayout(loGridBagLayout);
		ktwPanel.add(ktwScrollPane);

		// Same setup for the fourth tab.
		sonstigeTable = new JTable();
		sonstigeTableModel = new SonstigeTableModel(telegramManagement, clientLists);
		sonstigeTableModel.setFontSize(clientLists.getClientUebersichtList().getStatusschrift(), clientLists.getClientUebersichtList().getStatusfett());
		sonstigeTable = new JTable(sonstigeTableModel);
		sonstigeTableModel.setTable(sonstigeTable);
		sonstigeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sonstigeTable.setModel(sonstigeTableModel);
		sonstigePopupMenu = new JPopupMenu();
		JMenuItem sonstigeStatusMenuItem = new JMenuItem("Status setzen");
		sonstigeStatusMenuItem.addActionListener(StatusSetzenMenuItemListener);
		sonstigePopupMenu.add(sonstigeStatusMenuItem);
		sonstigePopupMenu.addSeparator();
		JMenuItem sonstigeÄndernMenuItem = new JMenuItem("Fahrzeugname ändern");
		sonstigeÄndernMenuItem.addActionListener(ÄndernMenuItemListener);
		sonstigePopupMenu.add(sonstigeÄndernMenuItem);
		sonstigePopupMenu.addSeparator();
		JMenuItem sonstigeSchriftMenuItem = new JMenuItem("Schriftgröße ändern");
		sonstigeSchriftMenuItem.addActionListener(SchriftMenuItemListener);
		JMenuItem sonstigeHinzufuegenMenuItem = new JMenuItem("Fahrzeug hinzufügen");
		sonstigeHinzufuegenMenuItem.addActionListener(SonstigeHinzufuegenMenuItemListener);
		sonstigePopupMenu.add(sonstigeHinzufuegenMenuItem);
		JMenuItem sonstigeEndeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
		sonstigeEndeHinzufuegenMenuItem.addActionListener(SonstigeEndeHinzufuegenMenuItemListener);
		sonstigePopupMenu.add(sonstigeEndeHinzufuegenMenuItem);
		sonstigePopupMenu.addSeparator();
		JMenuItem sonstigeVehicleLöschenMenuItem = new JMenuItem("Fahrzeug löschen");
		sonstigeVehicleLöschenMenuItem.addActionListener(SonstigeVehicleLöschenMenuItemListener);
		sonstigePopupMenu.add(sonstigeVehicleLöschenMenuItem);
		sonstigePopupMenu.addSeparator();
		JMenuItem sonstigeGlobalSetzenMenuItem = new JMenuItem("Status Global setzen");
		sonstigeGlobalSetzenMenuItem.addActionListener(SonstigeGlobalSetzenMenuItemListener);
		sonstigePopupMenu.add(sonstigeGlobalSetzenMenuItem);
		sonstigePopupMenu.addSeparator();
		sonstigePopupMenu.add(sonstigeSchriftMenuItem);
		sonstigePopupMenu.addSeparator();
		JMenuItem sonstigeSortierenMenuItem = new JMenuItem("Fahrzeuge sortieren");
		sonstigeSortierenMenuItem.addActionListener(SonstigeSortierenMenuItemListener);
		sonstigePopupMenu.add(sonstigeSortierenMenuItem);
		sonstigeTable.addMouseListener(new SonstigePopupMenuListener());
		sonstigeScrollPane = new JScrollPane(sonstigeTable);
		loGridBagLayout.setConstraints(sonstigeScrollPane, loGridBagConstraints);
		sonstigePanel.setLayout(loGridBagLayout);
		sonstigePanel.add(sonstigeScrollPane);

		// The content pane uses BorderLayout, so the tab pane fills the centre of the frame.
		getContentPane().add("Center", tabbedPane);
		// Despite the names w and h, these are the stored x and y screen coordinates of the frame.
		int w = clientLists.getClientList().getStatusXPosition();
		int h = clientLists.getClientList().getStatusYPosition();
		setLocation(w, h);
		setResizable(true);
		pack();
		// The frame stays hidden after construction; showing it is left to whoever holds the
		// reference.
		setVisible(false);
	}

	/**
	 * Opens the font dialog prefilled with the stored size (as text) and bold flag, then stores
	 * the result and applies it to all four models, so every tab uses the same font.
	 */
	ActionListener SchriftMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterFont loEnterFont = new EnterFont("Schriftgröße ändern", null, "" + clientLists.getClientUebersichtList().getStatusschrift(), clientLists.getClientUebersichtList().getStatusfett());
			loEnterFont.setVisible(true);
			// The values are read once setVisible returns, so the dialog's current size and bold
			// flag are what gets saved.
			clientLists.getClientUebersichtList().setStatusschrift(loEnterFont.getFontSize());
			clientLists.getClientUebersichtList().setStatusfett(loEnterFont.getBold());
			nefTableModel.setFontSize(loEnterFont.getFontSize(), loEnterFont.getBold());
			rtwTableModel.setFontSize(loEnterFont.getFontSize(), loEnterFont.getBold());
			ktwTableModel.setFontSize(loEnterFont.getFontSize(), loEnterFont.getBold());
			sonstigeTableModel.setFontSize(loEnterFont.getFontSize(), loEnterFont.getBold());
			loEnterFont = null;
		}
	};

	/**
	 * Lets the user edit selectedVehicle in a dialog, then refreshes all four models because the
	 * listener is shared and the entry may belong to any tab.
	 */
	ActionListener ÄndernMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterStatusVehicle loEnterStatusVehicle = new EnterStatusVehicle("Fahrzeugname ändern", root, selectedVehicle, vehicleProperties);
			loEnterStatusVehicle.setVisible(true);
			nefTableModel.fireTableDataChanged();
			rtwTableModel.fireTableDataChanged();
			ktwTableModel.fireTableDataChanged();
			sonstigeTableModel.fireTableDataChanged();
			loEnterStatusVehicle = null;
		}
	};

	/**
	 * Sends a status for selectedVehicle: nothing happens unless the dialog was confirmed; then
	 * the status must not be -1 and the BOS identifier must be exactly eight characters, otherwise
	 * a message explains which check failed.
	 */
	ActionListener StatusSetzenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterStatusStatus loEnterStatusStatus = new EnterStatusStatus("Status setzen", root, vehicleProperties, clientLists.getClientList(), selectedVehicle, connectionVector);
			loEnterStatusStatus.setVisible(true);
			
			if (loEnterStatusStatus.getUebernehmenBoolean()) {
				if (loEnterStatusStatus.getStatus() != -1) {
					if (loEnterStatusStatus.getBOSIdentifier().length() == 8) {
						try {
							// Wraps the output stream of the socket chosen in the dialog; each
							// telegram is written as one line and flushed immediately.
							dataOutputStream = new DataOutputStream(loEnterStatusStatus.getSelectedSocket().getOutputStream());
							bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
							// Telegram text is the status, a space and the dialog text, so status
							// 3 with text Einsatz gives "3 Einsatz"; the two telegrams differ only
							// in the values passed after the 3.
							TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatusStatus.getBOSIdentifier(), loEnterStatusStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterStatusStatus.getStatus()+" "+loEnterStatusStatus.getTelegramText());
							bufferedWriter.write(loTelegram.toString());
							bufferedWriter.newLine();
							bufferedWriter.flush();
							loTelegram = null;
							
							// If this second write fails after the first succeeded, the first
							// telegram has already been sent and the catch block still shows the
							// single error message.
							loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatusStatus.getBOSIdentifier(), loEnterStatusStatus.getStatus(), true, false, 3, 2, false, false, -1, "", loEnterStatusStatus.getStatus()+" "+loEnterStatusStatus.getTelegramText());
							bufferedWriter.write(loTelegram.toString());
							bufferedWriter.newLine();
							bufferedWriter.flush();
							dataOutputStream = null;
							bufferedWriter = null;
							loTelegram = null;
						} catch (Exception f) {
							// Any exception in opening the stream, building or writing a telegram
							// ends up here, so the user sees one generic send error.
							JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
						}
					}
					else {
						JOptionPane.showMessageDialog(null, "Keine BOS-Identifikation vorhanden.");
					}
				}
				else {
				JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
				}	
			}
			loEnterStatusStatus = null;
		}
	};

	/**
	 * Sends one confirmed status to every vehicle in the first tab whose name maps to a BOS
	 * identifier.
	 */
	ActionListener NefGlobalSetzenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Status Global setzen", null, clientLists.getVehicleProperties(), clientLists.getClientList(), connectionVector);
			loEnterGlobalStatus.setVisible(true);
			
				if (loEnterGlobalStatus.getUebernehmenBoolean()) {
					
					if (loEnterGlobalStatus.getStatus() != -1) {
						// The bound i <= size-1 is the same as i < size, so an empty vector sends
						// nothing and shows no message.
						for(int i=0; i <= nefTableModel.getVehicleVector().size()-1; i++)
						{
							// A vehicle is skipped only when the lookup returns the text Nicht
							// vorhanden; this path has no eight-character check like the single
							// status action.
							if(!vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry) nefTableModel.getVehicleVector().elementAt(i)).getVehicle()).equals("Nicht vorhanden"))
							{
								try {
									// A new writer is wrapped around the same chosen socket for
									// each vehicle, so three vehicles produce six lines on that
									// connection.
									dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
									bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)nefTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)nefTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 2, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								} catch (Exception f) {
									// Errors are handled per vehicle inside the loop, so the loop
									// continues and one message appears for each vehicle that
									// fails.
									JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
								}
							}
						}
					}
					else {
						JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
					}
				}
		}
	};

	/**
	 * Sorts the first tab's entries only after the user answers yes in the confirmation dialog.
	 */
	ActionListener NefSortierenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createSortDialog("Fahrzeugeinträge wirklich sortieren")) {
				nefTableModel.sortVehicleFMEVector();
			}
		}
	};

	/**
	 * Same global send as for the first tab, iterating over the second tab's entries.
	 */
	ActionListener RtwGlobalSetzenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Status Global setzen", null, clientLists.getVehicleProperties(), clientLists.getClientList(), connectionVector);
			loEnterGlobalStatus.setVisible(true);
				if (loEnterGlobalStatus.getUebernehmenBoolean()) {
					
					if (loEnterGlobalStatus.getStatus() != -1) {
						for(int i=0; i <= rtwTableModel.getVehicleVector().size()-1; i++)
						{
							if(!vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry) rtwTableModel.getVehicleVector().elementAt(i)).getVehicle()).equals("Nicht vorhanden"))
							{
								try {
									dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
									bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)rtwTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 1, false, true, -1, "",loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)rtwTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 2, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								} catch (Exception f) {
									JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
								}
							}
						}
					}
					else {
						JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
					}
				}
		}
	};

	/**
	 * Confirmed sort of the second tab's entries.
	 */
	ActionListener RtwSortierenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createSortDialog("Fahrzeugeinträge wirklich sortieren")) {
				rtwTableModel.sortVehicleFMEVector();
			}
		}
	};

	/**
	 * Same global send, iterating over the third tab's entries.
	 */
	ActionListener KtwGlobalSetzenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Status Global setzen", null, clientLists.getVehicleProperties(), clientLists.getClientList(), connectionVector);
			loEnterGlobalStatus.setVisible(true);
			
				if (loEnterGlobalStatus.getUebernehmenBoolean()) {
					
					if (loEnterGlobalStatus.getStatus() != -1) {
						for(int i=0; i <= ktwTableModel.getVehicleVector().size()-1; i++)
						{
							if(!vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry) ktwTableModel.getVehicleVector().elementAt(i)).getVehicle()).equals("Nicht vorhanden"))
							{
								try {
									dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
									bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)ktwTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 1, false, true, -1, "",loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)ktwTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 2, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								} catch (Exception f) {
									JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
								}
							}
						}
					}
					else {
						JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
					}
				}
		}
	};

	/**
	 * Confirmed sort of the third tab's entries.
	 */
	ActionListener KtwSortierenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createSortDialog("Fahrzeugeinträge wirklich sortieren")) {
				ktwTableModel.sortVehicleFMEVector();
			}
		}
	};

	/**
	 * Same global send, iterating over the fourth tab's entries.
	 */
	ActionListener SonstigeGlobalSetzenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Status Global setzen", null, clientLists.getVehicleProperties(), clientLists.getClientList(), connectionVector);
			loEnterGlobalStatus.setVisible(true);
				if (loEnterGlobalStatus.getUebernehmenBoolean()) {
					
					if (loEnterGlobalStatus.getStatus() != -1) {
						for(int i=0; i <= sonstigeTableModel.getVehicleVector().size()-1; i++)
						{
							if(!vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry) sonstigeTableModel.getVehicleVector().elementAt(i)).getVehicle()).equals("Nicht vorhanden"))
							{
								try {
									dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
									bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)sonstigeTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), vehicleProperties.getBOSIdentifierFromVehicleName(((ExtraTableEntry)sonstigeTableModel.getVehicleVector().elementAt(i)).getVehicle()), loEnterGlobalStatus.getStatus(), true, false, 3, 2, false, true, -1, "", loEnterGlobalStatus.getStatus()+" "+loEnterGlobalStatus.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								} catch (Exception f) {
									JOptionPane.showMessageDialog(null, "Fehler beim Status senden.");
								}
							}
						}
					}
					else {
						JOptionPane.showMessageDialog(null, "Es wurde kein gültiger Status ausgewählt.");
					}
				}
		}
	};

	/**
	 * Confirmed sort of the fourth tab's entries.
	 */
	ActionListener SonstigeSortierenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createSortDialog("Fahrzeugeinträge wirklich sortieren")) {
				sonstigeTableModel.sortVehicleFMEVector();
			}
		}
	};

	/**
	 * Checks both press and release because platforms differ in which of the two reports the popup
	 * trigger.
	 */
	class NefPopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// Row index comes from integer division of the click height by the row height, for
				// example y = 40 with 16-pixel rows gives row 2.
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedVehicle = nefTableModel.getVehicleAt(selectedRow);
				// The selection is stored even when the menu flag is off; only the display of the
				// menu depends on getMenuAktiv.
				if (clientLists.getClientList().getMenuAktiv()) {
					nefPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Hands the dialog the first tab's vector and the clicked row as position, then refreshes the
	 * model so any entry the dialog added is displayed.
	 */
	ActionListener NefHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, nefTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			nefTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Same as the add action but the position is the vector size, for example 5 entries give
	 * position 5, after the last row.
	 */
	ActionListener NefEndeHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// This overwrites the shared selectedRow, so a later delete or add without a new
			// right-click uses this value.
			selectedRow = nefTableModel.getVehicleVector().size();
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, nefTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			nefTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Deletes the clicked entry of the first tab after confirmation, with the vehicle name in the
	 * dialog title.
	 */
	ActionListener NefVehicleLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createDeleteDialog("Fahrzeugeintrag " + selectedVehicle.getVehicle() + " löschen")) {
				// Deletion is refused while the vector holds one entry or fewer, so a tab keeps at
				// least one row.
				if (nefTableModel.getVehicleVector().size() > 1) {
					nefTableModel.removeVehicleAt(selectedRow);
				}
				else {
					JOptionPane.showMessageDialog(null, "Eintrag kann nicht gelöscht werden.");
				}
			}
		}
	};

	/**
	 * Popup trigger handling for the second tab, storing its row and entry in the same shared
	 * fields.
	 */
	class RtwPopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedVehicle = rtwTableModel.getVehicleAt(selectedRow);
				if (clientLists.getClientList().getMenuAktiv()) {
					rtwPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Adds an entry to the second tab at the clicked row.
	 */
	ActionListener RtwHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {	
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, rtwTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			rtwTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Adds an entry after the last row of the second tab, overwriting selectedRow with the vector
	 * size.
	 */
	ActionListener RtwEndeHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			selectedRow = rtwTableModel.getVehicleVector().size();
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, rtwTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			rtwTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Confirmed delete in the second tab, refused while it holds one entry or fewer.
	 */
	ActionListener RtwVehicleLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createDeleteDialog("Fahrzeugeintrag " + selectedVehicle.getVehicle() + " löschen")) {
				if (rtwTableModel.getVehicleVector().size() > 1) {
					rtwTableModel.removeVehicleAt(selectedRow);
				}
				else {
					JOptionPane.showMessageDialog(null, "Eintrag kann nicht gelöscht werden.");
				}
			}
		}
	};

	/**
	 * Popup trigger handling for the third tab.
	 */
	class KtwPopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedVehicle = ktwTableModel.getVehicleAt(selectedRow);
				if (clientLists.getClientList().getMenuAktiv()) {
					ktwPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Adds an entry to the third tab at the clicked row.
	 */
	ActionListener KtwHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, ktwTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			ktwTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Adds an entry after the last row of the third tab.
	 */
	ActionListener KtwEndeHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			selectedRow = ktwTableModel.getVehicleVector().size();
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, ktwTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			ktwTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Confirmed delete in the third tab, refused while it holds one entry or fewer.
	 */
	ActionListener KtwVehicleLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createDeleteDialog("Fahrzeugeintrag " + selectedVehicle.getVehicle() + " löschen")) {
				if (ktwTableModel.getVehicleVector().size() > 1) {
					ktwTableModel.removeVehicleAt(selectedRow);
				}
				else {
					JOptionPane.showMessageDialog(null, "Eintrag kann nicht gelöscht werden.");
				}
			}
		}
	};

	/**
	 * Popup trigger handling for the fourth tab.
	 */
	class SonstigePopupMenuListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedVehicle = sonstigeTableModel.getVehicleAt(selectedRow);
				if (clientLists.getClientList().getMenuAktiv()) {
					sonstigePopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * Adds an entry to the fourth tab at the clicked row.
	 */
	ActionListener SonstigeHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, sonstigeTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			sonstigeTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Adds an entry after the last row of the fourth tab.
	 */
	ActionListener SonstigeEndeHinzufuegenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			selectedRow = sonstigeTableModel.getVehicleVector().size();
			EnterNewStatusVehicle loEnterNewStatusVehicle = new EnterNewStatusVehicle("Fahrzeug hinzufügen", root, sonstigeTableModel.getVehicleVector(), selectedRow, vehicleProperties);
			loEnterNewStatusVehicle.setVisible(true);
			sonstigeTableModel.fireTableDataChanged();
			loEnterNewStatusVehicle = null;
		}
	};

	/**
	 * Confirmed delete in the fourth tab, refused while it holds one entry or fewer.
	 */
	ActionListener SonstigeVehicleLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (createDeleteDialog("Fahrzeugeintrag " + selectedVehicle.getVehicle() + " löschen")) {
				if (sonstigeTableModel.getVehicleVector().size() > 1) {
					sonstigeTableModel.removeVehicleAt(selectedRow);
				}
				else {
					JOptionPane.showMessageDialog(null, "Eintrag kann nicht gelöscht werden.");
				}
			}
		}
	};

	/**
	 * Asks a yes/no question in a modal dialog owned by a hidden throwaway frame and returns true
	 * only for yes; the argument is used as the dialog title, while the question text is fixed.
	 */
	boolean createDeleteDialog(String paString) {
		final JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane("Fahrzeug wirklich löschen?",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		final JDialog dialog = new JDialog(exitFrame, paString, true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing by the window button only hides the dialog, leaving the option pane without an
		// answer.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dialog.setVisible(false);
			}
		});
		// Choosing a button sets the pane's value, and this listener hides the dialog so the
		// blocking setVisible call returns.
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
		// Centers the dialog on screen, for example a 1920-pixel screen and a 300-pixel dialog
		// give x = 960 - 150 = 810.
		dialog.setLocation((screenSize.width / 2) - (w / 2),
				(screenSize.height / 2) - (h / 2));
		dialog.setVisible(true);
		// The modal setVisible blocks until the dialog is hidden, so the owner frame is disposed
		// only after an answer or a close.
		exitFrame.dispose();
		try {
			// When the dialog was closed without a button, the pane's value is not an Integer, the
			// cast throws, and the catch below returns false.
			int value = ((Integer) optionPane.getValue()).intValue();

			if (value == JOptionPane.YES_OPTION) {
				return true;
			}

			if (value == JOptionPane.NO_OPTION)
				dialog.setVisible(false);
			return false;
		}

		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same confirmation dialog as the delete version, with a fixed question about sorting; returns
	 * true only for yes.
	 */
	boolean createSortDialog(String paString) {
		final JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane("Fahrzeuge wirklich sortieren?",
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		final JDialog dialog = new JDialog(exitFrame, paString, true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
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
		dialog.setLocation((screenSize.width / 2) - (w / 2),
				(screenSize.height / 2) - (h / 2));
		// Blocks until a button is chosen or the window is closed.
		dialog.setVisible(true);
		exitFrame.dispose();
		try {
			// A close without a button makes this cast fail, which ends in false.
			int value = ((Integer) optionPane.getValue()).intValue();

			if (value == JOptionPane.YES_OPTION) {
				return true;
			}

			if (value == JOptionPane.NO_OPTION)
				dialog.setVisible(false);
			return false;
		}

		catch (Exception e) {
			return false;
		}
	}

	// GIBT DIE ANORDNUNG DES JTABLE ZURÜCK
	synchronized int[] getExtraUebersichtTabellenAnordnung() {
		// Reads the header names of the first tab's table at view positions 0 to 5 and records
		// each position in a slot fixed per name: KFZ 0, Staten 1, Text 2, Uhrzeit 3, Datum 4,
		// Folge 5.
		int[] loIntArray = new int[6];
		for (int i = 0; i < 6; i++) {
			// Example: if the user dragged Text to the first position, slot 2 receives 0; a name
			// not found leaves its slot at 0.
			if (nefTable.getColumnName(i).equals("Folge"))
				loIntArray[5] = i;
			if (nefTable.getColumnName(i).equals("Datum"))
				loIntArray[4] = i;
			if (nefTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[3] = i;
			if (nefTable.getColumnName(i).equals("Text"))
				loIntArray[2] = i;
			if (nefTable.getColumnName(i).equals("Staten"))
				loIntArray[1] = i;
			if (nefTable.getColumnName(i).equals("KFZ"))
				loIntArray[0] = i;
		}
		return loIntArray;
	}

//GIBT DIE BREITE DER JTABLE ZURÜCK
	synchronized int[] getExtraUebersichtTabellenBreiten() {
		// Collects the six values the first tab's model returns from getTableWidth; the other tabs
		// are not read.
		int[] loIntArray = new int[6];

		for (int i = 0; i < 6; i++) {
			loIntArray[i] = nefTableModel.getTableWidth(i);
		}

		return loIntArray;
	}

//GIBT DIE VEHICLESVECTOR DER TABELLENMODELE ZURÜCK
	synchronized Vector getNefVehicleVector() {
		// Returns what the first tab's model gives from getVehicleVector, the same source used by
		// the add dialogs and the global status loop.
		return nefTableModel.getVehicleVector();
	}

	synchronized Vector getRtwVehicleVector() {
		// Same for the second tab's model.
		return rtwTableModel.getVehicleVector();
	}

	synchronized Vector getKtwVehicleVector() {
		// Same for the third tab's model.
		return ktwTableModel.getVehicleVector();
	}

	synchronized Vector getSonstigeVehicleVector() {
		// Same for the fourth tab's model.
		return sonstigeTableModel.getVehicleVector();
	}
}
