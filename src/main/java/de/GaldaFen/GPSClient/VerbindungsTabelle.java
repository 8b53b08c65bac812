/*
 * Shows the client's open connections in a three-column table inside a frame that starts hidden.
 * The table reads the shared connection vector through VerbindungsTabelleTableModel. The button
 * and the first popup item open an EnterVerbindung dialog and ask ClientInit to connect. The
 * second popup item asks for confirmation, then has ClientInit remove the Client at the row last
 * right-clicked. After either change, tableDataChanged refires the model so rows are read again
 * from the vector, and closing the window writes the startup checkbox back into the GPS list.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class VerbindungsTabelle extends JFrame{
	private JFrame root = null;
	private JPopupMenu verbindungsPopupMenu = null;
	private ClientLists clientLists;
	private JPanel verbindungPanel = null, bottomPanel = null;
	private JTable verbindungTable = null;
	private JScrollPane verbindungScrollPane = null;
	private VerbindungsTabelleTableModel verbindungsTabelleTableModel = null;
	/**
	 * The same vector the table model reads, so a table row index is also the index of its Client
	 * here.
	 */
	private Vector connectionVector = null;
	private JButton newConnectionButton = null;
	private ClientInit clientInit = null;
	private JCheckBox showOnStartupCheckBox = null;
	/**
	 * Row under the last popup trigger, set in maybeShowPopup and read by the delete listener; it
	 * stays 0 until a popup has been opened.
	 */
	private int selectedRow = 0; 
	
	/**
	 * The collaborators are stored before init runs, because init builds the model and checkbox
	 * from clientLists and connectionVector.
	 */
	public VerbindungsTabelle(JFrame owner, ClientLists paClientLists, Vector paConnectionVector, ClientInit paClientInit){
		super();
		clientLists = paClientLists;
		connectionVector = paConnectionVector;
		clientInit = paClientInit;
		root = owner;
		init();

		this.setTitle("Verbindungsübersicht");
		// Replaces the size chosen by pack in init and the resizable flag init set, giving a fixed
		// 257 by 200 window.
		this.setSize(257,200);
		this.setResizable(false);
		this.setLocationRelativeTo(root);
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The icon is looked up relative to the ClientFrame class, not this one.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		this.setIconImage(image);
		
		this.addWindowListener(new WindowAdapter(){
				public void windowActivated(WindowEvent e) {}
				public void windowClosed(WindowEvent e) {}
				// The checkbox state is saved only here, when the window is closed.
				public void windowClosing(WindowEvent e) {
					clientLists.getGPSList().setConnectionsShownOnStartup(showOnStartupCheckBox.isSelected());
				}
				public void windowDeactivated(WindowEvent e) {}
				public void windowDeiconified(WindowEvent e) {}
				public void windowGainedFocus(WindowEvent e) {}
				public void windowIconified(WindowEvent e) {}
				public void windowLostFocus(WindowEvent e) {}
				public void windowOpened(WindowEvent e) {}
				public void windowStateChanged(WindowEvent e) {}
		});
		
	}
	
	/**
	 * One constraint set with weight 1 and BOTH fill lets the scroll pane take all free space, and
	 * REMAINDER ends its row. Only the scroll pane is registered with it, so the button gets the
	 * layout defaults and lands on the next row.
	 */
	private void init(){
		verbindungPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		
		loGridBagConstraints.weightx = 1.0; 
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3,3,3,3);
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;


		verbindungTable = new JTable();
		verbindungsTabelleTableModel = new VerbindungsTabelleTableModel(clientLists, connectionVector);
		verbindungTable = new JTable(verbindungsTabelleTableModel);
		// Must run after the JTable exists, because setTable reaches into its column model to
		// install the renderer and set widths.
		verbindungsTabelleTableModel.setTable(verbindungTable); 
		// With auto-resize off, the preferred widths from setTable (120, 60, 60) are kept as set.
		verbindungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		verbindungTable.setModel(verbindungsTabelleTableModel);
		newConnectionButton = new JButton("Neue Verbindung");
		// The button and the first popup item share one listener, so both open the same dialog.
		newConnectionButton.addActionListener(NeueVerbindungListener);
		
		verbindungsPopupMenu = new JPopupMenu();
		
		JMenuItem verbindungsStatusMenuItem = new JMenuItem("Neue Verbindung");
		verbindungsStatusMenuItem.addActionListener(NeueVerbindungListener);
		verbindungsPopupMenu.add(verbindungsStatusMenuItem);
		
		verbindungsPopupMenu.addSeparator();

		JMenuItem verbindungsÄndernMenuItem= new JMenuItem("Verbindung trennen");
		verbindungsÄndernMenuItem.addActionListener(VerbindungLöschenListener);
		verbindungsPopupMenu.add(verbindungsÄndernMenuItem);
		
		verbindungTable.addMouseListener(new VerbindungPopupMenuListener());
		
		verbindungScrollPane = new JScrollPane(verbindungTable);
		loGridBagLayout.setConstraints(verbindungScrollPane,loGridBagConstraints);		
		
		// The initial tick comes from the GPS list, the same place windowClosing writes it back
		// to.
		showOnStartupCheckBox = new JCheckBox("Fenster bei Programmstart anzeigen?", clientLists.getGPSList().getConnectionsShownOnStartup());
		
		verbindungPanel.setLayout(loGridBagLayout);
		verbindungPanel.add(verbindungScrollPane);
		verbindungPanel.add(newConnectionButton);
		// The content pane uses BorderLayout, which accepts these string positions.
		getContentPane().add("Center", verbindungPanel);
		getContentPane().add("North",showOnStartupCheckBox);
		bottomPanel = new JPanel();
		this.setResizable(true);
		// The frame stays hidden after pack until a caller shows it.
		this.pack();
		this.setVisible(false);
	}
	
	class VerbindungPopupMenuListener extends MouseAdapter{
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		/**
		 * Called on both press and release because platforms differ in which of them reports
		 * isPopupTrigger.
		 */
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// The popup is shown first, then the row is taken as y divided by row height; with
				// 16 px rows, a click at y=40 gives row 2.
				verbindungsPopupMenu.show(
				e.getComponent(), e.getX(), e.getY());
				// Zeile unter dem Mauszeiger aus der Zeilenhöhe berechnen
				VerbindungsTabelle.this.selectedRow = e.getY()/((JTable)e.getComponent()).getRowHeight();
			}
		}
		
	}

	/**
	 * Synchronized on the frame; a full data change makes the table re-read the row count and
	 * every cell from the shared vector.
	 */
	synchronized void tableDataChanged() {
		verbindungsTabelleTableModel.fireTableDataChanged();
	}
	
	ActionListener NeueVerbindungListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// Cancel, IP and port are read as soon as setVisible returns.
			EnterVerbindung loEnterVerbindung = new EnterVerbindung("Neue Verbindung herstellen", null, clientLists.getGPSList());
			loEnterVerbindung.setVisible(true);
			if (!loEnterVerbindung.getCancel()) {
				try {
					// Any exception while connecting is reported with one generic message, and the
					// table is not refreshed.
					clientInit.connectNewClient(loEnterVerbindung.getIPString(), loEnterVerbindung.getPort());
					tableDataChanged();
				} catch (Exception f) {
					JOptionPane.showMessageDialog(null, "Verbindung konnte nicht hergestellt werden.");
				}
			}
			
		}
	};

	ActionListener VerbindungLöschenListener = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			if (createDeleteDialog()) {
				// Picks the Client by the row saved at the last popup trigger, not by the table's
				// selection.
				clientInit.removeClientAt((Client)connectionVector.elementAt(selectedRow));
				tableDataChanged();
			}
		}
	};
	
	/**
	 * Shows a modal question dialog centered on the screen and returns true only when the pane's
	 * value is YES_OPTION. With DEFAULT_OPTION the pane has one OK button whose value 0 equals
	 * YES_OPTION, so pressing it confirms. Closing the window leaves the value uninitialized; that
	 * is not an Integer, so the cast throws and the catch returns false.
	 */
	boolean createDeleteDialog(){
		JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane("Verbindung wirklich trennen?",
		    JOptionPane.QUESTION_MESSAGE,
		    JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(exitFrame, "Verbindung trennen", true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing is left to the listener below, which only hides the dialog so the modal
		// setVisible call returns.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent we) {
		    	dialog.setVisible(false);
		    }
		});
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				// Hides the dialog once a button sets the pane's value, which unblocks the modal
				// setVisible call further down.
				if (dialog.isVisible()
						 && (e.getSource() == optionPane)
						 && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
						     prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.pack();
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
		int h = dialog.getHeight();
		  
		// Centers the dialog by taking half its size off the screen center; a 300x120 dialog on a
		// 1920x1080 screen lands at 810,480.
		dialog.setLocation((screenSize.width/2)-(w/2), (screenSize.height/2)-(h/2));
		dialog.setVisible(true);
		// Disposed after the modal call returns; the chosen value stays readable on optionPane.
		dialog.dispose();
		exitFrame.dispose();
		try {
			int value = ((Integer)optionPane.getValue()).intValue();
			if (value == JOptionPane.YES_OPTION) {
				return true;
			} else if (value == JOptionPane.NO_OPTION) {
				dialog.setVisible(false);
				return false;
			}  else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
