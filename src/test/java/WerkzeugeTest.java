import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Die Werkzeuge -K, -F und -P, gestartet wie vom Startmenue: "java GaldaFen -K" usw. in einem eigenen Prozess
// (sie enden mit System.exit). Ihre Erfolgs- bzw. Fehlermeldung wird unter Xvfb mit Enter bestaetigt.
class WerkzeugeTest {

	@TempDir
	Path ordner;

	@Test
	void konvertiertIniNachSettings() throws Exception {
		FMS_MetaData5 loIni = new FMS_MetaData5();
		loIni.setkfz("9.3.18.5811", "5/81-1");
		loIni.setKFZColor(new Color(255, 0, 0));
		loIni.setZveiCode("12345");
		loIni.setZveiCodeAlias("5/81-1");
		loIni.setZveiAlias("Wache Nord");
		loIni.setAudioZvei("1");
		loIni.setAudioTime(441000);
		loIni.setort("*.7.13", "Darmstadt");
		loIni.setCols(1);
		for (int i = 0; i < 272; i++) {
			if (i < 256) loIni.setkfzstatus("F" + i);
			loIni.setlststatus("L" + i);
			if (i < 16) {
				loIni.sethiorgstring("Org" + i);
				loIni.setcountystring("Land" + i);
				loIni.setsoundState("" + (i % 10));
				loIni.setsoundKFZ("5/81-1");
				loIni.setsoundWAV("ton.wav");
				loIni.setexternprocess("1");
				loIni.setstatusselected("0");
				loIni.setlststatusselected("0");
			}
			if (i < 15) {
				loIni.setPOCSAGSilence("" + i);
				loIni.setExtraKFZ("X" + i);
			}
			if (i < 12) {
				loIni.setkfzOverview("KFZ-" + i);
				loIni.setStatusOverview("2");
			}
			if (i < 9) loIni.setstatusDefineColor("" + i);
		}
		// Die Statusfarben haben in FMS_MetaData5 keinen Setter: so, wie sie in der alten Ini stehen
		Field loFeld = FMS_MetaData5.class.getDeclaredField("statusColor");
		loFeld.setAccessible(true);
		for (int i = 0; i < 9; i++) ((Vector) loFeld.get(loIni)).add(new Color(i, i, i));
		Path loHome = ordner.resolve("home");
		Files.createDirectories(loHome.resolve("FMS"));
		try (ObjectOutputStream loAus = new ObjectOutputStream(new FileOutputStream(loHome.resolve("FMS").resolve("FMS_ini5").toFile()))) {
			loAus.writeObject(loIni);
		}

		assertEquals(0, starte("-K", loHome));
		assertTrue(lies("Server.cru").contains("\nFME 12345 441000 #Wache Nord\n"));
		assertTrue(lies("FahrzeugMelder.cru").contains("\nKFZ 93185811 255 0 0 5/81-1\n\nFME 12345 255 0 0 5/81-1#Wache Nord\n"));
		String loBOS = lies("BOSList.cru");
		assertTrue(loBOS.contains("\nORT: *713 Darmstadt\n") && loBOS.contains("\nLST15: F255\n") && loBOS.endsWith("\nKFZ15: L271\n"));
		String loClient = lies("ClientList.cru");
		assertTrue(loClient.contains("\nHAUPTTABELLE: 70 40 35 60 35 450 35 20 45 30 30 30 \n"));
		assertTrue(loClient.contains("\nSTATUSFARBE: 8 8 8\n") && loClient.endsWith("\nESSPRICHT: 1 1 1 1 1 1 1 \n"));
		assertTrue(lies("ClientÜbersichtList.cru").contains("\nFELD: 12 1\n"));
	}

	@Test
	void importiertFMSProDateien() throws Exception {
		schreibeFMSPro();
		assertEquals(0, starte("-F", ordner));
		String loMelder = lies("FahrzeugMelder.cru");
		assertTrue(loMelder.contains("\nKFZ 93185811 255 255 255 " + feld("RTW 5/83-1", 30) + "# " + feld("Wache Nord", 50) + "\n"));
		assertTrue(loMelder.contains("\nFME 12345 255 255 255  Wache Melderalarmierung 12345#Wache Melderalarmierung 12345\n"));
		assertTrue(loMelder.contains("\nFME 0185991 255 255 255 FF Hausen Digitalalarmierung 185991#"));
		String loBOS = lies("BOSList.cru");
		assertTrue(loBOS.contains("\nORT: *713 Darmstadt\n") && loBOS.contains("\nLST15: F255\n"));
		assertTrue(loBOS.contains("\nKFZ14: L239\nKFZ14: u Leitstelle verstanden\n") && loBOS.endsWith("\nKFZ15: u Leitstelle verstanden\n"));
		String loUebersicht = lies("ClientÜbersichtList.cru");
		assertTrue(loUebersicht.contains("\nFELD: 6 1\n") && loUebersicht.contains("\nKFZ: 6 " + feld("RTW 5/83-1", 30) + "\nKFZ: 0 X/YY-Z\n"));
	}

	@Test
	void importBrichtOhneOrtsdateiAb() throws Exception {
		schreibeFMSPro();
		Files.delete(ordner.resolve("Settings").resolve("Orte.DAT"));
		assertEquals(0, starte("-F", ordner));
		assertFalse(Files.exists(ordner.resolve("Settings").resolve("BOSList.cru")));
		assertFalse(Files.exists(ordner.resolve("Settings").resolve("FahrzeugMelder.cru")));
	}

	@Test
	void importiertPOC32Aliases() throws Exception {
		schreibeDAT("Aliases.txt", "1234567\tA\tFF Hausen\t1\n\n0200000\tD\tRTW 1\n", 0);
		assertEquals(0, starte("-P", ordner));
		assertTrue(lies("FahrzeugMelder.cru").endsWith("\nFME 1234567 255 255 255 FF Hausen#FF Hausen\nFME 0200000 255 255 255 RTW 1#RTW 1\n"));
	}

	// Startet "java GaldaFen <Option>" im Arbeitsordner, bestaetigt die Meldung mit Enter und liefert den Exit-Code.
	private int starte(String paOption, Path paHome) throws Exception {
		Set<String> loPfade = new LinkedHashSet<>();
		for (Class<?> loKlasse : new Class<?>[] {FMSConverter.class, javax.mail.Session.class, Class.forName("GaldaFen")}) {
			loPfade.add(new File(loKlasse.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
		}
		Process loProzess = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", String.join(File.pathSeparator, loPfade), "-Duser.home=" + paHome, "GaldaFen", paOption)
				.directory(ordner.toFile()).redirectErrorStream(true).redirectOutput(ordner.resolve("ausgabe.txt").toFile()).start();
		Robot loRobot = new Robot();
		for (int i = 0; i < 60 && !loProzess.waitFor(500, TimeUnit.MILLISECONDS); i++) {
			if (i >= 4) {
				loRobot.keyPress(KeyEvent.VK_ENTER);
				loRobot.keyRelease(KeyEvent.VK_ENTER);
			}
		}
		if (loProzess.isAlive()) loProzess.destroyForcibly();
		return loProzess.waitFor();
	}

	// Die sechs FMSPro-Codedateien, je ein Satz bzw. 256 Statustexte
	private void schreibeFMSPro() throws Exception {
		schreibeDAT("Fahrzeug.DAT", feld("93185811", 8) + feld("RTW 5/83-1", 30) + feld("Wache Nord", 50), 515);
		schreibeDAT("Ton5.DAT", feld("12345", 5) + feld("Wache", 50), 323);
		// RIC 185991 = Bytes 0x87 0xD6 0x02 (little endian)
		schreibeDAT("POCSAG.DAT", "\u0087\u00D6\u0002" + feld("", 5) + feld("FF Hausen", 50), 581);
		StringBuilder loStatusL = new StringBuilder();
		StringBuilder loStatusF = new StringBuilder();
		for (int i = 0; i < 256; i++) {
			// ein unbenutzter (leerer) Status je Datei
			loStatusL.append(feld(i == 200 ? "" : "L" + i, 50));
			loStatusF.append(feld(i == 100 ? "" : "F" + i, 50));
		}
		schreibeDAT("StatusL.DAT", loStatusL + "\n", 0);
		schreibeDAT("StatusF.DAT", loStatusF + "\n", 0);
		schreibeDAT("Orte.DAT", feld("*713  Darmstadt", 56) + "\n", 0);
	}

	private String lies(String paDatei) throws Exception {
		return Files.readString(ordner.resolve("Settings").resolve(paDatei));
	}

	private void schreibeDAT(String paDatei, String paSatz, int paLaenge) throws Exception {
		Files.createDirectories(ordner.resolve("Settings"));
		Files.write(ordner.resolve("Settings").resolve(paDatei), feld(paSatz, paLaenge).getBytes(StandardCharsets.ISO_8859_1));
	}

	private static String feld(String paText, int paLaenge) {
		StringBuilder loText = new StringBuilder(paText);
		while (loText.length() < paLaenge) loText.append(' ');
		return loText.toString();
	}
}
