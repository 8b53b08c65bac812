package de.GaldaFen.Client;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ClientInit {

    private ServerList serverList;
    private ClientLists clientLists;
    private Client client;
    private Vector connectionVector;
    private TelegramManagement telegramManagement;
    private MessageManagement messageManagement;
    private int connectionTryCounter = 0;
    private ClientFrame clientFrame;
    private ExternProcess externProcess;
    private VerbindungsTabelle verbindungsTabelle;
    private boolean booleanBlocked = false;
    private int unifiedServerNumber = 0;
    
	public ClientInit(){
		clientLists = new ClientLists();
		telegramManagement = TelegramManagement.getTelegramManagement();
		messageManagement = MessageManagement.getMessageManagement();
		connectionVector = new Vector ();
		telegramManagement.setClientList(clientLists);
		//	Abfrage nach Disclaimer.....
		checkLawAccepted();
		externProcess = new ExternProcess(clientLists, telegramManagement, messageManagement);
		verbindungsTabelle = new VerbindungsTabelle(null, clientLists, connectionVector, this);
		clientFrame = new ClientFrame ("GaldaFen V4.70 Client",telegramManagement, messageManagement, clientLists, connectionVector, verbindungsTabelle, externProcess);
		createThreads();
		//	In der Verbindungstabelle kann angekreuzt werden,
		//	dass sie beim Programmstart geoeffnet werden soll...
		if (clientLists.getClientList().getMenuAktiv() && clientLists.getClientList().getConnectionsShownOnStartup()) {
			verbindungsTabelle.setVisible(true);
		}
	}

	void checkLawAccepted() {
		if (clientLists.getClientList().getShowLawFrameAgainBoolean() == true) {
		    //	LawFrame ohne Parent anzeigen
		    LawFrame loLawFrame = new LawFrame(null);
		    loLawFrame.setVisible(true);
		    if (loLawFrame.getNeverAgainBoolean()) {
		        clientLists.getClientList().setShowLawFrameAgainBoolean(false);
		    }
		    loLawFrame = null;
		}
	}
	
	/**
	 * Jedesmal, wenn Programm wieder erscheinen soll...neuer Start der Threads
	 */
	synchronized void createThreads() {
		int i = 0;
		serverList = null;
		serverList = clientLists.getServerList();
		connectionTryCounter = 0;
		while (i < serverList.getServerListSize()) {
			try {
				startNewClient(i);
				connectionTryCounter = 0;
				i++;
			} catch (Exception e) {
				try {
					//	0,5 Sekunden warten
					synchronized (this) {
					wait(500);
					}
				} catch (Exception ef) {
					ef.printStackTrace();
				}
				connectionTryCounter++;
			}
			if (connectionTryCounter > 4) {
				serverList.removeElementsAt(i);
				JOptionPane.showMessageDialog(null, "Eine Verbindung konnte nicht aufgebaut werden.");
				verbindungsTabelle.tableDataChanged();
				connectionTryCounter = 0;
			}
		}
	}
	
	/**
	 * Jedesmal, wenn ein neuer Thread gestartet werden soll
	 */
	synchronized void startNewClient(int paValue) throws IOException {
		client = null;
		client = new Client(telegramManagement, messageManagement, this, paValue, clientLists);
		client.setUnifiedServerNumber(serverList.getServerIpVectorAt(paValue));
		client.start(serverList.getServerIpVectorAt(paValue), new Integer(serverList.getServerPortVectorAt(paValue)).intValue());
		connectionVector.add(client);
		verbindungsTabelle.tableDataChanged();
		clientFrame.setConnectionNumber(connectionVector.size());
		//	Beim Erstellen neuer Clients dem Server das Codewort senden...
		sendPassword(client);
	}

	/**
	 * Jedesmal, wenn ein neuer Thread gestartet werden soll - dann incl. Serverlisteneintrag
	 */
	synchronized void connectNewClient(String paIpString, int paPort) throws IOException {
		client = null;
		client = new Client(telegramManagement, messageManagement, this, connectionVector.size(), clientLists);
		client.setUnifiedServerNumber(paIpString);
		client.start(paIpString, paPort);
		serverList.addElements(paIpString,paPort);
		connectionVector.add(client);
		verbindungsTabelle.tableDataChanged();
		clientFrame.setConnectionNumber(connectionVector.size());
		//	Beim Erstellen neuer Clients dem Server das Codewort senden...
		sendPassword(client);
	}
	
	/**
	 * Nur, wenn es denn auch sein Vectoreintrag rausgenommen werden soll
	 */
	synchronized void removeClientAt(Client paClient) {
		booleanBlocked = true;
		paClient.stop();
		//	Ciao-Message an Server senden
		sendClientCiao(paClient);
			serverList.removeElementsAt(paClient);
		paClient = null;
		clientFrame.setConnectionNumber(connectionVector.size());
		//	0,5 Sekunden warten, waehrend Neuverbindungen blockiert sind
		try {
			synchronized (this) {
				wait (500);
			}
		} catch (Exception ef) {
			ef.printStackTrace();
		}
		booleanBlocked = false;
	}

	/**
	 * Verbindung des Clients neu aufbauen, bis zu 5 Versuche
	 */
	synchronized void restartThread(Client paClient) {
	    if (!booleanBlocked) {
	        connectionTryCounter = 0;
	        int i = 0;
	        while (i < 5) {
	            try {
	                String SocketString = paClient.getSocket().getInetAddress().getHostAddress();
	                int portInt = paClient.getPort();
	                System.out.println(SocketString + " " + portInt);
	                connectNewClient(SocketString, portInt);
	                serverList.removeElementsAt(paClient);
	                connectionTryCounter = 0;
	                i = 666;
	                verbindungsTabelle.tableDataChanged();
	                SocketString = null;
	            } catch (Exception e) {
	                System.out.println ("Re-Verbindungsaufbau fehlgeschlagen.... zum " + (connectionTryCounter + 1) + "x -> RETRY!!!");
	                try {
	                    synchronized (this) {
	                    wait(15000);
	                    }
	                } catch (Exception ef) {
	                    ef.printStackTrace();
	                }
	                connectionTryCounter = connectionTryCounter + 1;
	            }
	            i++;
	        }
	        if (connectionTryCounter > 4) {
	            serverList.removeElementsAt(paClient);
	            i++;
	            JOptionPane.showMessageDialog(null, "Verbindung abgebrochen und konnte\nnicht wieder aufgebaut werden.");
	            removeConnection(paClient);
	            verbindungsTabelle.tableDataChanged();
	            connectionTryCounter = 0;
	        }
	    }
	}

	synchronized void removeConnection(Client paClient) {
	    for (int i = 0; i < connectionVector.size(); i++) {
	        if (paClient == (Client)connectionVector.elementAt(i)) {
	            connectionVector.remove(i);
	            clientFrame.setConnectionNumber(connectionVector.size());
	            verbindungsTabelle.tableDataChanged();
	        }
	    }
	}
	
	/**
	 * Ciao-Nachricht an Server senden, damit er weiss, dass sauber abgemeldet...
	 */
	synchronized void sendClientCiao(Client paClient) {
		try {
			DataOutputStream loDataOutputStream;
			BufferedWriter loBufferedWriter;
			loDataOutputStream = new DataOutputStream(paClient.getSocket().getOutputStream());
			loBufferedWriter = new BufferedWriter(new OutputStreamWriter(loDataOutputStream));
			loBufferedWriter.write("ClientCiao");
			loBufferedWriter.newLine();
			loBufferedWriter.flush();
			loBufferedWriter = null;
			loDataOutputStream = null;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println ("ClientCiao schlug fehl!!!");
		}
	}
	
	/**
	 * Passwort an den Server senden
	 */
	synchronized void sendPassword(Client paClient) {
		try {
			DataOutputStream loDataOutputStream;
			BufferedWriter loBufferedWriter;
			loDataOutputStream = new DataOutputStream(paClient.getSocket().getOutputStream());
			loBufferedWriter = new BufferedWriter(new OutputStreamWriter(loDataOutputStream));
			loBufferedWriter.write("PASS:" + clientLists.getClientList().getPassword());
			loBufferedWriter.newLine();
			loBufferedWriter.flush();
			loBufferedWriter = null;
			loDataOutputStream = null;
			//	Thread wird erstmal eine Sekunde auf Eis gelegt
			synchronized(this) {
				wait(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println ("SEND PASSWORD schlug fehl!!!");
		}
	}
	
	ExternProcess getExternProcess() {
	    return externProcess;
	}
	
}
