package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * ServerSourceVerwaltung Table Model
 */
public class ServerSourceVerwaltungTableModel extends AbstractTableModel {

	/**
	 * Reference to the ClientLists Object, holding the ClientList.
	 */
	private ClientLists clientLists;

	/**
	 * Reference to the clientList, which provides the server source vector.
	 */
	private ClientList clientList;

	/**
	 * Object to colorize the elements
	 */
	private ColorRenderer colorRenderer;

	/**
	 * this holds the currently set font size which will get send to the color renderer
	 */
	private int size = 14;

	private boolean fett = false;

	/**
	 * the given Vector that contains the server sources
	 */
	private Vector serverSourceEntryVector = new Vector();

	/**
	 * reference to the swing JTable object
	 */
	private JTable jMesTable;

	/**
	 * the current row
	 */
	private int row = 0;

	/**
	 * the order of the cells
	 */
	private int[] cellPositioning = { 0, 1, 2, 3 };

	private SimpleDateFormat simpleHourFormat;

	private SimpleDateFormat simpleDayFormat;

	private String propFileName = "";

	private FileOutputStream fileOutputStream;

	private OutputStreamWriter outputStreamWriter;

	private BufferedWriter bufferedWriter;

	/**
	 * insert the given server source at the specified position
	 * 
	 * @param paServerSource new server source to insert
	 * @param paPosition where the new server source should be inserted
	 */
	synchronized void insertServerSourceAt(ServerSourceEntry paServerSource, int paPosition) {
		serverSourceEntryVector.add(paPosition, paServerSource);
		fireTableRowsInserted(paPosition, paPosition);
	}

	/**
	 * removes the given element from the vector on the specified position
	 * 
	 * @param paPosition position of the elemen to remove
	 */
	void removeServerSourceAt(int paPosition) {

		if (serverSourceEntryVector.size() > 1) {
			serverSourceEntryVector.removeElementAt(paPosition);
			fireTableDataChanged();
		}
		else {
			JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
		}

	}

	/**
	 * set a new font size
	 * 
	 * @param si size
	 * @param paFett style, bold if true, plain if false
	 */
	public void setFontSize(int si, boolean paFett) {

		size = si;
		fett = paFett;
		fireTableDataChanged();

	}

	/**
	 * returns the requested server source
	 * 
	 * @param paPosition of the requested item
	 * @return requested ServerSourceEntry
	 */
	public ServerSourceEntry getServerSourceAt(int paPosition) {

		return (ServerSourceEntry)serverSourceEntryVector.elementAt(paPosition);

	}

	public void addServerSource(ServerSourceEntry paServerSource, int paPosition) {

		serverSourceEntryVector.add(paPosition, paServerSource);
		fireTableDataChanged();

	}

	public void addServerSourceAtEnd(ServerSourceEntry paServerSource) {

		serverSourceEntryVector.add(paServerSource);
		fireTableDataChanged();

	}

	public void sortServerSourceVector() {

		Collections.sort(serverSourceEntryVector, new ServerSourceComparator());
		fireTableDataChanged();

	}

	/**
	 * returns the selected table width
	 * 
	 * @param i position of the table entry
	 * @return width
	 */
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/**
	 * sets the jMessageTable and initiates the column width
	 * 
	 * @param jMessageTable table object
	 */
	public void setTable(JTable jMessageTable) {
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		TableColumn col = null;
		for (int i = 0; i < 4; i++) {
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i) {
			case 0:
				col.setPreferredWidth(100);
				break;
			case 1:
				col.setPreferredWidth(100);
				break;
			case 2:
				col.setPreferredWidth(100);
				break;
			case 3:
				col.setPreferredWidth(100);
				break;
			}
		}
	}

	/**
	 * Creates the model; an empty server source list gets one default entry.
	 *
	 */
	public ServerSourceVerwaltungTableModel(ClientLists paClientLists) {

		clientLists = paClientLists;

		clientList = clientLists.getClientList();

		serverSourceEntryVector = clientList.getServerSourceVector();

		colorRenderer = new ColorRenderer();

		if (serverSourceEntryVector.size() == 0) {
			serverSourceEntryVector.insertElementAt(new ServerSourceEntry(), 0);
			fireTableDataChanged();
		}

	}

	public int getRowCount() {
		return serverSourceEntryVector.size();
	}

	public int getColumnCount() {
		return 4;
	}

	public String getColumnName(int column) {
		if (column == 0)
			return "Serveradresse";
		else {
			if (column == 1)
				return "Servername";
			else {
				if (column == 2)
					return "Linker Kanal";
				else {
					if (column == 3)
						return "Rechter Kanal";
					else {
						return "ERROR";
					}
				}
			}
		}
	}

	public Object getValueAt(int row, int column) {
		ServerSourceEntry loServerSourceEntry = (ServerSourceEntry)(ServerSourceEntry)serverSourceEntryVector.elementAt(row);
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		colorRenderer.setServerSourceEntry(loServerSourceEntry);
		return colorRenderer;
	}

	public Class getColumnClass(int column) {
		Class res = null;
		return getValueAt(0, column).getClass();
	}

	class ColorRenderer extends JLabel implements TableCellRenderer {

		private int Column = 0;

		private int fontSize = 12;

		private int fontStyle = Font.PLAIN;

		private ServerSourceEntry serverSourceEntry;

		private Color foreColor = new Color(0, 0, 0);

		private Color backColor = new Color(255, 255, 255);

		ColorRenderer() {
			this(12, Font.PLAIN);
		}

		ColorRenderer(int si, int pl) {
			setFontSize(si);
			setFontStyle(pl);
			setOpaque(true);
		}

		void setServerSourceEntry(ServerSourceEntry t) {
			serverSourceEntry = t;
		}

		void setFontSize(int size) {
			this.fontSize = size;
		}

		void setColumn(int paColumn) {
			Column = paColumn;
		}

		int getFontSize() {
			return this.fontSize;
		}

		void setFontStyle(int style) {
			this.fontStyle = style;
		}

		int getFontStyle() {
			return this.fontStyle;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			if (Column == cellPositioning[0])
				setText(serverSourceEntry.getServerAddress());
			else {
				if (Column == cellPositioning[1])
					setText(serverSourceEntry.getServerDescriptor());
				else {
					if (Column == cellPositioning[2])
						setText(serverSourceEntry.getLeftDescriptor());
					else {
						if (Column == cellPositioning[3])
							setText(serverSourceEntry.getRightDescriptor());
						else
							setText("Error");
					}
				}
			}

			Font font = getFont();
			if (fett)
				font = font.deriveFont(Font.BOLD, size);
			else
				font = font.deriveFont(Font.PLAIN, size);
			setFont(font);
			setForeground(foreColor);
			setBackground(backColor);

			return this;
		}

		private String makeDisplayText(String t) {
			//hook for changing the displayed text
			return t;
		}

	}

	public class ServerSourceComparator implements Comparator {

		public ServerSourceComparator() {}

		public int compare(Object paObject1, Object paObject2) {

			return ((ServerSourceEntry)paObject1).getServerAddress().compareTo(((ServerSourceEntry)paObject2).getServerAddress());

		}

	}

}
