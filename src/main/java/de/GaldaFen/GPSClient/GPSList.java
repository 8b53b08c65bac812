/*
 * Holds the client's settings in memory and keeps them in a line-based text file,
 * Settings/GPSList.cru, under the working directory. The constructor calls load. Load starts from
 * the field initializers and overwrites only the keys it finds in the file. It appends repeated
 * keys such as POCSAGRIC, FUENFTOENE, KFZIGNORE, GPSIGNORE and VEHICLESTATUS to their vectors.
 * Save rewrites the whole file as "KEY: value" lines that load reads back. Column widths and
 * orders are saved from the TelegramTabelle and GPSVehicleTabelle handed in through setters, so
 * both must be set before save. Synchronized accessors expose the values, and the check methods
 * use the suppression lists, plus the flags for vehicles and GPS positions, to decide whether an
 * item is shown.
 */
package de.GaldaFen.GPSClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for loading, saving and storing all necessary information for the client part of this program.
 *
 * @see de.GaldaFen.GPSClient.ClientFrame
 */
public class GPSList {

  private ClientFrame clientFrame = null;
  private GPSCalculator gpsCalculator = null;

  /**
   * Together with baseDir this names the one file that load reads and save overwrites. Being a
   * relative path, it is resolved against the process's working directory, not against the
   * location of the program.
   */
  private String propFileName = "GPSList.cru";
  private String baseDir = "Settings" + File.separator; // Directory where ini resides
  /**
   * Reassigned at the start of both load and save, so it always points at the same settings path,
   * whichever of the two ran last.
   */
  private File file;

  /**
   * The reader and writer objects are fields rather than locals. Load and save create fresh ones
   * on every call and try to close them before returning, so between calls these fields hold only
   * the already-closed streams of the last run.
   */
  private FileInputStream fileInputStream; // Einlesen
  private BufferedReader bufferedReader;
  private StringTokenizer stringTokenizer;
  private FileOutputStream fileOutputStream; // Schreiben
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  /**
   * Set through setTelegramTabelle. Save reads the nine widths and the column order from this
   * object, not from this class's own arrays. If it is still null, the write fails right after
   * "TELEGRAMMTABELLE: ", and the file keeps only the header, window size and window position
   * lines.
   */
  private TelegramTabelle telegramTabelle = null;
  /**
   * Set through setGPSVehicleTabelle. Save takes the four GPSTABELLE widths and the GPSANORDNUNG
   * order from this object. If it is null, the write stops at that point and the file is left with
   * everything written before it.
   */
  private GPSVehicleTabelle gpsVehicleTabelle = null;

  // Vorbelegungen von Informationen , damit kein "Null"-Wert im Speicher (RAM) existiert

  private int[] telegrammTabellenBreiten = { 70, 40, 35, 60, 35, 600, 35, 20, 70 }; // die Breiten der Telegrammtabelle,
                                                                                     // wenn
                                                                                     // noch
                                                                                     // keine Intialisierung stattgefunden
                                                                                     // hat
  private int[] telegrammTabellenAnordnung = { 0, 1, 2, 3, 4, 5, 6, 7, 8 }; // die Anordnung der Telegrammtabelle,
                                                                            // wenn
                                                                            // noch
                                                                            // keine Intialisierung stattgefunden hat

  private int[] gpsVehicleTabellenBreiten = { 30, 10, 40, 20 }; // Tabellenbreiten der GPSTabelle
  /**
   * Four entries, one per GPS table column, filled index by index from the GPSANORDNUNG line. If
   * the line has fewer than four numbers, the earlier indices are already overwritten and the
   * later ones keep their previous values.
   */
  private int[] gpsVehicleTabellenAnordnung = { 0, 1, 2, 3 }; // Tabellenanordnung der GPSTabelle

  /**
   * Loaded as the first of three numbers on the TELEGRAMTABELLEGRÖßE line, followed by
   * extraXGroesse and extraYGroesse. Save writes the three back in the same order.
   */
  private int telegramTabelleGroesse = 100;

  /**
   * Width and height are stored together on the FENSTERGROESSE line, width first, and are read
   * back by the two-number pattern in load.
   */
  private int fensterXGroesse = 600; // Eine Hauptfenstergrösse, wenn noch keine Intialisierung stattgefunden hat
  private int fensterYGroesse = 580; // Eine Hauptfenstergrösse, wenn noch keine Intialisierung stattgefunden hat
  /**
   * Both coordinates share the FENSTERPOSITION line, X first.
   */
  private int hauptXPosition = 0; // Eine Hauptfensterposition, wenn noch keine Intialisierung stattgefunden hat
  private int hauptYPosition = 0; // Eine Hauptfensterposition, wenn noch keine Intialisierung stattgefunden hat

  /**
   * These are the second and third numbers on the TELEGRAMTABELLEGRÖßE line, after
   * telegramTabelleGroesse.
   */
  private int extraXGroesse = 200; // Grösse des Telegrammtabellenfensters, wenn noch keine Intialisierung stattgefunden hat
  private int extraYGroesse = 150; // Grösse des Telegrammtabellenfensters, wenn noch keine Intialisierung stattgefunden hat
  /**
   * Stored as a pair on the TELEGRAMTABELLEPOSITION line, X first.
   */
  private int extraXPosition = 0; // Position des Telegrammtabellenfensters, wenn noch keine Intialisierung stattgefunden hat
  private int extraYPosition = 0; // Position des Telegrammtabellenfensters, wenn noch keine Intialisierung stattgefunden hat

  /**
   * Read from the SCHRIFTGROESSE line with Integer. A non-numeric value throws, that line is
   * skipped, and the previous size stays.
   */
  private int schriftgroesse = 10; // Schriftgrösse
  private boolean schriftfett = false; // Fettschrift

  /**
   * Sixteen flags, written by save as "1 " or "0 " tokens in index order and read back by load
   * from the STATUSUNTERDRÜCKUNG-LST line. Any token other than "1" reads as false. For this array
   * alone, missing tokens also read as false instead of aborting the line.
   */
  private boolean[] lstUnterdrueckungBooleanArray = new boolean[16]; // True für jedes Bit, dass nicht beobachtet wird,
                                                                     // default auf Boolean false gesetzt
  private boolean[] kfzUnterdrueckungBooleanArray = new boolean[16]; // True für jedes Bit, dass nicht beobachtet wird,
                                                                     // default auf Boolean false gesetzt
  private boolean[] folgeUnterdrueckungBooleanArray = new boolean[7]; // True für jeden Folgetelegrammtyp, der
                                                                      // nicht beobachtet wird,
                                                                      // default auf Boolean false gesetzt

  private boolean statenflut = true; // Standardeinstellung, dass Statenflut weiterhin aktiv ist
  /**
   * POCSAGFLUT, ZVEIFLUT and STATENFLUT are each saved as a single "1 " or "0 " token. Load reads
   * only the next space-delimited token, so the trailing space that save writes does no harm.
   */
  private boolean pocsagflut = true; // Standardeinstellung, dass Pocsagflut weiterhin aktiv ist
  private boolean zveiflut = true; // Standardeinstellung, dass ZVEIflut weiterhin aktiv ist
  /**
   * Selects the meaning of gpsVector in checkForGPSVisualisation. When true, listed positions are
   * hidden and all others shown. When false, only listed positions are shown.
   */
  private boolean gpsUnterdrueckung = true; // Standardeinstellung für die Unterdrückung von GPS-Positionen
  /**
   * Selects the meaning of kfzVector in checkForKFZVisualisation. When true, matching vehicles are
   * hidden. When false, only matching vehicles are shown.
   */
  private boolean kfzUnterdrueckung = true; // Standardeinstellung für die Unterdrückung von Fahrzeugen

  /**
   * These six labels are saved and loaded as the whole rest of their line after "KEY: ", so they
   * may contain spaces. Only the single space that follows the colon is stripped on load.
   */
  private String folgeKilometer = "Km"; // String für Folgetelegramm KM, voreingestellter Wert
  private String folgeRichtung = "->"; // String für Folgetelegramm Richtung, voreingestellter Wert
  /**
   * Its length sets where checkForGPSVisualisation starts reading a telegram's text. With the
   * default of three characters, the compared position starts at index 4, skipping the label and
   * one separator character.
   */
  private String folgeGPSInformation = "GPS"; // String für Folgetelegramm GPSInformation, voreingestellter Wert
  private String folgeFahrer = "RA"; // String für Folgetelegramm Fahrer RA, voreingestellter Wert
  private String folgeBeifahrer = "RS"; // String für Folgetelegramm Beifahrer RS, voreingestellter Wert
  private String folgeNotarzt = "NA"; // String für Folgetelegramm Notarzt NA, voreingestellter Wert

  /**
   * Reference point A pairs gpsLengthA and gpsWidthA with the picture coordinates picturePointAX
   * and picturePointAY. All four are stored on one PICPOINTA line in that order: the first two
   * parsed with Double, the pixels with Integer.
   */
  private double gpsLengthA = 11.575; // Sinnfreier Anfangswert
  private double gpsWidthA = 48.135556; // sinnfreier Anfangswert
  private int picturePointAX = 234;
  private int picturePointAY = 430;
  /**
   * Reference point B follows the same four-value layout on the PICPOINTB line as point A does on
   * PICPOINTA.
   */
  private double gpsLengthB = 9.9916667; // Sinnfreier Anfangswert
  private double gpsWidthB = 53.5591666; // sinnfreier Anfangswert
  private int picturePointBX = 169;
  private int picturePointBY = 97;
  /**
   * Both offsets share the OFFSETS line, length first. Load assigns offsetLength before parsing
   * offsetWidth, so a bad second number leaves the first already changed.
   */
  private int offsetLength = 16384; // Nullpunktskorrektur für Längengrad
  private int offsetWidth = 16384; // Nullpunktskorrektur für Breitengrad

  /**
   * These pairs are saved on the OFFSETLENGTH and OFFSETWIDTH lines. Load tests the OFFSETS key
   * before them, but it cannot capture them: their seventh character is L or W, not S.
   */
  private int preOffsetLength = 3; // Vorherige Nullen
  private int postOffsetLength = 2; // Nachfolgende Nullen
  private int preOffsetWidth = 23;
  private int postOffsetWidth = 22;

  /**
   * Saved under KARTE and read back as the rest of that line, so a path containing spaces survives
   * the round trip.
   */
  private String fileMapDestination = "default"; // Kartendatei

  // Unterstützung für mehrere Karten (Laden)
  private boolean multipleMaps = false; // Standardeinstellung, daß nur ein Kartenfile benutzt wird
  /**
   * Saved under FILEMAPSDEST and restored as the whole rest of the line, like the single map path.
   */
  private String fileMapsDestination = "--"; // Verzeichnis mit den Karten, default--

  /**
   * One RIC string per POCSAGRIC line, appended in file order. Load never clears this vector, so a
   * second load on the same object adds the file's entries again.
   */
  private Vector pocsagRICVector = new Vector(); // Vektor der POCSAG RICs
  private boolean pocsagunterdrueckung = true; // Standardeinstellung, wir wollen nicht alle POCSAG sehen
  private boolean fuenftonunterdrueckung = true; // Standardeinstellung, wir wollen nicht alle Fünftöne sehen
  /**
   * Each FUENFTOENE line adds one entry. checkFuenftonUnterdrueckung treats every entry as a
   * prefix to match against incoming numbers.
   */
  private Vector fuenftonVector = new Vector(); // FuenftonVector;

  private boolean doNotShowVehicleAfterStatus = true; // Wenn diese Option gesetzt ist, werden Fahrzeuge nach der
                                                      // gewünschten
                                                      // Statusmeldung nicht mehr angezeigt
  private boolean showViewportForStatusVehicle = true; // Anzeigen der Viewports für diese besondere Statusmeldung
  /**
   * Saved as the second value of the STATUSDELETION line, after the 0/1 flag for
   * doNotShowVehicleAfterStatus. Load reads the flag as a space-delimited token and the status as
   * the rest of the line.
   */
  private int vehicleStatusForDeletion = 6; // Status für das Löschen der Fahrzeuge auf der Tabelle.

  // Adressen für die Statusauswertung, enthält nach dem Laden mindestens 11 Einträge
  private Vector vehicleAddressStatusVector = new Vector();

  /**
   * The four display flags are saved as 0/1 under GPSGRAD, GPSDEZIMALGRAD, GPSROHDATEN and
   * GPSMISSIONS. Load only accepts exactly "1" as true.
   */
  private boolean showGPSGrad = true; // Anzeige der GPS-Gradzahlen
  private boolean showGPSDezimalgrad = true; // Anzeige der GPS-Dezimalgrad
  private boolean showGPSRohdaten = true; // Anzeige der GPS-Rohdaten
  private boolean showTwoGPSMissions = true; // Anzeige von zwei GPS-Einsätzen

  /**
   * Entries match a vehicle identifier either exactly or as a prefix of it. They are saved one per
   * KFZIGNORE line.
   */
  private Vector kfzVector = new Vector(); // Vektor der Fahrzeugkennungen für die Fahrzeugunterdrückung
  /**
   * Entries are compared whole against the position part of a telegram text. They are saved one
   * per GPSIGNORE line.
   */
  private Vector gpsVector = new Vector(); // Vektor der GPS-Positionen für die GPS-Unterdrückung

  /**
   * LANGPOS and BREITPOS are written with the double's string form, for example 49.0 as "49.0",
   * and parsed back with Double from the rest of the line.
   */
  private double langPosition = 49.0; // Voreingestellte Längenposition
  private double breitPosition = 9.0; // Voreingestellte Breitenposition

  /**
   * Sizes share the GPSFENSTERGROESSE line and positions the GPSFENSTERPOSITION line, X first in
   * both.
   */
  private int gpsVehicleXGroesse = 100; // GPSVehicleTabellenfenstergröße X
  private int gpsVehicleYGroesse = 400; // GPSVehicleTabellenfenstergröße Y
  private int gpsVehicleXPosition = 0; // GPSVehicleTabellenfensterposition X
  private int gpsVehicleYPosition = 0; // GPSVehicleTabellenfensterposition Y
  /**
   * Kept under GPSSCHRIFTGROESSE. Load tests SCHRIFTGROESSE just before this key, but that key
   * cannot match here because "GPSSCHRIFTGROE" differs in its first characters.
   */
  private int gpsVehicleSchriftgroesse = 10; // Schriftgrösse der GPSVehicleTabelle
  private boolean gpsVehicleSchriftfett = false; // Fettschrift der GPSVehicleTabelle

  /**
   * Load reads this key with a space-delimited token, so the "1 " that save writes comes back as
   * "1".
   */
  private boolean connectionsShownOnStartup = true; // True, wenn die Verbindungen beim Start angezeigt werden sollen

  /**
   * Save writes this flag as "1 " with a trailing space, which is why load trims the value before
   * comparing.
   */
  private boolean statusFuenf = true;

  /**
   * Restored from the rest of the PORTNUMBER line with Integer. A non-numeric value leaves the
   * previous port in place.
   */
  private int portNumber = 7778; // Port des Servers
  /**
   * Saved under CONNECTIONSTRING and restored from the rest of its line.
   */
  private String connectionString = "127.0.0.1"; // Wohin das GPSClient die Daten verschicken soll
  /**
   * Only load assigns this field in the shown code. Everything after "PASSWORD: " up to the line
   * end becomes the value, so inner spaces are kept.
   */
  private String password = "pw"; // Password für die verbindung mit dem Server

  /**
   * Constructor, creates the object and loads the previous configurations
   */
  public GPSList () {
    // Field initializers have already run when load is called, so every key missing from the file
    // keeps the default written at its declaration.
    load();
  }

  void setGPSCalculator ( GPSCalculator paGPSCalculator ) {
    gpsCalculator = paGPSCalculator;
  }

  /**
   * Helper method that loads the initialisation and data file
   */
  void load () {
    // Relative path, so which file is opened depends on the current working directory.
    file = new File( baseDir + propFileName );
    // Without a file, only a message is printed, every field keeps its default, and the status
    // vector below is still padded to eleven entries.
    if (!file.exists()) {
      System.out.println( "Kein GPSList.cru File vorhanden! Next Time it should be!" );
    } else {
      try {
        // The InputStreamReader is given no charset, so the platform default decodes the file.
        // Keys with Ü or ß match only if the file was written with the same default, which save
        // ensures on the same platform.
        fileInputStream = new FileInputStream( file );
        bufferedReader = new BufferedReader( new InputStreamReader( fileInputStream ) ); // Über Buffered Reader
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        // Loops while the reader reports input available, taking one line per pass.
        while (bufferedReader.ready()) { // Solange noch Zeilen vorhanden sind
          // readLine removes the line terminator. Later nextToken("\n") calls therefore return
          // everything up to the real end of the line.
          stringTokenizer = new StringTokenizer( bufferedReader.readLine() ); // Die nächste Zeile wird ausgewertet
          // Stays empty for a blank or all-whitespace line, which the test below then skips.
          String loString = "";
          if (stringTokenizer.hasMoreTokens()) {
            loString = stringTokenizer.nextToken();
          }
          // Only a first token that is exactly "#" marks a comment. A line beginning "#abc" is not
          // skipped and ends up in the unknown-key branch.
          if (!loString.equals( "#" ) && !loString.equals( "" )) {
            // Any exception on one line, such as a missing token or a bad number, abandons only
            // that line after printing a trace. Fields assigned before the failure keep their new
            // values, and reading goes on with the next line.
            try {
            // Keys are matched by prefix on the first token, which still carries the colon that
            // save appends. For example, "VIEWPORTVEHICLE:" has length 16, which exceeds 14, and
            // its first 15 characters equal the key. The length test keeps substring in range. The
            // chain stops at the first hit, so any key that is a prefix of another must be tested
            // after the longer one.
            if (loString.length() > 14 && loString.substring( 0, 15 ).equals( "VIEWPORTVEHICLE" )) {
              // Wenn einer der kritischen Statuswerte verschickt wird
              loString = stringTokenizer.nextToken( "\n" );
              // nextToken("\n") switches the delimiter to newline and returns the remainder, which
              // starts with the space after the colon; substring(1) drops that space. For
              // "VIEWPORTVEHICLE: 1" the remainder is " 1" and the value "1". Anything else,
              // including "1 " with a trailing blank, reads as false.
              if (loString.substring( 1 ).equals( "1" )) {
                showViewportForStatusVehicle = true;
              } else showViewportForStatusVehicle = false;
            } else // Verbindungsziel
            if (loString.length() > 15 && loString.substring( 0, 16 ).equals( "CONNECTIONSTRING" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // The whole remainder is kept, apart from the single leading space.
              connectionString = loString.substring( 1 ); // Rest der Zeile
            } else // Passwort
            if (loString.length() > 7 && loString.substring( 0, 8 ).equals( "PASSWORD" )) {
              loString = stringTokenizer.nextToken( "\n" );
              password = loString.substring( 1 ); // Rest der Zeile
            } else // Portnummer
            if (loString.length() > 9 && loString.substring( 0, 10 ).equals( "PORTNUMBER" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // "PORTNUMBER: 7778" yields the remainder " 7778" and the value 7778. A value that
              // does not parse throws NumberFormatException, and the line is skipped.
              portNumber = new Integer( loString.substring( 1 ) ).intValue(); // Rest der Zeile
            } else
            // Soll Status 5 verbraten werden?
            if (loString.length() > 10 && loString.substring( 0, 11 ).equals( "STATUSFUENF" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // Save writes "1 " for this key. The remainder " 1 " becomes "1 " after substring
              // and "1" after trim, so the value compares as true.
              if (loString.substring( 1 ).trim().equals( "1" )) {
                statusFuenf = true;
              } else statusFuenf = false;
            } else
            // Unterstützung für mehrere Landkarten laden
            if (loString.length() > 11 && loString.substring( 0, 12 ).equals( "MULTIPLEMAPS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                multipleMaps = true;
              } else multipleMaps = false;
            } else
            if (loString.length() > 19 && loString.substring( 0, 20 ).equals( "CONNECTIONSONSTARTUP" )) {
              // This form reads just the next space-delimited token, so trailing blanks on the
              // line do not matter.
              loString = stringTokenizer.nextToken( " " );
              if (loString.equals( "1" )) {
                connectionsShownOnStartup = true;
              } else {
                connectionsShownOnStartup = false;
              }
            } else
            if (loString.length() > 6 && loString.substring( 0, 7 ).equals( "LANGPOS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // Parsed with Double from the rest of the line. A bad number keeps the previous
              // value.
              langPosition = new Double( loString.substring( 1 ) ).doubleValue(); // Rest der Zeile
            } else
            if (loString.length() > 7 && loString.substring( 0, 8 ).equals( "BREITPOS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              breitPosition = new Double( loString.substring( 1 ) ).doubleValue(); // Rest der Zeile
            } else
            if (loString.length() > 11 && loString.substring( 0, 12 ).equals( "FILEMAPSDEST" )) {
              loString = stringTokenizer.nextToken( "\n" );
              fileMapsDestination = loString.substring( 1 ); // Rest der Zeile
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "KFZIGNORE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // Appended, not replaced, so every KFZIGNORE line adds one entry in file order.
              kfzVector.add( loString.substring( 1 ) ); // Rest der Zeile
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "GPSIGNORE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // Every GPSIGNORE line likewise appends one entry.
              gpsVector.add( loString.substring( 1 ) ); // Rest der Zeile
            } else
            if (loString.length() > 16 && loString.substring( 0, 17 ).equals( "GPSUNTERDRUECKUNG" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                gpsUnterdrueckung = true;
              } else gpsUnterdrueckung = false;
            } else
            if (loString.length() > 16 && loString.substring( 0, 17 ).equals( "KFZUNTERDRUECKUNG" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                kfzUnterdrueckung = true;
              } else kfzUnterdrueckung = false;
            } else
            if (loString.length() > 6 && loString.substring( 0, 7 ).equals( "GPSGRAD" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                showGPSGrad = true;
              } else showGPSGrad = false;
            } else
            if (loString.length() > 10 && loString.substring( 0, 11 ).equals( "GPSMISSIONS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                showTwoGPSMissions = true;
              } else showTwoGPSMissions = false;
            } else
            if (loString.length() > 10 && loString.substring( 0, 11 ).equals( "GPSROHDATEN" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                showGPSRohdaten = true;
              } else showGPSRohdaten = false;
            } else
            if (loString.length() > 13 && loString.substring( 0, 14 ).equals( "GPSDEZIMALGRAD" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                showGPSDezimalgrad = true;
              } else showGPSDezimalgrad = false;
            } else
            if (loString.length() > 10 && loString.substring( 0, 11 ).equals( "SCHRIFTFETT" )) {
              // SCHRIFTFETT and GPSSCHRIFTFETT differ in their first three characters, so neither
              // test can capture the other's line.
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                schriftfett = true;
              } else schriftfett = false;
            } else
            if (loString.length() > 13 && loString.substring( 0, 14 ).equals( "GPSSCHRIFTFETT" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                gpsVehicleSchriftfett = true;
              } else gpsVehicleSchriftfett = false;
            } else
            if (loString.length() > 13 && loString.substring( 0, 14 ).equals( "SCHRIFTGROESSE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              schriftgroesse = new Integer( loString.substring( 1 ) ).intValue(); // Rest der Zeile
            } else
            if (loString.length() > 16 && loString.substring( 0, 17 ).equals( "GPSSCHRIFTGROESSE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              gpsVehicleSchriftgroesse = new Integer( loString.substring( 1 ) ).intValue(); // Rest der Zeile
            } else
            // Ordnet die Werte für die Statusmeldungen
            if (loString.length() > 13 && loString.substring( 0, 14 ).equals( "STATUSDELETION" )) {
              // "STATUSDELETION: 1 6" first yields the token "1" for the flag. The remainder " 6"
              // then gives 6 for vehicleStatusForDeletion.
              loString = stringTokenizer.nextToken( " " );
              if (loString.equals( "1" )) {
                doNotShowVehicleAfterStatus = true;
              } else doNotShowVehicleAfterStatus = false;
              loString = stringTokenizer.nextToken( "\n" );
              vehicleStatusForDeletion = new Integer( loString.substring( 1 ) ).intValue();
            } else
            // Ordnet die Werte für die Statusmeldungen über Status
            if (loString.length() > 12 && loString.substring( 0, 13 ).equals( "VEHICLESTATUS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              // Entries are kept in file order, and that order fixes the index that
              // get/setVehicleAddressStatusVectorAt later use.
              vehicleAddressStatusVector.add( loString.substring( 1 ) ); // Rest der Zeile
            } else
            if (loString.length() > 16 && loString.substring( 0, 17 ).equals( "GPSFENSTERGROESSE" )) {
              loString = stringTokenizer.nextToken( " " );
              // "GPSFENSTERGROESSE: 100 400" yields "100" here and then the remainder " 400",
              // giving 400. X is stored before Y is parsed, so a bad Y leaves the new X in place.
              gpsVehicleXGroesse = new Integer( loString ).intValue(); // gpsVehicleXGroesse, erste Zahl in der
              // Zeile
              loString = stringTokenizer.nextToken( "\n" );
              gpsVehicleYGroesse = new Integer( loString.substring( 1 ) ).intValue(); // gpsVehicleYGroesse, zweite
              // Zahl in der Zeile
            } else
            if (loString.length() > 17 && loString.substring( 0, 18 ).equals( "GPSFENSTERPOSITION" )) {
              loString = stringTokenizer.nextToken( " " );
              gpsVehicleXPosition = new Integer( loString ).intValue(); // gpsVehicleXPosition, erste Zahl in der Zeile
              loString = stringTokenizer.nextToken( "\n" );
              gpsVehicleYPosition = new Integer( loString.substring( 1 ) ).intValue(); // gpsVehicleYPosition, zweite
              // Zahl in der Zeile
            } else
            if (loString.length() > 13 && loString.substring( 0, 14 ).equals( "FENSTERGROESSE" )) {
              // Tested after GPSFENSTERGROESSE, but this does not change which test matches, since
              // "GPSF…" and "FENS…" differ at the start.
              loString = stringTokenizer.nextToken( " " );
              fensterXGroesse = new Integer( loString ).intValue(); // FensterXGroesse, erste Zahl in der Zeile
              loString = stringTokenizer.nextToken( "\n" );
              fensterYGroesse = new Integer( loString.substring( 1 ) ).intValue(); // FensterYGroesse, zweite Zahl in
              // der Zeile
            } else
            if (loString.length() > 14 && loString.substring( 0, 15 ).equals( "FENSTERPOSITION" )) {
              loString = stringTokenizer.nextToken( " " );
              hauptXPosition = new Integer( loString ).intValue(); // HauptXPosition, erste Zahl in der Zeile
              loString = stringTokenizer.nextToken( "\n" );
              hauptYPosition = new Integer( loString.substring( 1 ) ).intValue(); // HauptYPosition, zweite Zahl in der
              // Zeile
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "POCSAGRIC" )) {
              loString = stringTokenizer.nextToken( "\n" );
              pocsagRICVector.add( loString.substring( 1 ) ); // Rest der Zeile
            } else
            if (loString.length() > 18 && loString.substring( 0, 19 ).equals( "POCSAGUNTERDRÜCKUNG" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                pocsagunterdrueckung = true;
              } else pocsagunterdrueckung = false;
            } else
            if (loString.length() > 19 && loString.substring( 0, 20 ).equals( "FÜNFTONUNTERDRÜCKUNG" )) {
              loString = stringTokenizer.nextToken( "\n" );
              if (loString.substring( 1 ).equals( "1" )) {
                fuenftonunterdrueckung = true;
              } else fuenftonunterdrueckung = false;
            } else
            if (loString.length() > 9 && loString.substring( 0, 10 ).equals( "FUENFTOENE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              fuenftonVector.add( loString.substring( 1 ) ); // Rest der Zeile
            } else
            if (loString.length() > 15 && loString.substring( 0, 16 ).equals( "TELEGRAMMTABELLE" )) {
              // Reads exactly nine space-delimited numbers, matching the nine widths save writes,
              // each followed by a space. With fewer numbers, nextToken throws after the earlier
              // indices are already overwritten.
              for (int i = 0; i < 9; i++) {
                loString = stringTokenizer.nextToken( " " );
                telegrammTabellenBreiten[i] = new Integer( loString ).intValue(); // Speichert die
                // Telegrammtabellenbreite
              }
            } else
            if (loString.length() > 9 && loString.substring( 0, 10 ).equals( "GPSTABELLE" )) {
              // Same pattern for the four GPS table widths.
              for (int i = 0; i < 4; i++) {
                loString = stringTokenizer.nextToken( " " );
                gpsVehicleTabellenBreiten[i] = new Integer( loString ).intValue(); // Speichert die
                // GPStabellenbreite
              }
            } else
            if (loString.length() > 17 && loString.substring( 0, 18 ).equals( "TELEGRAMMANORDNUNG" )) {
              // The nine values are stored as read into the column-order array, index by index.
              for (int i = 0; i < 9; i++) {
                loString = stringTokenizer.nextToken( " " );
                telegrammTabellenAnordnung[i] = new Integer( loString ).intValue(); // Speichert die
                // Telegrammtabellenanordnung
              }
            } else
            if (loString.length() > 11 && loString.substring( 0, 12 ).equals( "GPSANORDNUNG" )) {
              for (int i = 0; i < 4; i++) {
                loString = stringTokenizer.nextToken( " " );
                gpsVehicleTabellenAnordnung[i] = new Integer( loString ).intValue(); // Speichert die
                // GPSTabellenanordnung
              }
            } else
            if (loString.length() > 19 && loString.substring( 0, 20 ).equals( "TELEGRAMTABELLEGRÖßE" )) {
              // "TELEGRAMTABELLEGRÖßE: 100 200 150" gives telegramTabelleGroesse 100 and
              // extraXGroesse 200, then the remainder " 150" for extraYGroesse.
              loString = stringTokenizer.nextToken( " " );
              telegramTabelleGroesse = new Integer( loString ).intValue(); // Nachfolgende telegramTabelleGroesse
              loString = stringTokenizer.nextToken( " " );
              extraXGroesse = new Integer( loString ).intValue(); // Nachfolgende extraXgroesse Zahl
              loString = stringTokenizer.nextToken( "\n" );
              extraYGroesse = new Integer( loString.substring( 1 ) ).intValue(); // Nachfolgende extraYgroesse Zahl
            } else
            if (loString.length() > 22 && loString.substring( 0, 23 ).equals( "TELEGRAMTABELLEPOSITION" )) {
              // Two numbers: X as a token, then Y from the rest of the line.
              loString = stringTokenizer.nextToken( " " );
              extraXPosition = new Integer( loString ).intValue(); // Nachfolgende extraXPosition
              loString = stringTokenizer.nextToken( "\n" );
              extraYPosition = new Integer( loString.substring( 1 ) ).intValue(); // Nachfolgende extraYPosition
            } else
            if (loString.length() > 22 && loString.substring( 0, 23 ).equals( "STATUSUNTERDRÜCKUNG-LST" )) {
              // Because of the inner try, a short line does not abort. For example, a line with
              // only ten values sets indices 10 to 15 to false.
              for (int i = 0; i < 16; i++) { // Hier werden die nächsten 16 Tokens ausgewertet
                try {
                  loString = stringTokenizer.nextToken( " " );
                  if (loString.equals( "1" )) {
                    lstUnterdrueckungBooleanArray[i] = true;
                  } else {
                    lstUnterdrueckungBooleanArray[i] = false;
                  }
                } catch (Exception ef) { // Fehlende Werte gelten als nicht unterdrückt
                  lstUnterdrueckungBooleanArray[i] = false;

                }
              }
            } else
            if (loString.length() > 22 && loString.substring( 0, 23 ).equals( "STATUSUNTERDRÜCKUNG-KFZ" )) {
              // There is no inner try here. A line with fewer than sixteen tokens throws after
              // filling the earlier indices, and the remaining ones keep their previous values.
              for (int i = 0; i < 16; i++) { // Hier werden die nächsten 16 Tokens ausgewertet
                loString = stringTokenizer.nextToken( " " );
                if (loString.equals( "1" )) {
                  kfzUnterdrueckungBooleanArray[i] = true;
                } else {
                  kfzUnterdrueckungBooleanArray[i] = false;
                }
              }
            } else
            if (loString.length() > 17 && loString.substring( 0, 18 ).equals( "FOLGEUNTERDRÜCKUNG" )) {
              // Seven tokens, one per entry of folgeUnterdrueckungBooleanArray. A short line
              // aborts the same way as the KFZ line.
              for (int i = 0; i < 7; i++) { // Hier werden die nächsten sieben Tokens ausgewertet
                loString = stringTokenizer.nextToken( " " );
                if (loString.equals( "1" )) {
                  folgeUnterdrueckungBooleanArray[i] = true;
                } else {
                  folgeUnterdrueckungBooleanArray[i] = false;
                }
              }
            } else
            if (loString.length() > 9 && loString.substring( 0, 10 ).equals( "POCSAGFLUT" )) {
              // A single space-delimited token, where "1" means true and anything else false.
              loString = stringTokenizer.nextToken( " " );
              if (loString.equals( "1" )) {
                pocsagflut = true;
              } else {
                pocsagflut = false;
              }
            } else
            if (loString.length() > 9 && loString.substring( 0, 10 ).equals( "STATENFLUT" )) {
              loString = stringTokenizer.nextToken( " " );
              if (loString.equals( "1" )) {
                statenflut = true;
              } else {
                statenflut = false;
              }
            } else
            if (loString.length() > 7 && loString.substring( 0, 8 ).equals( "ZVEIFLUT" )) {
              loString = stringTokenizer.nextToken( " " );
              if (loString.equals( "1" )) {
                zveiflut = true;
              } else {
                zveiflut = false;
              }
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "KILOMETER" )) {
              // The label is taken from the rest of the line, so it may contain spaces.
              loString = stringTokenizer.nextToken( "\n" );
              folgeKilometer = loString.substring( 1 ); // Rest der Zeile wird Kilometer zugewiesen
            } else
            if (loString.length() > 7 && loString.substring( 0, 8 ).equals( "RICHTUNG" )) {
              loString = stringTokenizer.nextToken( "\n" );
              folgeRichtung = loString.substring( 1 ); // Rest der Zeile wird Richtung zugewiesen
            } else
            if (loString.length() > 2 && loString.substring( 0, 3 ).equals( "GPS" )) {
              loString = stringTokenizer.nextToken( "\n" );
              folgeGPSInformation = loString.substring( 1 ); // Rest der Zeile wird GPSInformation zugewiesen
            } else
            if (loString.length() > 5 && loString.substring( 0, 6 ).equals( "FAHRER" )) {
              loString = stringTokenizer.nextToken( "\n" );
              folgeFahrer = loString.substring( 1 ); // Rest der Zeile wird Fahrer zugewiesen
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "BEIFAHRER" )) {
              loString = stringTokenizer.nextToken( "\n" );
              folgeBeifahrer = loString.substring( 1 ); // Rest der Zeile wird Beifahrer zugewiesen
            } else
            if (loString.length() > 3 && loString.substring( 0, 4 ).equals( "ARZT" )) {
              loString = stringTokenizer.nextToken( "\n" );
              folgeNotarzt = loString.substring( 1 ); // Rest der Zeile wird Notarzt zugewiesen
            } else
            if (loString.length() > 4 && loString.substring( 0, 5 ).equals( "KARTE" )) {
              loString = stringTokenizer.nextToken( "\n" );
              fileMapDestination = loString.substring( 1 ); // Rest der Zeile wird fileMapDestination zugewiesen
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "PICPOINTA" )) {
              // "PICPOINTA: 11.575 48.135556 234 430" gives gpsLengthA 11.575, gpsWidthA 48.135556
              // and picturePointAX 234, then the remainder " 430" for picturePointAY.
              loString = stringTokenizer.nextToken( " " );
              gpsLengthA = new Double( loString ).doubleValue(); // erste Zahl gpsLengthA
              loString = stringTokenizer.nextToken( " " );
              gpsWidthA = new Double( loString ).doubleValue(); // zweite Zahl gpsWidthA
              loString = stringTokenizer.nextToken( " " );
              picturePointAX = new Integer( loString ).intValue(); // dritte Zahl PicturePointAX
              loString = stringTokenizer.nextToken( "\n" );
              picturePointAY = new Integer( loString.substring( 1 ) ).intValue(); // vierte Zahl
              // PicturePointAY
            } else
            if (loString.length() > 8 && loString.substring( 0, 9 ).equals( "PICPOINTB" )) {
              // Same four-value layout for point B.
              loString = stringTokenizer.nextToken( " " );
              gpsLengthB = new Double( loString ).doubleValue(); // erste Zahl gpsLengthB
              loString = stringTokenizer.nextToken( " " );
              gpsWidthB = new Double( loString ).doubleValue(); // zweite Zahl gpsWidthB
              loString = stringTokenizer.nextToken( " " );
              picturePointBX = new Integer( loString ).intValue(); // dritte Zahl PicturePointBX
              loString = stringTokenizer.nextToken( "\n" );
              picturePointBY = new Integer( loString.substring( 1 ) ).intValue(); // vierte Zahl
              // PicturePointBY
            } else
            if (loString.length() > 6 && loString.substring( 0, 7 ).equals( "OFFSETS" )) {
              // Two numbers: offsetLength as a token, offsetWidth from the rest of the line.
              loString = stringTokenizer.nextToken( " " );
              offsetLength = new Integer( loString ).intValue(); // erste Zahl
              loString = stringTokenizer.nextToken( "\n" );
              offsetWidth = new Integer( loString.substring( 1 ) ).intValue(); // zweite Zahl
            } else
            if (loString.length() > 11 && loString.substring( 0, 12 ).equals( "OFFSETLENGTH" )) {
              loString = stringTokenizer.nextToken( " " );
              preOffsetLength = new Integer( loString ).intValue(); // erste Zahl
              loString = stringTokenizer.nextToken( "\n" );
              postOffsetLength = new Integer( loString.substring( 1 ) ).intValue(); // zweite Zahl
            } else
            if (loString.length() > 10 && loString.substring( 0, 11 ).equals( "OFFSETWIDTH" )) {
              loString = stringTokenizer.nextToken( " " );
              preOffsetWidth = new Integer( loString ).intValue(); // erste Zahl
              loString = stringTokenizer.nextToken( "\n" );
              postOffsetWidth = new Integer( loString.substring( 1 ) ).intValue(); // zweite Zahl
            } else {
              // Unknown keys are only reported, and the line leaves every field unchanged.
              System.out.println( "Nicht verwendet :" + loString + "!!!" );
            }
            } catch (Exception el) { // Fehlerhafte Zeile wird übersprungen
              el.printStackTrace();
            }
          }
        }
      } catch (Exception e) {
        // Reached when reading itself fails rather than a single line, for example when the stream
        // could not be opened. The remaining lines are then not read.
        e.printStackTrace();
      } finally {
        try {
          // The reader is closed before the file stream it wraps. Any failure here is printed and
          // not rethrown.
          bufferedReader.close();
          fileInputStream.close();
        } catch (Exception ec) {
          ec.printStackTrace();
        }
      }
    }
    // Sorge dafür, dass in jedem Fall dieser Vektor 11 Werte beinhaltet
    if (vehicleAddressStatusVector.size() < 11) {
      for (int i = vehicleAddressStatusVector.size(); i < 11; i++) { // mit Standardwerten auffüllen
        vehicleAddressStatusVector.add( "default" );
      }
    }
  }

  /**
   * Save the data to the file
   */
  void save () {
    file = new File( baseDir + propFileName );
    try {
      // FileOutputStream creates the file or truncates the existing one. If the Settings directory
      // does not exist, it throws, the writer stays unset, and the writes below fail and are
      // handled by the catch.
      fileOutputStream = new FileOutputStream( file ); // Speicherpfad (Schreiben)
      outputStreamWriter = new OutputStreamWriter( fileOutputStream );
      bufferedWriter = new BufferedWriter( outputStreamWriter );
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The header starts with "# ", so load skips it as a comment line.
      String loString = "# GaldaFen V4.70 GPSClient/Server";

      bufferedWriter.write( loString ); // Kopfzeile
      bufferedWriter.newLine();
      bufferedWriter.write( "FENSTERGROESSE: " + fensterXGroesse + " " + fensterYGroesse );
      bufferedWriter.newLine();
      bufferedWriter.write( "FENSTERPOSITION: " + hauptXPosition + " " + hauptYPosition );
      bufferedWriter.newLine();
      bufferedWriter.write( "TELEGRAMMTABELLE: " ); // Tabellenbreiten
      for (int i = 0; i < 9; i++) {
        // Widths come from the live table object, so column sizes changed in the table are what
        // get saved.
        bufferedWriter.write( telegramTabelle.getTelegramTabellenBreiten()[i] + "" );
        bufferedWriter.write( " " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "TELEGRAMMANORDNUNG: " ); // Tabellenanordnung
      for (int i = 0; i < 9; i++) {
        bufferedWriter.write( telegramTabelle.getTelegramTabellenAnordnung()[i] + "" );
        bufferedWriter.write( " " );
      }
      bufferedWriter.newLine();
      bufferedWriter
          .write( "TELEGRAMTABELLEGRÖßE: " + telegramTabelleGroesse + " " + extraXGroesse + " " + extraYGroesse ); // Tabellengröße
      bufferedWriter.newLine();
      bufferedWriter.write( "TELEGRAMTABELLEPOSITION: " + extraXPosition + " " + extraYPosition ); // Tabellenposition
      bufferedWriter.newLine();
      bufferedWriter.write( "STATUSUNTERDRÜCKUNG-LST: " ); // Statusunterdrückung, LST
      for (int i = 0; i < 16; i++) {
        if (lstUnterdrueckungBooleanArray[i]) {
          bufferedWriter.write( "1 " );
        } else bufferedWriter.write( "0 " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "STATUSUNTERDRÜCKUNG-KFZ: " ); // Statusunterdrückung, KFZ
      for (int i = 0; i < 16; i++) {
        if (kfzUnterdrueckungBooleanArray[i]) {
          bufferedWriter.write( "1 " );
        } else bufferedWriter.write( "0 " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "FOLGEUNTERDRÜCKUNG: " ); // Folgeunterdrückung
      for (int i = 0; i < 7; i++) {
        if (folgeUnterdrueckungBooleanArray[i]) {
          bufferedWriter.write( "1 " );
        } else bufferedWriter.write( "0 " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "POCSAGFLUT: " );
      if (pocsagflut) {
        bufferedWriter.write( "1 " );
      } else bufferedWriter.write( "0 " );
      bufferedWriter.newLine();
      bufferedWriter.write( "ZVEIFLUT: " );
      if (zveiflut) {
        bufferedWriter.write( "1 " );
      } else bufferedWriter.write( "0 " );
      bufferedWriter.newLine();
      bufferedWriter.write( "STATENFLUT: " );
      if (statenflut) {
        bufferedWriter.write( "1 " );
      } else bufferedWriter.write( "0 " );
      bufferedWriter.newLine();
      // One POCSAGRIC line per vector entry. The blank lines after the loop are skipped by load.
      for (int i = 0; i < pocsagRICVector.size(); i++) {
        bufferedWriter.write( "POCSAGRIC: " );
        bufferedWriter.write( (String) pocsagRICVector.elementAt( i ) );
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      // This flag is written without a trailing space, because load compares the rest of the line
      // exactly with "1".
      bufferedWriter.write( "POCSAGUNTERDRÜCKUNG: " );
      if (pocsagunterdrueckung) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "FÜNFTONUNTERDRÜCKUNG: " );
      if (fuenftonunterdrueckung) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      for (int i = 0; i < fuenftonVector.size(); i++) {
        bufferedWriter.write( "FUENFTOENE: " );
        bufferedWriter.write( (String) fuenftonVector.elementAt( i ) );
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      // Written as "# " plus text, so load treats it as a comment.
      bufferedWriter.write( "# Folgetelegramm-Informationen" );
      bufferedWriter.newLine();
      bufferedWriter.write( "KILOMETER: " );
      bufferedWriter.write( folgeKilometer );
      bufferedWriter.newLine();
      bufferedWriter.write( "RICHTUNG: " );
      bufferedWriter.write( folgeRichtung );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPS: " );
      bufferedWriter.write( folgeGPSInformation );
      bufferedWriter.newLine();
      bufferedWriter.write( "FAHRER: " );
      bufferedWriter.write( folgeFahrer );
      bufferedWriter.newLine();
      bufferedWriter.write( "BEIFAHRER: " );
      bufferedWriter.write( folgeBeifahrer );
      bufferedWriter.newLine();
      bufferedWriter.write( "ARZT: " );
      bufferedWriter.write( folgeNotarzt );
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      bufferedWriter.write( "KARTE: " ); // Kartenname
      bufferedWriter.write( fileMapDestination );
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      bufferedWriter.write( "PICPOINTA: " );
      // Doubles are written in their default string form and read back with Double. Points keep
      // the order length, width, x, y that load expects.
      bufferedWriter.write( gpsLengthA + " " + gpsWidthA + " " + picturePointAX + " " + picturePointAY );
      bufferedWriter.newLine();
      bufferedWriter.write( "PICPOINTB: " );
      bufferedWriter.write( gpsLengthB + " " + gpsWidthB + " " + picturePointBX + " " + picturePointBY );
      bufferedWriter.newLine();
      bufferedWriter.write( "OFFSETS: " );
      bufferedWriter.write( offsetLength + " " + offsetWidth );
      bufferedWriter.newLine();
      bufferedWriter.write( "OFFSETLENGTH: " );
      bufferedWriter.write( preOffsetLength + " " + postOffsetLength );
      bufferedWriter.newLine();
      bufferedWriter.write( "OFFSETWIDTH: " );
      bufferedWriter.write( preOffsetWidth + " " + postOffsetWidth );
      bufferedWriter.newLine();
      bufferedWriter.write( "SCHRIFTGROESSE: " );
      bufferedWriter.write( schriftgroesse + "" );
      bufferedWriter.newLine();
      bufferedWriter.write( "SCHRIFTFETT: " );
      if (schriftfett) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      bufferedWriter.write( "VIEWPORTVEHICLE: " );
      if (showViewportForStatusVehicle) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      // Produces, for example, "STATUSDELETION: 1 6", the flag and the status separated by one
      // space as load requires.
      bufferedWriter.write( "STATUSDELETION: " );
      if (doNotShowVehicleAfterStatus) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.write( " " + vehicleStatusForDeletion );
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      // Writes every entry in index order (at least eleven after load), so each address keeps its
      // index on the next load.
      for (int i = 0; i < vehicleAddressStatusVector.size(); i++) {
        bufferedWriter.write( "VEHICLESTATUS: " );
        bufferedWriter.write( (String) vehicleAddressStatusVector.elementAt( i ) );
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSGRAD: " );
      if (showGPSGrad) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSMISSIONS: " );
      if (showTwoGPSMissions) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSDEZIMALGRAD: " );
      if (showGPSDezimalgrad) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSROHDATEN: " );
      if (showGPSRohdaten) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSUNTERDRUECKUNG: " );
      if (gpsUnterdrueckung) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "KFZUNTERDRUECKUNG: " );
      if (kfzUnterdrueckung) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      for (int i = 0; i < kfzVector.size(); i++) {
        bufferedWriter.write( "KFZIGNORE: " );
        bufferedWriter.write( (String) kfzVector.elementAt( i ) );
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      for (int i = 0; i < gpsVector.size(); i++) {
        bufferedWriter.write( "GPSIGNORE: " );
        bufferedWriter.write( (String) gpsVector.elementAt( i ) );
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "MULTIPLEMAPS: " );
      if (multipleMaps) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "FILEMAPSDEST: " );
      bufferedWriter.write( fileMapsDestination );
      bufferedWriter.newLine();
      bufferedWriter.write( "LANGPOS: " );
      bufferedWriter.write( langPosition + "" );
      bufferedWriter.newLine();
      bufferedWriter.write( "BREITPOS: " );
      bufferedWriter.write( breitPosition + "" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSFENSTERGROESSE: " + gpsVehicleXGroesse + " " + gpsVehicleYGroesse );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSFENSTERPOSITION: " + gpsVehicleXPosition + " " + gpsVehicleYPosition );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSTABELLE: " ); // Tabellenbreiten
      for (int i = 0; i < 4; i++) {
        // The GPS table widths are likewise read from the live table object.
        bufferedWriter.write( gpsVehicleTabelle.getGPSVehicleTabellenBreiten()[i] + "" );
        bufferedWriter.write( " " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSANORDNUNG: " ); // Tabellenanordnung
      for (int i = 0; i < 4; i++) {
        bufferedWriter.write( gpsVehicleTabelle.getGPSVehicleTabellenAnordnung()[i] + "" );
        bufferedWriter.write( " " );
      }
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSSCHRIFTGROESSE: " );
      bufferedWriter.write( gpsVehicleSchriftgroesse + "" );
      bufferedWriter.newLine();
      bufferedWriter.write( "GPSSCHRIFTFETT: " );
      if (gpsVehicleSchriftfett) {
        bufferedWriter.write( "1" );
      } else bufferedWriter.write( "0" );
      bufferedWriter.newLine();
      bufferedWriter.write( "CONNECTIONSONSTARTUP: " );
      if (connectionsShownOnStartup) {
        // CONNECTIONSONSTARTUP and STATUSFUENF get a trailing space. Load handles it with a token
        // read and a trim respectively.
        bufferedWriter.write( "1 " );
      } else bufferedWriter.write( "0 " );
      bufferedWriter.newLine();
      bufferedWriter.write( "STATUSFUENF: " );
      if (statusFuenf) {
        bufferedWriter.write( "1 " );
      } else bufferedWriter.write( "0 " );
      bufferedWriter.newLine();
      bufferedWriter.write( "CONNECTIONSTRING: " );
      bufferedWriter.write( connectionString );
      bufferedWriter.newLine();
      bufferedWriter.write( "PORTNUMBER: " );
      bufferedWriter.write( portNumber + "" );
      bufferedWriter.newLine();
      // The password follows the colon and one space, matching the substring(1) used by load.
      bufferedWriter.write( "PASSWORD: " + password );
      bufferedWriter.newLine();
      // The buffer is flushed before the streams are closed, so every line written above reaches
      // the file.
      bufferedWriter.flush(); // Schreibt den Puffer, muss am Ende stehen
      bufferedWriter.close(); // Puffer schließen
      outputStreamWriter.close(); // Stream schließen
      fileOutputStream.close(); // Datei schließen
    } catch (Exception e) {
      // On a failure partway, this ends the partial file with a newline, flushes and closes it,
      // and prints a notice; lines after the failing write are missing. If the streams were never
      // opened, this inner block fails too, and both traces are printed.
      try {
        bufferedWriter.newLine();
        bufferedWriter.flush(); // Schreibt den Puffer, muss am Ende stehen
        bufferedWriter.close(); // Puffer schließen
        outputStreamWriter.close(); // Stream schließen
        fileOutputStream.close(); // Datei schließen
        System.out.println( "GPSList wird trotz Fehler gespeichert, aber nicht komplett !!!" );
      } catch (Exception ee) {
        ee.printStackTrace();
      }
      e.printStackTrace();
    }
  }

  /**
   * Every method from here on locks this object, so a check method never sees a flag or list
   * half-changed by one of these setters. The lock covers only the call itself. Arrays and vectors
   * returned below are the live fields, so changes made through them are not guarded by it.
   */
  synchronized void setFensterXGroesse ( int paInt ) {
    fensterXGroesse = paInt;
  }

  synchronized int getFensterXGroesse () {
    return fensterXGroesse;
  }

  synchronized void setFensterYGroesse ( int paInt ) {
    fensterYGroesse = paInt;
  }

  synchronized int getFensterYGroesse () {
    return fensterYGroesse;
  }

  synchronized void setHauptXPosition ( int paInt ) {
    hauptXPosition = paInt;
  }

  synchronized int getHauptXPosition () {
    return hauptXPosition;
  }

  synchronized void setHauptYPosition ( int paInt ) {
    hauptYPosition = paInt;
  }

  synchronized int getHauptYPosition () {
    return hauptYPosition;
  }

  synchronized void setExtraXPosition ( int paInt ) {
    extraXPosition = paInt;
  }

  synchronized int getExtraXPosition () {
    return extraXPosition;
  }

  synchronized void setExtraYPosition ( int paInt ) {
    extraYPosition = paInt;
  }

  synchronized int getExtraYPosition () {
    return extraYPosition;
  }

  /**
   * Returns the field array itself. Writes into it change what load filled in, but save takes
   * widths from the TelegramTabelle, not from this array.
   */
  synchronized int[] getTelegramTabellenBreiten () {
    return telegrammTabellenBreiten;
  }

  synchronized int[] getTelegramTabellenAnordnung () {
    return telegrammTabellenAnordnung;
  }

  synchronized void setClientFrame ( ClientFrame paClientFrame ) {
    clientFrame = paClientFrame;
  }

  /**
   * Must be called before save, which reads widths and order from this table.
   */
  synchronized void setTelegramTabelle ( TelegramTabelle paTelegramTabelle ) {
    telegramTabelle = paTelegramTabelle;
  }

  /**
   * Read together with extraXGroesse and extraYGroesse, since the three share one line in the
   * file.
   */
  synchronized int getTelegramTabelleGroesse () {
    return telegramTabelleGroesse;
  }

  synchronized void setTelegramTabelleGroesse ( int paInt ) {
    telegramTabelleGroesse = paInt;
  }

  synchronized void setExtraXGroesse ( int paInt ) {
    extraXGroesse = paInt;
  }

  synchronized int getExtraXGroesse () {
    return extraXGroesse;
  }

  synchronized void setExtraYGroesse ( int paInt ) {
    extraYGroesse = paInt;
  }

  synchronized int getExtraYGroesse () {
    return extraYGroesse;
  }

  synchronized void setSchriftgroesse ( int paInt ) {
    schriftgroesse = paInt;
  }

  synchronized int getSchriftgroesse () {
    return schriftgroesse;
  }

  synchronized void setSchriftfett ( boolean paBoolean ) {
    schriftfett = paBoolean;
  }

  synchronized boolean getSchriftfett () {
    return schriftfett;
  }

  /**
   * Public and returns the live array. Its sixteen entries are what save writes to the
   * STATUSUNTERDRÜCKUNG-LST line.
   */
  public synchronized boolean[] getLSTUnterdrueckungBooleanArray () {
    return lstUnterdrueckungBooleanArray;
  }

  /**
   * Valid indices are 0 to 15. Any other index throws ArrayIndexOutOfBoundsException.
   */
  synchronized boolean getLSTUnterdrueckungBooleanAt ( int paIndex ) {
    return lstUnterdrueckungBooleanArray[paIndex];
  }

  /**
   * Changes only the in-memory flag. It reaches the file on the next save.
   */
  synchronized void setLSTUnterdrueckungBooleanAt ( boolean paBoolean, int paIndex ) {
    lstUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean[] getKFZUnterdrueckungBooleanArray () {
    return kfzUnterdrueckungBooleanArray;
  }

  /**
   * Valid indices are 0 to 15, as for the LST array.
   */
  synchronized boolean getKFZUnterdrueckungBooleanAt ( int paIndex ) {
    return kfzUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setKFZUnterdrueckungBooleanAt ( boolean paBoolean, int paIndex ) {
    kfzUnterdrueckungBooleanArray[paIndex] = paBoolean;
  }

  synchronized boolean[] getFolgeUnterdrueckungBooleanArray () {
    return folgeUnterdrueckungBooleanArray;
  }

  /**
   * Valid indices are 0 to 6, matching the seven tokens on the FOLGEUNTERDRÜCKUNG line.
   */
  synchronized boolean getFolgeUnterdrueckungBooleanAt ( int paIndex ) {
    return folgeUnterdrueckungBooleanArray[paIndex];
  }

  synchronized void setPocsagflut ( boolean paPocsagflut ) {
    pocsagflut = paPocsagflut;
  }

  synchronized boolean getPocsagflut () {
    return pocsagflut;
  }

  synchronized void setZveiflut ( boolean paZveiflut ) {
    zveiflut = paZveiflut;
  }

  synchronized boolean getZveiflut () {
    return zveiflut;
  }

  synchronized void setStatenflut ( boolean paStatenflut ) {
    statenflut = paStatenflut;
  }

  synchronized boolean getStatenflut () {
    return statenflut;
  }

  /**
   * Returns the live vector. Entries callers add or remove are what save writes as POCSAGRIC
   * lines.
   */
  synchronized Vector getPocsagRICVector () {
    return pocsagRICVector;
  }

  synchronized boolean getPocsagunterdrueckung () {
    return pocsagunterdrueckung;
  }

  synchronized void setPocsagunterdrueckung ( boolean paBoolean ) {
    pocsagunterdrueckung = paBoolean;
  }

  synchronized boolean getFuenftonunterdrueckung () {
    return fuenftonunterdrueckung;
  }

  synchronized void setFuenftonunterdrueckung ( boolean paBoolean ) {
    fuenftonunterdrueckung = paBoolean;
  }

  /**
   * Live vector, whose entries are the prefixes checkFuenftonUnterdrueckung compares against.
   */
  synchronized Vector getFuenftonVector () {
    return fuenftonVector;
  }

  /**
   * Returns false as soon as any list entry is a prefix of the number, true otherwise. With entry
   * "123", the number "12345" gives false, while "124" gives true. A number of length zero matches
   * nothing and gives true.
   */
  synchronized boolean checkFuenftonUnterdrueckung ( String paFuenftonNumber ) {
    int loFuenftonComparatorLength = 0;
    for (int i = 0; i < fuenftonVector.size(); i++) {
      loFuenftonComparatorLength = ((String) fuenftonVector.elementAt( i )).length();
      // The length comparison keeps substring in range, so an entry longer than the number is
      // simply passed over.
      if (paFuenftonNumber.length() > 0 && loFuenftonComparatorLength <= paFuenftonNumber.length()
          && ((String) fuenftonVector.elementAt( i )).equals( paFuenftonNumber
          .substring( 0, loFuenftonComparatorLength ) )) {
        return false;
      }
    }
    return true;
  }

  synchronized void setFolgeKilometer ( String paString ) {
    folgeKilometer = paString;
  }

  synchronized void setFolgeRichtung ( String paString ) {
    folgeRichtung = paString;
  }

  /**
   * Changing this label also moves where checkForGPSVisualisation starts comparing telegram text.
   */
  synchronized void setFolgeGPSInformation ( String paString ) {
    folgeGPSInformation = paString;
  }

  synchronized void setFolgeFahrer ( String paString ) {
    folgeFahrer = paString;
  }

  synchronized void setFolgeBeifahrer ( String paString ) {
    folgeBeifahrer = paString;
  }

  synchronized void setFolgeNotarzt ( String paString ) {
    folgeNotarzt = paString;
  }

  synchronized String getFolgeRichtung () {
    return folgeRichtung;
  }

  synchronized String getFolgeKilometer () {
    return folgeKilometer;
  }

  synchronized String getFolgeGPSInformation () {
    return folgeGPSInformation;
  }

  synchronized String getFolgeFahrer () {
    return folgeFahrer;
  }

  synchronized String getFolgeBeifahrer () {
    return folgeBeifahrer;
  }

  synchronized String getFolgeNotarzt () {
    return folgeNotarzt;
  }

  /**
   * Stored for the KARTE line written by save.
   */
  synchronized void setMapDestination ( String paString ) {
    fileMapDestination = paString;
  }

  synchronized String getMapDestination () {
    return fileMapDestination;
  }

  synchronized void setGPSLengthA ( double paDouble ) {
    gpsLengthA = paDouble;
  }

  synchronized double getGPSLengthA () {
    return gpsLengthA;
  }

  synchronized void setGPSWidthA ( double paDouble ) {
    gpsWidthA = paDouble;
  }

  synchronized double getGPSWidthA () {
    return gpsWidthA;
  }

  synchronized void setGPSLengthB ( double paDouble ) {
    gpsLengthB = paDouble;
  }

  synchronized double getGPSLengthB () {
    return gpsLengthB;
  }

  synchronized void setGPSWidthB ( double paDouble ) {
    gpsWidthB = paDouble;
  }

  synchronized double getGPSWidthB () {
    return gpsWidthB;
  }

  synchronized void setPicturePointAX ( int paInt ) {
    picturePointAX = paInt;
  }

  synchronized int getPicturePointAX () {
    return picturePointAX;
  }

  synchronized void setPicturePointAY ( int paInt ) {
    picturePointAY = paInt;
  }

  synchronized int getPicturePointAY () {
    return picturePointAY;
  }

  synchronized void setPicturePointBX ( int paInt ) {
    picturePointBX = paInt;
  }

  synchronized int getPicturePointBX () {
    return picturePointBX;
  }

  synchronized void setPicturePointBY ( int paInt ) {
    picturePointBY = paInt;
  }

  synchronized int getPicturePointBY () {
    return picturePointBY;
  }

  synchronized void setOffsetLength ( int paInt ) {
    offsetLength = paInt;
  }

  synchronized int getOffsetLength () {
    return offsetLength;
  }

  synchronized void setOffsetWidth ( int paInt ) {
    offsetWidth = paInt;
  }

  synchronized int getOffsetWidth () {
    return offsetWidth;
  }

  synchronized void setPreOffsetLength ( int paInt ) {
    preOffsetLength = paInt;
  }

  synchronized int getPreOffsetLength () {
    return preOffsetLength;
  }

  synchronized void setPostOffsetLength ( int paInt ) {
    postOffsetLength = paInt;
  }

  synchronized int getPostOffsetLength () {
    return postOffsetLength;
  }

  synchronized void setPreOffsetWidth ( int paInt ) {
    preOffsetWidth = paInt;
  }

  synchronized int getPreOffsetWidth () {
    return preOffsetWidth;
  }

  synchronized void setPostOffsetWidth ( int paInt ) {
    postOffsetWidth = paInt;
  }

  synchronized int getPostOffsetWidth () {
    return postOffsetWidth;
  }

  synchronized void setVehicleStatusForDeletion ( int paInt ) {
    vehicleStatusForDeletion = paInt;
  }

  synchronized int getVehicleStatusForDeletion () {
    return vehicleStatusForDeletion;
  }

  synchronized void setDoNotShowVehicleAfterStatus ( boolean paBoolean ) {
    doNotShowVehicleAfterStatus = paBoolean;
  }

  synchronized boolean getDoNotShowVehicleAfterStatus () {
    return doNotShowVehicleAfterStatus;
  }

  synchronized void setShowViewportForStatusVehicle ( boolean paBoolean ) {
    showViewportForStatusVehicle = paBoolean;
  }

  synchronized boolean getShowViewportForStatusVehicle () {
    return showViewportForStatusVehicle;
  }

  /**
   * setElementAt replaces an existing slot and does not grow the vector. After load the valid
   * indices are 0 to 10 or more, and a larger index throws.
   */
  synchronized void setVehicleAddressStatusVectorAt ( int paInt, String paAddress ) {
    vehicleAddressStatusVector.setElementAt( paAddress, paInt );
  }

  /**
   * Returns the entry at that index, which is "default" for slots that load padded.
   */
  synchronized String getVehicleAddressStatusVectorAt ( int paInt ) {
    return (String) vehicleAddressStatusVector.elementAt( paInt );
  }

  synchronized void setShowGPSGrad ( boolean paBoolean ) {
    showGPSGrad = paBoolean;
  }

  synchronized boolean getShowGPSGrad () {
    return showGPSGrad;
  }

  synchronized void setShowGPSDezimalgrad ( boolean paBoolean ) {
    showGPSDezimalgrad = paBoolean;
  }

  synchronized boolean getShowGPSDezimalgrad () {
    return showGPSDezimalgrad;
  }

  synchronized void setShowGPSRohdaten ( boolean paBoolean ) {
    showGPSRohdaten = paBoolean;
  }

  synchronized boolean getShowGPSRohdaten () {
    return showGPSRohdaten;
  }

  /**
   * Switches checkForGPSVisualisation between hiding listed positions (true) and showing only
   * listed positions (false).
   */
  synchronized void setGpsunterdrueckung ( boolean paBoolean ) {
    gpsUnterdrueckung = paBoolean;
  }

  synchronized boolean getShowTwoGPSMissions () {
    return showTwoGPSMissions;
  }

  synchronized void setShowTwoGPSMissions ( boolean paBoolean ) {
    showTwoGPSMissions = paBoolean;
  }

  synchronized boolean getGpsunterdrueckung () {
    return gpsUnterdrueckung;
  }

  /**
   * Switches checkForKFZVisualisation between hiding matching vehicles (true) and showing only
   * them (false).
   */
  synchronized void setKfzunterdrueckung ( boolean paBoolean ) {
    kfzUnterdrueckung = paBoolean;
  }

  synchronized boolean getKfzunterdrueckung () {
    return kfzUnterdrueckung;
  }

  /**
   * Live vector. Entries added here take part in checkForGPSVisualisation immediately and are
   * saved as GPSIGNORE lines.
   */
  synchronized Vector getGPSVector () {
    return gpsVector;
  }

  /**
   * Live vector used by checkForKFZVisualisation and saved as KFZIGNORE lines.
   */
  synchronized Vector getKFZVector () {
    return kfzVector;
  }

  /**
   * Check if the vehicle needs to be visualised
   *
   * @param paVehicleStringOrBOSIdentifier
   *          String
   * @return boolean
   */

  synchronized boolean checkForKFZVisualisation ( String paVehicleStringOrBOSIdentifier ) {
    // With suppression on, a match hides the vehicle. An empty list therefore shows every vehicle.
    if (kfzUnterdrueckung) { // Wenn Fahrzeugunterdrückung gewünscht ist, werden Fahrzeuge aus der Liste unterdrückt
      for (int i = 0; i < kfzVector.size(); i++) {
        // Because && binds tighter than ||, the test is "equal, or (entry not longer and entry is
        // a prefix)". With entry "12/83", both "12/83" and "12/83-1" match but "12/8" does not.
        if (((String) kfzVector.elementAt( i )).equals( paVehicleStringOrBOSIdentifier ) // Wenn das Fahrzeug aus der
            // Liste ist oder mit einem Eintrag beginnt
            || ((String) kfzVector.elementAt( i )).length() <= paVehicleStringOrBOSIdentifier.length()
            && ((String) kfzVector.elementAt( i )).equals( paVehicleStringOrBOSIdentifier
            .substring( 0, ((String) kfzVector.elementAt( i )).length() ) )) {
          return false;
        }
      }
      return true;
    } // Ohne Unterdrückung werden nur Fahrzeuge aus der Liste angezeigt
    // With suppression off, only matching vehicles are shown, so an empty list shows none.
    for (int i = 0; i < kfzVector.size(); i++) {
      if (((String) kfzVector.elementAt( i )).equals( paVehicleStringOrBOSIdentifier ) // Wenn das Fahrzeug aus der
          // Liste ist oder mit einem Eintrag beginnt
          || ((String) kfzVector.elementAt( i )).length() <= paVehicleStringOrBOSIdentifier.length()
          && ((String) kfzVector.elementAt( i )).equals( paVehicleStringOrBOSIdentifier
          .substring( 0, ((String) kfzVector.elementAt( i )).length() ) )) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if the GPS telegram needs to be visualised
   *
   * @param paTelegram
   *          TextTelegram
   * @return boolean
   */

  synchronized boolean checkForGPSVisualisation ( TextTelegram paTelegram ) {
    // The parameter is already typed TextTelegram, so this test fails only for null. A null
    // telegram is therefore treated as visible.
    if (!(paTelegram instanceof TextTelegram)) {
      return true;
    }
    if (gpsUnterdrueckung) { // Wenn GPSunterdrückung gewünscht ist, werden Positionen aus der Liste unterdrückt
      for (int i = 0; i < gpsVector.size(); i++) {
        // Status 17 telegrams and those whose text after the label is shorter than eight
        // characters never match. With text "GPS 12345678" and label "GPS", the compared part is
        // "12345678". When the list is non-empty and the status is not 17, the text must be longer
        // than the label, or substring throws to the caller.
        if (paTelegram.getStatus() != 17
            && !(paTelegram.getText().substring( folgeGPSInformation.length() + 1 ).length() < 8)) {
          if (gpsVector.elementAt( i ).equals( paTelegram.getText().substring( folgeGPSInformation.length() + 1 ) )) { // Wenn
            // die
            // Position aus der Liste ist
            return false;
          }
        }
      }
      // No entry matched, so with suppression on the position is shown. This includes every
      // telegram when the list is empty.
      return true;
    } // Ohne Unterdrückung werden nur Positionen aus der Liste angezeigt
    // Without suppression, the same comparison decides, but a match now means show. Status 17
    // telegrams and an empty list both lead to false.
    for (int i = 0; i < gpsVector.size(); i++) {
      if (paTelegram.getStatus() != 17
          && !(paTelegram.getText().substring( folgeGPSInformation.length() + 1 ).length() < 8)) {
        if (gpsVector.elementAt( i ).equals( paTelegram.getText().substring( folgeGPSInformation.length() + 1 ) )) { // Wenn
          // die
          // Position aus der Liste ist
          return true;
        }
      }
    }
    return false;
  }

  synchronized void setMapsDestination ( String aMapsDestination ) {
    fileMapsDestination = aMapsDestination;
  }

  synchronized String getMapsDestination () {
    return fileMapsDestination;
  }

  /**
   * Stored for the MULTIPLEMAPS line, which save writes as 0 or 1.
   */
  synchronized void setMultipleMaps ( boolean aBoolean ) {
    multipleMaps = aBoolean;
  }

  synchronized boolean getMultipleMaps () {
    return multipleMaps;
  }

  /**
   * Saved as LANGPOS via the double's string form on the next save.
   */
  synchronized void setLangPosition ( double paLangPosition ) {
    langPosition = paLangPosition;
  }

  synchronized void setBreitPosition ( double paBreitPosition ) {
    breitPosition = paBreitPosition;
  }

  synchronized double getLangPosition () {
    return langPosition;
  }

  synchronized double getBreitPosition () {
    return breitPosition;
  }

  synchronized void setGPSVehicleXGroesse ( int paInt ) {
    gpsVehicleXGroesse = paInt;
  }

  synchronized int getGPSVehicleXGroesse () {
    return gpsVehicleXGroesse;
  }

  synchronized void setGPSVehicleYGroesse ( int paInt ) {
    gpsVehicleYGroesse = paInt;
  }

  synchronized int getGPSVehicleYGroesse () {
    return gpsVehicleYGroesse;
  }

  synchronized void setGPSVehicleXPosition ( int paInt ) {
    gpsVehicleXPosition = paInt;
  }

  synchronized int getGPSVehicleXPosition () {
    return gpsVehicleXPosition;
  }

  synchronized void setGPSVehicleYPosition ( int paInt ) {
    gpsVehicleYPosition = paInt;
  }

  synchronized int getGPSVehicleYPosition () {
    return gpsVehicleYPosition;
  }

  synchronized int[] getGPSVehicleTabellenBreiten () {
    return gpsVehicleTabellenBreiten;
  }

  synchronized int[] getGPSVehicleTabellenAnordnung () {
    return gpsVehicleTabellenAnordnung;
  }

  /**
   * Must be called before save, which reads the GPS table's four widths and column order from this
   * object.
   */
  synchronized void setGPSVehicleTabelle ( GPSVehicleTabelle paGPSVehicleTabelle ) {
    gpsVehicleTabelle = paGPSVehicleTabelle;
  }

  synchronized GPSVehicleTabelle getGPSVehicleTabelle () {
    return gpsVehicleTabelle;
  }

  synchronized void setGPSVehicleSchriftgroesse ( int paInt ) {
    gpsVehicleSchriftgroesse = paInt;
  }

  synchronized int getGPSVehicleSchriftgroesse () {
    return gpsVehicleSchriftgroesse;
  }

  synchronized void setGPSVehicleSchriftfett ( boolean paBoolean ) {
    gpsVehicleSchriftfett = paBoolean;
  }

  synchronized boolean getGPSVehicleSchriftfett () {
    return gpsVehicleSchriftfett;
  }

  /**
   * Saved as CONNECTIONSONSTARTUP with a trailing space, which load's token read ignores.
   */
  synchronized boolean getConnectionsShownOnStartup () {
    return connectionsShownOnStartup;
  }

  synchronized void setConnectionsShownOnStartup ( boolean aBoolean ) {
    connectionsShownOnStartup = aBoolean;
  }

  /**
   * Saved as STATUSFUENF. Load trims the value, so the trailing space that save writes still reads
   * as true.
   */
  synchronized void setStatusFuenf ( boolean paBoolean ) {
    statusFuenf = paBoolean;
  }

  synchronized boolean getStatusFuenf () {
    return statusFuenf;
  }

  /**
   * Written as the rest of the CONNECTIONSTRING line, so it should not contain a line break.
   */
  synchronized void setConnectionString ( String paConnectionString ) {
    connectionString = paConnectionString;
  }

  synchronized String getConnectionString () {
    return connectionString;
  }

  /**
   * Saved as digits on the PORTNUMBER line and parsed back with Integer.
   */
  synchronized void setPortNumber ( int paPortNumber ) {
    portNumber = paPortNumber;
  }

  synchronized int getPortNumber () {
    return portNumber;
  }

  /**
   * There is no setter, so this returns the value from the declaration or from the PASSWORD line
   * read by load.
   */
  synchronized String getPassword () {
    return password;
  }

}
