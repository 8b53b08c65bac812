package de.GaldaFen.Server;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Channel
 * -------
 * Ein Kanal der Soundkarte: TelegramCapture schreibt in den Ringpuffer die Laengen (in
 * Abtastungen) zwischen den Vorzeichenwechseln, run() wertet die neuen Eintraege aus.
 * Je nach Einstellung des Kanals werden FMS-Statustelegramme (mit Folgetelegrammen) und
 * ZVEI-Fuenftonfolgen oder POCSAG-Rufe (512 oder 1200 Baud) decodiert und als Telegram bzw.
 * TextTelegram an den TelegramManager gegeben.
 *
 * FMS: jede Laufzeit ist eine Halbwelle. CHECKINT ist die Schwelle fuer eine volle Welle
 * (zwei Halbwellen) zwischen 1800 Hz (0) und 1200 Hz (1); die Bits ergeben sich aus der Dauer
 * der Abschnitte gleichen Tons.
 * ZVEI: Fenster von 10 ms; A (neue Fuenftonauswertung) folgt den Tonwechseln, B (alte) liest
 * fuenf feste Zeitschlitze von 70 ms ab dem ersten Ton.
 * Folgetelegramm: ein FMS-Telegramm vom Fahrzeug (Richtung 0), dessen Blocksynchronisation
 * spaetestens FOLGEZEIT nach dem Ende eines Statustelegramms vom Fahrzeug auf demselben Kanal
 * eintrifft und dessen Kennung eine andere ist; seine 8 Kennungsziffern sind die Nutzdaten,
 * sein Status die Folgeart (0 Ort, 1 Kilometer, 2 Fahrer, 3 Beifahrer, 4 Notarzt, 5 GPS,
 * 6 GPS Datcom). Es wird als TextTelegram mit Kennung und Status des Fahrzeugs weitergegeben.
 * POCSAG: jede Laufzeit ist eine ganze Zahl von Bitzeiten; die Polaritaet ergibt sich aus dem
 * Synchronisationswort.
 */

public class Channel
{
  // FMS
  private static final int    FMSSYNC    = (0x3FF << 8) | 0x1A; // 10 Einsen Vorlauf, Blocksync 00011010
  private static final double FOLGEZEIT  = 0.2;                 // Sekunden bis zum Folgetelegramm
  private static final String FOLGEARTEN[] = {"", "EGLOF_KILOMETER ", "EGLOF_FAHRER ",
    "EGLOF_BEIFAHRER ", "EGLOF_NOTARZT ", "EGLOF_GPSINFO : ", "EGLOF_GPSDINFO : "};

  // ZVEI: Frequenzen der Ziffern 1..9, 0 und des Wiederholtons
  private static final int    ZVEITOENE[] = {1060, 1160, 1270, 1400, 1530, 1670, 1830, 2000, 2200, 2400, 2600};
  private static final String ZVEIZIFFERN = "1234567890";

  // POCSAG
  private static final int    POCSYNC    = 0x7CD215D8;
  private static final int    POCIDLE    = 0x7A89C197;
  private static final String POCNUMERISCH = "0123456789*U -)(";

  private SimpleDateFormat dateFormat = new SimpleDateFormat ("dd.MM.yy");
  private SimpleDateFormat timeFormat = new SimpleDateFormat ("HH:mm:ss");

  private TelegramManager  telegramManager;
  private ServerProperties serverProperties;
  private String           channelName;
  private boolean          left;

  // Ringpuffer: starts ist der zuletzt ausgewertete Eintrag, count der naechste freie
  private int[] fmsRaw;
  private int   starts;
  private int   count  = 0;

  private int CHECKINT = 14;

  private long    sampleZeit = 0;       // Abtastungen seit dem Start
  private boolean polaritaet = false;   // wechselt mit jeder Laufzeit

  // FMS-Zustand
  private int      fmsTon        = -1;  // 1 = 1200 Hz, 0 = 1800 Hz, -1 = kein FMS-Ton
  private int      fmsDauer      = 0;
  private int      fmsAusgegeben = 0;
  private int      fmsSchieber   = 0;
  private int      fmsBitAnzahl  = -1;  // -1: Suche nach Vorlauf und Blocksync
  private long     fmsBits       = 0;
  private long     fmsSyncZeit   = 0;
  private Telegram fmsStatus     = null; // letztes Statustelegramm vom Fahrzeug
  private long     fmsStatusEnde = 0;

  // ZVEI-Zustand
  private int          zveiSumme   = 0;
  private int          zveiAnzahl  = 0;
  private int          zveiTon     = -1;
  private int          zveiFenster = 0;
  private int          zveiLuecke  = 0;
  private StringBuffer zveiFolge   = new StringBuffer ();
  private long         zveiStart   = -1;
  private int[][]      zveiStimmen = new int[5][ZVEITOENE.length];

  // POCSAG-Zustand
  private int          pocSchieber = 0;
  private int          pocBitAnzahl = 0;
  private int          pocWort     = -1; // -1: Suche nach dem Synchronisationswort, 16: Sync erwartet
  private boolean      pocInvers   = false;
  private boolean      pocAktiv    = false;
  private boolean      pocFehler   = false;
  private int          pocRIC      = 0;
  private int          pocFunktion = 0;
  private StringBuffer pocDaten    = new StringBuffer ();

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
      auswerten (fmsRaw[starts]);
    }
  }

  private void auswerten (int paLaenge)
  {
    polaritaet  = ! polaritaet;
    sampleZeit += paLaenge;
    if (left ? serverProperties.getLEFTFMSZVEIORPOCSAG () : serverProperties.getRIGHTFMSZVEIORPOCSAG ())
    {
      fmsHalbwelle (paLaenge);
      zveiHalbwelle (paLaenge);
    }
    else
    {
      pocsagLaufzeit (paLaenge);
    }
  }

  // ausgewertete Abtastrate: bei 44100 Hertz wird nur jede zweite Abtastung gespeichert
  private double abtastrate ()
  {
    return serverProperties.getSAMPLERATE () / (serverProperties.getCapture44100Hertz () ? 2.0 : 1.0);
  }

  //*************************** FMS *****************************************

  private void fmsHalbwelle (int paLaenge)
  {
    double loBitZeit = abtastrate () / 1200;
    int loTon = -1;
    if (paLaenge > loBitZeit / 4 && paLaenge < loBitZeit * 0.7)
    {
      // eine Abtastung Messfehler: 7 + 7 trennt bei CHECKINT 13 noch 1800 Hz von 1200 Hz
      loTon = (2 * paLaenge > CHECKINT + 1) ? 1 : 0;
    }
    if (loTon != fmsTon)
    {
      fmsTon        = loTon;
      fmsDauer      = 0;
      fmsAusgegeben = 0;
      if (loTon == -1)
      {
        fmsBitAnzahl = -1;
        fmsSchieber  = 0;
      }
    }
    if (loTon == -1)
    {
      return;
    }
    fmsDauer += paLaenge;
    // gerundete Zahl der Bits im Abschnitt; was schon feststeht, wird sofort ausgegeben
    int loBits = (int) (fmsDauer / loBitZeit + 0.5);
    while (fmsAusgegeben < loBits)
    {
      fmsAusgegeben++;
      fmsBit (loTon);
    }
  }

  private void fmsBit (int paBit)
  {
    if (fmsBitAnzahl < 0)
    {
      fmsSchieber = ((fmsSchieber << 1) | paBit) & 0x3FFFF;
      if (fmsSchieber == FMSSYNC)
      {
        fmsBitAnzahl = 0;
        fmsBits      = 0;
        fmsSyncZeit  = sampleZeit;
      }
      return;
    }
    fmsBits = (fmsBits << 1) | paBit;
    fmsBitAnzahl++;
    if (fmsBitAnzahl == 48)
    {
      fmsBitAnzahl = -1;
      fmsSchieber  = 0;
      fmsTelegramm (fmsBits);
    }
  }

  // Bit Nummer paNr (0 = zuerst gesendet) der 48 Telegrammbits
  private static int bit (long paBits, int paNr)
  {
    return (int) (paBits >> (47 - paNr)) & 1;
  }

  // Feld ab Bit paStart, niederwertigstes Bit zuerst gesendet
  private static int feld (long paBits, int paStart, int paLaenge)
  {
    int loWert = 0;
    for (int i = 0; i < paLaenge; i++)
    {
      loWert |= bit (paBits, paStart + i) << i;
    }
    return loWert;
  }

  // Redundanz: Rest der 40 Datenbits mal x^7 geteilt durch x^7 + x^6 + x^2 + 1
  static int fmsRedundanz (long paBits)
  {
    int loRest = 0;
    for (int i = 0; i < 40; i++)
    {
      int loBit = bit (paBits, i) ^ ((loRest >> 6) & 1);
      loRest = (loRest << 1) & 0x7F;
      if (loBit == 1)
      {
        loRest ^= 0x45;
      }
    }
    return loRest;
  }

  private void fmsTelegramm (long paBits)
  {
    int loRedundanz = 0;
    for (int i = 40; i < 47; i++)
    {
      loRedundanz = (loRedundanz << 1) | bit (paBits, i);
    }
    if ((left ? serverProperties.getLEFTCRCCHECK () : serverProperties.getRIGHTCRCCHECK ())
        && loRedundanz != fmsRedundanz (paBits))
    {
      System.out.println ("FMS " + channelName + ": Redundanz falsch, Telegramm verworfen");
      return;
    }
    StringBuffer loKennung = new StringBuffer ();
    for (int i = 0; i < 32; i += 4)
    {
      loKennung.append (Integer.toHexString (feld (paBits, i, 4)).toUpperCase ());
    }
    int     loStatus    = feld (paBits, 32, 4);
    boolean loBaustufe  = bit (paBits, 36) == 1;
    boolean loRichtung  = bit (paBits, 37) == 1;
    int     loTKI       = feld (paBits, 38, 2);
    boolean loStopbit   = bit (paBits, 47) == 1;
    Date    loJetzt     = new Date ();

    if (! loRichtung && fmsStatus != null && loStatus < FOLGEARTEN.length
        && fmsSyncZeit - fmsStatusEnde < abtastrate () * FOLGEZEIT
        && ! loKennung.toString ().equals (fmsStatus.getBOSIdentifier ()))
    {
      fmsStatusEnde = sampleZeit;
      telegramManager.setNewTelegram (new TextTelegram (dateFormat.format (loJetzt), timeFormat.format (loJetzt),
          fmsStatus.getBOSIdentifier (), fmsStatus.getStatus (), loBaustufe, loRichtung, loTKI, loRedundanz,
          loStopbit, left, 0, folgeText (loStatus, loKennung.toString (), fmsStatus.getStatus ())));
      return;
    }
    Telegram loTelegram = new Telegram (dateFormat.format (loJetzt), timeFormat.format (loJetzt),
        loKennung.toString (), loStatus, loBaustufe, loRichtung, loTKI, loRedundanz, loStopbit, left, 0);
    fmsStatus     = loRichtung ? null : loTelegram;
    fmsStatusEnde = sampleZeit;
    weitergeben (loTelegram);
  }

  // Text des Folgetelegramms in der Form, die Viewer und Clients lesen
  private String folgeText (int paFolgeart, String paDaten, int paStatus)
  {
    switch (paFolgeart)
    {
      case 0:
        if (serverProperties.getBrkCode ())
        {
          return "EGLOF_BAVARIA " + paStatus + " " + ziffern (paDaten, serverProperties.getOrtsCode ());
        }
        return "EGLOF_ORTSCODE " + ziffern (paDaten, serverProperties.getOrtsCode ());
      case 1:
        return FOLGEARTEN[1] + ziffern (paDaten, 0);
      case 2:
      case 3:
      case 4:
        return FOLGEARTEN[paFolgeart] + ziffern (paDaten, serverProperties.getPersonalCode ());
      default:
        return FOLGEARTEN[paFolgeart] + paDaten;
    }
  }

  // die letzten paAnzahl Ziffern, bei 0 alle ohne fuehrende Nullen
  private static String ziffern (String paDaten, int paAnzahl)
  {
    if (paAnzahl > 0 && paAnzahl <= paDaten.length ())
    {
      return paDaten.substring (paDaten.length () - paAnzahl);
    }
    String loZiffern = paDaten.replaceFirst ("^0+", "");
    return loZiffern.equals ("") ? "0" : loZiffern;
  }

  //*************************** ZVEI ****************************************

  // Fenster von 10 ms: Frequenz aus Zahl und Summe der Halbwellen
  private void zveiHalbwelle (int paLaenge)
  {
    double loRate = abtastrate ();
    zveiSumme += paLaenge;
    zveiAnzahl++;
    if (zveiSumme < loRate / 100)
    {
      return;
    }
    double loFrequenz = zveiAnzahl * loRate / (2.0 * zveiSumme);
    boolean loZuLang  = zveiSumme > loRate * 0.03;
    long    loAnfang  = sampleZeit - zveiSumme;
    zveiSumme  = 0;
    zveiAnzahl = 0;
    int loTon = -1;
    for (int i = 0; i < ZVEITOENE.length; i++)
    {
      if (Math.abs (loFrequenz - ZVEITOENE[i]) < ZVEITOENE[i] * 0.025)
      {
        loTon = i;
      }
    }
    if (left ? serverProperties.getLEFTZVEIDECODE () : serverProperties.getRIGHTZVEIDECODE ())
    {
      zveiNeu (loTon, loZuLang);
    }
    else
    {
      zveiAlt (loTon, loZuLang, loAnfang);
    }
  }

  // A: ein Ton von 40 bis 120 ms ist eine Ziffer
  private void zveiNeu (int paTon, boolean paZuLang)
  {
    if (paTon == zveiTon && ! paZuLang)
    {
      zveiFenster++;
    }
    else
    {
      // kuerzere Toene als 40 ms und Fenster ohne Ton zaehlen als Luecke
      zveiLuecke  = (zveiTon < 0 || zveiFenster < 4) ? zveiLuecke + zveiFenster : 0;
      zveiTon     = paTon;
      zveiFenster = 1;
    }
    if (paZuLang || zveiLuecke >= 3 || zveiFenster > 12)
    {
      zveiFolge.setLength (0);
      zveiLuecke = 0;
    }
    if (zveiTon >= 0 && zveiFenster == 4)
    {
      zveiZiffer (zveiTon);
    }
  }

  // B: je Zeitschlitz zaehlen die Fenster jedes Tons; ausgewertet wird nach dem fuenften
  private void zveiAlt (int paTon, boolean paZuLang, long paAnfang)
  {
    int loSchlitz = zveiStart < 0 ? 0 : (int) ((paAnfang - zveiStart) / (abtastrate () * 0.07));
    if (zveiStart >= 0 && (paZuLang || loSchlitz >= 5))
    {
      zveiAuswerten ();
    }
    if (paZuLang || (zveiStart < 0 && paTon < 0))
    {
      return;
    }
    if (zveiStart < 0)
    {
      zveiStart = paAnfang;
      loSchlitz = 0;
      for (int[] loStimmen : zveiStimmen)
      {
        Arrays.fill (loStimmen, 0);
      }
    }
    if (paTon >= 0 && ++zveiStimmen[loSchlitz][paTon] >= 5 && loSchlitz == 4)
    {
      zveiAuswerten ();
    }
  }

  // je Schlitz der haeufigste Ton (mindestens 30 ms), zwei gleiche nacheinander gibt es nicht
  private void zveiAuswerten ()
  {
    zveiStart = -1;
    zveiFolge.setLength (0);
    int loVoriger = -1;
    for (int i = 0; i < 5; i++)
    {
      int loBester = 0;
      for (int j = 1; j < ZVEITOENE.length; j++)
      {
        if (zveiStimmen[i][j] > zveiStimmen[i][loBester])
        {
          loBester = j;
        }
      }
      if (zveiStimmen[i][loBester] < 3 || loBester == loVoriger)
      {
        zveiFolge.setLength (0);
        return;
      }
      loVoriger = loBester;
      zveiZiffer (loBester);
    }
  }

  // eine erkannte Ziffer, der Wiederholton wiederholt die vorige; nach fuenf ist die Folge fertig
  private void zveiZiffer (int paTon)
  {
    if (paTon < 10)
    {
      zveiFolge.append (ZVEIZIFFERN.charAt (paTon));
    }
    else if (zveiFolge.length () > 0)
    {
      zveiFolge.append (zveiFolge.charAt (zveiFolge.length () - 1));
    }
    if (zveiFolge.length () == 5)
    {
      Date loJetzt = new Date ();
      weitergeben (new TextTelegram (dateFormat.format (loJetzt), timeFormat.format (loJetzt),
          zveiFolge.toString (), 16, false, true, 0, 0, false, left, 0, "Melderalarm"));
      zveiFolge.setLength (0);
    }
  }

  //*************************** POCSAG **************************************

  private void pocsagLaufzeit (int paLaenge)
  {
    boolean loZwoelfhundert = left ? serverProperties.getLEFTTWELVEBAUD () : serverProperties.getRIGHTTWELVEBAUD ();
    int loBits = (int) (paLaenge / (abtastrate () / (loZwoelfhundert ? 1200 : 512)) + 0.5);
    for (int i = 0; i < Math.min (loBits, 40); i++)
    {
      pocsagBit (polaritaet ? 1 : 0);
    }
  }

  private void pocsagBit (int paBit)
  {
    pocSchieber = (pocSchieber << 1) | paBit;
    if (pocWort < 0)
    {
      if (pocSchieber == POCSYNC || pocSchieber == ~POCSYNC)
      {
        pocInvers    = pocSchieber != POCSYNC;
        pocWort      = 0;
        pocBitAnzahl = 0;
      }
      return;
    }
    if (++pocBitAnzahl < 32)
    {
      return;
    }
    pocBitAnzahl = 0;
    int loWort = pocInvers ? ~pocSchieber : pocSchieber;
    if (pocWort == 16)
    {
      // nach 16 Codewoertern folgt das naechste Synchronisationswort oder der Ruf ist zu Ende
      if (Integer.bitCount (loWort ^ POCSYNC) <= 2)
      {
        pocWort = 0;
      }
      else
      {
        pocsagEnde ();
        pocWort = -1;
      }
      return;
    }
    pocsagWort (loWort, pocWort / 2);
    pocWort++;
  }

  // BCH(31,21) mit Generator x^10+x^9+x^8+x^6+x^5+x^3+1 und gerade Paritaet
  static boolean pocsagPruefen (int paWort)
  {
    if (Integer.bitCount (paWort) % 2 != 0)
    {
      return false;
    }
    int loRest = paWort >>> 1;
    for (int i = 30; i >= 10; i--)
    {
      if (((loRest >>> i) & 1) == 1)
      {
        loRest ^= 0x769 << (i - 10);
      }
    }
    return loRest == 0;
  }

  private void pocsagWort (int paWort, int paRahmen)
  {
    if (paWort == POCIDLE)
    {
      pocsagEnde ();
      return;
    }
    int loWort = paWort;
    // ein falsches Bit wird berichtigt, sonst ist der laufende Ruf gestoert
    for (int i = 0; i < 32 && ! pocsagPruefen (loWort); i++)
    {
      loWort = paWort ^ (1 << i);
    }
    if (! pocsagPruefen (loWort))
    {
      pocFehler = true;
      return;
    }
    if ((loWort >>> 31) == 0)
    {
      pocsagEnde ();
      pocRIC      = ((loWort >>> 13) & 0x3FFFF) * 8 + paRahmen;
      pocFunktion = (loWort >>> 11) & 3;
      pocDaten.setLength (0);
      pocAktiv    = true;
      pocFehler   = false;
    }
    else if (pocAktiv)
    {
      for (int i = 30; i >= 11; i--)
      {
        pocDaten.append ((char) ('0' + ((loWort >>> i) & 1)));
      }
    }
  }

  // Ruf fertig: Funktion a numerisch, sonst alphanumerisch (7 Bit, niederwertigstes zuerst)
  private void pocsagEnde ()
  {
    if (! pocAktiv || pocFehler)
    {
      pocAktiv = false;
      return;
    }
    pocAktiv = false;
    int loBreite = pocFunktion == 0 ? 4 : 7;
    StringBuffer loText = new StringBuffer ();
    for (int i = 0; i + loBreite <= pocDaten.length (); i += loBreite)
    {
      int loZeichen = 0;
      for (int j = 0; j < loBreite; j++)
      {
        loZeichen |= (pocDaten.charAt (i + j) - '0') << j;
      }
      if (loBreite == 4)
      {
        loText.append (POCNUMERISCH.charAt (loZeichen));
      }
      else if (loZeichen == 0 || loZeichen == 3 || loZeichen == 4)
      {
        break;
      }
      else if (loZeichen >= 32 && loZeichen < 127)
      {
        loText.append ((char) loZeichen);
      }
    }
    String loRIC = "" + pocRIC;
    while (loRIC.length () < 7)
    {
      loRIC = "0" + loRIC;
    }
    if (serverProperties.getPOCSAGCode ())
    {
      loRIC += (char) ('a' + pocFunktion);
    }
    Date loJetzt = new Date ();
    weitergeben (new TextTelegram (dateFormat.format (loJetzt), timeFormat.format (loJetzt),
        loRIC, 17, false, true, 0, 0, false, left, 0, loText.toString ().trim ()));
  }

  //*************************************************************************

  // an den TelegramManager geben und bei einem Eintrag der FME-Liste die Aufnahme starten,
  // wie ServerClient es fuer die Telegramme der Clients tut
  private void weitergeben (Telegram paTelegram)
  {
    telegramManager.setNewTelegram (paTelegram);
    String loRichtung = paTelegram.getDirectionIdentifier () ? "1" : "0";
    for (int i = 0; i < serverProperties.getFMENumberVectorSize (); i++)
    {
      String  loFME     = serverProperties.getFMENumberVectorAt (i);
      boolean loTreffer = false;
      try
      {
        if (loFME.length () > 10 && loFME.startsWith ("X"))
        {
          loTreffer = loFME.substring (1, 9).equals (paTelegram.getBOSIdentifier ())
              && loFME.substring (9, 10).equals (loRichtung)
              && Integer.parseInt (loFME.substring (10)) == paTelegram.getStatus ();
        }
        else if (loFME.length () > 2 && loFME.startsWith ("Y"))
        {
          loTreffer = loFME.substring (1, 2).equals (loRichtung)
              && Integer.parseInt (loFME.substring (2)) == paTelegram.getStatus ();
        }
        else
        {
          // Meldernummer: ZVEI-Folge oder RIC ohne Unteradresse
          loTreffer = paTelegram.getStatus () >= 16
              && paTelegram.getBOSIdentifier ().replaceFirst ("[a-d]$", "").equals (loFME);
        }
      }
      catch (NumberFormatException e)
      {
        System.out.println ("FME-Eintrag fehlerhaft: " + loFME);
      }
      if (loTreffer)
      {
        serverProperties.setActualAudioTime (serverProperties.getFMENumberTimeAt (i));
        serverProperties.setBUILDWAV (true);
        serverProperties.setActualAudioString (serverProperties.getFMETextVectorAt (i));
        return;
      }
    }
  }
}
