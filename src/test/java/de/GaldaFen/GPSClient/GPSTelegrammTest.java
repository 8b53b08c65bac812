package de.GaldaFen.GPSClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Eine Telegrammzeile im Format des Servers kommt ueber den Socket in die GPS Tabelle (F1), das
 * Fahrzeug auf die Karte und in die Fahrzeugtabelle (F2); ein unterdrueckter Status und ein
 * unterdrueckter Folgetelegrammtyp nicht.
 */
class GPSTelegrammTest {

    private static final String TRENNER = "#![]!#";

    @AfterEach
    void fensterSchliessen() {
        for (Window loWindow : Window.getWindows()) {
            loWindow.dispose();
        }
    }

    @Test
    void gpsInfoKommtInTabelleUndAufKarteUnterdrueckterStatusNicht(@TempDir Path paDir) throws Exception {
        File loKarte = paDir.resolve("karte.png").toFile();
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", loKarte);

        ClientLists loClientLists = new ClientLists();
        GPSList loGPSList = loClientLists.getGPSList();
        loGPSList.setMapDestination(loKarte.getPath());
        loGPSList.setGPSLengthA(9.0);
        loGPSList.setGPSWidthA(48.9);
        loGPSList.setPicturePointAX(0);
        loGPSList.setPicturePointAY(0);
        loGPSList.setGPSLengthB(9.5);
        loGPSList.setGPSWidthB(48.6);
        loGPSList.setPicturePointBX(1000);
        loGPSList.setPicturePointBY(600);
        loGPSList.setKFZUnterdrueckungBooleanAt(true, 3);
        loGPSList.getFolgeUnterdrueckungBooleanArray()[2] = true;

        TelegramManagement loTelegramManagement = TelegramManagement.getTelegramManagement();
        loTelegramManagement.setClientLists(loClientLists);
        ClientFrame loClientFrame = new ClientFrame("Test", loTelegramManagement, loClientLists, new Vector(), null);
        JTable loGPSTabelle = findeTabelle("GPS Tabelle");
        JTable loFahrzeugTabelle = findeTabelle("GPS Fahrzeuge");
        AtomicInteger loFahrzeugEreignisse = new AtomicInteger();
        loFahrzeugTabelle.getModel().addTableModelListener(e -> loFahrzeugEreignisse.incrementAndGet());

        try (ServerSocket loServerSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Client loClient = new Client(loTelegramManagement, null, 0, loClientLists);
            loClient.start("127.0.0.1", loServerSocket.getLocalPort());
            Socket loSocket = loServerSocket.accept();
            BufferedWriter loWriter = new BufferedWriter(new OutputStreamWriter(loSocket.getOutputStream()));
            loWriter.write(zeile("19543353", 3, false, null));
            loWriter.write(zeile("19543353", 10, false, "EGLOF_KILOMETER 12345"));
            loWriter.write(zeile("19543353", 10, false, "EGLOF_GPSINFO : 31867DDC"));
            loWriter.flush();

            warteAuf(loGPSTabelle, "19543353");
            assertEquals(1, loGPSTabelle.getRowCount(), "Status 3 und EGLOF_KILOMETER sind unterdrueckt");
            assertTrue(zelle(loGPSTabelle, 0, "Telegramm").startsWith("GPS"));

            GPSCalculator loGPSCalculator = new GPSCalculator(loClientLists);
            double loLaenge = loGPSCalculator.calculateLangGPSPosition("31867DDC", false);
            double loBreite = loGPSCalculator.calculateBreitGPSPosition("31867DDC", false);
            ActualVehicleStatus loFahrzeug = findeFahrzeug(loClientFrame);
            assertEquals((int) ((loLaenge - 9.0) / (0.5 / 1000) + 0.5) - 15, loFahrzeug.getX());
            assertEquals((int) ((48.9 - loBreite) / (0.3 / 600) + 0.5) - 15, loFahrzeug.getY());
            assertEquals(1, loFahrzeugTabelle.getRowCount());

            // Ein Auftrag der Leitstelle: die Fahrzeugtabelle wird neu gelesen
            int loEreignisse = loFahrzeugEreignisse.get();
            loWriter.write(zeile("19543353", 10, true, "Einsatz Hauptstrasse"));
            loWriter.flush();
            warteAuf(loGPSTabelle, "Einsatz Hauptstrasse");
            assertTrue(loFahrzeugEreignisse.get() > loEreignisse);
            assertEquals("Einsatz Hauptstrasse", zelle(loFahrzeugTabelle, 0, "Auftrag"));
        }
    }

    @Test
    void mehrereKartenDatcomPositionWaehltDieKarteDerPosition(@TempDir Path paDir) throws Exception {
        ImageIO.write(new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB), "png", paDir.resolve("nord.png").toFile());
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", paDir.resolve("sued.png").toFile());
        java.nio.file.Files.write(paDir.resolve("Karten.cru"),
            "KARTE: nord.png 8.0 50.2 9.0 49.8\nKARTE: sued.png 8.0 49.8 9.0 49.4\n".getBytes());

        ClientLists loClientLists = new ClientLists();
        GPSList loGPSList = loClientLists.getGPSList();
        loGPSList.setMultipleMaps(true);
        loGPSList.setMapsDestination(paDir.toString());
        GPSCalculator loGPSCalculator = new GPSCalculator(loClientLists);
        DistrictPanel loDistrictPanel = new DistrictPanel(loGPSList, null);
        loGPSCalculator.setDistrictPanel(loDistrictPanel);

        // 8,2 Grad oestliche Laenge, 49,7 Grad noerdliche Breite
        loGPSCalculator.calculateLangPositionAndCutInfoText("EGLOF_GPSDINFO : 0155628D");
        loGPSCalculator.calculateBreitPositionAndCutInfoText("EGLOF_GPSDINFO : 0155628D");
        loDistrictPanel.reReadDistrictPanel();

        assertEquals(300, loDistrictPanel.getImageWidth());
        assertEquals(49.8, loGPSList.getGPSWidthA());
        assertEquals(200, loGPSList.getPicturePointBY());
    }

    @Test
    void tippfehlerInGPSListZahlPasswortDahinterWirdGelesen() throws Exception {
        // Von Hand bearbeitete Settings/GPSList.cru; eine vorhandene wird beiseitegelegt und danach zurueckgelegt
        File loSettings = new File("Settings");
        File loDatei = new File(loSettings, "GPSList.cru");
        File loSicherung = new File(loSettings, "GPSList.cru.testsicherung");
        boolean loSettingsNeu = loSettings.mkdir();
        if (loDatei.exists()) {
            assertTrue(loDatei.renameTo(loSicherung));
        }
        try {
            java.nio.file.Files.write(loDatei.toPath(),
                "# GaldaFen V4.70 GPSClient/Server\nSCHRIFTGROESSE: 12a\nPASSWORD: geheim\n".getBytes());
            assertEquals("geheim", new GPSList().getPassword(), "die Zeile nach dem Tippfehler wird noch gelesen");
        } finally {
            loDatei.delete();
            if (loSicherung.exists()) {
                loSicherung.renameTo(loDatei);
            }
            if (loSettingsNeu) {
                loSettings.delete();
            }
        }
    }

    private String zeile(String paBOS, int paStatus, boolean paLST, String paText) {
        String loZeile = "18.12.26" + TRENNER + "10:00:00" + TRENNER + paBOS + TRENNER + paStatus + TRENNER + "false"
            + TRENNER + paLST + TRENNER + "0" + TRENNER + "0" + TRENNER + "false" + TRENNER + "false" + TRENNER + "0";
        if (paText != null) {
            loZeile += TRENNER + paText + TRENNER;
        }
        return loZeile + "\n";
    }

    private void warteAuf(JTable paTabelle, String paText) throws Exception {
        for (int i = 0; i < 100; i++) {
            String[] loGefunden = new String[1];
            SwingUtilities.invokeAndWait(() -> loGefunden[0] = zelle(paTabelle, 0, "KFZ") + zelle(paTabelle, 0, "Telegramm"));
            if (loGefunden[0].contains(paText)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(paText + " kam nicht in der GPS Tabelle an");
    }

    private String zelle(JTable paTabelle, int paZeile, String paSpalte) {
        int loSpalte = paTabelle.getColumnModel().getColumnIndex(paSpalte);
        return ((JLabel) paTabelle.prepareRenderer(paTabelle.getCellRenderer(paZeile, loSpalte), paZeile, loSpalte)).getText();
    }

    private JTable findeTabelle(String paTitel) {
        for (Window loWindow : Window.getWindows()) {
            if (loWindow instanceof java.awt.Frame && paTitel.equals(((java.awt.Frame) loWindow).getTitle())) {
                return (JTable) finde(loWindow, JTable.class);
            }
        }
        throw new AssertionError(paTitel);
    }

    private ActualVehicleStatus findeFahrzeug(Container paContainer) {
        return (ActualVehicleStatus) finde(paContainer, ActualVehicleStatus.class);
    }

    private Component finde(Container paContainer, Class paKlasse) {
        for (Component loComponent : paContainer.getComponents()) {
            if (paKlasse.isInstance(loComponent)) {
                return loComponent;
            }
            if (loComponent instanceof Container) {
                Component loGefunden = finde((Container) loComponent, paKlasse);
                if (loGefunden != null) {
                    return loGefunden;
                }
            }
        }
        return null;
    }
}
