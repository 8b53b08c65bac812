/*
 * Fuehrt die Aktionen (ExternPath) aus: hoert auf die Telegramme und Nachrichten, die der Client
 * empfaengt, und startet fuer jede aktive passende Aktion ihr externes Programm (ExternProgramm),
 * verschickt ihre E-Mail ueber javax.mail oder ruft ihr HTTP-Gateway auf.
 *
 * Platzhalter in den Argumenten eines Programms und im Pfad einer Aktion: %DATUM% %ZEIT% %KENNUNG%
 * %FAHRZEUG% %STATUS% %TEXT%.
 * E-Mail-Felder (EMAIL_CRU, EMAIL_AUTH): Server##Port##Benutzer##Passwort##Empfänger##Betreff##Absender,
 * der Pfad der Aktion ist der Text der E-Mail. Kurzformen (CRU_EMAIL, AUTH_EMAIL): das Argument ist
 * der Empfänger, die Programmadresse ist [Benutzer:Passwort@]Server[:Port].
 * HTTP-Felder (HTTP_POP, HTTP_CRU, GROU_CRU, FIRMERGENCY): Adresse##Benutzer[##Passwort]; mit
 * Benutzer wird mit Basic-Anmeldung aufgerufen.
 */
package de.GaldaFen.Client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class ExternProcess {

  private ClientLists clientLists = null;
  private MessageManagement messageManagement = null;

  // Zuletzt ausgeloeste Telegramme, gegen mehrfaches Ausloesen innerhalb der Ignorierzeit
  private Vector externTimeVehiclesVector = new Vector();

  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yy");

  private static final String[] MAIL_TYPEN = {"EMAIL_CRU", "EMAIL_AUTH", "CRU_EMAIL", "AUTH_EMAIL"};
  private static final String[] HTTP_TYPEN = {"HTTP_POP", "HTTP_CRU", "GROU_CRU", "FIRMERGENCY"};

  ExternProcess(ClientLists paClientLists, TelegramManagement paTelegramManagement, MessageManagement paMessageManagement) {
    clientLists = paClientLists;
    messageManagement = paMessageManagement;
    paTelegramManagement.addPropertyChangeListener(new TelegramListener());
    paMessageManagement.addPropertyChangeListener(new MessageListener());
  }

  class TelegramListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent paEvent) {
      checkTelegram((Telegram) paEvent.getNewValue());
    }
  }

  class MessageListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent paEvent) {
      // Nachrichten, die der Server beim Verbinden nachreicht, loesen nichts aus
      if (!messageManagement.isLiveMessage()) {
        return;
      }
      Date loDate = new Date();
      checkTelegram(new TextTelegram(new SimpleDateFormat("dd.MM.yy").format(loDate), new SimpleDateFormat("HH:mm:ss").format(loDate),
          "MSG", 10, true, false, 3, 1, false, true, -1, "", (String) paEvent.getNewValue()));
    }
  }

  /**
   * Prueft alle Aktionen gegen das Telegramm und fuehrt die passenden aus.
   */
  synchronized void checkTelegram(Telegram paTelegram) {
    // -1000: vom Server beim Verbinden nachgereichtes Telegramm
    if (paTelegram.getLogicTime() == -1000) {
      return;
    }
    ClientList loClientList = clientLists.getClientList();
    Vector loPathVector = loClientList.getExternPathVector();
    Vector loProgrammVector = loClientList.getExternProgrammVector();
    String loText = "";
    if (paTelegram instanceof TextTelegram) {
      loText = ((TextTelegram) paTelegram).getText();
    }
    boolean loGeprueft = false;
    for (int i = 0; i < loPathVector.size(); i++) {
      ExternPath loExternPath = (ExternPath) loPathVector.elementAt(i);
      if (!matches(loExternPath, paTelegram)) {
        continue;
      }
      if (!loGeprueft) {
        loGeprueft = true;
        if (!checkTime(paTelegram, loClientList.getGlobalIgnorMillisTime())) {
          return;
        }
      }
      try {
        ExternProgramm loExternProgramm = (ExternProgramm) loProgrammVector.elementAt(Integer.parseInt(loExternPath.getSelectedProgrammString()));
        play(loExternProgramm.getPfadString() + " " + addTextArgs(loExternProgramm.getCompleteArgumentString(), loText, paTelegram) + " "
            + addTextArgs(loExternPath.getPfadString(), loText, paTelegram), null, befehlsArgumente(loExternProgramm.getPfadString() + " "
            + loExternProgramm.getCompleteArgumentString() + " " + loExternPath.getPfadString(), loText, paTelegram));
      } catch (Exception e) {
        System.out.println("Aktion " + i + ": kein gültiges Programm " + loExternPath.getSelectedProgrammString());
      }
    }
  }

  /**
   * Passt die Aktion zum Telegramm? Richtung LST/KFZ (sonst beide), Status -1 fuer alle,
   * Fahrzeug als Kennung oder Klartext, ALL fuer alle.
   */
  boolean matches(ExternPath paExternPath, Telegram paTelegram) {
    if (!paExternPath.getAktivBoolean()) {
      return false;
    }
    if (paExternPath.getRichtungString().equals("LST") && !paTelegram.getDirectionIdentifier()
        || paExternPath.getRichtungString().equals("KFZ") && paTelegram.getDirectionIdentifier()) {
      return false;
    }
    if (!paExternPath.getStatusString().equals("-1") && !paExternPath.getStatusString().equals("" + paTelegram.getStatus())) {
      return false;
    }
    String loVehicle = paExternPath.getVehicleNameString();
    String loBOSIdentifier = paTelegram.getBOSIdentifier();
    // POCSAG: die RIC passt auch mit Unteradresse a-d
    return loVehicle.equals("ALL") || loVehicle.equals(loBOSIdentifier)
        || loVehicle.equals(clientLists.getVehicleProperties().getVehicleKlartext(loBOSIdentifier))
        || paTelegram.getStatus() == 17 && loBOSIdentifier.length() == loVehicle.length() + 1 && loBOSIdentifier.startsWith(loVehicle);
  }

  /**
   * Liefert false, wenn dasselbe Telegramm innerhalb der Ignorierzeit schon ausgeloest hat.
   */
  boolean checkTime(Telegram paTelegram, long paAddingMillis) {
    long loTime;
    try {
      loTime = simpleDateFormat.parse(paTelegram.getTime() + " " + paTelegram.getDate()).getTime();
    } catch (Exception e) {
      loTime = System.currentTimeMillis();
    }
    ExternTimeVehicles loNeu = new ExternTimeVehicles(paTelegram.getBOSIdentifier(), loTime, paTelegram.getStatus(), paTelegram.getDirectionIdentifier());
    for (int i = externTimeVehiclesVector.size() - 1; i >= 0; i--) {
      ExternTimeVehicles loAlt = (ExternTimeVehicles) externTimeVehiclesVector.elementAt(i);
      if (loAlt.getAlertionTime() + paAddingMillis < loTime) {
        externTimeVehiclesVector.remove(i);
      } else if (paAddingMillis > 0 && loAlt.equals(loNeu, paAddingMillis)) {
        return false;
      }
    }
    externTimeVehiclesVector.add(loNeu);
    return true;
  }

  /**
   * Ersetzt die Platzhalter durch die Daten des Telegramms; bei den HTTP-Typen URL-kodiert.
   */
  String addTextArgs(String paArgumentString, String paText, Telegram paTelegram) {
    boolean loHttp = false;
    for (int i = 0; i < HTTP_TYPEN.length; i++) {
      loHttp = loHttp || paArgumentString.startsWith(HTTP_TYPEN[i] + ":");
    }
    String[][] loErsetzungen = {{"%DATUM%", paTelegram.getDate()}, {"%ZEIT%", paTelegram.getTime()},
        {"%KENNUNG%", paTelegram.getBOSIdentifier()},
        {"%FAHRZEUG%", clientLists.getVehicleProperties().getVehicleKlartext(paTelegram.getBOSIdentifier())},
        {"%STATUS%", "" + paTelegram.getStatus()}, {"%TEXT%", paText}};
    String loString = paArgumentString;
    for (int i = 0; i < loErsetzungen.length; i++) {
      String loWert = loErsetzungen[i][1] == null ? "" : loErsetzungen[i][1];
      try {
        loString = loString.replace(loErsetzungen[i][0], loHttp ? URLEncoder.encode(loWert, "UTF-8") : loWert);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return loString;
  }

  /**
   * Die Befehlszeile als Argumentliste: an den Leerzeichen der Vorlage getrennt, erst dann die
   * Platzhalter ersetzt, so bleibt ein Text mit Leerzeichen ein einziges Argument.
   */
  String[] befehlsArgumente(String paVorlage, String paText, Telegram paTelegram) {
    StringTokenizer loStringTokenizer = new StringTokenizer(paVorlage.replaceFirst(" DEFAULT:", " "));
    Vector loArgumente = new Vector();
    while (loStringTokenizer.hasMoreTokens()) {
      String loArgument = addTextArgs(loStringTokenizer.nextToken(), paText, paTelegram);
      if (loArgument.trim().length() > 0) {
        loArgumente.add(loArgument);
      }
    }
    return (String[]) loArgumente.toArray(new String[0]);
  }

  /**
   * Fuehrt die Befehlszeile aus: Programmadresse, Argumente (mit Typ) und Pfad der Aktion; ein
   * Programm mit paArgumente als Argumentliste. E-Mail und HTTP laufen in einem eigenen Thread.
   */
  void play(final String paCommandString, String[] paEnvironment, String[] paArgumente) {
    for (int i = 0; i < MAIL_TYPEN.length; i++) {
      final int loIndex = paCommandString.indexOf(" " + MAIL_TYPEN[i] + ":");
      if (loIndex >= 0) {
        final String loTyp = MAIL_TYPEN[i];
        new Thread("ExternProcess-Mail") {
          public void run() {
            sendMail(loTyp, paCommandString.substring(0, loIndex), paCommandString.substring(loIndex + loTyp.length() + 2));
          }
        }.start();
        return;
      }
    }
    for (int i = 0; i < HTTP_TYPEN.length; i++) {
      final int loIndex = paCommandString.indexOf(" " + HTTP_TYPEN[i] + ":");
      if (loIndex >= 0) {
        final String loFelder = paCommandString.substring(loIndex + HTTP_TYPEN[i].length() + 2);
        new Thread("ExternProcess-HTTP") {
          public void run() {
            callHttp(loFelder);
          }
        }.start();
        return;
      }
    }
    try {
      Process loProcess = paArgumente == null ? Runtime.getRuntime().exec(paCommandString.replaceFirst(" DEFAULT:", " "), paEnvironment)
          : Runtime.getRuntime().exec(paArgumente, paEnvironment);
      loProcess.getOutputStream().close();
      drain(loProcess.getInputStream());
      drain(loProcess.getErrorStream());
    } catch (Exception e) {
      System.out.println("Externes Programm konnte nicht gestartet werden: " + paCommandString);
    }
  }

  private void drain(final InputStream paInputStream) {
    new Thread("ExternProcess-Ausgabe") {
      public void run() {
        try {
          byte[] loPuffer = new byte[1024];
          while (paInputStream.read(loPuffer) >= 0) {
          }
        } catch (Exception e) {
        } finally {
          try {
            paInputStream.close();
          } catch (Exception e) {
          }
        }
      }
    }.start();
  }

  /**
   * Verschickt die E-Mail; paFelder sind die Felder des Programms, danach nach einem Leerzeichen
   * der Text der Aktion.
   */
  void sendMail(String paTyp, String paPfad, String paFelder) {
    try {
      String[] loFelder = paFelder.split("##", paTyp.startsWith("EMAIL") ? 7 : 1);
      String loLetztes = loFelder[loFelder.length - 1];
      int loLeer = loLetztes.indexOf(' ');
      String loText = loLeer < 0 ? "" : loLetztes.substring(loLeer + 1);
      loFelder[loFelder.length - 1] = loLeer < 0 ? loLetztes : loLetztes.substring(0, loLeer);
      String loHost, loPort, loBenutzer, loPasswort, loEmpfaenger, loBetreff, loAbsender;
      if (paTyp.startsWith("EMAIL")) {
        loHost = loFelder[0];
        loPort = loFelder[1];
        loBenutzer = loFelder[2];
        loPasswort = loFelder[3];
        loEmpfaenger = loFelder[4];
        loBetreff = loFelder[5];
        loAbsender = loFelder[6];
      } else {
        URLName loURLName = new URLName("smtp://" + paPfad.trim());
        loHost = loURLName.getHost();
        loPort = "" + (loURLName.getPort() < 0 ? 25 : loURLName.getPort());
        loBenutzer = loURLName.getUsername();
        loPasswort = loURLName.getPassword();
        loEmpfaenger = loFelder[0];
        loBetreff = loText;
        loAbsender = loBenutzer != null && loBenutzer.indexOf('@') > 0 ? loBenutzer : loEmpfaenger;
      }
      boolean loAnmelden = paTyp.indexOf("AUTH") >= 0;
      Properties loProperties = new Properties();
      loProperties.put("mail.smtp.host", loHost);
      loProperties.put("mail.smtp.port", loPort);
      loProperties.put("mail.smtp.auth", "" + loAnmelden);
      Session loSession = loAnmelden ? Session.getInstance(loProperties, new PopupAuthenticator(loBenutzer, loPasswort))
          : Session.getInstance(loProperties);
      MimeMessage loMessage = new MimeMessage(loSession);
      loMessage.setFrom(new InternetAddress(loAbsender));
      loMessage.setRecipients(Message.RecipientType.TO, InternetAddress.parse(loEmpfaenger));
      loMessage.setSubject(loBetreff, "UTF-8");
      loMessage.setText(loText, "UTF-8");
      loMessage.setSentDate(new Date());
      Transport.send(loMessage);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("E-Mail konnte nicht verschickt werden: " + paTyp);
    }
  }

  /**
   * Ruft das HTTP-Gateway auf; paFelder: Adresse##Benutzer[##Passwort], danach der Pfad der Aktion.
   */
  void callHttp(String paFelder) {
    try {
      String[] loFelder = paFelder.split("##", 3);
      String loLetztes = loFelder[loFelder.length - 1];
      if (loLetztes.indexOf(' ') >= 0) {
        loFelder[loFelder.length - 1] = loLetztes.substring(0, loLetztes.indexOf(' '));
      }
      HttpURLConnection loConnection = (HttpURLConnection) new URL(loFelder[0].trim()).openConnection();
      if (loFelder.length > 1 && loFelder[1].length() > 0 && !loFelder[1].equals("-")) {
        String loAnmeldung = loFelder[1] + ":" + (loFelder.length > 2 ? loFelder[2] : "");
        loConnection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(loAnmeldung.getBytes("UTF-8")));
      }
      loConnection.setConnectTimeout(10000);
      loConnection.setReadTimeout(10000);
      int loCode = loConnection.getResponseCode();
      InputStream loInputStream = loCode < 400 ? loConnection.getInputStream() : loConnection.getErrorStream();
      if (loInputStream != null) {
        loInputStream.close();
      }
      System.out.println("HTTP-Aufruf " + loFelder[0] + ": " + loCode);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("HTTP-Aufruf fehlgeschlagen: " + paFelder);
    }
  }
}
