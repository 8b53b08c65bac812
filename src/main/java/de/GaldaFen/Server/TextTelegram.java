/*
 * Adds a free-text part to Telegram. ServerClient builds one from each accepted client line and
 * passes it to TelegramManager. Each of the three string forms is the superclass output followed
 * by the text.
 */
package de.GaldaFen.Server;

public class TextTelegram extends Telegram
{
  private String text = "";
  private StringBuffer result = null;

  TextTelegram( String paDate, String paTime, String paBOSIdentifier,
          int paStatus, boolean paImplementationIdentifier, boolean paDirectionIdentifier,
          int paShortinfoIdentifier, int paRedundancyIdentifier, boolean paStopbitIdentifier,
          boolean paChannelIdentifier, int paLogicTime, String paText )
  {
    super( paDate, paTime, paBOSIdentifier, paStatus, paImplementationIdentifier,
            paDirectionIdentifier, paShortinfoIdentifier, paRedundancyIdentifier, paStopbitIdentifier,
            paChannelIdentifier, paLogicTime );
    // The text is stored as given, with no null check, so a null text appears as "null" in every
    // string form.
    setText( paText );
  }

  /**
   * Uses the same defaults as Telegram() and sets only the text.
   */
  TextTelegram( String Text )
  {
    this( "", "", "", ( -1 ), false, false, ( -1 ), ( -1 ), false, false, ( -1 ), Text );
  }

  TextTelegram()
  {
    this( "", "", "", ( -1 ), false, false, ( -1 ), ( -1 ), false, false, ( -1 ), "" );
  }

  void setText( String Text )
  {
    text = Text;
  }

  String getText()
  {
    return text;
  }

  /**
   * Puts the text between two "#![]!#" delimiters. ServerClient reads the rest of the line, drops
   * 6 characters from the front and 6 from the back, and gets back the text. For example, the tail
   * "#![]!#Hi#![]!#" becomes "Hi".
   */
  public String toString()
  {
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( super.toString() );
      result.append( "#![]!#" );
      result.append( text );
      result.append( "#![]!#" );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception TextTelegram toString" );
    }
    return result.toString();

  }

  public String toStringInitial()
  {
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( super.toStringInitial() );
      result.append( "#![]!#" );
      result.append( text );
      result.append( "#![]!#" );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception TextTelegram toStringInitial" );
    }
    return result.toString();

  }
  
  /**
   * Adds "#" and the text with no trailing separator, unlike toString and toStringInitial.
   */
  public String toMPRescueString(){
    result=null;
    result = new StringBuffer();
    try
    {
      result.append( super.toMPRescueString() );
      result.append( "#" );
      result.append( text );
    }
    catch ( Exception e )
    {
      System.out.println( "Exception TextTelegram toStringInitial" );
    }
    return result.toString();
  }
}
