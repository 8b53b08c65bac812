package de.GaldaFen.Server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

// ServerClient reicht ein gets an den Server weiter
// ServerClient starten über die start-Funktion
// ServerClient stoppen über stop-Funktion
// Über die run-Funktion wird die Verbindung zum Client 
// hergestellt!
public class ServerClient implements Runnable
{
  // interne Variablen
  private Thread thread;
  private BufferedReader inp;
  private String errStr;
  private TelegramManager leTelegramManager;
  private Server server;
  private Socket soc;
  private ServerProperties serverProperties;

  SimpleDateFormat leSimpleTimeFormat = new SimpleDateFormat( "HH-mm-ss" );
  SimpleDateFormat leSimpleDayFormat = new SimpleDateFormat( "yy-MM-dd" );

  // gibt zurück ob das Paket das erste des Clients war !
  private boolean veryFirstTime = true;
  private boolean passwordAccepted = true;
  private boolean passwordChecked = false;
  // Konstruktor übernimmt TelegramManager, Server und ServerProperties
  ServerClient( TelegramManager paTelegramManager, Server paServer,
                ServerProperties paServerProperties )
  {
    // übergibt den aktuellen TelegramManager zum Einbinden
    leTelegramManager = paTelegramManager;
    // der ServerProperties
    serverProperties = paServerProperties;

    server = paServer;
  }

  // direkte Methode um den Thread zu starten
  // übergibt die momentane Verbindung auf dem Socket
  public synchronized void start( Socket paSoc ) throws IOException
  {
    errStr = null;

    // neuen Socket schreiben
    soc = paSoc;

    // neuen BufferedReader erstellen
    DataInputStream dinp = new DataInputStream( soc.getInputStream() );
    inp = new BufferedReader( new InputStreamReader( dinp ) );

    // thread dem Aufruf starten   
    thread = new Thread( this );
    thread.setName( "Client" );
    // Priorität auf nachrangig falls nötig setzen
    thread.setPriority( Thread.MIN_PRIORITY + 1 );

    thread.start();
  }

  // beendet die Aktuelle Verbindung
  public void stop()
  {
    thread = null;
  }

  // bricht die Verbindung ab und gibt von der Realisierung eine Er-
  // klärung dazu, Erklärung ist die Übergabe!
  private void shutDown( String paErrStr )
  {
    errStr = paErrStr;

    if( errStr != null && thread != null )
    {
      thread = null;
      System.err.println( errStr );
    }
  }

  // In dieser Funktion ist der Haupttask enthalten
  // meldet eine eingehende Verbindung an den Server weiter
  public synchronized void run()
  {
    veryFirstTime = true;
    try {
      synchronized ( this )
      {
        this.wait( 500 );
      }
    }
    catch ( Exception ef )
    {
      ef.printStackTrace();
    }

    // solange bis der Thread beendet wird
    while ( thread != null )
    {
      // ließt eingehende Strings aus dem Socket aus
      // Zeichen bis zum Zeilenende
      try
      {
        String loString = inp.readLine();

        // falls die Verbindung nicht mehr besteht und wir eine NULL
        // zurückbekommen, beenden !
        if ( loString == null )
        {
          // der Client hat die Verbindung beendet: wie einen Abbruch beim Server abmelden
          throw new IOException( "Verbindung vom Client beendet" );
        }
        else
        {
          // das eingehende Telegram teilen
          // Trennzeichen sind Grenzen und Paketbeginn und ende!

          if(this.veryFirstTime)
          {
            this.veryFirstTime = false;
            if(!loString.equals("PASS:"+this.serverProperties.getPassword())){
              server.addConnectionLog( "Wrong password from Client-> Client will be ignored" );
              passwordAccepted = false;
              passwordChecked = true;
              continue;
            }
            if ( loString.substring( 0, 5 ).equals( "PASS:" ) )
            {
              //Password checked!
              passwordChecked = true;
            }
            continue;
          }

          // Telegramme eines Clients mit falschem Passwort ignorieren
          if ( !this.passwordAccepted )
          {
            continue;
          }

          StringTokenizer loReceivedString = new StringTokenizer( loString, "#![]!#" );


          // wenn das eingehende Telegramm sinnvoll ist
          if ( loReceivedString != null )
          {
            // Telegram auslesen
            // Eingehende Telegramme wieder korrekt einschreiben

            // auslesen der lokal komplementierten Daten
            if ( serverProperties.getCLIENTSEND() == true )
            {

              String loDate = loReceivedString.nextToken();
              String loTime = loReceivedString.nextToken();
              String loBOSIdentifier = loReceivedString.nextToken();
              int loStatus = ( Integer.parseInt( loReceivedString.nextToken() ) );
              boolean loImplementationIdentifier = false;
              if ( loReceivedString.nextToken().equals( "true" ) )
                loImplementationIdentifier = true;
              boolean loDirectionIdentifier = false;
              if ( loReceivedString.nextToken().equals( "true" ) )
                loDirectionIdentifier = true;
              int loShortinfoIdentifier = ( Integer.parseInt( loReceivedString.nextToken() ) );
              int loRedundancyIdentifier = ( Integer.parseInt( loReceivedString.nextToken() ) );
              boolean loStopbitIdentifier = false;
              if ( loReceivedString.nextToken().equals( "true" ) )
                loStopbitIdentifier = true;
              boolean loChannelIdentifier = false;
              if ( loReceivedString.nextToken().equals( "true" ) )
                loChannelIdentifier = true;
              int loLogicTime = ( Integer.parseInt( loReceivedString.nextToken() ) );
              String loText = loReceivedString.nextToken( "\n" ).substring( 6 );
              loText=loText.substring( 0, loText.length() - 6 );
              
              // temporäres Telegram erstellen mit BOS
              Telegram telegram = new TextTelegram
                      ( loDate, loTime, loBOSIdentifier, loStatus, loImplementationIdentifier, loDirectionIdentifier, loShortinfoIdentifier, loRedundancyIdentifier, loStopbitIdentifier, loChannelIdentifier, loLogicTime, loText );
              leTelegramManager.setNewTelegram( telegram );
              
              //Überprüfen ob das Telegramm zu einem Alarm oder Wachaufruf gehört!               
              for ( int i = 0; i < serverProperties.getFMENumberVectorSize(); i++ )
              {
                if ( ( serverProperties.getFMENumberVectorAt( i ) ).length() > 10 && ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 0, 1 ) ).equals( "X" ) )
                {
                  if ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 1, 9 ).equals( telegram.getBOSIdentifier() ) && ( ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 9, 10 ).equals( "1" ) && telegram.getDirectionIdentifier() ) || ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 9, 10 ).equals( "0" ) && ( !telegram.getDirectionIdentifier() ) ) ) )
                  {
                    if ( Integer.parseInt( serverProperties.getFMENumberVectorAt( i ).substring( 10 ) ) == telegram.getStatus() )
                    {
                      serverProperties.setActualAudioTime( serverProperties.getFMENumberTimeAt( i ) );
                      serverProperties.setBUILDWAV( true );
                      serverProperties.setActualAudioString( serverProperties.getFMETextVectorAt( i ) );
                      i = serverProperties.getFMENumberVectorSize();
                    }
                  }
                }
                else if ( ( serverProperties.getFMENumberVectorAt( i ) ).length() > 2 && ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 0, 1 ) ).equals( "Y" ) )
                {
                  if ( ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 1, 2 ).equals( "1" ) && telegram.getDirectionIdentifier() ) || ( ( serverProperties.getFMENumberVectorAt( i ) ).substring( 1, 2 ).equals( "0" ) && ( !telegram.getDirectionIdentifier() ) ) )
                  {
                    if ( Integer.parseInt( serverProperties.getFMENumberVectorAt( i ).substring( 2 ) ) == telegram.getStatus() )
                    {
                      serverProperties.setActualAudioTime( serverProperties.getFMENumberTimeAt( i ) );
                      serverProperties.setBUILDWAV( true );
                      serverProperties.setActualAudioString( serverProperties.getFMETextVectorAt( i ) );
                      i = serverProperties.getFMENumberVectorSize();
                    }
                  }
                }
              }


            }
          }
          else
          {
            thread = null;
            System.out.println( "Connection beendet!! System Exit!!" );
          }
        }
      }
      catch ( Exception es )
      {
        // kommt es zu einem Memory Overflow oder tritt eine 
        // sonstige Störung auf, die Verbindung abbrechen
        // Traget und Socket schließen
        // Verbindung im Server als beendet melden.
        try
        {
          System.out.println( "Connection reset!" );
          server.removeConnection( soc );
          soc.close();
          server.addConnectionLog( leSimpleTimeFormat.format( new Date() ) + " " + leSimpleDayFormat.format( new Date() ) + " " + soc.getInetAddress() + " " + soc.getPort() + " : Connection von Client getrennt!:" );
          server.notifyThread();
        }
        catch ( Exception f )
        {
        }
        stop();
      }
    }
  }
  
  boolean getVeryFirstTime(){
    return this.veryFirstTime;
  }
  
  boolean getPasswordAccepted(){
    return this.passwordAccepted;
  }
  
  boolean passwordChecked(){
    return this.passwordChecked;
  }
}
