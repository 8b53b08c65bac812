/*
 * Keeps the client's vehicle overview settings in memory and stores them in a line-based text file
 * under the Settings directory. The constructor calls load, which either fills built-in sample
 * values when the file is absent or parses keyword lines into fields and parallel vectors. Those
 * lines hold grid size, grid vehicles with their status, font settings, column widths and order,
 * and four titled status lists with station, time and date. Other components read and change this
 * state through the synchronized accessors. save writes the same keywords back, but takes grid
 * vehicles from the ClientOverview and the status lists, widths and order from the
 * ExtraUebersicht, so both must be set through their setters before save runs.
 */
package de.GaldaFen.Client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClientUebersichtList {

    /**
     * Source of the status table widths, column order and the four vehicle lists that save
     * refreshes before writing; null until setExtraUebersicht is called, and save uses it without
     * a null check.
     */
    private ExtraUebersicht extraUebersicht;
    /**
     * Supplies the grid entries that save writes as KFZ lines; null until setClientOverview is
     * called, in which case each grid cell falls back to the placeholder written by the per-cell
     * catch in save.
     */
    private ClientOverview clientOverview;

    /**
     * The full path is baseDir followed by this name, resolved against the process working
     * directory, e.g. Settings/ClientÜbersichtList.cru where the separator is a slash.
     */
    private String propFileName = "ClientÜbersichtList.cru";
    private String baseDir = "Settings" + File.separator;

    /**
     * Reader and writer objects live in fields only for the duration of one load or save; both
     * methods set them back to null when done.
     */
    private File file;
    private FileInputStream fileInputStream;
    private BufferedReader bufferedReader;
    private StringTokenizer stringTokenizer;

    private FileOutputStream fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter bufferedWriter;

    /**
     * Parallel vectors for the grid: index k of each holds the name and the Integer status of the
     * same vehicle, filled from KFZ lines in file order.
     */
    private Vector vehicleStringVector;
    private Vector vehicleStatusVector;

    /**
     * Grid size: save writes feldY rows of feldX KFZ lines each, and load restores both from the
     * FELD line.
     */
    private int feldX = 0;
    /**
     * A value other than -1 is a pending width set through setTempFeldX; save copies it into feldX
     * before writing, so getFeldX returns the old width until the next save.
     */
    private int tempfeldX = -1;
    private int feldY = 0;
    /**
     * Pending row count with the same -1 meaning "none" as tempfeldX, committed into feldY by
     * save.
     */
    private int tempfeldY = -1;

    private Vector aktuellStatusVector;

    /**
     * Title of status list 1 plus five parallel vectors: index i of each holds the vehicle name,
     * Integer status, station (Wache), time and date of the same entry. Lists 2 to 4 below use the
     * same layout.
     */
    private String extra1TextString = "";
    private Vector extra1StatusVector;
    private Vector extra1StringVector;
    private Vector extra1WachenStringVector;
    private Vector extra1UhrzeitStringVector;
    private Vector extra1DatumStringVector;

    private String extra2TextString = "";
    private Vector extra2StatusVector;
    private Vector extra2StringVector;
    private Vector extra2WachenStringVector;
    private Vector extra2UhrzeitStringVector;
    private Vector extra2DatumStringVector;

    private String extra3TextString = "";
    private Vector extra3StatusVector;
    private Vector extra3StringVector;
    private Vector extra3WachenStringVector;
    private Vector extra3UhrzeitStringVector;
    private Vector extra3DatumStringVector;

    private String extra4TextString = "";
    private Vector extra4StatusVector;
    private Vector extra4StringVector;
    private Vector extra4WachenStringVector;
    private Vector extra4UhrzeitStringVector;
    private Vector extra4DatumStringVector;

    /**
     * Status table size, kept when the file has no STATUSGRÖßE line.
     */
    private int extraXGröße = 220;
    private int extraYGröße = 400;
    /**
     * Six column widths and a six-slot column order; load overwrites slots in place, and the
     * getters hand out these same arrays.
     */
    private int[] extraBreiten = {45, 75, 405, 50, 50, 50};
    private int[] extraAnordnung = {0, 1, 2, 3, 4, 5};
    /**
     * extraFett and extraSchrift are stored under the STATUSFETT and STATUSSCHRIFT keys, fett and
     * schrift under FETT and SCHRIFT; the booleans are written as 1 or 0.
     */
    private boolean extraFett = true;
    private int extraSchrift = 10;
    private boolean fett = true;
    private int schrift = 10;

    /**
     * Shared client state: load asks its client list whether an initial status should replace the
     * stored one, and save asks it for the number that marks a Sprechwunsch status.
     */
    private ClientLists clientLists = null;
    private VehicleProperties vehicleProperties = null;

    /**
     * Zu dieser Klasse gehörende Konstruktor
     */
    public ClientUebersichtList(ClientLists paClientLists) {
        // clientLists must be assigned and all vectors created before load runs, because load
        // reads the initial-status settings through clientLists and appends to every vector; a
        // null argument fails here with a NullPointerException.
        clientLists = paClientLists;
        vehicleProperties = clientLists.getVehicleProperties();

        // Every list starts empty so load can append to it; load adds sample entries only when the
        // file is missing.
        vehicleStringVector = new Vector();
        vehicleStatusVector = new Vector();
        aktuellStatusVector = new Vector();
        extra1StatusVector = new Vector();
        extra1StringVector = new Vector();
        extra1WachenStringVector = new Vector();
        extra1UhrzeitStringVector = new Vector();
        extra1DatumStringVector = new Vector();
        extra2StatusVector = new Vector();
        extra2StringVector = new Vector();
        extra2WachenStringVector = new Vector();
        extra2UhrzeitStringVector = new Vector();
        extra2DatumStringVector = new Vector();
        extra3StatusVector = new Vector();
        extra3StringVector = new Vector();
        extra3WachenStringVector = new Vector();
        extra3UhrzeitStringVector = new Vector();
        extra3DatumStringVector = new Vector();
        extra4StatusVector = new Vector();
        extra4StringVector = new Vector();
        extra4WachenStringVector = new Vector();
        extra4UhrzeitStringVector = new Vector();
        extra4DatumStringVector = new Vector();
        load(); // Lädt aus dem File die einzelnen Positionen, etc. darin
    }

    /**
     * Läd die Fahrzeugliste aus der Datei "ClientÜbersichtList.cru" bzw. falls es diese nicht gibt, mit Standartwerten
     */
    void load() {
        // The path is rebuilt on each call, so a file created by an earlier save is found by a
        // later load.
        file = new File((String) baseDir + propFileName);
        // With no file, the defaults below exist only in memory; the file is first created by
        // save.
        if (!file.exists()) {
            System.out.println("Kein ClientÜbersichtList.cru File vorhanden! Next Time it should be!");
            // Default grid of one column and two rows, matching the two sample vehicles added
            // next.
            feldX = 1;
            feldY = 2;
            vehicleStatusVector.add(new Integer(2));
            vehicleStringVector.add("5/81-1");
            vehicleStatusVector.add(new Integer(6));
            vehicleStringVector.add("72/83");

            // Each of the four status lists gets a title and one sample entry, with '-' for
            // unknown time and date.
            extra1TextString = "NAW";
            extra2TextString = "NEF";
            extra3TextString = "RTW";
            extra4TextString = "KTW";

            extra1StatusVector.add(new Integer(2));
            extra1StringVector.add("5/81-1");
            extra1WachenStringVector.add("Rettungswache 5");
            extra1UhrzeitStringVector.add("-");
            extra1DatumStringVector.add("-");
            extra2StatusVector.add(new Integer(2));
            extra2StringVector.add("77-82");
            extra2WachenStringVector.add("An der Wache");
            extra2UhrzeitStringVector.add("-");
            extra2DatumStringVector.add("-");
            extra3StatusVector.add(new Integer(6));
            extra3StringVector.add("72/83");
            extra3WachenStringVector.add("Rettungswache XHausen");
            extra3UhrzeitStringVector.add("-");
            extra3DatumStringVector.add("-");
            extra4StatusVector.add(new Integer(9));
            extra4StringVector.add("1.85.1");
            extra4WachenStringVector.add("Klinikum am Sternum");
            extra4UhrzeitStringVector.add("-");
            extra4DatumStringVector.add("-");
        } else {
            try {
                fileInputStream = null;
                // If opening fails, the trace is printed and bufferedReader stays null, so the
                // read loop throws at once and the outer catch ends loading, leaving the initial
                // field values and empty vectors.
                fileInputStream = new FileInputStream(file);
                bufferedReader = null;
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String loString;
                String loString2;
                int i;

                // Reads while the reader reports input; each line is handled inside its own try,
                // so an exception on one line is printed and only that line's remaining values are
                // lost.
                while (bufferedReader.ready()) {
                    try {
                    // The first token is taken with the default whitespace delimiters. Later
                    // nextToken calls switch the delimiter set for the rest of this tokenizer: a
                    // space for numbers, '#' for status fields, or a newline to take the remainder
                    // of the line, since readLine never returns a line break.
                    stringTokenizer = new StringTokenizer(bufferedReader.readLine());
                    if (stringTokenizer.hasMoreTokens()) {
                        loString = stringTokenizer.nextToken();
                    } else {
                        loString = "";
                    }
                    // Lines whose first token is exactly '#' and blank lines are skipped; a
                    // comment therefore needs a space after the hash, as save writes it, or it is
                    // reported as unused.
                    if ((!(loString.equals("#"))) && (!(loString.equals("")))) {
                        // Keywords are matched on a prefix of the first token, so the colon that
                        // save appends, as in 'FELD:', is ignored. Example: 'FELD: 3 2' gives
                        // feldX 3 and feldY 2; a missing or non-numeric value throws, and whatever
                        // was assigned before the failure stays.
                        if ((loString.length() > 3) && (loString.substring(0, 4).equals("FELD"))) {
                            loString = stringTokenizer.nextToken(" ");
                            feldX = new Integer(loString).intValue();
                            loString = stringTokenizer.nextToken(" ");
                            feldY = new Integer(loString).intValue();
                        } else if ((loString.length() > 2) && (loString.substring(0, 3).equals("KFZ"))) {
                            try {
                                // Example 'KFZ: 2 5/81-1': the space delimiter yields '2', then
                                // the newline delimiter returns the rest, ' 5/81-1', with its
                                // leading space, which substring(1) removes; a name may therefore
                                // contain spaces.
                                loString2 = stringTokenizer.nextToken(" ");
                                loString = stringTokenizer.nextToken("\n");
                                vehicleStringVector.add(loString.substring(1));
                                // When the client list asks for an initial status and the name is
                                // a defined vehicle, that initial status replaces the one in the
                                // file; otherwise the file's status is used.
                                if (clientLists.getClientList().getInitialStatusSetzen() && vehicleProperties.isVehicleNameDefined(loString.substring(1))) {
                                    vehicleStatusVector.add(new Integer(clientLists.getClientList().getInitialStatus() + ""));
                                } else {
                                    vehicleStatusVector.add(new Integer(loString2));
                                }
                                loString2 = null;
                            } catch (Exception s) {
                                // Any exception for this entry appends the placeholder name '----'
                                // with status 6.
                                vehicleStatusVector.add(new Integer(6));
                                vehicleStringVector.add("----");
                            }
                        } else if ((loString.length() > 6) && (loString.substring(0, 7).equals("STATUS1"))) {
                            // Example 'STATUS1: 2 5/81-1#Rettungswache 5#-#-#': the space
                            // delimiter gives status '2', then '#' gives ' 5/81-1', stored without
                            // its first character.
                            loString2 = stringTokenizer.nextToken(" ");
                            loString = stringTokenizer.nextToken("#");
                            extra1StringVector.add(loString.substring(1));
                            // The initial status overrides the file's status only when the client
                            // list requests it and the name token is not a single space, meaning
                            // the name is not empty; unlike KFZ lines, the vehicle definition is
                            // not checked.
                            if (clientLists.getClientList().getInitialStatusSetzen() && !loString.equals(" ")) {
                                extra1StatusVector.add(new Integer(clientLists.getClientList().getInitialStatus() + ""));
                            } else {
                                extra1StatusVector.add(new Integer(loString2));
                            }
                            // Station, time and date follow as further '#'-separated fields,
                            // 'Rettungswache 5', '-' and '-' in the example. If the station or
                            // time field is missing, the catch stores the last token read (the
                            // station, or the name token if even that is absent) and '-' for time
                            // and date.
                            try {
                                loString = stringTokenizer.nextToken("#");
                                String lo2String = stringTokenizer.nextToken("#");
                                extra1WachenStringVector.add(loString);
                                extra1UhrzeitStringVector.add(lo2String);
                                loString = stringTokenizer.nextToken("#");
                                extra1DatumStringVector.add(loString);
                                lo2String = null;
                            } catch (Exception f) {
                                extra1WachenStringVector.add(loString);
                                extra1UhrzeitStringVector.add("-");
                                extra1DatumStringVector.add("-");
                            }
                            loString2 = null;
                        } else if ((loString.length() > 6) && (loString.substring(0, 7).equals("STATUS2"))) {
                            // Same parsing and initial-status rule as STATUS1, into list 2.
                            loString2 = stringTokenizer.nextToken(" ");
                            loString = stringTokenizer.nextToken("#");
                            extra2StringVector.add(loString.substring(1));
                            if (clientLists.getClientList().getInitialStatusSetzen() && !loString.equals(" ")) {
                                extra2StatusVector.add(new Integer(clientLists.getClientList().getInitialStatus() + ""));
                            } else {
                                extra2StatusVector.add(new Integer(loString2));
                            }
                            try {
                                loString = stringTokenizer.nextToken("#");
                                String lo2String = stringTokenizer.nextToken("#");
                                extra2WachenStringVector.add(loString);
                                extra2UhrzeitStringVector.add(lo2String);
                                loString = stringTokenizer.nextToken("#");
                                extra2DatumStringVector.add(loString);
                                lo2String = null;
                            } catch (Exception f) {
                                extra2WachenStringVector.add(loString);
                                extra2UhrzeitStringVector.add("-");
                                extra2DatumStringVector.add("-");
                            }
                            loString2 = null;
                        } else if ((loString.length() > 6) && (loString.substring(0, 7).equals("STATUS3"))) {
                            // Same parsing and initial-status rule as STATUS1, into list 3.
                            loString2 = stringTokenizer.nextToken(" ");
                            loString = stringTokenizer.nextToken("#");
                            extra3StringVector.add(loString.substring(1));
                            if (clientLists.getClientList().getInitialStatusSetzen() && !loString.equals(" ")) {
                                extra3StatusVector.add(new Integer(clientLists.getClientList().getInitialStatus() + ""));
                            } else {
                                extra3StatusVector.add(new Integer(loString2));
                            }
                            try {
                                loString = stringTokenizer.nextToken("#");
                                String lo2String = stringTokenizer.nextToken("#");
                                extra3WachenStringVector.add(loString);
                                extra3UhrzeitStringVector.add(lo2String);
                                loString = stringTokenizer.nextToken("#");
                                extra3DatumStringVector.add(loString);
                                lo2String = null;
                            } catch (Exception f) {
                                extra3WachenStringVector.add(loString);
                                extra3UhrzeitStringVector.add("-");
                                extra3DatumStringVector.add("-");
                            }
                            loString2 = null;
                        } else if ((loString.length() > 6) && (loString.substring(0, 7).equals("STATUS4"))) {
                            // Same parsing and initial-status rule as STATUS1, into list 4.
                            loString2 = stringTokenizer.nextToken(" ");
                            loString = stringTokenizer.nextToken("#");
                            extra4StringVector.add(loString.substring(1));
                            if (clientLists.getClientList().getInitialStatusSetzen() && !loString.equals(" ")) {
                                extra4StatusVector.add(new Integer(clientLists.getClientList().getInitialStatus() + ""));
                            } else {
                                extra4StatusVector.add(new Integer(loString2));
                            }
                            try {
                                loString = stringTokenizer.nextToken("#");
                                String lo2String = stringTokenizer.nextToken("#");
                                extra4WachenStringVector.add(loString);
                                extra4UhrzeitStringVector.add(lo2String);
                                loString = stringTokenizer.nextToken("#");
                                extra4DatumStringVector.add(loString);
                                lo2String = null;
                            } catch (Exception f) {
                                extra4WachenStringVector.add(loString);
                                extra4UhrzeitStringVector.add("-");
                                extra4DatumStringVector.add("-");
                            }
                            loString2 = null;
                        } else if ((loString.length() > 10) && (loString.substring(0, 11).equals("1STATUSTEXT"))) {
                            // Example '1STATUSTEXT: NAW' gives the title 'NAW'. Everything after
                            // the leading space is kept, so a title may contain spaces, and an
                            // empty title saved as '1STATUSTEXT: ' reads back as the empty string.
                            loString = stringTokenizer.nextToken("\n");
                            extra1TextString = loString.substring(1);
                        } else if ((loString.length() > 10) && (loString.substring(0, 11).equals("2STATUSTEXT"))) {
                            // Titles 2 to 4 are parsed the same way.
                            loString = stringTokenizer.nextToken("\n");
                            extra2TextString = loString.substring(1);
                        } else if ((loString.length() > 10) && (loString.substring(0, 11).equals("3STATUSTEXT"))) {
                            loString = stringTokenizer.nextToken("\n");
                            extra3TextString = loString.substring(1);
                        } else if ((loString.length() > 10) && (loString.substring(0, 11).equals("4STATUSTEXT"))) {
                            loString = stringTokenizer.nextToken("\n");
                            extra4TextString = loString.substring(1);
                        } else if ((loString.length() > 10) && (loString.substring(0, 11).equals("STATUSGRÖßE"))) {
                            // Example 'STATUSGRÖßE: 220 400' gives width 220 from the
                            // space-delimited token and height 400 from the rest of the line after
                            // its leading space.
                            loString = stringTokenizer.nextToken(" ");
                            extraXGröße = new Integer(loString).intValue();
                            loString = stringTokenizer.nextToken("\n");
                            extraYGröße = new Integer(loString.substring(1)).intValue();
                        } else if ((loString.length() > 12) && (loString.substring(0, 13).equals("STATUSBREITEN"))) {
                            // Fills the widths array in place from slot 0. Six values replace all
                            // six slots, and the trailing space save writes yields no extra token.
                            // Four values also set the fifth width to 50 and leave the sixth
                            // unchanged. A seventh value throws after the sixth is stored, and the
                            // per-line catch keeps those six.
                            i = 0;
                            while (stringTokenizer.hasMoreTokens()) {
                                loString = stringTokenizer.nextToken(" ");
                                extraBreiten[i++] = (new Integer(loString)).intValue();
                            }
                            if (i == 4) {
                                // Hinzufügen Status4 Breite
                                extraBreiten[i++] = 50;
                            }
                        } else if ((loString.length() > 14) && (loString.substring(0, 15).equals("STATUSANORDNUNG"))) {
                            // Same in-place fill for the column order; with four values, the fifth
                            // slot is set to 4, its own index, and the sixth keeps its previous
                            // value.
                            i = 0;
                            while (stringTokenizer.hasMoreTokens()) {
                                loString = stringTokenizer.nextToken(" ");
                                extraAnordnung[i++] = (new Integer(loString)).intValue();
                            }
                            if (i == 4) {
                                extraAnordnung[i] = i;
                            }
                        } else if ((loString.length() > 12) && (loString.substring(0, 13).equals("STATUSSCHRIFT"))) {
                            // Example 'STATUSSCHRIFT: 10' gives 10; a non-numeric value throws and
                            // the previous size stays.
                            loString = stringTokenizer.nextToken("\n");
                            extraSchrift = new Integer(loString.substring(1)).intValue();
                        } else if ((loString.length() > 9) && (loString.substring(0, 10).equals("STATUSFETT"))) {
                            loString = stringTokenizer.nextToken("\n");
                            // Only the exact value '1' means bold; any other value, such as '0' or
                            // 'true', clears the flag.
                            if ((loString.substring(1)).equals("1")) {
                                extraFett = true;
                            } else {
                                extraFett = false;
                            }
                        } else if ((loString.length() > 6) && (loString.substring(0, 7).equals("SCHRIFT"))) {
                            // Grid font size and bold flag use the same formats as STATUSSCHRIFT
                            // and STATUSFETT.
                            loString = stringTokenizer.nextToken("\n");
                            schrift = new Integer(loString.substring(1)).intValue();
                        } else if ((loString.length() > 3) && (loString.substring(0, 4).equals("FETT"))) {
                            loString = stringTokenizer.nextToken("\n");
                            if ((loString.substring(1)).equals("1")) {
                                fett = true;
                            } else {
                                fett = false;
                            }
                        } else {
                            // Unknown keywords are reported on standard output and otherwise
                            // ignored.
                            System.out.println("NICHT VERWENDET=" + loString + "!!!!!!!!");
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closing here and nulling the fields keeps the finally block from closing them
                // again; the finally block closes whatever is still open after an exception.
                bufferedReader.close();
                bufferedReader = null;
                fileInputStream.close();
                fileInputStream = null;
            } catch (Exception e) {
                // Reached when the reader was never opened or when checking readiness or closing
                // throws; everything parsed before that point is kept.
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bufferedReader = null;
                fileInputStream = null;
            }
        }
    }

    /**
     * Speichert aus eine Java-Klasse heraus die aktuelle Fahrzeugliste in die Datei "ClientÜbersichtList.cru"
     */
    void save() {
        // FileOutputStream truncates an existing file when it opens it, so an exception partway
        // through leaves only what was written up to that point. If opening fails, bufferedWriter
        // stays null and the first write throws into the outer catch.
        file = null;
        file = new File((String) baseDir + propFileName);
        try {
            fileOutputStream = null;
            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = null;
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = null;
            bufferedWriter = new BufferedWriter(outputStreamWriter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int i;
            String loString;
            // Header lines start with '# ', which load skips as comments.
            loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            loString = "# ClientÜbersichtList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            bufferedWriter.newLine();

            bufferedWriter.write("SCHRIFT: ");
            bufferedWriter.write(schrift + "");
            bufferedWriter.newLine();
            bufferedWriter.write("FETT: ");
            if (fett == true) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();
            // Pending sizes from setTempFeldX and setTempFeldY are committed here, so a new grid
            // size takes effect in memory and in the file only when save runs.
            if (tempfeldX != -1) {
                feldX = tempfeldX;
            }
            if (tempfeldY != -1) {
                feldY = tempfeldY;
            }
            bufferedWriter.write("FELD: ");
            bufferedWriter.write(feldX + "");
            bufferedWriter.write(" ");
            bufferedWriter.write(feldY + "");
            bufferedWriter.newLine();

            // Writes feldY rows of feldX entries, reading the overview's status vector at row
            // times width plus column; e.g. with feldX 3, the entry in row 1, column 2 (both
            // counted from 0) is element 5.
            for (i = 0; i < feldY; i++) {
                bufferedWriter.newLine();
                bufferedWriter.write("# Fahrzeugübersicht Reihe " + (i + 1));
                bufferedWriter.newLine();
                for (int j = 0; j < feldX; j++) {
                    try {
                        bufferedWriter.write("KFZ: ");
                        // A vehicle that currently shows the Sprechwunsch status number is saved
                        // with its old status instead, so that number is not restored by the next
                        // load.
                        if (((UebersichtEntry) clientOverview.getUebersichtButtonStatusVector().elementAt(i * feldX + j)).getStatus() != clientLists.getClientList().getSprechwunschNr()) {
                            bufferedWriter.write(((UebersichtEntry) clientOverview.getUebersichtButtonStatusVector().elementAt(i * feldX + j)).getStatus() + "");
                        } else {
                            bufferedWriter.write(((UebersichtEntry) clientOverview.getUebersichtButtonStatusVector().elementAt(i * feldX + j)).getOldStatus());
                        }
                        bufferedWriter.write(" ");
                        bufferedWriter.write(((UebersichtEntry) clientOverview.getUebersichtButtonStatusVector().elementAt(i * feldX + j)).getVehicle());
                        bufferedWriter.newLine();
                    } catch (Exception e) {
                        // Any exception for one cell, such as fewer overview entries than feldX
                        // times feldY or no ClientOverview set, writes this placeholder entry and
                        // ends the line, so the rest of the grid is still written.
                        bufferedWriter.write("KFZ: 0 X/YY-Z");
                        bufferedWriter.newLine();
                    }
                }
            }
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSGRÖßE: ");
            bufferedWriter.write(extraXGröße + "");
            bufferedWriter.write(" ");
            bufferedWriter.write(extraYGröße + "");
            bufferedWriter.newLine();
            // Widths and order come from the ExtraUebersicht's current table rather than from
            // extraBreiten and extraAnordnung; exactly six values are written, each followed by a
            // space.
            bufferedWriter.write("STATUSBREITEN: ");
            for (i = 0; i < 6; i++) {
                bufferedWriter.write(extraUebersicht.getExtraUebersichtTabellenBreiten()[i] + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSANORDNUNG: ");
            for (i = 0; i < 6; i++) {
                bufferedWriter.write(extraUebersicht.getExtraUebersichtTabellenAnordnung()[i] + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSSCHRIFT: ");
            bufferedWriter.write(extraSchrift + "");
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSFETT: ");
            if (extraFett == true) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();
            bufferedWriter.newLine();

            // The title is written after the keyword and a space, which is the form load expects.
            bufferedWriter.write("1STATUSTEXT: ");
            bufferedWriter.write(extra1TextString);
            bufferedWriter.newLine();
            // Each list is first rebuilt from the ExtraUebersicht: list 1 from
            // getNefVehicleVector, 2 from getRtwVehicleVector, 3 from getKtwVehicleVector and 4
            // from getSonstigeVehicleVector, so the file matches the table's current contents.
            setStatus1Uebersicht(extraUebersicht.getNefVehicleVector());
            for (i = 0; i < extra1StringVector.size(); i++) {
                // Line format read back by load: keyword, status, a space, the name, then station,
                // time and date each followed by '#', e.g. 'STATUS1: 2 5/81-1#Rettungswache
                // 5#-#-#'. A '#' inside a name or station would shift the fields on reading.
                bufferedWriter.write("STATUS1: ");
                bufferedWriter.write(((Integer) extra1StatusVector.elementAt(i)).intValue() + "");
                bufferedWriter.write(" ");
                bufferedWriter.write((String) extra1StringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra1WachenStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra1UhrzeitStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra1DatumStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.write("2STATUSTEXT: ");
            bufferedWriter.write(extra2TextString);
            bufferedWriter.newLine();
            setStatus2Uebersicht(extraUebersicht.getRtwVehicleVector());
            for (i = 0; i < extra2StringVector.size(); i++) {
                bufferedWriter.write("STATUS2: ");
                bufferedWriter.write(((Integer) extra2StatusVector.elementAt(i)).intValue() + "");
                bufferedWriter.write(" ");
                bufferedWriter.write((String) extra2StringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra2WachenStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra2UhrzeitStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra2DatumStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.write("3STATUSTEXT: ");
            bufferedWriter.write(extra3TextString);
            bufferedWriter.newLine();
            setStatus3Uebersicht(extraUebersicht.getKtwVehicleVector());
            for (i = 0; i < extra3StringVector.size(); i++) {
                bufferedWriter.write("STATUS3: ");
                bufferedWriter.write(((Integer) extra3StatusVector.elementAt(i)).intValue() + "");
                bufferedWriter.write(" ");
                bufferedWriter.write((String) extra3StringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra3WachenStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra3UhrzeitStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra3DatumStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.write("4STATUSTEXT: ");
            bufferedWriter.write(extra4TextString);
            bufferedWriter.newLine();
            setStatus4Uebersicht(extraUebersicht.getSonstigeVehicleVector());
            for (i = 0; i < extra4StringVector.size(); i++) {
                bufferedWriter.write("STATUS4: ");
                bufferedWriter.write(((Integer) extra4StatusVector.elementAt(i)).intValue() + "");
                bufferedWriter.write(" ");
                bufferedWriter.write((String) extra4StringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra4WachenStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra4UhrzeitStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) extra4DatumStringVector.elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.newLine();
            }

            // Flushes and closes from the buffered writer outward, then nulls each field so the
            // finally block skips them.
            bufferedWriter.flush();
            bufferedWriter.close();
            bufferedWriter = null;
            outputStreamWriter.close();
            outputStreamWriter = null;
            fileOutputStream.close();
            fileOutputStream = null;
            loString = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // After an exception, closing the buffered writer writes out its buffer and closes the
            // writer beneath it.
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bufferedWriter = null;
            outputStreamWriter = null;
            fileOutputStream = null;
        }
    }

    // Synchronized-Methoden für Input von Außen

    synchronized void setStatusXGröße(int paInt) {
        // Stored without validation; takes effect in the file on the next save.
        extraXGröße = paInt;
    }

    synchronized void setStatusYGröße(int paInt) {
        extraYGröße = paInt;
    }

    synchronized boolean getFett() {
        return fett;
    }

    synchronized void setFett(boolean paFett) {
        fett = paFett;
    }

    synchronized int getSchrift() {
        return schrift;
    }

    synchronized void setSchrift(int paSchrift) {
        schrift = paSchrift;
    }

    /**
     * Returns the committed grid width; a value passed to setTempFeldX is not visible here until
     * save has run.
     */
    synchronized int getFeldX() {
        return feldX;
    }

    synchronized int getFeldY() {
        return feldY;
    }

    /**
     * Records a pending width; -1, the initial value, means none, so passing -1 keeps the current
     * width at the next save.
     */
    synchronized void setTempFeldX(int paInt) {
        tempfeldX = paInt;
    }

    synchronized void setTempFeldY(int paInt) {
        tempfeldY = paInt;
    }

    /**
     * Indices at or past the end return status 6, the same status the KFZ parser gives a
     * placeholder entry; a negative index passes the size check and makes elementAt throw.
     */
    synchronized int getVehicleStatusVectorAt(int paInt) {
        if (vehicleStatusVector.size() > paInt) {
            return ((Integer) vehicleStatusVector.elementAt(paInt)).intValue();
        } else {
            return 6;
        }
    }

    /**
     * Indices at or past the end are ignored without error, so this never grows the grid vectors.
     */
    synchronized void setVehicleStatusVectorAt(int paInt, int paStatus) {
        if (vehicleStatusVector.size() > paInt) {
            vehicleStatusVector.setElementAt(new Integer(paStatus), paInt);
        }
    }

    /**
     * Returns the empty string for indices at or past the end.
     */
    synchronized String getVehicleStringVectorAt(int paInt) {
        if (vehicleStringVector.size() > paInt) {
            return (String) vehicleStringVector.elementAt(paInt);
        } else {
            return "";
        }
    }

    synchronized String getExtra1TextString() {
        return extra1TextString;
    }

    /**
     * Stored as given; a title with a line break would split its line in the saved file.
     */
    synchronized void setExtra1TextString(String paString) {
        extra1TextString = paString;
    }

    synchronized String getExtra2TextString() {
        return extra2TextString;
    }

    synchronized void setExtra2TextString(String paString) {
        extra2TextString = paString;
    }

    synchronized String getExtra3TextString() {
        return extra3TextString;
    }

    synchronized void setExtra3TextString(String paString) {
        extra3TextString = paString;
    }

    synchronized String getExtra4TextString() {
        return extra4TextString;
    }

    synchronized void setExtra4TextString(String paString) {
        extra4TextString = paString;
    }

    synchronized int getExtraXGröße() {
        return extraXGröße;
    }

    synchronized int getExtraYGröße() {
        return extraYGröße;
    }

    /**
     * Returns the field's own array, not a copy, so a caller's changes alter what this object
     * holds; save itself writes the ExtraUebersicht's arrays instead.
     */
    synchronized int[] getExtraTabellenBreiten() {
        return extraBreiten;
    }

    synchronized int[] getExtraTabellenAnordnung() {
        return extraAnordnung;
    }

    /**
     * Replaces list 1 with new vectors built from the given elements, each of which must be an
     * ExtraTableEntry; a ClassCastException partway through leaves the list partly filled. The
     * entry's old status, not its current one, is stored.
     */
    synchronized void setStatus1Uebersicht(Vector paVehicle1Entries) {
        extra1StatusVector = null;
        extra1StringVector = null;
        extra1StringVector = new Vector();
        extra1StatusVector = new Vector();
        extra1WachenStringVector = null;
        extra1UhrzeitStringVector = null;
        extra1DatumStringVector = null;
        extra1WachenStringVector = new Vector();
        extra1UhrzeitStringVector = new Vector();
        extra1DatumStringVector = new Vector();
        for (int i = 0; i < paVehicle1Entries.size(); i++) {
            extra1StringVector.add(((ExtraTableEntry) paVehicle1Entries.elementAt(i)).getVehicle());
            extra1StatusVector.add(new Integer(((ExtraTableEntry) paVehicle1Entries.elementAt(i)).getOldStatus()));
            extra1WachenStringVector.add(((ExtraTableEntry) paVehicle1Entries.elementAt(i)).getWache());
            extra1UhrzeitStringVector.add(((ExtraTableEntry) paVehicle1Entries.elementAt(i)).getTime());
            extra1DatumStringVector.add(((ExtraTableEntry) paVehicle1Entries.elementAt(i)).getDate());
        }
    }

    /**
     * Builds a fresh ExtraTableEntry per stored vehicle. For status 2, the station is passed as
     * the third constructor argument; for any other status that argument is '-'. The station is
     * passed as the fifth argument in both cases. If the parallel vectors differ in length, the
     * exception is caught, two of the sizes are printed, and the entries built so far are
     * returned.
     */
    synchronized Vector getExtra1TableEntry() {
        Vector loVector = new Vector();
        try {
            for (int i = 0; i < extra1StringVector.size(); i++) {
                if (((Integer) extra1StatusVector.elementAt(i)).toString().equals("2")) {
                    // Bei Status 2 wird die Wache angezeigt
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra1StringVector.elementAt(i),
                            extra1StatusVector.elementAt(i) + "",
                            extra1WachenStringVector.elementAt(i) + "",
                            (String) extra1UhrzeitStringVector.elementAt(i) + "",
                            extra1WachenStringVector.elementAt(i) + "",
                            (String) extra1DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                } else {
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra1StringVector.elementAt(i),
                            extra1StatusVector.elementAt(i) + "",
                            "-",
                            (String) extra1UhrzeitStringVector.elementAt(i) + "",
                            extra1WachenStringVector.elementAt(i) + "",
                            (String) extra1DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                }
            }
        } catch (Exception e) {
            System.out.println("Fehler in CLientÜbersichtList getExtra1TableEntry " + extra1StringVector.size() + " " + extra1StatusVector.size() + " ");
            e.printStackTrace();
        }
        return loVector;
    }

    /**
     * Same rebuild as setStatus1Uebersicht, for list 2.
     */
    synchronized void setStatus2Uebersicht(Vector paVehicle2Entries) {
        extra2StringVector = null;
        extra2StatusVector = null;
        extra2WachenStringVector = null;
        extra2UhrzeitStringVector = null;
        extra2DatumStringVector = null;
        extra2StringVector = new Vector();
        extra2StatusVector = new Vector();
        extra2WachenStringVector = new Vector();
        extra2UhrzeitStringVector = new Vector();
        extra2DatumStringVector = new Vector();
        for (int i = 0; i < paVehicle2Entries.size(); i++) {
            extra2StringVector.add(((ExtraTableEntry) paVehicle2Entries.elementAt(i)).getVehicle());
            extra2StatusVector.add(new Integer(((ExtraTableEntry) paVehicle2Entries.elementAt(i)).getOldStatus()));
            extra2WachenStringVector.add(((ExtraTableEntry) paVehicle2Entries.elementAt(i)).getWache());
            extra2UhrzeitStringVector.add(((ExtraTableEntry) paVehicle2Entries.elementAt(i)).getTime());
            extra2DatumStringVector.add(((ExtraTableEntry) paVehicle2Entries.elementAt(i)).getDate());
        }
    }

    /**
     * Same construction as getExtra1TableEntry, for list 2.
     */
    synchronized Vector getExtra2TableEntry() {
        Vector loVector = new Vector();
        try {
            for (int i = 0; i < extra2StringVector.size(); i++) {
                if (((Integer) extra2StatusVector.elementAt(i)).toString().equals("2")) {
                    // Bei Status 2 wird die Wache angezeigt
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra2StringVector.elementAt(i),
                            extra2StatusVector.elementAt(i) + "",
                            extra2WachenStringVector.elementAt(i) + "",
                            (String) extra2UhrzeitStringVector.elementAt(i) + "",
                            extra2WachenStringVector.elementAt(i) + "",
                            (String) extra2DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                } else {
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra2StringVector.elementAt(i),
                            extra2StatusVector.elementAt(i) + "",
                            "-",
                            (String) extra2UhrzeitStringVector.elementAt(i) + "",
                            extra2WachenStringVector.elementAt(i) + "",
                            (String) extra2DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                }
            }
        } catch (Exception e) {
            System.out.println("Fehler in CLientÜbersichtList getExtra2TableEntry " + extra2StringVector.size() + " " + extra2StatusVector.size() + " ");
            e.printStackTrace();
        }
        return loVector;
    }

    /**
     * Same rebuild as setStatus1Uebersicht, for list 3.
     */
    synchronized void setStatus3Uebersicht(Vector paVehicle3Entries) {
        extra3StringVector = null;
        extra3StatusVector = null;
        extra3WachenStringVector = null;
        extra3UhrzeitStringVector = null;
        extra3DatumStringVector = null;
        extra3StringVector = new Vector();
        extra3StatusVector = new Vector();
        extra3WachenStringVector = new Vector();
        extra3UhrzeitStringVector = new Vector();
        extra3DatumStringVector = new Vector();
        for (int i = 0; i < paVehicle3Entries.size(); i++) {
            extra3StringVector.add(((ExtraTableEntry) paVehicle3Entries.elementAt(i)).getVehicle());
            extra3StatusVector.add(new Integer(((ExtraTableEntry) paVehicle3Entries.elementAt(i)).getOldStatus()));
            extra3WachenStringVector.add(((ExtraTableEntry) paVehicle3Entries.elementAt(i)).getWache());
            extra3UhrzeitStringVector.add(((ExtraTableEntry) paVehicle3Entries.elementAt(i)).getTime());
            extra3DatumStringVector.add(((ExtraTableEntry) paVehicle3Entries.elementAt(i)).getDate());
        }
    }

    /**
     * Same construction as getExtra1TableEntry, for list 3.
     */
    synchronized Vector getExtra3TableEntry() {
        Vector loVector = new Vector();
        try {
            for (int i = 0; i < extra3StringVector.size(); i++) {
                if (((Integer) extra3StatusVector.elementAt(i)).toString().equals("2")) {
                    // Bei Status 2 wird die Wache angezeigt
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra3StringVector.elementAt(i),
                            extra3StatusVector.elementAt(i) + "",
                            extra3WachenStringVector.elementAt(i) + "",
                            (String) extra3UhrzeitStringVector.elementAt(i) + "",
                            extra3WachenStringVector.elementAt(i) + "",
                            (String) extra3DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                } else {
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra3StringVector.elementAt(i),
                            extra3StatusVector.elementAt(i) + "",
                            "-",
                            (String) extra3UhrzeitStringVector.elementAt(i) + "",
                            extra3WachenStringVector.elementAt(i) + "",
                            (String) extra3DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                }
            }
        } catch (Exception e) {
            System.out.println("Fehler in CLientÜbersichtList getExtra3TableEntry " + extra3StringVector.size() + " " + extra3StatusVector.size() + " ");
            e.printStackTrace();
        }
        return loVector;
    }

    /**
     * Same rebuild as setStatus1Uebersicht, for list 4.
     */
    synchronized void setStatus4Uebersicht(Vector paVehicle4Entries) {
        extra4StringVector = null;
        extra4StatusVector = null;
        extra4WachenStringVector = null;
        extra4UhrzeitStringVector = null;
        extra4DatumStringVector = null;
        extra4StringVector = new Vector();
        extra4StatusVector = new Vector();
        extra4WachenStringVector = new Vector();
        extra4UhrzeitStringVector = new Vector();
        extra4DatumStringVector = new Vector();
        for (int i = 0; i < paVehicle4Entries.size(); i++) {
            extra4StringVector.add(((ExtraTableEntry) paVehicle4Entries.elementAt(i)).getVehicle());
            extra4StatusVector.add(new Integer(((ExtraTableEntry) paVehicle4Entries.elementAt(i)).getOldStatus()));
            extra4WachenStringVector.add(((ExtraTableEntry) paVehicle4Entries.elementAt(i)).getWache());
            extra4UhrzeitStringVector.add(((ExtraTableEntry) paVehicle4Entries.elementAt(i)).getTime());
            extra4DatumStringVector.add(((ExtraTableEntry) paVehicle4Entries.elementAt(i)).getDate());
        }
    }

    /**
     * Same construction as getExtra1TableEntry, for list 4.
     */
    synchronized Vector getExtra4TableEntry() {
        Vector loVector = new Vector();
        try {
            for (int i = 0; i < extra4StringVector.size(); i++) {
                if (((Integer) extra4StatusVector.elementAt(i)).toString().equals("2")) {
                    // Bei Status 2 wird die Wache angezeigt
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra4StringVector.elementAt(i),
                            extra4StatusVector.elementAt(i) + "",
                            extra4WachenStringVector.elementAt(i) + "",
                            (String) extra4UhrzeitStringVector.elementAt(i) + "",
                            extra4WachenStringVector.elementAt(i) + "",
                            (String) extra4DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                } else {
                    ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String) extra4StringVector.elementAt(i),
                            extra4StatusVector.elementAt(i) + "",
                            "-",
                            (String) extra4UhrzeitStringVector.elementAt(i) + "",
                            extra4WachenStringVector.elementAt(i) + "",
                            (String) extra4DatumStringVector.elementAt(i) + "");
                    loVector.add(loExtraTableEntry);
                    loExtraTableEntry = null;
                }
            }
        } catch (Exception e) {
            System.out.println("Fehler in CLientÜbersichtList getExtra4TableEntry " + extra4StringVector.size() + " " + extra4StatusVector.size() + " ");
            e.printStackTrace();
        }
        return loVector;
    }

    /**
     * Font size for the status tables, stored under STATUSSCHRIFT.
     */
    synchronized int getStatusschrift() {
        return extraSchrift;
    }

    synchronized void setStatusschrift(int paSchriftgröße) {
        extraSchrift = paSchriftgröße;
    }

    /**
     * Bold flag for the status tables, stored under STATUSFETT as 1 or 0.
     */
    synchronized boolean getStatusfett() {
        return extraFett;
    }

    synchronized void setStatusfett(boolean paBold) {
        extraFett = paBold;
    }

    /**
     * Must be called before save, which reads the grid entries from this overview.
     */
    synchronized void setClientOverview(ClientOverview paClientOverview) {
        clientOverview = paClientOverview;
    }

    /**
     * Must be called before save; without it, save stops at the first width value after writing
     * the 'STATUSBREITEN: ' label.
     */
    synchronized void setExtraUebersicht(ExtraUebersicht paExtraUebersicht) {
        extraUebersicht = paExtraUebersicht;
    }
}
