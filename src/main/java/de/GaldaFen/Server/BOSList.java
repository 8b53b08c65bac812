/*
 * Keeps lookup tables that turn short codes into display texts: place names keyed by code strings,
 * organisation and state names chosen by a hex digit, and per-digit status texts for
 * control-centre and vehicle telegrams. The constructor fills every list once through load, from
 * Settings/BOSList.cru or, when that file is missing, from built-in defaults. save writes the same
 * lists back in the line format load parses. The synchronized lookups turn the first character of
 * a code into an index via returnIntFromHexString, and they return an error or fallback text
 * instead of throwing.
 */
package de.GaldaFen.Server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class BOSList {

	private String propFileName = "BOSList.cru";
    /**
     * Relative path, so the file is resolved against the process working directory by both load
     * and save.
     */
    private String baseDir = "Settings"+File.separator;
    /**
     * The file and stream fields are shared by load and save, and each call reassigns them rather
     * than keeping them open between calls.
     */
    private File file;
    private FileInputStream fileInputStream;
    private BufferedReader bufferedReader;
    private StringTokenizer stringTokenizer;
    private FileOutputStream fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter bufferedWriter;
    /**
     * Control-centre texts in blocks of 16 per status digit: the text for status s and command n
     * sits at s*16+n, so save needs at least 256 entries.
     */
    private java.util.Vector lstTelegramStringVector = new java.util.Vector();
    /**
     * Vehicle texts in blocks of 17 per status digit, read at s*17+n; save needs at least 272
     * entries.
     */
    private java.util.Vector kfzTelegramStringVector = new java.util.Vector();
    /**
     * Parallel to ortWertStringVector: the name at index i belongs to the code at index i, so both
     * lists must grow together.
     */
    private java.util.Vector ortStringVector = new java.util.Vector();
    /**
     * Place codes: character 0 is an organisation character or * for any, character 1 the county,
     * characters 2 and 3 the city, and any further characters must prefix a vehicle string in the
     * four-argument checkOrt.
     */
    private java.util.Vector ortWertStringVector = new java.util.Vector();
    private java.util.Vector organisationStringVector = new java.util.Vector();
    private java.util.Vector landStringVector = new java.util.Vector();

    public BOSList(){
        this.load();
    }
	
    /**
     *  Method loads the vectors with contents
     */
    void load(){
    // load only appends and never clears, so calling it again adds a second copy of every entry.
    file = new File( baseDir + this.propFileName );
        //If file does not exist, fill in default information
        if ( file.exists() == false ){
			// The defaults stay in memory only; load never calls save, so no file is created here.
			System.out.println("Kein BOSList.cru File vorhanden! Next Time it should be!");
			//Beispielkreis
			ortWertStringVector.add("*713");
            ortStringVector.add("DA");
            //Liste der Organisationenbezeichnungen 
            organisationStringVector.add("-------");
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
            organisationStringVector.add("FRA");
            organisationStringVector.add("Zivilschutz");
            organisationStringVector.add("Fernwirktelegramme");
            //Liste der Landbezeichnungen 
            landStringVector.add("Sachsen");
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
            landStringVector.add("Brandenburg, Th\u00fcringen");
            //Liste der Telegrammbezeichnungen der Leitstelle
            for ( int loInteger=0 ; loInteger<0x10 ; loInteger++ ) {
	            lstTelegramStringVector.add("0   Notruf");
	            lstTelegramStringVector.add("1   frei \u00fcber Funk");
	            lstTelegramStringVector.add("2   einsatzbereit auf Wache");
	            lstTelegramStringVector.add("3   Einsatz \u00fcbernommen");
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
	            //Liste der Telegrammbezeichnungen der Fahrzeuge
	            kfzTelegramStringVector.add("    Statusabfrage");
	            kfzTelegramStringVector.add("A   Sammelruf");
	            kfzTelegramStringVector.add("E   Einr\u00fccken/Abbrechen");
	            kfzTelegramStringVector.add("C   F\u00fcr Einsatz\u00fcbernahme melden!");
	            kfzTelegramStringVector.add("F   \u00fcber Telefon melden");
	            kfzTelegramStringVector.add("H   Wache anfahren");
	            kfzTelegramStringVector.add("J   Sprechaufforderung");
	            kfzTelegramStringVector.add("L   Lagemeldung durchgeben");
	            kfzTelegramStringVector.add("P   Stadtgrenze anfahren");
	            kfzTelegramStringVector.add("    Fernwirken");
	            kfzTelegramStringVector.add("c   Status berichtigen");
	            kfzTelegramStringVector.add("d   Zielort durchgeben");
	            kfzTelegramStringVector.add("h   Krankenhaus verst\u00e4ndigt");
	            kfzTelegramStringVector.add("o   warten Leitstelle besch\u00e4ftigt");
	            kfzTelegramStringVector.add("    Bereitschaftsanfrage");
	            kfzTelegramStringVector.add("    Leitstellenquittung");
	            kfzTelegramStringVector.add("u   Leitstelle verstanden");
            }
        } else {
			// If opening fails, bufferedReader is still null on a first load, so the read loop
			// below throws at once and is caught, leaving every list empty.
			try {
				fileInputStream = new FileInputStream( file );
				bufferedReader = new BufferedReader ( new InputStreamReader (fileInputStream));
			} catch ( Exception e) {
				e.printStackTrace();
			}
			
			//Alle Daten aus File einlesen und sortiert in entsprechende Vectoren schreiben
			try {
		        // Any exception ends the loop, so lines after the first one that cannot be parsed
		        // are not read.
		        while( bufferedReader.ready() ){
			        //Get complete line
			        stringTokenizer = new StringTokenizer (bufferedReader.readLine());
			        String loString = "";
			        if(stringTokenizer.hasMoreTokens()){
			        	//Get keyword from line:
			        	loString = stringTokenizer.nextToken();
			        }
			        // Blank lines and lines whose first word is exactly # are skipped; #text
			        // without a space is not and ends in the unused branch.
			        if ( !( loString.equals( "#") || loString.equals("")) ){
			        	// Keywords match by prefix, so the digit after LST or KFZ is ignored; each
			        	// entry goes to the end of its list, and its index comes from its order in
			        	// the file.
			        	if ( loString.startsWith( "LST")){
			        		// With newline as delimiter the rest of the line comes back with the
			        		// space after the keyword, and substring(1) drops just that space.
			        		// Example: LST0: followed by five spaces and Sprechtaste is stored
			        		// with four leading spaces, as it was saved.
			        		loString = stringTokenizer.nextToken("\n");
			        		lstTelegramStringVector.add( loString.substring(1) );
			        	}else if ( loString.startsWith( "KFZ") ){
			        		loString = stringTokenizer.nextToken("\n");
			        		kfzTelegramStringVector.add( loString.substring(1) );	
			        	}else if ( loString.startsWith( "ORT") ){
			        		// The code is the next space-separated word, so codes cannot contain
			        		// spaces. Example: ORT: *713 DA stores *713 and DA at the same index.
			        		loString = stringTokenizer.nextToken(" ");
			        		ortWertStringVector.add( loString );
			        		loString = stringTokenizer.nextToken("\n");
			        		ortStringVector.add( loString.substring(1) );	
			        	}else if ( loString.startsWith( "ORG") ){
			        		loString = stringTokenizer.nextToken("\n");
			        		organisationStringVector.add( loString.substring(1) );	
			        	}else if ( loString.startsWith( "LAND") ){
			        		loString = stringTokenizer.nextToken("\n");
			        		landStringVector.add( loString.substring(1) );		
			        	} else {
			        		// Unknown keywords are reported and skipped without ending the load.
			        		System.out.println("Nicht Verwendet!!:"+ loString );
			        	}
			        }
		        }
		        // Close the input stream and File						
				bufferedReader.close();
				fileInputStream.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try { if ( bufferedReader != null ) bufferedReader.close(); } catch ( Exception e ) {}
				try { if ( fileInputStream != null ) fileInputStream.close(); } catch ( Exception e ) {}
			}
        }
    }

    /**
     *  Method saves the information contained in the vectors to a file
     */    
    void save(){
        // Open up the file where the variables will be written
        file = new File( baseDir + this.propFileName );
        // If opening fails, the write block below fails at its first write and is caught, so
        // nothing is written.
        try {
            fileOutputStream = new FileOutputStream( file );
            outputStreamWriter = new OutputStreamWriter( fileOutputStream );
    		bufferedWriter = new BufferedWriter( outputStreamWriter );
        } catch ( Exception e ) {
			e.printStackTrace(); 
        }
           
        // Write the data to the file
		try {
            //Header schreiben:
            String loString= "# GaldaFen V4.70 Client/Server";
			// Each line starts with # and a space, a keyword load recognises, or nothing, so a
			// saved file reads back into the same lists.
			bufferedWriter.write( loString );
			bufferedWriter.newLine();
            loString= "# BOSList for Client ";
			bufferedWriter.write( loString );
			bufferedWriter.newLine();
			bufferedWriter.newLine();
			
			bufferedWriter.write("# Bezeichner der Orte");
			bufferedWriter.newLine();
            // The bound comes from the code list only; a missing name at the same index throws,
            // and the save stops here.
            for ( int loCounter = 0 ; ortWertStringVector.size() > loCounter ; loCounter++ ){
				bufferedWriter.write("ORT: ");
				bufferedWriter.write( (String)ortWertStringVector.elementAt(loCounter) );
				bufferedWriter.write(" ");
				bufferedWriter.write( (String)ortStringVector.elementAt(loCounter) );
				bufferedWriter.newLine();
            }
			bufferedWriter.newLine();
			
			bufferedWriter.write("# Bezeichner der Hilfsorganisationen");
			bufferedWriter.newLine();
            for ( int loCounter = 0 ; organisationStringVector.size() > loCounter ; loCounter++ ){
				bufferedWriter.write("ORG: ");
				bufferedWriter.write( (String)organisationStringVector.elementAt(loCounter) );
				bufferedWriter.newLine();
            }
			bufferedWriter.newLine();

			bufferedWriter.write("# Bezeichner der L\u00e4ndernamen");
			bufferedWriter.newLine();
            for ( int loCounter = 0 ; landStringVector.size() > loCounter ; loCounter++ ){
				bufferedWriter.write("LAND: ");
				bufferedWriter.write( (String)landStringVector.elementAt(loCounter) );
				bufferedWriter.newLine();
            }
            //für 16 verschiedene BOS-Bezeichnungen
	        for ( int loCounterBOS=0 ; loCounterBOS<0x10 ; loCounterBOS++ ){
	            bufferedWriter.newLine();
	            bufferedWriter.write( "# Statusliste f\u00fcr BOS "+ loCounterBOS );
	            bufferedWriter.newLine();
                //für die 16 Leitstellenkommando-Bezeichnungen
                for ( int loY=0 ; loY<0x10 ; loY++ ){
					bufferedWriter.write("LST"+loCounterBOS+": ");
					// Offset s*16+y: s=2, y=5 writes entry 37. A list shorter than 256 throws
					// here, and the remaining blocks are not written.
					bufferedWriter.write( (String)lstTelegramStringVector.elementAt( loCounterBOS * 0x10 + loY ) );
		            bufferedWriter.newLine();
				}
                bufferedWriter.newLine();
                //für die 17 Fahrzeugkommando-Bezeichnungen
                for ( int loY=0 ; loY<0x11 ; loY++ ){
                	bufferedWriter.write("KFZ"+loCounterBOS+": ");
					// Stride 17 matches getStatusText: s=2, y=5 writes entry 39.
					bufferedWriter.write( (String)kfzTelegramStringVector.elementAt( loCounterBOS * 0x11 + loY ) );
					bufferedWriter.newLine();
				}
			}
			bufferedWriter.flush();
					
   		    bufferedWriter.close();
       	    outputStreamWriter.close();
            fileOutputStream.close();
               
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try { if ( bufferedWriter != null ) bufferedWriter.close(); } catch ( Exception e ) {}
			try { if ( fileOutputStream != null ) fileOutputStream.close(); } catch ( Exception e ) {}
		}
    }

	/**
	 * Only the first character of paString is used; null, empty, lowercase or out-of-range input
	 * yields an error text instead of an exception.
	 */
	synchronized String getLandStringVectorAt(String paString){
		try {
			return (String)this.landStringVector.elementAt( this.returnIntFromHexString(paString) );
		} catch ( Exception e ){
			return ( "Error in BOSList getLandStringVectorAt(" + paString + ")");
		}
	}
    
	/**
	 * With the defaults D gives index 13, FRA.
	 */
	synchronized String getOrganisationStringVectorAt(String paString){
		try {
			return (String)this.organisationStringVector.elementAt( this.returnIntFromHexString(paString) );
		} catch ( Exception e ){
			return ( "Error in BOSList getOrganisationStringVectorAt(" + paString + ")");
		}
	}
	
	/**
	 * By index, as EnterFilter uses it; an index past the list returns the error text as an
	 * ordinary string.
	 */
	synchronized String getOrganisationStringVectorAt(int paInt){
		try {
			return (String)this.organisationStringVector.elementAt( paInt );
		} catch ( Exception e ){
			return ( "Error in BOSList getOrganisationStringVectorAt(" + paInt + ")");
		}
	}
	
	/**
	 * Matches exact four-character codes; the first match in list order wins, and without one the
	 * city string comes back unchanged.
	 */
	synchronized String checkOrt( String paOrganisationString,  String paCountyString, String paCityString ){
		String loCheckString = "";
		try {
			for(int loCounter = 0 ; loCounter < this.ortWertStringVector.size() ; loCounter++){
				loCheckString = (String)this.ortWertStringVector.elementAt(loCounter);
				if ( loCheckString.length() < 4 ){
					continue;
				}
				String loCheckZero = loCheckString.substring(0,1);
				String loCheckOne = loCheckString.substring(1,2);
				String loCheckTwo = loCheckString.substring(2,4);
				if ( loCheckString.length() <= 4 ){
					// Character 0 must be * or equal the whole organisation string, so a longer
					// organisation string can only match through *. Example: *713 with county 7
					// and city 13 gives DA.
					if ( (loCheckZero.equals( "*" ) && loCheckOne.equals( paCountyString ) && loCheckTwo.equals( paCityString ))
						|| (loCheckZero.equals( paOrganisationString ) && loCheckOne.equals( paCountyString ) && loCheckTwo.equals( paCityString ))){	
						return (String)this.ortStringVector.elementAt(loCounter);
					}
				}
			}
			return paCityString;
		} catch ( Exception e ){
			return ( "Error in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")");
		}
	}	
	
	/**
	 * Tries codes longer than four characters first, then falls back to the four-character rules
	 * of the other checkOrt.
	 */
	synchronized String checkOrt( String paOrganisationString,  String paCountyString, String paCityString, String paVehicleString ){
		String loCheckString = "";
		try {
			for(int loCounter = 0 ; loCounter < this.ortWertStringVector.size() ; loCounter++){
				loCheckString = (String)this.ortWertStringVector.elementAt(loCounter);
				if ( loCheckString.length() < 4 ){
					continue;
				}
				String loCheckZero = loCheckString.substring(0,1);
				String loCheckOne = loCheckString.substring(1,2);
				String loCheckTwo = loCheckString.substring(2,4);
				String loCheckThree = "";
				//im Falle des Vorhandenseins einer 5 oder gar einer 6 stelligen Kennzeichnung
				if ( loCheckString.length() <= 4 ){
					// Four-character codes are left to the fallback, so any matching longer code
					// is found before them.
					continue;
				} else {// im Falle von Länge > 4
					// Example: *71312 matches county 7, city 13 and a vehicle string starting with
					// 12, such as 1234.
					loCheckThree = loCheckString.substring(4,loCheckString.length());
					if ( (loCheckZero.equals( "*" ) && loCheckOne.equals( paCountyString ) && loCheckTwo.equals( paCityString ) && paVehicleString.startsWith( loCheckThree ))
						|| ( loCheckZero.equals( paOrganisationString ) && loCheckOne.equals( paCountyString ) && loCheckTwo.equals( paCityString ) && paVehicleString.startsWith( loCheckThree )) ){	
						return (String)this.ortStringVector.elementAt(loCounter);
					}
				}
			}
			return this.checkOrt( paOrganisationString, paCountyString, paCityString);
		} catch ( Exception e ){
			return ( "Error1 in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")");
		}
	}

    /**
     * The first hex digit of paStatusString picks the block and paInterwert the entry. With the
     * defaults, status 3 and interwert 4 for the control centre give index 52, 4   am Einsatzort;
     * status 3 and interwert 2 for a vehicle give 53, the Einrücken/Abbrechen text.
     */
    synchronized String getStatusText( String paStatusString, int paInterwert, boolean paKfzBoolean ){
		try {
        	int loStatusNumber = this.returnIntFromHexString( paStatusString );
        	if ( paKfzBoolean ){
        		return (String)this.kfzTelegramStringVector.elementAt( loStatusNumber * 17 + paInterwert );
        	} else {
        		return (String)this.lstTelegramStringVector.elementAt( loStatusNumber * 16 + paInterwert );
        	}
        } catch ( Exception e ){
			// A bad digit or an index past the list returns the inputs as text, so callers always
			// get a string.
			return ( "Status=" + paStatusString + " interwert=" + paInterwert + " boolean=" + paKfzBoolean );
		} 
    }
    
    /**
     * Uses only the first character: uppercase A to F give 10 to 15, and others go through Integer
     * parsing, so 0 to 9 give their value, lowercase letters throw NumberFormatException and an
     * empty string throws StringIndexOutOfBoundsException, which the callers catch. Example: B7
     * gives 11.
     */
    int returnIntFromHexString( String paHexString ){
    	paHexString = paHexString.substring( 0, 1 );
    	if ( paHexString.equals( "A" ) ) {
    		return 10;
    	} else if ( paHexString.equals( "B" ) ) {
    		return 11;
    	} else if ( paHexString.equals( "C" ) ) {
    		return 12;
    	} else if ( paHexString.equals( "D" ) ) {
    		return 13;
    	} else if ( paHexString.equals( "E" ) ) {
    		return 14;
    	} else if ( paHexString.equals( "F" ) ) {
    		return 15;
    	} else {
    		return new Integer( paHexString ).intValue();
    	}
    }

}
