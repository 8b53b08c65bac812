/*
 * Receives telegram lines from a server over a TCP socket on its own thread, parses each line into
 * a Telegram or TextTelegram and hands it to TelegramManagement. start opens the connection and
 * launches run, which loops while the volatile thread field is non-null; stop and shutDown clear
 * that field to end the loop after the current read returns. Each line is split on the characters
 * #, !, [ and ] into eleven fixed fields plus optional text, and lines prefixed with "#!XX!#" get
 * a logicTime of -1000. When the server closes the stream or a read fails, the client hands itself
 * to ClientInit for a restart.
 */
package de.GaldaFen.GPSClient;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * One instance serves one server connection; run is started only from start, after the socket and
 * reader exist.
 */
public class Client implements Runnable{


// =================================================================
// Variables
// =================================================================

	/*******************************************
	 * vars for threading
	 */
	private volatile Thread thread;

	/*******************************************
	 * Input Objects
	 */
	private DataInputStream dataInputStream;
	private BufferedReader bufferedReader;

	/*******************************************
	 * Datentypen
	 */
	private String errStr;					// Fehlertyp

	/**
	 * Replaced for every received line; the delimiter string is a set of single characters, so any
	 * run of '#', '!', '[' or ']' separates two fields and empty fields between delimiters are
	 * skipped.
	 */
	private StringTokenizer stringTokenizer;

	/*******************************************
	 * ServerData
	 */
	private Telegram telegram;

	/*****************************************
	 * Default connection
	 */
	private String iNetString = "127.0.0.1";
	private int portInt = 7778;

	/*******************************************
	 * externe Verweise
	 */
	private TelegramManagement telegramManagement;
	private ClientInit clientInit;
	private ClientLists clientLists;

	/*******************************************
	 * Variables
	 */
	private int vectorNumber = 0;
	private Socket socket;
	private String iNetAddress;
	private int port;
	/**
	 * Copied into every telegram built in run; stays 0 until setUnifiedServerNumber is called, and
	 * a change applies only to lines parsed afterwards.
	 */
	private int unifiedServerNumber = 0;


// =================================================================
// Constructor
// =================================================================


	/**************************************
	 * Constructor
	 */
	Client(TelegramManagement telegramManagement, ClientInit clientInit, int vectorNumber, ClientLists clientLists) {

		this.telegramManagement = telegramManagement;
		this.clientInit = clientInit;
		this.vectorNumber = vectorNumber;

		this.clientLists = clientLists;

	} // end constructor


// =================================================================
// public methods
// =================================================================


	/*********************************************
	 * Starting Client
	 */
	public synchronized void start(String iNetAddress, int port) throws IOException{

		this.iNetAddress = iNetAddress;
		this.port = port;

		// Clearing the error String
		errStr = null;

		// Command Server connection.
		socket = new Socket();
		// Blocks until connected; an unknown host or a refused connection throws IOException out
		// of start before any thread is created.
		socket.connect(new InetSocketAddress(InetAddress.getByName(iNetAddress), port));

		// get streams of the socket
		dataInputStream = new DataInputStream(socket.getInputStream());
		// No charset is given to InputStreamReader, so bytes are decoded with the platform default
		// charset.
		bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));

		// Start thread
		thread = new Thread(this);
		thread.setName("Client");
		thread.setPriority(2);
		// run reads bufferedReader, which is set just above, so the streams must exist before the
		// thread starts.
		thread.start();

	} // end start


	/*********************************************
	 * Stopping Client
	 */
	public void stop() {

		// Clearing the field ends the run loop at its next check, but a readLine already blocked
		// keeps waiting until a line arrives or the socket fails; the socket itself is not closed
		// here.
		thread = null;
		clientInit.removeConnection(this);

	} // end stop


	/*********************************************
	 * Getting the Port Client is working on.
	 */
int getPort() {
	return port;
}

void setUnifiedServerNumber(int unifiedServerNumber) {
	this.unifiedServerNumber = unifiedServerNumber;
}

String getINetAddress() {
	return iNetAddress;
}

Socket getSocket() {
	return socket;
}

/*********************************************
 * Shutting Down Client
 */
synchronized void shutDown() {

	// Unlike stop, this only ends the receive loop and does not remove the connection from
	// clientInit.
	thread = null;

} // end shutDown


	/*************************************************
	 * Method RUN !
	 * - receive telegram
	 * - parse it and pass it to 'telegramManagement'
	 */
	public void run() {
		
		try {
			synchronized(this) {
				// Pauses up to 500 ms on this object's monitor before the first read; a notify on
				// this object ends the pause early, and an interruption is only printed.
				this.wait(500);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null written by stop or shutDown from another thread is seen here because the field is
		// volatile.
		while(thread != null) {

			String line = "";

			try {

				/*************************************************
				 * evrey line on the same telegram is one Object
				 * in the linked List of 'telegramManagement'
				 */

				// Telegramm empfangen
				line = bufferedReader.readLine();

				// A null line means the server closed the stream; stop clears thread so the loop
				// ends after this pass, and clientInit is asked to restart this connection.
				if (line == null) {
					stop();
					clientInit.restartThread(this);
				} else {

					stringTokenizer = new StringTokenizer(line, "#![]!#");

					/*************************************************
					 * Telegram Parsen:
					 * - ohne Text und Nachrichtentyp 17 => leeres TextTelegram
					 * - Zeilen mit Praefix '#!XX!#' erhalten logicTime -1000
					 */
					if ((stringTokenizer != null) && (!line.startsWith("#!XX!#"))) {

						try {

							// Fields are read in fixed order: date, time, identifier, status, two
							// flags, shortinfo, redundancy, two more flags and logicTime; a
							// missing field throws NoSuchElementException and a non-numeric number
							// throws NumberFormatException, both caught below so the line is
							// dropped.
							String date = stringTokenizer.nextToken();
							String time = stringTokenizer.nextToken();
							String bosIdentifier = stringTokenizer.nextToken();							
							int status = new Integer(stringTokenizer.nextToken()).intValue();
							boolean implementationIdentifier = false;
							// Only the exact token "true" sets a flag; any other token, such as
							// "TRUE" or "1", leaves it false.
							if (stringTokenizer.nextToken().equals("true")) {
								implementationIdentifier = true;
							}
							boolean directionIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								directionIdentifier = true;
							}
							int shortinfoIdentifier = new Integer(stringTokenizer.nextToken()).intValue();
							int redundancyIdentifier = new Integer(stringTokenizer.nextToken()).intValue();
							boolean stopbitIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								stopbitIdentifier = true;
							}
							boolean channelIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								channelIdentifier = true;
							}
							int logicTime = new Integer(stringTokenizer.nextToken()).intValue();

							// Anything after logicTime other than delimiter characters counts as
							// message text.
							if (stringTokenizer.hasMoreElements()) {
								// Passing "\n" switches the tokenizer's delimiters, so this
								// returns the whole rest of the line, including the delimiter
								// characters right after logicTime, since readLine already removed
								// the line end.
								String text = stringTokenizer.nextToken("\n");
								// Drops six characters from each end; a remainder of 20 characters
								// keeps characters 6 to 13, and one shorter than 12 characters
								// throws StringIndexOutOfBoundsException, which drops the line.
								text = text.substring(6, text.length() - 6);

								telegram = new TextTelegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
								shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber, text);

							} else {
								// A status 17 line without text still yields a TextTelegram, with
								// empty text.
								if (status == 17) {
									telegram = new TextTelegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
									shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber, "");

								} else {
									telegram = new Telegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
									shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber);
								}											
							}

							// Telegramm übergeben
							telegramManagement.setNewTelegram(telegram);

						} catch (Exception e) {

							// Only this line is lost; the loop goes on with the next read.
							System.out.println("Übertragungsfehler -> ignoriert!");
						}										
					} else if ((stringTokenizer != null) && (line.substring(0, 6).equals("#!XX!#"))) {

						try {

							// Removes the six-character prefix so the remaining fields are parsed
							// exactly as in the branch above.
							line = line.substring(6);
							stringTokenizer = new StringTokenizer(line, "#![]!#");

							String date = stringTokenizer.nextToken();
							String time = stringTokenizer.nextToken();
							String bosIdentifier = stringTokenizer.nextToken();							
							int status = new Integer(stringTokenizer.nextToken()).intValue();
							boolean implementationIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								implementationIdentifier = true;
							}
							boolean directionIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								directionIdentifier = true;
							}
							int shortinfoIdentifier = new Integer(stringTokenizer.nextToken()).intValue();
							int redundancyIdentifier = new Integer(stringTokenizer.nextToken()).intValue();
							boolean stopbitIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								stopbitIdentifier = true;
							}
							boolean channelIdentifier = false;
							if (stringTokenizer.nextToken().equals("true")) {
								channelIdentifier = true;
							}
							// The field is still parsed, so a non-numeric value drops the line,
							// but its value is replaced by -1000 on the next line.
							int logicTime = new Integer(stringTokenizer.nextToken()).intValue();
							logicTime = -1000;

							if (stringTokenizer.hasMoreElements()) {
								String text = stringTokenizer.nextToken("\n");
								text = text.substring(6, text.length() - 6);

								telegram = new TextTelegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
								shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber, text);

							} else {
								if (status == 17) {
									telegram = new TextTelegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
									shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber, "");

								} else {
									telegram = new Telegram(date, time, bosIdentifier, status, implementationIdentifier, directionIdentifier,
									shortinfoIdentifier, redundancyIdentifier, stopbitIdentifier, channelIdentifier, logicTime, unifiedServerNumber);
								}											
							}

							// Telegramm übergeben
							telegramManagement.setNewTelegram(telegram);

						} catch (Exception e) {

							System.out.println("Übertragungsfehler (II) -> ignoriert!!");
						}										
					} else {

						thread = null;
						System.out.println("Connection beendet!! System Exit!!");
					}
				}

			} catch (Exception e) {
				// Reached when readLine or a call in this pass throws, for example after the
				// socket is reset; restartThread is called first, then stop clears thread and
				// removes this connection from clientInit, ending the loop.
				e.printStackTrace();

				System.out.println("Verbindung unterbrochen durch Server!!!");
				clientInit.restartThread(this);

				stop();
			}
		}

	} // end run


} // end class Client
