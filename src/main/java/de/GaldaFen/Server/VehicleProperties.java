/*
 * Keeps the in-memory list of vehicle and FME entries that map identifiers to display texts and
 * colours, filled from Settings/FahrzeugMelder.cru when the object is built. load fills the shared
 * vehicleVector either from the file's KFZ and FME lines or, when the file is missing, from four
 * built-in entries. save writes the same vector back in that line format. The synchronized
 * accessors and lookups lock on this object, so concurrent callers see the list in a consistent
 * state.
 */
package de.GaldaFen.Server;

import java.awt.Color;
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
* Klasse mit allen Eigenschaften und Methoden für
* das Speichern und Laden der Fahrzeugbenennungen (Klartext) aus dem File
* Settings/FahrzeugMelder.cru
*/

public class VehicleProperties{

  /** Dateiname */
  private String propFileName = "FahrzeugMelder.cru";

  /** Basis Verzeichnis */
  private String baseDir = "Settings" + File.separator;

  /** Diese Datei muss auf dem FMSC gespeichert werden. */
  private File file;

  /** Laden der Datei Settings aus lokalem File*/
  private FileInputStream fileInputStream;

  private BufferedReader bufferedReader;

  /**
   * Rebuilt for every line in load; its delimiter set is changed while the line is read, so each
   * token depends on the previous call.
   */
  private StringTokenizer stringTokenizer;

  /** Hinzufügen eines neuen Fahrzeuges... dann speichern der Datei */
  private FileOutputStream fileOutputStream;

  private OutputStreamWriter outputStreamWriter;

  /**
   * Wraps outputStreamWriter, which wraps fileOutputStream; save flushes and closes all three,
   * outermost first.
   */
  private BufferedWriter bufferedWriter;

  /** Representing Vector */
  private Vector vehicleVector = new Vector();

  /** Objekt Referenz für jedes einzelne Fahrzeug Objekt */
  private Vehicle vehicle;

  /** Anzeigename der Melderalarmierung*/
  public static final String MELDER_STRING = " Melderalarmierung";

  /**
   * Loads at once, so lookups work right after construction; when the file is missing the defaults
   * stay in memory only, because save is not called here.
   */
  public VehicleProperties(){
    load();
  }

  /**
   * Entries are appended and the vector is never cleared first, so a second call adds every entry
   * again.
   */
  void load(){

    file = new File(baseDir + propFileName);

    if (!file.exists()){
      System.out.println("Kein FahrzeugMelder.cru File vorhanden! Next Time it should be!");

      // These raw parts match what the file branch derives by substring, e.g. "93185811" splits
      // into "9", "3", "18" and "5811".
      String loBOSIdentifier = "93185811";

      String loBOSRaw = "9";
      String loCountryRaw = "3";
      String loCityRaw = "18";
      String loVehicleRaw = "5811";

      Color loVehicleColor  = new Color (255,0,0);
      String loVehicleIdentifier = "5/81-1";

      vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor);

      vehicleVector.add(vehicle);

      loBOSIdentifier = "93187283";

      loBOSRaw = "9";
      loCountryRaw = "3";
      loCityRaw = "18";
      loVehicleRaw = "7283";

      loVehicleColor  = new Color ( 255,255,255);
      loVehicleIdentifier = "72/83";

      vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor);

      vehicleVector.add(vehicle);

      loBOSIdentifier = "34567";
      loVehicleColor  = new Color ( 255,127,0);
      loVehicleIdentifier = "5/83-1";
      String loVehicleName = "DRK RTW XX 5/83-1" + MELDER_STRING + " 34567";

      // FME entries get empty strings for the four raw parts; their text is built from the
      // description, MELDER_STRING and the identifier.
      vehicle = new FME(loBOSIdentifier, loVehicleIdentifier, "", "", "", "", loVehicleColor, loVehicleName);

      vehicleVector.add(vehicle);

      loBOSIdentifier = "34568";
      loVehicleColor  = new Color ( 255,0,0);
      loVehicleIdentifier = "5/81-1";
      loVehicleName = "DRK NAW XX 5/81-1" + MELDER_STRING + " 34568";

      vehicle = new FME(loBOSIdentifier, loVehicleIdentifier, "", "", "", "", loVehicleColor, loVehicleName);

      vehicleVector.add(vehicle);
    }else{
      try{
        // Failures here are only printed; bufferedReader then stays null, the read loop throws,
        // and its catch prints that too, leaving the vector empty.
        fileInputStream = new FileInputStream(file);
        bufferedReader = new BufferedReader( new InputStreamReader(fileInputStream) );
      }catch(Exception e){
        e.printStackTrace();
      }
      try{
        String loString;
        while(bufferedReader.ready()){
          stringTokenizer = new StringTokenizer( bufferedReader.readLine() );
          try{

          loString = "";

          // A blank line yields no token, so loString stays "" and the line is skipped below.
          if (stringTokenizer.hasMoreTokens()){
            loString = stringTokenizer.nextToken();
          }

          // Only a first token that is exactly "#" counts as a comment, so "#text" without a space
          // reaches the error branch; the header lines save writes start with "# " and are
          // skipped.
          if (loString.equals("#") || loString.equals("") ){
            // Kommentar Zeilen oder Leerzeichen
          }else if(loString.equals("KFZ")){

            String loBOSIdentifier = stringTokenizer.nextToken();

            // Splits the identifier by position, e.g. "93187283" gives "9", "3", "18" and "7283";
            // an identifier shorter than four characters throws, and only this line is skipped.
            String loBOSRaw = loBOSIdentifier.substring(0,1);
            String loCountryRaw = loBOSIdentifier.substring(1,2);
            String loCityRaw = loBOSIdentifier.substring(2,4);
            String loVehicleRaw = loBOSIdentifier.substring(4);

            // A non-numeric token throws NumberFormatException, and Color rejects values outside
            // 0..255; either one skips only this line.
            int rInt = new Integer(stringTokenizer.nextToken(" ")).intValue();
            int gInt = new Integer(stringTokenizer.nextToken(" ")).intValue();
            int bInt = new Integer(stringTokenizer.nextToken(" ")).intValue();

            Color loVehicleColor  = new Color (rInt, gInt, bInt);

            // With "#" as the only delimiter this returns the rest of the line, including the
            // space that followed blue; substring(1) below drops that space.
            String loVehicleIdentifier = stringTokenizer.nextToken("#");

            vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier.substring(1), loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor);

            vehicleVector.add(vehicle);
          }else if(loString.equals("FME")){

            String loBOSIdentifier = stringTokenizer.nextToken();

            int rInt = new Integer(stringTokenizer.nextToken(" ")).intValue();
            int gInt = new Integer(stringTokenizer.nextToken(" ")).intValue();
            int bInt = new Integer(stringTokenizer.nextToken(" ")).intValue();

            Color loVehicleColor  = new Color (rInt, gInt, bInt);

            String loVehicleIdentifier = stringTokenizer.nextToken("#");

            // The tokenizer stands on the "#" here, and "#" is not a delimiter for this call, so
            // the token starts with it and substring(1) removes it.
            String loVehicleName = stringTokenizer.nextToken("\n").substring(1);

            vehicle = new FME(loBOSIdentifier, loVehicleIdentifier.substring(1), "", "", "", "", loVehicleColor, loVehicleName);

            vehicleVector.add(vehicle);
          }else{
            // An unknown keyword skips only this line; reading continues with the next one.
            System.out.println("Fehler!!!! in der FahrzeugMelder.cru");
          }
          }catch(Exception e){
            e.printStackTrace();
          }
        }
      }catch(Exception e){
        e.printStackTrace();
      }finally{
        // The streams are closed whether or not every line parsed.
        try{
          if (bufferedReader != null) bufferedReader.close();
          if (fileInputStream != null) fileInputStream.close();
        }catch(Exception e){
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Overwrites the whole file; if the Settings directory is missing, the stream cannot be opened
   * and the write block's exception is printed as well.
   */
  void save(){
    file = new File(baseDir + propFileName);

    try{
      fileOutputStream = new FileOutputStream(file);
      outputStreamWriter = new OutputStreamWriter(fileOutputStream);
      bufferedWriter = new BufferedWriter(outputStreamWriter);
    }catch(Exception e3){
      e3.printStackTrace();
    }

    try{
        String loString = "# GaldaFen V4.70 Client/Server";
        bufferedWriter.write(loString);
        bufferedWriter.newLine();
        loString = "# Fahrzeugbenennungen ";
        bufferedWriter.write(loString);
        bufferedWriter.newLine();
        bufferedWriter.newLine();

        for (int i = 0; vehicleVector.size()>i; i++){
          // if object is FME object
          if (vehicleVector.elementAt(i) instanceof FME){
            bufferedWriter.write("FME ");
            bufferedWriter.write(((FME)vehicleVector.elementAt(i)).getBOSIdentifier());
            bufferedWriter.write(" ");
            bufferedWriter.write("" + ((FME)vehicleVector.elementAt(i)).getVehicleColor().getRed());
            bufferedWriter.write(" ");
            bufferedWriter.write("" + ((FME)vehicleVector.elementAt(i)).getVehicleColor().getGreen());
            bufferedWriter.write(" ");
            bufferedWriter.write("" + ((FME)vehicleVector.elementAt(i)).getVehicleColor().getBlue());
            bufferedWriter.write(" ");
            // Produces "FME id r g b name#text", which load splits again at the "#".
            bufferedWriter.write(((FME)vehicleVector.elementAt(i)).getVehicleName());
            bufferedWriter.write("#");
            bufferedWriter.write(((FME)vehicleVector.elementAt(i)).getText());
            bufferedWriter.newLine();
          }else{
            // Produces "KFZ id r g b name", e.g. "KFZ 93185811 255 0 0 " followed by the name.
            bufferedWriter.write("KFZ ");
            bufferedWriter.write(((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier());
            bufferedWriter.write(" ");
            bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getRed());
            bufferedWriter.write(" ");
            bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getGreen());
            bufferedWriter.write(" ");
            bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getBlue());
            bufferedWriter.write(" ");
            bufferedWriter.write(((Vehicle)vehicleVector.elementAt(i)).getVehicleName());
            bufferedWriter.newLine();
          }
        }

        bufferedWriter.flush();
        bufferedWriter.close();
        outputStreamWriter.close();
        fileOutputStream.close();
    }catch(Exception e5){
        e5.printStackTrace();
    }
  }

  synchronized void addVehicle(Vehicle paVehicle){
    vehicleVector.add(paVehicle);
  }

  synchronized Vehicle getVehicleVectorAt(int paInt){
    return (Vehicle)vehicleVector.elementAt(paInt);
  }

   /**
    * Removing and then inserting at the same index keeps the position; an index outside the vector
    * throws from remove.
    */
   synchronized void setVehicleVectorAt(int paInt, Vehicle paVehicle){
    vehicleVector.remove(paInt);
    vehicleVector.add(paInt, paVehicle);
    }

  synchronized int getVehicleVectorSize(){
    return vehicleVector.size();
  }

  /**
   * Linear search for the first entry with this identifier; when none matches, the identifier
   * itself is returned, so callers can always show something.
   */
  synchronized String getVehicleKlartext(String paString){
    for(int i=0; vehicleVector.size() > i; i++){
      if (((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString)){
        return ((Vehicle)vehicleVector.elementAt(i)).getVehicleName();
      }
    }
    return paString;
  }

  /**
   * Unlike getVehicleKlartext, the fallback is MELDER_STRING, not the input.
   */
  synchronized String getMelderKlartext(String paString){
      for(int i=0; vehicleVector.size() > i; i++){
        if (((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString)){
          return ((FME)vehicleVector.elementAt(i)).getText();
        }
      }
      return MELDER_STRING;
    }

  /**
   * Unknown identifiers get white (255,255,255).
   */
  synchronized Color getVehicleColor(String paString){
    for(int i=0; vehicleVector.size() > i; i++){
        if (((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString)){
        return ((Vehicle)vehicleVector.elementAt(i)).getVehicleColor();
      }
    }
    return new Color(255,255,255);
  }

  /**
   * Compares names only against non-FME entries, so an FME text never counts as an existing
   * vehicle.
   */
  synchronized boolean vehicleExists(String paVehicleName){
    for(int i = 0; i < vehicleVector.size(); i++){
      if ( !(vehicleVector.elementAt(i) instanceof FME) ){
        if ( ((Vehicle)vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName)  ){
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same name match as vehicleExists; a miss returns the literal "Nicht vorhanden", which callers
   * have to compare against.
   */
  synchronized String getBOSIdentifierFromVehicleName(String paVehicleName){
    for(int i = 0; i < vehicleVector.size(); i++){
      if ( !(vehicleVector.elementAt(i) instanceof FME) ){
        if ( ((Vehicle)vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName)  ){
          return ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier();
        }
      }
    }
    return "Nicht vorhanden";
  }
}
