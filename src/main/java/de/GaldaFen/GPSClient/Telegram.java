/*
 * Holds the decoded fields of one received telegram: date, time, BOS identifier, status, several
 * flags and numeric codes, logic time and server number. The full constructor copies every
 * argument. When the BOS identifier is exactly eight characters, it also splits it into
 * organisation, county, city and vehicle parts; any other length leaves those four null. The
 * no-argument constructor passes empty strings, -1 for each int and false for each flag. toString
 * and toString2 render the same eleven fields with different separators, and getStringHash
 * concatenates four of them into a key.
 */
package de.GaldaFen.GPSClient;

import java.io.Serializable;

/**
*  Telegrammobjekt mit den Daten eines empfangenen Telegramms
*  
*/
public class Telegram implements Serializable
{
		//Attribute
		private String date;
		private String time="";
		private String bosIdentifier="";
		private int status;
		private boolean implementationIdentifier;
		private boolean directionIdentifier;
		private int shortinfoIdentifier;
		private int redundancyIdentifier;
		private boolean stopbitIdentifier;
		private boolean channelIdentifier;
		private int logicTime;
		/**
		 * This and the three part fields below have no setters; only the constructor fills them.
		 */
		private String countyIdentifier;
		private String cityIdentifier;
		private String organisationIdentifier;
		private String vehicleIdentifier;
		/**
		 * Not included in toString, toString2 or getStringHash.
		 */
		private int serverNumber;

 
		//Constructor	
		Telegram(String paDate, String paTime, String paBOSIdentifier,int paStatus,
		boolean paImplementationIdentifier,boolean paDirectionIdentifier,int paShortinfoIdentifier,
		int paRedundancyIdentifier,boolean paStopbitIdentifier,boolean paChannelIdentifier,int paLogicTime,
		int paServerNumber)
		{
				date=paDate;
				time=paTime;
				bosIdentifier=paBOSIdentifier;
				// Example: "12345678" gives organisation "1", county "2", city "34" and vehicle
				// "5678". The length check keeps every substring in range; a null BOS identifier
				// throws NullPointerException here.
				if( bosIdentifier.length()==8)
				{
						organisationIdentifier = bosIdentifier.substring(0,1);
						countyIdentifier = bosIdentifier.substring(1,2);
						cityIdentifier = bosIdentifier.substring(2,4);
						vehicleIdentifier = bosIdentifier.substring(4,8);
				}
				status=paStatus;
				implementationIdentifier=paImplementationIdentifier;
				directionIdentifier=paDirectionIdentifier;
				shortinfoIdentifier=paShortinfoIdentifier;
				redundancyIdentifier=paRedundancyIdentifier;
				stopbitIdentifier=paStopbitIdentifier;
				channelIdentifier=paChannelIdentifier;
				logicTime=paLogicTime;
				serverNumber = paServerNumber;
		}

		Telegram()
		{
				// The empty BOS identifier fails the length check in the full constructor, so the
				// four parts stay null.
				this("","","",-1,false,false,-1,-1,false,false,-1,-1);
		}
		
		
		// Schluessel aus BOS-Kennung, Status, Richtung und Anzeigekennung
		protected String getStringHash()
		{
			// The pieces are joined without separators in the order BOS, status, direction,
			// implementation. For example, BOS "12345678", status 3, direction true and
			// implementation false give "123456783truefalse". Note that direction comes before
			// implementation here, the reverse of the order in toString.
			return bosIdentifier  + "" + status + ""+directionIdentifier+""+implementationIdentifier;
		}
		
		
		
		
		/**
		* setzt das Datum fuer das Telegramm
		*
		*/
		
		void setDate(String paDate)
		{
			this.date=paDate;
		}
		
		/**
		* @return String des Datums des Telegramms
		*/
		String getDate()
		{
				return date;
		}
		
		/**
		* setzt die Uhrzeit
		*
		*/
		void setTime(String paTime)
		{
			this.time=paTime;
		}
		
		/**
		* @return String mit der Uhrzeit
		*/
		String getTime()
		{
			return time;
		}
		
		
		/**
		* setzt BOS-Kennung des Telegramms
		*
		*/
		void setBOSIdentifier(String paBOSIdentifier)
		{
			// Changes only this field; the organisation, county, city and vehicle parts keep the
			// values split off in the constructor.
			this.bosIdentifier=paBOSIdentifier;
		}
		
		/**
		* @return String mit Bos-Kennung
		*/
		String getBOSIdentifier()
		{
			return bosIdentifier;
		}

		
		/**
		* setzt den Statusvecktor des Tel.
		*/
		void setStatus(int paStatus)
		{
			status=paStatus;
		}
		
		/*
		* @return Statusvektor des Telegramms
		*/
		int getStatus()
		{
			return status;
		}
		
		/**
		* setzt die Richtungskennung
		*/
		void setDirectionIdentifier(boolean paDirectionIdentifier)
		{
			directionIdentifier=paDirectionIdentifier;
		}
		
		
		/**
		* @return Richtung des Verkehrs
		*/
		boolean getDirectionIdentifier()
		{
			return directionIdentifier;
		}
		
		/**
		* setzt die anzeigekennung
		*/
		void setImplementationIdentifier(boolean paImplementationIdentifier)
		{
			implementationIdentifier=paImplementationIdentifier;
		}
		
		/**
		* @return Anzeigekennung
		*/
		boolean getImplementationIdentifier() 
		{
				return implementationIdentifier;
		}
		
		/**
		* setze Kurzinfo(Kennung)
		*/
		void setShortinfoIdentifier(int paShortinfoIdentifier)
		{
			shortinfoIdentifier=paShortinfoIdentifier;
		}
		
		/**
		* @return Kurzinfokennung des Tel.
		*/
		int getShortinfoIdentifier()
		{
				return shortinfoIdentifier;
		}
		
		/**
		* setzt Redundanzkennung
		*
		*/
		void setRedundancyIdentifier(int paRedundancyIdentifier)
		{
			redundancyIdentifier=paRedundancyIdentifier;
		}
		
		/**
		* @return Redundanzkennung des Telegramms
		*/
		int getRedundancyIdentifier()
		{
			return redundancyIdentifier;
		}
		
		/**
		* Stopbit wird gesetzt
		*/
		void setStopbitIdentifier(boolean paStopbitIdentifier)
		{
			stopbitIdentifier=paStopbitIdentifier;
		}
		
		/**
		* @return Stopkennung des Telegramms
		*/
		boolean getStopbitIdentifier()
		{
			return stopbitIdentifier;
		}
		
		/**
		* setzt Kanal des Telegramms
		*/
		void setChannelIdentifier(boolean paChannelIdentifier)
		{
			channelIdentifier=paChannelIdentifier;
		}
		
		/**
		* @return Kanal des Telegramms
		*/
		boolean getChannelIdentifier()
		{
				return channelIdentifier;
		}
		
		/**
		* setzt Logikuhr des Telegramms
		*/
		void setLogicTime(int paLogicTime)
		{
				logicTime=paLogicTime;
		}
		
		/**
		* @return Logikuhrzeit des Telegramms
		*/
		int getLogicTime()
		{
				return logicTime;
		}

		
		/**
		* @return countyIdentifier
		*/
		String getCountyIdentifier()
		{
				return countyIdentifier;
		}
		
		/**
		* @return cityIdentifier
		*/
		String getCityIdentifier()
		{
				return cityIdentifier;
		}
		
		/**
		* @return organisationIdentifier
		*/
		String getOrganisationIdentifier()
		{
				return organisationIdentifier;
		}
		
		/**
		* @return vehicleIdentifier
		*/
		String getVehicleIdentifier()
		{
				return vehicleIdentifier;
		}

		/**
		 * Only this field changes; the value is not used by any string form of the telegram.
		 */
		void setServerNumber(int paServerNumber)
		{
				serverNumber = paServerNumber;
		}
		
		/**
		* @return getServerNumber
		*/
		int getServerNumber()
		{
				return serverNumber;
		}
		
		/**
		* @return String-Representation des Telegramms
		*/
		public String toString()
		{
				// Fields follow constructor order, leaving out the server number, with "#![]!#"
				// between each pair, giving ten separators for eleven values. A null date, as left
				// by no constructor but possible via setDate(null), is appended as the text
				// "null".
				StringBuffer result=new StringBuffer();
				result.append(date);
				result.append("#![]!#");
				result.append(time);
				result.append("#![]!#");
				result.append(bosIdentifier);
				result.append("#![]!#");
				result.append(status);
				result.append("#![]!#");
				result.append(implementationIdentifier);
				result.append("#![]!#");
				result.append(directionIdentifier);
				result.append("#![]!#");
				result.append(shortinfoIdentifier);
				result.append("#![]!#");
				result.append(redundancyIdentifier);
				result.append("#![]!#");
				result.append(stopbitIdentifier);
				result.append("#![]!#");
				result.append(channelIdentifier);
				result.append("#![]!#");
				result.append(logicTime);
				
				return result.toString();
		}
		/**
		* @return String-Representation des Telegramms2
		*/
		public String toString2()
		{
				// Same fields and order as toString, separated by single spaces instead.
				StringBuffer result=new StringBuffer();
				result.append(date);
				result.append(" ");
				result.append(time);
				result.append(" ");
				result.append(bosIdentifier);
				result.append(" ");
				result.append(status);
				result.append(" ");
				result.append(implementationIdentifier);
				result.append(" ");
				result.append(directionIdentifier);
				result.append(" ");
				result.append(shortinfoIdentifier);
				result.append(" ");
				result.append(redundancyIdentifier);
				result.append(" ");
				result.append(stopbitIdentifier);
				result.append(" ");
				result.append(channelIdentifier);
				result.append(" ");
				result.append(logicTime);
				
				return result.toString();
		}
				
}
//End of Class Telegram
