/*
 * Keeps one list of vehicle entries per column of a vehicle overview table and updates those lists
 * from telegrams that TelegramManagement reports to the inner listener registered in the
 * constructor. For each telegram, the listener picks the first vehicle definition that matches the
 * vehicle's plain text, or the "Unbekannte" column if none matches. There it updates, inserts or
 * removes that vehicle's VehicleOverviewEntry and then fires a table refresh. setTable creates the
 * lists and installs the shared ColorRenderer, which getValueAt loads with the entry to draw and
 * returns as the cell value. cellPositioning links definition indexes to list and header
 * positions.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Die Klasse <code>VehicleOverviewTableModel</code> erzeugt die Uebersicht der
 * Fahrzeuge und deren Meldung.
 */

public class VehicleOverviewTableModel extends AbstractTableModel
{

  private ClientLists clientLists;
  private ClientList clientList;
  private BOSList bosList;
  private VehicleProperties vehicleProperties;
  /**
   * Single renderer instance shared by every cell: getValueAt loads it with one entry and returns
   * it, and setTable registers it as the JTable's default renderer for JLabel.class.
   */
  private ColorRenderer colorRenderer;
  private UebersichtEntry uebersichtEntry;
  private TelegramManagement telegramManagement = null;
  /**
   * Font size and bold flag set through setFontSize; the renderer reads these two outer fields,
   * not its own fontSize and fontStyle, when it builds each cell's font.
   */
  private int size = 14;
  private boolean fett = false;
  /**
   * One Vector of VehicleOverviewEntry per vehicle definition, created by setTable; an entry
   * inserted at index 0 appears at the top of its column.
   */
  private Vector telegrams = new Vector();
  private Vector telegramVector = null;
  private JTable jMesTable;
  private PropertyChangeListener ourChangeListener = null;
  private int row = 0;
  private String vehicleName = "";
  /**
   * Replaced in the constructor by the client list's arrangement vector; the listener reads
   * element i as the telegrams index that receives entries for definition i, and getColumnName
   * reads element c as the definition index heading column c.
   */
  private Vector cellPositioning = new Vector();
  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;
  private String propFileName = "";
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  /**
   * Dieser interne Klasse verarbeitet eingehende Meldungen
   * 
   */

  class OurChangeListener implements PropertyChangeListener
  {
    /**
     * Handles one event whose new value must be a Telegram. Definitions are walked in order, and
     * the first named definition that getVehicleDefinition accepts for the plain text gets the
     * telegram. The unknown column takes it only if no named definition matches. Every handled
     * branch ends the loop by setting i past the end, so each telegram is applied to at most one
     * column.
     */
    public synchronized void propertyChange(PropertyChangeEvent evt)
    {

      // Plain text of the sender's BOS identifier; it decides the column and becomes the name of a
      // newly inserted entry.
      String vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram)evt.getNewValue()).getBOSIdentifier());
      boolean vehicleShown;
      boolean vehicleExists;
      for(int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++)
      {
        vehicleShown = false;
        // Named definitions are tested here; the "Unbekannte" definition falls through to the
        // else-if branch below.
        if(!((String)clientList.getVehicleDefinitionVector().elementAt(i)).equals("Unbekannte"))
        {
          if(vehicleProperties.getVehicleDefinition(vehicleKlartext, (String)clientList.getVehicleDefinitionVector().
              elementAt(i)))
          {
            vehicleExists = false;
            // Existing rows are searched only once lists exist; before setTable, telegrams is
            // empty and no existing row is found.
            if(telegrams.size() > i)
            {
              for(int j = 0; j < ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).size(); j++)
              {
                // A row with the same BOS identifier already exists in this column, so the
                // telegram updates that row instead of adding a second one.
                if(((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).
                    elementAt(j)).getBOSIdentifier().equals(((Telegram)evt.getNewValue()).getBOSIdentifier()))
                {
                  // Status 10 with direction identifier true from a TextTelegram carries text,
                  // which is stored on the entry.
                  if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                      10 && (Telegram)evt.getNewValue() instanceof TextTelegram)
                  {
                    ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                        .elementAt(j)).setNewTelegramText(((TextTelegram)evt.getNewValue()).getText());
                  }
                  // Any status below 10 with direction identifier false becomes the entry's shown
                  // status, stamped with the telegram's date and time joined by one space.
                  if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() <
                      10)
                  {
                    ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                        .elementAt(j)).setStatus(((Telegram)evt.getNewValue()).getStatus(),
                        ((Telegram)evt.getNewValue()).getDate() + " " + ((Telegram)evt.getNewValue()).getTime());
                  }
                  // Status 3 with direction identifier true flags the entry through setNewJob.
                  if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                      3)
                  {
                    ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                        .elementAt(j)).setNewJob();
                  }
                  // Status 6 with direction identifier false removes the vehicle's row from this
                  // column, after the status step above has already run on it.
                  if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus()
                      == 6)
                  {
                    ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).removeElementAt(j);
                  }
                  vehicleExists = true;
                  vehicleShown = true;
                  fireTableDataChanged();
                }
              }
            }
            // No row yet: one is inserted at the top only for direction identifier false and a
            // status below 10 other than 6, so a telegram with direction identifier true never
            // creates a row and status 6 for an unlisted vehicle is ignored.
            if(vehicleExists == false)
            {
              if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() !=
                  6 && ((Telegram)evt.getNewValue()).getStatus() < 10)
              {
                ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).insertElementAt(
                    new VehicleOverviewEntry(((Telegram)evt.getNewValue()).getBOSIdentifier(), vehicleKlartext), 0);
                // The following steps address index 0, where the new entry was just inserted.
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    10 && (Telegram)evt.getNewValue() instanceof TextTelegram)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setNewTelegramText(((TextTelegram)evt.getNewValue()).getText());
                }
                if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() <
                    10)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setStatus(((Telegram)evt.getNewValue()).getStatus(),
                      ((Telegram)evt.getNewValue()).getDate() + " " + ((Telegram)evt.getNewValue()).getTime());
                }
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    3)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setNewJob();
                }
                vehicleShown = true;
                fireTableDataChanged();
              }
            }
            // Passende Spalte gefunden, Schleife beenden
            i = clientList.getVehicleDefinitionVector().size();
          }
        }

        // Spalte "Unbekannte" nimmt alle uebrigen Fahrzeuge auf
        else if(vehicleShown == false && !matchesDefinedColumn(vehicleKlartext))
        {
          // Same update, insert and remove rules as for a named column, applied to the list of the
          // "Unbekannte" definition.
          vehicleExists = false;
          if(telegrams.size() > i)
          {
            for(int j = 0; j < ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).size(); j++)
            {
              if(((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                  .elementAt(j)).getBOSIdentifier().equals(((Telegram)evt.getNewValue()).getBOSIdentifier()))
              {
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    10 && (Telegram)evt.getNewValue() instanceof TextTelegram)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(j)).setNewTelegramText(((TextTelegram)evt.getNewValue()).getText());
                }
                if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() <
                    10)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(j)).setStatus(((Telegram)evt.getNewValue()).getStatus(),
                      ((Telegram)evt.getNewValue()).getDate() + " " + ((Telegram)evt.getNewValue()).getTime());
                }
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    3)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(j)).setNewJob();
                }
                if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus()
                    == 6)
                {
                  ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).removeElementAt(j);
                }
                vehicleExists = true;
                fireTableDataChanged();
              }
            }
          }
          if(vehicleExists == false)
          {
            if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() !=
                6 && ((Telegram)evt.getNewValue()).getStatus() <= 9)
            {
              // Any exception while inserting or updating, for example an arrangement index beyond
              // the existing lists, is caught and only reported on the console.
              try
              {
                ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i))).insertElementAt(
                    new VehicleOverviewEntry(((Telegram)evt.getNewValue()).getBOSIdentifier(), vehicleKlartext), 0);
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    10 && (Telegram)evt.getNewValue() instanceof TextTelegram)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setNewTelegramText(((TextTelegram)evt.getNewValue()).getText());
                }
                if(!((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() <
                    10)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setStatus(((Telegram)evt.getNewValue()).getStatus(),
                      ((Telegram)evt.getNewValue()).getDate() + " " + ((Telegram)evt.getNewValue()).getTime());
                }
                if(((Telegram)evt.getNewValue()).getDirectionIdentifier() && ((Telegram)evt.getNewValue()).getStatus() ==
                    3)
                {
                  ((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(i)))
                      .elementAt(0)).setNewJob();
                }
                vehicleShown = true;
                fireTableDataChanged();

              }
              catch(Exception e)
              {
                System.out.println("Please restart client!");
              }
            }
          }
          // Ends the loop once the unknown column has been considered, even when nothing was
          // inserted.
          i = clientList.getVehicleDefinitionVector().size();
        }
      }

    }
  }

  /**
   * Opaque label that shows a header value as its toString text, so it expects a non-null value.
   */
  public class MyTableHeaderRenderer extends JLabel implements TableCellRenderer
  {
    public MyTableHeaderRenderer()
    {
      super();
      setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
      setText(value.toString());
      return this;
    }
  }

  /**
   * Returns true as soon as any definition other than "Unbekannte" accepts the plain text, and
   * false for an empty definition list. This keeps the unknown column to vehicles that no named
   * column would take, wherever "Unbekannte" sits in the definition list.
   */
  private boolean matchesDefinedColumn(String paKlartext)
  {
    for(int k = 0; k < clientList.getVehicleDefinitionVector().size(); k++)
    {
      String loDefinition = (String)clientList.getVehicleDefinitionVector().elementAt(k);
      if(!loDefinition.equals("Unbekannte") && vehicleProperties.getVehicleDefinition(paKlartext, loDefinition))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Empties telegrams lists 0 up to the definition count, indexed directly without
   * cellPositioning, then refreshes the table once.
   */
  void removeTelegrams()
  {
    for(int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++)
    {
      ((Vector)telegrams.elementAt(i)).clear();
    }
    fireTableDataChanged();
  }

  /*
   * Rueckgabe Meldungen
   */

  VehicleOverviewEntry getTelegramAt(int paCol, int paRow)
  {
    // The column is mapped through cellPositioning as in the listener; null comes back for a row
    // past the end of that list or a null element, so callers must check for null.
    if(((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol))).size() > paRow)
    {
      if((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol))).elementAt(paRow)
          != null)
      {
        return (VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol)))
            .elementAt(paRow);
      }

    }
    return null;
  }

  /**
   * Loeschen aller Meldungen einer Spalte
   */

  void removeTelegramStatusNr(int paInt)
  {
    ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paInt))).clear();
    // Column paInt is mapped through cellPositioning before its list is cleared; the table
    // refreshes even if the list was already empty.
    fireTableDataChanged();
  }

  /**
   * Loeschen einer Meldung einer Spalte
   */

  void removeTelegramStatusNr(int paCol, int paRow)
  {
    // A row past the end of the mapped list is ignored, but the table refreshes either way; rows
    // below a removed one move up by one.
    if(((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol))).size() > paRow)
    {
      if((VehicleOverviewEntry)((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol))).elementAt(paRow)
          != null)
      {
        ((Vector)telegrams.elementAt((Integer)cellPositioning.elementAt(paCol))).removeElementAt(paRow);
      }

    }
    fireTableDataChanged();
  }

  /**
   * fireTableDataChanged makes the JTable repaint every cell, so the renderer picks up the new
   * size and weight at once.
   */
  public void setFontSize(int si, boolean paFett)
  {
    size = si;
    fett = paFett;
    fireTableDataChanged();
  }

  /**
   * Reads the current on-screen width from the table passed to setTable; jMesTable is null until
   * then.
   */
  public int getTableWidth(int i)
  {
    TableColumn col = null;
    col = jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();
  }

  /**
   * Appends one empty list per vehicle definition to telegrams, so each call adds another set; the
   * listener's inserts and getValueAt need these lists to exist.
   */
  public void setTable(JTable jMessageTable)
  {
    for(int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++)
    {

      telegramVector = null;
      telegramVector = new Vector();
      telegrams.add(telegramVector);

    }

    jMesTable = jMessageTable;

    // getColumnClass yields ColorRenderer's class, and JTable looks up default renderers along the
    // superclass chain, so this registration makes colorRenderer draw every cell.
    jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
    Vector tabellenBreiten = clientList.getVehicleOverviewBreiten();
    TableColumn col = null;
    // Widths come from the stored widths by column index; a missing or non-Integer entry falls
    // back to 70, e.g. with three stored widths and five columns, columns 3 and 4 get 70.
    for(int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++)
    {
      col = jMesTable.getColumnModel().getColumn(i);
      try
      {
        col.setPreferredWidth(((Integer)tabellenBreiten.elementAt(i)).intValue());
      }
      catch(Exception e)
      {
        col.setPreferredWidth(70);
      }
    }
    // Applies the stored widths again, bounded by both the number of stored widths and the table's
    // column count.
    for(int i = 0; i < tabellenBreiten.size() && i < jMesTable.getColumnModel().getColumnCount(); i++)
    {
      col = jMesTable.getColumnModel().getColumn(i);
      col.setPreferredWidth(((Integer)tabellenBreiten.elementAt(i)).intValue());
    }

  }

  /**
   * The listener is registered at once, so telegrams can arrive before setTable has created the
   * column lists.
   */
  public VehicleOverviewTableModel(TelegramManagement manager, ClientLists paClientLists)
  {

    clientLists = paClientLists;
    bosList = clientLists.getBOSList();
    clientList = clientLists.getClientList();
    cellPositioning = clientList.getVehicleOverviewAnordnung();
    vehicleProperties = clientLists.getVehicleProperties();
    telegramManagement = manager;
    colorRenderer = new ColorRenderer();
    ourChangeListener = new OurChangeListener();
    telegramManagement.addPropertyChangeListener(ourChangeListener);
  }

  /**
   * Sortier-Methode, mit ihr werden die Meldungen jeder Spalte nach dem Fahrzeug-Klartext sortiert.
   * @see VehicleComparator
   */
  void sortiereUebersicht()
  {
    // Sorts every list in telegrams by plain text, firing a refresh after each one;
    // Collections.sort is stable, so vehicles with equal plain text keep their relative order.
    for(int i = 0; i < telegrams.size(); i++)
    {
      Collections.sort((Vector)telegrams.elementAt(i), new VehicleComparator());
      fireTableDataChanged();
    }
  }

  Vector getCellPositioning()
  {
    // Returns the field itself, so a caller that changes it changes this model's column mapping.
    return cellPositioning;
  }

  /**
   * Meldungen sortieren
   */

  public class VehicleComparator implements Comparator
  {

    /**
     * Vergleichen der Meldungen anhand des Fahrzeug-Klartextes
     */

    public int compare(Object paObject1, Object paObject2)
    {
      // Plain texts are looked up again from the BOS identifiers instead of using the entry names.
      // String.compareTo compares them character by character and case-sensitively, so "A10" sorts
      // before "A2".
      String loVehicleName1 = vehicleProperties.getVehicleKlartext(((VehicleOverviewEntry)paObject1).getBOSIdentifier());
      String loVehicleName2 = vehicleProperties.getVehicleKlartext(((VehicleOverviewEntry)paObject2).getBOSIdentifier());
      return loVehicleName1.compareTo(loVehicleName2);
    }
  }

  /**
   * Groesse der Zeilen der Tabelle ermitteln
   */

  public int getRowCount()
  {

    // The row count is the longest of the first definition-count lists, e.g. sizes 3, 5 and 0 give
    // 5 rows; getValueAt fills shorter columns with blank entries. Any exception, such as reading
    // before setTable created the lists, yields 0.
    int loInt = 0;
    try
    {
      for(int i = 0; i < clientList.getVehicleDefinitionVector().size(); i++)
      {
        if(((Vector)telegrams.elementAt(i)).size() > loInt)
        {
          loInt = ((Vector)telegrams.elementAt(i)).size();
        }
      }
      return loInt;
    }
    catch(Exception e)
    {
      return 0;
    }
  }

  /**
   * Anzahl der Spalten der Tabelle ermitteln
   */

  public int getColumnCount()
  {
    // One column per vehicle definition, counting "Unbekannte" if the list contains it.
    return clientList.getVehicleDefinitionVector().size();
  }

  /**
   * Name der bestimmten Spalte ermittlen
   */

  @Override
  public String getColumnName(int column)
  {
    // Any exception, such as an arrangement shorter than the column count, makes the header read
    // "Initial".
    try
    {

      return (String)(String)clientList.getVehicleDefinitionVector().elementAt(
          ((Integer)cellPositioning.elementAt(column)).intValue());
    }
    catch(Exception e)
    {
      return "Initial";
    }
  }

  /**
   * Verwaltung der Inhalte der Tabelle
   */

  public Object getValueAt(int row, int column)
  {
    // Starts from a blank entry with empty name and identifier, which stays when the row is past
    // the end of the list. The list is chosen by column index directly, without cellPositioning.
    VehicleOverviewEntry tVehicleOverviewEntry = new VehicleOverviewEntry("", "");
    if(((Vector)telegrams.elementAt(column)).size() > row)
    {
      if(((Vector)telegrams.elementAt(column)).size() != 0)
      {
        tVehicleOverviewEntry = (VehicleOverviewEntry)((Vector)telegrams.elementAt(column)).elementAt(row);
      }
    }
    // JTable's prepareRenderer calls getValueAt right before getTableCellRendererComponent, so the
    // shared renderer draws the entry loaded by the latest call.
    colorRenderer.setFontSize(size);
    colorRenderer.setColumn(column);
    colorRenderer.setRow(row);
    colorRenderer.setString(tVehicleOverviewEntry);
    tVehicleOverviewEntry = null;

    return colorRenderer;

  }

  /**
   * Spaltenklasse ermitteln
   */

  @Override
  public Class getColumnClass(int column)
  {
    Class res = null;
    // Row 0 is read only for its class, which is ColorRenderer for every row. The call also
    // reloads the renderer, but the getValueAt for the painted cell overwrites that before
    // drawing.
    return getValueAt(0, column).getClass();
  }

  /**
   * Draws a cell as two opaque labels in a BorderLayout, the status number on the left and the
   * vehicle name filling the rest; its content is the entry last passed to setString.
   */
  class ColorRenderer extends JLabel implements TableCellRenderer
  {

    private JLabel statusLabel;
    private JLabel vehicleNameLabel;
    private int Column = 0;
    private int Row = 0;

    private int fontSize = 14;
    private int fontStyle = Font.PLAIN;
    private VehicleOverviewEntry vehicleOverviewEntry;

    private Color foreColor = new Color(0, 0, 0);

    ColorRenderer()
    {
      // The delegated constructor sets the font fields and makes this label opaque before the two
      // sub-labels are created and added.
      this(14, Font.PLAIN);
      statusLabel = new JLabel();
      vehicleNameLabel = new JLabel();

      setLayout(new BorderLayout());
      setFont(new Font("Helvetica", Font.PLAIN, 12));
      add(statusLabel, BorderLayout.WEST);
      add(vehicleNameLabel, BorderLayout.CENTER);

      statusLabel.setOpaque(true);
      vehicleNameLabel.setOpaque(true);

    }

    ColorRenderer(int si, int pl)
    {
      setFontSize(si);
      setFontStyle(pl);
      setOpaque(true);
    }

    void setString(VehicleOverviewEntry t)
    {
      vehicleOverviewEntry = t;
    }

    void setFontSize(int size)
    {
      fontSize = size;
    }

    void setColumn(int paColumn)
    {
      Column = paColumn;
    }

    void setRow(int paRow)
    {
      Row = paRow;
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

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {

      // An empty vehicle name marks the blank filler entry that getValueAt uses past the end of a
      // column.
      if(vehicleOverviewEntry.getVehicleName().length() != 0)
      {
        // A short name replaces the plain text only when the client's getBrkKfz flag is set, the
        // status is below 10, and the name equals the BOS identifier.
        if(clientList.getBrkKfz() && vehicleOverviewEntry.getStatus() < 10 && vehicleOverviewEntry.getVehicleName()
            .equals(vehicleOverviewEntry.getBOSIdentifier()))
        {

          statusLabel.setText(" " + vehicleOverviewEntry.getStatus() + " ");
          statusLabel.setForeground(foreColor);
          // For status -1 the background is not set, so the shared status label keeps the color of
          // the cell rendered before.
          if(vehicleOverviewEntry.getStatus() != -1) statusLabel.setBackground(clientList.getStatusfarbeAt(vehicleOverviewEntry
              .getStatus()));

          // Ohne Klartext wird ein Kurzname aus Teilen der BOS-Kennung gebildet
          vehicleNameLabel.setText(" "
              + vehicleOverviewEntry.getBOSIdentifier().substring(2, 4)
              + vehicleOverviewEntry.getBOSIdentifier().substring(6, 8));
          // The short name just set joins characters 2 to 3 and 6 to 7 of the identifier, so
          // "12345678" gives " 3478"; an identifier shorter than 8 characters throws
          // StringIndexOutOfBoundsException.
          vehicleNameLabel.setForeground(foreColor);
          vehicleNameLabel.setBackground(vehicleProperties.getVehicleColor2(vehicleOverviewEntry.getBOSIdentifier()));

        }

        else
        {

          // The status number is padded with one space on each side, e.g. " 4 ", and the entry's
          // name follows in the center label.
          statusLabel.setText(" " + vehicleOverviewEntry.getStatus() + " ");
          statusLabel.setForeground(foreColor);
          if(vehicleOverviewEntry.getStatus() != -1) statusLabel.setBackground(clientList.getStatusfarbeAt(vehicleOverviewEntry
              .getStatus()));

          vehicleNameLabel.setText(" " + vehicleOverviewEntry.getVehicleName());
          vehicleNameLabel.setForeground(foreColor);
          vehicleNameLabel.setBackground(vehicleProperties.getVehicleColor2(vehicleOverviewEntry.getBOSIdentifier()));
        }
      }
      else
      {
        // For a blank cell, three spaces keep the status area's width, and both labels take the
        // vehicle color looked up for the empty identifier.
        statusLabel.setText("   ");
        statusLabel.setForeground(foreColor);
        statusLabel.setBackground(vehicleProperties.getVehicleColor2(vehicleOverviewEntry.getBOSIdentifier()));
        vehicleNameLabel.setText("");
        vehicleNameLabel.setForeground(foreColor);
        vehicleNameLabel.setBackground(vehicleProperties.getVehicleColor2(vehicleOverviewEntry.getBOSIdentifier()));
      }

      // Size and weight come from the outer model's size and fett fields, and this label and both
      // sub-labels get the same derived font.
      Font font = this.getFont();
      if(fett == true)
      {
        font = font.deriveFont(Font.BOLD, size);

      }

      else
      {
        font = font.deriveFont(Font.PLAIN, size);
      }
      setFont(font);
      statusLabel.setFont(font);
      vehicleNameLabel.setFont(font);

      // The tooltip is reset on every render, so it always belongs to the cell currently being
      // drawn.
      setToolTipText(vehicleOverviewEntry.getToolTipHtmlText());
      return this;
    }

    private String makeDisplayText(String t)
    {
      return t;
    }
  }

}
