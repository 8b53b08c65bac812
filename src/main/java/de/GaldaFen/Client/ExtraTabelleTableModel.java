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

/**
 * Das ExtraTabelleTableModel liefert den Inhalt der ExtraTabelle. Es meldet einen PropertyChangeListener
 * am TelegramManagement an, so dass neu eintreffende Telegramme in die Tabelle aufgenommen werden.
 */

public class ExtraTabelleTableModel extends AbstractTableModel {
	
		/* Objektvariablen */
		private ClientLists 		clientLists;				// Verweis auf die Klasse ClientLists
		private ClientList			clientList;					// Verweis auf die Liste
		private BOSList				bosList;					// Verweis auf die Liste
		private VehicleProperties	vehicleProperties;			// Verweis auf die Klasse VehicleProperties
		private ColorRenderer 		colorRenderer;				// Verweis auf den Renderer
		private TelegramManagement	telegramManagement = null;	// Verweis auf das Telegram Management

		private int 	size = 14;								// Schriftgroesse
		private boolean fett = false;							// Schriftart
		private Vector telegrams = new Vector();				// der Vector mit allen Telegrammen
		private JTable jMesTable;								// Meldungen Tabelle

		private int status = 0;									// Status des Telegramms
															
		private PropertyChangeListener ourChangeListener = null;// Referenz auf Telegramm Listener
		
		private int row = 0;									// Anzahl der Zeilen vor dem Einfuegen

		private int[] cellPositioning = {0,0,0,0,0,0,0,0,0};	// Anordnung der Spalten
	
		private int maxsize = 100;								// Maximale Zahl der Telegramme
		private SimpleDateFormat simpleHourFormat;						// Zeit
		private SimpleDateFormat simpleDayFormat;						// Datum

		private String propFileName = "";						// Dateiname fuer den Export

		private FileOutputStream fileOutputStream;
		private OutputStreamWriter outputStreamWriter;
		private BufferedWriter bufferedWriter;
		
		private boolean clearedBoolean = false;
		private Telegram oldTelegram = new Telegram();				// speichert das letzte Telegramm ab
	
		/** Innere Klasse, die den PropertyChange Listener implementiert. <BR>
		 * Die Methode propertyChange() nimmt alle einlaufenden Telegramme entgegen und entscheidet anhand
		 * der Einstellungen der ClientList, ob das Telegramm in die ExtraTabelle uebernommen wird.
		 */
		class OurChangeListener implements PropertyChangeListener{
			public synchronized void propertyChange(PropertyChangeEvent evt){
				// Anzahl der Zeilen wird ermittelt
				row = telegrams.size();
				String vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram)evt.getNewValue()).getBOSIdentifier());
				// nur Fahrzeuge aus der Liste der ExtraTabelle
				if(clientList.checkExtraKFZStringVector(vehicleKlartext)){
					// Statusmeldungen (Status < 16)
					if(((Telegram)evt.getNewValue()).getStatus() < 16){
						if(((Telegram)evt.getNewValue()).getDirectionIdentifier()){
							// Telegramm kommt von der Lst, ist es unterdrueckt?
							if(!clientList.getLSTUnterdrueckungBooleanAt(((Telegram)evt.getNewValue()).getStatus())){
								// Statusmeldung wird registriert
								if(clientList.getStatenflut() || 
										!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
									insertTelegram(evt);
									oldTelegram = (Telegram) evt.getNewValue();
								}
							}
						}else{
							// Telegramm kommt vom FZG
							if(!clientList.getKFZUnterdrueckungBooleanAt(((Telegram)evt.getNewValue()).getStatus())){
								// Status 10: Texttelegramm, nur EGLOF_ Telegramme werden aufgenommen
								if(((Telegram)evt.getNewValue()).getStatus() == 10 && evt.getNewValue() instanceof TextTelegram){
									String loTextString = ((TextTelegram)evt.getNewValue()).getText();
									// testen, ob das Telegramm ein EGLOF_ Telegramm ist
									if((loTextString.length() > 5) && (loTextString.substring(0, 6).equals("EGLOF_"))){
										// Telegramm ist ein EGLOF Telegramm
										StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
										loTextString = loStringTokenizer.nextToken();
										// Bavariatelegramm?
										if(loTextString.equals("EGLOF_BAVARIA")){
											if(clientList.getFolgeUnterdrueckungBooleanAt(0) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Bavariatelegramm unterdrückt
										}else if(loTextString.equals("EGLOF_ORTSCODE")){
											// OrtscodeTelegramm
											if(clientList.getFolgeUnterdrueckungBooleanAt(1) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Ortscodetelegramm unterdrückt
										}else if(loTextString.equals("EGLOF_KILOMETER")){
											// KilometerTelegramm
											if(clientList.getFolgeUnterdrueckungBooleanAt(2) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Kilometertelegramm unterdrückt
										}else if(loTextString.equals("EGLOF_FAHRER")){
											// FahrerTelegramm
											if(clientList.getFolgeUnterdrueckungBooleanAt(3) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Fahrertelegramm unterdrückt
										}else if(loTextString.equals("EGLOF_BEIFAHRER")){
											// Beifahrertelegramm
											if(clientList.getFolgeUnterdrueckungBooleanAt(4) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Beifahrertelegramm unterdrückt
										}else if(loTextString.equals("EGLOF_NOTARZT")){
											// NotarztTelegramm
											if(clientList.getFolgeUnterdrueckungBooleanAt(5) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// Notarzttelegramm unterdrückt
										}else {
											if(clientList.getFolgeUnterdrueckungBooleanAt(6) == false){
												// nicht unterdrückt
												if(clientList.getStatenflut() || 
														!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
													insertTelegram(evt);
													oldTelegram = (Telegram) evt.getNewValue();
												}
											}// GPS-Telegramm gesperrt
										}
									}
								}else{
									// nichts besonderes, Statustelegramm
									if(clientList.getStatenflut() || 
											!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
										insertTelegram(evt);
										oldTelegram = (Telegram) evt.getNewValue();
									}
								}
							}// Telegramm ist nicht gesperrt
						}
					}else if(((Telegram)evt.getNewValue()).getStatus() == 17){
						// Pocsagtelegramm
						// aufnehmen, wenn es in der Liste steht und die Pocsagunterdrückung aktiv ist
						// oder wenn es nicht in der Liste steht und die Pocsagunterdrückung nicht aktiv ist
						if(((clientList.checkPocsagUnterdrueckung(((Telegram)evt.getNewValue()).getBOSIdentifier())) && (clientList.getPocsagunterdrueckung())) || 
								((!clientList.checkPocsagUnterdrueckung(((Telegram)evt.getNewValue()).getBOSIdentifier())) && (!clientList.getPocsagunterdrueckung()))){
							// Telegramm bearbeiten
							insertTelegram(evt);
							oldTelegram = (Telegram) evt.getNewValue();
						}
					}else{
						// ist Zveileintrag
						// Zveiflut?
						if(clientList.getZveiflut() || 
								!oldTelegram.getStringHash().equals(((Telegram)evt.getNewValue()).getStringHash())){
							insertTelegram(evt);
							oldTelegram = (Telegram) evt.getNewValue();
						}
					}
				}
			}
		}// OurChangeListener


		// Methoden

		synchronized void insertTelegram(PropertyChangeEvent evt)
		{
			telegrams.insertElementAt(evt.getNewValue(), 0);
			fireTableRowsInserted(0, 0);
			// Platzhalter-Telegramm entfernen
			if(clearedBoolean == true){
				clearedBoolean = false;
				telegrams.removeElementAt(1);
				fireTableDataChanged();
			}
			// Max size
			if(row > maxsize){
				telegrams.remove(row);
				fireTableRowsDeleted(row, row);
				row = telegrams.size();
			}
		}
		
		/** Loescht alle Telegramme, die aktuell in der Tabelle vorhanden sind
		 */
		void removeTelegrams(){
			telegrams.clear();
			telegrams.insertElementAt(
					new TextTelegram("", 
							"", 
							"", 
							16, 
							false, 
							true, 
							5, 
							0, 
							false, 
							true, 
							0, 
							"", 
							""), 
							0);
			clearedBoolean = true;
			fireTableDataChanged();
		}

		/** Passt die Schriftgroesse an
		 * @param si die Schriftgroesse
		 * @param paFett die Schriftart
		 */
		public void setFontSize (int si, boolean paFett) {
			size = si; // update instance variable   
			fett = paFett;
			fireTableDataChanged(); //updates table
		}

		/** Gibt die Breite der jeweiligen Spalte zurueck
		 * @param i die Nummer der Spalte
		 * @return int die Breite
		 */
		public int getTableWidth(int i)
		{
			TableColumn col = null;
			col = jMesTable.getColumnModel().getColumn(i);
			return col.getWidth();
		}

		/** Setzt die Breite der einzelnen Spalten
		 * @param jMessageTable die Tabelle der Meldungen
		 */
		public void setTable(JTable jMessageTable)
		{
			jMesTable = jMessageTable;
			jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

			int []tabellenBreiten = clientList.getExtraTabellenBreiten();

			TableColumn col = null;
			for (int i = 0; i < 9; i++) {
				col = jMesTable.getColumnModel().getColumn(i);
				switch (i) {
				case 0:
					col.setPreferredWidth(tabellenBreiten[0]); // Uhrzeit
					break;
				case 1:
					col.setPreferredWidth(tabellenBreiten[1]); // BOS
					break;
				case 2:
					col.setPreferredWidth(tabellenBreiten[2]); // Ort
					break;
				case 3:
					col.setPreferredWidth(tabellenBreiten[3]); // KFZ
					break;
				case 4:
					col.setPreferredWidth(tabellenBreiten[4]); // DIC
					break;
				case 5:
					col.setPreferredWidth(tabellenBreiten[5]); // TEXT
					break;
				case 6:
					col.setPreferredWidth(tabellenBreiten[6]); // Land
					break;
				case 7:
					col.setPreferredWidth(tabellenBreiten[7]); // TKI
					break;
				case 8:
					col.setPreferredWidth(tabellenBreiten[8]); // Datum
					break;
				default:
					break;
				}
			}
		}


// Basismethoden

		/** Constructor der die Objektvariablen initialisiert und die Tabelle mit einem Default Wert fuellt
		 * @param manager -> das TelegramManagement
		 * @param paClientLists -> die verschiedenen Listen
		 */
		public ExtraTabelleTableModel(TelegramManagement manager, ClientLists paClientLists)
		{
			clientLists = paClientLists;
			bosList = clientLists.getBOSList();
			clientList	= clientLists.getClientList();
			vehicleProperties = clientLists.getVehicleProperties();
			cellPositioning =	clientList.getExtraTabellenAnordnung();

			telegramManagement = manager; 	// telegram management
			colorRenderer = new ColorRenderer();
			ourChangeListener = new OurChangeListener();			// neuen listener
			telegramManagement.addPropertyChangeListener(ourChangeListener);

			this.maxsize = clientList.getExtraGröße();
			if(telegrams.size() == 0){
				// kein Telegramm enthalten
				// Platzhalter-Telegramm einfuegen, es wird beim ersten echten Telegramm wieder entfernt
				this.clearedBoolean = true;
				telegrams.insertElementAt(new TextTelegram("", 
						"", 
						"", 
						16, 
						false, 
						true, 
						5, 
						0, 
						false, 
						true, 
						0, 
						"", 
						""), 
						0);
				fireTableDataChanged();
			}
		}

		/** @return int die Anzahl der Zeilen des Tabellenmodells
		 */
		public int getRowCount()
		{
			return telegrams.size();
		}

		/** @return int die Anzahl der Spalten des Tabellenmodells
		 */
		public int getColumnCount()
		{
			return 9;
		}

		/** Gibt den Namen fuer die entsprechende Spalte zurueck <BR>
		 * Die Zuordnung der Spalten ergibt sich aus der vom User eingestellten Anordnung.
		 * @param column -> Nummer der Spalte
		 */
		public String getColumnName(int column)
		{
			if(column == cellPositioning[0]){
				return "Uhrzeit";
			}else if(column == cellPositioning[8]){
				return "Datum";
			}else if(column == cellPositioning[6]){
				return "Land";
			}else if(column == cellPositioning[7]){
				return "TKI";
			}else if(column == cellPositioning[3]){
				return "KFZ";
			}else if(column == cellPositioning[1]){
				return "BOS";
			}else if(column == cellPositioning[2]){
				return "Ort";
			}else if(column == cellPositioning[4]){
				return "-->";
			}else if(column == cellPositioning[5]){
				return "Telegramm";
			}else{
				// unbekannte Spalte
				return "ERROR";
			}
		}

		/** Gibt fuer eine einzelne Zelle des Tabellenmodells den Wert zurueck <BR>
		 * Der Renderer wird mit dem Telegramm der Zeile und der Spalte versorgt und selbst zurueckgegeben.
		 * @param row -> Nummer der Zeile
		 * @param column -> Nummer der Spalte
		 */
		public Object getValueAt(int row, int column)
		{
			Telegram tManager = (Telegram) telegrams.elementAt(row);	// einzelnes Telegramm holen
			// Attribute setzen
			status = tManager.getStatus();

			colorRenderer.setFontSize(size);
			colorRenderer.setColumn(column);

			// Telegramm setzen
			colorRenderer.setTelegram(tManager);
			return colorRenderer;
		}

		/** Gibt die Klasse der Spalte column zurueck <BR>
		 * Diese Methode wird von der Table benutzt, um herauszufinden, welcher Renderer in dieser Spalte
		 * angezeigt werden soll
		 * @param column -> Nummer der Spalte
		 * @return Class -> Klasse der Spalte column
		 */
		public Class getColumnClass(int column)
		{
			Class res = null;
			res = getValueAt(0, column).getClass();
			return res;
		}

		protected void setmaxsize(int m)
		{
			this.maxsize = m;
		}


// Innere Klasse

		/** Den Renderer brauche ich, um die Zellen zu manipulieren, also um z.B. die Hintergrundfarbe
		 * entsprechend dem Fahrzeug einzufaerben<BR>
		 */
		class ColorRenderer extends JLabel implements TableCellRenderer
		{
			/** Objektvariablen */
			private int Column = 0;
			private int fontSize = 14;
			private int fontStyle = Font.PLAIN;    // Grundschriftart
			
			private Telegram telegram;

			private Color foreColor = new Color (0,0,0); // Schriftfarbe

			ColorRenderer() {
				this(14, 0);
			}
			ColorRenderer(int si, int pl){
				setFontSize(si);
				setFontStyle(pl);
				setOpaque(true);
			}

			/** Setzt das Telegramm */
			void setTelegram(Telegram t){ this.telegram = t;}

			// Hilfsmethoden
			/** Setzt die Schriftgroesse
			 * @param paSize Schriftgroesse
			 */
			void setFontSize(int paSize) {
				fontSize = paSize;
			}


			/** Setzt die Spalte
			 * @param paColumn Spalte
			 */
			void setColumn(int paColumn) {
				Column = paColumn;
			}

			/** gets Font_size */
			int getFontSize() {
				return fontSize;
			}

			/** Setzt den Schriftstyle fuer den Renderer
			 * @param style Schriftart
			 */
			void setFontStyle(int style) {
				fontStyle = style;
			}

			/**
			 * Gets Font_Style */
			int getFontStyle() {
				return fontStyle;
			}

			/** Gibt die Zelle zurueck fuer den Renderer */
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

				// Bestimmen, welcher Wert in welche Spalte muss
				if (Column == cellPositioning[0]){
					// Uhrzeit
					this.setText(telegram.getTime());
				}else if (Column == cellPositioning[3]){
					// Vehicle
					this.setText(vehicleKlartext);
				}else if(Column == cellPositioning[8]) {
					// Datum
					this.setText(telegram.getDate());
				}else if (Column == cellPositioning[6]){
					// Land
					if((status == 16) ||
							(status == 17) ){
						// gehoert nicht in diese Zeile
						this.setText("");
					}else{
						this.setText(bosList.getLandStringVectorAt(telegram.getCountyIdentifier()));
					}
				}else if (Column == cellPositioning[7]){
					// Teilkartenidentifier als roemische Ziffer
					switch (telegram.getShortinfoIdentifier()) {
					case 0:
						this.setText("I");
						break;
					case 1:
						this.setText("II");
						break;
					case 2:
						this.setText("III");
						break;
					case 3:
						this.setText("IV");
						break;
					default:
						break;
					}
				}else if (Column == cellPositioning[1]){
					// Organisation BOS
					if((status == 16) ||
							(status == 17) ){
						// gehoert nicht in diese Zeile
						this.setText("");
					}else{
						this.setText(bosList.getOrganisationStringVectorAt(telegram.getOrganisationIdentifier()));
					}
				}else if (Column == cellPositioning[2]){
					// Ort
					if((status == 16) ||
							(status == 17) ){
						// gehoert nicht in diese Zeile
						this.setText("");
					}else{
						this.setText(bosList.checkOrt(telegram.getOrganisationIdentifier(), telegram.getCountyIdentifier(), telegram.getCityIdentifier(), telegram.getVehicleIdentifier()));
					}
				}else if (Column == cellPositioning[4]){
					// Richtung
					if((status == 16) ||
							(status == 17) ){
						// gehoert nicht in diese Zeile
						this.setText("");
					}else if(telegram.getDirectionIdentifier()){
						this.setText("LST");
					}else{
						this.setText("FZG");
					}
				}else if (Column == cellPositioning[5]){
					// Text 
					if(telegram instanceof TextTelegram){
						String loTextString = ((TextTelegram)telegram).getText();
						if(loTextString.equals("Melderalarm")){
							// spezieller Melderalarm Text
							this.setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
						}
						else{
							// nicht Melderalarm, aber testen, ob EGLOF_
							if((loTextString.length() > 6) && (loTextString.substring(0, 6).equals("EGLOF_"))){
								// EGLOF Telegramm
								StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
								loTextString = loStringTokenizer.nextToken();
								// EGLOF Token auswerten, je nach Typ wird in der jeweiligen Liste
								// nachgeschaut, was der String ist
								if(loTextString.equals("EGLOF_BAVARIA")){
									// Bavariatelegramm
									loStringTokenizer.nextToken();
									this.setText(
											bosList.getStatusText(
													telegram.getOrganisationIdentifier(), 
													status, 
													false)
											+ " " + clientList.getFolgeOrtString(
													loStringTokenizer.nextToken("\n").substring(1)));
								}else if(loTextString.equals("EGLOF_ORTSCODE")){
									// Ortscode
									this.setText(clientList.getFolgeRichtung()
											+ " " + clientList.getFolgeOrtString(
													loStringTokenizer.nextToken("\n").substring(1)));
								}else if(loTextString.equals("EGLOF_KILOMETER")){
									// Kilometer
									this.setText(clientList.getFolgeKilometer()
											+ " " + loStringTokenizer.nextToken("\n").substring(1));
								}else if(loTextString.equals("EGLOF_FAHRER")){
									// Fahrer
									this.setText(clientList.getFolgeFahrer()
											+ " " + clientList.getFolgePersonalnameString(
													loStringTokenizer.nextToken("\n").substring(1)));
								}else if(loTextString.equals("EGLOF_BEIFAHRER")){
									// Beifahrer
									this.setText(clientList.getFolgeBeifahrer()
											+ " " + clientList.getFolgePersonalnameString(
													loStringTokenizer.nextToken("\n").substring(1)));
								}else if(loTextString.equals("EGLOF_NOTARZT")){
									// Notarzt
									this.setText(clientList.getFolgeNotarzt()
											+ " " + clientList.getFolgePersonalnameString(
													loStringTokenizer.nextToken("\n").substring(1)));
								}else{
									// alles andere -> GPSInfo

									this.setText(clientList.getFolgeGPSInformation()
											+ " " + loStringTokenizer.nextToken("\n").substring(1));
								}
							}else{
								// nicht Melderalarm
								if((((TextTelegram)telegram).getText()).length() != 0)
								{
									
									this.setText(((TextTelegram)telegram).getText());

								}else{
									this.setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
								}
							}
						}
					}else{
						// nicht TextTelegramm
						// ist nun ein Statusabhängiges Objekt
						if(telegram.getDirectionIdentifier()){
							// Ausgehende Statusmeldung
							if((status == 16) ||
									(status == 17) ){
								// gehoert nicht in diese Zeile
							}else{
								this.setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
							}
							if(status == 14){
								if(!telegram.getImplementationIdentifier()){
									this.setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
								}else{
									this.setText(bosList.getStatusText(telegram.getBOSIdentifier(), (status + 2), true));
								}
							}
						}else{
							// eingehende Statusmeldung
							this.setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, false));
						}
					}
				}else{
					// nicht existente Spalte
					this.setText("Error");
				}
				Font font = this.getFont();
				if (fett){
					font = font.deriveFont(Font.BOLD, size);
				}else{
					font = font.deriveFont(Font.PLAIN, size);
				}
				this.setFont(font);
				this.setForeground(foreColor);
				// Hintergrundfarbe des Fahrzeugs
				this.setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));
				return this;
			}

			/** Gibt den Text unveraendert zurueck
			 * @param t der Text
			 */
			private String makeDisplayText(String t)
			{
				return t; 
			}

		}// Renderer

// Dateiausgabe der ExtraTabelle
	void exportTelegrams()
	{
int loTablesaving;
		String loBaseDir = "";
		simpleDayFormat = null;
		simpleHourFormat = null;
		simpleHourFormat = new SimpleDateFormat ("HH-mm-ss");
		simpleDayFormat = new SimpleDateFormat ("dd-MM-yy");
		loTablesaving = clientList.getTablesaving();
		if(loTablesaving == 0){
			propFileName = "ExtraTabelle_" + simpleDayFormat.format(new Date()) + "_" + simpleHourFormat.format(new Date()) + ".txt";
		}else if(loTablesaving == 1){
			propFileName = simpleDayFormat.format(new Date()) + "_" + simpleHourFormat.format(new Date()) + "_ExtraTabelle.txt";
		}else if(loTablesaving == 2){
			propFileName = "ExtraTabelle_" + simpleHourFormat.format(new Date()) + "_" + simpleDayFormat.format(new Date()) + ".txt";
		}else if(loTablesaving == 3){
			propFileName = simpleDayFormat.format(new Date()) + "_ExtraTabelle_" + simpleHourFormat.format(new Date()) + ".txt";
		}else{
			// default
			propFileName = simpleHourFormat.format(new Date()) + "_ExtraTabelle_" + simpleDayFormat.format(new Date()) + ".txt";
		}

		loBaseDir = "Savings" + File.separator;
		File file = new File(loBaseDir);
		if(file.exists() == false)
			file.mkdir();

		file = new File(loBaseDir + propFileName);
	    try {
			fileOutputStream = null;
			outputStreamWriter = null;
			bufferedWriter = null;
			fileOutputStream = new FileOutputStream(file);
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			bufferedWriter = new BufferedWriter(outputStreamWriter);
	    } catch (Exception e){
	    	e.printStackTrace();
	    }
		try {
			String loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			loString = "# ExtraTabelle vom " + simpleDayFormat.format(new Date()) + " um " + simpleHourFormat.format(new Date()) + " Uhr";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			bufferedWriter.newLine();
			for(int i=0;telegrams.size() > i ;i++)
			{
				// Time
				bufferedWriter.write("\"");
				bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getTime());
				bufferedWriter.write("\",\"");
				// Organisation
				if((((Telegram)telegrams.elementAt(i)).getStatus() != 16) &&
						(((Telegram)telegrams.elementAt(i)).getStatus() != 17) ){
					bufferedWriter.write(bosList.getOrganisationStringVectorAt(((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier()));
				}
				bufferedWriter.write("\",\"");
				// City
				if((((Telegram)telegrams.elementAt(i)).getStatus() != 16) &&
						(((Telegram)telegrams.elementAt(i)).getStatus() != 17) ){
					bufferedWriter.write(bosList.checkOrt(((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier(), ((Telegram)telegrams.elementAt(i)).getCountyIdentifier(), ((Telegram)telegrams.elementAt(i)).getCityIdentifier(), ((Telegram)telegrams.elementAt(i)).getVehicleIdentifier()));
				}
				bufferedWriter.write("\",\"");
				// Fahrzeug
				bufferedWriter.write(vehicleProperties.getVehicleKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier()));
				bufferedWriter.write("\",\"");
				// Heading
				if((((Telegram)telegrams.elementAt(i)).getStatus() != 16) &&
						(((Telegram)telegrams.elementAt(i)).getStatus() != 17) ){
					if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier()){
						bufferedWriter.write("LST");
					}else{
						bufferedWriter.write("FZG");
					}
				}
				bufferedWriter.write("\",\"");
				// Text
				if((((Telegram)telegrams.elementAt(i)) instanceof TextTelegram)){
					String loTextString = ((TextTelegram)telegrams.elementAt(i)).getText();
					if(loTextString.equals("Melderalarm")){
						// spezieller Melderalarm Text
						bufferedWriter.write(vehicleProperties.getMelderKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier()));
					}
					else{
						// nicht Melderalarm, aber testen, ob EGLOF_
						if((loTextString.length() > 6) && (loTextString.substring(0, 6).equals("EGLOF_"))){
							// EGLOF Telegramm
							StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
							loTextString = loStringTokenizer.nextToken();
							// EGLOF Token auswerten, je nach Typ wird in der jeweiligen Liste
							// nachgeschaut, was der String ist
							if(loTextString.equals("EGLOF_BAVARIA")){
								// Bavariatelegramm
								loStringTokenizer.nextToken();
								bufferedWriter.write(bosList.getStatusText(
														((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier(), 
														((Telegram)telegrams.elementAt(i)).getStatus(), 
														false)
									+ " " + clientList.getFolgeOrtString(
											loStringTokenizer.nextToken("\n").substring(1)));
							}else if(loTextString.equals("EGLOF_ORTSCODE")){
								// Ortscode
								bufferedWriter.write(clientList.getFolgeRichtung()
										+ " " + clientList.getFolgeOrtString(
												loStringTokenizer.nextToken("\n").substring(1)));
							}else if(loTextString.equals("EGLOF_KILOMETER")){
								// Kilometer
								bufferedWriter.write(clientList.getFolgeKilometer()
										+ " " + loStringTokenizer.nextToken("\n").substring(1));
							}else if(loTextString.equals("EGLOF_FAHRER")){
								// Fahrer
								bufferedWriter.write(clientList.getFolgeFahrer()
										+ " " + clientList.getFolgePersonalnameString(
												loStringTokenizer.nextToken("\n").substring(1)));
							}else if(loTextString.equals("EGLOF_BEIFAHRER")){
								// Beifahrer
								bufferedWriter.write(clientList.getFolgeBeifahrer()
										+ " " + clientList.getFolgePersonalnameString(
												loStringTokenizer.nextToken("\n").substring(1)));
							}else if(loTextString.equals("EGLOF_NOTARZT")){
								// Notarzt
								bufferedWriter.write(clientList.getFolgeNotarzt()
										+ " " + clientList.getFolgePersonalnameString(
												loStringTokenizer.nextToken("\n").substring(1)));
							}else{
								// alles andere -> GPSInfo

								bufferedWriter.write(clientList.getFolgeGPSInformation()
										+ " " + loStringTokenizer.nextToken("\n").substring(1));
							}
							loStringTokenizer = null;
						}else{
							// nicht Melderalarm
							bufferedWriter.write(((TextTelegram)(Telegram) telegrams.elementAt(i)).getText());
						}
					}
				}else if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier()){
					// ausgehende Statusmeldung
					if((((Telegram)telegrams.elementAt(i)).getStatus() != 16) &&
							(((Telegram)telegrams.elementAt(i)).getStatus() != 17) &&
							(((Telegram)telegrams.elementAt(i)).getStatus() != 14) ){
						bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), true));
					}
					if(((Telegram)telegrams.elementAt(i)).getStatus() == 14){
						if(!((Telegram)telegrams.elementAt(i)).getImplementationIdentifier()){
							bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), true));
						}else{
							bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus() + 2, true));
						}
					}
				}else{
					// eingehende Statusmeldung
					bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), false));
				}
				bufferedWriter.write("\",\"");
				// County
				if((((Telegram)telegrams.elementAt(i)).getStatus() != 16) &&
						(((Telegram)telegrams.elementAt(i)).getStatus() != 17) ){
					bufferedWriter.write(bosList.getLandStringVectorAt(((Telegram)telegrams.elementAt(i)).getCountyIdentifier()));
				}
				bufferedWriter.write("\",\"");
				// Shortinfoidentifier
				switch (((Telegram)telegrams.elementAt(i)).getShortinfoIdentifier()) {
				case 0:
					bufferedWriter.write("I");
					break;
				case 1:
					bufferedWriter.write("II");
					break;
				case 2:
					bufferedWriter.write("III");
					break;
				case 3:
					bufferedWriter.write("IV");
					break;
				default:
					break;
				}
				bufferedWriter.write("\",\"");
				// Datum
				bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getDate());
				bufferedWriter.write("\"");
				bufferedWriter.newLine();
			}
			bufferedWriter.flush();
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();
			JOptionPane.showMessageDialog(null, "Die ExtraTabelle wurde erfolgreich gespeichert.");
		}catch(Exception e){
			try { fileOutputStream.close(); } catch (Exception ex) { }
			JOptionPane.showMessageDialog(null, "Fehler. Die ExtraTabelle wurde nicht gespeichert.");
			e.printStackTrace();
		}
	}


}
