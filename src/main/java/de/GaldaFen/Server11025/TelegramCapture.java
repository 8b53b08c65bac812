/*
 * Captures stereo 8-bit signed PCM from the sound card and turns each channel into run lengths of
 * same-sign samples, which it writes into the ring buffers of two Channel objects and then has
 * them decode. The constructor starts the inner Capture, which loads ServerProperties, builds the
 * channels and launches the capture thread; that thread creates the Server and window and then
 * loops over the audio buffers. Along the way the loop can record audio into WAV files under
 * Recordings, drive the level meters and save journal telegrams every quarter hour. It can also
 * reopen the sound line at 00:00 and 12:00. Without a window the constructor then blocks on the
 * console, waiting for X to save and exit.
 */
package de.GaldaFen.Server11025;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TelegramCapture {
    /**
     * dateform yields HH:mm and is checked for 23:59, 00:00 and 12:00. dateform2 yields mm:ss and
     * is matched against the quarter-hour save marks.
     */
    SimpleDateFormat dateform = new SimpleDateFormat("HH:mm");
    SimpleDateFormat dateform2 = new SimpleDateFormat("mm:ss");
    SimpleDateFormat savedateform = new SimpleDateFormat("HH-mm-ss");
    SimpleDateFormat simpleDayFormat = new SimpleDateFormat("yy-MM-dd");
    /**
     * Size of each channel's ring buffer; all ring positions wrap modulo this value.
     */
    private static final int BUFFERLENGTH = 65536; // 64*1024= 65536
    /**
     * Filled from ServerProperties in Capture.start before the capture thread starts, so run()
     * builds its AudioFormat with the configured rate.
     */
    private int SAMPLERATE = 0;
    private boolean CHANNELSIDENTICALLY = true;
    String baseDir = "Recordings" + File.separator;
    /**
     * Counts loop passes so the server thread is notified only once per 100 buffers.
     */
    private int notifyCounter = 0;
    private int progressValue = 0;
    /**
     * Last meter values, kept so a falling level drops by at most 20 per meter update.
     */
    private int leftOldValue = 0;
    private int rightOldValue = 0;
    /**
     * Local copies of each channel's read start and write count, loaded before and stored back
     * after each buffer.
     */
    private int leftStarts = 0;
    private int leftCount = 0;
    private int rightStarts = 0;
    private int rightCount = 0;
    /**
     * Lengths of the current negative and non-negative sample runs per channel.
     */
    private int leftNeg = 0;
    private int leftPos = 0;
    private int rightNeg = 0;
    private int rightPos = 0;
    /**
     * True while the channel is in a negative run; the first non-negative sample then stores the
     * negative run length and clears it.
     */
    private boolean rightToggle = true;
    private boolean leftToggle = true;
    /**
     * Alternates between the midnight and noon reinitialisation so each runs once, although its
     * HH:mm match lasts a whole minute.
     */
    boolean checkbit = false;
    public boolean buildwav = false;
    /**
     * One flag per quarter-hour mark; the loop passes many times within the matching second, and
     * the flag makes the save happen once. Setting one flag clears the others so the next mark can
     * fire.
     */
    public boolean checkbit1 = false;
    public boolean checkbit2 = false;
    public boolean checkbit3 = false;
    public boolean checkbit4 = false;
    public ByteArrayInputStream bais;
    /**
     * Accumulates raw captured bytes while a recording is active; AudioCapture turns them into a
     * WAV file.
     */
    public ByteArrayOutputStream out = new ByteArrayOutputStream();
    public AudioInputStream audioInputStream;
    private String zveicode = "";
    Capture capture = new Capture();
    String errStr;
    private TelegramManager telegramManager;
    private Server server;
    private ServerProperties serverProperties;
    private int restBytesRead = 0;
    /**
     * Distinguishes the first BUILDWAV request, which only starts recording, from later ones,
     * which may first flush the previous recording.
     */
    private boolean firstTime = true;
    private boolean audioRecord = false;
    private boolean frameViewable = true;
    /**
     * Shared between the capture thread and saveAudioCapture; reopening the line reassigns it.
     */
    private AudioFormat format = null;
    private int frameSizeInBytes = 0;
    /**
     * Timestamp in yy-MM-dd_HH-mm-ss form set when a recording starts; it becomes part of the WAV
     * file name.
     */
    private String captureDateTime = "";
    /**
     * Label of the last written recording. Writes at saveAudioCapture and at a new BUILDWAV
     * request are skipped while the current label still equals it.
     */
    private String lastFileName = "ErsteAufnahme";

    /**
     * With a window the constructor returns right after starting capture. Without one it never
     * returns: it reads console lines in a loop, ignores everything but X, and prints any
     * exception before continuing.
     */
    public TelegramCapture(final boolean frameViewable) {
        if (frameViewable) {
            this.frameViewable = true;
            capture.setTelegramCapture(this);
            capture.start();
        } else {
            //Ohne Oberflaeche: durch Eingabe von X werden die Auswertungen gespeichert
            //und der Server beendet.
            this.frameViewable = false;
            capture.setTelegramCapture(this);
            capture.start();
            System.out.println("Server gestartet!");
            System.out.println("Zum beenden mit abspeichern der Auswertungen 'X'+[Enter] eingeben.");
            System.out.println("Falls eine manuelle Statusänderung nicht angezeigt wird, bitte hier kurz [Enter] drücken!");
            BufferedReader sc = new BufferedReader(new InputStreamReader(System.in));
            while (true) {
                try {
                    final String input = sc.readLine();
                    if (input == null) {
                        break;
                    }
                    if (input.equals("X")) {
                        // server is assigned by the capture thread only after the line opens, so
                        // an X entered before that exits without saving anything.
                        if (server != null) {
                            serverProperties.save();
                            this.server.saveInitialTelegrams();
                            this.server.saveJournalTelegrams(false);
                        }
                        System.out.println("Server wurde beendet!");
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the LawFrame only while the property asks for it. getNeverAgainBoolean is read right
     * after setVisible, and if it is set the frame is disabled for later starts.
     */
    void checkLawAccepted() {
        if (serverProperties.getShowLawFrameAgainBoolean()) {
            LawFrame lawframe = new LawFrame(null);
            lawframe.setVisible(true);
            if (lawframe.getNeverAgainBoolean()) {
                serverProperties.setShowLawFrameAgainBoolean(false);
            }
        }
    }

    /**
     * Wraps the buffered bytes in an AudioInputStream of audio.length / frameSizeInBytes frames,
     * so 16000 bytes with 2-byte frames make 8000 frames. It writes them and then empties out.
     * Nothing happens when out is empty. If the audio label is empty, the bytes stay in out
     * unwritten.
     */
    private void AudioCapture(final AudioFormat format, final int frameSizeInBytes) {
        byte audio[] = out.toByteArray();
        if (out.size() != 0) {
            if (!(serverProperties.getActualAudioString().equals(""))) {
                bais = new ByteArrayInputStream(audio);
                audioInputStream = new AudioInputStream(bais, format, audio.length / frameSizeInBytes);
                saveToFile(AudioFileFormat.Type.WAVE);
                out.reset();
            }
        }
    }

    /**
     * The stream is rewound first because its underlying ByteArrayInputStream supports reset; if
     * that fails nothing is written. lastFileName is updated before the write, so a failed write
     * still counts as done for the label checks.
     */
    public void saveToFile(final AudioFileFormat.Type fileType) {
        // reset to the beginning of the captured data
        try {
            audioInputStream.reset();
        } catch (Exception e) {
            System.out.println("Unable to reset stream " + e);
            return;
        }
        String filename = baseDir + serverProperties.getActualAudioString() + "_" + captureDateTime + ".wav";
        lastFileName = serverProperties.getActualAudioString();
        File baseDirFile = new File(baseDir);
        // mkdir creates only the last directory level, relative to the working directory.
        if (!baseDirFile.exists()) {
            baseDirFile.mkdir();
        }
        final File outFile = new File(filename);
        try {
            // A -1 or an exception is only printed; the caller still resets out, so that audio is
            // lost.
            if (AudioSystem.write(audioInputStream, fileType, outFile) == -1) {
                System.out.println("Problems writing to file");
            }
        } catch (Exception ex) {
            System.out.println(ex + "hmmmm");
        }
    }

    /**
     * Writes the pending recording when the audio label has changed since the last file, using the
     * format and frame size the capture thread last set.
     */
    synchronized void saveAudioCapture() {
        if (!lastFileName.equals(serverProperties.getActualAudioString())) {
            AudioCapture(this.format, this.frameSizeInBytes);
        }
    }

    /**
     * Owns the sound line and the capture thread; stop() and shutDown() end the loop by clearing
     * thread, which run() checks on every pass.
     */
    class Capture implements Runnable {
        private TargetDataLine line;
        private Thread thread;
        private Channel leftChannel;
        private Channel rightChannel;
        private ServerWindow serverWindow;
        private TelegramCapture telegramCapture;

        /**
         * The order matters: properties must exist before the law check, sample rate and channels
         * read them, and the thread starts last so run() sees all of it. The left channel gets
         * CHECKINT 7 when the channels are identical and 8 otherwise; the right channel always
         * gets 7.
         */
        public void start() {
            serverProperties = new ServerProperties(telegramCapture);

            checkLawAccepted();
            SAMPLERATE = serverProperties.getSAMPLERATE();
            errStr = null;
            telegramManager = TelegramManager.getTelegramManager();
            leftChannel = new Channel(telegramManager, BUFFERLENGTH, "links", true, serverProperties);
            if (serverProperties.getCHANNELSIDENTICALLY()) {
                leftChannel.setCHECKINT(7);
            } else {
                leftChannel.setCHECKINT(8);
            }
            rightChannel = new Channel(telegramManager, BUFFERLENGTH, "rechts", false, serverProperties);
            rightChannel.setCHECKINT(7);
            thread = new Thread(this);
            thread.setName("Capture");
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }

        void setTelegramCapture(final TelegramCapture telegramCapture) {
            this.telegramCapture = telegramCapture;
        }

        public void stop() {
            thread = null;
        }

        /**
         * Stores the message in errStr, then clears thread and prints the message only if the
         * message is non-null and the thread was still running.
         */
        private void shutDown(final String message) {
            if ((errStr = message) != null && thread != null) {
                thread = null;
                System.err.println(errStr);
            }
        }

        /**
         * The format is 8-bit signed, 2 channels, 2-byte frames, frame rate equal to SAMPLERATE
         * and big-endian, so each frame holds the first channel's byte followed by the second's.
         */
        public void run() {
            // define the required attributes for our line,
            // and make sure a compatible line is supported.
            final AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
            final int sampleSizeInBits = 8;
            final int channels = 2;
            final int frameSize = 2;
            format = new AudioFormat(encoding, SAMPLERATE, sampleSizeInBits, channels, frameSize, SAMPLERATE, true);
            final DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

            if (!AudioSystem.isLineSupported(info)) {
                shutDown("Line matching " + info + " not supported.");
                return;
            }

            // get and open the target data line for capture.
            try {
                line = (TargetDataLine) AudioSystem.getLine(info);
                line.open(format, line.getBufferSize());
            } catch (LineUnavailableException ex) {
                shutDown("Unable to open the line: " + ex);
                // A busy sound card is reported in a dialog and ends the whole program, not just
                // this thread.
                JOptionPane.showMessageDialog(new JFrame("Error Message"), "Soundkarte ist bereits in Benutzung!\nProgram wird beendet.", "Soundcard error", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
                System.out.println("so ne scheisse des klappt net!!!");
                return;

            } catch (SecurityException ex) {
                shutDown(ex.toString());
                return;
            } catch (Exception ex) {
                shutDown(ex.toString());
                return;
            }
            frameSizeInBytes = format.getFrameSize();
            // getBufferSize is in bytes, so each read takes a quarter of the line buffer: 44100
            // bytes gives 5512 frames, which makes 11024 bytes.
            int bufferLengthInFrames = line.getBufferSize() / 8;
            int bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
            byte[] data = new byte[bufferLengthInBytes];
            int numBytesRead;
            // Schleifendurchlaeufe seit der letzten Pruefung auf Neuinitialisierung
            int reinitCounter = 0;

            // The line is already capturing while the Server, channels and window are set up;
            // after the 300 ms wait the window is handed to the server as well.
            line.start();
            server = new Server(telegramManager);
            server.start(serverProperties);
            telegramManager.setChannels(leftChannel, rightChannel, serverProperties.getCHANNELSIDENTICALLY());
            if (frameViewable) {
                serverWindow = new ServerWindow(serverProperties, server, telegramManager);
            }
            telegramManager.setServer(server, serverWindow, serverProperties);
            try {
                synchronized (this) {
                    wait(300);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            server.setWindow(serverWindow);
            while (thread != null) {
                // A -1 read ends the loop; a short read is handled because only numBytesRead bytes
                // are used below.
                if ((numBytesRead = line.read(data, 0, bufferLengthInBytes)) == -1) {
                    System.out.println("hier kommt kein Signal mehr an!");
                    break;
                }
                // BUILDWAV is a one-shot request, cleared here. On a later request while still
                // recording with RECORDFLOOD, a buffer with a new label is written out first. If
                // the label is unchanged, the running buffer simply continues under the new
                // timestamp.
                if (serverProperties.getBUILDWAV()) {
                    if (firstTime) {
                        audioRecord = true;
                        captureDateTime = simpleDayFormat.format(new Date()) + "_" + savedateform.format(new Date());
                        serverProperties.setBUILDWAV(false);
                        firstTime = false;
                    } else {
                        if (audioRecord && serverProperties.getRECORDFLOOD()) {
                            if (!lastFileName.equals(serverProperties.getActualAudioString())) {
                                AudioCapture(format, frameSizeInBytes);
                            }
                        }
                        captureDateTime = simpleDayFormat.format(new Date()) + "_" + savedateform.format(new Date());
                        serverProperties.setBUILDWAV(false);
                        audioRecord = true;
                    }
                }
                if (audioRecord) {
                    out.write(data, 0, numBytesRead);
                    // The limit is compared with a byte count, so at SAMPLERATE 8000 with 2-byte
                    // frames a value of 16000 is about one second.
                    if (out.size() > serverProperties.getActualAudioTime()) {
                        AudioCapture(format, frameSizeInBytes);
                        audioRecord = false;
                    }
                }
                // Ring positions are copied in here, advanced sample by sample, and written back
                // after the buffer, before each channel's run() decodes the new entries on this
                // thread.
                rightStarts = rightChannel.getStarts();
                leftStarts = leftChannel.getStarts();
                rightCount = rightChannel.getCount();
                leftCount = leftChannel.getCount();
                // Steps one frame at a time: data[i] feeds the right channel and data[i+1] the
                // left.
                for (int i = 0; i < numBytesRead; i += 2) {
                    //----------------------------------
                    if (leftCount == leftStarts) {
                        leftStarts = (leftCount - 1 + BUFFERLENGTH) % BUFFERLENGTH;
                        System.out.println("\n Ringpufferüberlauf links LeftStarts=" + leftStarts + " LeftCount=" + leftCount + "Uhr:" + savedateform.format(new Date()));
                    }
                    //----------------------------------
                    if (rightCount == rightStarts) {
                        rightStarts = (rightCount - 1 + BUFFERLENGTH) % BUFFERLENGTH;
                        System.out.println("\n Ringpufferüberlauf rechts RightStarts=" + rightStarts + " RightCount=" + rightCount + "Uhr:" + savedateform.format(new Date()));
                    }
                    //----------------------------------
                    if (serverProperties.getRIGHTCAPTURE()) {
                        // Each change of sign stores the length of the run just ended. From a
                        // fresh state, samples + + + - - + store 0, then 3, then 2.
                        if (data[i] >= 0) {
                            rightPos = rightPos + 1;
                            // A non-negative run longer than 500 samples adds a hundred entries of
                            // 100 and restarts its count, so a steady non-negative input still
                            // fills the buffer. Negative runs have no such limit.
                            if (rightPos > 500) {
                                for (int rp = 0; rp < 100; rp++) {
                                    rightChannel.setFMSRaw(100, rightCount);
                                    rightCount = (rightCount + 1) % BUFFERLENGTH;
                                }
                                rightPos = 0;
                            }
                            if (rightToggle) {
                                rightToggle = false;
                                rightChannel.setFMSRaw(rightNeg, rightCount);
                                rightNeg = 0;
                                rightCount = (rightCount + 1) % BUFFERLENGTH;
                            }
                        } else {
                            rightNeg = rightNeg + 1;
                            if (!rightToggle) {
                                rightToggle = true;
                                rightChannel.setFMSRaw(rightPos, rightCount);
                                rightPos = 0;
                                rightCount = (rightCount + 1) % BUFFERLENGTH;
                            }
                        }
                    } else {
                        data[0] = 0;
                    }
                    if (serverProperties.getLEFTCAPTURE()) {
                        // Same sign run-length encoding as for the right channel, applied to the
                        // second byte of each frame.
                        if (data[i + 1] >= 0) {
                            leftPos = leftPos + 1;
                            if (leftPos > 500) {
                                for (int rp = 0; rp < 100; rp++) {
                                    leftChannel.setFMSRaw(100, leftCount);
                                    leftCount = (leftCount + 1) % BUFFERLENGTH;
                                }
                                leftPos = 0;
                            }
                            if (leftToggle) {
                                leftToggle = false;
                                leftChannel.setFMSRaw(leftNeg, leftCount);
                                leftNeg = 0;
                                leftCount = (leftCount + 1) % BUFFERLENGTH;
                            }
                        } else {
                            leftNeg = leftNeg + 1;
                            if (!leftToggle) {
                                leftToggle = true;
                                leftChannel.setFMSRaw(leftPos, leftCount);
                                leftPos = 0;
                                leftCount = (leftCount + 1) % BUFFERLENGTH;
                            }
                        }
                    } else {
                        data[1] = 0;
                    }
                }
                //----------------------------------
                rightChannel.setStarts(rightStarts);
                rightChannel.setCount(rightCount);
                rightChannel.run();
                //----------------------------------
                leftChannel.setStarts(leftStarts);
                leftChannel.setCount(leftCount);
                leftChannel.run();

                // Begrenzer Thread für Telegrammauswertung
                if (notifyCounter >= 100) {
                    server.notifyThread(false);
                    notifyCounter = 0;
                }
                notifyCounter++;
                //----------------------------------------------------------------
                if (serverProperties.getPROGRESSBAR() && serverWindow != null) {
                    if (progressValue > 5) {
                        if (data[1] >= 0) {
                            // A level more than 20 below the previous one only lowers the meter by
                            // 20 per update, so it falls gradually. Levels up to 17 show as 0, and
                            // the percentage is value*100/127, so 64 shows 50%.
                            if (data[1] >= leftOldValue - 20) {
                                if (data[1] > 17) {
                                    if (data[1] > 235) {
                                        serverWindow.setLeftProgressValue(127, "Links 100%");
                                    } else {
                                        serverWindow.setLeftProgressValue(data[1], "Links " + (data[1] * 100) / 127 + "%");
                                    }
                                } else {
                                    serverWindow.setLeftProgressValue(0, "Links 0%");
                                }
                                leftOldValue = data[1];
                            } else {
                                leftOldValue -= 20;
                                serverWindow.setLeftProgressValue(leftOldValue, "Links " + (leftOldValue * 100) / 127 + "%");
                            }
                        }
                        if (data[0] >= 0) {
                            if (data[0] >= rightOldValue - 20) {
                                if (data[0] > 17) {
                                    if (data[0] > 235) {
                                        serverWindow.setRightProgressValue(127, "Rechts 100%");
                                    } else {
                                        serverWindow.setRightProgressValue(data[0], "Rechts " + (data[0] * 100) / 127 + "%");
                                    }
                                } else {
                                    serverWindow.setRightProgressValue(0, "Rechts 0%");
                                }
                                rightOldValue = data[0];
                            } else {
                                rightOldValue -= 20;
                                serverWindow.setRightProgressValue(rightOldValue, "Rechts " + (rightOldValue * 100) / 127 + "%");
                            }
                        }
                        progressValue = 0;
                    }
                    progressValue++;
                } else {
                    // With the meter off or no window, the decay state restarts from zero once it
                    // is turned on again.
                    leftOldValue = 0;
                    rightOldValue = 0;
                    progressValue = 0;
                }
                //----------------------------------------------------------------
                if (dateform2.format(new Date()).equals("15:00") && checkbit1 == false) {
                    checkbit1 = true;
                    checkbit2 = false;
                    checkbit3 = false;
                    checkbit4 = false;
                    server.saveJournalTelegrams(false);
                }
                if (dateform2.format(new Date()).equals("30:00") && checkbit2 == false) {
                    checkbit1 = false;
                    checkbit2 = true;
                    checkbit3 = false;
                    checkbit4 = false;
                    server.saveJournalTelegrams(false);
                }
                if (dateform2.format(new Date()).equals("45:00") && checkbit3 == false) {
                    checkbit1 = false;
                    checkbit2 = false;
                    checkbit3 = true;
                    checkbit4 = false;
                    server.saveJournalTelegrams(false);
                }
                try {
                    if (dateform2.format(new Date()).equals("59:59") && checkbit4 == false) {
                        checkbit1 = false;
                        checkbit2 = false;
                        checkbit3 = false;
                        checkbit4 = true;
                        // Only the save at 23:59:59 passes true.
                        if (dateform.format(new Date()).equals("23:59")) {
                            server.saveJournalTelegrams(true);
                        } else {
                            server.saveJournalTelegrams(false);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Soundkarte um 00:00 und um 12:00 neu initialisieren
                if (serverProperties.getREINITIALISE() && reinitCounter >= 50) {
                    reinitCounter = 0;
                    if (dateform.format(new Date()).equals("00:00") && checkbit == false) {
                        System.out.println("Aha 00:00 ********************************************");
                        checkbit = true;
                        line.close();
                        final AudioFormat.Encoding encoding2 = AudioFormat.Encoding.PCM_SIGNED;
                        final int sampleSizeInBits2 = 8;
                        final int channels2 = 2;
                        final int frameSize2 = 2;
                        format = new AudioFormat(encoding2, SAMPLERATE, sampleSizeInBits2, channels2, frameSize2, SAMPLERATE, true);
                        final DataLine.Info info2 = new DataLine.Info(TargetDataLine.class, format);

                        // Any failure to reopen ends the capture thread, and an unavailable line
                        // ends the program; recording and decoding stop with it.
                        if (!AudioSystem.isLineSupported(info2)) {
                            shutDown("Line matching " + info2 + " not supported.");
                            return;
                        }
                        // get and open the target data line for capture.
                        try {
                            line = (TargetDataLine) AudioSystem.getLine(info2);
                            line.open(format, line.getBufferSize());
                        } catch (LineUnavailableException ex) {
                            shutDown("Unable to open the line: " + ex);
                            System.exit(0);
                            return;
                        } catch (SecurityException ex) {
                            shutDown(ex.toString());
                            return;
                        } catch (Exception ex) {
                            shutDown(ex.toString());
                            return;
                        }
                        frameSizeInBytes = format.getFrameSize();
                        bufferLengthInFrames = line.getBufferSize() / 8;
                        bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
                        data = new byte[bufferLengthInBytes];
                        line.start();
                    }
                    // The noon case repeats the midnight reopen and sets checkbit back to false,
                    // so the next reopen can only be at midnight.
                    if (dateform.format(new Date()).equals("12:00") && checkbit == true) {
                        System.out.println("Aha 12:00 ********************************************");
                        checkbit = false;
                        line.close();
                        final AudioFormat.Encoding encoding2 = AudioFormat.Encoding.PCM_SIGNED;
                        final int sampleSizeInBits2 = 8;
                        final int channels2 = 2;
                        final int frameSize2 = 2;
                        format = new AudioFormat(encoding2, SAMPLERATE, sampleSizeInBits2, channels2, frameSize2, SAMPLERATE, true);
                        final DataLine.Info info2 = new DataLine.Info(TargetDataLine.class, format);

                        if (!AudioSystem.isLineSupported(info2)) {
                            shutDown("Line matching " + info2 + " not supported.");
                            return;
                        }
                        // get and open the target data line for capture.
                        try {
                            line = (TargetDataLine) AudioSystem.getLine(info2);
                            line.open(format, line.getBufferSize());
                        } catch (LineUnavailableException ex) {
                            shutDown("Unable to open the line: " + ex);
                            System.exit(0);
                            return;
                        } catch (SecurityException ex) {
                            shutDown(ex.toString());
                            return;
                        } catch (Exception ex) {
                            shutDown(ex.toString());
                            return;
                        }
                        frameSizeInBytes = format.getFrameSize();
                        bufferLengthInFrames = line.getBufferSize() / 8;
                        bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
                        data = new byte[bufferLengthInBytes];
                        line.start();
                    }
                }
                reinitCounter++;
                //----------------------------------------------------------------
            }
            // Reached when stop() or shutDown() cleared thread, or when the line returned -1.
            System.out.println("Thread ist gekillt bzw tot!!!!");
        } //Ende run()
    } //Ende inner-class Capture
}
