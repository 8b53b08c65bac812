/*
 * Holds the server's settings in memory, starting from field defaults, fills them from
 * Settings/Server.cru when constructed and writes them back in the same "KEY value" line format
 * when save() is called. load() reads the file line by line and matches each line's first token
 * against known keys (a few by a fixed-length prefix, the rest exactly), so the lines may appear
 * in any order. The three FME vectors are parallel lists joined by index, and save() walks them by
 * the number vector's size. Storing a new audio string can make the shared TelegramCapture save a
 * recording when RECORDFLOOD is set.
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

// Klasse für FMSZVEIORPOCSAG Serverkapazitäten !!

public class ServerProperties {

	// Default vorbelegungen
	private boolean PROGRESSBAR = true; // Default!

	/**
	 * Raised to 44100 only by load() when CAPTURE44100HERTZ is non-zero; save() does not write it,
	 * so after a restart it comes back from that flag alone.
	 */
	private int SAMPLERATE = 22050; // Default = 22050
	private boolean CHANNELSIDENTICALLY = true; // Default = true
	private boolean LEFTCAPTURE = true; // Default = true
	private boolean LEFTFMSZVEIORPOCSAG = true; // Default = true
	private boolean RIGHTCAPTURE = true;
	private boolean RIGHTFMSZVEIORPOCSAG = true;
	private boolean LEFTTWELVEBAUD = true;
	private boolean RIGHTTWELVEBAUD = true;
	/**
	 * load() clamps the port read from the file into 0..9999; the setter itself takes any value.
	 */
	private int PORT = 7778; // Default = 7778
	/**
	 * load() clamps this into 0..999.
	 */
	private int MAXCONNECTS = 3;
	/**
	 * load() clamps this into 0..9999.
	 */
	private int INITIALTELEGRAMS = 10;
	private boolean REINITIALISE = false; // Default = false
	private boolean LEFTCRCCHECK = true; // Default = true
	private boolean RIGHTCRCCHECK = true; // Default = true
	private boolean CLIENTSEND = true; // Default = true
	private boolean NEWCONNECTIONFRAME = true;
	private boolean LEFTZVEIDECODE = true;
	private boolean RIGHTZVEIDECODE = true;
	/**
	 * Neither read by load() nor written by save(); it lives only until the process ends.
	 */
	private boolean BUILDWAV = false;

	// aktuelle Audioaufzeichnungen speichern...
	private boolean RECORDFLOOD = true; // default
	/**
	 * The two audio fields are runtime state only and never go to the settings file.
	 */
	private int actualAudioTime = 0;
	private String actualAudioString = "Melderalarm";

	// FME Wort + -Zeiten
	private Vector FMENumberVector = new Vector<String>();
	/**
	 * Holds Integer values parsed from FME lines, in the same order as the number and text
	 * vectors.
	 */
	private Vector FMETimeVector = new Vector<Integer>();
	private Vector FMETextVector = new Vector<String>();

	// Variable Deklarationen
	private String propFileName = "Server.cru";
	/**
	 * A relative path, so the file is looked up below the process's working directory.
	 */
	private String baseDir = "Settings" + File.separator;

	/**
	 * Stream and tokenizer fields are shared by load() and save(); each call replaces them with
	 * new objects.
	 */
	private File file;
	private FileInputStream fileInputStream;
	private BufferedReader bufferedReader;
	private StringTokenizer stringTokenizer;

	private FileOutputStream fileOutputStream;
	private OutputStreamWriter outputStreamWriter;
	private BufferedWriter bufferedWriter;

	/**
	 * The three code values are persisted as BRKCODE, ORTSCODE and PERSONALCODE lines.
	 */
	private boolean brkCode = false;
	private int ortsCode = 0;
	private int personalCode = 0;

	/**
	 * Saved in the second header line: true writes "# Server Settings " with a trailing space,
	 * false writes "# Server Settings!", and load() turns only the exact "Settings!" form back
	 * into false.
	 */
	private boolean showLawFrameAgainBoolean = true;

	private boolean pocsagCode = true;

	// Passwort der Clients, Verbindungsprotokoll, Soundkarte
	private String password = "pw"; // Default, die Clients senden PASS:pw
	private boolean connectionLogSaving = true;
	private boolean capture44100Hertz = false;
	private int soundCardIndex = 0;

	// MP-Software beliefern und deren Meldernummern/BOSNummern
	private boolean mpRescue = false;
	/**
	 * One entry per MPBOSIDENTIFICATOR line; duplicates are kept as separate entries.
	 */
	private Vector mpBOSIdentificatorVector = new Vector<String>();

	// Das Hauptfenster
	private int hauptXPosition = 10;
	private int hauptYPosition = 10;

	// Um Audioaufzeichnungen speichern zu können...
	private TelegramCapture telegramCapture;

	// Properties laden
	public ServerProperties(TelegramCapture telegramCapture) {
		// Stored before load() so that setActualAudioString can call the capture object.
		this.telegramCapture = telegramCapture;
		// Reads the file straight away; if it is missing or a line cannot be parsed, the remaining
		// fields keep their defaults.
		load();
	}

	/**
	 * Parses the settings file into the fields; a line that throws during parsing (missing value,
	 * non-numeric number) ends reading for the rest of the file, with the stack trace printed.
	 */
	void load() {
		file = new File(baseDir + propFileName);
		// Without a file nothing changes, and the next save() creates it.
		if (!file.exists()) {
			System.out
					.println("Kein Server.cru File vorhanden! Next Time it should be!");
		} else {
			// If opening fails the trace is printed and the read block below then throws at its
			// first use of the reader, which its own handler catches.
			try {
				fileInputStream = new FileInputStream(file);
				bufferedReader = new BufferedReader(new InputStreamReader(
						fileInputStream));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Keeps going while the reader reports buffered input, so every line up to the end
				// of the file is seen.
				while (bufferedReader.ready()) {
					// A new tokenizer per line means delimiter changes made for one key never leak
					// into the next line.
					stringTokenizer = new StringTokenizer(bufferedReader
							.readLine());

					String stringTemp = "";
					String stringTokenTemp = "";

					if (stringTokenizer.hasMoreTokens()) {
						// Passing " " also switches this tokenizer to space-only delimiters for
						// later calls, so tabs then stay inside tokens.
						stringTokenTemp = stringTokenizer.nextToken(" ");
					}

					// Erkenne Überschrift oder Hinweis und Leerzeilen und...
					if (!(stringTokenTemp.equals("#"))
							&& !(stringTokenTemp.equals(""))) {

						// Prefix matching: stringTemp keeps the last prefix cut, e.g. "ORTSCODE"
						// gives "ORTSCOD" here, fails BRKCODE, keeps that value through the 15 and
						// 16 checks (too short), and only matches once cut to 8 characters below.
						if (stringTokenTemp.length() > 6) {
							stringTemp = stringTokenTemp.substring(0, 7);
						}
						if (stringTemp.equals("BRKCODE")) {
							stringTemp = "";

							// Switching the delimiter to "\n" returns the rest of the line with
							// its leading space, e.g. "BRKCODE 1" gives " 1", and substring(1)
							// strips it; anything but exactly "1" makes the flag false.
							if (stringTokenizer.nextToken("\n").substring(1)
									.equals("1")) {
								brkCode = true;
							} else {
								brkCode = false;
							}
							continue;
						}

						if (stringTokenTemp.length() > 14) {
							stringTemp = stringTokenTemp.substring(0, 15);
						}
						// save() writes "ANORDNUNG-HAUPT: 10 10"; the 15-character prefix cut
						// ignores the colon, then the X value is read up to the next space and the
						// Y value as the rest of the line minus its leading space.
						if (stringTemp.equals("ANORDNUNG-HAUPT")) {
							stringTemp = "";
							stringTokenTemp = stringTokenizer.nextToken(" ");
							hauptXPosition = (new Integer(stringTokenTemp))
									.intValue();
							stringTokenTemp = stringTokenizer.nextToken("\n");
							hauptYPosition = (new Integer(stringTokenTemp
									.substring(1))).intValue();
							continue;
						}

						if (stringTokenTemp.length() > 15) {
							stringTemp = stringTokenTemp.substring(0, 16);
						}
						// The full 16-character key, checked after the 15-character cut, which for
						// this key gives "POCSAGAUSWERTUN" and matches nothing.
						if (stringTemp.equals("POCSAGAUSWERTUNG")) {
							stringTemp = "";

							if (stringTokenizer.nextToken("\n").substring(1)
									.equals("1")) {
								pocsagCode = true;
							} else {
								pocsagCode = false;
							}
							continue;
						}

						if (stringTokenTemp.length() > 7) {
							stringTemp = stringTokenTemp.substring(0, 8);
						}
						// The value must be a plain integer; otherwise the parse throws and the
						// rest of the file is skipped.
						if (stringTemp.equals("ORTSCODE")) {
							stringTemp = "";
							stringTokenTemp = stringTokenizer.nextToken(" ");
							ortsCode = (new Integer(stringTokenTemp)).intValue();
							continue;
						}

						if (stringTokenTemp.length() > 11) {
							stringTemp = stringTokenTemp.substring(0, 12);
						}
						// Matched by its full 12 characters after the shorter cuts have failed.
						if (stringTemp.equals("PERSONALCODE")) {
							stringTemp = "";
							stringTokenTemp = stringTokenizer.nextToken(" ");
							personalCode = (new Integer(stringTokenTemp))
									.intValue();
							continue;
						}
						// From here keys must match the whole token; for these flags only "0"
						// means false, any other value such as "1" or "2" means true.
						if (stringTokenTemp.equals("CLIENTSEND")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setCLIENTSEND(false);
							} else {
								setCLIENTSEND(true);
							}
							continue;
						}
						if (stringTokenTemp.equals("RECORDFLOOD")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setRECORDFLOOD(false);
							} else {
								setRECORDFLOOD(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("NEWCONNECTIONFRAME")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setNEWCONNECTIONFRAME(false);
							} else {
								setNEWCONNECTIONFRAME(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("CHANNELSIDENTICALLY")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setCHANNELSIDENTICALLY(false);
							} else {
								setCHANNELSIDENTICALLY(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("LEFTCAPTURE")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setLEFTCAPTURE(false);
							} else {
								setLEFTCAPTURE(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("PROGRESSBAR")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setPROGRESSBAR(false);
							} else {
								setPROGRESSBAR(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("LEFTFMSZVEIORPOCSAG")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setLEFTFMSZVEIORPOCSAG(false);
							} else {
								setLEFTFMSZVEIORPOCSAG(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("RIGHTCAPTURE")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setRIGHTCAPTURE(false);
							} else {
								setRIGHTCAPTURE(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("RIGHTFMSZVEIORPOCSAG")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setRIGHTFMSZVEIORPOCSAG(false);
							} else {
								setRIGHTFMSZVEIORPOCSAG(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("LEFTTWELVEBAUD")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setLEFTTWELVEBAUD(false);
							} else {
								setLEFTTWELVEBAUD(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("RIGHTTWELVEBAUD")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setRIGHTTWELVEBAUD(false);
							} else {
								setRIGHTTWELVEBAUD(true);
							}
							continue;
						}

						// Example: "PORT 70000" stores 9999, "PORT -5" stores 0, "PORT 7778"
						// stores 7778.
						if (stringTokenTemp.equals("PORT")) {
							int tempPort = (new Integer(
									stringTokenizer.nextToken(" ")))
									.intValue();
							if (tempPort <= 0) {
								setPORT(0);
							} else if (tempPort > 9999) {
								setPORT(9999);
							} else {
								setPORT(tempPort);
							}
							continue;
						}

						// Example: "MAXCONNECTS 1500" stores 999 and a negative value stores 0,
						// while 0 itself is kept.
						if (stringTokenTemp.equals("MAXCONNECTS")) {
							int tempMax = (new Integer(
									stringTokenizer.nextToken(" ")))
									.intValue();

							if (tempMax < 0) {
								setMAXCONNECTS(0);
							} else if (tempMax > 999) {
								setMAXCONNECTS(999);
							} else {
								setMAXCONNECTS(tempMax);
							}
							continue;
						}

						// Example: "INITIALTELEGRAMS 20000" stores 9999; negatives become 0.
						if (stringTokenTemp.equals("INITIALTELEGRAMS")) {
							int tempInit = (new Integer(
									stringTokenizer.nextToken(" ")))
									.intValue();
							if (tempInit < 0) {
								setINITIALTELEGRAMS(0);
							} else if (tempInit > 9999) {
								setINITIALTELEGRAMS(9999);
							} else {
								setINITIALTELEGRAMS(tempInit);
							}
							continue;
						}

						if (stringTokenTemp.equals("REINITIALISE")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setREINITIALISE(false);
							} else {
								setREINITIALISE(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("LEFTCRCCHECK")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setLEFTCRCCHECK(false);
							} else {
								setLEFTCRCCHECK(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("RIGHTCRCCHECK")) {
							if (stringTokenizer.nextToken(" ").equals("0")) {
								setRIGHTCRCCHECK(false);
							} else {
								setRIGHTCRCCHECK(true);
							}
							continue;
						}

						// Nummer, Zeit und Text nach dem '#'
						if (stringTokenTemp.equals("FME")) {
							FMENumberVector.add(stringTokenizer.nextToken(" "));
							FMETimeVector.add(new Integer(stringTokenizer
									.nextToken(" ")));
							// Consumes the text between the time and '#' (here the single space);
							// the next call with "\n" then returns "#Alarm" because the '#' is not
							// a delimiter there, and substring(1) removes it.
							stringTokenizer.nextToken("#");
							FMETextVector.add(stringTokenizer.nextToken("\n")
									.substring(1));
							continue;
						}

						if (stringTokenTemp.equals("PASSWORD")) {
							password = stringTokenizer.nextToken(" ");
							continue;
						}

						if (stringTokenTemp.equals("CONNECTIONLOGSAVING")) {
							connectionLogSaving = !stringTokenizer.nextToken(" ")
									.equals("0");
							continue;
						}

						// 44100 Hertz aufnehmen, ausgewertet wird jede zweite Abtastung
						if (stringTokenTemp.equals("CAPTURE44100HERTZ")) {
							capture44100Hertz = !stringTokenizer.nextToken(" ")
									.equals("0");
							if (capture44100Hertz) {
								setSAMPLERATE(44100);
							}
							continue;
						}

						if (stringTokenTemp.equals("SOUNDCARDINDEX")) {
							// Taken as is, with no range check against the available sound cards.
							soundCardIndex = (new Integer(
									stringTokenizer.nextToken(" "))).intValue();
							continue;
						}

						if (stringTokenTemp.equals("MPRESCUE")) {
							mpRescue = !stringTokenizer.nextToken(" ").equals("0");
							continue;
						}

						if (stringTokenTemp.equals("MPBOSIDENTIFICATOR")) {
							// Each line appends one identifier, so several lines build up the list
							// that checkForMPRescueVehicle searches.
							mpBOSIdentificatorVector.add(stringTokenizer
									.nextToken(" "));
							continue;
						}

						if (stringTokenTemp.equals("LEFTZVEIDECODE")) {
							stringTokenTemp = stringTokenizer.nextToken(" ");
							if (stringTokenTemp.equals("0")) {
								setLEFTZVEIDECODE(false);
							} else {
								setLEFTZVEIDECODE(true);
							}
							continue;
						}

						if (stringTokenTemp.equals("RIGHTZVEIDECODE")) {
							stringTokenTemp = stringTokenizer.nextToken(" ");
							if (stringTokenTemp.equals("0")) {
								setRIGHTZVEIDECODE(false);
							} else {
								setRIGHTZVEIDECODE(true);
							}
							continue;
						} else {
							// Unknown keys only print this message; reading goes on with the next
							// line.
							System.out.println("Fehler in der Datei Server.cru");
						} // Ende else
					} else { // Beginne mit anderer Auswertung
						// Header lines: "# Server Settings!" sets the flag false and "# Server
						// Settings " sets it true, while other "#" lines such as the product line
						// are ignored.
						if (stringTokenTemp.equals("#")) {
							stringTokenTemp = stringTokenizer.nextToken(" ");
							if (stringTokenTemp.equals("Server")) {
								stringTokenTemp = stringTokenizer.nextToken(
										"\n").substring(1);
								if (stringTokenTemp.equals("Settings!")) {
									showLawFrameAgainBoolean = false;
								} else {
									showLawFrameAgainBoolean = true;
								}
							}
						}
					} // Ende else
				} // Ende von while
				// Closed here on success; the finally block closes again, which has no further
				// effect on streams already closed.
				bufferedReader.close();
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after a parse exception as well, so the file handle is released even when
				// reading stopped early.
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // Ende von catch
		} // Ende von else
	} // Ende von load()

	// Einstellungen speichern
	void save() {
		// Opening a FileOutputStream truncates any existing file, so the whole settings content is
		// rewritten each time.
		file = new File(baseDir + propFileName);
		try {
			fileOutputStream = new FileOutputStream(file);
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			bufferedWriter = new BufferedWriter(outputStreamWriter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The product line is written first and is skipped by load() as a plain "#" line.
			bufferedWriter.write("# GaldaFen V4.70 Client/Server");
			bufferedWriter.newLine();
			if (showLawFrameAgainBoolean) {
				bufferedWriter.write("# Server Settings ");
			} else {
				bufferedWriter.write("# Server Settings!");
			}
			bufferedWriter.newLine();
			bufferedWriter.newLine();
			// Definierte Werte übernehmen!

			String stringTemp;
			StringBuffer stringBuffer1;

			// Every boolean is written as "KEY 1" or "KEY 0", which load() reads back because only
			// "0" counts as false.
			if (getCHANNELSIDENTICALLY()) {
				stringBuffer1 = new StringBuffer("CHANNELSIDENTICALLY ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("CHANNELSIDENTICALLY ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getLEFTCAPTURE()) {
				stringBuffer1 = new StringBuffer("LEFTCAPTURE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("LEFTCAPTURE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getLEFTFMSZVEIORPOCSAG()) {
				stringBuffer1 = new StringBuffer("LEFTFMSZVEIORPOCSAG ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("LEFTFMSZVEIORPOCSAG ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getRIGHTCAPTURE()) {
				stringBuffer1 = new StringBuffer("RIGHTCAPTURE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RIGHTCAPTURE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getRIGHTFMSZVEIORPOCSAG()) {
				stringBuffer1 = new StringBuffer("RIGHTFMSZVEIORPOCSAG ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RIGHTFMSZVEIORPOCSAG ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getLEFTTWELVEBAUD()) {
				stringBuffer1 = new StringBuffer("LEFTTWELVEBAUD ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("LEFTTWELVEBAUD ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if (getRIGHTTWELVEBAUD()) {
				stringBuffer1 = new StringBuffer("RIGHTTWELVEBAUD ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RIGHTTWELVEBAUD ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			// Numbers are written unclamped; load() applies its range limits when they are read
			// back.
			stringBuffer1 = new StringBuffer("PORT ");
			stringBuffer1.append(getPORT());
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			stringBuffer1 = new StringBuffer("MAXCONNECTS ");
			stringBuffer1.append(getMAXCONNECTS());
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			stringBuffer1 = new StringBuffer("INITIALTELEGRAMS ");
			stringBuffer1.append(getINITIALTELEGRAMS());
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			if ((getREINITIALISE()) == true) {
				stringBuffer1 = new StringBuffer("REINITIALISE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("REINITIALISE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getLEFTCRCCHECK()) == true) {
				stringBuffer1 = new StringBuffer("LEFTCRCCHECK ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("LEFTCRCCHECK ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getRIGHTCRCCHECK()) == true) {
				stringBuffer1 = new StringBuffer("RIGHTCRCCHECK ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RIGHTCRCCHECK ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getPROGRESSBAR()) == true) {
				stringBuffer1 = new StringBuffer("PROGRESSBAR ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("PROGRESSBAR ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			// BRKCODE and POCSAGAUSWERTUNG lines carry exactly "1" or "0", the only form their
			// readers accept as true.
			if (getBrkCode() == true) {
				stringBuffer1 = new StringBuffer("BRKCODE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("BRKCODE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}
			if (getPOCSAGCode() == true) {
				stringBuffer1 = new StringBuffer("POCSAGAUSWERTUNG ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("POCSAGAUSWERTUNG ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}
			stringBuffer1 = new StringBuffer("ORTSCODE ");
			stringBuffer1.append(getOrtsCode());
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			stringBuffer1 = new StringBuffer("PERSONALCODE ");
			stringBuffer1.append(getPersonalCode());
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			// Iterates by the number vector's size and indexes the time and text vectors at the
			// same position, so those must hold at least as many entries.
			int i = 0;
			while (i < FMENumberVector.size()) {
				stringBuffer1 = new StringBuffer("FME ");
				// Produces e.g. "FME 12345 30 #Alarm", the shape the FME branch of load() expects.
				stringBuffer1.append(FMENumberVector.elementAt(i) + " ");
				stringBuffer1.append(FMETimeVector.elementAt(i) + " ");
				stringBuffer1.append("#");
				stringBuffer1.append(FMETextVector.elementAt(i));
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
				i++;
			}

			if ((getCLIENTSEND()) == true) {
				stringBuffer1 = new StringBuffer("CLIENTSEND ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("CLIENTSEND ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getLEFTZVEIDECODE()) == true) {
				stringBuffer1 = new StringBuffer("LEFTZVEIDECODE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("LEFTZVEIDECODE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getRIGHTZVEIDECODE()) == true) {
				stringBuffer1 = new StringBuffer("RIGHTZVEIDECODE ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RIGHTZVEIDECODE ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getNEWCONNECTIONFRAME()) == true) {
				stringBuffer1 = new StringBuffer("NEWCONNECTIONFRAME ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("NEWCONNECTIONFRAME ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			if ((getRECORDFLOOD()) == true) {
				stringBuffer1 = new StringBuffer("RECORDFLOOD ");
				stringBuffer1.append("1");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			} else {
				stringBuffer1 = new StringBuffer("RECORDFLOOD ");
				stringBuffer1.append("0");
				stringTemp = stringBuffer1.toString();
				bufferedWriter.write(stringTemp);
				bufferedWriter.newLine();
			}

			// Written unchanged; a password containing a space would load back as its first word
			// only.
			bufferedWriter.write("PASSWORD " + password);
			bufferedWriter.newLine();
			bufferedWriter.write("CONNECTIONLOGSAVING "
					+ (connectionLogSaving ? "1" : "0"));
			bufferedWriter.newLine();
			// This flag is what restores a 44100 sample rate on the next load, since SAMPLERATE
			// itself is not written.
			bufferedWriter.write("CAPTURE44100HERTZ "
					+ (capture44100Hertz ? "1" : "0"));
			bufferedWriter.newLine();
			bufferedWriter.write("SOUNDCARDINDEX " + soundCardIndex);
			bufferedWriter.newLine();
			bufferedWriter.write("MPRESCUE " + (mpRescue ? "1" : "0"));
			bufferedWriter.newLine();
			for (int j = 0; j < mpBOSIdentificatorVector.size(); j++) {
				bufferedWriter.write("MPBOSIDENTIFICATOR "
						+ mpBOSIdentificatorVector.elementAt(j));
				bufferedWriter.newLine();
			}

			// The colon after the key is dropped on load by the 15-character prefix cut.
			bufferedWriter.write("ANORDNUNG-HAUPT: ");
			stringBuffer1 = new StringBuffer(hauptXPosition + " ");
			stringBuffer1.append(hauptYPosition);
			stringTemp = stringBuffer1.toString();
			bufferedWriter.write(stringTemp);
			bufferedWriter.newLine();

			// The trailing empty line is ignored by load(), which treats blank lines like
			// comments.
			bufferedWriter.newLine();
			// Flushing and closing the writer chain makes the data reach the file before the
			// method returns.
			bufferedWriter.flush();
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read by the rest of the server; load() sets it from the header line and save() writes it
	 * back there.
	 */
	boolean getShowLawFrameAgainBoolean() {
		return showLawFrameAgainBoolean;
	}

	void setShowLawFrameAgainBoolean(boolean showLawFrameAgainBoolean) {
		this.showLawFrameAgainBoolean = showLawFrameAgainBoolean;
	}

	/**
	 * These accessors lock on this instance; many others in the class do not lock.
	 */
	synchronized void setBrkCode(boolean brkCode) {
		this.brkCode = brkCode;
	}

	synchronized boolean getBrkCode() {
		return brkCode;
	}

	synchronized void setPOCSAGCode(boolean pocsagCode) {
		this.pocsagCode = pocsagCode;
	}

	synchronized boolean getPOCSAGCode() {
		return pocsagCode;
	}

	synchronized void setOrtsCode(int ortsCode) {
		this.ortsCode = ortsCode;
	}

	synchronized int getOrtsCode() {
		return ortsCode;
	}

	synchronized void setPersonalCode(int personalCode) {
		this.personalCode = personalCode;
	}

	synchronized int getPersonalCode() {
		return personalCode;
	}

	// ---------------- getter/setter Methoden ----------------------
	int getSAMPLERATE() {
		return SAMPLERATE;
	}

	void setSAMPLERATE(int samplerate) {
		SAMPLERATE = samplerate;
	}

	boolean getCHANNELSIDENTICALLY() {
		return CHANNELSIDENTICALLY;
	}

	void setCHANNELSIDENTICALLY(boolean identically) {
		CHANNELSIDENTICALLY = identically;
	}

	boolean getLEFTCAPTURE() {
		return LEFTCAPTURE;
	}

	void setLEFTCAPTURE(boolean leftCapture) {
		LEFTCAPTURE = leftCapture;
	}

	boolean getRIGHTCAPTURE() {
		return RIGHTCAPTURE;
	}

	void setRIGHTCAPTURE(boolean rightCapture) {
		RIGHTCAPTURE = rightCapture;
	}

	int getPORT() {
		return PORT;
	}

	void setPORT(int port) {
		PORT = port;
	}

	int getMAXCONNECTS() {
		return MAXCONNECTS;
	}

	void setMAXCONNECTS(int maxConnects) {
		MAXCONNECTS = maxConnects;
	}

	int getINITIALTELEGRAMS() {
		return INITIALTELEGRAMS;
	}

	void setINITIALTELEGRAMS(int initialTelegramms) {
		INITIALTELEGRAMS = initialTelegramms;
	}

	boolean getREINITIALISE() {
		return REINITIALISE;
	}

	void setREINITIALISE(boolean reInitialise) {
		REINITIALISE = reInitialise;
	}

	boolean getLEFTFMSZVEIORPOCSAG() {
		return LEFTFMSZVEIORPOCSAG;
	}

	void setLEFTFMSZVEIORPOCSAG(boolean leftFMSZVEIorPOCSAG) {
		LEFTFMSZVEIORPOCSAG = leftFMSZVEIorPOCSAG;
	}

	boolean getRIGHTFMSZVEIORPOCSAG() {
		return RIGHTFMSZVEIORPOCSAG;
	}

	void setRIGHTFMSZVEIORPOCSAG(boolean rightFMSZVEIorPOCSAG) {
		RIGHTFMSZVEIORPOCSAG = rightFMSZVEIorPOCSAG;
	}

	boolean getLEFTTWELVEBAUD() {
		return LEFTTWELVEBAUD;
	}

	void setLEFTTWELVEBAUD(boolean leftTwelveBaud) {
		LEFTTWELVEBAUD = leftTwelveBaud;
	}

	boolean getRIGHTTWELVEBAUD() {
		return RIGHTTWELVEBAUD;
	}

	void setRIGHTTWELVEBAUD(boolean rightTwelveBaud) {
		RIGHTTWELVEBAUD = rightTwelveBaud;
	}

	boolean getLEFTCRCCHECK() {
		return LEFTCRCCHECK;
	}

	void setLEFTCRCCHECK(boolean leftCrcCheck) {
		LEFTCRCCHECK = leftCrcCheck;
	}

	boolean getRIGHTCRCCHECK() {
		return RIGHTCRCCHECK;
	}

	void setRIGHTCRCCHECK(boolean rightCrcCheck) {
		RIGHTCRCCHECK = rightCrcCheck;
	}

	void setPROGRESSBAR(boolean progressBar) {
		PROGRESSBAR = progressBar;
	}

	boolean getPROGRESSBAR() {
		return PROGRESSBAR;
	}

	void setCLIENTSEND(boolean clientSend) {
		CLIENTSEND = clientSend;
	}

	boolean getCLIENTSEND() {
		return CLIENTSEND;
	}

	void setLEFTZVEIDECODE(boolean leftZveiDecode) {
		LEFTZVEIDECODE = leftZveiDecode;
	}

	boolean getLEFTZVEIDECODE() {
		return LEFTZVEIDECODE;
	}

	void setRIGHTZVEIDECODE(boolean rightZveiDecode) {
		RIGHTZVEIDECODE = rightZveiDecode;
	}

	boolean getRIGHTZVEIDECODE() {
		return RIGHTZVEIDECODE;
	}

	void setBUILDWAV(boolean buildWAV) {
		BUILDWAV = buildWAV;
	}

	boolean getBUILDWAV() {
		return BUILDWAV;
	}

	void setActualAudioTime(int actualAudioTime) {
		this.actualAudioTime = actualAudioTime;
	}

	int getActualAudioTime() {
		return actualAudioTime;
	}

	String getActualAudioString() {
		return actualAudioString;
	}

	/**
	 * The new string is stored before the capture is saved, so saveAudioCapture reading it on this
	 * thread sees the new value; with RECORDFLOOD off only the string changes.
	 */
	void setActualAudioString(String actualAudioString) {
		this.actualAudioString = actualAudioString;
		if (getRECORDFLOOD()) {
			telegramCapture.saveAudioCapture();
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
	 */
	String getFMENumberVectorAt(int i) {
		String stringTemp = (String) FMENumberVector.elementAt(i);
		return stringTemp;
	}

	/**
	 * Replaces by removing and re-inserting at the same index; the index must already exist or
	 * remove throws.
	 */
	void setFMENumberVectorAt(String stringFME, int i) {
		FMENumberVector.remove(i);
		FMENumberVector.add(i, stringFME);
	}

	/**
	 * Appends to one list only; callers must also add to the time and text vectors to keep the
	 * three aligned for save().
	 */
	void addFMENumberVector(String stringFME) {
		FMENumberVector.add(stringFME);
	}

	void removeFMENumberVectorAt(int i) {
		FMENumberVector.remove(i);
	}

	/**
	 * Casts the stored element to Integer, which holds for entries added by load() or
	 * addFMETimeVector.
	 */
	Integer getFMENumberTimeAt(int i) {
		Integer integerTemp = (Integer) FMETimeVector.elementAt(i);
		return integerTemp;
	}

	void setFMETimeVectorAt(Integer intOne, int i) {
		FMETimeVector.remove(i);
		FMETimeVector.add(i, intOne);
	}

	void addFMETimeVector(Integer intOne) {
		FMETimeVector.add(intOne);
	}

	/**
	 * Removing from only one vector shifts its later entries, so the same index has to be removed
	 * from the other two as well.
	 */
	void removeFMETimeVectorAt(int i) {
		FMETimeVector.remove(i);
	}

	String getFMETextVectorAt(int i) {
		String stringTemp = (String) FMETextVector.elementAt(i);
		return stringTemp;
	}

	void setFMETextVectorAt(String stringFmeText, int i) {
		FMETextVector.remove(i);
		FMETextVector.add(i, stringFmeText);
	}

	void addFMETextVector(String stringFmeText) {
		FMETextVector.add(stringFmeText);
	}

	void removeFMETextVectorAt(int i) {
		FMETextVector.remove(i);
	}

	/**
	 * The number vector's size is the FME entry count that save() also uses.
	 */
	int getFMENumberVectorSize() {
		return FMENumberVector.size();
	}

	void setNEWCONNECTIONFRAME(boolean zweiteVerbindungsansicht) {
		NEWCONNECTIONFRAME = zweiteVerbindungsansicht;
	}

	boolean getNEWCONNECTIONFRAME() {
		return NEWCONNECTIONFRAME;
	}

	void setRECORDFLOOD(boolean recordFlood) {
		RECORDFLOOD = recordFlood;
	}

	boolean getRECORDFLOOD() {
		return RECORDFLOOD;
	}

	synchronized void setHauptXPosition(int hauptxPosition) {
		this.hauptXPosition = hauptxPosition;
	}

	synchronized int getHauptXPosition() {
		return hauptXPosition;
	}

	synchronized void setHauptYPosition(int hauptyPosition) {
		this.hauptYPosition = hauptyPosition;
	}

	synchronized int getHauptYPosition() {
		return hauptYPosition;
	}

	String getPassword() {
		return password;
	}

	boolean getConnectionLogSaving() {
		return connectionLogSaving;
	}

	boolean getCapture44100Hertz() {
		return capture44100Hertz;
	}

	synchronized int getSoundCardIndex() {
		return soundCardIndex;
	}

	synchronized void setSoundCardIndex(int paSoundCardIndex) {
		soundCardIndex = paSoundCardIndex;
	}

	TelegramCapture getTelegramCapture() {
		return telegramCapture;
	}

	synchronized boolean getMPRescue() {
		return mpRescue;
	}

	synchronized void setMPRescue(boolean paMPRescue) {
		mpRescue = paMPRescue;
	}

	/**
	 * Returns the field itself, so changes made through it are what the next save() writes.
	 */
	Vector getMPBOSIdentificatorVector() {
		return mpBOSIdentificatorVector;
	}

	// Gehoert das Telegramm zu einer Meldernummer/BOSNummer der MP-Liste?
	boolean checkForMPRescueVehicle(Telegram paTelegram) {
		return mpBOSIdentificatorVector.contains(paTelegram.getBOSIdentifier());
	}

} // Ende, also Ende des ServerProperties
