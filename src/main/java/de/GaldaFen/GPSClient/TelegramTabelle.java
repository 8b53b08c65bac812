/*
 * Swing frame that shows telegrams in a JTable backed by a TelegramTabelleTableModel, which is
 * built from the TelegramManagement, ClientLists and GPSCalculator. The frame's size, position,
 * font size and bold flag are read from the GPSList held by ClientLists, and window events write
 * the current bounds back there. A right-click popup offers deleting all telegrams after a modal
 * yes/no confirmation, and changing the font through EnterFont. The frame also reports, for nine
 * columns, their order by header name and their widths.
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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TelegramTabelle extends JFrame
{

	private JFrame root = null;
	private JPopupMenu extraPopupMenu = null;
	private TelegramManagement telegramManagement = null;
	private ClientLists clientLists;
	private JPanel extraPanel = null;
	private JTable extraTable = null;
	private JScrollPane extraScrollPane = null;
	private TelegramTabelleTableModel extraTabelleTableModel = null;
	private GPSCalculator gpsCalculator = null;

	/**
	 * The frame first registers itself with the GPSList, then init() builds and packs the table.
	 * The size and position stored in GPSList are applied after that and replace the packed size.
	 * init() leaves the frame hidden.
	 */
	public TelegramTabelle(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists,GPSCalculator paGPSCalculator)
	{
		clientLists = paClientLists;
		clientLists.getGPSList().setTelegramTabelle(this);
		telegramManagement = paTelegramManagement;
		gpsCalculator = paGPSCalculator;

		setTitle("GPS Tabelle");
		root = owner;
		init();

		setSize(clientLists.getGPSList().getExtraXGroesse(), clientLists.getGPSList().getExtraYGroesse());
		int w = clientLists.getGPSList().getExtraXPosition();
		int h = clientLists.getGPSList().getExtraYPosition();
		setLocation(w, h);

		//Fenster Icon setzen
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);

		// Registered with addWindowListener, so the WindowListener events among these (activation,
		// deactivation, opening, closing, iconifying) each copy the current bounds into GPSList.
		this.addWindowListener(new WindowAdapter()
		{

			public void windowActivated(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowClosed(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowClosing(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowDeactivated(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowDeiconified(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowGainedFocus(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowIconified(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowLostFocus(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowOpened(WindowEvent e)
			{
				setExtragroessen();
			}

			public void windowStateChanged(WindowEvent e)
			{
				setExtragroessen();
			}
		});
	}

	/**
	 * Stores width, height, x and y in GPSList, where the constructor reads them back as the
	 * frame's starting size and position.
	 */
	private void setExtragroessen()
	{
		clientLists.getGPSList().setExtraXGroesse(getFrameXSize());
		clientLists.getGPSList().setExtraYGroesse(getFrameYSize());
		clientLists.getGPSList().setExtraXPosition(getFrameXPosition());
		clientLists.getGPSList().setExtraYPosition(getFrameYPosition());
	}

	private int getFrameXPosition()
	{
		return getX();
	}

	private int getFrameYPosition()
	{
		return getY();
	}

	private int getFrameYSize()
	{
		return (int) new Dimension(this.getSize()).getHeight();
	}

	private int getFrameXSize()
	{
		return (int) new Dimension(this.getSize()).getWidth();
	}

	private void init()
	{
		extraPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();

		// Weights of 1.0 with fill BOTH let the scroll pane take all the space in the panel as the
		// frame resizes, inside a 3-pixel margin.
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		extraTable = new JTable();

		extraTabelleTableModel = new TelegramTabelleTableModel(telegramManagement, clientLists,gpsCalculator);

		extraTabelleTableModel.setFontSize(clientLists.getGPSList().getSchriftgroesse(), clientLists.getGPSList().getSchriftfett());

		extraTable = new JTable(extraTabelleTableModel);
		extraTabelleTableModel.setTable(extraTable);
		// With auto-resize off, columns keep their own widths, and the scroll pane scrolls
		// horizontally when they are wider than the view.
		extraTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		extraTable.setModel(extraTabelleTableModel);


		//Popup Menu
		extraPopupMenu = new JPopupMenu();
		JMenuItem extraLöschenMenuItem = new JMenuItem("Telegramme löschen");
		extraLöschenMenuItem.setEnabled(true);
		// The listener fields are initialised before the constructor body runs, so they already
		// exist when the constructor calls init().
		extraLöschenMenuItem.addActionListener(ExtraLöschenMenuItemListener);
		extraPopupMenu.add(extraLöschenMenuItem);
		extraTable.addMouseListener(new ExtraPopupMenuListener());

		//Vorposition im PopUp Menu Schrift ändern
		JMenuItem schriftMenuItem = new JMenuItem("Schrift ändern");
		schriftMenuItem.setEnabled(true);
		schriftMenuItem.addActionListener(SchriftMenuItemListener);
		extraPopupMenu.add(schriftMenuItem);
		extraTable.addMouseListener(new ExtraPopupMenuListener());

		extraScrollPane = new JScrollPane(extraTable);
		loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
		extraPanel.setLayout(loGridBagLayout);
		extraPanel.add(extraScrollPane);
		// "Center" is the BorderLayout position in the content pane, so the panel fills the frame.
		this.getContentPane().add("Center", extraPanel);
		this.setResizable(true);
		this.pack();
		this.setVisible(false);
	}

	ActionListener SchriftMenuItemListener = new ActionListener()
	{

		public void actionPerformed(ActionEvent e)
		{
			// The font dialog is seeded with the current size (as text) and the bold flag from
			// GPSList. Whatever it reports after being shown is stored back in GPSList and applied
			// to the table model.
			EnterFont loEnterFont = new EnterFont("Schrift ändern", null, clientLists.getGPSList().getSchriftgroesse() + "", clientLists.getGPSList().getSchriftfett());
			loEnterFont.setVisible(true);

			clientLists.getGPSList().setSchriftgroesse(loEnterFont.getFontSize());
			clientLists.getGPSList().setSchriftfett(loEnterFont.getBold());

			extraTabelleTableModel.setFontSize(loEnterFont.getFontSize(), loEnterFont.getBold());
		}
	};


	ActionListener ExtraLöschenMenuItemListener = new ActionListener()
	{

		public void actionPerformed(ActionEvent e)
		{
			if (createDeleteDialog())
			{
				// Rows are cleared only when the confirmation dialog returns true.
				extraTabelleTableModel.removeTelegrams();
			}
		}
	};

	class ExtraPopupMenuListener extends MouseAdapter
	{

		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e)
		{
			// The popup check runs on both press and release, because platforms differ in which of
			// the two events is the popup trigger.
			if (e.isPopupTrigger())
			{
				extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	boolean createDeleteDialog()
	{
		// Create the dialog.
		JFrame exitFrame = new JFrame();
		JOptionPane optionPane = new JOptionPane("Telegramme wirklich löschen?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		// The dialog is modal, so setVisible(true) below blocks until one of the two listeners
		// hides it.
		final JDialog dialog = new JDialog(exitFrame, "GPSTabelle löschen", true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing the window only hides the dialog, which leaves the option pane's value unset.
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
				// Choosing Yes or No sets the pane's value property, which hides the dialog and
				// lets setVisible(true) return.
				if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
				{
					dialog.setVisible(false);
				}
			}
		});
		dialog.pack();

		//Zentrierung des Dialogs auf dem Bildschirm
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final int w = dialog.getWidth();
		final int h = dialog.getHeight();
		// Centers the dialog on screen: on a 1920x1080 screen, a 300x120 dialog is placed at (810,
		// 480).
		dialog.setLocation((screenSize.width / 2) - (w / 2), (screenSize.height / 2) - (h / 2));

		//Dialog wird angezeigt
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();

		//Auswertung des Dialogs
		try
		{
			// After Yes or No the value is an Integer. If the window was closed instead, the pane
			// still holds its uninitialized String value, so the cast throws and the catch returns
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

		}
		catch (Exception e)
		{
			return false;
		}
		return false;
	}

	public void setFontSize(int si, boolean paFett)
	{
		extraTabelleTableModel.setFontSize(si, paFett);
	}

	/**
	 * For each of the first nine view columns, records that column's index in a fixed slot chosen
	 * by header name: Uhrzeit 0, BOS 1, Ort 2, KFZ 3, --> 4, Telegramm 5, Land 6, TKI 7, Datum 8.
	 * For example, if BOS has been dragged to the front, slot 1 holds 0. A name that is not found
	 * leaves its slot at 0.
	 */
	synchronized int[] getTelegramTabellenAnordnung()
	{
		int[] loIntArray = new int[9];
		for (int i = 0; i < 9; i++)
		{
			if (extraTable.getColumnName(i).equals("Uhrzeit"))
			{
				loIntArray[0] = i;
			}
			if (extraTable.getColumnName(i).equals("BOS"))
			{
				loIntArray[1] = i;
			}
			if (extraTable.getColumnName(i).equals("Ort"))
			{
				loIntArray[2] = i;
			}
			if (extraTable.getColumnName(i).equals("KFZ"))
			{
				loIntArray[3] = i;
			}
			if (extraTable.getColumnName(i).equals("-->"))
			{
				loIntArray[4] = i;
			}
			if (extraTable.getColumnName(i).equals("Telegramm"))
			{
				loIntArray[5] = i;
			}
			if (extraTable.getColumnName(i).equals("Land"))
			{
				loIntArray[6] = i;
			}
			if (extraTable.getColumnName(i).equals("TKI"))
			{
				loIntArray[7] = i;
			}
			if (extraTable.getColumnName(i).equals("Datum"))
			{
				loIntArray[8] = i;
			}
		}
		return loIntArray;
	}

	/**
	 * Asks the table model for the width at each index from 0 to 8, and returns them in that index
	 * order.
	 */
	synchronized int[] getTelegramTabellenBreiten()
	{
		int[] loIntArray = new int[9];
		for (int i = 0; i < 9; i++)
		{
			loIntArray[i] = extraTabelleTableModel.getTableWidth(i);
		}
		return loIntArray;
	}
}
