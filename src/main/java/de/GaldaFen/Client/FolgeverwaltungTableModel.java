/*
 * Supplies a three-column Swing table over the Folge list held by ClientList, showing each entry's
 * kind, number and text. The constructor takes the list object itself from ClientList, so inserts,
 * removals and sorting here change that shared list, and it seeds one Folgeort when the list is
 * empty. Cells are drawn by one shared ColorRenderer: getValueAt loads the row's entry and the
 * column into it and returns it, and getColumnClass reports its class, so the renderer that
 * setTable registers for JLabel.class handles every column. setTable must run before
 * getTableWidth.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//*****************************************************************************
//******************** Tabelle zur Verwaltung der Folgen **********************
//*****************************************************************************

public class FolgeverwaltungTableModel extends AbstractTableModel
{
   private ClientLists   clientLists;
   private ClientList    clientList;
   private ColorRenderer colorRenderer;
   /**
    * Point size and bold flag applied to every cell at paint time; setFontSize updates both and
    * fires a full data change so the whole table redraws.
    */
   private int           size         = 14;
   private boolean       fett         = false;
   /**
    * Replaced in the constructor by the list owned by ClientList; the constructor and
    * removeFolgeNameAt keep at least one element in it, which getColumnClass relies on when it
    * reads row 0.
    */
   private Vector        folgeVector  = new Vector();
   private JTable        jMesTable;

   private int row                    = 0;

   /**
    * Maps each field to its column index: kind at 0, number at 1, text at 2; getColumnName and the
    * renderer compare column indices against these entries.
    */
   private int cellPositioning[]      = { 0, 1, 2 }; // Column Positioning
   private java.text.SimpleDateFormat simpleHourFormat;
   private java.text.SimpleDateFormat simpleDayFormat;

   private String             propFileName = "";
   private java.io.FileOutputStream    fileOutputStream;
   private java.io.OutputStreamWriter  outputStreamWriter;
   private java.io.BufferedWriter      bufferedWriter;

   /**
    * Inserts at paPosition, shifting later entries down by one, and reports just that single row
    * as inserted.
    */
   synchronized void insertFolgeNameAt(Vehicle paVehicle, int paPosition)
   {
      folgeVector.add(paPosition, paVehicle);
      fireTableRowsInserted(paPosition, paPosition);
   }

   void removeFolgeNameAt(int paPosition)
   {
      // Refuses to remove the last entry so the list never becomes empty; with two or more entries
      // it removes one and redraws the whole table.
      if (folgeVector.size() > 1)
      {
         folgeVector.removeElementAt(paPosition);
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

   public Folgeort getNameAt(int paPosition)
   {
      return (Folgeort)folgeVector.elementAt(paPosition);
   }

   /**
    * Orders entries with FolgeComparator, so all Folgename entries come before Folgeort entries
    * and each group is ordered by its number compared as text.
    */
   public void sortFolgeNameVector()
   {
      Collections.sort(folgeVector, new FolgeComparator());
      fireTableDataChanged();
   }

   public int getTableWidth(int i)
   {
      TableColumn col = null;
      // Reads the column's current, possibly user-resized width, which needs jMesTable to have
      // been set by setTable first.
      col = jMesTable.getColumnModel().getColumn(i);
      return col.getWidth();
   }

   //**************************************************************************
   //********************* setTable *******************************************
   //**************************************************************************

   public void setTable(JTable jMessageTable)
   {
      jMesTable = jMessageTable;
      // Rendered cells have class ColorRenderer, a JLabel subclass, so JTable's renderer lookup by
      // superclass finds this renderer for every column.
      jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
      TableColumn col = null;
      // Sets starting widths of 110, 158 and 500 pixels; the table must already have this model
      // with its three columns.
      for (int i=0; i < 3; i++)
      {
         col = jMesTable.getColumnModel().getColumn(i);
         switch (i)
         {
          case 0:
            col.setPreferredWidth( 110 );
            break;
          case 1:
            col.setPreferredWidth( 158 );
            break;
          case 2:
            col.setPreferredWidth( 500 );
            break;
          default:
            break;
         }
      }
   }

   //**************************************************************************
   //********************* Konstruktor ****************************************
   //**************************************************************************

   public FolgeverwaltungTableModel (ClientLists paClientLists)
   {
      clientLists = paClientLists;
      clientList = clientLists.getClientList();
      folgeVector = clientList.getFolgeVector();
      colorRenderer = new ColorRenderer();
      // An empty list gets one default Folgeort at index 0, which keeps getColumnClass, reading
      // row 0, from failing on an empty table.
      if (folgeVector.size() == 0)
      {
         folgeVector.insertElementAt(new Folgeort("SCHWARZWALDKLINIK", "0815"), 0);
         fireTableDataChanged();
      }
   }

   //**************************************************************************
   //********************* getRowCount ****************************************
   //**************************************************************************

   public int getRowCount()
   {
      return folgeVector.size();
   }

   //**************************************************************************
   //********************* getColumnCount *************************************
   //**************************************************************************

   public int getColumnCount()
   {
      return 3;
   }

   //**************************************************************************
   //********************* getColumnName **************************************
   //**************************************************************************

   public String getColumnName(int column)
   {
      if ( column == 0)
      {
         return "Folgeart";
      }
      else if ( column == cellPositioning[1])
      {
         return "Folgenummer";
      }
      else if ( column == cellPositioning[2])
      {
         return "Folgetext";
      }
      else
      {
         return "ERROR";
      }
   }

   //**************************************************************************
   //********************* getValueAt *****************************************
   //**************************************************************************

   public Object getValueAt(int row, int column)
   {
      // Returns the shared renderer rather than cell data, loaded with this row's entry and this
      // column; JTable asks for a cell's value just before asking the renderer to draw it, so the
      // renderer paints from the state set by this last call.
      Folgeort loFolgeort = (Folgeort)folgeVector.elementAt(row);

      colorRenderer.setFontSize(size);
      colorRenderer.setColumn(column);
      colorRenderer.setFolgeort(loFolgeort);
      return colorRenderer;
   }

   //**************************************************************************
   //********************* getColumnClass *************************************
   //**************************************************************************

   public Class getColumnClass(int column)
   {
      Class res = null;
      // Always yields the ColorRenderer class, via row 0, so that JTable picks the renderer
      // registered for JLabel.class.
      return getValueAt(0, column).getClass();
   }

   //**************************************************************************
   //********************* ColorRenderer **************************************
   //**************************************************************************

   class ColorRenderer extends JLabel   implements TableCellRenderer
   {
      /**
       * Column and folgeort are set by getValueAt before each paint; the value, row and column
       * arguments JTable passes to the renderer are not read.
       */
      private int    Column      = 0;
      private int    fontSize    =12;
      private int    fontStyle   = Font.PLAIN;
      private Folgeort   folgeort;
      private Color  foreColor   = new Color(0,0,0);
      private Color  backColor   = new Color(255,255,255);

      ColorRenderer ()
      {
         this(12, Font.PLAIN);
      }

      ColorRenderer (int si, int pl)
      {
         setFontSize(si);
         setFontStyle(pl);
         setOpaque(true); //MUST do this for background to show up.
      }

      void setFolgeort(Folgeort t)
      {
         folgeort = t;
      }

      void setFontSize (int size)
      {
         fontSize = size;
      }

      void setColumn (int paColumn)
      {
         Column = paColumn;
      }

      int getFontSize ()
      {
         return fontSize;
      }

      void setFontStyle (int style)
      {
         fontStyle = style;
      }

      int getFontStyle ()
      {
         return fontStyle;
      }

      public Component getTableCellRendererComponent
      (
         JTable  table
         , Object value
         , boolean isSelected
         , boolean hasFocus
         , int row
         , int column
      )
      {
         // The kind label comes from the entry's type: a Folgename instance shows Folgename, any
         // other Folgeort shows Folgeort; a column outside 0 to 2 shows Error.
         if (Column == cellPositioning[0])
         {
            if (folgeort instanceof Folgename)
            {
               setText("Folgename");
            }
            else
            {
               setText("Folgeort");
            }
         }
         else if (Column == cellPositioning[1])
         {
            setText(folgeort.getOrtNummer());
         }
         else if (Column == cellPositioning[2])
         {
            setText(folgeort.getOrtName());
         }
         else
         {
            setText("Error");
         }
         // The font is derived from the outer model's size and fett, not from this renderer's
         // fontSize and fontStyle, so the model's setFontSize is what changes the look.
         Font font = getFont();
         if (fett)
         {
            font = font.deriveFont(Font.BOLD, size);
         }
         else
         {
            font = font.deriveFont(Font.PLAIN, size);
         }
         setFont(font);

         // Selection and focus are ignored: every cell is drawn black on white, including when
         // selected.
         setForeground(foreColor);
         setBackground(backColor);
         return this;
      }

      private String makeDisplayText (String t)
      {
         String loTemp = t;
       return loTemp;
      }
   }

   //**************************************************************************
   //******************** FolgeComparator *************************************
   //**************************************************************************

   public class FolgeComparator implements Comparator
   {
      /**
       * Builds a key of the type label followed by the number and compares keys as strings:
       * Folgename sorts before Folgeort because n precedes o, and numbers compare character by
       * character, so Folgeort10 comes before Folgeort9.
       */
      public int compare(Object paObject1, Object paObject2)
      {
         String loFolgenummer1 = "";
         if ( paObject1 instanceof Folgename )
         {
            loFolgenummer1 = "Folgename" + ((Folgeort)paObject1).getOrtNummer();
         }
         else
         {
            loFolgenummer1 = "Folgeort" + ((Folgeort)paObject1).getOrtNummer();
         }
         String loFolgenummer2 = "";
         if ( paObject2 instanceof Folgename )
         {
            loFolgenummer2 = "Folgename" + ((Folgeort)paObject2).getOrtNummer();
         }
         else
         {
            loFolgenummer2 = "Folgeort" + ((Folgeort)paObject2).getOrtNummer();
         }

         return loFolgenummer1.compareTo(loFolgenummer2);
      }
   }

}
