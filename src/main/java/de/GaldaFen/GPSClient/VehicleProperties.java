/*
 * Keeps an in-memory list of Vehicle and FME entries that map radio identifiers to display names,
 * colors and info texts, and persists that list to a line-based settings file. The constructor
 * loads the file at once, or seeds four sample entries if the file is missing. save rewrites the
 * whole file from the list. The lookups scan the list in order and return the first match, or a
 * fallback such as the input itself or a default color. The list methods are synchronized on this
 * instance, while load and save are not.
 */
package de.GaldaFen.GPSClient;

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

public class VehicleProperties
{
  private String propFileName = "FahrzeugMelder.cru";
  /**
   * The path is relative to the working directory, so the file resolves to
   * Settings/FahrzeugMelder.cru beside wherever the program was started.
   */
  private String baseDir = "Settings" + System.getProperty("file.separator");
  private File file;
  private FileInputStream fileInputStream;
  private BufferedReader bufferedReader;
  private StringTokenizer stringTokenizer;
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;
  /**
   * This is the fallback that getMelderKlartext returns when no entry carries the requested
   * identifier.
   */
  public static final String MELDER_STRING = " Melderalarmierung";
  /**
   * Elements are Vehicle or FME objects. Their order matters because every lookup returns the
   * first match and save writes them in this order.
   */
  private Vector vehicleVector = new Vector();
  private Vehicle vehicle;

  public VehicleProperties()
  {
    load();
  }

  /**
   * Entries are appended to vehicleVector without clearing it, so a second call adds the file's
   * entries again after the existing ones.
   */
  void load()
  {
    String loBOSIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleIdentifier,
        loVehicleText, loVehicleName;
    Color loVehicleColor;

    file = new File(baseDir + propFileName);

    // A missing file only seeds the list; nothing is written here, so the file appears once save
    // runs.
    if (file.exists() == false)
    {
      System.out.println("Kein FahrzeugMelder.cru File vorhanden! Next Time it should be!");
      // The Raw parts follow the same 1/1/2/rest split that the parser applies: "93185811" gives
      // "9", "3", "18" and "5811".
      loBOSIdentifier = "93185811";
      loBOSRaw = "9";
      loCountryRaw = "3";
      loCityRaw = "18";
      loVehicleRaw = "5811";
      loVehicleColor = new Color(255, 0, 0);
      loVehicleIdentifier = "5/81-1";
      loVehicleText = "NAW XX 5/81-1";
      vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor, loVehicleText);
      vehicleVector.add(vehicle);
      loBOSIdentifier = "93187283";
      loBOSRaw = "9";
      loCountryRaw = "3";
      loCityRaw = "18";
      loVehicleRaw = "7283";
      loVehicleColor = new Color(255, 255, 255);
      loVehicleIdentifier = "72/83";
      loVehicleText = "RTW XX 72/83";
      vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier, loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor, loVehicleText);
      vehicleVector.add(vehicle);
      loBOSIdentifier = "34567";
      loVehicleColor = new Color(255, 127, 0);
      loVehicleIdentifier = "5/83-1";
      loVehicleName = "DRK RTW XX 5/83-1 Melderalarmierung 34567";
      vehicle = new FME(loBOSIdentifier, loVehicleIdentifier, "", "", "", "", loVehicleColor, loVehicleName);
      vehicleVector.add(vehicle);
      loBOSIdentifier = "34568";
      loVehicleColor = new Color(255, 0, 0);
      loVehicleIdentifier = "5/81-1";
      loVehicleName = "DRK NAW XX 5/81-1 Melderalarmierung 34568";
      vehicle = new FME(loBOSIdentifier, loVehicleIdentifier, "", "", "", "", loVehicleColor, loVehicleName);
      vehicleVector.add(vehicle);
    }
    else
    {
      try
      {
        fileInputStream = new FileInputStream(file);
        bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      ;
      try
      {
        // The loop reads for as long as the reader reports buffered or readily available input.
        while (bufferedReader.ready())
        {
          int r, g, b;
          stringTokenizer = new StringTokenizer(bufferedReader.readLine());
          String loString = "";

          // This per-line try means a malformed line is reported and skipped. Missing tokens, a
          // non-numeric color or an identifier shorter than four characters all land in the catch
          // below, and that line adds no entry.
          try
          {
          if (stringTokenizer.hasMoreTokens()) // Erstes Wort der Zeile
          {
            loString = stringTokenizer.nextToken();
          }
          // Only a first token of exactly "#" marks a comment. A line such as "#note" yields the
          // token "#note" and reaches the error branch.
          if (!(loString.equals("#")) && !(loString.equals("")))
          {
            if (loString.equals("KFZ"))
            {
              loBOSIdentifier = stringTokenizer.nextToken();
              // For example, "93187283" splits into "9", "3", "18" and "7283".
              loBOSRaw = loBOSIdentifier.substring(0, 1);
              loCountryRaw = loBOSIdentifier.substring(1, 2);
              loCityRaw = loBOSIdentifier.substring(2, 4);
              loVehicleRaw = loBOSIdentifier.substring(4);
              // Passing " " switches the tokenizer's delimiters to a plain space for this call and
              // all later ones, so tabs no longer separate the color values.
              r = new Integer(stringTokenizer.nextToken(" ")).intValue();
              g = new Integer(stringTokenizer.nextToken(" ")).intValue();
              b = new Integer(stringTokenizer.nextToken(" ")).intValue();
              loVehicleColor = new Color(r, g, b);
              // With only newline as the delimiter, this returns the rest of the line including
              // the space before it. For "KFZ 93187283 255 255 255 72/83#RTW XX 72/83" the rest is
              // " 72/83#RTW XX 72/83", with '#' at index 6, giving the name "72/83" and the text
              // "RTW XX 72/83".
              loVehicleIdentifier = stringTokenizer.nextToken("\n");

              // Without a '#', everything after the leading space becomes the name, and the info
              // text is set to "-FAHRZEUG-".
              if (loVehicleIdentifier.indexOf("#") == -1)
              {
                System.out.println("FahrzeugText existiert nicht!!! Gefixt!");
                vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier.substring(1), loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor, "-FAHRZEUG-");
              }
              else
              {
                int loIndex = loVehicleIdentifier.indexOf("#");

                // Only the first '#' splits the rest of the line, so any later '#' characters stay
                // in the info text.
                vehicle = new Vehicle(loBOSIdentifier, loVehicleIdentifier.substring(1, loIndex), loBOSRaw, loCountryRaw, loCityRaw, loVehicleRaw, loVehicleColor, loVehicleIdentifier.substring(loIndex + 1));
              }
              vehicleVector.add(vehicle);
            }
            else if (loString.equals("FME"))
            {
              loBOSIdentifier = stringTokenizer.nextToken();
              r = new Integer(stringTokenizer.nextToken(" ")).intValue();
              g = new Integer(stringTokenizer.nextToken(" ")).intValue();
              b = new Integer(stringTokenizer.nextToken(" ")).intValue();
              loVehicleColor = new Color(r, g, b);
              // '#' becomes the delimiter, so this token is the name with its leading space. The
              // following nextToken("\n") starts at the '#' itself, which substring(1) then drops.
              // A line without '#' makes that second call throw, and the line is skipped.
              loVehicleIdentifier = stringTokenizer.nextToken("#");
              loVehicleName = stringTokenizer.nextToken("\n").substring(1);
              vehicle = new FME(loBOSIdentifier, loVehicleIdentifier.substring(1), "", "", "", "", loVehicleColor, loVehicleName);
              vehicleVector.add(vehicle);
            }
            else
            {
              System.out.println("Fehler!!!! in der FahrzeugMelder.cru");
            }
          }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        bufferedReader.close();
        fileInputStream.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        // This also closes the reader when an exception skipped the close calls above.
        try
        {
          if (bufferedReader != null)
          {
            bufferedReader.close();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * The file is overwritten with two "# " header lines, which load treats as comments, then a
   * blank line, then one line per entry in list order.
   */
  void save()
  {
    file = new File(baseDir + propFileName);
    try
    {
      fileOutputStream = new FileOutputStream(file);
      outputStreamWriter = new OutputStreamWriter(fileOutputStream);
      bufferedWriter = new BufferedWriter(outputStreamWriter);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ;
    try
    {
      String loString;

      loString = "# GaldaFen V4.70 Client/Server";
      bufferedWriter.write(loString);
      bufferedWriter.newLine();
      loString = "# Fahrzeugbenennungen ";
      bufferedWriter.write(loString);
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      for (int i = 0; (vehicleVector.size() > i); i++)
      {
        // FME is tested first because an FME object is also a Vehicle and would otherwise fall
        // into the KFZ branch.
        if (vehicleVector.elementAt(i) instanceof FME)
        {
          bufferedWriter.write("FME ");
          bufferedWriter.write(((FME) vehicleVector.elementAt(i)).getBOSIdentifier());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((FME) vehicleVector.elementAt(i)).getVehicleColor().getRed());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((FME) vehicleVector.elementAt(i)).getVehicleColor().getGreen());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((FME) vehicleVector.elementAt(i)).getVehicleColor().getBlue());
          bufferedWriter.write(" ");
          // The layout "FME id r g b name#text" matches what load parses. A '#' inside the name
          // would move part of the name into the text when the file is read back.
          bufferedWriter.write(((FME) vehicleVector.elementAt(i)).getVehicleName());
          bufferedWriter.write("#");
          bufferedWriter.write(((FME) vehicleVector.elementAt(i)).getText());
          bufferedWriter.newLine();
        }
        else
        {
          bufferedWriter.write("KFZ ");
          bufferedWriter.write(((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((Vehicle) vehicleVector.elementAt(i)).getVehicleColor().getRed());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((Vehicle) vehicleVector.elementAt(i)).getVehicleColor().getGreen());
          bufferedWriter.write(" ");
          bufferedWriter.write("" + ((Vehicle) vehicleVector.elementAt(i)).getVehicleColor().getBlue());
          bufferedWriter.write(" ");
          // KFZ lines store only the full identifier; load derives the Raw parts from it again, so
          // edited Raw fields are not kept across a save and load.
          bufferedWriter.write(((Vehicle) vehicleVector.elementAt(i)).getVehicleName());
          bufferedWriter.write("#");
          bufferedWriter.write(((Vehicle) vehicleVector.elementAt(i)).getText());
          bufferedWriter.newLine();
        }
      }
      bufferedWriter.flush();
      bufferedWriter.close();
      outputStreamWriter.close();
      fileOutputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  synchronized void addVehicle(Vehicle paVehicle)
  {
    vehicleVector.add(paVehicle);
  }

  /**
   * paPosition may range from 0 to the current size; the Vector throws for anything outside that
   * range.
   */
  synchronized void addVehicleAt(Vehicle paVehicle, int paPosition)
  {
    vehicleVector.add(paPosition, paVehicle);
  }

  synchronized Vehicle getVehicleVectorAt(int paInt)
  {
    return (Vehicle) vehicleVector.elementAt(paInt);
  }

  /**
   * Removing and then inserting at the same index replaces the entry in place, so the index must
   * already exist.
   */
  synchronized void setVehicleVectorAt(int paInt, Vehicle paVehicle)
  {
    vehicleVector.remove(paInt);
    vehicleVector.add(paInt, paVehicle);
  }

  synchronized int getVehicleVectorSize()
  {
    return vehicleVector.size();
  }

  synchronized void removeVehicleAt(int paPosition)
  {
    vehicleVector.remove(paPosition);
  }

  /**
   * This returns the live Vector itself, so changes made through it bypass this object's lock and
   * affect every lookup.
   */
  synchronized Vector getVehicleVector()
  {
    return vehicleVector;
  }

  /**
   * Matches on identifier only, FME entries included. With no match, the identifier is returned
   * unchanged as its own display text.
   */
  synchronized String getVehicleKlartext(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
      {
        return ((Vehicle) vehicleVector.elementAt(i)).getVehicleName();
      }
    }
    return paString;
  }

  /**
   * paString is a display name. Each entry is compared by the name its identifier resolves to
   * through getVehicleKlartext, which is the first entry's name for that identifier, and not by
   * its own name. FME entries that match are passed over, and with no match the input comes back
   * unchanged.
   */
  synchronized String getInfoKlartext(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (getVehicleKlartext(((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier()).equals(paString))
      {
        if (!(vehicleVector.elementAt(i) instanceof FME))
        {
          return ((Vehicle) vehicleVector.elementAt(i)).getText();
        }
      }
    }
    return paString;
  }

  /**
   * Both identifier and name must match, so a hit returns a name equal to comparator. Otherwise
   * the identifier is returned.
   */
  synchronized String getVehicleKlartextWithStringComparator(String comparator, String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString) && ((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(comparator))
      {
        return ((Vehicle) vehicleVector.elementAt(i)).getVehicleName();
      }
    }
    return paString;
  }

  /**
   * True for any entry with this identifier, FME or plain vehicle.
   */
  synchronized boolean isVehicleDefined(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the info text of the first entry with this identifier, or MELDER_STRING when none
   * matches.
   */
  synchronized String getMelderKlartext(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
      {
        return ((FME) vehicleVector.elementAt(i)).getText();
      }
    }
    return VehicleProperties.MELDER_STRING;
  }

  /**
   * This and getVehicleColor2 differ only in the fallback: white here, and (200, 200, 200) there.
   */
  synchronized Color getVehicleColor(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
      {
        return ((Vehicle) vehicleVector.elementAt(i)).getVehicleColor();
      }
    }
    return new Color(255, 255, 255);
  }

  synchronized Color getVehicleColor2(String paString)
  {
    for (int i = 0; (vehicleVector.size() > i); i++)
    {
      if (((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
      {
        return ((Vehicle) vehicleVector.elementAt(i)).getVehicleColor();
      }
    }
    return new Color(200, 200, 200);
  }

  /**
   * The name comparison is exact and case-sensitive.
   */
  synchronized boolean vehicleExists(String paVehicleName)
  {
    for (int i = 0; i < vehicleVector.size(); i++)
    {
      // Nur Fahrzeuge (keine Melder) per Fahrzeugname mit paVehicleName vergleichen
      if (!(vehicleVector.elementAt(i) instanceof FME))
      {
        if (((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName))
        {
          return true;
        }
      }
    }
    return false;
  }

  synchronized String getBOSIdentifierFromVehicleName(String paVehicleName)
  {
    for (int i = 0; i < vehicleVector.size(); i++)
    {
      // Nur Fahrzeuge (keine Melder) per Fahrzeugname mit paVehicleName vergleichen
      if (!(vehicleVector.elementAt(i) instanceof FME))
      {
        if (((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName))
        {
          return ((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier();
        }
      }
    }
    // The fallback is a fixed text rather than null, so callers must compare against this exact
    // string to detect a miss.
    return "Nicht vorhanden";
  }
}
