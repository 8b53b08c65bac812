/*
 * Shows a grid of vehicle status buttons, a colour legend and text fields for a speech request, an
 * urgent speech request and the vehicle currently speaking. The listener registered on
 * TelegramManagement receives every new Telegram and updates the matching grid entries: their
 * history, status, colours and the three text fields. Four worker threads share state with that
 * listener, namely the speech-request time stamps, the melder vector and the entry vector. The
 * listener changes that state and then wakes them through setNotify. Popup menus on the buttons
 * and the legend change colours and fonts, rename a vehicle, or write a status telegram to a
 * chosen socket. The constructor has to build the panel before it starts the threads, because
 * their loops read the entries and text fields that createPanel creates.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Erstellt Panel f?r den Zweig der Fahrzeugstatusmeldungen.
 */
public class ClientOverview extends JPanel
{
		/**
	  * TelegramManagement, an dem die ClientOverview lauscht.
	  */
	private TelegramManagement telegramManagement = null;

		/**
	  * PropertyChangeListener f?r TelegramManagement.
	  */
	private PropertyChangeListener ourChangeListener = null;

	/**
	 * Source of every other list used here; the font menu also reads and writes the overview
	 * settings through it.
	 */
	private ClientLists clientLists = null;

	/**
	 * Supplies the grid size, the vehicle name and stored status of each cell, and the font size
	 * and bold flag; status changes are written back to it by cell index.
	 */
	private ClientUebersichtList clientUebersichtList = null;
	
	/**
	 * Status colours, per-status suppression flags, the speech-request status numbers, display
	 * durations and the field-selection arrays for the three text fields all come from here.
	 */
	private ClientList clientList = null;
	
	/**
	* BOSList .
	*/
	private BOSList bosList = null;
	
	/**
	* W?rterbuch.
	*/		
	private VehicleProperties vehicleProperties = null;
	
		/**
	  * Panel f?r die Fahrzeugaufteilung in der ?bersicht.
	  */
	private JPanel kfzPanel = null;
	
	/**
	* 1. Statuspanel f?r die Legende.
	*/		
	private JPanel legendeStatusPanel = null;
	
	/**
	* 2. Statuspanel f?r die Legende.
	*/		
	private JPanel legendeStatusPanel1 = null;

	/**
	* 3. Statuspanel f?r die Legende.
	*/		
	private JPanel legendeStatusPanel2 = null;
	
  /**
	* 4. Statuspanel f?r die Legende.
	*/		
	private JPanel legendeStatusPanel3 = null;
	
  /**
	* 5. Statuspanel f?r die Legende.
	*/		
	private JPanel legendeStatusPanel4 = null;

  	/**
	* Panel f?r die Status-Legende.
	*/
	private JPanel eingebundenStatusPanel = null;
			
	/**
	* Vector f?r die Legendenfarben;
	*/
	private Vector legendeStatenVector = null;
	
	/**
	* Vector mit den Eintr?gen der ?bersicht.
	*/
	private Vector uebersichtButtonStatusVector = null;
		
		/**
	  * Textfeld welches f?r die LTSW-Leiste eingebaut wird.
	  */
	private JTextField jTextField = null;

		/**
	  * Textfeld welches f?r die C-Leiste eingebaut wird.
	  */
	private JTextField cTextField = null;
	
		/**
	  * Paneel welches die Panel f?r die "Will sprechen" und "Es spricht" Leiste beinhaltet.
	  */
	private JPanel wantsSpeaksPanel = null; 
	
		/**
	  * Panel f?r die Aufnahme von Daten geb?ndelt im Border. Sprechwunsch.
	  */
	private JPanel wantsPanel = null;
	
		/**
	  * Panel f?r die Aufnahme von Daten geb?ndelt im Border. Es spricht.
	  */
	private JPanel speaksPanel = null;

		/**
	  * Panel f?r die Aufnahme von Daten geb?ndelt im Border. Dringender Sprechwunsch.
	  */
	private JPanel driSprPanel = null;

		/**
	  * Textfeld welches in das Panel f?r "Sprecher will" eingebunden wird.
	  */
	private JTextField wantsTextField = null;
	
		/**
	  * Textfeld welches in das Panel f?r "Es spricht" eingebunden wird.
	  */
	private JTextField speaksTextField = null;

		/**
	  * Textfeld welches in das Panel f?r den dringenden Sprechwunsch eingebunden wird.
	  */
	private JTextField driSprTextField = null;

	/**
	 * Detail window created in createPanel; buttonListener hands it the clicked entry.
	 */
	private EinzeluebersichtTabelle einzeluebersichtTabelle = null;

	/**
	  * UebersichtEntry. Erm?glicht Statusanlegung f?r bestimmtes Fahrzeug.
	  */
	private UebersichtEntry popupUebersichtEntry = null;

	/**
	  * Elternfenster f?r die Dialoge.
	  */
	private JFrame root = null;

	/**
	 * Only passed on, to the detail table and to the status dialog, which offers its sockets.
	 */
	private Vector connectionVector = null;
	
  	/**
	 * DataOutputStream. <BR>
	 * Datenstream in den etwas geschrieben werden kann.
	 */
	private DataOutputStream dataOutputStream;
		
	/**
	 * BufferedWriter. <BR>
	 * Gepufferter Schreiber auf den DataOutputStream.
	 */
	private BufferedWriter bufferedWriter;
	
	/**
	 * SimpleDateFormat. <BR>
	 * F?r die Bestimmung der raus zuschreibenen Zeit.
	 */
	private SimpleDateFormat dateformat = new SimpleDateFormat ("HH:mm:ss");
	
		/**
	  * SimpleDateFormat. <BR>
	  * F?r die Bestimmung des Datums f?r Internentelegramm.<BR>
	  */
	private SimpleDateFormat dateformat2 = new SimpleDateFormat ("dd.MM.yy");

			/**
		  * Popupmenu f?r die Wahl der Statusf?rbung.
		  */
	private JPopupMenu statusfaerbungsPopupMenu = null;
	
	/**
	  * TextField auf welchem der Mausklick ausgef?hrt wird.
	  */
	private JTextField selectedLegendeTextField = null;
	
  	/**
	  * FarbChooser.
	  */
	private JColorChooser colorChooser;
	
	/**
	* Popupmenu der Fahrzeugbuttons.
	*/			
	private JPopupMenu buttonPopupMenu = null;
	
	/**
	* Wartethread.
	*/			
	private SprechwunschThread sprechwunschThread = null;
		/**
	  * EsSprichtThread. L?scht die Es Spricht Anzeige nach Ablauf der Zeit.
	  */			
	private EsSprichtThread esSprichtThread = null;

	/**
    	* DriSprThread. Damit dringlicher Sprechwunsch Anzeige aktualisiert wird.
    	*/ 		
  	private DriSprThread driSprThread = null;

	/**
	  * Wartethread. Damit Melder jew. Farbe wieder zur?ckbekommen.
	  */
	private PaintBackThread paintBackThread = null;

	/**
	* String mit der BOS-Identifikation des Sprechwuschs.
	*/		
	private String sprechwunschBOSIdentifier = "";
	
	/**
	  * Zeitpunkt des letzten Sprechwunsches.
	  */
	private long globalTimeStamp = 0;

	/**
	  * Zeitpunkt des letzten dringenden Sprechwunsches.
	  */
	private long globalTimeStamp2 = 0;

	/**
	* SimpleDateFormat. <BR>
	* F?r die Bestimmung des Datums und der Zeit f?r Probetelegramme.<BR>
	*/
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("dd.MM.yyyy HH:mm");

	/**
	  * Vector der Fahrzeuge mit Melderalarmierung.
	  */
	private Vector melderVehicleVector = new Vector<MelderVehicle> ();



	/**
    * Der Konstruktor erh?lt das TelegramManagement, die Listen und den Verbindungsvector.
    *
    * @param paTelegramManagement TelegramManagement.
    * @param paClientLists Listen des Clients.
    * @param paConnectionVector Vector mit den Verbindungen.
    */
	ClientOverview (TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector)
 	{
		// Wir halten uns alle Listen und das Socketvector.
		clientLists = paClientLists;
		// The lists are fetched first because createPanel, called further down, reads grid size,
		// colours and fonts from them.
		clientList = clientLists.getClientList ();
		bosList = clientLists.getBOSList ();
		clientUebersichtList = clientLists.getClientUebersichtList ();
		// Gives the overview list a back reference to this panel.
		clientUebersichtList.setClientOverview (this);
		vehicleProperties = clientLists.getVehicleProperties ();
		connectionVector = paConnectionVector;
		
		// Wir halten uns unsere Telegrammzweige.
		telegramManagement = paTelegramManagement;
		
		// Hier entstehen alle Vectoren.
		legendeStatenVector = new Vector<JTextField> ();
		// Entries are added in grid order by createPanel, so index i here is cell i of
		// clientUebersichtList.
		uebersichtButtonStatusVector = new Vector<UebersichtEntry> ();
		
		// From here on, propertyChange runs for each telegram the management fires.
		ourChangeListener = new OurChangeListener ();
		telegramManagement.addPropertyChangeListener (ourChangeListener);
		
		// Erzeugen des Sprechwunschthreads.
		sprechwunschThread = new SprechwunschThread (this, clientList);	
		// The four workers run at minimum priority; each loops forever, sleeping or waiting on its
		// own monitor.
		sprechwunschThread.setPriority (Thread.MIN_PRIORITY);
	
		// Erzeugen des EsSpricht Threads.
		esSprichtThread = new EsSprichtThread (this, clientList);
		esSprichtThread.setPriority (Thread.MIN_PRIORITY);
		
		// Erzeugen des dringenden Sprechwunschthreads.
		driSprThread = new DriSprThread (this, clientList);
		driSprThread.setPriority (Thread.MIN_PRIORITY);
		
		// Erzeugen des Paintbackthreads.
		paintBackThread = new PaintBackThread (this, clientList);
	  	paintBackThread.setPriority (Thread.MIN_PRIORITY);

		//Erstellt Panel.
		this.createPanel ();
				
    	// Console notes only; they have no effect on the threads.
    	System.out.println ("Neuer Sprechwunsch Thread");
		System.out.println ("Neuer EsSpricht Thread");
				
    	// Starten der Threads.
    	esSprichtThread.start ();
    	// Started only after createPanel, because their loops touch the entries and text fields
    	// created there.
    	sprechwunschThread.start ();
		driSprThread.start ();
    	paintBackThread.start ();
  	}		
	
	
  	/**
    * Klasse dient dem ChangeListener f?r die ?bersicht.
    */
	class OurChangeListener implements PropertyChangeListener
	{
		/**
		 * Synchronized on the listener object, so two telegrams are processed one after the other.
		 */
		public synchronized void propertyChange (PropertyChangeEvent evt)
	  	{
			// The vehicle name of the sending identifier; grid entries are matched to the telegram
			// by comparing it with getVehicle().
			String loVehicleKlartext = vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue()).getBOSIdentifier());
			
			// Status 16 and 17 are the alerting statuses, commented ZVEI and POCSAG further down;
			// values below 16 are ordinary statuses and text telegrams.
			int loStatus = ((Telegram) evt.getNewValue ()).getStatus ();
			
			// For alerting statuses every vehicle mapped to the identifier gets a fresh melder
			// record, which PaintBackThread later uses to restore the normal colour.
			if (loStatus == 16 || loStatus == 17)
			{
				// Occurrence numbers 0, 1, 2 … are tried in turn until the lookup answers "-1"; an
				// identifier shared by two vehicles yields occurrences 0 and 1, and occurrence 2
				// ends the loop.
				int occurrenceNumber = 0;
				
            				while (!vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier (), occurrenceNumber).equals ("-1"))
            				{
					// War das Fahrzeug schon ein mal sichtbar, wird es entfernt.
					boolean loBool = false;

					int i = 0;

					// Locked on the same vector PaintBackThread scans, so a removal cannot happen
					// midway through its loop.
					synchronized (melderVehicleVector)
					{
					for (i=0; i < melderVehicleVector.size() ; i++)
					{
						if (((MelderVehicle) melderVehicleVector.elementAt (i)).getVehicleKlartext().equals (vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier (), occurrenceNumber)))
						{
							loBool = true;

							break;
						}
					}

					// After the break, i is the index of the match; with no match i equals the
					// size, and the false flag keeps that out-of-range index from being removed.
					if (loBool == true)
						melderVehicleVector.remove (i);
					}

					// Ist das Fahrzeug in der ?bersicht, wird es neu eingetragen.
					boolean loCheckBool = false;

					// This scan does not break; any one match is enough to set the flag.
					for (i=0; i < uebersichtButtonStatusVector.size() ; i++)
					{
						if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier (), occurrenceNumber)))
						{
							loCheckBool = true;
						}
					}

					// Only vehicles shown in the grid are recorded; the current time starts their
					// repaint countdown.
					if (loCheckBool == true)
						melderVehicleVector.add (new MelderVehicle (vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier (), occurrenceNumber), System.currentTimeMillis ()));
					
					// Moves on to the next vehicle that shares this identifier.
					occurrenceNumber++;
            				}
            				
			}
			else
			{
				// Andere Status: Fahrzeug aus der Melderliste entfernen.
				boolean loBool = false;

                		// Any non-alerting status cancels a pending repaint for the vehicle by
                		// dropping its melder record.
                		int i = 0;

                		for (i=0; i < melderVehicleVector.size () ; i++)
                		{
                    			if (((MelderVehicle) melderVehicleVector.elementAt (i)).getVehicleKlartext ().equals (loVehicleKlartext))
                    			{
                        			loBool = true;

                        			break;
                    			}
                		}

                		// As above, i points at the match only when the flag is set.
                		if (loBool == true)
                    			melderVehicleVector.remove (i);
			}

			// The branches below treat true as outgoing and false as incoming.
			boolean loDirection = ((Telegram) evt.getNewValue()).getDirectionIdentifier ();
			
			// Only the first feldX*feldY entries are visited, and these are the grid cells.
			int feldX = clientUebersichtList.getFeldX ();
			
			int feldY = clientUebersichtList.getFeldY ();
			
			// A cell matches only on an equal, non-empty vehicle name, so empty cells are never
			// updated even if the lookup yields an empty name.
			for (int i = 0; i < feldX * feldY; i++)
			{
				// Richtiges Fahrzeug mit Name?
				if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext) && ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().length () > 0)
				{
				// Status, Klartextinfotelegramme. Texttelegramme.
		 			if (((Telegram) evt.getNewValue ()).getStatus() < 16)
					{
						// Ausgehende Richtung.
         					if (((Telegram) evt.getNewValue()).getDirectionIdentifier ())
         					{
							// Wir m?ssen zun?chst wissen ob allgemein unterdr?ckt wird.
             						if (!clientList.getEinzelLSTUnterdrueckungBooleanAt (((Telegram) evt.getNewValue ()).getStatus()))
             						{
								// A telegram is recorded only when it differs from the cell's last
								// one by string hash, unless flood mode is on; in flood mode every
								// repeat goes into the history.
								if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
								{
									((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue());
	
									((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
	
	                 							// Status 6 clears both request fields and ends any
	                 							// speech request of this vehicle.
	                 							if (((Telegram) evt.getNewValue ()).getStatus () == 6)
	                                    					{
										// The wants and urgent fields are reset to a single space
										// rather than empty.
										setWantsTextField (" ");
										
										setDriSprTextField (" ");
										
										// Every entry carrying this vehicle's name is handled, not
										// only cell i.
										for (int k = 0; k < uebersichtButtonStatusVector.size (); k++)
										{
											// Das gesuchte Fahrzeug?
											if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle().equals (loVehicleKlartext))
											{
												// Sprechwunsch zur?cksetzen.
												if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getStatus () == clientList.getSprechwunschNr ())
												{
													((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getOldStatus ());
													
													((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setSafeStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getStatus ());
												}
												// Zum Wohle des Sprechwunschthreads.
												else
												{
													((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setOldStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getStatus ());
													
													((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setSafeStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getOldStatus ());
												}
											}
										}
	                                    					}
								}	
                 					}
                 				}
                 				else
                 				{
                 					// Wir m?ssen zun?chst wissen ob allgemein unterdr?ckt wird.
                     					if (!clientList.getEinzelKFZUnterdrueckungBooleanAt (((Telegram) evt.getNewValue ()).getStatus()))
                     					{
							// Achtung Status Text Telegramme.
							if (((Telegram) evt.getNewValue ()).getStatus () == 10 && evt.getNewValue () instanceof TextTelegram)
							{
								// Status-10 text telegrams are sorted by the first word of their
								// text, and each kind has its own suppression flag.
								String loTextString = ((TextTelegram) evt.getNewValue ()).getText ();
								
								// A length above 5 guarantees the six-character substring below
								// cannot throw.
								if (loTextString.length () > 5)
								{
									// Only texts starting with this six-character prefix are
									// recorded; other status-10 texts are not added to the
									// history.
									if (loTextString.substring (0, 6).equals ("EGLOF_"))
									{
										// Erstes Wort des Textes bestimmen.
										StringTokenizer loStringTokenizer = null;
										
										// The tokenizer splits on whitespace; the text is
										// non-empty here, so nextToken always has a token to
										// return.
										loStringTokenizer = new StringTokenizer (loTextString);
										
										// The first word picks the suppression flag: indexes 0 to
										// 5 belong to the six named words, in the order tested
										// below, and index 6 to any other word with the prefix.
										loTextString = loStringTokenizer.nextToken ();
										
										// Verschiedene Status Telegramme.
										if (loTextString.equals("EGLOF_BAVARIA") && !clientList.getFolgeUnterdrueckungBooleanAt (0))
										{
											// Each branch uses the same hash-or-flood test before
											// adding the telegram and storing it as the cell's
											// last telegram.
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (loTextString.equals("EGLOF_ORTSCODE") && !clientList.getFolgeUnterdrueckungBooleanAt (1))
										{
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (loTextString.equals("EGLOF_KILOMETER") && !clientList.getFolgeUnterdrueckungBooleanAt (2))
										{
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (loTextString.equals("EGLOF_FAHRER") && !clientList.getFolgeUnterdrueckungBooleanAt (3))
										{
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (loTextString.equals("EGLOF_BEIFAHRER") && !clientList.getFolgeUnterdrueckungBooleanAt (4))
										{
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (loTextString.equals("EGLOF_NOTARZT") && !clientList.getFolgeUnterdrueckungBooleanAt (5))
										{
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										else if (!clientList.getFolgeUnterdrueckungBooleanAt (6) && !loTextString.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)"))
										{
											// The regex keeps the six named words out of this
											// catch-all even when their own flag suppresses them.
											if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
											{
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());
												
												((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
											}
										}
										
										// Clearing the local references has no effect on
										// behaviour.
										loStringTokenizer = null;
									}
								}
								
								loTextString = null;
												
								// The speech-request thread is woken after every status-10 text
								// telegram, whether or not it was recorded.
								sprechwunschThread.setNotify ();		
							}
							else if (clientList.getStatenflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()))
							{
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).addTelegramAtBeginning ((Telegram) evt.getNewValue());

								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldTelegram((Telegram) evt.getNewValue());
									
								// A recorded speech request stamps both the global and the entry
								// time, which the blinking thread compares against the configured
								// duration.
								if (((Telegram) evt.getNewValue ()).getStatus () == clientList.getSprechwunschNr ())
								{
									// All entries with this vehicle's name get the stamp, so
									// duplicate buttons blink together.
									for (int j = 0; j < uebersichtButtonStatusVector.size (); j++)
									{
										// Das gesuchte Fahrzeug?
										if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (j)).getVehicle().equals (loVehicleKlartext))
									 	{
											// Zeit der Anforderung und Info an Waitthread.		
											globalTimeStamp = System.currentTimeMillis ();
										          ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (j)).setTimeStamp ();
										    
										   		// Wakes the blinking thread if it is waiting.
										   		sprechwunschThread.setNotify ();
									      }
									 }
								}
								else if (((Telegram) evt.getNewValue ()).getStatus () == clientList.getDringenderSprechwunschNr ())
	                  						{
									// An urgent request only refreshes the global urgent stamp;
									// the urgent field text is written further down.
									for (int j = 0; j < uebersichtButtonStatusVector.size (); j++)
									{
										// Das gesuchte Fahrzeug?
										if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (j)).getVehicle().equals (loVehicleKlartext))
	                            						{
	                               							// DriSprThread keeps the urgent field until this
	                               							// stamp plus the configured seconds has passed.
	                               							globalTimeStamp2 = System.currentTimeMillis ();
										   				
										   				// Wakes DriSprThread if it is waiting after its last
										   				// clear.
										   				driSprThread.setNotify ();
								                      			}
	                            						}
								}
							}
						}
               					}
            				}
					else if (((Telegram) evt.getNewValue ()).getStatus () == 16)
					{
						// ZVEI
						boolean loProbeBoolean = false;
						
						// Alerts that fall inside a configured probe window are not recorded; the
						// first matching window stops the loop.
						for (int x = 0; x < clientList.getProbeEntryVector().size(); x++)
						{
							// Jetzt wird gepr?ft, ob aktuell ein Probealarm ist. Dann muss das Telegramm untersagt werden.
							try
							{
								// Aktueller Probeeintrag
								ProbeEntry loProbeEntry = clientList.getProbeEntryAt (x);
								
								// A fresh calendar is used per entry; only its millisecond value
								// is compared.
								GregorianCalendar loGregorianCalendar = new GregorianCalendar ();
								
								// Date and time are joined with one space and parsed as
								// "dd.MM.yyyy HH:mm".
								loGregorianCalendar.setTime (simpleDateFormat.parse (loProbeEntry.getDate () + " " + loProbeEntry.getTime ()));
								
								// Liegt die aktuelle Zeit im Probezeitraum?
								if (loGregorianCalendar.getTimeInMillis () <= System.currentTimeMillis() && loGregorianCalendar.getTimeInMillis () + (new Long (loProbeEntry.getMinutes ())) * 60000L >= System.currentTimeMillis ())
								{
									// Schleife beenden.
									x = clientList.getProbeEntryVector().size();
									
									// The window is inclusive at both ends: a start of 10:00 with
									// 30 minutes suppresses alerts from 10:00 through 10:30.
									loProbeBoolean = true;
								}
									
								loProbeEntry = null;
								
								loGregorianCalendar = null;
							}
							catch (Exception f)
							{
								// An unparsable entry is reported and skipped, and the next entry
								// is still checked.
								System.out.println ("Fehler in der Datumsangabe!!");
							}
						}

						// Any exception in the colouring pass is swallowed, so one bad entry stops
						// the pass without reaching the caller.
						try
						{
							// The hash comparison uses cell i's last telegram, and the flood
							// switch for this status overrides it.
							if (!loProbeBoolean && (clientList.getZveiflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash())))
							{
                                for (int k = 0; k < uebersichtButtonStatusVector.size(); k++)
                                {
									// This two-argument lookup is given the entry's own name; an
									// entry is coloured only when the lookup returns that same
									// name.
									String loVehicleKlartext2 = vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier(), ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle());

									// Telegramm beim passenden Fahrzeug eintragen und einf?rben.
									if (loVehicleKlartext2.equals (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle()))
									{
										((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());

										((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setOldTelegram ((Telegram) evt.getNewValue ());

										((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setBackground (clientList.getStatusfarbeAt(10));
									}

									// The foreground is reset on every matching entry so that a
									// vehicle in speech request keeps its request colour under the
									// alert background.
									if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle().equals (loVehicleKlartext2))
									{
										// Meldung bei Sprechwunsch
										if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getStatus () == clientList.getSprechwunschNr ())
										{
											((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setForeground (clientList.getSprechwunschColor());
										}
										else
										{
											// Sonst wird die Schriftfarbe auf Schwarz gesetzt.
											((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setForeground (new Color (0, 0, 0));
										}
									}
								}
                            }
						}
						catch (Exception e)
						{}	
					}
					else if (((Telegram) evt.getNewValue ()).getStatus () == 17)
					{
						// POCSAG
						boolean loProbeBoolean = false;

						// Same probe-window test as for status 16.
						for (int x = 0; x < clientList.getProbeEntryVector().size(); x++)
						{
							// Jetzt wird gepr?ft, ob aktuell ein Probealarm ist. Dann muss das Telegramm untersagt werden.
							try
							{
								// Aktueller Probeeintrag
								ProbeEntry loProbeEntry = clientList.getProbeEntryAt (x);
								
								GregorianCalendar loGregorianCalendar = new GregorianCalendar ();

								// Same parse format, "dd.MM.yyyy HH:mm", as for status 16.
								loGregorianCalendar.setTime (simpleDateFormat.parse (loProbeEntry.getDate () + " " + loProbeEntry.getTime ()));

								// Liegt die aktuelle Zeit im Probezeitraum?
								if (loGregorianCalendar.getTimeInMillis () <= System.currentTimeMillis() && loGregorianCalendar.getTimeInMillis () + (new Long (loProbeEntry.getMinutes ())) * 60000L >= System.currentTimeMillis ())
								{
									// Schleife beenden.
									x = clientList.getProbeEntryVector().size();

									loProbeBoolean = true;
								}

								loProbeEntry = null;

								loGregorianCalendar = null;
							}
							catch (Exception f)
							{
								System.out.println ("Fehler in der Datumsangabe!!");
							}
						}

						try
						{
							// Governed by the POCSAG flood switch instead of the ZVEI one.
							if (!loProbeBoolean && (clientList.getPocsagflut() || !((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldTelegram().getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash())))
							{
                                for (int k = 0; k < uebersichtButtonStatusVector.size(); k++)
                                {
									// Name lookup per entry, as in the status 16 branch.
									String loVehicleKlartext2 = vehicleProperties.getVehicleKlartext (((Telegram) evt.getNewValue ()).getBOSIdentifier(), ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle());

                                    // A logic time of -1000 skips recording and colouring, but the
                                    // foreground is still reset below.
                                    if (((Telegram) evt.getNewValue ()).getLogicTime () != -1000)	
                                    {
                                        // Telegramm beim passenden Fahrzeug eintragen und einf?rben.
                                        if (loVehicleKlartext2.equals (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle()))
                                        {
                                          	((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).addTelegramAtBeginning ((Telegram) evt.getNewValue ());

                                            ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setOldTelegram ((Telegram) evt.getNewValue ());

                                            ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setBackground (clientList.getStatusfarbeAt(10));
                                        }
                                    }

									// The foreground is updated even when the telegram itself was
									// skipped.
									if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getVehicle().equals (loVehicleKlartext2))
									{
										// Meldung bei Sprechwunsch
										if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).getStatus () == clientList.getSprechwunschNr ())
										{
											((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setForeground (clientList.getSprechwunschColor());
										}
										else
										{
											// Sonst wird die Schriftfarbe auf Schwarz gesetzt.
											((UebersichtEntry) uebersichtButtonStatusVector.elementAt (k)).setForeground (new Color (0, 0, 0));
										}
									}

									loVehicleKlartext2 = null;
								}
                            }
						}
						catch (Exception e)
						{}
					}
				}
			}

			// Eingehende Status.
			if (loDirection == false && ((Telegram) evt.getNewValue ()).getStatus () < 10)
			{
				{
					// Incoming statuses 0 to 9 set the displayed status of each matching entry.
					for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
					{
						// The speaks field is blanked for every entry in the vector, so an
						// incoming status 0 to 9 always clears it, even with no matching entry.
						setSpeaksTextField (" ");
			
						// The suppression flag is looked up by the telegram's status, so a
						// suppressed status changes no entry.
						if (!clientList.getEinzelKFZUnterdrueckungBooleanAt (((Telegram) evt.getNewValue ()).getStatus()) && ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext))
				 		{
							// A speech request with logic time -1000 leaves the entry untouched.
							if (((Telegram) evt.getNewValue ()).getLogicTime () == -1000 && loStatus == clientList.getSprechwunschNr ())
							{
							}
							else
							{
								// Wenn Sprechwunsch erkannt wird.
								if (loStatus == clientList.getSprechwunschNr () && ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus() != clientList.getSprechwunschNr ())
	                        					{
									// The old status is saved only when the entry is not already
									// in speech request, so repeated requests keep the status that
									// existed before the first one.
									sprechwunschBOSIdentifier = ((Telegram) evt.getNewValue ()).getBOSIdentifier ();										

									((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ());

	                        					}
								// Fahrzeugstatus auf den aktuellen Status setzen.
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setStatus (loStatus);
								
								// Written back by index; this relies on vector index i being grid
								// cell i.
								clientUebersichtList.setVehicleStatusVectorAt (i, ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ());
						
								// Setzen der eigentlichen Farbe
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()));

								// The speech-request status gets its own text colour; every other
								// status gets black.
								if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus () ==  clientList.getSprechwunschNr ())
                 						{
									((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (clientList.getSprechwunschColor());
                 						}
                 						else
                 						{
                            						// Sonst wird die Schriftfarbe auf Schwarz gesetzt.
                            						((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (new Color (0, 0, 0));
                 						}
							}
						}
					}
				}
			}
			else if (loDirection == false && ((Telegram) evt.getNewValue ()).getStatus () != 14)
			{
				// Other incoming statuses except 14 do not change the entry's status; they only
				// end a speech request and repaint.
				for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
				{
					// The status 14 and 15 cases pass even when that status is suppressed; 14
					// cannot reach this branch.
					if (!clientList.getEinzelKFZUnterdrueckungBooleanAt (((Telegram) evt.getNewValue ()).getStatus()) || ((Telegram) evt.getNewValue ()).getStatus () == 14 || ((Telegram) evt.getNewValue ()).getStatus () == 15)
					{
						// Only entries whose name equals the telegram's vehicle are touched.
						if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext))
						{

						// Alten Status wiederherstellen
							if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus () == clientList.getSprechwunschNr ())
							{
								// Before the old status is restored, the identifier is remembered
								// here as well.
								sprechwunschBOSIdentifier = ((Telegram) evt.getNewValue ()).getBOSIdentifier ();

								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldStatus ());
							}

							// Setzen der eigentlichen Farbe
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()));
						
							// After a possible restore, the colours follow the entry's current
							// status.
							if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus () ==  clientList.getSprechwunschNr ())
                 						{
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (clientList.getSprechwunschColor());
                 						}
                 						else
                 						{
                            						// Sonst wird die Schriftfarbe auf Schwarz gesetzt.
                            						((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (new Color (0, 0, 0));
                 						}
						}
					}
				}
			}
			else if (loDirection == true && ((Telegram) evt.getNewValue ()).getStatus () == 3)
			{
				// Outgoing status 3 colours the vehicle with legend colour 11, the "C" bar,
				// without changing its status.
				for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
				{
					// The vehicle suppression table is used here even though the telegram is
					// outgoing.
					if (!clientList.getEinzelKFZUnterdrueckungBooleanAt (((Telegram) evt.getNewValue ()).getStatus()))
					{
				 		// Entries are matched by vehicle name.
				 		if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext))
				 		{
                					((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (11));
								
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (new Color (0, 0, 0));
				 		}
				 	}
				 }
			}
			
			// Builds the speech-request line from nine configured parts, each followed by a space
			// except the server address.
			if (loDirection == false && loStatus == clientList.getSprechwunschNr ())
			{
				StringBuffer loStringBuffer = null;

				loStringBuffer = new StringBuffer ();
				
				// Flags 0 to 8 select date, time, land, place, organisation, vehicle name, short
				// info, channel and server address; with only flags 1 and 5 set, the line is the
				// time, a space, the name and a space.
				boolean[] loSprechwunschFeld = clientList.getSprechwunschFeld();

				// Date of the telegram.
				if (loSprechwunschFeld[0])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getDate() + " ");

				// Time of the telegram.
				if (loSprechwunschFeld[1])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getTime() + " ");
					
				// Land name looked up in the BOS list by the county identifier.
				if (loSprechwunschFeld[2])
					loStringBuffer.append (bosList.getLandStringVectorAt (((Telegram) evt.getNewValue()).getCountyIdentifier()) + " ");

				// Place text from the BOS list, built from organisation, county, city and vehicle
				// identifiers.
				if (loSprechwunschFeld[3])
					loStringBuffer.append (bosList.checkOrt (((Telegram) evt.getNewValue()).getOrganisationIdentifier(), ((Telegram) evt.getNewValue()).getCountyIdentifier(), ((Telegram) evt.getNewValue()).getCityIdentifier(), ((Telegram) evt.getNewValue()).getVehicleIdentifier()) + " ");

				if (loSprechwunschFeld[4])
					loStringBuffer.append (bosList.getOrganisationStringVectorAt (((Telegram) evt.getNewValue()).getOrganisationIdentifier()) + " ");

				if (loSprechwunschFeld[5])
					loStringBuffer.append (loVehicleKlartext + " ");


				if (loSprechwunschFeld[6])
				{
					// Short info 0, 1 and 2 print as I, II and III; any other value prints as IV.
					if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 0)
						loStringBuffer.append ("I ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 1)
						loStringBuffer.append ("II ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 2)
						loStringBuffer.append ("III ");
					else
						loStringBuffer.append ("IV ");
				}
				
				// The channel flag prints L when true and R when false.
				if (loSprechwunschFeld[7])
				{
					if (((Telegram) evt.getNewValue()).getChannelIdentifier ())
						loStringBuffer.append ("L ");
					else
						loStringBuffer.append ("R ");
				}

				// The server address is appended last, without a trailing space.
				if (loSprechwunschFeld[8])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getServerAddress());
				
				// setWantsTextField is synchronized on the panel, the same monitor the blinking
				// thread uses when it clears this field.
				setWantsTextField (loStringBuffer.toString ());
				
				// Stamps every matching entry so that each button blinks for the configured
				// seconds.
				for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
				{
					// Eintragen in die Liste
					if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext))
					{
						// Per-entry time stamp used by the blinking thread's first phase.
						if (loStatus == clientList.getSprechwunschNr ())
						{
							//Zeit des Sprechwunsches f?r die Farbe.
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setTimeStamp ();
						}
					}
				}

				// Setzten der globalen Variable und Info an den SprechwunschThread.
				globalTimeStamp = System.currentTimeMillis ();
               				// Stamping and notifying restart the blinking window of
               				// SprechwunschThread.
               				sprechwunschThread.setNotify ();

				loStringBuffer = null;

				loSprechwunschFeld = null;
			}

			// The urgent request builds its line with the same nine-part scheme but its own flag
			// array.
			if (loDirection == false && loStatus == clientList.getDringenderSprechwunschNr ())
			{
				StringBuffer loStringBuffer = null;

				loStringBuffer = new StringBuffer ();

				// The flags are read from the urgent-request array rather than the normal one.
				boolean[] loDringenderSprechwunschFeld = clientList.getDringenderSprechwunschFeld();

				if (loDringenderSprechwunschFeld[0])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getDate() + " ");

				if (loDringenderSprechwunschFeld[1])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getTime() + " ");

				if (loDringenderSprechwunschFeld[2])
					loStringBuffer.append (bosList.getLandStringVectorAt (((Telegram) evt.getNewValue()).getCountyIdentifier()) + " ");

				if (loDringenderSprechwunschFeld[3])
					loStringBuffer.append (bosList.checkOrt (((Telegram) evt.getNewValue()).getOrganisationIdentifier(), ((Telegram) evt.getNewValue()).getCountyIdentifier(), ((Telegram) evt.getNewValue()).getCityIdentifier(), ((Telegram) evt.getNewValue()).getVehicleIdentifier()) + " ");

				if (loDringenderSprechwunschFeld[4])
					loStringBuffer.append (bosList.getOrganisationStringVectorAt (((Telegram) evt.getNewValue()).getOrganisationIdentifier()) + " ");

				if (loDringenderSprechwunschFeld[5])
					loStringBuffer.append (loVehicleKlartext + " ");


				if (loDringenderSprechwunschFeld[6])
				{
					if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 0)
						loStringBuffer.append ("I ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 1)
						loStringBuffer.append ("II ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 2)
						loStringBuffer.append ("III ");
					else
						loStringBuffer.append ("IV ");
				}

				if (loDringenderSprechwunschFeld[7])
				{
					if (((Telegram) evt.getNewValue()).getChannelIdentifier ())
						loStringBuffer.append ("L ");
					else
						loStringBuffer.append ("R ");
				}

				if (loDringenderSprechwunschFeld[8])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getServerAddress());

				// Timestamp des letzten dringenden Sprechwunschs.
				globalTimeStamp2 = System.currentTimeMillis ();
				
				// Does nothing when the urgent field was not built.
				setDriSprTextField (loStringBuffer.toString ());

				loStringBuffer = null;

				loDringenderSprechwunschFeld = null;
			}

			// Es Spricht
			if (loDirection == false && loStatus == 15)
			{
				// Status 15 (speaking) ends both request displays before the speaker is shown.
				setWantsTextField (" ");
				setDriSprTextField (" ");
				
				StringBuffer loStringBuffer = null;

				loStringBuffer = new StringBuffer ();
				
				// The speaker line is built from its own flag array with the same nine parts.
				boolean[] loEsSprichtFeld = clientList.getEsSprichtFeld();

				if (loEsSprichtFeld[0])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getDate() + " ");

				if (loEsSprichtFeld[1])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getTime() + " ");
				
				if (loEsSprichtFeld[2])
					loStringBuffer.append (bosList.getLandStringVectorAt (((Telegram) evt.getNewValue()).getCountyIdentifier()) + " ");

				if (loEsSprichtFeld[3])
					loStringBuffer.append (bosList.checkOrt (((Telegram) evt.getNewValue()).getOrganisationIdentifier(), ((Telegram) evt.getNewValue()).getCountyIdentifier(), ((Telegram) evt.getNewValue()).getCityIdentifier(), ((Telegram) evt.getNewValue()).getVehicleIdentifier()) + " ");

				if (loEsSprichtFeld[4])
					loStringBuffer.append (bosList.getOrganisationStringVectorAt (((Telegram) evt.getNewValue()).getOrganisationIdentifier()) + " ");

				if (loEsSprichtFeld[5])
					loStringBuffer.append (loVehicleKlartext + " ");
				
				if (loEsSprichtFeld[6])
				{
					if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 0)
						loStringBuffer.append ("I ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 1)
						loStringBuffer.append ("II ");
					else if (((Telegram) evt.getNewValue()).getShortinfoIdentifier() == 2)
						loStringBuffer.append ("III ");
					else
						loStringBuffer.append ("IV ");
				}
				
				if (loEsSprichtFeld[7])
				{
					if (((Telegram) evt.getNewValue()).getChannelIdentifier ())
						loStringBuffer.append ("L ");
					else
						loStringBuffer.append ("R ");
				}
				
				if (loEsSprichtFeld[8])
					loStringBuffer.append (((Telegram) evt.getNewValue()).getServerAddress());

				// Shown until EsSprichtThread finds the configured seconds elapsed.
				setSpeaksTextField (loStringBuffer.toString ());
				
				// Zeit an den EsSprichtThread melden.
				esSprichtThread.setMillis (System.currentTimeMillis ());
				// The start time is set before the notify, so the woken thread already sees the
				// new time.
				esSprichtThread.setNotify ();
				
				// Ends a speech request of the speaker, or else records its current status as old
				// and safe, matching what status 6 does.
				for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
				{
				// Eintragen in die Liste
					if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getVehicle().equals (loVehicleKlartext))
					{
						// Restoring from the old status assumes it was saved when the request
						// arrived.
						if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus () == clientList.getSprechwunschNr ())
						{
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldStatus ());

							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setSafeStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()) ;
						}
						else
						{
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setOldStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ());
							
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setSafeStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldStatus ());
						}
					}
				}

				loStringBuffer = null;

				loEsSprichtFeld = null;
			}
		
			// Dropping the reference has no effect on behaviour.
			loVehicleKlartext = null;
		}
  } // End of ChangeListener

  /**
    * L?scht Es Spricht Textfeld.
    */
  void clearEsSprichtTextField ()
  {
  	// Empty text here, while the other clears use a single space.
  	speaksTextField.setText ("");
  }


	/**
	  * Liefert einen Zeiger auf die EinzeluebersichtTabelle.
	  *
	  * @return Zeiger auf die EinzeluebersichtTabelle.
	  */
	EinzeluebersichtTabelle getEinzeluebersichtTabelle ()
	{
		// Non-null only after createPanel has run.
		return einzeluebersichtTabelle;
	}

  /**
    * Erstellt das Panel f?r die ?bersicht.
    */
  void createPanel ()
  {
  	// A separate frame is created as parent of the detail table.
  	JFrame einzeluebersichtFrame;

  	// This frame is never shown here; it only serves as the table's parent.
  	einzeluebersichtFrame = new JFrame ();
  	
	// Built first, because buttonListener on every grid button opens it.
	einzeluebersichtTabelle = new EinzeluebersichtTabelle (einzeluebersichtFrame, telegramManagement, clientLists, connectionVector);

    // The font chain: if the JDK does not know a requested family, it substitutes a logical font
    // whose family name differs, so comparing getFamily detects this and moves to the next of the
    // three families.
    if (clientUebersichtList.getFett())
    {
        // The first family tried.
        setFont(new Font("Italic", Font.BOLD, clientUebersichtList.getSchrift()));
        // A mismatch means the requested family is not available.
        if(!getFont().getFamily().equals("Italic"))
        {
        	setFont(new Font("Verdana", Font.BOLD , clientUebersichtList.getSchrift()));
        	if(!getFont().getFamily().equals("Verdana"))
        	{
                setFont(new Font("Arial", Font.BOLD, clientUebersichtList.getSchrift()));
        	}
		}
	}
	else
	{
	    setFont(new Font("Italic", Font.PLAIN, clientUebersichtList.getSchrift()));
	    if(!getFont().getFamily().equals("Italic"))
        {
            setFont(new Font("Verdana", Font.PLAIN , clientUebersichtList.getSchrift()));
            if(!getFont().getFamily().equals("Verdana"))
            {
                setFont(new Font("Arial", Font.PLAIN, clientUebersichtList.getSchrift()));
            }
        }
	}
	
		// Grid columns and rows as configured in the overview list.
		int feldX = clientUebersichtList.getFeldX ();
		int feldY = clientUebersichtList.getFeldY ();	

		// Eigentlich unn?tig, Sicherheitsdenken.
		if (feldX < 0 || feldY < 0)
		{
			// A negative dimension shows a message and ends the whole process with exit status 0.
			JOptionPane.showMessageDialog (null, "Fehler in Client\u00dcbersichtList.cru.\nDer Parameter FELD darf keine 0 enthalten.");

			// Exits the whole process.
			System.exit (0);
		}
		else if (feldX != 0 || feldY != 0)
		{
			// GridLayout rejects zero rows together with zero columns, so with both zero no grid
			// panel is made and the grid and legend are left out.
			kfzPanel = new JPanel ();
		
			// Rows come from feldY and columns from feldX, with 3-pixel gaps; feldX 4 and feldY 3
			// give 12 buttons in three rows of four.
			kfzPanel.setLayout (new GridLayout (feldY, feldX, 3, 3));
		}
						
		// Entries are created in the same order as the list's cells, which keeps the vector index
		// equal to the cell index.
		for (int i = 0; i < feldX * feldY; i++)
		{				  
			// The cell's vehicle name, possibly empty.
			String loVehicleStringVector = clientUebersichtList.getVehicleStringVectorAt (i);
			
			// The cell's stored status, which gives the initial background colour.
			int loVector = clientUebersichtList.getVehicleStatusVectorAt (i);
			
			// Info text for the vehicle, passed to the entry.
			String loKlartext = vehicleProperties.getInfoKlartext (loVehicleStringVector);

			// Each entry receives the full list bundle.
			UebersichtEntry loUebersichtEntry = new UebersichtEntry (loVehicleStringVector, loVector, clientLists, loKlartext);

			loUebersichtEntry.setBorder (BorderFactory.createEtchedBorder ());
			
			loUebersichtEntry.setMargin (new Insets (0, 0, 0, 0));

			// The initial colour is the status colour of the stored status.
			loUebersichtEntry.setBackground (clientList.getStatusfarbeAt (loUebersichtEntry.getStatus ()));
			
			// Must be added before the font code below reads the entry back.
			uebersichtButtonStatusVector.add (loUebersichtEntry);

			// Field initializers run before the constructor body, so buttonListener and the menu
			// listeners already exist when createPanel is called.
			loUebersichtEntry.addActionListener (buttonListener);

			// Schriftart
			if (clientUebersichtList.getFett ())
			{
				// The panel's own font is set again on every iteration along with the entry's.
				setFont (new Font ("Italic", Font.BOLD, clientUebersichtList.getSchrift ()));
				loUebersichtEntry.setFont (new Font ("Italic", Font.BOLD, clientUebersichtList.getSchrift ()));
				if (!loUebersichtEntry.getFont ().getFamily ().equals ("Italic"))
				{
					loUebersichtEntry.setFont (new Font ("Verdana", Font.BOLD, clientUebersichtList.getSchrift ()));
					setFont (new Font ("Verdana", Font.BOLD, clientUebersichtList.getSchrift ()));
					if (!loUebersichtEntry.getFont ().getFamily ().equals ("Verdana"))
					{
						loUebersichtEntry.setFont (new Font ("Arial", Font.BOLD, clientUebersichtList.getSchrift ()));
						setFont (new Font ("Arial", Font.BOLD, clientUebersichtList.getSchrift ()));
					}
				}
			}
			else
			{
				loUebersichtEntry.setFont (new Font ("Italic", Font.PLAIN, clientUebersichtList.getSchrift ()));
				setFont (new Font ("Italic", Font.PLAIN, clientUebersichtList.getSchrift ()));
				if (!loUebersichtEntry.getFont ().getFamily ().equals ("Italic"))
				{
					loUebersichtEntry.setFont (new Font ("Verdana", Font.PLAIN, clientUebersichtList.getSchrift ()));
					setFont (new Font ("Verdana", Font.PLAIN, clientUebersichtList.getSchrift ()));
					if (!loUebersichtEntry.getFont ().getFamily ().equals ("Verdana"))
					{
						loUebersichtEntry.setFont (new Font ("Arial", Font.PLAIN, clientUebersichtList.getSchrift ()));
						setFont (new Font ("Arial", Font.PLAIN, clientUebersichtList.getSchrift ()));
					}
				}
			}

			// Erstellen des UebersichtPopupMenus			
			buttonPopupMenu = new JPopupMenu ();

			// One listener serves all three items and tells them apart by their label text.
			JMenuItem schriftMenuItem = new JMenuItem ("Schriftgr\u00f6\u00dfe \u00e4ndern");

			// Any change to a label must be matched in SchriftMenuItemListener's comparisons.
			schriftMenuItem.addActionListener (SchriftMenuItemListener);

			JMenuItem statusMenuItem = new JMenuItem ("Status setzen");

			statusMenuItem.addActionListener (SchriftMenuItemListener);

			JMenuItem fahrzeugÄndernMenuItem = new JMenuItem ("Fahrzeug \u00e4ndern");

			fahrzeugÄndernMenuItem.addActionListener (SchriftMenuItemListener);
			
			// Rebuilt on every iteration; the field keeps the last menu, and every button's mouse
			// listener shows that one.
			buttonPopupMenu.add (statusMenuItem);

			buttonPopupMenu.addSeparator ();

			buttonPopupMenu.add (schriftMenuItem);

			buttonPopupMenu.addSeparator ();

			buttonPopupMenu.add (fahrzeugÄndernMenuItem);

			// A new listener per entry; the clicked component is read from the event.
			loUebersichtEntry.addMouseListener (new ButtonPopupMenuListener ());

			// Buttons are only placed when a grid panel exists.
			if (feldX != 0 || feldY != 0)
				kfzPanel.add (loUebersichtEntry);
		}
	
		// The grid goes west, the legend east and the speech fields south.
		this.setLayout (new BorderLayout ());

		// Grid placement depends on the same non-empty test.
		if (feldX != 0 || feldY != 0)
			this.add (kfzPanel, BorderLayout.WEST);

		// Jetzt muss die Statusleiste nach rechts.
		// Panel mit 4er Grid.
		legendeStatusPanel = new JPanel ();
		// Four rows: statuses 0–4, statuses 5–9, the alert bar and the C bar.
		legendeStatusPanel.setLayout (new GridLayout (4, 1));

		// Panel wo dann die Ltsw Felder reingeworfen werden.
		legendeStatusPanel1 = new JPanel ();
		// Five status fields side by side.
		legendeStatusPanel1.setLayout (new GridLayout (1, 5));

		legendeStatusPanel2 = new JPanel ();
		legendeStatusPanel2.setLayout (new GridLayout (1, 5));

		legendeStatusPanel3 = new JPanel ();
		// Single-field rows for the two bars.
		legendeStatusPanel3.setLayout (new GridLayout (1, 1));

		legendeStatusPanel4 = new JPanel ();
		legendeStatusPanel4.setLayout (new GridLayout (1, 1));

		// ColorChooser initialisieren.
		colorChooser=new JColorChooser ();

		// Ein leeres Panel heisst unsichtbares Vorschaufenster
		JPanel colorPreviewPanel = new JPanel ();
		// An empty preview panel replaces this chooser instance's default preview.
		colorChooser.setPreviewPanel (colorPreviewPanel);

		// Erstellen des StatusfaerbungsPopupMenus
		statusfaerbungsPopupMenu = new JPopupMenu ();

		// The only item of the legend popup.
		JMenuItem statusfaerbenMenuItem = new JMenuItem ("Statusfarbe \u00e4ndern");

		// The legend popup acts on whatever field was last right-clicked.
		statusfaerbenMenuItem.addActionListener (StatusfaerbenMenuItemListener);

		statusfaerbungsPopupMenu.add (statusfaerbenMenuItem);

		// Nun werden die ersten 5 Status eingebaut, mit Leerzeichen.
		for (int i = 0; i < 5; i++)
		{
			// The status number is padded with one space on each side; the colour listener reads
			// it back from character 1, so " 7 " yields status 7.
			jTextField = new JTextField (" " + i + " ");

			jTextField.setBorder (null);

			// Legend colour for status i.
			jTextField.setBackground (clientList.getStatusfarbeAt (i));

			jTextField.setForeground (new Color (0, 0, 0));

			jTextField.setEditable (false);

			// A new listener per legend field, so the clicked field is taken from the event.
			jTextField.addMouseListener (new StatusfaerbungsPopupMenuListener());

			// The legend entry of the speech-request status uses the request text colour.
			if (i == clientList.getSprechwunschNr ())
			{
				jTextField.setForeground (clientList.getSprechwunschColor());
			}
			legendeStatusPanel1.add (jTextField);
			
			// After the loops the vector index equals the colour index: 0 to 9, then 10 for the
			// alert bar and 11 for the C bar.
			legendeStatenVector.add (jTextField);
		}

		legendeStatusPanel.add (legendeStatusPanel1);
	
		// Nun werden die n?chsten 5 Status eingebaut.
		for (int i = 5; i < 10; i++)
		{
			// Same layout and padding as the first row.
			jTextField = new JTextField (" " + i + " ");

			jTextField.setBorder (null);

			jTextField.setBackground (clientList.getStatusfarbeAt (i));

			jTextField.setForeground (new Color (0, 0, 0));

			jTextField.setEditable (false);
	
			jTextField.addMouseListener (new StatusfaerbungsPopupMenuListener());
			
			// The second row can also hold the speech-request status.
			if (i ==  clientList.getSprechwunschNr ())
			{
				jTextField.setForeground (clientList.getSprechwunschColor());
			}
			
			legendeStatusPanel2.add (jTextField);
			
			legendeStatenVector.add (jTextField);
		}

		legendeStatusPanel.add (legendeStatusPanel2);

		// Nun wird die ZVEI/POC Leiste eingebaut.
		jTextField = new JTextField ("ZVEI/POC");
		
		// The bars are centred full-width rows.
		jTextField.setHorizontalAlignment (JTextField.CENTER);
		
		jTextField.setBorder (null);

		// Alert entries are painted with colour 10, the same colour this bar shows.
		jTextField.setBackground (clientList.getStatusfarbeAt (10));

		jTextField.setForeground (new Color (0, 0, 0));

		jTextField.setEditable (false);

		jTextField.addMouseListener (new StatusfaerbungsPopupMenuListener());

		legendeStatusPanel3.add (jTextField);	

		// Stored at index 10.
		legendeStatenVector.add (jTextField);

		legendeStatusPanel.add (legendeStatusPanel3);
		

		// Nun wird die C Leiste eingebaut.
		cTextField = new JTextField ("C");

		// Centred like the alert bar.
		cTextField.setHorizontalAlignment (JTextField.CENTER);

		cTextField.setBorder (null);

		// Colour 11 is the colour used for outgoing status 3.
		cTextField.setBackground (clientList.getStatusfarbeAt (11));

		cTextField.setForeground (new Color (0, 0, 0));

		cTextField.setEditable (false);

		cTextField.addMouseListener (new StatusfaerbungsPopupMenuListener());

		legendeStatusPanel4.add (cTextField);	

		// Stored at index 11.
		legendeStatenVector.add (cTextField);
	
		legendeStatusPanel.add (legendeStatusPanel4);	

		// Wrapping at NORTH keeps the legend at its preferred height rather than stretched over
		// the east region.
		eingebundenStatusPanel=new JPanel ();
		eingebundenStatusPanel.setLayout (new BorderLayout ());	
		// Only the north slot is filled.
		eingebundenStatusPanel.add(legendeStatusPanel, BorderLayout.NORTH);

		// The legend appears only together with the grid.
		if (feldX != 0 || feldY != 0)		
			this.add (eingebundenStatusPanel, BorderLayout.EAST);
	
		// Unsere beiden Sprechfelder.
		wantsSpeaksPanel = new JPanel ();
		// Two equal columns: speaker on the left, request on the right.
		wantsSpeaksPanel.setLayout (new GridLayout (1, 2));
	
		wantsPanel = new JPanel ();
		wantsPanel.setLayout (new GridLayout (1, 1));	
		
		// One column only sets a minimal preferred width; the grid layout stretches the field.
		wantsTextField = new JTextField (1);
		
		wantsTextField.setEditable (false);
		
		wantsTextField.setBackground(new Color(255, 255, 255));

		// Hier wird die Schriftgr?sse der Felder unten festgelegt.
		Font loFont = wantsTextField.getFont ();
		// A bold 16-point font derived from the field's default, shared by all three speech
		// fields.
		loFont = loFont.deriveFont (Font.BOLD, 16.0F);
		wantsTextField.setFont (loFont);
		
		wantsPanel.add (wantsTextField);
		
	
		// Titled border aligned right for the request panel.
		TitledBorder loTitledBorder = BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder (), " Sprechwunsch ");

		// The request title sits on the right.
		loTitledBorder.setTitleJustification (TitledBorder.RIGHT);
		
		wantsPanel.setBorder (loTitledBorder);
		
	
		speaksPanel = new JPanel ();
		speaksPanel.setLayout (new GridLayout (1, 1));	
	
		speaksTextField = new JTextField (1);
		
		speaksTextField.setEditable (false);
		
		speaksTextField.setBackground (new Color (255, 255, 255));
		
		speaksTextField.setFont (loFont);

		speaksPanel.add (speaksTextField);
		
		// The same border object variable is reused for the next panel.
		loTitledBorder = BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder (), " Es Spricht ");

		loTitledBorder.setTitleJustification (TitledBorder.LEFT);
		
		speaksPanel.setBorder (loTitledBorder);
		
		// Added first, so the speaker panel is on the left.
		wantsSpeaksPanel.add (speaksPanel);
		
		// The request panel fills the second column.
		wantsSpeaksPanel.add (wantsPanel);


		// Bei Bedarf wird der dringende Sprechwunsch angebaut.
		if (clientList.getDringenderSprechwunsch ())
		{
			// Built only when urgent requests are enabled; otherwise driSprTextField stays null,
			// and setDriSprTextField checks for that.
			driSprPanel = new JPanel ();
			driSprPanel.setLayout (new GridLayout (1, 1));

			driSprTextField = new JTextField (1);

			driSprTextField.setEditable (false);

			driSprTextField.setBackground (new Color (255, 255, 255));

			driSprTextField.setFont (loFont);

			driSprPanel.add (driSprTextField);

			loTitledBorder = BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder (), " Dringender Sprechwunsch ");

			loTitledBorder.setTitleJustification (TitledBorder.LEFT);

			driSprPanel.setBorder (loTitledBorder);

			// Stacks the two-field row above the urgent field.
			JPanel speakerPanel = new JPanel ();
			// Two rows, one column.
			speakerPanel.setLayout (new GridLayout (2, 1));

			speakerPanel.add (wantsSpeaksPanel);

			speakerPanel.add (driSprPanel);

			// The stacked panel takes the south slot.
			this.add (speakerPanel, BorderLayout.SOUTH);
		}
		else
		{
			// Without urgent requests, only the two-field row goes south.
			this.add (wantsSpeaksPanel, BorderLayout.SOUTH);
		}
	}
	
	/**
	  * Erstellt einen ActionListener der den Buttoninhalt an die OverviewTabelle ?bergibt.
	  */
	ActionListener buttonListener = new ActionListener ()
	{	
		// Registered only on grid entries, so the source cast holds.
		public void actionPerformed (ActionEvent e)
		{
			// The table is told which entry to show before it becomes visible.
			einzeluebersichtTabelle.setUebersichtEntry ((UebersichtEntry) e.getSource ());
		
			// Shows the detail table window.
			einzeluebersichtTabelle.setVisible (true);
		}
	};

	
	/**
	  * Setzt im Panel "Wer will sprechen" den Text in das daf?r vorgesehene Textfeld.
	  *
	  * @param paText Die Zeichenkette des Sprechwunsches
	  */
	synchronized void setWantsTextField (String paText)
	{
		// Synchronized on the panel, because the listener and the worker threads both write this
		// field.
		wantsTextField.setText (paText);
	}


	/**
	  * Setzt im Panel "Es spricht" den Text in das daf?r vorgesehene Textfeld.
	  *
	  * @param paText Die anzuzeigende Zeichenkette
	  */
	synchronized void setSpeaksTextField (String paText)
	{
		// Same monitor as the other setters.
		speaksTextField.setText (paText);
	}


	/**
	  * Setzt im Panel "Dringender Sprechwunsch" den Text in das daf?r vorgesehene Textfeld.
	  *
	  * @param paText Die Zeichenkette des Sprechwunsches
	  */
	synchronized void setDriSprTextField (String paText)
	{
		// The field exists only when urgent requests were enabled at build time.
		if (driSprTextField != null)
		{
				driSprTextField.setText (paText);
		}
	}
	
  /**
   * Changes a status colour from the legend popup and repaints all grid entries.
   */
  ActionListener StatusfaerbenMenuItemListener = new ActionListener ()
	{
		public void actionPerformed (ActionEvent e) 
		{
      		// Starts from the field's current colour; null is returned when the dialog is
      		// cancelled.
      		Color loStatusColor = JColorChooser.showDialog (null, "W\u00e4hlen Sie eine Farbe aus!", selectedLegendeTextField.getBackground());

			// A cancelled dialog changes nothing.
			if (loStatusColor != null)
			{
				// The legend field itself shows the new colour.
				selectedLegendeTextField.setBackground (loStatusColor);
		        	
		        	// Die Farbe wird in der ClientList f?r den Status gespeichert.
					if (selectedLegendeTextField.getText ().equals ("ZVEI/POC") || selectedLegendeTextField.getText ().equals ("C"))
					{
						// The two bars map to colours 10 and 11; any other field holds " n " and
						// maps to the digit at position 1.
						if (selectedLegendeTextField.getText ().equals ("ZVEI/POC"))
							clientList.setStatusfarbeAt (10, loStatusColor);
						else if (selectedLegendeTextField.getText ().equals ("C"))
							clientList.setStatusfarbeAt (11, loStatusColor);
					}
					else
						clientList.setStatusfarbeAt (new Integer (selectedLegendeTextField.getText ().substring (1, 2)).intValue (), loStatusColor);

					// Nun wird die Farbe an alle Stati vermittelt.	
					for (int i = 0; i < uebersichtButtonStatusVector.size (); i++)
					{
						((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()));
					}
			}

			// Dropping the reference has no effect on behaviour.
			loStatusColor = null;
		}
	};
	
	/**
	  * Gibt den Vector der Vehiclestatusbuttons raus.
	  *
	  * @return Vector mit den Vehiclestatusbuttons.
	  */
	Vector getUebersichtButtonStatusVector ()
	{
		// Returns the live vector, not a copy.
		return uebersichtButtonStatusVector;
	}
	
	/**
	  * Zeigt das Popupmenu zur Statusf?rbung der Legende.
	  */
	class StatusfaerbungsPopupMenuListener extends MouseAdapter 
	{
 		/**
 		 * The trigger is checked on both press and release because platforms raise popups on
 		 * different events.
 		 */
 		public void mousePressed (MouseEvent e) 
 		{
   			maybeShowPopup (e);
 		}

	 	public void mouseReleased (MouseEvent e) 
	 	{
	   		maybeShowPopup (e);
	 	}
		
		/**
		 * Shared by press and release.
		 */
		private void maybeShowPopup (MouseEvent e) 
	   	{
			// Ordinary clicks are ignored.
			if (e.isPopupTrigger()) 
			{

		  		// The field is remembered even when the menu is disabled.
		  		selectedLegendeTextField = ((JTextField) e.getComponent ());

           		// Menus appear only when the client list enables them.
           		if (clientList.getMenuAktiv ())
           		{
           			statusfaerbungsPopupMenu.show (e.getComponent (), e.getX (), e.getY ());
           		}
			}
	   	}
	} // End of class StatusfaerbungsPopupMenuListener

  /**
    * Schriftgr??e f?r die Einzel?bersicht setzen.
    *
    * @param si Schriftgr??e.
    * @param paFett Fett.
    */
 	public void setFontSize (int si, boolean paFett)
 	{
	    // Passes the font size and bold flag to the detail table.
	    einzeluebersichtTabelle.setFontSize(si, paFett);
	}

	/**
	  * Zeigt das Popupmenu der Fahrzeugbuttons.
	  */
	class ButtonPopupMenuListener extends MouseAdapter
	{
		/**
		 * Same press-and-release handling as the legend listener.
		 */
		public void mousePressed (MouseEvent e) 
		{
			maybeShowPopup(e);
		}
 
		public void mouseReleased (MouseEvent e)
		{
			maybeShowPopup(e);
		}
		
		/**
		 * Shared by press and release.
		 */
		private void maybeShowPopup (MouseEvent e)
		{	
			if (e.isPopupTrigger())
			{

				// Without an active menu, popupUebersichtEntry keeps its previous value.
				if (clientList.getMenuAktiv())
				{
					// The shown menu is the one built last in createPanel.
					buttonPopupMenu.show (e.getComponent (), e.getX (), e.getY ());	
					
					// Den angeklickten Eintrag merken.
					popupUebersichtEntry = (UebersichtEntry) e.getComponent ();
					
				}
			}
		}
	} // End of class ButtonPopupMenuListener
	
		/**
		 * Dispatches the three button-menu items by their action command, which defaults to the
		 * item label.
		 */
		ActionListener SchriftMenuItemListener = new ActionListener ()
	{
		// The action command is compared with the item labels set in createPanel.
		public void actionPerformed (ActionEvent e) 
		{
      		// The labels must match those set in createPanel exactly.
      		String label = e.getActionCommand ();

			// Font item: ask for size and bold, save both, then re-apply the font chain to every
			// grid cell.
			if (label.equals ("Schriftgr\u00f6\u00dfe \u00e4ndern"))
			{
				// The dialog is seeded with the current size as text and the current bold flag.
				EnterFont loEnterFont = new EnterFont ("Schriftgr\u00f6\u00dfe \u00e4ndern", null, "" + clientLists.getClientUebersichtList ().getSchrift (), clientLists.getClientUebersichtList ().getFett ());

				// The values are read right after setVisible returns.
				loEnterFont.setVisible (true);
	
				// The new size is stored in the overview list.
				clientLists.getClientUebersichtList ().setSchrift (loEnterFont.getFontSize ());
	
				clientLists.getClientUebersichtList ().setFett (loEnterFont.getBold ());

				loEnterFont = null;
			
				// The grid cells again, so only the first feldX*feldY entries are refitted.
				int feldX = clientUebersichtList.getFeldX ();
				int feldY = clientUebersichtList.getFeldY ();

				// The panel's own font is not changed here.
				for (int i = 0; i < feldX * feldY; i++)
				{
		        		// Schriftart setzen.
					if (clientUebersichtList.getFett ())
					{
						((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Italic", Font.BOLD, clientUebersichtList.getSchrift ()));
						// Same three-family fallback as in createPanel.
						if (!((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getFont ().getFamily ().equals ("Italic"))
						{
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Verdana", Font.BOLD, clientUebersichtList.getSchrift ()));
							if (!((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getFont ().getFamily ().equals ("Verdana"))
							{
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Arial", Font.BOLD, clientUebersichtList.getSchrift ()));
							}
						}
					}
					else
					{
						((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Italic", Font.PLAIN, clientUebersichtList.getSchrift ()));
						if (!((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getFont ().getFamily ().equals ("Italic"))
						{
							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Verdana", Font.PLAIN, clientUebersichtList.getSchrift ()));
							if (!((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getFont ().getFamily ().equals ("Verdana"))
							{
								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setFont (new Font ("Arial", Font.PLAIN, clientUebersichtList.getSchrift ()));
							}
						}
					}
				}

				loEnterFont = null;
				
			}
			else if (label.equals ("Status setzen"))
			{
				// Status item: the dialog works on the entry that was right-clicked.
				EnterStatus loEnterStatus = new EnterStatus ("Status setzen", root, vehicleProperties, clientLists.getClientList(), popupUebersichtEntry, connectionVector, "");

				// Shows the status dialog.
				loEnterStatus.setVisible (true);

				// Nothing is sent unless the dialog's accept flag is set.
				if (loEnterStatus.getUebernehmenBoolean ())
				{
					// Status setzen.
					if (loEnterStatus.getStatus () != -1 && loEnterStatus.getBOSIdentifier ().length() == 8)
					{
						// A valid status needs a value other than -1 and an identifier of exactly
						// eight characters; each case has its own message.
						try
						{
							// Ausgabestrom der Verbindung holen.
							dataOutputStream = new DataOutputStream (loEnterStatus.getSelectedSocket ().getOutputStream());

			        						// Schreibpuffer anlegen.
			        						bufferedWriter = new BufferedWriter (new OutputStreamWriter (dataOutputStream));

							// Two text telegrams are written as single lines; they differ only in
							// the eighth and tenth arguments, and both carry the status, a space
							// and the entered text.
							TextTelegram loTelegram = new TextTelegram (dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier (), loEnterStatus.getStatus (), true, false, 3, 1, false, true, -1, "", loEnterStatus.getStatus () + " " + loEnterStatus.getTelegramText ());
			        						
							// Telegramm senden.
							bufferedWriter.write (loTelegram.toString ());

							// Zeilenumbruch.
							bufferedWriter.newLine ();

							// Puffer leeren.
							bufferedWriter.flush ();
			        						
			        						// The second line goes out on the same writer right
			        						// after the first.
			        						loTelegram = new TextTelegram (dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier (), loEnterStatus.getStatus (), true, false, 3, 2, false, false, -1, "", loEnterStatus.getStatus () + " " + loEnterStatus.getTelegramText ());
			        						
							// Telegramm senden.
							bufferedWriter.write (loTelegram.toString ());

							// Zeilenumbruch.
							bufferedWriter.newLine ();

							// Puffer leeren.
							bufferedWriter.flush ();

							// Freimachen der Referenzen.
							dataOutputStream = null;

							// The writer is not closed, since closing it would also close the
							// socket's output stream; the references are only cleared.
							bufferedWriter = null;
								
							loTelegram = null;
						}
						catch (Exception f)
						{
							// One message covers any failure, including a failure between the two
							// writes.
							JOptionPane.showMessageDialog (null, "Fehler beim Status senden.");
						}
					}
					else if (loEnterStatus.getStatus () == -1)
					{
						// Status -1 means no status was chosen.
						JOptionPane.showMessageDialog (null, "Es wurde kein g\u00fcltiger Status ausgew\u00e4hlt.");
					}
					else
					{
						// Reached when the identifier is not eight characters long.
						JOptionPane.showMessageDialog (null, "Keine BOS-Identifikation vorhanden.");
					}
				}

				loEnterStatus = null;
			}
			else
			{
				// Any other label opens the rename dialog for the right-clicked entry.
				EnterEinzelVehicle loEnterEinzelVehicle = new EnterEinzelVehicle ("Fahrzeugname \u00e4ndern", root, popupUebersichtEntry, vehicleProperties);

				loEnterEinzelVehicle.setVisible (true);
			}
		}
	};
	
	
	
	/**
	  * Thread f?r das Blinken der Sprechwunsch-Eintr?ge.
	  */
	class SprechwunschThread extends Thread
	{
		
		/**
		  * ClientOverview f?r die Threadverwendung.
		  */
		private ClientOverview clientOverview = null;

		/**
		  * ClientList f?r die Threadverwendung.
		  */
		private ClientList clientList = null;


		/**
		  * Konstruktor
		  *
		  */
		SprechwunschThread (ClientOverview paClientOverview, ClientList paClientList)
		{
			// Stored reference to the owning panel.
			clientOverview = paClientOverview;
			
			clientList = paClientList;
		}

		/**
	 	  * Weckt den wartenden Thread auf.
		  */
		public void setNotify ()
		{
			// notifyAll needs this thread object's monitor, the same one run waits on.
			synchronized (this)
			{
				// Wakes any thread waiting on this object.
				notifyAll ();
			}
		}
 
	   	/**
	 	  * L?sst die Sprechwunsch-Eintr?ge blinken, solange der Sprechwunsch aktiv ist.
		  */
		public void run ()
		{
			// While the last request is younger than the configured seconds, entries blink with a
			// 2-second cycle; for 30 seconds that is about 15 cycles.
			while (true)
			{
			// Ist der Sprechwunsch noch aktiv?
				if (globalTimeStamp + clientList.getSprechwunschSeconds() * 1000L > System.currentTimeMillis())
				{
					try 
					{
                         	// Phase one shows the request status on entries whose safe status is
                         	// the request and whose own stamp is still inside the window.
                         	for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
       							{
       							// Taken per entry, so later entries see a slightly later time.
       							long loEnd = System.currentTimeMillis();
                            	// The entry's own stamp limits its blinking, even while the global
                            	// window is still open.
                            	if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getSafeStatus() == clientList.getSprechwunschNr() && ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getTimeStamp() + clientList.getSprechwunschSeconds() * 1000L >= loEnd)
                            	{
  								((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setSecureStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getSafeStatus ());

        							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()));

           							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (clientList.getSprechwunschColor ());
                            	}
                            }

                     				// The request colour stays for one second.
                     				sleep (1000L);

						// Phase two shows the old status on any entry whose safe or current status
						// is the request.
						for (int i = 0; i < uebersichtButtonStatusVector.size(); i++)
						{
                            // The current status also counts here, so an entry can be set back
                            // even when only its status, not its safe status, is the request.
                            if (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getSafeStatus() == clientList.getSprechwunschNr() || ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus() == clientList.getSprechwunschNr())
                            {
       							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setSecureStatus (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getOldStatus ());

       							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).getStatus ()));

       							((UebersichtEntry) uebersichtButtonStatusVector.elementAt (i)).setForeground (new Color (0, 0, 0));
                            }
						}

						// The old colour stays for one second.
						sleep (1000L);
					}
					catch (Exception e) 
					{
						// Any exception in either phase ends that cycle; the loop goes on.
						System.out.println ("Sprechwunschthread - kann nicht schlafen!!!");
					}
				}
   	         		else
				{
	                 		// Running and waiting...
					synchronized (this)
					{
						try 
						{
							// Re-checked under the monitor setNotify takes: a new stamp seen here
							// skips the wait, and a notify sent after this check cannot run before
							// wait releases the lock.
							if (globalTimeStamp + clientList.getSprechwunschSeconds() * 1000L <= System.currentTimeMillis())
							{
								// Clears the request field once, before sleeping until the next
								// notify.
								setWantsTextField (" ");

								// Sleeps until setNotify is called.
								wait ();
							}
						}
						catch (Exception e)
						{
							System.out.println ("Sprechwunschwait klappt net!");
						}
					}
				}
			}
		}
	}


	/**
	  * Thread f?r das L?schen des dringenden Sprechwunsches.
	  */
	class DriSprThread extends Thread
	{
		/**
		  * ClientOverview f?r die Threadverwendung.
		  */
		private ClientOverview clientOverview = null;

		/**
		  * ClientList f?r die Threadverwendung.
		  */
		private ClientList clientList = null;


		/**
		  * Konstruktor
		  *
		  */
		DriSprThread (ClientOverview paClientOverview, ClientList paClientList)
		{
			// Stored reference to the owning panel.
			clientOverview = paClientOverview;

			clientList = paClientList;
		}


		/**
	 	  * Weckt den wartenden Thread auf.
		  */
		public void setNotify ()
		{
			// Same monitor as run's wait.
			synchronized (this)
			{
				notifyAll ();
			}
		}


	   	/**
	 	  * L?scht die Anzeige nach Ablauf der Zeit des dringenden Sprechwunsches.
		  */
		public void run ()
		{
			// Polls once a second while the urgent request is fresh, then clears the field and
			// waits.
			while (true)
			{
				// Now, taken once per pass.
				long loEnd = System.currentTimeMillis ();
				// Ist der dringende Sprechwunsch noch aktiv?
				boolean erlaubung = false;
				// With 20 configured seconds and a stamp at time t, the field is cleared on the
				// first pass after t + 20 s.
				if (globalTimeStamp2 + clientList.getDringenderSprechwunschSeconds () * 1000L > loEnd)
					erlaubung = true;

				// While fresh, it only sleeps.
				if (erlaubung)
				{
					try
					{
						// One-second poll.
						sleep (1000L);
					}
					catch (Exception e)
					{
						System.out.println ("Dri. Sprechwunschthread - kann nicht schlafen!!!");
					}
				}
				else
				{
					// Cleared before the lock is taken, and without a re-check.
					setDriSprTextField (" ");

					// Running and waiting...
					synchronized (this)
					{
						try
						{
							// Sleeps until setNotify is called.
							wait ();
						}
						catch (Exception e)
						{
							System.out.println ("Dri. Sprechwunschwait klappt net!");
						}
					}
				}
			}
		}
	}


	/**
	  * Liefert einen Zeiger auf den MelderVector.
	  *
	  * @return Zeiger auf den Melder Vector.
	  */
	Vector getMelderVehicleVector ()
	{
		// Returns the live vector; both users here lock this object before touching it.
		return melderVehicleVector;
	}

	/**
	  * Klasse f?r L?schen der "Es spricht" Anzeige.
	  */
	class EsSprichtThread extends Thread
	{
		/**
		  * ClientOverview f?r die Threadverwendung.
		  */
		private ClientOverview clientOverview = null;
		
		/**
		  * ClientList f?r die Threadverwendung.
		  */
		private ClientList clientList = null;
		
		/**
		  * Zeitpunkt der letzten Es Spricht Meldung.
		  */
		private long endMillis = 0;
			
		/**
		  * Konstruktor
		  *
		  */
		EsSprichtThread (ClientOverview paClientOverview, ClientList paClientList)
		{
			// Kept so run can call clearEsSprichtTextField.
			clientOverview = paClientOverview;
			
			clientList = paClientList;
		}
			
		/**
		  * ?bergibt Millisekunden Wert.
		  */
			public void setMillis (long paMillis)
			{
			// Set by the listener just before it calls setNotify.
			endMillis = paMillis;
		}
		
		/**
	 	  * Weckt den wartenden Thread auf.
		  */
		public void setNotify ()
		{
			// Same monitor as run's wait.
			synchronized (this)
			{
				notifyAll ();
			}
		}

		 /**
	 	  * L?scht die Es Spricht Anzeige nach Ablauf der Zeit.
		  */
		public void run ()
		{
			// While speaking is fresh, it polls every second; afterwards it clears the field and
			// waits.
			while (true)
			{
				// Active through endMillis plus the configured seconds inclusive.
				if (System.currentTimeMillis () <= endMillis + clientList.getEsSprichtSeconds() * 1000L)
				{
					try 
					{
						// One-second poll.
						sleep (1000L);
					}
					catch (Exception e) 
					{
						System.out.println ("EsSprichtthread - kann nicht schlafen!!!");
					}
				}
				else
				{	
					// Wir l?schen es und warten dann.
					// Running and waiting...
					synchronized (this)
					{
						try 
						{
							// Re-checked under the monitor so that a restart between the outer
							// check and the lock skips the clear and the wait.
							if (System.currentTimeMillis () > endMillis + clientList.getEsSprichtSeconds() * 1000L)
							{
								// Empties the speaker field.
								clientOverview.clearEsSprichtTextField ();

								// Sleeps until setNotify is called.
								wait ();
							}
						}
						catch (Exception e)
						{
							System.out.println ("Sprechwunschwait klappt net!");
						}
					}
				}
			}
		}
	}

	/**
  	* Klasse f?r das Rück-Färben von ortungsgefärbten Status.
  	*/
  	class PaintBackThread extends Thread
  	{
  		/**
  	  	* ClientOverview f?r die Threadverwendung.
  	  	*/
  		private ClientOverview clientOverview = null;
  			
  		/**
  	  	* ClientList f?r die Threadverwendung.
  	  	*/
  		private ClientList clientList = null;
  			
		/**
	    	* Zeitspanne bis zum R?ckf?rben.
	    	*/
		private long endMillis = 0;
  			
		/**
    	  	* Konstruktor
	  	*
	  	*/
  		PaintBackThread (ClientOverview paClientOverview, ClientList paClientList)
  		{
  			// Wir halten unsere Instanzen fest.
  			clientOverview = paClientOverview;
  			
  			// endMillis here is a duration, not a time; it is read once, so later changes to the
  			// setting are not picked up.
  			clientList = paClientList;
  			
  			// Zeitspanne bis zum R?ckf?rben aus der ClientList.
	  		endMillis = clientList.getMelderRueckFaerbeMillis ();
  		}
  			
	    	/**
	    	* Weckt den wartenden Thread auf.
	    	*/
  		public void setNotify ()
  		{
  			// Same monitor as notifyAll requires.
  			synchronized (this)
  			{
  				notifyAll ();
  			}
  		}
		
		/**
	 	  * F?rbt gemeldete Fahrzeuge nach Ablauf der Zeit zur?ck.
		  */
		public void run ()
		{
			// Every 6 seconds it restores the status colour of vehicles whose alert colour is
			// older than the duration.
			while (true)
			{
				try 
				{
					// With a 60-second duration, a record made at time t is repainted on the first
					// tick at or after t + 60 s, so up to about 6 seconds late.
					sleep (6000L);
				}
				catch (Exception e) 
				{
					System.out.println ("Paintbackthread - kann nicht schlafen!!!");
				}
				
				//R?ckf?rber.
				String loVehicleKlartext = "";
  				
				// The same lock the listener holds while it removes records.
				synchronized (clientOverview.getMelderVehicleVector())
				{
				// Walks every pending record.
				for (int k = 0; k < clientOverview.getMelderVehicleVector().size(); k++)
				{
					// Matches the record against all entries by name.
					for (int j = 0; j < uebersichtButtonStatusVector.size (); j++)
					{
						// Ist es das gesuchte Fahrzeug?
						loVehicleKlartext = ((UebersichtEntry) uebersichtButtonStatusVector.elementAt (j)).getVehicle();
  						
						// The size check guards elementAt after a removal has emptied the vector.
						if (clientOverview.getMelderVehicleVector().size() != 0 && loVehicleKlartext.equals (((MelderVehicle) clientOverview.getMelderVehicleVector().elementAt (k)).getVehicleKlartext()) && System.currentTimeMillis() >= endMillis + ((MelderVehicle) clientOverview.getMelderVehicleVector().elementAt (k)).getMilliSeconds ())
						{
							((UebersichtEntry) clientOverview.uebersichtButtonStatusVector.elementAt (j)).setBackground (clientList.getStatusfarbeAt (((UebersichtEntry) clientOverview.uebersichtButtonStatusVector.elementAt (j)).getStatus ()));
  							
							// Removes the record so that the entry keeps its status colour until
							// the next alert.
							clientOverview.getMelderVehicleVector().remove (k);
  							// After a removal, both loops start over, so k never points past the
  							// shrunken vector.
  							k = 0;j = 0;
						}
					}
				}
				}
			}
		}
	}


	/**
	  * Klasse bildet das Fahrzeug, welches eine FMS-Meldung erhalten hat, ab.
	  */
	class MelderVehicle
	{
		/**
		  * Zeitpunkt der Meldung in Millisekunden.
		  */
		private long milliSeconds = 0;
	
		/**
		  * Vehiclename welches die FMS-Meldung erhalten hat.
		  */
		 private String vehicleKlartext = "";
	
	
		/**
		  * Konstruktor
		  *
		  * @param paVehicleKlartext Fahrzeugname
		  * @param paMilliSeconds Zeitpunkt der Meldung in Millisekunden.
		  */
		public MelderVehicle (String paVehicleKlartext, long paMilliSeconds)
		{
			// Vehicle name as stored by the listener.
			vehicleKlartext = paVehicleKlartext;
	
			milliSeconds = paMilliSeconds;
		}
	
	
		/**
		  * Liefert den Zeitpunkt der Meldung.
		  *
		  * @return Zeitpunkt in Millisekunden
		  */
		long getMilliSeconds ()
		{
			// Alert time in milliseconds; PaintBackThread adds its duration to it.
			return milliSeconds;
		}
	
	
		/**
	    	* Liefert Klartextnamen vom Vehicle.
	    	*
	    	* @return String mit dem Klartextnamen des Vehicles.
	    	*/
		String getVehicleKlartext ()
		{
			// Compared with the entries' getVehicle() values to find the buttons to repaint.
			return vehicleKlartext;
		}
	}
}
