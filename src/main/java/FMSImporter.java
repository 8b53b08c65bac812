/*
 * Converts fixed-width .DAT files from the Settings directory into three text configuration files
 * in the same directory, then ends the program. The constructor fixes the order: the two loaders
 * fill the Vectors (vehicle numbers, names and info texts, five-tone and POCSAG entries, status
 * texts, place codes and names, organisation and state names), and only then do the three writers
 * read them by index. Vectors that share a subject are index-aligned, so entry i of a name Vector
 * belongs to entry i of its number or info Vector. An absent input file shows a dialog and exits
 * before anything is written, while read and write exceptions are printed and the run goes on;
 * a failed writer turns the closing message into a warning.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The constructor does all the work and exits the JVM before returning, so the frame only receives
 * a title and is never displayed.
 */
public class FMSImporter extends JFrame {
    FMS_MetaData5 fmsMetaData;
    private int size = 0;
    private boolean plain = true;
    /**
     * Relative to the working directory; every input and output file is resolved here, and the
     * writers build the same path from their own local.
     */
    private String baseDir = "Settings" + File.separator;
    private String iniName = "FMS_ini5";
    /**
     * Reader state shared by the loaders: each file step reopens these fields in turn after the
     * previous file's streams were closed.
     */
    private FileInputStream fileInputStream;
    private BufferedReader bufferedReader;
    private StringTokenizer stringTokenizer;
    /**
     * Control-centre status texts, 16 per BOS after loadStatus, read in blocks of 16 by
     * convertBOSList.
     */
    private Vector leitstellenStatusVector=new Vector();
    /**
     * Vehicle status texts, 17 per BOS after loadStatus: 16 from StatusL.DAT plus one inserted
     * acknowledgement text at the end of each block.
     */
    private Vector kfzStatusVector=new Vector();
    private Vector orteVector=new Vector();
    /**
     * Four-character place codes, index-aligned with orteVector.
     */
    private Vector orteNumberStringVector=new Vector();
    private Vector organisationStringVector=new Vector();
    private Vector landStringVector=new Vector();
    /**
     * These three Vectors get one entry per Fahrzeug.DAT record and stay index-aligned.
     */
    private Vector fahrzeugNameStringVector=new Vector();
    private Vector fahrzeugInfoTextStringVector=new Vector();
    private Vector fahrzeugNumberStringVector=new Vector();
    /**
     * Five-tone numbers and display names, one pair per Ton5.DAT record.
     */
    private Vector fuenftonNameStringVector=new Vector();
    private Vector fuenftonNumberStringVector=new Vector();
    /**
     * POCSAG display names and their RIC as a decimal string, one pair per POCSAG.DAT record.
     */
    private Vector pocsagNameStringVector=new Vector();
    private Vector pocsagRICStringVector=new Vector();
    /**
     * convertClientUebersichtList writes its file only while this field is false.
     */
    private boolean keineFahrzeuge=false;
    private boolean importUnvollstaendig=false;

    /**
     * Loaders must run before the writers, because every writer indexes directly into the Vectors
     * they fill and an empty Vector makes the fixed-index reads in convertBOSList throw.
     */
    public FMSImporter(String t) {
        setTitle(t);
        loadFahrzeugMelder();
        loadStatus();
        convertFahrzeugMelder();
        convertBOSList();
        convertClientUebersichtList();
	JOptionPane.showMessageDialog(null,importUnvollstaendig?"FMSPro Codedateien konnten nicht vollständig importiert werden!":"FMSPro Codedateien wurde erfolgreich importiert!");
        // Ends the JVM right after the closing dialog, so control never returns to whoever built
        // this object.
        System.exit(0);
    }

    /**
     * Writes ClientÜbersichtList.cru: display settings, a six-column vehicle grid, then four
     * status lists that each take a fixed range of vehicle indices.
     */
    void convertClientUebersichtList() {
        if (!keineFahrzeuge) {
          // FileOutputStream truncates an existing file, so each run replaces the previous output.
          File file = new File(baseDir+"ClientÜbersichtList.cru");
          BufferedWriter bufferedWriter=null;
          OutputStreamWriter outputStreamWriter = null;
          FileOutputStream fileOutputStream = null;
          try {
            // If opening fails, bufferedWriter stays null, the first write below throws, and the
            // outer catch prints it, leaving the file without content.
            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          try {
            // The same two comment header lines and a blank line start each of the three output
            // files.
            String loString="# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            loString="# ClientÜbersichtList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            bufferedWriter.newLine();

            bufferedWriter.write("SCHRIFT: 12");
            bufferedWriter.newLine();
            bufferedWriter.write("FETT: 1");
            bufferedWriter.newLine();
            bufferedWriter.write("FELD: 6");
            int feldX=6;
            bufferedWriter.write(" ");
            // Row count is (n+6)/6 with integer division, capped at 20, so there is at least one
            // row and at most 120 cells; e.g. n=10 gives 16/6=2 rows, n=12 gives 18/6=3 rows.
            int feldY=(fahrzeugNameStringVector.size()+6)/6;
            if ((fahrzeugNameStringVector.size()+6)/6>20) feldY=20;
            // No newline separates the two parts, so the line reads "FELD: 6 <rows>".
            bufferedWriter.write(""+feldY);
            bufferedWriter.newLine();
            if (feldY>20) feldY=20;
            for (int i=0;i<feldY;i++) {
              bufferedWriter.newLine();
              bufferedWriter.write("# Fahrzeugübersicht Reihe "+(i+1));
              bufferedWriter.newLine();
              for (int j=0;j<feldX;j++) {
                try {
                  String loKfzName=(String)fahrzeugNameStringVector.elementAt((i*feldX)+j);
                  bufferedWriter.write("KFZ: ");
                  bufferedWriter.write("6");
                  bufferedWriter.write(" ");
                  // Cell (i, j) shows vehicle i*6+j; past the end elementAt throws and the catch
                  // writes a placeholder cell, so with n=10 and 2 rows cells 10 and 11 become
                  // "KFZ: 0 X/YY-Z".
                  bufferedWriter.write(loKfzName);
                  bufferedWriter.newLine();
                }
                catch (Exception e) {
                  bufferedWriter.write("KFZ: 0 X/YY-Z");
                  bufferedWriter.newLine();
                }
              }
            }
            bufferedWriter.newLine();
            // Status window layout values are written verbatim, independent of the imported data.
            bufferedWriter.write("STATUSGRÖßE: 600 400");
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSBREITEN: 63 127 636 68 65");
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSANORDNUNG: 0 1 2 3 4");
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSSCHRIFT: 14");
            bufferedWriter.newLine();
            bufferedWriter.write("STATUSFETT: 0");
            bufferedWriter.newLine();
            bufferedWriter.newLine();
            // statuslisten
            bufferedWriter.write("1STATUSTEXT: NEF");
            bufferedWriter.newLine();
            // The four status lists split vehicles by index: STATUS1 takes 0–30, STATUS2 31–60,
            // STATUS3 61–90, STATUS4 91–120; vehicles above index 120 appear in no list.
            boolean booleanMerker=false;
            for (int i=0;i<fahrzeugNameStringVector.size();i++) {
              bufferedWriter.write("STATUS1: 6");
              bufferedWriter.write(" ");
              bufferedWriter.write((String) fahrzeugNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              // The info text already begins with the space added by loadFahrzeugMelder, so lines
              // read "name# info".
              bufferedWriter.write((String) fahrzeugInfoTextStringVector.elementAt(i));
              bufferedWriter.newLine();
              // After index 30 is written, i jumps to size so the loop's i++ pushes it past the
              // bound and the loop stops; with 20 vehicles this never fires and all 20 land in
              // STATUS1.
              if ((i>=30)&&!booleanMerker) {i=fahrzeugNameStringVector.size();booleanMerker=true;}
            }
            bufferedWriter.newLine();
            bufferedWriter.write("2STATUSTEXT: RTW");
            bufferedWriter.newLine();
            int i=0;
            booleanMerker=true;
            // Always starts at 31, right after the last index STATUS1 can write; with 31 or fewer
            // vehicles this loop writes nothing.
            if (booleanMerker) i=31;
            booleanMerker=false;
            for (;i<fahrzeugNameStringVector.size();i++) {
              bufferedWriter.write("STATUS2: 6");
              bufferedWriter.write(" ");
              bufferedWriter.write((String) fahrzeugNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              bufferedWriter.write((String) fahrzeugInfoTextStringVector.elementAt(i));
              bufferedWriter.newLine();
              if ((i>=60)&&!booleanMerker) {i=fahrzeugNameStringVector.size();booleanMerker=true;}
            }
            bufferedWriter.newLine();
            bufferedWriter.write("3STATUSTEXT: TLF");
            bufferedWriter.newLine();
            i=0;
            booleanMerker=true;
            // Starts at 61, following the STATUS2 range that ends at 60.
            if (booleanMerker) i=61;
            booleanMerker=false;
            for (;i<fahrzeugNameStringVector.size();i++) {
              bufferedWriter.write("STATUS3: 6");
              bufferedWriter.write(" ");
              bufferedWriter.write((String) fahrzeugNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              bufferedWriter.write((String) fahrzeugInfoTextStringVector.elementAt(i));
              bufferedWriter.newLine();
              if ((i>=90)&&!booleanMerker) {i=fahrzeugNameStringVector.size();booleanMerker=true;}
            }
            bufferedWriter.newLine();
            bufferedWriter.write("4STATUSTEXT: HLF");
            bufferedWriter.newLine();
            i=0;
            booleanMerker=true;
            // Starts at 91, following the STATUS3 range that ends at 90; the check at 120 ends
            // this last list.
            if (booleanMerker) i=91;
            for (;i<fahrzeugNameStringVector.size();i++) {
              bufferedWriter.write("STATUS4: 6");
              bufferedWriter.write(" ");
              bufferedWriter.write((String) fahrzeugNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              bufferedWriter.write((String) fahrzeugInfoTextStringVector.elementAt(i));
              bufferedWriter.newLine();
              if (i>=120) {i=fahrzeugNameStringVector.size();booleanMerker=true;}
            }
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();
          }
          catch (Exception e) {
            e.printStackTrace();
            importUnvollstaendig=true;
          }

        }
    }

    /**
     * Reads Fahrzeug.DAT, Ton5.DAT and POCSAG.DAT as runs of fixed-size records, each filling its
     * own Vectors; the first absent file aborts the whole program.
     */
    private void loadFahrzeugMelder() {
      File iniFile = new File(baseDir+"Fahrzeug.DAT");
      if (iniFile.exists()) {
        try {
          fileInputStream = new FileInputStream(iniFile);
          bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        try {
          String loString="";
          // Records are 515 characters; only the first 88 are used: an 8-character number, a
          // 30-character name and a 50-character info text, each kept with its padding.
          char []loCharArray=new char[515];
          while (bufferedReader.read(loCharArray,0,515)!=-1) {
            loString=new String(loCharArray);
            // 8 Zeichen Kennung, 30 Zeichen Name, 50 Zeichen Infotext
            fahrzeugNumberStringVector.add(loString.substring(0,8));
            loString=loString.substring(8);
            String loKFZString=loString.substring(0,30);
            fahrzeugNameStringVector.add(loKFZString);
            loString=loString.substring(30);
            // The leading space marks the info text; the writers place it directly after "#".
            loKFZString=" "+loString.substring(0,50);
            fahrzeugInfoTextStringVector.add(loKFZString);
          }
          bufferedReader.close();
          fileInputStream.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        // Fahrzeug.DAT konnte nicht gefunden werden
        boolean keineFahrzeuge=true;
        JOptionPane.showMessageDialog(null,"Die Fahrzeugdatei existiert nicht, bzw. befindet sich nicht im Settings Verzeichnis! Import wird abgebrochen");
        System.exit(0);
      }
      iniFile = new File(baseDir+"Ton5.DAT");
      if (iniFile.exists()) {
        try {
          fileInputStream = new FileInputStream(iniFile);
          bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        try {
          String loString="";
          // Records are 323 characters: a 5-character number followed by a 50-character name
          // field.
          char []loCharArray=new char[323];
          while (bufferedReader.read(loCharArray,0,323)!=-1) {
            loString=new String(loCharArray);
            fuenftonNumberStringVector.add(loString.substring(0,5));
            // Tokenizing on whitespace collapses padding, so number "12345" with name "Wache
            // Nord" becomes " Wache Nord Melderalarmierung 12345".
            StringTokenizer loStringTokenizer=new StringTokenizer(loString.substring(5,55));
            String loKFZString="";
            int loTokens = loStringTokenizer.countTokens();
            for (int i=0;i<loTokens;i++) {
              loKFZString+=loStringTokenizer.nextToken()+" ";
            }
            // The last element of fuenftonNumberStringVector is the number added for this same
            // record a few lines above.
            loKFZString+="Melderalarmierung "+ (String)fuenftonNumberStringVector.elementAt(fuenftonNumberStringVector.size()-1);
            loKFZString=" "+loKFZString;
            fuenftonNameStringVector.add(loKFZString);
          }
          bufferedReader.close();
          fileInputStream.close();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
     else {
       JOptionPane.showMessageDialog(null,"Die Fünftondatei existiert nicht, bzw. befindet sich nicht im Settings Verzeichnis! Import wird abgebrochen");
       System.exit(0);
     }
     iniFile = new File(baseDir+"POCSAG.DAT");
     if (iniFile.exists()) {
       try {
         fileInputStream = new FileInputStream(iniFile);
         bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream,"ISO-8859-1"));
       }
       catch (Exception e) {
         e.printStackTrace();
       }
       try {
         String loString="";
         // Records are 581 characters: characters 0–2 hold the RIC, 3–7 are skipped, and 8–57 hold
         // the name.
         char []loCharArray=new char[581];
         while (bufferedReader.read(loCharArray,0,581)!=-1) {
           loString=new String(loCharArray);
           byte []loByteArray=loString.substring(0,3).getBytes("ISO-8859-1");
           int loPocsagRic=0;
           // The RIC is read as a 24-bit little-endian value from the bytes of the first three
           // characters, read as ISO-8859-1 (one char per byte); masking with 0xFF keeps each byte
           // unsigned, so bytes 0x40, 0x0D, 0x03 give 64 + 13*256 + 3*65536 = 200000.
           loPocsagRic=new Byte(loByteArray[0]).intValue()&0xFF;
           loPocsagRic+=(new Byte(loByteArray[1]).intValue()&0xFF)*256;
           loPocsagRic+=(new Byte(loByteArray[2]).intValue()&0xFF)*256*256;
           loString=loString.substring(8);
           pocsagRICStringVector.add(String.format("%07d", loPocsagRic));
           StringTokenizer loStringTokenizer=new StringTokenizer(loString.substring(0,50));
           // Starting with one space and adding a space before every token yields two leading
           // spaces, which substring(2) removes; tokens "RTW" and "1" give "RTW 1
           // Digitalalarmierung 200000".
           String loKFZString=" ";
           int loTokens = loStringTokenizer.countTokens();
           for (int i=0;i<loTokens;i++) {
             loKFZString+=" "+loStringTokenizer.nextToken();
           }
           loKFZString=loKFZString.substring(Math.min(2,loKFZString.length()));
           loKFZString+=" Digitalalarmierung "+loPocsagRic;
           pocsagNameStringVector.add(loKFZString);
         }
         bufferedReader.close();
         fileInputStream.close();
       }
       catch (Exception e) {
         e.printStackTrace();
       }
     }
     else {
       JOptionPane.showMessageDialog(null,"Die Pocsagdatei existiert nicht, bzw. befindet sich nicht im Settings Verzeichnis! Import wird abgebrochen");
       System.exit(0);
     }

    }


    /**
     * Writes FahrzeugMelder.cru: one KFZ line per vehicle, then one FME line per five-tone entry
     * and per POCSAG entry, each line ending with "name#text".
     */
    void convertFahrzeugMelder() {
          String loPropFileName="FahrzeugMelder.cru";
          String loBaseDir = "Settings" + File.separator;
          File file = new File(loBaseDir+loPropFileName);
          BufferedWriter bufferedWriter=null;
          OutputStreamWriter outputStreamWriter = null;
          FileOutputStream fileOutputStream = null;
          try {
            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
          }
          catch (Exception e) {
            e.printStackTrace();
          }

          try {
            String loString="# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();

            loString="# Fahrzeugbenennungen ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            bufferedWriter.newLine();
            for (int i=0;i<fahrzeugNameStringVector.size();i++) {
              bufferedWriter.write("KFZ ");
              // The 8-character number is written as a code built from characters 0 and 1 through
              // returnHexFromString, then characters 2–3 and 4–7, so "12345678" comes out as
              // "12345678".
              loString=(String)fahrzeugNumberStringVector.elementAt(i);
              bufferedWriter.write(returnHexFromString(loString.substring(0,1)));
              bufferedWriter.write(returnHexFromString(loString.substring(1,2)));
              if (loString.substring(2,4).length()==2) {
                bufferedWriter.write(loString.substring(2,4));
              }
              else {
                bufferedWriter.write("99");
              }
              if (loString.substring(4,8).length()==4) {
                bufferedWriter.write(loString.substring(4));
              }
              else {
                bufferedWriter.write("FFFF");
              }
              bufferedWriter.write(" ");
              // Every KFZ and FME line carries the same three 255 fields between its code and its
              // name.
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write((String)fahrzeugNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              bufferedWriter.write((String)fahrzeugInfoTextStringVector.elementAt(i));
              bufferedWriter.newLine();
            }

            bufferedWriter.newLine();

            for (int i=0;i<fuenftonNameStringVector.size();i++) {
              bufferedWriter.write("FME ");
              bufferedWriter.write((String)fuenftonNumberStringVector.elementAt(i));
              bufferedWriter.write(" ");
              boolean foundKFZ=false;
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write((String)fuenftonNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              // Before "#" the five-tone name keeps its leading space; after "#" substring(1)
              // drops it.
              bufferedWriter.write(((String)fuenftonNameStringVector.elementAt(i)).substring(1));
              bufferedWriter.newLine();
            }

            for (int i=0;i<pocsagRICStringVector.size();i++) {
              bufferedWriter.write("FME ");
              bufferedWriter.write((String)pocsagRICStringVector.elementAt(i));
              bufferedWriter.write(" ");
              boolean foundKFZ=false;
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write("255");
              bufferedWriter.write(" ");
              bufferedWriter.write((String)pocsagNameStringVector.elementAt(i));
              bufferedWriter.write("#");
              // POCSAG names have no leading space, so the same string goes on both sides of "#".
              bufferedWriter.write((String)pocsagNameStringVector.elementAt(i));
              bufferedWriter.newLine();
            }
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();
          }
          catch (Exception e) {
            e.printStackTrace();
            importUnvollstaendig=true;
          }
    }


    /**
     * Reads StatusL.DAT and StatusF.DAT as one line of 50-character status fields each, Orte.DAT
     * as one line of 56-character place records, then fills the fixed organisation and state
     * tables.
     */
    private void loadStatus() {
      File iniFile = new File(baseDir+"StatusL.DAT");
      if (iniFile.exists()) {
        try {
          fileInputStream = new FileInputStream(iniFile);
          bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        try {
            // Only the first line is read; the loop slices it into 50-character fields until it is
            // empty, so its length must be a multiple of 50 for every field to be taken.
            for (String loString=bufferedReader.readLine();loString!=null&&loString.length()>0;){
              StringTokenizer loStringTokenizer=new StringTokenizer(loString.substring(0,50));
              String loKfzStatusString=" ";
              int loTokens = loStringTokenizer.countTokens();
              for (int i=0;i<loTokens;i++) {
                loKfzStatusString+=" "+loStringTokenizer.nextToken();
              }
              // Each field's words are rejoined with single spaces; substring(2) drops the two
              // spaces in front of the first word.
              loKfzStatusString=loKfzStatusString.substring(Math.min(2,loKfzStatusString.length()));
              kfzStatusVector.add(loKfzStatusString);
              loString=loString.substring(50);
            }
          // je BOS ein zusaetzlicher 17. Fahrzeugstatus
          kfzStatusVector.add(16,"u Leitstelle verstanden");
          kfzStatusVector.add(33,"u Leitstelle verstanden");
          kfzStatusVector.add(50,"u Leitstelle verstanden");
          kfzStatusVector.add(67,"u Leitstelle verstanden");
          kfzStatusVector.add(84,"u Leitstelle verstanden");
          kfzStatusVector.add(101,"u Leitstelle verstanden");
          kfzStatusVector.add(118,"u Leitstelle verstanden");
          kfzStatusVector.add(135,"u Leitstelle verstanden");
          kfzStatusVector.add(152,"u Leitstelle verstanden");
          kfzStatusVector.add(169,"u Leitstelle verstanden");
          kfzStatusVector.add(186,"u Leitstelle verstanden");
          kfzStatusVector.add(203,"u Leitstelle verstanden");
          kfzStatusVector.add(220,"u Leitstelle verstanden");
          kfzStatusVector.add(237,"u Leitstelle verstanden");
          kfzStatusVector.add(254,"u Leitstelle verstanden");
          kfzStatusVector.add("u Leitstelle verstanden");
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally {
          try {
            bufferedReader.close();
            fileInputStream.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      else {
        JOptionPane.showMessageDialog(null,"Die Statusdateien existieren nicht, bzw. befinden sich nicht im Settings Verzeichnis! Import wird abgebrochen");
        System.exit(0);
      }
      iniFile = new File(baseDir+"StatusF.DAT");
      if (iniFile.exists()) {
        try {
          fileInputStream = new FileInputStream(iniFile);
          bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        try {
            // Same 50-character slicing as StatusL.DAT; convertBOSList reads 16 entries per BOS up
            // to index 255, so 256 fields are expected.
            for (String loString=bufferedReader.readLine();loString!=null&&loString.length()>0;){
              StringTokenizer loStringTokenizer=new StringTokenizer(loString.substring(0,50));
              String loLeitstellenStatusString=" ";
              int loTokens = loStringTokenizer.countTokens();
              for (int i=0;i<loTokens;i++) {
                loLeitstellenStatusString+=" "+loStringTokenizer.nextToken();
              }
              loLeitstellenStatusString=loLeitstellenStatusString.substring(Math.min(2,loLeitstellenStatusString.length()));
              leitstellenStatusVector.add(loLeitstellenStatusString);
              loString=loString.substring(50);
            }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally {
          try {
            bufferedReader.close();
            fileInputStream.close();
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      else {
        JOptionPane.showMessageDialog(null,"Die Statusdateien existieren nicht, bzw. befinden sich nicht im Settings Verzeichnis! Import wird abgebrochen");
        System.exit(0);
      }
      iniFile = new File(baseDir+"Orte.DAT");
   if (iniFile.exists()) {
     try {
       fileInputStream = new FileInputStream(iniFile);
       bufferedReader= new BufferedReader(new InputStreamReader(fileInputStream));
     }
     catch (Exception e) {
       e.printStackTrace();
     }
     try {
       // Each 56-character record holds a 4-character code, two skipped characters and a
       // 50-character name; a trailing rest shorter than 56 ends the loop and is ignored.
       for (String loString=bufferedReader.readLine();loString.length()>=56;){
         orteNumberStringVector.add(loString.substring(0,4));
         loString=loString.substring(6);
         StringTokenizer loStringTokenizer=new StringTokenizer(loString.substring(0,50));
         String loOrtString=" ";
         int loTokens = loStringTokenizer.countTokens();
         for (int i=0;i<loTokens;i++) {
           loOrtString+=" "+loStringTokenizer.nextToken();
         }
         loOrtString=loOrtString.substring(2);
         orteVector.add(loOrtString);
         loString=loString.substring(50);
       }
       bufferedReader.close();
       fileInputStream.close();
     }
     catch (Exception e) {
       e.printStackTrace();
     }
   }
   else {
     JOptionPane.showMessageDialog(null,"Die Ortsdatei existiert nicht, bzw. befindet sich nicht im Settings Verzeichnis! Import wird abgebrochen");
     System.exit(0);
   }
   // Sixteen organisation names, read by index 0–15 in convertBOSList, so their order fixes which
   // name each ORG line gets.
   organisationStringVector.addElement("-------");
   organisationStringVector.addElement("Polizei");
   organisationStringVector.addElement("BGS");
   organisationStringVector.addElement("BKA");
   organisationStringVector.addElement("KATS");
   organisationStringVector.addElement("ZOLL");
   organisationStringVector.addElement("FW");
   organisationStringVector.addElement("THW");
   organisationStringVector.addElement("ASB");
   organisationStringVector.addElement("DRK");
   organisationStringVector.addElement("JUH");
   organisationStringVector.addElement("MHD");
   organisationStringVector.addElement("DLRG");
   organisationStringVector.addElement("RD");
   organisationStringVector.addElement("Zivilschutz");
   organisationStringVector.addElement("Fernwirktelegramme");
   // Sixteen state names, read by index 0–15 just like the organisation table.
   landStringVector.addElement("Sachsen");
   landStringVector.addElement("Bund");
   landStringVector.addElement("BW");
   landStringVector.addElement("Bayern");
   landStringVector.addElement("Berlin");
   landStringVector.addElement("Bremen");
   landStringVector.addElement("Hamburg");
   landStringVector.addElement("Hessen");
   landStringVector.addElement("Niedersachsen");
   landStringVector.addElement("Nordrhein-Westfalen");
   landStringVector.addElement("Rheinland-Pfalz");
   landStringVector.addElement("Schleswig-Holstein");
   landStringVector.addElement("Saarland");
   landStringVector.addElement("Bayern II");
   landStringVector.addElement("Mecklenburg-Vorpommern, Sachsen-Anhalt");
   landStringVector.addElement("Brandenburg, Thüringen");
  }


  /**
   * Writes BOSList.cru: one ORT line per place, 16 ORG and 16 LAND lines, then for each BOS 0–15 a
   * block of 16 LST and 17 KFZ status lines.
   */
  void convertBOSList() {
         String loPropFileName="BOSList.cru";
         String loBaseDir = "Settings" + File.separator;
         File file = new File(loBaseDir+loPropFileName);
         BufferedWriter bufferedWriter=null;
         OutputStreamWriter outputStreamWriter = null;
         FileOutputStream fileOutputStream = null;
         try {
                 fileOutputStream = new FileOutputStream(file);
                 outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                 bufferedWriter = new BufferedWriter(outputStreamWriter);
         }
         catch (Exception e) {
            e.printStackTrace();
         }

         try {
            String loString="# GaldaFen V4.70 Client/Server";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            loString="# BOSList for Client ";
            bufferedWriter.write(loString);
            bufferedWriter.newLine();
            bufferedWriter.newLine();
            bufferedWriter.write("# Bezeichner der Orte");
            bufferedWriter.newLine();
            for (int i=0;orteNumberStringVector.size()>i;i++) {
              bufferedWriter.write("ORT: ");
              loString=(String) orteNumberStringVector.elementAt(i);
              // The 4-character place code keeps a leading "*", passes character 1 through, and
              // sends characters 2–3 through returnDoubleHexFromString, so "*1A3" is written as
              // "*1A3".
              bufferedWriter.write(returnHexFromStringAndStar(loString.substring(0,1)));
              bufferedWriter.write(returnHexFromString(loString.substring(1,2)));
              bufferedWriter.write(returnDoubleHexFromString(loString.substring(2,4)));
              bufferedWriter.write(" ");
              bufferedWriter.write((String) orteVector.elementAt(i));
              bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.write("# Bezeichner der Hilfsorganisationen");
            bufferedWriter.newLine();
            for (int i=0;i<16;i++) {
              bufferedWriter.write("ORG: ");
              bufferedWriter.write((String)organisationStringVector.elementAt(i));
              bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.write("# Bezeichner der Ländernamen");
            bufferedWriter.newLine();
            for (int i=0;i<16;i++) {
              bufferedWriter.write("LAND: ");
              bufferedWriter.write((String)landStringVector.elementAt(i));
              bufferedWriter.newLine();
            }
            for (int i=0;16>i;i++) {
              bufferedWriter.newLine();
              bufferedWriter.write("# Statusliste für BOS "+i);
              bufferedWriter.newLine();
              for (int k=0;16>k;k++) {
                bufferedWriter.write("LST"+i+": ");
                // BOS i reads control-centre entries 16i to 16i+15 and vehicle entries 17i to
                // 17i+16, matching the blocks built in loadStatus; BOS 2 uses LST 32–47 and KFZ
                // 34–50.
                bufferedWriter.write((String)leitstellenStatusVector.elementAt((i*16)+k));
                bufferedWriter.newLine();
              }
              bufferedWriter.newLine();
              for (int j=0;17>j;j++) {
                bufferedWriter.write("KFZ"+i+": ");
                bufferedWriter.write((String)kfzStatusVector.elementAt((i*17)+j));
                bufferedWriter.newLine();
              }
            }
          // Flushing and closing the BufferedWriter first pushes buffered text into the streams
          // before they are closed.
          bufferedWriter.flush();
          bufferedWriter.close();
          outputStreamWriter.close();
          fileOutputStream.close();
        }
        catch (Exception e) {
          e.printStackTrace();
          importUnvollstaendig=true;
        }
  }

  /**
   * A single character comes back unchanged and anything else, empty included, becomes "F"; e.g.
   * "7" gives "7", "" gives "F", "AB" gives "F".
   */
  String returnHexFromString(String paString) {
    if (paString.length()==1) return paString;
    else return "F";
  }


  /**
   * Keeps "*" as is and hands every other input to returnHexFromString.
   */
  String returnHexFromStringAndStar(String paString) {
    if (paString.equals("*")) return "*";
    else return returnHexFromString(paString);
  }


  /**
   * Always returns two characters: "" gives "FF", "7" gives "07", "3A" gives "3A", and three or
   * more characters give "FF".
   */
  String returnDoubleHexFromString(String paString) {
    if (paString.length()==0) return "FF";
    else if (paString.length()==1) return "0"+returnHexFromString(paString);
    else if (paString.length()==2) return returnHexFromString(paString.substring(0,1))+returnHexFromString(paString.substring(1));
    else return "FF";
 }

}
