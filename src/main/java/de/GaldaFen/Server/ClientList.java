/*
 * Loads client display and behaviour settings from a keyword-per-line text file in the Settings
 * directory and exposes them through getters and a few setters. The constructor creates every
 * collection and then calls load(). When the file is missing, load() fills ten default status
 * colours. Otherwise it parses each line by its leading keyword into single fields, fixed-size
 * flag and width arrays, or growing vectors. Several vectors are filled in step (status code and
 * place name, personnel code and name, the extern entries), and the lookup helpers match them by
 * index. Getters hand out the stored arrays and vectors themselves, so callers share this state
 * and can change it.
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
 * Holds one set of settings, read once at construction. The synchronized accessors lock on this
 * instance; the label getters, the lookup helpers and the law-frame flag accessors do not.
 */
public class ClientList {
	
	/**
	 * load() drops the last four characters ("ClientList") and compares the result with the second
	 * word of comment lines.
	 */
	private String        propFileName = "ClientList.cru";
	/**
	 * A relative path, so the file is resolved against the process working directory.
	 */
	private String        baseDir      = "Settings"+File.separator;
	/**
	 * The file, reader and stream fields are used only inside load(), whose finally block closes
	 * whichever of them were opened.
	 */
	private File          file;
	private FileInputStream inputStream;
	private BufferedReader bufferedReader;
	/**
	 * Rebuilt for every line; its delimiter set changes as load() calls nextToken with " ", "\n"
	 * or "#".
	 */
	private StringTokenizer stringTokenizer;
	private FileOutputStream outputStream;
	private OutputStreamWriter outputStreamWriter;
	private BufferedWriter bufferedWriter;
	
	/**
	 * Font size from a SCHRIFT line; the bold flag below comes from a FETT line.
	 */
	private int schriftgröße = 10;
	private boolean schriftfett = false;
	
	/**
	 * Set by a SPRECHWUNSCHNR line; the colour is set by a SPRECHWUNSCHFARBE line.
	 */
	private int     sprechwunsch      = 5;
	private Color   sprechwunschColor = new Color(255,255,0);
	
	/**
	 * Replaced by the rest of a STATUSSETZEN line.
	 */
	private String statusSetzen = "(manuell geänderter Status)";
	
	/**
	 * Sixteen flags each, filled from STATUSUNTERDRÜCKUNG-LST and -KFZ lines; a token of exactly
	 * "1" gives true and any other token gives false.
	 */
	private boolean [] lstUnterdrückungBooleanArray = new boolean[16];
	private boolean [] kfzUnterdrückungBooleanArray = new boolean[16];
	/**
	 * Seven flags from a FOLGEUNTERDRÜCKUNG line, same "1" rule.
	 */
	private boolean [] folgeUnterdrückungBooleanArray = new boolean[7];
	
	/**
	 * Entries from EXTRAKFZ lines; checkExtraKFZStringVector tests them by exact string match.
	 */
	private Vector extraKFZStringVector;
	
	//for folge
	private String folgeKilometer = "Km";
	private String folgeRichtung = "->";
	private String folgeGPSInformation = "GPS";
	private String folgeFahrer = "RA";
	private String folgeBeifahrer = "RS";
	private String folgeNotarzt = "NA";
	/**
	 * Parallel to folgeOrtNameStringVector: each FOLGEORT line adds one code here and one name
	 * there at the same index, which getFolgeOrtString relies on.
	 */
	private Vector folgeOrtStatusStringVector;
	private Vector folgeOrtNameStringVector;
	/**
	 * Rest of a CODEWORT line; stays empty until the file sets it.
	 */
	private String codewort = "";
	
	// INFO: colours are not STATIC
	private Vector statusfarbeVector;
	
	/**
	 * Twelve column widths for the main table; a HAUPTTABELLE line must supply all twelve.
	 */
	private int [] hauptTabellenBreiten = { 70,40,35,60,35,600,35,20,70,30,30,30};
	/**
	 * Column order, by default the identity 0 to 11, replaced by a HAUPTANORDNUNG line.
	 */
	private int [] hauptTabellenAnordnung = {0,1,2,3,4,5,6,7,8,9,10,11};
	/**
	 * Stored as read; getHauptGröße returns it minus one.
	 */
	private int    hauptGröße    = 1000;
	private int    hauptXGröße   = 600;
	private int    hauptYGröße   = 500;
	
	/**
	 * Parallel pair from FOLGENAME lines: the code at index i maps to the name at index i.
	 */
	private Vector folgePersonalcodeStringVector;
	private Vector folgePersonalnameStringVector;
	
	/**
	 * Each EXTERN line adds the process name here and its arguments (or "-") to
	 * externArgumentsStringVector, so the two grow together.
	 */
	private Vector externProcessStringVector;
  /**
   * Each EXPROZESS line adds one entry here and one each to the status, usage, file and KFZ
   * vectors below.
   */
  private Vector externDirectionVector;
	private Vector externArgumentsStringVector;
	private Vector externStatusVector;
	private Vector externVerwendungVector;
	private Vector externDateiVector;
	private Vector externKFZVector;
	
	/**
	 * Nine widths for the extra table, read from an EXTRATABELLE line.
	 */
	private int [] extraTabellenBreiten = {70,40,35,60,35,600,35,20,70};
	private int [] extraTabellenAnordnung = { 0,1,2,3,4,  5,6,7,8};
	private int    extraGröße    = 500;
	private int    extraXGröße   = 500;
	private int    extraYGröße   = 400;
	
	/**
	 * Nine widths for the single table, read from an EINZELTABELLE line.
	 */
	private int [] einzelTabellenBreiten = { 70,40,35,60,35,600,35,20,70};
	private int [] einzelTabellenAnordnung = { 0, 1,2,3,4,  5,6,7,8};
	private int    einzelGröße   = 250;
	private int    einzelXGröße  = 400;
	private int    einzelYGröße  = 300;
	
	/**
	 * Nine widths for the special table; SONDERTABELLE puts 5 in place of each missing or
	 * non-numeric entry.
	 */
	private int [] sonderTabellenBreiten = { 70,40,35,60,35,600,35,20,70 };
	private int    sonderGröße   = 100;
	private int    sonderXGröße  = 100;
	private int    sonderYGröße  = 100;
	
	/**
	 * Seven flags each, from SPRECHWUNSCH and ESSPRICHT lines.
	 */
	private boolean [] sprechwunschFeld = new boolean[7];
	private boolean [] esSprichtFeld = new boolean[7];
	
	/**
	 * The flag comes from a POCSAGUNTERDRÜCKUNG line; the vector collects the rest of each
	 * POCSAGRIC line.
	 */
	private boolean pocsagunterdrückung = true;
	private Vector  pocsagRICVector      = null;
	
	/**
	 * A "# ClientList for Client!" comment line clears it, and any other text after "# ClientList"
	 * sets it; without such a line it keeps this default.
	 */
	private boolean showLawFrameAgainBoolean = true;

	/**
	 * Every vector must exist before load() runs, because load() appends to them (the defaults
	 * branch to statusfarbeVector). Calling load() before these assignments would fail on the
	 * first append.
	 */
	public ClientList () {
	  statusfarbeVector                 = new Vector();
	  extraKFZStringVector              = new Vector();
	  folgeOrtStatusStringVector        = new Vector();
    folgeOrtNameStringVector          = new Vector();
    folgePersonalcodeStringVector     = new Vector();
    folgePersonalnameStringVector     = new Vector();
    externProcessStringVector         = new Vector();
    externArgumentsStringVector       = new Vector();
    externDirectionVector             = new Vector();
    externStatusVector                = new Vector();
    externVerwendungVector            = new Vector();
    externDateiVector                 = new Vector();
    externKFZVector                   = new Vector();
    pocsagRICVector                   = new Vector();
    load();
	}
	
	/**
	 * Reads the whole file once. Each line's first whitespace-separated token is matched by prefix
	 * against a chain of keywords, and the first match consumes the rest of the line and continues
	 * with the next line. A line that throws (missing token, bad number) has its stack trace
	 * printed and is skipped, keeping whatever it had stored before the failure.
	 */
	void load () {
	  
	  
   file = new File(baseDir+propFileName);
   // Without a file there are no STATUSFARBE lines, so the ten colours below become indices 0 to 9
   // for getStatusfarbeAt. With a file, only its STATUSFARBE lines, in file order, define the
   // colours.
   if (file.exists() == false) {
    // init default colours 
	   System.out.println("Kein "+ propFileName +" File vorhanden! Next Time it should be!");

	   statusfarbeVector.add(new Color(255,255,255));
	   statusfarbeVector.add(new Color(100,255,100));
	   statusfarbeVector.add(new Color(193,255,193));
	   statusfarbeVector.add(new Color(120,120,255));
	   statusfarbeVector.add(new Color(255,57,57));
	   statusfarbeVector.add(new Color(0,0,0));
	   statusfarbeVector.add(new Color(200,200,200));
	   statusfarbeVector.add(new Color(255,127,127));
	   statusfarbeVector.add(new Color(255,255,0));
	   statusfarbeVector.add(new Color(255,190,255));
	   
    } else 
	  		  
	  {
	    
	    // If opening fails, the reader stays null and the first ready() call below throws. The
	    // outer catch reports it, and then the finally block runs.
	    try {
    	  inputStream    = new FileInputStream(file);
    	  bufferedReader = new BufferedReader(new InputStreamReader(inputStream));	      
	    } catch (Exception ex) {ex.printStackTrace();}
      
      try {
     // Loops while ready() reports data left to read, which takes it line by line to the end of
     // the file.
     while (bufferedReader.ready() == true) {
      try {
      
      // Default delimiters split on whitespace. An empty line yields no token, so loString stays
      // "" and the line is skipped below.
      stringTokenizer = new StringTokenizer(bufferedReader.readLine());
      
      String loString="";
        if (stringTokenizer.hasMoreTokens()) loString = stringTokenizer.nextToken();
        
        if (loString.equals("#")||loString.equals("")) {
        	
        	if (loString.equals("#")) { //Kommentar zeile 
	  			// Only the space is a delimiter now; this takes the second word of the comment
	  			// line.
	  			loString = stringTokenizer.nextToken(" ");
	  			// Drops the four-character ".cru" suffix, so "ClientList.cru" is compared as
	  			// "ClientList".
	  			if (loString.equals(propFileName.substring(0, propFileName.length()-4))) {
	  				// With "\n" as delimiter, the rest of the line comes back including the space
	  				// after the previous word, which substring(1) then removes.
	  				loString = stringTokenizer.nextToken("\n");
	  				try {
	  					if ((loString.substring(1)).equals("for Client!")) showLawFrameAgainBoolean = false;
	  					else showLawFrameAgainBoolean = true;
	  				} catch (Exception ex) {
	  					// A failure while cutting the text also clears the flag.
	  					showLawFrameAgainBoolean = false;
	  				}
	  			}
	  		}
  			continue;
  		}
      
      
      if (loString.length() > 11) {
      // Each test compares only the first n characters, so a keyword also matches longer tokens
      // that start with it. The length guard before it keeps substring from throwing on shorter
      // tokens.
      if (loString.substring(0,12).equals("STATUSSETZEN")) {
        
        // For "STATUSSETZEN some text" this yields " some text", stored as "some text"; only one
        // leading space is dropped.
        loString = stringTokenizer.nextToken("\n");
        if (loString.length() > 0)
          statusSetzen = loString.substring(1);
        
      	continue;
      }}
      
      if (loString.length() > 6) {
      if (loString.substring(0,7).equals("SCHRIFT")) {
          
          loString = stringTokenizer.nextToken("\n");
          
          // "SCHRIFT 12" traced: the token is " 12", substring(1) gives "12", and the size becomes
          // 12. A non-numeric value throws, and the line is skipped with the old size kept.
          schriftgröße = new Integer(loString.substring(1)).intValue();
          
        
      	continue;
      }}
      
      if (loString.length() > 3) {
      if (loString.substring(0,4).equals("FETT")) {
        
        loString = stringTokenizer.nextToken("\n");
        
        // Only exactly "1" turns bold on; any other value turns it off.
        if ((loString.substring(1)).equals("1")) schriftfett = true;
        else schriftfett = false;
        
      	continue;	
      }}
      
      if (loString.length() > 18) {
      if (loString.substring(0,19).equals("POCSAGUNTERDRÜCKUNG")) {
        
        loString = stringTokenizer.nextToken("\n");
        
        if ((loString.substring(1)).equals("1")) pocsagunterdrückung = true;
        else pocsagunterdrückung = false;
        
      	continue;
      }}
      
      if (loString.length() > 8) {
      if (loString.substring(0,9).equals("POCSAGRIC")) {
        
        loString = stringTokenizer.nextToken("\n");
        
        // Each POCSAGRIC line appends one entry, so repeated lines accumulate, duplicates
        // included.
        pocsagRICVector.add( loString.substring(1));
        
        continue;
      }}
      
      if (loString.length() > 13) {
      // SPRECHWUNSCHNR and SPRECHWUNSCHFARBE must be tested before the plain SPRECHWUNSCH check
      // further down, whose prefix test would otherwise catch them too.
      if (loString.substring(0,14).equals("SPRECHWUNSCHNR")) {
        
        loString = stringTokenizer.nextToken("\n");
        
        sprechwunsch = new Integer(loString.substring(1)).intValue();
        
        continue;
      }}
      
      if (loString.length() > 16) {
      if (loString.substring(0,17).equals("SPRECHWUNSCHFARBE")) {
        
        // "SPRECHWUNSCHFARBE 255 200 0" traced: the " " tokens give 255 and 200, then "\n" gives "
        // 0", and substring(1) gives 0. Values outside 0 to 255 make the Color constructor throw,
        // so the line is skipped.
        loString = stringTokenizer.nextToken(" ");
        int r = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        int g = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        int b = new Integer(loString.substring(1)).intValue();
        sprechwunschColor = new Color(r,g,b);
        
        continue;
      }}  

      if (loString.length() > 5) {
      if (loString.substring(0,6).equals("EXTERN")) {
        
        loString = stringTokenizer.nextToken(" ");
        externProcessStringVector.add(loString);
        
        try {
          // When no arguments follow the process name, nextToken throws and "-" is stored instead,
          // so this vector always gains one entry along with externProcessStringVector.
          loString = stringTokenizer.nextToken("\n");
          externArgumentsStringVector.add(loString.substring(1));
        } catch (Exception ex) {
          externArgumentsStringVector.add("-");
        }
      
        continue;
      }}
     
      if (loString.length() > 8) {
      if (loString.substring(0,9).equals("EXPROZESS")) {
        
        // "EXPROZESS d s v f.txt #K1" traced: "d", "s" and "v" go to direction, status and usage.
        // nextToken("#") returns " f.txt ", stored as "f.txt " with its trailing space.
        // nextToken("\n") then starts at the '#', so substring(1) stores "K1".
        loString = stringTokenizer.nextToken(" ");
        externDirectionVector.add(loString);
        
        loString = stringTokenizer.nextToken(" ");
        externStatusVector.add(loString);
        
        loString = stringTokenizer.nextToken(" ");
        externVerwendungVector.add(loString);
        
        
        
        loString = stringTokenizer.nextToken("#");
        externDateiVector.add(loString.substring(1));
        
        loString = stringTokenizer.nextToken("\n");
        externKFZVector.add(loString.substring(1));
      
        continue;
        
      }}
      
      if (loString.length() > 22) {
      if (loString.substring(0,23).equals("STATUSUNTERDRÜCKUNG-LST")) {
        
        
        // All sixteen tokens are required; if fewer follow, the exception abandons the line with
        // the earlier indices already set.
        for (int j=0;j<16;j++) {
          loString = stringTokenizer.nextToken(" ");
          if (loString.equals("1")) 
            lstUnterdrückungBooleanArray[j] = true;
          else
            lstUnterdrückungBooleanArray[j] = false;
        }
        // Console marker printed once a full LST line has been read.
        System.out.println("!!!!!AHA");
        continue;
      }}

      
      if (loString.length() > 22) {
      if (loString.substring(0,23).equals("STATUSUNTERDRÜCKUNG-KFZ")) {
        
        
        for (int j=0;j<16;j++) {
          loString = stringTokenizer.nextToken(" ");
          if (loString.equals("1")) {
            kfzUnterdrückungBooleanArray[j] = true;
            
          }
          else
            kfzUnterdrückungBooleanArray[j] = false;
        }
        System.out.println("BHA!!!!!");
        continue;
      }}
      
      if (loString.length() > 17) {
      if (loString.substring(0,18).equals("FOLGEUNTERDRÜCKUNG")) {
        
        
        // Same rule with seven tokens.
        for (int j=0;j<7;j++) {
          loString = stringTokenizer.nextToken(" ");
          if (loString.equals("1")) 
            folgeUnterdrückungBooleanArray[j] = true;
          else
            folgeUnterdrückungBooleanArray[j] = false;
        }
        
        continue;
      }}
      
      if (loString.length() > 7) {
      if (loString.substring(0,8).equals("EXTRAKFZ")) { 
     
        loString = stringTokenizer.nextToken("\n");
        extraKFZStringVector.add( loString.substring(1) );
          
        continue;
      }}
      
      if (loString.length() > 8) {
        if (loString.substring(0,9).equals("KILOMETER")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeKilometer = loString.substring(1);
            
          continue;
        }}
    
      if (loString.length() > 7) {
        if (loString.substring(0,8).equals("RICHTUNG")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeRichtung = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 2) {
        if (loString.substring(0,3).equals("GPS")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeGPSInformation = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 5) {
        if (loString.substring(0,6).equals("FAHRER")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeFahrer = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 8) {
        if (loString.substring(0,9).equals("BEIFAHRER")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeBeifahrer = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 3) {
        if (loString.substring(0,4).equals("ARZT")) { 
              
          loString = stringTokenizer.nextToken("\n");
          folgeNotarzt = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 7) {
      // "FOLGEORT 3 Some place" adds "3" here and "Some place" to the name vector at the same
      // index.
      if (loString.substring(0,8).equals("FOLGEORT")) {
        
        loString = stringTokenizer.nextToken(" ");
        folgeOrtStatusStringVector.add(loString);
        
        loString = stringTokenizer.nextToken("\n");
        folgeOrtNameStringVector.add(loString.substring(1));
        
        continue;
      }}
      
      if (loString.length() > 8) {
        if (loString.substring(0,9).equals("FOLGENAME")) { 
              
          loString = stringTokenizer.nextToken(" ");
          folgePersonalcodeStringVector.add(loString);
          
          loString = stringTokenizer.nextToken("\n");
          folgePersonalnameStringVector.add(loString.substring(1));
            
        continue;
        }}
      
      if (loString.length() > 7) {
        if (loString.substring(0,8).equals("CODEWORT")) { 
              
          loString = stringTokenizer.nextToken("\n");
          codewort = loString.substring(1);
            
        continue;
        }}
      
      if (loString.length() > 10) {
      if (loString.substring(0,11).equals("STATUSFARBE")) {
        // Each STATUSFARBE line appends, so its position among these lines is the status index;
        // the last value is cut from the rest of the line as in the colour trace above.
        int rInt,gInt,bInt;
        loString = stringTokenizer.nextToken(" ");
        rInt = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        gInt = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        bInt = new Integer(loString.substring(1)).intValue();
        
        statusfarbeVector.add(new Color(rInt,gInt,bInt));
        
        continue;
      }}

      
      if (loString.length() > 11) {
      if (loString.substring(0,12).equals("HAUPTTABELLE")) {
        
        // Reads exactly twelve " "-separated numbers; fewer, or a non-number, throws and leaves
        // the widths stored so far.
        for (int j=0; j < 12;j++) {
          loString = stringTokenizer.nextToken(" ");
          hauptTabellenBreiten[j] = new Integer(loString).intValue();
        }
        
        continue;
      }}
      
      if (loString.length() > 13) {
      if (loString.substring(0,14).equals("HAUPTANORDNUNG")) {
        
        for (int j=0; j < 12;j++) {
          loString = stringTokenizer.nextToken(" ");
          hauptTabellenAnordnung[j] = new Integer(loString).intValue();
        }
        
        continue;
      }}
      
      
      // Three numbers, parsed like the colour trace: total, then X, then Y.
      if (loString.length() > 9) {
      if (loString.substring(0,10).equals("HAUPTGRÖßE")) {
        
        loString = stringTokenizer.nextToken(" ");
        hauptGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        hauptXGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        hauptYGröße = new Integer(loString.substring(1)).intValue();
        
        continue;
      }}
      
      if (loString.length() > 11) {
      if (loString.substring(0,12).equals("EXTRATABELLE")) {
        
        for (int j=0; j < 9;j++) {
          loString = stringTokenizer.nextToken(" ");
          extraTabellenBreiten[j] = new Integer(loString).intValue();
        }  
        
        continue;
      }}
      
      if (loString.length() > 13) {
      if (loString.substring(0,14).equals("EXTRAANORDNUNG")) {
        
        for (int j=0; j < 9;j++) {
          loString = stringTokenizer.nextToken(" ");
          extraTabellenAnordnung[j] = new Integer(loString).intValue();
        }  
        
        continue;
      }}  
      
      if (loString.length() > 9) {
      if (loString.substring(0,10).equals("EXTRAGRÖßE")) {
        
        loString = stringTokenizer.nextToken(" ");
        extraGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        extraXGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        extraYGröße = new Integer(loString.substring(1)).intValue();
        
        continue;
      }}

      if (loString.length() > 12) {
      if (loString.substring(0,13).equals("EINZELTABELLE")) {
        
        for (int j=0; j < 9;j++) {
          loString = stringTokenizer.nextToken(" ");
          einzelTabellenBreiten[j] = new Integer(loString).intValue();
        }  
        
        continue;
      }}
      
      if (loString.length() > 14) {
      if (loString.substring(0,15).equals("EINZELANORDNUNG")) {
        
        for (int j=0; j < 9;j++) {
          loString = stringTokenizer.nextToken(" ");
          einzelTabellenAnordnung[j] = new Integer(loString).intValue();
        }  
        
        continue;
      }}
      
      if (loString.length() > 10) {
      if (loString.substring(0,11).equals("EINZELGRÖßE")) {
        
        loString = stringTokenizer.nextToken(" ");
        einzelGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        einzelXGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        einzelYGröße = new Integer(loString.substring(1)).intValue();
        
        continue;
      }}
      
      if (loString.length() > 12) {
      if (loString.substring(0,13).equals("SONDERTABELLE")) {
        
        // Unlike the other width lines, each failing entry is set to 5 instead of abandoning the
        // line. For example, "SONDERTABELLE 70 40" gives 70, 40 and seven 5s.
        for (int j=0; j < 9;j++) {
          try {
          loString = stringTokenizer.nextToken(" ");
          sonderTabellenBreiten[j] = new Integer(loString).intValue();
          } catch (Exception ex) {
            sonderTabellenBreiten[j] = 5;
          }
        }  
        
        continue;
      }}
      
      if (loString.length() > 10) {
      if (loString.substring(0,11).equals("SONDERGRÖßE")) {
        
        loString = stringTokenizer.nextToken(" ");
        sonderGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken(" ");
        sonderXGröße = new Integer(loString).intValue();
        loString = stringTokenizer.nextToken("\n");
        sonderYGröße = new Integer(loString.substring(1)).intValue();
        
        continue;
      }}
    
      // Reached only by tokens that did not match the NR and FARBE checks above.
      if (loString.length() > 11) {
      if (loString.substring(0,12).equals("SPRECHWUNSCH")) {
        
        for (int j=0;j < 7;j++) {
          loString = stringTokenizer.nextToken(" ");
          if (loString.equals("1")) sprechwunschFeld[j] = true;
          else sprechwunschFeld[j] = false;
        }
        
        continue;
      }}
      
      if (loString.length() > 8) {
      if (loString.substring(0,9).equals("ESSPRICHT")) {
        
        for (int j=0;j < 7;j++) {
          loString = stringTokenizer.nextToken(" ");
          if (loString.equals("1")) esSprichtFeld[j] = true;
          else esSprichtFeld[j] = false;
        }
        
        continue;
      }}
        
        // Reached only when no keyword matched.
        System.out.println("NICHT VERWENDET=" + loString + "!!!!!!!!");
      } catch (Exception ex4) {ex4.printStackTrace();}
       
      }
      
        
      //file ends
      bufferedReader.close();
      inputStream.close();
      } catch (Exception ex3) {ex3.printStackTrace();}
      finally {
        try {
          // Runs whether reading ended normally or by an exception; the null checks cover a failed
          // open.
          if (bufferedReader != null) bufferedReader.close();
          if (inputStream != null) inputStream.close();
        } catch (Exception ex5) {ex5.printStackTrace();}
      }
        
    } 
  	  
	}

	
	/**
	 * Not synchronized, unlike most accessors below.
	 */
	boolean getShowLawFrameAgainBoolean() {return showLawFrameAgainBoolean;};
	void setShowLawFrameAgainBoolean(boolean paBoolean) {showLawFrameAgainBoolean = paBoolean;};
	
	synchronized String getStatusSetzen () {
	  return statusSetzen;
	}
	 
	/**
	 * Returns the live vector, so changes made by the caller show up here.
	 */
	synchronized Vector getPocsagRICVector() {
	  return pocsagRICVector;
	}
	
	synchronized boolean getPocsagunterdrückung() {
	  return pocsagunterdrückung;
	}
	
	synchronized Vector getExternProcessStringVector() {
	  return externProcessStringVector;
	}
	
	synchronized Vector getExternArgumentsStringVector() {
     return externArgumentsStringVector;
  }

  synchronized Vector getExternDirectionVector() {
    return externDirectionVector;
  }
	
	synchronized Vector getExternStatusVector() {
	  return externStatusVector;
	}
	
	synchronized Vector getExternVerwendungVector() {
	  return externVerwendungVector;
	}
	
	synchronized Vector getExternDateiVector() {
	  return externDateiVector;
	}
	
	synchronized Vector getExternKFZVector() {
	  return externKFZVector;
	}
	
	synchronized boolean[] getLSTUnterdrückungBooleanArray () {
	  return lstUnterdrückungBooleanArray;
	}
	
	/**
	 * paIndex must be in 0 to 15; anything else throws ArrayIndexOutOfBoundsException.
	 */
	synchronized boolean getLSTUnterdrückungBooleanAt (int paIndex) {
	  return lstUnterdrückungBooleanArray[paIndex];
	}
	
	synchronized boolean[] getKFZUnterdrückungBooleanArray () {
	  return kfzUnterdrückungBooleanArray;
	}
	
	synchronized boolean getKFZUnterdrückungBooleanAt (int paIndex) {
	  return kfzUnterdrückungBooleanArray[paIndex];
	}
	
	synchronized boolean[] getFolgeUnterdrückungBooleanArray () {
	  return folgeUnterdrückungBooleanArray;
	}
	
	/**
	 * paIndex must be in 0 to 6.
	 */
	synchronized boolean getFolgeUnterdrückungBooleanAt (int paIndex) {
	  return folgeUnterdrückungBooleanArray[paIndex];
	}
	
	  
	synchronized int getSchriftgröße () {
	  return schriftgröße;
	}
	
	synchronized void setSchriftgröße (int paSchriftgröße) {
	  schriftgröße = paSchriftgröße;
	}
	
	synchronized boolean getSchriftfett () {
		return schriftfett;
	}
	
	synchronized void setSchriftfett (boolean paBold) {
		schriftfett = paBold;
	}
	
	/**
	 * Returns the same array object, so a caller writing widths changes this object's settings.
	 */
	synchronized int [] getHauptTabellenBreiten () {
	  return hauptTabellenBreiten;
	}
	
	synchronized int [] getHauptTabellenAnordnung () {
	  return hauptTabellenAnordnung;
	}
	
	
	/**
	 * Returns the stored value minus one, e.g. the default 1000 gives 999; the Einzel, Sonder and
	 * Extra variants do the same (250 to 249, 100 to 99, 500 to 499).
	 */
	synchronized int getHauptGröße () {
	  return hauptGröße-1;
	}
	
	synchronized int getHauptXGröße () {
	  return hauptXGröße;
	}
	
	synchronized int getHauptYGröße () {
	  return hauptYGröße;
	}
    
    synchronized void setHauptXGröße (int paInt) {
      hauptXGröße = paInt;
    }
    
    synchronized void setHauptYGröße (int paInt) {
      hauptYGröße = paInt;
    }
    
	
	synchronized int [] getEinzelTabellenBreiten () {
	  return einzelTabellenBreiten;
	}
	
	synchronized int [] getEinzelTabellenAnordnung () {
	  return einzelTabellenAnordnung;
	}
	
	synchronized int getEinzelGröße () {
	  return einzelGröße-1;
	}
	
	synchronized int getEinzelXGröße () {
	  return einzelXGröße;
	}
	
	synchronized int getEinzelYGröße () {
	  return einzelYGröße;
	}
    
    synchronized void setEinzelXGröße (int paInt) {
      einzelXGröße = paInt;
    }
    
    synchronized void setEinzelYGröße (int paInt) {
      einzelYGröße = paInt;
    }

	
	synchronized int [] getSonderTabellenBreiten () {
	  return sonderTabellenBreiten;
	}
	
	synchronized int getSonderGröße () {
	  return sonderGröße-1;
	}
	
	synchronized int getSonderXGröße () {
	  return sonderXGröße;
	}
	
	synchronized int getSonderYGröße () {
	  return sonderYGröße;
	}
    
    synchronized void setSonderXGröße (int paInt) {
      sonderXGröße = paInt;
    }
    
    synchronized void setSonderYGröße (int paInt) {
      sonderYGröße = paInt;
    }
	
	/**
	 * The index follows the order in which colours were added, either the defaults 0 to 9 or the
	 * file's STATUSFARBE lines; an index past the end throws.
	 */
	synchronized Color getStatusfarbeAt (int paInt) {
	  return (Color)statusfarbeVector.elementAt(paInt);
	}
	/**
	 * Replaces an existing slot only and cannot append, so paInt must be below the current size.
	 */
	synchronized void setStatusfarbeAt (int paInt, Color paColor) {
	  statusfarbeVector.set(paInt,paColor);
	}
	
	synchronized int getSprechwunschNr () {
	  return sprechwunsch;
	}
	
	synchronized Color getSprechwunschColor () {
	  return sprechwunschColor;
	}
	
	synchronized boolean [] getSprechwunschFeld () {
	  return sprechwunschFeld;
	}
	
	synchronized boolean [] getEsSprichtFeld () {
	  return esSprichtFeld;
	}
	
	
	
	
	synchronized int [] getExtraTabellenBreiten () {
	  return extraTabellenBreiten;
	}
	
	synchronized int [] getExtraTabellenAnordnung () {
	  return extraTabellenAnordnung;
	}
	
	synchronized int getExtraGröße () {
	  return extraGröße-1;
	}
	
	synchronized int getExtraXGröße () {
	  return extraXGröße;
	}
	
	synchronized int getExtraYGröße () {
	  return extraYGröße;
	}
	
	synchronized void setExtraXGröße (int paInt) {
	    extraXGröße = paInt;
	}
	
	synchronized void setExtraYGröße (int paInt) {
	    extraYGröße = paInt;
	}
	
	/**
	 * Unsynchronized getters for the labels set by KILOMETER, RICHTUNG, GPS, FAHRER, BEIFAHRER and
	 * ARZT lines.
	 */
	String getFolgeKilometer() {return folgeKilometer;};
	String getFolgeRichtung() {return folgeRichtung;};
	String getFolgeGPSInformation() {return folgeGPSInformation;};
	String getFolgeFahrer() {return folgeFahrer;};
	String getFolgeBeifahrer() {return folgeBeifahrer;};
	String getFolgeNotarzt() {return folgeNotarzt;};
	
	/**
	 * Linear scan of the FOLGEORT codes. The first equal code wins, so a later duplicate code is
	 * never returned; a null paString throws.
	 */
	String getFolgeOrtString(String paString) {
	  for (int i=0;i<folgeOrtStatusStringVector.size();i++) {
	    if (paString.equals((String)folgeOrtStatusStringVector.elementAt(i))) {
	      return (String)folgeOrtNameStringVector.elementAt(i);
	    }
	  }
	  // Unknown codes pass through unchanged, e.g. "9" with no matching entry returns "9".
	  return paString;
	}
	
	/**
	 * Same lookup over the FOLGENAME personnel codes, returning the input when no code matches.
	 */
	String getFolgePersonalnameString(String paString) {
	    for (int i=0;i<folgePersonalcodeStringVector.size();i++) {
	      if (paString.equals((String)folgePersonalcodeStringVector.elementAt(i))) {
	        return (String)folgePersonalnameStringVector.elementAt(i);
	      }
	    }
	    return paString;
	  }
	
	/**
	 * Exact, case-sensitive match against the EXTRAKFZ entries; always false when the list is
	 * empty.
	 */
	boolean checkExtraKFZStringVector(String paString) {
		for (int i=0;i < extraKFZStringVector.size();i++) {
			if (paString.equals(extraKFZStringVector.elementAt(i)))
				return true;
		}
		return false;
	}
	
	/**
	 * Converts only the first character: uppercase A to F give 10 to 15, and other characters are
	 * parsed as decimal. For example, "B7" gives 11 and "7F" gives 7.
	 */
	int returnIntFromHexString(String paHexString) {
	  
	  paHexString = paHexString.substring(0,1);
	  
	  if (paHexString.equals("A")) return 10;
	  else if (paHexString.equals("B")) return 11;
	  else if (paHexString.equals("C")) return 12;
	  else if (paHexString.equals("D")) return 13;
      else if (paHexString.equals("E")) return 14;
      else if (paHexString.equals("F")) return 15;
	  else return (new Integer(paHexString)).intValue();
	}
	

}
