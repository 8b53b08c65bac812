/*
 * Keeps the message list behind the one-column message table. New messages arrive as property
 * changes from MessageManagement and are put at the top. One shared ColorRenderer is handed out as
 * every cell value and also draws every cell, using the font size and bold flag stored here. A
 * placeholder row is added at construction, and clearing keeps the top row, so there is always at
 * least one row. getColumnClass relies on that row.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Bildet die Nachrichtentabelle
 *
 *
 */
public class MsgSenderTableModel extends AbstractTableModel
{
  private ClientLists clientLists;
  private ClientList clientList;
  private ColorRenderer colorRenderer;
  /**
   * Font size and bold flag read by the renderer for every cell; setFontSize changes them.
   */
  private int size = 14;
  private boolean fett = false;
  /**
   * Newest message first: insertMessage adds at index 0, while addMessageAtEnd adds at the bottom.
   */
  private Vector nachrichtenVector = new Vector();
  private JTable jMesTable;
  private int row = 0;
  /**
   * Index 0 holds the column number whose cells show the message text; any other column shows
   * "Error".
   */
  private int cellPositioning[] = { 0, 1, 2};
  private MessageManagement messageManagement;
  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;
  private String propFileName = "";
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;
    private PropertyChangeListener ourChangeListener = null;

    class OurChangeListener implements PropertyChangeListener
    {
       public synchronized void propertyChange(PropertyChangeEvent evt)
       {
           // The event's new value is cast to String, so an event carrying any other type throws a
           // ClassCastException here.
           insertMessage((String) evt.getNewValue());
       }
    }

    synchronized void insertMessage(String paMessage)
    {
      nachrichtenVector.add(0, paMessage);
      // Only row 0 is reported as new, so the table shifts the existing rows down by one.
      fireTableRowsInserted(0,0);  // new row at number 0
    }
    
    void removeMessages()
    {
      // Everything except the top row is removed. For example, 4 rows lose indices 1, 2 and 3,
      // which leaves only the newest message.
      if (nachrichtenVector.size() > 1)
      {
        while (nachrichtenVector.size() > 1)
        {
          nachrichtenVector.removeElementAt(1);
        }
        this.fireTableDataChanged();
      }
      else
        JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }

    public void setFontSize(int si, boolean paFett)
    {
      size = si;
      fett = paFett;
      // Fires a full data change so that every cell is drawn again with the new font.
      this.fireTableDataChanged();
    }

	public void addMessageAtEnd(String paKFZUnterdrueckung)
	{
		nachrichtenVector.add(paKFZUnterdrueckung);
		this.fireTableDataChanged();
	}

	public int getTableWidth(int i)
	{
		TableColumn col = null;
		// Needs setTable to have been called first; it returns the current pixel width of column
		// i.
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	public void setTable(JTable jMessageTable)
	{
		this.jMesTable = jMessageTable;
		// Registered for JLabel.class. getColumnClass returns ColorRenderer, and JTable finds this
		// renderer by walking up the class hierarchy to JLabel.
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		TableColumn col = null;
		// The loop runs only for column 0, which gets a preferred width of 400 px.
		for(int i = 0; i < 1; i++)
		{
			col = jMesTable.getColumnModel().getColumn(i);
			switch(i)
			{
				case 0:
					col.setPreferredWidth(400);
					break;
			}
		}
	}
	
  public MsgSenderTableModel(MessageManagement paMessageManagement, ClientLists paClientLists)
  {
    messageManagement = paMessageManagement;
    this.clientLists = paClientLists;
    this.clientList = clientLists.getClientList();
    colorRenderer = new ColorRenderer();
    ourChangeListener = new OurChangeListener();
    messageManagement.addPropertyChangeListener(ourChangeListener);

      if (this.nachrichtenVector.size() == 0)
      {
        // The vector is always empty at this point, so the placeholder is always added. It
        // supplies the row 0 that getColumnClass reads.
        this.nachrichtenVector.insertElementAt("Hier steht die erste Nachricht!!!", 0);
        this.fireTableDataChanged();
      }
  }

public int getRowCount() {
    return nachrichtenVector.size();
}
public int getColumnCount() {
    return 1;
}

public String getColumnName(int column) {
	if (column == 0) return "Nachrichten";

	return "ERROR";
}

public Object getValueAt(int row, int column) {
	// The shared renderer is loaded with this row's text and returned as the cell value. The table
	// then draws it with the string set here.
	String loString = (String)nachrichtenVector.elementAt(row);
	colorRenderer.setFontSize(size);
	colorRenderer.setColumn(column);
	colorRenderer.setString(loString);
    return colorRenderer;
}

public Class getColumnClass(int column)
{
	Class res = null;
    // Reads row 0 to find the column class, which works because the table never has zero rows.
    return getValueAt(0, column).getClass();
}

/**
 * A single instance serves every cell; each call to getValueAt changes its text before it draws.
 */
class ColorRenderer extends JLabel implements TableCellRenderer
{
  private int Column = 0;
  private int fontSize = 12;
  private int fontStyle = 0;
  private String string;
  private Color foreColor = new Color(0, 0, 0);
  private Color backColor = new Color(255, 255, 255);

  ColorRenderer()
  {
    this(12, 0);
  }
  /**
	 * Konstruktor für einen ColorRenderer
	 */
  ColorRenderer(int size, int plain)
  {
    setFontSize(size);
    setFontStyle(plain);
    this.setOpaque(true); //MUST do this for background to show up.
  }
  /**
	 * Setzt den String
	 */
  void setString(String t) {string = t;}
  /**
	 * Setzt die Schriftgroesse
	 * @param size ist die Schriftgroesse
	 */
  void setFontSize(int size)
  {
      fontSize = size;
  }
	/**
	 * Setzt die Spalte, um den richtigen String anzuzeigen
	 * @param paColumn ist die aktuelle Spalte
	 */
	void setColumn(int paColumn)
  {
      Column = paColumn;
  }
	/**
	 * erfragt die Schriftgroesse
	 */
  int getFontSize()
  {
    return fontSize;
  }
	/**
	 * Setzt den fontStyle (fett oder plain)
	 * @param style ist der int-Wert fuer die Art der Schrift
	 */
  void setFontStyle(int style)
  {
      fontStyle = style;
  }
	/**
	 * Erfragt den fontStyle
	 */
  int getFontStyle()
  {
    return fontStyle;
  }
	/**
	 * Erzeugt eine neue Cell und speichert die Infos dazu
	 * Sind die Tabellendaten nicht korrekt, wird ein "Error" angezeigt
	 */
  public Component getTableCellRendererComponent(JTable table, Object JLabel, boolean isSelected, boolean hasFocus, int row, int column)
  {
    //Configure the component with the specified value.
    if (Column == cellPositioning[0]) setText(string);
    else setText("Error");

    // The font uses the model's size and fett fields, not this renderer's own fontSize or
    // fontStyle.
    Font font = getFont(); //Gets the current font
    if(fett)
  font = font.deriveFont(Font.BOLD, size); //Sets a font
    else
  font = font.deriveFont(Font.PLAIN, size);
    this.setFont(font);
    // The colors are fixed to black on white, and isSelected and hasFocus are ignored, so selected
    // rows look the same as others.
    this.setForeground(foreColor);
    this.setBackground(backColor);

    return this;
  }

  private String makeDisplayText(String t){return t;}
};

public class KFZUnterdrueckungComparator implements Comparator
{
	public int compare(Object o, Object o1)
	{
	    // Orders entries by natural String order. Elements that are not strings cause a
	    // ClassCastException, and a null first argument causes a NullPointerException.
	    return((String)o).compareTo((String)o1);
    }
}
}
