/*
 * Runs a telegram broadcast server. A background thread accepts TCP clients up to a configured
 * maximum, replays the buffered initial telegrams to each new client, and hands its socket to a
 * ServerClient for the password check. transferTelegram appends every new telegram to the replay
 * buffer and to the journal, then writes it as a text line to each accepted client. The three
 * connection Vectors (writers, sockets, ServerClient objects) share one index per client and are
 * always added to or removed from together. When the maximum is reached, run closes the listening
 * socket and waits on this object's monitor until a disconnect wakes it, then reopens the port.
 */
package de.GaldaFen.Server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;

public class Server implements Runnable
{
	/**
	 * Every telegram passed to transferTelegram since start or since the last emptying save;
	 * saveJournalTelegrams writes it to the dated journal file, and it is never trimmed.
	 */
	private Vector journalVector;
	/**
	 * Replay buffer sent to each new client; transferTelegram trims it from the front to at most
	 * INITIALTELEGRAMS entries, except while INITIALSEND is set.
	 */
	private Vector telegramVector;;
	/**
	 * Writers of accepted clients; its size is the connection count compared with MAXCONNECTS
	 * everywhere, and its index i matches connectionSocketVector and serverClientVector.
	 */
	private Vector connectionVector;
	private Vector connectionSocketVector;
	private Vector serverClientVector;
	/**
	 * Timestamped text lines, extended from the day's log file at load time and written back by
	 * saveConnectionLog.
	 */
	private Vector connectionLog;

	/**
	 * The accept thread; stop and shutDown null it, which ends run's outer loop only after the
	 * current blocking accept or wait has returned.
	 */
	private Thread thread;
	private ServerSocket serverSocket;
	/**
	 * These three fields hold only the most recently accepted connection and are overwritten on
	 * each accept.
	 */
	private Socket socket;
	private DataOutputStream dataOutputStream;
	private String errStr;
	private BufferedWriter bufferedWriter;
	private ServerProperties serverProperties;
	private ServerWindow serverWindow;

	/**
	 * Keeps run in its waiting state after the maximum was reached; notifyThread(true),
	 * eraseConnection and a failed broadcast clear it.
	 */
	private boolean repeat = true;
	private int INITIALTELEGRAMS = 0;
	/**
	 * Set from accept until initialSend returns; while true, transferTelegram does not trim
	 * telegramVector, so the replay walks a buffer that only grows.
	 */
	private boolean INITIALSEND = false;
	private FileInputStream fileInputStream;
	private ObjectInputStream objectInputStream;
	private FileOutputStream fileOutputStream;
	private ObjectOutputStream objectOutputStream;
	/**
	 * Serialized replay buffer, resolved relative to the working directory.
	 */
	private String propFileName = "ServerTelegrams.cru";
	private String baseDir = "Settings" + File.separator;
	private int PORT = 0;
	private ServerClient serverClient;
	private TelegramManager telegramManager;
	private FileOutputStream fileOutputStreamLog;
	private OutputStreamWriter outputStreamWriterLog;
	private BufferedWriter bufferedWriterLog;
	/**
	 * Log entries put the time first and then the day.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH-mm-ss");
	SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");
	private BufferedReader bufferedReader;

	//--------------------------------------
	// Konstruktor
	//--------------------------------------

	Server(TelegramManager paTelegramManager)
	{
		// Only the manager is stored here; the Vectors and properties exist only after start, so
		// start must run before any other method.
		this.telegramManager = paTelegramManager;
	}

	//--------------------------------------
	// start-Method
	//--------------------------------------

	public void start(ServerProperties paServerProperties)
	{
		// Vector
		journalVector = new Vector();
		// Fresh Vectors on every start, so any connections registered before are forgotten.
		telegramVector = new Vector();
		connectionVector = new Vector();
		serverClientVector = new Vector();
		connectionSocketVector = new Vector();
		connectionLog = new Vector();

		// Variablen
		this.serverProperties = paServerProperties;
		// PORT is copied once and reused each time run reopens the port, so a changed port takes
		// effect only on the next start.
		this.INITIALTELEGRAMS = this.serverProperties.getINITIALTELEGRAMS();
		this.PORT = this.serverProperties.getPORT();

		// The files are loaded before the start entry is added, so that entry follows the day's
		// loaded log lines.
		this.loadInitialTelegrams();
		this.loadJournalTelegrams();
		this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " : Server gestartet!");
		this.errStr = null;

		this.thread = new Thread(this);
		this.thread.setName("Server");
		// One step above the lowest thread priority.
		this.thread.setPriority(Thread.MIN_PRIORITY + 1);
		this.thread.start();
	}

	//--------------------------------------
	// Methoden
	//--------------------------------------
	void setWindow(ServerWindow paServerWindow)
	{
		this.serverWindow = paServerWindow;
	}

	public void stop()
	{
		this.thread = null;
	}

	private void shutDown(String c)
	{
		// The message is recorded every time, but the thread is stopped and the message printed
		// only for a non-null message while the thread is still running.
		this.errStr = c;
		if (c != null && this.thread != null)
			{
				this.thread = null;
				System.err.println(this.errStr);
			} // if
	} // shutDown

	public void run()
	{
		try
			{
				while (this.thread != null)
					{
						this.repeat = true;
						
						this.serverSocket = null;
						// A new listening socket is opened on each outer pass; if binding fails,
						// the exception reaches the outer catch and the thread ends.
						this.serverSocket = new ServerSocket(this.PORT);
						
						while (this.serverProperties.getMAXCONNECTS() > this.connectionVector.size())
							{
								this.socket = this.serverSocket.accept();
								
								// The count is checked again once accept returns; a client
								// accepted while the server is already full is closed at once.
								if (this.serverProperties.getMAXCONNECTS() > this.connectionVector.size())
									{
										this.bufferedWriter = null;
										this.dataOutputStream = null;
	
										this.dataOutputStream = new DataOutputStream(this.socket.getOutputStream());
										this.bufferedWriter = new BufferedWriter(new OutputStreamWriter(this.dataOutputStream));
	
										// Setting the flag before the replay stops a concurrent
										// transferTelegram from trimming the buffer while
										// initialSend is walking it.
										this.INITIALSEND = true;
										// The window counts the pending client in advance; the
										// line after the check corrects the figure if the client
										// is not kept.
										if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size() + 1);};
	
										// If the replay fails, no ServerClient is started and the
										// client is not registered.
										if (this.initialSend(this.bufferedWriter))
											{
												this.serverClient = null;
												this.serverClient = new ServerClient(this.telegramManager, this, this.serverProperties);
												// The loop below blocks accepting until this
												// client's password check finishes, waking at least
												// once a second; any notifyAll on this object wakes
												// it sooner.
												this.serverClient.start(this.socket);
												
												// Warten bis Password geprüft wurde
												while (this.serverClient.passwordChecked() == false)
													{
														try
															{
																synchronized (this)
																	{
																		this.wait(1000);
																	}
															}
														catch (Exception e)
															{
																e.printStackTrace();
															}
													}
												
												System.out.println("Passwort : " + this.serverClient.getPasswordAccepted());
												if (this.serverClient.getPasswordAccepted() == true)
													{
														// Only clients whose password was accepted are
														// registered, with the same index in all three
														// Vectors; a rejected client leaves them unchanged.
														this.connectionVector.add(this.bufferedWriter);
														this.serverClientVector.add(this.serverClient);
														this.connectionSocketVector.add(this.socket);
													}					
														
												// The dialog opens after every successful replay,
												// whether or not the password was accepted.
												if (this.serverProperties.getNEWCONNECTIONFRAME() == true)
													{
														InformationsDialog loDialog = new InformationsDialog(new JFrame());
														loDialog.setVisible(true);
													}
												
											}
										else
											{
												this.socket.close();
											}
										if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
									}
								else
								{
									this.socket.close();
								}
								if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
							}
						// While the server is full, the listening socket stays closed; the log
						// entry uses the address of the last accepted socket.
						this.serverSocket.close();
						this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " " + this.socket.getInetAddress().getHostAddress() + " : Maximale Connectionanzahl erreicht");
						
						// Each notifyAll from eraseConnection, transferTelegram or notifyThread
						// wakes this loop, which then rescans the registered sockets.
						while (this.repeat)
							{
								synchronized (this)
								{
									if (this.repeat && this.serverProperties.getMAXCONNECTS() <= this.connectionVector.size())
										{
											this.wait();
										}
									else
										{
											this.repeat = false;
										}
								}
								// The count is taken before the scan starts; a removal inside the
								// loop keeps index i, so the entry that shifted into i is checked
								// next.
								int connections = this.connectionVector.size();
								int loHelper;
								int i = 0;
								while (i < connections)
									{
										if (this.connectionSocketVector.size() != 0)
											{
												try
													{
														System.out.println(((Socket)this.connectionSocketVector.elementAt(i)).getLocalAddress().toString() + " i=" + i);
														
														this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getLocalAddress().toString() + " : Neue Connection geöffnet!:" + ((Socket)this.connectionSocketVector.elementAt(i)).getInetAddress() + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getPort());
														// A socket whose local address prints in the
														// wildcard form is treated as dead and removed from
														// all three Vectors at the same index.
														if (((Socket)this.connectionSocketVector.elementAt(i)).getLocalAddress().toString().equals("0.0.0.0/0.0.0.0"))
															{
																System.out.println("kill=" + i);
																loHelper = i;
																this.connectionVector.remove(loHelper);
																this.connectionSocketVector.remove(loHelper);
																this.serverClientVector.remove(loHelper);
																this.repeat = false;
															}
														else
															{
																i++;
															}
													}
												catch (Exception e)
													{
														i++;
													}
											}
										else
											{
												// An empty socket list ends both the scan and the
												// wait loop.
												i = connections;
												this.repeat = false;
											}
										System.out.println("connections=" + connections + " i=" + i);
										System.out.println(this.serverProperties.getMAXCONNECTS());
										System.out.println(this.connectionVector.size());
										// Any free slot ends waiting after this pass, so the outer
										// loop reopens the port; for example, with MAXCONNECTS 3
										// and one of 3 clients removed, 2 < 3 clears repeat.
										if (this.serverProperties.getMAXCONNECTS() > this.connectionVector.size())
											{
												this.repeat = false;
											}
									} // while i
							} // while repeat
						if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
						this.connectionLog.add(this.simpleDateFormat.format(new Date()) + "_" + this.simpleDayFormat.format(new Date()) + "Es kann/können Verbindung(en) aufgebaut werden!!");
					} // While
					if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
			}
		catch (Exception e)
			{
				e.printStackTrace();
			}
	}

	public void transferTelegram(Telegram paTelegram)
	{
		// The limit is read again on every call, so a changed setting trims the buffer on the next
		// telegram: with a limit of 5 and 5 buffered, adding one makes 6, and the oldest is
		// removed.
		this.INITIALTELEGRAMS = this.serverProperties.getINITIALTELEGRAMS();
		
		this.telegramVector.add(paTelegram);
		this.journalVector.add(paTelegram);
		
		while ((this.INITIALTELEGRAMS < this.telegramVector.size()) && (this.INITIALSEND == false))
			{
				this.telegramVector.remove(0);
				if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
				}
		
		int i = 0;
		// Each client gets the telegram's toString as one line, flushed at once.
		for (i = 0; i < this.connectionVector.size(); i++)
			{
				try
					{
						((BufferedWriter)this.connectionVector.elementAt(i)).write(paTelegram.toString());
						((BufferedWriter)this.connectionVector.elementAt(i)).newLine();
						((BufferedWriter)this.connectionVector.elementAt(i)).flush();
					} catch (Exception e)
						{
							if (e instanceof SocketException)
								{
									System.out.println("SocketException gefunden");
									// Log the aborted connection before it is removed from the vectors
									try
										{
											// The address is logged before the removal below,
											// while index i still points at the failing socket.
											this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getInetAddress() + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getPort() + " : Connection abgebrochen!");
										}
									catch (IndexOutOfBoundsException exc)
										{
											// Falls back to an entry without an address when the
											// socket list no longer holds index i.
											this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " : Connection abgebrochen!");
										}
									// The client is removed from all three Vectors at once;
									// clearing repeat and notifying lets run reopen the port if it
									// was waiting while full.
									this.connectionVector.remove(i);
									this.connectionSocketVector.remove(i);
									this.serverClientVector.remove(i);
									i--;
									if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
									this.repeat = false;
									synchronized (this)
										{
										this.notifyAll();
										}
								}
							else
							{
								try
									{
										// Other exceptions are only logged, and the client stays
										// registered.
										this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getInetAddress() + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getPort() + " : Eine unerwartete Exception ist aufgetreten!!!");
										e.printStackTrace();
									}
								catch (IndexOutOfBoundsException exc)
									{
										this.connectionLog.add(this.simpleDateFormat.format(new Date()) + " " + this.simpleDayFormat.format(new Date()) + " : Connection abgebrochen!");
									}
							}
						}
			}
	}

	/**
	 * Sends each buffered telegram in its toStringInitial form, one flushed line at a time; the
	 * size is read on every pass, so telegrams added during the replay are sent too. An empty
	 * buffer returns true at once, and the first failure clears INITIALSEND and returns false with
	 * the rest unsent.
	 */
	private boolean initialSend(BufferedWriter paBufferedWriter)
	{
		int i = 0;

		while (i < this.telegramVector.size())
			{
				try
					{
						paBufferedWriter.write(((Telegram)this.telegramVector.elementAt(i)).toStringInitial());
						paBufferedWriter.newLine();
						paBufferedWriter.flush();

						i++;
					}
				catch (Exception e)
					{
						if (e instanceof SocketException)
							{
								System.out.println("SocketException");
							}
						else
						{
							System.out.println("Unerwartete Exception beim Initialsenden geworfen worden!!!");
							e.printStackTrace();
						}
						INITIALSEND = false;
						return false;
					}
			}
		this.INITIALSEND = false;
		return true;
	}

	/**
	 * true clears repeat; the monitor is notified only when the connection count is at or above
	 * the maximum, which is the state in which run waits.
	 */
	void notifyThread(boolean paBoolean)
	{
		if (paBoolean == true)
			{
				this.repeat = false;
			}
		if (this.serverProperties.getMAXCONNECTS() <= this.connectionVector.size())
			{
				synchronized (this) {
					this.notifyAll();
				}
			}
	}

	void notifyThread()
    {
     /*-------------------------------------------------------------------------
	 * Diese Methode wird aufgerufen wenn die angemeldeten User überprüft werden
	 * sollen ob noch alle vorhanden sind.
	 * Sie löst wieder das warten des Threads auf die eine Transmission aufgerufen wird
	 *-------------------------------------------------------------------------
	 */
    	synchronized (this) {
			// Unlike the overload, this notifies regardless of the connection count, which also
			// cuts short a pending password poll in run.
			this.notifyAll();
		}
    }

	/**
	 * Overwrites the replay file with the whole current buffer, which requires every element to be
	 * Serializable; the Settings directory is not created here, and errors are only printed. The
	 * connection log is saved afterwards when the properties enable that.
	 */
	void saveInitialTelegrams()
	{
		//-------------------------------------
		// Speichern der Telegramme
		//-------------------------------------
		File file = new File(this.baseDir + this.propFileName);

		try
			{
				this.fileOutputStream = null;
				this.objectOutputStream = null;
				this.fileOutputStream = new FileOutputStream(file);
				this.objectOutputStream = new ObjectOutputStream(this.fileOutputStream);

				this.objectOutputStream.writeObject(this.telegramVector);

				this.objectOutputStream.flush();
				this.fileOutputStream.close();
			}
		catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("klappt net save");
			}

		if (this.serverProperties.getConnectionLogSaving() == true) {saveConnectionLog();};
	}

	void loadInitialTelegrams()
	{
		//-------------------------------------
		// Ladevorgang
		//-------------------------------------
		File file = new File(this.baseDir + this.propFileName);
		if (!file.exists())
			{
				System.out.println("Keine InitialTelegramme vorhanden! Next Time it should be!");
				this.loadConnectionLog();
			}
		else
		{
			//-------------------------------------
			// Load
			//-------------------------------------
			try
				{
					this.fileInputStream = null;
					this.objectInputStream = null;
					this.fileInputStream = new FileInputStream(file);
					this.objectInputStream = new ObjectInputStream(this.fileInputStream);
				}
			catch (Exception e)
				{
					System.out.println("gibts net des teil!!");
					e.printStackTrace();
				}
			// Telegram Liste
			try
				{
					this.telegramVector = (Vector) this.objectInputStream.readObject();
					this.objectInputStream.close();
				}
			catch (Exception e)
				{
					System.out.println("klappt net load");
					try { if (this.fileInputStream != null) this.fileInputStream.close(); } catch (Exception ex) {}
				}
			// Keeps only the newest entries within the limit: with a limit of 3 and 5 saved
			// telegrams, the first two are removed.
			while (this.telegramVector.size() > this.serverProperties.getINITIALTELEGRAMS())
				{
					this.telegramVector.remove(0);
				}

				// The day's connection log is read here and, without a replay file, in the branch
				// above.
				this.loadConnectionLog();
		}
	}

	String getConnectionString(int i)
	{
		if (this.connectionSocketVector.size() > i) {
		// An index past the end returns a message instead of throwing.
		return " " + ((Socket)this.connectionSocketVector.elementAt(i)).getInetAddress() + " " + ((Socket)this.connectionSocketVector.elementAt(i)).getPort();
		}
		else {return "Verbindungsnummer falsch";}
	}
	int getConnectionPort(int i) {
		// No bounds check is done here; an index past the end throws.
		return ((Socket)this.connectionSocketVector.elementAt(i)).getPort();
	}

	/**
	 * Matches the first registered socket whose remote port equals port, closes it, removes it
	 * from all three Vectors and wakes run; returns false when no port matches.
	 */
	boolean eraseConnection(int port)
	{
		int i;
		for (i = 0;i < this.connectionSocketVector.size();i++)
			{
				if (((Socket)this.connectionSocketVector.elementAt(i)).getPort() == port)
					{
						try
							{
								((Socket)this.connectionSocketVector.elementAt(i)).close();
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}

						this.connectionSocketVector.remove(i);
						this.serverClientVector.remove(i);
						this.connectionVector.remove(i);
						if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
						
						this.repeat = false;
						synchronized (this) { this.notifyAll(); };
						
						System.out.println("erase");
						return true;
					}
			}
		System.out.println("noerase");
		return false;
	}

	/**
	 * Matches by identity, not equality. After the first match the index jumps to 666, which ends
	 * the scan whenever fewer than 667 sockets are registered. The socket is neither closed nor is
	 * run notified.
	 */
	synchronized void removeConnection(Socket socket)
	{
		int i;
		for (i = 0;i < this.connectionSocketVector.size();i++)
			{
				if (((Socket)this.connectionSocketVector.elementAt(i)) == socket)
					{
						this.connectionSocketVector.remove(i);
						this.connectionVector.remove(i);
						this.serverClientVector.remove(i);
						if (this.serverWindow != null){this.serverWindow.setCurrentConnects(this.connectionVector.size());};
						i = 666;
					}
			}
	}

	/**
	 * One file per day under Savings, which is created if missing; a later save on the same day
	 * overwrites it. The journal is emptied only after the write has succeeded, so a failed save
	 * keeps every entry.
	 */
	void saveJournalTelegrams(boolean paDoEmptying)
	{
		SimpleDateFormat loSimpleDayFormat = new SimpleDateFormat("yy-MM-dd");
		String loBaseDir = "Savings" + File.separator;
		File file = new File(loBaseDir);
		if (file.exists() == false)
			{
				file.mkdir();
			}
		file = new File(loBaseDir + "Journal-" + loSimpleDayFormat.format(new Date()) + ".cjf");
		try
			{
				this.fileOutputStream = null;
				this.objectOutputStream = null;
				this.fileOutputStream = new FileOutputStream(file);
				this.objectOutputStream = new ObjectOutputStream(this.fileOutputStream);

				this.objectOutputStream.writeObject(this.journalVector);

				this.objectOutputStream.flush();
				this.fileOutputStream.close();

				if (paDoEmptying)
					{
						this.journalVector.clear();
					}
			}
		catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("klappt net save Journal");
			}
	}
	void loadJournalTelegrams()
	{
		SimpleDateFormat loSimpleDayFormat = new SimpleDateFormat("yy-MM-dd");
		String loBaseDir = "Savings" + File.separator;
		File file = new File(loBaseDir + "Journal-" + loSimpleDayFormat.format(new Date()) + ".cjf");
		if (!file.exists())
			{
				System.out.println("Keine JournalTelegramme aktuellen Datums vorhanden!");
			}
		else
		{
			//-------------------------------------
			// Load
			//-------------------------------------
			try
				{
					this.fileInputStream = null;
					this.objectInputStream = null;
					this.fileInputStream = new FileInputStream(file);
					this.objectInputStream = new ObjectInputStream(this.fileInputStream);
				}
			catch (Exception e)
				{
					System.out.println("gibts net des teil!!");
					e.printStackTrace();
				}
			// Journal Liste
			try
				{
					// On any read failure the journal keeps the empty Vector made by start.
					this.journalVector = (Vector) this.objectInputStream.readObject();
					this.objectInputStream.close();
				}
			catch (Exception e)
				{
					System.out.println("klappt net load");
					try { if (this.fileInputStream != null) this.fileInputStream.close(); } catch (Exception ex) {}
				}
		}
	}

	/**
	 * The file name uses the day-month-year format, unlike the journal's year-month-day format,
	 * and the log directory is created if missing.
	 */
	void loadConnectionLog()
	{
		SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
		String loPropFileName = "Connectionlog_" + simpleDayFormat.format(new Date()) + ".cru";
		String loBaseDir =   "Loggings" + File.separator;
		
		File file = new File(loBaseDir);
		if (file.exists() == false)
			{
				file.mkdir();
			}	
		file = new File(loBaseDir + loPropFileName);
		if (file.exists() == false)
			{
				System.out.println("Keine ConnectionLog Datei vorhanden! Wird neu erzeugt!");
			}
		else
		{
			//-------------------------------------
			// Load
			//-------------------------------------
			try
				{
					this.fileInputStream = new FileInputStream(file);
					this.bufferedReader = new BufferedReader(new InputStreamReader(this.fileInputStream));
				}
			catch (Exception e)
				{
					e.printStackTrace();
				}
			
			try
				{
					// Skip the three header lines
					if (this.bufferedReader.ready())
						{
					// These three skipped lines are the two header lines and the blank line that
					// saveConnectionLog writes first.
					this.bufferedReader.readLine();
					this.bufferedReader.readLine();
					this.bufferedReader.readLine();
						}
					while (this.bufferedReader.ready())
						{
							// Reading stops as soon as ready reports no buffered input; each line
							// is appended to the entries already in memory.
							this.connectionLog.add(this.bufferedReader.readLine());
						}
					this.bufferedReader.close();
					this.fileInputStream.close();
				}
			catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		simpleDayFormat = null;
		file = null;
	}
	/**
	 * Rewrites the day's file with a header and every entry in memory; because loadConnectionLog
	 * added the day's earlier lines at start, the file keeps growing across restarts on the same
	 * day.
	 */
	void saveConnectionLog()
	{
		SimpleDateFormat simpleHourFormat = new SimpleDateFormat("HH-mm-ss");
		SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
		String loPropFileName = "Connectionlog_" + simpleDayFormat.format(new Date()) + ".cru";
		String loBaseDir =   "Loggings" + File.separator;
		
		File file = new File(loBaseDir);
		if (file.exists() == false)
			{
				file.mkdir();
			}
		file = new File(loBaseDir + loPropFileName);
		try
			{	
				this.fileOutputStreamLog = null;
				this.outputStreamWriterLog = null;
				this.bufferedWriterLog = null;
				this.fileOutputStreamLog = new FileOutputStream(file);
				this.outputStreamWriterLog = new OutputStreamWriter(fileOutputStreamLog);
				this.bufferedWriterLog = new BufferedWriter(outputStreamWriterLog);
				
			}
		catch (Exception e)
			{
				e.printStackTrace();
			}
		
		try
			{
				String loString = "# GaldaFen V4.70 Client/Server";
				// The two header lines plus the blank line below make up the three lines that
				// loadConnectionLog skips.
				this.bufferedWriterLog.write(loString);
				this.bufferedWriterLog.newLine();
				loString = "# ConnectionLog vom " + simpleDayFormat.format(new Date()) + " um " + simpleHourFormat.format(new Date()) + " Uhr";
				this.bufferedWriterLog.write(loString);
				this.bufferedWriterLog.newLine();
				this.bufferedWriterLog.newLine();
				for (int i=0;this.connectionLog.size() > i;i++)
					{
						this.bufferedWriterLog.write((String)this.connectionLog.elementAt(i));
						this.bufferedWriterLog.newLine();
					}
				
				this.bufferedWriterLog.flush();
				this.bufferedWriterLog.close();
				this.outputStreamWriterLog.close();
				this.fileOutputStreamLog.close();
			}
		catch (Exception e)
			{
				e.printStackTrace();
			}
		
		simpleHourFormat = null;
		simpleDayFormat = null;
		file = null;
	}
	void addConnectionLog(String paString)
	{
		// No timestamp is added here, so the caller must format the entry.
		this.connectionLog.add(paString);
	}
	void setPing()
	{
		// The ping passes through transferTelegram, so it also lands in the replay buffer and the
		// journal, and a client whose write fails with a SocketException is removed.
		this.transferTelegram(new Telegram("01.01.01", "00:00:00", "PING", -1, false, false,  -1, -1, false, false ,-1));
	}
}
