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

/**
 * TableModell fuer die Verwalten und Anzeige von POCSAG Unterdrueckung ueber die
 * POCSAHG Pager Adressen.
 */

public class POCSAGUnterdrueckungverwaltungTableModel extends AbstractTableModel
   {
      private ClientLists clientLists;
      private ClientList clientList;

      //Renderer fuer die Zellen der POCSAG Tabelle.
      private ColorRenderer colorRenderer;

      //Groeße und Schriftart der angezeigten Eintraege in der Tabelle
      private int size = 14;
      private boolean fett = false;

      //Vector zum Verwalten der POCSAG Pager Eintraege.
      private Vector pocsagUnterdrueckungVector = new Vector();

      //Tabelle mit POCSAG Pager Adressen, fuer die keine Benachrichtigung erfolgen soll.
      private JTable jMesTable;

      private int row = 0;

      //Array mit den Spaltenpositionen der Tabelle.
      private int[] cellPositioning = {0, 1, 2};
      private SimpleDateFormat simpleHourFormat;
      private SimpleDateFormat simpleDayFormat;
      private String propFileName = "";

      private FileOutputStream fileOutputStream;
      private OutputStreamWriter outputStreamWriter;
      private BufferedWriter bufferedWriter;


      /**
       * Methode fuer das Hinzufuegen eines POCSAG Pager Eintrages.
       */
      synchronized void insertPOCSAGUnterdrueckungAt (String paPOCSAGUnterdrueckung,
                                                      int paPosition)
         {
            pocsagUnterdrueckungVector.add (paPosition, paPOCSAGUnterdrueckung);
            fireTableRowsInserted (paPosition, paPosition);
         }

      /**
       * Loescht einen POCSAG Pager Eintrag aus der Tabelle.
       */
      void removePOCSAGUnterdrueckungAt (int paPosition)
         {
            if (pocsagUnterdrueckungVector.size() > 1)
            {
               pocsagUnterdrueckungVector.removeElementAt (paPosition);
               fireTableDataChanged();
            }
            else
            {
               JOptionPane.showMessageDialog (null, "Es muss mindestens ein Eintrag vorhanden sein.\n"
                                                    + "Eintrag wurde nicht gelöscht.");
            }
         }

      /**
       * Diese Methode dient zum setzen der Schriftgroeße und des Schriftstiels fuer die Eintraege in der
       * Tabelle.
       */
      public void setFontSize(int si, boolean paFett)
         {
            size = si;
            fett = paFett;
            fireTableDataChanged();
         }

      /**
       * Methode zum abrufen eines POCSAG Pager Eintrages auf Grund eien Tabellen Indexes.
       */
      public String getPOCSAGUnterdrueckungAt (int paPosition)
         {
            return (String) pocsagUnterdrueckungVector.elementAt (paPosition);
         }

      /**
       * Methode zum hinzufuegen eines POCSAG Pager Eintrages an einer bestimmten Stelle.
       */
      public void addPOCSAGUnterdrueckung (String paPOCSAGUnterdrueckung,
                                           int paPosition)
         {
            pocsagUnterdrueckungVector.add (paPosition, paPOCSAGUnterdrueckung);
            fireTableDataChanged();
         }

      /**
       * Methode zum hinzufuegen eines POCSAG Pager Eintrages ans Ende des Vectors.
       */
      public void addPOCSAGUnterdrueckungAtEnd (String paPOCSAGUnterdrueckung)
         {
            pocsagUnterdrueckungVector.add (paPOCSAGUnterdrueckung);
            fireTableDataChanged();
         }

      /**
       * Methode zum sortieren der POCSAG Pager Adressen im Vektor.
       */
      public void sortPOCSAGUnterdrueckungVector()
         {
            Collections.sort (pocsagUnterdrueckungVector,
                              new POCSAGUnterdrueckungComparator());
            fireTableDataChanged();
         }

      /**
       * Vergleicht zwei POCSAG Pager Adressen fuer die Sortierung im Vector.
       */
      public class POCSAGUnterdrueckungComparator
         implements Comparator
         {
            public int compare (Object paObject1,
                                Object paObject2)
               {
                  return ((String) paObject1).compareTo ((String) paObject2);
               }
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
       *  Mit dieser Methode werden Voreinstellungen in der POCSAG Pager Tabelle
       *  vorgenommen.
       */
      public void setTable (JTable jMessageTable)
         {
            jMesTable = jMessageTable;
            jMesTable.setDefaultRenderer (JLabel.class, colorRenderer);

            TableColumn col = null;

            for (int i = 0; i < 1; i++)
            {
               col = jMesTable.getColumnModel().getColumn (i);
               switch (i)
               {
                  case 0:
                     col.setPreferredWidth (300);
                     break;
                  default:
                     break;
               }
            }
         }

      /**
       *  Konstruktor des Modells fuer POCSAG Pager Adressen Verwaltung.
       */
      public POCSAGUnterdrueckungverwaltungTableModel (ClientLists paClientLists)
         {
            super();

            clientLists = paClientLists;
            clientList = clientLists.getClientList();

            pocsagUnterdrueckungVector = clientList.getPocsagRICVector();

            colorRenderer = new ColorRenderer();

            // Eine leere Liste mit einem Standardeintrag fuellen.
            if (pocsagUnterdrueckungVector.size() == 0)
            {
               pocsagUnterdrueckungVector.insertElementAt ("1234321", 0);
               fireTableDataChanged();
            }

         }

      /**
       * Liefert die Anzahl der Eintraege im POCSAG-Vector.
       */
      public int getRowCount()
         {
            return pocsagUnterdrueckungVector.size();
         }

      /**
       * Liefert die Anzahl der Spalten.
       */
      public int getColumnCount()
         {
            return 1;
         }

      /**
       * Liefert die Spaltenbeschreibung.
       */
      public String getColumnName (int column)
         {
            if (column == 0)
               return "POCSAG RIC";
            else
               return "ERROR";
         }

      /**
       * Liefert den Renderer fuer einen POCSAG Eintrag in einer
       * bestimmten Spalte.
       */
      public Object getValueAt (int row, int column)
         {
            String loString = (String) pocsagUnterdrueckungVector.elementAt (row);

            colorRenderer.setFontSize (size);
            colorRenderer.setColumn (column);
            colorRenderer.setString (loString);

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
            private String string;

            private Color backColor;
            private Color foreColor = new Color (0, 0, 0);

            //  Renderer erzeugen
            ColorRenderer()
               {
                  // Schriftgroeße, Stil
                  this (12, 0);
               }

            ColorRenderer (int si,
                           int pl)
               {
                  backColor = new Color (255, 255, 255);

                  setFontSize (si);
                  setFontStyle (pl);
                  setOpaque (true);
               }

            void setString (String t)
               {
                  string = t;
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
                  // Abhängig von Spaltennummer die zugehörige Eigenschaft setzen
                  if (Column == cellPositioning[0])
                  {
                     setText (string);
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
                  setBackground (backColor);
                  return this;
               }

            private String makeDisplayText (String t)
               {
                  return t;
               }
         }
   }
