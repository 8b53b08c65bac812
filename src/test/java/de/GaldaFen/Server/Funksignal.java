package de.GaldaFen.Server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Testhilfe: erzeugt Funkaudio (8 Bit ohne Vorzeichen, Stereo, 22050 Hz) mit FMS-Telegrammen,
 * ZVEI-Folgen und POCSAG-Rufen. Kanal 0 ist das erste Byte eines Rahmens (TelegramCapture:
 * "rechts"), Kanal 1 das zweite ("links").
 */
class Funksignal
{
  static final int RATE = 22050;

  private byte[][] kanal;
  private int[]    position = new int[2];
  private double[] zeit     = new double[2];
  private double[] phase    = new double[2];

  Funksignal (double paSekunden)
  {
    kanal = new byte[2][(int) (paSekunden * RATE)];
    for (int i = 0; i < kanal[0].length; i++)
    {
      kanal[0][i] = kanal[1][i] = (byte) 128;
    }
  }

  void pause (int paKanal, double paSekunden)
  {
    position[paKanal] += (int) (paSekunden * RATE);
    zeit[paKanal]  = position[paKanal];
    phase[paKanal] = 0;
  }

  private void ton (int paKanal, double paFrequenz, double paSekunden)
  {
    zeit[paKanal] += paSekunden * RATE;
    for (; position[paKanal] < (int) Math.round (zeit[paKanal]); position[paKanal]++)
    {
      kanal[paKanal][position[paKanal]] = (byte) (128 + Math.round (100 * Math.sin (phase[paKanal])));
      phase[paKanal] += 2 * Math.PI * paFrequenz / RATE;
    }
  }

  // FMS: 20 Einsen Vorlauf, Blocksync, 48 Bits, 4 Einsen Nachlauf; Bits wie sie gesendet werden
  void fms (int paKanal, String paKennung, int paStatus, boolean paBaustufe, boolean paRichtung,
            int paTKI, boolean paRedundanzFalsch)
  {
    long loBits = 0;
    for (int i = 0; i < 8; i++)
    {
      loBits = nibble (loBits, Integer.parseInt (paKennung.substring (i, i + 1), 16), 4);
    }
    loBits = nibble (loBits, paStatus, 4);
    loBits = (loBits << 1) | (paBaustufe ? 1 : 0);
    loBits = (loBits << 1) | (paRichtung ? 1 : 0);
    loBits = nibble (loBits, paTKI, 2);
    int loRedundanz = Channel.fmsRedundanz (loBits << 8) ^ (paRedundanzFalsch ? 1 : 0);
    loBits = (loBits << 8) | (loRedundanz << 1);
    String loFolge = "11111111111111111111" + "00011010" + String.format ("%48s", Long.toBinaryString (loBits)).replace (' ', '0') + "1111";
    phase[paKanal] = 0;
    for (int i = 0; i < loFolge.length (); i++)
    {
      ton (paKanal, loFolge.charAt (i) == '1' ? 1200 : 1800, 1.0 / 1200);
    }
  }

  private static long nibble (long paBits, int paWert, int paLaenge)
  {
    for (int i = 0; i < paLaenge; i++)
    {
      paBits = (paBits << 1) | ((paWert >> i) & 1);
    }
    return paBits;
  }

  // ZVEI: je Ziffer 70 ms, eine wiederholte Ziffer als Wiederholton
  void zvei (int paKanal, String paZiffern)
  {
    int[] loToene = {2400, 1060, 1160, 1270, 1400, 1530, 1670, 1830, 2000, 2200};
    for (int i = 0; i < paZiffern.length (); i++)
    {
      boolean loWiederholung = i > 0 && paZiffern.charAt (i) == paZiffern.charAt (i - 1);
      ton (paKanal, loWiederholung ? 2600 : loToene[paZiffern.charAt (i) - '0'], 0.07);
    }
  }

  // POCSAG: Vorlauf, ein Batch mit Adresse im Rahmen RIC%8 und der Nachricht, Rest Idle
  void pocsag (int paKanal, int paBaud, int paRIC, int paFunktion, String paText)
  {
    StringBuffer loDaten = new StringBuffer ();
    for (int i = 0; i < paText.length (); i++)
    {
      for (int j = 0; j < (paFunktion == 0 ? 4 : 7); j++)
      {
        int loZeichen = paFunktion == 0 ? "0123456789*U -)(".indexOf (paText.charAt (i)) : paText.charAt (i);
        loDaten.append ((loZeichen >> j) & 1);
      }
    }
    while (loDaten.length () % 20 != 0)
    {
      loDaten.append (paFunktion == 0 ? "0011".charAt (loDaten.length () % 4) : '0');
    }
    int[] loWoerter = new int[32];
    java.util.Arrays.fill (loWoerter, 0x7A89C197);
    int loWort = (paRIC % 8) * 2;
    loWoerter[loWort++] = codewort ((paRIC >> 3) << 2 | paFunktion);
    for (int i = 0; i < loDaten.length (); i += 20)
    {
      loWoerter[loWort++] = codewort (1 << 20 | Integer.parseInt (loDaten.substring (i, i + 20), 2));
    }
    StringBuffer loBits = new StringBuffer ();
    for (int i = 0; i < 576; i++)
    {
      loBits.append (i % 2 == 0 ? '1' : '0');
    }
    for (int i = 0; i < (loWort >= 16 ? 32 : 16); i++)
    {
      if (i % 16 == 0)
      {
        loBits.append (String.format ("%32s", Integer.toBinaryString (0x7CD215D8)).replace (' ', '0'));
      }
      loBits.append (String.format ("%32s", Integer.toBinaryString (loWoerter[i])).replace (' ', '0'));
    }
    loBits.append ("10101010");
    double loBitZeit = (double) RATE / paBaud;
    int loStart = position[paKanal];
    for (int i = 0; i < loBits.length (); i++)
    {
      for (; position[paKanal] < loStart + (int) ((i + 1) * loBitZeit); position[paKanal]++)
      {
        kanal[paKanal][position[paKanal]] = (byte) (loBits.charAt (i) == '1' ? 228 : 28);
      }
    }
    zeit[paKanal] = position[paKanal];
  }

  // 21 Datenbits mit BCH(31,21)-Pruefbits und gerader Paritaet
  private static int codewort (int paDaten)
  {
    int loRest = paDaten << 10;
    for (int i = 30; i >= 10; i--)
    {
      if (((loRest >>> i) & 1) == 1)
      {
        loRest ^= 0x769 << (i - 10);
      }
    }
    int loWort = (paDaten << 11) | (loRest << 1);
    return loWort | (Integer.bitCount (loWort) & 1);
  }

  void rauschen (int paKanal, double paSekunden, long paStart)
  {
    java.util.Random loZufall = new java.util.Random (paStart);
    for (int i = 0; i < paSekunden * RATE; i++, position[paKanal]++)
    {
      kanal[paKanal][position[paKanal]] = (byte) Math.max (0, Math.min (255, 128 + loZufall.nextGaussian () * 40));
    }
    zeit[paKanal] = position[paKanal];
  }

  // die Laufzeiten zwischen den Vorzeichenwechseln, wie TelegramCapture sie in den Kanal schreibt
  void abspielen (int paKanal, Channel paChannel)
  {
    boolean loPositiv = false;
    int     loLaenge  = 0;
    int     loIndex   = paChannel.getCount ();
    for (int i = 0; i < kanal[paKanal].length; i++)
    {
      if ((kanal[paKanal][i] >= 0) != loPositiv)
      {
        paChannel.setFMSRaw (loLaenge, loIndex++);
        loPositiv = ! loPositiv;
        loLaenge  = 0;
      }
      loLaenge++;
    }
    paChannel.setCount (loIndex);
    paChannel.run ();
  }

  void schreiben (File paDatei) throws IOException
  {
    byte[] loDaten = new byte[2 * kanal[0].length];
    for (int i = 0; i < kanal[0].length; i++)
    {
      loDaten[2 * i]     = kanal[0][i];
      loDaten[2 * i + 1] = kanal[1][i];
    }
    AudioFormat loFormat = new AudioFormat (AudioFormat.Encoding.PCM_UNSIGNED, RATE, 8, 2, 2, RATE, false);
    AudioSystem.write (new AudioInputStream (new ByteArrayInputStream (loDaten), loFormat, kanal[0].length),
                       AudioFileFormat.Type.WAVE, paDatei);
  }
}
