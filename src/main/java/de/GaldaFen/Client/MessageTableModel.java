/*
 * Keeps two lists of received telegrams, both fed by a PropertyChangeListener that the constructor
 * registers on TelegramManagement. Every event goes into a per-day list. Only events that pass the
 * client's suppression, POCSAG and repeat filters go to the top of the list shown in the JTable,
 * and that list is trimmed at its oldest end once it grows past maxsize. One shared ColorRenderer
 * paints every cell: getValueAt loads it with the row's telegram and column, so JTable must ask
 * for the value before it asks the renderer for the same cell. cellPositioning maps each logical
 * field to a model column. Both lists can be written under Savings as lines of quoted,
 * comma-separated fields, and the daily list is written when the date changes.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is the model for the message-printing table.
 */
public class MessageTableModel extends AbstractTableModel {
    /**
     * Source of bosList, clientList and vehicleProperties; it is only read in the constructor,
     * which copies out the three lists used everywhere else.
     */
    private ClientLists  clientLists;                           //The Lists of the clients
    /**
     * Supplies the filter switches, column layout and widths, row limit and descriptor texts. It
     * is read on every event and every painted cell, so it must be set before the listener is
     * registered.
     */
    private ClientList clientList;
    /**
     * Turns organisation, status and county identifiers into the texts shown in the BOS, Ort, Land
     * and Telegramm columns and written by the exports.
     */
    private BOSList  bosList;                                   //The BOSList.
    /**
     * Looked up by BOS identifier for the KFZ text, the pager plain text and the background colour
     * of each row.
     */
    private VehicleProperties vehicleProperties;                //Color and Description of the vehicles.

    /**
     * One instance serves every cell. It holds per-cell state that getValueAt sets, so it is
     * created in the constructor before any row can be painted.
     */
    private ColorRenderer colorRenderer;                        //The Cell-Renderer.
    /**
     * Event source. The constructor registers ourChangeListener on it, and nothing in this class
     * removes that listener again.
     */
    private TelegramManagement telegramManagement = null;                    //The Class received the Telegrams.
    /**
     * Point size used by the renderer on every paint; setFontSize changes it together with fett.
     */
    private int  size       = 14;                               //The standard Font size.
    /**
     * When true the renderer derives a bold font for each cell, otherwise a plain one, always at
     * the size above.
     */
    private boolean fett    = false;                            //The standard Font style (true=bold, false=plain).
    /**
     * Newest first: insertTelegram puts each shown telegram at index 0, so table row 0 is the
     * latest and the last index is the oldest.
     */
    private Vector telegrams = new Vector();                    //The Vector with all Telegrams.
    /**
     * Holds every received telegram of the current day, filtered or not, newest first. It has no
     * size limit and is cleared only when the day changes.
     */
    private Vector dailyTelegrams = new Vector();               //The Vector with all daily telegrams.
    /**
     * Set by setTable; getTableWidth reads columns through it, so setTable must run first.
     */
    private JTable jMesTable;                                   //The table for the Telegrams in this class.
    /**
     * Status of the telegram most recently passed through getValueAt. The renderer's Land, BOS,
     * Ort, direction and text branches test this field instead of asking the telegram again.
     */
    private int status = 0;                                     //A status value
    private PropertyChangeListener ourChangeListener = null;    //The listener for the changes in class TelegramManagement.
    /**
     * Size of telegrams before the last insertion. After inserting at index 0, this same number is
     * the index of the oldest element, which insertTelegram removes when the list is too long.
     */
    private int row = 0;                                        //The number of telegrams before the last insert.
    /**
     * Entry k gives the model column of logical field k: 0 time, 1 BOS, 2 Ort, 3 KFZ, 4 direction,
     * 5 text, 6 Land, 7 TKI, 8 date, 9 S, 10 K, 11 Status. The constructor replaces this identity
     * layout with the client's layout.
     */
    private int []cellPositioning={0,1,2,3,4,5,6,7,8,9,10,11};  //The positioning of the cells.
    /**
     * Trim threshold. The check uses the size before the insert, so with 100 the table settles at
     * 101 rows.
     */
    private int  maxsize = 100;                                 //The maximum number of rows in the table.
    /**
     * Recreated at the start of each export; they format the time and date parts of the file name
     * and header.
     */
    private SimpleDateFormat simpleHourFormat,simpleDayFormat;  //The date/time format.
    /**
     * Built by the export methods from the current date, time and tablesaving mode; the Savings
     * folder is put in front when the File is made.
     */
    private String propFileName = "";                           //The file name for saving.
    /**
     * Writer chain shared by both export methods: file stream, then a character writer in the
     * platform default charset, then a buffer; only bufferedWriter is written to.
     */
    private FileOutputStream fileOutputStream;                  //For saving the table.
    private OutputStreamWriter outputStreamWriter;              //For saving the table
    private BufferedWriter bufferedWriter;                      //For saving the table.
    /**
     * Last telegram put into the main table. Each new telegram's getStringHash is compared with
     * its hash so that a repeat is dropped unless the flood switch allows it; POCSAG telegrams
     * also replace it, although they are never compared.
     */
    private Telegram oldTelegram = new Telegram();              //The last telegram - used for dublettes searching.
    /**
     * Pattern "dd-MM-yy". insertDailyTelegram compares formatted strings, so a new day starts when
     * this text changes, at local midnight.
     */
    private SimpleDateFormat dailySaveFormat = new SimpleDateFormat("dd-MM-yy"); // the format for the dailySaveDate
    /**
     * Day that the entries in dailyTelegrams belong to, as formatted when the object was built or
     * when the last day change was handled.
     */
    private String dailySaveDate = dailySaveFormat.format(new Date()); //The day of the telegrams in the daily list.
    /**
     * Counts main-table insertions and is reset to zero each time System.gc is requested.
     */
    private int garbageCollectionCounter = 0;                   //To call occasionally the garbage collector.


    /**
     * This is the Listener for the changes in class TelegramManagement.
     */
    class OurChangeListener implements PropertyChangeListener {
        /**
         * Takes each telegram from the event's new value, so that value must be a Telegram or the
         * casts throw ClassCastException. The event goes into the daily list first. After that,
         * statuses below 16 are filtered by direction and per-status suppression, status 17 by the
         * POCSAG list, and every other status only by the ZVEI repeat check.
         */
        public synchronized void propertyChange (PropertyChangeEvent evt){
            //Insert the new Telegram into the dailyTable.
            insertDailyTelegram(evt);

          //Information was received from FKG=Fahrzeugkoordinationsgerät.
          if (((Telegram)evt.getNewValue()).getStatus()<16) {
            //LST SELECTION: Is it a telegram, which the LST has send: 'l'.
            if (((Telegram)evt.getNewValue()).getDirectionIdentifier()) {
              //Is the Status (number) of this telegram unlocked?
              if (!clientList.getLSTUnterdrueckungBooleanAt(((Telegram)evt.getNewValue()).getStatus())) {
                 //Is a flood allowed or is the telegram new? Is allowed to printing?
                 if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                     // oldTelegram changes only after a telegram is shown, so a dropped repeat
                     // does not become the new comparison base. Without flood, three identical LST
                     // telegrams in a row appear once.
                     insertTelegram(evt);
                     //Remember the telegram to detect double telegrams.
                     oldTelegram = (Telegram)evt.getNewValue();
                 }
              }
            //FZG SELECTION: Is it a telegram, which the FZG has send: 'f'.
            } else {
              //Is the Status (number) of this telegram unlocked?
              if (!clientList.getKFZUnterdrueckungBooleanAt(((Telegram)evt.getNewValue()).getStatus())) {
                //Is it a TextTelegram and a Status 10, is it a EG/LOF-Information?
                if (( ((Telegram)evt.getNewValue()).getStatus() == 10) && (evt.getNewValue() instanceof TextTelegram)) {
                  //Take the text from the telegram.
                  String loTextString = ((TextTelegram)evt.getNewValue()).getText();
                  // The length test keeps substring(0,6) in range. This if has no else, so a
                  // status 10 text telegram from a vehicle without the EGLOF_ prefix never reaches
                  // the main table, although the daily list already holds it.
                  if (loTextString.length()>5 && loTextString.substring(0,6).equals("EGLOF_")) {
                      //Swap the text of the telegram into a StringTokenizer.
                      StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                      //Take the EG/LOF-identifier.
                      loTextString = loStringTokenizer.nextToken();
                      //Is the telegram known and unlocked?
                      if (loTextString.equals("EGLOF_BAVARIA") && !clientList.getFolgeUnterdrueckungBooleanAt(0)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                // Each known identifier has its own Folge suppression index, from
                                // 0 to 5. A known identifier whose flag is set falls through to
                                // the last branch, and that branch's regex excludes it, so it is
                                // not shown.
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (loTextString.equals("EGLOF_ORTSCODE") && !clientList.getFolgeUnterdrueckungBooleanAt(1)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                // Example "EGLOF_ORTSCODE 1234": nextToken splits at whitespace
                                // and yields "EGLOF_ORTSCODE", which selects suppression index 1.
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (loTextString.equals("EGLOF_KILOMETER") && !clientList.getFolgeUnterdrueckungBooleanAt(2)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                // The comparison is exact, so an identifier such as
                                // "EGLOF_KILOMETERX" does not match here and reaches the catch-all
                                // branch controlled by index 6.
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (loTextString.equals("EGLOF_FAHRER") && !clientList.getFolgeUnterdrueckungBooleanAt(3)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (loTextString.equals("EGLOF_BEIFAHRER") && !clientList.getFolgeUnterdrueckungBooleanAt(4)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (loTextString.equals("EGLOF_NOTARZT") && !clientList.getFolgeUnterdrueckungBooleanAt(5)) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      } else if (!clientList.getFolgeUnterdrueckungBooleanAt(6) && !loTextString.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)")) {
                            //Is a flood allowed or is the telegram new? Is allowed to printing?
                            if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                                // Any other EGLOF_ identifier lands here and is governed by flag
                                // 6. The regex keeps a known identifier whose own flag is set from
                                // being shown through this catch-all.
                                insertTelegram(evt);
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                      }
                      // The tokenizer is not used past this point.
                      loStringTokenizer = null;
                  }
                } else {
                    //Is a flood allowed or is the telegram new? Is allowed to printing?
                    if (clientList.getStatenflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                        // Vehicle telegrams other than status 10 text telegrams need only the
                        // per-status KFZ suppression and the repeat check.
                        insertTelegram(evt);
                        oldTelegram = (Telegram)evt.getNewValue();
                    }
                }
              }
            }
          } else {
            //Information was received from a IT-Interface server.

            //POCSAG SELECTION.
            if (((Telegram)evt.getNewValue()).getStatus()==17) {
              //Is a filtering activated and the information of this BOS is allowed to printing?
                if ((( clientList.checkPocsagUnterdrueckung(((Telegram)evt.getNewValue()).getBOSIdentifier())) && (clientList.getPocsagunterdrueckung())) ||
                   ((!clientList.checkPocsagUnterdrueckung(((Telegram)evt.getNewValue()).getBOSIdentifier())) && (!clientList.getPocsagunterdrueckung()))) {
                        // Shows the POCSAG telegram when the BOS identifier's presence in the
                        // suppression list matches the getPocsagunterdrueckung switch. With the
                        // switch on, only listed identifiers are shown; with it off, only unlisted
                        // ones. No repeat check applies here.
                        insertTelegram(evt);
                        oldTelegram = (Telegram)evt.getNewValue();
                }
            //STANDARD SELECTION
            } else {
            //Is a flood allowed or is the telegram new? Is allowed to printing?
            if (clientList.getZveiflut() || !oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())) {
                // Status 16 and any status above 17 use the getZveiflut switch, not getStatenflut,
                // to decide whether a repeat is shown.
                insertTelegram(evt);
                oldTelegram = (Telegram)evt.getNewValue();
            }
            }
          }
        }
    }

    /**
     * Insert the new Telegram.
     */
    synchronized void insertTelegram(PropertyChangeEvent evt) {
        //Remember the number of telegrams before inserting.
        row = telegrams.size();
        //Insert the telegram into the Vector at row 0.
        telegrams.insertElementAt(evt.getNewValue(),0);
        //Inform the Listener.
        fireTableRowsInserted(0,0);
        //Call the garbage collector occasionally.
        garbageCollectionCounter++;
        // The collector is requested on the 101st insertion, and then the counter starts again at
        // 0.
        if (garbageCollectionCounter > 100) {
            // System.gc only asks the JVM to collect; it does not wait for or force a collection.
            System.gc();
            garbageCollectionCounter = 0;
        }
        //Is the telegram amount higher than the maxsize of the jTable?
        if (row>maxsize) {
            //Delete the last telegram.
            telegrams.remove(row);
            // The row has already been removed, and the table is told about the same index.
            // Example with maxsize 100: 101 rows before, so row is 101; 102 after the insert;
            // index 101 is removed; 101 rows remain.
            fireTableRowsDeleted(row, row);
            //Update the number of telegrams.
            row = telegrams.size();
        }
  }

    /**
     * Inserting a new telegram into the dailyTable.
     */
    synchronized void insertDailyTelegram(PropertyChangeEvent evt) {


        //Is it a new day?
        if (!dailySaveDate.equals(dailySaveFormat.format(new Date()))) {
            //Save the telegrams in daily format.
            exportDailyTelegrams();
            //Delete the format.
            dailySaveFormat = null;
            //Set a new format.
            dailySaveFormat = new SimpleDateFormat("dd-MM-yy");
            //Remember the new day.
            dailySaveDate = dailySaveFormat.format(new Date());
            //Clear the dailyTable.
            dailyTelegrams.clear();
        }

        //Put the new telegram into the daily list.
        dailyTelegrams.insertElementAt(evt.getNewValue(),0);

  }

    /**
     * This method deletes all the telegrams from the current Vector.
     */
    void removeTelegrams() {
        // Empties only the main list. dailyTelegrams and oldTelegram stay as they are, so a repeat
        // of the last shown telegram is still dropped after clearing.
        telegrams.clear();
        // A full data change is fired because every row index becomes invalid at once.
        fireTableDataChanged();
    }

    /**
     * This method returns the Vector with all the current telegrams.
     */
    Vector getTelegrams() {
        // Hands out the model's own Vector. Changes made through it bypass the table events that
        // insertTelegram and removeTelegrams fire.
        return telegrams;
    }

    /**
     * This method changes the font size.
     * Arguments: Font Size as integer.<br>
     * <li>paFett: true=bold, false=plain.<br>
     */
    public void setFontSize(int si, boolean paFett){
        // Only the model fields change. The renderer reads size and fett on each paint, so the
        // refresh event below is what repaints every visible cell in the new font.
        size=si;
        fett=paFett;
        fireTableDataChanged();
    }

    /**
     * This method returns the width of a defined column.
     */
    public int getTableWidth(int i){
        // Reads the current width of column i in the view's column model; i is a view index, and
        // setTable must have run before.
        TableColumn col = null;
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    /**
     * This method receives the handle of the MainJTabel to get the columns.
     */

    public void setTable(JTable jMessageTable) {
        // Call once the JTable exists and has at least 12 columns, since the loop below reads
        // column indexes 0 to 11.
        jMesTable=jMessageTable;
        // Registered for JLabel.class. getColumnClass reports ColorRenderer.class, and JTable
        // looks renderers up along the superclass chain, so this renderer is found through JLabel.
        jMesTable.setDefaultRenderer(JLabel.class,colorRenderer);

        // Preferred widths from the client settings, indexed like the view columns 0 to 11; the
        // array needs at least 12 entries.
        int[] tabellenBreiten = clientList.getHauptTabellenBreiten();

        TableColumn col = null;
        // Each case sets column i to tabellenBreiten[i], so the switch amounts to that one
        // assignment per column.
        for (int i = 0; i<12;i++) {
            col = jMesTable.getColumnModel().getColumn(i);
            switch (i) {
                case 0:col.setPreferredWidth(tabellenBreiten[0]); break;
                case 1:col.setPreferredWidth(tabellenBreiten[1]); break;
                case 2:col.setPreferredWidth(tabellenBreiten[2]); break;
                case 3:col.setPreferredWidth(tabellenBreiten[3]); break;
                case 4:col.setPreferredWidth(tabellenBreiten[4]); break;
                case 5:col.setPreferredWidth(tabellenBreiten[5]); break;
                case 6:col.setPreferredWidth(tabellenBreiten[6]); break;
                case 7:col.setPreferredWidth(tabellenBreiten[7]); break;
                case 8:col.setPreferredWidth(tabellenBreiten[8]); break;
                case 9:col.setPreferredWidth(tabellenBreiten[9]); break;
                case 10:col.setPreferredWidth(tabellenBreiten[10]); break;
                case 11:col.setPreferredWidth(tabellenBreiten[11]); break;
            }
        }
    }
    /**
     * This method returns a String which contains all the information of a selected row.
     */
    String getSelectedRowString(int paSelectedRow) {
        // Builds one line of text for the telegram at paSelectedRow: date, time and vehicle plain
        // text, then a telegram text chosen much like the renderer's Telegramm column. The index
        // is into the newest-first telegrams Vector, so it must be a model row.
        String returningText = "";
        returningText= returningText + ((Telegram)telegrams.elementAt(paSelectedRow)).getDate() + " " + ((Telegram)telegrams.elementAt(paSelectedRow)).getTime() + " " + vehicleProperties.getVehicleKlartext(((Telegram)telegrams.elementAt(paSelectedRow)).getBOSIdentifier()+" ");
            Telegram telegram=(Telegram)telegrams.elementAt(paSelectedRow);
            int loStatus=telegram.getStatus();
            if (telegrams.elementAt(paSelectedRow) instanceof TextTelegram ) {
                String loTextString = ((TextTelegram)telegram).getText();
                // "Melderalarm" is replaced by the pager plain text looked up by BOS identifier.
                if (loTextString.equals("Melderalarm"))
                    returningText = returningText + vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier());
                else if (loTextString.length()>5)
                    if (loTextString.substring(0,6).equals("EGLOF_")) {
                      // Splits at whitespace first. Later, nextToken("\n") switches the delimiter
                      // to newline and returns the rest of the line with its leading separator,
                      // which substring(1) drops. Example "EGLOF_KILOMETER 123" yields " 123" and
                      // then "123".
                      StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                      loTextString = loStringTokenizer.nextToken();
                        if (loTextString.equals("EGLOF_BAVARIA")) {
                            // BAVARIA texts carry one more whitespace-delimited token before the
                            // place part, and it is skipped. Example "EGLOF_BAVARIA x 4711" skips
                            // "x" and passes "4711" to getFolgeOrtString.
                            loStringTokenizer.nextToken();
                            // The status text uses the model's status field, which holds the
                            // status of the telegram last passed through getValueAt.
                            returningText = returningText + bosList.getStatusText(telegram.getOrganisationIdentifier(),status,false)+" "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1));
                        } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                            returningText = returningText + clientList.getFolgeRichtung() +" "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1));
                        } else if (loTextString.equals("EGLOF_KILOMETER")) {
                            returningText = returningText + clientList.getFolgeKilometer() +" "+ loStringTokenizer.nextToken("\n").substring(1);
                        } else if (loTextString.equals("EGLOF_FAHRER")) {
                            returningText = returningText + clientList.getFolgeFahrer() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1));
                        } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                            returningText = returningText + clientList.getFolgeBeifahrer() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1));
                        } else if (loTextString.equals("EGLOF_NOTARZT")) {
                            returningText = returningText + clientList.getFolgeNotarzt() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1));
                        } else{
                            // Any other EGLOF_ identifier gets the GPS label and the raw rest of
                            // the line. A text with no second token makes nextToken throw
                            // NoSuchElementException.
                            returningText = returningText + clientList.getFolgeGPSInformation() +" "+ loStringTokenizer.nextToken("\n").substring(1);
                        }
                        loStringTokenizer=null;
                    } else {
                        // Texts of six or more characters that do not start with EGLOF_ are
                        // appended as they are.
                        returningText = returningText + ((TextTelegram)telegram).getText();
                    }
                else {
                        returningText = returningText + ((TextTelegram)telegram).getText();
                }
            } else if (telegram.getDirectionIdentifier()) {
                // LST telegrams: statuses 16 and 17 get no status text. For status 14, the block
                // below then appends the text of 14 or of 16, chosen by the implementation
                // identifier.
                if((loStatus != 16) && (loStatus != 17))
                    returningText = returningText + bosList.getStatusText(telegram.getBOSIdentifier(),loStatus,true);
                if (loStatus==14) {
                    if (!telegram.getImplementationIdentifier())
                        returningText = returningText + bosList.getStatusText(telegram.getBOSIdentifier(),loStatus,true);
                    else
                        returningText = returningText + bosList.getStatusText(telegram.getBOSIdentifier(),loStatus+2,true);
                }
            } else {
                // Telegrams sent by a vehicle look up their status text with the false flag.
                returningText = returningText + bosList.getStatusText(telegram.getBOSIdentifier(),loStatus,false);
            }
        return returningText;
    }

    /**
     * The constructor for the Datamodel of the table.
     * Parameters: The Lists of the Client.
     */
    public MessageTableModel(TelegramManagement manager, ClientLists paClientLists) {
        // Order matters: clientList must be set before cellPositioning and maxsize are read, and
        // the renderer must exist before the listener is registered, because insertTelegram fires
        // table events as soon as telegrams arrive.
        clientLists = paClientLists;
        bosList=clientLists.getBOSList();
        clientList=clientLists.getClientList();
        vehicleProperties=clientLists.getVehicleProperties();
        // Replaces the default identity layout. The returned array needs 12 entries, since
        // getColumnName and the renderer read indexes 0 to 11.
        cellPositioning=clientList.getHauptTabellenAnordnung();
        telegramManagement = manager;
        colorRenderer=new ColorRenderer();
        //Get the change.
        ourChangeListener = new OurChangeListener();
        //Start the PropertyChangeListener from TelegramManagement.
        telegramManagement.addPropertyChangeListener(ourChangeListener);
        // Trim threshold for the main list; insertTelegram applies it.
        maxsize=clientList.getHauptGröße();
    }

    public int getRowCount() {
        // One row per shown telegram, row 0 being the newest.
        return telegrams.size();
    }

    public int getColumnCount() {
        // Fixed at 12, matching the 12 entries of cellPositioning.
        return 12;
    }
    //Names für Spalten setzen
    public String getColumnName(int column) {
        // Tests the logical fields in the order 0, 8, 6, 7, 3, 1, 2, 4, 5, 9, 10, 11 and names the
        // column after the first one mapped to it. If two fields share a column, the earlier one
        // in this order wins. With the default layout, column 5 is "Telegramm".
        if (column==cellPositioning[0])
            return "Uhrzeit";
        if (column==cellPositioning[8])
            return "Datum";
        if (column==cellPositioning[6])
            return "Land";
        if (column==cellPositioning[7])
            return "TKI";
        if (column==cellPositioning[3])
            return "KFZ";
        if (column==cellPositioning[1])
            return "BOS";
        if (column==cellPositioning[2])
            return "Ort";
        if (column==cellPositioning[4])
            return "-->";
        if (column==cellPositioning[5])
            return "Telegramm";
        if (column==cellPositioning[9])
            return "S";
        if (column==cellPositioning[10])
            return "K";
        if (column==cellPositioning[11])
            return "Status";
        // Returned when no entry of cellPositioning names this column.
        return "ERROR";
    }

    /**
     * Returns no cell text. It stores the telegram, column and font size in the shared renderer
     * and returns the renderer itself. JTable calls this with a model column right before asking
     * the renderer for the same cell, which then reads that state.
     */
    public Object getValueAt(int row, int column) {
        Telegram tManager = (Telegram)telegrams.elementAt(row);
        // The status also stays in the model field, where the renderer's branches and
        // getSelectedRowString read it.
        status = tManager.getStatus();
        //Set the size of the font.
        colorRenderer.setFontSize(size);
        //Set the Column for the cell renderer.
        colorRenderer.setColumn(column);
        //Set the current telegram in the cell renderer.
        colorRenderer.setTelegram(tManager);
        return colorRenderer;
    }
    //Damit Renderer fuer Farben funktioniert
    public Class getColumnClass(int column) {
        // Asks getValueAt for row 0, so the table must hold at least one telegram; on an empty
        // Vector, elementAt(0) throws ArrayIndexOutOfBoundsException. The result is
        // ColorRenderer.class for every column.
        Class res = null; return getValueAt(0,column).getClass();
    }//Der gefundene Typ wird zurückgegeben

    /**
     * This method changes the maximum size of the MessageTable
     * parameter: MaximumSize as integer.
     */
    protected void setmaxsize(int m) {
        // Takes effect at the next insertion. A list already longer than the new limit is not
        // shortened: each later insert adds one row and removes one, so the count stays where it
        // was.
        maxsize=m;
    }

    /**
     * One JLabel reused for every cell. getValueAt loads the telegram and column, then
     * getTableCellRendererComponent sets the text, font and colours and returns the label.
     * Painting uses the model's size and fett, not the fontSize and fontStyle kept here.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer {
            //The Column, which is actually is asked for values.
            private int Column=0;
            //The size of the Font
            private int fontSize  = 14;
            //The Style of the Font
            private int fontStyle = Font.PLAIN;
            //The telegramm, which is up for display in this row.
            private Telegram telegram;
            //The foreground Color for the table.
            private Color foreColor = new Color(0,0,0);


        /**
         * Defaults to 14 point plain, the same as the model's own defaults.
         */
        ColorRenderer() { this(14, Font.PLAIN); }
        ColorRenderer(int si, int pl) {
                setFontSize(si);
                setFontStyle(pl);
                // Opaque, so the vehicle colour set as background is actually painted; a JLabel is
                // transparent by default.
                setOpaque(true);
            }

        /**
         * Set the current Telegram (for displaying).
         */
        void setTelegram(Telegram t) {
            // Must be set before getTableCellRendererComponent runs; every branch there reads this
            // telegram.
            telegram = t;
        }

        /**
         * Set the current fontSize.
         */
        void setFontSize(int size) {
          fontSize = size;
        }

        /**
         * Set the actual column for finding this column's telegram information which are relevant.
         */
        void setColumn(int paColumn) {
            // A model column index, compared against the cellPositioning entries to pick which
            // field to show.
            Column=paColumn;
        }
        /**
         * This method returns the size of the font.
         */
            int getFontSize() { return fontSize; }

        /**
         * This method sets the current style of the font.
         */
        void setFontStyle(int style) {
            fontStyle = style;
        }

        /**
         * This method returns the style of the font.
         */
        int getFontStyle() {
            return fontStyle; }

        /**
         * This is the main renderer for the table.
         * parameter:<br>
         * value = The Value for the cell, as Object.<br>
         * row = The row as integer.<br>
         * column = The column as integer.<br>
         */
        public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
            //The plain text of the vehicle.
            String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

            //Check the column and fill it correct, sorry about this awful if-sequence.
            //UHRZEIT
            if (Column==cellPositioning[0])
                setText(telegram.getTime());
            //KFZ
            else if (Column==cellPositioning[3]){
                //Is it important to show Leitstellenausfallsausgabe and this vehicle has the right status?
                if ((clientList.getBrkKfz()) && (telegram.getStatus()<16) && (vehicleKlartext==telegram.getBOSIdentifier())) {
                    // Used when getBrkKfz is on, the status is below 16 and the lookup returned
                    // the very same String object as the identifier. It joins characters 2-3 and
                    // 6-7, so "ABCDEFGH" gives "CDGH"; identifiers shorter than 8 characters throw
                    // StringIndexOutOfBoundsException.
                    setText(telegram.getBOSIdentifier().substring(2,4)+telegram.getBOSIdentifier().substring(6,8));
                } else setText(vehicleKlartext);
            } else if (Column==cellPositioning[9]) {
                // S column: descriptor of the server address the telegram carries.
                setText(clientList.getServerDescriptorFromNumber(telegram.getServerAddress()));
            } else if (Column==cellPositioning[10]) {
                // K column: a true channel identifier selects that server's left descriptor, false
                // its right one.
                if (telegram.getChannelIdentifier())
                    setText(clientList.getLeftDescriptorFromNumber(telegram.getServerAddress()));
                else
                    setText(clientList.getRightDescriptorFromNumber(telegram.getServerAddress()));
            } else if (Column == cellPositioning[11]) {
                if (!telegram.getDirectionIdentifier()) {
                    // Telegrams sent by a vehicle show the plain status number, for example "7".
                    setText(telegram.getStatus()+"");
                } else {
                    // LST telegrams show a letter code per status. Statuses 10 and 14 depend on
                    // the implementation identifier, 16 and 17 show the BOS identifier, and other
                    // values show "Error".
                    switch (telegram.getStatus()) {
                        case 0:setText("-");break;
                        case 1:setText("A");break;
                        case 2:setText("E");break;
                        case 3:setText("C");break;
                        case 4:setText("F");break;
                        case 5:setText("H");break;
                        case 6:setText("J");break;
                        case 7:setText("L");break;
                        case 8:setText("P");break;
                        case 9:setText("U");break;
                        case 10:if (!telegram.getImplementationIdentifier()){
                                    setText("10");
                                }else{
                                    setText("c");
                                }
                                break;
                        case 11:setText("d");break;
                        case 12:setText("h");break;
                        case 13:setText("o");break;
                        case 14:if (!telegram.getImplementationIdentifier()){
                                    setText("14");
                                }else{
                                    setText("u");
                                }
                                break;
                        case 15:setText("15");break;
                        case 16:setText(telegram.getBOSIdentifier());break;
                        case 17:setText(telegram.getBOSIdentifier());break;
                        default:setText("Error");break;
                        }
                    }
            } else if (Column==cellPositioning[8])
                setText(telegram.getDate());
            //LAND
            else if (Column==cellPositioning[6]) {
                // Statuses 16 and 17 leave Land blank, as they do BOS, Ort and direction below;
                // status is the model field set by getValueAt for this same cell.
                if((status!=16) && (status!=17))
                   setText(bosList.getLandStringVectorAt(telegram.getCountyIdentifier()));
                else
                   setText("");
            //TKI
            } else if (Column==cellPositioning[7]) {
                // Only values 0 to 3 are mapped. For any other value setText is not called, so the
                // label keeps the text of the cell rendered before.
                switch (telegram.getShortinfoIdentifier()) {
                    case 0:setText("I");break;
                    case 1:setText("II");break;
                    case 2:setText("III");break;
                    case 3:setText("IV");break;
                }
            //BOS
            } else if (Column==cellPositioning[1]) {
              if((status!=16) && (status!=17))
                    setText(bosList.getOrganisationStringVectorAt(telegram.getOrganisationIdentifier()));
                else
                    setText("");
            //ORT
            } else if (Column==cellPositioning[2]) {
                // The place text is looked up from the organisation, county, city and vehicle
                // identifiers together.
                if((status!=16) && (status!=17))
                    setText(bosList.checkOrt(telegram.getOrganisationIdentifier(),telegram.getCountyIdentifier(),telegram.getCityIdentifier(),telegram.getVehicleIdentifier()));
                else
                    setText("");
            //-->
            } else if (Column==cellPositioning[4]) {
                // A true direction identifier is shown as LST, false as FZG.
                if((status!=16) && (status!=17))
                    if (telegram.getDirectionIdentifier())
                        setText("LST");
                    else
                        setText("FZG");
                else
                    setText("");
            //MELDERTEXT
            } else if (Column==cellPositioning[5]) {
                // Text telegrams are resolved as in getSelectedRowString and the exports, except
                // that an empty text is replaced by the pager plain text.
                if (telegram instanceof TextTelegram ) {
                    String loTextString = ((TextTelegram)telegram).getText();
                    if (loTextString.equals("Melderalarm"))
                        setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
                    else if (loTextString.length()>5)
                        if (loTextString.substring(0,6).equals("EGLOF_")) {
                          StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                          loTextString = loStringTokenizer.nextToken();
                            if (loTextString.equals("EGLOF_BAVARIA")) {
                                loStringTokenizer.nextToken() ;
                                // Same token walk as in getSelectedRowString: skip one token, then
                                // take the rest of the line without its leading separator.
                                setText(bosList.getStatusText(telegram.getOrganisationIdentifier(),status,false)+" "+clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                                setText(clientList.getFolgeRichtung()+" "+clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_KILOMETER")) {
                                setText(clientList.getFolgeKilometer()+" "+loStringTokenizer.nextToken("\n").substring(1));
                            } else if (loTextString.equals("EGLOF_FAHRER")) {
                                setText(clientList.getFolgeFahrer()+" "+clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                                setText(clientList.getFolgeBeifahrer()+" "+clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_NOTARZT")) {
                                setText(clientList.getFolgeNotarzt()+" "+clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else{
                                setText(clientList.getFolgeGPSInformation()+" "+loStringTokenizer.nextToken("\n").substring(1));
                            }
                            loStringTokenizer=null;
                        } else {
                        if(((TextTelegram)telegram).getText().length()!=0)
                            setText(((TextTelegram)telegram).getText());
                        else
                            setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
                        }
                    else {
                        // Texts of up to five characters are shown as they are; an empty one is
                        // replaced by the pager plain text of the BOS identifier.
                        if(((TextTelegram)telegram).getText().length()!=0)
                            setText(((TextTelegram)telegram).getText());
                        else
                            setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
                    }
                } else {
                    // Status telegrams without text: LST ones use the true flag, vehicle ones the
                    // false flag.
                    if(telegram.getDirectionIdentifier()) {
                        if((status != 16) && (status != 17))
                            setText(bosList.getStatusText(telegram.getBOSIdentifier(),status,true));
                        // For status 14 this second setText replaces the text set just above,
                        // choosing status 14 or 16 by the implementation identifier.
                        if (status==14) {
                        if (!telegram.getImplementationIdentifier())
                            setText(bosList.getStatusText(telegram.getBOSIdentifier(),status,true));
                        else
                            setText(bosList.getStatusText(telegram.getBOSIdentifier(),status+2,true));
                    }
                    } else {
                        setText(bosList.getStatusText(telegram.getBOSIdentifier(),status,false));
                    }
                }
            } else
                setText("Error");
            //Change the look of the Font.
            if (fett==true) {
            // A font is derived from the label's current font on every paint, so a change made
            // through setFontSize shows at the next repaint.
            Font font = getFont();
            font=font.deriveFont(Font.BOLD,size);
            setFont(font);
            }
            else {
            Font font = getFont();
            font=font.deriveFont(Font.PLAIN,size);
            setFont(font);
            }
            // Text is always black; the background carries the vehicle colour.
            setForeground(foreColor);
            //And the Vehicle-Colour-Color to the background of the table
            setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));
            // Returns the shared label; JTable paints it and then reuses it for the next cell.
            return this;
        }

        /**
         * This method returns the given text unchanged.
         */
        private String makeDisplayText(String t) { return t; }
    }

    /**
     * This method saves the current telegrams into harddisc
     *
     */
    void exportTelegrams() {

        //The the current date and time.
        simpleHourFormat = null;
        // Fresh formatters for this export; "HH" gives the hour of the 24-hour clock.
        simpleDayFormat = null;
        simpleHourFormat = new SimpleDateFormat("HH-mm-ss");
        simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
        // Chooses the file name layout: 0 name_date_time, 1 date_time_name, 2 name_time_date, 3
        // date_name_time, any other value time_name_date; all end in .txt, for example
        // HauptTabelle_dd-MM-yy_HH-mm-ss.txt for mode 0.
        int loTablesaving = clientList.getTablesaving();
        if (loTablesaving==0)
            propFileName="HauptTabelle_"+simpleDayFormat.format(new java.util.Date())+"_"+simpleHourFormat.format(new java.util.Date())+".txt";
        else if(loTablesaving==1)
            propFileName=simpleDayFormat.format(new java.util.Date())+"_"+simpleHourFormat.format(new java.util.Date())+"_HauptTabelle.txt";
        else if(loTablesaving==2)
            propFileName="HauptTabelle_"+simpleHourFormat.format(new java.util.Date())+"_"+simpleDayFormat.format(new java.util.Date())+".txt";
        else if(loTablesaving==3)
            propFileName=simpleDayFormat.format(new java.util.Date())+"_HauptTabelle_"+simpleHourFormat.format(new java.util.Date())+".txt";
        else
            propFileName=simpleHourFormat.format(new java.util.Date())+"_HauptTabelle_"+simpleDayFormat.format(new java.util.Date())+".txt";

        // The folder is relative to the working directory; mkdir creates only this one level, and
        // its result is not checked.
        String loBaseDir = "Savings"+File.separator;
        File file = new File(loBaseDir);
        if (!file.exists()) file.mkdir();
        file = new File(loBaseDir+propFileName);


            // If opening fails, the stack trace is printed and bufferedWriter stays null. The
            // first write below then throws NullPointerException, and the second catch shows the
            // failure dialog.
            try {
                //Clear the objects.
                fileOutputStream = null;
                outputStreamWriter = null;
                bufferedWriter = null;
                //Create the object for saving the telegrams.
                fileOutputStream = new FileOutputStream(file);   // erzeugen eines FileWrters, welches als Parameter, das mit dem Namen des Files erzeugte File Objekt hat.
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);   // Erzeugen eines BufferedWriters, welches als Parameter das zuvor erzeugte FileWriter Objekt hat.
            }catch(Exception e) {
                //Man muss auch Ausnahme-Fehler behandeln
                e.printStackTrace();
            }
            try {
                //Write the header into the file.
                String loString = "# GaldaFen V4.70 Client/Server";
                // Two header lines starting with "#" and one blank line come before the data rows.
                bufferedWriter.write(loString);
                bufferedWriter.newLine();
                loString = "# HauptTabelle vom "+simpleDayFormat.format(new java.util.Date())+" um "+simpleHourFormat.format(new java.util.Date())+" Uhr";
                bufferedWriter.write(loString);
                bufferedWriter.newLine();
                bufferedWriter.newLine();

                // One line per telegram, newest first, made of nine quoted fields separated by
                // commas: time, BOS, Ort, KFZ, direction, text, Land, TKI, date. The field texts
                // are written as they are.
                for (int i=0; telegrams.size()>i;i++) {
                    //Uhrzeit.
                    bufferedWriter.write("\"");
                    bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getTime());
                    bufferedWriter.write("\",\"");
                    //BOS.
                    if((((Telegram)telegrams.elementAt(i)).getStatus()!=16) && (((Telegram)telegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.getOrganisationStringVectorAt(((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier()));
                    // Status 16 and 17 rows get empty BOS, Ort, direction and Land fields but keep
                    // their quotes and separators, so every line has the same number of fields.
                    bufferedWriter.write("\",\"");
                    //ORT
                    if((((Telegram)telegrams.elementAt(i)).getStatus()!=16) && (((Telegram)telegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.checkOrt(((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier(),((Telegram)telegrams.elementAt(i)).getCountyIdentifier(),((Telegram)telegrams.elementAt(i)).getCityIdentifier(),((Telegram)telegrams.elementAt(i)).getVehicleIdentifier()));
                    bufferedWriter.write("\",\"");
                    //KFZ
                    bufferedWriter.write(vehicleProperties.getVehicleKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier()));
                    bufferedWriter.write("\",\"");
                    //DIRECTION
                    if((((Telegram)telegrams.elementAt(i)).getStatus()!=16) && (((Telegram)telegrams.elementAt(i)).getStatus()!=17))
                        if (((Telegram)telegrams.elementAt(i)).getDirectionIdentifier())
                            bufferedWriter.write("LST");
                        else
                            bufferedWriter.write("FZG");
                    bufferedWriter.write("\",\"");
                    //MELDERTEXT
                    if ( (Telegram)telegrams.elementAt(i) instanceof TextTelegram ) {
                        // Text telegrams are written as in the renderer's Telegramm column, with
                        // EGLOF_ identifiers resolved through clientList; an empty text is written
                        // as an empty field.
                        String loTextString = ((TextTelegram)telegrams.elementAt(i)).getText();
                        if (loTextString.equals("Melderalarm"))
                           bufferedWriter.write(vehicleProperties.getMelderKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier()));
                        else if (loTextString.length()>5)
                        if (loTextString.substring(0,6).equals("EGLOF_")) {
                          StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                          loTextString = loStringTokenizer.nextToken();
                            if (loTextString.equals("EGLOF_BAVARIA")) {
                                loStringTokenizer.nextToken();
                                bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier(),((Telegram)telegrams.elementAt(i)).getStatus(),false)+" "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                                bufferedWriter.write(clientList.getFolgeRichtung() +" "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_KILOMETER")) {
                                bufferedWriter.write( clientList.getFolgeKilometer() +" "+loStringTokenizer.nextToken("\n").substring(1));
                            } else if (loTextString.equals("EGLOF_FAHRER")) {
                                bufferedWriter.write( clientList.getFolgeFahrer()+" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                                bufferedWriter.write(clientList.getFolgeBeifahrer() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_NOTARZT")) {
                                bufferedWriter.write(clientList.getFolgeNotarzt() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else{
                                bufferedWriter.write(clientList.getFolgeGPSInformation()+" "+loStringTokenizer.nextToken("\n").substring(1));
                            }
                            loStringTokenizer=null;
                        } else {
                            bufferedWriter.write(((TextTelegram)((Telegram)telegrams.elementAt(i))).getText());
                        }
                        else
                          bufferedWriter.write(((TextTelegram)((Telegram)telegrams.elementAt(i))).getText());
                    } else {
                        if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier()) {
                            // Status 14 is left out here and handled by the block below. It gets
                            // one text: that of 14 or of 16, chosen by the implementation
                            // identifier.
                            if((((Telegram)telegrams.elementAt(i)).getStatus()!=16) && (((Telegram)telegrams.elementAt(i)).getStatus()!=17) && (((Telegram)telegrams.elementAt(i)).getStatus()!=14))
                                 bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(),((Telegram)telegrams.elementAt(i)).getStatus(),true));
                                    if (((Telegram)telegrams.elementAt(i)).getStatus()==14) {
                                        if (!((Telegram)telegrams.elementAt(i)).getImplementationIdentifier())
                                            bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(),((Telegram)telegrams.elementAt(i)).getStatus(),true));
                                        else
                                            bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(),((Telegram)telegrams.elementAt(i)).getStatus()+2,true));
                                    }
                            } else {
                                bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(),((Telegram)telegrams.elementAt(i)).getStatus(),false));
                            }
                    }
                    //Land
                    bufferedWriter.write("\",\"");
                    if((((Telegram)telegrams.elementAt(i)).getStatus()!=16) && (((Telegram)telegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.getLandStringVectorAt(((Telegram)telegrams.elementAt(i)).getCountyIdentifier()));
                    //TKI
                    bufferedWriter.write("\",\"");
                    // TKI values outside 0 to 3 give an empty field.
                    switch (((Telegram)telegrams.elementAt(i)).getShortinfoIdentifier()) {
                        case 0:bufferedWriter.write("I");break;
                        case 1:bufferedWriter.write("II");break;
                        case 2:bufferedWriter.write("III");break;
                        case 3:bufferedWriter.write("IV");break;
                    }
                    bufferedWriter.write("\",\"");
                    //Date
                    bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getDate());
                    bufferedWriter.write("\"");

                    bufferedWriter.newLine();
                }
                // Closing the buffered writer also closes the writers it wraps; the two close
                // calls that follow act on streams already closed, which has no effect.
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStreamWriter.close();
                fileOutputStream.close();
                //Show the Message-Dialog
                JOptionPane.showMessageDialog(null,"Die HauptTabelle wurde erfolgreich gespeichert.");
            } catch (Exception e) {
                // On failure only the file stream is closed; if it is null, the inner catch takes
                // the NullPointerException. A partly written file may remain in Savings.
                try { fileOutputStream.close(); } catch (Exception ex) { }
                //Show the Message-Dialog
                JOptionPane.showMessageDialog(null,"Fehler. Die HauptTabelle wurde nicht gespeichert.");
                e.printStackTrace();
            }
    }


    /**
     * This method saves the current daily telegrams into harddisc
     *
     */
    void exportDailyTelegrams() {

        //The the current date and time.
        if(clientList.getSaveClientDailyTelegrams()) {
        // Runs only when getSaveClientDailyTelegrams is on. Otherwise nothing is written, yet
        // insertDailyTelegram still clears the list afterwards, so that day's entries are gone.
        simpleHourFormat = null;
        simpleDayFormat = null;
        // "hh" is the hour of the 12-hour clock, so at 15:04:05 the time part reads "03-04-05".
        simpleHourFormat = new SimpleDateFormat("hh-mm-ss");
        // The date is taken when the export runs; when it is called on a day change, that is
        // already the new day.
        simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
        // Same five name layouts as exportTelegrams, with TagesTabelle in place of HauptTabelle.
        int loTablesaving = clientList.getTablesaving();
        if (loTablesaving==0)
            propFileName="TagesTabelle_"+simpleDayFormat.format(new java.util.Date())+"_"+simpleHourFormat.format(new java.util.Date())+".txt";
        else if(loTablesaving==1)
            propFileName=simpleDayFormat.format(new java.util.Date())+"_"+simpleHourFormat.format(new java.util.Date())+"_TagesTabelle.txt";
        else if(loTablesaving==2)
            propFileName="TagesTabelle_"+simpleHourFormat.format(new java.util.Date())+"_"+simpleDayFormat.format(new java.util.Date())+".txt";
        else if(loTablesaving==3)
            propFileName=simpleDayFormat.format(new java.util.Date())+"_TagesTabelle_"+simpleHourFormat.format(new java.util.Date())+".txt";
        else
            propFileName=simpleHourFormat.format(new java.util.Date())+"_TagesTabelle_"+simpleDayFormat.format(new java.util.Date())+".txt";


        // Same Savings folder as the main export, created here if missing.
        String loBaseDir = "Savings"+File.separator;
        File file = new File(loBaseDir);
        if (!file.exists()) file.mkdir();
        file = new File(loBaseDir+propFileName);


            // Opens the file the same way as exportTelegrams, through the same shared writer
            // fields, but no dialog is shown either way.
            try {
                //Clear the objects.
                fileOutputStream = null;
                outputStreamWriter = null;
                bufferedWriter = null;
                //Create the object for saving the telegrams.
                fileOutputStream = new FileOutputStream(file);   // erzeugen eines FileWrters, welches als Parameter, das mit dem Namen des Files erzeugte File Objekt hat.
                outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);   // Erzeugen eines BufferedWriters, welches als Parameter das zuvor erzeugte FileWriter Objekt hat.
            }catch(Exception e) {
                //Man muss auch Ausnahme-Fehler behandeln
                e.printStackTrace();
            }
            // Same header layout as the main export, naming the TagesTabelle.
            try {
                //Write the header into the file.
                String loString = "# GaldaFen V4.70 Client/Server";
                bufferedWriter.write(loString);
                bufferedWriter.newLine();
                loString = "# TagesTabelle vom "+simpleDayFormat.format(new java.util.Date())+" um "+simpleHourFormat.format(new java.util.Date())+" Uhr";
                bufferedWriter.write(loString);
                bufferedWriter.newLine();
                bufferedWriter.newLine();

                // Walks dailyTelegrams, which holds every received telegram of the day, including
                // those kept out of the main table, newest first.
                for (int i=0; dailyTelegrams.size()>i;i++) {
                    //Uhrzeit.
                    bufferedWriter.write("\"");
                    bufferedWriter.write(((Telegram)dailyTelegrams.elementAt(i)).getTime());
                    bufferedWriter.write("\",\"");
                    //BOS.
                    if((((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=16) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.getOrganisationStringVectorAt(((Telegram)dailyTelegrams.elementAt(i)).getOrganisationIdentifier()));
                    bufferedWriter.write("\",\"");
                    //ORT
                    if((((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=16) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.checkOrt(((Telegram)dailyTelegrams.elementAt(i)).getOrganisationIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getCountyIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getCityIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getVehicleIdentifier()));
                    bufferedWriter.write("\",\"");
                    //KFZ
                    bufferedWriter.write(vehicleProperties.getVehicleKlartext(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier()));
                    bufferedWriter.write("\",\"");
                    //DIRECTION
                    if((((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=16) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=17))
                        if (((Telegram)dailyTelegrams.elementAt(i)).getDirectionIdentifier())
                            bufferedWriter.write("LST");
                        else
                            bufferedWriter.write("FZG");
                    bufferedWriter.write("\",\"");
                    //MELDERTEXT
                    if ( (Telegram)dailyTelegrams.elementAt(i) instanceof TextTelegram ) {
                        String loTextString = ((TextTelegram)dailyTelegrams.elementAt(i)).getText();
                        if (loTextString.equals("Melderalarm"))
                           bufferedWriter.write(vehicleProperties.getMelderKlartext(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier()));
                        else if (loTextString.length()>5)
                        if (loTextString.substring(0,6).equals("EGLOF_")) {
                          StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                          loTextString = loStringTokenizer.nextToken();
                            if (loTextString.equals("EGLOF_BAVARIA")) {
                                loStringTokenizer.nextToken();
                                bufferedWriter.write(bosList.getStatusText(((Telegram)dailyTelegrams.elementAt(i)).getOrganisationIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getStatus(),false)+" "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                                bufferedWriter.write(clientList.getFolgeRichtung() + " "+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_KILOMETER")) {
                                bufferedWriter.write(clientList.getFolgeKilometer()+" "+ loStringTokenizer.nextToken("\n").substring(1));
                            } else if (loTextString.equals("EGLOF_FAHRER")) {
                                bufferedWriter.write(clientList.getFolgeFahrer() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                                bufferedWriter.write(clientList.getFolgeBeifahrer() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else if (loTextString.equals("EGLOF_NOTARZT")) {
                                bufferedWriter.write(clientList.getFolgeNotarzt() +" "+ clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                            } else{
                                bufferedWriter.write(clientList.getFolgeGPSInformation()+" "+ loStringTokenizer.nextToken("\n").substring(1));
                            }
                            loStringTokenizer = null;
                        } else {
                            bufferedWriter.write(((TextTelegram)((Telegram)dailyTelegrams.elementAt(i))).getText());
                        }
                        else
                            bufferedWriter.write(((TextTelegram)((Telegram)dailyTelegrams.elementAt(i))).getText());
                    } else {
                        if(((Telegram)dailyTelegrams.elementAt(i)).getDirectionIdentifier()) {
                            // As in the main export, status 14 is left out here and gets one text
                            // from the block below.
                            if((((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=16) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=17) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=14))
                                 bufferedWriter.write(bosList.getStatusText(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getStatus(),true));
                                    if (((Telegram)dailyTelegrams.elementAt(i)).getStatus()==14) {
                                        if (!((Telegram)dailyTelegrams.elementAt(i)).getImplementationIdentifier())
                                            bufferedWriter.write(bosList.getStatusText(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getStatus(),true));
                                        else
                                            bufferedWriter.write(bosList.getStatusText(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getStatus()+2,true));
                                    }
                            } else {
                                bufferedWriter.write(bosList.getStatusText(((Telegram)dailyTelegrams.elementAt(i)).getBOSIdentifier(),((Telegram)dailyTelegrams.elementAt(i)).getStatus(),false));
                            }
                    }
                    //Land
                    bufferedWriter.write("\",\"");
                    if((((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=16) && (((Telegram)dailyTelegrams.elementAt(i)).getStatus()!=17))
                        bufferedWriter.write(bosList.getLandStringVectorAt(((Telegram)dailyTelegrams.elementAt(i)).getCountyIdentifier()));
                    //TKI
                    bufferedWriter.write("\",\"");
                    // TKI values outside 0 to 3 again give an empty field.
                    switch (((Telegram)dailyTelegrams.elementAt(i)).getShortinfoIdentifier()) {
                        case 0:bufferedWriter.write("I");break;
                        case 1:bufferedWriter.write("II");break;
                        case 2:bufferedWriter.write("III");break;
                        case 3:bufferedWriter.write("IV");break;
                    }
                    bufferedWriter.write("\",\"");
                    //Date
                    bufferedWriter.write(((Telegram)dailyTelegrams.elementAt(i)).getDate());
                    bufferedWriter.write("\"");

                    bufferedWriter.newLine();
                }
                // Closing the buffered writer closes the chain; the later close calls have no
                // effect.
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStreamWriter.close();
                fileOutputStream.close();
            } catch (Exception e) {
                // Failures are only printed; the caller clears the daily list regardless.
                try { fileOutputStream.close(); } catch (Exception ex) { }
                e.printStackTrace();
            }
    }
    }
}
