/*
 * A table model that shows the vector GPSList returns as a single column and edits that same
 * vector object in place. Insert, remove and sort each fire a table event so the JTable redraws.
 * getValueAt returns one shared ColorRenderer loaded with the row's string, and setTable registers
 * that renderer for JLabel cells, so each cell paints with what getValueAt loaded just before. The
 * font size and bold flag from setFontSize apply to every cell.
 */
package de.GaldaFen.GPSClient;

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

public class GPSUnterdrueckungverwaltungTableModel extends AbstractTableModel {
    
    private ClientLists clientLists;

    private GPSList gpsList;

    private ColorRenderer colorRenderer;

    private int size = 14;

    private boolean fett = false;

	/**
	 * Replaced in the constructor by the reference getGPSVector returns, so edits here act on that
	 * object.
	 */
	private Vector<String> gpsUnterdrueckungVector = new Vector<String>();

	private JTable jMesTable;

	@SuppressWarnings("unused")
    private int row = 0;

	/**
	 * Index 0 is the only column the renderer fills with text.
	 */
	private int[] cellPositioning = { 0, 1,2 };
	
	private SimpleDateFormat simpleHourFormat, simpleDayFormat;

	@SuppressWarnings("unused")
	private String propFileName = "";

	@SuppressWarnings("unused")
    private FileOutputStream fileOutputStream;

	@SuppressWarnings("unused")
    private OutputStreamWriter outputStreamWriter;

	@SuppressWarnings("unused")
	private BufferedWriter bufferedWriter;
	
	/**
	 * Inserts and fires an insertion event for that single row only.
	 */
	synchronized void insertGPSUnterdrueckungAt(String paGPSUnterdrueckung,int paPosition) {
		gpsUnterdrueckungVector.add(paPosition,paGPSUnterdrueckung);
		fireTableRowsInserted(paPosition, paPosition);
	}

	void removeGPSUnterdrueckungAt(int paPosition) {
		// The size check keeps at least one entry; with a single entry left, a message is shown
		// and nothing is removed.
		if (gpsUnterdrueckungVector.size() > 1) {
			gpsUnterdrueckungVector.removeElementAt(paPosition);
			fireTableDataChanged();
		} else
			JOptionPane.showMessageDialog(null,
					"Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
	}

	public void setFontSize(int si, boolean paFett) {
		size = si;
		fett = paFett;
		fireTableDataChanged();
	}

	public String getGPSUnterdrueckungAt(int paPosition) {
		return (String) gpsUnterdrueckungVector.elementAt(paPosition);
	}

	/**
	 * paPosition may equal the size to append; outside 0..size, Vector.add throws.
	 */
	public void addGPSUnterdrueckung(String paGPSUnterdrueckung, int paPosition) {
		gpsUnterdrueckungVector.add(paPosition, paGPSUnterdrueckung);
		fireTableDataChanged();
	}

	public void addGPSUnterdrueckungAtEnd(String paGPSUnterdrueckung) {
		gpsUnterdrueckungVector.add(paGPSUnterdrueckung);
		fireTableDataChanged();
	}

	public void sortGPSUnterdrueckungVector() {
		Collections.sort(gpsUnterdrueckungVector, new GPSUnterdrueckungComparator());
		fireTableDataChanged();
	}
	
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	public void setTable(JTable jMessageTable) {
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		TableColumn col = null;
		// The loop only reaches column 0, which gets a preferred width of 300.
		for (int i = 0; i < 1; i++) {
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i) {
			case 0:
				col.setPreferredWidth(300);
				break;
			default:
				break;
			}
		}
	}

	public GPSUnterdrueckungverwaltungTableModel(ClientLists paClientLists) {
	    clientLists = paClientLists;
	    gpsList = clientLists.getGPSList();
		gpsUnterdrueckungVector = gpsList.getGPSVector();
        colorRenderer = new ColorRenderer();
		// Init Vektor
		if (gpsUnterdrueckungVector.size() == 0) {
			gpsUnterdrueckungVector.insertElementAt("00000003", 0);
			fireTableDataChanged();
		}
	}

	// Wieviel Zeilen sollen erzeugt werden?
	public int getRowCount() {
		return gpsUnterdrueckungVector.size();
	}

	// Wieviel Spalten sollen erzeugt werden?
	public int getColumnCount() {
		return 1;
	}

	// Welche TabellenKopf soll erzeugt werden?
	@Override
	public String getColumnName(int column) {
            if (column == 0)
                return "Fahrzeugname";
		return "ERROR";
	}

    public Object getValueAt(int row, int column) {
        String loString = (String)gpsUnterdrueckungVector.elementAt(row);
        // One renderer serves all cells; it is reloaded here with this cell's string and column,
        // and JTable asks for the value right before it renders the cell.
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setString(loString);

        return colorRenderer;
    }	

    @Override
    public Class getColumnClass(int column) {
        Class res = null;

        // Reads row 0, which relies on the vector staying non-empty, as the constructor and the
        // remove method arrange.
        return getValueAt(0, column).getClass();
    }

	class ColorRenderer extends JLabel implements TableCellRenderer {
	    private int Column = 0;
		
		ColorRenderer() {
			this(12, Font.PLAIN);
		}

		ColorRenderer(int si, int pl) {
            setFontSize(si);
			setFontStyle(pl);
			setOpaque(true);
		}

		private int fontSize = 12;

		private int fontStyle = Font.PLAIN;

		private String string;

		void setString(String t) {
			string = t;
		}

		void setFontSize(int size) {
			fontSize = size;
		}

		void setColumn(int paColumn) {
		    Column = paColumn;
		}
		
		@SuppressWarnings("unused")
        int getFontSize() {
			return fontSize;
		}

		void setFontStyle(int style) {
			fontStyle = style;
		}

		@SuppressWarnings("unused")
        int getFontStyle() {
			return fontStyle;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
            // Uses the column stored by setColumn, not the argument; only column 0 shows text.
            if (Column == cellPositioning[0]) {
                setText(string);                
            }     
            else
                setText("Error");
			// The bold flag and size come from the outer model, not from the renderer's own
			// fontSize and fontStyle fields.
			Font font = getFont();

			// Wenn Fett gewünscht ist
			if (fett == true) {
				font = font.deriveFont(Font.BOLD, size);
			} else {
				font = font.deriveFont(Font.PLAIN, size);
			}

			setFont(font);
			setForeground(new Color(0, 0, 0));
			setBackground(new Color(255, 255, 255));
			return this;
		}

		private String makeDisplayText(String t) {
			return t;
		}

	}

	/**
	 * Orders entries by String.compareTo, character by character, e.g. "10" before "9".
	 */
	public class GPSUnterdrueckungComparator implements Comparator {
		// vergleicht o1 mit o2
		public int compare(Object paObject1, Object paObject2) {
			String o1 = (String) paObject1;
			String o2 = (String) paObject2;
			return o1.compareTo(o2);
		}
	}

}
