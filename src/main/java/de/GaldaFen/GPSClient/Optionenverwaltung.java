package de.GaldaFen.GPSClient;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Das Fenster "Einstellungen" fuer die Werte der GPS Liste, die sonst kein Fenster setzt: Karten,
 * Kalibrierpunkte und Offsets, Anzeige, Folgetelegramme, Statusbilder und Verbindung.
 * Speichern schreibt die Werte in die GPS Liste, speichert die Listen und liest Karte und
 * Statusbilder neu ein.
 */
public class Optionenverwaltung extends JDialog {

    private ClientFrame clientFrame;
    private ClientLists clientLists;
    private GPSList gpsList;
    private GPSUebersicht gpsUebersicht;

    // Karte
    private JTextField kartenTextField = new JTextField(30);
    private JCheckBox mehrereKartenCheckBox = new JCheckBox("Mehrere Karten (Karten.cru im Verzeichnis)");
    private JTextField kartenverzeichnisTextField = new JTextField(30);

    // Kalibrierung: Punkt A (Laenge, Breite, Pixel X, Pixel Y), Punkt B, Offsets
    private JTextField[] kalibrierungTextFields = new JTextField[14];
    private String[] kalibrierungTexte = {"Punkt A Länge", "Punkt A Breite", "Punkt A Pixel X", "Punkt A Pixel Y",
        "Punkt B Länge", "Punkt B Breite", "Punkt B Pixel X", "Punkt B Pixel Y",
        "Nullpunkt Länge", "Nullpunkt Breite", "Länge vorher", "Länge nachher", "Breite vorher", "Breite nachher"};

    // Anzeige
    private JCheckBox[] anzeigeCheckBoxes = new JCheckBox[10];
    private String[] anzeigeTexte = {"GPS Grad anzeigen", "GPS Dezimalgrad anzeigen", "GPS Rohdaten anzeigen",
        "Zwei Aufträge anzeigen", "Ausschnitt folgt dem Fahrzeug", "Fahrzeuge nach Status ausblenden",
        "Status 5 auswerten", "Statenflut", "Pocsagflut", "ZVEI-Flut"};
    private JTextField loeschStatusTextField = new JTextField(3);
    private JTextField tabellenGroesseTextField = new JTextField(5);

    // Folgetelegramme: Texte und Unterdrueckung
    private JTextField[] folgeTextFields = new JTextField[6];
    private String[] folgeTexte = {"Kilometer", "Richtung", "GPS Information", "Fahrer", "Beifahrer", "Notarzt"};
    private JCheckBox[] folgeCheckBoxes = new JCheckBox[7];
    private String[] folgeUnterdrueckungTexte = {"EGLOF_BAVARIA", "EGLOF_ORTSCODE", "EGLOF_KILOMETER",
        "EGLOF_FAHRER", "EGLOF_BEIFAHRER", "EGLOF_NOTARZT", "EGLOF_ sonstige (auch GPS)"};

    // Statusbilder: Status 0 bis 9, 10 ohne Status
    private JTextField[] statusbildTextFields = new JTextField[11];

    // Verbindung
    private JTextField verbindungTextField = new JTextField(15);
    private JTextField portTextField = new JTextField(6);

    public Optionenverwaltung(ClientFrame paClientFrame, ClientLists paClientLists, GPSUebersicht paGPSUebersicht) {
        super(paClientFrame, "Einstellungen", true);
        clientFrame = paClientFrame;
        clientLists = paClientLists;
        gpsList = clientLists.getGPSList();
        gpsUebersicht = paGPSUebersicht;
        init();
    }

    private void init() {
        JTabbedPane loTabbedPane = new JTabbedPane();

        JPanel loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        addZeile(loPanel, "Karte (Datei, default = Settings/district.jpg)", kartenTextField);
        loPanel.add(mehrereKartenCheckBox);
        loPanel.add(new JLabel());
        addZeile(loPanel, "Kartenverzeichnis", kartenverzeichnisTextField);
        loTabbedPane.add("Karte", oben(loPanel));

        loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        for (int i = 0; i < kalibrierungTextFields.length; i++) {
            kalibrierungTextFields[i] = new JTextField(12);
            addZeile(loPanel, kalibrierungTexte[i], kalibrierungTextFields[i]);
        }
        loTabbedPane.add("Kalibrierung", oben(loPanel));

        loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        for (int i = 0; i < anzeigeCheckBoxes.length; i++) {
            anzeigeCheckBoxes[i] = new JCheckBox(anzeigeTexte[i]);
            loPanel.add(anzeigeCheckBoxes[i]);
            loPanel.add(new JLabel());
        }
        addZeile(loPanel, "Status zum Ausblenden", loeschStatusTextField);
        addZeile(loPanel, "Größe der GPS Tabelle (ab Neustart)", tabellenGroesseTextField);
        loTabbedPane.add("Anzeige", oben(loPanel));

        loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        for (int i = 0; i < folgeTextFields.length; i++) {
            folgeTextFields[i] = new JTextField(10);
            addZeile(loPanel, folgeTexte[i], folgeTextFields[i]);
        }
        for (int i = 0; i < folgeCheckBoxes.length; i++) {
            folgeCheckBoxes[i] = new JCheckBox(folgeUnterdrueckungTexte[i] + " unterdrücken");
            loPanel.add(folgeCheckBoxes[i]);
            loPanel.add(new JLabel());
        }
        loTabbedPane.add("Folgetelegramme", oben(loPanel));

        loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        for (int i = 0; i < statusbildTextFields.length; i++) {
            statusbildTextFields[i] = new JTextField(30);
            addZeile(loPanel, (i < 10) ? "Bild Status " + i : "Bild ohne Status", statusbildTextFields[i]);
        }
        loTabbedPane.add("Statusbilder", oben(loPanel));

        loPanel = new JPanel(new GridLayout(0, 2, 5, 3));
        addZeile(loPanel, "Server (neue Verbindung)", verbindungTextField);
        addZeile(loPanel, "Port (neue Verbindung)", portTextField);
        loTabbedPane.add("Verbindung", oben(loPanel));

        JButton loSpeichernButton = new JButton("Speichern");
        JButton loAbbrechenButton = new JButton("Abbrechen");
        loSpeichernButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (speichern()) {
                    setVisible(false);
                }
            }
        });
        loAbbrechenButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel loButtonPanel = new JPanel();
        loButtonPanel.add(loSpeichernButton);
        loButtonPanel.add(loAbbrechenButton);

        getContentPane().add(loTabbedPane, BorderLayout.CENTER);
        getContentPane().add(loButtonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(clientFrame);
    }

    private void addZeile(JPanel paPanel, String paText, JTextField paTextField) {
        paPanel.add(new JLabel(paText));
        paPanel.add(paTextField);
    }

    private JPanel oben(JPanel paPanel) {
        JPanel loPanel = new JPanel(new BorderLayout());
        loPanel.add(paPanel, BorderLayout.NORTH);
        return loPanel;
    }

    /**
     * Fuellt die Felder vor dem Zeigen mit den Werten der GPS Liste
     */
    public void setVisible(boolean paBoolean) {
        if (paBoolean) {
            leseWerte();
        }
        super.setVisible(paBoolean);
    }

    private void leseWerte() {
        kartenTextField.setText(gpsList.getMapDestination());
        mehrereKartenCheckBox.setSelected(gpsList.getMultipleMaps());
        kartenverzeichnisTextField.setText(gpsList.getMapsDestination());

        double[] loKalibrierung = {gpsList.getGPSLengthA(), gpsList.getGPSWidthA(), gpsList.getPicturePointAX(),
            gpsList.getPicturePointAY(), gpsList.getGPSLengthB(), gpsList.getGPSWidthB(), gpsList.getPicturePointBX(),
            gpsList.getPicturePointBY(), gpsList.getOffsetLength(), gpsList.getOffsetWidth(),
            gpsList.getPreOffsetLength(), gpsList.getPostOffsetLength(), gpsList.getPreOffsetWidth(),
            gpsList.getPostOffsetWidth()};
        for (int i = 0; i < kalibrierungTextFields.length; i++) {
            // Ganzzahlen ohne ".0", nur die Grade als Kommazahl
            if (i == 0 || i == 1 || i == 4 || i == 5) {
                kalibrierungTextFields[i].setText("" + loKalibrierung[i]);
            } else {
                kalibrierungTextFields[i].setText("" + (int) loKalibrierung[i]);
            }
        }

        boolean[] loAnzeige = {gpsList.getShowGPSGrad(), gpsList.getShowGPSDezimalgrad(), gpsList.getShowGPSRohdaten(),
            gpsList.getShowTwoGPSMissions(), gpsList.getShowViewportForStatusVehicle(),
            gpsList.getDoNotShowVehicleAfterStatus(), gpsList.getStatusFuenf(), gpsList.getStatenflut(),
            gpsList.getPocsagflut(), gpsList.getZveiflut()};
        for (int i = 0; i < anzeigeCheckBoxes.length; i++) {
            anzeigeCheckBoxes[i].setSelected(loAnzeige[i]);
        }
        loeschStatusTextField.setText("" + gpsList.getVehicleStatusForDeletion());
        tabellenGroesseTextField.setText("" + gpsList.getTelegramTabelleGroesse());

        String[] loFolge = {gpsList.getFolgeKilometer(), gpsList.getFolgeRichtung(), gpsList.getFolgeGPSInformation(),
            gpsList.getFolgeFahrer(), gpsList.getFolgeBeifahrer(), gpsList.getFolgeNotarzt()};
        for (int i = 0; i < folgeTextFields.length; i++) {
            folgeTextFields[i].setText(loFolge[i]);
        }
        for (int i = 0; i < folgeCheckBoxes.length; i++) {
            folgeCheckBoxes[i].setSelected(gpsList.getFolgeUnterdrueckungBooleanAt(i));
        }

        for (int i = 0; i < statusbildTextFields.length; i++) {
            statusbildTextFields[i].setText(gpsList.getVehicleAddressStatusVectorAt(i));
        }

        verbindungTextField.setText(gpsList.getConnectionString());
        portTextField.setText("" + gpsList.getPortNumber());
    }

    /**
     * Uebernimmt die Felder in die GPS Liste, speichert und liest Karte und Bilder neu ein.
     * @return boolean  false, wenn ein Zahlenfeld keine Zahl enthaelt
     */
    boolean speichern() {
        double[] loKalibrierung = new double[kalibrierungTextFields.length];
        int loLoeschStatus, loTabellenGroesse, loPort;
        try {
            for (int i = 0; i < kalibrierungTextFields.length; i++) {
                if (i == 0 || i == 1 || i == 4 || i == 5) {
                    loKalibrierung[i] = Double.parseDouble(kalibrierungTextFields[i].getText().trim());
                } else {
                    loKalibrierung[i] = Integer.parseInt(kalibrierungTextFields[i].getText().trim());
                }
            }
            loLoeschStatus = Integer.parseInt(loeschStatusTextField.getText().trim());
            loTabellenGroesse = Integer.parseInt(tabellenGroesseTextField.getText().trim());
            loPort = Integer.parseInt(portTextField.getText().trim());
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Keine gültige Zahl: " + e.getMessage());
            return false;
        }

        gpsList.setMapDestination(kartenTextField.getText().trim());
        gpsList.setMultipleMaps(mehrereKartenCheckBox.isSelected());
        gpsList.setMapsDestination(kartenverzeichnisTextField.getText().trim());

        gpsList.setGPSLengthA(loKalibrierung[0]);
        gpsList.setGPSWidthA(loKalibrierung[1]);
        gpsList.setPicturePointAX((int) loKalibrierung[2]);
        gpsList.setPicturePointAY((int) loKalibrierung[3]);
        gpsList.setGPSLengthB(loKalibrierung[4]);
        gpsList.setGPSWidthB(loKalibrierung[5]);
        gpsList.setPicturePointBX((int) loKalibrierung[6]);
        gpsList.setPicturePointBY((int) loKalibrierung[7]);
        gpsList.setOffsetLength((int) loKalibrierung[8]);
        gpsList.setOffsetWidth((int) loKalibrierung[9]);
        gpsList.setPreOffsetLength((int) loKalibrierung[10]);
        gpsList.setPostOffsetLength((int) loKalibrierung[11]);
        gpsList.setPreOffsetWidth((int) loKalibrierung[12]);
        gpsList.setPostOffsetWidth((int) loKalibrierung[13]);

        gpsList.setShowGPSGrad(anzeigeCheckBoxes[0].isSelected());
        gpsList.setShowGPSDezimalgrad(anzeigeCheckBoxes[1].isSelected());
        gpsList.setShowGPSRohdaten(anzeigeCheckBoxes[2].isSelected());
        gpsList.setShowTwoGPSMissions(anzeigeCheckBoxes[3].isSelected());
        gpsList.setShowViewportForStatusVehicle(anzeigeCheckBoxes[4].isSelected());
        gpsList.setDoNotShowVehicleAfterStatus(anzeigeCheckBoxes[5].isSelected());
        gpsList.setStatusFuenf(anzeigeCheckBoxes[6].isSelected());
        gpsList.setStatenflut(anzeigeCheckBoxes[7].isSelected());
        gpsList.setPocsagflut(anzeigeCheckBoxes[8].isSelected());
        gpsList.setZveiflut(anzeigeCheckBoxes[9].isSelected());
        gpsList.setVehicleStatusForDeletion(loLoeschStatus);
        gpsList.setTelegramTabelleGroesse(loTabellenGroesse);

        gpsList.setFolgeKilometer(folgeTextFields[0].getText());
        gpsList.setFolgeRichtung(folgeTextFields[1].getText());
        gpsList.setFolgeGPSInformation(folgeTextFields[2].getText());
        gpsList.setFolgeFahrer(folgeTextFields[3].getText());
        gpsList.setFolgeBeifahrer(folgeTextFields[4].getText());
        gpsList.setFolgeNotarzt(folgeTextFields[5].getText());
        for (int i = 0; i < folgeCheckBoxes.length; i++) {
            gpsList.getFolgeUnterdrueckungBooleanArray()[i] = folgeCheckBoxes[i].isSelected();
        }

        for (int i = 0; i < statusbildTextFields.length; i++) {
            gpsList.setVehicleAddressStatusVectorAt(i, statusbildTextFields[i].getText().trim());
        }

        gpsList.setConnectionString(verbindungTextField.getText().trim());
        gpsList.setPortNumber(loPort);

        clientLists.save();
        gpsUebersicht.reReadRtwImages();
        gpsUebersicht.reReadDistrictPanel();
        return true;
    }
}
