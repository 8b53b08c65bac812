/*
 * Shows a window in which the user edits a list of vehicle names in a one-column table and
 * switches between suppressing and filtering those vehicles. A right-click on the table records
 * the clicked row in selectedRow and opens a popup menu. Each menu item then acts on that row
 * through the table model: insert, change, delete, remember or sort. Adding and changing open an
 * EnterKFZ dialog, and delete, remember and sort first ask for confirmation through
 * createDeleteDialog. The remembered entry in stringMerker becomes the default text of later
 * additions. The toggle button's own label holds the mode: its text is compared to decide which
 * way to set the flag in gpsList.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class KFZUnterdrueckungverwaltung extends JFrame {

	// Frame, in welchem gerade die Extraverwaltung geöffnet
	// wurde
	private JFrame root = null;

	private JPopupMenu extraPopupMenu = null;
	private ClientLists clientLists;
	private JPanel extraPanel = null;
	private JPanel extraPanel2 = null;
	private JTable extratabelleverwaltungTable = null;
	private JScrollPane extraScrollPane = null;

	private KFZUnterdrueckungverwaltungTableModel kfzUnterdrueckungverwaltung = null;

	/**
	 * Row index written by the popup listener on each popup trigger and read by every menu action;
	 * it starts at 0.
	 */
	private int selectedRow = 0;
	private String selectedString = null;
	private GPSList gpsList = null;
	private EnterKFZ enterKFZ = null;
	
	/**
	 * Prefilled text for both "add" dialogs; "KFZ merken" replaces it with the selected entry.
	 */
	private String stringMerker = "11/82-1";
	
	private JButton unterdrueckungFilterButton = null;

	/**
	 * gpsList must be set before init(), because init() reads its suppression flag to label the
	 * toggle button.
	 */
	public KFZUnterdrueckungverwaltung(JFrame paParent, ClientLists paClientLists) {
		clientLists = paClientLists;
		gpsList = clientLists.getGPSList();
		setTitle("Fahrzeug Unterdrückungsverwaltung");
		this.root = paParent;
		init();
		// Called after init() has packed the frame, so this fixed 336x300 size replaces the packed
		// size.
		setSize(336,300);
		setLocationRelativeTo(root);
		
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		this.setIconImage(image);
	}

	private void init() {
		this.extraPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();

		// Full weights with fill BOTH let the scroll pane grow with the window; REMAINDER ends its
		// row, so the button added later goes on the row below.
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0, 5, 0, 5);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

		this.extratabelleverwaltungTable = new JTable();
		this.kfzUnterdrueckungverwaltung = new KFZUnterdrueckungverwaltungTableModel(this.clientLists);

		
		// The font settings go into the model, and its renderer applies them when each cell is
		// drawn.
		this.kfzUnterdrueckungverwaltung.setFontSize(clientLists.getGPSList().getSchriftgroesse(),
												clientLists.getGPSList().getSchriftfett());
		
		this.extratabelleverwaltungTable = new JTable(this.kfzUnterdrueckungverwaltung);

		// Needs a table already built on this model, because setTable looks up column 0 to set its
		// width and registers the model's renderer.
		this.kfzUnterdrueckungverwaltung.setTable(extratabelleverwaltungTable);
		// With auto-resize off, column 0 keeps the 300-pixel preferred width from setTable instead
		// of being fitted to the viewport.
		this.extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.extratabelleverwaltungTable.setModel(this.kfzUnterdrueckungverwaltung);

		// Definition des Popup Menü für die Tabelle

		this.extraPopupMenu = new JPopupMenu();
		// All menu items share one listener that dispatches on the action command, which is the
		// item text, so any label change must match the string compared in
		// KFZUnterdrueckungverwaltungListener.
		JMenuItem hinzufuegenMenuItem = new JMenuItem("KFZ hier hinzufügen");
		hinzufuegenMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		hinzufuegenMenuItem.setEnabled(true);
		this.extraPopupMenu.add(hinzufuegenMenuItem);

		JMenuItem endeHinzufuegenMenuItem = new JMenuItem("KFZ am Ende hinzufügen");
		endeHinzufuegenMenuItem.setEnabled(true);
		endeHinzufuegenMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		this.extraPopupMenu.add(endeHinzufuegenMenuItem);

		this.extraPopupMenu.addSeparator();

		JMenuItem aendernMenuItem = new JMenuItem("KFZ ändern");
		aendernMenuItem.setEnabled(true);
		aendernMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		this.extraPopupMenu.add(aendernMenuItem);

		this.extraPopupMenu.addSeparator();

		JMenuItem loeschenMenuItem = new JMenuItem("KFZ löschen");
		loeschenMenuItem.setEnabled(true);
		loeschenMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		this.extraPopupMenu.add(loeschenMenuItem);
		
		this.extraPopupMenu.addSeparator();

		JMenuItem merkenMenuItem = new JMenuItem("KFZ merken");
		merkenMenuItem.setEnabled(true);
		merkenMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		this.extraPopupMenu.add(merkenMenuItem);

		this.extraPopupMenu.addSeparator();

		JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
		sortierenMenuItem.setEnabled(true);
		sortierenMenuItem.addActionListener(this.KFZUnterdrueckungverwaltungListener);
		this.extraPopupMenu.add(sortierenMenuItem);

		ExtraPopupMenuListener popupMenuListener = new ExtraPopupMenuListener();

		this.extratabelleverwaltungTable.addMouseListener(popupMenuListener);

		this.extraScrollPane = new JScrollPane(this.extratabelleverwaltungTable);
		loGridBagLayout.setConstraints(this.extraScrollPane, loGridBagConstraints);

		this.extraPanel.setLayout(loGridBagLayout);
		this.extraPanel.add(this.extraScrollPane);
		
		unterdrueckungFilterButton = new JButton();
		// These label strings, padding spaces included, must equal the ones
		// UnterdrueckungFilterListener compares, or the toggle no longer tracks the flag.
		if(gpsList.getKfzunterdrueckung())
			unterdrueckungFilterButton.setText(" KFZ unterdrücken ");
		else
			unterdrueckungFilterButton.setText("       KFZ filtern       ");
		
		unterdrueckungFilterButton.addActionListener(UnterdrueckungFilterListener);
		//einbinden
		this.extraPanel.add(unterdrueckungFilterButton);

		// "Center" is the BorderLayout position of the panel in the content pane.
		this.getContentPane().add("Center", this.extraPanel);

		setResizable(true);
		pack();
		// The frame starts hidden; whoever creates it has to show it.
		this.setVisible(false);

	}
	
	// Umschalten zwischen Unterdrückung und Filter
	ActionListener UnterdrueckungFilterListener = new ActionListener() {
		// Example: with the label " KFZ unterdrücken " a click sets the flag to false and relabels
		// the button "KFZ filtern"; the next click reverses both.
		public void actionPerformed(ActionEvent e) {
			if (unterdrueckungFilterButton.getText().equals(" KFZ unterdrücken ")) {
				gpsList.setKfzunterdrueckung(false);
				unterdrueckungFilterButton.setText("       KFZ filtern       ");
				}
			else {
				gpsList.setKfzunterdrueckung(true);
				unterdrueckungFilterButton.setText(" KFZ unterdrücken ");
				}
		} // die Methode
	}; // der ActionListener

	ActionListener KFZUnterdrueckungverwaltungListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String label = e.getActionCommand();
			// Both add actions start from the remembered entry as the dialog's default text.
			String loString = stringMerker;
			int loSize = 0;

			if (label.equals("KFZ hier hinzufügen")) {

				enterKFZ = new EnterKFZ("KFZ hinzufügen", root, loString,clientLists.getVehicleProperties());
				enterKFZ.setVisible(true);

				// The result is read right after setVisible returns; unless cancelled, the entry
				// is inserted at selectedRow and the clicked entry moves down one place.
				if (!enterKFZ.getAbbrechenBoolean()) {

					loString = enterKFZ.getString();
					kfzUnterdrueckungverwaltung.addKFZUnterdrueckung(loString, selectedRow);

				}
			} else if (label.equals("KFZ am Ende hinzufügen")) {

				enterKFZ = new EnterKFZ("KFZ hinzufügen", root, loString, clientLists.getVehicleProperties());
				enterKFZ.setVisible(true);

				if (!enterKFZ.getAbbrechenBoolean()) {

					loString = enterKFZ.getString();
					kfzUnterdrueckungverwaltung.addKFZUnterdrueckungAtEnd(loString);

				}
			} else if (label.equals("KFZ ändern")) {

				// A change inserts the new text at selectedRow and, only if the row count grew,
				// removes the old entry now one place lower. Example: [A,B,C], row 1, new text X
				// gives [A,X,B,C], then index 2 is removed, leaving [A,X,C]. On cancel the count
				// is unchanged and nothing is removed.
				loSize = kfzUnterdrueckungverwaltung.getRowCount();
				loString = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);

				enterKFZ = new EnterKFZ("KFZ ändern", root, loString,clientLists.getVehicleProperties());
				enterKFZ.setVisible(true);

				if (!enterKFZ.getAbbrechenBoolean()) {
					loString = enterKFZ.getString();
					kfzUnterdrueckungverwaltung.addKFZUnterdrueckung(loString, selectedRow);
				}

				if (loSize != kfzUnterdrueckungverwaltung.getRowCount()) {
					kfzUnterdrueckungverwaltung.removeKFZUnterdrueckungAt(selectedRow + 1);
				}
			} else if (label.equals("KFZ löschen")) {

				// The model refuses the removal if only one entry remains.
				if (createDeleteDialog("KFZ löschen", "KFZ wirklich löschen?")) {
					kfzUnterdrueckungverwaltung.removeKFZUnterdrueckungAt(selectedRow);
				}
			//Füge den Wert in den Merker
			} else if (label.equals("KFZ merken")) {

				if (createDeleteDialog("KFZ merken", "KFZ wirklich merken?")) {
					// The copied entry becomes the default text for the next additions.
					stringMerker = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);
				}

			} else if (label.equals("Liste sortieren")) {

				if (createDeleteDialog("Liste sortieren", "Liste wirklich sortieren?")) {
					kfzUnterdrueckungverwaltung.sortKFZUnterdrueckungVector();
				}

			}

		} // die Methode
	}; // der ActionListener

	/**
	 * Listens for both press and release, because the Swing popup trigger fires on press on some
	 * platforms and on release on others.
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

				// The row comes from integer division of the click height by the row height.
				// Example: row height 16, y = 40 gives row 2. This assumes every row has the same
				// height.
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				selectedString = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);
				extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());

			}
		}

	}

	/**
	 * Shows a modal yes/no question centred on the screen and returns true only for Yes. Delete,
	 * remember and sort all use it for confirmation.
	 */
	boolean createDeleteDialog(String paFrameString, String paMessageString) {
		// Invisible owner frame for the dialog; it is disposed together with the dialog.
		JFrame exitFrame = new JFrame();
		JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

		final JDialog dialog = new JDialog(exitFrame, paFrameString, true);
		dialog.setResizable(false);

		dialog.setContentPane(optionPane);

		// Closing with the window's close button only hides the dialog. The pane's value is then
		// not an Integer, so the cast below fails, the catch swallows the error and the method
		// returns false.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// Fenster mit dem X schließen
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dialog.setVisible(false);
			}

		});

		// Pressing a button sets the pane's value; hiding the dialog here ends the blocking
		// setVisible(true) call below.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {

				String prop = e.getPropertyName();

				if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					dialog.setVisible(false);
				}

			}
		});

		dialog.pack();

		// Dialog wird mittig platziert
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
		int h = dialog.getHeight();
		// Centres the dialog on the screen. Example: on a 1920x1080 screen a 300x120 dialog goes
		// to (810, 480).
		dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);

		// Darstellung und Bewertung des Rückgabewert
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();

		try {
			int value = ((Integer) optionPane.getValue()).intValue();

			if (value == JOptionPane.YES_OPTION) {
				// Wenn die Aktion bestätigt wurde
				return true;
			}

			if (value == JOptionPane.NO_OPTION) {
				dialog.setVisible(false);
			}

		} catch (Exception e) {

		}

		// Reached for No, for closing the window, and when the value cannot be read as an Integer.
		return false;
	}

}
