package de.GaldaFen.Server11025;

import java.io.Serializable;

public class Telegram implements Serializable {

	// DATE = Datum
	private String date;
	
	// TIME = Uhrzeit
	private String time="";
	
	// BOSIDENTIFIER = BOS-Kennung
	private String bosIdentifier="";
	
	// STATE = Status
	private int status;
	
	// IMPLEMENTATIONIDENTIFIER = Kennung der Umsetzung
	private boolean implementationIdentifier;
	
	// DIRECTIONIDENTIFIER = Richtungskennung
	private boolean directionIdentifier;
	
	// SHORTINFOIDENTIFIER = Kurzinfokennung
	private int shortinfoIdentifier;
	
	// REDUNDANCYIDENTIFIER = Kennung Redundanzbetrieb
	private int redundancyIdentifier;
	
	// STOPBITIDENTIFIER = Kennung Stopbit
	private boolean stopbitIdentifier;
	
	// CHANNELIDENTIFIER = Kennung Kanal
	private boolean channelIdentifier;
	
	// LOGICTIME
	private int logicTime;
	
	
	/**
	 * Konstruktor
	 * 
	 * Erzeugt eine neue Telegram-Instanz.
	 */
	Telegram(String date, String time, String bosIdentifier, int status,
			boolean implementationIdentifier, boolean directionIdentifier,
			int shortinfoIdentifier, int redundancyIdentifier,
			boolean stopbitIdentifier, boolean channelIdentifier, int logicTime) {
		super();
		this.date = date;
		this.time = time;
		this.bosIdentifier = bosIdentifier;
		this.status = status;
		this.implementationIdentifier = implementationIdentifier;
		this.directionIdentifier = directionIdentifier;
		this.shortinfoIdentifier = shortinfoIdentifier;
		this.redundancyIdentifier = redundancyIdentifier;
		this.stopbitIdentifier = stopbitIdentifier;
		this.channelIdentifier = channelIdentifier;
		this.logicTime = logicTime;
	}
	
	/**
	 * Konstruktor
	 * 
	 * Erzeugt eine neue Telegram-Instanz.
	 */
	Telegram() {
		this("","",	"",	-1,
			false,	false, -1, -1,
			false, false, -1
		);
		
	}
	
	
	/**
	 * Fasst wesentliche Daten zu einem Hash zusammen,
	 * anhand dessen das Telegramm identifiziert werden kann.
	 *
	 * */
	protected String getStringHash() {
		return 	bosIdentifier+""+
				status+""+
				shortinfoIdentifier+""+
				directionIdentifier;
	}
	
	
	
	/**
	 * setter
	 * 
	 * Setzt das Datum.
	 */	
	void setDate(String date) {
		this.date = date;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt das Datum des Telegrammes zurueck.
	 * */
	String getDate() {
		return date;
	}
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die Uhrzeit.
	 */	
	void setTime(String time) {
		this.time = time;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die Uhrzeit des Telegrammes zurueck.
	 * */
	String getTime() {
		return time;
	}
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die BOS-Kennung.
	 */	
	void setBOSIdentifier(String bosIdentifier) {
		this.bosIdentifier = bosIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die BOS-Kennung zurueck.
	 * */
	String getBOSIdentifier() {
		return bosIdentifier;
	}

	
	
	

	/**
	 * setter
	 * 
	 * Setzt den Status der BOS.
	 */	
	void setStatus(int status) {
		this.status = status;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt den Status der BOS zurueck.
	 * */
	int getStatus() {
		return status;
	}	
	
	
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die directionIdentifier.
	 */	
	void setDirectionIdentifier(boolean directionIdentifier) {
		this.directionIdentifier = directionIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die directionIdentifier zurueck.
	 * */
	boolean getDirectionIdentifier() {
		return directionIdentifier;
	}	
	
	

	
	/**
	 * setter
	 * 
	 * Setzt die implementationIdentifier.
	 */	
	void setImplementationIdentifier(boolean implementationIdentifier) {
		this.implementationIdentifier = implementationIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die implementationIdentifier zurueck.
	 * */
	boolean getImplementationIdentifier() {
		return implementationIdentifier;
	}	
	
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die shortinfoIdentifier.
	 */	
	void setShortinfoIdentifier(int shortinfoIdentifier) {
		this.shortinfoIdentifier = shortinfoIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die shortinfoIdentifier zurueck.
	 * */
	int getShortinfoIdentifier() {
		return shortinfoIdentifier;
	}	
	
	

	
	
	/**
	 * setter
	 * 
	 * Setzt die redundancyIdentifier.
	 */	
	void setRedundancyIdentifier(int redundancyIdentifier) {
		this.redundancyIdentifier = redundancyIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die redundancyIdentifier zurueck.
	 * */
	int getRedundancyIdentifier() {
		return redundancyIdentifier;
	}	
	
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die stopbitIdentifier.
	 */	
	void setStopbitIdentifier(boolean stopbitIdentifier) {
		this.stopbitIdentifier = stopbitIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die stopbitIdentifier zurueck.
	 * */
	boolean getStopbitIdentifier() {
		return stopbitIdentifier;
	}	

	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die channelIdentifier.
	 */	
	void setChannelIdentifier(boolean channelIdentifier) {
		this.channelIdentifier = channelIdentifier;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die channelIdentifier zurueck.
	 * */
	boolean getChannelIdentifier() {
		return channelIdentifier;
	}	
	
	
	
	
	
	/**
	 * setter
	 * 
	 * Setzt die logicTime.
	 */	
	void setLogicTime(int logicTime) {
		this.logicTime = logicTime;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt die logicTime zurueck.
	 * */
	int getLogicTime() {
		return logicTime;
	}	

	
	
	
	
	
	/**
	 * toString
	 * 
	 * Wandelt das Telegramm in einen String,
	 * in dem die einzelnen Teile durch #![]!#
	 * getrennt sind und gibt diesen zurueck.
	 * */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(date);
		sb.append("#![]!#");
		
		sb.append(time);
		sb.append("#![]!#");
		
		sb.append(bosIdentifier);
		sb.append("#![]!#");
		
		sb.append(status);
		sb.append("#![]!#");
		
		sb.append(implementationIdentifier);
		sb.append("#![]!#");
		
		sb.append(directionIdentifier);
		sb.append("#![]!#");
		
		sb.append(shortinfoIdentifier);
		sb.append("#![]!#");
		
		sb.append(redundancyIdentifier);
		sb.append("#![]!#");
		
		sb.append(stopbitIdentifier);
		sb.append("#![]!#");
		
		sb.append(channelIdentifier);
		sb.append("#![]!#");
		
		sb.append(logicTime);
		
		return sb.toString();
	}
	
	
	
	

	/**
	 * toStringInitial
	 * 
	 * Wandelt das Telegramm in einen String,
	 * in dem die einzelnen Teile durch #![]!#
	 * getrennt sind und gibt diesen zurueck.
	 * Eingeleitet wird der String mit #!XX!#
	 * */
	public String toStringInitial() {
		StringBuffer sb = new StringBuffer();
		sb.append("#!XX!#");
		
		sb.append(date);
		sb.append("#![]!#");
		
		sb.append(time);
		sb.append("#![]!#");
		
		sb.append(bosIdentifier);
		sb.append("#![]!#");
		
		sb.append(status);
		sb.append("#![]!#");
		
		sb.append(implementationIdentifier);
		sb.append("#![]!#");
		
		sb.append(directionIdentifier);
		sb.append("#![]!#");
		
		sb.append(shortinfoIdentifier);
		sb.append("#![]!#");
		
		sb.append(redundancyIdentifier);
		sb.append("#![]!#");
		
		sb.append(stopbitIdentifier);
		sb.append("#![]!#");
		
		sb.append(channelIdentifier);
		sb.append("#![]!#");
		
		sb.append(logicTime);
		
		return sb.toString();
	}
	
	
	
}
