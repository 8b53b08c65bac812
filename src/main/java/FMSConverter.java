/*
 * Converts a serialized settings object into five plain-text settings files made of keyword lines.
 * The constructor replaces its default FMS_MetaData5 with the object read from FMS_ini5 in the
 * user's home FMS folder, and exits if that file is absent. It then calls the five writers in a
 * fixed order, shows a result dialog and ends the JVM. Each writer opens its own file in a
 * Settings folder relative to the working directory, writes header comments and keyword lines read
 * from the shared fmsMetaData, and catches and prints its own exceptions. Small helpers turn
 * decimal strings into hex digits for the vehicle and location codes.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The frame gets a title but is never made visible by this code; all messages to the user go
 * through JOptionPane dialogs with no parent window.
 */
public class FMSConverter extends JFrame {

    /**
     * ***************************************************** A. Allgemeine Funktionsvariablen
     * ****************************************************
     */
    FMS_MetaData5 fmsMetaData;
    private int size = 0;
    private boolean plain = true;
    private boolean conversionFailed = false;


    /**
     * Folder of the serialized settings: the user's home directory plus FMS, ending in a separator
     * so that iniName can be appended directly.
     */
    private String baseDir = System.getProperty("user.home") + File.separator + "FMS" + File.separator;
    /**
     * File name inside baseDir, with no extension, that loadIni reads.
     */
    private String iniName = "FMS_ini5";


    /**
     * Takes the frame title and runs the whole conversion from here, so creating the object is the
     * program's entire work.
     */
    public FMSConverter(String t) {

        setTitle(t);

        // Placeholder only: loadIni either overwrites it with the deserialized object (or with
        // null if reading fails) or exits the JVM, so this default never reaches a writer.
        fmsMetaData = new FMS_MetaData5();

        // Must run before the writers, because all of them read fmsMetaData; it exits the JVM when
        // the ini file is missing.
        loadIni();

        // Each writer catches and prints its own exceptions, so a failure in one file does not
        // stop the later ones and control always reaches the result dialog below.
        convertServerList();
        convertFahrzeugMelder();
        convertBOSList();
        convertClientÜbersichtList();
        convertClientList();

        if (conversionFailed) {
            JOptionPane.showMessageDialog(null, "Ini-Datei konnte nicht vollständig konvertiert werden!");
        } else {
            JOptionPane.showMessageDialog(null, "Ini-Datei wurde erfolgreich konvertiert!");
        }

        // Ends the JVM with status 0, so the constructor never returns to its caller.
        System.exit(0);

    }

    /**
     * Writes Settings/Server.cru: two header comments, a blank line, then one KEYWORD value line
     * per setting, with booleans written as 1 or 0. CHANNELSIDENTICALLY, PORT, MAXCONNECTS,
     * INITIALTELEGRAMS, PROGRESSBAR and CLIENTSEND are constants, and the other values come from
     * fmsMetaData.
     */
    void convertServerList() {

        String loPropFileName = "Server.cru";
        String loBaseDir = "Settings" + File.separator;
        // The path is relative, so the file lands in a Settings folder under the current working
        // directory; FileOutputStream truncates an existing file of that name.
        File file = new File(loBaseDir + loPropFileName);
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;

        // If the folder is missing or the file cannot be created, the writer stays null, the first
        // write below throws NullPointerException and the second catch prints it, so this file
        // gets no content.
        try {

            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "# Server Settings ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            loString = "CHANNELSIDENTICALLY ";
            loString += "1";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "LEFTCAPTURE ";
            // Every flag line follows the same pattern: keyword, a space, then 1 for true and 0
            // for false, for example LEFTCAPTURE 1.
            if (fmsMetaData.getleftcapture()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "LEFTFMSZVEIORPOCSAG ";
            if (fmsMetaData.getleftchannel()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();


            loString = "RIGHTCAPTURE ";
            if (fmsMetaData.getrightcapture()) {
                loString += "1";
            } else {
                loString += "0";
            } bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "RIGHTFMSZVEIORPOCSAG ";
            if (fmsMetaData.getrightchannel()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "LEFTTWELVEBAUD ";
            if (fmsMetaData.getlefttwelvebaud()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            // The value for the right channel is read from gettwelvebaud.
            loString = "RIGHTTWELVEBAUD ";
            if (fmsMetaData.gettwelvebaud()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "PORT 7778";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "MAXCONNECTS 2";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "INITIALTELEGRAMS 500";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "REINITIALISE ";
            if (fmsMetaData.getinitialize()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            // LEFTCRCCHECK and RIGHTCRCCHECK both take the single getcrccheck flag, so the two
            // lines always carry the same value.
            loString = "LEFTCRCCHECK ";
            if (fmsMetaData.getcrccheck()) {
                loString += "1";
            } else {
                loString += "0";
            } bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "RIGHTCRCCHECK ";
            if (fmsMetaData.getcrccheck()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "PROGRESSBAR ";
            loString += "1";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "BRKCODE ";
            if (fmsMetaData.getbrk()) {
                loString += "1";
            } else {
                loString += "0";
            }
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            // ORTSCODE and PERSONALCODE hold whatever the two getters return, turned into text by
            // string concatenation.
            loString = "ORTSCODE " + fmsMetaData.getnumber();
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "PERSONALCODE " + fmsMetaData.getpersonallength();
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            // Writes one FME line per ZVEI index whose audio flag is the string 1, as code, the
            // shared audio time, then # and the alias. For example, code 12345, time 30 and alias
            // Wache give FME 12345 30 #Wache. The alias vector is read with the same index, so it
            // must be at least getAudioZveiSize() long.
            for (int i = 0; i < fmsMetaData.getAudioZveiSize(); i++) {
                if (fmsMetaData.getAudioZvei(i).equals("1")) {
                    loString = "FME ";
                    loString += (String) fmsMetaData.getZveiCode(i) + " ";
                    loString += fmsMetaData.getAudioTime() + " #";
                    loString += (String) fmsMetaData.getZveiAliasVector().elementAt(i);
                    bufferedWriter.write(loString);
                    bufferedWriter.newLine();
                }
            }

            loString = "CLIENTSEND ";
            loString += "1";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            conversionFailed = true;
        }

    }

    /**
     * Writes Settings/FahrzeugMelder.cru: one KFZ line per vehicle alias, a blank line, then one
     * FME line per ZVEI alias. Vehicle data sits in parallel vectors indexed alike, so the
     * real-name vector and the colors must cover every index of the alias vector.
     */
    void convertFahrzeugMelder() {

        String loPropFileName = "FahrzeugMelder.cru";
        String loBaseDir = "Settings" + File.separator;
        File file = new File(loBaseDir + loPropFileName);
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        // Positions of the first, second and third dot in the current vehicle alias.
        int loPunkt = 0;
        int loPunkt2 = 0;
        int loPunkt3 = 0;
        int y = 0;
        String loString = null;

        try {

            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "# Fahrzeugbenennungen ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            for (int i = 0; i < fmsMetaData.getKFZAliasVector().size(); i++) {

                bufferedWriter.write("KFZ ");

                // An alias is expected as four dot-separated parts. With fewer than three dots,
                // indexOf returns -1, substring throws, and the outer catch ends the file at that
                // entry.
                loString = (String) fmsMetaData.getKFZAliasVector().elementAt(i);

                loPunkt = loString.indexOf(".");
                loPunkt2 = loString.indexOf(".", loPunkt + 1);
                loPunkt3 = loString.indexOf(".", loPunkt2 + 1);

                bufferedWriter.write(returnHexFromString(loString.substring(0, loPunkt)));
                bufferedWriter.write(returnHexFromString(loString.substring(loPunkt + 1, loPunkt2)));
                if (loString.substring(loPunkt2 + 1, loPunkt3).length() == 2) {
                    bufferedWriter.write(loString.substring(loPunkt2 + 1, loPunkt3));
                } else {
                    bufferedWriter.write("99");
                }
                if (loString.substring(loPunkt3 + 1).length() == 4) {
                    bufferedWriter.write(loString.substring(loPunkt3 + 1));
                } else {
                    bufferedWriter.write("FFFF");
                }

                // After the code come the color as three space-separated decimal components and
                // then the real name, for example KFZ B3451234 255 0 0 followed by the name.
                bufferedWriter.write(" ");
                bufferedWriter.write("" + fmsMetaData.getKFZColor(i).getRed());
                bufferedWriter.write(" ");
                bufferedWriter.write("" + fmsMetaData.getKFZColor(i).getGreen());
                bufferedWriter.write(" ");
                bufferedWriter.write("" + fmsMetaData.getKFZColor(i).getBlue());
                bufferedWriter.write(" ");

                bufferedWriter.write((String) fmsMetaData.getKFZRealNameVector().elementAt(i));
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            // Each ZVEI entry gets FME, its code, a color looked up through the vehicle real
            // names, then its code alias and alias joined by #.
            for (int i = 0; i < fmsMetaData.getZveiAliasVector().size(); i++) {

                bufferedWriter.write("FME ");
                bufferedWriter.write((String) fmsMetaData.getZveiCodeVector().elementAt(i));

                bufferedWriter.write(" ");

                boolean foundKFZ = false;

                // Linear search for the first vehicle whose real name equals this entry's code
                // alias. Setting y to the size ends the loop after the first match, so later
                // vehicles with the same name are ignored.
                for (y = 0; y < fmsMetaData.getKFZAliasVector().size(); y++) {
                    if (((String) fmsMetaData.getKFZRealNameVector().elementAt(y)).equals(fmsMetaData.getZveiCodeAlias(i))) {
                        bufferedWriter.write("" + fmsMetaData.getKFZColor(y).getRed());
                        bufferedWriter.write(" ");
                        bufferedWriter.write("" + fmsMetaData.getKFZColor(y).getGreen());
                        bufferedWriter.write(" ");
                        bufferedWriter.write("" + fmsMetaData.getKFZColor(y).getBlue());
                        foundKFZ = true;
                        y = fmsMetaData.getKFZAliasVector().size();

                    }
                }

                // Without a matching vehicle, the color defaults to 255 255 255.
                if (!foundKFZ) {
                    bufferedWriter.write("255");
                    bufferedWriter.write(" ");
                    bufferedWriter.write("255");
                    bufferedWriter.write(" ");
                    bufferedWriter.write("255");

                }

                bufferedWriter.write(" ");
                // The line ends as code alias, #, alias with no spaces around the #, for example
                // FME 12345 255 255 255 RTW1#Wache.
                bufferedWriter.write((String) fmsMetaData.getZveiCodeAliasVector().elementAt(i));
                bufferedWriter.write("#");
                bufferedWriter.write((String) fmsMetaData.getZveiAliasVector().elementAt(i));
                bufferedWriter.newLine();

            }

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            conversionFailed = true;
            closeWriter(bufferedWriter);
        }

    }

    /**
     * Writes Settings/ClientÜbersichtList.cru: font settings, a grid of vehicle overview cells,
     * fixed status window geometry and four status blocks.
     */
    void convertClientÜbersichtList() {

        String loPropFileName = "ClientÜbersichtList.cru";
        String loBaseDir = "Settings" + File.separator;
        File file = new File(loBaseDir + loPropFileName);
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        // Cells per row and row count, filled in while the FELD line is written and then used as
        // the loop bounds below.
        int loDummyfeldX = 0;
        int loDummyfeldY = 0;

        try {

            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "# ClientÜbersichtList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            bufferedWriter.write("SCHRIFT: ");
            bufferedWriter.write(fmsMetaData.getsize() + "");
            bufferedWriter.newLine();

            bufferedWriter.write("FETT: ");
            // FETT is 1 when getPlain() is true; the flag is written as it is, without inversion.
            if (fmsMetaData.getPlain()) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();

            // FELD gives the cells per row (16 when getKFZSmall() is true, otherwise 12), followed
            // by the row count from getCols().
            bufferedWriter.write("FELD: ");
            if (fmsMetaData.getKFZSmall()) {
                bufferedWriter.write("16");
                loDummyfeldX = 16;
            } else {
                bufferedWriter.write("12");
                loDummyfeldX = 12;
            }

            bufferedWriter.write(" ");

            loDummyfeldY = fmsMetaData.getCols();
            bufferedWriter.write(fmsMetaData.getCols() + "");
            bufferedWriter.newLine();

            // Rows are written in order, each preceded by a blank line and a comment numbered from
            // 1.
            for (int i = 0; i < loDummyfeldY; i++) {

                bufferedWriter.newLine();
                bufferedWriter.write("# Fahrzeugübersicht Reihe " + (i + 1));
                bufferedWriter.newLine();

                for (int j = 0; j < loDummyfeldX; j++) {

                    bufferedWriter.write("KFZ: ");
                    // Overview cells are stored row by row: cell j of row i is index X*i+j. With
                    // 12 cells per row, the first cell of the third row (i=2) is index 24, so the
                    // overview getters must accept indices up to X*rows-1.
                    bufferedWriter.write(fmsMetaData.getStatusOverview(loDummyfeldX * i + j) + "");
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getkfzOverview(loDummyfeldX * i + j));
                    bufferedWriter.newLine();

                }

            }

            bufferedWriter.newLine();

            // Status window size, widths and order are fixed numbers, not taken from fmsMetaData.
            bufferedWriter.write("STATUSGRÖßE: 600 400");
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSBREITEN: 63 127 685 81");
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSANORDNUNG: 0 1 2 3");
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSSCHRIFT: ");
            bufferedWriter.write(fmsMetaData.getsize() + "");
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSFETT: ");
            if (fmsMetaData.getPlain()) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // The four status blocks (NEF, NAW, RTW, KTW) each list the same first loDummyfeldX
            // overview cells, indices 0 to X-1, and every entry ends with the fixed text #WACHE;
            // only the number after STATUS differs between blocks.
            bufferedWriter.write("1STATUSTEXT: NEF");
            bufferedWriter.newLine();
            for (int i = 0; i < loDummyfeldX; i++) {

                bufferedWriter.write("STATUS1: ");
                bufferedWriter.write(fmsMetaData.getStatusOverview(i) + "");
                bufferedWriter.write(" ");
                bufferedWriter.write(fmsMetaData.getkfzOverview(i));
                bufferedWriter.write("#");
                bufferedWriter.write("WACHE");
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            bufferedWriter.write("2STATUSTEXT: NAW");
            bufferedWriter.newLine();
            for (int i = 0; i < loDummyfeldX; i++) {

                bufferedWriter.write("STATUS2: ");
                bufferedWriter.write(fmsMetaData.getStatusOverview(i) + "");
                bufferedWriter.write(" ");
                bufferedWriter.write(fmsMetaData.getkfzOverview(i));
                bufferedWriter.write("#");
                bufferedWriter.write("WACHE");
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            bufferedWriter.write("3STATUSTEXT: RTW");
            bufferedWriter.newLine();
            for (int i = 0; i < loDummyfeldX; i++) {

                bufferedWriter.write("STATUS3: ");
                bufferedWriter.write(fmsMetaData.getStatusOverview(i) + "");
                bufferedWriter.write(" ");
                bufferedWriter.write(fmsMetaData.getkfzOverview(i));
                bufferedWriter.write("#");
                bufferedWriter.write("WACHE");
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            bufferedWriter.write("4STATUSTEXT: KTW");
            bufferedWriter.newLine();
            for (int i = 0; i < loDummyfeldX; i++) {

                bufferedWriter.write("STATUS4: ");
                bufferedWriter.write(fmsMetaData.getStatusOverview(i) + "");
                bufferedWriter.write(" ");
                bufferedWriter.write(fmsMetaData.getkfzOverview(i));
                bufferedWriter.write("#");
                bufferedWriter.write("WACHE");
                bufferedWriter.newLine();

            }

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            conversionFailed = true;
        }

    }

    /**
     * Writes Settings/ClientList.cru: fonts, external players, sixteen process entries, status
     * suppression masks, POCSAG and extra vehicle lists, follow-up telegram labels and places,
     * status colors, three table layouts and speech-request flags.
     */
    void convertClientList() {

        String loPropFileName = "ClientList.cru";
        String loBaseDir = "Settings" + File.separator;
        File file = new File(loBaseDir + loPropFileName);
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;

        try {

            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "# ClientList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // SCHRIFT and FETT are encoded exactly as in the overview file, from getsize() and
            // getPlain().
            bufferedWriter.write("SCHRIFT: ");
            bufferedWriter.write(fmsMetaData.getsize() + "");
            bufferedWriter.newLine();

            bufferedWriter.write("FETT: ");
            if (fmsMetaData.getPlain()) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();

            bufferedWriter.write("SPRECHWUNSCHNR: 5");
            bufferedWriter.newLine();

            bufferedWriter.write("SPRECHWUNSCHFARBE: 255 255 255");
            bufferedWriter.newLine();
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSSETZEN: (manuell geänderter Status)");
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // Exactly two EXTERN lines are written, each as the player then its arguments, for
            // indices 0 and 1.
            for (int i = 0; i < 2; i++) {

                bufferedWriter.write("EXTERN: ");
                bufferedWriter.write(fmsMetaData.getSoundPlayer(i));
                bufferedWriter.write(" ");
                bufferedWriter.write(fmsMetaData.getSoundArgs(i));
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            // Sixteen EXPROZESS lines in four groups: 0-6 are LST and 7-13 are KFZ, ending with
            // the getsoundKFZ target, while 14 is LST and 15 is KFZ, ending with the fixed target
            // ALL. Each line is type, state, a 1 or 0 flag, then wav#target; for example, index 3
            // with state 7, process 2, wav alarm.wav and target X gives EXPROZESS: LST 7 1
            // alarm.wav#X.
            for (int i = 0; i < 16; i++) {
                bufferedWriter.write("EXPROZESS: ");

                if (i < 7) {
                    bufferedWriter.write("LST");
                    bufferedWriter.write(" ");
                    // The state goes through Integer before being written; if that throws, -1 is
                    // written in its place and the line continues.
                    try {
                        bufferedWriter.write(new Integer(fmsMetaData.getsoundState(i)).intValue() + "");
                    } catch (Exception e) {
                        bufferedWriter.write("-1");
                    }
                    bufferedWriter.write(" ");
                    // The flag is 1 only when getexternprocess returns exactly the string 2; any
                    // other value, including 1, gives 0.
                    if (fmsMetaData.getexternprocess(i).equals("2")) {
                        bufferedWriter.write("1");
                    } else {
                        bufferedWriter.write("0");
                    }
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getsoundWAV(i));
                    bufferedWriter.write("#");
                    bufferedWriter.write(fmsMetaData.getsoundKFZ(i));
                } else if (i < 14) {
                    bufferedWriter.write("KFZ");
                    bufferedWriter.write(" ");
                    try {
                        bufferedWriter.write(new Integer(fmsMetaData.getsoundState(i)).intValue() + "");
                    } catch (Exception e) {
                        bufferedWriter.write("-1");
                    }
                    bufferedWriter.write(" ");
                    if (fmsMetaData.getexternprocess(i).equals("2")) {
                        bufferedWriter.write("1");
                    } else {
                        bufferedWriter.write("0");
                    }
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getsoundWAV(i));
                    bufferedWriter.write("#");
                    bufferedWriter.write(fmsMetaData.getsoundKFZ(i));
                } else if (i == 14) {
                    bufferedWriter.write("LST");
                    bufferedWriter.write(" ");
                    try {
                        bufferedWriter.write(new Integer(fmsMetaData.getsoundState(i)).intValue() + "");
                    } catch (Exception e) {
                        bufferedWriter.write("-1");
                    }
                    bufferedWriter.write(" ");
                    if (fmsMetaData.getexternprocess(i).equals("2")) {
                        bufferedWriter.write("1");
                    } else {
                        bufferedWriter.write("0");
                    }
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getsoundWAV(i));
                    bufferedWriter.write("#");
                    bufferedWriter.write("ALL");
                } else {
                    bufferedWriter.write("KFZ");
                    bufferedWriter.write(" ");
                    try {
                        bufferedWriter.write(new Integer(fmsMetaData.getsoundState(i)).intValue() + "");
                    } catch (Exception e) {
                        bufferedWriter.write("-1");
                    }
                    bufferedWriter.write(" ");
                    if (fmsMetaData.getexternprocess(i).equals("2")) {
                        bufferedWriter.write("1");
                    } else {
                        bufferedWriter.write("0");
                    }
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getsoundWAV(i));
                    bufferedWriter.write("#");
                    bufferedWriter.write("ALL");
                }

                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();

            // Suppression masks invert the selection flags: a selected status (the string 1) is
            // written as 0 and anything else as 1. Each line has sixteen values, each followed by
            // a space, so it ends with a trailing space.
            bufferedWriter.write("STATUSUNTERDRÜCKUNG-LST: ");
            for (int i = 0; i < 16; i++) {
                if (fmsMetaData.getlststatusselected(i).equals("1")) {
                    bufferedWriter.write("0 ");
                } else {
                    bufferedWriter.write("1 ");
                }
            }
            bufferedWriter.newLine();

            bufferedWriter.write("STATUSUNTERDRÜCKUNG-KFZ: ");
            for (int i = 0; i < 16; i++) {
                if (fmsMetaData.getstatusselected(i).equals("1")) {
                    bufferedWriter.write("0 ");
                } else {
                    bufferedWriter.write("1 ");
                }
            }
            bufferedWriter.newLine();
            bufferedWriter.write("FOLGEUNTERDRÜCKUNG: 0 0 0 0 0 0 0");
            bufferedWriter.newLine();
            bufferedWriter.newLine();

            bufferedWriter.write("POCSAGUNTERDRÜCKUNG: ");
            // POCSAGUNTERDRÜCKUNG mirrors getPOCDecode directly; the POCSAGRIC and EXTRAKFZ lines
            // below are written once for each index 0 to 14.
            if (fmsMetaData.getPOCDecode()) {
                bufferedWriter.write("1");
            } else {
                bufferedWriter.write("0");
            }
            bufferedWriter.newLine();

            for (int i = 0; i < 15; i++) {
                bufferedWriter.write("POCSAGRIC: ");
                bufferedWriter.write(fmsMetaData.getPOCSAGSilence(i));
                bufferedWriter.newLine();
            }

            bufferedWriter.newLine();

            for (int i = 0; i < 15; i++) {
                bufferedWriter.write("EXTRAKFZ: ");
                bufferedWriter.write(fmsMetaData.getExtraKFZ(i));
                bufferedWriter.newLine();
            }

            bufferedWriter.newLine();

            bufferedWriter.write("# Folgetelegramm-Informationen");
            bufferedWriter.newLine();

            bufferedWriter.write("KILOMETER: ");
            bufferedWriter.write(fmsMetaData.getkilometer());
            bufferedWriter.newLine();

            bufferedWriter.write("RICHTUNG: ");
            bufferedWriter.write(fmsMetaData.getrichtung());
            bufferedWriter.newLine();

            bufferedWriter.write("GPS: ");
            bufferedWriter.write(fmsMetaData.getgps());
            bufferedWriter.newLine();

            bufferedWriter.write("FAHRER: ");
            bufferedWriter.write(fmsMetaData.getmaschinist());
            bufferedWriter.newLine();

            bufferedWriter.write("BEIFAHRER: ");
            bufferedWriter.write(fmsMetaData.getkofferträger());
            bufferedWriter.newLine();

            bufferedWriter.write("ARZT: ");
            bufferedWriter.write(fmsMetaData.getarzt());
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // The three dest vectors are parallel and sized by getdestortVector. Type 0 entries
            // become FOLGEORT lines here and type 1 entries become FOLGENAME lines in the next
            // loop, each as value then place; entries of any other type are written nowhere.
            for (int i = 0; i < fmsMetaData.getdestortVector().size(); i++) {
                if (((String) fmsMetaData.getdesttypeVector().elementAt(i)).equals("0")) {
                    bufferedWriter.write("FOLGEORT: ");
                    bufferedWriter.write((String) fmsMetaData.getdestwertVector().elementAt(i));
                    bufferedWriter.write(" ");
                    bufferedWriter.write((String) fmsMetaData.getdestortVector().elementAt(i));
                    bufferedWriter.newLine();
                }
            }

            bufferedWriter.newLine();

            for (int i = 0; i < fmsMetaData.getdestortVector().size(); i++) {
                if (((String) fmsMetaData.getdesttypeVector().elementAt(i)).equals("1")) {
                    bufferedWriter.write("FOLGENAME: ");
                    bufferedWriter.write((String) fmsMetaData.getdestwertVector().elementAt(i));
                    bufferedWriter.write(" ");
                    bufferedWriter.write((String) fmsMetaData.getdestortVector().elementAt(i));
                    bufferedWriter.newLine();
                }
            }

            bufferedWriter.newLine();
            bufferedWriter.newLine();

            bufferedWriter.write("CODEWORT: 0000");
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // Ten STATUSFARBE lines in total: indices 0-8 come from getStatusColor, except index
            // 5, which is always written as 0 0 0, followed by one more line with a fixed color.
            for (int i = 0; i < 9; i++) {
                if (i == 5) {
                    bufferedWriter.write("STATUSFARBE: 0 0 0");
                    bufferedWriter.newLine();
                } else {
                    bufferedWriter.write("STATUSFARBE: ");
                    bufferedWriter.write(fmsMetaData.getStatusColor(i).getRed() + "");
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getStatusColor(i).getGreen() + "");
                    bufferedWriter.write(" ");
                    bufferedWriter.write(fmsMetaData.getStatusColor(i).getBlue() + "");
                    bufferedWriter.newLine();
                }
            }

            bufferedWriter.write("STATUSFARBE: 32 127 255");
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // Each table line lists nine values (the main table twelve), each followed by a space.
            // The matching GRÖßE line puts the stored size first and then two fixed numbers: 800 600
            // for the main table, 700 500 for the extra table and 800 200 for the single table.
            bufferedWriter.write("HAUPTTABELLE: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getCol(i) + "");
                bufferedWriter.write(" ");
            }
            // Die Haupttabelle hat 12 Spalten (S, K, Status fehlen in der alten Ini)
            bufferedWriter.write("30 30 30 ");
            bufferedWriter.newLine();

            bufferedWriter.write("HAUPTANORDNUNG: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getMainPosition(i) + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.write("9 10 11 ");
            bufferedWriter.newLine();

            bufferedWriter.write("HAUPTGRÖßE: ");
            bufferedWriter.write(fmsMetaData.getTelegramSize() + "");
            bufferedWriter.write(" ");
            bufferedWriter.write("800");
            bufferedWriter.write(" ");
            bufferedWriter.write("600");
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            bufferedWriter.write("EXTRATABELLE: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getExtraCol(i) + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();

            bufferedWriter.write("EXTRAANORDNUNG: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getExtraPosition(i) + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();

            bufferedWriter.write("EXTRAGRÖßE: ");
            bufferedWriter.write(fmsMetaData.getExtraSize() + "");
            bufferedWriter.write(" ");
            bufferedWriter.write("700");
            bufferedWriter.write(" ");
            bufferedWriter.write("500");

            bufferedWriter.newLine();

            bufferedWriter.newLine();

            bufferedWriter.write("EINZELTABELLE: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getkfzCol(i) + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();

            bufferedWriter.write("EINZELANORDNUNG: ");
            for (int i = 0; i < 9; i++) {
                bufferedWriter.write(fmsMetaData.getKFZPosition(i) + "");
                bufferedWriter.write(" ");
            }
            bufferedWriter.newLine();

            bufferedWriter.write("EINZELGRÖßE: ");
            bufferedWriter.write(fmsMetaData.getExtraKFZSize() + "");
            bufferedWriter.write(" ");
            bufferedWriter.write("800");
            bufferedWriter.write(" ");
            bufferedWriter.write("200");

            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // The special table and its size are constants written unchanged.
            bufferedWriter.write("SONDERTABELLE: 74 40 35 85 37 372 35 20 73");
            bufferedWriter.newLine();

            bufferedWriter.write("SONDERGRÖßE: 10 795 442");
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            // Seven speech-request flags and seven speaking flags, each written as 1 or 0 followed
            // by a space.
            bufferedWriter.write("SPRECHWUNSCH: ");
            for (int i = 0; i < 7; i++) {

                if (fmsMetaData.getwants(i) == true) {
                    bufferedWriter.write("1 ");
                } else {
                    bufferedWriter.write("0 ");
                }

            }
            bufferedWriter.newLine();

            bufferedWriter.write("ESSPRICHT: ");
            for (int i = 0; i < 7; i++) {

                if (fmsMetaData.getspeaks(i) == true) {
                    bufferedWriter.write("1 ");
                } else {
                    bufferedWriter.write("0 ");
                }

            }
            bufferedWriter.newLine();

            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            conversionFailed = true;
        }

    }

    /**
     * Writes Settings/BOSList.cru: one ORT line per location, sixteen organisation names and
     * sixteen country names, then a block for each of sixteen BOS with 16 LST and 17 KFZ status
     * texts.
     */
    void convertBOSList() {

        String loPropFileName = "BOSList.cru";
        String loBaseDir = "Settings" + File.separator;
        File file = new File(loBaseDir + loPropFileName);
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;

        FileOutputStream fileOutputStream = null;
        // Positions of the first and second dot in the current location string.
        int loPunkt = 0;
        int loPunkt2 = 0;

        try {

            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String loString = "# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString = "# BOSList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            bufferedWriter.newLine();

            bufferedWriter.write("# Bezeichner der Orte");
            bufferedWriter.newLine();

            for (int i = 0; fmsMetaData.getOrtVector().size() > i; i++) {
                bufferedWriter.write("ORT: ");

                // A location is three dot-separated parts. With fewer than two dots, substring
                // throws and the outer catch ends the file at that entry.
                loString = (String) fmsMetaData.getOrtVector().elementAt(i);

                loPunkt = loString.indexOf(".");
                loPunkt2 = loString.indexOf(".", loPunkt + 1);

                // The first part may be *, kept as it is, or a decimal turned into one hex digit;
                // the second is one hex digit; the third is a two-character code from
                // returnDoubleHexFromString. Example: *.12.37 becomes *C37, 3.4.5 becomes 3405,
                // and 3.4. with an empty third part becomes 34FF.
                bufferedWriter.write(returnHexFromStringAndStar(loString.substring(0, loPunkt)));
                bufferedWriter.write(returnHexFromString(loString.substring(loPunkt + 1, loPunkt2)));
                bufferedWriter.write(returnDoubleHexFromString(loString.substring(loPunkt2 + 1)));

                bufferedWriter.write(" ");

                // The alias is fetched by the same index, so getortaliasstring must line up with
                // getOrtVector.
                bufferedWriter.write(fmsMetaData.getortaliasstring(i));
                bufferedWriter.newLine();

            }

            bufferedWriter.newLine();
            bufferedWriter.write("# Bezeichner der Hilfsorganisationen");
            bufferedWriter.newLine();

            for (int i = 0; i < 16; i++) {
                bufferedWriter.write("ORG: ");
                bufferedWriter.write(fmsMetaData.gethiorgstring(i));
                bufferedWriter.newLine();
            }

            bufferedWriter.newLine();
            bufferedWriter.write("# Bezeichner der Ländernamen");
            bufferedWriter.newLine();

            for (int i = 0; i < 16; i++) {
                bufferedWriter.write("LAND: ");
                bufferedWriter.write(fmsMetaData.getcountystring(i));
                bufferedWriter.newLine();
            }

            // Block i writes 16 LST lines from getkfzstatus(i, k), then 17 KFZ lines from
            // getlststatus, a flat list indexed i*17+j. For BOS 2 that covers indices 34 to 50,
            // and all blocks together use 0 to 271.
            for (int i = 0; 16 > i; i++) {

                bufferedWriter.newLine();
                bufferedWriter.write("# Statusliste für BOS " + i);
                bufferedWriter.newLine();

                for (int k = 0; 16 > k; k++) {
                    // The BOS number is part of the keyword, for example LST2: and KFZ2: in block
                    // 2.
                    bufferedWriter.write("LST" + i + ": ");
                    bufferedWriter.write(fmsMetaData.getkfzstatus(i, k));
                    bufferedWriter.newLine();

                }

                bufferedWriter.newLine();
                for (int j = 0; 17 > j; j++) {
                    bufferedWriter.write("KFZ" + i + ": ");
                    bufferedWriter.write(fmsMetaData.getlststatus(i * 17 + j));
                    bufferedWriter.newLine();

                }
            }

            bufferedWriter.flush();
            bufferedWriter.close();

            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            conversionFailed = true;
            closeWriter(bufferedWriter);
        }

    }

    private void closeWriter(BufferedWriter paBufferedWriter) {
        if (paBufferedWriter != null) {
            try {
                paBufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ************************************************ laden: Laden der InitialierungsInformationen *
     * ***********************************************
     */
    private void loadIni() {
        // The ini file is baseDir plus iniName, for example FMS/FMS_ini5 under the user's home
        // directory.
        File iniFile = new File(baseDir + iniName);
        // Only existence is checked here. If the file exists but cannot be read, loadObject
        // returns null and fmsMetaData becomes null, so every writer then fails on its first
        // getter call and prints the exception.
        if (iniFile.exists()) {
            fmsMetaData = (FMS_MetaData5) loadObject(iniFile);
        } else {
            // Without the file, the user is told and the JVM exits with status 0 before any writer
            // runs.
            JOptionPane.showMessageDialog(null, "Es existiert keine Ini-Datei, bzw. nicht die richtige Version hierzu.\n" +
                    "Programm wird beendet!");
            System.exit(0);
        }
    }

    /**
     * ******************************************** loadObject: liest ein einzelnes Objekt ein *
     * *******************************************
     */
    private Object loadObject(File file) {
        // Stays null unless readObject returns and the cast succeeds. Any caught failure is only
        // printed and null is returned; a ClassCastException from the cast is not caught by any
        // clause and propagates to the caller.
        FMS_MetaData5 res = null;
        FileInputStream instream = null;
        try {

            instream = new FileInputStream(file);

            ObjectInputStream p = new ObjectInputStream(instream);
            res = (FMS_MetaData5) p.readObject();
            p.close();
        } catch (ClassNotFoundException c) {
            System.out.println("ClassNotFoundException");
        } catch (FileNotFoundException f) {
            System.out.println("FileNotFoundException");
        } catch (StreamCorruptedException s) {
            // StreamCorruptedException and FileNotFoundException are subclasses of IOException, so
            // their clauses must come before the general IOException clause to be reachable.
            System.out.println("StreamCorruptedException");
        } catch (IOException i) {
            System.out.println("IO-Exception");
            // res can only be non-null here when readObject succeeded and close() then threw.
            if (res != null) {
                System.out.println(res.getLawAccepted());
            }
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This message is printed whether or not the read succeeded.
        System.out.println("Data read from " + file + "\n");
        return res;
    }


    /**
     * ***************************************** return->Hex-Werte
     * ****************************************
     */
    String returnHexFromString(String paString) {
        // Maps the decimal strings 0 to 15 to one uppercase hex digit: 0-9 come back unchanged and
        // 10-14 become A-E. Every other string, including 15 but also 16, -1, an empty string or
        // A, becomes F; a null argument throws NullPointerException.
        if (paString.equals("0")) {
            return paString;
        }
        if (paString.equals("1")) {
            return paString;
        }
        if (paString.equals("2")) {
            return paString;
        }
        if (paString.equals("3")) {
            return paString;
        }
        if (paString.equals("4")) {
            return paString;
        }
        if (paString.equals("5")) {
            return paString;
        }
        if (paString.equals("6")) {
            return paString;
        }
        if (paString.equals("7")) {
            return paString;
        }
        if (paString.equals("8")) {
            return paString;
        }
        if (paString.equals("9")) {
            return paString;
        }
        if (paString.equals("10")) {
            return "A";
        }
        if (paString.equals("11")) {
            return "B";
        }
        if (paString.equals("12")) {
            return "C";
        }
        if (paString.equals("13")) {
            return "D";
        }
        // The final else is the fallback that produces F for 15 and for any other input not
        // matched above.
        if (paString.equals("14")) {
            return "E";
        } else {
            return "F";
        }
    }

    /**
     * ************************************* return->Hex-Stern-Werte
     * *********************************************
     */
    String returnHexFromStringAndStar(String paString) {
        // An asterisk passes through unchanged; every other value is converted by
        // returnHexFromString, so unknown text becomes F.
        if (paString.equals("*")) {
            return "*";
        } else {
            return returnHexFromString(paString);
        }
    }

    /**
     * ********************* return->2stelligen-Hex-Wert
     * **********************************************
     */
    String returnDoubleHexFromString(String paString) {
        // Builds a two-character code. Empty input gives FF, one character is zero-padded (5
        // becomes 05), two characters are converted one digit at a time (37 stays 37, 1A becomes
        // 1F because A is not a decimal string), and anything longer gives FF. A two-digit input
        // such as 12 therefore becomes 12, not 0C.
        if (paString.length() == 0) {
            return "FF";
        } else if (paString.length() == 1) {
            return "0" + returnHexFromString(paString);
        } else if (paString.length() == 2) {
            return returnHexFromString(paString.substring(0, 1)) + returnHexFromString(paString.substring(1));
        } else {
            return "FF";
        }
    }

}
