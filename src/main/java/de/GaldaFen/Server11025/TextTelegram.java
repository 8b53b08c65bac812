package de.GaldaFen.Server11025;

public class TextTelegram extends Telegram {
	
	// TEXTTELEGRAM = Frei zu versendender Telegrammtext
	private String text="";
	
	
	/**
	 * Konstruktor
	 * 
	 * Erzeugt eine neue Telegram-Instanz.
	 */
	TextTelegram(String date, String time, String bosIdentifier, int status,
			boolean implementationIdentifier, boolean directionIdentifier,
			int shortinfoIdentifier, int redundancyIdentifier,
			boolean stopbitIdentifier, boolean channelIdentifier, int logicTime, String text) {
		super(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
				shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier,
				channelIdentifier, logicTime);
		
		setText(text);
	}
	
	
	/**
	 * Konstruktor
	 * 
	 * Erzeugt eine neue Telegram-Instanz.
	 */
	TextTelegram(String text) {
		this("",	"",	"",	-1,
			 false,	false, -1, -1,
			 false, false, -1, text
			 );
		
	}
	
	
	/**
	 * Konstruktor (standard)
	 * */
	TextTelegram() {
		this("",	"",	"",	-1,
			 false,	false, -1, -1,
			 false, false, -1, ""
			 );
	}
	
	

	/**
	 * setter
	 * 
	 * Setzt den Text des Telegrammes.
	 */	
	void setText(String text) {
		this.text = text;
	}
	
	
	
	/**
	 * getter
	 * 
	 * Gibt den Text des Telegrammes zurueck.
	 * */
	String getText() {
		return text;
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
		
		// Methode von Telegram.java
		sb.append(super.toString());
		
		sb.append("#![]!#");
		
		sb.append(text);
		
		sb.append("#![]!#");
		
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
		
		// Methode von Telegram.java
		sb.append(super.toStringInitial());
		
		sb.append("#![]!#");
		sb.append(text);
		sb.append("#![]!#");
		
		return sb.toString();
	}
	
	
}
