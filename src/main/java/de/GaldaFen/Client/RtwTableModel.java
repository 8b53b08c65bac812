/*
 * Keeps a six-column Swing table of vehicles (ExtraTableEntry objects) up to date from telegrams
 * delivered by TelegramManagement as property-change events. The inner listener finds the entries
 * whose vehicle name matches the telegram's sender and updates their status string, time, date,
 * text and follow-up field according to direction and status number. Every change then rebuilds
 * shownRtwVehicles, which holds either all entries or only those whose status does not start with
 * "6", and the table reads rows from that list. One shared ColorRenderer is loaded with the row's
 * entry and column in getValueAt and then paints the cell. cellPositioning maps each logical field
 * to a model column.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class RtwTableModel extends AbstractTableModel {

  /**
   * Source of the BOS, client, vehicle and overview lists read in the constructor.
   */
  private ClientLists clientLists;
  private ClientList clientList;
  private BOSList bosList;
  private VehicleProperties vehicleProperties;
  /**
   * Supplies the backing entry vector, the column arrangement and the preferred column widths.
   */
  private ClientUebersichtList clientUebersichtList;
  private ColorRenderer colorRenderer;
  private TelegramManagement telegramManagement = null;
  /**
   * Font size and bold flag used by ColorRenderer on every paint; set through setFontSize.
   */
  private int size = 12;
  private boolean fett = false;
  /**
   * Backing list of all entries; the constructor replaces it with the overview list's vector, and
   * sorting and removal act on it.
   */
  private Vector rtwVehicles = new Vector();
  /**
   * Filtered view that the table reads, rebuilt from rtwVehicles by each fireTableDataChanged and
   * fireTableRowsUpdated call.
   */
  private Vector shownRtwVehicles = new Vector();
  private JTable jMesTable;
  /**
   * Per-event scratch values written at the start of propertyChange and read later in the same
   * call.
   */
  private int status = 0;
  private String vehicleKlartext = "";
  private boolean direction = false;
  /**
   * Index k holds the model column of logical field k: 0 vehicle, 1 status, 2 text, 3 time, 4
   * date, 5 follow-up. The default places them in that order.
   */
  private int[] cellPositioning = { 0, 1, 2, 3, 4, 5 };
  private PropertyChangeListener ourChangeListener = null;
  /**
   * Snapshot of rtwVehicles.size() taken when an event arrives; every loop in the listener uses it
   * as its bound.
   */
  private int row = 0;
  private Font font;
  /**
   * Parses a probe entry's date and time, joined by one space, in day.month.year hour:minute form.
   */
  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm"); //$NON-NLS-1$

  /**
   * Handles each telegram event: evt.getNewValue() must be a Telegram, and the TextTelegram casts
   * need that subtype. The method locks the listener object, so events handled by it run one after
   * another.
   */
  class OurChangeListener implements PropertyChangeListener {
    public synchronized void propertyChange(PropertyChangeEvent evt) {
      // Taken before any loop so that every branch scans the same number of entries.
      row = rtwVehicles.size();
      //Fahrzeug ins Klartext umwandeln
      vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram) evt.getNewValue()).getBOSIdentifier());
      //Status auslesen
      status = ((Telegram) evt.getNewValue()).getStatus();
      // A false direction takes the first branch for status numbers below 10. All other telegrams
      // go through the letter-code chain below.
      direction = ((Telegram) evt.getNewValue()).getDirectionIdentifier();
      // Incoming status below 10: its number is appended to every entry whose vehicle name
      // matches. Each matching entry is changed, so duplicate names all update.
      if (!direction && ((Telegram) evt.getNewValue()).getStatus() < 10) {//Status unter 10 direkt übernehmen
        for (int i = 0; i < row; i++) {
          // Sprechwunsch memory, traced: an entry with oldStatus 3 that receives the configured
          // sprechwunsch number stores 3 as SWStatus. The restore branches further down set
          // oldStatus back to 3. A second sprechwunsch in a row keeps the stored 3 because of the
          // oldStatus check.
          if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
            ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus(status + ""); //$NON-NLS-1$
            //Beim Sprechwunsch den vorherigen Status merken
            if (status == clientList.getSprechwunschNr()
                && ((ExtraTableEntry) rtwVehicles.elementAt(i)).getOldStatus() != clientList.getSprechwunschNr()) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setSWStatus(((ExtraTableEntry) rtwVehicles.elementAt(i)).getOldStatus());
            }
            ((ExtraTableEntry) rtwVehicles.elementAt(i)).setOldStatus(status);
            ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
            ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
            // Text and follow-up rules. A status other than 2 while the text equals the station
            // name sets the text to "-" and leaves the follow-up unchanged. Status 2 puts the
            // station name back as text, and status 6 sets the text to "-". In that else branch,
            // any status but 8 also resets the follow-up to "-". For example, status 3 with other
            // text keeps the text and clears the follow-up.
            if (status != 2 && ((ExtraTableEntry) rtwVehicles.elementAt(i)).getText().equals(((ExtraTableEntry) rtwVehicles.elementAt(i)).getWache())) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText("-"); //$NON-NLS-1$
            } else {
              if (status == 2) {
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText(((ExtraTableEntry) rtwVehicles.elementAt(i)).getWache());
              } else if (status == 6) {
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText("-"); //$NON-NLS-1$
              }
              if (status != 8) {
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setFolge("-"); //$NON-NLS-1$
              }
            }
            // Row indexes are ignored by the override below, which rebuilds the whole shown list.
            fireTableRowsUpdated(i, i);
          }
        }
      } else {
        // Standalone check, not part of the else-if chain: an outgoing status 3 appends "C", and
        // the same telegram still goes on through the chain below.
        if (direction && ((Telegram) evt.getNewValue()).getStatus() == 3) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("C"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        }
        // Outgoing 16 or 17 marks matching vehicles with "M" unless a probe window is active right
        // now.
        if (direction && (((Telegram) evt.getNewValue()).getStatus() == 16 || ((Telegram) evt.getNewValue()).getStatus() == 17)) {
          //Bei einem geplanten Alarm, keine Statusänderung vornehmen
          boolean loProbeBoolean = false;
          // A probe is active when start <= now <= start + minutes * 60000 ms. With 30 minutes,
          // the window is 1,800,000 ms after its start. Setting j to the size ends the scan at the
          // first hit.
          for (int j = 0; j < clientList.getProbeEntryVector().size(); j++) {
            try {
              ProbeEntry loProbeEntry = clientList.getProbeEntryAt(j);
              GregorianCalendar loGregorianCalendar = new GregorianCalendar();
              loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime())); //$NON-NLS-1$
              if (loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis()
                  && loGregorianCalendar.getTimeInMillis() + new Long(loProbeEntry.getMinutes()).longValue() * 60000 >= System
                      .currentTimeMillis()) {
                j = clientList.getProbeEntryVector().size();
                loProbeBoolean = true;
              }
              loProbeEntry = null;
              loGregorianCalendar = null;
            } catch (Exception f) {
              System.out.println("Fehler in der Datumsangabe!!"); //$NON-NLS-1$
            }
          }
          try {
            if (loProbeBoolean == false) {
              // The two-argument lookup resolves the sender's name in the context of each entry's
              // vehicle, so one telegram can match several differently named entries.
              for (int i = 0; i < row; i++) {
                String vehicleKlartext2 = null;
                vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram) evt.getNewValue()).getBOSIdentifier(),
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle());
                if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2)) {
                  // The text is stored unless it is exactly "Melderalarm". Either way "M" is added
                  // and oldStatus becomes 10, which selects the row colour. A telegram that is not
                  // a TextTelegram fails the cast, the empty catch stops the loop, and later rows
                  // stay unchanged.
                  if (!((TextTelegram) evt.getNewValue()).getText().equals("Melderalarm")) { //$NON-NLS-1$
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText(((TextTelegram) evt.getNewValue()).getText());
                  }
                  ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("M"); //$NON-NLS-1$
                  ((ExtraTableEntry) rtwVehicles.elementAt(i)).setOldStatus(10);
                  fireTableRowsUpdated(i, i);
                }
              }
            }
          } catch (Exception e) {
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 1) {
          // The else-if chain maps outgoing status numbers to single letters appended to matching
          // entries, along with time and date: 1 A, 2 E, 4 F, 5 H, 6 J, 7 L, 8 P, 11 d, 12 h, 13
          // o. Status 10 gives c and 14 gives u only when the implementation identifier is set.
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("A"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 2) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("E"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 4) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("F"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 5) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("H"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 6) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("J"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 7) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("L"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 8) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("P"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 10 && ((Telegram) evt.getNewValue()).getImplementationIdentifier()) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("c"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 11) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("d"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 12) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("h"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 13) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("o"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 14 && ((Telegram) evt.getNewValue()).getImplementationIdentifier()) {
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("u"); //$NON-NLS-1$
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
              fireTableRowsUpdated(i, i);
            }
          }
        } else if (((Telegram) evt.getNewValue()) instanceof TextTelegram) {
          // Outgoing status 10 text without the implementation identifier appends "T" and stores
          // the text. Texts starting with "EGLOF" are excluded; the length check keeps
          // substring(0, 5) from throwing on short texts.
          if (direction && ((Telegram) evt.getNewValue()).getStatus() == 10) {
            for (int i = 0; i < row; i++) {
              if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)
                  && (((TextTelegram) evt.getNewValue()).getText().length()<5 || !(((TextTelegram) evt.getNewValue()).getText().substring(0, 5).equals("EGLOF")))) {
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("T"); //$NON-NLS-1$
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText(((TextTelegram) evt.getNewValue()).getText());
                fireTableRowsUpdated(i, i);
              }
            }
          } else if (!direction && ((Telegram) evt.getNewValue()).getStatus() >= 10) {
            //Sprechwunsch zurücksetzen, vorherigen Status wiederherstellen
            for (int i = 0; i < row; i++) {
              // An incoming text telegram with status 10 or higher ends a pending sprechwunsch by
              // restoring the status saved in SWStatus.
              if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && ((ExtraTableEntry) rtwVehicles.elementAt(i)).getOldStatus() == clientList.getSprechwunschNr()) {
                ((ExtraTableEntry) rtwVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry) rtwVehicles.elementAt(i)).getSWStatus());
                fireTableRowsUpdated(i, i);
              }
            }
          } else if (direction && ((Telegram) evt.getNewValue()).getStatus() == 17) {
            boolean loProbeBoolean = false;
            for (int j = 0; j < clientList.getProbeEntryVector().size(); j++) {
              try {
                ProbeEntry loProbeEntry = clientList.getProbeEntryAt(j);
                GregorianCalendar loGregorianCalendar = new GregorianCalendar();
                loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime())); //$NON-NLS-1$
                if (loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis()
                    && loGregorianCalendar.getTimeInMillis() + new Long(loProbeEntry.getMinutes()).longValue() * 60000 >= System
                        .currentTimeMillis()) {
                  j = clientList.getProbeEntryVector().size();
                  loProbeBoolean = true;
                }
                loProbeEntry = null;
                loGregorianCalendar = null;
              } catch (Exception f) {
                System.out.println("Fehler in der Datumsangabe!!"); //$NON-NLS-1$
              }
            }
            try {
              if (loProbeBoolean == false) {
                for (int i = 0; i < row; i++) {
                  String vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram) evt.getNewValue()).getBOSIdentifier(),
                      ((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle());
                  // Beyond the name match, entries update only when the telegram's logic time is
                  // not -1000 and the text does not start with "EGLOF".
                  if (((Telegram) evt.getNewValue()).getLogicTime() != -1000 && ((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2) 
                      && (((TextTelegram) evt.getNewValue()).getText().length()<5 || !(((TextTelegram) evt.getNewValue()).getText().substring(0, 5).equals("EGLOF")))) {
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).addStatus("D"); //$NON-NLS-1$
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).setTime(((Telegram) evt.getNewValue()).getTime());
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).setDate(((Telegram) evt.getNewValue()).getDate());
                    ((ExtraTableEntry) rtwVehicles.elementAt(i)).setText(((TextTelegram) evt.getNewValue()).getText());
                    fireTableRowsUpdated(i, i);
                  }
                }
              }
            } catch (Exception e) {
            }
          }
        } else if (!direction || ((Telegram) evt.getNewValue()).getStatus() != 15) {
          // Any other telegram restores the pre-sprechwunsch status, except an outgoing status 15.
          // For example, an outgoing non-text status 3 lands here after "C" was appended.
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && ((ExtraTableEntry) rtwVehicles.elementAt(i)).getOldStatus() == clientList.getSprechwunschNr()) {
              ((ExtraTableEntry) rtwVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry) rtwVehicles.elementAt(i)).getSWStatus());
              fireTableRowsUpdated(i, i);
            }
          }
        }
      }

      // Incoming texts starting with "EGLOF_" fill the follow-up column. The first token picks the
      // format, and the rest of the first line after it gives the value.
      if (!direction && evt.getNewValue() instanceof TextTelegram) {//Rausfiltern der Nicht-Textmeldung
        if (((TextTelegram) evt.getNewValue()).getText().length()>5 && ((TextTelegram) evt.getNewValue()).getText().substring(0, 6).equals("EGLOF_")) { //$NON-NLS-1$
          for (int i = 0; i < row; i++) {
            if (((ExtraTableEntry) rtwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
              String loTextString = null;
              loTextString = ((TextTelegram) evt.getNewValue()).getText();
              if (loTextString.length()>5 && loTextString.substring(0, 6).equals("EGLOF_")) { //$NON-NLS-1$
                // After nextToken(), the cursor sits on the space after the keyword, so
                // nextToken("\n") returns " value" and substring(1) drops that space. For
                // "EGLOF_KILOMETER 12.5" the follow-up becomes getFolgeKilometer() + " 12.5".
                // EGLOF_BAVARIA first skips one more token, then prefixes the status text for this
                // telegram's status.
                StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                loTextString = loStringTokenizer.nextToken();
                if (loTextString.equals("EGLOF_BAVARIA")) { //$NON-NLS-1$
                  loStringTokenizer.nextToken();
                  ((ExtraTableEntry) rtwVehicles.elementAt(i)).setFolge(bosList.getStatusText(((TextTelegram) evt.getNewValue()).getOrganisationIdentifier(),
                      status, false)
                      + " "
                      + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1))); //$NON-NLS-1$
                } else if (loTextString.equals("EGLOF_ORTSCODE")) { //$NON-NLS-1$
                  ((ExtraTableEntry) rtwVehicles.elementAt(i)).setFolge(clientList.getFolgeRichtung() + " " //$NON-NLS-1$
                      + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1))); //$NON-NLS-1$
                } else if (loTextString.equals("EGLOF_KILOMETER")) { //$NON-NLS-1$
                  ((ExtraTableEntry) rtwVehicles.elementAt(i)).setFolge(clientList.getFolgeKilometer() + " " //$NON-NLS-1$
                      + loStringTokenizer.nextToken("\n").substring(1)); //$NON-NLS-1$
                }
                loStringTokenizer = null;
              }
            }
          }
        }
      }
      // Runs for every event, even when no row matched, so the filtered list and the table always
      // refresh.
      fireTableDataChanged();

    }
  }

  /**
   * Rebuilds the filtered list before notifying the table, because getRowCount and getValueAt read
   * only shownRtwVehicles. Hiding checks the first character of each status string, so an entry
   * with an empty status string would throw here.
   */
  public void fireTableDataChanged() {
    shownRtwVehicles.clear();
    if (clientList.getShowOverviewAtAllStates()) {
      for (int i = 0; i < rtwVehicles.size(); i++) {
        shownRtwVehicles.add(rtwVehicles.elementAt(i));
      }
    } else {
      for (int i = 0; i < rtwVehicles.size(); i++) {
        if (!(((ExtraTableEntry) rtwVehicles.elementAt(i)).getStatus().substring(0, 1).equals("6"))) { //$NON-NLS-1$
          shownRtwVehicles.add(rtwVehicles.elementAt(i));
        }
      }
    }
    super.fireTableDataChanged();
  }

  /**
   * Ignores the given range and fires a full data change. Refiltering can add or drop rows, so
   * indexes from rtwVehicles would not match table rows.
   */
  public void fireTableRowsUpdated(int firstRow, int lastRow) {
    shownRtwVehicles.clear();
    if (clientList.getShowOverviewAtAllStates()) {
      for (int i = 0; i < rtwVehicles.size(); i++) {
        shownRtwVehicles.add(rtwVehicles.elementAt(i));
      }
    } else {
      for (int i = 0; i < rtwVehicles.size(); i++) {
        if (!(((ExtraTableEntry) rtwVehicles.elementAt(i)).getStatus().substring(0, 1).equals("6"))) { //$NON-NLS-1$
          shownRtwVehicles.add(rtwVehicles.elementAt(i));
        }
      }
    }
    super.fireTableDataChanged();
  }

  /**
   * paIndex is a table row, so it is an index into shownRtwVehicles. In show-all mode both lists
   * hold the same entries in the same order, and the index is used directly. Otherwise every
   * backing entry with that row's vehicle name is removed.
   */
  synchronized void removeVehicleAt(int paIndex) {
    if (clientList.getShowOverviewAtAllStates()) {
      rtwVehicles.removeElementAt(paIndex);
    } else {
      shownRtwVehicles.elementAt(paIndex);
      // i advances only when nothing was removed, so the element that shifts into slot i is also
      // checked. The shown list is not changed until the final refresh, so paIndex still names the
      // same entry throughout.
      for (int i = 0; i < rtwVehicles.size();) {
        if (((ExtraTableEntry)rtwVehicles.elementAt(i)).getVehicle().equals(((ExtraTableEntry)shownRtwVehicles.elementAt(paIndex)).getVehicle())) {
          rtwVehicles.removeElementAt(i);
        } else {
          i++;
        }
      }
    }
    fireTableDataChanged();
  }

  /**
   * Returns the backing vector itself, so changes by callers bypass filtering until the next
   * refresh.
   */
  synchronized Vector getVehicleVector() {
    return rtwVehicles;
  }

  /**
   * Index is a table row in the filtered view, not a position in the backing vector.
   */
  synchronized ExtraTableEntry getVehicleAt(int paIndex) {
    return (ExtraTableEntry) shownRtwVehicles.elementAt(paIndex);
  }

  /**
   * Reads the live width from the attached table; setTable must have been called first.
   */
  public int getTableWidth(int i) {
    TableColumn col = null;
    col = jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();
  }

  /**
   * Only stores the values; the full refresh makes the table repaint, and each cell then applies
   * them in the renderer.
   */
  public void setFontSize(int si, boolean paFett) {
    size = si;
    fett = paFett;
    fireTableDataChanged();
  }

  /**
   * Registering the renderer for JLabel.class works because getColumnClass reports ColorRenderer's
   * class, and JTable looks up default renderers along the superclass chain. The stored width
   * array must hold at least six values, applied in model column order.
   */
  public void setTable(JTable jMessageTable) {
    jMesTable = jMessageTable;
    jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
    int[] tabellenBreiten = clientUebersichtList.getExtraTabellenBreiten();
    TableColumn col = null;
    for (int i = 0; i < 6; i++) {
      col = jMesTable.getColumnModel().getColumn(i);
      switch (i) {
      case 0:
        col.setPreferredWidth(tabellenBreiten[0]);
        break;
      case 1:
        col.setPreferredWidth(tabellenBreiten[1]);
        break;
      case 2:
        col.setPreferredWidth(tabellenBreiten[2]);
        break;
      case 3:
        col.setPreferredWidth(tabellenBreiten[3]);
        break;
      case 4:
        col.setPreferredWidth(tabellenBreiten[4]);
        break;
      case 5:
        col.setPreferredWidth(tabellenBreiten[5]);
        break;
      }
    }
  }

  /**
   * Order matters: clientList must be set before the first fireTableDataChanged, which reads it.
   * The listener is registered last, so no telegram arrives before the renderer and column
   * arrangement exist.
   */
  public RtwTableModel(TelegramManagement manager, ClientLists paClientLists) {
    clientLists = paClientLists;
    bosList = clientLists.getBOSList();
    clientList = clientLists.getClientList();
    vehicleProperties = clientLists.getVehicleProperties();
    clientUebersichtList = clientLists.getClientUebersichtList();
    rtwVehicles = clientUebersichtList.getExtra2TableEntry();
    // An empty list gets one blank entry with status "6". It is hidden unless all states are
    // shown, and its status string lets the filter read a first character.
    if (rtwVehicles.size() == 0) {
      rtwVehicles.add(new ExtraTableEntry("", "6", "", "", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    }
    fireTableDataChanged();
    cellPositioning = clientUebersichtList.getExtraTabellenAnordnung();
    telegramManagement = manager;
    colorRenderer = new ColorRenderer();
    ourChangeListener = new OurChangeListener();
    telegramManagement.addPropertyChangeListener(ourChangeListener);
  }

  /**
   * Counts only the filtered rows.
   */
  public int getRowCount() {
    return shownRtwVehicles.size();
  }

  public int getColumnCount() {
    return 6;
  }

  /**
   * Checks the mapping in the order date, time, text, status, vehicle, follow-up, and the first
   * match wins. With arrangement {5,0,1,2,3,4}, model column 0 is the status column and returns
   * "Staten". A column no entry maps to gets "ERROR".
   */
  public String getColumnName(int column) {
    if (column == cellPositioning[4]) {
      return "Datum"; //$NON-NLS-1$
    }
    if (column == cellPositioning[3]) {
      return "Uhrzeit"; //$NON-NLS-1$
    }
    if (column == cellPositioning[2]) {
      return "Text"; //$NON-NLS-1$
    }
    if (column == cellPositioning[1]) {
      return "Staten"; //$NON-NLS-1$
    }
    if (column == cellPositioning[0]) {
      return "KFZ"; //$NON-NLS-1$
    }
    if (column == cellPositioning[5]) {
      return "Folge"; //$NON-NLS-1$
    }
    return "ERROR"; //$NON-NLS-1$
  }

  /**
   * Returns the shared renderer instead of a cell value, first loading it with this row's entry
   * and the column. JTable's renderer preparation calls getValueAt just before painting the cell,
   * so the renderer uses these values right away.
   */
  public Object getValueAt(int row, int column) {
    ExtraTableEntry loExtraTableEntry = (ExtraTableEntry) shownRtwVehicles.elementAt(row);
    colorRenderer.setColumn(column);
    colorRenderer.setExtraTableEntry(loExtraTableEntry);
    return colorRenderer;
  }

  /**
   * Gives ColorRenderer's class for every column. It goes through getValueAt, so the filtered list
   * must hold a row 0.
   */
  public Class getColumnClass(int column) {
    Class res = null;
    return getValueAt(0, column).getClass();
  }

  /**
   * Paints from its own Column and extraTableEntry fields, set by getValueAt, rather than from the
   * value and column parameters. Because one instance serves every cell, all per-cell state is set
   * again on each call.
   */
  class ColorRenderer extends JLabel implements TableCellRenderer {
    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = Font.BOLD;
    private ExtraTableEntry extraTableEntry;
    private Color foreColor = new Color(0, 0, 0);

    ColorRenderer() {
      this(12, Font.BOLD);
    }

    /**
     * Opaque is required for a JLabel to paint its background colour.
     */
    ColorRenderer(int si, int pl) {
      super();
      setOpaque(true);
    }

    void setFontSize(int size) {
      fontSize = size;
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

    void setExtraTableEntry(ExtraTableEntry t) {
      extraTableEntry = t;
    }

    void setColumn(int paColumn) {
      Column = paColumn;
    }

    /**
     * The tooltip is cleared first so one cell's tooltip does not carry over to the next cell
     * painted with the same instance.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
        int column) {
      setToolTipText(null);
      if (Column == cellPositioning[4]) {
        setText(extraTableEntry.getDate());
      } else if (Column == cellPositioning[3]) {
        setText(extraTableEntry.getTime());
      } else if (Column == cellPositioning[0]) {
        setText(extraTableEntry.getVehicle());
      } else if (Column == cellPositioning[1]) {
        setText(extraTableEntry.getStatus());
      } else if (Column == cellPositioning[2]) {
        // When the current text contains none of the listed phrases, it is shown with the previous
        // text as its tooltip. When it does, the previous text is shown instead.
        if(checkTextToDisable(extraTableEntry.getText())) {
          setToolTipText(extraTableEntry.getOldText());
          setText(extraTableEntry.getText());
        } else {
          setText(extraTableEntry.getOldText());
        }
      } else if (Column == cellPositioning[5]) {
        setText(extraTableEntry.getFolge());
      } else {
        setText("Error"); //$NON-NLS-1$
      }
      // Font style and size come from the model's fett and size fields; the renderer's own
      // fontSize and fontStyle are not read here.
      Font font = getFont();
      if (fett) {
        font = font.deriveFont(Font.BOLD, size);
      } else {
        font = font.deriveFont(Font.PLAIN, size);
      }
      setFont(font);

      // A status string whose first character is "C" gets status colour 11. Otherwise the colour
      // is indexed by oldStatus; for example, oldStatus 10, set by an "M" alarm, selects colour
      // 10.
      if (extraTableEntry.getStatus().length() > 0 && extraTableEntry.getStatus().substring(0, 1).equals("C")) { //$NON-NLS-1$
        setBackground(clientList.getStatusfarbeAt(11));
      } else {
        setBackground(clientList.getStatusfarbeAt(extraTableEntry.getOldStatus()));
      }
      // An open sprechwunsch changes only the text colour, so the background still shows the
      // status.
      if(extraTableEntry.getOldStatus() == clientList.getSprechwunschNr()) {
        setForeground(clientList.getSprechwunschColor());
      } else {        
        setForeground(foreColor);
      }

      return this;
    }
    
    /**
     * Returns false if the text contains one of the phrases that must not
     * replace the previous text, otherwise true.
     */
    private boolean checkTextToDisable(String paText) {
      // Matches are substring and case-sensitive. "bitte Status korrigieren" returns false, while
      // "status korrigieren" returns true.
      if(paText.indexOf("Sprechaufforderung")!=-1) {
        return false;
      }
      if(paText.indexOf("&TRN")!=-1) {
        return false;
      }
      if(paText.indexOf("&TVP")!=-1) {
        return false;
      }
      if(paText.indexOf("Kommen über Draht")!=-1) {
        return false;
      }
      if(paText.indexOf("Einsatzauftrag aufgehoben")!=-1) {
        return false;
      }
      if(paText.indexOf("Anforderung Lagemeldung")!=-1) {
        return false;
      }
      if(paText.indexOf("Status korrigieren")!=-1) {
        return false;
      }
      if(paText.indexOf("warten belegt")!=-1) {
        return false;
      }
      if(paText.indexOf("Status berichtigen")!=-1) {
        return false;
      }
      if(paText.indexOf("Klinik verständigt")!=-1) {
        return false;
      }
      if(paText.indexOf("verstanden")!=-1) {
        return false;
      }
      return true;
    }

    private String makeDisplayText(String t) {
      return t;
    }
  }

  /**
   * Sorts the backing vector in place, then refilters, so the shown rows follow the new order.
   */
  public void sortVehicleFMEVector() {
    Collections.sort(rtwVehicles, new VehicleComparator());
    fireTableDataChanged();
  }

  /**
   * Compares vehicle names with String.compareTo, a character-by-character comparison. "RTW 10"
   * therefore sorts before "RTW 2", and a null name throws.
   */
  public class VehicleComparator implements Comparator {
    public int compare(Object paObject1, Object paObject2) {
      String loVehicleName1 = ((ExtraTableEntry) paObject1).getVehicle();
      String loVehicleName2 = ((ExtraTableEntry) paObject2).getVehicle();
      return loVehicleName1.compareTo(loVehicleName2);
    }
  }
}
