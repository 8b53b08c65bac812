package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.Font;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
*  Table model for the connection overview.
*  Each row shows IP address, port and local port of a client's socket.
*/
public class VerbindungsTabelleTableModel extends AbstractTableModel {
	
	private ClientLists clientLists;
	
	private ColorRenderer colorRenderer;
	
	private int size = 14;
	private boolean plain = false;


	// Verbindungsliste
	private Vector verbindungen = new Vector();
	
	// The table
	private JTable jMesTable;
	private int port = 0;
	private int localport = 0;
	private String ipString = "";

	private int row = 0;

	private int[] cellPositioning = { 0, 1, 2};// values for columns IP address, Port,
								// Localport
	private int maxsize = 1000;

	/***************************************************************************
	 * Setter for the connection vector
	 * 
	 * @param paVerbindungsVector
	 **************************************************************************/
	void setVerbindungsVector(Vector paVerbindungsVector) {
		verbindungen = paVerbindungsVector;
		fireTableDataChanged();
	}

	/***************************************************************************
	 * Method to remove a connection
	 * 
	 * @param paIndex
	 **************************************************************************/
	void removeVerbindung(int paIndex) {
		verbindungen.removeElementAt(paIndex);
		fireTableDataChanged();
	}

	/***************************************************************************
	 * Setter for font size and style
	 **************************************************************************/
	public void setFontSize(int si, boolean pl) {
		size = si;
		plain = pl;
	}

	/***************************************************************************
	 * Returns the width of a certain table column
	 **************************************************************************/
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/***************************************************************************
	 * Setter for the table instance called from VerbindungsTabelle
	 **************************************************************************/
	public void setTable(JTable jMessageTable) {
		jMesTable = jMessageTable;
		// set the renderer class for the table
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		// and now set the column width
		TableColumn col = null;
		for (int i = 0; i < 3; i++) {
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i) {
			case 0:
				col.setPreferredWidth(120);
				break; // IPString column
			case 1:
				col.setPreferredWidth(60);
				break; // Port column
			case 2:
				col.setPreferredWidth(60);
				break; // Localport column
			}
		}
	}
	
	/***************************************************************************
	 * Constructor. Creates the renderer and keeps the connection vector
	 **************************************************************************/
	public VerbindungsTabelleTableModel(ClientLists paClientLists, Vector paConnectionVector){ 
		//setzte die ClientLists
		clientLists = paClientLists;
		//Den Renderer hier schon setzen
		colorRenderer = new ColorRenderer();
		//Verweis auf Verbindungsvektor
		verbindungen = paConnectionVector;
	}
	// From Interface TableModel
	/***************************************************************************
	 * Method to get the row count of the connection vector
	 **************************************************************************/
	public int getRowCount() {
		return verbindungen.size();
	}

	/***************************************************************************
	 * Method to get the amount of columns
	 * 
	 **************************************************************************/
	public int getColumnCount() {
		return 3;
	}

	/***************************************************************************
	 * Method returns the name of a column
	 * 
	 * @param column
	 **************************************************************************/
	public String getColumnName(int column) {
		if (column == cellPositioning[0])
			return "IP Adresse";
		else if (column == cellPositioning[1])
			return "Port";
		else if (column == cellPositioning[2])
			return "Localport";
		else
			return "ERROR";
	}

	/***************************************************************************
	 * Method to retrieve the value of a certain cell of the connection vector
	 * Returns the ColorRenderer
	 * 
	 * @param row
	 * @param column
	 **************************************************************************/
	public Object getValueAt(int row, int column) {
		
		Socket verbindung = ((Client) verbindungen.elementAt(row)).getSocket();
		
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		// Setze nun den Socket, damit der Renderer ihn kennt.
		colorRenderer.setSocket(verbindung);
		return colorRenderer;
	}

	/*
	 * Returns the renderer class, so the ColorRenderer is used for every column.
	 */
	public Class getColumnClass(int column) {
		Class res = null;
		Object o = getValueAt(0, column);
		return o.getClass();
	}

	/*
	 * Start Renderer Classe.
	 */

	class ColorRenderer extends JLabel implements TableCellRenderer {
		/**
		 * Renders one cell of the connection table from the current socket.
		 */
		private int Column = 0;

		private int fontSize = 14;

		private int fontStyle = Font.PLAIN;

		// The Socket
		private Socket verbindung;

		ColorRenderer() {
			this(14, Font.PLAIN);
		}

		/***********************************************************************
		 * Constructor.
		 **********************************************************************/
		ColorRenderer(int si, int pl) {
			setFontSize(si);
			setFontStyle(pl);
			setOpaque(true); // MUST do this for background to show up.
		}

		void setSocket(Socket t) {
			verbindung = t;
		}

		void setFontSize(int size) {
			fontSize = size;
		}

		void setColumn(int paColumn) {
			Column = paColumn;
		}


		int getFontSize() {
			return fontSize;
		}

		void setFontStyle(int style) {
			fontStyle = style;
		}

		int getFontStyle() {
			return fontStyle;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			
			if (Column == cellPositioning[0]) {
				setText(verbindung.getInetAddress().getHostAddress());
			} else if (Column == cellPositioning[1]) {
				setText(""+verbindung.getPort());
			} else if (Column == cellPositioning[2]) {
				setText(""+verbindung.getLocalPort());
			} else 
				setText("Error");

			Font font = getFont();
			if (plain)
				font = font.deriveFont(Font.PLAIN, size);
			else
				font = font.deriveFont(Font.BOLD, size);
			setFont(font);
			return this;
		}

		private String makeDisplayText(String t) {
			return t;
		}
		
				
	} // end renderer class

}// end TableModel class
