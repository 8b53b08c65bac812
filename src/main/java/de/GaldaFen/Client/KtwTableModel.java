/*
 * Keeps one row per vehicle and updates those rows from telegrams delivered as property-change
 * events by the TelegramManagement given to the constructor. The listener turns each telegram's
 * BOS identifier into vehicle plaintext, changes the matching entries in ktwVehicles (status
 * markers, time, date, text, follow-up), and then rebuilds shownKtwVehicles, the filtered list
 * that every table-facing method indexes into. getValueAt does not return cell data; it points the
 * single ColorRenderer at the entry and column, and the renderer reads them when JTable paints the
 * cell. setTable must run before getTableWidth is used, and any change to ktwVehicles must be
 * followed by one of the fire methods so the shown list matches it.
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

/**
 * Das <code>TableModel</code> wird für die Tabelle, welche die aktuellen
 * Meldungen anzeigt zur Verfügung gestellt.<br>
 * Dabei übernimmt das Model den Datenaustausch mit der Tabelle.
 * @see de.GaldaFen.Client.TelegramManagement
 */
public class KtwTableModel extends AbstractTableModel
{
	/**
	 * Lists taken from the ClientLists in the constructor: clientList supplies the Sprechwunsch
	 * number, colours, probe entries and follow-up strings, bosList the status texts, and
	 * vehicleProperties maps a BOS identifier to the vehicle plaintext the rows are matched by.
	 */
	private ClientLists clientLists;
	private ClientList clientList;
	private BOSList bosList;
	private VehicleProperties vehicleProperties;
	private ClientUebersichtList clientUebersichtList;
	private ColorRenderer colorRenderer;
  	/**
  	 * Source of the property-change events; the listener is registered with it as the last step of
  	 * the constructor.
  	 */
  	private TelegramManagement telegramManagement = null;
  	/**
  	 * Font size and bold flag that the renderer applies to every cell; setFontSize changes them.
  	 */
  	private int size = 12;
  	private boolean fett = false;
	/**
	 * Every entry, shown or not; the constructor replaces it with the vector from the overview
	 * list, so adding, removing and sorting here change that shared vector.
	 */
	private Vector ktwVehicles = new Vector();
	/**
	 * Rows actually displayed; both fire methods rebuild it, and getRowCount, getValueAt and
	 * getVehicleAt all index into it.
	 */
	private Vector shownKtwVehicles = new Vector();
	
	/**
	 * Set only by setTable; getTableWidth reads columns from it.
	 */
	private JTable jMesTable;
	/**
	 * Per-event working values written at the start of propertyChange and read by the later
	 * branches, including the follow-up text built for the EGLOF_BAVARIA case.
	 */
	private int status = 0;
	private String vehicleKlartext = "";
	private boolean direction = false;
	/**
	 * Column position for each field: index 0 vehicle, 1 status, 2 text, 3 time, 4 date, 5
	 * follow-up; starts as identity and is replaced by the stored layout in the constructor.
	 */
	private int cellPositioning[] = { 0, 1, 2, 3, 4, 5 };
	private PropertyChangeListener ourChangeListener = null;
	/**
	 * Entry count taken at the start of each event; it is the upper bound of every row loop in the
	 * listener.
	 */
	private int row = 0;
	private Font font;
	/**
	 * Pattern for the date and time of probe entries, joined with a space: day.month.year
	 * hour:minute.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
  	

  /**
   * Wird zum Erkennen von Veränderungen in den Telegrammen verwandt.<br>
   * Dabei wird je nach Änderung des Folgestatus automatisch die Tabelle modifiziert.
   * @see PropertyChangeEvent
   * @see PropertyChangeListener
   * 
   */
	class OurChangeListener implements PropertyChangeListener
	{
		/**
   		* Am <code>OurChangeListener</code> erhält das Model die PropertyChangeEvents.
   		* Dieses wird dann vom Model bearbeitet und die Tabelle verändert.
   		*/
	    public synchronized void propertyChange(PropertyChangeEvent evt)
 		{
	    	
	    	// A vehicle can occupy several entries, so each branch loops over all of them and
	    	// updates every entry whose vehicle equals the plaintext.
	    	row = ktwVehicles.size();
			vehicleKlartext = vehicleProperties.getVehicleKlartext  (((Telegram)evt.getNewValue()).getBOSIdentifier());
			status  = ((Telegram)evt.getNewValue()).getStatus();
			direction = ((Telegram)evt.getNewValue()).getDirectionIdentifier();
			// Telegrams without the direction flag and with a status below 10 store that number as
			// the row's status and current colour index.
			if (!direction && ((Telegram)evt.getNewValue()).getStatus()<10) {
					for (int i = 0; i < row; i++) {
						if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
							((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus(status+"");
							// Entering the Sprechwunsch status saves the previous status in
							// SWStatus, so the restore branches further down can bring it back;
							// e.g. oldStatus 3, new status equal to the Sprechwunsch number,
							// SWStatus becomes 3. Repeating the Sprechwunsch leaves the saved
							// value alone.
							if (status==clientList.getSprechwunschNr() && ((ExtraTableEntry)ktwVehicles.elementAt(i)).getOldStatus() != clientList.getSprechwunschNr()) {
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setSWStatus(((ExtraTableEntry)ktwVehicles.elementAt(i)).getOldStatus());
							}
							((ExtraTableEntry)ktwVehicles.elementAt(i)).setOldStatus(status);
							((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
							((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
							// If the text still shows the Wache and the status is not 2, only the
							// text is reset to "-" and the follow-up stays. Otherwise status 2
							// writes the Wache, status 6 writes "-", and every status except 8
							// clears the follow-up; e.g. status 4 with some other text keeps the
							// text and sets the follow-up to "-".
							if (status!=2 && ((ExtraTableEntry)ktwVehicles.elementAt(i)).getText().equals(((ExtraTableEntry)ktwVehicles.elementAt(i)).getWache()))
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setText("-");
							else {
								if (status==2)
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setText(((ExtraTableEntry)ktwVehicles.elementAt(i)).getWache());
								else if (status==6)
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setText("-");
								if (status!=8)
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setFolge("-");
							}
							// Despite its name, this rebuilds the shown list and notifies the
							// whole table.
							fireTableRowsUpdated(i, i);
						}
					}
			}
			else {
			// This if is not part of the else-if chain that follows, so after the "C" marker is
			// set the chain still runs; a telegram that is not a TextTelegram with status 3 then
			// reaches the Sprechwunsch restore at the end.
			if(direction && ((Telegram)evt.getNewValue()).getStatus() == 3)
            {//C
				for (int i = 0; i < row; i++)
				{
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
					{
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("C");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}
            }
			// Status 16 or 17 with the direction flag changes rows only while no probe window is
			// running.
			if (direction && (((Telegram)evt.getNewValue()).getStatus() == 16 || ((Telegram)evt.getNewValue()).getStatus() == 17) )
			{//Melderalarm
				boolean loProbeBoolean = false;
				// A probe window is active when its start is not after now and its start plus
				// minutes times 60000 ms is not before now; e.g. 30 minutes gives a window of
				// 1,800,000 ms. Setting x to the size ends the scan at the first active window.
				for ( int x = 0; x < clientList.getProbeEntryVector().size(); x++ )
				{
					try
					{
						ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
						GregorianCalendar loGregorianCalendar = new GregorianCalendar();
						loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime() ));
						if ( loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis() &&
						     loGregorianCalendar.getTimeInMillis() + new Long( loProbeEntry.getMinutes() ).longValue() * 60 * 1000 >= System.currentTimeMillis() )
						{
							x = clientList.getProbeEntryVector().size();
							loProbeBoolean = true;
						}
						loGregorianCalendar = null;
					}
					catch ( Exception f )
					{
						// An entry whose date and time do not parse is only reported on the
						// console; the scan moves on to the next entry.
						System.out.println( "Fehler in der Datumsangabe!!" );
					}
				}
				try
				{
					if ( !loProbeBoolean )
					{
						for ( int i = 0; i < row ; i++)
						{
							// The two-argument lookup is called with each row's vehicle, so the
							// plaintext can differ per row, unlike the single lookup at the start
							// of the event.
							String vehicleKlartext2 = vehicleProperties.getVehicleKlartext( ((Telegram)evt.getNewValue()).getBOSIdentifier(), ((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle());
							if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2))
							{
								// The cast requires a TextTelegram; any exception in this block
								// ends the row loop, and the empty catch below discards it. The
								// text "Melderalarm" itself is not copied; any other text replaces
								// the row text.
								if (!((TextTelegram)evt.getNewValue()).getText().equals("Melderalarm"))
								{
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setText(((TextTelegram)evt.getNewValue()).getText());
								}
								((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("M");
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setOldStatus(10);
								// oldStatus 10 gives the row the colour stored at index 10 until a
								// later status replaces it.
								fireTableRowsUpdated(i, i);
							}
						}
					}
				} catch(Exception e) {}
			}//if
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 1) {
				//A
				for (int i = 0; i < row; i++) {
					// Statuses 1, 2, 4, 5, 6, 7, 8, 11, 12 and 13 with the direction flag follow
					// this pattern: append the branch's fixed letter, copy time and date, refresh.
					// oldStatus and text stay as they were, so the row colour does not change.
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("A");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}//if
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 2) {
				//E
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("E");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 4) {
				//F
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("F");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 5) {
				//H
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("H");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 6) {
				//J
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("J");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 7) {
				//L
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("L");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 8) {
				//P
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("P");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 10 && ((Telegram)evt.getNewValue()).getImplementationIdentifier()) {
				//c
				for (int i = 0; i < row; i++) {
					// Statuses 10 and 14 reach their letter branch only when the implementation
					// identifier is set; status 10 without it goes on to the TextTelegram handling
					// below.
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("c");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 11) {
				//d
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("d");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 12) {
				//h
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("h");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 13) {
				//o
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("o");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if(direction && ((Telegram)evt.getNewValue()).getStatus() == 14 && ((Telegram)evt.getNewValue()).getImplementationIdentifier()) {
				//u
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("u");
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
						fireTableRowsUpdated(i, i);
					}
				}//for i
			}
			else if (((Telegram)evt.getNewValue()) instanceof TextTelegram) {
				// Only status 10 without the implementation identifier gets here, because the
				// earlier status-10 branch takes the other case.
				if (direction && ((Telegram)evt.getNewValue()).getStatus() == 10) {
					//T
					for (int i = 0; i < row; i++) {
						if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext)) {
							//Boolean um "EGLOF" zu erkennen
							boolean loGLOFBoolean = false;
							// The length check keeps substring(0, 5) from throwing on short texts;
							// e.g. "abc" has length 3 and is never compared.
							if (((TextTelegram)evt.getNewValue()).getText().length() >= 5 && ((TextTelegram)evt.getNewValue()).getText().substring(0, 5).equals("EGLOF"))
							{
								loGLOFBoolean = true;
							}

							// Texts starting with "EGLOF" leave the row unchanged; any other text
							// is appended as "T", stored and timestamped.
							if (!loGLOFBoolean)
							{
								((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("T");
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setText(((TextTelegram)evt.getNewValue()).getText());
								fireTableRowsUpdated(i, i);
							}
						}
					}
				}
				else if (!direction && ((Telegram)evt.getNewValue()).getStatus() >= 10) {
					for (int i = 0; i < row; i++) {
						// Text telegrams without the direction flag and with status 10 or above
						// end a pending Sprechwunsch: the status saved at the first branch becomes
						// the current colour index again.
						if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && ((ExtraTableEntry)ktwVehicles.elementAt(i)).getOldStatus()==clientList.getSprechwunschNr()) {
							((ExtraTableEntry)ktwVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry)ktwVehicles.elementAt(i)).getSWStatus());
							fireTableRowsUpdated(i, i);
						}
					}			
				}
				else if (direction && ((Telegram)evt.getNewValue()).getStatus() == 17) {
					//D
					boolean loProbeBoolean = false;
					for ( int x = 0; x < clientList.getProbeEntryVector().size(); x++ )
					{
						try
						{
							ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
							GregorianCalendar loGregorianCalendar = new GregorianCalendar();
							loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime() ));
							if ( loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis() &&
							     loGregorianCalendar.getTimeInMillis() + new Long( loProbeEntry.getMinutes() ).longValue() * 60 * 1000 >= System.currentTimeMillis() )
							{
								x = clientList.getProbeEntryVector().size();
								loProbeBoolean = true;
							}
							loGregorianCalendar = null;
						}
						catch ( Exception f )
						{
							System.out.println( "Fehler in der Datumsangabe!!" );
						}
					}
					try
					{
						if ( !loProbeBoolean )
						{
							for (int i = 0; i < row; i++) {
								String vehicleKlartext2 = vehicleProperties.getVehicleKlartext( ((Telegram)evt.getNewValue()).getBOSIdentifier(), ((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle());
								if (((Telegram)evt.getNewValue()).getLogicTime() != -1000 && ((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2)
										&& (((TextTelegram)evt.getNewValue()).getText().length() < 5 || !((TextTelegram)evt.getNewValue()).getText().substring(0, 5).equals("EGLOF"))) {
									((ExtraTableEntry)ktwVehicles.elementAt(i)).addStatus("D");
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setTime(((Telegram)evt.getNewValue()).getTime());
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setDate(((Telegram)evt.getNewValue()).getDate());
									((ExtraTableEntry)ktwVehicles.elementAt(i)).setText(((TextTelegram)evt.getNewValue()).getText());
									fireTableRowsUpdated(i, i);
								}
							}
						}//if ( !loProbeBoolean )
					}//try
					catch ( Exception e )
					{
					}

				}//else if (direction && ((Telegram)evt.getNewValue()).getStatus() == 17)
			}//else if (((Telegram)evt.getNewValue()) instanceof TextTelegram) {
			else if(!direction || !(((Telegram)evt.getNewValue()).getStatus() == 15))
            {	// Nicht nach Sprechwunschaufloesung!
				// Every telegram that reaches this point, except one with the direction flag and
				// status 15, ends a pending Sprechwunsch; e.g. SWStatus 3 makes oldStatus 3 again,
				// and the row takes the colour of status 3.
				for (int i = 0; i < row; i++) {
					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && ((ExtraTableEntry)ktwVehicles.elementAt(i)).getOldStatus()==clientList.getSprechwunschNr()) {
						((ExtraTableEntry)ktwVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry)ktwVehicles.elementAt(i)).getSWStatus());
						fireTableRowsUpdated(i, i);
					}
				}
			}
			}
			// Runs after the branches above, so for a status below 10 the follow-up is first
			// cleared there and then set here. Only text telegrams without the direction flag
			// whose text is longer than five characters and starts with "EGLOF_" set the
			// follow-up.
			if (!direction && evt.getNewValue() instanceof TextTelegram && ((TextTelegram)evt.getNewValue()).getText().length() > 5 && ((TextTelegram)evt.getNewValue()).getText().substring(0, 6).equals("EGLOF_"))
			{
				for (int i = 0; i < row; i++)
				{

					if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
					{
						String loTextString = ((TextTelegram)evt.getNewValue()).getText();
						if (loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_"))
						{
							// The default tokenizer splits on whitespace; the first token chooses
							// how the follow-up is built, and any other first token leaves it
							// unchanged.
							StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
							loTextString = loStringTokenizer.nextToken();
							if (loTextString.equals("EGLOF_BAVARIA"))
							{
								// One token is skipped. nextToken("\n") then switches the
								// delimiter to newline and returns the rest of the line, including
								// the separating space, which substring(1) removes; e.g.
								// "EGLOF_BAVARIA x 1234" yields " 1234", then "1234". The prefix
								// is the status text for this telegram's organisation and status.
								loStringTokenizer.nextToken();
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setFolge(bosList.getStatusText((((TextTelegram)evt.getNewValue()).getOrganisationIdentifier()), status, false) + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if (loTextString.equals("EGLOF_ORTSCODE"))
							{
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setFolge(clientList.getFolgeRichtung() + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if (loTextString.equals("EGLOF_KILOMETER"))
							{
								((ExtraTableEntry)ktwVehicles.elementAt(i)).setFolge(clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1));
							}
							loStringTokenizer = null;
						}//if (loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_"))
					}//if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
				}//for
			}//if (((TextTelegram)evt.getNewValue()).getText().substring(0, 6).equals("EGLOF_"))
			// Runs after every event, whichever branch was taken, so the shown list and the whole
			// table are refreshed even when no row matched.
			fireTableDataChanged();
		}//propertyChange
	}//Listener

    /**
     * Shows every entry when the overview covers all states; otherwise it drops entries whose
     * status string starts with "6". substring(0,1) needs a non-empty status. The Swing
     * notification is sent only after the rebuild, so the table never reads a half-built list.
     */
    public void fireTableDataChanged() {
      shownKtwVehicles.clear();
      if (clientList.getShowOverviewAtAllStates()) {
		for (int i=0; i<ktwVehicles.size(); i++) {
  	  	  shownKtwVehicles.add(ktwVehicles.elementAt(i));
  	    }
      } else {
		for (int i=0; i<ktwVehicles.size(); i++) {
  	  	  if (!((ExtraTableEntry)ktwVehicles.elementAt(i)).getStatus().substring(0,1).equals("6")) {
  	  		  shownKtwVehicles.add(ktwVehicles.elementAt(i));
  	  	  }
  	    }
      }
      super.fireTableDataChanged();
    }

    /**
     * Builds the same shown list as fireTableDataChanged and then sends a full data-changed event,
     * so firstRow and lastRow are not used.
     */
    public void fireTableRowsUpdated(int firstRow, int lastRow) {
      shownKtwVehicles.clear();
      if (clientList.getShowOverviewAtAllStates()) {
		for (int i=0; i<ktwVehicles.size(); i++) {
  	  	  shownKtwVehicles.add(ktwVehicles.elementAt(i));
  	    }
      } else {
		for (int i=0; i<ktwVehicles.size(); i++) {
  	  	  if (!((ExtraTableEntry)ktwVehicles.elementAt(i)).getStatus().substring(0,1).equals("6")) {
  	  		  shownKtwVehicles.add(ktwVehicles.elementAt(i));
  	  	  }
  	    }
      }
      super.fireTableDataChanged();
    }

  /**
   * paIndex is a shown-row index. With all states shown, both vectors hold the same entries in the
   * same order, so the index can be used on ktwVehicles directly.
   */
  synchronized void removeVehicleAt(int paIndex) {
    if (clientList.getShowOverviewAtAllStates()) {
  	  ktwVehicles.removeElementAt(paIndex);
    } else {
      // wirft eine Exception, falls der Index ungültig ist
      shownKtwVehicles.elementAt(paIndex);
      // Removes every entry with the vehicle name found at the shown index. After a removal,
      // continue skips i++ because the next element has moved into slot i; e.g. [A, B, B] with B
      // selected removes both B entries and leaves [A]. The shown list is left untouched until the
      // refresh after the loop, so the lookup stays valid.
      int i = 0;
      while (i<ktwVehicles.size()) {
  	  	  if (((ExtraTableEntry)ktwVehicles.elementAt(i)).getVehicle().equals(((ExtraTableEntry)shownKtwVehicles.elementAt(paIndex)).getVehicle())) {
  	  		  ktwVehicles.removeElementAt(i);
  	  		  continue;
  	  	  }
  	  	  i++;
  	    }

    }
    fireTableDataChanged();
  }
  
    /**
     * Returns the live vector, not a copy; a caller that changes it has to fire a change
     * afterwards so the shown rows follow.
     */
    synchronized Vector getVehicleVector() {
      return ktwVehicles;
    }

	/**
	 * Indexes the shown rows, so a JTable row index can be used directly.
	 */
	synchronized ExtraTableEntry getVehicleAt(int paIndex) {
		return (ExtraTableEntry) shownKtwVehicles.elementAt(paIndex);
	}

	/**
	 * Returns the current width of view column i; jMesTable must have been set by setTable.
	 */
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		
		return col.getWidth();
	}
	
	
	/**
	 * Soll die FontGröße und FontStyle für die Tabelle einstellen
	 * @param si int
	 * @param paFett boolean
	 */
	public void setFontSize(int si, boolean paFett)
	{
	  // Only stores the values; the refresh makes the table repaint, and the renderer then derives
	  // the font from them.
	  size = si;
	  fett = paFett;
	  fireTableDataChanged();
	}

	/**
	 * Übergibt das JTable-Objekt und ändert versch. Einstellungen für die Tabelle<br>
	 * <UL>
	 *   <LI>Setzt den Renderer - <code>TableCellRenderer</code></LI>
	 *   <LI>Setzt die Spaltenbreiten</LI>
	 * </UL>
	 * @param jMessageTable <code>JTable</code> Übergabe des Objektes
	 * @see javax.swing.table.TableCellRenderer
	 */
	public void setTable(JTable jMessageTable)
        {
           jMesTable = jMessageTable;
           // Registered for JLabel.class. getColumnClass returns the renderer's own class, which
           // extends JLabel, and JTable looks up default renderers along the superclass chain, so
           // this renderer serves every column.
           jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
           // The stored widths array and the table's column model both need at least six entries.
           int[] tabellenBreiten = clientUebersichtList.getExtraTabellenBreiten();
           TableColumn col = null;
    
           // The switch sets column i to width i for i from 0 to 5.
           for (int i=0; i<6; i++) {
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
        	   default:
        		   break;
        	   }
           }
    
        }


	/**
	 * Konstruktor für die Tabelle unter Vorgabe des Managements und der zu verwendenden Listen
	 * @param manager <code>TelegramManagement</code> Referenz auf die TelegramManagement-Klasse
	 * @param paClientLists ClientLists Referenz auf die ClientLists-Klasse
	 * @see de.GaldaFen.Client.TelegramManagement
	 * @see de.GaldaFen.Client.ClientLists
	 */
	public KtwTableModel(TelegramManagement manager, ClientLists paClientLists) {
	  super();
      // clientList has to be assigned before the first refresh, because the rebuild reads its
      // show-all flag.
      clientLists = paClientLists;
      bosList = clientLists.getBOSList();
      clientList = clientLists.getClientList();
      vehicleProperties = clientLists.getVehicleProperties();
      clientUebersichtList = clientLists.getClientUebersichtList();
	  // Adopts the overview list's vector itself, so the entries persist with that list.
	  ktwVehicles = clientUebersichtList.getExtra3TableEntry();
	  // Ensures at least one entry exists; the placeholder's status "6" hides it unless all states
	  // are shown.
	  if (ktwVehicles.size() == 0) 
	     ktwVehicles.add(new ExtraTableEntry("", "6", "", "", "", ""));
      this.fireTableDataChanged();

	  cellPositioning = clientUebersichtList.getExtraTabellenAnordnung();

	  // The listener is registered last, after the lists, column layout and renderer are in place,
	  // since any event uses all of them.
	  telegramManagement = manager;
	  colorRenderer = new ColorRenderer();
	  ourChangeListener = new OurChangeListener();
	  telegramManagement.addPropertyChangeListener(ourChangeListener);
	}//Konstruktor

	/**
	 * Gibt die Zeilenanzahl der Tabelle zurück.<br>
	 * Abhängig von der Anzahl der angezeigten Fahrzeuge.
	 * @return Integer Zeilenanzahl
	 */
  public int getRowCount() { return shownKtwVehicles.size(); }

  /**
   * Ermittelt die Anzahl der Spalten in der Tabelle<br>
   * Eigentlich unveränderbar - aber praktisch um drauf zu reagieren
   * @return Integer Spaltenanzahl
   */
  public int getColumnCount() { return 6; }

/**
 * Liefert den Namen der gewünschten Spaltenüberschrift innerhalb der Tabelle.<br>
 * Vorgefertigt sind:<br>
 * <ul>
 * <li>Datum</li>
 * <li>Uhrzeit</li>
 * <li>Text</li>
 * <li>Staten</li>
 * <li>KFZ</li>
 * <li>Folge</li>
 * </ul>
 * @param column Integer Spalte über welche der Name eruiert werden soll
 * @return String Spaltenname
 */
  public String getColumnName (int column){
	// The positions are checked in a fixed order; if two fields share a position, the earlier
	// check wins, and a column that matches none is named "ERROR".
	if ( column == cellPositioning[4] )
		return "Datum";
	else if ( column == cellPositioning[3] )
		return "Uhrzeit";
    else if (column == cellPositioning[2])
        return "Text";
    else if (column == cellPositioning[1])
        return "Staten";
    else if (column == cellPositioning[0])
        return "KFZ";
    else if (column == cellPositioning[5])
        return "Folge";
	else
		return "ERROR";
  }

  /**
   * Liefert den Wert welcher von der Zelle an der speziellen Position
   * benötigt wird.
   * @param row Integer Zeile innerhalb der Tabelle
   * @param column Integer Spalte innerhalb der Tabelle
   * @return Object Zellenwert
   */
  public Object getValueAt(int row, int column)
  {
  	// The single renderer is returned as the value. JTable calls getValueAt and then the renderer
  	// for each cell, so the column and entry set here are exactly what the renderer reads, and the
  	// value argument is ignored.
  	ExtraTableEntry loExtraTableEntry = (ExtraTableEntry)shownKtwVehicles.elementAt(row);
  	colorRenderer.setColumn(column);
  	colorRenderer.setExtraTableEntry(loExtraTableEntry);
  	return colorRenderer;
  }

  /**
   * Liefert die Klasse des Zellenwerts der Spalte
   * @param column Integer Spaltennummer
   * @return Class Format des Datentyps
   */
  public Class getColumnClass (int column) {
    Class res = null;
    // Returns the renderer's class for every column, which routes all cells to the renderer
    // registered in setTable; at least one shown row must exist.
    return getValueAt(0, column).getClass();
  }

  /**
   * Serves both as the cell value and as the cell renderer. Its state is reset by getValueAt
   * before every cell.
   */
  class ColorRenderer extends JLabel implements TableCellRenderer
  {
    /**
     * Model column of the cell being rendered, set by getValueAt.
     */
    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = Font.BOLD;
    private ExtraTableEntry extraTableEntry;
    /**
     * Default text colour, used unless the row is waiting in the Sprechwunsch status.
     */
    private Color foreColor = new Color( 0, 0 , 0 );

    ColorRenderer()
    {
      this(12, Font.BOLD);
    }

    ColorRenderer(int si, int pl)
    {
      super();
      // A JLabel is transparent by default; making it opaque is what lets the per-cell background
      // colour show.
      setOpaque(true);
    }

    void setFontSize( int size ) { fontSize = size; }

    int getFontSize() { return fontSize; }

    void setFontStyle( int style ) { fontStyle = style; }

    int getFontStyle() { return fontStyle; }

    void setExtraTableEntry( ExtraTableEntry t ) { extraTableEntry = t; }

    void setColumn( int paColumn ) { Column = paColumn; }

 public Component getTableCellRendererComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column) {
		 // The renderer is shared, so the tooltip from the previous cell has to be cleared before
		 // this one is drawn.
		 setToolTipText(null);
		 if (Column == cellPositioning[4])
			 setText(extraTableEntry.getDate());
		 else if (Column == cellPositioning[3])
			 setText(extraTableEntry.getTime());
		 else if (Column == cellPositioning[0])
            setText(extraTableEntry.getVehicle());
		 else if (Column == cellPositioning[1])
		 {
			 setText(extraTableEntry.getStatus());
		 }
		 else if (Column == cellPositioning[2]) {

				 // Current text without any of the keywords: the current text is shown with the
				 // old text as tooltip. Text containing a keyword: the old text is shown instead;
				 // e.g. text "verstanden" shows oldText.
				 if (checkTextToDisable(extraTableEntry.getText())) {
					 setToolTipText(extraTableEntry.getOldText());
					 setText(extraTableEntry.getText());
				 }
				 else
				 {
					 setText(extraTableEntry.getOldText());
				 }
		 }
		 else if (Column == cellPositioning[5])
			 setText(extraTableEntry.getFolge());
		 else
			 setText("Error");
                 
         // Style comes from the bold flag and size from the model; e.g. size 14 with fett true
         // gives a bold 14-point font.
         Font font = getFont();
         if (fett) {
    	   font = font.deriveFont(Font.BOLD, size);
         } else {
    	   font = font.deriveFont(Font.PLAIN, size);
         }
         setFont(font);

        // A status string that starts with "C" uses colour index 11; otherwise oldStatus is the
        // index. The length check protects substring on an empty status.
        if (extraTableEntry.getStatus().length() > 0 && extraTableEntry.getStatus().substring(0, 1).equals("C"))
        	setBackground(clientList.getStatusfarbeAt(11));
        else
        	setBackground(clientList.getStatusfarbeAt(extraTableEntry.getOldStatus()));
        if (extraTableEntry.getOldStatus()==clientList.getSprechwunschNr())
        	setForeground(clientList.getSprechwunschColor());
        else
        	setForeground(foreColor);
        return this;
      }

    /**
   	* Überprüft den Text auf bestimmte Schlüsselwörter.
   	* @param paText String Text der Anzeige, welcher nun überprüft wird.
   	* @return boolean <code>false</code> wenn eines der Schlüsselwörter gefunden wurde; andernfalls <code>true</code>
   	*/
      private boolean checkTextToDisable(String paText){
   	   // Returns false when any keyword appears anywhere in the text (case-sensitive indexOf), and
   	   // true otherwise, including for an empty text; a null text throws NullPointerException.
   	   if(paText.indexOf("Sprechaufforderung") != -1)
   		   return false;
   	   else if(paText.indexOf("&TRN") != -1)
   		   return false;
   	   else if(paText.indexOf("&TVP") != -1)
   		   return false;
   	   else if(paText.indexOf("Kommen über Draht") != -1)
   		   return false;
   	   else if(paText.indexOf("Einsatzauftrag aufgehoben") != -1)
   		   return false;
   	   else if(paText.indexOf("Anforderung Lagemeldung") != -1)
   		   return false;
   	   else if(paText.indexOf("Klinik verständigt") != -1)
   		   return false;
   	   else if(paText.indexOf("warten belegt") != -1)
   		   return false;
   	   else if(paText.indexOf("Status berichtigen") != -1)
   		   return false;
   	   else if(paText.indexOf("Status korrigieren") != -1)
   		   return false;
   	   else if(paText.indexOf("verstanden") != -1)
   		   return false;
   	   else
   		   return true;
      }

  	private String makeDisplayText( String t )
  	{
	  // Returns its argument unchanged.
	  return t;
  	}
  	

  }
  
  /**
   * Sortiert die angezeigten Fahrzeuge nach dem Kürzel
   */
  public void sortVehicleFMEVector() {
  	// Sorts the full shared vector in place; the refresh then rebuilds the shown rows in the new
  	// order.
  	Collections.sort( ktwVehicles, new VehicleComparator() );
  	this.fireTableDataChanged();
  }

  /**
   * Vergleicht zwei Tabelleneinträge nach dem Fahrzeugnamen. Wird für Sortiervorgänge innerhalb der Liste benötigt.
   */
  public class VehicleComparator implements Comparator
  {
  	public int compare( Object paObject1, Object paObject2 )
  	{
  		String loVehicleName1 = ( (ExtraTableEntry) paObject1 ).getVehicle();
  		String loVehicleName2 = ( (ExtraTableEntry) paObject2 ).getVehicle();
  		// String.compareTo orders by UTF-16 code units and is case-sensitive: "X 10" sorts before
  		// "X 2", and "B" before "a".
  		return loVehicleName1.compareTo( loVehicleName2 );
  	}
  }

}
