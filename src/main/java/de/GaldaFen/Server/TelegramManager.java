package de.GaldaFen.Server;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class TelegramManager
{

  // Zeiger auf den Server, um die Telegramme weiterzuleiten
  private Server server;
  private ServerWindow serverWindow;
  private ServerProperties serverProperties;

  // Beinhaltet ob die Kanäle identisch sind
  private boolean CHANNELSIDENTICALLY = true;

  private boolean secondTeleBool = true;
  // zahl der eingehenden Telegramme

  private int teleanzahl = 0;

  // auf den Einzigen zeigen :-)
  private static TelegramManager telegramManager = null;

  // Objekt und Liste der Listener
  private PropertyChangeSupport propertyChangeSupport;

  // Referenzen auf die Channel der Telegramme
  private Channel leftChannel;
  private Channel rightChannel;

  //Wenn Fenster vorhanden ist auf jeden Fall in dem EventQueue ablaufen lassen!
  private boolean frameViewable = false;

  private Telegram lastTelegram = null;

  // irgendwo muss man ja anfangen
  private TelegramManager()
  {
    propertyChangeSupport = new PropertyChangeSupport( this );
  }

  // statische Methode, um Überdeckungen zu verhindern
  public static synchronized TelegramManager getTelegramManager()
  {
    if ( telegramManager == null )
    {
      telegramManager = new TelegramManager();
    }
    return telegramManager;
  }

  // setzt den Server, von dem aus die Telegramme weitergeleitet werden
  // muss direkt nach initialisieren übergeben werden !!!
  void setServer( Server paServer, ServerWindow paServerWindow,
          ServerProperties paServerProperties )
  {
    server = paServer;
    if ( paServerWindow != null )
    {
      serverWindow = paServerWindow;
    }
    serverProperties = paServerProperties;
  }

  // Direktmethiode um Kanalverweis von TelegramListener aus zu übergeben !!!
  public void setChannels( Channel paLeftChannel, Channel paRightChannel,
          boolean paCHANNELSIDENTICALLY, boolean paFrameViewable )
  {
    CHANNELSIDENTICALLY = paCHANNELSIDENTICALLY;
    leftChannel = paLeftChannel;
    rightChannel = paRightChannel;
    frameViewable = paFrameViewable;
  }

  protected synchronized void setNewTelegram( Telegram newTelegram )
  {
    // benachrichtigen über neues Telegram
    notifyAll();
    teleanzahl++;
    if ( frameViewable )
    {
      // EventQueue uber runnable verwenden
      EventQueue.invokeLater( new NewTelegramRunnable( lastTelegram, newTelegram ) );
    }
    else
    {
      new NewTelegramRunnable( lastTelegram, newTelegram ).run();
    }
    lastTelegram = newTelegram;
  }

  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    propertyChangeSupport.addPropertyChangeListener( listener );
  }

  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    propertyChangeSupport.removePropertyChangeListener( listener );
  }

  public void addPropertyChangeListener( String propertyName,
          PropertyChangeListener listener )
  {
    propertyChangeSupport.addPropertyChangeListener( propertyName, listener );
  }

  public void removePropertyChangeListener( String propertyName,
          PropertyChangeListener listener )
  {
    propertyChangeSupport.removePropertyChangeListener( propertyName, listener );
  }

  class NewTelegramRunnable implements Runnable
  {

    Telegram oldTelegram = null;
    Telegram newTelegram = null;

    NewTelegramRunnable( Telegram OldTelegram, Telegram NewTelegram )
    {
      oldTelegram = OldTelegram;
      newTelegram = NewTelegram;
    }

    public void run()
    {
      try
      {
        if ( oldTelegram == null )
        {
          // Telegramm an Client schicken
          server.transferTelegram( newTelegram );
          // Telegramme in der Tabelle aktualisieren
          if ( serverWindow != null )
          {
            serverWindow.updateTelegrams( newTelegram );
          }
          oldTelegram = newTelegram;
          secondTeleBool = true;
        }
        else
        {
          if ( ( serverProperties.getCHANNELSIDENTICALLY() ) )
          {
            if ( !( oldTelegram.getStringHash() ).equals( newTelegram.getStringHash() ) )
            {
              // Telegramm an Client schicken
              server.transferTelegram( newTelegram );
              // Telegramme in der Tabelle aktualisieren
              if ( serverWindow != null )
              {
                serverWindow.updateTelegrams( newTelegram );
              }
              oldTelegram = newTelegram;
              secondTeleBool = true;
            }
            // Alphaausgabe
            else
            {
              if ( secondTeleBool )
              {
                secondTeleBool = false;
                oldTelegram = newTelegram;
              }
              else
              {
                secondTeleBool = true;
                // Telegramm an Client schicken
                server.transferTelegram( newTelegram );
                // Telegramme in der Tabelle aktualisieren
                if ( serverWindow != null )
                {
                  serverWindow.updateTelegrams( newTelegram );
                }
                oldTelegram = newTelegram;
              }
            }
          }
          else
          {
            // Telegramm an Client schicken
            server.transferTelegram( newTelegram );
            // Telegramme in der Tabelle aktualisieren
            if ( serverWindow != null )
            {
              serverWindow.updateTelegrams( newTelegram );
            }
            secondTeleBool = true;
            oldTelegram = newTelegram;
          }
        }
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
  }

  void setLeftChannelIdentify( boolean paBoolean )
  {
    if ( paBoolean )
    {
      leftChannel.setCHECKINT( 14 );
      System.out.println( leftChannel.getCHECKINT() );
    }
    else
    {
      leftChannel.setCHECKINT( 15 );
      System.out.println( leftChannel.getCHECKINT() );
    }
  }
}
