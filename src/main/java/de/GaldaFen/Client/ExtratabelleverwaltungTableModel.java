/*
 * Serves the vector from ClientList.getExtraKFZStringVector() as a one-column JTable model of
 * vehicle name strings, with insert, append, remove and sort operations that fire table change
 * events. The constructor puts a default entry into an empty vector, and removal refuses to drop
 * the last row, so row 0 always exists. getColumnClass relies on this when it calls getValueAt(0,
 * column). Cell values are the single ColorRenderer instance, reconfigured with the row's string
 * on each getValueAt call. setTable registers that renderer for JLabel.class, which JTable finds
 * by walking up from ColorRenderer's class.
 */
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

public class ExtratabelleverwaltungTableModel extends AbstractTableModel
{

	private ClientLists clientLists;

	private ClientList clientList;

	private ColorRenderer colorRenderer;

	/**
	 * Font size and bold flag set through setFontSize. The renderer reads these outer fields when
	 * it derives its font.
	 */
	private int size = 14;

	private boolean fett = false;

	private Vector extratabelleVector = new Vector();

	private JTable jMesTable;

	private int row = 0;

	private int[] cellPositioning =	{
				0, 1, 2};

	private SimpleDateFormat simpleHourFormat;

	private SimpleDateFormat simpleDayFormat;

	private String propFileName = "";

	private FileOutputStream fileOutputStream;

	private OutputStreamWriter outputStreamWriter;

	private BufferedWriter bufferedWriter;

	synchronized void insertExtratabelleAt(String paExtratabelle, int paPosition)
	{
		extratabelleVector.add(paPosition, paExtratabelle);
		fireTableRowsInserted(paPosition, paPosition);
	}

	/**
	 * With one entry left, nothing is removed and a message dialog is shown instead.
	 */
	void removeExtratabelleAt(int paPosition)
	{
		if (extratabelleVector.size() > 1)
		{
			extratabelleVector.removeElementAt(paPosition);
			fireTableDataChanged();
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
		}
	}

	public void setFontSize(int si, boolean paFett)
	{
		size = si;
		fett = paFett;
		fireTableDataChanged();
	}

	public String getExtratabelleAt(int paPosition)
	{
		return (String)extratabelleVector.elementAt(paPosition);
	}

	public void addExtratabelle(String paExtratabelle, int paPosition)
	{
		extratabelleVector.add(paPosition, paExtratabelle);
		fireTableDataChanged();
	}

	public void addExtratabelleAtEnd(String paExtratabelle)
	{
		extratabelleVector.add(paExtratabelle);
		fireTableDataChanged();
	}

	public void sortExtratabelleVector()
	{
		Collections.sort(extratabelleVector, new ExtratabelleComparator());
		fireTableDataChanged();
	}// end sortExtratabelleVector()

	public int getTableWidth(int i)
	{
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		// Requires setTable to have been called first, since it reads jMesTable.
		return col.getWidth();
	} // end getTableWidth

	public void setTable(JTable jMessageTable)
	{
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		TableColumn col = null;
		// Only column 0 exists, so only its preferred width is set, to 200.
		for (int i = 0; i < 1; i++)
		{
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i)
			{
				case (0) :
					col.setPreferredWidth(200);
					break;
			}
		}
	}

	public ExtratabelleverwaltungTableModel(ClientLists paClientLists)
	{
		clientLists = paClientLists;
		clientList = clientLists.getClientList();
		extratabelleVector = clientList.getExtraKFZStringVector();
		colorRenderer = null;
		colorRenderer = new ColorRenderer();

		// Seeds an empty vector with one entry, so row 0 always exists for getColumnClass and
		// removal never empties the list.
		if (extratabelleVector.size() == 0)
		{
			extratabelleVector.insertElementAt("86/88-2", 0);
			fireTableDataChanged();
		}
	}

	/**
	 * @see TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return extratabelleVector.size();
	} // end getRowCount

	/**
	 * @see TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return 1;
	}// end getColumnCount

	public String getColumnName(int column)
	{
		if (column == 0)
		{
			return ("Fahrzeugname");
		}
		else
		{
			return ("ERROR");
		}
	}// end getColumnName(int column)

	/**
	 * @see TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column)
	{
		// The renderer stores this row's string. JTable's prepareRenderer calls getValueAt for a
		// cell right before asking the renderer, so the stored string matches the cell being
		// painted.
		String loString = (String)extratabelleVector.elementAt(row);
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		colorRenderer.setString(loString);
		return colorRenderer;
	} // end getValueAt

	public Class getColumnClass(int column)
	{
		Class res = null;
		// Returns ColorRenderer's class. JTable then finds the renderer registered for
		// JLabel.class, its superclass.
		return ExtratabelleverwaltungTableModel.this.getValueAt(0, column).getClass();
	} // end getColumnClass

	class ColorRenderer extends JLabel implements TableCellRenderer
	{
		private int Column = 0;
		private int fontSize = 12;
		private int fontStyle = Font.PLAIN;
		private String string;
		private Color foreColor = new Color(0, 0, 0);
		private Color backColor = new Color(255, 255, 255);

		ColorRenderer()
		{
			this(12, Font.PLAIN);
		}

		ColorRenderer(int si, int pl)
		{
			setFontSize(si);
			setFontStyle(pl);
			setOpaque(true); //MUST do this for background to show up.
		}

		void setString(String t)
		{
			string = t;
		}

		void setFontSize(int size)
		{
			fontSize = size;
		}

		void setColumn(int paColumn)
		{
			Column = paColumn;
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

		public Component getTableCellRendererComponent(	JTable table, Object JLabel, boolean isSelected,
														boolean hasFocus, int row, int column)
		{
			// The value argument is ignored. The text comes from the string stored by the last
			// getValueAt, and only column 0 (cellPositioning[0]) shows it.
			if (Column == cellPositioning[0])
			{
				setText(string);
			}
			else
			{
				setText("Error");
			}

			Font font = getFont();
			// The size and bold flag come from the outer model's setFontSize, not from this
			// renderer's own fontSize or fontStyle.
			if (fett == true)
			{
				font = font.deriveFont(Font.BOLD, size);
			}
			else
			{
				font = font.deriveFont(Font.PLAIN, size);
			}
			setFont(font);
			setForeground(foreColor);
			setBackground(backColor);
			return this;
		} // end getTableCellRendererComponent

		private String makeDisplayText(String t)
		{
			return t;
		}
	}

	public class ExtratabelleComparator implements Comparator 
	{
		public int compare(Object paObject1, Object paObject2)
		{
			// Case-sensitive lexicographic order. Non-String elements would throw
			// ClassCastException.
			return ((String)paObject1).compareTo((String)paObject2);
		}// end compare(Object paObject1, Object paObject2)
	}
}
