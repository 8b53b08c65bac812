/*
 * A Swing window for editing the string list that GPSList supplies, shown as a one-column table
 * with a right-click popup menu and a toggle button. The constructor takes the GPSList from
 * ClientLists, and init builds the table model over it and lays out the table and button. Mouse
 * presses and releases on the table set selectedRow from the click height, then show the popup.
 * Every menu item goes to one listener that branches on the item text, so any row-based action
 * works on the row last recorded. Adding, changing, deleting and sorting go through the table
 * model, confirmations go through createDeleteDialog, and "GPS merken" stores an entry in
 * stringMerker as the preset for new entries.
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

public class GPSUnterdrueckungverwaltung extends JFrame {

	/**
	 * Owner frame, used to place this window and as the parent of the EnterGPS dialogs.
	 */
	private JFrame root = null;

	private JPopupMenu extraPopupMenu = null;

	private ClientLists clientLists;

	private JPanel extraPanel = null,
            extraPanel2 = null;

	private JTable extratabelleverwaltungTable = null;

	private JScrollPane extraScrollPane = null;

	private GPSUnterdrueckungverwaltungTableModel gpsUnterdrueckungverwaltung = null;

	/**
	 * Row under the last popup trigger, set in maybeShowPopup; it starts at 0, so row actions
	 * target the first row until a right click happens.
	 */
	private int selectedRow = 0;

	private String selectedString = null;
	
	private GPSList gpsList = null;
	
	private EnterGPS enterGPS = null;
	
	/**
	 * Preset text for the add dialogs, replaced by "GPS merken"; it starts equal to the default
	 * entry that the table model inserts into an empty list.
	 */
	private String stringMerker = "00000003";
	
	private JButton unterdrueckungFilterButton = null;

	public GPSUnterdrueckungverwaltung(JFrame owner,ClientLists paClientLists) {
	    clientLists = paClientLists;
	    gpsList = clientLists.getGPSList();
		setTitle("GPS Unterdrückungsverwaltung");
		root = owner;
		// clientLists and gpsList must be set before this call, because init builds the model from
		// them and reads the suppression flag for the button text.
		init();
		setSize(336, 300);
		setLocationRelativeTo(root);
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
	    setIconImage(image);
	}

	private void init() {
		extraPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0, 5, 0, 5);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		extratabelleverwaltungTable = new JTable();
		gpsUnterdrueckungverwaltung = new GPSUnterdrueckungverwaltungTableModel(
                clientLists);
		// The font size and bold flag are copied from GPSList once, here; the model applies them
		// to every cell it renders.
		gpsUnterdrueckungverwaltung.setFontSize(clientLists.getGPSList().
                getSchriftgroesse(),clientLists.getGPSList().getSchriftfett());
		extratabelleverwaltungTable = new JTable(gpsUnterdrueckungverwaltung);
		// setTable registers the model's renderer for JLabel cells, and getColumnClass reports the
		// renderer's own class (a JLabel subclass), so JTable picks that renderer through its
		// superclass lookup.
		gpsUnterdrueckungverwaltung.setTable(extratabelleverwaltungTable);
		extratabelleverwaltungTable
				.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		extratabelleverwaltungTable.setModel(gpsUnterdrueckungverwaltung);
		extraPopupMenu = new JPopupMenu();
		JMenuItem hinzufuegenMenuItem = new JMenuItem("GPS hier hinzufügen");
		// All six items share one listener that tells them apart by action command, which is the
		// item text, so renaming an item needs the same string changed in the listener.
		hinzufuegenMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		hinzufuegenMenuItem.setEnabled(true);
		extraPopupMenu.add(hinzufuegenMenuItem);

		JMenuItem endeHinzufuegenMenuItem = new JMenuItem("GPS am Ende hinzufügen");
		endeHinzufuegenMenuItem.setEnabled(true);
		endeHinzufuegenMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		extraPopupMenu.add(endeHinzufuegenMenuItem);

		extraPopupMenu.addSeparator();

		JMenuItem aendernMenuItem = new JMenuItem("GPS ändern");
		aendernMenuItem.setEnabled(true);
		aendernMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		extraPopupMenu.add(aendernMenuItem);

		extraPopupMenu.addSeparator();

		JMenuItem loeschenMenuItem = new JMenuItem("GPS löschen");
		loeschenMenuItem.setEnabled(true);
		loeschenMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		extraPopupMenu.add(loeschenMenuItem);

		extraPopupMenu.addSeparator();

		JMenuItem merkenMenuItem = new JMenuItem("GPS merken");
		merkenMenuItem.setEnabled(true);
		merkenMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		extraPopupMenu.add(merkenMenuItem);
		
		extraPopupMenu.addSeparator();
		
		JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
		sortierenMenuItem.setEnabled(true);
		sortierenMenuItem
				.addActionListener(GPSUnterdrueckungverwaltungListener);
		extraPopupMenu.add(sortierenMenuItem);
		
		extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
		extraScrollPane = new JScrollPane(extratabelleverwaltungTable);
		loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
		extraPanel.setLayout(loGridBagLayout);
		extraPanel.add(extraScrollPane);
		unterdrueckungFilterButton = new JButton();
		// The button text mirrors the suppression flag, and the toggle listener reads the text
		// back as state, so both strings must match exactly, spaces included.
		if(gpsList.getGpsunterdrueckung()) {
			unterdrueckungFilterButton.setText(" GPS unterdrücken ");
		}
		else {
			unterdrueckungFilterButton.setText("       GPS filtern       ");
		}
		unterdrueckungFilterButton.addActionListener(UnterdrueckungFilterListener);
		extraPanel.add(unterdrueckungFilterButton);
		getContentPane().add("Center", extraPanel);
		setResizable(true);
		pack();
		// The window is built hidden; the caller has to show it.
		setVisible(false);
	}

	/**
	 * Flips the GPSList suppression flag based on the current button text: " GPS unterdrücken "
	 * means true, so a click sets false and shows the filter label, and the reverse on the next
	 * click.
	 */
	ActionListener UnterdrueckungFilterListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (unterdrueckungFilterButton.getText().equals(" GPS unterdrücken ")) {
				gpsList.setGpsunterdrueckung(false);
				unterdrueckungFilterButton.setText("       GPS filtern       ");
			}
			else {
				gpsList.setGpsunterdrueckung(true);
				unterdrueckungFilterButton.setText(" GPS unterdrücken ");
			}
		}
	};
	
	ActionListener GPSUnterdrueckungverwaltungListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			String label = e.getActionCommand();
			// loString starts as the remembered entry, so both add dialogs open prefilled with it.
			String loString = stringMerker;
			if (label.equals("GPS hier hinzufügen")) {
				enterGPS= new EnterGPS("GPS hinzufügen",root,
                        loString,clientLists.getVehicleProperties());
				enterGPS.setVisible(true);
				// The cancel flag is read right after setVisible returns; if the user cancelled,
				// nothing is added.
				if (!enterGPS.getAbbrechenBoolean()) {
					loString = enterGPS.getString();
					// Inserts at selectedRow and shifts the selected entry down, e.g. rows [A,B]
					// with selectedRow 1 become [A,new,B].
					gpsUnterdrueckungverwaltung.addGPSUnterdrueckung(loString, selectedRow);
				}
			} else if (label.equals("GPS am Ende hinzufügen")) {
				enterGPS= new EnterGPS("GPS hinzufügen",root,
                        loString,clientLists.getVehicleProperties());
				enterGPS.setVisible(true);
				if (!enterGPS.getAbbrechenBoolean()) {
					loString = enterGPS.getString();
					gpsUnterdrueckungverwaltung.addGPSUnterdrueckungAtEnd(loString);
				}				
			} else if (label.equals("GPS ändern")) {
					// The row count is taken before the dialog so that a change afterwards shows
					// whether an entry was inserted; after a cancel the count is unchanged and
					// nothing is removed.
					int loSize = gpsUnterdrueckungverwaltung.getRowCount();
					loString = gpsUnterdrueckungverwaltung.getGPSUnterdrueckungAt(selectedRow);
					enterGPS= new EnterGPS("GPS ändern",root,
                            loString,clientLists.getVehicleProperties());
					enterGPS.setVisible(true);
					if (!enterGPS.getAbbrechenBoolean()) {
						loString = enterGPS.getString();
						gpsUnterdrueckungverwaltung.addGPSUnterdrueckung(loString, selectedRow);						
					}
					// the edited entry was inserted before the old one, so drop the old one
					if (loSize != gpsUnterdrueckungverwaltung.getRowCount())
						gpsUnterdrueckungverwaltung.removeGPSUnterdrueckungAt(selectedRow + 1);
			} else if (label.equals("GPS löschen")) {
				// The model refuses to remove the last remaining entry and shows a message
				// instead.
				if (createDeleteDialog("GPS löschen",
                        "GPS wirklich löschen?")) {
					gpsUnterdrueckungverwaltung.removeGPSUnterdrueckungAt(selectedRow);
				}
			} else if (label.equals("GPS merken")) {
				if (createDeleteDialog("GPS merken",
                        "GPS wirklich merken?")) {
					loString = gpsUnterdrueckungverwaltung.getGPSUnterdrueckungAt(selectedRow);
					// The remembered entry becomes the preset for later add dialogs in this
					// window.
					stringMerker = loString;
				}
			} else if (label.equals("Liste sortieren")) {
				if (createDeleteDialog("Liste sortieren",
						"Liste wirklich sortieren?")) {
					// Sorting compares plain strings, so "10" sorts before "9".
					gpsUnterdrueckungverwaltung.sortGPSUnterdrueckungVector();
				}
			}
		}
	};

	/**
	 * The popup check runs on both press and release because platforms differ in which of the two
	 * is the popup trigger.
	 */
	class ExtraPopupMenuListener extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// The row comes from the pixel height divided by the row height, e.g. y 40 with
				// row height 16 gives row 2; this relies on all rows having equal height.
				selectedRow = e.getY()
						/ ((JTable) e.getComponent()).getRowHeight();
				selectedString = gpsUnterdrueckungverwaltung
						.getGPSUnterdrueckungAt(selectedRow);
				extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Shows a modal yes/no question centred on the screen and returns true only for Yes; No,
	 * closing the window, or any value that is not an Integer gives false. All confirmations in
	 * this window use it, not only deletion.
	 */
	boolean createDeleteDialog(String paFrameString,String paMessageString) {
		JFrame extraFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane(paMessageString,
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

		// Because the dialog is modal, setVisible(true) below blocks until either listener hides
		// it.
		final JDialog dialog = new JDialog(extraFrame, paFrameString, true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing via the window frame only hides the dialog; the option pane value then stays
		// JOptionPane's uninitialized object, the Integer cast fails, and the catch returns false.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				dialog.setVisible(false);
			}
		});

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				// Hides the dialog once the option pane records a choice, which ends the blocking
				// setVisible call.
				if (dialog.isVisible() && e.getSource() == optionPane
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
		dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2
				- h / 2);
		dialog.setVisible(true);
		// The dialog and its hidden parent frame are disposed before the value is read; the option
		// pane still holds the choice.
		dialog.dispose();
		extraFrame.dispose();

		try {
			int value = ((Integer) optionPane.getValue()).intValue();
			if (value == JOptionPane.YES_OPTION) {
				return true;
			} else if (value == JOptionPane.NO_OPTION) {
				dialog.setVisible(false);
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return false;

	}

}
