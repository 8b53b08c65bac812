/*
 * Reads newline-terminated telegram lines from one client socket on its own thread. When client
 * sending is enabled in the properties, each line is split into fields, built into a TextTelegram
 * and handed to the telegram manager, then matched against the configured FME entries to prepare
 * an audio announcement. End of stream or any exception removes the connection from Server, closes
 * the socket, logs it, wakes the Server's accept thread and ends the loop.
 */
package de.GaldaFen.Server11025;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class ServerClient implements Runnable {

    private Thread thread;

    private DataInputStream dataInputStream;
    private BufferedReader bufferedReader;

    private String errStr;

    private StringTokenizer stringTokenizer;
    private Telegram telegram;

    private TelegramManager telegramManager;
    private Server server;
    private Socket socket;
    private String iNetAddress;
    private int port;
    private ServerProperties serverProperties;


    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH-mm-ss");
    SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");

    /**
     * Only stores references; start must be called with a socket before anything is read.
     */
    ServerClient(TelegramManager telegramManager, Server server, ServerProperties serverProperties) {

        this.telegramManager = telegramManager;
        this.serverProperties = serverProperties;
        this.server = server;
    }

    /**
     * Wraps the socket's input in a reader and starts the reading thread; an IOException from
     * getInputStream reaches the caller.
     */
    public synchronized void start(Socket socket) throws IOException {



        this.errStr = null;

        this.socket = socket;
        dataInputStream = new DataInputStream(this.socket.getInputStream());
        bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));

        thread = new Thread(this);


        thread.setName("Client");
        thread.setPriority(Thread.NORM_PRIORITY - 3);
        thread.start();
    }

    /**
     * Clearing thread ends the read loop after the current line has been handled.
     */
    public void stop() {
        thread = null;
    }

    private void shutDown(String errStr) {
        this.errStr = errStr;
        if (this.errStr != null && thread != null) {
            thread = null;
            System.err.println(this.errStr);
        }
    }
    /**
     * Holds this object's monitor for the whole loop; the initial wait releases it for up to 500
     * ms before reading starts.
     */
    public synchronized void run() {
        try {
            synchronized (this) {
                wait(500);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        while (thread != null) {
            String line = "";
            try {
                line = bufferedReader.readLine();

                // null means the client closed its side; the connection is unregistered before
                // closing so broadcasts stop writing to it.
                if (line == null) {
                    server.removeConnection(socket);
                    socket.close();
                    server.addConnectionLog(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+socket.getInetAddress()+" "+socket.getPort()+" : Connection von Client getrennt!:");
                    server.notifyThread();
                    this.stop();
                } else {
                    // StringTokenizer treats each character of the string as a separate delimiter,
                    // and a run of them counts as one separator.
                    StringTokenizer stringTokenizer = new StringTokenizer(line,"#![]!#");


                    if(stringTokenizer != null) {


                        // With client sending disabled, lines are read and discarded.
                        if(serverProperties.getCLIENTSEND() == true) {



                            // Fields are read in a fixed order; too few tokens or a non-numeric
                            // number field throws, which drops the connection through the catch
                            // block. Boolean fields are true only for the exact text "true".
                            String bos = stringTokenizer.nextToken();
                            String car = stringTokenizer.nextToken();
                            String stv = stringTokenizer.nextToken();
                            int status = (new Integer(stringTokenizer.nextToken())).intValue();
                            boolean direction = false;
                            if(stringTokenizer.nextToken().equals("true")) {
                                direction = true;
                            }
                            boolean status1b = false;
                            if(stringTokenizer.nextToken().equals("true")) {
                                status1b = true;
                            }
                            int time = (new Integer(stringTokenizer.nextToken())).intValue();
                            int leadTime = (new Integer(stringTokenizer.nextToken())).intValue();
                            boolean c1 = false;
                            if(stringTokenizer.nextToken().equals("true")) {
                                c1 = true;
                            }
                            boolean c2 = false;
                            if(stringTokenizer.nextToken().equals("true")) {
                                c2 = true;
                            }
                            int rest = (new Integer(stringTokenizer.nextToken())).intValue();
                            // Switching the delimiter set to newline returns the rest of the line,
                            // including the delimiter characters after the previous field; six
                            // characters are then cut from each end.
                            String text = stringTokenizer.nextToken("\n").substring(6);
                            text = text.substring(0, text.length() - 6);
                            telegram = new TextTelegram(bos, car, stv, status, direction, status1b, time, leadTime, c1, c2, rest, text);

                            telegramManager.setNewTelegram(telegram);


                            // The first matching entry wins: setting i to the size ends the loop.
                            // An X entry needs more than ten characters: characters 1 to 8 must
                            // equal the BOS identifier, character 9 gives the direction ('1' for
                            // true, '0' for false) and the rest is the status; e.g. "Xabcdefgh13"
                            // matches BOS "abcdefgh", direction true, status 3. A Y entry checks
                            // only direction at character 1 and status from character 2.
                            for(int i=0 ;i < serverProperties.getFMENumberVectorSize(); i++) {
                                if(serverProperties.getFMENumberVectorAt(i).length() > 10 && serverProperties.getFMENumberVectorAt(i).substring(0,1).equals("X")) {
                                    if(serverProperties.getFMENumberVectorAt(i).substring(1,9).equals(telegram.getBOSIdentifier()) && ((serverProperties.getFMENumberVectorAt(i).substring(9,10).equals("1") && telegram.getDirectionIdentifier() == true)||(serverProperties.getFMENumberVectorAt(i).substring(9,10).equals("0") && telegram.getDirectionIdentifier() == false)) && ((new Integer(serverProperties.getFMENumberVectorAt(i).substring(10))).intValue() == telegram.getStatus())) {
                                        // A match sets the audio time, text and BUILDWAV flag on
                                        // the shared properties object.
                                        serverProperties.setActualAudioTime(serverProperties.getFMENumberTimeAt(i));
                                        serverProperties.setBUILDWAV(true);
                                        serverProperties.setActualAudioString(serverProperties.getFMETextVectorAt(i));
                                        i = serverProperties.getFMENumberVectorSize();
                                    }
                                } else if(serverProperties.getFMENumberVectorAt(i).length() > 2 && serverProperties.getFMENumberVectorAt(i).substring(0,1).equals("Y")) {
                                    if(((serverProperties.getFMENumberVectorAt(i).substring(1,2).equals("1") && telegram.getDirectionIdentifier() == true)||(serverProperties.getFMENumberVectorAt(i).substring(1,2).equals("0") && telegram.getDirectionIdentifier() == false)) && ((new Integer(serverProperties.getFMENumberVectorAt(i).substring(2))).intValue() == telegram.getStatus())) {
                                    serverProperties.setActualAudioTime(serverProperties.getFMENumberTimeAt(i));
                                    serverProperties.setBUILDWAV(true);
                                    serverProperties.setActualAudioString(serverProperties.getFMETextVectorAt(i));
                                    i = serverProperties.getFMENumberVectorSize();
                                    }
                                }
                            }
                        }

                    } else {
                        thread = null;
                        System.out.println("Connection beendet!! System Exit!!");
                    }
                }
            } catch (Exception e) {
                // Any failure, including a parse error in a single line, ends this client the same
                // way as end of stream.
                e.printStackTrace();
                try {
                    server.removeConnection(socket);
                    socket.close();
                    server.addConnectionLog(simpleDateFormat.format(new Date())+" "+simpleDayFormat.format(new Date())+" "+socket.getInetAddress()+" "+socket.getPort()+" : Connection von Client getrennt!:");

                    server.notifyThread();
                } catch(Exception e1) {
                    e1.printStackTrace();
                }
                this.stop();

            }
        }
    }
}
