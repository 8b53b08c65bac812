package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * TableModell fuer die Verwalten und Anzeige von Probealarmen.
 *
 */

public class ProbeverwaltungTableModel
   extends AbstractTableModel
   {
   private ClientLists clientLists;
   private ClientList clientList;

   //Renderer fuer die Zellen der Probealarmtabelle.
   private ColorRenderer colorRenderer;

   //Groeße und Schriftart der angezeigten Eintraege in der Tabelle
   private int size = 14;
   private boolean fett = false;

   //Vector zum Verwalten der Probealarm Eintraege.
   private Vector probealarm = new Vector();

   //Probealarmtabelle
   private JTable jMesTable;

   private int row = 0;

   //Array mit den Spaltenpositionen der Tabelle.
   private int[] cellPositioning =
      {0, 1, 2, 3};
   private SimpleDateFormat simpleHourFormat;
   private SimpleDateFormat simpleDayFormat;
   private String propFileName = "";

   private FileOutputStream fileOutputStream;
   private OutputStreamWriter outputStreamWriter;
   private BufferedWriter bufferedWriter;

   /**
    * Methode fuer das Hinzufuegen eines des Probealarms.
    */
   synchronized void insertProbealarmAt (ProbeEntry paProbeEntry,
                                         int paPosition)
      {
      probealarm.add (paPosition, paProbeEntry);
      fireTableRowsInserted (paPosition, paPosition);

      }

   /**
    * Loescht einen des Probealarms Eintrag aus der Tabelle.
    */
   void removeProbealarmAt (int paPosition)
      {
      if (probealarm.size() > 1)
      {
         probealarm.removeElementAt (paPosition);
         fireTableDataChanged();
      }
      else
      {
         JOptionPane.showMessageDialog (null,
                                        "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
      }

      }

   /**
    * Diese Methode dient zum setzen der Schriftgroeße und des Schriftstiels fuer die Eintraege in der
    * Tabelle.
    */
   public void setFontSize (int si,
                            boolean paFett)
      {
      size = si;
      fett = paFett;
      fireTableDataChanged();
      }

   /**
    * Methode zum abrufen eines Probealarm Eintrag auf Grund eines Tabellen Indexes.
    */
   public ProbeEntry getProbealarmAt (int paPosition)
      {
      return (ProbeEntry) probealarm.elementAt (paPosition);
      }

   /**
    * Liefert die Breite des Tabellen Columns.
    */
   public int getTableWidth (int i)
      {
      TableColumn col = null;
      col = jMesTable.getColumnModel().getColumn (i);
      return col.getWidth();
      }

   /**
    *  Mit dieser Methode werden Voreinstellungen in der Probealarm Tabelle
    *  vorgenommen.
    */
   public void setTable (JTable jMessageTable)
      {
      jMesTable = jMessageTable;
      jMesTable.setDefaultRenderer (JLabel.class, colorRenderer);

      TableColumn col = null;

      for (int i = 0; i < 3; i++)
      {
         col = jMesTable.getColumnModel().getColumn (i);
         switch (i)
         {
            case 0:
               col.setPreferredWidth (125);
               break;
            case 1 :
               col.setPreferredWidth (118);
               break;
            case 2:
               col.setPreferredWidth (125);
               break;
            default:
               break;
         }
      }
      }

   /**
    *  Konstruktor des Modells fuer Probealarme Verwaltung.
    */
   public ProbeverwaltungTableModel (ClientLists paClientLists)
      {
      super();

      clientLists = paClientLists;
      clientList = clientLists.getClientList();

      probealarm = clientList.getProbeEntryVector();

      colorRenderer = new ColorRenderer();

      // Eine leere Liste mit einem Standardeintrag fuellen.
      if (probealarm.size() == 0)
      {
         probealarm.add (new ProbeEntry());
         fireTableDataChanged();
      }

      }

   /**
    * Liefert die Anzahl der Eintraege im Probealarm-Vector.
    */
   public int getRowCount()
      {
      return probealarm.size();
      }

   /**
    * Liefert die Anzahl der Spalten.
    */
   public int getColumnCount()
      {
      return 3;
      }

   /**
    * Liefert die Spaltenbeschreibung.
    */
   public String getColumnName (int column)
      {
      if (column == 0)
         return "Datum (TT.MM.JAHR)";
      else
         if (column == cellPositioning[1])
            return "Uhrzeit (SS:MM)";
         else
            if (column == cellPositioning[2])
               return "Länge in Minuten (MM)";
            else
               return "ERROR";
      }

   /**
    * Liefert den Renderer fuer einen ProbeEntry in einer
    * bestimmten Spalte.
    */
   public Object getValueAt (int row,
                             int column)
      {
      ProbeEntry loProbeEntry = (ProbeEntry) probealarm.elementAt (row);

      colorRenderer.setFontSize (size);
      colorRenderer.setColumn (column);
      colorRenderer.setProbeEntry (loProbeEntry);

      return colorRenderer;
      }

   /**
    * Liefert den Spaltentyp.
    */
   public Class getColumnClass (int column)
      {
      Class res = null;

      return getValueAt (0, column).getClass();
      }

   /**
       * Stellt die gerenderte Tabellenzelle dar.
       */
   class ColorRenderer
      extends JLabel
   implements TableCellRenderer
      {
      private int Column = 0;
      private int fontSize = 12;

      // 0 Normal
      // 1 fett
      // 2 kursiv
      private int fontStyle = 0;
      private ProbeEntry probeEntry;

      private Color foreColor = new Color (0, 0, 0);

      //  Renderer erzeugen
      ColorRenderer()
         {
         // Schriftgroeße, Stil
         this(12, 0);
         }

      ColorRenderer(int si,
                    int pl)
         {
         setFontSize(si);
         setFontStyle(pl);
         setOpaque(true);
         }

      void setProbeEntry (ProbeEntry t)
         {
         probeEntry = t;
         }

      //  Schriftgroeße setzen.
      void setFontSize (int size)
         {
         fontSize = size;
         }

      //  Spalte setzen
      void setColumn (int paColumn)
         {
         this.Column = paColumn;
         }

      //  Schriftgroeße ermitteln.
      int getFontSize()
         {
         return fontSize;
         }

      //  Schriftart setzen.
      void setFontStyle (int style)
         {
         fontStyle = style;
         }

      //  Schriftart ermitteln.
      int getFontStyle()
         {
         return fontStyle;
         }

      public Component getTableCellRendererComponent (JTable table,
                                                      Object JLabel,
                                                      boolean isSelected,
                                                      boolean hasFocus,
                                                      int row,
                                                      int column)
         {
         // Abhängig von der Spalte den zugehörigen Text setzen
         if (Column == cellPositioning[0])
         {
            setText (probeEntry.getDate());
         }
         else
            if (Column == cellPositioning[1])
            {
               setText (probeEntry.getTime());
            }
            else
               if (Column == cellPositioning[2])
               {
                  setText (probeEntry.getMinutes());
               }
               else
               {
                  setText ("Error");
               }
         Font font = getFont();
         if (fett)
         {
            font = font.deriveFont (Font.BOLD, size);
         }
         else
         {
        	font = font.deriveFont (Font.PLAIN, size);
         }
         setFont (font);
         setForeground (foreColor);
         return this;
         }

      private String makeDisplayText (String t)
         {
         return t;
         }
      }
   }
