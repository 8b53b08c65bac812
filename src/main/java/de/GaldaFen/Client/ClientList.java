package de.GaldaFen.Client;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Optionen und Listen des Clients: lädt und speichert Settings/ClientList.cru im Stil
 * "SCHLÜSSEL: Wert", so wie FMSConverter die Datei schreibt und de.GaldaFen.Server.ClientList sie liest.
 * Die Vektoren werden lebend herausgegeben: die Tabellenmodelle fügen ein und löschen darin.
 *
 * @see de.GaldaFen.Client.ClientLists
 */
public class ClientList {

  private String propFileName = "ClientList.cru";
  private String baseDir = "Settings" + File.separator; // Verzeichnis der Einstellungen
  private File file;

  private FileInputStream fileInputStream; // Einlesen
  private BufferedReader bufferedReader;
  private StringTokenizer stringTokenizer;
  private FileOutputStream fileOutputStream; // Schreiben
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  // Die angemeldeten Fenster, aus denen beim Speichern Spaltenbreiten und -anordnung gelesen werden
  private ClientFrame clientFrame = null;
  private ExtraTabelle extraTabelle = null;
  private EinzeluebersichtTabelle einzeluebersichtTabelle = null;
  private SonderUebersichten sonderUebersichten = null;
  private TelegramTabelle telegramTabelle = null;
  private MelderTabelle melderTabelle = null;
  private LeitstellenUebersicht leitstellenUebersicht = null;
  private VehicleOverview vehicleOverview = null;

  private boolean showLawFrameAgainBoolean = true; // Disclaimer noch nicht angenommen
  private boolean menuAktiv = false; // erst das Codewort schaltet die Menüs frei, wird nicht gespeichert
  private String codewort = "0000";
  private int lookAndFeelIndex = 0;

  private int schriftgroesse = 10;
  private boolean schriftfett = false;

  private int sprechwunsch = 5;
  private Color sprechwunschColor = new Color(255, 255, 255);
  private int sprechwunschSeconds = 30;
  private boolean[] sprechwunschFeld = { true, true, true, true, true, true, true, true, true };
  private boolean[] esSprichtFeld = { true, true, true, true, true, true, true, true, true };
  private int esSprichtSeconds = 30;
  private boolean dringenderSprechwunsch = true;
  private int dringenderSprechwunschNr = 0;
  private boolean[] dringenderSprechwunschFeld = { true, true, true, true, true, true, true, true, true };
  private int dringenderSprechwunschSeconds = 30;

  private String statusSetzen = "(manuell geänderter Status)";
  private int initialStatus = 2;
  private boolean initialStatusSetzen = false;

  private boolean[] lstUnterdrueckungBooleanArray = new boolean[16];
  private boolean[] kfzUnterdrueckungBooleanArray = new boolean[16];
  private boolean[] folgeUnterdrueckungBooleanArray = new boolean[7];
  private boolean[] einzelLSTUnterdrueckungBooleanArray = new boolean[16];
  private boolean[] einzelKFZUnterdrueckungBooleanArray = new boolean[16];

  private boolean statenflut = true;
  private boolean pocsagflut = true;
  private boolean zveiflut = true;
  private boolean leftchannel = true;
  private boolean rightchannel = true;
  private boolean showFuenftonLeft = true;
  private boolean showFuenftonRight = true;

  private boolean pocsagunterdrueckung = true;
  private Vector pocsagRICVector = new Vector();
  private boolean fuenftonunterdrueckung = true;
  private Vector fuenftonVector = new Vector();
  private boolean kfzunterdrueckung = true;
  private Vector kfzVector = new Vector();
  private Vector extraKFZStringVector = new Vector();

  private boolean expressAlarm = false;
  private String expressAlarmRic = "";
  private int expressAlarmTime = 10; // Sekunden
  private long globalIgnorMillisTime = 0; // 0: gleiche Telegramme werden nicht unterdrückt
  private long melderRueckFaerbeMillis = 300000;
  private int tablesaving = 0;
  private boolean saveClientDailyTelegrams = false;
  private boolean brkKfz = false;
  private boolean showOverviewAtAllStates = true;

  // Folgetelegramme
  private String folgeKilometer = "Km";
  private String folgeRichtung = "->";
  private String folgeGPSInformation = "GPS";
  private String folgeFahrer = "RA";
  private String folgeBeifahrer = "RS";
  private String folgeNotarzt = "NA";
  private Vector folgeVector = new Vector(); // Folgeort und Folgename

  private Vector statusfarbeVector = new Vector();

  private Vector externProgrammVector = new Vector();
  private Vector externPathVector = new Vector();
  private Vector probeEntryVector = new Vector();
  private Vector serverSourceVector = new Vector();
  private Vector vehicleDefinitionVector = new Vector();
  private Vector vehicleOverviewBreiten = new Vector();
  private Vector vehicleOverviewAnordnung = new Vector();

  private String connectionString = "127.0.0.1";
  private int portNumber = 7778;
  private String password = "pw";
  private boolean connectionsShownOnStartup = true;

  // Tabellen: Breiten, Anordnung, Zeilenzahl (gespeichert um eins größer), Fenster
  private int[] hauptTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70, 30, 30, 30 };
  private int[] hauptTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
  private int hauptGroesse = 1000;
  private int hauptXGroesse = 800;
  private int hauptYGroesse = 600;
  private int hauptXPosition = 0;
  private int hauptYPosition = 0;

  private int[] extraTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70 };
  private int[] extraTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  private int extraGroesse = 500;
  private int extraXGroesse = 700;
  private int extraYGroesse = 500;
  private int extraXPosition = 0;
  private int extraYPosition = 0;

  private int[] einzelTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70, 30 };
  private int[] einzelTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
  private int einzelGroesse = 250;
  private int einzelXGroesse = 800;
  private int einzelYGroesse = 200;

  private int[] sonderTabellenBreiten = { 74, 40, 35, 85, 37, 372, 35, 20, 73 };
  private int[] sonderTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  private int[] sonderTabellenBreiten1 = { 74, 40, 35, 85, 37, 372, 35, 20, 73 };
  private int[] sonderTabellenAnordnung1 = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  private int[] sonderTabellenBreiten2 = { 70, 70, 300, 60, 60 };
  private int[] sonderTabellenAnordnung2 = { 0, 1, 2, 3, 4 };
  private int[] sonderTabellenBreiten3 = { 70, 40, 35, 60, 35, 20, 70 };
  private int[] sonderTabellenAnordnung3 = { 0, 1, 2, 3, 4, 5, 6 };
  private int[] sonderTabellenBreiten4 = { 70, 40, 35, 60, 35, 20, 70 };
  private int[] sonderTabellenAnordnung4 = { 0, 1, 2, 3, 4, 5, 6 };
  private int sonderGroesse = 10;
  private int sonderXGroesse = 795;
  private int sonderYGroesse = 442;
  private int sonderXPosition = 0;
  private int sonderYPosition = 0;

  private int[] telegramTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70 };
  private int[] telegramTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
  private int telegramGroesse = 100;
  private int telegramXGroesse = 700;
  private int telegramYGroesse = 400;
  private int telegrammXPosition = 0;
  private int telegrammYPosition = 0;

  private int[] melderTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70, 30 };
  private int[] melderTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
  private int melderGroesse = 100;
  private int melderXGroesse = 700;
  private int melderYGroesse = 400;
  private int zveiPocsagXPosition = 0;
  private int zveiPocsagYPosition = 0;

  private int[] leitstellenUebersichtBreiten = { 70, 70, 70, 70, 70, 70, 70, 70, 70, 70 };
  private int[] leitstellenUebersichtAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
  private int leitstellenXGroesse = 750;
  private int leitstellenYGroesse = 400;
  private int leitXPosition = 0;
  private int leitYPosition = 0;

  private int statusXPosition = 0;
  private int statusYPosition = 0;

  private int vehicleOverviewXGroesse = 600;
  private int vehicleOverviewYGroesse = 400;
  private int vehicleOverviewXPosition = 0;
  private int vehicleOverviewYPosition = 0;

  /**
   * Erzeugt die Liste und lädt die letzte Konfiguration
   */
  public ClientList() {
    load();
  }

  /**
   * Lädt Settings/ClientList.cru; fehlt die Datei oder ein Schlüssel, gelten die Vorgaben
   */
  void load() {
    file = new File(baseDir + propFileName);
    if (!file.exists()) {
      System.out.println("Kein " + propFileName + " File vorhanden! Next Time it should be!");
    } else {
      try {
        fileInputStream = new FileInputStream(file);
        bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
        while (bufferedReader.ready()) {
          String loLine = bufferedReader.readLine();
          try {
            loadLine(loLine);
          } catch (Exception e) { // Eine fehlerhafte Zeile hält die übrigen nicht auf
            System.out.println("Fehlerhafte Zeile in " + propFileName + ": " + loLine);
          }
        }
        bufferedReader.close();
        fileInputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // ältere Dateien kennen nur zehn Statusfarben: ZVEI/POC (10) und C (11) bekommen ihre Vorgabe
    Color[] loFarben = { new Color(255, 255, 255), new Color(100, 255, 100), new Color(193, 255, 193),
        new Color(120, 120, 255), new Color(255, 57, 57), new Color(0, 0, 0), new Color(200, 200, 200),
        new Color(255, 127, 127), new Color(255, 255, 0), new Color(32, 127, 255), new Color(200, 255, 255),
        new Color(255, 200, 100) };
    for (int i = statusfarbeVector.size(); i < loFarben.length; i++) {
      statusfarbeVector.add(loFarben[i]);
    }
    // Fahrzeugtyp 0 sind die Unbekannten, mit ihrer Spalte in der Fahrzeugtypübersicht
    if (vehicleDefinitionVector.size() == 0) {
      vehicleDefinitionVector.add("Unbekannte");
      vehicleOverviewAnordnung.add(new Integer(0));
      vehicleOverviewBreiten.add(new Integer(70));
    }
  }

  /**
   * Wertet eine Zeile "SCHLÜSSEL: Wert" aus
   */
  private void loadLine(String paLine) {
    stringTokenizer = new StringTokenizer(paLine);
    if (!stringTokenizer.hasMoreTokens()) {
      return;
    }
    String loString = stringTokenizer.nextToken();
    if (loString.equals("#")) { // Kommentarzeile; das "!" im Kopf markiert den angenommenen Disclaimer
      if (stringTokenizer.hasMoreTokens()
          && stringTokenizer.nextToken(" ").equals(propFileName.substring(0, propFileName.length() - 4))) {
        showLawFrameAgainBoolean = !stringTokenizer.nextToken("\n").substring(1).equals("for Client!");
      }
      return;
    }
    String loKey = loString.endsWith(":") ? loString.substring(0, loString.length() - 1) : loString;

    if (loKey.equals("SCHRIFT")) {
      schriftgroesse = readInt();
    } else if (loKey.equals("FETT")) {
      schriftfett = readBoolean();
    } else if (loKey.equals("LOOKANDFEEL")) {
      lookAndFeelIndex = readInt();
    } else if (loKey.equals("CODEWORT")) {
      codewort = readRest();
    } else if (loKey.equals("SPRECHWUNSCHNR")) {
      sprechwunsch = readInt();
    } else if (loKey.equals("SPRECHWUNSCHFARBE")) {
      sprechwunschColor = readColor();
    } else if (loKey.equals("ZEITSPRECHWUNSCH")) {
      sprechwunschSeconds = readInt();
    } else if (loKey.equals("SPRECHWUNSCH")) {
      readBooleanArray(sprechwunschFeld);
    } else if (loKey.equals("ESSPRICHT")) {
      readBooleanArray(esSprichtFeld);
    } else if (loKey.equals("ZEITESSPRICHT")) {
      esSprichtSeconds = readInt();
    } else if (loKey.equals("DRINGENDERSPRECHWUNSCH")) {
      dringenderSprechwunsch = readBoolean();
    } else if (loKey.equals("DRINGENDERSPRECHWUNSCHNR")) {
      dringenderSprechwunschNr = readInt();
    } else if (loKey.equals("DRINGENDERSPRECHWUNSCHFELD")) {
      readBooleanArray(dringenderSprechwunschFeld);
    } else if (loKey.equals("ZEITDRINGENDERSPRECHWUNSCH")) {
      dringenderSprechwunschSeconds = readInt();
    } else if (loKey.equals("STATUSSETZEN")) {
      statusSetzen = readRest();
    } else if (loKey.equals("INITIALSTATUS")) {
      initialStatus = readInt();
    } else if (loKey.equals("INITIALSTATUSSETZEN")) {
      initialStatusSetzen = readBoolean();
    } else if (loKey.equals("EXTERN")) { // Programm, dann seine Argumente (ein Tabulator trennt sie, ohne ihn ein Leerzeichen)
      String loPfad = stringTokenizer.nextToken(paLine.indexOf('\t') < 0 ? " " : "\t").trim();
      String loArgumente;
      try {
        loArgumente = stringTokenizer.nextToken("\n").substring(1);
      } catch (Exception e) {
        loArgumente = "-";
      }
      externProgrammVector.add(new ExternProgramm(loPfad, loArgumente));
    } else if (loKey.equals("EXPROZESS")) { // Richtung Status Programm Pfad#Fahrzeug[#aktiv]
      String loRichtung = stringTokenizer.nextToken(" ");
      String loStatus = stringTokenizer.nextToken(" ");
      String loProgramm = stringTokenizer.nextToken(" ");
      String loPfad = stringTokenizer.nextToken("#").substring(1);
      String loFahrzeug = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken("\n").substring(1) : "";
      boolean loAktiv = true;
      if (loFahrzeug.endsWith("#1") || loFahrzeug.endsWith("#0")) {
        loAktiv = loFahrzeug.endsWith("#1");
        loFahrzeug = loFahrzeug.substring(0, loFahrzeug.length() - 2);
      }
      externPathVector.add(new ExternPath(loRichtung, loStatus, loProgramm, loPfad, loFahrzeug, loAktiv));
    } else if (loKey.equals("STATUSUNTERDRÜCKUNG-LST")) {
      readBooleanArray(lstUnterdrueckungBooleanArray);
    } else if (loKey.equals("STATUSUNTERDRÜCKUNG-KFZ")) {
      readBooleanArray(kfzUnterdrueckungBooleanArray);
    } else if (loKey.equals("FOLGEUNTERDRÜCKUNG")) {
      readBooleanArray(folgeUnterdrueckungBooleanArray);
    } else if (loKey.equals("EINZELUNTERDRÜCKUNG-LST")) {
      readBooleanArray(einzelLSTUnterdrueckungBooleanArray);
    } else if (loKey.equals("EINZELUNTERDRÜCKUNG-KFZ")) {
      readBooleanArray(einzelKFZUnterdrueckungBooleanArray);
    } else if (loKey.equals("STATENFLUT")) {
      statenflut = readBoolean();
    } else if (loKey.equals("POCSAGFLUT")) {
      pocsagflut = readBoolean();
    } else if (loKey.equals("ZVEIFLUT")) {
      zveiflut = readBoolean();
    } else if (loKey.equals("LINKERKANAL")) {
      leftchannel = readBoolean();
    } else if (loKey.equals("RECHTERKANAL")) {
      rightchannel = readBoolean();
    } else if (loKey.equals("FÜNFTONLINKS")) {
      showFuenftonLeft = readBoolean();
    } else if (loKey.equals("FÜNFTONRECHTS")) {
      showFuenftonRight = readBoolean();
    } else if (loKey.equals("POCSAGUNTERDRÜCKUNG")) {
      pocsagunterdrueckung = readBoolean();
    } else if (loKey.equals("POCSAGRIC")) {
      addNotEmpty(pocsagRICVector);
    } else if (loKey.equals("FÜNFTONUNTERDRÜCKUNG")) {
      fuenftonunterdrueckung = readBoolean();
    } else if (loKey.equals("FUENFTOENE")) {
      addNotEmpty(fuenftonVector);
    } else if (loKey.equals("KFZUNTERDRUECKUNG")) {
      kfzunterdrueckung = readBoolean();
    } else if (loKey.equals("KFZIGNORE")) {
      addNotEmpty(kfzVector);
    } else if (loKey.equals("EXTRAKFZ")) {
      addNotEmpty(extraKFZStringVector);
    } else if (loKey.equals("EXPRESSALARM")) {
      expressAlarm = readBoolean();
    } else if (loKey.equals("EXPRESSALARMRIC")) {
      expressAlarmRic = readRest();
    } else if (loKey.equals("EXPRESSALARMZEIT")) {
      expressAlarmTime = readInt();
    } else if (loKey.equals("IGNORZEIT")) {
      globalIgnorMillisTime = Long.parseLong(readRest().trim());
    } else if (loKey.equals("MELDERRUECKFAERBEZEIT")) {
      melderRueckFaerbeMillis = Long.parseLong(readRest().trim());
    } else if (loKey.equals("TABELLENSPEICHERUNG")) {
      tablesaving = readInt();
    } else if (loKey.equals("TAGESTELEGRAMME")) {
      saveClientDailyTelegrams = readBoolean();
    } else if (loKey.equals("BRKKFZ")) {
      brkKfz = readBoolean();
    } else if (loKey.equals("ALLESTATEN")) {
      showOverviewAtAllStates = readBoolean();
    } else if (loKey.equals("KILOMETER")) {
      folgeKilometer = readRest();
    } else if (loKey.equals("RICHTUNG")) {
      folgeRichtung = readRest();
    } else if (loKey.equals("GPS")) {
      folgeGPSInformation = readRest();
    } else if (loKey.equals("FAHRER")) {
      folgeFahrer = readRest();
    } else if (loKey.equals("BEIFAHRER")) {
      folgeBeifahrer = readRest();
    } else if (loKey.equals("ARZT")) {
      folgeNotarzt = readRest();
    } else if (loKey.equals("FOLGEORT")) { // Wert, dann Ort
      String loNummer = stringTokenizer.nextToken(" ");
      folgeVector.add(new Folgeort(readRest(), loNummer));
    } else if (loKey.equals("FOLGENAME")) { // Kennung, dann Name
      String loNummer = stringTokenizer.nextToken(" ");
      folgeVector.add(new Folgename(readRest(), loNummer));
    } else if (loKey.equals("STATUSFARBE")) {
      statusfarbeVector.add(readColor());
    } else if (loKey.equals("PROBEALARM")) { // Datum Uhrzeit Minuten
      probeEntryVector.add(new ProbeEntry(stringTokenizer.nextToken(" "), stringTokenizer.nextToken(" "),
          stringTokenizer.nextToken(" ")));
    } else if (loKey.equals("SERVERQUELLE")) { // Serveradresse#links#rechts#Server
      String[] loTeile = readRest().split("#", -1);
      serverSourceVector.add(new ServerSourceEntry(loTeile[0], loTeile[1], loTeile[2], loTeile[3]));
    } else if (loKey.equals("FAHRZEUGTYP")) {
      vehicleDefinitionVector.add(readRest());
    } else if (loKey.equals("FAHRZEUGTYPTABELLE")) {
      readIntegerVector(vehicleOverviewBreiten);
    } else if (loKey.equals("FAHRZEUGTYPANORDNUNG")) {
      readIntegerVector(vehicleOverviewAnordnung);
    } else if (loKey.equals("FAHRZEUGTYPGRÖßE")) {
      vehicleOverviewXGroesse = readInt();
      vehicleOverviewYGroesse = readInt();
    } else if (loKey.equals("FAHRZEUGTYPPOSITION")) {
      vehicleOverviewXPosition = readInt();
      vehicleOverviewYPosition = readInt();
    } else if (loKey.equals("CONNECTIONSTRING")) {
      connectionString = readRest();
    } else if (loKey.equals("PORTNUMBER")) {
      portNumber = readInt();
    } else if (loKey.equals("PASSWORD")) {
      password = readRest();
    } else if (loKey.equals("CONNECTIONSONSTARTUP")) {
      connectionsShownOnStartup = readBoolean();
    } else if (loKey.equals("HAUPTTABELLE")) {
      readIntArray(hauptTabellenBreiten);
    } else if (loKey.equals("HAUPTANORDNUNG")) {
      readIntArray(hauptTabellenAnordnung);
    } else if (loKey.equals("HAUPTGRÖßE")) {
      hauptGroesse = readInt();
      hauptXGroesse = readInt();
      hauptYGroesse = readInt();
    } else if (loKey.equals("HAUPTPOSITION")) {
      hauptXPosition = readInt();
      hauptYPosition = readInt();
    } else if (loKey.equals("EXTRATABELLE")) {
      readIntArray(extraTabellenBreiten);
    } else if (loKey.equals("EXTRAANORDNUNG")) {
      readIntArray(extraTabellenAnordnung);
    } else if (loKey.equals("EXTRAGRÖßE")) {
      extraGroesse = readInt();
      extraXGroesse = readInt();
      extraYGroesse = readInt();
    } else if (loKey.equals("EXTRAPOSITION")) {
      extraXPosition = readInt();
      extraYPosition = readInt();
    } else if (loKey.equals("EINZELTABELLE")) {
      readIntArray(einzelTabellenBreiten);
    } else if (loKey.equals("EINZELANORDNUNG")) {
      readIntArray(einzelTabellenAnordnung);
    } else if (loKey.equals("EINZELGRÖßE")) {
      einzelGroesse = readInt();
      einzelXGroesse = readInt();
      einzelYGroesse = readInt();
    } else if (loKey.equals("SONDERTABELLE")) {
      readIntArray(sonderTabellenBreiten);
    } else if (loKey.equals("SONDERANORDNUNG")) {
      readIntArray(sonderTabellenAnordnung);
    } else if (loKey.equals("SONDER1TABELLE")) {
      readIntArray(sonderTabellenBreiten1);
    } else if (loKey.equals("SONDER1ANORDNUNG")) {
      readIntArray(sonderTabellenAnordnung1);
    } else if (loKey.equals("SONDER2TABELLE")) {
      readIntArray(sonderTabellenBreiten2);
    } else if (loKey.equals("SONDER2ANORDNUNG")) {
      readIntArray(sonderTabellenAnordnung2);
    } else if (loKey.equals("SONDER3TABELLE")) {
      readIntArray(sonderTabellenBreiten3);
    } else if (loKey.equals("SONDER3ANORDNUNG")) {
      readIntArray(sonderTabellenAnordnung3);
    } else if (loKey.equals("SONDER4TABELLE")) {
      readIntArray(sonderTabellenBreiten4);
    } else if (loKey.equals("SONDER4ANORDNUNG")) {
      readIntArray(sonderTabellenAnordnung4);
    } else if (loKey.equals("SONDERGRÖßE")) {
      sonderGroesse = readInt();
      sonderXGroesse = readInt();
      sonderYGroesse = readInt();
    } else if (loKey.equals("SONDERPOSITION")) {
      sonderXPosition = readInt();
      sonderYPosition = readInt();
    } else if (loKey.equals("TELEGRAMMTABELLE")) {
      readIntArray(telegramTabellenBreiten);
    } else if (loKey.equals("TELEGRAMMANORDNUNG")) {
      readIntArray(telegramTabellenAnordnung);
    } else if (loKey.equals("TELEGRAMMGRÖßE")) {
      telegramGroesse = readInt();
      telegramXGroesse = readInt();
      telegramYGroesse = readInt();
    } else if (loKey.equals("TELEGRAMMPOSITION")) {
      telegrammXPosition = readInt();
      telegrammYPosition = readInt();
    } else if (loKey.equals("MELDERTABELLE")) {
      readIntArray(melderTabellenBreiten);
    } else if (loKey.equals("MELDERANORDNUNG")) {
      readIntArray(melderTabellenAnordnung);
    } else if (loKey.equals("MELDERGRÖßE")) {
      melderGroesse = readInt();
      melderXGroesse = readInt();
      melderYGroesse = readInt();
    } else if (loKey.equals("MELDERPOSITION")) {
      zveiPocsagXPosition = readInt();
      zveiPocsagYPosition = readInt();
    } else if (loKey.equals("LEITSTELLENTABELLE")) {
      readIntArray(leitstellenUebersichtBreiten);
    } else if (loKey.equals("LEITSTELLENANORDNUNG")) {
      readIntArray(leitstellenUebersichtAnordnung);
    } else if (loKey.equals("LEITSTELLENGRÖßE")) {
      leitstellenXGroesse = readInt();
      leitstellenYGroesse = readInt();
    } else if (loKey.equals("LEITSTELLENPOSITION")) {
      leitXPosition = readInt();
      leitYPosition = readInt();
    } else if (loKey.equals("STATUSPOSITION")) {
      statusXPosition = readInt();
      statusYPosition = readInt();
    } else {
      System.out.println("NICHT VERWENDET=" + loString + "!!!!!!!!");
    }
  }

  /** Rest der Zeile nach dem Leerzeichen hinter dem Schlüssel */
  private String readRest() {
    if (!stringTokenizer.hasMoreTokens()) {
      return "";
    }
    return stringTokenizer.nextToken("\n").substring(1);
  }

  private int readInt() {
    return new Integer(stringTokenizer.nextToken(" ").trim()).intValue();
  }

  private boolean readBoolean() {
    return stringTokenizer.nextToken(" ").trim().equals("1");
  }

  private Color readColor() {
    return new Color(readInt(), readInt(), readInt());
  }

  /** Liest so viele Werte, wie die Zeile hat; fehlende behalten ihre Vorgabe */
  private void readIntArray(int[] paArray) {
    for (int i = 0; i < paArray.length && stringTokenizer.hasMoreTokens(); i++) {
      paArray[i] = readInt();
    }
  }

  private void readBooleanArray(boolean[] paArray) {
    for (int i = 0; i < paArray.length && stringTokenizer.hasMoreTokens(); i++) {
      paArray[i] = readBoolean();
    }
  }

  private void readIntegerVector(Vector paVector) {
    paVector.clear();
    while (stringTokenizer.hasMoreTokens()) {
      paVector.add(new Integer(readInt()));
    }
  }

  /** FMSConverter schreibt auch leere Listenzeilen: die werden übergangen */
  private void addNotEmpty(Vector paVector) {
    String loString = readRest().trim();
    if (loString.length() > 0) {
      paVector.add(loString);
    }
  }

  /**
   * Speichert alle Werte in Settings/ClientList.cru; Spaltenbreiten und -anordnung kommen aus den
   * angemeldeten Fenstern
   */
  synchronized void save() {
    file = new File(baseDir + propFileName);
    try {
      fileOutputStream = new FileOutputStream(file);
      outputStreamWriter = new OutputStreamWriter(fileOutputStream);
      bufferedWriter = new BufferedWriter(outputStreamWriter);

      writeLine("# GaldaFen V4.70 Client/Server");
      writeLine(showLawFrameAgainBoolean ? "# ClientList for Client " : "# ClientList for Client!");
      bufferedWriter.newLine();
      writeLine("SCHRIFT: " + schriftgroesse);
      writeBoolean("FETT", schriftfett);
      writeLine("LOOKANDFEEL: " + lookAndFeelIndex);
      writeLine("SPRECHWUNSCHNR: " + sprechwunsch);
      writeLine("SPRECHWUNSCHFARBE: " + colorString(sprechwunschColor));
      writeLine("ZEITSPRECHWUNSCH: " + sprechwunschSeconds);
      writeBooleanArray("SPRECHWUNSCH", sprechwunschFeld);
      writeBooleanArray("ESSPRICHT", esSprichtFeld);
      writeLine("ZEITESSPRICHT: " + esSprichtSeconds);
      writeBoolean("DRINGENDERSPRECHWUNSCH", dringenderSprechwunsch);
      writeLine("DRINGENDERSPRECHWUNSCHNR: " + dringenderSprechwunschNr);
      writeBooleanArray("DRINGENDERSPRECHWUNSCHFELD", dringenderSprechwunschFeld);
      writeLine("ZEITDRINGENDERSPRECHWUNSCH: " + dringenderSprechwunschSeconds);
      bufferedWriter.newLine();
      writeLine("STATUSSETZEN: " + statusSetzen);
      writeLine("INITIALSTATUS: " + initialStatus);
      writeBoolean("INITIALSTATUSSETZEN", initialStatusSetzen);
      bufferedWriter.newLine();
      for (int i = 0; i < externProgrammVector.size(); i++) {
        ExternProgramm loProgramm = (ExternProgramm) externProgrammVector.elementAt(i);
        writeLine("EXTERN: " + loProgramm.getPfadString() + "\t" + loProgramm.getCompleteArgumentString());
      }
      bufferedWriter.newLine();
      for (int i = 0; i < externPathVector.size(); i++) {
        ExternPath loPath = (ExternPath) externPathVector.elementAt(i);
        writeLine("EXPROZESS: " + loPath.getRichtungString() + " " + loPath.getStatusString() + " "
            + loPath.getSelectedProgrammString() + " " + loPath.getPfadString() + "#" + loPath.getVehicleNameString()
            + (loPath.getAktivBoolean() ? "#1" : "#0"));
      }
      bufferedWriter.newLine();
      writeBooleanArray("STATUSUNTERDRÜCKUNG-LST", lstUnterdrueckungBooleanArray);
      writeBooleanArray("STATUSUNTERDRÜCKUNG-KFZ", kfzUnterdrueckungBooleanArray);
      writeBooleanArray("FOLGEUNTERDRÜCKUNG", folgeUnterdrueckungBooleanArray);
      writeBooleanArray("EINZELUNTERDRÜCKUNG-LST", einzelLSTUnterdrueckungBooleanArray);
      writeBooleanArray("EINZELUNTERDRÜCKUNG-KFZ", einzelKFZUnterdrueckungBooleanArray);
      writeBoolean("STATENFLUT", statenflut);
      writeBoolean("POCSAGFLUT", pocsagflut);
      writeBoolean("ZVEIFLUT", zveiflut);
      writeBoolean("LINKERKANAL", leftchannel);
      writeBoolean("RECHTERKANAL", rightchannel);
      writeBoolean("FÜNFTONLINKS", showFuenftonLeft);
      writeBoolean("FÜNFTONRECHTS", showFuenftonRight);
      bufferedWriter.newLine();
      writeBoolean("POCSAGUNTERDRÜCKUNG", pocsagunterdrueckung);
      writeVector("POCSAGRIC", pocsagRICVector);
      writeBoolean("FÜNFTONUNTERDRÜCKUNG", fuenftonunterdrueckung);
      writeVector("FUENFTOENE", fuenftonVector);
      writeBoolean("KFZUNTERDRUECKUNG", kfzunterdrueckung);
      writeVector("KFZIGNORE", kfzVector);
      writeVector("EXTRAKFZ", extraKFZStringVector);
      bufferedWriter.newLine();
      writeBoolean("EXPRESSALARM", expressAlarm);
      writeLine("EXPRESSALARMRIC: " + expressAlarmRic);
      writeLine("EXPRESSALARMZEIT: " + expressAlarmTime);
      writeLine("IGNORZEIT: " + globalIgnorMillisTime);
      writeLine("MELDERRUECKFAERBEZEIT: " + melderRueckFaerbeMillis);
      writeLine("TABELLENSPEICHERUNG: " + tablesaving);
      writeBoolean("TAGESTELEGRAMME", saveClientDailyTelegrams);
      writeBoolean("BRKKFZ", brkKfz);
      writeBoolean("ALLESTATEN", showOverviewAtAllStates);
      bufferedWriter.newLine();
      writeLine("# Folgetelegramm-Informationen");
      writeLine("KILOMETER: " + folgeKilometer);
      writeLine("RICHTUNG: " + folgeRichtung);
      writeLine("GPS: " + folgeGPSInformation);
      writeLine("FAHRER: " + folgeFahrer);
      writeLine("BEIFAHRER: " + folgeBeifahrer);
      writeLine("ARZT: " + folgeNotarzt);
      bufferedWriter.newLine();
      for (int i = 0; i < folgeVector.size(); i++) {
        Folgeort loFolgeort = (Folgeort) folgeVector.elementAt(i);
        writeLine((loFolgeort instanceof Folgename ? "FOLGENAME: " : "FOLGEORT: ") + loFolgeort.getOrtNummer() + " "
            + loFolgeort.getOrtName());
      }
      bufferedWriter.newLine();
      writeLine("CODEWORT: " + codewort);
      bufferedWriter.newLine();
      for (int i = 0; i < statusfarbeVector.size(); i++) {
        writeLine("STATUSFARBE: " + colorString((Color) statusfarbeVector.elementAt(i)));
      }
      bufferedWriter.newLine();
      for (int i = 0; i < probeEntryVector.size(); i++) {
        writeLine("PROBEALARM:" + probeEntryVector.elementAt(i));
      }
      for (int i = 0; i < serverSourceVector.size(); i++) {
        ServerSourceEntry loEntry = (ServerSourceEntry) serverSourceVector.elementAt(i);
        writeLine("SERVERQUELLE: " + loEntry.getServerAddress() + "#" + loEntry.getLeftDescriptor() + "#"
            + loEntry.getRightDescriptor() + "#" + loEntry.getServerDescriptor());
      }
      bufferedWriter.newLine();
      writeLine("CONNECTIONSTRING: " + connectionString);
      writeLine("PORTNUMBER: " + portNumber);
      writeLine("PASSWORD: " + password);
      writeBoolean("CONNECTIONSONSTARTUP", connectionsShownOnStartup);
      bufferedWriter.newLine();

      writeIntArray("HAUPTTABELLE", clientFrame == null ? hauptTabellenBreiten : clientFrame.getHauptTabellenBreiten());
      writeIntArray("HAUPTANORDNUNG", clientFrame == null ? hauptTabellenAnordnung : clientFrame.getHauptTabellenAnordnung());
      writeLine("HAUPTGRÖßE: " + hauptGroesse + " " + hauptXGroesse + " " + hauptYGroesse);
      writeLine("HAUPTPOSITION: " + hauptXPosition + " " + hauptYPosition);
      bufferedWriter.newLine();
      writeIntArray("EXTRATABELLE", extraTabelle == null ? extraTabellenBreiten : extraTabelle.getExtraTabellenBreiten());
      writeIntArray("EXTRAANORDNUNG", extraTabelle == null ? extraTabellenAnordnung : extraTabelle.getExtraTabellenAnordnung());
      writeLine("EXTRAGRÖßE: " + extraGroesse + " " + extraXGroesse + " " + extraYGroesse);
      writeLine("EXTRAPOSITION: " + extraXPosition + " " + extraYPosition);
      bufferedWriter.newLine();
      writeIntArray("EINZELTABELLE", einzeluebersichtTabelle == null ? einzelTabellenBreiten
          : einzeluebersichtTabelle.getEinzeluebersichtTabellenBreiten());
      writeIntArray("EINZELANORDNUNG", einzeluebersichtTabelle == null ? einzelTabellenAnordnung
          : einzeluebersichtTabelle.getEinzeluebersichtTabellenAnordnung());
      writeLine("EINZELGRÖßE: " + einzelGroesse + " " + einzelXGroesse + " " + einzelYGroesse);
      bufferedWriter.newLine();
      boolean loSonder = sonderUebersichten != null;
      writeIntArray("SONDERTABELLE", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenBreiten() : sonderTabellenBreiten);
      writeIntArray("SONDERANORDNUNG", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenAnordnung() : sonderTabellenAnordnung);
      writeIntArray("SONDER1TABELLE", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenBreiten1() : sonderTabellenBreiten1);
      writeIntArray("SONDER1ANORDNUNG", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenAnordnung1() : sonderTabellenAnordnung1);
      writeIntArray("SONDER2TABELLE", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenBreiten2() : sonderTabellenBreiten2);
      writeIntArray("SONDER2ANORDNUNG", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenAnordnung2() : sonderTabellenAnordnung2);
      writeIntArray("SONDER3TABELLE", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenBreiten3() : sonderTabellenBreiten3);
      writeIntArray("SONDER3ANORDNUNG", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenAnordnung3() : sonderTabellenAnordnung3);
      writeIntArray("SONDER4TABELLE", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenBreiten4() : sonderTabellenBreiten4);
      writeIntArray("SONDER4ANORDNUNG", loSonder ? sonderUebersichten.getSonderUebersichtenTabellenAnordnung4() : sonderTabellenAnordnung4);
      writeLine("SONDERGRÖßE: " + sonderGroesse + " " + sonderXGroesse + " " + sonderYGroesse);
      writeLine("SONDERPOSITION: " + sonderXPosition + " " + sonderYPosition);
      bufferedWriter.newLine();
      writeIntArray("TELEGRAMMTABELLE", telegramTabelle == null ? telegramTabellenBreiten : telegramTabelle.getTelegramTabellenBreiten());
      writeIntArray("TELEGRAMMANORDNUNG", telegramTabelle == null ? telegramTabellenAnordnung : telegramTabelle.getTelegramTabellenAnordnung());
      writeLine("TELEGRAMMGRÖßE: " + telegramGroesse + " " + telegramXGroesse + " " + telegramYGroesse);
      writeLine("TELEGRAMMPOSITION: " + telegrammXPosition + " " + telegrammYPosition);
      bufferedWriter.newLine();
      writeIntArray("MELDERTABELLE", melderTabelle == null ? melderTabellenBreiten : melderTabelle.getMelderTabellenBreiten());
      writeIntArray("MELDERANORDNUNG", melderTabelle == null ? melderTabellenAnordnung : melderTabelle.getMelderTabellenAnordnung());
      writeLine("MELDERGRÖßE: " + melderGroesse + " " + melderXGroesse + " " + melderYGroesse);
      writeLine("MELDERPOSITION: " + zveiPocsagXPosition + " " + zveiPocsagYPosition);
      bufferedWriter.newLine();
      writeIntArray("LEITSTELLENTABELLE", leitstellenUebersicht == null ? leitstellenUebersichtBreiten
          : leitstellenUebersicht.getLeitstellenUebersichtBreiten());
      writeIntArray("LEITSTELLENANORDNUNG", leitstellenUebersicht == null ? leitstellenUebersichtAnordnung
          : leitstellenUebersicht.getLeitstellenUebersichtAnordnung());
      writeLine("LEITSTELLENGRÖßE: " + leitstellenXGroesse + " " + leitstellenYGroesse);
      writeLine("LEITSTELLENPOSITION: " + leitXPosition + " " + leitYPosition);
      writeLine("STATUSPOSITION: " + statusXPosition + " " + statusYPosition);
      bufferedWriter.newLine();
      writeVector("FAHRZEUGTYP", vehicleDefinitionVector);
      bufferedWriter.write("FAHRZEUGTYPTABELLE: ");
      Vector loBreiten = vehicleOverview == null ? vehicleOverviewBreiten : vehicleOverview.getVehicleOverviewBreiten();
      for (int i = 0; i < loBreiten.size(); i++) {
        bufferedWriter.write(loBreiten.elementAt(i) + " ");
      }
      bufferedWriter.newLine();
      bufferedWriter.write("FAHRZEUGTYPANORDNUNG: ");
      if (vehicleOverview == null) {
        for (int i = 0; i < vehicleOverviewAnordnung.size(); i++) {
          bufferedWriter.write(vehicleOverviewAnordnung.elementAt(i) + " ");
        }
      } else {
        int[] loAnordnung = vehicleOverview.getVehicleOverviewAnordnung();
        for (int i = 0; i < loAnordnung.length; i++) {
          bufferedWriter.write(loAnordnung[i] + " ");
        }
      }
      bufferedWriter.newLine();
      writeLine("FAHRZEUGTYPGRÖßE: " + vehicleOverviewXGroesse + " " + vehicleOverviewYGroesse);
      writeLine("FAHRZEUGTYPPOSITION: " + vehicleOverviewXPosition + " " + vehicleOverviewYPosition);

      bufferedWriter.flush();
      bufferedWriter.close();
      outputStreamWriter.close();
      fileOutputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
      try {
        bufferedWriter.close();
        System.out.println("ClientList wird trotz Fehler gespeichert, aber nicht komplett !!!");
      } catch (Exception ee) {
        ee.printStackTrace();
      }
    }
  }

  private void writeLine(String paString) throws Exception {
    bufferedWriter.write(paString);
    bufferedWriter.newLine();
  }

  private void writeBoolean(String paKey, boolean paBoolean) throws Exception {
    writeLine(paKey + ": " + (paBoolean ? "1" : "0"));
  }

  /** Jeder Wert mit folgendem Leerzeichen, wie bei FMSConverter */
  private void writeIntArray(String paKey, int[] paArray) throws Exception {
    bufferedWriter.write(paKey + ": ");
    for (int i = 0; i < paArray.length; i++) {
      bufferedWriter.write(paArray[i] + " ");
    }
    bufferedWriter.newLine();
  }

  private void writeBooleanArray(String paKey, boolean[] paArray) throws Exception {
    bufferedWriter.write(paKey + ": ");
    for (int i = 0; i < paArray.length; i++) {
      bufferedWriter.write(paArray[i] ? "1 " : "0 ");
    }
    bufferedWriter.newLine();
  }

  private void writeVector(String paKey, Vector paVector) throws Exception {
    for (int i = 0; i < paVector.size(); i++) {
      writeLine(paKey + ": " + paVector.elementAt(i));
    }
  }

  private String colorString(Color paColor) {
    return paColor.getRed() + " " + paColor.getGreen() + " " + paColor.getBlue();
  }

  // ***************************** angemeldete Fenster *****************************

  synchronized void setClientFrame(ClientFrame paClientFrame) {
    clientFrame = paClientFrame;
  }

  synchronized void setExtraTabelle(ExtraTabelle paExtraTabelle) {
    extraTabelle = paExtraTabelle;
  }

  synchronized void setEinzeluebersichtTabelle(EinzeluebersichtTabelle paEinzeluebersichtTabelle) {
    einzeluebersichtTabelle = paEinzeluebersichtTabelle;
  }

  synchronized void setSonderUebersichten(SonderUebersichten paSonderUebersichten) {
    sonderUebersichten = paSonderUebersichten;
  }

  synchronized void setTelegramTabelle(TelegramTabelle paTelegramTabelle) {
    telegramTabelle = paTelegramTabelle;
  }

  synchronized void setMelderTabelle(MelderTabelle paMelderTabelle) {
    melderTabelle = paMelderTabelle;
  }

  synchronized void setLeitstellenUebersicht(LeitstellenUebersicht paLeitstellenUebersicht) {
    leitstellenUebersicht = paLeitstellenUebersicht;
  }

  synchronized void setVehicleOverview(VehicleOverview paVehicleOverview) {
    vehicleOverview = paVehicleOverview;
  }

  // ***************************** Allgemeines *****************************

  boolean getShowLawFrameAgainBoolean() {
    return showLawFrameAgainBoolean;
  }

  void setShowLawFrameAgainBoolean(boolean paBoolean) {
    showLawFrameAgainBoolean = paBoolean;
  }

  synchronized boolean getMenuAktiv() {
    return menuAktiv;
  }

  synchronized void setMenuAktiv(boolean paBoolean) {
    menuAktiv = paBoolean;
  }

  synchronized String getCodewort() {
    return codewort;
  }

  synchronized int getLookAndFeelIndex() {
    return lookAndFeelIndex;
  }

  synchronized void setLookAndFeelIndex(int paInt) {
    lookAndFeelIndex = paInt;
  }

  synchronized int getSchriftgroesse() {
    return schriftgroesse;
  }

  synchronized void setSchriftgroesse(int paInt) {
    schriftgroesse = paInt;
  }

  synchronized boolean getSchriftfett() {
    return schriftfett;
  }

  synchronized void setSchriftfett(boolean paBoolean) {
    schriftfett = paBoolean;
  }

  // ***************************** Sprechwunsch, es spricht *****************************

  synchronized int getSprechwunschNr() {
    return sprechwunsch;
  }

  synchronized void setSprechwunschNr(int paInt) {
    sprechwunsch = paInt;
  }

  synchronized Color getSprechwunschColor() {
    return sprechwunschColor;
  }

  synchronized void setSprechwunschColor(Color paColor) {
    sprechwunschColor = paColor;
  }

  synchronized int getSprechwunschSeconds() {
    return sprechwunschSeconds;
  }

  synchronized void setSprechwunschSeconds(int paInt) {
    sprechwunschSeconds = paInt;
  }

  synchronized boolean[] getSprechwunschFeld() {
    return sprechwunschFeld;
  }

  synchronized void setSprechwunschFeld(boolean[] paFeld) {
    sprechwunschFeld = paFeld;
  }

  synchronized boolean[] getEsSprichtFeld() {
    return esSprichtFeld;
  }

  synchronized void setEsSprichtFeld(boolean[] paFeld) {
    esSprichtFeld = paFeld;
  }

  synchronized int getEsSprichtSeconds() {
    return esSprichtSeconds;
  }

  synchronized void setEsSprichtSeconds(int paInt) {
    esSprichtSeconds = paInt;
  }

  synchronized boolean getDringenderSprechwunsch() {
    return dringenderSprechwunsch;
  }

  synchronized void setDringenderSprechwunsch(boolean paBoolean) {
    dringenderSprechwunsch = paBoolean;
  }

  synchronized int getDringenderSprechwunschNr() {
    return dringenderSprechwunschNr;
  }

  synchronized void setDringenderSprechwunschNr(int paInt) {
    dringenderSprechwunschNr = paInt;
  }

  synchronized boolean[] getDringenderSprechwunschFeld() {
    return dringenderSprechwunschFeld;
  }

  synchronized void setDringenderSprechwunschFeld(boolean[] paFeld) {
    dringenderSprechwunschFeld = paFeld;
  }

  synchronized int getDringenderSprechwunschSeconds() {
    return dringenderSprechwunschSeconds;
  }

  synchronized void setDringenderSprechwunschSeconds(int paInt) {
    dringenderSprechwunschSeconds = paInt;
  }

  // ***************************** Status *****************************

  synchronized String getStatusSetzen() {
    return statusSetzen;
  }

  synchronized void setStatusSetzen(String paString) {
    statusSetzen = paString;
  }

  synchronized int getInitialStatus() {
    return initialStatus;
  }

  synchronized void setInitialStatus(int paInt) {
    initialStatus = paInt;
  }

  synchronized boolean getInitialStatusSetzen() {
    return initialStatusSetzen;
  }

  synchronized void setInitialStatusSetzen(boolean paBoolean) {
    initialStatusSetzen = paBoolean;
  }

  synchronized Color getStatusfarbeAt(int paInt) {
    return (Color) statusfarbeVector.elementAt(paInt);
  }

  synchronized void setStatusfarbeAt(int paInt, Color paColor) {
    statusfarbeVector.set(paInt, paColor);
  }

  // ***************************** Unterdrückungen *****************************

  synchronized boolean getLSTUnterdrueckungBooleanAt(int paIndex) {
    return lstUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setLSTUnterdrueckungBooleanAt(boolean paBoolean, int paIndex) {
    lstUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean getKFZUnterdrueckungBooleanAt(int paIndex) {
    return kfzUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setKFZUnterdrueckungBooleanAt(boolean paBoolean, int paIndex) {
    kfzUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean getFolgeUnterdrueckungBooleanAt(int paIndex) {
    return folgeUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setFolgeUnterdrueckungBooleanAt(boolean paBoolean, int paIndex) {
    folgeUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean getEinzelLSTUnterdrueckungBooleanAt(int paIndex) {
    return einzelLSTUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setEinzelLSTUnterdrueckungBooleanAt(boolean paBoolean, int paIndex) {
    einzelLSTUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean getEinzelKFZUnterdrueckungBooleanAt(int paIndex) {
    return einzelKFZUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setEinzelKFZUnterdrueckungBooleanAt(boolean paBoolean, int paIndex) {
    einzelKFZUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean getStatenflut() {
    return statenflut;
  }

  synchronized void setStatenflut(boolean paBoolean) {
    statenflut = paBoolean;
  }

  synchronized boolean getPocsagflut() {
    return pocsagflut;
  }

  synchronized void setPocsagflut(boolean paBoolean) {
    pocsagflut = paBoolean;
  }

  synchronized boolean getZveiflut() {
    return zveiflut;
  }

  synchronized void setZveiflut(boolean paBoolean) {
    zveiflut = paBoolean;
  }

  synchronized boolean getLeftchannel() {
    return leftchannel;
  }

  synchronized void setLeftchannel(boolean paBoolean) {
    leftchannel = paBoolean;
  }

  synchronized boolean getRightchannel() {
    return rightchannel;
  }

  synchronized void setRightchannel(boolean paBoolean) {
    rightchannel = paBoolean;
  }

  synchronized boolean getShowFuenftonLeft() {
    return showFuenftonLeft;
  }

  synchronized void setShowFuenftonLeft(boolean paBoolean) {
    showFuenftonLeft = paBoolean;
  }

  synchronized boolean getShowFuenftonRight() {
    return showFuenftonRight;
  }

  synchronized void setShowFuenftonRight(boolean paBoolean) {
    showFuenftonRight = paBoolean;
  }

  synchronized boolean getPocsagunterdrueckung() {
    return pocsagunterdrueckung;
  }

  synchronized void setPocsagunterdrueckung(boolean paBoolean) {
    pocsagunterdrueckung = paBoolean;
  }

  synchronized Vector getPocsagRICVector() {
    return pocsagRICVector;
  }

  /**
   * @return false, wenn die RIC (auch mit Unteradresse) in der Liste steht
   */
  synchronized boolean checkPocsagUnterdrueckung(String paRic) {
    return !startsWithEntry(pocsagRICVector, paRic);
  }

  synchronized boolean getFuenftonunterdrueckung() {
    return fuenftonunterdrueckung;
  }

  synchronized void setFuenftonunterdrueckung(boolean paBoolean) {
    fuenftonunterdrueckung = paBoolean;
  }

  synchronized Vector getFuenftonVector() {
    return fuenftonVector;
  }

  /**
   * @return false, wenn die Fünftonfolge mit einem Eintrag der Liste beginnt
   */
  synchronized boolean checkFuenftonUnterdrueckung(String paFuenftonNumber) {
    return !startsWithEntry(fuenftonVector, paFuenftonNumber);
  }

  private boolean startsWithEntry(Vector paVector, String paString) {
    for (int i = 0; i < paVector.size(); i++) {
      if (paString.length() > 0 && paString.startsWith((String) paVector.elementAt(i))) {
        return true;
      }
    }
    return false;
  }

  synchronized boolean getKfzunterdrueckung() {
    return kfzunterdrueckung;
  }

  synchronized void setKfzunterdrueckung(boolean paBoolean) {
    kfzunterdrueckung = paBoolean;
  }

  synchronized Vector getKFZVector() {
    return kfzVector;
  }

  synchronized Vector getExtraKFZStringVector() {
    return extraKFZStringVector;
  }

  synchronized boolean checkExtraKFZStringVector(String paString) {
    return extraKFZStringVector.contains(paString);
  }

  // ***************************** Alarme, Zeiten, Speicherung *****************************

  synchronized boolean getExpressAlarm() {
    return expressAlarm;
  }

  synchronized void setExpressAlarm(boolean paBoolean) {
    expressAlarm = paBoolean;
  }

  synchronized String getExpressAlarmRic() {
    return expressAlarmRic;
  }

  synchronized void setExpressAlarmRic(String paString) {
    expressAlarmRic = paString;
  }

  synchronized int getExpressAlarmTime() {
    return expressAlarmTime;
  }

  synchronized void setExpressAlarmTime(int paInt) {
    expressAlarmTime = paInt;
  }

  synchronized long getGlobalIgnorMillisTime() {
    return globalIgnorMillisTime;
  }

  synchronized void setGlobalIgnorMillisTime(long paLong) {
    globalIgnorMillisTime = paLong;
  }

  synchronized long getMelderRueckFaerbeMillis() {
    return melderRueckFaerbeMillis;
  }

  synchronized void setMelderRueckFaerbeMillis(long paLong) {
    melderRueckFaerbeMillis = paLong;
  }

  synchronized int getTablesaving() {
    return tablesaving;
  }

  synchronized void setTablesaving(int paInt) {
    tablesaving = paInt;
  }

  synchronized boolean getSaveClientDailyTelegrams() {
    return saveClientDailyTelegrams;
  }

  synchronized void setSaveClientDailyTelegrams(boolean paBoolean) {
    saveClientDailyTelegrams = paBoolean;
  }

  synchronized boolean getBrkKfz() {
    return brkKfz;
  }

  synchronized void setBrkKfz(boolean paBoolean) {
    brkKfz = paBoolean;
  }

  synchronized boolean getShowOverviewAtAllStates() {
    return showOverviewAtAllStates;
  }

  synchronized void setShowOverviewAtAllStates(boolean paBoolean) {
    showOverviewAtAllStates = paBoolean;
  }

  // ***************************** Folgetelegramme *****************************

  synchronized String getFolgeKilometer() {
    return folgeKilometer;
  }

  synchronized void setFolgeKilometer(String paString) {
    folgeKilometer = paString;
  }

  synchronized String getFolgeRichtung() {
    return folgeRichtung;
  }

  synchronized void setFolgeRichtung(String paString) {
    folgeRichtung = paString;
  }

  synchronized String getFolgeGPSInformation() {
    return folgeGPSInformation;
  }

  synchronized void setFolgeGPSInformation(String paString) {
    folgeGPSInformation = paString;
  }

  synchronized String getFolgeFahrer() {
    return folgeFahrer;
  }

  synchronized void setFolgeFahrer(String paString) {
    folgeFahrer = paString;
  }

  synchronized String getFolgeBeifahrer() {
    return folgeBeifahrer;
  }

  synchronized void setFolgeBeifahrer(String paString) {
    folgeBeifahrer = paString;
  }

  synchronized String getFolgeNotarzt() {
    return folgeNotarzt;
  }

  synchronized void setFolgeNotarzt(String paString) {
    folgeNotarzt = paString;
  }

  synchronized Vector getFolgeVector() {
    return folgeVector;
  }

  synchronized void addFolge(Folgeort paFolgeort) {
    folgeVector.add(paFolgeort);
  }

  synchronized void addFolgeAt(Folgeort paFolgeort, int paPosition) {
    folgeVector.add(paPosition, paFolgeort);
  }

  synchronized boolean folgeExists(String paName) {
    for (int i = 0; i < folgeVector.size(); i++) {
      if (((Folgeort) folgeVector.elementAt(i)).getOrtName().equals(paName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return den Ort zum Wert eines Folgetelegramms, sonst den Wert selbst
   */
  synchronized String getFolgeOrtString(String paString) {
    return getFolgeName(paString, false);
  }

  /**
   * @return den Namen zur Personalkennung eines Folgetelegramms, sonst die Kennung selbst
   */
  synchronized String getFolgePersonalnameString(String paString) {
    return getFolgeName(paString, true);
  }

  private String getFolgeName(String paString, boolean paPersonal) {
    for (int i = 0; i < folgeVector.size(); i++) {
      Folgeort loFolgeort = (Folgeort) folgeVector.elementAt(i);
      if ((loFolgeort instanceof Folgename) == paPersonal && loFolgeort.getOrtNummer().equals(paString)) {
        return loFolgeort.getOrtName();
      }
    }
    return paString;
  }

  // ***************************** Listen der Verwaltungsfenster *****************************

  synchronized Vector getExternProgrammVector() {
    return externProgrammVector;
  }

  synchronized Vector getExternPathVector() {
    return externPathVector;
  }

  synchronized Vector getProbeEntryVector() {
    return probeEntryVector;
  }

  synchronized ProbeEntry getProbeEntryAt(int paInt) {
    return (ProbeEntry) probeEntryVector.elementAt(paInt);
  }

  synchronized void addProbealarm(ProbeEntry paProbeEntry) {
    probeEntryVector.add(paProbeEntry);
  }

  synchronized void addProbealarmAt(ProbeEntry paProbeEntry, int paPosition) {
    probeEntryVector.add(paPosition, paProbeEntry);
  }

  synchronized void removeProbealarmAt(int paPosition) {
    probeEntryVector.removeElementAt(paPosition);
  }

  synchronized Vector getServerSourceVector() {
    return serverSourceVector;
  }

  private ServerSourceEntry getServerSource(String paNumber) {
    for (int i = 0; i < serverSourceVector.size(); i++) {
      if (((ServerSourceEntry) serverSourceVector.elementAt(i)).getServerAddress().equals(paNumber)) {
        return (ServerSourceEntry) serverSourceVector.elementAt(i);
      }
    }
    return null;
  }

  synchronized String getServerDescriptorFromNumber(String paNumber) {
    ServerSourceEntry loEntry = getServerSource(paNumber);
    return loEntry == null ? paNumber : loEntry.getServerDescriptor();
  }

  synchronized String getLeftDescriptorFromNumber(String paNumber) {
    ServerSourceEntry loEntry = getServerSource(paNumber);
    return loEntry == null ? "L" : loEntry.getLeftDescriptor();
  }

  synchronized String getRightDescriptorFromNumber(String paNumber) {
    ServerSourceEntry loEntry = getServerSource(paNumber);
    return loEntry == null ? "R" : loEntry.getRightDescriptor();
  }

  synchronized Vector getVehicleDefinitionVector() {
    return vehicleDefinitionVector;
  }

  synchronized Vector getVehicleOverviewBreiten() {
    return vehicleOverviewBreiten;
  }

  synchronized Vector getVehicleOverviewAnordnung() {
    return vehicleOverviewAnordnung;
  }

  // ***************************** Verbindung *****************************

  synchronized String getConnectionString() {
    return connectionString;
  }

  synchronized void setConnectionString(String paString) {
    connectionString = paString;
  }

  synchronized int getPortNumber() {
    return portNumber;
  }

  synchronized void setPortNumber(int paInt) {
    portNumber = paInt;
  }

  synchronized String getPassword() {
    return password;
  }

  synchronized void setPassword(String paString) {
    password = paString;
  }

  synchronized boolean getConnectionsShownOnStartup() {
    return connectionsShownOnStartup;
  }

  synchronized void setConnectionsShownOnStartup(boolean paBoolean) {
    connectionsShownOnStartup = paBoolean;
  }

  // ***************************** Tabellen und Fenster *****************************
  // Die Zeilenzahlen werden um eins größer gespeichert und um eins kleiner herausgegeben

  synchronized int[] getHauptTabellenBreiten() {
    return hauptTabellenBreiten;
  }

  synchronized int[] getHauptTabellenAnordnung() {
    return hauptTabellenAnordnung;
  }

  synchronized int getHauptGröße() {
    return hauptGroesse - 1;
  }

  synchronized void setHauptGröße(int paInt) {
    hauptGroesse = paInt + 1;
  }

  synchronized int getHauptXGröße() {
    return hauptXGroesse;
  }

  synchronized void setHauptXGröße(int paInt) {
    hauptXGroesse = paInt;
  }

  synchronized int getHauptYGröße() {
    return hauptYGroesse;
  }

  synchronized void setHauptYGröße(int paInt) {
    hauptYGroesse = paInt;
  }

  synchronized int getHauptXPosition() {
    return hauptXPosition;
  }

  synchronized void setHauptXPosition(int paInt) {
    hauptXPosition = paInt;
  }

  synchronized int getHauptYPosition() {
    return hauptYPosition;
  }

  synchronized void setHauptYPosition(int paInt) {
    hauptYPosition = paInt;
  }

  synchronized int[] getExtraTabellenBreiten() {
    return extraTabellenBreiten;
  }

  synchronized int[] getExtraTabellenAnordnung() {
    return extraTabellenAnordnung;
  }

  synchronized int getExtraGröße() {
    return extraGroesse - 1;
  }

  synchronized void setExtraGröße(int paInt) {
    extraGroesse = paInt + 1;
  }

  synchronized int getExtraXGröße() {
    return extraXGroesse;
  }

  synchronized void setExtraXGröße(int paInt) {
    extraXGroesse = paInt;
  }

  synchronized int getExtraYGröße() {
    return extraYGroesse;
  }

  synchronized void setExtraYGröße(int paInt) {
    extraYGroesse = paInt;
  }

  synchronized int getExtraXPosition() {
    return extraXPosition;
  }

  synchronized void setExtraXPosition(int paInt) {
    extraXPosition = paInt;
  }

  synchronized int getExtraYPosition() {
    return extraYPosition;
  }

  synchronized void setExtraYPosition(int paInt) {
    extraYPosition = paInt;
  }

  synchronized int[] getEinzelTabellenBreiten() {
    return einzelTabellenBreiten;
  }

  synchronized int[] getEinzelTabellenAnordnung() {
    return einzelTabellenAnordnung;
  }

  synchronized int getEinzelGröße() {
    return einzelGroesse - 1;
  }

  synchronized void setEinzelGröße(int paInt) {
    einzelGroesse = paInt + 1;
  }

  synchronized int getEinzelXGröße() {
    return einzelXGroesse;
  }

  synchronized void setEinzelXGröße(int paInt) {
    einzelXGroesse = paInt;
  }

  synchronized int getEinzelYGröße() {
    return einzelYGroesse;
  }

  synchronized void setEinzelYGröße(int paInt) {
    einzelYGroesse = paInt;
  }

  synchronized int[] getSonderTabellenBreiten() {
    return sonderTabellenBreiten;
  }

  synchronized int[] getSonderTabellenAnordnung() {
    return sonderTabellenAnordnung;
  }

  synchronized int[] getSonderTabellenBreiten1() {
    return sonderTabellenBreiten1;
  }

  synchronized int[] getSonderTabellenAnordnung1() {
    return sonderTabellenAnordnung1;
  }

  synchronized int[] getSonderTabellenBreiten2() {
    return sonderTabellenBreiten2;
  }

  synchronized int[] getSonderTabellenAnordnung2() {
    return sonderTabellenAnordnung2;
  }

  synchronized int[] getSonderTabellenBreiten3() {
    return sonderTabellenBreiten3;
  }

  synchronized int[] getSonderTabellenAnordnung3() {
    return sonderTabellenAnordnung3;
  }

  synchronized int[] getSonderTabellenBreiten4() {
    return sonderTabellenBreiten4;
  }

  synchronized int[] getSonderTabellenAnordnung4() {
    return sonderTabellenAnordnung4;
  }

  synchronized int getSonderGröße() {
    return sonderGroesse - 1;
  }

  synchronized void setSonderGröße(int paInt) {
    sonderGroesse = paInt + 1;
  }

  synchronized int getSonderXGröße() {
    return sonderXGroesse;
  }

  synchronized void setSonderXGröße(int paInt) {
    sonderXGroesse = paInt;
  }

  synchronized int getSonderYGröße() {
    return sonderYGroesse;
  }

  synchronized void setSonderYGröße(int paInt) {
    sonderYGroesse = paInt;
  }

  synchronized int getSonderXPosition() {
    return sonderXPosition;
  }

  synchronized void setSonderXPosition(int paInt) {
    sonderXPosition = paInt;
  }

  synchronized int getSonderYPosition() {
    return sonderYPosition;
  }

  synchronized void setSonderYPosition(int paInt) {
    sonderYPosition = paInt;
  }

  synchronized int[] getTelegramTabellenBreiten() {
    return telegramTabellenBreiten;
  }

  synchronized int[] getTelegramTabellenAnordnung() {
    return telegramTabellenAnordnung;
  }

  synchronized int getTelegramGröße() {
    return telegramGroesse - 1;
  }

  synchronized void setTelegramGröße(int paInt) {
    telegramGroesse = paInt + 1;
  }

  synchronized int getTelegramXGröße() {
    return telegramXGroesse;
  }

  synchronized void setTelegramXGröße(int paInt) {
    telegramXGroesse = paInt;
  }

  synchronized int getTelegramYGröße() {
    return telegramYGroesse;
  }

  synchronized void setTelegramYGröße(int paInt) {
    telegramYGroesse = paInt;
  }

  synchronized int getTelegrammXPosition() {
    return telegrammXPosition;
  }

  synchronized void setTelegrammXPosition(int paInt) {
    telegrammXPosition = paInt;
  }

  synchronized int getTelegrammYPosition() {
    return telegrammYPosition;
  }

  synchronized void setTelegrammYPosition(int paInt) {
    telegrammYPosition = paInt;
  }

  synchronized int[] getMelderTabellenBreiten() {
    return melderTabellenBreiten;
  }

  synchronized int[] getMelderTabellenAnordnung() {
    return melderTabellenAnordnung;
  }

  synchronized int getMelderGröße() {
    return melderGroesse - 1;
  }

  synchronized void setMelderGröße(int paInt) {
    melderGroesse = paInt + 1;
  }

  synchronized int getMelderXGröße() {
    return melderXGroesse;
  }

  synchronized void setMelderXGröße(int paInt) {
    melderXGroesse = paInt;
  }

  synchronized int getMelderYGröße() {
    return melderYGroesse;
  }

  synchronized void setMelderYGröße(int paInt) {
    melderYGroesse = paInt;
  }

  synchronized int getZveiPocsagXPosition() {
    return zveiPocsagXPosition;
  }

  synchronized void setZveiPocsagXPosition(int paInt) {
    zveiPocsagXPosition = paInt;
  }

  synchronized int getZveiPocsagYPosition() {
    return zveiPocsagYPosition;
  }

  synchronized void setZveiPocsagYPosition(int paInt) {
    zveiPocsagYPosition = paInt;
  }

  synchronized int[] getLeitstellenUebersichtBreiten() {
    return leitstellenUebersichtBreiten;
  }

  synchronized int[] getLeitstellenUebersichtAnordnung() {
    return leitstellenUebersichtAnordnung;
  }

  synchronized int getLeitstellenXGröße() {
    return leitstellenXGroesse;
  }

  synchronized void setLeitstellenXGröße(int paInt) {
    leitstellenXGroesse = paInt;
  }

  synchronized int getLeitstellenYGröße() {
    return leitstellenYGroesse;
  }

  synchronized void setLeitstellenYGröße(int paInt) {
    leitstellenYGroesse = paInt;
  }

  synchronized int getLeitXPosition() {
    return leitXPosition;
  }

  synchronized void setLeitXPosition(int paInt) {
    leitXPosition = paInt;
  }

  synchronized int getLeitYPosition() {
    return leitYPosition;
  }

  synchronized void setLeitYPosition(int paInt) {
    leitYPosition = paInt;
  }

  synchronized int getStatusXPosition() {
    return statusXPosition;
  }

  synchronized void setStatusXPosition(int paInt) {
    statusXPosition = paInt;
  }

  synchronized int getStatusYPosition() {
    return statusYPosition;
  }

  synchronized void setStatusYPosition(int paInt) {
    statusYPosition = paInt;
  }

  synchronized int getVehicleOverviewXGröße() {
    return vehicleOverviewXGroesse;
  }

  synchronized void setVehicleOverviewXGröße(int paInt) {
    vehicleOverviewXGroesse = paInt;
  }

  synchronized int getVehicleOverviewYGröße() {
    return vehicleOverviewYGroesse;
  }

  synchronized void setVehicleOverviewYGröße(int paInt) {
    vehicleOverviewYGroesse = paInt;
  }

  synchronized int getVehicleOverviewXPosition() {
    return vehicleOverviewXPosition;
  }

  synchronized void setVehicleOverviewXPosition(int paInt) {
    vehicleOverviewXPosition = paInt;
  }

  synchronized int getVehicleOverviewYPosition() {
    return vehicleOverviewYPosition;
  }

  synchronized void setVehicleOverviewYPosition(int paInt) {
    vehicleOverviewYPosition = paInt;
  }
}
