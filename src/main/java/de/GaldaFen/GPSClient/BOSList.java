/*
 * Holds the lookup tables that turn radio codes into text. These are status texts per organisation
 * for LST and KFZ telegrams, organisation names, state names, and Ort entries that map coded place
 * identifiers to names. The constructor calls load, which reads Settings/BOSList.cru line by line
 * by keyword, or fills in built-in defaults when the file is missing; save writes the tables back
 * in the same keyword format. The status tables are flat vectors holding blocks of 16 LST and 17
 * KFZ entries for each organisation index 0-15, a layout that the defaults, getStatusText and save
 * all depend on. Lookups take their index from the first character of a code and return an error
 * text instead of throwing.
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

//============================================================================
//==BOSList                                                                 ==
//============================================================================
public class BOSList
{
  /**
   * The path is relative to the working directory, so the settings file is found only when the
   * program starts in the folder that contains Settings.
   */
  private String propFileName = "BOSList.cru";
  private String baseDir = "Settings"+File.separator;
  private File file;
  private FileInputStream fileInputStream;
  private BufferedReader bufferedReader;
  private StringTokenizer stringTokenizer;
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;
  /**
   * Flat table: the text for organisation i and telegram n is at index i*16+n, for example
   * organisation 2, telegram 3 at 35.
   */
  private Vector lstTelegramStringVector = new Vector();
  /**
   * Flat table with 17 entries per organisation: organisation i, telegram n is at i*17+n, so
   * organisation 1, telegram 0 is at 17.
   */
  private Vector kfzTelegramStringVector = new Vector();
  /**
   * Ort entries are scanned in list order by checkOrt, and the first matching entry wins.
   */
  private Vector ortVector = new Vector();
  /**
   * Indexed by a single digit 0-15 through the String getters, so the list needs 16 entries to
   * cover every digit.
   */
  private Vector organisationStringVector = new Vector();
  private Vector landStringVector = new Vector();
//============================================================================
//==Konstruktor BOSList                                                     ==
//============================================================================
  public BOSList()
  {
        // The tables are filled once, here; a missing file leaves the built-in defaults in memory
        // until save writes them out.
        load();
  } //end of Konstruktor BOSList

//============================================================================
//==load BOSList                                                            ==
//============================================================================
  void load()
  {
        //=============================================
        //==Objekt BufferedReader erzeugen - für input =
        //=============================================
        file = new File(baseDir + propFileName);
        if ( ! file.exists() )
          {
            // Defaults: one example Ort entry whose identifier has exactly four characters, so
            // only the three-argument checkOrt can match it, because the four-argument version
            // skips identifiers of length four.
            System.out.println ("Kein BOSList.cru File vorhanden! Next Time it should be!");
            // Defaults setzen
      // Vector mit Ortsbezeichnungen (Beispiel!!)
      ortVector.add(new Ort("*713","DA"));
      // Vector mit den zu der BOS zugehörigen Texten.
      organisationStringVector.add("-------");
      // With the "-------" placeholder at index 0, the list holds 16 names, so every digit 0-F
      // selects one entry; for example "6" gives "FW".
      organisationStringVector.add("Polizei");
      organisationStringVector.add("BGS");
      organisationStringVector.add("BKA");
      organisationStringVector.add("KATS");
      organisationStringVector.add("ZOLL");
      organisationStringVector.add("FW");
      organisationStringVector.add("THW");
      organisationStringVector.add("ASB");
      organisationStringVector.add("DRK");
      organisationStringVector.add("JUH");
      organisationStringVector.add("MHD");
      organisationStringVector.add("DLRG");
      organisationStringVector.add("RD");
      organisationStringVector.add("Zivilschutz");
      organisationStringVector.add("Fernwirktelegramme");

          // Hier Default Länderzuordnung
      landStringVector.add("Sachsen");
      // Again 16 entries at indices 0-15; for example "B" maps to 11 and gives
      // "Schleswig-Holstein".
      landStringVector.add("Bund");
      landStringVector.add("BW");
      landStringVector.add("Bayern");
      landStringVector.add("Berlin");
      landStringVector.add("Bremen");
      landStringVector.add("Hamburg");
      landStringVector.add("Hessen");
      landStringVector.add("Niedersachsen");
      landStringVector.add("Nordrhein-Westfalen");
      landStringVector.add("Rheinland-Pfalz");
      landStringVector.add("Schleswig-Holstein");
      landStringVector.add("Saarland");
      landStringVector.add("Bayern II");
      landStringVector.add("Mecklenburg-Vorpommern, Sachsen-Anhalt");
      landStringVector.add("Brandenburg, Thüringen");
      // Statustexte für Statusliste (Fahrzeug und LST)
      // Alle Telegramme werden unterschieden für die BOSNummer - da diese Sendungen
      // einer BOS zugeordnet sind
      for (int i = 0; i < 16; i++)
      {
        // Standard-Status Texte
        lstTelegramStringVector.add("0   Notruf");
        // Each of the 16 loop passes appends the same 16 LST texts, so every organisation starts
        // with identical texts and the table ends with 256 entries.
        lstTelegramStringVector.add("1   frei über Funk");
        lstTelegramStringVector.add("2   einsatzbereit auf Wache");
        lstTelegramStringVector.add("3   Einsatz übernommen");
        lstTelegramStringVector.add("4   am Einsatzort");
        lstTelegramStringVector.add("5   Sprechwunsch");
        lstTelegramStringVector.add("6   nicht Einsatzklar");
        lstTelegramStringVector.add("7   Patient aufgenommen");
        lstTelegramStringVector.add("8   im Krankenhaus");
        lstTelegramStringVector.add("9   Fremdanmeldung");
        lstTelegramStringVector.add("10  ---");
        lstTelegramStringVector.add("11  ---");
        lstTelegramStringVector.add("12  ---");
        lstTelegramStringVector.add("13  ---");
        lstTelegramStringVector.add("14  Fahrzeugquittung");
        lstTelegramStringVector.add("    Sprechtaste");
        // Standard-Telegramme als Beispiel
        kfzTelegramStringVector.add("    Statusabfrage");
        // Each pass also appends 17 KFZ texts, giving 272 entries, which matches the i*17 indexing
        // in getStatusText and save.
        kfzTelegramStringVector.add("A   Sammelruf");
        kfzTelegramStringVector.add("E   Einrücken/Abbrechen");
        kfzTelegramStringVector.add("C   Für Einsatzübernahme melden!");
        kfzTelegramStringVector.add("F   über Telefon melden");
        kfzTelegramStringVector.add("H   Wache anfahren");
        kfzTelegramStringVector.add("J   Sprechaufforderung");
        kfzTelegramStringVector.add("L   Lagemeldung durchgeben");
        kfzTelegramStringVector.add("P   Stadtgrenze anfahren");
        kfzTelegramStringVector.add("    Fernwirken");
        kfzTelegramStringVector.add("c   Status berichtigen");
        kfzTelegramStringVector.add("d   Zielort durchgeben");
        kfzTelegramStringVector.add("h   Krankenhaus verständigt");
        kfzTelegramStringVector.add("o   warten Leitstelle beschäftigt");
        kfzTelegramStringVector.add("    Bereitschaftsanfrage");
        kfzTelegramStringVector.add("    Leitstellenquittung");
        kfzTelegramStringVector.add("u   Leitstelle verstanden");
      } //end of for
    }
    else
    {
      try
      {
      // If opening fails, bufferedReader stays null; the read block below then throws at ready(),
      // the catch takes it, and the tables stay empty.
      fileInputStream  = new FileInputStream (file);
      bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        // ready() is true while buffered data remains, so the loop runs until the file is used up.
        while (bufferedReader.ready())
        {
          // The default delimiters are whitespace, so the first token is the keyword with its
          // colon, for example "LST0:".
          stringTokenizer = new StringTokenizer(bufferedReader.readLine());
          String loString = "";
          // An empty or blank line yields no token, loString stays "", and the check below skips
          // the line.
          if (stringTokenizer.hasMoreTokens())
          {
            loString = stringTokenizer.nextToken();
          }
          // Kommentar überlesen
          if( !loString.equals("#") && !loString.equals(""))
          {
            // Only the prefix is compared, so the digit in "LST3:" is ignored; entries are
            // appended in file order, and their position alone decides the organisation, so the
            // 17th LST line becomes organisation 1, telegram 0.
            if (loString.startsWith("LST"))
            {
              // Switching the delimiter to newline returns the rest of the line, which begins with
              // the space after the keyword; substring(1) removes just that space. For example,
              // "LST0:     Sprechtaste" keeps "    Sprechtaste" with its own four leading spaces.
              // A keyword with nothing after it throws here and ends the whole loop in the catch.
              loString = stringTokenizer.nextToken("\n");
              lstTelegramStringVector.add(loString.substring(1));
            }
            else if (loString.startsWith("KFZ"))
            {
              loString = stringTokenizer.nextToken("\n");
              kfzTelegramStringVector.add(loString.substring(1));
            }
            else if (loString.startsWith("ORT"))
            {
              // Reads the identifier up to the next space; the following nextToken("\n") returns
              // the rest, such as " DA", and substring(1) gives "DA". So "ORT: *713 DA" gives
              // identifier "*713" and name "DA".
              loString = stringTokenizer.nextToken(" ");
              ortVector.add(new Ort(loString,stringTokenizer.nextToken("\n").substring(1)));
            }
            else if (loString.startsWith("ORG"))
            {
              loString = stringTokenizer.nextToken("\n");
              organisationStringVector.add(loString.substring(1));
            }
            else if (loString.startsWith("LAND"))
            {
              loString = stringTokenizer.nextToken("\n");
              landStringVector.add(loString.substring(1));
            }
            else
            {
              // Lines with an unknown keyword, and "#word" comments whose first token is not
              // exactly "#", are reported and skipped.
              System.out.println("Nicht Verwendet!!:"+loString);
            }
          } //end of if komment oder Leerzeile
        } //end of while
        // Datei wieder schließen
        bufferedReader.close();
        fileInputStream.close();
        } //end of try
        catch (Exception e)
        {
          e.printStackTrace();
        }
        finally
        {
          // Closes the reader again after an exception; a BufferedReader that is already closed
          // ignores a second close.
          try { if (bufferedReader != null) bufferedReader.close(); } catch (Exception e) {}
        }
    } //end of else Datei vorhanden
  }
//============================================================================
//==save BOSList                                                            ==
//============================================================================
  void save()
  {
    //=============================================
    //==Objekt BufferedWriter erzeugen - für output=
    //=============================================
    file = new File(baseDir + propFileName);
    // The file is overwritten from the start; if the Settings folder is missing, the stream cannot
    // be opened, bufferedWriter stays null, and the write block fails into its catch.
    try
    {
    fileOutputStream  = new FileOutputStream (file);
    outputStreamWriter = new OutputStreamWriter (fileOutputStream);
    bufferedWriter = new BufferedWriter (outputStreamWriter);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      String loString;
      // The header lines start with "#" followed by a space, so load skips them as comments.
      loString = "# GaldaFen V4.70 Client/Server";
      bufferedWriter.write (loString);
      bufferedWriter.newLine();
      loString = "# BOSList for Client ";
      bufferedWriter.write (loString);
      bufferedWriter.newLine();
      bufferedWriter.newLine();
      bufferedWriter.write ("# Bezeichner der Orte");
      bufferedWriter.newLine();
      for (int i=0; ortVector.size() > i; i++)
      {
        // Written as "ORT: identifier name", the exact form that load parses with a space and then
        // a newline delimiter.
        bufferedWriter.write("ORT: ");
        bufferedWriter.write(((Ort)ortVector.elementAt(i)).getOrtIdentifier());
        bufferedWriter.write(" ");
        bufferedWriter.write(((Ort)ortVector.elementAt(i)).getOrtName());
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.write ("# Bezeichner der Hilfsorganisationen");
      bufferedWriter.newLine();
      for (int i=0; organisationStringVector.size() > i; i++)
      {
        bufferedWriter.write("ORG: ");
        bufferedWriter.write((String)organisationStringVector.elementAt(i));
        bufferedWriter.newLine();
      }
      bufferedWriter.newLine();
      bufferedWriter.write ("# Bezeichner der Ländernamen");
      bufferedWriter.newLine();
      for (int i=0; landStringVector.size() > i; i++)
      {
        bufferedWriter.write("LAND: ");
        bufferedWriter.write((String)landStringVector.elementAt(i));
        bufferedWriter.newLine();
      }
      // Writes 16 organisation blocks and needs at least 256 LST and 272 KFZ entries; with fewer,
      // elementAt throws partway through, leaving a partly written file behind the catch.
      for (int i = 0; 16 > i; i++)
      {
        bufferedWriter.newLine();
        bufferedWriter.write ("# Statusliste für BOS " + i);
        bufferedWriter.newLine();
        for (int j = 0; 16 > j; j++)
        {
              bufferedWriter.write("LST" + i + ": ");
          // The digit after "LST" only documents the block; load ignores it and relies on line
          // order, so this order must stay the same.
          bufferedWriter.write((String)lstTelegramStringVector.elementAt(j+(i*16)));
          bufferedWriter.newLine();
        }
        bufferedWriter.newLine();
        for (int k = 0; 17 > k; k++)
        {
              bufferedWriter.write("KFZ" + i + ": ");
          // Example: i=2, k=5 reads index 39, the sixth KFZ text of organisation 2.
          bufferedWriter.write((String)kfzTelegramStringVector.elementAt(k+(i*17)));
          bufferedWriter.newLine();
        }
      }
      // Flushing before close makes sure the buffered text reaches the file.
      bufferedWriter.flush();
      bufferedWriter.close();
      outputStreamWriter.close();
      fileOutputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try { if (bufferedWriter != null) bufferedWriter.close(); } catch (Exception e) {}
    }
  }
//============================================================================
//==getLandStringVectorAt setLandStringVectorAt                             ==
//============================================================================
  synchronized String getLandStringVectorAt(String paString)
  {

    try
    {
      // Only the first character of the code chooses the entry. Any failure, such as an empty
      // string, a character that is not a digit or A-F, or an index beyond the list, returns an
      // error text instead.
      return ((String)landStringVector.elementAt(returnIntFromHexString(paString)));
    }
    catch ( Exception e )
    {
      return ("Error in BOSList getLandStringVectorAt(" + paString + ")");
    }
  }

  synchronized String getLandStringVectorAt(int paInt)
  {
    try
    {
      return ((String)landStringVector.elementAt(paInt));
    }
    catch ( Exception e )
    {
      return ("Error in BOSList getLandStringVectorAt(" + paInt + ")");
    }
  }

  synchronized void setLandStringVectorAt(String paString, int paInt)
  {
    // Unlike the getters, this does not catch errors: an index outside the list throws to the
    // caller.
    landStringVector.set(paInt, paString);
  }
//============================================================================
//==getOrganisationStringVectorAt  setOrganisationStringVectorAt            ==
//============================================================================
  synchronized String getOrganisationStringVectorAt(String paString)
  {
    try
    {
      // Example with defaults: "6x" maps to 6 and gives "FW".
      return ((String)organisationStringVector.elementAt(returnIntFromHexString(paString)));
    }
    catch ( Exception e )
    {
      return ("Error in BOSList getOrganisationStringVectorAt(" + paString + ")");
    }
  }
  synchronized String getOrganisationStringVectorAt(int paInt)
  {
    try
    {
      return ((String)organisationStringVector.elementAt(paInt));
    }
    catch ( Exception e )
    {
      return ("Error in BOSList getOrganisationStringVectorAt(" + paInt + ")");
    }
  }
  synchronized void setOrganisationStringVectorAt(String paString, int paInt)
  {
    // Replaces an existing entry only; the index must already exist.
    organisationStringVector.set(paInt, paString);
  }
//============================================================================
//==checkOrt                                                                ==
//==// Überpüfen ob Orts-Eintrag für Zielcodierung existiert                ==
//==// wenn nicht Ort bleibt, wie er ist!                                   ==
//==// es wird bezogen auf folgende Aufteilung der Ortsbezeichnung!         ==
//==// und auf die BOS-Number                                               ==
//==// 0.Stelle: Organisation H für Hilfsorganisation A-F, *-Zeichen bei weiterer ==
//==// Adresseneintragung                ==
//==// 1.Stelle: Ortskreis  (Bundesland)                                    ==
//==// 2.-3.Stelle: Ortsnummer                                              ==
//============================================================================
  synchronized String checkOrt(String paOrganisationString, String paCountyString, String paCityString)
  {
    // Identifier layout: character 0 is the organisation or "*" for any organisation, character 1
    // the county, and characters 2-3 the city number.
    String loCheckString  ="";
    try
    {
      for (int i=0; i<ortVector.size(); i++)
      {
        loCheckString = ((Ort)ortVector.elementAt(i)).getOrtIdentifier();
        // Skips identifiers shorter than four characters, for which the substring calls below
        // would throw.
        if( loCheckString.length() < 4 )
        {
          continue;
        }
        String loCheckZero = loCheckString.substring(0,1);
        String loCheckOne = loCheckString.substring(1,2);
        // Together with the length test below, this means only identifiers of exactly four
        // characters are compared here; longer ones belong to the vehicle variant.
        String loCheckTwo = loCheckString.substring(2,4);
        // 0.Stelle Organisation, 1.Stelle Ortskreis, 2-3Stelle Ort
        if( loCheckString.length() <= 4 )
        {
          // Fall Transitdatei - 0.Stelle unbekannt
          if(loCheckZero.equals("*") && loCheckOne.equals(paCountyString) && loCheckTwo.equals(paCityString))
          {
            // A "*" entry matches any organisation. For example, "*713" matches county "7" and
            // city "13".
            return ((Ort)ortVector.elementAt (i)).getOrtName ();
          }
          // Fall 0.Stelle bekannt
          else
          {
            if(loCheckZero.equals(paOrganisationString) && loCheckOne.equals(paCountyString) && loCheckTwo.equals(paCityString))
            {
              // Otherwise, all three parts must equal the arguments exactly.
              return ((Ort)ortVector.elementAt (i)).getOrtName ();
            }
          }
        }
      }//end of for
    } //end of try
    catch (Exception e)
    {
      // Returns a text, never null, so callers can always display the result.
      return ("Error in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")");
    }
    // When no entry matches, the city code itself is returned unchanged as the place text.
    return paCityString; //wenn Condition nicht strimmt muß was zurückgegeben werden!
  } // ende ChecKOrt
//============================================================================
//==checkOrt mit Vehicle String                                              ==
//==// Überpüfen ob Orts-Eintrag für Zielcodierung existiert                ==
//==// wenn nicht Ort bleibt, wie er ist!                                   ==
//==// es wird bezogen auf folgende Aufteilung der Ortsbezeichnung!         ==
//==// und auf die BOS-Number                                               ==
//==// 0.Stelle: Organisation H für Hilfsorganisation A-F, *-Zeichen bei weiterer ==
//==// Adresseneintragung                ==
//==// 1.Stelle: Ortskreis  (Bundesland)                                    ==
//==// 2.-3.Stelle: Ortsnummer                                              ==
//==// ab 4.Stelle: Anfang der Fahrzeugkennung                             ==
//============================================================================
  synchronized String checkOrt(String paOrganisationString, String paCountyString, String paCityString, String paVehicleString)
  {
    String loCheckString  ="";
    try
    {
      for (int i=0; i<ortVector.size(); i++)
      {
        loCheckString = ((Ort)ortVector.elementAt(i)).getOrtIdentifier();
        // Identifiers shorter than four characters would make the substring calls throw, so they
        // are skipped.
        if( loCheckString.length() < 4 )
        {
          continue;
        }
        String loCheckZero = loCheckString.substring(0,1);
        String loCheckOne = loCheckString.substring(1,2);
        String loCheckTwo = loCheckString.substring(2,4);
        String loCheckThree = "";
        if( loCheckString.length() <= 4 )
        {
          // Exactly four characters means there is no vehicle part, so this method skips the entry
          // and leaves it to the fallback call at the end.
          continue;
        }
        else
        {
          // Everything after character 3 is a prefix of the vehicle code. For example, "H71322"
          // needs a vehicle code starting with "22".
          loCheckThree = loCheckString.substring(4,loCheckString.length());
        }
        // 0.Stelle Organisation, 1.Stelle Ortskreis, 2-3Stelle Ort

        // Fall Transitdatei
        if(loCheckZero.equals("*") && loCheckOne.equals(paCountyString) && loCheckTwo.equals(paCityString) && paVehicleString.startsWith(loCheckThree))
        {
          // "*" ignores the organisation, but county, city and vehicle prefix must still match.
          return ((Ort)ortVector.elementAt (i)).getOrtName ();
        }
        // Standardfall mit 0-.Stelle bekannt
        else
        {
          // The organisation, county, city and vehicle prefix must all match; a null vehicle
          // string throws and ends in the error text.
          if(loCheckZero.equals(paOrganisationString) && loCheckOne.equals(paCountyString) && loCheckTwo.equals(paCityString) && paVehicleString.startsWith(loCheckThree))
          {
            return ((Ort)ortVector.elementAt (i)).getOrtName ();
          }
        }
      }//end of for
    } //end of try
    catch (Exception e)
    {
      return ("Error in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")");
    }
    // With no vehicle-specific match, the lookup falls back to the four-character entries and
    // finally to the city code itself; the nested synchronized call reenters the same lock.
    return checkOrt(paOrganisationString, paCountyString,paCityString); //wenn Condition nicht strimmt muß was zurückgegeben werden!
  } // ende ChecKOrt + FahrzeugNr
//============================================================================
//==getOrtVector                                                            ==
//============================================================================
  synchronized Vector getOrtVector()
  {
    // Returns the live list, not a copy, so changes made by callers affect later lookups and what
    // save writes.
    return ortVector;
  }
//============================================================================
//==getStatusText setLSTStatusText setKFZStatusText                         ==
//==Statustext eintragen und auslesen - Zugriff auf Vektoren                ==
//============================================================================
  synchronized String getStatusText(String paBOSNumberString, int paTelegramNumber, boolean paWhichVehicle)
  {
    try
    {
      // Only the first character selects the organisation. Example: "A1" gives 10, so KFZ telegram
      // 3 reads index 173 and LST telegram 3 reads index 163.
      int loNumber = returnIntFromHexString(paBOSNumberString);
      if (paWhichVehicle)
      {
        // The telegram number is not limited to 0-16 here; callers must keep it in range to stay
        // inside the organisation's block.
        return ((String)kfzTelegramStringVector.elementAt((loNumber*17)+paTelegramNumber));
      }
      else
      {
        return ((String)lstTelegramStringVector.elementAt((loNumber*16)+paTelegramNumber));
      }
    }
    catch (Exception e)
    {
      // On any failure, the inputs are echoed as text instead of a status text, so the display
      // still shows something.
      return ("Status="+paBOSNumberString+" interwert="+paTelegramNumber+" boolean="+paWhichVehicle);
    }
  }

  synchronized void setLSTStatusText(int paTelegramNumber,String paText)
  {
        // Expects the flat index, organisation*16+telegram, not a telegram number inside one
        // block.
        lstTelegramStringVector.set(paTelegramNumber,paText);
  }
//============================================================================
//==setKFZStatusText                                                        ==
//============================================================================

  synchronized void setKFZStatusText(int paTelegramNumber,String paText)
  {
        // Expects the flat index, organisation*17+telegram.
        kfzTelegramStringVector.set(paTelegramNumber,paText);
  }

  // gibt einen int aus der ersten Stelle der BOSNumber zurück.
  // Hexwerte A-F ergeben 10-15
  int returnIntFromHexString(String paHexString)
  {
    // Throws on an empty string; the callers catch that. Only the first character counts, so "12"
    // gives 1.
    String loNumber1String = paHexString.substring(0,1);
    // Only uppercase A-F are mapped; lowercase letters fall through to the number parse below and
    // throw.
    if(loNumber1String.equals("A"))
    {
      return 10;
    }
    else if(loNumber1String.equals("B"))
    {
      return 11;
    }
    else if(loNumber1String.equals("C"))
    {
      return 12;
    }
    else if(loNumber1String.equals("D"))
    {
      return 13;
    }
    else if(loNumber1String.equals("E"))
    {
      return 14;
    }
    else if(loNumber1String.equals("F"))
    {
      return 15;
    }
    else
    {
        // Digits 0-9 give 0-9; any other character throws NumberFormatException, which the callers
        // catch.
        return (new Integer(loNumber1String)).intValue();
    }
  } // ende returnIntFromHexString

} //END OF CLASS BOSLIST
