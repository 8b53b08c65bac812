/*
 * Shows five special overviews of received telegrams in one resizable window. Each tab holds a
 * table backed by its own table model, and every model is built from the shared telegram
 * management and program options. The constructor registers the window with the client list,
 * builds every tab in init() and then applies the saved size. Window events write size and
 * position back to the client list. Popup menus on the tables can delete a table's telegrams after
 * a modal yes/no confirmation, and on two tables can add the clicked telegram's sender as a
 * vehicle or Melder. The getter pairs at the end report each table's column widths and current
 * column order, and setFontSize forwards font changes to all five models.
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * init() creates the window hidden, so a caller must make it visible. The field
 * hinzufuegenTelegram is shared state: the Es Spricht and unknown popup listeners write it, and
 * the add menu entry reads it later. The entry therefore always acts on the row under the last
 * popup trigger in either of those two tables.
 */
public class SonderUebersichten extends JFrame {

	/** The reference to the root frame. */
	private JFrame root = null;

	/** The reference to the telegram management. */
	private TelegramManagement telegramManagement = null;

	/** The list with all options of the program. */
	private ClientLists clientLists;

	/** The tabbed pane with the different panels. */
	private JTabbedPane tabbedPane = null;

	/** The panel for the "Sprechwunsch" telegrams. */
	private JPanel sprechwunschPanel = null;

	/** The panel for the "Es Spricht" telegrams. */
	private JPanel esSprichtPanel = null;

	/** The panel for the "Melderalarm" telegrams. */
	private JPanel melderalarmPanel = null;

	/** The panel with the "Folgetelegramm" telegrams. */
	private JPanel folgetelegrammPanel = null;

	/** The panel for the unknown telegrams. */
	private JPanel unbekanntePanel = null;

	/** The table for the "Sprechwunsch" telegrams. */
	private JTable sprechwunschTable = null;

	/** The table for the "Es Spricht" telegrams. */
	private JTable esSprichtTable = null;

	/** The table for the "Melderalarm" telegrams. */
	private JTable melderalarmTable = null;

	/** The table with the "Folgetelegramm" telegrams. */
	private JTable folgetelegrammTable = null;

	/** The table for the unknown telegrams. */
	private JTable unbekannteTable = null;

	/** The scroll pane with the "Sprechwunsch" telegrams. */
	private JScrollPane sprechwunschScrollPane = null;

	/** The scroll pane with the "Es Spricht" telegrams. */
	private JScrollPane esSprichtScrollPane = null;

	/** The scroll pane with the "Melderalarm" telegrams. */
	private JScrollPane melderalarmScrollPane = null;

	/** The scroll pane with the "Folgetelegramm" telegrams. */
	private JScrollPane folgetelegrammScrollPane = null;

	/** The scroll pane with the unknown telegrams. */	private JScrollPane unbekannteScrollPane = null;

	/** The table model for the "Sprechwunsch" telegrams. */
	private SprechwunschTableModel sprechwunschTableModel = null;

	/** The table model for the "Es Spricht" telegrams. */
	private EsSprichtTableModel esSprichtTableModel = null;

	/** The table model for the "Melderalarm" telegrams. */
	private MelderalarmTableModel melderalarmTableModel = null;

	/** The table model for the "Folgetelegramm" telegrams. */
	private FolgetelegrammTableModel folgetelegrammTableModel = null;

	/** The table model for the unknown telegrams. */
	private UnbekannteTableModel unbekannteTableModel = null;

	/** The selected Telegram to add to the vehicle list. */
	private Telegram hinzufuegenTelegram = null;

	/** The properties to the saved vehicles and messages. */
	private VehicleProperties vehicleProperties = null;

	/** The dialog in which vehicles are entered. */
	private EnterVehicle enterVehicle = null;

	/** PopupMenu for the "Sprechwunsch" table. */
	private JPopupMenu sprechwunschPopupMenu = null;

	/** PopupMenu for the "Es Spricht" table. */
	private JPopupMenu esSprichtPopupMenu = null;

	/** PopupMenu for the "Melderalarm" table. */
	private JPopupMenu melderalarmPopupMenu = null;

	/** PopupMenu for the "Folgetelegramm" table. */
	private JPopupMenu folgetelegrammPopupMenu = null;

	/** PopupMenu for the unknown table. */
	private JPopupMenu unbekanntePopupMenu = null;

	/**
	 * Creates the window with the special overviews.
	 *
	 * @param owner The calling frame.
	 * @param paTelegramManagement The reference to the telegram management.
	 *
	 * @param paClientLists The properties of the program.
	 */
	public SonderUebersichten(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists) {
		// The options of the program are received so that other aspects and classes have access to these.
		clientLists = paClientLists;
		// A reference to this window is passed to the client list.
		clientLists.getClientList().setSonderUebersichten(this);
		// The vehicle properties are fetched here so that the add entry can later check whether a
		// vehicle or Melder is already stored.
		vehicleProperties = clientLists.getVehicleProperties();
		// Both references must be assigned before init() runs, because init() hands
		// telegramManagement and clientLists to the constructors of all five table models.
		// Assigning them afterwards would give the models null.
		telegramManagement = paTelegramManagement;
		// The title of the dialog is set.
		setTitle("Sonderübersichten");
		// The root frame is saved for future use.
		root = owner;
		// All information and tables are loaded.
		init();
		// The size of the dialog is set.
		setSize(clientLists.getClientList().getSonderXGröße(), clientLists.getClientList().getSonderYGröße());
		// The toolkit for the dialog is created.
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The picture for the dialog is opened.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		// The picture for the dialog is set.
		setIconImage(image);
		// On every window event the actual size and position of the window is saved.
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowActivated(WindowEvent e) {
				// Every listed event records the current bounds, so the saved values follow the
				// last move or resize; for example, deactivating the window after dragging it
				// stores the new position.
				setSondergrößen();
			}
			@Override
			public void windowClosed(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing stores the bounds the user last left the window at. On the next
				// creation, init() reads them back as the location and the constructor as the
				// size.
				setSondergrößen();
			}
			@Override
			public void windowDeactivated(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowDeiconified(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowGainedFocus(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowIconified(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowLostFocus(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowOpened(WindowEvent e) {
				setSondergrößen();
			}
			@Override
			public void windowStateChanged(WindowEvent e) {
				setSondergrößen();
			}
		});
	}// End of constructor.

	/**
	 * All properties for the size and position of this window are saved here.
	 *
	 * @return No return value.
	 */
	private void setSondergrößen() {
		// The actual width of the window is saved.
		clientLists.getClientList().setSonderXGröße(getFrameXSize());
		// The actual height of the window is saved.
		clientLists.getClientList().setSonderYGröße(getFrameYSize());
		// The actual window location is saved on the horizontal axis.
		clientLists.getClientList().setSonderXPosition(getFrameXPosition());
		// The actual window location is saved on the vertical axis.
		clientLists.getClientList().setSonderYPosition(getFrameYPosition());
	}// End of private void setSondergrößen ().

	/**
	 * The function returns the vertical size of the window.
	 *
	 * @return The vertical size of the window.
	 */
	private int getFrameYSize() {
		// The frame size is copied into a new Dimension, and its double height is truncated to
		// int. The value includes the window decorations, matching what setSize in the constructor
		// restores.
		return (int) (new Dimension(getSize())).getHeight();
	}// End of private int getFrameYSize().

	/**
	 * The function returns the horizontal size of the window.
	 *
	 * @return The horizontal size of the window.
	 */
	private int getFrameXSize() {
		// Same as getFrameYSize, but for the width; both feed setSondergrößen.
		return (int) (new Dimension(getSize())).getWidth();
	}// End of private int getFrameXSize().

	/**
	 * The function returns the horizontal position of the window.
	 *
	 * @return The horizontal position of the window.
	 */
	private int getFrameXPosition() {
		// Screen x coordinate of the frame's top-left corner, stored as the Sonder position and
		// passed to setLocation in init() when the window is created again.
		return getX();
	}// End of private int getFrameXPosition().

	/**
	 * The function returns the vertical position of the window.
	 *
	 * @return The vertical position of the window.
	 */
	private int getFrameYPosition() {
		// Counterpart of getFrameXPosition for the vertical axis.
		return getY();
	}// End of private int getFrameYPosition().

	/**
	 * All information and tables are constructed here.
	 *
	 * @return No return value.
	 */
	private void init() {
		// A tabbed medium is made for these tabs with the messages to be viewed.
		tabbedPane = new JTabbedPane();
		// The panel for the telegrams type "Sprechwunsch" is prepared.
		sprechwunschPanel = new JPanel();
		// The tab is added to the tabbed medium.
		tabbedPane.addTab("Sprechwunsch", sprechwunschPanel);
		// The first tab is set as the default tab.
		tabbedPane.setSelectedIndex(0);
		// The panel for the type of telegram "EsSpricht" is prepared.
		esSprichtPanel = new JPanel ();
		// The tab is added to the tabbed medium.
		tabbedPane.addTab("EsSpricht", esSprichtPanel);
		// The panel for the "Melderalarm" telegrams type is prepared.
		melderalarmPanel = new JPanel ();
		// The tab is added to the tabbed medium.
		tabbedPane.addTab("Melder", melderalarmPanel);
		// The panel is created for the telegrams of the type "Folgetelegramm".
		folgetelegrammPanel = new JPanel ();
		// The tab is added to the tabbed medium.
		tabbedPane.addTab("Folge", folgetelegrammPanel);
		// The unknown type panels are created.
		unbekanntePanel = new JPanel ();
		// The tab is added to the tabbed medium.
		tabbedPane.addTab("Unbekannte", unbekanntePanel);
		// The layout manager for this panel is created.
		GridBagLayout loGridBagLayout = new GridBagLayout();
		// The constraints for the components is created, which it uses for the calculation of its display area.
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		// The component receives extra vertical space.
		loGridBagConstraints.weighty=1.0;
		// The component receives extra horizontal space.
		loGridBagConstraints.weightx=1.0;
		// The component fills its display area in both directions.
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		// The space around the components is set.
		loGridBagConstraints.insets = new Insets(3,3,3,3);
		// The component horizontally occupies the entire width of the panel.
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		// The table to display the "Sprechwunsch" type telegrams is initially created.
		sprechwunschTable=new JTable();
		// The table model of this type of telegram is set up.
		sprechwunschTableModel = new SprechwunschTableModel(telegramManagement, clientLists);
		// The font size and the view is passed and the table is updated.
		sprechwunschTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		// The table is represented by the corresponding model.
		sprechwunschTable = new JTable(sprechwunschTableModel);
		// A reference to the JTable is passed to the model.
		sprechwunschTableModel.setTable(sprechwunschTable);
		// The columns are not resized automatically.
		sprechwunschTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sprechwunschTable.setModel(sprechwunschTableModel);
		// This tab's popup carries only the delete entry, so its mouse listener does not record a
		// telegram.
		sprechwunschPopupMenu=new JPopupMenu();
		JMenuItem sprechwunschLöschenMenuItem = new JMenuItem("Telegramme löschen");
		// The action listener is registered.
		sprechwunschLöschenMenuItem.addActionListener(SprechwunschLöschenMenuItemListener);
		// The same listener instance is used only by this menu item, so the delete confirmation
		// here always clears the Sprechwunsch model.
		sprechwunschPopupMenu.add(sprechwunschLöschenMenuItem);
		// The mouse listener for the popup menu is registered.
		sprechwunschTable.addMouseListener(new SprechwunschPopupMenuListener());
		// The table sits in a scroll pane so that its header stays visible. With AUTO_RESIZE_OFF,
		// wide columns scroll horizontally instead of being squeezed into the panel width.
		sprechwunschScrollPane = new JScrollPane(sprechwunschTable);
		// One layout instance and one constraints object serve all five panels. setConstraints
		// stores a copy keyed by the component, so each scroll pane gets its own fill-both,
		// full-width entry.
		loGridBagLayout.setConstraints(sprechwunschScrollPane, loGridBagConstraints);
		// The layout must be set before the add below so that the scroll pane is laid out with the
		// constraints just stored.
		sprechwunschPanel.setLayout(loGridBagLayout);
		// The scroll pane is added to the panel.
		sprechwunschPanel.add(sprechwunschScrollPane);
		esSprichtTable=new JTable();
		// Like the other four tabs, this model receives the shared telegram management and
		// options.
		esSprichtTableModel = new EsSprichtTableModel(telegramManagement, clientLists);
		// The font size and the view is passed and the table is updated.
		esSprichtTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		// The model is given to the table here and then handed the table reference, so model and
		// view point at each other from this line on.
		esSprichtTable = new JTable(esSprichtTableModel);
		// A reference to the JTable is passed to the model.
		esSprichtTableModel.setTable(esSprichtTable);
		esSprichtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		esSprichtTable.setModel(esSprichtTableModel);
		// This menu holds the add entry, a separator and the delete entry, the same arrangement as
		// the menu of the unknown tab.
		esSprichtPopupMenu=new JPopupMenu();
		// The entry for adding to the vehicle is created.
		JMenuItem hinzufuegenEsSprichtMenuItem = new JMenuItem("Fahrzeug hinzufügen");
		// The add entry shares HinzufuegenMenuItemListener with the unknown tab. It acts on
		// hinzufuegenTelegram, which EsSprichtPopupMenuListener fills before the menu appears.
		hinzufuegenEsSprichtMenuItem.addActionListener(HinzufuegenMenuItemListener);
		// The entry is activated for insertion.
		hinzufuegenEsSprichtMenuItem.setEnabled(true);
		esSprichtPopupMenu.add(hinzufuegenEsSprichtMenuItem);
		esSprichtPopupMenu.addSeparator();
		JMenuItem esSprichtLöschenMenuItem = new JMenuItem("Telegramme löschen");
		esSprichtLöschenMenuItem.addActionListener(EsSprichtLöschenMenuItemListener);
		esSprichtPopupMenu.add(esSprichtLöschenMenuItem);
		// The mouse listener is attached to the table, not the scroll pane, so event y values are
		// table coordinates that already include rows scrolled out of view.
		esSprichtTable.addMouseListener(new EsSprichtPopupMenuListener());
		esSprichtScrollPane=new JScrollPane(esSprichtTable);
		loGridBagLayout.setConstraints(esSprichtScrollPane, loGridBagConstraints);
		esSprichtPanel.setLayout(loGridBagLayout);
		// The scroll pane is added to the panel.
		esSprichtPanel.add(esSprichtScrollPane);
		melderalarmTable=new JTable();
		melderalarmTableModel = new MelderalarmTableModel(telegramManagement, clientLists);
		// The font size and the view is passed and the table is updated.
		melderalarmTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		// Same wiring as the Sprechwunsch table: model first, then table, then the back reference.
		melderalarmTable = new JTable(melderalarmTableModel);
		// A reference to the JTable is passed to the model.
		melderalarmTableModel.setTable(melderalarmTable);
		// The columns are not resized automatically.
		melderalarmTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		melderalarmTable.setModel(melderalarmTableModel);
		// The Melder tab offers the delete entry only; its listener stores no telegram.
		melderalarmPopupMenu=new JPopupMenu();
		JMenuItem melderalarmLöschenMenuItem = new JMenuItem("Telegramme löschen");
		melderalarmLöschenMenuItem.addActionListener(MelderalarmLöschenMenuItemListener);
		melderalarmPopupMenu.add(melderalarmLöschenMenuItem);
		melderalarmTable.addMouseListener(new MelderalarmPopupMenuListener());
		melderalarmScrollPane=new JScrollPane(melderalarmTable);
		loGridBagLayout.setConstraints(melderalarmScrollPane, loGridBagConstraints);
		melderalarmPanel.setLayout(loGridBagLayout);
		// The scroll pane is added to the panel.
		melderalarmPanel.add(melderalarmScrollPane);
		folgetelegrammTable=new JTable();
		folgetelegrammTableModel = new FolgetelegrammTableModel(telegramManagement, clientLists);
		// The font size and the view is passed and the table is updated.
		folgetelegrammTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		folgetelegrammTable = new JTable(folgetelegrammTableModel);
		// A reference to the JTable is passed to the model.
		folgetelegrammTableModel.setTable(folgetelegrammTable);
		// The columns are not resized automatically.
		folgetelegrammTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		folgetelegrammTable.setModel(folgetelegrammTableModel);
		// The follow-up tab likewise offers only deletion.
		folgetelegrammPopupMenu=new JPopupMenu();
		JMenuItem folgetelegrammLöschenMenuItem = new JMenuItem("Telegramme löschen");
		folgetelegrammLöschenMenuItem.addActionListener(FolgetelegrammLöschenMenuItemListener);
		folgetelegrammPopupMenu.add(folgetelegrammLöschenMenuItem);
		folgetelegrammTable.addMouseListener(new FolgetelegrammPopupMenuListener());
		folgetelegrammScrollPane=new JScrollPane(folgetelegrammTable);
		loGridBagLayout.setConstraints(folgetelegrammScrollPane, loGridBagConstraints);
		folgetelegrammPanel.setLayout(loGridBagLayout);
		// The scroll pane is added to the panel.
		folgetelegrammPanel.add(folgetelegrammScrollPane);
		unbekannteTable=new JTable();
		// The unknown model is also the one passed to every EnterVehicle dialog opened by the add
		// entry.
		unbekannteTableModel = new UnbekannteTableModel(telegramManagement, clientLists);
		// The font size and the view is passed and the table is updated.
		unbekannteTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		unbekannteTable = new JTable(unbekannteTableModel);
		// A reference to the JTable is passed to the model.
		unbekannteTableModel.setTable(unbekannteTable);
		// The columns are not resized automatically.
		unbekannteTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		unbekannteTable.setModel(unbekannteTableModel);
		unbekannteScrollPane=new JScrollPane(unbekannteTable);
		loGridBagLayout.setConstraints(unbekannteScrollPane, loGridBagConstraints);
		// The last panel reuses the same layout instance as the four before it.
		unbekanntePanel.setLayout(loGridBagLayout);
		// The scroll pane is added to the panel.
		unbekanntePanel.add(unbekannteScrollPane);
		// The tabbed medium is added to the content pane.
		getContentPane().add("Center", tabbedPane);
		// PopupMenu is created for the unknowns.
		unbekanntePopupMenu = new JPopupMenu();
		// The entry for the insertion of the vehicle or message is created.
		JMenuItem hinzufuegenMenuItem = new JMenuItem("Fahrzeug/Melder hinzufügen");
		// This is the same shared add listener as on the Es Spricht tab. Here the telegram comes
		// from UnbekanntePopupMenuListener and may lead to either the Melder or the vehicle
		// dialog.
		hinzufuegenMenuItem.addActionListener(HinzufuegenMenuItemListener);
		// The entry is activated for insertion.
		hinzufuegenMenuItem.setEnabled(true);
		// The separator keeps the add entry apart from the delete entry.
		unbekanntePopupMenu.add(hinzufuegenMenuItem);
		unbekanntePopupMenu.addSeparator();
		// This delete entry clears only unbekannteTableModel, and only after confirmation.
		JMenuItem unbekannteLöschenMenuItem = new JMenuItem("Telegramme löschen");
		unbekannteLöschenMenuItem.addActionListener(UnbekannteLöschenMenuItemListener);
		unbekanntePopupMenu.add(unbekannteLöschenMenuItem);
		// The mouse listener for the popup menu is registered.
		unbekannteTable.addMouseListener(new UnbekanntePopupMenuListener());
		// The coordinates are formed and the position of the window is set.
		int w = clientLists.getClientList().getSonderXPosition();
		// The position stored by setSondergrößen is restored; w and h hold the x and y
		// coordinates, not a size.
		int h = clientLists.getClientList().getSonderYPosition();
		setLocation(w,h);
		// The window is resizable, so the size saved on window events can differ from the packed
		// size.
		setResizable(true);
		// The window is laid out.
		pack();
		// pack() has just sized the window to its preferred size. The constructor applies the
		// saved size only after init() returns, so the saved size wins. The window stays hidden
		// until a caller shows it.
		setVisible(false);
	}// End of private void init ().

	/**
	 * Monitors the "Add to Vehicle" entry.
	 *
	 */
	ActionListener HinzufuegenMenuItemListener = new ActionListener() {
		// Chooses between registering a Melder and a vehicle for hinzufuegenTelegram, and opens
		// EnterVehicle only when none is stored yet. A TextTelegram with status 16 or 17 takes the
		// Melder path; every other telegram, text or not, takes the vehicle path.
		public void actionPerformed(ActionEvent e) {
			if (hinzufuegenTelegram instanceof TextTelegram) {
				if (hinzufuegenTelegram.getStatus() == 16 || hinzufuegenTelegram.getStatus() == 17) {
					// A Melder counts as not yet stored when the clear-text lookup for its
					// identifier returns exactly " Melderalarmierung", leading space included. Any
					// other result shows the already-created message instead.
					if (" Melderalarmierung".equals(vehicleProperties.getMelderKlartext(hinzufuegenTelegram.getBOSIdentifier()))) {
						enterVehicle = null;
						// A fresh EnterVehicle is built on every call with the root frame as
						// owner, prefilled from the telegram, then shown.
						enterVehicle = new EnterVehicle("Melder hinzufügen", root, vehicleProperties, unbekannteTableModel, clientLists.getClientList());
						enterVehicle.getFMEFromTelegram(hinzufuegenTelegram);
						enterVehicle.setVisible(true);
					}
					else {
						JOptionPane.showMessageDialog(null, "Melder wurde bereits angelegt.");
					}
				}
				else {
					// A vehicle counts as unknown when the clear-text lookup returns the
					// identifier itself, meaning no name is stored for it. If the lookup of an
					// identifier gives back that same identifier, the dialog opens; otherwise the
					// message appears.
					if (hinzufuegenTelegram.getBOSIdentifier().equals(vehicleProperties.getVehicleKlartext(hinzufuegenTelegram.getBOSIdentifier()))) {
						enterVehicle = null;
						enterVehicle = new EnterVehicle("Fahrzeug hinzufügen", root, vehicleProperties, unbekannteTableModel, clientLists.getClientList());
						enterVehicle.getVehicleFromTelegram(hinzufuegenTelegram);
						enterVehicle.setVisible(true);
					}
					else {
						JOptionPane.showMessageDialog(null, "Fahrzeug wurde bereits angelegt.");
					}
				}
			}
			else {
				// Non-text telegrams use the same vehicle test and dialog as the text branch
				// above.
				if (hinzufuegenTelegram.getBOSIdentifier().equals(vehicleProperties.getVehicleKlartext(hinzufuegenTelegram.getBOSIdentifier()))) {
					enterVehicle = null;
					enterVehicle = new EnterVehicle("Fahrzeug hinzufügen", root, vehicleProperties, unbekannteTableModel, clientLists.getClientList());
					enterVehicle.getVehicleFromTelegram(hinzufuegenTelegram);
					enterVehicle.setVisible(true);
				}
				else {
					JOptionPane.showMessageDialog(null, "Fahrzeug wurde bereits angelegt.");
				}
			}
		}
	};// End of ActionListener HinzufuegenMenuItemListener.

	/**
	 * Monitors the "Delete Unknown Messages" entry.
	 *
	 */
	ActionListener UnbekannteLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// removeTelegrams runs only on a confirmed Yes. No, closing the window or any other
			// outcome leaves the table unchanged.
			if (createDeleteDialog("Unbekannteübersicht löschen"))
				unbekannteTableModel.removeTelegrams();
		}
	};// End of ActionListener UnbekannteLöschenMenuItemListener.

	/**
	 * Monitors the entry to delete the "Sprechwunsch" telegrams.
	 *
	 */
	ActionListener SprechwunschLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Only sprechwunschTableModel is cleared; the other tabs keep their telegrams.
			if (createDeleteDialog("Sprechwunschübersicht löschen"))
				sprechwunschTableModel.removeTelegrams();
		}
	};// End of ActionListener SprechwunschLöschenMenuItemListener.

	/**
	 * Monitors the entry to delete the "Es Spricht" telegrams.
	 *
	 */
	ActionListener EsSprichtLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// The confirmation title names the Es Spricht overview, and only its model is emptied.
			if (createDeleteDialog("EsSprichtübersicht löschen"))
				esSprichtTableModel.removeTelegrams();
		}
	};// End of ActionListener EsSprichtLöschenMenuItemListener.

	/**
	 * Monitors the "Delete Follow Messages" entry.
	 *
	 */
	ActionListener FolgetelegrammLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Deletes the follow-up telegrams after a Yes in the confirmation dialog.
			if (createDeleteDialog("Folgetelegrammübersicht löschen"))
				folgetelegrammTableModel.removeTelegrams();
		}
	};// End of ActionListener FolgetelegrammLöschenMenuItemListener.

	/**
	 * Monitors the "Delete Alarm Messages" entry.
	 *
	 */
	ActionListener MelderalarmLöschenMenuItemListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Deletes the Melderalarm telegrams after a Yes in the confirmation dialog.
			if (createDeleteDialog("Melderalarmübersicht löschen"))
				melderalarmTableModel.removeTelegrams();
		}
	};// End of ActionListener MelderalarmLöschenMenuItemListener.

	/**
	 * Monitors the mouse click in the table of the unknown.
	 *
	 */
	class UnbekanntePopupMenuListener extends MouseAdapter {
		/**
		 * Both press and release are checked because the popup trigger arrives on press on some
		 * platforms and on release on others.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		// The menu only appears on the popup trigger.
		private void maybeShowPopup(MouseEvent e) {
			// The row is derived from the click height. For example, y = 47 with a row height of
			// 16 gives 47 / 16 = 2, the third row. The telegram is stored even when the menu
			// option is off, so it is replaced on every trigger.
			if (e.isPopupTrigger()) {
				// The selected line is evaluated.
				int loSelectedRow = e.getY() / ((JTable)e.getComponent()).getRowHeight();
				// The selected telegram is remembered for adding it.
				hinzufuegenTelegram = unbekannteTableModel.getTelegramAt(loSelectedRow);
				// The menu may only be shown if it is enabled by means of the menu option "Enable pop-up menu".
				if (clientLists.getClientList().getMenuAktiv()) {
					// The menu is displayed.
					unbekanntePopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}//End if.
		}// End of private void maybeShowPopup(MouseEvent e).
	}//End of class UnbekanntePopupMenuListener.

	/**
	 * Monitors the mouse click in the "Sprechwunsch" table.
	 *
	 */
	class SprechwunschPopupMenuListener extends MouseAdapter{

		/**
		 * Same press and release handling as the unknown table.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		// The menu only appears on the popup trigger.
		private void maybeShowPopup(MouseEvent e) {
			// Nothing is stored here because this menu has no add entry.
			if (e.isPopupTrigger()) {
				// The menu may only be shown if it is enabled by means of the menu option "Enable pop-up menu".
				if (clientLists.getClientList().getMenuAktiv()) {
					// The menu is displayed.
					sprechwunschPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}//End if.
		}//End private void maybeShowPopup(MouseEvent e).
	}//End class SprechwunschPopupMenuListener.

	/**
	 * Monitors the mouse click in the esSpricht table.
	 *
	 */
	class EsSprichtPopupMenuListener extends MouseAdapter {
		/**
		 * Same trigger handling; this listener also stores a telegram because its menu has the add
		 * entry.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		// The menu only appears on the popup trigger.
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// Same integer division as in the unknown table, so a click at y = 20 with rows 16
				// high selects row 1.
				int loSelectedRow = e.getY() / ((JTable)e.getComponent()).getRowHeight();
				// The selected telegram is remembered for adding it.
				hinzufuegenTelegram = esSprichtTableModel.getTelegramAt(loSelectedRow);
				// The menu may only be shown if it is enabled by means of the menu option "Enable pop-up menu".
				if (clientLists.getClientList().getMenuAktiv()) {
					// The menu is displayed.
					esSprichtPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}//End if.
		}// End of private void maybeShowPopup(MouseEvent e).
	}//End of class EsSprichtPopupMenuListener.

	/**
	 * Monitors the mouse click in the "Melderalarm" table.
	 *
	 */
	class MelderalarmPopupMenuListener extends MouseAdapter{
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		// The menu only appears on the popup trigger.
		private void maybeShowPopup(MouseEvent e) {
			// Both conditions are joined. As in the Sprechwunsch listener, no telegram is stored
			// for this table.
			if (e.isPopupTrigger() && clientLists.getClientList().getMenuAktiv()) {
				// The menu is displayed.
		      	melderalarmPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		      }//End if.
		}//End of private void maybeShowPopup(MouseEvent e).
	}//End of melderalarmPopupMenuListener.

	/**
	 * Monitors the mouse click in the follow-up telegram table.
	 *
	 */
	class FolgetelegrammPopupMenuListener extends MouseAdapter{
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}
		// The menu only appears on the popup trigger.
		private void maybeShowPopup(MouseEvent e) {
			// The follow-up menu appears only on a popup trigger while the popup option is
			// enabled.
			if (e.isPopupTrigger() && clientLists.getClientList().getMenuAktiv()) {
				// The menu is displayed.
		      	folgetelegrammPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		      }//end if.
		}//End of private void maybeShowPopup(MouseEvent e).
	}//End of class FolgetelegrammPopupMenuListener.

	/**
	 * Here the table is cleared only after a consultation.
	 *
	 * @param pa_UmfangLöschen The title of the dialog.
	 *
	 * @return Has the delete process been confirmed.
	 */
	boolean createDeleteDialog(String pa_UmfangLöschen) {
		// An empty frame is created, which is not visible at all. This solves some problems, since the pop-up menu may still be displayed, although the wizard window has already disappeared.
		JFrame exitFrame = new JFrame();
    	// It must contain an option dialog that has a Yes and No button.
		// This helper variable is needed.
		JOptionPane optionPane = new JOptionPane("Telegramme wirklich löschen?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    	// A modal dialog is created.
		final JDialog dialog = new JDialog(exitFrame, pa_UmfangLöschen, true);
    	// The size of the window cannot be changed.
		dialog.setResizable(false);
    	// The option pane is set as the content of the dialog.
    	dialog.setContentPane(optionPane);
    	// The default close operation is redefined.
    	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	// The window is hidden when the user wants to close the window.
    	dialog.addWindowListener(new WindowAdapter() {
    		// The default close operation is DO_NOTHING_ON_CLOSE, so this handler is what hides
    		// the dialog on the close button. In that case the option pane's value stays unset.
    		public void windowClosing(WindowEvent we) {
    			dialog.setVisible(false);
    		}
    	});
    	// An event handler is registered so that the dialog is hidden when a button of the optionPane is pressed.
    	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
    		public void propertyChange(PropertyChangeEvent e) {
    			String prop = e.getPropertyName();
    			// Pressing Yes or No sets the pane's value property. Hiding the modal dialog then
    			// returns control to the code after dialog.setVisible(true). The visibility and
    			// source checks ignore property changes made before the dialog is shown or coming
    			// from elsewhere.
    			if (dialog.isVisible() && e.getSource() == optionPane && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
    				dialog.setVisible(false);
    			}
    		}
    	});
    	// The layout manager of the optionPane is activated.
    	dialog.pack();
    	// The window is centered.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = dialog.getWidth();
        int h = dialog.getHeight();
        // Centers the dialog on the screen. For example, a 1920 × 1080 screen and a 300 × 120
        // dialog give (960 − 150, 540 − 60) = (810, 480).
        dialog.setLocation((screenSize.width/2) - w/2,(screenSize.height/2) - h/2);
        // The initialized object is displayed.
        dialog.setVisible(true);
        dialog.dispose();
        exitFrame.dispose();
        // False is returned, if the window is closed. In this case, the telegrams are not deleted.
        try {
        	// The value of the optionPane is retrieved (Yes or No).
        	int value = ((Integer)optionPane.getValue()).intValue();
        	// Because the dialog is modal, this line is reached only after it has been hidden.
        	// After Yes or No the value is an Integer. After closing the window it is not, so the
        	// cast throws and the empty catch lets the method fall through to false.
        	if (value == JOptionPane.YES_OPTION)
        		return true;
        	else if (value == JOptionPane.NO_OPTION)
        		dialog.setVisible(false);
    	}
        catch (Exception e) {
    	}
		// Reached for No, for a closed window and for any exception, so only an explicit Yes
		// returns true.
		return false;
	}// End of boolean createDeleteDialog(String pa_UmfangLöschen).

	/**
	 * Here a new font size is set for the table displays.
	 *
	 * @param si The new font size for the tables.
	 * @param paFett The new font thickness for the tables.
	 *
	 * @return No return value.
	 */
	public void setFontSize(int si, boolean paFett) {
		// The new font size is set for the displays.
		melderalarmTableModel.setFontSize(si, paFett);
		// Every model gets the same arguments, so after this call all tabs share one font size and
		// weight; init() set the first values from the client list.
		folgetelegrammTableModel.setFontSize(si, paFett);
		sprechwunschTableModel.setFontSize(si, paFett);
		esSprichtTableModel.setFontSize(si, paFett);
		unbekannteTableModel.setFontSize(si, paFett);
	}// End of public void setFontSize (int si, boolean paFett).

	/**
	 * A list is created from all column widths.
	 *
	 * @return All column widths are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenBreiten() {
		// The list of the column widths is created.
		int[] loIntArray = new int[9];
		for (int i = 0; i < 9; i++) {
			// Width slot i comes from getTableWidth(i) of the unknown model. The nine slots match
			// the nine names checked in getSonderUebersichtenTabellenAnordnung. All these getters
			// synchronize on this window, so they never run at the same time.
			loIntArray[i] = unbekannteTableModel.getTableWidth(i);
		}
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenBreiten().

	/**
	 * A list is created with the current positions of all columns.
	 *
	 * @return The order of the columns when moving with the mouse.
	 */
	synchronized int[] getSonderUebersichtenTabellenAnordnung() {
		// The order is displayed as a list.
		int[] loIntArray = new int[9];
		// The order of the columns is determined. A column number is searched and is entered at the corresponding location in the list. It indicates the current column number, in case the columns have been moved per drag and drop.
		for (int i = 0; i < 9; i++) {
			// JTable.getColumnName takes a view index, so after the user drags columns the name
			// found at position i is the moved column. Each name has a fixed slot that receives
			// its current position: if BOS was dragged to the front, getColumnName(0) is BOS and
			// slot 1 becomes 0. A name that is not found leaves its slot at 0, and the table must
			// have at least nine columns.
			if (unbekannteTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0]=i;
			if (unbekannteTable.getColumnName(i).equals("BOS"))
				loIntArray[1]=i;
			if (unbekannteTable.getColumnName(i).equals("Ort"))
				loIntArray[2]=i;
			if (unbekannteTable.getColumnName(i).equals("KFZ"))
				loIntArray[3]=i;
			if (unbekannteTable.getColumnName(i).equals("-->"))
				loIntArray[4]=i;
			if (unbekannteTable.getColumnName(i).equals("Telegramm"))
				loIntArray[5]=i;
			if (unbekannteTable.getColumnName(i).equals("Land"))
				loIntArray[6]=i;
			if (unbekannteTable.getColumnName(i).equals("TKI"))
				loIntArray[7]=i;
			if (unbekannteTable.getColumnName(i).equals("Datum"))
				loIntArray[8]=i;
		}// End for.
		// The slot order is fixed as Uhrzeit, BOS, Ort, KFZ, -->, Telegramm, Land, TKI, Datum,
		// independent of the view order.
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenAnordnung().

	/**
	 * A list is created from all column widths.
	 *
	 * @return All column widths are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenBreiten1() {
		// The list of the column widths is created.
		int[] loIntArray = new int[9];
		for (int i = 0; i < 9; i++) {
			// Same as getSonderUebersichtenTabellenBreiten, but for the follow-up table.
			loIntArray[i] = folgetelegrammTableModel.getTableWidth(i);
		}
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenBreiten1().

	/**
	 * A list is created with the order of the columns when they are moved with the mouse.
	 *
	 * @return All current column numbers are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenAnordnung1() {
		// The order is displayed as a list.
		int[] loIntArray = new int[9];
		// The order of the columns is determined. A column number is searched and is entered at the corresponding location in the list. It indicates the current column number, in case the columns have been moved per drag and drop.
		for (int i = 0; i < 9; i++) {
			// Same slot layout as the unknown table: nine names, each slot holding that column's
			// current view position.
			if (folgetelegrammTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0]=i;
			if (folgetelegrammTable.getColumnName(i).equals("BOS"))
				loIntArray[1]=i;
			if (folgetelegrammTable.getColumnName(i).equals("Ort"))
				loIntArray[2]=i;
			if (folgetelegrammTable.getColumnName(i).equals("KFZ"))
				loIntArray[3]=i;
			if (folgetelegrammTable.getColumnName(i).equals("-->"))
				loIntArray[4]=i;
			if (folgetelegrammTable.getColumnName(i).equals("Telegramm"))
				loIntArray[5]=i;
			if (folgetelegrammTable.getColumnName(i).equals("Land"))
				loIntArray[6]=i;
			if (folgetelegrammTable.getColumnName(i).equals("TKI"))
				loIntArray[7]=i;
			if (folgetelegrammTable.getColumnName(i).equals("Datum"))
				loIntArray[8]=i;
		}// End for.
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenAnordnung1().

	/**
	 * A list is created from all column widths.
	 *
	 * @return All column widths are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenBreiten2() {
		// The list of the column widths is created.
		int[] loIntArray = new int[5];
		for (int i = 0; i < 5; i++) {
			// The Melder table has five columns, so five widths are read.
			loIntArray[i] = melderalarmTableModel.getTableWidth(i);
		}
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenBreiten2().

	/**
	 * A list is created with the current positions of all columns.
	 *
	 * @return The sequence of columns when moving per drag and drop.
	 */
	synchronized int[] getSonderUebersichtenTabellenAnordnung2() {
		// The order is displayed as a list.
		int[] loIntArray = new int[5];
		// The order of the columns is determined. A column number is searched and is entered at the corresponding location in the list. It indicates the current column number, in case the columns have been moved per drag and drop.
		for (int i = 0; i < 5; i++) {
			// Five slots in the order Uhrzeit, KFZ, Text, Datum, Schleife. For example, if Text
			// sits in view column 0, slot 2 becomes 0.
			if (melderalarmTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0]=i;
			if (melderalarmTable.getColumnName(i).equals("KFZ"))
				loIntArray[1]=i;
			if (melderalarmTable.getColumnName(i).equals("Text"))
				loIntArray[2]=i;
			if (melderalarmTable.getColumnName(i).equals("Datum"))
				loIntArray[3]=i;
			if (melderalarmTable.getColumnName(i).equals("Schleife"))
				loIntArray[4]=i;
		}// End for.
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenAnordnung2().

	/**
	 * A list is created from all column widths.
	 *
	 * @return List of all column widths.
	 */
	synchronized int[] getSonderUebersichtenTabellenBreiten3() {
		// The list of the column widths is created.
		int[] loIntArray = new int[7];
		for (int i = 0; i < 7; i++) {
			// The Es Spricht table has seven columns, so seven widths are read.
			loIntArray[i] = esSprichtTableModel.getTableWidth(i);
		}
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenBreiten3().

	/**
	 * A list is created telling which columns are currently where.
	 *
	 * @return All current column numbers are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenAnordnung3() {
		// The order is displayed as a list.
		int[] loIntArray = new int[7];
		// The order of the columns is determined. A column number is searched and is entered at the corresponding location in the list. It indicates the current column number, in case the columns have been moved per drag and drop.
		for (int i = 0; i < 7; i++) {
			// Seven slots with no --> or Telegramm column, so Land, TKI and Datum take slots 4 to
			// 6 instead of 6 to 8 as in the nine-column tables.
			if (esSprichtTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0]=i;
			if (esSprichtTable.getColumnName(i).equals("BOS"))
				loIntArray[1]=i;
			if (esSprichtTable.getColumnName(i).equals("Ort"))
				loIntArray[2]=i;
			if (esSprichtTable.getColumnName(i).equals("KFZ"))
				loIntArray[3]=i;
			if (esSprichtTable.getColumnName(i).equals("Land"))
				loIntArray[4]=i;
			if (esSprichtTable.getColumnName(i).equals("TKI"))
				loIntArray[5]=i;
			if (esSprichtTable.getColumnName(i).equals("Datum"))
				loIntArray[6]=i;
		}// End for.
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenAnordnung3().

	/**
	 * A list is created from all column widths.
	 *
	 * @return All column widths are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenBreiten4() {
		// The list of the column widths is created.
		int[] loIntArray = new int[7];
		for (int i = 0; i < 7; i++) {
			// The Sprechwunsch table uses the same seven-column width list as Es Spricht.
			loIntArray[i] = sprechwunschTableModel.getTableWidth(i);
		}
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenBreiten4().

	/**
	 * A list is created telling which columns are currently where.
	 *
	 * @return All current column numbers are listed.
	 */
	synchronized int[] getSonderUebersichtenTabellenAnordnung4() {
		// The order is displayed as a list.
		// The order of the columns is determined. A column number is searched and is entered at the corresponding location in the list. It indicates the current column number, in case the columns have been moved per drag and drop.
		int[] loIntArray = new int[7];
		for (int i = 0; i < 7; i++) {
			// Same seven-slot layout as getSonderUebersichtenTabellenAnordnung3, read from the
			// Sprechwunsch table's current view order.
			if (sprechwunschTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0]=i;
			if (sprechwunschTable.getColumnName(i).equals("BOS"))
				loIntArray[1]=i;
			if (sprechwunschTable.getColumnName(i).equals("Ort"))
				loIntArray[2]=i;
			if (sprechwunschTable.getColumnName(i).equals("KFZ"))
				loIntArray[3]=i;
			if (sprechwunschTable.getColumnName(i).equals("Land"))
				loIntArray[4]=i;
			if (sprechwunschTable.getColumnName(i).equals("TKI"))
				loIntArray[5]=i;
			if (sprechwunschTable.getColumnName(i).equals("Datum"))
				loIntArray[6]=i;
		}// End for.
		return loIntArray;
	}// End of synchronized int [] getSonderUebersichtenTabellenAnordnung4().
}//End of class SonderUebersichten.
