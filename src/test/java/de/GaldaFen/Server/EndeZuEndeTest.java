package de.GaldaFen.Server;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.GaldaFen.Client.ClientFrame;
import de.GaldaFen.Client.ClientInit;
import de.GaldaFen.Client.MessageTableModel;

/**
 * Von Ende zu Ende: der Server als "GaldaFen -SNF" in einem eigenen Prozess, die Soundkarte
 * ueber JDK_JAVA_OPTIONS wie im README; der Client wie mit -C zeigt die decodierten Telegramme
 * in seiner Haupttabelle.
 */
class EndeZuEndeTest
{
  @Test
  void decodierteTelegrammeErreichenDieHaupttabelleDesClients (@TempDir File paOrdner) throws Exception
  {
    // ein freier Port bis 9999 (groessere setzt der Server auf 9999)
    int loPort = 7850;
    for (;; loPort++)
    {
      try (ServerSocket loFrei = new ServerSocket (loPort))
      {
        break;
      }
      catch (Exception e)
      {
      }
    }
    new File (paOrdner, "Settings").mkdir ();
    Files.writeString (new File (paOrdner, "Settings/Server.cru").toPath (),
        "CHANNELSIDENTICALLY 0\nRIGHTFMSZVEIORPOCSAG 0\nPORT " + loPort + "\n");
    Funksignal loSignal = new Funksignal (4);
    loSignal.pause (1, 0.5);
    loSignal.fms (1, "19547788", 2, true, false, 0, false);
    loSignal.pause (0, 0.5);
    loSignal.pocsag (0, 1200, 1234560, 3, "Brand: Lagerhalle");
    File loWav = new File (paOrdner, "funk.wav");
    loSignal.schreiben (loWav);

    ProcessBuilder loStart = new ProcessBuilder (System.getProperty ("java.home") + "/bin/java",
        "-cp", System.getProperty ("java.class.path"), "GaldaFen", "-SNF")
        .directory (paOrdner).redirectErrorStream (true).redirectOutput (new File (paOrdner, "server.log"));
    loStart.environment ().put ("JDK_JAVA_OPTIONS", "--module-path "
        + new File (System.getProperty ("basedir", "."), "target/soundcard-stub.jar").getAbsolutePath ()
        + " --add-modules soundcard.stub -Dsoundkarte.wav=" + loWav);
    Process loServer = loStart.start ();
    File[] loEinstellungen = {new File ("Settings/ServerList.cru"), new File ("Settings/ClientList.cru")};
    ClientInit loClient = null;
    try
    {
      // Der Client kommt, wenn der Server lauscht (sonst gibt er nach fuenf Versuchen mit einem
      // Dialog auf) und alles decodiert ist: er bekommt die Telegramme als Wiederholung
      File loLog = new File (paOrdner, "server.log");
      for (int i = 0; i < 150 && ! Files.readString (loLog.toPath ()).contains ("JournalTelegramme"); i++)
      {
        Thread.sleep (200);
      }
      assertTrue (Files.readString (loLog.toPath ()).contains ("JournalTelegramme"), Files.readString (loLog.toPath ()));
      Thread.sleep (4000);

      new File ("Settings").mkdirs ();
      Files.writeString (loEinstellungen[0].toPath (), "127.0.0.1 " + loPort + "\n");
      // Disclaimer angenommen ("!")
      Files.writeString (loEinstellungen[1].toPath (), "# GaldaFen V4.70 Client/Server\n# ClientList for Client!\n");
      loClient = new ClientInit ();
      JTable loTabelle = null;
      for (Frame loFrame : Frame.getFrames ())
      {
        if (loFrame instanceof ClientFrame && loFrame.isDisplayable ())
        {
          loTabelle = findeHaupttabelle (loFrame);
        }
      }
      Vector<String> loZeilen = new Vector<String> ();
      for (int i = 0; i < 200 && ! (loZeilen.toString ().contains ("19547788") && loZeilen.toString ().contains ("Brand: Lagerhalle")); i++)
      {
        Thread.sleep (100);
        JTable loHaupttabelle = loTabelle;
        SwingUtilities.invokeAndWait (() -> {
          loZeilen.clear ();
          for (int z = 0; z < loHaupttabelle.getRowCount (); z++)
          {
            String loZeile = "";
            for (int s = 0; s < loHaupttabelle.getColumnCount (); s++)
            {
              loZeile += ((JLabel) loHaupttabelle.prepareRenderer (loHaupttabelle.getCellRenderer (z, s), z, s)).getText () + "|";
            }
            loZeilen.add (loZeile);
          }
        });
      }
      assertTrue (loZeilen.toString ().contains ("|19547788|") && loZeilen.toString ().contains ("|1234560d|")
          && loZeilen.toString ().contains ("Brand: Lagerhalle"), "" + loZeilen);
    }
    finally
    {
      if (loClient != null)
      {
        // keine Neuverbindung (mit Dialog), wenn der Server gleich endet
        java.lang.reflect.Field loGesperrt = ClientInit.class.getDeclaredField ("booleanBlocked");
        loGesperrt.setAccessible (true);
        synchronized (loClient)
        {
          loGesperrt.set (loClient, true);
        }
      }
      loServer.destroyForcibly ().waitFor ();
      for (Frame loFrame : Frame.getFrames ())
      {
        loFrame.dispose ();
      }
      for (File loDatei : loEinstellungen)
      {
        loDatei.delete ();
      }
    }
  }

  private static JTable findeHaupttabelle (Container paContainer)
  {
    for (Component loComponent : paContainer.getComponents ())
    {
      if (loComponent instanceof JTable && ((JTable) loComponent).getModel () instanceof MessageTableModel)
      {
        return (JTable) loComponent;
      }
      if (loComponent instanceof Container && findeHaupttabelle ((Container) loComponent) != null)
      {
        return findeHaupttabelle ((Container) loComponent);
      }
    }
    return null;
  }
}
