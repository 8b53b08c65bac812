/*
 * Presents a vector of Ort entries, taken from the BOSList, as a two-column Swing table of
 * identifier and name. Every cell value is the same ColorRenderer instance. getValueAt loads it
 * with the row's Ort and the column, and the table then asks it to paint that cell with the
 * model's font size and bold flag. The constructor seeds one sample entry when the vector is
 * empty, and removeOrtAt refuses to drop the last one, so row 0, which getColumnClass reads,
 * exists. setTable must be called before getTableWidth.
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

public class OrtverwaltungTableModel extends AbstractTableModel {

  private ClientLists clientLists;
  private BOSList bosList;

  private ColorRenderer colorRenderer;

  private int size = 14;
  private boolean fett = false;

  private Vector ortVector = new Vector();

  private JTable jMesTable;
  private int row = 0;

  private int cellPositioning[] = {
    0, 1, 2};

  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;

  private String propFileName = "";

  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  /**
   * Inserts at paPosition and reports just that one index as a new row, so the table repaints only
   * that row.
   */
  synchronized void insertFolgeNameAt(Vehicle paVehicle, int paPosition) {
    ortVector.add(paPosition, paVehicle);
    fireTableRowsInserted(paPosition, paPosition);
  }

  /**
   * Removes the row only while more than one remains; with a single row it shows a message
   * instead, so the list stays non-empty.
   */
  void removeOrtAt(int paPosition) {
    if (ortVector.size() > 1) {
      ortVector.removeElementAt(paPosition);
      fireTableDataChanged();
    }
    else {
      JOptionPane.showMessageDialog(null,
          "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }

  }

  public void setFontSize(int si,boolean paFett) {
    this.size = si;
    this.fett = paFett;
    fireTableDataChanged();
  }

  public Ort getOrtAt(int paPosition) {
    return (Ort) ortVector.elementAt(paPosition);
  }

  public void addOrt(Ort paOrt, int paPosition) {
    ortVector.add(paPosition, paOrt);
    fireTableDataChanged();
  }

  public void addOrtAtEnd(Ort paOrt) {
    ortVector.add(paOrt);
    fireTableDataChanged();
  }

  /**
   * Reorders in place with OrtComparator, which puts identifiers in descending order, then
   * repaints the whole table.
   */
  public void sortOrtVector() {
    Collections.sort(ortVector, new OrtComparator());
    fireTableDataChanged();

  }

  /**
   * Reads the current width of column i from the table passed to setTable; before that call
   * jMesTable is null.
   */
  public int getTableWidth(int i) {
    TableColumn col =null;
      col = jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();
  }

  /**
   * @param jMessageTable JTable für das Rendering definieren und
   * TableSize setzen
   */
  public void setTable(JTable jMessageTable) {
    jMesTable = jMessageTable;
    // getColumnClass yields the ColorRenderer class, and JTable looks up default renderers along
    // the superclass chain, so registering under JLabel.class makes colorRenderer paint every
    // cell.
    jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
    TableColumn col =null;
    for (int i = 0; i < 2 ; i++) {

      col = jMesTable.getColumnModel().getColumn(i);
      switch (i) {
        case 0:
          col.setPreferredWidth(100);
          break;
        case 1:
          col.setPreferredWidth(268);
          break;
        default:
      }
    }

  }

  public OrtverwaltungTableModel(ClientLists paClientLists) {

    clientLists = paClientLists;
    bosList = clientLists.getBOSList();
    ortVector = bosList.getOrtVector();
    colorRenderer = new ColorRenderer();

    // getColumnClass reads row 0, so an empty vector gets one sample entry here.
    if (ortVector.size() == 0) {
      ortVector.insertElementAt(new Ort("*117", "Musterhausen"), 0);
      fireTableDataChanged();
    }
  }

  public int getRowCount() {
    return ortVector.size();
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int column) {
    if (column == 0)
      return "Ortsnummer";

    if (column == cellPositioning[1])
      return "Ortsname";

    return "ERROR";
  }

  /**
   * Configures the shared renderer for this cell and returns it as the value. JTable fetches the
   * value just before asking the renderer to paint, and the renderer paints from the state set
   * here rather than from its Object argument.
   */
  public Object getValueAt(int row, int column) {
    Ort loOrt = (Ort) ortVector.elementAt(row);
    colorRenderer.setFontSize(this.size);
    colorRenderer.setColumn(column);
    colorRenderer.setOrt(loOrt);
    return colorRenderer;
  }

  public Class getColumnClass(int column) {
    Class res = null;

    res = getValueAt(0, column).getClass();

    return res;
  }

  class ColorRenderer extends JLabel implements TableCellRenderer {
    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = 0;
    private Ort ort;
    private Color foreColor = new Color(0, 0, 0);
    private Color backColor = new Color(255, 255, 255);

    ColorRenderer() {
      this(12, 0);
    }

    ColorRenderer(int si, int pl) {
      setFontSize(si);
      setFontStyle(pl);
      setOpaque(true); //MUST do this for background to show up.
    }

    void setOrt(Ort t) {
      this.ort = t;
    }

    void setFontSize(int size) {
      this.fontSize = size;
    }

    void setColumn(int paColumn) {
      this.Column = paColumn;
    }

    int getFontSize() {
      return fontSize;
    }

    void setFontStyle(int style) {
      this.fontStyle = style;
    }

    int getFontStyle() {
      return fontStyle;
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object JLabel,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {

      // Column was set by the preceding getValueAt: 0 shows the identifier, 1 the name, and
      // anything else "Error".
      if (Column == cellPositioning[0]) {
        this.setText(ort.getOrtIdentifier());
      }
      else if (Column == cellPositioning[1]) {

        this.setText(ort.getOrtName());

      }
      else {
        this.setText("Error");
      }

      Font font = getFont();
      // Size and weight come from the model's size and fett fields, so setFontSize on the model
      // changes every cell at the next repaint.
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
      String result = t;
      return result;
    }

  }

  /**
   * Sorts in descending order by plain String comparison of identifiers. Comparing "*200" with
   * "*117" gives a positive compareTo, which is negated to a negative result, so "*200" comes
   * first.
   */
  public class OrtComparator implements Comparator {
    public int compare(Object paObject1, Object paObject2) {
      return -(((Ort) paObject1).getOrtIdentifier().compareTo(( (Ort) paObject2).getOrtIdentifier()));
    }
  }

}
