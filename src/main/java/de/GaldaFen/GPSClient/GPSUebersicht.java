package de.GaldaFen.GPSClient;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Diese Klasse ist die eigentliche GPS - Anzeige. Sie liest u.a. die GPS Info's und BOS-Telegramme vom Server
 * und updated dementsprechend die Gui. Dieses Fenster wird mit einem JScrollPane verpackt. Dieser haelt sie auch
 * u.A. im Focus. Weiter verwaltet sie die Bilder der Status und sie berechnet die Position im
 * Koordinatensystem als auch in Pixeln. Sie verwaltet die Positionen und nimmt Kontakt mit dem GPSCalculator
 * auf.
 */

public class GPSUebersicht extends JPanel
{
    private DistrictPanel extraPanel = null; //neue Layout Klasse mit Bild im Hintergrund und den Fahrzeugpositionen

    private TelegramManagement telegramManagement = null; //die Telegram Management Klasse

    private ClientLists clientLists; //die BOS - Listen mit den BOS - Daten, die GPS - Listen mit den GPS - Daten aus
    // der Configdatei und die Vehicle Properties mit den Fahrzeugadressen und BOS - Klartexten

    private ClientFrame clientFrame; //das Clientfenster, wird an das DistrictPanel weitergegeben

    private GPSList gpsList = null; //die GPS Configdaten

    private BOSList bosList = null; //die BOS Daten

    private GPSCalculator gpsCalculator = null; //der GPS Calculator zum Umrechnen, positionieren und animieren

    private VehicleProperties vehicleProperties; //die Vehicle Properties

    private GPSVehicleTabelle gpsVehicleTabelle = null; //die GPSVehicleTabelle, die den Fahrzeugvektor angezeigt bekommt

    private JScrollPane extraScrollPane = null; //das JScrollPane zum verpacken der Uebersicht

    private Toolkit theToolkit = null; //das Toolkit fuer das Laden von Bildern

    private PropertyChangeListener ourChangeListener = null; //Eigener PropertyChangeListener

    private ImageIcon rtwImage = null; //das Bild der Fahrzeuge

    private Vector actualVehicleStatusVector = null; //dieser Vektor nimmt alle Objekte des Typs ActualVehicleStatus
    // auf, die in der GUI dargestellt werden

    /*Variablen zum Berechnen und zum beweglichen Anzeigen der Bildausschnitte*/
    private double xOnePixel = 0.0; //GPS Laengenwert, den eine Pixeleinheit der Karte beinhaltet

    private double yOnePixel = 0.0; //GPS Breitenwert, den eine Pixeleinheit der Karte beinhaltet

    private int lastXViewport = 0; //x Koordinate, die bei automatisch uebernehmen im Status gesetzt wird

    private int lastYViewport = 0; //y Koordinate, die bei automatisch uebernehmen im Status gesetzt wird

    private double xlPosition = 0.0; //Position in der Karte von ganz links

    private double yoPosition = 0.0; //Position in der Karte von ganz oben

    private Vector rtwImagesVector = new Vector(); //dieser Vektor nimmt alle StatusBilder auf

    /**
     * Diese Klasse ist unser eigener PropertyChangeListener, der von dem Telegram Vector alle Telegramme erhaelt
     */

    class OurChangeListener implements PropertyChangeListener
    {
        public synchronized void propertyChange(PropertyChangeEvent evt) //diese Methode horcht los, sobald ein neues
        // Telegram im Telegram Vector ist
        {
            //eigentliche Pruefung ob GPS Info ankam! oder STATUS MASSAGE innerhalb PVX
            if (evt.getNewValue() instanceof TextTelegram)
            {
                if (((TextTelegram) evt.getNewValue()).getStatus() == 5)
                {
                    if (!gpsList.getStatusFuenf())
                    { return; }
                }

                if (((TextTelegram) evt.getNewValue()).getText().length() > 16 && ((((TextTelegram) evt.getNewValue()).getText().substring(0, 16).equals("EGLOF_GPSINFO : ")) || (((TextTelegram) evt.getNewValue()).getText().substring(0, 17).equals("EGLOF_GPSDINFO : "))))
                {
                    if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 1 && ((TextTelegram) evt.getNewValue()).getText().substring(0, 16).equals("EGLOF_GPSINFO : ")) //alte variante
                    {
                        System.out.println("Nicht verwertet : " + ((Telegram) evt.getNewValue()).getBOSIdentifier() + " da alte GPS Info");
                        return;
                    }

                    addIfNotInVectorOrActualizeGPS((TextTelegram) evt.getNewValue());

                    if (gpsList.getMultipleMaps() && (((TextTelegram) evt.getNewValue()).getText().substring(0, 16).equals("EGLOF_GPSINFO : ") || ((TextTelegram) evt.getNewValue()).getText().substring(0, 17).equals("EGLOF_GPSDINFO : ")))
                    {
                        extraPanel.reReadDistrictPanel();
                        calculatePositions();
                    }

                    for (int j = 0; j < actualVehicleStatusVector.size(); j++)
                    {
                        extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
                        if (gpsList.getDoNotShowVehicleAfterStatus() && ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j)).getActualVehicleStatus() == 6)
                        {
                            //Fahrzeug mit Status 6 bleibt ausgeblendet
                        }
                        else
                        {
                            updateView((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
                        }
                    }

                    if (gpsList.getShowViewportForStatusVehicle())
                    {
                        //bewegbarer ViewPort, der der Fahrzeugposition folgt
                        lastXViewport = updateViewportXView((TextTelegram) evt.getNewValue()) - ((((int) extraScrollPane.getViewport().getExtentSize().getWidth()) / 2) - 15);
                        lastYViewport = updateViewportYView((TextTelegram) evt.getNewValue()) - ((((int) extraScrollPane.getViewport().getExtentSize().getHeight()) / 2) - 15);

                        if (lastXViewport < 0)
                            lastXViewport = 0;
                        if (lastXViewport > extraPanel.getWidth())
                            lastXViewport = extraPanel.getWidth();
                        if (lastYViewport < 0)
                            lastYViewport = 0;
                        if (lastYViewport > extraPanel.getHeight())
                            lastYViewport = extraPanel.getHeight();

                        extraScrollPane.getViewport().setViewPosition(new Point(lastXViewport, lastYViewport));
                    }
                    repaintNow();

                }
                else if (((Telegram) evt.getNewValue()).getDirectionIdentifier()) //kein GPS Info Text
                {
                    if (((TextTelegram) evt.getNewValue()).getText().length() > 20 && ((((TextTelegram) evt.getNewValue()).getText().substring(0, 4).equals("&TRN")) || (((TextTelegram) evt.getNewValue()).getText().substring(0, 4).equals("&TVP"))))
                    {
                        double loXCoord = 0.0, loYCoord = 0.0;

                        for (int i = 0; i < 8; i++)
                        {
                            loXCoord *= 16;
                            loXCoord += gpsCalculator.convertHexToInt(((TextTelegram) evt.getNewValue()).getText().substring((4 + i), (5 + i)));
                        }

                        for (int i = 0; i < 8; i++)
                        {
                            loYCoord *= 16;
                            loYCoord += gpsCalculator.convertHexToInt(((TextTelegram) evt.getNewValue()).getText().substring((13 + i), (14 + i)));
                        }

                        loXCoord /= 1000000;
                        loYCoord /= 1000000;

                        ImageIcon loImageIcon = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("aim.gif")));
                        ActualVehicleStatus loActualVehicleStatus = new ActualVehicleStatus(loImageIcon, vehicleProperties.getVehicleKlartext(((TextTelegram) evt.getNewValue()).getBOSIdentifier()) + " ", -1, "Einsatzortübertragung " + ((Telegram) evt.getNewValue()).getDate() + " " + ((Telegram) evt.getNewValue()).getTime(), "COMPLETE GPSINFO", true, loYCoord, loXCoord);

                        //vorhandene Eintraege desselben Fahrzeugs entfernen
                        int i = 0;
                        while (i < actualVehicleStatusVector.size())
                        {
                            if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(loActualVehicleStatus.getBOSIdentifier()))
                            {
                                extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i));
                                actualVehicleStatusVector.remove(i);
                            }
                            else
                            {
                                i++;
                            }
                        }

                        actualVehicleStatusVector.add(loActualVehicleStatus);
                        updateView(loActualVehicleStatus);

                        if (gpsList.getMultipleMaps())
                        {
                            if (evt.getNewValue() instanceof TextTelegram)
                            {
                                if ((((TextTelegram) evt.getNewValue()).getText().length() > 16))
                                {
                                    if ((((TextTelegram) evt.getNewValue()).getText().substring(0, 16).equals("EGLOF_GPSINFO : ")) || (((TextTelegram) evt.getNewValue()).getText().substring(0, 17).equals("EGLOF_GPSDINFO : ")))
                                    {
                                        extraPanel.reReadDistrictPanel();
                                        calculatePositions();
                                    }
                                }
                            }
                        }
                    }
                    else //BOS Text anzeigen
                    {
                        for (int i = 0; i < actualVehicleStatusVector.size(); i++)
                            if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(((Telegram) evt.getNewValue()).getBOSIdentifier()))
                                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setMissionString(((TextTelegram) evt.getNewValue()).getText());
                    }
                }
            }

            //bis hier GPS PART

            if (gpsList.getDoNotShowVehicleAfterStatus() && ((Telegram) evt.getNewValue()).getStatus() == 6 && !((Telegram) evt.getNewValue()).getDirectionIdentifier() || evt.getNewValue() instanceof TextTelegram && ((Telegram) evt.getNewValue()).getStatus() == 6 && gpsList.getDoNotShowVehicleAfterStatus())
            {
                removeVehicleInViewIfInVector((Telegram) evt.getNewValue()); //entferne nur wenn es in der Vector Liste ist
            }

            else
                if (!((Telegram) evt.getNewValue()).getDirectionIdentifier() && ((Telegram) evt.getNewValue()).getStatus() < 10)
                {
                    if (((Telegram) evt.getNewValue()).getStatus() == 5)
                    {
                        if (!gpsList.getStatusFuenf())
                        { return; }
                    }

                    //wenn die Vehicle Nr. uebereinstimmt wird er gewechselt!
                    for (int i = 0; i < actualVehicleStatusVector.size(); i++)
                    {
                        if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(((Telegram) evt.getNewValue()).getBOSIdentifier()))
                        {
                            if (new File(gpsList.getVehicleAddressStatusVectorAt(((Telegram) evt.getNewValue()).getStatus())).exists()) //existiert die Bilddatei?
                            {
                                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setImageIcon(new ImageIcon(theToolkit.getImage(gpsList.getVehicleAddressStatusVectorAt(((Telegram) evt.getNewValue()).getStatus()))));
                            }
                            else
                            {
                                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setImageIcon(new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw" + ((Telegram) evt.getNewValue()).getStatus() + ".gif"))));
                            }

                            //Hier setzen wir den Status des ActualVehicleStatus Typ sodass der Renderer in der GPS
                            // Abruebersicht die Farbe ermitteln kann ...
                            ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setActualVehicleStatus(((Telegram) evt.getNewValue()).getStatus());

                            //(Da alte) mission String wird mit geholten Wert ueberschrieben STATUS MELDUNG!!
                            if (((Telegram) evt.getNewValue()).getStatus() == 2)
                            {
                                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setMissionString("Am Standort");
                            }
                            else
                                if (((Telegram) evt.getNewValue()).getStatus() == 6)
                                {
                                    ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setMissionString("Nicht Einsatzklar seit " + ((Telegram) evt.getNewValue()).getDate() + " " + ((Telegram) evt.getNewValue()).getTime());
                                }
                        }
                    } //ende for

                    for (int j = 0; j < actualVehicleStatusVector.size(); j++)
                    {
                        extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
                        if (gpsList.getDoNotShowVehicleAfterStatus() && ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j)).getActualVehicleStatus() == 6)
                        {
                            //Fahrzeug mit Status 6 bleibt ausgeblendet
                        }
                        else
                        {
                            updateView((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
                        }
                    }
                }
        } //ende propertyChange
    } //ende OurChangeListener class

    /**
     * Ueberprueft, ob das Fahrzeug (BOS Kennung) im Vektor ist, wenn nein wird es hinzugefuegt, wenn ja wird dessen
     * GPS Info aktualisiert
     *
     * @param paTelegram das TextTelegram was uns das EGLOF_GPSDINFO geliefert hat
     */
    private void addIfNotInVectorOrActualizeGPS(TextTelegram paTelegram)
    {
        boolean isInList = false;
        for (int i = 0; i < actualVehicleStatusVector.size(); i++) //ansonsten wird der Wert einfach mit der neuen info
        // gefuellt!
        {
            if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(paTelegram.getBOSIdentifier()))
            {
                extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i));
                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setGPSInfoString(paTelegram.getText());
                isInList = true;
            }
        }

        if (!isInList) //neues Fahrzeug mit Standardbild hinzufuegen
        {
            ImageIcon rtwImage = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw.gif")));
            actualVehicleStatusVector.add(new ActualVehicleStatus(rtwImage, paTelegram.getBOSIdentifier(), -1, "-", paTelegram.getText(), false, -1.0, -1.0));
        }

        if (gpsList.getShowViewportForStatusVehicle()) //bewegbarer ViewPort, der der Fahrzeugposition folgt
        {
            lastXViewport = updateViewportXView(paTelegram) - ((((int) extraScrollPane.getViewport().getExtentSize().getWidth()) / 2) - 15);
            lastYViewport = updateViewportYView(paTelegram) - ((((int) extraScrollPane.getViewport().getExtentSize().getHeight()) / 2) - 15);

            if (lastXViewport < 0)
                lastXViewport = 0;
            if (lastXViewport > extraPanel.getWidth())
                lastXViewport = extraPanel.getWidth();
            if (lastYViewport < 0)
                lastYViewport = 0;
            if (lastYViewport > extraPanel.getHeight())
                lastYViewport = extraPanel.getHeight();

            extraScrollPane.getViewport().setViewPosition(new Point(lastXViewport, lastYViewport));
        }
    }

    /**
     * Entfernt das Fahrzeug vollstaendig aus der Ansicht wenn der Schalter gesetzt ist, und das Fahrzeug dort auch
     * nicht mehr gebraucht wird ; )
     *
     * @param paTelegram das Dem SChalter entsprechende Telegram
     */
    private void removeVehicleInViewIfInVector(Telegram paTelegram)
    {
        for (int i = 0; i < actualVehicleStatusVector.size(); i++)
        {
            if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(paTelegram.getBOSIdentifier()))
            {
                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setActualVehicleStatus(paTelegram.getStatus());
                ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).setMissionString("-");
                extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i));
            }

        } //ende for
        repaintNow();
    }

    /**
     * Konstruktor der Klasse GPSUebersicht.
     */
    public GPSUebersicht(TelegramManagement paTelegramManagement, ClientLists paClientLists, ClientFrame paClientFrame,
        GPSCalculator paGPSCalculator)
    { //Konstruktor wichtige Daten einlesen, uebergeben bekommen,initialisieren
        clientLists = paClientLists;
        clientFrame = paClientFrame;

        bosList = clientLists.getBOSList(); //holen der BOS Liste
        gpsList = clientLists.getGPSList(); //holen der GPS Liste
        gpsCalculator = paGPSCalculator;

        telegramManagement = paTelegramManagement;

        ourChangeListener = new OurChangeListener();
        telegramManagement.addPropertyChangeListener(ourChangeListener); //setze den Listener

        vehicleProperties = clientLists.getVehicleProperties();
        actualVehicleStatusVector = new Vector();

        init();
    }

    private void init()
    {
        extraPanel = new DistrictPanel(clientLists.getGPSList(), clientFrame);
        gpsCalculator.setDistrictPanel(extraPanel);

        GridLayout gridLayout = new GridLayout(1, 1);
        setLayout(gridLayout);
        extraPanel.setLayout(null);

        theToolkit = Toolkit.getDefaultToolkit();

        readRtwImages();

        extraScrollPane = new JScrollPane(extraPanel);

        extraScrollPane.setPreferredSize(new Dimension(extraPanel.getImageWidth(), extraPanel.getImageHeight()));
        add(extraScrollPane);

        calculatePositions(); //Berechne alle Positionen und Werte ( X,Y,Pixelangaben )
    } //end init

    /**
     * Liest alle Status Bilddateien ein und befuellt damit {@link #rtwImagesVector}
     */
    void readRtwImages()
    {
        for (int i = 0; i < 11; i++)
        {
            rtwImage = null;
            rtwImage = new ImageIcon(theToolkit.getImage(gpsList.getVehicleAddressStatusVectorAt(i)));
            //Wenn image NICHT korrekt geladen wurde == Standartbild wird geladen!!
            if (rtwImage.getIconWidth() == -1 && rtwImage.getIconHeight() == -1)
            {
                rtwImage = null;
                if (i < 10)
                {
                    rtwImage = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw" + i + ".gif")));
                }
                else
                {
                    rtwImage = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw.gif")));
                }
            }

            rtwImagesVector.add(rtwImage);
        }
    }

    /**
     * Liest alle Status Bilddateien ein und re-/befuellt damit {@link #rtwImagesVector}
     */
    void reReadRtwImages()
    {
        rtwImagesVector.clear();
        for (int i = 0; i < 11; i++)
        {
            rtwImage = null;
            rtwImage = new ImageIcon(theToolkit.getImage(gpsList.getVehicleAddressStatusVectorAt(i)));
            if (rtwImage.getIconWidth() == -1 && rtwImage.getIconHeight() == -1)
            {
                rtwImage = null;

                if (i < 10)
                {
                    rtwImage = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw" + i + ".gif")));
                }
                else
                {
                    rtwImage = new ImageIcon(theToolkit.getImage(GPSUebersicht.class.getResource("rtw.gif")));
                }
            }

            rtwImagesVector.add(rtwImage);
        }
    }

    /**
     * Berechnet die Umrechnungseinheiten, um immer die Pixelangaben eines Punktes in der Karte zu rekonstruieren
     */
    void calculatePositions() /*Berechnet die wichtigen Punkte und Umrechnungseinheiten fuer ganze Klasse und SETZT
     diese*/
    {
        double loOffsetXGPSDouble = (gpsList.getGPSLengthA() - gpsList.getGPSLengthB()); //wir suchen immer groessere
        // Laenge - kuerzere Laenge = dx
        double loOffsetYGPSDouble = (gpsList.getGPSWidthB() - gpsList.getGPSWidthA()); //wir suchen immer groessere Breite
        // - kuerzere Breite = dy
        if (loOffsetXGPSDouble < 0)
        {
            loOffsetXGPSDouble *= -1;
        } //Vorzeichen egal
        if (loOffsetYGPSDouble < 0)
        {
            loOffsetYGPSDouble *= -1;
        } //Vorzeichen egal

        int loOffsetXPixels = (gpsList.getPicturePointBX() - gpsList.getPicturePointAX());
        int loOffsetYPixels = (gpsList.getPicturePointAY() - gpsList.getPicturePointBY());
        if (loOffsetXPixels < 0)
        {
            loOffsetXPixels *= -1;
        } //Vorzeichen egal
        if (loOffsetYPixels < 0)
        {
            loOffsetYPixels *= -1;
        } //Vorzeichen egal

        xOnePixel = (loOffsetXGPSDouble / loOffsetXPixels); //GPS Laenge einer Pixelbreite
        yOnePixel = (loOffsetYGPSDouble / loOffsetYPixels); //GPS Breite einer Pixelhoehe

        xlPosition = gpsList.getGPSLengthA() - gpsList.getPicturePointAX() * xOnePixel;
        yoPosition = gpsList.getGPSWidthA() + gpsList.getPicturePointAY() * yOnePixel;

        //ende berechnung
    } //end calculatePositions();

    /**
     * Errechnet aus dem String gelesenen - String wie UX / UY X & Y BOS GPS Position ( EGLOF_GPSINFO ) den BILDX -
     * Pixel Wert
     *
     * @param paTelegram Telegram in dem EGLOF_GPSINFO - String beinhaltet ist
     * @return den x Pixel Wert, als int
     */
    private int updateViewportXView(TextTelegram paTelegram) /*berechnet aus den EGLOF_GPSINFO - werten den x -
     Pixelwert*/
    {
        double loXCoordinate = gpsCalculator.calculateLangPositionAndCutInfoText(paTelegram.getText()); //Werte berechnen

        int loXResult = 0;
        if (loXCoordinate - xlPosition > 0)
        {
            loXResult = (int) ((loXCoordinate - xlPosition) / xOnePixel + 0.5);
        }
        else
        {
            loXResult = (int) ((xlPosition - loXCoordinate) / xOnePixel + 0.5);
        }

        return loXResult;
    }

    /**
     * Errechnet aus dem String gelesenen - String wie UX / UY X & Y BOS GPS Position ( EGLOF_GPSINFO ) den BILDY -
     * Pixel Wert
     *
     * @param paTelegram Telegram in dem EGLOF_GPSINFO - String beinhaltet ist
     * @return den y Pixel Wert, als int
     */
    private int updateViewportYView(TextTelegram paTelegram) /*berechnet aus den EGLOF_GPSINFO - Werten den y -
     Pixelwert*/
    {
        double loYCoordinate = gpsCalculator.calculateBreitPositionAndCutInfoText(paTelegram.getText());

        int loYResult = 0;
        if (yoPosition - loYCoordinate > 0)
        {
            loYResult = (int) ((yoPosition - loYCoordinate) / yOnePixel + 0.5);
        }
        else
        {
            loYResult = (int) ((loYCoordinate - yoPosition) / yOnePixel + 0.5);
        }

        return loYResult;
    }

    /**
     * Errechnet aus dem String gelesenen - String wie UX / UY X & Y BOS GPS Position ( EGLOF_GPSINFO ) den BILDX -
     * Pixel Wert
     *
     * @param paGPSString String in dem EGLOF_GPSINFO - String beinhaltet ist
     * @return den x Pixel Wert, als int
     */
    private int updateViewportXView(String paGPSString) /*berechnet aus den EGLOF_GPSINFO - werten den x -
     Pixelwert*/
    {
        double loXCoordinate = gpsCalculator.calculateLangPositionAndCutInfoText(paGPSString);

        int loXResult = 0;
        if (loXCoordinate - xlPosition > 0)
        {
            loXResult = (int) ((loXCoordinate - xlPosition) / xOnePixel + 0.5);
        }
        else
        {
            loXResult = (int) ((xlPosition - loXCoordinate) / xOnePixel + 0.5);
        }

        return loXResult;
    }

    /**
     * Errechnet aus dem String gelesenen - String wie UX / UY X & Y BOS GPS Position ( EGLOF_GPSINFO ) den BILDY -
     * Pixel Wert
     *
     * @param paGPSString String in dem EGLOF_GPSINFO - String beinhaltet ist
     * @return den y Pixel Wert, als int
     */
    private int updateViewportYView(String paGPSString) /*berechnet aus den EGLOF_GPSINFO - Werten den y -
     Pixelwert*/
    {
        double loYCoordinate = gpsCalculator.calculateBreitPositionAndCutInfoText(paGPSString);

        int loYResult = 0;
        if (yoPosition - loYCoordinate > 0)
        {
            loYResult = (int) ((yoPosition - loYCoordinate) / yOnePixel + 0.5);
        }
        else
        {
            loYResult = (int) ((loYCoordinate - yoPosition) / yOnePixel + 0.5);
        }

        return loYResult;
    }

    /**
     * Berechnet aus dem Double - Wert, welches die X - GPS Position angibt, einen x Pixel Wert und dient so der
     * Zentrierung im Bildfenster
     *
     * @param paLoXCoordinate die X - GPS Position
     * @return den berechneten BILDX Pixelwert
     */
    private int updateViewportXView(double paLoXCoordinate) /*berechnet aus der GPS Position den x - Pixelwert*/
    {
        int loXResult = 0;
        if (paLoXCoordinate - xlPosition > 0)
        {
            loXResult = (int) ((paLoXCoordinate - xlPosition) / xOnePixel + 0.5);
        }
        else
        {
            loXResult = (int) ((xlPosition - paLoXCoordinate) / xOnePixel + 0.5);
        }

        return loXResult;
    }

    /**
     * Errechnet aus dem Double - Wert, welcher die Y - GPS Position angibt, den y Pixel Wert und dient so der
     * Zentrierung im Bildfenster
     *
     * @param paLoYCoordinate die Y - GPS Position
     * @return den y Pixel Wert, als int
     */
    private int updateViewportYView(double paLoYCoordinate) /*berechnet aus der GPS Position den y - Pixelwert*/
    {
        int loYResult = 0;
        if (yoPosition - paLoYCoordinate > 0)
        {
            loYResult = (int) ((yoPosition - paLoYCoordinate) / yOnePixel + 0.5);
        }
        else
        {
            loYResult = (int) ((paLoYCoordinate - yoPosition) / yOnePixel + 0.5);
        }

        return loYResult;
    }

    /**
     * Setzt die Hintergrundansicht und das Fadenkreuz zum Anzeigen der aktuellen automatischen Viewposition
     *
     * @param paActualVehicleStatus das Vehicle welches mit einem OBJECT Typ angegeben wird
     */
    void updateViewportView(ActualVehicleStatus paActualVehicleStatus)
    {
        if (!paActualVehicleStatus.getCompleteGPSInfo())
        {
            String loGPSString = paActualVehicleStatus.getGPSInfoString();

            lastXViewport = updateViewportXView(loGPSString) - ((((int) extraScrollPane.getViewport().getExtentSize().getWidth()) / 2) - 15);
            lastYViewport = updateViewportYView(loGPSString) - ((((int) extraScrollPane.getViewport().getExtentSize().getHeight()) / 2) - 15);
        }
        else
        {
            //Setze die Position im DistrictPanel und berechne den ViewPort
            extraPanel.setBreitPosition(paActualVehicleStatus.getGPSYCoordinate());
            extraPanel.setLangPosition(paActualVehicleStatus.getGPSXCoordinate());

            lastXViewport = updateViewportXView(paActualVehicleStatus.getGPSXCoordinate()) - ((((int) extraScrollPane.getViewport().getExtentSize().getWidth()) / 2) - 15);
            lastYViewport = updateViewportYView(paActualVehicleStatus.getGPSYCoordinate()) - ((((int) extraScrollPane.getViewport().getExtentSize().getHeight()) / 2) - 15);
        }

        if (lastXViewport < 0)
            lastXViewport = 0;
        if (lastXViewport > extraPanel.getWidth())
            lastXViewport = extraPanel.getWidth();

        if (lastYViewport < 0)
            lastYViewport = 0;
        if (lastYViewport > extraPanel.getHeight())
            lastYViewport = extraPanel.getHeight();

        extraScrollPane.getViewport().setViewPosition(new Point(lastXViewport, lastYViewport));
    }

    /**
     * Diese MEthode fuegt das AKTUELLE Fahrzeug neu hinzu, errechnet die Umrechnungswerte entsprechende Fahrzeugbild x
     * und y Position
     */
    private void updateView(ActualVehicleStatus paActualVehicleStatus)
    {
        double loXCoordinate = 0.0, loYCoordinate = 0.0;

        if (!paActualVehicleStatus.getCompleteGPSInfo())
        {
            loXCoordinate = gpsCalculator.calculateLangPositionAndCutInfoText(paActualVehicleStatus.getGPSInfoString()); //Werte
            // berechnen
            loYCoordinate = gpsCalculator.calculateBreitPositionAndCutInfoText(paActualVehicleStatus.getGPSInfoString()); //Werte
            // berechnen
        }
        else
        {
            loXCoordinate = paActualVehicleStatus.getGPSXCoordinate();
            loYCoordinate = paActualVehicleStatus.getGPSYCoordinate();
        }

        int loXResult = 0;
        if (loXCoordinate - xlPosition > 0)
        {
            loXResult = (int) ((loXCoordinate - xlPosition) / xOnePixel + 0.5);
        }
        else
        {
            loXResult = (int) ((loXCoordinate - xlPosition) / xOnePixel + 0.5);
        }

        int loYResult = 0;
        if (yoPosition - loYCoordinate > 0)
        {
            loYResult = (int) ((yoPosition - loYCoordinate) / yOnePixel + 0.5);
        }
        else
        {
            loYResult = (int) ((yoPosition - loYCoordinate) / yOnePixel + 0.5);
        }

        if (loXResult < extraPanel.getImageWidth() && loYResult < extraPanel.getImageHeight() && loXResult > 0 && loYResult > 0) // innerhalb der Karte
        {
            String loGPSDecimalgradeString = gpsCalculator.calculateGPSDecimalgrade(loXCoordinate, loYCoordinate);
            int loVehicleStatus = paActualVehicleStatus.getActualVehicleStatus();
            if (loVehicleStatus != -1)
            {
                String loStatusString = bosList.getStatusText(paActualVehicleStatus.getBOSIdentifier(), loVehicleStatus,
                    false);

                String loMissionString = paActualVehicleStatus.getMissionString();

                String loToolTipText = "<html>" + vehicleProperties.getVehicleKlartext(paActualVehicleStatus.getBOSIdentifier()) + " : " + loStatusString + "<br>";

                if (gpsList.getShowGPSGrad())
                {
                    loToolTipText += loXCoordinate + "°öL - " + loYCoordinate + "°nBr<br>";
                }
                if (gpsList.getShowGPSDezimalgrad())
                {
                    loToolTipText += loGPSDecimalgradeString + "<br>";
                }

                if (gpsList.getShowTwoGPSMissions())
                {
                    loToolTipText += loMissionString + "<br>";
                    loToolTipText += paActualVehicleStatus.getMissionStringOld() + "</font></html>";
                }
                else
                {
                    loToolTipText += loMissionString + "</font></html>";
                }

                paActualVehicleStatus.setToolTipText(loToolTipText);
            }
            else
            {
                String loStatusString = "Keine Status Info vorhanden!";

                String loMissionString = paActualVehicleStatus.getMissionString();

                String loToolTipText = "<html>" + vehicleProperties.getVehicleKlartext(paActualVehicleStatus.getBOSIdentifier()) + " : " + loStatusString + "<br>";

                if (gpsList.getShowGPSGrad())
                {
                    loToolTipText += loXCoordinate + "°öL - " + loYCoordinate + "°nBr<br>";
                }
                if (gpsList.getShowGPSDezimalgrad())
                {
                    loToolTipText += loGPSDecimalgradeString + "<br>";
                }

                if (gpsList.getShowTwoGPSMissions())
                {
                    loToolTipText += loMissionString + "<br>";
                    loToolTipText += paActualVehicleStatus.getMissionStringOld() + "</font></html>";
                }
                else
                {
                    loToolTipText += loMissionString + "</font></html>";
                }

                paActualVehicleStatus.setToolTipText(loToolTipText);
            }

            paActualVehicleStatus.setBounds(loXResult - 15, loYResult - 15, 30, 30);
        }
        else
        {
            if (loXResult > extraPanel.getImageWidth())
            {
                loXResult = extraPanel.getImageWidth();
            }
            else
                if (loXResult < 0)
                {
                    loXResult = 0;
                }

            if (loYResult > extraPanel.getImageHeight())
            {
                loYResult = extraPanel.getImageHeight();
            }
            else
                if (loYResult < 0)
                {
                    loYResult = 0;
                }

            //Fahrzeug ausserhalb der Karte, wird am Rand angezeigt
            String loGPSDecimalgradeString = gpsCalculator.calculateGPSDecimalgrade(loXCoordinate, loYCoordinate);
            int loVehicleStatus = paActualVehicleStatus.getActualVehicleStatus();
            bosList.getStatusText(paActualVehicleStatus.getBOSIdentifier(), loVehicleStatus, false);
            String loMissionString = paActualVehicleStatus.getMissionString();

            paActualVehicleStatus.setToolTipText("<html>" + vehicleProperties.getVehicleKlartext(paActualVehicleStatus.getBOSIdentifier()) + "<br>" + loGPSDecimalgradeString + "<br>" + loMissionString + "<br>KFZ - Ausserhalb der Karte!</font></html>");

            paActualVehicleStatus.setBounds(loXResult - 15, loYResult - 15, 30, 30);
        }

        extraPanel.add(paActualVehicleStatus);
        repaintNow();
    }

    /**
     * Re-liest das DistrictPanel, berechnet die Positionen neu und aktualisiert alle Fahrzeuge
     */
    void reReadDistrictPanel()
    {
        extraPanel.reReadDistrictPanel();
        calculatePositions();

        for (int j = 0; j < actualVehicleStatusVector.size(); j++)
        {
            extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
            if (gpsList.getDoNotShowVehicleAfterStatus() && ((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j)).getActualVehicleStatus() == 6)
            {
                //Fahrzeug mit Status 6 bleibt ausgeblendet
            }
            else
            {
                updateView((ActualVehicleStatus) actualVehicleStatusVector.elementAt(j));
            }
        }

        repaintNow();
    }

    /**
     * repainted alles
     */
    void repaintNow() /*macht repaint aller Objekte im scrollpanel und im grossen panel und der ScrollBar*/
    {
        extraScrollPane.repaint(100);
        if (gpsList.getShowViewportForStatusVehicle())
        {

            if (lastXViewport < 0)
            {
                lastXViewport = 0;
            }
            if (lastXViewport > extraPanel.getWidth())
            {
                lastXViewport = extraPanel.getWidth();
            }

            if (lastYViewport < 0)
            {
                lastYViewport = 0;
            }
            if (lastYViewport > extraPanel.getHeight())
            {
                lastYViewport = extraPanel.getHeight();
            }

            extraScrollPane.getViewport().setViewPosition(new Point(lastXViewport, lastYViewport));
        }
        repaint(100);

        //setze die neue GPS Tabelle
        if (gpsVehicleTabelle == null)
        {
            gpsVehicleTabelle = gpsList.getGPSVehicleTabelle(); //hole die Referenz auf die GPSTabelle aus der GPS Liste
        }

        if (gpsVehicleTabelle != null)
        {
            //OPTION0: remove VEHICLES with Status
            if (gpsList.getDoNotShowVehicleAfterStatus())
            {
                for (int i = 0; i < actualVehicleStatusVector.size(); i++)
                    if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getActualVehicleStatus() == gpsList.getVehicleStatusForDeletion())
                    {
                        actualVehicleStatusVector.remove(i);
                        i--;
                    }
            }

            gpsVehicleTabelle.setActualVehicleStatusVector(actualVehicleStatusVector); // setze die Referenz auf die von
            // der Fahrzeuguebersicht erzeugte Liste in die Tabelle
        }

    }

    /**
     * Methode wird von extern aufgerufen, um ein Tracker POiont wieder zu entfernen
     *
     * @param paBOSIdentifier die BOS Kennung des Fahrzeugs
     */
    public void deleteVehicle(String paBOSIdentifier)
    {
        for (int i = 0; i < actualVehicleStatusVector.size(); i++)
        {
            if (((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(paBOSIdentifier))
            {
                extraPanel.remove((ActualVehicleStatus) actualVehicleStatusVector.elementAt(i));
                actualVehicleStatusVector.remove(i);
                if (i > 0)
                    i--;
            }
        }
    }

}
