package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*
 * Klassen-interne Variablen:
 * size:         Integer-Variable, die die Fontgröße angibt
 * fett:         Boolean-Variable, die fett bzw. normal angibt
 * melders:      der Vector der in der MelderTabelle enthaltenen Telegramme
 * jMesTable:     das Ausgabefenster
 * status:       Integer-Variable, die den Status des aktuellen Telegramms angibt
 * ourChangeListener:    die Instanz des OurChangeListeners
 * telegramManagement:      die Instanz des TelegramManagement
 * colorRenderer:die Instanz des ColorRenderers
 * cellPositioning:      der Integer-Array mit der Positionierung der Zellenelemente
 */
public class MelderTabelleTableModel extends AbstractTableModel {

	// deklariert die Variable für das Clientlists-Objekt
	private ClientLists clientLists;
	// deklariert die Variable für das ClientList-Objekt
	private ClientList clientList;
	// deklariert die Variable für das BOSList-Objekt
	private BOSList bosList;
	// deklariert die Variable für das Vehicleproperties-Objekt
	private VehicleProperties vehicleProperties;
	// deklariert die Variable für den ColorRenderer
	private ColorRenderer colorRenderer;
	// deklariert die Variable für das TelegramManagement-Objekt
	private TelegramManagement telegramManagement = null;
	// deklariert die Variable für die Anzeigengröße
	// Standardgröße ist 14
	private int size = 14;
	// deklariert die Variable für die Anzeigenart, normal
	// oder fett
	// Standard ist normal
	private boolean fett = false;
	// deklariert einen Vector mit denTelegraminhalten,
	// der die Melderanzeigen enthält
	private Vector melders = new Vector();
	// deklariert eine Instanz für die Tabelle
	private JTable jMesTable;
	// deklariert eine Variable für den Status
	private int status = 0;
	// deklariert eine Variable für den PropertychangeListener
	private PropertyChangeListener ourChangeListener = null;
	// Variable für die Zeilen in der Tabelle
	private int row = 0;
	// Variable für das Cellpositioning
	private int[] cellPositioning = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	// maximale Anzahl von Melderzeilen in der Tabelle
	private int maxsize = 100;
	// deklariert die Variable für die Uhrzeit
	private SimpleDateFormat simpleHourFormat;
	// deklariert die Variable für das Datum
	private SimpleDateFormat simpleDayFormat;
	// deklariert eine Variable für die to-Saving-Datei
	// (Filename-String)
	private String propFileName = "";
	// Variablen, die die Datei erstellen bzw. schreiben
	// können
	private FileOutputStream fileOutputStream;
	private OutputStreamWriter outputStreamWriter;
	private BufferedWriter bufferedWriter;
	// Boolean- Variable, die bei Clearen das erste und
	// einzige Element löscht
	private boolean clearedBoolean = false;
	// Telegram-Objekt, um die einzehnen Telegramme mit
	// dem alten zu vergleichen
	private Telegram oldTelegram = new Telegram();

	/*
	 * Aufgabe: Beim Auftreten eines Ereignisses wird das
	 * Telegramm in den Puffer der MelderTabelle
	 * eingetragen.
	 */
	class OurChangeListener
			implements PropertyChangeListener {
		public synchronized void propertyChange(
				PropertyChangeEvent evt) {
			// zählt die Zeilen in der Tabelle
			row = melders.size();
			vehicleProperties.getVehicleKlartext(
					((Telegram) evt.getNewValue())
							.getBOSIdentifier());

			if (((Telegram) evt.getNewValue())
					.getStatus() < 16) {
				// es kommt ein Statustelegramm
				// nur bei 10 und wenn Richtungsbit und
				// Implementierungsbit richtig sind
				if (((Telegram) evt.getNewValue())
						.getStatus() == 10
						&& ((Telegram) evt.getNewValue())
								.getDirectionIdentifier()
						&& ((Telegram) evt.getNewValue())
								.getImplementationIdentifier() == false) {
					insertTelegram(evt);
					oldTelegram = (Telegram) evt
							.getNewValue();
				}
			}
			// GPS-Daten, Text und Melderalarm
			else {
				// nur Melderalarm von POCSAG
				if (((Telegram) evt.getNewValue())
						.getStatus() == 17) {
					// wenn Punkt in Liste und
					// Unterdrückung, dann anzeigen
					if ((clientList
							.checkPocsagUnterdrueckung(
									((Telegram) evt
											.getNewValue())
											.getBOSIdentifier()) == true
							&& clientList
									.getPocsagunterdrueckung() == true)
					// wenn nicht Punkt in Liste und kein
					// Unterdrückungsbit, dann anzeigen
							|| (clientList
									.checkPocsagUnterdrueckung(
											((Telegram) evt
													.getNewValue())
													.getBOSIdentifier()) == false
									&& clientList
											.getPocsagunterdrueckung() == false)) {
						insertTelegram(evt);
						oldTelegram = (Telegram) evt
								.getNewValue();
					}
				} else {
					// bei Zveiflut wird alles angezeigt,
					// sonst nur ein Telegramm, das sich
					// vom vorherigen unterscheidet
					if (clientList.getZveiflut()
							|| !(oldTelegram
									.getStringHash()
									.equals(((Telegram) evt
											.getNewValue())
											.getStringHash()))) {
						insertTelegram(evt);
						oldTelegram = (Telegram) evt
								.getNewValue();
					}
				}
			}
		}
	}

	/*
	 * Aufgabe: Der Puffer wird mit dem Telegramm gefüllt.
	 */
	synchronized void insertTelegram(PropertyChangeEvent evt) {
		// fügt das neue Telegramm vorne in den Vector
		// von Telegrammen ein
		melders.insertElementAt(evt.getNewValue(), 0);
		// fügt eine neue Zeile am Anfang in die Tabelle
		// ein
		fireTableRowsInserted(0, 0);
		if (clearedBoolean) {
			clearedBoolean = false;
			melders.removeElementAt(1);
			// damit auch alle Telegramme gesehen
			// werden
			fireTableDataChanged();
		}
		// löscht das hinterste Telegramm aus dem Puffer, wenn
		// Größe
		// überschritten wurde
		if (row > maxsize) {
			melders.remove(row);
			fireTableRowsDeleted(row, row);
			// aktualisiert die Zeilenanzahl
			row = melders.size();
		}
	}

	void removeTelegrams() {
		melders.clear();
		melders.insertElementAt(new TextTelegram("", "",
				"", 16, false, true, 5, 0, false, true, 0,
				"", ""), 0);

		clearedBoolean = true;
		fireTableDataChanged();
	}

	/*
	 * Beschreibung: setzt die Schriftgröße
	 */
	public void setFontSize(int si, boolean paFett) {
		size = si;
		fett = paFett;
		fireTableDataChanged();
	}

	/*
	 * Beschreibung: liest die TabellenSpaltenbreite zur
	 * Persistierung aus
	 */
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/*
	 * Beschreibung: setzt die Breite der Spalten bei
	 * Start des Clients
	 */
	public void setTable(JTable jMessageTable) {
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class,
				colorRenderer);
		int[] tabellenBreiten = clientList
				.getMelderTabellenBreiten();
		TableColumn col = null;
		for (int i = 0; i < 10; i++) {
			col = jMesTable.getColumnModel().getColumn(i);
			switch (i) {
			case 0:
				col.setPreferredWidth(
						tabellenBreiten[0]);
				break;
			case 1:
				col.setPreferredWidth(
						tabellenBreiten[1]);
				break;
			case 2:
				col.setPreferredWidth(
						tabellenBreiten[2]);
				break;
			case 3:
				col.setPreferredWidth(
						tabellenBreiten[3]);
				break;
			case 4:
				col.setPreferredWidth(
						tabellenBreiten[4]);
				break;
			case 5:
				col.setPreferredWidth(
						tabellenBreiten[5]);
				break;
			case 6:
				col.setPreferredWidth(
						tabellenBreiten[6]);
				break;
			case 7:
				col.setPreferredWidth(
						tabellenBreiten[7]);
				break;
			case 8:
				col.setPreferredWidth(
						tabellenBreiten[8]);
				break;
			case 9:
				col.setPreferredWidth(
						tabellenBreiten[9]);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * Aufgabe: Konstruktor der Klasse zum Anlegen des
	 * Objekts
	 */
	public MelderTabelleTableModel(
			TelegramManagement manager,
			ClientLists paClientLists) {
		clientLists = paClientLists;
		bosList = clientLists.getBOSList();
		clientList = clientLists.getClientList();
		vehicleProperties = clientLists
				.getVehicleProperties();
		cellPositioning = clientList
				.getMelderTabellenAnordnung();
		telegramManagement = manager;
		colorRenderer = new ColorRenderer();
		ourChangeListener = new OurChangeListener();
		// das Objekt wird als Listener an das
		// TelegramManagement-Objekt angemeldet
		telegramManagement
				.addPropertyChangeListener(
						ourChangeListener);
		// liest die notwendigen Daten aus der
		// Konfiguration aus
		maxsize = clientList.getTelegramGröße();
		// Nur, wenn der Vector noch leer ist, wird ein
		// leeres Platzhalter-Telegramm eingefügt
		if (melders.size() == 0) {
			clearedBoolean = true;
			melders.insertElementAt(new TextTelegram("",
					"", "", 16, false, true, 5, 0, false,
					true, 0, "", ""), 0);
			fireTableDataChanged();
		}
	}

	/*
	 * Aufgabe: ermittelt die Anzahl der Zeilen
	 */
	public int getRowCount() {
		return melders.size();
	}

	/*
	 * Aufgabe: ermittelt die Anzahl der Spalten. Es wird
	 * immer 10 zurückgegeben, gemäß der Anzahl der
	 * Spalten.
	 */
	public int getColumnCount() {
		return 10;
	}

	/*
	 * Aufgabe: liest die Spaltennamen aus
	 */
	public String getColumnName(int column) {
		if (column == cellPositioning[0])
			return "Uhrzeit";
		else if (column == cellPositioning[8])
			return "Datum";
		else if (column == cellPositioning[6])
			return "Land";
		else if (column == cellPositioning[7])
			return "TKI";
		else if (column == cellPositioning[3])
			return "KFZ";
		else if (column == cellPositioning[1])
			return "BOS";
		else if (column == cellPositioning[2])
			return "Ort";
		else if (column == cellPositioning[4])
			return "-->";
		else if (column == cellPositioning[5])
			return "Telegramm";
		else if (column == cellPositioning[9])
			return "Status";
		else
			return "ERROR";
	}

	/*
	 * Aufgabe: liest die richtigen Werte aus unter
	 * Berücksichtigung des Rows und des Columns
	 */
	public Object getValueAt(int row, int column) {
		Telegram tManager = (Telegram) melders
				.elementAt(row);
		this.status = tManager.getStatus();
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		colorRenderer.setTelegram(tManager);
		return colorRenderer;
	}

	/*
	 * Aufgabe: wird verwendet, um die Renderer Funktionen
	 * für die einzelnen Spalten richtig auszuwählen.
	 */
	public Class getColumnClass(int column) {
		Class res = null;
		/* alles sind eigentlich JLabels */
		return getValueAt(0, column).getClass();
	}

	/*
	 * Aufgabe: setzt die Maximalgröße des Puffers
	 */
	protected void setmaxsize(final int m) {
		maxsize = m;
	}

	class ColorRenderer extends JLabel
			implements TableCellRenderer {
		// deklariert Variablen, in denen Wert für die
		// verwendete Spalte gespeichert werden
		private int Column = 0;
		private int fontSize = 14;
		private int fontStyle = Font.PLAIN;
		private Telegram telegram;
		private Color foreColor = new Color(0, 0, 0);

		ColorRenderer() {
			this(14, (Font.PLAIN));
		}

		ColorRenderer(int si, int pl) {
			setFontSize(si);
			setFontStyle(pl);
			setOpaque(true);
		}

		void setTelegram(Telegram t) {
			telegram = t;
		}

		/*
		 * Aufgabe: setzt die Schriftgröße
		 */
		void setFontSize(int fontSize) {
			this.fontSize = fontSize;
		}

		/*
		 * Aufgabe: setzt die Spaltenvariable
		 */
		void setColumn(final int paColumn) {
			this.Column = paColumn;
		}

		int getFontSize() {
			return fontSize;
		}

		void setFontStyle(int fontStyle) {
			this.fontStyle = fontStyle;
		}

		int getFontStyle() {
			return fontStyle;
		}

		public Component getTableCellRendererComponent(
				JTable table, Object JLabel,
				boolean isSelected, boolean hasFocus,
				int row, int column) {

			String vehicleKlartext = vehicleProperties
					.getVehicleKlartext(telegram
							.getBOSIdentifier());

			if (this.Column == cellPositioning[0])
				setText(telegram.getTime());
			else if (this.Column == cellPositioning[3])
				setText(vehicleKlartext);
			else if (this.Column == cellPositioning[9]) {
				if (!telegram.getDirectionIdentifier())
					setText(telegram.getStatus() + "");
				else
					switch (telegram.getStatus()) {
					case 0:
						setText("-");
						break;
					case 1:
						setText("A");
						break;
					case 2:
						setText("E");
						break;
					case 3:
						setText("C");
						break;
					case 4:
						setText("F");
						break;
					case 5:
						setText("H");
						break;
					case 6:
						setText("J");
						break;
					case 7:
						setText("L");
						break;
					case 8:
						setText("P");
						break;
					case 9:
						setText("U");
						break;
					case 10:
						if (!telegram
								.getImplementationIdentifier()) {
							setText("10");
						} else
							setText("c");
						break;
					case 11:
						setText("d");
						break;
					case 12:
						setText("h");
						break;
					case 13:
						setText("o");
						break;
					case 14:
						if (!telegram
								.getImplementationIdentifier()) {
							setText("14");
						} else
							setText("u");
						break;
					case 15:
						setText("15");
						break;
					case 16:
						setText(telegram
								.getBOSIdentifier());
						break;
					case 17:
						setText(telegram
								.getBOSIdentifier());
						break;
					default:
						setText("Error");
						break;
					}
			} else if (this.Column == cellPositioning[8])
				setText(telegram.getDate());
			else if (this.Column == cellPositioning[6])
				if ((status != 16) && (status != 17))
					setText(bosList
							.getLandStringVectorAt(
									telegram
											.getCountyIdentifier()));
				else
					setText("");
			else if (this.Column == cellPositioning[7])
				switch (telegram
						.getShortinfoIdentifier()) {
				case 0:
					setText("I");
					break;
				case 1:
					setText("II");
					break;
				case 2:
					setText("III");
					break;
				case 3:
					setText("IV");
					break;
				}
			else if (this.Column == cellPositioning[1])
				if ((status != 16) && (status != 17))
					setText(bosList
							.getOrganisationStringVectorAt(
									telegram
											.getOrganisationIdentifier()));
				else
					setText("");
			else if (this.Column == cellPositioning[2])
				if ((status != 16) && (status != 17))
					setText(bosList.checkOrt(
							telegram
									.getOrganisationIdentifier(),
							telegram
									.getCountyIdentifier(),
							telegram
									.getCityIdentifier(),
							telegram
									.getVehicleIdentifier()));
				else
					setText("");
			else if (this.Column == cellPositioning[4])
				if ((status != 16) && (status != 17))
					if (telegram
							.getDirectionIdentifier())
						setText("LST");
					else
						setText("FZG");
				else
					setText("");
			else if (this.Column == cellPositioning[5]) {
				// nur bei Text ist es ein Objekt vom Typ TextTelegram
				if (telegram instanceof TextTelegram) {
					String loTextString = ((TextTelegram) telegram).getText();
					if (loTextString.equals("Melderalarm"))
						setText(vehicleProperties.getMelderKlartext(
								telegram.getBOSIdentifier()));
					else if (loTextString.length() > 6
							&& loTextString.substring(0, 6).equals("EGLOF_")) {
						StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
						loTextString = loStringTokenizer.nextToken();
						if (loTextString.equals("EGLOF_BAVARIA")) {
							loStringTokenizer.nextToken();
							setText(bosList.getStatusText(telegram.getOrganisationIdentifier(), status, false) + " "
									+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						} else if (loTextString.equals("EGLOF_ORTSCODE"))
							setText(clientList.getFolgeRichtung() + " "
									+ clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_KILOMETER"))
							setText(clientList.getFolgeKilometer() + " "
									+ loStringTokenizer.nextToken("\n").substring(1));
						else if (loTextString.equals("EGLOF_FAHRER"))
							setText(clientList.getFolgeFahrer() + " "
									+ clientList.getFolgePersonalnameString(
											loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_BEIFAHRER"))
							setText(clientList.getFolgeBeifahrer() + " "
									+ clientList.getFolgePersonalnameString(
											loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_NOTARZT"))
							setText(clientList.getFolgeNotarzt() + " "
									+ clientList.getFolgePersonalnameString(
											loStringTokenizer.nextToken("\n").substring(1)));
						else
							setText(clientList.getFolgeGPSInformation() + " "
									+ loStringTokenizer.nextToken("\n").substring(1));
						loStringTokenizer = null;
					} else if (((TextTelegram) telegram).getText().length() != 0)
						setText(((TextTelegram) telegram).getText());
					else
						setText(vehicleProperties.getMelderKlartext(
								telegram.getBOSIdentifier()));
				}
				else if (telegram.getDirectionIdentifier()) {
					if ((status != 16)
							&& (status != 17))
						setText(bosList.getStatusText(
								telegram.getBOSIdentifier(),
								status, true));
					// für Status 14, wenn
					// Implementierung = 1,
					// dann 16
					if (status == 14)
						if (!telegram.getImplementationIdentifier())
							setText(bosList.getStatusText(
									telegram.getBOSIdentifier(),
									status, true));
						else
							setText(bosList
									.getStatusText(
											telegram.getBOSIdentifier(),
											status + 2,
											true));

				} else {
					setText(bosList.getStatusText(
							telegram.getBOSIdentifier(),
							status, false));
				}
			} else
				setText("Error");

			Font font = getFont();
			if (fett)
				font = font.deriveFont(Font.BOLD,
						size);
			else
				font = font.deriveFont(Font.PLAIN,
						size);
			setFont(font);
			setForeground(foreColor);
			setBackground(vehicleProperties
					.getVehicleColor(telegram
							.getBOSIdentifier()));

			return this;
		}

		private String makeDisplayText(
				final String t) {
			String temp = t;
			return temp;
		}
	}

	void exportTelegrams() {
		// Initialisiert die Variablen für Datum und Uhrzeit
		this.simpleHourFormat = null;
		this.simpleDayFormat = null;
		this.simpleHourFormat = new SimpleDateFormat("HH-mm-ss");
		this.simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
		// liest die Speicherart aus der
		// Konfiguration
		int loTablesaving = clientList.getTablesaving();
		if (loTablesaving == 0)
			this.propFileName = "MelderTabelle_" + this.simpleDayFormat.format(new Date()) + "_"
					+ this.simpleHourFormat.format(new Date()) + ".txt";
		else if (loTablesaving == 1)
			this.propFileName = this.simpleDayFormat.format(new Date()) + "_"
					+ this.simpleHourFormat.format(new Date()) + "_MelderTabelle.txt";
		else if (loTablesaving == 2)
			this.propFileName = "MelderTabelle_" + this.simpleHourFormat.format(new Date()) + "_"
					+ this.simpleDayFormat.format(new Date()) + ".txt";
		else if (loTablesaving == 3)
			this.propFileName = this.simpleDayFormat.format(new Date()) + "_MelderTabelle_"
					+ this.simpleHourFormat.format(new Date()) + ".txt";
		else
			this.propFileName = this.simpleHourFormat.format(new Date()) + "_MelderTabelle_"
					+ this.simpleDayFormat.format(new Date()) + ".txt";
		String loBaseDir = "Savings" + File.separator;
		File file = new File(loBaseDir);
		if (!file.exists())
			file.mkdir();
		file = new File(loBaseDir + this.propFileName);
		try {
			this.fileOutputStream = null;
			this.outputStreamWriter = null;
			this.bufferedWriter = null;
			this.fileOutputStream = new FileOutputStream(file);
			this.outputStreamWriter = new OutputStreamWriter(this.fileOutputStream);
			this.bufferedWriter = new BufferedWriter(this.outputStreamWriter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String loString = "# GaldaFen V4.70 Client/Server";
			this.bufferedWriter.write(loString);
			this.bufferedWriter.newLine();
			loString = "# MelderTabelle vom " + this.simpleDayFormat.format(new Date()) + " um "
					+ this.simpleHourFormat.format(new Date()) + " Uhr";
			this.bufferedWriter.write(loString);
			this.bufferedWriter.newLine();
			this.bufferedWriter.newLine();
			for (int i = 0; this.melders.size() > i; i++) {
				this.bufferedWriter.write("\"");
				this.bufferedWriter.write((((Telegram) this.melders.elementAt(i)).getTime()));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				if ((((Telegram) this.melders.elementAt(i)).getStatus() != 16)
						&& (((Telegram) this.melders.elementAt(i)).getStatus() != 17))
					this.bufferedWriter.write(this.bosList.getOrganisationStringVectorAt(
							((Telegram) this.melders.elementAt(i)).getOrganisationIdentifier()));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				if ((((Telegram) this.melders.elementAt(i)).getStatus() != 16)
						&& (((Telegram) this.melders.elementAt(i)).getStatus() != 17))
					this.bufferedWriter
							.write(this.bosList.checkOrt(
									((Telegram) this.melders.elementAt(i)).getOrganisationIdentifier(),
									((Telegram) this.melders.elementAt(i)).getCountyIdentifier(),
									((Telegram) this.melders.elementAt(i)).getCityIdentifier(),
									((Telegram) this.melders.elementAt(i)).getVehicleIdentifier()));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				this.bufferedWriter.write(this.vehicleProperties
						.getVehicleKlartext(((Telegram) this.melders.elementAt(i)).getBOSIdentifier()));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				if ((((Telegram) this.melders.elementAt(i)).getStatus() != 16)
						&& (((Telegram) this.melders.elementAt(i)).getStatus() != 17))
					if (((Telegram) this.melders.elementAt(i)).getDirectionIdentifier() == true)
						this.bufferedWriter.write("LST");
					else
						this.bufferedWriter.write("FZG");
				this.bufferedWriter.write("\",\"");
				// Freitextmeldungen und GPS-Daten
				if (this.melders.elementAt(i) instanceof TextTelegram) { // nur bei Text ist es ein Objekt vom Typ TextTelegram
					String loTextString = ((TextTelegram) this.melders.elementAt(i)).getText();
					if (loTextString.equals("Melderalarm"))
						this.bufferedWriter.write(this.vehicleProperties
								.getMelderKlartext(((Telegram) this.melders.elementAt(i)).getBOSIdentifier()));
					else if (loTextString.length() > 6
							&& loTextString.substring(0, 6).equals("EGLOF_")) {
						StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
						loTextString = loStringTokenizer.nextToken();
						if (loTextString.equals("EGLOF_BAVARIA")) {
							loStringTokenizer.nextToken();
							this.bufferedWriter.write(this.bosList.getStatusText(((Telegram) this.melders.elementAt(i)).getOrganisationIdentifier(), ((Telegram) this.melders.elementAt(i)).getStatus(), false) + " "
									+ this.clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						} else if (loTextString.equals("EGLOF_ORTSCODE"))
							this.bufferedWriter.write(this.clientList.getFolgeRichtung() + " "
									+ this.clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_KILOMETER"))
							this.bufferedWriter.write(this.clientList.getFolgeKilometer() + " "
									+ loStringTokenizer.nextToken("\n").substring(1));
						else if (loTextString.equals("EGLOF_FAHRER"))
							this.bufferedWriter.write(this.clientList.getFolgeFahrer() + " "
									+ this.clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_BEIFAHRER"))
							this.bufferedWriter.write(this.clientList.getFolgeBeifahrer() + " "
									+ this.clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						else if (loTextString.equals("EGLOF_NOTARZT"))
							this.bufferedWriter.write(this.clientList.getFolgeNotarzt() + " "
									+ this.clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						else
							this.bufferedWriter.write(this.clientList.getFolgeGPSInformation() + " "
									+ loStringTokenizer.nextToken("\n").substring(1));
						loStringTokenizer = null;
					} else
						this.bufferedWriter.write(((TextTelegram) this.melders
								.elementAt(i)).getText());
				} else if (((Telegram) this.melders.elementAt(i)).getDirectionIdentifier()) {
					if ((((Telegram) this.melders.elementAt(i)).getStatus() != 16)
							&& (((Telegram) this.melders.elementAt(i)).getStatus() != 17))
						this.bufferedWriter.write(this.bosList
								.getStatusText(((Telegram) this.melders.elementAt(i)).getBOSIdentifier(),
										((Telegram) this.melders.elementAt(i)).getStatus(),
										true));
					if (((Telegram) this.melders.elementAt(i)).getStatus() == 14)
						if (!((Telegram) this.melders.elementAt(i)).getImplementationIdentifier())
							this.bufferedWriter.write(this.bosList
									.getStatusText(((Telegram) this.melders.elementAt(i)).getBOSIdentifier(),
											((Telegram) this.melders.elementAt(i)).getStatus(),
											true));
						else
							this.bufferedWriter.write(this.bosList
									.getStatusText(((Telegram) this.melders.elementAt(i)).getBOSIdentifier(),
											((Telegram) this.melders.elementAt(i)).getStatus()
													+ 2,
											true));
				} else
					// Richtung Fahrzeug
					this.bufferedWriter.write(this.bosList.getStatusText(
							((Telegram) this.melders.elementAt(i)).getBOSIdentifier(),
							((Telegram) this.melders.elementAt(i)).getStatus(), false));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				if ((((Telegram) this.melders.elementAt(i)).getStatus() != 16)
						&& (((Telegram) this.melders.elementAt(i)).getStatus() != 17))
					this.bufferedWriter.write(this.bosList.getLandStringVectorAt(
							((Telegram) this.melders.elementAt(i)).getCountyIdentifier()));
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				switch (((Telegram) this.melders.elementAt(i)).getShortinfoIdentifier()) {
				case 0:
					this.bufferedWriter.write("I");
					break;
				case 1:
					this.bufferedWriter.write("II");
					break;
				case 2:
					this.bufferedWriter.write("III");
					break;
				case 3:
					this.bufferedWriter.write("IV");
					break;
				}
				this.bufferedWriter.write("\"" + ",");
				this.bufferedWriter.write("\"");
				this.bufferedWriter
						.write((((Telegram) this.melders.elementAt(i)).getDate()));
				this.bufferedWriter.write("\"");
				this.bufferedWriter.newLine();
			}
			this.bufferedWriter.flush();
			this.bufferedWriter.close();
			this.outputStreamWriter.close();
			this.fileOutputStream.close();
			JOptionPane.showMessageDialog(null,
					"Die MelderTabelle wurde erfolgreich gespeichert.");
		} catch (final Exception e) {
			try {
				if (this.bufferedWriter != null)
					this.bufferedWriter.close();
			} catch (final Exception ex) {
			}
			try {
				if (this.fileOutputStream != null)
					this.fileOutputStream.close();
			} catch (final Exception ex) {
			}
			JOptionPane.showMessageDialog(null,
					"Fehler. Die MelderTabelle wurde nicht gespeichert.");
			e.printStackTrace();
		}
	}
}
