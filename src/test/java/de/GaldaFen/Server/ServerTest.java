package de.GaldaFen.Server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Der Server wie mit GaldaFen -SNF in einem eigenen Prozess und Ordner: das Soundkarten-Stand-in
 * spielt ein erzeugtes Funksignal ab, ein TCP-Client liest die Telegramme.
 */
class ServerTest
{
  // Start im Kindprozess, wie GaldaFen -SNF
  public static void main (String[] paArgs)
  {
    new TelegramCapture (false);
  }

  @Test
  void serverDecodiertUndBedientClients (@TempDir File paOrdner) throws Exception
  {
    int loPort = 7800;
    while (true)
    {
      try (ServerSocket loFrei = new ServerSocket (loPort))
      {
        break;
      }
      catch (Exception e)
      {
        loPort++;
      }
    }
    new File (paOrdner, "Settings").mkdir ();
    Files.writeString (new File (paOrdner, "Settings/Server.cru").toPath (), "# GaldaFen V4.70 Client/Server\n"
        + "# Server Settings!\n\nCHANNELSIDENTICALLY 0\nRIGHTFMSZVEIORPOCSAG 0\nPORT " + loPort
        + "\nNEWCONNECTIONFRAME 0\nMAXCONNECTS 1\nORTSCODE 4\nFME 12345 44100 #Wache\n");
    Funksignal loSignal = new Funksignal (4);
    loSignal.pause (1, 1);
    loSignal.fms (1, "19543353", 4, true, false, 0, false);
    loSignal.fms (1, "00001234", 0, false, false, 0, false);
    loSignal.pause (1, 0.5);
    loSignal.zvei (1, "12345");
    loSignal.pause (0, 1);
    loSignal.pocsag (0, 1200, 1234560, 3, "Brand: Lagerhalle");
    File loWav = new File (paOrdner, "funk.wav");
    loSignal.schreiben (loWav);

    Process loServer = new ProcessBuilder (System.getProperty ("java.home") + "/bin/java",
        "-cp", System.getProperty ("java.class.path") + File.pathSeparator + new File (System.getProperty ("basedir", "."), "target/soundcard-stub.jar").getAbsolutePath (),
        "-Dsoundkarte.wav=" + loWav, ServerTest.class.getName ())
        .directory (paOrdner).redirectErrorStream (true).redirectOutput (new File (paOrdner, "server.log")).start ();
    try
    {
      // die FME-Aufnahme der ZVEI-Folge ist fertig, wenn alles abgespielt ist
      File loAufnahmen = new File (paOrdner, "Recordings");
      for (int i = 0; i < 150 && ! (loAufnahmen.list () != null && loAufnahmen.list ().length > 0); i++)
      {
        Thread.sleep (100);
      }
      assertTrue (loAufnahmen.list ()[0].startsWith ("Wache_"));

      try (Socket loSocket = new Socket ("127.0.0.1", loPort))
      {
        loSocket.setSoTimeout (10000);
        BufferedReader loLeser = new BufferedReader (new InputStreamReader (loSocket.getInputStream ()));
        Writer loSchreiber = new OutputStreamWriter (loSocket.getOutputStream ());
        loSchreiber.write ("PASS:pw\n");
        loSchreiber.flush ();
        // Wiederholung der Anfangstelegramme, je Zeile Kennung, Status, Baustufe, Richtung, TKI,
        // Redundanz, Stopbit, Kanal und Text
        Vector<String> loZeilen = new Vector<String> ();
        while (loZeilen.size () < 4)
        {
          String[] loFelder = (loLeser.readLine () + "#![]!# ").replace ("#!XX!#", "").split ("#!\\[\\]!#");
          loZeilen.add (String.join (" ", java.util.Arrays.copyOfRange (loFelder, 2, 10)) + " " + loFelder[11]);
        }
        assertTrue (loZeilen.contains ("19543353 4 true false 0 66 false true  "), "" + loZeilen);
        assertTrue (loZeilen.contains ("19543353 4 false false 0 79 false true EGLOF_ORTSCODE 1234"), "" + loZeilen);
        assertTrue (loZeilen.contains ("12345 16 false true 0 0 false true Melderalarm"), "" + loZeilen);
        assertTrue (loZeilen.contains ("1234560d 17 false true 0 0 false false Brand: Lagerhalle"), "" + loZeilen);

        // CLIENTSEND: ein Telegramm des Clients geht an alle Clients
        Thread.sleep (2500);
        loSchreiber.write ("18.12.26#![]!#11:00:00#![]!#61234567#![]!#5#![]!#false#![]!#false#![]!#0#![]!#0#![]!#false#![]!#true#![]!#-1#![]!#Sprechwunsch#![]!#\n");
        loSchreiber.flush ();
        assertTrue (loLeser.readLine ().contains ("61234567#![]!#5#"));
      }

      // MAXCONNECTS 1: der Server schliesst den Port, solange der Client verbunden ist, und oeffnet
      // ihn nach dessen Trennen wieder fuer den naechsten
      Socket loZweiter = null;
      for (int i = 0; i < 50 && loZweiter == null; i++)
      {
        try
        {
          loZweiter = new Socket ("127.0.0.1", loPort);
        }
        catch (java.net.ConnectException e)
        {
          Thread.sleep (100);
        }
      }
      assertTrue (loZweiter != null, "Port nach dem Trennen des ersten Clients geschlossen");
      try (Socket loSocket = loZweiter)
      {
        loSocket.setSoTimeout (10000);
        Writer loSchreiber = new OutputStreamWriter (loSocket.getOutputStream ());
        loSchreiber.write ("PASS:pw\n");
        loSchreiber.flush ();
        // der zweite Client bekommt die Wiederholung der Anfangstelegramme
        String loZeile = new BufferedReader (new InputStreamReader (loSocket.getInputStream ())).readLine ();
        assertTrue (loZeile != null && loZeile.contains ("#![]!#"), loZeile);
      }
      Writer loKonsole = new OutputStreamWriter (loServer.getOutputStream ());
      loKonsole.write ("X\n");
      loKonsole.flush ();
      assertEquals (0, loServer.waitFor ());
      assertTrue (new File (paOrdner, "Savings").list ()[0].startsWith ("Journal-"));
      assertTrue (new File (paOrdner, "Loggings").list ()[0].startsWith ("Connectionlog_"));
      String loGespeichert = Files.readString (new File (paOrdner, "Settings/Server.cru").toPath ());
      assertTrue (loGespeichert.contains ("PORT " + loPort + "\n") && loGespeichert.contains ("FME 12345 44100 #Wache\n")
          && loGespeichert.contains ("PASSWORD pw\n"), loGespeichert);
    }
    finally
    {
      loServer.destroy ();
    }
  }
}
