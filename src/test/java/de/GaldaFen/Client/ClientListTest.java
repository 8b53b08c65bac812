package de.GaldaFen.Client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Settings/ClientList.cru: laden, wie FMSConverter sie schreibt, ändern, speichern, wieder laden.
 * Eine vorhandene Datei im Arbeitsverzeichnis wird beiseitegelegt und danach zurückgelegt.
 */
class ClientListTest {

  private static final File SETTINGS = new File("Settings");
  private static final File DATEI = new File(SETTINGS, "ClientList.cru");
  private static final File SICHERUNG = new File(SETTINGS, "ClientList.cru.testsicherung");
  private static final File MELDER = new File(SETTINGS, "FahrzeugMelder.cru");
  private static final File MELDER_SICHERUNG = new File(SETTINGS, "FahrzeugMelder.cru.testsicherung");
  private boolean settingsNeu;

  /** Eine Datei im Format von FMSConverter.convertClientList (Auszug der Listen, sonst vollständig) */
  private static final String[] KONVERTER_DATEI = { "# GaldaFen V4.70 Client/Server", "# ClientList for Client ", "",
      "SCHRIFT: 12", "FETT: 1", "SPRECHWUNSCHNR: 5", "SPRECHWUNSCHFARBE: 255 255 255", "",
      "STATUSSETZEN: (manuell geänderter Status)", "", "EXTERN: /usr/bin/aplay -q", "EXTERN: /usr/bin/play ", "",
      "EXPROZESS: LST 7 1 alarm.wav#3/83-1", "EXPROZESS: KFZ -1 0 #", "EXPROZESS: KFZ 3 0 fahrt.wav#ALL", "",
      "STATUSUNTERDRÜCKUNG-LST: 0 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 ",
      "STATUSUNTERDRÜCKUNG-KFZ: 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 1 ", "FOLGEUNTERDRÜCKUNG: 0 0 0 0 0 0 0", "",
      "POCSAGUNTERDRÜCKUNG: 1", "POCSAGRIC: 1234567", "POCSAGRIC: ", "", "EXTRAKFZ: 5/83-1", "EXTRAKFZ: ", "",
      "# Folgetelegramm-Informationen", "KILOMETER: KM-Stand", "RICHTUNG: Richtung", "GPS: GPS Information",
      "FAHRER: Fahrer", "BEIFAHRER: Beifahrer", "ARZT: Arzt", "", "FOLGEORT: 37 Klinikum am Sternum", "",
      "FOLGENAME: 12 Meier", "", "", "CODEWORT: 0000", "", "STATUSFARBE: 255 255 255", "STATUSFARBE: 100 255 100",
      "STATUSFARBE: 193 255 193", "STATUSFARBE: 120 120 255", "STATUSFARBE: 255 57 57", "STATUSFARBE: 0 0 0",
      "STATUSFARBE: 200 200 200", "STATUSFARBE: 255 127 127", "STATUSFARBE: 255 255 0", "STATUSFARBE: 32 127 255",
      "", "HAUPTTABELLE: 70 40 35 60 35 450 35 20 45 ", "HAUPTANORDNUNG: 1 0 2 3 4 5 6 7 8 ",
      "HAUPTGRÖßE: 300 800 600", "", "EXTRATABELLE: 70 40 35 60 35 450 35 20 45 ",
      "EXTRAANORDNUNG: 0 1 2 3 4 5 6 7 8 ", "EXTRAGRÖßE: 200 700 500", "",
      "EINZELTABELLE: 70 40 35 60 35 450 35 20 45 ", "EINZELANORDNUNG: 0 1 2 3 4 5 6 7 8 ",
      "EINZELGRÖßE: 100 800 200", "", "SONDERTABELLE: 74 40 35 85 37 372 35 20 73", "SONDERGRÖßE: 10 795 442", "",
      "SPRECHWUNSCH: 1 1 1 1 1 1 0 ", "ESSPRICHT: 0 1 1 1 1 1 1 " };

  @BeforeEach
  void sichern() {
    settingsNeu = SETTINGS.mkdir();
    if (DATEI.exists()) {
      assertTrue(DATEI.renameTo(SICHERUNG));
    }
    if (MELDER.exists()) {
      assertTrue(MELDER.renameTo(MELDER_SICHERUNG));
    }
  }

  @AfterEach
  void zuruecklegen() {
    DATEI.delete();
    if (SICHERUNG.exists()) {
      SICHERUNG.renameTo(DATEI);
    }
    MELDER.delete();
    if (MELDER_SICHERUNG.exists()) {
      MELDER_SICHERUNG.renameTo(MELDER);
    }
    if (settingsNeu) {
      SETTINGS.delete();
    }
  }

  @Test
  void konverterDateiLadenAendernSpeichernUndWiederLaden() throws Exception {
    // wie FMSConverter: OutputStreamWriter mit der Standardkodierung, Zeilen mit newLine()
    BufferedWriter loWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(DATEI)));
    for (String loZeile : KONVERTER_DATEI) {
      loWriter.write(loZeile);
      loWriter.newLine();
    }
    loWriter.close();

    ClientList loClientList = new ClientLists().getClientList();
    assertEquals(12, loClientList.getSchriftgroesse());
    assertTrue(loClientList.getSchriftfett());
    assertTrue(loClientList.getShowLawFrameAgainBoolean()); // Kopf ohne "!"
    assertEquals("(manuell geänderter Status)", loClientList.getStatusSetzen());
    assertEquals(2, loClientList.getExternProgrammVector().size());
    assertEquals("/usr/bin/aplay", ((ExternProgramm) loClientList.getExternProgrammVector().elementAt(0)).getPfadString());
    ExternPath loPath = (ExternPath) loClientList.getExternPathVector().elementAt(0);
    assertEquals("LST 7 1 alarm.wav 3/83-1", loPath.getRichtungString() + " " + loPath.getStatusString() + " "
        + loPath.getSelectedProgrammString() + " " + loPath.getPfadString() + " " + loPath.getVehicleNameString());
    assertEquals("", ((ExternPath) loClientList.getExternPathVector().elementAt(1)).getPfadString());
    assertFalse(loClientList.getLSTUnterdrueckungBooleanAt(0));
    assertTrue(loClientList.getLSTUnterdrueckungBooleanAt(1));
    assertTrue(loClientList.getKFZUnterdrueckungBooleanAt(15));
    // leere POCSAGRIC-Zeilen des Konverters unterdrücken nicht alles; Unteradressen gehören zur RIC
    assertFalse(loClientList.checkPocsagUnterdrueckung("1234567b"));
    assertTrue(loClientList.checkPocsagUnterdrueckung("7654321"));
    assertTrue(loClientList.checkExtraKFZStringVector("5/83-1"));
    assertEquals(1, loClientList.getExtraKFZStringVector().size());
    assertEquals("Klinikum am Sternum", loClientList.getFolgeOrtString("37"));
    assertEquals("Meier", loClientList.getFolgePersonalnameString("12"));
    assertEquals("12", loClientList.getFolgeOrtString("12"));
    assertEquals(new Color(32, 127, 255), loClientList.getStatusfarbeAt(9));
    assertEquals(299, loClientList.getHauptGröße());
    assertEquals(450, loClientList.getHauptTabellenBreiten()[5]);
    assertArrayEquals(new int[] { 1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, loClientList.getHauptTabellenAnordnung());
    assertFalse(loClientList.getSprechwunschFeld()[6]);
    assertFalse(loClientList.getEsSprichtFeld()[0]);

    // Änderungen auf den Wegen des Clients
    loClientList.setShowLawFrameAgainBoolean(false); // ClientInit nach "nicht mehr anzeigen"
    loClientList.setSchriftgroesse(14); // ClientFrame, Schriftgröße
    loClientList.setHauptGröße(500 - 1); // Maximalgroessen
    loClientList.setLSTUnterdrueckungBooleanAt(true, 0); // FMSUnterdrueckungverwaltung
    loClientList.setStatusfarbeAt(11, new Color(1, 2, 3)); // ClientOverview, Legende "C"
    loClientList.getPocsagRICVector().add("2222222"); // POCSAGUnterdrueckungverwaltungTableModel
    loClientList.addFolge(new Folgename("Schulze", "13")); // EnterFolge
    loClientList.addProbealarm(new ProbeEntry("07.03.2026", "12:00", "15")); // EnterProbe
    loClientList.getExternPathVector().add(new ExternPath("KFZ", "3", "0", "/bin/true", "", false));
    // Externeverwaltung: Programmadresse mit Leerzeichen, Argumente mit Typ
    loClientList.getExternProgrammVector().add(new ExternProgramm("Pfad angeben", "HTTP_POP:http://127.0.0.1/a b##u##pw"));
    loClientList.getServerSourceVector().add(new ServerSourceEntry("1", "FMS links", "", "Wache Nord"));
    loClientList.setZveiflut(false); // Optionen
    loClientList.setExpressAlarmRic("1234567");
    loClientList.save();
    String loGespeichert = new String(Files.readAllBytes(DATEI.toPath()), Charset.defaultCharset());

    ClientList loNeu = new ClientList();
    assertFalse(loNeu.getShowLawFrameAgainBoolean());
    assertEquals(14, loNeu.getSchriftgroesse());
    assertEquals(499, loNeu.getHauptGröße());
    assertTrue(loNeu.getLSTUnterdrueckungBooleanAt(0));
    assertEquals(new Color(1, 2, 3), loNeu.getStatusfarbeAt(11));
    assertFalse(loNeu.checkPocsagUnterdrueckung("2222222"));
    assertEquals("Schulze", loNeu.getFolgePersonalnameString("13"));
    assertEquals("15", loNeu.getProbeEntryAt(0).getMinutes());
    assertFalse(((ExternPath) loNeu.getExternPathVector().elementAt(3)).getAktivBoolean());
    ExternProgramm loHttp = (ExternProgramm) loNeu.getExternProgrammVector().elementAt(2);
    assertEquals("Pfad angeben|HTTP_POP:http://127.0.0.1/a b##u##pw", loHttp.getPfadString() + "|" + loHttp.getCompleteArgumentString());
    assertEquals("FMS links", loNeu.getLeftDescriptorFromNumber("1"));
    assertEquals("", loNeu.getRightDescriptorFromNumber("1"));
    assertFalse(loNeu.getZveiflut());
    assertEquals("1234567", loNeu.getExpressAlarmRic());
    // jeder Wert kommt so zurück, wie er geschrieben wurde
    loNeu.save();
    assertEquals(loGespeichert, new String(Files.readAllBytes(DATEI.toPath()), Charset.defaultCharset()));
  }

  @Test
  void fehlendeDateiGibtDieVorgabenDesKonverters() {
    ClientList loClientList = new ClientList();
    assertTrue(loClientList.getShowLawFrameAgainBoolean());
    assertFalse(loClientList.getMenuAktiv());
    assertEquals("0000", loClientList.getCodewort());
    assertEquals(5, loClientList.getSprechwunschNr());
    assertEquals(new Color(255, 255, 255), loClientList.getSprechwunschColor());
    assertEquals("(manuell geänderter Status)", loClientList.getStatusSetzen());
    assertEquals(new Color(0, 0, 0), loClientList.getStatusfarbeAt(5));
    assertEquals(new Color(32, 127, 255), loClientList.getStatusfarbeAt(9));
    assertEquals(9, loClientList.getSonderGröße());
    assertEquals(795, loClientList.getSonderXGröße());
    assertEquals(800, loClientList.getHauptXGröße());
    assertEquals(600, loClientList.getHauptYGröße());
  }

  @Test
  void speichernLiestDieSpaltenAusDemAngemeldetenFenster() throws Exception {
    ClientLists loClientLists = new ClientLists();
    TelegramManagement loTelegramManagement = TelegramManagement.getTelegramManagement();
    loTelegramManagement.setClientList(loClientLists);
    TelegramTabelle[] loTabelle = new TelegramTabelle[1];
    SwingUtilities.invokeAndWait(() -> {
      loTabelle[0] = new TelegramTabelle(new JFrame(), loTelegramManagement, loClientLists);
      JTable loTable = findeTabelle(loTabelle[0].getContentPane());
      loTable.moveColumn(0, 2); // "Uhrzeit" an die dritte Stelle gezogen
      loTable.getColumnModel().getColumn(1).setPreferredWidth(123); // Breiten zählen nach der Stelle im Fenster
      loTable.doLayout();
    });
    loClientLists.getClientList().save();
    SwingUtilities.invokeAndWait(() -> loTabelle[0].dispose());

    ClientList loNeu = new ClientList();
    assertEquals(2, loNeu.getTelegramTabellenAnordnung()[0]);
    assertEquals(123, loNeu.getTelegramTabellenBreiten()[1]);
  }

  @Test
  void fahrzeugtypuebersichtZeigtJedesFahrzeugInDerSpalteSeinesTyps() throws Exception {
    Files.write(DATEI.toPath(), Arrays.asList("FAHRZEUGTYP: Unbekannte", "FAHRZEUGTYP: RTW",
        "FAHRZEUGTYP: NEF", "FAHRZEUGTYPANORDNUNG: 0 1 2"), Charset.defaultCharset());
    Files.write(MELDER.toPath(), Arrays.asList("KFZ 12345678 255 0 0 RTW1#Info#RTW",
        "KFZ 12345679 255 0 0 NEF1#Info#NEF"), Charset.defaultCharset());
    ClientLists loClientLists = new ClientLists();
    TelegramManagement loTelegramManagement = TelegramManagement.getTelegramManagement();
    loTelegramManagement.setClientList(loClientLists);
    VehicleOverviewTableModel loModel = new VehicleOverviewTableModel(loTelegramManagement, loClientLists);
    SwingUtilities.invokeAndWait(() -> loModel.setTable(new JTable(loModel)));

    // Status 3 der beiden Fahrzeuge, wie Client sie vom Server liest
    loTelegramManagement.setNewTelegram(new Telegram("18.12.26", "10:01:12", "12345678", 3, false, false, 0, 1, false,
        true, 0, "1"));
    loTelegramManagement.setNewTelegram(new Telegram("18.12.26", "10:01:20", "12345679", 3, false, false, 0, 1, false,
        true, 0, "1"));
    SwingUtilities.invokeAndWait(() -> { }); // die Telegramme kommen über den Event-Dispatch-Thread

    StringBuilder loSpalten = new StringBuilder();
    for (int i = 0; i < loModel.getColumnCount(); i++) {
      loSpalten.append(loModel.getColumnName(i)).append(":");
      for (int j = 0; loModel.getTelegramAt(i, j) != null; j++) {
        loSpalten.append(" ").append(loModel.getTelegramAt(i, j).getVehicleName());
      }
      loSpalten.append(";");
    }
    assertEquals("Unbekannte:;RTW: RTW1;NEF: NEF1;", loSpalten.toString());
  }

  @Test
  void geloeschterFahrzeugtypVerlaesstAnordnungUndBreiten() throws Exception {
    Files.write(DATEI.toPath(), Arrays.asList("FAHRZEUGTYP: Unbekannte", "FAHRZEUGTYP: RTW", "FAHRZEUGTYP: NEF",
        "FAHRZEUGTYPTABELLE: 70 80 90", "FAHRZEUGTYPANORDNUNG: 0 1 2"), Charset.defaultCharset());
    ClientLists loClientLists = new ClientLists();
    new VehicleDefinitionTableModel(loClientLists).removeVehicleDefinitionAt(1); // VehicleDefinition, "Fahrzeugtyp löschen"
    loClientLists.getClientList().save();

    ClientList loNeu = new ClientList();
    assertEquals("[Unbekannte, NEF] [0, 1] [70, 90]", loNeu.getVehicleDefinitionVector() + " "
        + loNeu.getVehicleOverviewAnordnung() + " " + loNeu.getVehicleOverviewBreiten());
  }

  private static JTable findeTabelle(Container paContainer) {
    for (Component loComponent : paContainer.getComponents()) {
      if (loComponent instanceof JTable) {
        return (JTable) loComponent;
      }
      if (loComponent instanceof Container) {
        JTable loTable = findeTabelle((Container) loComponent);
        if (loTable != null) {
          return loTable;
        }
      }
    }
    return null;
  }
}
