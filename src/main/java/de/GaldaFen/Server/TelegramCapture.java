/*
 * Reads an 8-bit stereo stream from a sound card on a high-priority thread and turns each
 * channel's samples into alternating sign-run lengths, which it writes by index into a Channel
 * ring buffer. The constructor hands control to the inner Capture. Capture loads ServerProperties,
 * builds both channels and opens the line, trying unsigned on the chosen mixer, then signed, then
 * the default device. It then creates the Server and optional window and loops over blocking
 * reads. Each pass can also buffer raw audio for a WAVE file, update level meters, save telegrams
 * at quarter-hour marks and reopen the line at 00:00 and 12:00. Without a window, the constructing
 * thread stays in a console loop until 'X' saves and exits.
 */
package de.GaldaFen.Server;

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
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * TelegramCapture
 * ---------------
 * In einem Thread wird ueber eine Soundkarte das Signal eingelesen
 * und an die Kanaele zur Auswertung der Telegramme weitergegeben.
 */


public class TelegramCapture
{

  //**********************Timer**********************

  SimpleDateFormat  dateform        = new SimpleDateFormat ("HH:mm");
  /**
   * Minutes and seconds of the current time; the capture loop compares it with 15:00, 30:00, 45:00
   * and 59:59 to trigger the quarter-hourly saves.
   */
  SimpleDateFormat  dateform2       = new SimpleDateFormat ("mm:ss");
  /**
   * With simpleDayFormat it builds the yy-MM-dd_HH-mm-ss stamp used in recording file names; it
   * also stamps the ring-buffer overflow messages.
   */
  SimpleDateFormat  savedateform    = new SimpleDateFormat ("HH-mm-ss");
  SimpleDateFormat  simpleDayFormat = new SimpleDateFormat ("yy-MM-dd");

  //**************Variablen fuer RingPuffer
  private static final int BUFFERLENGTH = 65536;
  /**
   * Filled from ServerProperties in Capture.start before the thread begins, and used as both
   * sample rate and frame rate in every AudioFormat built in run.
   */
  private int SAMPLERATE = 0;

  //**************default directory*****************
  String baseDir = "Recordings" + File.separator;

  //**************Variablen Signalverarbeitung******************************

  private int notifyCounter = 0;
  /**
   * Counts passes so the level meters refresh only every sixth pass; notifyCounter above counts
   * passes between server notifications in the same way.
   */
  private int progressValue = 0;

  /**
   * Last level shown on each meter, kept so a falling signal decays by 20 per refresh instead of
   * dropping at once.
   */
  private int leftOldValue  = 0;
  private int rightOldValue = 0;

  /**
   * Length, in processed samples, of the current negative run on the left; it is written to the
   * ring buffer when the signal turns non-negative.
   */
  private int leftNeg = 0;
  /**
   * Length of the current non-negative run on the left; it is written when the signal turns
   * negative, or replaced by filler after more than 1000 samples.
   */
  private int leftPos = 0;

  /**
   * Same run counters for the right channel, fed from the first byte of each processed frame.
   */
  private int rightNeg = 0;
  private int rightPos = 0;

  /**
   * True while a channel waits for a non-negative sample; each flip marks a sign change. These
   * live in fields, so a run continues across read blocks.
   */
  private boolean rightToggle = true;
  private boolean leftToggle  = true;

  /**
   * Alternates the daily reinitialisation: set at 00:00 and cleared at 12:00, so each mark reopens
   * the line only once.
   */
  boolean checkbit  = false;
  public boolean buildwav   = false;
  /**
   * Each of checkbit1 to checkbit4 marks which quarter-hour save has fired; setting one clears the
   * others so the next mark can fire.
   */
  public boolean checkbit1  = false;
  public boolean checkbit2  = false;
  public boolean checkbit3  = false;
  public boolean checkbit4  = false;

  /**
   * Used only while AudioCapture turns the bytes gathered in out into a WAVE file, and cleared
   * again afterwards.
   */
  public ByteArrayInputStream  bais;
  /**
   * Collects raw interleaved sample bytes while a recording is active; it is reset after each save
   * attempt.
   */
  public ByteArrayOutputStream out            = new ByteArrayOutputStream ();
  public AudioInputStream      audioInputStream;

  //*********Referenzen auf andere Klassen und Threads*********************
  Capture          capture;
  /**
   * Last message passed to shutDown.
   */
  String           errStr;
  private TelegramManager  telegramManager;
  private Server           server;
  /**
   * Created anew in Capture.start and read throughout the loop, so the outer methods that use it
   * require start to have run first.
   */
  private ServerProperties serverProperties;

  //********Captures******************************************************************
  private boolean firstTime        = true;
  /**
   * True while read blocks are appended to out; a BUILDWAV request sets it, and it clears once the
   * recording exceeds the configured size.
   */
  private boolean audioRecord      = false;
  /**
   * Copy of showFrame decided in init; it decides whether a ServerWindow is built and is passed to
   * the TelegramManager.
   */
  private boolean frameViewable    = true;
  /**
   * Format of the open line, kept so saveAudioCapture can describe the buffered bytes from outside
   * the capture loop.
   */
  private AudioFormat      format              = null;
  private int              frameSizeInBytes    = 0;
  /**
   * yy-MM-dd_HH-mm-ss stamp taken when the current recording was requested; it becomes part of the
   * file name.
   */
  private String           captureDateTime     = "";
  /**
   * Recording name used for the last saved file; saveAudioCapture writes only when the current
   * name differs from it.
   */
  private String           lastFileName        = "ErsteAufnahme";

  private boolean showFrame        = true;

  /**
   *  Konstruktor
   */

  public TelegramCapture (boolean paBoolean)
  {
    // The Capture must exist before init, because both branches of init hand it this instance and
    // start it.
    capture = new Capture ();
    showFrame = paBoolean;
    init ();
  }

  /**
   * init
   * ----
   * Ausfuehrung des Aufzeichnungs-Threads
   */

  void init ()
  {

   // With a window the constructor returns as soon as the capture thread starts; without one it
   // stays here reading console lines until 'X' exits the process or input ends.
   if (showFrame)
   {
    frameViewable = true;
    // Must come before start, because start passes this reference on to the new ServerProperties.
    capture.setTelegramCapture (this);
    capture.start ();
   }
   else
   {
    frameViewable = false;
    capture.setTelegramCapture (this);
    capture.start ();
    System.out.println ("Server gestartet!");
    System.out.println ("Zum beenden mit abspeichern der Auswertungen 'X'+[Enter] eingeben.");
    System.out.println ("Falls eine manuelle Statusaenderung nicht angezeigt wird," +
                        " bitte hier kurz [Enter] druecken!");
    BufferedReader in = new BufferedReader (new InputStreamReader (System.in));
    // Lines other than 'X' are read and ignored; a null line means the console is closed, and the
    // loop ends while capture continues.
    while (true)
    {
     try
     {
      if (in != null)
      {
       String h = in.readLine ();
       if (h == null)
       {
        break; // Konsole geschlossen: der Server laeuft ohne sie weiter
       }
       if (h.equals ("X"))
       {
        // server is assigned on the capture thread only after the line opens, so an 'X' typed
        // before that exits without saving.
        if (server != null)
        {
         serverProperties.save ();
         server.saveInitialTelegrams ();
         server.saveJournalTelegrams (false);
        }
        System.out.println ("Server wurde beendet!");
        in.close ();
        System.exit (0);
       }
      }
      else
      {
       break;
      }
     }
     catch (Exception e)
     {
      // Exceptions are printed and the loop keeps reading.
      e.printStackTrace ();
     }
    }
   }
 }

  /**
   * checkLawAccepted
   * ----------------
   * Ueberprueft, ob die CopyrightLawFrame bereits akzeptiert wurde (ja=false)
   */

 void checkLawAccepted ()
 {
  // Without a window the dialog is switched off in the properties, so a console start never shows
  // it.
  if (! showFrame)
  {
    serverProperties.setShowLawFrameAgainBoolean (false);
  }

  if (serverProperties.getShowLawFrameAgainBoolean ())
  {
    LawFrame loLawFrame = new LawFrame (null);
    loLawFrame.setVisible (true);

    // The stored flag is cleared only when the user chooses never again; otherwise the frame
    // appears again at the next start.
    if (loLawFrame.getNeverAgainBoolean ())
    {
     serverProperties.setShowLawFrameAgainBoolean (false);
    }
  }
 }



  /**
   * Capture
   * -------
   * In diesem Thread wird das Signal von der Soundkarte zu Telegrammen gemappt.
   */

  class Capture implements Runnable
  {
   /**
    * Opened in run and replaced whenever the device changes or the line is reinitialised.
    */
   private TargetDataLine  line;
   /**
    * run loops while this is non-null; stop and shutDown end the loop by clearing it.
    */
   private Thread          thread;
   private Channel         leftChannel, rightChannel;
   /**
    * Remains null without a window; the progress bar code checks for that.
    */
   private ServerWindow    serverWindow;
   private TelegramCapture telegramCapture;
   /**
    * Index into AudioSystem.getMixerInfo(); in the first two open attempts an index beyond the
    * list throws inside the try and falls through to the next fallback.
    */
   private int     soundCardIndex = 0;
   /**
    * Set by setSelectedSoundCardIndex from another thread and checked at the top of each pass.
    */
   private boolean soundCardChanged = false;
   /**
    * Cleared when the unsigned attempt on the chosen mixer yields no line; later reopens request
    * the encoding it selects.
    */
   private boolean iPCM_UnsignedBoolean = true;

    /**
     * start
     * -----
     * Initialisierung der Kanaele und Start des Threads.
     */

    public void start ()
    {
     // A fresh ServerProperties is loaded on every start, and the values below are read from it,
     // so it must come first.
     serverProperties = null;
     serverProperties = new ServerProperties (telegramCapture);
     soundCardIndex = serverProperties.getSoundCardIndex ();
     checkLawAccepted ();
     SAMPLERATE       = serverProperties.getSAMPLERATE ();
     errStr           = null;
     telegramManager  = TelegramManager.getTelegramManager ();

     leftChannel  = null;
     leftChannel  = new Channel (telegramManager, BUFFERLENGTH, "links", true, serverProperties);
     // Both rings use BUFFERLENGTH slots; the left check value is 13 when the channels are
     // configured identical, otherwise 14 like the right one.
     if (serverProperties.getCHANNELSIDENTICALLY ())
     {
       leftChannel.setCHECKINT (13);
     }
     else
     {
       leftChannel.setCHECKINT (14);
     }
     rightChannel = null;
     rightChannel = new Channel (telegramManager, BUFFERLENGTH, "rechts", false, serverProperties);
     rightChannel.setCHECKINT (14);

     // The new thread runs this Capture's run method at maximum priority.
     thread = new Thread (this);
     thread.setName ("Capture");
     thread.setPriority (Thread.MAX_PRIORITY);
     thread.start ();
    }


    /**
     * setTelegramCapture
     * ------------------
     * Setzt die Referenz auf die TelegramCapture.
     */

	void setTelegramCapture (TelegramCapture paTelegramCapture)
	{
		telegramCapture = paTelegramCapture;
	}


    /**
     * Ends the run loop after its current pass by clearing the thread; the line is not closed
     * here.
     */
    public void stop ()
    {
      thread = null;
    }


    /**
     * shutDown
     * --------
     * Abbruch des Threads und Ausgabe von Fehlermeldungen.
     *
     * @param message
     */
    private void shutDown (String message)
    {
     errStr = message;
     // Only a call made while the thread is live prints the message; later calls just overwrite
     // errStr.
     if ((message != null) && (thread != null))
     {
      thread = null;
      System.err.println (errStr);
     }
    }


   /**
    * run
    * ---
    * Einlesen der Soundkarte und Verarbeitung im Ringpuffer. AufzeichnungsTool.
    */

    public void run ()
    {
      AudioFormat.Encoding encoding;

      encoding = AudioFormat.Encoding.PCM_UNSIGNED;
      // 8 bits, 2 channels, 2-byte frames, big-endian: each frame holds one byte per channel,
      // SAMPLERATE frames per second.
      format = new AudioFormat (encoding, SAMPLERATE, 8, 2, 2, SAMPLERATE, true);
      DataLine.Info info = new DataLine.Info (TargetDataLine.class, format);

      // If the unsigned format is not supported at all, the thread ends here without trying the
      // signed one.
      if (! AudioSystem.isLineSupported (info))
      {
       shutDown ("Line matching " + info + " not supported.");
       return;
      }

      try
      {
       Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo ();
       Mixer mixer = AudioSystem.getMixer (mixerInfos[soundCardIndex]);
       line  = (TargetDataLine) mixer.getLine (info);
       line.open (format, line.getBufferSize ());
      }
      catch (LineUnavailableException ex)
      {
        // A busy line ends the whole process after the dialog, not just this thread.
        shutDown ("Unable to open the line: " + ex);
        JFrame frame = new JFrame ("Error Message");
        JOptionPane.showMessageDialog (frame,
                                "Soundkarte ist bereits in Benutzung!\nProgram wird beendet.",
                                "Soundcard error",
                                JOptionPane.ERROR_MESSAGE);
        System.exit (0);
      }
      catch (Exception s)
      {
        // Any other failure, such as an index beyond the mixer list, leaves line null and leads to
        // the signed attempt.
        System.out.println ("Exception :" + s.getMessage ());
        System.out.println ("Trying signed line now!!");
      }

      if (line == null)
      {
        // Second attempt on the same mixer with signed samples; the flag is cleared before trying,
        // whether or not this attempt succeeds.
        iPCM_UnsignedBoolean = false;
        encoding = AudioFormat.Encoding.PCM_SIGNED;
        format = new AudioFormat (encoding, SAMPLERATE, 8, 2, 2, SAMPLERATE, true);
        info = new DataLine.Info (TargetDataLine.class, format);
        if (! AudioSystem.isLineSupported (info))
        {
         shutDown ("Line matching " + info + " not supported.");
         return;
        }

        try
        {
         Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo ();
         Mixer mixer = AudioSystem.getMixer (mixerInfos[soundCardIndex]);
         line  = (TargetDataLine) mixer.getLine (info);
         line.open (format, line.getBufferSize ());
        }
        catch (LineUnavailableException ex)
        {
          shutDown ("Unable to open the line: " + ex);
          JFrame frame = new JFrame ("Error Message");
          JOptionPane.showMessageDialog (frame,
                                  "Soundkarte ist bereits in Benutzung!\nProgram wird beendet.",
                                  "Soundcard error",
                                  JOptionPane.ERROR_MESSAGE);
          System.exit (0);
        }
        catch (Exception s)
        {
          System.out.println ("Exception :" + s.getMessage ());
        }
      }

      // ************* Standard Soundcard wird verwendet ************************************************************************
      if (line == null)
      {
        try
        {
         // Last fallback: the system default capture line for whichever format the last attempt
         // used.
         line = (TargetDataLine) AudioSystem.getLine (info);
         line.open (format, line.getBufferSize ());
        }
        catch (Exception z)
        {
          System.out.println ("Exception :" + z.getMessage ());
          z.printStackTrace ();
          shutDown ("Unable to open the line: " + z);
          return;
        }
      }

      frameSizeInBytes = format.getFrameSize ();
      // Each pass reads an eighth of the line buffer in frames: with an 8000-byte buffer, 8000/8 =
      // 1000 frames × 2 bytes = 2000 bytes, a quarter of the buffer.
      int bufferLengthInFrames = line.getBufferSize () / 8;
      int bufferLengthInBytes  = bufferLengthInFrames * frameSizeInBytes;
      byte[] data = new byte[bufferLengthInBytes];
      // Counts passes for the reinitialisation check, which runs every 50 passes.
      int seconder = 0;

      // Capture starts here, before the Server and window are built on this same thread.
      line.start ();

      //*********Beginn TelegramManagement****************
      server = new Server (telegramManager);
      server.start (serverProperties);
      telegramManager.setChannels (rightChannel, leftChannel, serverProperties.getCHANNELSIDENTICALLY (), frameViewable);
      if (frameViewable)
      {
        serverWindow = new ServerWindow (serverProperties, server, telegramManager);
      }

      telegramManager.setServer (server, serverWindow, serverProperties);

      try
      {
       synchronized (this)
       {
        // Pauses 300 ms after the server is wired up and before the window is handed to it.
        this.wait (300);
       }
      }
      catch (Exception e)
      {
        e.printStackTrace ();
      }

      if (serverWindow != null)
      {
        server.setWindow (serverWindow);
      }

      //*****************Soundkartenverarbeitung****************
      while (thread != null)
      {
       // A device change is applied between reads: the old line is stopped and closed, and the
       // chosen mixer is opened with the remembered encoding.
       if (soundCardChanged)
       {
         soundCardChanged = false;
         Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo ();
         Mixer mixer = AudioSystem.getMixer (mixerInfos[soundCardIndex]);

         if (iPCM_UnsignedBoolean)
         {
           encoding = AudioFormat.Encoding.PCM_UNSIGNED;
         }
         else
         {
           encoding = AudioFormat.Encoding.PCM_SIGNED;
         }


         format = new AudioFormat (encoding, SAMPLERATE, 8, 2, 2, SAMPLERATE, true);

         info = new DataLine.Info (TargetDataLine.class, format);
         if (! AudioSystem.isLineSupported (info))
         {
          capture.shutDown ("Line matching " + info + " not supported.");
          return;
         }

         try
         {
          line.stop ();
          line.close ();
          line = null;
          line  = (TargetDataLine) mixer.getLine (info);
          line.open (format, capture.line.getBufferSize ());
         }
         catch (LineUnavailableException ex)
         {
           shutDown ("Unable to open the line: " + ex);
           JFrame frame = new JFrame ("Error Message");
           JOptionPane.showMessageDialog (frame,
                                   "Soundkarte ist bereits in Benutzung!\nProgram wird beendet.",
                                   "Soundcard error",
                                   JOptionPane.ERROR_MESSAGE);
           System.exit (0);
           System.out.println ("so ne scheisse des klappt net!!!");
         }
         catch (Exception s)
         {
           // A failure after line was cleared leaves it null, which shows a notice and falls back
           // to the default device below.
           System.out.println ("Exception :" + s.getMessage ());
           s.printStackTrace ();
         }

         //******************************************
         if (line == null)
         {
           try
           {
             JFrame frame = new JFrame ("Error Message");
             JOptionPane.showMessageDialog (frame,
                                       "Ausgew\u00e4hltes Device nicht verwendbar.\nStandardkarte wird verwendet!",
                                       "Soundcardproblem",
                                       JOptionPane.ERROR_MESSAGE);
            line = (TargetDataLine) AudioSystem.getLine (info);
            line.open (format, line.getBufferSize ());
           }
           catch (Exception z)
           {
             System.out.println ("Exception :" + z.getMessage ());
             z.printStackTrace ();
             shutDown ("Unable to open the line: " + z);
             return;
           }
         }

         frameSizeInBytes = format.getFrameSize ();
         bufferLengthInFrames = line.getBufferSize () / 8;
         bufferLengthInBytes  = bufferLengthInFrames * frameSizeInBytes;
         // The read array is resized for the new line, and the reinitialisation counter restarts.
         data = new byte[bufferLengthInBytes];
         seconder = 0;

         line.start ();
       }

       int numBytesRead;
       // Blocks until the array is full; -1 ends the loop and the thread.
       if ((numBytesRead = line.read (data, 0, bufferLengthInBytes)) == -1)
       {
         System.out.println ("hier kommt kein Signal mehr an!");
         break;
       }

       //********Audiostream****************************************************************************
       if (serverProperties.getBUILDWAV ())
       {
        // The first request starts recording and stamps its time; BUILDWAV is cleared at once, so
        // each request is handled only once.
        if (firstTime)
        {
         audioRecord = true; //es wird mit dem Buffern begonnen

         captureDateTime  = simpleDayFormat.format (new Date ());
         captureDateTime += "_" + savedateform.format (new Date ());
         serverProperties.setBUILDWAV (false);
         firstTime        = false;
        }
        else
        {
         //wird erst nach bzw. ab der zweiten Aufnahme mit ReplayBuffer/Flood ausgefuehrt
         if (audioRecord && serverProperties.getRECORDFLOOD ())
         {
          // A new request during a recording writes what was gathered to its own file only when
          // RECORDFLOOD is set; otherwise the bytes keep growing under the new stamp.
          AudioCapture (format, frameSizeInBytes);
         }
         captureDateTime  = simpleDayFormat.format (new Date ());
         captureDateTime += "_" + savedateform.format (new Date ());
         serverProperties.setBUILDWAV (false);
         audioRecord = true;
        }
       }

       if (audioRecord)
       {
        out.write (data, 0, numBytesRead);
        // The limit is compared with a byte count: at SAMPLERATE 8000 each second adds 16000
        // bytes, so a limit of 160000 ends the recording after about ten seconds.
        if (out.size () > serverProperties.getActualAudioTime ())
        {
         // After the write, firstTime lets the next request start a fresh recording.
         AudioCapture (format, frameSizeInBytes);
         audioRecord = false;
         firstTime = true;
        }
       }
       //**************Ende Audiostream*****************************************

       int rightStarts = rightChannel.getStarts ();
       // Local copies of the ring indices; they advance in the loop and are written back after the
       // block.
       int leftStarts  = leftChannel.getStarts ();
       int rightCount  = rightChannel.getCount ();
       int leftCount   = leftChannel.getCount ();
       // One frame (two bytes) per step; with the 44.1 kHz option the step is four, so every other
       // frame is skipped and runs count half as many samples.
       int stepper     = 2;
       if (serverProperties.getCapture44100Hertz ())
       {
         stepper = 4;
       }

       for (int l = 0; l < numBytesRead; l += stepper)
       {
         //*****************Test ob Ringpuffer ueberläuft***********************************
         if (leftCount == leftStarts)
         {
            // When the write index has caught up with the start index, the start moves one slot
            // behind it: with count 0 it becomes (0 - 1 + 65536) % 65536 = 65535.
            leftStarts = (leftCount - 1 + BUFFERLENGTH) % BUFFERLENGTH;
            System.out.println ("\n Ringpuffer\u00fcberlauf links LeftStarts=" + leftStarts +
                              " LeftCount=" + leftCount + "Uhr:" + savedateform.format (new Date ()));
            }
         if (rightCount == rightStarts)
         {
            rightStarts = (rightCount - 1 + BUFFERLENGTH) % BUFFERLENGTH;
            System.out.println ("\n Ringpuffer\u00fcberlauf rechts RightStarts=" + rightStarts +
                           " RightCount=" + rightCount  + "Uhr:" + savedateform.format (new Date ()));
           }

          // **********************Toggle Mechanismus*************************************************************************+
          if (serverProperties.getRIGHTCAPTURE ())
          {
           // The sign of the frame's first byte picks the half-wave. The first non-negative sample
           // after a negative run writes that run's length. Samples +,+,+,-,-,+ write 0, 3, 2,
           // because the initial toggle writes an empty negative run.
           if (data[l] >= 0)
           {
            rightPos++;
            // More than 1000 non-negative samples in a row write 100 slots of value 100 and
            // restart the count; the toggle is kept, so the run continues afterwards.
            if (rightPos > 1000)
            {
             for (int i2 = 0; i2 < 100; i2++)
             {
              rightChannel.setFMSRaw (100, rightCount);
              rightCount = (rightCount + 1) % BUFFERLENGTH;
             }
             rightPos = 0;
            }
            if (rightToggle)
            {
              rightToggle = false;
              rightChannel.setFMSRaw (rightNeg, rightCount);
              rightNeg = 0;
              rightCount = (rightCount + 1) % BUFFERLENGTH;
            }
           }
           else
           {
             rightNeg++;
             if (! rightToggle)
             {
               rightToggle = true;
               rightChannel.setFMSRaw (rightPos, rightCount);
               rightPos = 0;
               rightCount = (rightCount + 1) % BUFFERLENGTH;
             }
           }
          }
          else data[0] = 0;

          // For a channel that is not captured, the else branch zeroes the first byte of the
          // array, which the meter code reads, so that meter sinks toward zero.
          if (serverProperties.getLEFTCAPTURE ())
          {
           // The left channel uses the second byte of each frame, with the same run counting as
           // the right.
           if (data[l + 1] >= 0)
           {
            leftPos++;
            if (leftPos > 1000)
            {
             for (int i2 = 0; i2 < 100; i2++)
             {
              leftChannel.setFMSRaw (100, leftCount);
              leftCount = (leftCount + 1) % BUFFERLENGTH;
             }
             leftPos = 0;
            }
            if (leftToggle)
            {
              leftToggle = false;
              leftChannel.setFMSRaw (leftNeg, leftCount);
              leftNeg = 0;
              leftCount = (leftCount + 1) % BUFFERLENGTH;
            }
           }
           else
           {
             leftNeg++;
             if (! leftToggle)
             {
               leftToggle = true;
               leftChannel.setFMSRaw (leftPos, leftCount);
               leftPos = 0;
               leftCount = (leftCount + 1) % BUFFERLENGTH;
             }
           }
          }
         else data[1] = 0;

       }

       // Indices go back to each channel before its run method is called directly on this thread,
       // so it runs before the next read.
       rightChannel.setStarts (rightStarts);
       rightChannel.setCount (rightCount);
       rightChannel.run ();
       leftChannel.setStarts (leftStarts);
       leftChannel.setCount (leftCount);
       leftChannel.run ();

       // The server is notified once every 100 passes; starting from zero, the first notice comes
       // on the 101st pass.
       if (notifyCounter >= 100)
       {
        server.notifyThread (false);
        notifyCounter = 0;
       }
       notifyCounter++;

       //***************ProgressBar***********************************************************
       if (serverProperties.getPROGRESSBAR () && serverWindow != null)
       {
        //Anzeige wird nur bei jedem sechsten Durchlauf aktualisiert
        if (progressValue > 5)
        {
         // Only the first frame of the block sets the meters, and a negative byte leaves that
         // meter unchanged.
         if (data[1] >= 0)
         {
          // A reading no more than 20 below the shown level replaces it, and readings up to 17
          // show as 0%. Otherwise the level drops by 20: from 100, a reading of 30 shows 80, that
          // is 80*100/127 = 62%.
          if (data[1] >= (leftOldValue - 20))
          {
           if (data[1] > 17)
           {
            if (data[1] > 235)
            {
             serverWindow.setLeftProgressValue (127, "Links 100%");
            }
            else
            {
             // The percentage is relative to the byte maximum 127: a reading of 64 shows 6400/127
             // = 50%.
             serverWindow.setLeftProgressValue (data[1], "Links " + (data[1] * 100) / 127 + "%");
            }
           }
           else
           {
            serverWindow.setLeftProgressValue (0, "Links 0%");
           }
           leftOldValue = data[1];
          }
          else
          {
           leftOldValue -= 20;
           serverWindow.setLeftProgressValue (leftOldValue, "Links " + (leftOldValue * 100) / 127 + "%");
          }
         }
         if (data[0] >= 0)
         {
          if (data[0] >= (rightOldValue - 20))
          {
           if (data[0] > 17)
           {
            if (data[0] > 235)
            {
             serverWindow.setRightProgressValue (127, "Rechts 100%");
            }
            else
            {
             serverWindow.setRightProgressValue (data[0], "Rechts " + (data[0] * 100) / 127 + "%");
            }
           }
           else
           {
            serverWindow.setRightProgressValue (0, "Rechts 0%");
           }
           rightOldValue = data[0];
          }
          else
          {
           rightOldValue -= 20;
           serverWindow.setRightProgressValue (rightOldValue, "Rechts " + (rightOldValue * 100) / 127 + "%");
          }
         }
         progressValue = 0;
        }
        progressValue++;
       }
       else
       {
        // Meter state restarts from zero while the bar is off or there is no window.
        leftOldValue  = 0;
        rightOldValue = 0;
        progressValue = 0;
       }
        // **************ServerTimer*********************************************************

       if (dateform2.format (new Date ()).equals ("15:00") && !checkbit1)
       {
         // A save fires only if a pass runs during that exact second; the checkbit set here, which
         // only the next mark clears, keeps the many passes in that second from repeating it.
         checkbit1 = true;
         checkbit2 = false;
         checkbit3 = false;
         checkbit4 = false;
         server.saveJournalTelegrams (false);
         server.saveInitialTelegrams ();
         server.setPing ();
       }
       if (dateform2.format (new Date ()).equals ("30:00") && !checkbit2)
       {
         checkbit1 = false;
         checkbit2 = true;
         checkbit3 = false;
         checkbit4 = false;
         server.saveJournalTelegrams (false);
         server.saveInitialTelegrams ();
         server.setPing ();
       }
       if (dateform2.format (new Date ()).equals ("45:00") && ! checkbit3)
       {
         checkbit1 = false;
         checkbit2 = false;
         checkbit3 = true;
         checkbit4 = false;
         server.saveJournalTelegrams (false);
         server.saveInitialTelegrams ();
         server.setPing ();
       }
       try
       {
        if (dateform2.format (new Date ()).equals ("59:59") && ! checkbit4)
        {
          checkbit1 = false;
          checkbit2 = false;
          checkbit3 = false;
          checkbit4 = true;
          // The last save of the day, at 23:59:59, passes true to saveJournalTelegrams; every
          // other hour passes false.
          if (dateform.format (new Date ()).equals ("23:59"))
          {
           server.saveJournalTelegrams (true);
          }
          else
          {
           server.saveJournalTelegrams (false);
          }
          server.saveInitialTelegrams ();
          server.setPing ();
        }
        }
       catch (Exception e)
       {
         e.printStackTrace ();
       }
       //****************************Reinitialisation Mechanism***********************************
       if (serverProperties.getREINITIALISE ())
       {
        // The reinitialisation times are checked only every 50 passes; a minute holds many such
        // checks, and checkbit limits each mark to one reopen.
        if (seconder >= 50)
        {
         seconder = 0;
         if (dateform.format (new Date ()).equals ("00:00") && checkbit == false)
         {
           System.out.println ("Aha 00:00 ********************************************");
           checkbit = true;
           // The line is closed before a new one is taken from the same mixer; if the format check
           // then fails, the thread ends with no open line.
           line.close ();
           if (iPCM_UnsignedBoolean)
           {
             encoding = AudioFormat.Encoding.PCM_UNSIGNED;
           }
           else
           {
             encoding = AudioFormat.Encoding.PCM_SIGNED;
           }
          format = new AudioFormat (encoding, SAMPLERATE, 8, 2, 2, SAMPLERATE, true);
          info   = new DataLine.Info (TargetDataLine.class, format);
          if (! AudioSystem.isLineSupported (info))
          {
            shutDown ("Line matching " + info + " not supported.");
            return;
          }
          try
          {
           Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo ();
           Mixer mixer = AudioSystem.getMixer (mixerInfos[soundCardIndex]);
           line  = (TargetDataLine) mixer.getLine (info);
           line.open (format, line.getBufferSize ());
          }
          catch (LineUnavailableException ex)
          {
            shutDown ("Unable to open the line: " + ex);
            System.exit (0);
            return; 
           }
          catch (SecurityException ex)
          { 
            shutDown (ex.toString ());
            return; 
          }
          catch (Exception ex)
          { 
            shutDown (ex.toString ());
            return; 
          }

          frameSizeInBytes = format.getFrameSize ();
          bufferLengthInFrames = line.getBufferSize () / 8;
          bufferLengthInBytes  = bufferLengthInFrames * frameSizeInBytes;
          // The read array is rebuilt to match the new line's buffer size.
          data = new byte[bufferLengthInBytes];

          line.start ();
         }
         // At noon the same reopen runs and clears checkbit, so the next midnight can fire again.
         if(dateform.format(new Date()).equals("12:00") && checkbit == true)
         {
          System.out.println("Aha 12:00 ********************************************");
          checkbit = false;
          line.close();  
          if (iPCM_UnsignedBoolean)
          {
            encoding = AudioFormat.Encoding.PCM_UNSIGNED;
          }
          else
          {
            encoding = AudioFormat.Encoding.PCM_SIGNED;
          }
          format = new AudioFormat (encoding, SAMPLERATE, 8, 2, 2, SAMPLERATE, true);
          info   = new DataLine.Info (TargetDataLine.class, format);
          if (! AudioSystem.isLineSupported (info))
          {
            shutDown ("Line matching " + info + " not supported.");
            return;
          }
          try
          {
           Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo ();
           Mixer mixer = AudioSystem.getMixer (mixerInfos[soundCardIndex]);
           line  = (TargetDataLine) mixer.getLine (info);
           line.open (format, line.getBufferSize ());
          }
          catch (LineUnavailableException ex)
          {
            shutDown ("Unable to open the line: " + ex);
            System.exit (0);
            return; 
          }
          catch (SecurityException ex)
          { 
            shutDown (ex.toString ());
            return; 
          }
          catch (Exception ex)
          { 
            shutDown (ex.toString ());
            return; 
          }

          frameSizeInBytes = format.getFrameSize ();
          bufferLengthInFrames = line.getBufferSize () / 8;
          bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
          data = new byte[bufferLengthInBytes];

          line.start();
         }
        }
       }
       seconder++;
      }
      // Reached when a read returns -1 or when stop or shutDown cleared the thread.
      System.out.println ("Thread ist gekillt bzw tot!!!!");
    }
  }

  /**
   * AudioCapture
   * ------------
   * Aufzeichnung des Audiosignals in eine Wave-Datei im Verzeichnis "Recordings"
   *
   * @param format
   * @param frameSizeInBytes
   */

  private void AudioCapture (AudioFormat format, int frameSizeInBytes)
  {
   // When bytes were gathered and a recording name is set, they are wrapped as a stream of
   // bytes/frameSize frames and saved as WAVE. With an empty name nothing is written and out keeps
   // growing.
   byte[] audioBytes = out.toByteArray ();
   if (out.size () != 0 && ! serverProperties.getActualAudioString ().equals (""))
   {

    // With 2-byte frames, 32000 bytes give 16000 frames.
    long length = audioBytes.length / frameSizeInBytes;
    bais = new ByteArrayInputStream (audioBytes);
    audioInputStream = new AudioInputStream (bais, format, length);
    saveToFile (AudioFileFormat.Type.WAVE);
    out.reset ();
    audioInputStream = null;
    bais = null;
   }
  }

  /**
   * saveToFile
   * ----------
   * Speichern des Bytearray in Datei
   */

  public void saveToFile (AudioFileFormat.Type fileType)
  {
   try
   {
    // Rewinds the stream to the start of the byte array; if that fails nothing is written, and
    // AudioCapture still clears out afterwards.
    audioInputStream.reset();
   }
   catch (Exception e)
   {
    System.out.println("Unable to reset stream "+e);
    return;
   }

   // The file name follows Recordings/<name>_yy-MM-dd_HH-mm-ss.wav, using the stamp of the request
   // that started the recording.
   String Name  = baseDir + serverProperties.getActualAudioString () + "_" + captureDateTime + ".wav";
   // Recorded before the write, so a failed write still counts as saved for saveAudioCapture.
   lastFileName = serverProperties.getActualAudioString ();
   File file    = new File (baseDir);

   if (! file.exists ())
   {
    // mkdir creates only the last path level, here the single relative Recordings directory.
    file.mkdir ();
   }

   file = new File (Name);

   try
   {
    // Write problems are only printed; the caller carries on as if the file had been saved.
    if (AudioSystem.write (audioInputStream, fileType, file) == -1)
    {
      System.out.println ("Problems writing to file");
    }
   }
   catch (Exception ex)
   {
    System.out.println (ex + "hmmmm");
   }
  }

  /**
   * saveAudioCapture
   * ----------------
   * Aufruf der Methode zum Speichern der Audio-Datei
   */

  synchronized void saveAudioCapture ()
  {
   // Writes pending bytes only when the recording name has changed since the last file; this runs
   // on the caller's thread, outside the capture loop.
   if (! lastFileName.equals (serverProperties.getActualAudioString ()))
   {
    AudioCapture (format, frameSizeInBytes);
   }
  }

  /**
   * Stores the index in the properties and flags the capture thread, which switches devices at the
   * top of its next pass, after its current blocking read returns.
   */
  synchronized void setSelectedSoundCardIndex (int paIndex)
  {
    serverProperties.setSoundCardIndex (paIndex);
    capture.soundCardIndex = paIndex;
    capture.soundCardChanged = true;
  }

}
