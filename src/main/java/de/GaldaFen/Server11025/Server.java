/*
 * Runs a TCP telegram server: a background thread accepts clients on the configured port up to a
 * connection limit, first replays the stored recent telegrams to each new client, then registers
 * it. transferTelegram sends each new telegram as one line to every registered writer and drops
 * connections whose write fails with a SocketException. Three vectors hold each connection's
 * writer, socket and ServerClient at the same index, so every removal touches all three. At the
 * limit the accept thread closes its listening socket and waits on this object until a disconnect
 * wakes it. Recent telegrams, the day's journal and a connection log are persisted to files.
 */
package de.GaldaFen.Server11025;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

public class Server implements Runnable {

    /**
     * Every telegram passed to transferTelegram, never trimmed, and saved as the day's journal
     * file.
     */
    private Vector journalVector;
    /**
     * The most recent telegrams, at most INITIALTELEGRAMS of them outside an initial send,
     * replayed to each new client and saved when the server is closed.
     */
    private Vector telegramVector;
    /**
     * Writers of registered clients; its size is the connection count compared against
     * MAXCONNECTS, and its indices match connectionSocketVector and serverClientVector.
     */
    private Vector connectionVector;
    private Vector connectionSocketVector;
    private Vector serverClientVector;
    /**
     * Text entries written out by saveConnectionLog, most of them prefixed with the time and day
     * formatted by the two patterns below.
     */
    private Vector connectionLog;

    private Thread thread;
    private ServerSocket serverSocket;
    private Socket socket;
    private DataOutputStream dataOutputStream;
    private String errStr;
    private BufferedWriter bufferedWriter;
    private ServerProperties serverProperties;
    private ServerWindow serverWindow;
    /**
     * Keeps the accept thread in its post-limit wait loop; transferTelegram, eraseConnection and
     * notifyThread(true) clear it so the thread leaves that loop once woken.
     */
    private boolean repeat = true;
    private int INITIALTELEGRAMS = 0;
    /**
     * True while a new client is receiving the stored telegrams; transferTelegram skips trimming
     * telegramVector while it is set.
     */
    private boolean INITIALSEND = false;
    private FileInputStream fileInputStream;
    private ObjectInputStream objectInputStream;
    private FileOutputStream fileOutputStream;
    private ObjectOutputStream objectOutputStream;
    private String propFileName = "ServerTelegrams.cru";
    private String baseDir =  "Settings" + File.separator;
    private int PORT = 0;
    private ServerClient serverClient;
    private TelegramManager telegramManager;

    private FileOutputStream fileOutputStreamLog;
    private OutputStreamWriter outputStreamWriterLog;
    private BufferedWriter bufferedWriterLog;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH-mm-ss");
    SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");



    /**
     * The telegram manager is handed on to each ServerClient created for an accepted connection.
     */
    Server(TelegramManager telegramManager) {

        this.telegramManager = telegramManager;

    }

       /**
        * Must run before the other methods: it creates the vectors, reads the limits from the
        * properties, loads the saved telegrams (which needs serverProperties already set) and only
        * then starts the accept thread, so replay data exists before the first client connects.
        */
       public void start(ServerProperties serverProperties) {

        journalVector = new Vector();
        telegramVector = new Vector();
        connectionVector = new Vector();
        serverClientVector = new Vector();
        connectionSocketVector = new Vector();
        connectionLog = new Vector();

        connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" : Server gestartet!");

        this.serverProperties = serverProperties;
        INITIALTELEGRAMS = this.serverProperties.getINITIALTELEGRAMS();
        PORT = this.serverProperties.getPORT();

        loadInitialTelegrams();
        loadJournalTelegrams();



        this.errStr = null;
        thread = new Thread(this);
        thread.setName("Server");
        thread.setPriority(Thread.NORM_PRIORITY - 3);
        thread.start();
    }

    void setWindow(ServerWindow serverWindow) {

        this.serverWindow = serverWindow;

    }

    /**
     * Clearing thread ends run only when its outer loop next checks it, after the current accept
     * and wait phases return.
     */
    public void stop() {
        thread = null;
    }

    /**
     * Records the message and, only when one is given and the thread is still set, clears thread
     * and prints the message to standard error.
     */
    private void shutDown(String errStr) {
        this.errStr = errStr;
        if (this.errStr != null && thread != null) {
            thread = null;
            System.err.println(this.errStr);
        }
    }

    /**
     * Each pass of the outer loop opens a new listening socket, accepts until the limit is
     * reached, closes it, then blocks until a slot frees.
     */
    public void run() {
        try {
            while(thread != null) {
                repeat = true;
                serverSocket = new ServerSocket(PORT);
                // The limit is read from the properties on every pass, so a changed MAXCONNECTS
                // applies at the next accept.
                while((serverProperties.getMAXCONNECTS() > connectionVector.size())) {
                    socket = serverSocket.accept();
                    // Checked again after accept returns, since the limit and the vectors can
                    // change while accept blocks; a client over the limit is closed without being
                    // registered.
                    if(serverProperties.getMAXCONNECTS() > connectionVector.size()) {
                        dataOutputStream = new DataOutputStream(socket.getOutputStream());
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
                        // Set before initialSend so a concurrent transferTelegram does not trim
                        // telegramVector while it is being replayed; initialSend clears it again
                        // on every path.
                        INITIALSEND = true;
                        if(serverWindow != null) {
                            // Shows the count including this client while the replay runs; it is
                            // corrected to the real size afterwards.
                            serverWindow.setCurrentConnects(connectionVector.size()+1);
                        }
                        // Only a client that received every stored telegram is registered; its
                        // writer, socket and ServerClient are appended in the same step so their
                        // indices stay aligned.
                        if(initialSend(bufferedWriter)) {
                            connectionVector.add(bufferedWriter);
                            serverClient = new ServerClient(telegramManager, this, serverProperties);
                            serverClient.start(socket);
                            serverClientVector.add(serverClient);
                            connectionSocketVector.add(socket);
                            if(serverProperties.getNEWCONNECTIONFRAME()) {
                                // An information dialog is opened for each new connection only
                                // when NEWCONNECTIONFRAME is set.
                                InformationsDialog newConnection = new InformationsDialog(new JFrame());
                                newConnection.setVisible(true);
                            }
                        } else {
                            socket.close();
                        }
                        if(serverWindow != null) {
                            serverWindow.setCurrentConnects(connectionVector.size());
                        }
                    } else {
                        socket.close();
                    }
                    if(serverWindow != null) {
                        serverWindow.setCurrentConnects(connectionVector.size());
                    }
                }
                // With the listening socket closed, no further clients are accepted until the
                // outer loop reopens it.
                serverSocket.close();
                // socket still holds the last accepted connection, so its address is the one
                // logged here.
                connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+socket.getInetAddress().getHostAddress()+" : Maximale Connectionanzahl erreicht");
                // Waits on this object's monitor while repeat is set and the count is still at or
                // above the limit; notifyAll from transferTelegram, eraseConnection or
                // notifyThread wakes it.
                while(repeat) {
                    synchronized (this) {
                        if(repeat && serverProperties.getMAXCONNECTS() <= connectionVector.size()) {
                            wait();
                        } else {
                            repeat = false;
                        }
                    }
                    int vectorline = connectionVector.size();
                    for(int i=0; i < vectorline; i = i) {
                        if(connectionSocketVector.size() != 0) {
                            try {
                                System.out.println((((Socket)connectionSocketVector.elementAt(i)).getLocalAddress()).toString()+" i="+i);
                                connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+(((Socket)connectionSocketVector.elementAt(i)).getLocalAddress()).toString()+" : Neue Connection geöffnet!:"+(((Socket)connectionSocketVector.elementAt(i)).getInetAddress())+" "+(((Socket)connectionSocketVector.elementAt(i)).getPort()));
                                if(((Socket)connectionSocketVector.elementAt(i)).getLocalAddress().toString().equals("0.0.0.0/0.0.0.0")) {
                                    System.out.println("kill="+i);
                                    connectionVector.remove(i);
                                    connectionSocketVector.remove(i);
                                    serverClientVector.remove(i);
                                    repeat = false;
                                } else {
                                    i++;
                                }
                            } catch(Exception e) {
                                i++;
                                e.printStackTrace();
                            }
                        } else {
                            // No sockets are left, so i jumps to the end and the wait loop ends.
                            i = vectorline;
                            repeat = false;
                        }
                        // Any pass that finds the count below the limit lets the wait loop end
                        // once the scan finishes.
                        if(serverProperties.getMAXCONNECTS() > connectionVector.size()) {
                            repeat = false;
                        }
                    }
                }
                // After the wait loop the outer loop repeats, reopening the listening socket on
                // the same port.
                serverWindow.setCurrentConnects(connectionVector.size());
                connectionLog.add(simpleDateFormat.format(new Date())+"_"+simpleDayFormat.format(new Date())+"Es kann/können Verbindung(en) aufgebaut werden!!");
            }
            serverWindow.setCurrentConnects(connectionVector.size());
        } catch(Exception e) {
            // Any exception, for example the port already being bound when the listening socket is
            // created, ends the accept thread after the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Called for each new telegram; INITIALTELEGRAMS is refreshed from the properties first, so a
     * changed limit applies at once.
     */
    public void transferTelegram(Telegram telegram) {
        INITIALTELEGRAMS = serverProperties.getINITIALTELEGRAMS();
        telegramVector.add(telegram);
        journalVector.add(telegram);
        // Trimming drops the oldest first; e.g. with a limit of 3 and three stored, the fourth is
        // appended and index 0 removed, leaving three.
        while(INITIALTELEGRAMS < telegramVector.size() && !INITIALSEND) {
            telegramVector.remove(0);
            if(serverWindow != null) {
                serverWindow.setCurrentConnects(connectionVector.size());
            }
        }



        // Each registered writer gets toString plus a newline and is flushed per client, so the
        // line is sent immediately.
        int i = 0;
        for(i = 0; i < connectionVector.size(); i++) {
            try {
                (((BufferedWriter)connectionVector.elementAt(i))).write(telegram.toString());
                (((BufferedWriter)connectionVector.elementAt(i))).newLine();
                (((BufferedWriter)connectionVector.elementAt(i))).flush();
            } catch(Exception e) {
                // On SocketException the connection at i is dropped from all three vectors and i
                // is decremented so the entry that shifts into slot i still gets the telegram; the
                // accept thread is woken because a slot is now free.
                if(e instanceof SocketException) {
                    System.out.println("SocketException gefunden");
                    // keep the broken socket for the log entry before it is removed
                    Socket brokenSocket = (Socket)connectionSocketVector.elementAt(i);
                    connectionVector.remove(i);
                    connectionSocketVector.remove(i);
                    serverClientVector.remove(i);
                    i--;
                    serverWindow.setCurrentConnects(connectionVector.size());
                    repeat = false;
                    synchronized (this) {
                        notifyAll();
                    }
                    connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+brokenSocket.getInetAddress()+" "+brokenSocket.getPort()+" : Connection abgebrochen!");
                } else {
                    // Other failures are only logged; the connection stays registered.
                    connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+((Socket)connectionSocketVector.elementAt(i)).getInetAddress()+" "+((Socket)connectionSocketVector.elementAt(i)).getPort()+" : Eine unerwartete Exception ist aufgetreten!!!");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes toStringInitial of each stored telegram in order, oldest first; the first exception
     * stops the replay and returns false, and the caller then closes the socket. An empty list
     * returns true at once.
     */
    private boolean initialSend(BufferedWriter bufferedWriter) {
        int i = 0;
        while(i < (telegramVector).size()) {
            try {
                bufferedWriter.write(((Telegram)telegramVector.elementAt(i)).toStringInitial());
                bufferedWriter.newLine();
                bufferedWriter.flush();
                i++;
            } catch(Exception e) {
                if(e instanceof SocketException) {
                    System.out.println("SocketException");
                } else {
                    System.out.println("Unerwartete Exception beim Initialsenden geworfen worden!!!");
                    e.printStackTrace();
                }
                INITIALSEND = false;
                return false;
            }
        }
        INITIALSEND = false;
        return true;
    }

    /**
     * With true, clears repeat so a woken accept thread leaves its wait loop; the notification is
     * sent only when the count is at or above the limit, the state in which run waits.
     */
    void notifyThread(boolean repeat) {
        if(repeat) {
            this.repeat = false;
        }
        if(serverProperties.getMAXCONNECTS() <= connectionVector.size()) {
            synchronized (this) {
                notifyAll();
            }
        }
    }

    /**
     * Unconditional wake-up, used by ServerClient after it has removed its own connection.
     */
    void notifyThread() {
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Serializes telegramVector whole to the settings file, overwriting it, then writes the
     * connection log even when saving failed.
     */
    void saveInitialTelegrams() {

        File f = new File(baseDir + propFileName);

        try {
            fileOutputStream = new FileOutputStream(f);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(telegramVector);

            objectOutputStream.flush();
            fileOutputStream.close();
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("klappt net save");
        }
        saveConnectionLog();
    }

    /**
     * Reads the vector stored by saveInitialTelegrams if the file exists; if reading fails,
     * telegramVector keeps the empty vector created by start.
     */
    void loadInitialTelegrams() {

        File f = new File(baseDir + propFileName);

        if(f.exists() == true) {

            try {
                fileInputStream = new FileInputStream(f);
                objectInputStream = new ObjectInputStream(fileInputStream);
            } catch(Exception e) {
                System.out.println("gibts net des teil!!");
                e.printStackTrace();
            }

            try {
                telegramVector = (Vector)objectInputStream.readObject();
                objectInputStream.close();
            } catch(Exception e) {
                System.out.println("klappt net load");
                try {
                    fileInputStream.close();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Drops the oldest entries until at most INITIALTELEGRAMS remain, so a lowered limit
            // also applies to saved data.
            while(telegramVector.size() > serverProperties.getINITIALTELEGRAMS()) {
                telegramVector.remove(0);
            }

        } else {
            System.out.println("Keine InitialTelegramme vorhanden! Next Time it should be!");
        }

    }

    /**
     * The index follows the shared connection order; an out-of-range index returns a message
     * instead of throwing, otherwise a space, the remote address, a space and the remote port.
     */
    String getConnectionString(int i) {
        if(connectionSocketVector.size() > i) {
            return " "+((Socket)connectionSocketVector.elementAt(i)).getInetAddress()+" "+((Socket)connectionSocketVector.elementAt(i)).getPort();
        } else {
            return "Verbindungsnummer falsch";
        }
    }

    /**
     * No bounds check; an index past the end throws as Vector.elementAt does.
     */
    int getConnectionPort(int i) {

        return ((Socket)connectionSocketVector.elementAt(i)).getPort();

    }

    /**
     * Finds the first connection whose remote port equals port, closes its socket (a close failure
     * is only printed), removes it from all three vectors and wakes the accept thread; returns
     * false if no socket matches.
     */
    boolean eraseConnection(int port) {


        for(int i=0; i < connectionSocketVector.size(); i++) {
            if(((Socket)connectionSocketVector.elementAt(i)).getPort() == port) {
                try {
                ((Socket)connectionSocketVector.elementAt(i)).close();

                } catch(Exception e) {e.printStackTrace();
                }
                connectionSocketVector.remove(i);
                serverClientVector.remove(i);
                connectionVector.remove(i);
                serverWindow.setCurrentConnects(connectionVector.size());
                repeat = false;
                synchronized (this) {
                    notifyAll();
                }
                System.out.println("erase");
                return true;
            }
        }

        System.out.println("noerase");
        return false;
    }

    /**
     * Synchronized on the same monitor run waits on; matches by object identity and removes the
     * entry from all three vectors without closing the socket, which the calling ServerClient does
     * itself.
     */
    synchronized void removeConnection(Socket socket) {

        for(int i=0; i < connectionSocketVector.size(); i++) {
            if(((Socket)connectionSocketVector.elementAt(i)) == socket) {
                connectionSocketVector.remove(i);
                connectionVector.remove(i);
                serverClientVector.remove(i);
                serverWindow.setCurrentConnects(connectionVector.size());
                i = 666;
            }
        }

    }

    /**
     * Writes journalVector to Savings/Journal-<yy-MM-dd>.cjf, creating the directory if needed and
     * overwriting today's file.
     */
    void saveJournalTelegrams(boolean reset) {

        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");
        String saveDir = "Savings"+ File.separator;
        File savings = new File(saveDir);
        if(!savings.exists()) {
            savings.mkdir();
        }
        File f = new File(saveDir + "Journal-"+simpleDayFormat.format(new Date())+".cjf");

        try {
            fileOutputStream = new FileOutputStream(f);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(journalVector);
            objectOutputStream.flush();
            fileOutputStream.close();

            // The journal is cleared only after a successful write, since a failure jumps to the
            // catch block first.
            if(reset == true) {
                journalVector.clear();
            }

        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("klappt net save Journal");
        }

    }

    /**
     * Reloads today's journal file so telegrams from an earlier run on the same day are kept and
     * extended; a missing file leaves the empty journal created by start.
     */
    void loadJournalTelegrams() {

        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");
        String saveDir = "Savings"+ File.separator;
        File f = new File(saveDir + "Journal-"+simpleDayFormat.format(new Date())+".cjf");

        if(f.exists() == false) {

            System.out.println("Keine JournalTelegramme aktuellen Datums vorhanden!");

        } else {

            try {
                fileInputStream = new FileInputStream(f);
                objectInputStream = new ObjectInputStream(fileInputStream);
            } catch(Exception e) {
                System.out.println("gibts net des teil!!");
                e.printStackTrace();
            }

            try {
                journalVector = (Vector)objectInputStream.readObject();
                objectInputStream.close();
            } catch(Exception e) {
                System.out.println("klappt net load");
                try {
                    fileInputStream.close();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }



    /**
     * Appends a closing entry, then writes a new file under Loggings, named by day and time to the
     * second, with two header lines and a blank line before the entries. The log is not cleared,
     * so a later call writes all earlier entries again.
     */
    void saveConnectionLog() {

        connectionLog.add(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" : Server beendet!");



        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH-mm-ss");
        SimpleDateFormat simpleFileDateFormat = new SimpleDateFormat("dd-MM-yy");
        String filenName = "Connectionlog_"+simpleFileDateFormat.format(new Date())+"_"+simpleTimeFormat.format(new Date())+".cru";

        String loggingDir = "Loggings"+ File.separator;
        File loggings = new File(loggingDir);
        if(!loggings.exists()) {
            loggings.mkdir();
        }
        File f = new File(loggingDir+filenName);
        try {
            fileOutputStreamLog = new FileOutputStream(f);
            outputStreamWriterLog = new OutputStreamWriter(fileOutputStreamLog);
            bufferedWriterLog = new BufferedWriter(outputStreamWriterLog);
        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            bufferedWriterLog.write("# GaldaFen V4.41 Client/Server");
            bufferedWriterLog.newLine();
            String logText = "# ConnectionLog vom "+simpleFileDateFormat.format(new Date()) +" um "+simpleTimeFormat.format(new Date())+" Uhr";
            bufferedWriterLog.write(logText);
            bufferedWriterLog.newLine();
            bufferedWriterLog.newLine();

            for(int i=0; connectionLog.size() > i; i++) {

                bufferedWriterLog.write((String)connectionLog.elementAt(i));
                bufferedWriterLog.newLine();

            }

            bufferedWriterLog.flush();
            bufferedWriterLog.close();
            outputStreamWriterLog.close();
            fileOutputStreamLog.close();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used by ServerClient to record disconnects.
     */
    void addConnectionLog(String logEntry) {

        connectionLog.add(logEntry);

    }

}
