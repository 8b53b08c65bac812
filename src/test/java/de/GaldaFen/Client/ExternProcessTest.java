package de.GaldaFen.Client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.mail.internet.MimeMessage;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

/**
 * Der Client, wie GaldaFen -C ihn startet, an einem Server-Socket dieses Rechners: Telegramme
 * erreichen die Haupttabelle, passende starten das Programm der Aktion und verschicken ihre E-Mail.
 */
class ExternProcessTest {

  private static GreenMail greenMail;
  private static HttpServer httpServer;
  private static Vector<String> httpAufrufe = new Vector<String>();
  private static ServerSocket serverSocket;
  private static BufferedWriter serverWriter;
  private static MessageTableModel messageTableModel;
  private static File laufOrdner = new File("lauf").getAbsoluteFile();
  private static File[] settingsDateien = {new File("Settings/ServerList.cru"), new File("Settings/ClientList.cru")};

  @BeforeAll
  static void starteClient() throws Exception {
    greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
    greenMail.start();
    httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    httpServer.createContext("/", paExchange -> {
      httpAufrufe.add(paExchange.getRequestURI() + " " + paExchange.getRequestHeaders().getFirst("Authorization"));
      paExchange.sendResponseHeaders(200, -1);
      paExchange.close();
    });
    httpServer.start();
    serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    laufOrdner.mkdirs();
    for (File loDatei : laufOrdner.listFiles()) {
      loDatei.delete();
    }
    new File("Settings").mkdirs();
    Files.writeString(settingsDateien[0].toPath(), "127.0.0.1 " + serverSocket.getLocalPort() + "\n");
    // Disclaimer angenommen ("!"); Programm 0 legt eine Datei an, 1 verschickt eine E-Mail, 2 ruft HTTP auf
    Files.writeString(settingsDateien[1].toPath(), "# GaldaFen V4.70 Client/Server\n# ClientList for Client!\n"
        + "EXTERN: /usr/bin/touch DEFAULT:" + laufOrdner + "/%KENNUNG%_%STATUS%\n"
        + "EXTERN: - EMAIL_CRU:127.0.0.1##" + greenMail.getSmtp().getPort()
        + "##-##-##leitstelle@localhost##Alarm %KENNUNG% Status %STATUS%##galdafen@localhost\n"
        + "EXTERN: - HTTP_POP:http://127.0.0.1:" + httpServer.getAddress().getPort() + "/alarm?text=%TEXT%##disponent##geheim\n"
        + "EXPROZESS: KFZ 3 0 " + laufOrdner + "/aktion_%FAHRZEUG%#19543353#1\n"
        + "EXPROZESS: KFZ 3 1 Einsatz für %KENNUNG%#19543353#1\n"
        + "EXPROZESS: - 17 2 -#1234567#1\n"
        + "EXPROZESS: - 17 0 " + laufOrdner + "/%TEXT%#2345678#1\nFOLGEUNTERDRÜCKUNG: 0 0 1 0 0 0 0\n");

    new ClientInit();
    Socket loSocket = serverSocket.accept();
    BufferedReader loReader = new BufferedReader(new InputStreamReader(loSocket.getInputStream()));
    assertEquals("PASS:pw", loReader.readLine());
    serverWriter = new BufferedWriter(new OutputStreamWriter(loSocket.getOutputStream()));
    for (Frame loFrame : Frame.getFrames()) {
      if (loFrame instanceof ClientFrame) {
        messageTableModel = (MessageTableModel) findeModel(loFrame, MessageTableModel.class);
      }
    }
  }

  @AfterAll
  static void beende() {
    for (Frame loFrame : Frame.getFrames()) {
      loFrame.dispose();
    }
    greenMail.stop();
    httpServer.stop(0);
    for (File loDatei : settingsDateien) {
      loDatei.delete();
    }
  }

  private static TableModel findeModel(Container paContainer, Class paClass) {
    for (Component loComponent : paContainer.getComponents()) {
      if (loComponent instanceof JTable && paClass.isInstance(((JTable) loComponent).getModel())) {
        return ((JTable) loComponent).getModel();
      }
      if (loComponent instanceof Container && findeModel((Container) loComponent, paClass) != null) {
        return findeModel((Container) loComponent, paClass);
      }
    }
    return null;
  }

  // Eine Telegrammzeile, wie der Server sie schickt; wartet, bis sie in der Haupttabelle steht
  private static void sendeTelegramm(String paKennung, int paStatus) throws Exception {
    sendeTelegramm(paKennung, paStatus, "");
  }

  private static void sendeTelegramm(String paKennung, int paStatus, String paText) throws Exception {
    int loZeilen = messageTableModel.getRowCount();
    schreibeTelegramm(paKennung, paStatus, paText);
    warte(() -> messageTableModel.getRowCount() == loZeilen + 1);
  }

  private static void schreibeTelegramm(String paKennung, int paStatus, String paText) throws Exception {
    Date loDate = new Date();
    serverWriter.write(new SimpleDateFormat("dd.MM.yy").format(loDate) + "#![]!#" + new SimpleDateFormat("HH:mm:ss").format(loDate)
        + "#![]!#" + paKennung + "#![]!#" + paStatus + "#![]!#true#![]!#" + (paStatus > 15) // Fünfton und POCSAG: Richtung wie vom Server
        + "#![]!#0#![]!#66#![]!#false#![]!#true#![]!#100" + paText);
    serverWriter.newLine();
    serverWriter.flush();
  }

  private static boolean warte(BooleanSupplier paBedingung) throws InterruptedException {
    for (int i = 0; i < 100 && !paBedingung.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    return paBedingung.getAsBoolean();
  }

  @Test
  void telegrammErreichtDieHaupttabelle() throws Exception {
    int loZeilen = messageTableModel.getRowCount();
    sendeTelegramm("19541111", 2);
    assertEquals(loZeilen + 1, messageTableModel.getRowCount());
  }

  @Test
  void folgetelegrammNachUnterdrueckungUndStatus10OhneText() throws Exception {
    int loZeilen = messageTableModel.getRowCount();
    schreibeTelegramm("19545555", 10, "#![]!#EGLOF_KILOMETER 12345#![]!#"); // Kilometer unterdrückt
    sendeTelegramm("19541112", 2);
    assertEquals(loZeilen + 1, messageTableModel.getRowCount());
    sendeTelegramm("19546666", 10);
    assertEquals(loZeilen + 2, messageTableModel.getRowCount());
  }

  @Test
  void tabellenereignisNachDemEinfuegen() throws Exception {
    TableModel loModel = null;
    for (Frame loFrame : Frame.getFrames()) {
      loModel = loModel != null ? loModel : findeModel(loFrame, UnbekannteTableModel.class);
    }
    TableModel loUnbekannte = loModel;
    int[] loZeilenBeimEreignis = {-1};
    loUnbekannte.addTableModelListener(paEvent -> loZeilenBeimEreignis[0] = loUnbekannte.getRowCount());
    sendeTelegramm("19547778", 3);
    assertEquals(loUnbekannte.getRowCount(), loZeilenBeimEreignis[0]);
  }

  @Test
  void passendesTelegrammStartetProgrammUndVerschicktEMail() throws Exception {
    sendeTelegramm("19543353", 3);
    assertTrue(warte(() -> new File(laufOrdner, "19543353_3").exists() && new File(laufOrdner, "aktion_19543353").exists()));
    assertTrue(greenMail.waitForIncomingEmail(10000, 1));
    MimeMessage loMail = greenMail.getReceivedMessages()[0];
    assertEquals("Alarm 19543353 Status 3", loMail.getSubject());
    assertEquals("leitstelle@localhost", loMail.getAllRecipients()[0].toString());
    assertEquals("galdafen@localhost", loMail.getFrom()[0].toString());
    assertTrue(((String) loMail.getContent()).contains("Einsatz für 19543353"));
  }

  @Test
  void pocsagTelegrammRuftHttpGatewayAuf() throws Exception {
    sendeTelegramm("1234567b", 17, "#![]!#Brand Halle 3#![]!#");
    assertTrue(warte(() -> httpAufrufe.size() == 1));
    assertEquals("/alarm?text=Brand+Halle+3 Basic ZGlzcG9uZW50OmdlaGVpbQ==", httpAufrufe.get(0));
  }

  @Test
  void textMitLeerzeichenBleibtEinArgument() throws Exception {
    sendeTelegramm("2345678a", 17, "#![]!#Brand Halle 3#![]!#");
    assertTrue(warte(() -> new File(laufOrdner, "Brand Halle 3").exists()));
  }

  @Test
  void anderesTelegrammLoestNichtsAus() throws Exception {
    int loMails = greenMail.getReceivedMessages().length;
    sendeTelegramm("19543353", 4);
    sendeTelegramm("19547777", 3);
    sendeTelegramm("7654321b", 17, "#![]!#Probe#![]!#");
    Thread.sleep(1500);
    assertFalse(new File(laufOrdner, "19543353_4").exists());
    assertFalse(new File(laufOrdner, "19547777_3").exists());
    assertEquals(loMails, greenMail.getReceivedMessages().length);
    assertFalse(httpAufrufe.toString().contains("Probe"));
  }
}
