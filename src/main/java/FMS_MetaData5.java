/*
 * Holds the program's saved settings as one serializable object: alias tables for vehicles,
 * places, ZVEI codes and personal rows, plus sound, colour and capture choices and the column
 * widths and orders of three tables. Most tables are stored as several parallel Vectors that share
 * one index, so a vehicle row at index n spans kfzAlias, kfzRealName, bos, county, city and kfz.
 * Setters either append, insert at an offset, or replace an entry by removing it and inserting the
 * new value at the same offset. Lookups such as checkAlias, checkort, checkdestort and
 * getZveiAlias scan these parallel Vectors from index 0. When nothing matches, they return the
 * input or a text built from it. Several of them share scratch fields for positions, keys and the
 * loop index.
 */
import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

/**
 *  Diese Klasse speichert die Optionen, um diese beim nächsten Start wieder restaurieren zu
 *  können. Gespeichert sind die Alias-Tabellen, die Audioeinstellungen und die
 *  Spalteneinstellungen.
 *
 *  Die Klasse verfügt über Getter & Setter für alle gespeicherten Werte.
 */

class FMS_MetaData5 implements Serializable {
  private Vector externprocess = new Vector();                          // VECTOR: externe Prozesse
  private Vector kfzAlias = new Vector();                               // VECTOR:  FullAlias
  private Vector kfzRealName = new Vector();                            // VECTOR:  RealName to the FullAlias
  private Vector bos = new Vector();                                    // VECTOR:  BOS
  private Vector county = new Vector();                                 // VECTOR:  County
  private Vector city = new Vector();                                   // VECTOR:  City
  private Vector kfz = new Vector();                                    // VECTOR:  KFZ
  /**
   * Flat table read in groups of 17 entries per group index by getlststatus(bos, offset, imple),
   * so group b starts at index b*17.
   */
  private Vector lststatus = new Vector();                              // VECTOR:  LST + Status preAlias
  /**
   * Flat table read in groups of 16 entries per group index by getkfzstatus, so group b starts at
   * index b*16.
   */
  private Vector kfzstatus = new Vector();                              // VECTOR:  FMS Status Alias
  private Vector hiorgstatus = new Vector();                            // VECTOR:  FMS Hiorg Alias
  private Vector countystatus = new Vector();                            // VECTOR:  FMS Landesverband Alias
  private Vector ortstring = new Vector();                              // VECTOR:  FULL .-String des Ortes
  private Vector ortaliasstring = new Vector();                         // VECTOR:  FULL .-String des Alias
  /**
   * ortcounty, hiorgcounty and ortort are filled only by splitting an ortstring entry at its dots,
   * and stay index-aligned with ortstring and ortaliasstring.
   */
  private Vector ortcounty = new Vector();                              // VECTOR:  Ort Countycode
  private Vector hiorgcounty = new Vector();                            // VECTOR:  Hiorg Countycode
  private Vector ortort = new Vector();                                 // VECTOR:  Ortscode
  private Vector lststatusignore = new Vector();                        // VECTOR:  LST-idx + Status ignored
  private Vector kfzstatusignore = new Vector();                        // VECTOR:  Status-idx  ignored
  private Vector kfzOverview = new Vector();                            // VECTOR:  Hiorg-fms-string description
  private Vector kfzStatusOV = new Vector();                            // VECTOR:  Hiorg-Status-String description
  /**
   * Read only by getStatusColor, which picks index 0 to 7 from a digit in statusDefineColor and
   * index 8 for anything else, so nine entries are needed before that fallback can be reached.
   */
  private Vector statusColor = new Vector();                            // VECTOR:  Statuscolors
  private Vector KFZColorName = new Vector();                           // VECTOR:  ID-String for Colorize
  private Vector KFZColor = new Vector();                               // VECTOR:  Color-Vector for Colorize
  private Vector zveiAlias = new Vector();                              // VECTOR:  Alias for ZVEI description
  private Vector zveiCode = new Vector();                               // VECTOR:  Code for Zvei number
  private Vector zveiCodeAlias = new Vector();                          // VECTOR:  CodeAlias for CodeNumber
  private Vector soundState = new Vector();                             // VECTOR:  Soundstates for playing
  private Vector soundKFZ = new Vector();                               // VECTOR: KFZ String forsoundplay
  private Vector soundWAV = new Vector();                               // VECTOR: WAV for soundplay
  /**
   * Holds one text per status; the texts "0" to "7" choose the matching statusColor entry, and any
   * other text chooses entry 8.
   */
  private Vector statusDefineColor = new Vector();                      // VECTOR: Status defines a color from colors vector
  private Vector audioZvei = new Vector();                              // VECTOR: same like AudioAlias only for ZVEICodes
  private int extraMaxSize = 0;                                         // INT - Keep a extrawindow size
  private int extraTelegramSize = 0;                                    // INT - Keep a telegramwindow size
  /**
   * Raised by one only in setkfz(alias, realName, offset), and only while it is smaller than the
   * given offset.
   */
  private int anzahl = 0;                                               // INT - Anzahl KFZ
  /**
   * Scratch positions of dots, overwritten by every alias or place parse; they carry no meaning
   * between calls and, as ordinary fields of a Serializable class, are written out with the rest.
   */
  private int rem = 0;                                                  // INT - remember !
  private int rem2 = 0;                                                 // INT - remember 2 !
  /**
   * Scratch keys built by checkAlias and checkort from their arguments as decimal text; each call
   * overwrites them.
   */
  private String key1;                                                  // STRING - Suchschlüssel 1
  private String key2;                                                  // STRING - Suchschlüssel 2
  private String key3;                                                  // STRING - Suchschlüssel 3
  private String key4 = "";                                             // STRING - Suchschlüssel 4
  /**
   * Loop index shared by checkAlias, checkort and the ZVEI lookups; checkdestort declares its own
   * local variable of the same name instead.
   */
  private int vecsize;                                                  // INT - Vector index
  private boolean crccheck;                                             // BOOL  - CRC Check ?
  private boolean zveiflood;                                            // BOOL  - ZVEI Floodscreen
  private boolean accepted = false;                                     // BOOL - Accepted defaultwert false
  private Vector extraKFZ = new Vector();                               // VECTOR: extraKFZ vector;
  private int size = 0;                                                 // INT - Size
  private boolean isPlain = true;                                       // BOOL -Plain or CRYPT ?
  private String SoundPlayer = "d:\\Programme\\Windows Media Player\\mplayer2.exe";              // STRING -SoundPlayer
  private String SoundArgs = "/play /close";                            // STRING -SoundPlayer ARgs
  private String SoundPlayer2 = "d:\\Programme\\Windows Media Player\\mplayer2.exe";              // STRING -SoundPlayer
  private String SoundArgs2 = "/play /close";                            // STRING -SoundPlayer ARgs
  private boolean initialize = true;                                    // BOOL _ Initialisierung
  private boolean leftchannel = true;                                   // BOOL _ Channel im linken Fenster
  private boolean rightchannel = true;                                  // BOOL _ Channel im rechten Fenster
  private boolean fmsflood = true;                                      // Adapteralarmierung
  private int extraKFZSize = 0;                                         // ExtraKFZWindowsize
  private Vector ColorNames = new Vector ();                            // STRING VECTOR - ColorNames
  private Vector POCSAGSilence = new Vector ();                         // STRING VECTOR - Numbers in silence
  /**
   * Each of the three column tables holds nine widths with matching positions, so valid indexes
   * for the column getters and setters run from 0 to 8.
   */
  private int [] mainCol = {70,40,35,60,35,450,35,20,45};               // INT-Array column size
  private int [] mainPosition = {0,1,2,3,4,5,6,7,8};                   // INT-Array column position
  private int [] extraCol = {70,40,35,60,35,450,35,20,45};              // INT-Array column size
  private int [] extraPosition = {0,1,2,3,4,5,6,7,8};                   // INT-Array column position
  private int [] kfzCol = {70,40,35,60,35,450,35,20,45};               // INT-Array column size
  private int [] kfzPosition = {0,1,2,3,4,5,6,7,8};                    // INT-Array column position
  private boolean leftcapture = true;                                   // BOOL - Remember the capture from left channel yes/no
  private boolean rightcapture = true;                                  // BOOL - Remember the capture from right channel yes/no
  private boolean scrollbar = false;                                    // DIRTY HACK: ScrollBar !
  private boolean kfzSmall = false;                                     // DIRTY HACK: KFZ smaller !
  private boolean twelvebaud = true;                                    // Take 12Baud capture ?
  private boolean lefttwelvebaud = true;                                // Take left 12Baud capture ?
  private boolean pocsagflood = true;                                   // Floodlamp bei POCSAG-NAchricht für Adaper
  private int audiotime = 1323000;                                       // unbedingt an das Audio anpassen!! standart wert 1323000
  private Vector POCMode = new Vector();                                // POCMode
  /**
   * wants and speaks each hold seven flags, so getwants, setwants, getspeaks and setspeaks accept
   * indexes 0 to 6.
   */
  private boolean [] wants = {true,true,true,true,true,true,true};      // WANTS vektor
  private boolean [] speaks = {true,true,true,true,true,true,true};     // SPEAKS vektor
  private int cols = 4;                                                 // JACOBTONE : cols
  private String code = "0000";                                         // JACOBTONE : numberbase
  private int adder = 1534;                                                // JACOBTONE : adder
  private int zuzahl = 45;
  private int abweicher = 4;
  private boolean pocdecode = true;
  private boolean tonruf = true;
  private boolean lefttonruf = true;
  private Vector destort = new Vector(); //Vektor vor stand && zielstadt
  private Vector destwert = new Vector(); //Vektor vor stand && zielwert
  private Vector desttype = new Vector();  //Vektor vor stand && zieltype [dest,pre]
  private boolean isbrk = false;
  private boolean isleftbrk = true;
  private int leftnumber = 6;
  private int number = 6;
  private int personallength = 6;
  private int leftpersonallength = 6;
  private String kilometer = "KM-Stand";
  private String richtung = "Richtung";
  private String gps = "GPS Information";
  private String maschinist = "Fahrer";
  private String kofferträger = "Beifahrer";
  private String arzt = "Arzt";
  /**
   * getZveiAlias appends this text directly after an unknown code, so the leading spaces are what
   * separate the code from the word.
   */
  private String melder = "   Melderalarmierung" ; //DO NOT DELETE THE SPACES !


  protected void metaDataStart () {
  }

  protected void setPlain (boolean pl) {
    isPlain = pl;
  }

  protected boolean getPlain () {
    return isPlain;
  }

  /**
   * Returns true only when the stored size equals i; after setsize(3), getsizecheck(3) is true and
   * getsizecheck(4) is false.
   */
  protected boolean getsizecheck (int i) {
    if (size == i) {
      return true;
    } else {
      return false;
    }
  }

  protected void setsize (int si) {
    size = si;
  }

  protected int getsize () {
    return size;
  }

  /**
   * Replaces the entry at offset by removing it and inserting name there, so offset must already
   * exist or remove throws.
   */
  protected void setExtraKFZ (String name, int offset) {
    extraKFZ.remove (offset);
    extraKFZ.add (offset, name);
  }

  protected void setExtraKFZ (String name) {
    extraKFZ.add(name);
  }

  protected String getExtraKFZ (int offset) {
    return ((String) extraKFZ.elementAt(offset));
  }

  protected boolean getLawAccepted () {
    return accepted;
  }

  protected void setLawAccepted (boolean value) {
    accepted = value;
  }

  protected boolean getZveiflood () {
    return zveiflood;
  }

  protected void setZveiflood (boolean value) {
    zveiflood = value;
  }

  /**
   * Replaces vehicle row offset in all six parallel Vectors and splits the alias at its dots into
   * bos, county, city and kfz. Every Vector must already hold an entry at offset. The alias needs
   * at least three dots; otherwise indexOf gives -1 and substring throws, after the earlier
   * Vectors in this method were already changed.
   */
  protected void setkfz (String alias, String realName, int offset) {
    if (anzahl < offset) {
      anzahl++;
    }
    kfzAlias.remove (offset);
    kfzAlias.add (offset, alias);
    kfzRealName.remove (offset);
    kfzRealName.add (offset, realName);
    rem = alias.indexOf (".");
    bos.remove (offset);
    bos.add (offset, alias.substring(0, rem));
    rem2 = alias.indexOf (".", rem + 1);
    county.remove (offset);
    county.add (offset, alias.substring(rem + 1, rem2));
    rem = alias.indexOf (".", rem2 + 1);
    city.remove (offset);
    city.add (offset, alias.substring (rem2 + 1, rem));
    kfz.remove (offset);
    kfz.add (offset, alias.substring(rem + 1, alias.length()));
  }

  /**
   * Inserts a new vehicle row at index i in all six Vectors, shifting later rows up by one, and
   * splits the alias the same way as setkfz; anzahl is not changed here.
   */
  protected void setkfzat (String alias, String realName, int i) {
    kfzAlias.add (i, alias);
    kfzRealName.add (i, realName);
    rem = alias.indexOf (".");
    bos.add (i, alias.substring(0, rem));
    rem2 = alias.indexOf (".", rem + 1);
    county.add (i, alias.substring(rem + 1, rem2));
    rem = alias.indexOf (".", rem2 + 1);
    city.add (i, alias.substring (rem2 + 1, rem));
    kfz.add (i, alias.substring(rem + 1, alias.length()));
  }

  /**
   * Appends a vehicle row; using size() as the insert index puts each part at the end of its own
   * Vector, so rows stay aligned only while all six Vectors have equal length.
   */
  protected void setkfz (String alias, String realName) {
    kfzAlias.add (kfzAlias.size(), alias);
    kfzRealName.add (kfzRealName.size(), realName);
    rem = alias.indexOf (".");
    bos.add (bos.size(), alias.substring(0, rem));
    rem2 = alias.indexOf (".", rem + 1);
    county.add (county.size(), alias.substring(rem + 1, rem2));
    rem = alias.indexOf (".", rem2 + 1);
    city.add (city.size(), alias.substring (rem2 + 1, rem));
    kfz.add (kfz.size(), alias.substring(rem + 1, alias.length()));
  }

  /**
   * Removes index offset from all six parallel Vectors at once, so the following rows keep
   * matching across them.
   */
  protected void removekfz (int offset) {
    kfzAlias.remove (offset);
    kfzRealName.remove (offset);
    bos.remove (offset);
    county.remove (offset);
    city.remove (offset);
    kfz.remove (offset);
  }

  protected String getkfzAlias (int offset) {
    return (String) kfzAlias.elementAt(offset);
  }

  protected String getkfzRealName (int offset) {
    return (String) kfzRealName.elementAt(offset);
  }

  /**
   * Returns the stored Vector itself, so changes made by the caller change this object's saved
   * table directly.
   */
  protected Vector getKFZAliasVector () {
    return kfzAlias;
  }

  protected Vector getKFZRealNameVector () {
    return kfzRealName;
  }

  protected String getbos (int offset) {
    return (String) bos.elementAt(offset);
  }

  protected String getcounty (int offset) {
    return (String) county.elementAt(offset);
  }

  protected String getcity (int offset) {
    return (String) city.elementAt(offset);
  }

  protected String getkfz (int offset) {
    return (String) kfz.elementAt(offset);
  }

  protected String checkAlias (int bo, int count, int cit, String kf) {
    key1 = "" + bo;
    key2 = "" + count;
    key3 = "" + cit;
    key4 = "" + kf;
    vecsize = 0;
    // The loop stops at the shortest of the four part Vectors, so a row missing from any one of
    // them is never matched.
    while ((vecsize < bos.size()) && (vecsize < county.size()) && (vecsize < city.size()) && (vecsize < kfz.size())) {
      if ((((String) bos.elementAt(vecsize)).equals(key1)) && (((String) county.elementAt(vecsize)).equals(key2)) && (((String) city.elementAt(vecsize)).equals(key3)) && (((String) kfz.elementAt(vecsize)).equals(key4))) {
        return (String) kfzRealName.elementAt(vecsize);
      }
      vecsize++;
    }
    // With no vehicle match, the kf text is looked up as a ZVEI code, which returns its code alias
    // or kf unchanged.
    return getZveiCodeAlias(key4); // kein KFZ gefunden: ZVEI-Codealias verwenden
  }

  /* getter & setter from Vector */
  protected String getkfzstatus (int bos, int offset) {
    // Reads entry offset of group bos in the 16-wide flat table; for bos 2 and offset 3 this is
    // index 2*16+3 = 35.
    return (String) kfzstatus.elementAt(offset+(bos*16));
  }

  protected String getlststatus (int bos, int offset, boolean imple) {
    // Groups are 17 wide, and with imple set a request for status 14 is redirected to slot 16 of
    // the group; for bos 1 this reads index 16+17 = 33 instead of 31.
    if ((imple) && (offset == 14)) { // Status 14 liegt in diesem Fall an Index 16
      return (String) lststatus.elementAt(16+(bos*17));
    } else {
      return (String) lststatus.elementAt(offset+(bos*17));
    }
  }

  /**
   * Reads the flat table directly by absolute index, with no group arithmetic.
   */
  protected String getlststatus (int offset) {
    return (String) lststatus.elementAt(offset);
  }

  /**
   * Replaces in place by removing then inserting at the same offset; the one-argument overload
   * appends instead.
   */
  protected void setkfzstatus (String status, int offset) {
    kfzstatus.remove (offset);
    kfzstatus.add (offset, status);
  }

  protected void setkfzstatus (String status) {
    kfzstatus.add (status);
  }

  protected void setlststatus (String status, int offset) {
    lststatus.remove (offset);
    lststatus.add (offset, status);
  }

  protected void setlststatus (String status) {
    lststatus.add (status);
  }

  protected String getortstring (int offset) {
    return (String) ortstring.elementAt(offset);
  }

  /**
   * Appends a place text of the form hiorg.county.place and splits it into the three part Vectors,
   * for example "3.5.12" into "3", "5" and "12". It adds no alias, so setortaliasstring must
   * follow to keep ortaliasstring aligned with ortstring.
   */
  protected void setortstring (String ort) {
    ortstring.add (ort);
    rem = ort.indexOf(".");
    hiorgcounty.add (ort.substring(0, rem));
    rem2 = ort.indexOf(".", rem+1);
    ortcounty.add (ort.substring(rem+1, rem2));
    ortort.add (ort.substring(rem2+1, ort.length()));
  }

  protected String getortaliasstring (int offset) {
    return (String) ortaliasstring.elementAt (offset);
  }

  protected void setortaliasstring (String alias) {
    ortaliasstring.add (alias);
  }

  /**
   * Replaces place row offset in ortstring, ortaliasstring and the three part Vectors, parsing ort
   * as in setortstring; ort needs at least two dots or substring throws.
   */
  protected void setort (String ort, String alias, int offset) {
    ortstring.remove (offset);
    ortstring.add (offset, ort);
    ortaliasstring.remove (offset);
    ortaliasstring.add (offset, alias);
    rem = ort.indexOf(".");
    hiorgcounty.remove (offset);
    hiorgcounty.add (offset, ort.substring(0, rem));
    rem2 = ort.indexOf(".", rem+1);
    ortcounty.remove (offset);
    ortcounty.add (offset, ort.substring(rem+1, rem2));
    ortort.remove (offset);
    ortort.add (offset, ort.substring(rem2+1, ort.length()));
  }


 /**
  * Returns the alias of the first place row whose hiorg part matches and whose county and place
  * parts equal the given numbers as decimal text. Otherwise it returns the place number as text,
  * for example "12".
  */
 protected String checkort (int hiorg, int ort, int county) {
    key1 = "" + ort;
    key2 = "" + county;
    vecsize = 0;
    while ((vecsize < ortcounty.size()) && (vecsize < hiorgcounty.size()) && (vecsize < ortort.size()) ) {
      // A hiorg part of "*" matches any hiorg, so a row "*.5.12" applies to every hiorg with
      // county 5 and place 12.
      if ((((String) hiorgcounty.elementAt(vecsize)).equals("" + hiorg)) || (((String) hiorgcounty.elementAt(vecsize)).equals("*")) ) {
        if ((((String) ortcounty.elementAt(vecsize)).equals(key2)) && (((String) ortort.elementAt(vecsize)).equals(key1))) {
         return (String) ortaliasstring.elementAt(vecsize);
        }
      }
      vecsize++;
    }
    // key1 holds the place number, so an unmatched place is shown as its bare number.
    return key1;
  }

  protected String gethiorgstring (int offset) {
    return (String) hiorgstatus.elementAt(offset);
  }

  protected void sethiorgstring (String status) {
    hiorgstatus.add (status);
  }

  protected void sethiorgstring (String status, int offset) {
    hiorgstatus.remove (offset);
    hiorgstatus.add (offset, status);
  }

  protected String getcountystring (int offset) {
    return (String) countystatus.elementAt(offset);
  }

  protected void setcountystring (String status) {
    countystatus.add (status);
  }

  protected void setcountystring (String status, int offset) {
    countystatus.remove (offset);
    countystatus.add (offset, status);
  }


  protected String getstatusselected (int offset) {
    return (String) kfzstatusignore.elementAt(offset);
  }

  protected String getlststatusselected (int offset) {
    return (String) lststatusignore.elementAt(offset);
  }

   protected void setstatusselected (String status, int offset) {
    kfzstatusignore.remove (offset);
    kfzstatusignore.add (offset, status);
  }

  protected void setstatusselected (String status) {
    kfzstatusignore.add (status);
  }

  protected void setlststatusselected (String status, int offset) {
    lststatusignore.remove (offset);
    lststatusignore.add (offset, status);
  }

  protected void setlststatusselected (String status) {
    lststatusignore.add (status);
  }

  protected boolean getcrccheck () {
    return crccheck;
  }

  protected void setcrccheck (boolean value) {
    crccheck = value;
  }

  protected String getkfzOverview (int offset) {
    return (String) kfzOverview.elementAt (offset);
  }

  protected String getStatusOverview (int offset) {
    return (String) kfzStatusOV.elementAt (offset);
  }

  protected void setStatusOverview (String status, int offset) {
    kfzStatusOV.remove (offset);
    kfzStatusOV.add (offset, status);
  }

  protected void setStatusOverview (String status) {
    kfzStatusOV.add (status);
  }

  protected void setkfzOverview (String overview, int offset) {
    kfzOverview.remove (offset);
    kfzOverview.add (offset, overview);
  }

  protected void setkfzOverview (String overview) {
    kfzOverview.add (overview);
  }

  /**
   * Reads the status's colour selector and maps "0" to "7" to the same statusColor index. Any
   * other text, such as "9" or "", falls through to index 8. The selector is fetched again for
   * each comparison, so offset must be a valid statusDefineColor index.
   */
  protected Color getStatusColor (int offset) {
    if (getstatusDefineColor(offset).equals("0")) return (Color) statusColor.elementAt(0);
    if (getstatusDefineColor(offset).equals("1")) return (Color) statusColor.elementAt(1);
    if (getstatusDefineColor(offset).equals("2")) return (Color) statusColor.elementAt(2);
    if (getstatusDefineColor(offset).equals("3")) return (Color) statusColor.elementAt(3);
    if (getstatusDefineColor(offset).equals("4")) return (Color) statusColor.elementAt(4);
    if (getstatusDefineColor(offset).equals("5")) return (Color) statusColor.elementAt(5);
    if (getstatusDefineColor(offset).equals("6")) return (Color) statusColor.elementAt(6);
    if (getstatusDefineColor(offset).equals("7")) return (Color) statusColor.elementAt(7);
    else return (Color) statusColor.elementAt(8);
  }

  protected void setKFZstring (String name, int offset) {
    KFZColorName.remove (offset);
    KFZColorName.add (offset, name);
  }

  protected void setKFZstring (String name) {
    KFZColorName.add (name);
  }

  protected String getKFZstring (int offset) {
    return (String) KFZColorName.elementAt (offset);
  }

  protected Color getKFZColor (int offset) {
    return (Color) KFZColor.elementAt (offset);
  }

  /**
   * Unlike setKFZstring with an offset, this inserts and shifts later colours up instead of
   * replacing, so KFZColor grows by one.
   */
  protected void setKFZColor (Color color, int offset) {
    KFZColor.add (offset, color);
  }

  protected void setKFZColor (Color color) {
    KFZColor.add (color);
  }

  /**
   * Linear search of zveiCode for an equal code; returns the code alias at the same index, or the
   * code itself when none matches.
   */
  protected String getZveiCodeAlias (String code) {
    vecsize = 0;
    while ((vecsize < zveiCode.size())) {
      if (((String) zveiCode.elementAt(vecsize)).equals(code)) {
        return (String) zveiCodeAlias.elementAt(vecsize);
      }
      vecsize++;
    }
    return code;
  }

  /* getter und setter für Alias VEktoren */

  protected Object getZveiCodeAliase (Object co) {
    String code = (String) co;
    vecsize = 0;
    while ((vecsize < zveiCode.size())) {
      if (((String) zveiCode.elementAt(vecsize)).equals(code)) {
        return (String) zveiCodeAlias.elementAt(vecsize);
      }
      vecsize++;
    }
    return code;
  }

  /**
   * Removes one row from the three parallel ZVEI Vectors together, keeping code, alias and code
   * alias at matching indexes.
   */
  protected void removeZveiRow (int offset) {
    zveiCodeAlias.remove (offset);
    zveiAlias.remove (offset);
    zveiCode.remove (offset);
  }

  /**
   * Inserts one row into all three ZVEI Vectors at offset, shifting later rows, so the lookups see
   * code, alias and code alias side by side.
   */
  protected void setZveiRow (int offset,String codeAlias, String alias, String code) {
    zveiCodeAlias.add (offset, codeAlias);
    zveiAlias.add (offset, alias);
    zveiCode.add (offset, code);
  }


  /**
   * Appends to one Vector only; setZveiAlias and setZveiCode must also be called once each so the
   * three ZVEI Vectors stay index-aligned.
   */
  protected void setZveiCodeAlias (String alias) {
    zveiCodeAlias.add (zveiCodeAlias.size(), alias);
  }

  protected Object getZveiAliase (Object co) {
    String code = (String) co;
    vecsize = 0;
    while ((vecsize < zveiCode.size())) {
      if (((String) zveiCode.elementAt(vecsize)).equals(code)) {
        return (String) zveiAlias.elementAt(vecsize);
      }
      vecsize++;
    }
    // With no match, the result is the code followed by melder, for example "12345" becomes "12345
    // Melderalarmierung" with the default melder.
    return code + "" + melder;
  }

  protected String getZveiAlias (String code) {
    vecsize = 0;
    while ((vecsize < zveiCode.size())) {
      if (((String) zveiCode.elementAt(vecsize)).equals(code)) {
        return (String) zveiAlias.elementAt(vecsize);
      }
      vecsize++;
    }
    return code + "" + melder;
  }

  protected void setZveiAlias (String alias) {
    zveiAlias.add (zveiAlias.size(),alias);
  }

  /**
   * Returns the stored element as Object; getZveiCodeAliase and getZveiAliase accept it back.
   */
  protected Object getZveiCode (int i) {
    return zveiCode.elementAt(i);
  }

  protected void setZveiCode (String code) {
    zveiCode.add (zveiCode.size(), code);
  }

  /* getter und setter ENDE für Alias VEktoren */

  /* getter und setter für Vektor-Elemente */

  protected Vector getZveiCodeVector () {
    // These three getters return the live ZVEI Vectors, so edits by the caller change the lookup
    // tables directly.
    return zveiCode;
  }

  protected Vector getZveiCodeAliasVector () {
    return zveiCodeAlias;
  }

  protected Vector getZveiAliasVector () {
    return zveiAlias;
  }

  /* getter und setter von Vektor ENDE*/

  protected String getsoundKFZ (int offset) {
    return (String) soundKFZ.elementAt(offset);
  }

  protected void setsoundKFZ (String name, int offset) {
    soundKFZ.remove (offset);
    soundKFZ.add (offset,name);
  }

  protected void setsoundKFZ (String name) {
    soundKFZ.add (name);
  }

  protected String getsoundState (int offset) {
    return (String) soundState.elementAt(offset);
  }

  protected void setsoundState (String state, int offset) {
    soundState.remove (offset);
    soundState.add (offset,state);
  }

  protected void setsoundState (String state) {
    soundState.add (state);
  }

  protected String getsoundWAV (int offset) {
    return (String) soundWAV.elementAt(offset);
  }

  protected void setsoundWAV (String wav, int offset) {
    soundWAV.remove (offset);
    soundWAV.add (offset, wav);
  }

  protected void setsoundWAV (String wav) {
    soundWAV.add (wav);
  }

  protected void setexternprocess (String i, int offset) {
    externprocess.remove (offset);
    externprocess.add(offset, i);
  }

  protected void setexternprocess (String i) {
    externprocess.add(i);
  }

  protected String getexternprocess (int offset) {
    return (String) externprocess.elementAt(offset);
  }

  /**
   * Index 0 selects the first player, and every other value, negative ones included, selects the
   * second.
   */
  protected String getSoundPlayer (int i) {
    if (i==0) {
      return SoundPlayer;
    } else {
      return SoundPlayer2;
    }
  }

  protected void setSoundPlayer (String player, int i) {
    if (i==0) {
      SoundPlayer = player;
    } else {
      SoundPlayer2 = player;
    }
  }

  protected String getSoundArgs (int i) {
    if (i==0) {
      return SoundArgs;
    } else {
      return SoundArgs2;
    }
  }

  protected void setSoundArgs (String args, int i) {
    if (i==0) {
      SoundArgs = args ;
    } else {
      SoundArgs2 = args;
    }
  }

  protected void setinitialize (boolean value) {
    initialize = value;
  }

  protected boolean getinitialize () {
    return initialize;
  }

  protected void setleftchannel (boolean value) {
    leftchannel = value;
  }

  protected boolean getleftchannel () {
    return leftchannel;
  }

  protected void setrightchannel (boolean value) {
    rightchannel = value;
  }

  protected boolean getrightchannel () {
    return rightchannel;
  }

  protected void setfmsflood (boolean value) {
    fmsflood = value;
  }

  protected boolean getfmsflood () {
    return fmsflood;
  }

  protected void setstatusDefineColor (String i, int offset) {
    statusDefineColor.remove(offset);
    statusDefineColor.add(offset, i);
  }

  protected void setstatusDefineColor (String i) {
    statusDefineColor.add(i);
  }

  protected String getstatusDefineColor (int offset) {
    return (String) statusDefineColor.elementAt(offset);
  }

  protected void setExtraSize (int s) {
    extraMaxSize = s;
  }

  protected int getExtraSize () {
    return extraMaxSize;
  }

  protected void setTelegramSize (int s) {
    extraTelegramSize = s;
  }

  protected int getTelegramSize () {
    return extraTelegramSize;
  }

  protected void setAudioZvei (int offset, String zveinumber) {
    audioZvei.remove(offset);
    audioZvei.add (offset, zveinumber);
  }

  /**
   * Inserts at offset and shifts later entries, while setAudioZvei with an offset replaces the
   * entry there.
   */
  protected void addAudioZvei (int offset, String zveinumber) { //sprich mit insertElementAt()
    audioZvei.add (offset, zveinumber);
  }

  protected void setAudioZvei (String zveinumber) {
    audioZvei.add (zveinumber);
  }

  protected String getAudioZvei (int offset) {
    return (String) audioZvei.elementAt (offset);
  }

  /**
   * Overload by index: reads the code alias at a position, while the String overload searches by
   * code.
   */
  protected String getZveiCodeAlias (int offset) {
    return (String) zveiCodeAlias.elementAt (offset);
  }

  protected void removeAudioZvei (int offset) {
    audioZvei.remove (offset);
  }

  protected int getAudioZveiSize () {
    return audioZvei.size();
  }

  /**
   * Removes the name and the colour at the same offset, keeping KFZColorName and KFZColor paired.
   */
  protected void removeKFZColorizing (int offset) {
    KFZColorName.remove(offset);
    KFZColor.remove(offset);
  }

  protected String getColorNames (int offset) {
    return (String) ColorNames.elementAt(offset);
  }
  protected void setColorNames (String name, int offset) {
    // Inserts the name at offset and shifts later names; there is no replacing form for this
    // Vector.
    ColorNames.add(offset,name);
  }
  protected void setColorNames (String name) {
    ColorNames.add(name);
  }

  protected void removeColorNames (int offset) {
    ColorNames.remove (offset);
  }

  protected void removeKFZColor (int offset) {
    KFZColor.remove (offset);
  }

  protected void addKFZColor (Color col, int offset) {
    KFZColor.add (offset, col);
  }

  /**
   * Counts entries in KFZColorName, so it equals the number of colours only while the name and
   * colour Vectors are the same length.
   */
  protected int getColorCount () {
    return KFZColorName.size();
  }

  /**
   * Reads the width of main column i; i must be 0 to 8 for the nine-entry array.
   */
  protected int getCol (int i) {
    return mainCol [i];
  }

  protected void setCol (int width, int i) {
    mainCol[i] = width;
  }

  protected int getExtraCol (int i) {
    return extraCol [i];
  }

  protected void setExtraCol (int width, int i) {
    extraCol[i] = width;
  }

  protected void setleftcapture (boolean value) {
    leftcapture = value;
 }

 protected boolean getleftcapture () {
    return leftcapture;
 }

 protected void setrightcapture (boolean value) {
  rightcapture = value;
 }

 protected boolean getrightcapture () {
   return rightcapture;
 }

 protected void setScrollbar (boolean value) {
   scrollbar = value;
 }

 protected boolean getScrollbar () {
   return scrollbar;
 }

  protected void setKFZSmall (boolean value) {
  kfzSmall = value;
 }

 protected boolean getKFZSmall () {
   return kfzSmall;
 }

 protected void setPOCSAGSilence (int offset, String POCnumber) {
   POCSAGSilence.remove(offset);
   POCSAGSilence.add (offset, POCnumber);
 }

 protected void addPOCSAGSilence (int offset, String POCnumber) {
   POCSAGSilence.add (offset, POCnumber);
 }

 protected void setPOCSAGSilence (String POCnumber) {
   POCSAGSilence.add (POCnumber);
 }

 protected String getPOCSAGSilence (int offset) {
   return (String) POCSAGSilence.elementAt(offset);
 }

 /**
  * Compares code with the first 15 silenced numbers only; entries after index 14 are never
  * checked, and fewer than 15 entries makes elementAt throw once the loop passes the end without a
  * match.
  */
 protected boolean checkPOCSAGsilencer (String code) { // prüft die ersten 15 auf Stille gestellten POCSAG-Nummern
   for (int i=0; i<15; i++) {
     if (((String) POCSAGSilence.elementAt(i)).equals(code)) {
       return true;
     }
   }
   return false;
 }

 protected void settwelvebaud (boolean value) {
   twelvebaud = value;
 }

 protected boolean gettwelvebaud () {
   return twelvebaud;
 }

 protected void setlefttwelvebaud (boolean value) {
   lefttwelvebaud = value;
 }

 protected boolean getlefttwelvebaud () {
   return lefttwelvebaud;
 }

 protected int getkfzCol (int i) {
   return kfzCol [i];
 }

 protected void setkfzCol (int width, int i) {
   kfzCol[i] = width;
 }

 /**
  * Stores which position main column offset is shown at; both offset and position are used as
  * given.
  */
 protected void setMainPosition (int offset, int position) {
   mainPosition[offset] = position;
 }

 protected int getMainPosition (int offset) {
   return mainPosition[offset];
 }

 protected void setExtraPosition (int offset, int position) {
   extraPosition [offset] = position;
 }

 protected int getExtraPosition (int offset) {
   return extraPosition [offset];
 }

 protected void setKFZPosition (int offset, int position) {
   kfzPosition [offset] = position;
 }

 protected int getKFZPosition (int offset) {
   return kfzPosition [offset];
 }

 protected void setAudioTime (int at) {
   audiotime = at;
 }

 protected int getAudioTime() {
   return audiotime;
 }

 /**
  * Returns true only when i equals the stored audio time, for example getAudioTimecheck(1323000)
  * with the default.
  */
 protected boolean getAudioTimecheck (int i) {
    if (i == audiotime) {
      return true;
   } else {
      return false;
   }
 }


 protected void setExtraKFZSize (int eKS) {
   extraKFZSize = eKS;
 }

 protected int getExtraKFZSize () {
  return extraKFZSize;
 }

 protected Vector getOrtAliasVector() {
   return ortaliasstring;
 }

 protected Vector getOrtVector() {
   return ortstring;
 }

 protected int getOrtSize () {
   return ortstring.size();

 }

 /**
  * Inserts a place row at index d in all five place Vectors, shifting later rows, and parses ort
  * as hiorg.county.place.
  */
 protected void setortat (String ort, String alias, int d) {
    ortstring.add (d, ort);
    ortaliasstring.add (d, alias);
    rem = ort.indexOf(".");
    hiorgcounty.add (d, ort.substring(0, rem));
    rem2 = ort.indexOf(".", rem+1);
    ortcounty.add (d, ort.substring(rem+1, rem2));
    ortort.add (d, ort.substring(rem2+1, ort.length()));
  }

  /**
   * Appends a place row with its alias, splitting ort into the three part Vectors in one step, so
   * all five place Vectors grow together.
   */
  protected void setort (String ort, String alias) {
    ortstring.add (ort);
    ortaliasstring.add (alias);
    rem = ort.indexOf(".");
    hiorgcounty.add (ort.substring(0, rem));
    rem2 = ort.indexOf(".", rem+1);
    ortcounty.add (ort.substring(rem+1, rem2));
    ortort.add (ort.substring(rem2+1, ort.length()));
  }

  /**
   * Removes index c from all five place Vectors together so the remaining rows stay aligned.
   */
  protected void removeort (int c) {
    ortstring.remove (c);
    ortaliasstring.remove (c);
    hiorgcounty.remove(c);
    ortcounty.remove(c);
    ortort.remove(c);
  }

  protected boolean getPOCSAGflood () {
   return pocsagflood;
  }

  protected void setPOCSAGflood (boolean value) {
    pocsagflood = value;
  }

  /**
   * Maps mode "1", "2" and "3" to entries 0, 1 and 2 and any other mode to entry 3, so POCMode
   * needs four entries for the fallback.
   */
  protected String getPOCModeCode (String mode) {
    if (mode.equals("1")) {
     return (String) POCMode.elementAt(0);
    } else if (mode.equals("2")) {
     return (String) POCMode.elementAt(1);
    } else if (mode.equals("3")) {
     return (String) POCMode.elementAt(2);
    } else {
     return (String) POCMode.elementAt(3);
    }
  }

 /**
  * Replaces by remove then insert, so index must already exist; addPOCModeCode appends instead.
  */
 protected void setPOCModeCode (int index, String mode) {
   POCMode.remove(index);
   POCMode.add(index, mode);
 }

  /**
   * Reads one of the seven speak flags; indexes outside 0 to 6 throw
   * ArrayIndexOutOfBoundsException.
   */
  protected boolean getspeaks (int i) {
    return speaks[i];
  }

  protected void setspeaks (int i, boolean value) {
    speaks [i] = value;
  }

  protected boolean getwants (int i) {
   return wants[i];
  }

  protected void setwants (int i, boolean value) {
    wants[i] = value;
  }

  protected int getCols () {
    return cols;
  }

  protected void setCols (int i) {
    cols = i;
  }

  protected String getCode () {
    return code;
  }

  protected void setCode (String i) {
   code = i;
  }

  protected int getAdder () {
    return adder;
  }

  protected void setAdder (int i) {
    adder = i;
  }

  protected int getZuzahl () {
    return zuzahl;
  }
  protected void setZuzahl (int i) {
    zuzahl = i;
  }

  protected int getAbweicher () {
    return abweicher;
  }

  protected void setAbweicher (int i) {
    abweicher = i;
  }

  protected boolean getPOCDecode() {
   return pocdecode;
  }

  protected void setPOCDecode (boolean value) {
    pocdecode = value;
  }

  /**
   * Returns the live Vector of hiorg parts parsed from the place strings.
   */
  protected Vector gethiorgVector() {
    return hiorgcounty;
  }

  protected void setTonruf (boolean value) {
    tonruf = value;
  }

  protected boolean getTonruf () {
    return tonruf;
  }

  protected void setleftTonruf (boolean value) {
    lefttonruf = value;
  }

  protected boolean getleftTonruf () {
    return lefttonruf;
  }

  protected void addPOCModeCode (String paCode) {
    POCMode.add(paCode);
  }

  protected Vector getdestortVector() {
    return destort;
  }

  protected void setdestort (String value, int i) {
    destort.remove(i);
    destort.add (i, value);
  }

  protected void setdestort (String value) {
    destort.add (value);
  }

  protected String getdestort (int i) {
    return (String) destort.elementAt(i);
  }

  /**
   * Appends just like setdestort(String); neither touches destwert or desttype, so the other two
   * must be added too.
   */
  protected void adddestort (String value) {
  destort.add (value);
  }

  protected void removedestort (int offset) {
  destort.remove (offset);
  }

  protected void setdestwert (String value, int i) {
    destwert.remove(i);
    destwert.add (i, value);
  }

  protected void setdestwert (String value) {
    destwert.add (value);
  }

  protected Vector getdestwertVector() {
    return destwert;
  }

  protected String getdestwert (int i) {
    return (String) destwert.elementAt(i);
  }

  protected void adddestwert (String value) {
  destwert.add (value);
  }

  protected void removedestwert (int offset) {
  destwert.remove (offset);
  }

  /**
   * Returns the destort entry of the first row whose destwert equals ortcode and whose desttype
   * equals type; with no match, ortcode is returned. The scan stops at the shortest of the three
   * Vectors.
   */
  protected String checkdestort (String ortcode, String type) {
    // This local variable hides the shared field, so this lookup leaves the field unchanged.
    int vecsize = 0;
    while ((vecsize < destort.size()) && (vecsize < destwert.size()) && (vecsize < desttype.size()) ) {
        if ((((String) destwert.elementAt(vecsize)).equals(ortcode)) &&  (((String) desttype.elementAt(vecsize)).equals(type)) ) {
         return (String) destort.elementAt(vecsize);
        }
      vecsize++;
    }
    return ortcode;
  }

  protected void setdesttype (String value, int i) {
    desttype.remove(i);
    desttype.add (i, value);
  }

  protected void setdesttype (String value) {
    desttype.add (value);
  }

  protected Vector getdesttypeVector() {
    return desttype;
  }

  protected String getdesttype (int i) {
    return (String) desttype.elementAt(i);
  }

  protected void adddesttype (String value) {
  desttype.add (value);
  }

  protected void removedesttype (int offset) {
  desttype.remove (offset);
  }

  /**
   * Inserts one personal row into destort, destwert and desttype at the same offset, keeping the
   * three columns aligned for checkdestort.
   */
  protected void setPersonalRow (int offset, String ort, String wert, String type) {
    destort.add(offset, ort);
    destwert.add(offset, wert);
    desttype.add(offset, type);
  }

  /**
   * Removes the row at offset from all three personal Vectors together.
   */
  protected void removePersonalRow (int offset) {
    destort.remove (offset);
    destwert.remove (offset);
    desttype.remove (offset);
  }

  protected void setbrk (boolean value) {
    isbrk = value;
  }

  protected boolean getbrk() {
    return isbrk;
  }

    protected void setleftbrk (boolean value) {
    isleftbrk = value;
  }

  protected boolean getleftbrk() {
    return isleftbrk;
  }

  protected void setleftnumber (int i) {
    leftnumber = i;
  }

  protected int getleftnumber () {
    return leftnumber;
  }

  protected void setnumber (int i) {
    number = i;
  }

  protected int getnumber () {
    return number;
  }

  /**
   * These label setters store the given text as is, null included, replacing the defaults from the
   * field declarations.
   */
  protected void setmaschinist (String s) {
    maschinist = s;
  }

  protected String getmaschinist () {
    return maschinist;
  }

  protected void setkofferträger (String s) {
    kofferträger = s;
  }

  protected String getkofferträger () {
    return kofferträger;
  }

  protected void setarzt (String s) {
    arzt = s;
  }

  protected String getarzt () {
    return arzt;
  }

  protected void setmelder (String s) {
    melder = s;
  }

  protected String getmelder () {
    return melder;
  }

  protected void setkilometer (String s) {
    kilometer = s;
  }

  protected String getkilometer () {
    return kilometer;
  }

  protected void setrichtung (String s) {
    richtung = s;
  }

  protected String getrichtung () {
    return richtung;
  }

  protected void setgps (String s) {
   gps = s;
  }

  protected String getgps () {
   return gps;
  }

  /**
   * personallength and leftpersonallength are separate values with the same default of 6; setting
   * one leaves the other unchanged.
   */
  protected void setpersonallength (int s) {
    personallength = s;
  }

  protected int getpersonallength () {
    return personallength;
  }

  protected void setleftpersonallength (int s) {
    leftpersonallength = s;
  }

  protected int getleftpersonallength () {
    return leftpersonallength;
  }

}
/* EOF */
