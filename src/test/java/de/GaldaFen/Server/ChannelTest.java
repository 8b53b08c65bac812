package de.GaldaFen.Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Der Decoder: Laufzeiten eines erzeugten Funksignals direkt in einen Channel. */
class ChannelTest
{
  private Vector<Telegram> empfangen = new Vector<Telegram> ();
  private ServerProperties serverProperties;

  @BeforeEach
  void vorbereiten ()
  {
    serverProperties = new ServerProperties (null);
    serverProperties.setCHANNELSIDENTICALLY (false);
    Server loServer = new Server (TelegramManager.getTelegramManager ())
    {
      public void transferTelegram (Telegram paTelegram)
      {
        empfangen.add (paTelegram);
      }
    };
    TelegramManager.getTelegramManager ().setChannels (null, null, false, false);
    TelegramManager.getTelegramManager ().setServer (loServer, null, serverProperties);
  }

  private Channel rechts (Funksignal paSignal)
  {
    Channel loChannel = new Channel (TelegramManager.getTelegramManager (), 65536, "rechts", false, serverProperties);
    paSignal.abspielen (0, loChannel);
    return loChannel;
  }

  private static String text (Telegram paTelegram)
  {
    return ((TextTelegram) paTelegram).getText ();
  }

  @Test
  void fmsMitFolgetelegrammen ()
  {
    serverProperties.setOrtsCode (4);
    Funksignal loSignal = new Funksignal (1);
    loSignal.pause (0, 0.05);
    loSignal.fms (0, "19543353", 4, true, false, 0, false);
    loSignal.fms (0, "00001234", 0, false, false, 2, false);
    loSignal.fms (0, "0A3B71C2", 5, false, false, 2, false);
    loSignal.pause (0, 0.3);
    loSignal.fms (0, "00001234", 0, false, false, 2, false);
    loSignal.fms (0, "19543353", 4, false, true, 1, false);
    rechts (loSignal);

    assertEquals (5, empfangen.size (), "" + empfangen);
    Telegram loStatus = empfangen.get (0);
    assertEquals ("19543353", loStatus.getBOSIdentifier ());
    assertEquals (4, loStatus.getStatus ());
    assertTrue (loStatus.getImplementationIdentifier () && ! loStatus.getDirectionIdentifier ());
    assertEquals (66, loStatus.getRedundancyIdentifier ()); // 1000010 wie im veroeffentlichten Beispiel
    assertEquals (false, loStatus.getChannelIdentifier ());
    assertEquals ("19543353", empfangen.get (1).getBOSIdentifier ());
    assertEquals (4, empfangen.get (1).getStatus ());
    assertEquals ("EGLOF_ORTSCODE 1234", text (empfangen.get (1)));
    assertEquals ("EGLOF_GPSINFO : 0A3B71C2", text (empfangen.get (2)));
    assertEquals (2, empfangen.get (2).getShortinfoIdentifier ());
    // nach der Pause kein Folgetelegramm mehr; Richtung 1 mit TKI 1
    assertEquals ("00001234", empfangen.get (3).getBOSIdentifier ());
    assertTrue (empfangen.get (4).getDirectionIdentifier ());
    assertEquals (1, empfangen.get (4).getShortinfoIdentifier ());
  }

  @Test
  void zveiUndPocsag ()
  {
    serverProperties.setRIGHTTWELVEBAUD (false);
    Funksignal loSignal = new Funksignal (4);
    loSignal.pause (0, 0.05);
    loSignal.zvei (0, "12334");
    loSignal.pause (0, 0.2);
    rechts (loSignal);
    assertEquals ("12334", empfangen.get (0).getBOSIdentifier ());
    assertEquals (16, empfangen.get (0).getStatus ());
    assertEquals ("Melderalarm", text (empfangen.get (0)));
    serverProperties.setRIGHTZVEIDECODE (false); // B: alte Fuenftonauswertung
    rechts (loSignal);
    assertEquals ("12334", empfangen.get (1).getBOSIdentifier ());
    empfangen.clear ();

    serverProperties.setRIGHTFMSZVEIORPOCSAG (false);
    loSignal = new Funksignal (2.5);
    loSignal.pocsag (0, 512, 1234560, 0, "112 -33");
    rechts (loSignal);
    serverProperties.setRIGHTTWELVEBAUD (true);
    loSignal = new Funksignal (1.5);
    loSignal.pocsag (0, 1200, 1234570, 3, "Brand: Lagerhalle");
    rechts (loSignal);
    assertEquals (2, empfangen.size (), "" + empfangen);
    assertEquals ("1234560a", empfangen.get (0).getBOSIdentifier ());
    assertEquals ("112 -33", text (empfangen.get (0)));
    assertEquals (17, empfangen.get (1).getStatus ());
    assertEquals ("1234570d", empfangen.get (1).getBOSIdentifier ());
    assertEquals ("Brand: Lagerhalle", text (empfangen.get (1)));
  }

  @Test
  void falscheRedundanzUndRauschen ()
  {
    Funksignal loSignal = new Funksignal (3);
    loSignal.pause (0, 0.05);
    loSignal.fms (0, "19543353", 4, true, false, 0, true);
    loSignal.rauschen (0, 2, 7);
    rechts (loSignal);
    assertEquals (0, empfangen.size (), "" + empfangen);

    serverProperties.setRIGHTCRCCHECK (false);
    rechts (loSignal);
    assertEquals (1, empfangen.size (), "" + empfangen);
    assertEquals ("19543353", empfangen.get (0).getBOSIdentifier ());

    // POCSAG: das Idle-Wort ist ein gueltiges Codewort, ein falsches Bit nicht mehr
    assertTrue (Channel.pocsagPruefen (0x7A89C197));
    assertFalse (Channel.pocsagPruefen (0x7A89C197 ^ 0x100));
  }
}
