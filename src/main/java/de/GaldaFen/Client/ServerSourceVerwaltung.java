/*
 * Shows a window with a table of server-designation entries, backed by
 * ServerSourceVerwaltungTableModel and edited through a right-click popup menu. A mouse listener
 * on the table opens the menu and stores the clicked row in selectedRow, which the menu handler
 * then uses as its target. One action listener handles every menu item by comparing the item label
 * and opens an EnterServerSource dialog for adding or changing entries. A remembered entry
 * (serverSourceEntryMerker) supplies the starting values for new entries. Delete, remember and
 * sort first ask for a yes/no answer through createDeleteDialog.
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
 *Verwaltung der Spalte Serverbezeichnung.  
 *  
 * @version V4.70
 *
 */
public class ServerSourceVerwaltung extends JFrame
{

	/**
	 * Übergeordnetes Fenster
	 */
	private JFrame root = null;

	/**
	 * PopMenu
	 */
	private JPopupMenu extraPopupMenu = null;

	/**
	 * Management unserer Clients
	 */
	private ClientLists clientLists;

	/**
	 * Panel
	 */
	private JPanel extraPanel = null;

	/**
	 * Unsere Tabelle
	 */
	private JTable extratabelleverwaltungTable = null;

	/**
	 * Scrollpanel
	 */
	private JScrollPane extraScrollPane = null;

	/**
	 * Tabellenmodell für die Tabelle
	 */
	private ServerSourceVerwaltungTableModel ServerSourceVerwaltungTableModel= null;
	
	/**
	 * Reihe der PopupMenus
	 */
	private int selectedRow = 0;

	/**
	 * Anhand von ClientListe Daten holen
	 */
	private ClientList clientList =null;

	/**
	 * Eintragung Interface um eine Eingabe zu bewirken
	 */
	private EnterServerSource enterServerSource = null;
	
	/**
	 * Merke die Bezeichnung um diese für später ggf. beizubehalten
	 */
	private ServerSourceEntry serverSourceEntryMerker =new ServerSourceEntry();
	
	/**
	 * Konstruktor
	 * 
	 * @param owner
	 * @param paClientLists
	 */
	public ServerSourceVerwaltung(JFrame owner, ClientLists paClientLists)
	{

		// clientLists must be set before init() runs, because init() builds the table model from
		// it and reads the font settings from it.
		clientLists = paClientLists;
		clientList = clientLists.getClientList();
		setTitle("Serverbezeichnung Verwaltung");
		root = owner;
		// init() ends with setVisible(false), so the window stays hidden until a caller shows it.
		// The setSize call after it replaces the size chosen by pack().
		init();
		setSize(420, 300);
		setLocationRelativeTo(root);
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The icon is loaded relative to the ClientFrame class, not this class.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
	}// public ServerSourceVerwaltung(JFrame owner, ClientLists paClientLists)


	/**
	 * Initialisation der Daten
	 */
	private void init()
	{

		extraPanel=new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		// Weights of 1 with fill BOTH make the scroll pane take up the whole panel. REMAINDER
		// gives it a row of its own.
		loGridBagConstraints.weighty = 1;
		loGridBagConstraints.weightx = 1;
		loGridBagConstraints.fill   = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3,3,3,3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

		extratabelleverwaltungTable = new JTable();

		//TabellenModell
		ServerSourceVerwaltungTableModel = new ServerSourceVerwaltungTableModel(clientLists);
		// The table model gets the font size and bold flag from the client list.
		ServerSourceVerwaltungTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		extratabelleverwaltungTable = new JTable(ServerSourceVerwaltungTableModel);
		// The model receives a reference back to the table it feeds.
		ServerSourceVerwaltungTableModel.setTable(extratabelleverwaltungTable);

		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally.
		extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		extratabelleverwaltungTable.setModel(ServerSourceVerwaltungTableModel);

		//PopUpMenu erzeugen um die Tabelle zu bearbeiten
		extraPopupMenu = new JPopupMenu();

		//Hinzufügen an der ausgewählten Stelle
		JMenuItem hinzufuegenMenuItem = new JMenuItem("Serverbezeichnung hier hinzufügen");
		// Every menu item shares this one listener, which tells them apart only by label text.
		// Renaming an item means changing the matching string in actionPerformed as well.
		hinzufuegenMenuItem.addActionListener(ServerSourceVerwaltungListener);
		hinzufuegenMenuItem.setEnabled(true);
		extraPopupMenu.add(hinzufuegenMenuItem);

		//Hinzufügen ans Ende der Liste
		JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Serverbezeichnung am Ende hinzufügen");
		endeHinzufuegenMenuItem.setEnabled(true);
		endeHinzufuegenMenuItem.addActionListener(ServerSourceVerwaltungListener);
		extraPopupMenu.add(endeHinzufuegenMenuItem);

		extraPopupMenu.addSeparator();

		//Ändern einer vorhandenen Bezeichnung
		JMenuItem aendernMenuItem = new JMenuItem("Serverbezeichnung ändern");
		aendernMenuItem.setEnabled(true);
		aendernMenuItem.addActionListener(ServerSourceVerwaltungListener);
		extraPopupMenu.add(aendernMenuItem);

		extraPopupMenu.addSeparator();

		//Löschen eines Eintrages
		JMenuItem loeschenMenuItem = new JMenuItem("Serverbezeichnung löschen");
		loeschenMenuItem.setEnabled(true);
		loeschenMenuItem.addActionListener(ServerSourceVerwaltungListener);
		extraPopupMenu.add(loeschenMenuItem);

		extraPopupMenu.addSeparator();

		//Merken eines Eintrages. Um diesen darauf dann wieder anpassen zu können
		JMenuItem merkenMenuItem = new JMenuItem("Serverbezeichnung merken");
		merkenMenuItem.setEnabled(true);
		merkenMenuItem.addActionListener(ServerSourceVerwaltungListener);
		extraPopupMenu.add(merkenMenuItem);

		extraPopupMenu.addSeparator();

		//Sortieren der Serverbezeichnungen
		JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
		sortierenMenuItem.setEnabled(true);
		sortierenMenuItem.addActionListener(ServerSourceVerwaltungListener);
		extraPopupMenu.add(sortierenMenuItem);

		// This listener shows the popup and sets selectedRow before any menu action runs.
		extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());

		extraScrollPane = new JScrollPane(extratabelleverwaltungTable);
		loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
		extraPanel.setLayout(loGridBagLayout);
		extraPanel.add(extraScrollPane);
		getContentPane().add("Center", extraPanel);
		
		setResizable(true);
		pack();
		setVisible(false);//Unsichtbar machen
	}// private void init()

	/**
	 * Listener für die MenuPunkte
	 */
	ActionListener ServerSourceVerwaltungListener = new ActionListener()
	{
		
		/**
		 * Bearbeiten der MenuPunkte
		 */
		public void actionPerformed(ActionEvent e)
		{

			// No action command is set on the items, so the command is the item's label.
			String label = e.getActionCommand();
			// The dialog gets a new copy of the remembered entry, not the remembered object
			// itself. Until something is remembered, all four fields are empty strings.
			ServerSourceEntry loServerSourceEntry = new ServerSourceEntry(serverSourceEntryMerker.getServerAddress(),
					serverSourceEntryMerker.getLeftDescriptor(), serverSourceEntryMerker.getRightDescriptor(), serverSourceEntryMerker.getServerDescriptor());
			
			/**
			 * Hinzufüge an ausgewählter Stelle
			 */
			if (label.equals("Serverbezeichnung hier hinzufügen"))
			{
				enterServerSource = null;
				enterServerSource = new EnterServerSource("Serverbezeichnung hinzufügen", root, loServerSourceEntry, clientLists.getClientList());
				enterServerSource.setVisible(true);
				// The result is read as soon as setVisible returns. If the cancel flag is set,
				// nothing is inserted.
				if (!enterServerSource.getAbbrechenBoolean())
				{
					loServerSourceEntry = enterServerSource.getServerSourceEntry();
					// The new entry is inserted at the row that was right-clicked.
					ServerSourceVerwaltungTableModel.addServerSource(loServerSourceEntry, selectedRow);
				}
			}
			/**
			 * Füge am Ende der Liste hinzu
			 */
			else 	if (label.equals("Serverbezeichnung am Ende hinzufügen"))
			{
				enterServerSource = null;
				enterServerSource = new EnterServerSource("Serverbezeichnung hinzufügen", root, loServerSourceEntry, clientLists.getClientList());
				enterServerSource.setVisible(true);
				if (!enterServerSource.getAbbrechenBoolean())
				{
					loServerSourceEntry = enterServerSource.getServerSourceEntry();
					ServerSourceVerwaltungTableModel.addServerSourceAtEnd(loServerSourceEntry);
				}
			}
			/**
			 * Ändere an ausgewählter Stelle
			 */
			else 	if (label.equals("Serverbezeichnung ändern"))
			{
				// A change is done as an insert followed by a removal. Example: with 5 rows,
				// editing row 2 inserts the new entry at 2, which moves the old one to 3. The
				// count changes to 6, so row 3 is removed and 5 rows remain. On cancel the count
				// is still 5, and nothing is removed.
				int loSize  = ServerSourceVerwaltungTableModel.getRowCount();
				loServerSourceEntry = null;
				
				// Copies the selected row's fields, so the dialog starts from the current values.
				loServerSourceEntry = new ServerSourceEntry(ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getServerAddress(),
						ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getLeftDescriptor(),
						ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getRightDescriptor(),
						ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getServerDescriptor());

				enterServerSource = null;
				enterServerSource = new EnterServerSource("Serverbezeichnung ändern", root, loServerSourceEntry, clientLists.getClientList());
				enterServerSource.setVisible(true);
				if (!enterServerSource.getAbbrechenBoolean())
				{
					loServerSourceEntry = enterServerSource.getServerSourceEntry();
					ServerSourceVerwaltungTableModel.addServerSource(loServerSourceEntry, selectedRow);
				}
				if (loSize != ServerSourceVerwaltungTableModel.getRowCount())
					ServerSourceVerwaltungTableModel.removeServerSourceAt(selectedRow+1);
			}
			/**
			 * Lösche 
			 */
			else 	if (label.equals("Serverbezeichnung löschen"))
			{
				// The row is removed only after the user answers Yes.
				if (createDeleteDialog("Serverbezeichnung löschen","Serverbezeichnung wirklich löschen?"))
					ServerSourceVerwaltungTableModel.removeServerSourceAt(selectedRow);

			}
			/**
			 * Merke einen Eintrag um diesen ggf. auch woanders wieder einzufügen
			 */
			else 	if (label.equals("Serverbezeichnung merken"))
			{
				// Remembering copies the row's four fields into a new entry. Later edits to the
				// table row therefore do not change it.
				if (createDeleteDialog("Serverbezeichnung merken","Serverbezeichnung wirklich merken?"))
				{
					serverSourceEntryMerker =null;
					serverSourceEntryMerker=new ServerSourceEntry(ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getServerAddress(),
							ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getLeftDescriptor(),
							ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getRightDescriptor(),
							ServerSourceVerwaltungTableModel.getServerSourceAt(selectedRow).getServerDescriptor());
				}
			}
			/**
			 * Sortiere nach Bestätigung
			 */
			else 	if (label.equals("Liste sortieren"))
			{	
				if (createDeleteDialog("Liste sortieren","Liste wirklich sortieren?"))
				{
					// Sorting is left entirely to the table model.
					ServerSourceVerwaltungTableModel.sortServerSourceVector();
				}
			}

			loServerSourceEntry  = null;

			
		}
	};

	/**
	 * Listener für die Menue
	 */
	class ExtraPopupMenuListener extends MouseAdapter 
	{

		@Override
		public void mousePressed(MouseEvent e)
	    {
	      // Both press and release are checked because platforms differ in which of these events
	      // counts as the popup trigger.
	      maybeShowPopup(e);
	    }

	    @Override
	    public void mouseReleased(MouseEvent e) 
	    {
	      maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) 
	    {
	      if (e.isPopupTrigger()) 
	      {
	          // The row is the click height divided by the row height. Example: with a row height
	          // of 16 and y = 40, 40/16 gives row 2.
	          selectedRow = e.getY()/  ((JTable)e.getComponent()).getRowHeight();
	          extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	      }
	    }
	  }// class ExtraPopupMenuListener extends MouseAdapter 

	 /**
	  * Modaler Ja/Nein-Dialog zur Bestätigung
	  * 
	  * @return true, wenn mit Ja bestätigt wurde
	  */
	 boolean createDeleteDialog(String paFrameString, String paMessageString) 
	 {
	
		 // A hidden frame owns the dialog and is disposed once the dialog returns.
		 JFrame exitFrame = new JFrame();

		 JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

		 // The dialog is modal, so setVisible(true) further down blocks until the dialog is
		 // hidden.
		 final JDialog dialog = new JDialog(exitFrame, paFrameString, true);
		 dialog.setResizable(false);
		 dialog.setContentPane(optionPane);

		 // The window close button only hides the dialog. The option pane then has no Integer
		 // value, and the cast below fails into the catch, which returns false. Closing therefore
		 // counts as No.
		 dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		 dialog.addWindowListener(new WindowAdapter() 
		 {
			 @Override
			 public void windowClosing(WindowEvent we) 
			 {
				 dialog.setVisible(false);
			 }
		 });

		 // When a Yes or No button sets the pane's value, the dialog is hidden, which ends the
		 // blocking setVisible call.
		 optionPane.addPropertyChangeListener(new PropertyChangeListener() 
		 {
			 		public void propertyChange(PropertyChangeEvent e) 
			 		{
			 			String prop = e.getPropertyName();
	
			 			if (dialog.isVisible()
			 			&& (e.getSource() == optionPane)
				&& (prop.equals(JOptionPane.VALUE_PROPERTY)
				|| prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) 
					{
	
				dialog.setVisible(false);
			}
		}
	});

		dialog.pack();

		// Centres the dialog on the screen. Example: on a 1920x1080 screen a 300x120 dialog is
		// placed at (810, 480).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
		int h = dialog.getHeight();
		dialog.setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h/2);

		dialog.setVisible(true);
		exitFrame.dispose();

		try
		{  
			// After a button press, getValue holds the chosen option as an Integer, which is
			// compared with YES_OPTION and NO_OPTION.
			int value = ((Integer)optionPane.getValue()).intValue(); 
			if (value == JOptionPane.YES_OPTION) 
			{
				return true;
			} 
			else if (value == JOptionPane.NO_OPTION) 
			{
				dialog.setVisible(false);
				return false;
			}
			else 
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	} 
}// public class ServerSourceVerwaltung extends JFrame
