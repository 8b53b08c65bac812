/*
 * Keeps the lookup tables for radio status messages: location names, organisation names, state
 * names, and two flat lists of status texts. In each of 16 blocks, control-centre texts take 16
 * slots and vehicle texts take 17. The constructor fills the tables from Settings/BOSList.cru, or
 * from built-in defaults when that file is absent. save writes the same tagged line format back,
 * which load reads again. Lookups index the vectors, turning hex-digit strings into indices, and
 * return a descriptive string instead of throwing. Setters replace existing entries in place.
 */
package de.GaldaFen.Client;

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

	private String baseDir = "Settings" + File.separator;

	private File file;

	private FileInputStream fileInputStream;

	private BufferedReader bufferedReader;

	private StringTokenizer stringTokenizer;

	private FileOutputStream fileOutputStream;

	private OutputStreamWriter outputStreamWriter;

	private BufferedWriter bufferedWriter;

	/**
	 * Flat list holding block × 16 + entry, as used by getStatusText and save.
	 */
	private Vector lstTelegramStringVector = null;

	/**
	 * Flat list holding block × 17 + entry, one slot more per block than the control-centre list.
	 */
	private Vector kfzTelegramStringVector = null;

	/**
	 * Holds Ort objects whose identifiers checkOrt matches against organisation, county and city
	 * codes.
	 */
	private Vector ortVector = null;

	private Vector organisationStringVector = null;

	private Vector landStringVector = null;

	public BOSList() {
		lstTelegramStringVector = new Vector();
		kfzTelegramStringVector = new Vector();

		ortVector = new Vector();
		organisationStringVector = new Vector();
		landStringVector = new Vector();

		load();
	}

	//
	//	Method to load the Object List from a propertie file
	//
	void load() {
		String loString;

		file = null;
		file = new File(baseDir + propFileName);

		// Without a file the defaults below are kept only in memory; they reach disk only if save
		// is called.
		if (!file.exists()) {

			System.out.println("Kein BOSList.cru File vorhanden! Next Time it should be!");
			// Standard-Einträge setzen
			ortVector.add(new Ort("*713", "DA"));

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
			organisationStringVector.add("RD");
			organisationStringVector.add("Zivilschutz");
			organisationStringVector.add("Fernwirktelegramme");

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
			landStringVector.add("Brandenburg, Thüringen");

			// Appends the same 16 control-centre and 17 vehicle texts once per block. That gives
			// 256 and 272 entries, which matches the strides used in getStatusText and save.
			for (int i = 0; i < 16; i++) {
				lstTelegramStringVector.add("0   Notruf");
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

				kfzTelegramStringVector.add("    Statusabfrage");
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

			}

		}

		else {
			try {
				// Input Objekts initialize
				fileInputStream = null;
				bufferedReader = null;

				// FileInputStream erzeugen
				fileInputStream = new FileInputStream(file);

				// BufferedReader erzeugen
				bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				loString = "";

				// Lesen des ListFiles, zeilenweise
				while (bufferedReader.ready()) {

					// stringTokenizer initialize
					stringTokenizer = null;
					// stringTokenizer erzeugen
					stringTokenizer = new StringTokenizer(bufferedReader.readLine());
					// var initialize
					loString = null;
					// var setzen
					loString = "";
					// A blank line yields no token, so loString stays "" and the line is skipped
					// like a "#" comment line.
					if (stringTokenizer.hasMoreTokens())
						loString = stringTokenizer.nextToken();
					if (!loString.equals("#") && !loString.equals("")) {

						// Only the tag prefix is checked, so the block number written after LST is
						// ignored. Entries land in file order, which alone decides their block
						// position.
						if (loString.startsWith("LST")) {
							// Switching the delimiter to newline returns the rest of the line with
							// its leading space. For example, "LST3: 3   Einsatz übernommen"
							// yields " 3   Einsatz übernommen", and substring(1) drops that space.
							loString = stringTokenizer.nextToken("\n");
							lstTelegramStringVector.add(loString.substring(1));
						} else if (loString.startsWith("KFZ")) {
							loString = stringTokenizer.nextToken("\n");
							kfzTelegramStringVector.add(loString.substring(1));
						} else if (loString.startsWith("ORT")) {
							// For "ORT: *713 DA" this returns "*713"; the following newline token
							// is " DA", which becomes the name "DA". A name may contain spaces
							// because it takes the rest of the line.
							loString = stringTokenizer.nextToken(" ");
							ortVector.add(new Ort(loString, stringTokenizer.nextToken("\n").substring(1)));

						} else if (loString.startsWith("ORG")) {
							loString = stringTokenizer.nextToken("\n");

							organisationStringVector.add(loString.substring(1));
						} else if (loString.startsWith("LAND")) {
							loString = stringTokenizer.nextToken("\n");

							landStringVector.add(loString.substring(1));
						} else
							System.out.println("Nicht Verwendet!!:" + loString);
					}
				}

				// Stream Objekte close
				bufferedReader.close();
				bufferedReader = null;
				fileInputStream.close();
				fileInputStream = null;

			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				// Closes the reader, or only the raw stream when no reader was made. After a
				// normal close both are null, so nothing is closed twice.
				try {
					if (bufferedReader != null)
						bufferedReader.close();
					else if (fileInputStream != null)
						fileInputStream.close();
				} catch (Exception e) {
				}
			}

		}

	}

	//
	//	Method to save the Object List to a propertie file
	//
	void save() {

		file = null;
		// Overwrites the whole file. FileOutputStream fails if the Settings directory does not
		// exist, and in that case nothing is written.
		file = new File(baseDir + propFileName);
		String loString;

		try {
			// Output Objekts initialize
			fileOutputStream = null;
			outputStreamWriter = null;
			bufferedWriter = null;

			// FileOutputStream erzeugen
			fileOutputStream = new FileOutputStream(file);

			// OutputStreamWriter erzeugen
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);

			// BufferedWriter erzeugen
			bufferedWriter = new BufferedWriter(outputStreamWriter);

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		try {

			loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();

			loString = "# BOSList for Client ";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			bufferedWriter.newLine();

			bufferedWriter.write("# Bezeichner der Orte");
			bufferedWriter.newLine();

			// Each line is written as tag, space, value so that load can split it back apart.
			for (int i = 0; ortVector.size() > i; i++) {
				bufferedWriter.write("ORT: ");
				bufferedWriter.write(((Ort) ortVector.elementAt(i)).getOrtIdentifier());
				bufferedWriter.write(" ");
				bufferedWriter.write(((Ort) ortVector.elementAt(i)).getOrtName());
				bufferedWriter.newLine();

			}

			bufferedWriter.newLine();
			bufferedWriter.write("# Bezeichner der Hilfsorganisationen");
			bufferedWriter.newLine();

			for (int i = 0; organisationStringVector.size() > i; i++) {
				bufferedWriter.write("ORG: ");
				bufferedWriter.write((String) organisationStringVector.elementAt(i));
				bufferedWriter.newLine();

			}

			bufferedWriter.newLine();
			bufferedWriter.write("# Bezeichner der Ländernamen");
			bufferedWriter.newLine();

			for (int i = 0; landStringVector.size() > i; i++) {
				bufferedWriter.write("LAND: ");
				bufferedWriter.write((String) landStringVector.elementAt(i));
				bufferedWriter.newLine();

			}

			// Writes 16 blocks. The inner bound stops early for short lists: with 20
			// control-centre entries, block 0 gets 16 lines, block 1 gets 4, and later blocks only
			// get their header.
			for (int i = 0; 16 > i; i++) {
				bufferedWriter.newLine();
				bufferedWriter.write("# Statusliste für BOS " + i);
				bufferedWriter.newLine();

				for (int j = 0; 16 > j && j + i * 16 < lstTelegramStringVector.size(); j++) {
					bufferedWriter.write("LST" + i + ": ");
					bufferedWriter.write((String) lstTelegramStringVector.elementAt(j + i * 16));
					bufferedWriter.newLine();

				}

				bufferedWriter.newLine();
				// Uses stride 17 here, the same stride as the vehicle lookups in getStatusText.
				for (int k = 0; 17 > k && k + i * 17 < kfzTelegramStringVector.size(); k++) {
					bufferedWriter.write("KFZ" + i + ": ");
					bufferedWriter.write((String) kfzTelegramStringVector.elementAt(k + i * 17));
					bufferedWriter.newLine();
				}
			}

			bufferedWriter.flush();
			// Output Objekts close
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();

			bufferedWriter = null;
			outputStreamWriter = null;
			fileOutputStream = null;
			loString = null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedWriter != null)
					bufferedWriter.close();
				else if (fileOutputStream != null)
					fileOutputStream.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Converts the code with returnIntFromHexString. For example, "B" gives 11, which is
	 * "Schleswig-Holstein" in the defaults. A -1 result or any out-of-range index lands in the
	 * catch and returns the error text.
	 */
	synchronized String getLandStringVectorAt(String paString) {
		try {
			return (String) landStringVector.elementAt(returnIntFromHexString(paString));
		} catch (Exception e) {
			return "Error in BOSList getLandStringVectorAt(" + paString + ")";
		}
	}

	synchronized String getLandStringVectorAt(int paInt) {
		try {
			return (String) landStringVector.elementAt(paInt);
		} catch (Exception e) {
			return "Error in BOSList getLandStringVectorAt(" + paInt + ")";
		}
	}

	/**
	 * set only replaces an existing slot; an index at or beyond the current size throws
	 * ArrayIndexOutOfBoundsException, so entries cannot be appended this way.
	 */
	synchronized void setLandStringVectorAt(String paString, int paInt) {
		landStringVector.set(paInt, paString);

	}

	/**
	 * With the defaults, "6" resolves to index 6, "FW"; an unparsable code gives -1 and returns
	 * the error text.
	 */
	synchronized String getOrganisationStringVectorAt(String paString) {
		try {
			return (String) organisationStringVector.elementAt(returnIntFromHexString(paString));
		} catch (Exception e) {
			return "Error in BOSList getOrganisationStringVectorAt(" + paString + ")";
		}
	}

	synchronized String getOrganisationStringVectorAt(int paInt) {
		try {
			return (String) organisationStringVector.elementAt(paInt);
		} catch (Exception e) {
			return "Error in BOSList getOrganisationStringVectorAt(" + paInt + ")";
		}
	}

	synchronized void setOrganisationStringVectorAt(String paString, int paInt) {
		organisationStringVector.set(paInt, paString);

	}

	/**
	 * An identifier is read as character 0 for the organisation or "*" for any, character 1 for
	 * the county, and characters 2–3 for the city. Only identifiers of exactly four characters
	 * take part. The first match in list order wins. With no match the city code itself is
	 * returned, so callers always get a printable string.
	 */
	synchronized String checkOrt(String paOrganisationString, String paCountyString, String paCityString) {
		String loCheckString = "";
		try {
			for (int i = 0; i < ortVector.size(); i++) {
				loCheckString = ((Ort) ortVector.elementAt(i)).getOrtIdentifier();
				if (loCheckString.length() < 4)
					continue;
				String loCheckZero = loCheckString.substring(0, 1);
				String loCheckOne = loCheckString.substring(1, 2);
				String loCheckTwo = loCheckString.substring(2, 4);
				if (loCheckString.length() <= 4) {
					// Equality is plain string comparison, so the county must be a single
					// character and the city exactly two. For example, "*713" matches county "7"
					// and city "13".
					if (loCheckZero.equals("*")) {
						if (loCheckOne.equals(paCountyString)) {
							if (loCheckTwo.equals(paCityString))
								return ((Ort) ortVector.elementAt(i)).getOrtName();
						}
					}

					if (loCheckZero.equals(paOrganisationString)) {
						if (loCheckOne.equals(paCountyString)) {
							if (loCheckTwo.equals(paCityString))
								return ((Ort) ortVector.elementAt(i)).getOrtName();
						}
					}
				}
				loCheckString = null;
				loCheckZero = null;
				loCheckOne = null;
				loCheckTwo = null;
			}
			return paCityString;
		} catch (Exception e) {
			return "Error in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")";
		}
	}

	/**
	 * Considers only identifiers longer than four characters. Everything from index 4 on must be a
	 * prefix of the vehicle string; for example "*713A" matches vehicle "A12". If no such entry
	 * matches, the lookup falls back to the four-character rules.
	 */
	synchronized String checkOrt(String paOrganisationString, String paCountyString, String paCityString,
			String paVehicleString) {
		String loCheckString = "";
		try {
			for (int i = 0; i < ortVector.size(); i++) {
				loCheckString = ((Ort) ortVector.elementAt(i)).getOrtIdentifier();
				if (loCheckString.length() < 4)
					continue;
				String loCheckZero = loCheckString.substring(0, 1);
				String loCheckOne = loCheckString.substring(1, 2);
				String loCheckTwo = loCheckString.substring(2, 4);
				String loCheckThree = "";

				//  Um zu gucken, ob nur 4 Stellen da sind
				if (loCheckString.length() <= 4) {
					loCheckString = null;
					loCheckZero = null;
					loCheckOne = null;
					loCheckTwo = null;
					loCheckThree = null;
					continue;
				} else {
					loCheckThree = loCheckString.substring(4, loCheckString.length());
					if (loCheckZero.equals("*")) {
						if (loCheckOne.equals(paCountyString)) {
							if (loCheckTwo.equals(paCityString)) {
								if (paVehicleString.startsWith(loCheckThree)) {
									loCheckString = null;
									loCheckZero = null;
									loCheckOne = null;
									loCheckTwo = null;
									loCheckThree = null;
									return ((Ort) ortVector.elementAt(i)).getOrtName();
								}
							}
						}
					}

					if (loCheckZero.equals(paOrganisationString)) {
						if (loCheckOne.equals(paCountyString)) {
							if (loCheckTwo.equals(paCityString)) {
								if (paVehicleString.startsWith(loCheckThree)) {
									loCheckString = null;
									loCheckZero = null;
									loCheckOne = null;
									loCheckTwo = null;
									loCheckThree = null;
									return ((Ort) ortVector.elementAt(i)).getOrtName();
								}
							}
						}
					}
				}
				loCheckString = null;
				loCheckZero = null;
				loCheckOne = null;
				loCheckTwo = null;
				loCheckThree = null;

			}

			// The nested call re-enters the same monitor, which Java allows for synchronized
			// methods.
			return checkOrt(paOrganisationString, paCountyString, paCityString);
		} catch (Exception e) {
			return "Error in BOSList checkOrt(" + paOrganisationString + paCountyString + paCityString + ")";
		}
	}

	/**
	 * Returns the internal vector itself, so changes made by callers affect later lookups and
	 * save.
	 */
	synchronized Vector getOrtVector() {
		return ortVector;
	}

	/**
	 * The index is status × stride + interwert. For example, control-centre status 3 with
	 * interwert 2 gives 3 × 16 + 2 = 50, which is "2   einsatzbereit auf Wache" in the defaults.
	 */
	synchronized String getStatusText(int status, int interwert, boolean isKfz) {
		try {
			if (isKfz)
				return (String) kfzTelegramStringVector.elementAt(status * 17 + interwert);
			else
				return (String) lstTelegramStringVector.elementAt(status * 16 + interwert);
		} catch (Exception e) {
			e.printStackTrace();
			return "Status=" + status + " interwert=" + interwert + " boolean=" + isKfz;
		}
	}

	synchronized String getStatusText(String status, int interwert, boolean isKfz) {
		try {
			// Only the first character counts: "A" gives block 10, so a vehicle lookup starts at
			// 170. A non-hex character gives -1 and a negative index, which falls into the catch.
			int statusIndex = returnIntFromHexStringTwo(status);

			if (isKfz)
				return (String) kfzTelegramStringVector.elementAt((statusIndex) * 17 + interwert);
			else
				return (String) lstTelegramStringVector.elementAt(statusIndex * 16 + interwert);
		} catch (Exception e) {
			e.printStackTrace();
			return "Status=" + status + " interwert=" + interwert + " boolean=" + isKfz;
		}
	}

	/**
	 * Takes the flat index, so the caller must compute block × 16 + entry itself.
	 */
	synchronized void setLSTStatusText(int paInt, String paString) {
		lstTelegramStringVector.set(paInt, paString);

	}

	/**
	 * Flat index as well, computed as block × 17 + entry.
	 */
	synchronized void setKFZStatusText(int paInt, String paString) {
		kfzTelegramStringVector.set(paInt, paString);

	}

	//
	// Helfermethoden
	//
	//	@param  hex 	aktuell gelesener HEX-Wert
	//	@return 		aktueller, lesbarer Wert
	//
	int returnIntFromHexString(String hex) {
		String prefix = hex.substring(0, 1);
		if (prefix.equals("A")) {
			prefix = null;
			return 10;
		} else if (prefix.equals("B")) {
			prefix = null;
			return 11;
		} else if (prefix.equals("C")) {
			prefix = null;
			return 12;
		} else if (prefix.equals("D")) {
			prefix = null;
			return 13;
		} else if (prefix.equals("E")) {
			prefix = null;
			return 14;
		} else if (prefix.equals("F")) {
			prefix = null;
			return 15;
		}
		prefix = null;
		try {
			return Integer.parseInt(hex);

		} catch (Exception e) {
			return -1;
		}
	}

	// Wie returnIntFromHexString, wertet aber nur das erste Zeichen aus
	int returnIntFromHexStringTwo(String hex) {
		// For example, "3F" gives 3. Lowercase letters or any other non-digit give -1, and an
		// empty string throws from substring.
		String prefix = hex.substring(0, 1);
		if (prefix.equals("A")) {
			prefix = null;
			return 10;
		} else if (prefix.equals("B")) {
			prefix = null;
			return 11;
		} else if (prefix.equals("C")) {
			prefix = null;
			return 12;
		} else if (prefix.equals("D")) {
			prefix = null;
			return 13;
		} else if (prefix.equals("E")) {
			prefix = null;
			return 14;
		} else if (prefix.equals("F")) {
			prefix = null;
			return 15;
		}
		try {
			return Integer.parseInt(prefix);

		} catch (Exception e) {
			return -1;
		}
	}

}
