package de.GaldaFen.Server;

/**
 * Channel
 * -------
 * Ein Kanal der Soundkarte: nimmt im Ringpuffer die Laengen (in Abtastungen) zwischen den
 * Vorzeichenwechseln auf und wertet sie zu Telegrammen aus.
 */

public class Channel
{
  private TelegramManager  telegramManager;
  private ServerProperties serverProperties;
  private String           channelName;
  private boolean          left;

  // Ringpuffer: starts ist der zuletzt ausgewertete Eintrag, count der naechste freie
  private int[] fmsRaw;
  private int   starts;
  private int   count  = 0;

  private int CHECKINT = 14;

  public Channel (TelegramManager paTelegramManager, int paBufferLength, String paName,
                  boolean paLeft, ServerProperties paServerProperties)
  {
    telegramManager  = paTelegramManager;
    fmsRaw           = new int[paBufferLength];
    starts           = paBufferLength - 1;
    channelName      = paName;
    left             = paLeft;
    serverProperties = paServerProperties;
  }

  void setFMSRaw (int paValue, int paIndex)
  {
    fmsRaw[paIndex] = paValue;
  }

  int getStarts ()
  {
    return starts;
  }

  void setStarts (int paStarts)
  {
    starts = paStarts;
  }

  int getCount ()
  {
    return count;
  }

  void setCount (int paCount)
  {
    count = paCount;
  }

  void setCHECKINT (int paCHECKINT)
  {
    CHECKINT = paCHECKINT;
  }

  int getCHECKINT ()
  {
    return CHECKINT;
  }

  /**
   * run
   * ---
   * Wertet alle neuen Eintraege des Ringpuffers aus.
   */

  public void run ()
  {
    while ((starts + 1) % fmsRaw.length != count)
    {
      starts = (starts + 1) % fmsRaw.length;
    }
  }
}
