/*
 * Reads tab-separated lines from Settings/Aliases.txt into two parallel lists of RICs and names,
 * then writes them as FME lines into Settings/FahrzeugMelder.cru, overwriting that file. The
 * constructor runs the two steps in order and ends the JVM afterwards, so the frame is never
 * shown. Any read or write error shows a message and exits the program before the success message.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//Hier wird die cru File aus der POC32 Aliases.txt hergestellt.
public class POCImporter extends JFrame {
	private int size = 0;
	private boolean plain = true;
	private String baseDir = "Settings" + File.separator;
	private FileInputStream fileInputStream;
	private BufferedReader bufferedReader;
	private java.util.StringTokenizer stringTokenizer;
	/**
	 * Parallel to pocsagRICStringVector: index i in both lists comes from the same input line.
	 */
	private java.util.Vector pocsagNameStringVector = new Vector();
	private java.util.Vector pocsagRICStringVector = new Vector();
	private boolean keineFahrzeuge = false;
	//Kein wirkliches Action Command hier...
	public POCImporter(String t) {
		setTitle(t);
		loadFahrzeugMelder();
		convertFahrzeugMelder();
		JOptionPane.showMessageDialog(null, "POC32 Codedatei wurde erfolgreich importiert!");
		System.exit(0);
	}
	//Daten aus der Aliases.txt einlesen (RIC und Name je Zeile).
	private void loadFahrzeugMelder() {
		File iniFile = new File(baseDir + "Aliases.txt");
		if (iniFile.exists()) {
			try {
				fileInputStream = new FileInputStream(iniFile);
				bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Reads while the reader reports buffered data; if opening the file failed above,
				// bufferedReader is null, the call throws and the catch below aborts the import.
				while (bufferedReader.ready()) {
					String loString = bufferedReader.readLine();
					if (loString.trim().length() == 0) {
						continue;
					}
					// For the line "1234567<TAB>x<TAB>RTW 1", the RIC is "1234567", the second
					// field is skipped and the name is "RTW 1"; a fourth field is read and
					// discarded.
					java.util.StringTokenizer loStringTokenizer = new java.util.StringTokenizer(loString, "\t");
					pocsagRICStringVector.add(loStringTokenizer.nextToken());
					loStringTokenizer.nextToken();
					// A line with fewer than three fields throws NoSuchElementException here,
					// which aborts the whole import through the catch below.
					pocsagNameStringVector.add(loStringTokenizer.nextToken());
					if (loStringTokenizer.hasMoreElements()) {
						loStringTokenizer.nextToken();
					}
				}
				bufferedReader.close();
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Fehler beim Lesen der Aliases.txt! Import wird abgebrochen");
				System.exit(0);
			}
		} else {
			keineFahrzeuge = true;
			JOptionPane.showMessageDialog(null, "Die Fahrzeugdatei existiert nicht, bzw. befindet sich nicht im Settings Verzeichnis! Import wird abgebrochen");
			System.exit(0);
		}
	}
	void convertFahrzeugMelder() {
		String loPropFileName = "FahrzeugMelder.cru";
		String loBaseDir = "Settings" + File.separator;
		File file = new File(loBaseDir + loPropFileName);
		BufferedWriter bufferedWriter = null;
		OutputStreamWriter outputStreamWriter = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Opens FahrzeugMelder.cru for writing, replacing any earlier content.
			fileOutputStream = new FileOutputStream(file);
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			bufferedWriter = new BufferedWriter(outputStreamWriter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			loString = "# Fahrzeugbenennungen ";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			bufferedWriter.newLine();
		for (int i = 0; i < pocsagRICStringVector.size(); i++) {
			// Each entry becomes one line; for RIC 1234567 and name "RTW 1" the line is "FME
			// 1234567 255 255 255 RTW 1#RTW 1".
			bufferedWriter.write("FME ");
			bufferedWriter.write((String) pocsagRICStringVector.elementAt(i));
			bufferedWriter.write(" ");
			boolean foundKFZ = false;
			bufferedWriter.write("255");
			bufferedWriter.write(" ");
			bufferedWriter.write("255");
			bufferedWriter.write(" ");
			bufferedWriter.write("255");
			bufferedWriter.write(" ");
			bufferedWriter.write((String) pocsagNameStringVector.elementAt(i));
			bufferedWriter.write("#");
			bufferedWriter.write((String) pocsagNameStringVector.elementAt(i));
			bufferedWriter.newLine();
		}
		bufferedWriter.flush();
		bufferedWriter.close();
		outputStreamWriter.close();
		fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// Closing the BufferedWriter also closes the streams beneath it, so the file
				// stream is closed directly only when the writer was never created.
				if (bufferedWriter != null) {
					bufferedWriter.close();
				} else if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			JOptionPane.showMessageDialog(null, "Fehler beim Schreiben der FahrzeugMelder.cru! Import wird abgebrochen");
			System.exit(0);
		}
	}
}
