/*
 * Shows received telegrams in a resizable window that starts hidden, with a table backed by
 * MelderTabelleTableModel; size, position, font and column layout are read from the client list.
 * init builds the table and popup menu, and the constructor then applies the stored size and
 * registers a window listener that writes the current geometry back on each window event. The
 * popup offers export, and a delete that runs only after a modal yes/no dialog returns true. The
 * two synchronized getters report the current column order, found by header name, and the width of
 * each column.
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
This class shows an output frame with the messages on the ZVEI / POCSAG screen
*/

public class MelderTabelle extends JFrame
{
	private JFrame root = null;
	private JPopupMenu melderPopupMenu = null;

	private TelegramManagement telegramManagement = null;
	private ClientLists clientLists;
	//The main panel
	private JPanel melderPanel = null;
	//The Table object
	private JTable melderTable = null;
	private JScrollPane melderScrollPane = null;

	/**
	 * Created in init and bound to melderTable; font changes, export, delete and width queries all
	 * go through it.
	 */
	private MelderTabelleTableModel melderTabelleTableModel = null;

	/**
	 * Order matters: clientLists must be assigned before init, which reads font and position
	 * settings from it, and setSize runs after init so it replaces the size that pack chose there.
	 */
	public MelderTabelle(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists)
	{
		super();
		clientLists = paClientLists;
		clientLists.getClientList().setMelderTabelle(this);
		telegramManagement = paTelegramManagement;
		setTitle("ZVEI/POCSAG/FMSText Tabelle");
		root = owner;
		init();
		setSize(clientLists.getClientList().getMelderXGröße(), clientLists.getClientList().getMelderYGröße());

		//Setzt das Logo der Anwendung
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);

		// Each handled window event copies the window's current size and position into the client
		// list, so the stored values follow the user's last move or resize.
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowClosed(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowClosing(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowDeactivated(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowDeiconified(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowGainedFocus(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowIconified(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowLostFocus(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowOpened(WindowEvent e)
			{
				setMeldergrößen();
			}

			public void windowStateChanged(WindowEvent e)
			{
				setMeldergrößen();
			}
		});
	}

	/**
	 * Stores width, height, x and y under the client list's Melder size and ZveiPocsag position
	 * settings, the same values the constructor and init read back.
	 */
	private void setMeldergrößen()
	{
		clientLists.getClientList().setMelderXGröße(getFrameXSize());
		clientLists.getClientList().setMelderYGröße(getFrameYSize());
		clientLists.getClientList().setZveiPocsagXPosition(getFrameXPosition());
		clientLists.getClientList().setZveiPocsagYPosition(getFrameYPosition());
	}

	private int getFrameYSize()
	{
		return (int) new Dimension(getSize()).getHeight();
	}

	private int getFrameXSize()
	{
		return (int) new Dimension(getSize()).getWidth();
	}

	private int getFrameXPosition()
	{
		return getX();
	}

	private int getFrameYPosition()
	{
		return getY();
	}

	private void init()
	{
		melderPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();

		// Weights of 1 with fill BOTH give the scroll pane all extra space on resize; gridwidth 0
		// is GridBagConstraints.REMAINDER, so it ends its row.
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		loGridBagConstraints.gridwidth = 0;

		melderTable = new JTable();
		melderTabelleTableModel = new MelderTabelleTableModel(telegramManagement, clientLists);
		// The model gets the stored font size and bold flag before any table is bound to it.
		melderTabelleTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		melderTable = new JTable(melderTabelleTableModel);
		// setTable gets the table already built on this model, so the model can reach that table's
		// column model.
		melderTabelleTableModel.setTable(melderTable);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally when they are wider than the window.
		melderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		melderTable.setModel(melderTabelleTableModel);

		melderPopupMenu = new JPopupMenu();
		JMenuItem melderExportierenMenuItem = new JMenuItem("Tabelle exportieren");
		melderExportierenMenuItem.addActionListener(MelderExportierenMenuItemListener);
		melderExportierenMenuItem.setEnabled(true);
		melderPopupMenu.add(melderExportierenMenuItem);
		melderPopupMenu.addSeparator();
		JMenuItem melderLöschenMenuItem = new JMenuItem("Tabelle löschen");
		melderLöschenMenuItem.setEnabled(true);
		melderLöschenMenuItem.addActionListener(MelderLöschenMenuItemListener);
		melderPopupMenu.add(melderLöschenMenuItem);
		melderTable.addMouseListener(new MelderPopupMenuListener());

		melderScrollPane = new JScrollPane(melderTable);
		loGridBagLayout.setConstraints(melderScrollPane, loGridBagConstraints);
		melderPanel.setLayout(loGridBagLayout);
		melderPanel.add(melderScrollPane);
		getContentPane().add("Center", melderPanel);
		// Restores the stored top-left corner of the window.
		int w = clientLists.getClientList().getZveiPocsagXPosition();
		int h = clientLists.getClientList().getZveiPocsagYPosition();
		setLocation(w, h);
		setResizable(true);
		// pack sizes the window to its content, but the constructor's setSize then overrides that;
		// the window stays hidden until something else shows it.
		pack();
		setVisible(false);
	}

	/**
	 * Clears the model's telegrams only when the confirmation dialog returns true.
	 */
	ActionListener MelderLöschenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if (createDeleteDialog())
				melderTabelleTableModel.removeTelegrams();
		}
	};
	ActionListener MelderExportierenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			melderTabelleTableModel.exportTelegrams();
		}
	};

	class MelderPopupMenuListener extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		/**
		 * Called on both press and release because the platform decides which of the two is the
		 * popup trigger; the menu appears only while the client list's menu flag is on.
		 */
		private void maybeShowPopup(MouseEvent e)
		{
			if (e.isPopupTrigger() && clientLists.getClientList().getMenuAktiv())
				melderPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Shows a modal yes/no dialog on a throwaway frame and blocks in setVisible(true) until the
	 * dialog is hidden; returns true only for Yes, false for No, close or any failure.
	 */
	boolean createDeleteDialog()
	{
		JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane("Melder wirklich löschen?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		final JDialog dialog = new JDialog(exitFrame, "MelderTabelle löschen",
		true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing from the title bar only hides the dialog and sets no value, which leads to the
		// false result below.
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
				// A change of the pane's value means a button was pressed; hiding the dialog
				// releases the blocking setVisible call.
				if ( dialog.isVisible()
				&& (e.getSource() == optionPane)
				&& (prop.equals(JOptionPane.VALUE_PROPERTY)
				|| prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
				{
					dialog.setVisible(false);
				}
			}
		});
		dialog.pack();
		// Place dialog in the middle
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
		int h = dialog.getHeight();
		// Centres the dialog: for example a 1920x1080 screen and a 300x120 dialog give location
		// (810, 480).
		dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2
		- h / 2);
		dialog.setVisible(true);
		// Both windows are created anew on each call, so both are disposed once the answer is in.
		dialog.dispose();
		exitFrame.dispose();
		// Get the user's action
		try
		{
			// After a close the value is not an Integer, so the cast throws and the catch returns
			// false.
			int value = ((Integer) optionPane.getValue()).intValue();
			if (value == JOptionPane.YES_OPTION)
			{
				return true;
			}
			else if (value == JOptionPane.NO_OPTION)
			{
				dialog.setVisible(false);
			}
			// Nothing to do if it's the CLOSED_OPTION
		}
		// If nothing was selected, nothing is deleted
		catch (Exception e)
		{
			return false;
		}
		return false;
	}

	public void setFontSize(int si, boolean paFett)
	{
		melderTabelleTableModel.setFontSize(si, paFett);

	}

	/**
	 * Maps each known header to its current view position: slot 0 Uhrzeit, 1 BOS, 2 Ort, 3 KFZ, 4
	 * -->, 5 Telegramm, 6 Land, 7 TKI, 8 Datum, 9 Status. For example, if "BOS" is in view column
	 * 3, result[1] is 3; a name not found leaves its slot at 0. Reads view columns 0 to 9, so the
	 * table needs at least ten.
	 */
	synchronized int[] getMelderTabellenAnordnung()
	{
		int[] loIntArray = new int[10];
		for (int i = 0; i < 10; i++)
		{
			if (melderTable.getColumnName(i).equals("Uhrzeit"))
				loIntArray[0] = i;
			if (melderTable.getColumnName(i).equals("BOS"))
				loIntArray[1] = i;
			if (melderTable.getColumnName(i).equals("Ort"))
				loIntArray[2] = i;
			if (melderTable.getColumnName(i).equals("KFZ"))
				loIntArray[3] = i;
			if (melderTable.getColumnName(i).equals("-->"))
				loIntArray[4] = i;
			if (melderTable.getColumnName(i).equals("Telegramm"))
				loIntArray[5] = i;
			if (melderTable.getColumnName(i).equals("Land"))
				loIntArray[6] = i;
			if (melderTable.getColumnName(i).equals("TKI"))
				loIntArray[7] = i;
			if (melderTable.getColumnName(i).equals("Datum"))
				loIntArray[8] = i;
			if (melderTable.getColumnName(i).equals("Status"))
				loIntArray[9] = i;

		}
		return loIntArray;
	}

	/**
	 * Width of each of view columns 0 to 9, as reported by the table model.
	 */
	synchronized int[] getMelderTabellenBreiten()
	{
		int[] loIntArray = new int[10];
		for (int i = 0; i < 10; i++)
		{
			loIntArray[i] = melderTabelleTableModel.getTableWidth(i);
		}
		return loIntArray;
	}
}
