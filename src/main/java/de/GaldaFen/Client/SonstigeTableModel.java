/*
 * Keeps a table of vehicle rows (ExtraTableEntry) and updates them from telegrams that
 * TelegramManagement delivers to the listener registered in the constructor. Each telegram is
 * matched to rows by vehicle clear text, and its status is appended to the row as a number or a
 * letter, with time, date, text and Folge fields set along the way. sonstigeVehicles holds every
 * row, while shownSonstigeVehicles is a filtered copy that is rebuilt on every fire call; JTable
 * row indices refer to that copy. getValueAt hands out one shared ColorRenderer, loaded with the
 * cell's entry and column, which JTable then uses to paint that cell. Logical fields are mapped to
 * table columns through cellPositioning.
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

public class SonstigeTableModel extends AbstractTableModel
{
/**
 * Source of the BOS list, client list, vehicle properties and overview list, all fetched once in
 * the constructor.
 */
private ClientLists clientLists;
private ClientList clientList;
private BOSList bosList;
private VehicleProperties vehicleProperties;
private ClientUebersichtList clientUebersichtList;
private ColorRenderer colorRenderer;
/**
 * The listener is registered here in the constructor and is never removed in this class.
 */
private TelegramManagement telegramManagement = null;
/**
 * Font size and bold flag that the renderer applies to every cell; set through setFontSize.
 */
private int size = 12;
private boolean fett = false;
/**
 * Every row the model knows about. Listener loops index this vector directly, so their indices are
 * not table row indices.
 */
private Vector sonstigeVehicles = new Vector();
/**
 * Rows actually shown, rebuilt from sonstigeVehicles by both fire overrides. getRowCount,
 * getValueAt, getVehicleAt and removeVehicleAt index this vector.
 */
private Vector shownSonstigeVehicles = new Vector();
/**
 * Set by setTable; getTableWidth reads from it, so it fails until setTable has run.
 */
private JTable jMesTable;
/**
 * Per-telegram scratch values written at the start of propertyChange and read throughout it,
 * including in the EGLOF_BAVARIA Folge lookup.
 */
private int status = 0;
private String vehicleKlartext = "";
private boolean direction = false;
/**
 * Maps logical field to column index: 0 KFZ, 1 Staten, 2 Text, 3 Uhrzeit, 4 Datum, 5 Folge. The
 * constructor replaces this identity default with the stored arrangement.
 */
private int cellPositioning[]={0,1,2,3,4,5};
private PropertyChangeListener ourChangeListener = null;
/**
 * Row count captured at the start of each telegram. Every loop in the listener uses it as its
 * bound.
 */
private int row = 0;
/**
 * Parses the date and time of a probe entry, joined by a space, e.g. "05.03.2020 10:00".
 */
private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

/**
 * Dispatches one telegram per call on direction (false for uplink, i.e. vehicle to control room,
 * as the comments show) and status. Every matching row is updated, so duplicate vehicle names all
 * change, and the call ends with a full refilter.
 */
class OurChangeListener implements PropertyChangeListener
{ public synchronized void propertyChange(PropertyChangeEvent evt)
		{
  	  // Taken once per event. Every loop below relies on this bound and does not add or remove
  	  // rows.
  	  row = sonstigeVehicles.size();
   	  vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram)(evt.getNewValue())).getBOSIdentifier());
    	status = ((Telegram)(evt.getNewValue())).getStatus();
    	direction = ((Telegram)(evt.getNewValue())).getDirectionIdentifier();
    	int index;
    	// Uplink status below 10: the number itself is appended to each matching row and becomes
    	// its old status, which drives the background colour.
    	if ( direction == false && ((Telegram)(evt.getNewValue())).getStatus() < 10)
    	{
         for (index = 0; index < row; index++)
		     {
		    	 // Sprechwunsch: if the new status is the Sprechwunsch number and the row was not
		    	 // already in it, the previous status is saved as SW status so it can be restored
		    	 // later. A second Sprechwunsch in a row does not overwrite the saved value.
		    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
		    	 {
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus(status+"");
		    		 //Sprechwunsch: vorherigen Status merken
		    		 if (status == clientList.getSprechwunschNr() && ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getOldStatus() != clientList.getSprechwunschNr())
		    		 {
		    			 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setSWStatus(((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getOldStatus());
		    		 }
		    		//OldStatusMerken
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setOldStatus(status);
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
		    		 //wenn Text immer noch Wache, jetzt aber Status nicht 2, dann Text zuruecksetzen
		    		 if (status != 2 && ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getText().equals(((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getWache()))
		    		 {
		    			 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText("-");
		    		 }
		    		 else
		    		 {
		    			 //Wache wenn Status 2
		    			 if (status == 2)
		    			 {
		    				 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText(((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getWache());
		    			 }
		    			 else if (status == 6)
		    			 {
		    			     ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText("-");
		    			 }
		    			 // This is reached only when the text was not just reset from the Wache.
		    			 // Example: status 3 with text equal to the Wache sets the text to "-" and
		    			 // leaves Folge unchanged. Status 3 with any other text clears Folge, and
		    			 // status 8 always keeps it.
		    			 if (status != 8)
		    			 {
		    				 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setFolge("-"); 
		    			 }
		    		 }
		    		 
		    		 // The full-list index passed here is ignored by the override, which refilters
		    		 // and fires a full data change.
		    		 fireTableRowsUpdated(index,index);
		    	 }
		     }
    	}
    	else
    	{
    	// This is a separate if, not part of the chain below, so a downlink status 3 telegram also
    	// goes through that chain. For a non-text telegram it ends in the final else, which
    	// restores the saved Sprechwunsch status.
    	if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 3)
    	{
    		for (index = 0; index < row; index++)
		     {
		    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
		    	 {
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("C");
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
		    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
		    		 fireTableRowsUpdated(index,index);
		    	 }
		     }
    	}
    	//Melderwunsch Alarm 
    	if (direction == true && (((Telegram)(evt.getNewValue())).getStatus() == 16 || ((Telegram)(evt.getNewValue())).getStatus() == 17))
    	{
    		//alten Melderalarm beim Password Probealarm vermeiden
    		boolean loProbeBoolean = false;
    		// A Melderalarm is suppressed while any probe entry is active. An entry is active when
    		// its start is not in the future and its start plus its minutes is not yet past.
    		for (int x = 0; x < clientList.getProbeEntryVector().size(); x++)
    		{
    			try
    			{
    			  ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
    			  GregorianCalendar loGregorianCalendar = new GregorianCalendar();
    			  // Example: start "05.03.2020 10:00" with minutes "30" is active from 10:00 up to
    			  // and including 10:30. Setting x to the size then ends the loop after the first
    			  // active entry.
    			  loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime()));
    			  //Wenn Startzeit in der vergangenheit
    			  if (loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis())
    			  {
    				  //wenn Startzeit plus dauer groesser als jetzt
    				  if (loGregorianCalendar.getTimeInMillis() + ((Long.parseLong(loProbeEntry.getMinutes())) * 60000) >= System.currentTimeMillis())
    				  {
    					  //Looping beenden
    					  x = clientList.getProbeEntryVector().size();
    					  loProbeBoolean = true;
    				  }
    			  }
    			}
    			catch(Exception f)
    			{
    				// A bad date, time or minutes value skips only this entry, and the remaining
    				// entries are still checked.
    				System.out.println("Fehler in der Datumsangabe!!");
    			}
    		}
    		//Wenn kein ProbePasswordalarm Melderalarm in Tabelle anzeigen
    		try
    		{
    			// With no active probe, each row is matched by the two-argument clear text lookup,
    			// which takes the row's own vehicle into account. Matching rows get "M" and old
    			// status 10, and their text is replaced unless the text is exactly "Melderalarm".
    			if (loProbeBoolean == false)
    			{
	    		    for (index = 0; index < row; index++)
	    		    {
	    		    	//Vehicle fuer Organisationidentifier schon mit weisser addresse
	    		    	String vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram)(evt.getNewValue())).getBOSIdentifier(),((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle());
	    		    	if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext2))
	    		    	{
	    		    		//in die Tabelle
	    		    		if (! ((TextTelegram)(evt.getNewValue())).getText().equals("Melderalarm"))
	    		    		{
	    		    			((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText(((TextTelegram)(evt.getNewValue())).getText());
	    		    		}
		    		    	((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("M");
		    		    	((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setOldStatus(10);
		    		    	fireTableRowsUpdated(index,index);
	    		    	}
	    		    }
    			}
    		}
    		catch(Exception e)
    		{
    			// This also catches failures of the TextTelegram casts above; rows updated before
    			// the failure keep their changes.
    			e.printStackTrace();
    		}
    	}
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 1)
        {
         // Downlink status letters: 1 A, 2 E, 4 F, 5 H, 6 J, 7 L, 8 P, 11 d, 12 h, 13 o. Status 10
         // and 14 map to c and u only when the implementation identifier is set. Each branch also
         // takes over the telegram's time and date.
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("A");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 2)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("E");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 4)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("F");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 5)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("H");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 6)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("J");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 7)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("L");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 8)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("P");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        //Status 10 innerhalb der Implementation
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 10 && ((Telegram)(evt.getNewValue())).getImplementationIdentifier())
        {
         // Status 10 without the implementation identifier falls through to the TextTelegram
         // branch when the telegram is a text telegram.
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("c");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 11)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("d");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 12)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("h");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 13)
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("o");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 14 && ((Telegram)(evt.getNewValue())).getImplementationIdentifier())
        {
         for (index = 0; index < row; index++)
	     {
	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	    	 {
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("u");
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
	    		 fireTableRowsUpdated(index,index);
	    	 }
	     }
        }
        else if (((Telegram)(evt.getNewValue())) instanceof TextTelegram)
        {
        	//Text an das Fahrzeug
        	if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 10)
        	{
        		 // Downlink text: texts starting with "EGLOF" are not recorded. Any other text
        		 // appends "T" and stamps time and date, but replaces the row text only if
        		 // checkTextToDisable accepts it. Example: "Sprechaufforderung" adds "T" and keeps
        		 // the old text.
        		 for (index = 0; index < row; index++)
        	     {
        	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
        	    	 {
        	    		//EGLOF-Texte nicht als T eintragen
        	    		 if (((TextTelegram)(evt.getNewValue())).getText().length() < 5 || !((TextTelegram)(evt.getNewValue())).getText().substring(0,5).equals("EGLOF"))
        	    		 {
	        	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("T");
		        	    	 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
		        	    	 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
		        	    	 
		        	    	 //Verhindern dass Sprechaufforderung,Einsätze aufhobe,usw steht
		        	    	 if (checkTextToDisable (((TextTelegram)(evt.getNewValue())).getText()))
		        	    	 {
		        	    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText(((TextTelegram)(evt.getNewValue())).getText());;
		        	    	 } 
		        	    	 fireTableRowsUpdated(index,index);
        	    		 }
        	    	 }
        	     }
        	}
        	//stati von FZ an Leitstelle
        	else if (direction == false && ((Telegram)(evt.getNewValue())).getStatus() >= 10)
        	{
        		 // Uplink text with status 10 or more ends a pending Sprechwunsch by putting the
        		 // saved SW status back as the old status.
        		 for (index = 0; index < row; index++)
        	     {
        	    	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
        	    	 {
        	    		 //wenn old Status Sprechwunsch
        	    		 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getOldStatus() == clientList.getSprechwunschNr())
        	    		 {
        	    			 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setOldStatus(((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getSWStatus());;
        	    			 fireTableRowsUpdated(index,index);
        	    		 }
        	    	 }
        	     }
        	}
        	//freier Text mit Status 17
        	else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 17)
	        {
 	     		boolean loProbeBoolean = false;
		  		for (int x = 0; x < clientList.getProbeEntryVector().size(); x++)
		  		{
		  			try
		  			{
		  			  ProbeEntry loProbeEntry = clientList.getProbeEntryAt(x);
		  			  GregorianCalendar loGregorianCalendar = new GregorianCalendar();
		  			  loGregorianCalendar.setTime(simpleDateFormat.parse(loProbeEntry.getDate() + " " + loProbeEntry.getTime()));
		  			  //Wenn Startzeit in der vergangenheit
		  			  if (loGregorianCalendar.getTimeInMillis() <= System.currentTimeMillis())
		  			  {
		  				  //wenn Startzeit plus dauer groesser als jetzt
		  				  if (loGregorianCalendar.getTimeInMillis() + ((Long.parseLong(loProbeEntry.getMinutes())) * 60000) >= System.currentTimeMillis())
		  				  {
		  					  //Looping beenden
		  					  x = clientList.getProbeEntryVector().size();
		  					  loProbeBoolean = true;
		  				  }
		  			  }
		  			}
		  			catch(Exception f)
		  			{
		  				System.out.println("Fehler in der Datumsangabe!!");
		  			}
		  		}
		  		try
		  		{
	      		//Wenn kein ProbePasswordalarm freier Text in Tabelle Anzeigen
	      		if (loProbeBoolean == false)
	      		{
			    	 for (index = 0; index < row; index++)
				     {
				    	 //Vehicle fuer Organisationidentifier schon mit weisser addresse
				    	 String vehicleKlartext2 = vehicleProperties.getVehicleKlartext(((Telegram)(evt.getNewValue())).getBOSIdentifier(),((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle());
				    	 //nur wenn LogicTime nicht -1000 und kein EGLOF-Text
				    	 if (((Telegram)(evt.getNewValue())).getLogicTime() != -1000 && ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext2) && (((TextTelegram)(evt.getNewValue())).getText().length() < 5 || !((TextTelegram)(evt.getNewValue())).getText().substring(0,5).equals("EGLOF")))
				    	 {
				    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).addStatus("D");
				    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setTime((((Telegram)(evt.getNewValue())).getTime()));
				    		 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setDate((((Telegram)(evt.getNewValue())).getDate()));
				    		 //Verhindern dass Sprechaufforderung,Einsätze aufhobe,usw steht
				    		 if (checkTextToDisable (((TextTelegram)(evt.getNewValue())).getText()))
		        	    	 {
				    			 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setText(((TextTelegram)(evt.getNewValue())).getText());;
		        	    	 }
				    		 fireTableRowsUpdated(index,index);
				    	 }
				     }
	      		}
		  		}
		  		catch (Exception e)
		  		{
		  			e.printStackTrace();
		  		}
        	}
        }
        else if (direction == true && ((Telegram)(evt.getNewValue())).getStatus() == 15)
        {
	     	//Do nothing
        }
        else
        {
		        // Every telegram not handled above, including uplink non-text telegrams with
		        // status 10 or more, restores the saved Sprechwunsch status in the same way.
		        for (index = 0; index < row; index++)
		        {
		      	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
		      	 {
		      		 //wenn old Status Sprechwunsch
		      		 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getOldStatus() == clientList.getSprechwunschNr())
		      		 {
		      			 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setOldStatus(((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getSWStatus());;
		      			 fireTableRowsUpdated(index,index);
		      		 }
		      	 }
		        }
        }
    	}
       //Verschiedene EGLOF Text ersetzen
       if (direction == false && ((Telegram)(evt.getNewValue())) instanceof TextTelegram && ((TextTelegram)(evt.getNewValue())).getText().length()>5)
       {
        	 // This runs after the dispatch for uplink text telegrams longer than 5 characters
        	 // that start with "EGLOF_", and it fills the Folge column of matching rows.
        	 String loTextString = ((TextTelegram)(evt.getNewValue())).getText();
        	 //EGLOF_
        	 if (loTextString.substring(0,6).equals("EGLOF_"))
        	 {
	          	 for (index = 0; index < row; index++)
	             {
	            	 if (((ExtraTableEntry) sonstigeVehicles.elementAt(index)).getVehicle().equals(vehicleKlartext))
	            	 {
	            		 loTextString = ((TextTelegram)(evt.getNewValue())).getText();
		        		 if (loTextString.length()>5 && loTextString.substring(0,6).equals("EGLOF_"))
		        		 {
		        			 // The first token is the text up to the first whitespace.
		        			 // nextToken("\n") then returns the rest of the line including its
		        			 // leading separator, which substring(1) drops. Example:
		        			 // "EGLOF_KILOMETER 12" gives Folge = getFolgeKilometer() + " 12".
		        			 StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
		        			 //BAVARIA, ORTSCODE, KILOMETER
		        			 loTextString = loStringTokenizer.nextToken();
		        	         // BAVARIA skips one token and prefixes the organisation's status text
		        	         // for this telegram's status. ORTSCODE prefixes the Folge direction.
		        	         // Both resolve the remainder through getFolgeOrtString.
		        	         if (loTextString.equals("EGLOF_BAVARIA"))
		        	         {
		        	        	 //Status-Token ueberspringen
		        	        	 loStringTokenizer.nextToken();
		        	        	 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setFolge(bosList.getStatusText(((TextTelegram)(evt.getNewValue())).getOrganisationIdentifier(),status,false)+ " " + clientList.getFolgeOrtString((loStringTokenizer.nextToken("\n")).substring(1)));
		        	         }
		        	         else if (loTextString.equals("EGLOF_ORTSCODE"))
		        	         {
		        	        	 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setFolge(clientList.getFolgeRichtung()+ " " + clientList.getFolgeOrtString((loStringTokenizer.nextToken("\n")).substring(1)));
		        	         }
		        	         else if (loTextString.equals("EGLOF_KILOMETER"))
		        	         {
		        	        	 ((ExtraTableEntry) sonstigeVehicles.elementAt(index)).setFolge(clientList.getFolgeKilometer()+ " " + loStringTokenizer.nextToken("\n").substring(1));
		        	         }
		        			 
		        		 }
	            	 }
	             }
        	 }
       }
   	   // Refilters after every telegram, including one that matched no row.
   	   fireTableDataChanged();
	}
  }


/**
 * Returns false when the text contains any of the listed phrases, and true otherwise. The listener
 * uses it to decide whether a text telegram may replace a row's text. Example: "Status korrigieren
 * bitte" returns false.
 */
private boolean checkTextToDisable (String paText)
{
	if (paText.indexOf("Sprechaufforderung") != -1)
	{
		return false;
	}
	if (paText.indexOf("&TRN") != -1)
	{
		return false;
	}
	if (paText.indexOf("&TVP") != -1)
    {
        return false;
    }
	if (paText.indexOf("Kommen über Draht") != -1)
    {
        return false;
    }
	if (paText.indexOf("Einsatzauftrag aufgehoben") != -1)
    {
        return false;
    }
	if (paText.indexOf("Anforderung Lagemeldung") != -1)
    {
        return false;
    }
	if (paText.indexOf("Status korrigieren") != -1)
    {
        return false;
    }
	if (paText.indexOf("warten belegt") != -1)
    {
        return false;
    }
	if (paText.indexOf("Status berichtigen") != -1)
    {
        return false;
    }
	if (paText.indexOf("Klinik verständigt") != -1)
    {
        return false;
    }
	if (paText.indexOf("verstanden") != -1)
    {
        return false;
    }
	return true;
}



/**
 * Rebuilds the shown list before notifying, so JTable always reads row counts and values from the
 * refreshed copy. Unless every state is to be shown, rows whose status string begins with "6" are
 * hidden.
 */
public void fireTableDataChanged()
{
	shownSonstigeVehicles.clear();
	if (clientList.getShowOverviewAtAllStates())
	{
		for (int i = 0; i < sonstigeVehicles.size(); i++)
		{
			shownSonstigeVehicles.add(sonstigeVehicles.elementAt(i));
		}
	}
	else
	{
		for (int i = 0; i < sonstigeVehicles.size(); i++)
		{
			// The check looks only at the first character of the accumulated status string; for
			// example "6..." is hidden and "C..." is shown.
			if ((((ExtraTableEntry) sonstigeVehicles.elementAt(i)).getStatus()).substring(0,1).equals("6") == false)
			{
				shownSonstigeVehicles.add(sonstigeVehicles.elementAt(i));
			}
		}
	}
	super.fireTableDataChanged();
}

/**
 * Same rebuild as fireTableDataChanged. The row arguments are ignored and a full data change is
 * fired, because the callers pass sonstigeVehicles indices, which differ from shown row indices
 * once rows are filtered.
 */
public void fireTableRowsUpdated(int firstRow,int lastRow)
{
	shownSonstigeVehicles.clear();
	if (clientList.getShowOverviewAtAllStates())
	{
		for (int i = 0; i < sonstigeVehicles.size(); i++)
		{
			shownSonstigeVehicles.add(sonstigeVehicles.elementAt(i));
		}
	}
	else
	{
		for (int i = 0; i < sonstigeVehicles.size(); i++)
		{
			if ((((ExtraTableEntry) sonstigeVehicles.elementAt(i)).getStatus()).substring(0,1).equals("6") == false)
			{
				shownSonstigeVehicles.add(sonstigeVehicles.elementAt(i));
			}
		}
	}
	super.fireTableDataChanged();
}

/**
 * paIndex is a shown row index. When all rows are shown, the two lists have the same order and the
 * index is removed directly. Otherwise every full-list row with the same vehicle name as the shown
 * row is removed.
 */
synchronized void removeVehicleAt(int paIndex)
{
 if (clientList.getShowOverviewAtAllStates())
 {
  sonstigeVehicles.removeElementAt(paIndex);
 }
 else
 {
  shownSonstigeVehicles.elementAt(paIndex);
  // The loop advances only when nothing was removed, because a removal shifts the next element
  // into index i.
  for (int i = 0; i < sonstigeVehicles.size();)
  {
   if (((ExtraTableEntry) sonstigeVehicles.elementAt(i)).getVehicle().equals(((ExtraTableEntry) shownSonstigeVehicles.elementAt(paIndex)).getVehicle()))
   {
    sonstigeVehicles.removeElementAt(i);
   }
   else
   {
    i++;
   }
  }
 }
 fireTableDataChanged();
}

/**
 * Returns the field itself, so changes the caller makes appear in the table only after the next
 * fire call.
 */
synchronized Vector getVehicleVector()
{
 return sonstigeVehicles;
}

/**
 * Indexes the shown list, so it matches a JTable model row index.
 */
synchronized ExtraTableEntry getVehicleAt(int paIndex)
{
 return (ExtraTableEntry) shownSonstigeVehicles.elementAt(paIndex);
}


//Breite der Spalte i
public int getTableWidth(int i)
{
 // i is a view column index, and the result is the current width, not the preferred width.
 TableColumn col = jMesTable.getColumnModel().getColumn(i);
 return col.getWidth();
}

/**
 * The values are stored for the renderer, and the fire call makes the table repaint with them.
 */
public void setFontSize(int si,boolean paFett)
{
 size = si;
 fett = paFett;
 fireTableDataChanged();
}

/**
 * Must be called before getTableWidth. The table needs at least six columns and the stored width
 * array at least six entries.
 */
public void setTable(JTable jMessageTable)
{
 jMesTable=jMessageTable;
 // Cells are painted by the shared renderer because getColumnClass reports ColorRenderer, a JLabel
 // subclass, and JTable looks up default renderers through the superclass chain.
 jMesTable.setDefaultRenderer(JLabel.class,colorRenderer);
 int tabellenBreiten[] = clientUebersichtList.getExtraTabellenBreiten();
 for (int i=0; i<6; i++)
 {
  TableColumn col = jMesTable.getColumnModel().getColumn(i);
  switch(i)
  {
   case 0: col.setPreferredWidth(tabellenBreiten[0]); break;
   case 1: col.setPreferredWidth(tabellenBreiten[1]); break;
   case 2: col.setPreferredWidth(tabellenBreiten[2]); break;
   case 3: col.setPreferredWidth(tabellenBreiten[3]); break;
   case 4: col.setPreferredWidth(tabellenBreiten[4]); break;
   case 5: col.setPreferredWidth(tabellenBreiten[5]); break;
  }
 }
}

/**
 * Fields are filled before the first fireTableDataChanged, which reads clientList. The listener is
 * registered last, so no telegram arrives before the model is fully set up.
 */
public SonstigeTableModel(TelegramManagement manager,ClientLists paClientLists)
{
 super();
 clientLists = paClientLists;
 bosList = clientLists.getBOSList();
 clientList = clientLists.getClientList();
 vehicleProperties = clientLists.getVehicleProperties();
 clientUebersichtList = clientLists.getClientUebersichtList();
 sonstigeVehicles = clientUebersichtList.getExtra4TableEntry();
 // An empty list gets a blank entry with status "6", which is visible only when all states are
 // shown.
 if (sonstigeVehicles.size() == 0)
 {
	 sonstigeVehicles.add(new ExtraTableEntry("","6","","","",""));
 }
 fireTableDataChanged();
 cellPositioning = clientUebersichtList.getExtraTabellenAnordnung();
 telegramManagement = manager;
 colorRenderer = new ColorRenderer();
 ourChangeListener = new OurChangeListener();
 // From here on, propertyChange may run on whatever thread TelegramManagement fires from.
 telegramManagement.addPropertyChangeListener(ourChangeListener);
}


/**
 * Counts shown rows only, so hidden status "6" rows are excluded.
 */
public int getRowCount()
{
 return shownSonstigeVehicles.size();
}

public int getColumnCount()
{
 return 6;
}

/**
 * The mapping is checked in the order Datum, Uhrzeit, Text, Staten, KFZ, Folge, and the first
 * match wins. Example: arrangement {2,0,1,3,4,5} names column 0 "Staten" and column 2 "KFZ". A
 * column that no field maps to is named "ERROR".
 */
public String getColumnName(int column)
{
 if (column ==  cellPositioning[4])
 {
  return "Datum";
 }
 else if (column ==  cellPositioning[3])
 {
  return "Uhrzeit";
 }
 else if (column ==  cellPositioning[2])
 {
  return "Text";
 }
 else if (column ==  cellPositioning[1])
 {
  return "Staten";
 }
 else if (column ==  cellPositioning[0])
 {
  return "KFZ";
 }
 else if (column ==  cellPositioning[5])
 {
  return "Folge";
 }
 else
 {
  return "ERROR";
 }
}

/**
 * Returns the shared renderer instead of a cell value. JTable calls getValueAt right before
 * painting that cell, so the entry and column stored here are the ones the renderer draws.
 */
public Object getValueAt(int row, int column)
{
	ExtraTableEntry loExtraTableEntry = (ExtraTableEntry) shownSonstigeVehicles.elementAt(row);
	colorRenderer.setColumn(column);
	colorRenderer.setExtraTableEntry(loExtraTableEntry);
	return colorRenderer;
}

public Class getColumnClass(int column)
{
 // Relies on shown row 0 existing. Every column reports ColorRenderer as its class.
 return getValueAt(0, column).getClass();
}



/**
 * A single instance serves every cell. It ignores the row and column passed by JTable and draws
 * the entry and model column last set through getValueAt.
 */
class ColorRenderer extends JLabel implements TableCellRenderer
{
	/**
	 * The model column index set by getValueAt and compared against cellPositioning.
	 */
	private int Column=0;
	private int fontSize = 12;
	private int fontStyle = Font.BOLD;
	private ExtraTableEntry extraTableEntry;
	private Color foreColor = new Color(0,0,0);

	ColorRenderer()
	{
		this(12, Font.BOLD);
	}

	/**
	 * Both arguments are ignored, so fontSize and fontStyle keep their field defaults.
	 */
	ColorRenderer(int si, int pl)
	{
		setOpaque(true); //MUST do this for background to show up.
	}

	void setFontSize(int size){fontSize=size;}

	int getFontSize(){return fontSize;}

	void setFontStyle(int style){fontStyle=style;}

	int getFontStyle(){return fontStyle;}
	
	void setExtraTableEntry(ExtraTableEntry t) {extraTableEntry = t;}
	
	void setColumn(int paColumn) {Column = paColumn;}
	
	//Text, Schrift und Farben der Zelle setzen
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
	   // The tooltip is cleared on every call, because the shared label would otherwise keep the
	   // tooltip from the previously painted text cell.
	   setToolTipText(null);
	   if (Column == cellPositioning[4])
	   {
	    setText(extraTableEntry.getDate());
	   }
	   else if (Column == cellPositioning[3])
	   {
	    setText(extraTableEntry.getTime());
	   }
	   else if (Column == cellPositioning[0])
	   {
	    setText(extraTableEntry.getVehicle());
	   }
	   else if (Column == cellPositioning[1])
	   {
	    setText(extraTableEntry.getStatus());
	   }
	   else if (Column == cellPositioning[2])
	   {
		 // An accepted current text is shown with the old text as tooltip. A text with a listed
		 // phrase is hidden, and the old text is shown in its place.
		 if (checkTextToDisable(extraTableEntry.getText()))
		 {
			 setToolTipText(extraTableEntry.getOldText());
			 setText(extraTableEntry.getText());
		 }
		 else
		 {
			 setText(extraTableEntry.getOldText());
		 }
	   }
	   else if (Column == cellPositioning[5])
	   {
	    setText(extraTableEntry.getFolge());
	   }
	   else
	   {
		setText("Error");
	   }
	   // The font is derived from the current font using the model's size and bold flag, so
	   // setFontSize changes every cell.
	   Font font = getFont();
	   if (fett)
	   {
	    font = font.deriveFont(Font.BOLD,size);
	   }
	   else
	   {
	    font = font.deriveFont(Font.PLAIN,size);
	   }
	   setFont(font);
	   // A status string starting with "C" uses the colour at index 11. Otherwise the background
	   // is indexed by the row's old status, so it follows the last uplink status or 10 after a
	   // Melderalarm.
	   if (extraTableEntry.getStatus().length() >0 && extraTableEntry.getStatus().substring(0,1).equals("C"))
	   {
	    setBackground(clientList.getStatusfarbeAt(11));
	   }
	   else
	   {
	    setBackground(clientList.getStatusfarbeAt(extraTableEntry.getOldStatus()));
	   }
	   // Rows in Sprechwunsch get the Sprechwunsch text colour, and all other rows get black.
	   if (extraTableEntry.getOldStatus() == clientList.getSprechwunschNr())
	   {
	    setForeground(clientList.getSprechwunschColor());
	   }
	   else
	   {
		setForeground(foreColor);
	   }
	   return this;
	}
	
	/**
	 * Same phrase list as the model's checkTextToDisable; the renderer uses it to choose between
	 * current and old text.
	 */
	private boolean checkTextToDisable (String paText)
	{
		if (paText.indexOf("Sprechaufforderung") != -1)
		{
			return false;
		}
		if (paText.indexOf("&TRN") != -1)
		{
			return false;
		}
		if (paText.indexOf("&TVP") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Kommen über Draht") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Einsatzauftrag aufgehoben") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Anforderung Lagemeldung") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Status korrigieren") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("warten belegt") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Status berichtigen") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("Klinik verständigt") != -1)
	    {
	        return false;
	    }
		if (paText.indexOf("verstanden") != -1)
	    {
	        return false;
	    }
		return true;
	}
}

/**
 * Sorts the full list in place and refilters, so the shown order follows the sorted order.
 */
public void sortVehicleFMEVector()
{
    Collections.sort(sonstigeVehicles,new VehicleComparator());
    fireTableDataChanged();
}

/**
 * Orders entries by vehicle name using String.compareTo, which compares character by character.
 * Example: "RTW 10" sorts before "RTW 2", and uppercase names sort before lowercase ones.
 */
public class VehicleComparator
    implements Comparator
{
    public int compare(Object paObject1, Object paObject2)
    {

        String loVehicleName1 =((ExtraTableEntry) paObject1).getVehicle();
        String loVehicleName2 =((ExtraTableEntry) paObject2).getVehicle();

        return loVehicleName1.compareTo(loVehicleName2);
    }
}
}
