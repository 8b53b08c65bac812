package de.GaldaFen.GPSClient;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Die Karte der GPSUebersicht: das Kartenbild liegt im Hintergrund, die Fahrzeuge
 * (ActualVehicleStatus) liegen darauf. Die Karte kommt aus der GPS Liste: eine Karte (KARTE,
 * "default" ist Settings/district.jpg), oder bei MULTIPLEMAPS die erste Karte aus der Datei
 * Karten.cru im Kartenverzeichnis (FILEMAPSDEST), die die zuletzt gesetzte Position enthaelt.
 * Eine Zeile dort: "KARTE: datei laengeLinks breiteOben laengeRechts breiteUnten"; die Ecken
 * der gewaehlten Karte werden die Punkte A und B der GPS Liste.
 * Die Mausposition geht in die Statuszeile des ClientFrames.
 */
public class DistrictPanel extends JPanel {

    private GPSList gpsList = null;
    private ClientFrame clientFrame = null;
    private Toolkit theToolkit = null;
    private Image backgroundImage = null;
    private String mapFile = null;          // die gezeigte Karte
    private long mapFileModified = 0;       // Stand der Kartendatei beim Einlesen
    private int width = 0;
    private int height = 0;

    public DistrictPanel(GPSList paGPSList, ClientFrame paClientFrame) {
        super();
        gpsList = paGPSList;
        clientFrame = paClientFrame;
        theToolkit = Toolkit.getDefaultToolkit();

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                clientFrame.setConnectLabelTimeString(e.getX(), e.getY());
            }
        });

        reReadDistrictPanel();
    }

    /**
     * Waehlt die Karte und liest sie neu ein, wenn sie eine andere ist oder die Datei sich
     * geaendert hat.
     */
    void reReadDistrictPanel() {
        String loMapFile = mapFile;
        if (gpsList.getMultipleMaps()) {
            String loChosenMapFile = chooseMap();
            if (loChosenMapFile != null) {
                loMapFile = loChosenMapFile;
            }
        }
        else if (gpsList.getMapDestination().equals("default")) {
            loMapFile = "Settings" + File.separator + "district.jpg";
        }
        else {
            loMapFile = gpsList.getMapDestination();
        }

        if (loMapFile == null
                || (loMapFile.equals(mapFile) && new File(loMapFile).lastModified() == mapFileModified)) {
            return;
        }
        mapFile = loMapFile;
        mapFileModified = new File(loMapFile).lastModified();

        ImageIcon loImageIcon = new ImageIcon(theToolkit.createImage(loMapFile));
        backgroundImage = loImageIcon.getImage();
        width = Math.max(loImageIcon.getIconWidth(), 0);
        height = Math.max(loImageIcon.getIconHeight(), 0);
        if (gpsList.getMultipleMaps()) {
            // rechte untere Ecke der Karte als Punkt B
            gpsList.setPicturePointBX(width);
            gpsList.setPicturePointBY(height);
        }
        setPreferredSize(new Dimension(width, height));
        revalidate();
        repaint();
    }

    /**
     * Sucht in Karten.cru die erste Karte, die die Position enthaelt, und setzt ihre Ecken als
     * Punkte A und B in die GPS Liste.
     * @return String  die Kartendatei, null wenn keine passt
     */
    private String chooseMap() {
        String loDir = gpsList.getMapsDestination() + File.separator;
        BufferedReader loBufferedReader = null;
        try {
            loBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(loDir + "Karten.cru")));
            String loLine;
            while ((loLine = loBufferedReader.readLine()) != null) {
                StringTokenizer loStringTokenizer = new StringTokenizer(loLine);
                if (loStringTokenizer.countTokens() == 6 && loStringTokenizer.nextToken().equals("KARTE:")) {
                    String loFile = loDir + loStringTokenizer.nextToken();
                    double loLaengeLinks = Double.parseDouble(loStringTokenizer.nextToken());
                    double loBreiteOben = Double.parseDouble(loStringTokenizer.nextToken());
                    double loLaengeRechts = Double.parseDouble(loStringTokenizer.nextToken());
                    double loBreiteUnten = Double.parseDouble(loStringTokenizer.nextToken());
                    if (gpsList.getLangPosition() >= loLaengeLinks && gpsList.getLangPosition() <= loLaengeRechts
                            && gpsList.getBreitPosition() <= loBreiteOben && gpsList.getBreitPosition() >= loBreiteUnten) {
                        loBufferedReader.close();
                        gpsList.setGPSLengthA(loLaengeLinks);
                        gpsList.setGPSWidthA(loBreiteOben);
                        gpsList.setPicturePointAX(0);
                        gpsList.setPicturePointAY(0);
                        gpsList.setGPSLengthB(loLaengeRechts);
                        gpsList.setGPSWidthB(loBreiteUnten);
                        if (loFile.equals(mapFile)) {
                            gpsList.setPicturePointBX(width);
                            gpsList.setPicturePointBY(height);
                        }
                        return loFile;
                    }
                }
            }
            loBufferedReader.close();
        }
        catch (Exception e) {
            System.out.println("Karten.cru nicht lesbar: " + e.getMessage());
        }
        finally {
            if (loBufferedReader != null) {
                try {
                    loBufferedReader.close();
                }
                catch (IOException e) {
                }
            }
        }
        return null;
    }

    int getImageWidth() {
        return width;
    }

    int getImageHeight() {
        return height;
    }

    /**
     * Merkt sich die Laengenposition (in der GPS Liste) fuer die Wahl der Karte
     */
    void setLangPosition(double paLangPosition) {
        gpsList.setLangPosition(paLangPosition);
    }

    /**
     * Merkt sich die Breitenposition (in der GPS Liste) fuer die Wahl der Karte
     */
    void setBreitPosition(double paBreitPosition) {
        gpsList.setBreitPosition(paBreitPosition);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.drawImage(backgroundImage, 0, 0, this);
    }
}
