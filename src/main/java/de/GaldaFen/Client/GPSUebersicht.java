/*
 * Shows vehicle positions as icons on a scrollable map panel in a separate, initially hidden
 * frame. A listener on the telegram management receives telegrams. GPS text telegrams are parsed
 * into coordinates and converted to pixels with a linear calibration from two reference points,
 * which init computes once; the result is placed as a label on a panel that uses absolute
 * positioning. Status-6 telegrams remove the vehicle's label. Two vectors, one of telegrams and
 * one of labels, stay aligned by index and are matched by BOS identifier. Every window event
 * writes the frame size back to the client list, and the constructor reads those values to size
 * the window.
 */
package de.GaldaFen.Client;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * GPSUebersicht des FMS Crusader
 */
public class GPSUebersicht extends JFrame
{
    // Private Variablen
    // *****************************************************************************************************
    // *****************************************************************************************************
    // *****************************************************************************************************
    // *****************************************************************************************************
    private JFrame root = null;

    /**
     * Uses a null layout, so labels are positioned only by setBounds, in map pixel coordinates.
     */
    private DistrictPanel extraPanel = null;

    private TelegramManagement telegramManagement = null;

    private ClientLists clientLists;

    private VehicleProperties vehicleProperties;

    private JScrollPane extraScrollPane = null;

    private Toolkit theToolkit = null;

    private PropertyChangeListener ourChangeListener = null;

    private ImageIcon rtwImage = null;

    /**
     * Parallel to vehicleLabelVector: the telegram at index i belongs to the label at index i.
     */
    private Vector telegramVector = null;

    private Vector vehicleLabelVector = null;

    // Grösse des digitalisierten Bereichs in Pixeln
    private int xPixels = 3022;

    private int yPixels = 2387;

    // Zwei Punkte definieren das Bild
    private int firstXPixels = 1042; // GPS X-Pixel

    private int firstYPixels = 1937; // GPS Y-Pixel

    private int secondXPixels = 1736; // GPS X-Pixel

    private int secondYPixels = 1082; // GPS Y-Pixel

    private double firstXPoint = 9.060608; // GPS X-Koordinate

    private double firstYPoint = 49.072576; // GPS Y-Koordinate

    private double secondXPoint = 9.2377778; // GPS X-Koordinate

    private double secondYPoint = 49.211944; // GPS Y-Koordinate

    /**
     * Degrees per pixel along each axis, set by calculatePositions.
     */
    private double xOnePixel = 0;

    private double yOnePixel = 0;

    /**
     * Longitude at pixel column 0 and latitude at pixel row 0 (the top edge), set by
     * calculatePositions; with the given points about 8.7946 and 49.3883.
     */
    private double xlPosition = 0;

    private double yoPosition = 0;

    /**
     * The last text telegram that differed from its predecessor, used to skip an immediately
     * repeated identical text.
     */
    private TextTelegram lastTelegram = new TextTelegram();

    // Private Methoden
    // *******************************************************************************************
    // *******************************************************************************************
    // *******************************************************************************************
    // *******************************************************************************************
    class OurChangeListener implements PropertyChangeListener
    {

        public synchronized void propertyChange(PropertyChangeEvent evt)
        {
            if (evt.getNewValue() instanceof TextTelegram)
            {

                // A text telegram is handled only when its text differs from the previous one, so
                // an identical repeat does not move or rebuild the label.
                if (!((TextTelegram) evt.getNewValue()).getText().equals(lastTelegram.getText()))
                {

                    // The length check keeps substring in range and requires something after the
                    // 16-character prefix.
                    if (((TextTelegram) evt.getNewValue()).getText().length() > 16
                            && ((TextTelegram) evt.getNewValue()).getText().substring(0, 16).equals(
                                    "EGLOF_GPSINFO : "))
                    {
                        checkAndAddIfNotInVector((TextTelegram) evt.getNewValue());
                    }
                    // Updated for every changed text, GPS or not, so a non-GPS text in between
                    // lets the same GPS text be processed again.
                    lastTelegram = (TextTelegram) evt.getNewValue();
                }
            }

            // Casts every new value to Telegram regardless of type, so the events must carry
            // Telegrams. Status 6 with the direction identifier set removes the vehicle's label.
            if (((Telegram) evt.getNewValue()).getStatus() == 6
                    && ((Telegram) evt.getNewValue()).getDirectionIdentifier())
            {
                removeIfInVector((Telegram) evt.getNewValue());
            }

            // A text telegram with status 6 also removes the label, whatever its direction
            // identifier.
            if (((Telegram) evt.getNewValue()).getStatus() == 6
                    && evt.getNewValue() instanceof TextTelegram)
            {
                removeIfInVector((Telegram) evt.getNewValue());
            }
        }
    }

    private void checkAndAddIfNotInVector(TextTelegram paTelegram)
    {
        boolean isInList = false;

        for (int i = 0; i < telegramVector.size(); i++)
        {

            // Every entry with the same BOS identifier is replaced. The old label is removed from
            // the panel before the new one is added, so the vehicle keeps a single icon.
            if (((TextTelegram) telegramVector.elementAt(i)).getBOSIdentifier().equals(
                    paTelegram.getBOSIdentifier()))
            {
                telegramVector.set(i, paTelegram);

                extraPanel.remove((JLabel) vehicleLabelVector.elementAt(i));

                JLabel loLabel = new JLabel(rtwImage);
                vehicleLabelVector.set(i, loLabel);
                updateView(loLabel, paTelegram);
                isInList = true;
                loLabel = null;
            }
        }

        // An unknown vehicle is appended to both vectors at the same index.
        if (!isInList)
        {
            telegramVector.add(paTelegram);
            JLabel loLabel = new JLabel(rtwImage);
            vehicleLabelVector.add(loLabel);
            updateView(loLabel, paTelegram);
            loLabel = null;
        }
    }

    private void removeIfInVector(Telegram paTelegram)
    {
        for (int i = 0; i < telegramVector.size(); i++)
        {
            if (((Telegram) telegramVector.elementAt(i)).getBOSIdentifier().equals(
                    paTelegram.getBOSIdentifier()))
            {
                // Removes the entry from both vectors and from the panel at the same index so the
                // two vectors stay aligned; repaint(100) asks for a repaint within 100 ms.
                telegramVector.remove(i);
                extraPanel.remove((JLabel) vehicleLabelVector.elementAt(i));
                vehicleLabelVector.remove(i);
                repaint(100);
            }
        }
    }

    // Konstruktor
    // *******************************************************************************************
    // *******************************************************************************************
    // *******************************************************************************************
    // *******************************************************************************************
    public GPSUebersicht(JFrame owner, TelegramManagement paTelegramManagement,
            ClientLists clientLists)
    {
        this.clientLists = clientLists;

        telegramManagement = paTelegramManagement;

        ourChangeListener = new OurChangeListener();

        telegramManagement.addPropertyChangeListener(ourChangeListener);

        vehicleProperties = clientLists.getVehicleProperties();

        telegramVector = new Vector();
        vehicleLabelVector = new Vector();

        root = owner;
        init();

        this.setLocationRelativeTo(root);
        // The size comes from the values stored in the client list and overrides the size that
        // pack set in init.
        this.setSize(clientLists.getClientList().getLeitstellenXGröße(), clientLists
                .getClientList().getLeitstellenYGröße());

        theToolkit = Toolkit.getDefaultToolkit();

        // The window icon is loaded as a class resource located next to ClientFrame.
        Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));

        this.setIconImage(image);

        // Each handled window event stores the current frame size, so the next window built from
        // the same client list opens at that size.
        this.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowClosed(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowClosing(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowDeactivated(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowDeiconified(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            @Override
            public void windowGainedFocus(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowIconified(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            @Override
            public void windowLostFocus(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            public void windowOpened(WindowEvent e)
            {
                setLeitstellengrößen();
            }

            @Override
            public void windowStateChanged(WindowEvent e)
            {
                setLeitstellengrößen();
            }
        });
    }

    private void setLeitstellengrößen()
    {
        // Wir stellen die Fenstergrösse ein.
        clientLists.getClientList().setLeitstellenXGröße(getFrameXSize());

        // Wir stellen die Fenstergrösse ein.
        clientLists.getClientList().setLeitstellenYGröße(getFrameYSize());
    }

    private int getFrameYSize()
    {
        // The double height is truncated to an int.
        return (int) new Dimension(this.getSize()).getHeight();
    }

    private int getFrameXSize()
    {
        return (int) new Dimension(this.getSize()).getWidth();
    }

    /**
     * init() Initialisiere die Oberfläche des GPS-Übersichtsfensters.
     * 
     */
    private void init()
    {
        this.setTitle("GPS Übersicht");

        extraPanel = new DistrictPanel();

        GridLayout gridLayout = new GridLayout(1, 1);

        this.getContentPane().setLayout(gridLayout);

        // With no layout manager, the setBounds calls in updateView decide exactly where each icon
        // sits.
        extraPanel.setLayout(null);

        // The path is relative to the process's working directory; every vehicle label shares this
        // one icon.
        rtwImage = new ImageIcon("Settings" + File.separator + "rtw.gif");

        extraScrollPane = new JScrollPane(extraPanel);

        extraScrollPane.setPreferredSize(new Dimension(extraPanel.getWidth(), extraPanel.getHeight()));

        this.getContentPane().add(extraScrollPane);

        calculatePositions();

        this.setResizable(true);

        this.pack();

        // The frame stays hidden after setup; the caller must make it visible.
        this.setVisible(false);
    }

    /**
     * calculatePositions() Hier berechnen wir den Abstand zwischen den beiden Punkten um die Positionen der Fahrzeuge zu
     * erhalten, die bei Meldungen dann auf der Karte eingetragen werden.
     * 
     */
    private void calculatePositions()
    {
        // Only the absolute differences are used, so the order of the two reference points does
        // not matter.
        double loOffsetXPoint = secondXPoint - firstXPoint;

        double loOffsetYPoint = secondYPoint - firstYPoint;

        if (loOffsetXPoint < 0)
            loOffsetXPoint *= -1;

        if (loOffsetYPoint < 0)
            loOffsetYPoint *= -1;

        int loOffsetXPixels = secondXPixels - firstXPixels;

        int loOffsetYPixels = firstYPixels - secondYPixels;

        if (loOffsetXPixels < 0)
            loOffsetXPixels *= -1;

        if (loOffsetYPixels < 0)
            loOffsetYPixels *= -1;

        // With the given points: xOnePixel = 0.1771698 / 694 ≈ 0.00025529 and yOnePixel = 0.139368
        // / 855 ≈ 0.00016300 degrees per pixel.
        xOnePixel = loOffsetXPoint / loOffsetXPixels;
        yOnePixel = loOffsetYPoint / loOffsetYPixels;

        // Extrapolates back to pixel 0: 9.060608 − 1042 × 0.00025529 ≈ 8.7946. Latitude rises
        // upward while pixel rows grow downward, so the Y term is added: 49.072576 + 1937 ×
        // 0.00016300 ≈ 49.3883.
        xlPosition = firstXPoint - firstXPixels * xOnePixel;
        yoPosition = firstYPoint + firstYPixels * yOnePixel;
    }

    /**
     * removeLabelsInGPSView() Methode löscht alle Fahrzeuge in der GPS-Übersicht.
     * 
     */
    private void removeLabelsInGPSView()
    {
        // Removes the labels from the panel only; both vectors keep their entries.
        for (int i = 0; i < vehicleLabelVector.size(); i++)
        {
            extraPanel.remove((JLabel) vehicleLabelVector.elementAt(i));
        }

    }

    /**
     * updateView() Methode aktualisiert die GPS-Position im GPS-Infofenster entsprechend...
     * 
     * @param paLabel
     * @param paTelegram
     */
    private void updateView(JLabel paLabel, TextTelegram paTelegram)
    {
        String loString = paTelegram.getText(); // akt. Text

        int loStundeLang;
        int loMinuteLang;
        int loSekundeLang;

        int loStundeBreit;
        int loMinuteBreit;
        int loSekundeBreit;

        // Splits on whitespace, expecting "EGLOF_GPSINFO : <x> <y>"; the two skipped tokens are
        // the prefix word and the colon. A missing token throws NoSuchElementException, and a
        // non-numeric one throws NumberFormatException.
        StringTokenizer loStringTokenizer = new StringTokenizer(loString);

        loStringTokenizer.nextToken();

        loStringTokenizer.nextToken();

        double loXCoordinate = new Double(loStringTokenizer.nextToken()).doubleValue();

        double loYCoordinate = new Double(loStringTokenizer.nextToken()).doubleValue();

        // Adding 0.5 before the int cast rounds non-negative values. For example, x = 9.060608
        // gives (9.060608 − 8.7946) / 0.00025529 + 0.5 ≈ 1042.5, which becomes 1042, the first
        // reference pixel.
        int loXResult = (int) ((loXCoordinate - xlPosition) / xOnePixel + 0.5);

        // Y is inverted to match the top-down pixel rows: latitude 49.072576 gives (49.3883 −
        // 49.072576) / 0.000163 + 0.5 ≈ 1937.
        int loYResult = (int) ((yoPosition - loYCoordinate) / yOnePixel + 0.5);

        // A position outside 1..xPixels−1 or 1..yPixels−1 puts the icon at a fixed 30×30 spot at
        // (10,10) with a warning tooltip instead.
        if (loXResult >= xPixels || loYResult >= yPixels || loXResult <= 0 || loYResult <= 0)
        {
            paLabel.setBounds(10, 10, 30, 30);

            paLabel.setToolTipText("<html><center>"
                    + vehicleProperties.getVehicleKlartext(paTelegram.getBOSIdentifier())
                    + "<br> KFZ ausserhalb des digitalisierten Bereichs!!!</font></center></html>");

        } else
        {
            // Splits the decimal degrees into whole degrees, minutes and seconds by truncation,
            // for example 9.25 gives 9, 15 and 0.
            loStundeLang = (int) loXCoordinate;
            loMinuteLang = (int) ((loXCoordinate - loStundeLang) * 60);

            double loMinuteRestLang = (loXCoordinate - loStundeLang) * 60;

            loSekundeLang = (int) ((loMinuteRestLang - loMinuteLang) * 60);

            loStundeBreit = (int) loYCoordinate;
            loMinuteBreit = (int) ((loYCoordinate - loStundeBreit) * 60);

            double loMinuteRestBreit = (loYCoordinate - loStundeBreit) * 60;

            loSekundeBreit = (int) ((loMinuteRestBreit - loMinuteBreit) * 60);

            paLabel.setToolTipText("<html><center>"
                    + vehicleProperties.getVehicleKlartext(paTelegram.getBOSIdentifier()) + "<br>"
                    + loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "°öL - " + loStundeBreit
                    + "\"" + loMinuteBreit + "'" + loSekundeBreit + "°nBr </font></center></html>");

            // Subtracting 15 centres the 30-pixel icon on the computed point.
            paLabel.setBounds(loXResult - 15, loYResult - 15, 30, 30);
        }

        // The label is added in both branches; checkAndAddIfNotInVector has already removed any
        // older label for the same vehicle.
        extraPanel.add(paLabel);

        repaint(100);
    }
}
