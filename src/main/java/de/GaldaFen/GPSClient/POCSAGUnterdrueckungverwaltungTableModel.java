/*
 * Serves the RIC list as a one-column Swing table model over the Vector returned by
 * gpsList.getPocsagRICVector(), so every edit here changes that Vector object. All cells are drawn
 * by one shared ColorRenderer. getValueAt stores the row's text in it and returns the renderer
 * itself, and JTable then asks that same object to paint, so a cell shows whatever string the
 * latest getValueAt stored. The constructor and the remove guard keep the list non-empty, which
 * getColumnClass needs because it reads row 0.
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

public class POCSAGUnterdrueckungverwaltungTableModel extends AbstractTableModel {

  private ClientLists clientLists;
  private GPSList gpsList;
  private ColorRenderer colorRenderer;
  private int size = 14;
  private boolean fett = false;
  private Vector pocsagUnterdrueckungVector = new Vector();
  private JTable jMesTable;
  private int row = 0;
  private int [] cellPositioning = {0,1,2};
  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;
  private String propFileName = "";
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  /**
   * Unlike addPOCSAGUnterdrueckung, this fires an insert event for just the new row and is
   * synchronized on the model.
   */
  synchronized void insertPOCSAGUnterdrueckungAt(String paPOCSAGUnterdrueckung, int paPosition) {
    pocsagUnterdrueckungVector.add(paPosition, paPOCSAGUnterdrueckung);
    fireTableRowsInserted(paPosition, paPosition);
  }

  /**
   * With one entry left it shows a message instead of deleting, so row 0 stays available for
   * getColumnClass.
   */
  void removePOCSAGUnterdrueckungAt(int paPosition) {
    if(pocsagUnterdrueckungVector.size() > 1) {
      pocsagUnterdrueckungVector.removeElementAt(paPosition);
      fireTableDataChanged();
    } else {
      JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }
  }

  public void setFontSize(int si,boolean paFett){
    size = si; fett = paFett; fireTableDataChanged();
  }

  public String getPOCSAGUnterdrueckungAt(int paPosition) {
    return (String)pocsagUnterdrueckungVector.elementAt(paPosition);
  }

  public void addPOCSAGUnterdrueckung(String paPOCSAGUnterdrueckung, int paPosition) {
    pocsagUnterdrueckungVector.add(paPosition, paPOCSAGUnterdrueckung);
    fireTableDataChanged();
  }

  public void addPOCSAGUnterdrueckungAtEnd(String paPOCSAGUnterdrueckung) {
    pocsagUnterdrueckungVector.add(paPOCSAGUnterdrueckung);
    fireTableDataChanged();
  }

  public void sortPOCSAGUnterdrueckungVector() {
    Collections.sort(pocsagUnterdrueckungVector, new POCSAGUnterdrueckungComparator());
    fireTableDataChanged();
  }

  public int getTableWidth(int i) {
    TableColumn col = null;
    col = jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();
  }

  public void setTable(JTable jMessageTable) {
    jMesTable = jMessageTable;
    // getColumnClass reports the ColorRenderer class, a JLabel subclass, and JTable's renderer
    // lookup walks up to JLabel.class, so this renderer is the one used.
    jMesTable.setDefaultRenderer(JLabel.class,colorRenderer);
    TableColumn col = null;
    // Only column 0 exists, so the loop just sets its preferred width to 300.
    for(int i=0; i < 1; i++){
      col = jMesTable.getColumnModel().getColumn(i);
      switch (i) {
      case 0: col.setPreferredWidth(300); break;
      default: {}
      }
    }
  }

  public POCSAGUnterdrueckungverwaltungTableModel(ClientLists paClientLists){
    clientLists = paClientLists;
    gpsList = clientLists.getGPSList();
    pocsagUnterdrueckungVector = gpsList.getPocsagRICVector();
    colorRenderer = new ColorRenderer();
    // the list must never be empty
    if(pocsagUnterdrueckungVector.size() == 0) {
      pocsagUnterdrueckungVector.insertElementAt("1234321", 0);
      // No listeners are attached while the constructor runs, so this event reaches no table.
      fireTableDataChanged();
    }
  }

  public int getRowCount(){
    return pocsagUnterdrueckungVector.size();
  }

  public int getColumnCount(){
    return 1;
  } /* getColumnCount */


  public String getColumnName(int column){
    if(column == 0) {
      return("POCSAG RIC");
    }
    return("ERROR");
  } /* getColumnName */

  public Object getValueAt(int row,int column){
    String loString = "";
    loString = (String)pocsagUnterdrueckungVector.elementAt(row);
      colorRenderer.setFontSize(size);
      colorRenderer.setColumn(column);
      colorRenderer.setString(loString);
      return colorRenderer;
  }


  public Class getColumnClass(int column){
    Class res = null;
    // Needs at least one entry; the result is the ColorRenderer class, since getValueAt always
    // returns the renderer.
    return getValueAt(0,column).getClass();
  }

  class ColorRenderer extends JLabel implements TableCellRenderer {

    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = 0;
    private String string;

    ColorRenderer() {
      this(12,0);
    }

    ColorRenderer(int si,int pl) {
      setFontSize(si);
      setFontStyle(pl);
      setOpaque(true);
    }

    void setString(String ti) {
      string = ti;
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

    public  Component getTableCellRendererComponent (JTable  table, Object   JLabel, boolean isSelected, boolean hasFocus, int row, int column) {
      // Only column 0 shows the stored string; any other column index shows Error.
      if(Column == cellPositioning[0]) {
        setText(string);
      } else {
        setText("Error");
      }
      // Style and size come from the model's fett and size, which setFontSize sets for all cells
      // at once. Colours are fixed black on white, whether or not the row is selected.
      Font font = getFont();
      if(fett) {
        font = font.deriveFont(Font.BOLD,size);
      } else {
        font = font.deriveFont(Font.PLAIN,size);
      }
      setFont(font);
      setForeground(new Color(0,0,0));
      setBackground( new Color(255,255,255));
      return(this);
    }

    private String makeDisplayText(String t) {
      return(t);
    }
  }

  /**
   * Uses String.compareTo, which compares characters rather than numbers, so "12345" sorts before
   * "9".
   */
  public class POCSAGUnterdrueckungComparator implements Comparator {
    public int compare(Object paObject1, Object paObject2) {
      return (((String)paObject1).compareTo((String)paObject2));
    }
  }
}
