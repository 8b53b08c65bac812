/*
 * Holds one vehicle's row of status data as strings: vehicle, status, message text, time, date and
 * station. It also keeps the previous message text, a follow-up text and two integer status
 * values. setText ignores incoming texts that contain any phrase from a fixed list, and it saves
 * the replaced text into oldText. addStatus keeps a history string of at most ten characters,
 * newest first.
 */
package de.GaldaFen.Client;

public class ExtraTableEntry
{
	private String vehicle, status, text, time, date, wache;
	/**
	 * Previous message text. setText overwrites it with the replaced text, so it holds the
	 * placeholder until a real text is replaced.
	 */
	private String oldText = "Keine Textmeldung vorhanden";
	private String folgeText = "-";
	
	/**
	 * Both integer statuses start from the parsed initial status and are changed only through
	 * their own setters, independently of the status string.
	 */
	private int oldStatus;
	private int swStatus;
	
	ExtraTableEntry()
	{
		// "0" is passed instead of "" because the delegated constructor runs Integer.parseInt,
		// which would throw on an empty string. The status string is blanked afterwards.
		this("","0","","","","");
		status = "";
	}
	
	ExtraTableEntry(String paVehicle, String paStatus, 	String paText, String paTime, String paWache, String paDate)
	{
		vehicle = paVehicle;
		status = paStatus;
		text = paText;
		time = paTime;
		date = paDate;
		wache = paWache;
		// paStatus must be a decimal integer, or the constructor throws NumberFormatException.
		oldStatus = Integer.parseInt(paStatus);
		swStatus = Integer.parseInt(paStatus);
	}
	
	public String toString()
	{
		// Fields are joined by single spaces with a trailing space, date before station, which is
		// not the constructor's argument order.
		StringBuffer result = new StringBuffer();

		result.append(vehicle);
		result.append(" ");
		result.append(status);
		result.append(" ");
		result.append(text);
		result.append(" ");
		result.append(time);
		result.append(" ");
		result.append(date);
		result.append(" ");
		result.append(wache);
		result.append(" ");
		return result.toString();
	}
	
	String getVehicle()
	{
		return vehicle;
	}
	
	void setVehicle(String paVehicle)
	{
		vehicle = paVehicle;
	}
	
	String getStatus()
	{
		return status;
	}
	
	void addStatus(String paStatus)
	{
		// Prepends the new status and truncates to ten characters. For example "123456789" plus
		// "A" gives "A123456789", and a further "B" gives "BA12345678".
		status = paStatus +  status;
		if(status.length() > 10) status = status.substring(0,10);
	}
	
	void setStatus(String paStatus)
	{
		status = paStatus;
	}
	
	String getText()
	{
		return text;
	}
	
	void setText(String paText)
	{
		
		// The new text is taken only when checkTextToDisable returns true. Otherwise the current
		// text and oldText stay unchanged.
		if ( checkTextToDisable(paText) )
		{
			// The replaced text is kept as oldText unless it already equals oldText, is "-", or
			// equals the station name.
			if (!text.equals(oldText) && !text.equals("-") && !text.equals(wache)) oldText = text;
			text = paText;
		}
	}
	private boolean checkTextToDisable(String paText)
	{

		// Returns false as soon as paText contains any listed phrase, and true when it contains
		// none. A null paText throws NullPointerException.
		if (paText.indexOf("Sprechaufforderung") != -1) return false;
		if (paText.indexOf("&TRN") != -1) return false;
		if (paText.indexOf("&TVP") != -1) return false;
		if (paText.indexOf("Kommen über Draht") != -1) return false;
		if (paText.indexOf("Einsatzauftrag aufgehoben") != -1) return false;
		if (paText.indexOf("Anforderung Lagemeldung") != -1) return false;
		if (paText.indexOf("Klinik verständigt") != -1) return false;
		if (paText.indexOf("warten belegt") != -1) return false;
		if (paText.indexOf("Status berichtigen") != -1) return false;
		if (paText.indexOf("Status korrigieren") != -1) return false;
		if (paText.indexOf("verstanden") != -1) return false;
		return true;
	}
	
	String getOldText()
	{
		return oldText;
	}
	
	void setFolge(String paString)
	{
		folgeText = paString;
	}
	
	String getFolge()
	{
		return folgeText;
	}
	
	
	String getTime()
	{
		return time;
	}
	
	void setTime(String paTime)
	{
		time = paTime;
	}
	
	String getDate()
	{
		return date;
	}
	
	void setDate(String paDate)
	{
		date = paDate;
	}
	
	void setOldStatus(int paStatus)
	{
		oldStatus = paStatus;
	}
	
	int getOldStatus()
	{
		return oldStatus;
	}
	
	void setSWStatus(int paStatus)
	{
		swStatus = paStatus;
	}
	
	int getSWStatus()
	{
		return swStatus;
	}
	
	
	String getWache()
	{
		return wache;
	}
	
	void setWache(String paWache)
	{
		wache = paWache;
	}
	

}
