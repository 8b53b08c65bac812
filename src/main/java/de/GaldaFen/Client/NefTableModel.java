/*
 * Keeps a six-column Swing table of vehicles up to date from radio status telegrams. Each entry
 * holds a vehicle name, a status history, a text, a time, a date and a follow-up text. The inner
 * listener is registered with TelegramManagement and receives each Telegram as the event's new
 * value. It updates every entry whose vehicle name matches the telegram and then rebuilds the
 * visible list. That visible list, shownNefVehicles, is a filtered copy of nefVehicles rebuilt by
 * both fire methods, and every row index the table uses refers to it. One shared ColorRenderer
 * draws all cells: getValueAt loads it with an entry and a column, and its render method reads
 * them back, placing fields by the configurable column layout and colouring by the stored numeric
 * status.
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

public class NefTableModel extends AbstractTableModel
{
	private ClientLists clientLists;
	private ClientList clientList;
	private BOSList bosList;
	private VehicleProperties vehicleProperties;
	private ClientUebersichtList clientUebersichtList;
	/**
	 * Single renderer instance shared by every cell; getValueAt returns it and setTable installs
	 * it as the default renderer for JLabel.
	 */
	private ColorRenderer colorRenderer;

	private TelegramManagement telegramManagement = null;
	/**
	 * Point size and bold flag for every cell font, read by the renderer on each paint and changed
	 * through setFontSize.
	 */
	private int size = 12;
	private boolean fett = false;
	/**
	 * All tracked entries; the constructor replaces this with the overview list's vector, and
	 * telegram updates, sorting and removal work on it.
	 */
	private Vector nefVehicles = new Vector();
	/**
	 * Filtered view of nefVehicles that the table displays; row indices from JTable, getValueAt,
	 * getVehicleAt and removeVehicleAt all refer to this list, and both fire methods rebuild it.
	 */
	private Vector shownNefVehicles = new Vector();

	private JTable jMesTable;
	/**
	 * Scratch values for the telegram being handled, overwritten at the start of each
	 * propertyChange call.
	 */
	private int status = 0;
	private String vehicleKlartext = "";
	private boolean direction = false;
	/**
	 * Index is the field (0 vehicle, 1 status, 2 text, 3 time, 4 date, 5 follow-up) and the value
	 * is the column showing it; with {1, 0, 2, 3, 4, 5}, column 0 shows the status and column 1
	 * the vehicle.
	 */
	private int[] cellPositioning = {0, 1, 2, 3, 4, 5};

	private PropertyChangeListener ourChangeListener = null;
	/**
	 * Entry count taken at the start of each propertyChange call.
	 */
	private int row = 0;

	/**
	 * Parses a probe entry's date and time joined by one space; text in any other shape throws and
	 * is reported by the catch in propertyChange.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	class OurChangeListener implements PropertyChangeListener
	{
		/**
		 * With direction false and a status below 10, the numeric status is recorded and becomes
		 * the colour status. With direction true, most statuses add one letter to the history with
		 * the telegram's time and date and leave the colour status alone. Every path ends in
		 * fireTableDataChanged, so the shown list is rebuilt even when no entry matched.
		 */
		public synchronized void propertyChange(final PropertyChangeEvent pcEvent)
		{
			// Taken once; the loops below only change entries and never add or remove them, so
			// this bound holds for the whole call.
			row = nefVehicles.size();
			// Every match below compares this resolved name with getVehicle, except the status 16
			// and 17 branches, which resolve a name per entry.
			vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram) pcEvent.getNewValue()).getBOSIdentifier());
			status = ((Telegram) pcEvent.getNewValue()).getStatus();
			direction = ((Telegram) pcEvent.getNewValue()).getDirectionIdentifier();
			
			if(!direction && (((Telegram) pcEvent.getNewValue()).getStatus() < 10))
			{
				for(int i = 0; i < row; i++)
				{
					if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
					{
						((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("" + status);
						// When the number from getSprechwunschNr arrives and the entry was not
						// already in it, the previous status is saved as SW status so the
						// restoring branches can put it back; a repeated one leaves the saved
						// value untouched.
						if(((status == clientList.getSprechwunschNr())&&(((ExtraTableEntry) nefVehicles.elementAt(i)).getOldStatus() != clientList.getSprechwunschNr())))
							((ExtraTableEntry) nefVehicles.elementAt(i)).setSWStatus(((ExtraTableEntry) nefVehicles.elementAt(i)).getOldStatus());

						((ExtraTableEntry) nefVehicles.elementAt(i)).setOldStatus(status);
						((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
						((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());

						// A text equal to the entry's Wache is cleared to "-" for any status but
						// 2, and the follow-up is then kept. Otherwise status 2 puts the Wache
						// back, status 6 clears the text, and any status but 8 clears the
						// follow-up. Example: status 4 with another text keeps the text and clears
						// the follow-up, while status 8 keeps both.
						if((status != 2) && (((ExtraTableEntry) nefVehicles.elementAt(i)).getText().equals(((ExtraTableEntry) nefVehicles.elementAt(i)).getWache())))
							((ExtraTableEntry) nefVehicles.elementAt(i)).setText("-");
						else
						{
							if(status == 2)
								((ExtraTableEntry) nefVehicles.elementAt(i)).setText(((ExtraTableEntry) nefVehicles.elementAt(i)).getWache());
							else if(status == 6)
								((ExtraTableEntry) nefVehicles.elementAt(i)).setText("-");
							if(status != 8)
								((ExtraTableEntry) nefVehicles.elementAt(i)).setFolge("-");
						}
					
						// Overridden below to rebuild the shown list and raise a full data-change
						// event, so the row index passed here is ignored.
						fireTableRowsUpdated(i, i);
					}
				}
			}
			else
			{
				// A standalone if, not part of the chain that follows: a status-3 telegram with
				// direction true adds C here and then still passes through that chain, where a
				// non-text telegram reaches the restoring branch at its end.
				if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 3))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("C");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				// Status 16 or 17 with direction true changes entries only when no probe window is
				// active, and the telegram is then read as a TextTelegram.
				if(direction && ((((Telegram) pcEvent.getNewValue()).getStatus() == 16) || (((Telegram) pcEvent.getNewValue()).getStatus() == 17)))
				{
					boolean loProbeBoolean = false;
					// Looks for a probe entry whose window holds the current time, from its date
					// and time to that plus minutes times 60000 ms, both ends inclusive. Example:
					// start 14:30 with 15 minutes matches from 14:30:00 to 14:45:00. Setting x to
					// the size ends the loop at the first match.
					for(int x = 0; x < clientList.getProbeEntryVector().size(); x++)
					{
						try
						{
							ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
							GregorianCalendar loGregorianCalendar = new GregorianCalendar();
							loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate()+" "+loProbeEntry.getTime()));
							if(loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis()
									  && loGregorianCalendar.getTimeInMillis()+new Long(loProbeEntry.getMinutes())*60000 >= System.currentTimeMillis())
							{
								x = clientList.getProbeEntryVector().size();
								loProbeBoolean = true;
							}
							loGregorianCalendar = null;
						}
						catch(Exception f){System.out.println("Fehler in der Datumsangabe!!");}
					}

					// Any exception in the update loop is dropped; rows changed before it keep
					// their changes and the remaining rows are skipped.
					try
					{
						if(!loProbeBoolean)
						{
							for(int i = 0; i < row; i++)
							{
								// Uses the two-argument lookup with the entry's own vehicle name,
								// so the name to match is resolved separately for each entry.
								String vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram) pcEvent.getNewValue()).getBOSIdentifier(), ((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle());
								if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2))
								{
									// The text "Melderalarm" is not copied and the previous text
									// stays; M is added in either case and the colour status
									// becomes 10.
									if(!((TextTelegram)pcEvent.getNewValue()).getText().equals("Melderalarm"))
										((ExtraTableEntry) nefVehicles.elementAt(i)).setText(((TextTelegram) pcEvent.getNewValue()).getText());
									((ExtraTableEntry)nefVehicles.elementAt(i)).addStatus("M");
									((ExtraTableEntry)nefVehicles.elementAt(i)).setOldStatus(10);
									fireTableRowsUpdated(i, i);
								}
							}
						}
					}
					catch(Exception e)
					{}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 1))
				{
					// Direction-true statuses 1, 2, 4 to 8 and 11 to 13 each add one fixed letter
					// (A, E, F, H, J, L, P, d, h, o), as do 10 and 14 when
					// getImplementationIdentifier is true (c, u); only time and date change with
					// it.
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("A");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 2))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("E");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 4))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("F");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 5))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("H");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 6))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("J");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 7))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("L");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 8))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("P");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 10) && ((Telegram) pcEvent.getNewValue()).getImplementationIdentifier())
				{
					// Status 10 without the implementation identifier falls through to the
					// TextTelegram branch; status 14 without it reaches that branch, where nothing
					// matches, or else the restoring branch.
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("c");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 11))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("d");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 12))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("h");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 13))
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("o");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 14) && ((Telegram) pcEvent.getNewValue()).getImplementationIdentifier())
				{
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("u");
							((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
							((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
							fireTableRowsUpdated(i, i);
						}
					}
				}
				else if(pcEvent.getNewValue() instanceof TextTelegram)
				{
					// Reached for status 10 only when the implementation identifier is false. Text
					// beginning with EGLOF is skipped here; any other text is stored and T is
					// added. The length test runs first so substring cannot throw.
					if(direction && ((Telegram) pcEvent.getNewValue()).getStatus() == 10)
					{
						for(int i = 0; i < row; i++)
						{
							if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
							{
								if((((TextTelegram) pcEvent.getNewValue()).getText().length() < 5) || !(((TextTelegram) pcEvent.getNewValue()).getText().substring(0, 5).equals("EGLOF")))
								{
									((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("T");
									((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
									((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
									((ExtraTableEntry) nefVehicles.elementAt(i)).setText(((TextTelegram) pcEvent.getNewValue()).getText());
									fireTableRowsUpdated(i, i);
								}
							}
						}
					}
					else if(!direction && (((Telegram) pcEvent.getNewValue()).getStatus() >= 10))
					{
						// Direction false with status 10 or above: an entry currently in the
						// Sprechwunsch status gets back the status saved as SW status, which ends
						// its Sprechwunsch colouring.
						for(int i = 0; i < row; i++)
						{
							if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && (((ExtraTableEntry) nefVehicles.elementAt(i)).getOldStatus() == clientList.getSprechwunschNr()))
							{
								((ExtraTableEntry) nefVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry) nefVehicles.elementAt(i)).getSWStatus());
								fireTableRowsUpdated(i, i);
							}
						}
					}
					else if(direction && (((Telegram) pcEvent.getNewValue()).getStatus() == 17))
					{
						boolean loProbeBoolean = false;
						for(int x = 0; x < clientList.getProbeEntryVector().size(); x++)
						{
							try
							{
								ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
								GregorianCalendar loGregorianCalendar = new GregorianCalendar();
								loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate()+" "+loProbeEntry.getTime()));
								if(loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis()
										  && loGregorianCalendar.getTimeInMillis()+new Long(loProbeEntry.getMinutes())*60000 >= System.currentTimeMillis())
								{
									x = clientList.getProbeEntryVector().size();
									loProbeBoolean = true;
								}
								loGregorianCalendar = null;
							}
							catch(Exception f){System.out.println("Fehler in der Datumsangabe!!");}
						}
						try
						{
							if(!loProbeBoolean)
							{
								for(int i = 0; i < row; i++)
								{
									String vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram) pcEvent.getNewValue()).getBOSIdentifier(), ((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle());
									if(((Telegram) pcEvent.getNewValue()).getLogicTime() != -1000 &&
											  ((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext2) && ((((TextTelegram) pcEvent.getNewValue()).getText().length() < 5) || !(((TextTelegram) pcEvent.getNewValue()).getText().substring(0, 5).equals("EGLOF"))))
									{
										((ExtraTableEntry) nefVehicles.elementAt(i)).addStatus("D");
										((ExtraTableEntry) nefVehicles.elementAt(i)).setTime(((Telegram) pcEvent.getNewValue()).getTime());
										((ExtraTableEntry) nefVehicles.elementAt(i)).setDate(((Telegram) pcEvent.getNewValue()).getDate());
										((ExtraTableEntry) nefVehicles.elementAt(i)).setText(((TextTelegram) pcEvent.getNewValue()).getText());
										fireTableRowsUpdated(i, i);
									}
								}
							}
						}
						catch (Exception e)
						{}
					}
				}
				else if(!direction || (((Telegram) pcEvent.getNewValue()).getStatus() != 15))
				{
					// Reached only by telegrams that are not TextTelegram and match no branch
					// above, except a direction-true status 15; it does the same Sprechwunsch
					// restore.
					for(int i = 0; i < row; i++)
					{
						if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext) && (((ExtraTableEntry) nefVehicles.elementAt(i)).getOldStatus() == clientList.getSprechwunschNr()))
						{
							((ExtraTableEntry) nefVehicles.elementAt(i)).setOldStatus(((ExtraTableEntry) nefVehicles.elementAt(i)).getSWStatus());
							fireTableRowsUpdated(i, i);
						}
					}
				}
			}
			// Runs regardless of the branches above: a direction-false text beginning with EGLOF_
			// sets the follow-up of matching entries from the rest of its first line.
			if(!direction && (pcEvent.getNewValue() instanceof TextTelegram) && ((TextTelegram) pcEvent.getNewValue()).getText().length() > 5 && ((TextTelegram) pcEvent.getNewValue()).getText().substring(0, 6).equals("EGLOF_"))
			{
				for(int i = 0; i < row; i++)
				{
					if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(vehicleKlartext))
					{
						String loTextString = (((TextTelegram) pcEvent.getNewValue()).getText());
						if(loTextString.length() > 5)
							if(loTextString.substring(0, 6).equals("EGLOF_"))
							{
								// Splits on whitespace to read the keyword. nextToken with a
								// newline delimiter then returns the rest of the line, starting
								// with the one character after the previous token, and
								// substring(1) drops that character. Example: "EGLOF_ORTSCODE
								// 4711" gives the keyword EGLOF_ORTSCODE and the value 4711.
								StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
								loTextString = loStringTokenizer.nextToken();
								// BAVARIA skips one more word, then prefixes the place text with
								// the status text for the telegram's organisation and status.
								// ORTSCODE prefixes it with the configured direction word, and
								// KILOMETER puts the configured kilometre text before the raw
								// value. Other EGLOF_ keywords leave the follow-up unchanged.
								if(loTextString.equals("EGLOF_BAVARIA"))
								{
									loStringTokenizer.nextToken();
									((ExtraTableEntry) nefVehicles.elementAt(i)).setFolge(
									bosList.getStatusText(((TextTelegram)pcEvent.getNewValue()).getOrganisationIdentifier(),status,false)+" "+
									clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
								}
								else if(loTextString.equals("EGLOF_ORTSCODE"))
									((ExtraTableEntry) nefVehicles.elementAt(i)).setFolge(clientList.getFolgeRichtung()+" "+clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
								else if(loTextString.equals("EGLOF_KILOMETER"))
									((ExtraTableEntry) nefVehicles.elementAt(i)).setFolge(clientList.getFolgeKilometer()+" "+loStringTokenizer.nextToken("\n").substring(1));
								loStringTokenizer = null;
							}
					}
				}
			}
			// Always rebuilds the shown list, since a new status may hide or reveal entries.
			fireTableDataChanged();
		}
	}

	/**
	 * Rebuilds shownNefVehicles before notifying the table, so getRowCount and getValueAt see the
	 * new filter result. Without the show-all setting, an entry is hidden when the first character
	 * of its status is 6, and reading that character needs a non-empty status.
	 */
	public void fireTableDataChanged()
	{
		shownNefVehicles.clear();
		if(clientList.getShowOverviewAtAllStates())
		{
			for(int i = 0;i<nefVehicles.size();i++)
				shownNefVehicles.add(nefVehicles.elementAt(i));
		}
		else
		{
			for(int i = 0;i<nefVehicles.size();i++)
			{
				if(!((ExtraTableEntry) nefVehicles.elementAt(i)).getStatus().substring(0,1).equals("6"))
					shownNefVehicles.add(nefVehicles.elementAt(i));
			}
		}
		super.fireTableDataChanged();
	}

	/**
	 * Same rebuild, but the row range is ignored and a full data-change event is raised, because
	 * filtering after an update can shift which entry sits at each shown row.
	 */
	public void fireTableRowsUpdated(int i, int j)
	{
		shownNefVehicles.clear();
		if(clientList.getShowOverviewAtAllStates())
		{
			for(int x = 0;x<nefVehicles.size();x++)
				shownNefVehicles.add(nefVehicles.elementAt(x));
		}
		else
		{
			for(int x = 0;x<nefVehicles.size();x++)
			{
				if(!((ExtraTableEntry) nefVehicles.elementAt(x)).getStatus().substring(0,1).equals("6"))
					shownNefVehicles.add(nefVehicles.elementAt(x));
			}
		}
		super.fireTableDataChanged();
	}

	/**
	 * paIndex is a shown-row index. With all states shown, both lists hold the same entries in the
	 * same order, so the entry is removed directly. Otherwise every stored entry with the shown
	 * row's vehicle name is removed, duplicates included.
	 */
	synchronized void removeVehicleAt(int paIndex)
	{
		if(clientList.getShowOverviewAtAllStates())
			nefVehicles.removeElementAt(paIndex);
		else
		{
			// Throws for an out-of-range index before anything is removed.
			shownNefVehicles.elementAt(paIndex);
			int i = 0;
			// i advances only when nothing was removed, so adjacent matches are not skipped; the
			// shown list stays unchanged during the loop, so elementAt(paIndex) keeps naming the
			// same entry.
			while(i<nefVehicles.size())
			{
				if(((ExtraTableEntry) nefVehicles.elementAt(i)).getVehicle().equals(((ExtraTableEntry) shownNefVehicles.elementAt(paIndex)).getVehicle()))
					nefVehicles.removeElementAt(i);
				else
					i++;
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Returns the model's own Vector; a caller that changes it must call fireTableDataChanged
	 * before the shown list reflects the change.
	 */
	synchronized Vector getVehicleVector()
	{
		return nefVehicles;
	}

	/**
	 * Index into the shown rows, matching what the table displays, not into getVehicleVector.
	 */
	synchronized ExtraTableEntry getVehicleAt(int paIndex)
	{
		return (ExtraTableEntry) shownNefVehicles.elementAt(paIndex);
	}

	/**
	 * Reads the current width from the table's column model, so setTable must have run first.
	 */
	public int getTableWidth(int i)
	{
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/**
	 * The renderer reads both values on each paint; the refresh makes the table repaint with them.
	 */
	public void setFontSize(int si, boolean paFett)
	{
		size = si;
		fett = paFett;
		fireTableDataChanged();
	}

	/**
	 * Installs the shared renderer for JLabel and applies stored preferred widths to the first six
	 * columns; the width array needs at least six values. getColumnClass reports ColorRenderer, a
	 * JLabel subclass, so JTable's class-based renderer lookup falls back to this registration.
	 */
	public void setTable(JTable jMessageTable)
	{
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

		int[] tabellenBreiten = clientUebersichtList.getExtraTabellenBreiten();
		TableColumn col = null;
		for(int i = 0 ; i < 6; i++)
		{
			col = jMesTable.getColumnModel().getColumn(i);
			// Each case gives column i the width at index i.
			switch(i)
			{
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
	 * Order matters: clientList must be set before the first fireTableDataChanged reads its
	 * show-all setting, and the listener is registered last, after every field it reads is set.
	 */
	public NefTableModel(TelegramManagement paTelegramManagement, ClientLists paClientLists)
	{
		clientLists = paClientLists;
		bosList = clientLists.getBOSList();
		clientList = clientLists.getClientList();
		vehicleProperties = clientLists.getVehicleProperties();
		clientUebersichtList = clientLists.getClientUebersichtList();

		nefVehicles = clientUebersichtList.getExtra1TableEntry();
		// An empty list gets one blank entry whose status is 6, which the filter hides unless all
		// states are shown.
		if(nefVehicles.size() == 0)
			nefVehicles.add(new ExtraTableEntry("","6","","","",""));
		fireTableDataChanged();
		cellPositioning = clientUebersichtList.getExtraTabellenAnordnung();
		telegramManagement = paTelegramManagement;
		colorRenderer = new ColorRenderer();
		ourChangeListener = new OurChangeListener();
		telegramManagement.addPropertyChangeListener(ourChangeListener);
	}

	/**
	 * Counts shown rows only, so hidden status-6 entries add no rows.
	 */
	public int getRowCount()
	{
		return shownNefVehicles.size();
	}

	public int getColumnCount()
	{
		return 6;
	}

	/**
	 * Checks fields in the order date, time, text, status, vehicle, follow-up; if the layout
	 * repeats a value the first match wins, and a column no field maps to is named ERROR.
	 */
	public String getColumnName(int column)
	{
		if(column == cellPositioning[4])
			return "Datum";
		if(column == cellPositioning[3])
			return "Uhrzeit";
		if(column == cellPositioning[2])
			return "Text";
		if(column == cellPositioning[1])
			return "Staten";
		if(column == cellPositioning[0])
			return "KFZ";
		if(column == cellPositioning[5])
			return "Folge";
		return "ERROR";
	}


	/**
	 * Returns the single renderer after pointing it at this row's entry and column; JTable's
	 * prepareRenderer calls getValueAt for a cell just before asking the renderer for its
	 * component, so the renderer draws that cell.
	 */
	public Object getValueAt(int row, int column)
	{
		ExtraTableEntry loExtraTableEntry = (ExtraTableEntry) shownNefVehicles.elementAt(row);
		colorRenderer.setColumn(column);
		colorRenderer.setExtraTableEntry(loExtraTableEntry);
		return colorRenderer;
	}

	/**
	 * Reports the renderer's class for every column. It calls getValueAt(0, column), which needs
	 * at least one shown row and points the shared renderer at row 0 until the next getValueAt.
	 */
	public Class getColumnClass(int column)
	{
		Class res = null;
		return getValueAt(0, column).getClass();
	}


	/**
	 * One label reused for every cell; the column and entry set through setColumn and
	 * setExtraTableEntry decide what the next getTableCellRendererComponent call draws.
	 */
	class ColorRenderer extends JLabel
			  implements TableCellRenderer
	{
		private int Column = 0;
		private int fontSize = 12;
		private int fontStyle = Font.BOLD;
		private ExtraTableEntry extraTableEntry;
		private Color foreColor = new Color(0, 0, 0);

		ColorRenderer()
		{
			this(12, Font.BOLD);
		}

		ColorRenderer(int si, int pl)
		{
			super();
			// An opaque label paints its background, which carries the status colour.
			setOpaque(true);
		}

		void setFontSize(int theSize)
		{
			fontSize = theSize;
		}

		int getFontSize()
		{
			return fontSize;
		}

		void setFontStyle(int theStyle)
		{
			fontStyle = theStyle;
		}

		int getFontStyle()
		{
			return fontStyle;
		}

		void setExtraTableEntry(ExtraTableEntry t)
		{
			extraTableEntry = t;
		}

		void setColumn(int paColumn)
		{
			Column = paColumn;
		}

		/**
		 * Ignores value, row and column and uses the Column and entry last set by getValueAt. The
		 * tooltip is cleared first because the label is shared and would otherwise keep an earlier
		 * text cell's tooltip.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			setToolTipText(null);
			if(Column == cellPositioning[4])
				setText(extraTableEntry.getDate());
			else if(Column == cellPositioning[3])
				setText(extraTableEntry.getTime());
			else if(Column == cellPositioning[0])
				setText(extraTableEntry.getVehicle());
			else if(Column == cellPositioning[1])
				setText(extraTableEntry.getStatus());
			else if(Column == cellPositioning[2])
			{
				// When the current text contains none of the phrases in checkTextToDisable, it is
				// shown with the older text as tooltip; otherwise the older text is shown instead.
				// Example: a current text of "verstanden" displays getOldText().
				if(checkTextToDisable(extraTableEntry.getText()))
				{
					setToolTipText(extraTableEntry.getOldText());
					setText(extraTableEntry.getText());
				}
				else setText(extraTableEntry.getOldText());
			}
			else if(Column == cellPositioning[5])
				setText(extraTableEntry.getFolge());
			else
				setText("Error");

			// Derived from the label's current font with the model-wide size and bold flag, so a
			// change from setFontSize applies at the next paint.
			Font font = getFont();
			if(fett)
				font = font.deriveFont(Font.BOLD, size);
			else
				font = font.deriveFont(Font.PLAIN, size);
			setFont(font);
			// A status history starting with C takes colour 11, and any other takes the colour of
			// the stored numeric status; the Sprechwunsch status also switches the text colour,
			// and all others use black.
			if((extraTableEntry.getStatus().length()>0)&&(extraTableEntry.getStatus().substring(0,1).equals("C")))
				setBackground(clientList.getStatusfarbeAt(11));
			else
				setBackground(clientList.getStatusfarbeAt(extraTableEntry.getOldStatus()));
			if(extraTableEntry.getOldStatus() == clientList.getSprechwunschNr())
				setForeground(clientList.getSprechwunschColor());
			else
				setForeground(foreColor);
			return this;
		}
		
		/**
		 * Case-sensitive substring search: returns false as soon as the text contains one of the
		 * listed phrases, true otherwise.
		 */
		private boolean checkTextToDisable(String paText)
		{
			if(paText.indexOf("Sprechaufforderung") !=-1)
				return false;
			else if(paText.indexOf("&TRN") !=-1)
				return false;
			else if(paText.indexOf("&TVP") !=-1)
				return false;
			else if(paText.indexOf("Kommen über Draht") !=-1)
				return false;
			else if(paText.indexOf("Einsatzauftrag aufgehoben") !=-1)
				return false;
			else if(paText.indexOf("Anforderung Lagemeldung") !=-1)
				return false;
			else if(paText.indexOf("Status korrigieren") !=-1)
				return false;
			else if(paText.indexOf("warten belegt") !=-1)
				return false;
			else if(paText.indexOf("Status berichtigen") !=-1)
				return false;
			else if(paText.indexOf("Klinik verständigt") !=-1)
				return false;
			else if(paText.indexOf("verstanden") !=-1)
				return false;
			else
				return true;
		}

		private String makeDisplayText(String t)
		{
			return t;
		}
	}

	/**
	 * Sorts the stored entries in place by vehicle name and rebuilds the shown list, so shown row
	 * indices change afterwards.
	 */
	public void sortVehicleFMEVector()
	{
		Collections.sort(nefVehicles, new VehicleComparator());

		fireTableDataChanged();
	}

	public class VehicleComparator implements Comparator
	{
		/**
		 * Plain String.compareTo, so the order is case-sensitive and goes character by character:
		 * "X10" sorts before "X2", and uppercase letters before lowercase.
		 */
		public int compare(Object paObject1, Object paObject2)
		{
			String loVehicleName1 = ((ExtraTableEntry) paObject1).getVehicle();
			String loVehicleName2 = ((ExtraTableEntry) paObject2).getVehicle();

			return loVehicleName1.compareTo(loVehicleName2);
		}
	}
}
