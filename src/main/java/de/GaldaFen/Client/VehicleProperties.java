/*
 * Keeps an in-memory list of Vehicle and FME entries and stores it as a line-based text file under
 * a Settings directory relative to the working directory. The constructor fills the list through
 * load, which parses the file or, if it is absent, builds four default entries. save rewrites the
 * whole file from the list, in the layout load reads. Every other method is synchronized on this
 * object and either edits the list by position or scans it front to back, returning the first
 * match by identifier, name or type, or a fallback value when nothing matches. FME is a subtype of
 * Vehicle, so lookups that must ignore FME entries test instanceof explicitly.
 */
package de.GaldaFen.Client;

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
    /**
     * Joined to baseDir, this gives the path both load and save use, resolved against the process
     * working directory.
     */
    private String propFileName="FahrzeugMelder.cru";
    private String baseDir="Settings"+File.separator;
    private File file;
    /**
     * load and save assign these stream fields afresh before each use, so between calls they only
     * hold the handles of the last file opened.
     */
    private FileInputStream fileInputStream;
    private BufferedReader bufferedReader;
    private StringTokenizer stringTokenizer;
    private FileOutputStream fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter bufferedWriter;

    /**
     * Fallback returned by both getMelderKlartext overloads when no FME entry matches; the leading
     * space is part of the value.
     */
    public static final String MELDER_STRING=" Melderalarmierung";

    /**
     * Raw Vector holding Vehicle and FME objects in file order; the positions used by
     * addVehicleAt, setVehicleVectorAt and removeVehicleAt are indexes into it.
     */
    private Vector vehicleVector;
    /**
     * Scratch reference reassigned for each entry load builds; it carries no meaning between
     * calls.
     */
    private Vehicle vehicle;

    /**
     * Fallbacks for the color lookups: getVehicleColor returns white and getVehicleColor2 returns
     * grey when no identifier matches.
     */
    private Color whiteColor=new Color(255,255,255);
    private Color greyColor=new Color(200,200,200);

    public VehicleProperties()
      {
        // The Vector must exist before load runs, since load only appends to it.
        vehicleVector=new Vector();
        load();
      }

    void load()
      {
         file=new File(baseDir+propFileName);
         // When the file is absent, the four defaults below stay in memory only; nothing is
         // written until save is called.
         if(!file.exists())
           {
             System.out.println("Kein FahrzeugMelder.cru File vorhanden! Next Time it should be!");

             String loBOSIdentifier="93185811";
             String loBOSRaw="9";
             String loCountryRaw="3";
             String loCityRaw="18";
             String loVehicleRaw="5811";
             Color  loVehicleColor=new Color(255,0,0);
             String loVehicleIdentifier="5/81-1";
             String loVehicleText="NAW XX 5/81-1";
             String loVehicleDefinition="RTW";
             // The four parts passed here equal what load's positional split produces for the same
             // identifier.
             vehicle=new Vehicle(loBOSIdentifier,loVehicleIdentifier,loBOSRaw,loCountryRaw,loCityRaw,loVehicleRaw,loVehicleColor,loVehicleText, loVehicleDefinition);
             vehicleVector.add(vehicle);

             loBOSIdentifier="93187283";
             loBOSRaw="9";
             loCountryRaw="3";
             loCityRaw="18";
             loVehicleRaw="7283";
             loVehicleColor=new Color(255,255,255);
             loVehicleIdentifier="72/83";
             loVehicleText="RTW XX 72/83";
             loVehicleDefinition="RTW";
             vehicle=new Vehicle(loBOSIdentifier,loVehicleIdentifier,loBOSRaw,loCountryRaw,loCityRaw,loVehicleRaw,loVehicleColor,loVehicleText, loVehicleDefinition);
             vehicleVector.add(vehicle);

             loBOSIdentifier="34567";
             loVehicleColor=new Color(255,127,0);
             loVehicleIdentifier="5/83-1";
             String loVehicleName="DRK RTW XX 5/83-1 Melderalarmierung 34567";
             // FME entries pass four empty strings where Vehicle entries take the identifier
             // parts, and they take no definition argument.
             vehicle=new FME(loBOSIdentifier,loVehicleIdentifier,"","","","",loVehicleColor,loVehicleName);
             vehicleVector.add(vehicle);

             loBOSIdentifier="34568";
             loVehicleColor=new Color(255,0,0);
             loVehicleIdentifier="5/81-1";
             loVehicleName="DRK NAW XX 5/81-1 Melderalarmierung 34568";
             vehicle=new FME(loBOSIdentifier,loVehicleIdentifier,"","","","",loVehicleColor,loVehicleName);
             vehicleVector.add(vehicle);

           }
         else
           {
             try
               {
                 // If opening fails, the trace is printed and bufferedReader stays null, so the
                 // read loop throws into the outer catch and the list stays empty.
                 fileInputStream=new FileInputStream(file);
                 bufferedReader=new BufferedReader(new InputStreamReader(fileInputStream));
               }
             catch(Exception e)
               {
                 e.printStackTrace();
               }

             try
               {
            while(bufferedReader.ready())
              {
                // The tokenizer's default delimiters are whitespace, so the first token is the
                // record keyword.
                stringTokenizer=new StringTokenizer(bufferedReader.readLine());
                // Any exception inside one record is printed and only that line is dropped: a
                // missing token, a non-numeric or out-of-range color value, or an identifier
                // shorter than four characters.
                try {

                String loString="";
                if(stringTokenizer.hasMoreTokens())
                  {
                    loString=stringTokenizer.nextToken();
                  }
                // Only lines whose first token is exactly "#", or that have no tokens, are
                // skipped; a line starting "#text" with no space reaches the error message below.
                if(loString.equals("#")  || loString.equals(""))
                  {
                    continue;
                  }
                if(loString.equals("KFZ"))
                  {
                   // Expected layout: KFZ id r g b name#text#definition, where text and definition
                   // are optional.
                   String loBOSIdentifier=stringTokenizer.nextToken();
                   // The identifier is split by position: "12345678" gives "1", "2", "34" and
                   // "5678".
                   String loBOSRaw=loBOSIdentifier.substring(0,1);
                   String loCountryRaw=loBOSIdentifier.substring(1,2);
                   String loCityRaw=loBOSIdentifier.substring(2,4);
                   String loVehicleRaw=loBOSIdentifier.substring(4);
                   // Passing " " makes a single space the tokenizer's only delimiter, for this
                   // call and the ones after it.
                   int rInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   int gInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   int bInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   // Color throws IllegalArgumentException for values outside 0 to 255, which
                   // drops the line.
                   Color loVehicleColor=new Color(rInt,gInt,bInt);
                   // With "\n" as the only delimiter, this returns the rest of the line, including
                   // the space after the blue value; that is why each substring below starts at 1.
                   String loVehicleIdentifier=stringTokenizer.nextToken("\n");

                   // With no "#", the whole rest becomes the name, and fixed placeholders fill the
                   // text and the definition.
                   if(loVehicleIdentifier.indexOf("#")==-1)
                     {
                       System.out.println("FahrzeugText existiert nicht!!! Gefixt!");
                       vehicle=new Vehicle(loBOSIdentifier,loVehicleIdentifier.substring(1),loBOSRaw,loCountryRaw,loCityRaw,loVehicleRaw,loVehicleColor,"-FAHRZEUG-","-");
                     }
                   else
                     {
                       int loIndex=loVehicleIdentifier.indexOf("#");
                       // loIndex2 counts from just after the first "#". Trace for " A#B#C":
                       // loIndex is 2 and loIndex2 is 1, so the text is substring(3,4) = "B" and
                       // the definition is substring(5) = "C".
                       int loIndex2=loVehicleIdentifier.substring(loIndex+1).indexOf("#");
                       if(loIndex2==-1)
                         {
                           // With a single "#", everything after it is the text and the definition
                           // defaults to "-".
                           vehicle=new Vehicle(loBOSIdentifier,
                                               loVehicleIdentifier.substring(1,loIndex),
                                               loBOSRaw,
                                               loCountryRaw,
                                               loCityRaw,
                                               loVehicleRaw,
                                               loVehicleColor,
                                               loVehicleIdentifier.substring(loIndex+1),
                                               "-");
                         }
                       else
                         {
                           vehicle=new Vehicle(loBOSIdentifier,
                                               loVehicleIdentifier.substring(1,loIndex),
                                               loBOSRaw,
                                               loCountryRaw,
                                               loCityRaw,
                                               loVehicleRaw,
                                               loVehicleColor,
                                               loVehicleIdentifier.substring(loIndex+1,loIndex2+loIndex+1),
                                               //Jetzt die Fahrzeugdefinition auslesen
                                               loVehicleIdentifier.substring(loIndex2+loIndex+2));

                         }
                     }
                   vehicleVector.add(vehicle);
                  }
                else
                if(loString.equals("FME"))
                  {
                   // Expected layout: FME id r g b name#text.
                   String loBOSIdentifier=stringTokenizer.nextToken();
                   int rInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   int gInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   int bInt=new Integer(stringTokenizer.nextToken(" ")).intValue();
                   Color loVehicleColor=new Color(rInt,gInt,bInt);
                   // With "#" as delimiter this returns " name" with its leading space, and the
                   // tokenizer stops on the "#"; the next call, with "\n", returns "#text", and
                   // substring(1) drops the "#".
                   String loVehicleIdentifier=stringTokenizer.nextToken("#");
                   String loVehicleName=stringTokenizer.nextToken("\n").substring(1);

                   vehicle=new FME(loBOSIdentifier,loVehicleIdentifier.substring(1),"","","","",loVehicleColor,loVehicleName);
                   vehicleVector.add(vehicle);
                  }
                else
                  {
                    System.out.println("Fehler!!!! in der FahrzeugMelder.cru");
                  }
                } catch(Exception e) { e.printStackTrace(); }
              }
            bufferedReader.close();
            fileInputStream.close();
          }
           catch(Exception e)
             {
             e.printStackTrace();
             }
           finally
             {
             // Closing the BufferedReader also closes the stream beneath it, so the
             // FileInputStream is closed directly only when the reader was never built.
             try { if(bufferedReader!=null) bufferedReader.close(); else if(fileInputStream!=null) fileInputStream.close(); } catch(Exception e) { e.printStackTrace(); }
             }
           }
      }

    void save()
      {
         // FileOutputStream truncates an existing file, so each save replaces the whole content
         // with the current list.
         file=new File(baseDir+propFileName);
         try
           {
             fileOutputStream=null;
             outputStreamWriter=null;
             bufferedWriter=null;

             fileOutputStream=new FileOutputStream(file);
             outputStreamWriter=new OutputStreamWriter(fileOutputStream);
             bufferedWriter=new BufferedWriter(outputStreamWriter);
           }
         catch(Exception e)
           {
             e.printStackTrace();
           }
         try
           {
             // Both header lines begin with "# ", so load reads "#" as their first token and skips
             // them, as it skips the blank line that follows.
             String loString="# GaldaFen V4.70 Client/Server";
             bufferedWriter.write(loString);
             bufferedWriter.newLine();
             loString="# Fahrzeugbenennungen ";
             bufferedWriter.write(loString);
             bufferedWriter.newLine();
             bufferedWriter.newLine();
             for(int i=0; vehicleVector.size()>i; i++)
               {
                 // The FME test must come first: FME is a subtype of Vehicle, so an FME entry
                 // would otherwise be written as a KFZ record.
                 if(vehicleVector.elementAt(i) instanceof FME)
                   {
                     // FME records end after name#text, with no definition, matching the two-field
                     // split load applies to FME lines.
                     bufferedWriter.write("FME ");
                     bufferedWriter.write(((FME)vehicleVector.elementAt(i)).getBOSIdentifier());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((FME)vehicleVector.elementAt(i)).getVehicleColor().getRed());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((FME)vehicleVector.elementAt(i)).getVehicleColor().getGreen());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((FME)vehicleVector.elementAt(i)).getVehicleColor().getBlue());
                     bufferedWriter.write(" ");
                     bufferedWriter.write( ( (FME) vehicleVector.elementAt(i)). getVehicleName());
                     bufferedWriter.write("#");
                     bufferedWriter.write( ( (FME) vehicleVector.elementAt(i)). getText());
                     bufferedWriter.newLine();
                   }
                 else
                   {
                     // Written as KFZ id r g b name#text#definition, the three-field form load
                     // parses; a "#" inside the name or text moves the split points when the line
                     // is read back.
                     bufferedWriter.write("KFZ ");
                     bufferedWriter.write( ( (Vehicle) vehicleVector.elementAt(i)). getBOSIdentifier());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getRed());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getGreen());
                     bufferedWriter.write(" ");
                     bufferedWriter.write(""+((Vehicle)vehicleVector.elementAt(i)).getVehicleColor().getBlue());
                     bufferedWriter.write(" ");
                     bufferedWriter.write( ( (Vehicle) vehicleVector.elementAt(i)). getVehicleName());
                     bufferedWriter.write("#");
                     bufferedWriter.write( ( (Vehicle) vehicleVector.elementAt(i)). getText());
                     bufferedWriter.write("#");
                     bufferedWriter.write( ( (Vehicle) vehicleVector.elementAt(i)). getVehicleDefinition() );
                     bufferedWriter.newLine();
                 }
               }
             bufferedWriter.flush();
             bufferedWriter.close();
             outputStreamWriter.close();
             fileOutputStream.close();
           }
         catch(Exception e)
          {
            e.printStackTrace();
          }
         finally
          {
            // Closing the BufferedWriter closes the writer and stream beneath it, so the stream is
            // closed directly only when the BufferedWriter was never built.
            try { if(bufferedWriter!=null) bufferedWriter.close(); else if(fileOutputStream!=null) fileOutputStream.close(); } catch(Exception e) { e.printStackTrace(); }
          }
      }

    /**
     * All mutators and lookups synchronize on this object, so only one of them runs against the
     * list at a time.
     */
    synchronized void addVehicle(Vehicle paVehicle)
      {
        vehicleVector.add(paVehicle);
       }

    synchronized void addVehicleAt(Vehicle paVehicle, int paPosition)
      {
        // Later entries shift up by one; a position below 0 or above the size makes the Vector
        // throw ArrayIndexOutOfBoundsException.
        vehicleVector.add(paPosition, paVehicle);
       }


    synchronized Vehicle getVehicleVectorAt(int paInt)
      {
        // The cast holds for FME elements too, since FME is a Vehicle.
        return(Vehicle) vehicleVector.elementAt(paInt);
      }

    synchronized void setVehicleVectorAt(int paInt,Vehicle paVehicle)
      {
        // Removing and then inserting at the same index replaces the entry in place; an index
        // equal to the size fails at the remove, before anything is added.
        vehicleVector.remove(paInt);
        vehicleVector.add(paInt,paVehicle);
      }

    synchronized int getVehicleVectorSize()
      {
        return vehicleVector.size();
      }

    synchronized void removeVehicleAt(int paPosition)
      {
        vehicleVector.remove(paPosition);
      }

    synchronized Vector getVehicleVector()
      {
        // Returns the live Vector rather than a copy, so changes made through it are seen by every
        // lookup here, and access through it does not hold this object's lock.
        return vehicleVector;
      }


    // Schauen, ob zur FRW die DefinitionsText dazu existiert
    synchronized String getVehicleKlartext(String paString)
      {
        // Matches FME and Vehicle entries alike; the first identifier match wins, and a miss
        // returns the input identifier unchanged.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if(((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
              {
                return((Vehicle)vehicleVector.elementAt(i)).getVehicleName();
              }
          }
        return paString;
      }

        /**
         * Liefert den Namen des paOccurrenceNumber-ten Eintrags (ab 0) mit dieser
         * Kennung, sonst "-1".
         */
    synchronized String getVehicleKlartext(String paString,
                                           int paOccurrenceNumber)
      {
        // Counts only entries whose identifier matches. With three such entries and
        // paOccurrenceNumber 1, the first match raises the count to 1 and the second match is
        // returned.
        int occurrenceNumber = 0;
        for (int i = 0; vehicleVector.size() > i; i++)
          {
            if (( (Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().
                equals(paString))
              {
                if (occurrenceNumber == paOccurrenceNumber)
                  {
                    return ( (Vehicle) vehicleVector.elementAt(i)).
                        getVehicleName();
                  }
                else
                  {
                    occurrenceNumber++;
                  }
              }
          }
        return "-1";
      }

    synchronized String getVehicleKlartext(String paString, String paVehicleKlartext) throws Exception
      {
        // Identifier and name must both match, FME entries included; on a hit the result equals
        // paVehicleKlartext, and on a miss the identifier comes back.
        for (int i = 0; vehicleVector.size() > i; i++)
          {
            if (( (Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier().
                equals(paString) && ((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleKlartext))
              {
                return ( (Vehicle) vehicleVector.elementAt(i)).
                    getVehicleName();
              }
          }
        return paString;
      }

    synchronized String getInfoKlartext(String paString)
      {
        // Matches by name, not identifier, among non-FME entries only; returns that entry's text,
        // or the input name when nothing matches.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if(vehicleVector.elementAt(i) instanceof FME)
              {
                continue;
              }

            if( ((Vehicle)vehicleVector.elementAt(i)).getVehicleName().equals(paString) )
              {
                return((Vehicle)vehicleVector.elementAt(i)).getText();
              }
          }
        return paString;
      }

    /**
     * Liefert den Namen des Fahrzeugs (kein FME) mit dieser Kennung, dessen
     * Name dem comparator entspricht, sonst die Kennung.
     */
    synchronized String getVehicleKlartextWithStringComparator(String comparator, String paString)
      {
        // Same match as the two-string getVehicleKlartext, except that FME entries are skipped;
        // here the name to compare is the first argument.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if(vehicleVector.elementAt(i) instanceof FME)
              {
                continue;
              }

            if( ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString)
                &&  ((Vehicle)vehicleVector.elementAt(i)).getVehicleName().equals(comparator) )
              {
                return((Vehicle)vehicleVector.elementAt(i)).getVehicleName();
              }
          }
        return paString;
      }

    //Schaue nach, ob zu der Kennung ein Eintrag existiert
    synchronized boolean isVehicleDefined(String paString)
      {
        // FME entries count as well, unlike in vehicleExists.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if(((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
              {
                return true;
              }
          }
        return false;
      }

    synchronized boolean isVehicleNameDefined(String paString)
      {
        // Compares names across all entries, FME included; vehicleExists is the variant that skips
        // FME entries.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if(((Vehicle)vehicleVector.elementAt(i)).getVehicleName().equals(paString))
              {
                return true;
              }
          }
        return false;
      }


    //Schaue nach, ob zu einer MelderID eine Information existiert
    synchronized String getMelderKlartext(String paString)
      {
        for(int i=0; vehicleVector.size()>i; i++)
          {
            // Only FME entries qualify; a Vehicle entry with the same identifier is passed over.
            if( (vehicleVector.elementAt(i) instanceof FME) && ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString) )
              {
                return((FME)vehicleVector.elementAt(i)).getText();
              }
          }
        return MELDER_STRING;
      }

    //Schaue nach, ob zu einer MelderID eine Information existiert
    synchronized String getMelderKlartext(String paString, String paVehicleKlartext)
      {
         for(int i=0; vehicleVector.size()>i; i++)
           {
             // The identifier and the name must both match the same FME entry.
             if( (vehicleVector.elementAt(i) instanceof FME) && ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString)
                 &&( ((FME)vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleKlartext)))
               {
                 return((FME)vehicleVector.elementAt(i)).getText();
               }
           }
        return MELDER_STRING;
      }

    //Liefere die Farbe zu einer Kennung
    synchronized Color getVehicleColor(String paString)
      {
        // When several entries share an identifier, the first one's color is returned; the
        // two-argument form picks among them by name.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if( ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
              {
                return((Vehicle)vehicleVector.elementAt(i)).getVehicleColor();
              }
          }
        return whiteColor;
      }

    synchronized Color getVehicleColor(String paString, String paVehicleName)
      {
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if( ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
              {
                // paVehicleName must not be null, since equals is called on it.
                if(paVehicleName.equals(((Vehicle)vehicleVector.elementAt(i)).getVehicleName()))
                  {
                    return((Vehicle)vehicleVector.elementAt(i)).getVehicleColor();
                  }
              }
          }
        return whiteColor;
      }
    synchronized Color getVehicleColor2(String paString)
      {
        // Same search as getVehicleColor(String); only the fallback differs, grey 200,200,200
        // instead of white.
        for(int i=0; vehicleVector.size()>i; i++)
          {
            if( ((Vehicle)vehicleVector.elementAt(i)).getBOSIdentifier().equals(paString))
              {
                return((Vehicle)vehicleVector.elementAt(i)).getVehicleColor();
              }
          }
        return greyColor;
      }

    synchronized boolean vehicleExists(String paVehicleName)
    {
        for (int i = 0; i < vehicleVector.size(); i++)
        {
            // Only non-FME entries are checked; the first name match returns true.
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
            // Maps a name back to an identifier among non-FME entries; on a miss the name itself
            // is returned.
            if (!(vehicleVector.elementAt(i) instanceof FME))
              {
                if (((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName))
                  {
                    return ((Vehicle) vehicleVector.elementAt(i)).getBOSIdentifier();
                  }
              }
        }
        return paVehicleName;
    }

    /**
     * Prueft, ob ein Fahrzeug (kein FME) mit diesem Namen die angegebene
     * Fahrzeugdefinition hat.
     *
     * @param paVehicleName String
     * @param paVehicleDefinition String
     * @return boolean
     */
    synchronized boolean getVehicleDefinition(String paVehicleName, String paVehicleDefinition)
    {
        for (int i = 0; i < vehicleVector.size(); i++)
        {
            if (!(vehicleVector.elementAt(i) instanceof FME))
              {
                if (((Vehicle) vehicleVector.elementAt(i)).getVehicleName().equals(paVehicleName))
                  {
                    // A name match with a different definition does not end the search, so every
                    // non-FME entry with that name is checked before false is returned.
                    if (((Vehicle) vehicleVector.elementAt(i)).getVehicleDefinition().equals(paVehicleDefinition))
                      {
                        return true;
                      }
                  }
              }
        }
        return false;
    }
  }
