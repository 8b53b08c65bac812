package de.GaldaFen.Client;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;

public class Client implements Runnable { 

	private volatile Thread thread;
	private DataInputStream dataInputStream;
	private BufferedReader bufferedReader;
	private String errStr;
	private StringTokenizer stringTokenizer;
	private Telegram telegram;
	private TelegramManagement telegramManagement;
	private MessageManagement messageManagement;
	private ClientInit clientInit;
	private ClientLists clientLists;
	private int vectorNumber = 0;
	private Socket socket;
	private String iNetAddress;
	private int port;
	private String unifiedServerNumber = "";
	private StringTokenizer loReceivedString = null;

	Client (TelegramManagement paTelegramManagement, MessageManagement paMessageManagement, ClientInit paClientInit, int paVectorNumber, ClientLists paClientLists) {
		telegramManagement = paTelegramManagement;
		messageManagement = paMessageManagement;
		clientInit = paClientInit;
		vectorNumber = paVectorNumber;
		clientLists = paClientLists;
	}

	public synchronized void start(String paINetAddress, int paPort) throws IOException {
		iNetAddress = paINetAddress;
		port = paPort;
		errStr = null;
		socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getByName(paINetAddress), paPort));
		dataInputStream = new DataInputStream(socket.getInputStream());
		bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
		System.out.println("Neuer Thread gestartet im Client");
		thread = new Thread(this);
		thread.setName("Client");
		thread.setPriority(2);
		thread.start();
	}

	public void stop() {
		thread = null;
		clientInit.removeConnection(this);
	}

	int getPort() {
		return port;
	}

	void setUnifiedServerNumber(String paUnifiedServerNumber) {
		unifiedServerNumber = paUnifiedServerNumber;
	}

	String getINetAddress() {
		return iNetAddress;
	}

	Socket getSocket() {
		return socket;
	}

	synchronized void shutDown() {
		thread = null;
	}
	
	public void run() {
		try {
			synchronized(this) {
				wait(500);
			}
		} catch (Exception ef) {
			ef.printStackTrace();
		}
		while (thread != null) {
			String loString = null;
			try {
				loString = bufferedReader.readLine();
				if (loString == null) {
					stop();
					clientInit.restartThread(this);
				} else {
					loReceivedString = null;
					loReceivedString = new StringTokenizer(loString,"#![]!#");
					if (loReceivedString != null && loString.startsWith("#!XX!#") == false) {
						if (loReceivedString != null && loString.startsWith("MSG") == true) {
							loReceivedString = null;
							loReceivedString = new StringTokenizer(loString,"#![]!#");
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							//	ab jetzt der gewuenschte Teil, der inhaltliche Teil
							String loText = loReceivedString.nextToken("\n");
							//	ergibt ^ #!textbeginn!# MESSAGE #!textende!#
							loText = loText.substring(6,loText.length()-6);
							messageManagement.setNewMessage(loText,true);
						} else {
							try {
								String loDate = loReceivedString.nextToken();
								String loTime = loReceivedString.nextToken();
								String loBOSIdentifier = loReceivedString.nextToken();
								int loStatus = new Integer(loReceivedString.nextToken()).intValue();
								boolean loImplementationIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loImplementationIdentifier = true;
								}
								boolean loDirectionIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loDirectionIdentifier = true;
								}
								int loShortinfoIdentifier = new Integer(loReceivedString.nextToken()).intValue();
								int loRedundancyIdentifier = new Integer(loReceivedString.nextToken()).intValue();
								boolean loStopbitIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loStopbitIdentifier = true;
								}
								boolean loChannelIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loChannelIdentifier = true;
								}
								int loLogicTime = new Integer(loReceivedString.nextToken()).intValue();

								if (loReceivedString.hasMoreElements()) {
									String loText = null;
									loText = loReceivedString.nextToken("\n");
									//	ergibt ^ #!textbeginn!# MESSAGE #!textende!#
									loText = loText.substring(6,loText.length()-6);
									
									telegram = null;
									telegram = new TextTelegram(loDate, loTime, loBOSIdentifier, loStatus,
												loImplementationIdentifier, loDirectionIdentifier,
												loShortinfoIdentifier, loRedundancyIdentifier,
												loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber, loText);
								} else {
									if (loStatus == 17) {
										telegram = null;
										telegram = new TextTelegram(loDate, loTime, loBOSIdentifier, loStatus,
													loImplementationIdentifier, loDirectionIdentifier,
													loShortinfoIdentifier, loRedundancyIdentifier,
													loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber, "");
									} else {
										telegram = null;
										telegram = new Telegram(loDate, loTime, loBOSIdentifier, loStatus,
												loImplementationIdentifier, loDirectionIdentifier,
												loShortinfoIdentifier, loRedundancyIdentifier,
												loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber);
									}
								}		
								telegramManagement.setNewTelegram(telegram);
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("Übertragungsfehler -> ignoriert!");
							}
						}
					} else if (loReceivedString != null && loString.substring(0,6).equals("#!XX!#") == true) {
						if (loReceivedString != null && loString.startsWith("MSG", 6) == true) {
							loString = loString.substring(6);
							loReceivedString = null;
							loReceivedString = new StringTokenizer(loString,"#![]!#");
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							loReceivedString.nextToken();
							//	ab jetzt der gewuenschte Teil, der inhaltliche Teil
							String loText= loReceivedString.nextToken("\n");
							//	ergibt ^ #!textbeginn!# MESSAGE #!textende!#
							loText = loText.substring(6,loText.length()-6);
							messageManagement.setNewMessage(loText,false);
						} else {
							try {
								//	egal... egal..., es sind beim "Kommando" am Anfang 6 Zeichen
								//	zu streichen!
								loString = loString.substring(6);
								loReceivedString = new StringTokenizer(loString,"#![]!#");
								String loDate = loReceivedString.nextToken();
								String loTime = loReceivedString.nextToken();
								String loBOSIdentifier = loReceivedString.nextToken();
								int loStatus = new Integer(loReceivedString.nextToken()).intValue();
								boolean loImplementationIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loImplementationIdentifier = true;
								}
								boolean loDirectionIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loDirectionIdentifier = true;
								}
								int loShortinfoIdentifier = new Integer(loReceivedString.nextToken()).intValue();
								int loRedundancyIdentifier = new Integer(loReceivedString.nextToken()).intValue();
								boolean loStopbitIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loStopbitIdentifier = true;
								}
								boolean loChannelIdentifier = false;
								if (loReceivedString.nextToken().equals("true")) {
									loChannelIdentifier = true;
								}
								//	die nachfolgende Zeile ist auf alle Faelle ueberfluessig;
								//	sie ist zwar vorhanden, wird aber nicht weiter verarbeitet.
								loReceivedString.nextToken();
								int loLogicTime = -1000;
			
								if (loReceivedString.hasMoreElements()) {
									String loText = loReceivedString.nextToken("\n");
									//	ergibt ^ #!textbeginn!# MESSAGE #!textende!#
									loText = loText.substring(6,loText.length()-6);
									
									telegram = null;
									telegram = new TextTelegram(loDate, loTime, loBOSIdentifier, loStatus,
												loImplementationIdentifier, loDirectionIdentifier,
												loShortinfoIdentifier, loRedundancyIdentifier,
												loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber, loText);
								} else {
									if (loStatus == 17) {
										telegram = null;
										telegram = new TextTelegram(loDate, loTime, loBOSIdentifier, loStatus,
													loImplementationIdentifier, loDirectionIdentifier,
													loShortinfoIdentifier, loRedundancyIdentifier,
													loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber, "");
									} else {
										telegram = null;
										telegram = new Telegram(loDate, loTime, loBOSIdentifier, loStatus,
												loImplementationIdentifier, loDirectionIdentifier,
												loShortinfoIdentifier, loRedundancyIdentifier,
												loStopbitIdentifier, loChannelIdentifier, loLogicTime, unifiedServerNumber);
									}
								}		
								telegramManagement.setNewTelegram(telegram);
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("Übertragungsfehler (II) -> ignoriert!!");
							}
						}
					} else {
						thread = null;
						System.out.println("Connection beendet!! System Exit!!");
					}
				}
			} catch (Exception e) {
				//	Der ClientItself gibt mir jetzt die Nachricht und schickt sich dann
				//	selbst im Falle der Wiederholung zum Neustart!
				System.out.println("Verbindung unterbrochen durch Server!!!");
				e.printStackTrace();
				clientInit.restartThread(this);
				stop();
			}
		}
		System.out.println("Thread aus Client gestoppt!");
	}
}
