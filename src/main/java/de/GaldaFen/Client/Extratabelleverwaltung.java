/*
 * Builds a resizable, initially hidden frame that edits a one-column list of vehicle name strings
 * through ExtratabelleverwaltungTableModel. A popup trigger on the table stores the clicked row in
 * selectedRow and opens a popup menu. Every menu item goes to one ActionListener, which branches
 * on the item label. The add and change actions open an EnterKFZ dialog, while delete, remember
 * and sort ask for a yes/no confirmation first. stringMerker holds a remembered entry that
 * prefills both add dialogs.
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

public class Extratabelleverwaltung extends JFrame {

	/**
	 * Der übergebene JFrame
	 */
	private JFrame root = null;

	/**
	 * Das PopUp-Menu
	 */
	private JPopupMenu extraPopupMenu = null;

	private ClientLists clientLists;

	private JPanel extraPanel = null;

	private JTable extratabelleverwaltungTable = null;

	private JScrollPane extraScrollPane = null;

	private ExtratabelleverwaltungTableModel extratabelleverwaltungTableModel = null;

	/**
	 * Row index computed by the popup listener from the click position. Every menu action works on
	 * this row.
	 */
	private int selectedRow = 0;

	private String selectedString = null;

	private ClientList clientList = null;

	private EnterKFZ enterKFZ = null;

	/**
	 * Prefill text for both "add" dialogs. It is replaced only by a confirmed "Fahrzeug merken".
	 */
	private String stringMerker = "86/88-4";

	public Extratabelleverwaltung(JFrame owner, ClientLists paClientLists) {
		clientLists = paClientLists;
		clientList = clientLists.getClientList();
		setTitle("Extra Tabelle Verwaltung");
		root = owner;
		init();
		// Runs after init's pack(), so this fixed 232x300 size replaces the packed size.
		setSize(232, 300);
		setLocationRelativeTo(root);
		//---- das logo von toolkit holen 
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The icon resource is looked up relative to ClientFrame's package, not this class.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
	}

	private void init() {
		extraPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weighty = 1.0d;
		loGridBagConstraints.weightx = 1.0d;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		extratabelleverwaltungTable = new JTable();
		extratabelleverwaltungTableModel = new ExtratabelleverwaltungTableModel(clientLists);
		extratabelleverwaltungTableModel.setFontSize(	clientLists.getClientList().getSchriftgroesse(),
													clientLists.getClientList().getSchriftfett());
		extratabelleverwaltungTable = new JTable(extratabelleverwaltungTableModel);
		// setTable reads the table's column model and registers the renderer, so it must run after
		// the JTable has been built on this model.
		extratabelleverwaltungTableModel.setTable(extratabelleverwaltungTable);
		// With auto-resize off, the column keeps the preferred width of 200 set in setTable, and
		// the scroll pane scrolls horizontally instead of shrinking it.
		extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		extratabelleverwaltungTable.setModel(extratabelleverwaltungTableModel);
		extraPopupMenu = new JPopupMenu();
		JMenuItem hinzufuegenMenuItem = new JMenuItem("Fahrzeug hier hinzufügen");
		// A menu item's action command defaults to its text, so the labels given here must match
		// the strings the listener compares against exactly.
		hinzufuegenMenuItem.addActionListener(ExtratabelleverwaltungListener);
		hinzufuegenMenuItem.setEnabled(true);
		extraPopupMenu.add(hinzufuegenMenuItem);
		//---- Am Ende Hinzufügen
		JMenuItem endeHinzufuegenMenuItem;
		endeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
		endeHinzufuegenMenuItem.setEnabled(true);
		endeHinzufuegenMenuItem.addActionListener(ExtratabelleverwaltungListener);
		extraPopupMenu.add(endeHinzufuegenMenuItem);
		extraPopupMenu.addSeparator();
		JMenuItem aendernMenuItem = new JMenuItem("Fahrzeug ändern");
		aendernMenuItem.setEnabled(true);
		aendernMenuItem.addActionListener(ExtratabelleverwaltungListener);
		extraPopupMenu.add(aendernMenuItem);
		extraPopupMenu.addSeparator();
		JMenuItem loeschenMenuItem = new JMenuItem("Fahrzeug löschen");
		loeschenMenuItem.setEnabled(true);
		loeschenMenuItem.addActionListener(ExtratabelleverwaltungListener);
		extraPopupMenu.add(loeschenMenuItem);
		extraPopupMenu.addSeparator();
		JMenuItem merkenMenuItem = new JMenuItem("Fahrzeug merken");
		merkenMenuItem.setEnabled(true);
		merkenMenuItem.addActionListener(ExtratabelleverwaltungListener);
		extraPopupMenu.add(merkenMenuItem);
		extraPopupMenu.addSeparator();
		JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
		sortierenMenuItem.setEnabled(true);
		sortierenMenuItem.addActionListener(ExtratabelleverwaltungListener);
		extraPopupMenu.add(sortierenMenuItem);
		// ----Listener für Popup Menu setzen 
		extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
		extraScrollPane = new JScrollPane(extratabelleverwaltungTable);
		loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
		extraPanel.setLayout(loGridBagLayout);
		extraPanel.add(extraScrollPane);
		getContentPane().add("Center", extraPanel);
		//---- Größe veränderbar
		setResizable(true);
		pack();
		// The frame is only prepared here. Nothing in this class makes it visible.
		setVisible(false);
	}

	/**
	 * Listener für die Einträge des Popup-Menüs
	 */
	ActionListener ExtratabelleverwaltungListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e) {
			String label = e.getActionCommand();
			// Starts from the remembered entry so the add dialogs open prefilled with it.
			String loString = stringMerker;
			if (label.equals("Fahrzeug hier hinzufügen")) {
				enterKFZ = null;
				enterKFZ = new EnterKFZ("Fahrzeug hinzufügen", root, loString, clientLists
						.getVehicleProperties());
				enterKFZ.setVisible(true);
				// The result is read right after setVisible(true), so the code expects the dialog
				// to have closed by then. A cancel leaves the list untouched.
				if (enterKFZ.getAbbrechenBoolean() == false) {
					loString = enterKFZ.getString();
					// Inserts at the clicked row, pushing the clicked entry and all later ones
					// down by one.
					extratabelleverwaltungTableModel.addExtratabelle(loString, selectedRow);
				}
			} //---- Am Ende hinzufügen 
			else if (label.equals("Fahrzeug am Ende hinzufügen")) {
				enterKFZ = null;
				enterKFZ = new EnterKFZ("Fahrzeug hinzufügen", root, loString, clientLists
						.getVehicleProperties());
				enterKFZ.setVisible(true);
				if (enterKFZ.getAbbrechenBoolean() == false) {
					loString = enterKFZ.getString();
					extratabelleverwaltungTableModel.addExtratabelleAtEnd(loString);
				}
			} //---- Ändern 
			else if (label.equals("Fahrzeug ändern")) {
				// The count is taken before editing so a confirmed change can be detected by
				// growth. For example [A,B,C] with row 1 edited to X becomes [A,X,B,C], and
				// removing index 2 then leaves [A,X,C].
				int loSize = extratabelleverwaltungTableModel.getRowCount();
				loString = extratabelleverwaltungTableModel.getExtratabelleAt(selectedRow);
				enterKFZ = null;
				enterKFZ = new EnterKFZ("Fahrzeug ändern", root, loString, clientLists
						.getVehicleProperties());
				enterKFZ.setVisible(true);
				if (enterKFZ.getAbbrechenBoolean() == false) {
					loString = enterKFZ.getString();
					extratabelleverwaltungTableModel.addExtratabelle(loString, selectedRow);
				}
				// wurde ein neuer Eintrag eingefügt, den alten dahinter entfernen
				if (loSize != extratabelleverwaltungTableModel.getRowCount()) {
					extratabelleverwaltungTableModel.removeExtratabelleAt(selectedRow + 1);
				}
			} //---- Löschen 
			else if (label.equals("Fahrzeug löschen")) {
				if (createDeleteDialog("Fahrzeug löschen", "Fahrzeug wirklich löschen?") == true) {
					// The model refuses to delete the last remaining entry and shows a message
					// instead.
					extratabelleverwaltungTableModel.removeExtratabelleAt(selectedRow);
				}
			} //---- Merken 
			else if (label.equals("Fahrzeug merken")) {
				if (createDeleteDialog("Fahrzeug merken", "Fahrzeug wirklich merken?") == true) {
					stringMerker = extratabelleverwaltungTableModel
							.getExtratabelleAt(selectedRow);
				}
			} //---- Sortieren 
			else if (label.equals("Liste sortieren")) {
				if (createDeleteDialog("Liste sortieren", "Liste wirklich sortieren?") == true) {
					// Sorting is plain String order, so "86/88-10" comes before "86/88-2".
					extratabelleverwaltungTableModel.sortExtratabelleVector();
				}
			}
		}

	};

	/**
	 * Der interne PopUp-Menü-Listener
	 */
	class ExtraPopupMenuListener extends MouseAdapter 
	{
		//---- gedrückt ? 
		public void mousePressed(MouseEvent e)
		{
			// Press and release are both checked because Swing platforms differ in which of the
			// two reports isPopupTrigger().
			maybeShowPopup(e);
		}

		//---- losgelassen ? 
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		//---- Popup anzeigen 
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger())
			{
				// Assumes equal row heights. For example, a row height of 16 and y = 40 give row
				// 2.
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedString = extratabelleverwaltungTableModel
						.getExtratabelleAt(selectedRow);
				extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	
	/**
	 * Zeigt einen modalen Ja/Nein-Dialog und liefert true bei "Ja".
	 */
	boolean createDeleteDialog(String paFrameString, String paMessageString)
	{
		// An invisible frame serves as owner for the modal dialog and is disposed together with it
		// afterwards.
		JFrame exitFrame = new JFrame();
		
		final JOptionPane optionPane = new JOptionPane(paMessageString,JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		
		final JDialog dialog = new JDialog(exitFrame,paFrameString,true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing the window only hides the dialog and leaves the pane's value unset. The later
		// Integer cast then fails, the exception is caught, and the method returns false.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we) 
			{
				dialog.setVisible(false);
			}
		});
		optionPane.addPropertyChangeListener(new PropertyChangeListener() 
		{
			public void propertyChange(PropertyChangeEvent e) 
			{
				String prop = e.getPropertyName();
				// Pressing Yes or No changes the pane's value property. That change hides the
				// dialog, which releases the blocked setVisible(true) call below.
				if(dialog.isVisible()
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
		// Centers on screen. For example, a 1920x1080 screen and a 300x120 dialog give the
		// position (810, 480).
		dialog.setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h/2);
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();
		try
		{
			int value = ((Integer) optionPane.getValue()).intValue();
			// JOptionPane.YES_OPTION is 0 and NO_OPTION is 1. Every outcome except 0 returns
			// false.
			if (value == 0)
				{return true;}
			else if (value == 1)
				dialog.setVisible(false);
			return false;
		}
		catch (Exception e) {return false;}
	}

}
