/*
 * Table model for the one-column five-tone list, whose rows are the String entries of the vector
 * obtained from gpsList. Its mutators change that vector and fire table events so the attached
 * JTable repaints. A single ColorRenderer instance is both returned as every cell value and
 * registered as the renderer, and getValueAt loads the row text into it just before JTable asks
 * for the component. The model keeps at least one entry: an empty list gets a default entry on
 * construction, and deleting the last entry is refused.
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

public class FuenftonUnterdrueckungverwaltungTableModel
    extends AbstractTableModel
{
  private ClientLists clientLists;
  private GPSList gpsList;
  private ColorRenderer colorRenderer;
  private int size = 14;
  private boolean fett = false;
  /**
   * Holds the entries as Strings; every read casts its element to String.
   */
  private Vector fuenftonUnterdrueckungVector = new Vector();

  private JTable jMesTable;
  private int row = 0;

  /**
   * Only element 0 is read; the renderer shows text only when its column equals it.
   */
  private int[] cellPositioning = {0,1,2};

  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;

  private String propFileName = "";

  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  synchronized void insertFuenftonUnterdrueckungAt(String paFuenftonUnterdrueckung, int paPosition)
  {
    // Valid positions run from 0 to the current size; Vector.add throws for anything else.
    fuenftonUnterdrueckungVector.add(paPosition,paFuenftonUnterdrueckung);
    fireTableRowsInserted(paPosition,paPosition);
  }

  void removeFuenftonUnterdrueckungAt(int paPosition)
  {
    // Keeps at least one entry, which getColumnClass relies on when it reads row 0.
    if(fuenftonUnterdrueckungVector.size()>1)
    {
      fuenftonUnterdrueckungVector.removeElementAt(paPosition);
      fireTableDataChanged();
    }
    else
    {
      // Es muss mindestens ein Eintrag vorhanden sein.
      JOptionPane.showMessageDialog(null,"Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }
  }

  public void setFontSize(int si, boolean paFett) {
    size  = si;
    fett  = paFett;
    fireTableDataChanged();
  }

  public String getFuenftonUnterdrueckungAt(int paPosition)
  {
    return (String)fuenftonUnterdrueckungVector.elementAt(paPosition);
  }

  public void addFuenftonUnterdrueckung(String paFuenftonUnterdrueckung, int paPosition)
  {
    // Inserts before the entry at paPosition and shifts it and all later rows down by one; the
    // edit action relies on that shift.
    fuenftonUnterdrueckungVector.add(paPosition,paFuenftonUnterdrueckung);
    fireTableDataChanged();
  }

  public void addFuenftonUnterdrueckungAtEnd(String paFuenftonUnterdrueckung)
  {
    fuenftonUnterdrueckungVector.add(paFuenftonUnterdrueckung);
    fireTableDataChanged();
  }

  public void sortFuenftonUnterdrueckungVector()
  {
    Collections.sort(fuenftonUnterdrueckungVector,new FuenftonUnterdrueckungComparator());
    fireTableDataChanged();
  }

  public int getTableWidth(int i)
  {
    TableColumn col = null;
    col = jMesTable.getColumnModel().getColumn(i);
    return(col.getWidth());
  }

  public void setTable(JTable jMessageTable)
  {
    jMesTable = jMessageTable;

    // Registered under JLabel.class because getColumnClass reports ColorRenderer, and JTable looks
    // up default renderers through superclasses, so this renderer is found for the column.
    jMesTable.setDefaultRenderer(JLabel.class,colorRenderer);

    TableColumn col = null;

    // The loop covers only column 0, the model's single column, and gives it a 300 pixel preferred
    // width.
    for(int i=0;i<1;i++)
    {
      col = jMesTable.getColumnModel().getColumn(i);
      switch(i)
      {
      case 0:
      {
        col.setPreferredWidth(300);
        break;
      }
      }
    }
  }

  public FuenftonUnterdrueckungverwaltungTableModel(ClientLists paClientLists)
  {
    clientLists = paClientLists;
    gpsList = clientLists.getGPSList();
    fuenftonUnterdrueckungVector = gpsList.getFuenftonVector();
    colorRenderer = new ColorRenderer();
    if(fuenftonUnterdrueckungVector.size()==0)
    {
      // An empty list gets one default entry, so the table always has a row 0.
      fuenftonUnterdrueckungVector.insertElementAt("13662",0);
      fireTableDataChanged();
    }
  }

  public int getRowCount() {
    return(fuenftonUnterdrueckungVector.size());
  }

  public int getColumnCount()
  {
    return(1);
  }

  public String getColumnName(int column)
  {
    if (column == 0) return("Fuenfton");
    else
    return("ERROR");
  }

  public Object getValueAt(int row,int column)
  {
    String loString = "";

    // Returns the shared renderer instead of the text, after storing the row's text and column in
    // it. JTable reads the value right before it asks the renderer for its component, so the
    // stored text belongs to the cell being painted.
    loString = (String) fuenftonUnterdrueckungVector.elementAt(row);
    colorRenderer.setFontSize(size);
    colorRenderer.setColumn(column);
    colorRenderer.setString(loString);
    return(colorRenderer);
  }

  public Class getColumnClass(int column)
  {
    Class res = null;

    // Evaluates row 0 to find the class, so at least one entry must exist; the result is
    // ColorRenderer.
    return getValueAt(0, column).getClass();
  }


  class ColorRenderer extends JLabel implements TableCellRenderer
  {
    private int Column  = cellPositioning[0];
    private int fontSize = 12;
    private int fontStyle = Font.PLAIN;
    private String string;
    ColorRenderer()
    {
      this(12, Font.PLAIN);
    }

    ColorRenderer(int si, int pl)
    {
      setFontSize(si);
      setFontStyle(pl);
      setOpaque(true);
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
      return(fontSize);
    }

    void setFontStyle(int style)
    {
      fontStyle = style;
    }

    int getFontStyle()
    {
      return(fontStyle);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      //Seteze den String für die Zelle
      if(Column==cellPositioning[0])
      {
        setText(string);
      }
      else
      {
        setText("Error");
      }

      Font font = this.getFont();

      // Font size and weight come from the model's size and fett fields set by setFontSize, not
      // from this renderer's own fontSize.
      if (fett)
      {
        font = font.deriveFont(Font.BOLD, size);
      }
      else
      {
        font = font.deriveFont(Font.PLAIN, size);
      }

      setFont(font);

      // Colors are fixed black on white, so selected rows look the same as the others.
      Color newForeground = new Color(0,0,0);

      setForeground(newForeground);
      Color newBackground = new Color(255,255,255);
      setBackground(newBackground);

      return this;
    }

    private String makeDisplayText(String t)
    {
      return t;
    }
  }

  public class FuenftonUnterdrueckungComparator
      implements Comparator
  {
    public int compare(Object paObject1, Object paObject2)
    {
      String loString1 = (String)paObject1;
      String loString2 = (String)paObject2;

      // Plain String order, character by character: "100" sorts before "9" because '1' comes
      // before '9'.
      return loString1.compareTo(loString2);
    }
  }
}
