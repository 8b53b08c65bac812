/*
 * Backs a single-column table of vehicle entries with the vector returned by the client list's
 * getKFZVector, which the add, remove and sort methods edit in place. At least one entry is kept:
 * the constructor inserts a default entry into an empty vector, and removal refuses to delete the
 * last one, which getColumnClass relies on when it reads row 0. One shared ColorRenderer draws all
 * cells: getValueAt loads the cell's text into it and returns it, and the table then paints with
 * the text just loaded.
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

public class KFZUnterdrueckungverwaltungTableModel extends AbstractTableModel {

   private ClientLists clientLists;
   private ClientList clientList;
   private ColorRenderer colorRenderer;
   private int size = 14;
   private boolean fett = false;
   private Vector kfzUnterdrueckungVector = new Vector();
   private JTable jMesTable;
   private int row = 0;
   /**
    * Only index 0 is read; the renderer shows the text only when its column equals that value.
    */
   private  int cellPositioning[] = {0,1,2};
   private SimpleDateFormat simpleHourFormat;
   private SimpleDateFormat simpleDayFormat;
   private String propFileName= "";
   private FileOutputStream fileOutputStream;
   private OutputStreamWriter outputStreamWriter;
   private BufferedWriter bufferedWriter;

   synchronized void insertKFZUnterdrueckungAt(String paKFZUnterdrueckung, int paPosition) {
      kfzUnterdrueckungVector.add(paPosition, paKFZUnterdrueckung);
      fireTableRowsInserted(paPosition,paPosition);
   }

   /**
    * Example: with two entries, one is removed and one remains; with one entry nothing is removed
    * and a message is shown instead.
    */
   void removeKFZUnterdrueckungAt(int paPosition) {
      if (kfzUnterdrueckungVector.size()>1) {
         kfzUnterdrueckungVector.removeElementAt(paPosition);
         fireTableDataChanged();
      } else {
         JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");      }
   }

   /**
    * The renderer applies the stored size and bold flag on every paint; firing a data change makes
    * the table repaint with them.
    */
   public void setFontSize(int fontSize, boolean paFett) {
      size = fontSize;
      fett = paFett;
      fireTableDataChanged();
   }

   public String getKFZUnterdrueckungAt(int paPosition) {
      return (String)kfzUnterdrueckungVector.elementAt(paPosition);
   }

   /**
    * Valid positions run from 0 to the current size inclusive, as for Vector.add; the current size
    * appends.
    */
   public void addKFZUnterdrueckung(String paKFZUnterdrueckung, int paPosition) {
      kfzUnterdrueckungVector.add(paPosition, paKFZUnterdrueckung);
      fireTableDataChanged();
   }

   public void addKFZUnterdrueckungAtEnd(String paKFZUnterdrueckung) {
      kfzUnterdrueckungVector.add(paKFZUnterdrueckung);
      fireTableDataChanged();
   }

   public void sortKFZUnterdrueckungVector() {
      Collections.sort(kfzUnterdrueckungVector, new KFZUnterdrueckungComparator());
      fireTableDataChanged();
   }

   public int getTableWidth(int i) {
      TableColumn col = null;
      col = jMesTable.getColumnModel().getColumn(i);
      return col.getWidth();
   }

   /**
    * Registers the renderer for JLabel cells; the loop only touches column 0, the model's only
    * column, and sets its preferred width to 300 pixels.
    */
   public void setTable(JTable jMessageTable) {
      jMesTable = jMessageTable;
      jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
      TableColumn col = null;
      for(int i=0;i<1; i++) {
         col = jMesTable.getColumnModel().getColumn(i);
         switch(i) {
            case 0:
              col.setPreferredWidth(300);
              break;
         }
      }
   }

   public KFZUnterdrueckungverwaltungTableModel(ClientLists paClientLists) {
      clientLists = paClientLists;
      clientList = clientLists.getClientList();
      kfzUnterdrueckungVector = clientList.getKFZVector();
      colorRenderer = new ColorRenderer();
      if ( kfzUnterdrueckungVector.size() == 0 ) {
         // Keeps the rule that row 0 always exists, which getColumnClass needs.
         kfzUnterdrueckungVector.insertElementAt("11/82-1",0);
         fireTableDataChanged();
      }
   }

   public int getRowCount() { return kfzUnterdrueckungVector.size(); }
   public int getColumnCount() { return 1; }
   public String getColumnName(int column) {
      if (column==0) return "Fahrzeugname";
      else return "ERROR";
   }
   // Returns the shared renderer, so the column class selects it as default renderer
   public Object getValueAt(int row, int column) {
      String loString = (String)kfzUnterdrueckungVector.elementAt(row);
      // The renderer holds only the last cell's text, so painting depends on getValueAt being
      // called for a cell just before that cell is rendered, which JTable's prepareRenderer does.
      colorRenderer.setFontSize(size);
      colorRenderer.setColumn(column);
      colorRenderer.setString(loString);
      return colorRenderer;
   }
   public Class getColumnClass(int column) {
      Class res = null;
      // Returns ColorRenderer.class; JTable looks up default renderers through superclasses, so
      // this finds the renderer registered for JLabel in setTable.
      return getValueAt(0,column).getClass();
   }

   class ColorRenderer extends JLabel
                       implements TableCellRenderer {
      private int Column = 0;
      private int fontSize = 12;
      private int fontStyle = Font.PLAIN;
      private String string;
      private Color foreColor = new Color(000,000,000);
      private Color backColor = new Color(255,255,255);
      ColorRenderer() { this(12, Font.PLAIN); }
      ColorRenderer(int fontSize, int fontStyle) {
         setFontSize(fontSize);
         setFontStyle(fontStyle);
         setOpaque(true);
      }
      void setString(String text) {
         string = text;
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
      /**
       * The value argument is ignored: the text comes from setString, and the font comes from the
       * model's size and bold flag, not from this renderer's own fontSize and fontStyle.
       */
      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column) {
         if (Column==cellPositioning[0]) {
            setText(string);
         }
         else {
            setText("Error");
         }
         Font font = getFont();
         if ( fett ) {
            font = font.deriveFont(
               Font.BOLD,size);
         }
         else {
            font = font.deriveFont(Font.PLAIN, size);
         }
         setFont(font);
         setForeground(foreColor);
         setBackground(backColor);
         return this;
      }

     private String makeDisplayText(String text) {
        return text;
     }
   }

    public class KFZUnterdrueckungComparator implements Comparator
    {

      public int compare (Object paObject1, Object paObject2)
      {
         return ((String)paObject1).compareTo((String)paObject2);
      }
    }
}
