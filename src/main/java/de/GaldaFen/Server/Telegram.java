/*
 * Holds one telegram as plain fields and turns it into delimited strings in three formats. The
 * identifier string drives a derived organisation code, which the constructor and setBOSIdentifier
 * keep in step. toString lays out the fields in the order ServerClient reads them back from a
 * received line, so both sides must change together. TelegramManager compares consecutive
 * telegrams through getStringHash, which draws on only part of the fields.
 */
package de.GaldaFen.Server;

import java.io.Serializable;

// Beinhaltet Methoden und Variablen um ein Telegram zu verwalten
public class Telegram implements Serializable
{
  // Variablen in denen das Telegram abgestellt wird
  private String date;
  // jedes Bit muss nicht unbedingt vorhanden sein
  private String time = "";
  private String bosIdentifier = "";
  private int status;
  private boolean implementationIdentifier;
  private boolean directionIdentifier;
  private int shortinfoIdentifier;
  private int redundancyIdentifier;
  private boolean stopbitIdentifier;
  private boolean channelIdentifier;
  /**
   * Derived only: it is the first character of bosIdentifier when that string is exactly 8
   * characters long, otherwise "". It has no setter of its own.
   */
  private String organisationIdentifier = "";
  private int logicTime;
  /**
   * Scratch buffer that each formatter replaces with a fresh StringBuffer on every call, so no
   * text carries over between calls.
   */
  private StringBuffer result = null;

  // als Parameter mitgegebe Telegram setzen und als REFERENZ das jetzige
  // Telegram erstellen.
  Telegram( String paDate, String paTime, String paBOSIdentifier,
            int paStatus, boolean paImplementationIdentifier, boolean paDirectionIdentifier,
            int paShortinfoIdentifier, int paRedundancyIdentifier, boolean paStopbitIdentifier,
            boolean paChannelIdentifier, int paLogicTime )
  {
    date = paDate;
    time = paTime;
    bosIdentifier = paBOSIdentifier;
    // The length check throws NullPointerException if paBOSIdentifier is null. For example,
    // "12345678" gives organisation "1", while a 7-character identifier leaves it "".
    if ( bosIdentifier.length() == 8 )
    {
      organisationIdentifier = bosIdentifier.substring( 0, 1 );
    }
    status = paStatus;
    implementationIdentifier = paImplementationIdentifier;
    directionIdentifier = paDirectionIdentifier;
    shortinfoIdentifier = paShortinfoIdentifier;
    redundancyIdentifier = paRedundancyIdentifier;
    stopbitIdentifier = paStopbitIdentifier;
    channelIdentifier = paChannelIdentifier;
    logicTime = paLogicTime;
  }

  /**
   * Defaults are empty strings, -1 for every int and false for every boolean. With an empty
   * identifier, the organisation code stays "".
   */
  Telegram()
  {
    this( "", "", "", ( -1 ), false, false, (
                                             -1 ), (
                                                     -1 ), false, false, ( -1 ) );
  }
  
  /**
   * Joins identifier, status, short info and direction with no separator. For example, "12345678",
   * status 3, short info -1 and direction true give "123456783-1true". Date, time and the other
   * flags are left out, so two telegrams that differ only in those fields compare equal in
   * TelegramManager.
   */
  protected String getStringHash(){
    return ""+this.bosIdentifier+""+this.status+""+this.shortinfoIdentifier+""+this.directionIdentifier;
  }

  void setDate( String paDate )
  {
    date = paDate;
  }
  
  String getDate()
  {
    return date;
  }

  void setTime( String paTime )
  {
    time = paTime;
  }
  
  String getTime()
  {
    return time;
  }

  void setBOSIdentifier( String paBOSIdentifier )
  {
    bosIdentifier = paBOSIdentifier;
    // Cleared first so that an identifier that is not 8 characters long drops the organisation
    // code taken from an earlier value.
    organisationIdentifier = "";
    if ( bosIdentifier.length() == 8 )
    {
      organisationIdentifier = bosIdentifier.substring( 0, 1 );
    }
  }
  
  String getBOSIdentifier()
  {
    return bosIdentifier;
  }

  void setStatus( int paStatus )
  {
    status = paStatus;
  }
  
  int getStatus()
  {
    return status;
  }

  void setDirectionIdentifier( boolean paDirectionIdentifier )
  {
    directionIdentifier = paDirectionIdentifier;
  }
  
  boolean getDirectionIdentifier()
  {
    return directionIdentifier;
  }

  void setImplementationIdentifier( boolean paImplementationIdentifier )
  {
    implementationIdentifier = paImplementationIdentifier;
  }
  
  boolean getImplementationIdentifier()
  {
    return implementationIdentifier;
  }

  void setShortinfoIdentifier( int paShortinfoIdentifier )
  {
    shortinfoIdentifier = paShortinfoIdentifier;
  }
  
  int getShortinfoIdentifier()
  {
    return shortinfoIdentifier;
  }

  void setRedundancyIdentifier( int paRedundancyIdentifier )
  {
    redundancyIdentifier = paRedundancyIdentifier;
  }
  
  int getRedundancyIdentifier()
  {
    return redundancyIdentifier;
  }

  void setStopbitIdentifier( boolean paStopbitIdentifier )
  {
    stopbitIdentifier = paStopbitIdentifier;
  }
  
  boolean getStopbitIdentifier()
  {
    return stopbitIdentifier;
  }

  void setChannelIdentifier( boolean paChannelIdentifier )
  {
    channelIdentifier = paChannelIdentifier;
  }
  
  boolean getChannelIdentifier()
  {
    return channelIdentifier;
  }

  String getOrganisationIdentifier()
  {
    return organisationIdentifier;
  }

  void setLogicTime( int paLogicTime )
  {
    logicTime = paLogicTime;
  }
  
  int getLogicTime()
  {
    return logicTime;
  }

  /**
   * Joins the 11 fields with "#![]!#" and adds no delimiter at either end. Booleans come out as
   * "true"/"false", which is exactly what the reader compares against. The reader splits with
   * StringTokenizer, which treats each of the characters #, !, [ and ] as a delimiter on its own,
   * so a field that contains any of them would shift every later token.
   */
  public String toString()
  {
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( date );
      result.append( "#![]!#" );
      result.append( time );
      result.append( "#![]!#" );
      result.append( bosIdentifier );
      result.append( "#![]!#" );
      result.append( status );
      result.append( "#![]!#" );
      result.append( implementationIdentifier );
      result.append( "#![]!#" );
      result.append( directionIdentifier );
      result.append( "#![]!#" );
      result.append( shortinfoIdentifier );
      result.append( "#![]!#" );
      result.append( redundancyIdentifier );
      result.append( "#![]!#" );
      result.append( stopbitIdentifier );
      result.append( "#![]!#" );
      result.append( channelIdentifier );
      result.append( "#![]!#" );
      result.append( logicTime );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception Telegram toString" );
    }
    return result.toString();
  }

  /**
   * Same layout as toString, with "#!XX!#" placed in front of the date.
   */
  public String toStringInitial()
  {
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( "#!XX!#" );
      result.append( date );
      result.append( "#![]!#" );
      result.append( time );
      result.append( "#![]!#" );
      result.append( bosIdentifier );
      result.append( "#![]!#" );
      result.append( status );
      result.append( "#![]!#" );
      result.append( implementationIdentifier );
      result.append( "#![]!#" );
      result.append( directionIdentifier );
      result.append( "#![]!#" );
      result.append( shortinfoIdentifier );
      result.append( "#![]!#" );
      result.append( redundancyIdentifier );
      result.append( "#![]!#" );
      result.append( stopbitIdentifier );
      result.append( "#![]!#" );
      result.append( channelIdentifier );
      result.append( "#![]!#" );
      result.append( logicTime );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception Telegram toStringInitial" );
    }
    return result.toString();
  }
  /**
   * Uses a single "#" before every field, including the first, and writes only 8 fields.
   * Redundancy, stop bit and logic time are left out. The default telegram yields
   * "####-1#false#false#-1#false".
   */
  public String toMPRescueString()
  {
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( "#" );
      result.append( date );
      result.append( "#" );
      result.append( time );
      result.append( "#" );
      result.append( bosIdentifier );
      result.append( "#" );
      result.append( status );
      result.append( "#" );
      result.append( implementationIdentifier );
      result.append( "#" );
      result.append( directionIdentifier );
      result.append( "#" );
      result.append( shortinfoIdentifier );
      result.append( "#" );
      result.append( channelIdentifier );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception Telegram toStringInitial" );
    }
    return result.toString();
  }
}
