/*
 * Keeps a newest-first list of telegrams for a five-column JTable and fills it from property
 * changes fired by TelegramManagement. The listener filters by telegram status: status 16
 * telegrams skip repeats of the last inserted one unless flooding is allowed, and status 17
 * telegrams pass a suppression check against the client list. Rendering works through one shared
 * ColorRenderer: getValueAt loads the row's telegram and column into it, and
 * getTableCellRendererComponent then sets its text, font and colours. Column order, column widths
 * and the row limit come from the client list.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class is responsible to show the received captcodes or other messages on
 * the JTable
 */

public class MelderalarmTableModel extends AbstractTableModel
{
	private ClientLists clientLists;
	private BOSList bosList;
	private ClientList clientList;
	private VehicleProperties vehicleProperties;
	private ClientUebersichtList clientUebersichtList;
	// Ein ColorRenderer um die Tabelle farbig zu gestalten
	private ColorRenderer colorRenderer;
	private TelegramManagement telegramManagement = null;
	private int size = 12;
	private boolean fett = false;
	/**
	 * Newest telegram at index 0; its length is bounded in insertTelegram.
	 */
	private Vector melderalarmTelegramme = new Vector();
	private JTable jMesTable;
	private int status = 0;
	private boolean direction = false;
	/**
	 * cellPositioning[k] is the column that shows field k: 0 time, 1 KFZ, 2 text, 3 date, 4
	 * Schleife. The constructor replaces these defaults from the client list.
	 */
	private int[] cellPositioning =
	{ 0, 1, 2, 3, 4 };
	private int maxsize = 100;
	// Listener to listen to the telegramManagement.addPropertyChangeListener()
	private PropertyChangeListener ourChangeListener = null;
	/**
	 * Set by the listener to the list size just before insertTelegram runs, which uses it to
	 * decide whether to trim.
	 */
	private int row = 0;
	// stores the last inserted telegram object to surpress zvei flood
	private Telegram oldTelegram = new Telegram();

	// Listens to the changed property and inserts the captcodes into the table
	class OurChangeListener implements PropertyChangeListener
	{
		public synchronized void propertyChange(PropertyChangeEvent evt)
		{

			row = melderalarmTelegramme.size();

			if (((Telegram) evt.getNewValue()).getStatus() == 16)
			{
				// Status 16 is inserted if flooding is allowed or its string hash differs from the
				// last inserted telegram, so back-to-back duplicates are dropped by default.
				if (clientList.getZveiflut() || !oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
				{
					insertTelegram(evt);
					oldTelegram = (Telegram) evt.getNewValue();
				}
			}
			else if (((Telegram) evt.getNewValue()).getStatus() == 17)
			{
				// Status 17 is inserted when the per-identifier check and the global suppression
				// flag agree (both true or both false); any other status is ignored.
				if (((clientList.checkPocsagUnterdrueckung(((Telegram) evt.getNewValue()).getBOSIdentifier())
				&& clientList.getPocsagunterdrueckung()))
				|| ((!clientList.checkPocsagUnterdrueckung(((Telegram) evt.getNewValue()).getBOSIdentifier())
				&& !clientList.getPocsagunterdrueckung())))
				{
					insertTelegram(evt);
					oldTelegram = (Telegram) evt.getNewValue();
				}
			}
		}
	}

	// Inserts the new value into the table
	synchronized void insertTelegram(PropertyChangeEvent evt)
	{
		// Inserts at the top and notifies the table of one new row at index 0.
		melderalarmTelegramme.insertElementAt(evt.getNewValue(), 0);
		fireTableRowsInserted(0, 0);

		// Drops the oldest entry once the table exceeds maxsize
		if (row > maxsize)
		{
			// row is the size before insert, so index row is now the oldest entry. With maxsize
			// 100 the list grows to 101; the next insert makes 102, removes index 101, and it
			// stays at 101.
			melderalarmTelegramme.remove(row);
			fireTableRowsDeleted(row, row);
			row = melderalarmTelegramme.size();
		}

	}

	void removeTelegrams()
	{
		melderalarmTelegramme.clear();
		fireTableDataChanged();
	}

	/**
	 * Reads the live width of column i from the table passed to setTable, so setTable must have
	 * been called first.
	 */
	public int getTableWidth(int i)
	{
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/**
	 * Triggers a full repaint so every cell picks up the new size and style.
	 */
	public void setFontSize(int si, boolean paFett)
	{
		size = si;
		fett = paFett;
		fireTableDataChanged();
	}

	/**
	 * Registers the shared renderer for JLabel cells and applies the five stored widths, entry i
	 * to column i; the stored array needs at least five entries.
	 */
	public void setTable(JTable jMessageTable)
	{
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		int tabellenBreiten[] = clientList.getSonderTabellenBreiten2();
		TableColumn col = null;
		for (int i = 0; i < 5; i++)
		{
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i)
			{
				case 0:
					col.setPreferredWidth(tabellenBreiten[0]);
					break;
				case 1:
					col.setPreferredWidth(tabellenBreiten[1]);
					break;
				case 2:
					col.setPreferredWidth(tabellenBreiten[2]);
					break;
				case 3:
					col.setPreferredWidth(tabellenBreiten[3]);
					break;
				case 4:
					col.setPreferredWidth(tabellenBreiten[4]);
					break;
			}
		}

	}

	// Der Konstruktor
	public MelderalarmTableModel(TelegramManagement manager, ClientLists paClientLists)
	{
		super();
		clientLists = paClientLists;
		clientList = clientLists.getClientList();
		bosList = clientLists.getBOSList();
		vehicleProperties = clientLists.getVehicleProperties();
		clientUebersichtList = clientLists.getClientUebersichtList();
		maxsize = clientList.getSonderGröße();
		cellPositioning = clientList.getSonderTabellenAnordnung2();
		telegramManagement = manager;

		colorRenderer = new ColorRenderer();
		ourChangeListener = new OurChangeListener();
		// From here on, every telegram property change fired by the manager reaches
		// OurChangeListener.
		telegramManagement.addPropertyChangeListener(ourChangeListener);
	}

	// TableModel Methoden
	public int getRowCount()
	{
		return melderalarmTelegramme.size();
	}

	public int getColumnCount()
	{
		return 5;
	}

	/**
	 * Checks run in the order time, date, text, KFZ, Schleife; a column not listed in
	 * cellPositioning is named "ERROR".
	 */
	public String getColumnName(int column)
	{
		if (column == cellPositioning[0])
		{
			return "Uhrzeit";
		}
		else if (column == cellPositioning[3])
		{
			return "Datum";
		}
		else if (column == cellPositioning[2])
		{
			return "Text";
		}
		else if (column == cellPositioning[1])
		{
			return "KFZ";
		}
		else if (column == cellPositioning[4])
		{
			return "Schleife";
		}
		else
			return "ERROR";
	}

	/**
	 * Returns the shared renderer after loading this row's telegram and the column into it; JTable
	 * renders each cell right after asking for its value, so the renderer draws that cell.
	 */
	public Object getValueAt(int row, int column)
	{
		Telegram tManager = (Telegram) melderalarmTelegramme.elementAt(row);
		status = tManager.getStatus();
		// ColorRenderer mit Text und Foreground information fuellen
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		colorRenderer.setTelegram(tManager);
		return colorRenderer;
	}

	/**
	 * Yields the ColorRenderer class; JTable searches superclasses, so the renderer registered for
	 * JLabel is used.
	 */
	public Class getColumnClass(int column)
	{
		Class res = null;
		return getValueAt(0, column).getClass();
	}

	/*
	 * Der ColorRenderer setzt Text, Schrift und Farben der Tabellenzelle
	 */
	class ColorRenderer extends JLabel implements TableCellRenderer
	{
		private int Column = 0;
		private int fontSize = 12;
		private int fontStyle = Font.BOLD;
		private Telegram telegram;
		private Color foreColor = new Color(0, 0, 0);

		ColorRenderer()
		{
			this(12, Font.BOLD);
		}

		ColorRenderer(int si, int pl)
		{
			setOpaque(true);
		}

		void setTelegram(Telegram t)
		{
			telegram = t;
		}

		void setFontSize(int size)
		{
			this.fontSize = size;
		}

		int getFontSize()
		{
			return fontSize;
		}

		void setFontStyle(int style)
		{
			fontStyle = style;
		}

		int getFontStyle()
		{
			return fontStyle;
		}

		void setColumn(int paColumn)
		{
			Column = paColumn;
		}

		/**
		 * Ignores value and uses the telegram and column set by the latest getValueAt; the text
		 * comes from the telegram or from the vehicle properties for its BOS identifier.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			/*
			 * Set Strings
			 */
			String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

			if (Column == cellPositioning[0])
			{
				setText(telegram.getTime());
			}
			else if (Column == cellPositioning[1])
			{
				setText(vehicleKlartext);
			}
			else if (Column == cellPositioning[3])
			{
				setText(telegram.getDate());
			}
			else if (Column == cellPositioning[2])
			{
				// Only a TextTelegram has Melder text; other telegrams show "Error".
				if (telegram instanceof TextTelegram)
					setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
				else
					setText("Error");
			}
			else if (Column == cellPositioning[4])
			{
				setText(telegram.getBOSIdentifier());
			}
			else
			{
				setText("Error");
			}

			Font font = getFont();
			// Style and size come from the model's fett and size set by setFontSize, not from this
			// renderer's own font fields.
			if (fett)

				font = font.deriveFont(Font.BOLD, size);
			else
				font = font.deriveFont(Font.PLAIN, size);
			setFont(font);
			setForeground(foreColor);
			// The background colour is looked up per BOS identifier; the text colour is always
			// black.
			setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));
			return this;
		}

		private String makeDisplayText(String t)
		{
			return t;
		}
	}
}
