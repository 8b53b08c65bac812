/*
 * Keeps a list of ActualVehicleStatus entries as a four-column Swing table showing vehicle name,
 * status, mission and GPS position, and filters incoming telegrams before they are inserted.
 * OurChangeListener receives telegrams as property change events, applies the suppression and
 * duplicate rules from the GPS list, passes accepted ones to insertTelegram and remembers the last
 * one in lastTelegram. Display goes through one shared ColorRenderer: getValueAt loads the row's
 * entry, the column and the font size into it and returns the renderer itself as the cell value,
 * and the table then asks that same renderer to paint the cell. cellPositioning, read from the GPS
 * list, decides which model column shows which field, both for headers and for cell text.
 */
package de.GaldaFen.GPSClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class GPSVehicleTabelleTableModel extends AbstractTableModel {

    private ClientLists       clientLists;
    private GPSList           gpsList;
    private BOSList           bosList;
    private VehicleProperties vehicleProperties;
    /**
     * Single renderer instance shared by every cell; it is also the object getValueAt returns as
     * every cell value.
     */
    private ColorRenderer     colorRenderer;
    /**
     * Font size for every cell; the renderer gets it through setFontSize in getValueAt and also
     * reads this field directly when choosing the font.
     */
    private int               size                        = 14;
    private boolean           fett                        = false;
    private Vector            actualVehicleStatusVector   = new Vector();                                 // Contains the actual vehicle Status

    private JTable            jMesTable;
    /**
     * Status of the entry last passed to getValueAt; the renderer shows it in the status column,
     * so it matches the painted row only because the table reads a cell's value right before
     * rendering it.
     */
    private int               status                      = 0;
    private int               row                         = 0;
    /**
     * Maps field to column: slot 0 vehicle name, 1 status, 2 mission, 3 GPS, each holding the
     * model column that shows that field. Replaced in the constructor by the layout from the GPS
     * list.
     */
    private int[]             cellPositioning             = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int               maxsize                     = 100;                                      // maximum number of Entry's
    private SimpleDateFormat  simpleHourFormat;
    private SimpleDateFormat  simpleDayFormat;
    private String            propFileName                = "";
    private FileOutputStream  fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter    bufferedWriter;
    private boolean           clearedBoolean              = false;
    private GPSCalculator     gpsCalculator;
    private Telegram          lastTelegram = new Telegram();                                                        // last accepted telegram, used to drop duplicates




    /**
     * Stores the size and style flag for the renderer and fires a full data change so every
     * visible cell is drawn again with the new font.
     */
    public void setFontSize(int si, boolean paFett) {

        size = si;
        fett = paFett;
        fireTableDataChanged();
    }

    /** Filters incoming telegrams according to the suppression settings of the
     *  GPS list and inserts the accepted ones.
     */

    class OurChangeListener implements PropertyChangeListener {


	    /**
	     * Synchronized on the listener so that comparing with lastTelegram and updating it happen
	     * as one step when events arrive from several threads. The status value picks the branch:
	     * below 16 are status telegrams, 17 is POCSAG, 16 is five-tone, and anything above 17 goes
	     * through the LST suppression list.
	     */
	    public synchronized void propertyChange(PropertyChangeEvent event) {
	        if (((Telegram) event.getNewValue()).getStatus() < 16) {


	            // Statustelegram
	            if (((Telegram) event.getNewValue()).getDirectionIdentifier()) {
	                // Telegram empfangen
	                // Statuswerte stimmen

	                // Wenn ein ddurch eine unterdrückte Klasse filtern wollte wird er nicht beachtet!

	                if (!gpsList.getLSTUnterdrueckungBooleanAt(((Telegram) event.getNewValue()).getStatus())) {



	                    // Unless getStatenflut is set, a telegram whose string hash equals that of
	                    // lastTelegram is dropped, so two telegrams with the same hash in a row
	                    // give one inserted entry. lastTelegram changes only when a telegram is
	                    // actually inserted.
	                    if ((gpsList.getStatenflut()) ||
	                            (!lastTelegram.getStringHash().equals(((Telegram) event.getNewValue()).getStringHash()))) {
	                        insertTelegram(event);
	                        lastTelegram = (Telegram) event.getNewValue();
	                    }
	                }
	            }
	            else {
	                // Telegrams whose direction identifier is false use the KFZ suppression list,
	                // indexed by status.
	                if (!gpsList.getKFZUnterdrueckungBooleanAt(((Telegram) event.getNewValue()).getStatus())) {
	                    // Status 10 carries text: only texts beginning with EGLOF_ can be inserted
	                    // here, and a status 10 telegram with any other text is dropped.
	                    if (((Telegram) event.getNewValue()).getStatus() == 10) {
	                        // Status + Text

	                        // Teilen des Textes in seine Teile
	                        String text = ((TextTelegram) event.getNewValue()).getText();
	                        // The length check keeps substring(0, 6) from throwing on texts
	                        // shorter than six characters.
	                        if ((text.length() > 5) && text.substring(0, 6).equals("EGLOF_")) {
	                            // Sondertext
	                            String s = new StringTokenizer(text).nextToken();
	                            // The first whitespace-separated token picks the Folge suppression
	                            // slot: BAVARIA 0, ORTSCODE 1, KILOMETER 2, FAHRER 3, BEIFAHRER 4,
	                            // NOTARZT 5, any other EGLOF_ token 6.
	                            if (s.equals("EGLOF_BAVARIA") && !gpsList.getFolgeUnterdrueckungBooleanAt(0)) {
	                                // Telegramm stimmt überein
	                                // Auf jeden Fall doppelte Telegramme ignorieren
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                            else if (s.equals("EGLOF_ORTSCODE") &&
	                            !gpsList.getFolgeUnterdrueckungBooleanAt(1)) {
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                            else if (s.equals("EGLOF_KILOMETER") &&
	                            !gpsList.getFolgeUnterdrueckungBooleanAt(2)) {
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                            else if (s.equals("EGLOF_FAHRER") &&
	                            !gpsList.getFolgeUnterdrueckungBooleanAt(3)) {
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                            else if (s.equals("EGLOF_BEIFAHRER") &&
	                            !gpsList.getFolgeUnterdrueckungBooleanAt(4)) {
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }

	                            else if (s.equals("EGLOF_NOTARZT") &&
	                            !gpsList.getFolgeUnterdrueckungBooleanAt(5)) {
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                            else if (!gpsList.getFolgeUnterdrueckungBooleanAt(6) && !s.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)")) { // Eglof_Sonstiges
	                                if ((gpsList.getStatenflut()) ||
	                                        (!lastTelegram.getStringHash().equals(
	                                                ((Telegram) event.getNewValue())
	                                                        .getStringHash()))) {
	                                    insertTelegram(event);
	                                    lastTelegram = (Telegram) event.getNewValue();
	                                }
	                            }
	                        }
	                    }
	                    else {
	                        // Status telegrams other than 10 that pass KFZ suppression only face
	                        // the duplicate check.
	                        if ((gpsList.getStatenflut()) ||
	                                (!lastTelegram.getStringHash().equals(
	                                        ((Telegram) event.getNewValue()).getStringHash()))) {
	                            insertTelegram(event);
	                            lastTelegram = (Telegram) event.getNewValue();
	                        }
	                    }
	                }
	            }
	        }
	        else if (((Telegram) event.getNewValue()).getStatus() == 17) {

	            // Check if the vehicle is Pocsag vehicle

	            String vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram)event.getNewValue()).getBOSIdentifier());

	            // POCSAG telegrams are matched against the RIC vector by either the vehicle's
	            // plain-text name or its BOS identifier; i becomes 1 on a match.
	            if (gpsList.getPocsagunterdrueckung()) {
	                // Do not pass other Pocsag vehicles
	                // Check the ric
	                int i=0;
	                for(int j=0;j<gpsList.getPocsagRICVector().size();j++) {
	                    if (((String)gpsList.getPocsagRICVector().elementAt(j)).equals(vehicleKlartext) ||
	                            ((String)gpsList.getPocsagRICVector().elementAt(j)).equals(((Telegram)event.getNewValue()).getBOSIdentifier()) ) {
	                        i=1;
	                        // Setting j to the vector size ends the loop after the first match.
	                        j = gpsList.getPocsagRICVector().size();
	                    }
	                }
	                // With POCSAG suppression on, only telegrams from vehicles that match no RIC
	                // entry are inserted, and a matching one is dropped; duplicates are dropped
	                // unless getPocsagflut is set.
	                if (i==0) {
	                    // Pocsag Vehicle but not configured
	                    if ((gpsList.getPocsagflut()) ||
	                        (!lastTelegram.getStringHash().equals(((Telegram)event.getNewValue()).getStringHash()))) {
	                        insertTelegram(event);
	                        lastTelegram = (Telegram)event.getNewValue();

	                    }
	                }
	            } else {


	                // Do pass other Pocsag Vehicle
	                // Check the ric
	                int i=0;
	                for(int j=0;j<gpsList.getPocsagRICVector().size();j++) {
	                    if(((String)gpsList.getPocsagRICVector().elementAt(j)).equals(vehicleKlartext) ||
	                            ((String)gpsList.getPocsagRICVector().elementAt(j)).equals(((Telegram)event.getNewValue()).getBOSIdentifier()) ) {
	                        i=1;
	                        j = gpsList.getPocsagRICVector().size();
	                    }
	                }

	                // With POCSAG suppression off the rule is reversed: only vehicles found in the
	                // RIC vector are inserted.
	                if (i==1) {
	                    if ((gpsList.getPocsagflut()) ||
	                        (!lastTelegram.getStringHash().equals(((Telegram)event.getNewValue()).getStringHash()))) {
	                        insertTelegram(event);
	                        lastTelegram = (Telegram)event.getNewValue();
	                    }
	                }
	            }

	        } else if ((((Telegram) event.getNewValue()).getStatus() != 16) && (!gpsList.getLSTUnterdrueckungBooleanAt(((Telegram) event.getNewValue()).getStatus()))) {
	            // Statuses above 17 reach this branch only if their LST suppression slot is clear;
	            // repeated hashes are then dropped unless getZveiflut is set.
	            if ((gpsList.getZveiflut()) || (!lastTelegram.getStringHash().equals(((Telegram) event.getNewValue()).getStringHash()))) {
	                insertTelegram(event);
	                lastTelegram = (Telegram) event.getNewValue();
	            }
	        } else if ((((Telegram) event.getNewValue()).getStatus() == 16) &&
	                   (
	                        (gpsList.checkFuenftonUnterdrueckung(((Telegram) event.getNewValue()).getBOSIdentifier()) &&
	                         gpsList.getFuenftonunterdrueckung()) ||
	                        (!gpsList.checkFuenftonUnterdrueckung(((Telegram) event.getNewValue()).getBOSIdentifier()) && !gpsList.getFuenftonunterdrueckung())
	                   )
	        ) {
	                // Five-tone telegrams are inserted when the identifier check and the global
	                // five-tone flag agree, either both true or both false; a true with a false in
	                // either order is dropped. No duplicate check applies here.
	                insertTelegram(event);
	                lastTelegram = (Telegram) event.getNewValue();
	        }
	    }


	}

    /**
     * Die Zeilen sind die Fahrzeuge, die die GPSUebersicht uebergibt; deren Listener ist vor
     * diesem angemeldet und hat das Fahrzeug zum Telegramm schon angelegt oder geaendert.
     * Daher liest die Tabelle ihre Zeilen neu ein.
     * @param paEvent PropertyChangeEvent   das angenommene Telegramm
     */
    synchronized void insertTelegram(PropertyChangeEvent paEvent) {
        fireTableDataChanged();
    }

    /**
     * Ermittelt die eingestellte Breite der Tabelle
     * @param i int
     * @return int
     */

    public int getTableWidth(int i) {

        // Returns the current width of view column i, which can differ from the preferred width
        // set in setTable once the columns are resized.
        TableColumn col = null;
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    /**
     * Gibt ein Objekt der ActualVehicleStatus KLasse zurück
     * @param paInt int    aktuelle Zelle
     * @return ActualVehicleStatus
     */
    public ActualVehicleStatus getActualVehicleStatusAt(int paInt) {
        // Index is a model row; Vector.elementAt throws ArrayIndexOutOfBoundsException outside 0
        // to size minus 1.
        return (ActualVehicleStatus) actualVehicleStatusVector.elementAt(paInt);
    }

    /**
     * Löscht das angegebene Fahrzeug (String)
     * Das entsprechende <code>actualVehicleStatus</code>-Objekt wird aus dem
     * internen Vektor der Tabelle entfernt.
     * @param paBOSIdentifier String   Die Fugennummer des Vehicles
     */
    public void deleteVehicle(String paBOSIdentifier) {
        for(int i=0;i<actualVehicleStatusVector.size();i++) {
            if(((ActualVehicleStatus)actualVehicleStatusVector.elementAt(i)).getBOSIdentifier().equals(paBOSIdentifier)) {
                // Remove the vehicle and check the same index again
                actualVehicleStatusVector.remove(i);
                // Stepping back after a removal rechecks the same index, because remove shifts
                // later elements down; with entries A, A, B and A deleted, both A entries go and B
                // ends at index 0.
                i--;
            }
        }
        // Fired once after the loop, even when no entry matched.
        fireTableDataChanged();
    }


    /**
     * Setzt den Renderer und stellt die Spaltenbreiten der Tabelle ein
     * @param jMessageTable JTable
     */

    public void setTable(JTable jMessageTable) {
        jMesTable = jMessageTable;
        // ColorRenderer extends JLabel, and JTable looks up default renderers along the superclass
        // chain of the column class, so registering under JLabel.class makes every cell use this
        // renderer.
        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        // The width array needs at least four entries; entries 0 to 3 become the preferred widths
        // of view columns 0 to 3.
        int[] tabellenBreiten = gpsList.getGPSVehicleTabellenBreiten();

        TableColumn col = null;
        for (int i = 0; i < 4; i++) {
            col = jMesTable.getColumnModel().getColumn(i);
            switch (i) {
            // tabellenbreiten beim Start einstellen
            case 0:
                col.setPreferredWidth(tabellenBreiten[0]);
                break;
            case 1:
                col.setPreferredWidth(tabellenBreiten[1]);
                break;
            case 2:
                col.setPreferredWidth(tabellenBreiten[2]);
                break;
            case 3:
                col.setPreferredWidth(tabellenBreiten[3]);
                break;
            default:
                break;
            }
        }

    }


    /** Konstruktor der alle benötigten Daten einrichtet.
     * @param paClientLists ClientLists
     * @param paGPSCalculator GPSCalculator
     */
    public GPSVehicleTabelleTableModel(ClientLists paClientLists, GPSCalculator paGPSCalculator) {

        clientLists         = paClientLists;
        gpsCalculator       = paGPSCalculator;
        // The sub-lists are fetched once and kept; the listener reads the GPS list on every event
        // and the renderer reads the vehicle properties on every paint.
        bosList             = clientLists.getBOSList();
        gpsList             = clientLists.getGPSList();
        vehicleProperties   = clientLists.getVehicleProperties();

        cellPositioning = gpsList.getGPSVehicleTabellenAnordnung();
        colorRenderer       = new ColorRenderer();

        // Maximale Anzahl an Telegrammen
        maxsize = gpsList.getTelegramTabelleGroesse();


    }

    /** Interne Methode aus der übergeordneten Klasse
     * @see javax.swing.table.AbstractTableModel#getRowCount
     */

    public int getRowCount() {
        // One row per entry in the vector.
        return actualVehicleStatusVector.size();
    }

    /** Interne Methode aus der übergeordneten Klasse
     * @see javax.swing.table.AbstractTableModel#getColumnCount
     */

    public int getColumnCount() {
        // Fixed at four, matching the four field slots of cellPositioning that headers and
        // renderer use.
        return 4;
    }

    @Override
    public String getColumnName(int column) {

        // The header is found by searching which field slot holds this column; with a layout of 2,
        // 0, 1, 3, column 0 is Status, column 1 Auftrag and column 2 KFZ. A column no slot points
        // to is named ERROR.
        if (column == cellPositioning[0]) {
            return "KFZ";
        }
        else if (column == cellPositioning[1]) {
            return "Status";
        }
        else if (column == cellPositioning[2]) {
            return "Auftrag";
        }
        else if (column == cellPositioning[3]) {
            return "GPS";
        }

        return "ERROR";
    }

    // Daten aus dem Telegramm lesen
    public Object getValueAt(int row, int column) {


        // Instead of a plain value, the shared renderer is loaded with this row's entry, the
        // column and the font size and then returned; JTable reads the value right before asking
        // the renderer to paint the same cell, which keeps the renderer's state and the status
        // field in step.
        ActualVehicleStatus loActualVehicleStatus = (ActualVehicleStatus) actualVehicleStatusVector.elementAt(row);

        // A status of -1 is shown as a dash in the status column.
        status = loActualVehicleStatus.getActualVehicleStatus();

        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);

        colorRenderer.setActualVehicleStatus(loActualVehicleStatus);

        return colorRenderer;

    }

    @Override
    public Class getColumnClass(int column) {
        Class res = null;

        // The value is always the ColorRenderer, so every column reports ColorRenderer's class,
        // which leads the table to the renderer registered for JLabel in setTable. The call also
        // loads row 0 into the shared renderer, which the next getValueAt overwrites.
        return getValueAt(0, column).getClass();
    }

    protected void setmaxsize(int m) {
        maxsize = m;
    }

    /**
     * One instance paints every cell; the entry and column it draws come from getValueAt just
     * before painting, not from the arguments of getTableCellRendererComponent.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer {

        private int Column = 0;
        private int fontSize = 14;
        private int fontStyle = Font.PLAIN;

        private ActualVehicleStatus actualVehicleStatus;

        ColorRenderer() {
            this(14, Font.PLAIN);
        }

        ColorRenderer(int size, int style) {
            setFontSize(size);
            setFontStyle(style);
            // Opaque is needed for the per-vehicle background colour to be painted, since a JLabel
            // is not opaque by default.
            setOpaque(true);
        }

        void setActualVehicleStatus(ActualVehicleStatus t) {
            actualVehicleStatus = t;
        }

        void setFontSize(int size) {
            fontSize = size;
        }

        void setColumn(int paColumn) {
            Column = paColumn;
        }

        int getFontSize() {
            return fontSize;
        }

        void setFontStyle(int style) {
            fontStyle = style;
        }

        int getFontStyle() {
            return fontStyle;
        }

        public Component getTableCellRendererComponent(JTable table, Object JLabel,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // The row and column arguments are not used; the entry and column stored by getValueAt
            // decide the text.
            String vehicleKlartext = vehicleProperties.getVehicleKlartext(actualVehicleStatus.getBOSIdentifier());
            // Anzeige der Telegramminformation in den Spalten in Text und Zahl


            if (Column == cellPositioning[0]) {
                setText(vehicleKlartext);
            }
            else if (Column == cellPositioning[1]) {
                if (status != (-1)) {
                    setText(status + "");
                } else {
                    setText("-");
                }
            }
            else if (Column == cellPositioning[2]) {
                setText(actualVehicleStatus.getMissionString());
            }
            else if (Column == cellPositioning[3]) {
                // Without complete GPS info, longitude and latitude are parsed out of the raw info
                // string by the calculator; otherwise the stored X and Y coordinates are used.
                // Both results are turned into decimal degrees and shown with a leading space.
                if (!actualVehicleStatus.getCompleteGPSInfo()) {
                    setText(" " + gpsCalculator.calculateGPSDecimalgrade(
                        gpsCalculator.calculateLangPositionAndCutInfoTextFalse(actualVehicleStatus.getGPSInfoString()),
                    gpsCalculator.calculateBreitPositionAndCutInfoTextFalse(actualVehicleStatus.getGPSInfoString()) ));
                } else {
                    setText(" " + gpsCalculator.calculateGPSDecimalgrade(
                            actualVehicleStatus.getGPSXCoordinate(),
                            actualVehicleStatus.getGPSYCoordinate() ));
                }
            }
            else {
                setText("Error");
            }

            // Style follows the outer fett (bold) flag and size comes from the outer size field, so a
            // setFontSize call takes effect on the next repaint.
            Font font = getFont();
            if (fett) {
                font = font.deriveFont(Font.BOLD, size);
            } else {
                font = font.deriveFont(Font.PLAIN, size);
            }
            setFont(font);

            // Text is always black; the background is the colour configured for the vehicle's BOS
            // identifier.
            setForeground(new Color(0, 0, 0));
            setBackground(vehicleProperties.getVehicleColor(actualVehicleStatus.getBOSIdentifier()));

            return this;
        }

        private String makeDisplayText(String t) {

            return t;
        }

        // Converts a single hex digit to its value

        private int convertHexToInt(String paString) {
            if(paString.length() != 1) {
                throw new NullPointerException();
            }

            if (paString.equals("A")) {
                return 10;
            }

            if (paString.equals("B")) {
                return 11;
            }

            if (paString.equals("C")) {
                return 12;
            }

            if (paString.equals("D")) {
                return 13;
            }

            if (paString.equals("E")) {
                return 14;
            }

            if (paString.equals("F")) {
                return 15;
            }

            return (new Integer(paString)).intValue();
        }
    }

    /**
     * Tauscht den Vector aus. Er wird komplett neu gesetzt.
     * @param paVector Vector
     */
    void setActualVehicleStatusVector(Vector paVector) {
        // The given vector itself becomes the model's storage, not a copy, so caller and table
        // share it; the full data change makes the table re-read the row count and every cell.
        actualVehicleStatusVector = null;
        actualVehicleStatusVector = paVector;
        fireTableDataChanged();
    }


}
