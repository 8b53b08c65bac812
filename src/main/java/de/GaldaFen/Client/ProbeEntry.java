package de.GaldaFen.Client;

import java.io.Serializable;

public class ProbeEntry
implements Serializable
   {
   private String date    = "01.01.2004";
   private String time    = "18:10";
   private String minutes = "17";

   ProbeEntry()
      {
      }

   ProbeEntry (String paDate, String paTime, String paMinutes)
      {
      this();
      this.date = paDate;
      this.time = paTime;
      this.minutes = paMinutes;
      }

   /**
    * Stellt einen ProbeEntry in geeigneter Form dar.
    *
    * @see java.lang.Object#toString()
    */
   public String toString()
      {
      StringBuffer loStringBuffer = new StringBuffer();
      loStringBuffer.append (" ");
      loStringBuffer.append (this.date);
      loStringBuffer.append (" ");
      loStringBuffer.append (this.time);
      loStringBuffer.append (" ");
      loStringBuffer.append (this.minutes);
      return loStringBuffer.toString();
      }

   /**
    * Liefert das Datum des ProbeEntry Objektes.
    */
   String getDate()
      {
      return this.date.toString();
      }

   /**
    * Setzt das Datum des ProbeEntry Objektes.
    */
   void setDate (String paDate)
      {
      this.date = paDate;
      }

   /**
    * Liefert die Uhrzeit des ProbeEntry Objektes.
    */
   String getTime()
      {
      return this.time;
      }

   /**
    * Setzt die Uhrzeit des ProbeEntry Objektes.
    */
   void setTime (String paTime)
      {
      this.time = paTime;
      }

   /**
    * Liefert die Minuten des ProbeEntry Objektes.
    */
   String getMinutes()
      {
      return this.minutes;
      }

   /**
    * Setzt die Minuten des ProbeEntry Objektes.
    */
   void setMinutes (String paMinutes)
      {
      this.minutes = paMinutes;
      }
   }
