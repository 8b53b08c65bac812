package de.GaldaFen.Server;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Der Viewer: zeigt die Journal Telegramme, die der Server in Savings/Journal-*.cjf
 * speichert, in einer Tabelle an, filtert sie, exportiert sie und setzt die Schrift.
 */
public class ViewerFrame extends JFrame
{
	private ClientLists clientLists;
	private ViewerTableModel viewerTableModel;
	private JTable viewerTable;

	// Alle Telegramme des geladenen Journals; die Tabelle bekommt immer eine Kopie,
	// denn der Filter entfernt Telegramme aus dem Vector der Tabelle
	private Vector journalVector = new Vector();

	private String title;
	private String baseDir = "Savings" + File.separator;

	/**
	 * CONSTRUCTOR
	 * 
	 * Laedt das neueste Journal aus Savings und zeigt es an.
	 */
	public ViewerFrame(String paTitle)
	{
		title = paTitle;
		setTitle(title);
		try
		{
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch(Exception e)
		{
			System.err.println("Look & Feel nicht verfügbar!");
		}

		clientLists = new ClientLists();

		// JOURNAL
		File loFile = getNewestJournalFile();
		if(loFile == null)
		{
			System.out.println("Keine JournalTelegramme vorhanden!");
		}
		else
		{
			loadJournalTelegrams(loFile);
		}

		init();

		setSize(clientLists.getClientList().getHauptXGröße(), clientLists.getClientList().getHauptYGröße());
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ViewerFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Tabelle und Menue erzeugen
	 */
	private void init()
	{
		// Die Tabelle braucht schon beim Erzeugen eine Zeile, daher zuerst die Telegramme setzen
		viewerTableModel = new ViewerTableModel(clientLists, this);
		setTableModelJournalVector();
		viewerTable = new JTable(viewerTableModel);
		viewerTable.setFocusable(false);
		viewerTableModel.setTable(viewerTable);
		viewerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setFontSize(clientLists.getClientList().getSchriftgröße(), clientLists.getClientList().getSchriftfett());
		getContentPane().add("Center", new JScrollPane(viewerTable));

		JMenuBar menuBar = new JMenuBar();

		JMenu dateiMenu = new JMenu("Datei");
		JMenuItem oeffnenMenuItem = new JMenuItem("Journal öffnen");
		oeffnenMenuItem.addActionListener(OeffnenMenuItemListener);
		dateiMenu.add(oeffnenMenuItem);
		JMenuItem exportierenMenuItem = new JMenuItem("Telegramme exportieren");
		exportierenMenuItem.addActionListener(ExportierenMenuItemListener);
		dateiMenu.add(exportierenMenuItem);
		dateiMenu.addSeparator();
		JMenuItem beendenMenuItem = new JMenuItem("Viewer beenden");
		beendenMenuItem.addActionListener(BeendenMenuItemListener);
		dateiMenu.add(beendenMenuItem);
		menuBar.add(dateiMenu);

		JMenu tabelleMenu = new JMenu("Tabelle");
		JMenuItem filterMenuItem = new JMenuItem("Filter setzen");
		filterMenuItem.addActionListener(FilterMenuItemListener);
		tabelleMenu.add(filterMenuItem);
		JMenuItem filterAufhebenMenuItem = new JMenuItem("Filter aufheben");
		filterAufhebenMenuItem.addActionListener(FilterAufhebenMenuItemListener);
		tabelleMenu.add(filterAufhebenMenuItem);
		tabelleMenu.addSeparator();
		JMenuItem schriftgrößeMenuItem = new JMenuItem("Schriftgröße ändern");
		schriftgrößeMenuItem.addActionListener(SchriftgrößeMenuItemListener);
		tabelleMenu.add(schriftgrößeMenuItem);
		menuBar.add(tabelleMenu);

		setJMenuBar(menuBar);
	}

	/**
	 * Das Journal mit dem neuesten Datum im Namen, null wenn keines da ist
	 */
	private File getNewestJournalFile()
	{
		File[] loFiles = new File(baseDir).listFiles();
		File loNewestFile = null;
		for(int i = 0; loFiles != null && i < loFiles.length; i ++)
		{
			String loName = loFiles[i].getName();
			if(loName.startsWith("Journal-") && loName.endsWith(".cjf") && (loNewestFile == null || loName.compareTo(loNewestFile.getName()) > 0))
			{
				loNewestFile = loFiles[i];
			}
		}
		return loNewestFile;
	}

	/**
	 * Liest den Vector, den der Server mit saveJournalTelegrams schreibt; PING Telegramme
	 * werden wie beim Client uebergangen.
	 * 
	 * Returns		: false, wenn das Journal nicht gelesen werden konnte
	 */
	boolean loadJournalTelegrams(File paFile)
	{
		try
		{
			FileInputStream loFileInputStream = new FileInputStream(paFile);
			Vector loVector;
			try
			{
				ObjectInputStream loObjectInputStream = new ObjectInputStream(loFileInputStream);
				loVector = (Vector) loObjectInputStream.readObject();
				loObjectInputStream.close();
			}
			finally
			{
				loFileInputStream.close();
			}

			journalVector = new Vector();
			for(int i = 0; i < loVector.size(); i ++)
			{
				if(loVector.elementAt(i) instanceof Telegram && !((Telegram)loVector.elementAt(i)).getBOSIdentifier().equals("PING"))
				{
					journalVector.add(loVector.elementAt(i));
				}
			}
			setTitle(title + " - " + paFile.getName());
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("klappt net load Journal");
			return false;
		}
	}

	/**
	 * Zeigt wieder alle Telegramme des Journals, ohne Filter
	 */
	void setTableModelJournalVector()
	{
		viewerTableModel.setTelegrams(new Vector(journalVector));
	}

	/**
	 * Schrift der Tabelle setzen, die Zeilenhoehe waechst mit
	 */
	private void setFontSize(int paSize, boolean paBold)
	{
		viewerTableModel.setFontSize(paSize, paBold);
		viewerTable.setRowHeight(Math.max(16, paSize + 6));
	}

	/**
	 * Fragt nach dem Filter und setzt ihn in der Tabelle; Fahrzeuge sind durch Semikolon getrennt
	 */
	void setFilter()
	{
		EnterFilter loEnterFilter = new EnterFilter("Filter setzen", this, clientLists);
		loEnterFilter.setVisible(true);

		if(loEnterFilter.getUebernehmenBoolean())
		{
			Vector loVehicleVector = new Vector();
			StringTokenizer loStringTokenizer = new StringTokenizer(loEnterFilter.getVehicleString(), ";");
			while(loStringTokenizer.hasMoreTokens())
			{
				String loVehicle = loStringTokenizer.nextToken().trim();
				if(loVehicle.length() > 0)
				{
					loVehicleVector.add(loVehicle);
				}
			}
			viewerTableModel.setFilter(loVehicleVector, loEnterFilter.getHiorgNumber(), loEnterFilter.getUnterdrueckungsBoolean(), loEnterFilter.getMelderBoolean(), loEnterFilter.getTelegrammeBoolean(), clientLists.getClientList());
		}
		loEnterFilter.dispose();
	}

	ActionListener OeffnenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			JFileChooser loFileChooser = new JFileChooser(new File(baseDir));
			loFileChooser.setFileFilter(new FileNameExtensionFilter("Journal (Journal-*.cjf)", "cjf"));
			if(loFileChooser.showOpenDialog(ViewerFrame.this) == JFileChooser.APPROVE_OPTION)
			{
				if(loadJournalTelegrams(loFileChooser.getSelectedFile()))
				{
					setTableModelJournalVector();
				}
				else
				{
					JOptionPane.showMessageDialog(ViewerFrame.this, "Das Journal konnte nicht gelesen werden.");
				}
			}
		}
	};

	ActionListener ExportierenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			viewerTableModel.exportTelegrams();
		}
	};

	ActionListener BeendenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			System.exit(0);
		}
	};

	ActionListener FilterMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			setFilter();
		}
	};

	ActionListener FilterAufhebenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			setTableModelJournalVector();
		}
	};

	ActionListener SchriftgrößeMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			JComboBox loSizeComboBox = new JComboBox();
			for(int i = 8; i <= 30; i ++)
			{
				loSizeComboBox.addItem(Integer.valueOf(i));
			}
			loSizeComboBox.setSelectedItem(Integer.valueOf(clientLists.getClientList().getSchriftgröße()));
			JCheckBox loBoldCheckBox = new JCheckBox("Fett", clientLists.getClientList().getSchriftfett());

			if(JOptionPane.showConfirmDialog(ViewerFrame.this, new Object[] {loSizeComboBox, loBoldCheckBox}, "Schriftgröße ändern", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			{
				clientLists.getClientList().setSchriftgröße(((Integer)loSizeComboBox.getSelectedItem()).intValue());
				clientLists.getClientList().setSchriftfett(loBoldCheckBox.isSelected());
				setFontSize(clientLists.getClientList().getSchriftgröße(), clientLists.getClientList().getSchriftfett());
			}
		}
	};
}
