/*
 * Main application window: it places the map overview in the centre, a connection status label at
 * the bottom and a menu bar whose items open the settings, suppression and table dialogs. The
 * constructor takes shared data from ClientLists and creates one GPSCalculator, which it hands to
 * GPSList, the overview and the two tables. It then sizes the frame from stored values and builds
 * the GUI. Window events copy the current size and position back into GPSList, so clientLists.save
 * can store them. A background TimerThread rewrites the status label about every 100 ms from the
 * connection count, the current time and the last map coordinates.
 */
package de.GaldaFen.GPSClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class ClientFrame extends JFrame
{
  /**
   * Map overview component; it becomes the frame's centre content and is also shared with
   * Optionenverwaltung and GPSVehicleTabelle, so it must be built before them.
   */
  private GPSUebersicht               gpsUebersicht                   = null;
  private JScrollPane                 mapScrollPane;
  private JScrollPane                 tableOverviewPane;
  private JPanel                      innerPanel;
  private JPanel                      tablePanel;
  private JLabel                      connectLabel;
  private JPanel                      connectPanel;
  private JPanel                      vehiclePanel;
  private TelegramManagement          telegramManagement              = null;
  private ClientLists                 clientLists                     = null;
  private GPSList                     gpsList                         = null;
  private TelegramTabelle             telegramTabelle                 = null;
  private VehicleProperties           vehicleProperties               = null;
  private JPopupMenu                  messagePopupMenu                = null;         // Popup Menu für rechte Maustaste
  private Vector                      connectionVector                = null;
  private GPSCalculator               gpsCalculator                   = null;
  private FMSUnterdrueckungverwaltung       fmsUnterdrueckungverwaltung   = null;
  private POCSAGUnterdrueckungverwaltung    pocsagUnterdrueckungverwaltung= null;
  private GPSUnterdrueckungverwaltung       gpsUnterdrueckungverwaltung   = null;
  private KFZUnterdrueckungverwaltung       kfzUnterdrueckungverwaltung   = null;
  private FuenftonUnterdrueckungverwaltung  fuenftonUnterdrueckungverwaltung= null;
  private JMenu                       verbindenMenu                   = null,
                                      viewMenu                        = null;
  private VerbindungsTabelle          verbindungsTabelle              = null;
  private AboutDialog                 aboutDialog                     = null;
  private Optionenverwaltung                optionenverwaltung              = null;
  private DataOutputStream            dataOutputStream;
  private BufferedWriter              bufferedWriter;
  private SimpleDateFormat            dateformat                      = new SimpleDateFormat ("HH:mm:ss");
  private SimpleDateFormat            dateformat2                     = new SimpleDateFormat ("dd.MM.yy");
  /**
   * Read by both status label methods: zero paints the label red, any other value paints it green.
   */
  private int                         connectionNumber                = 0;            // Anzahl der Verbindungen
  /**
   * Formats the wall-clock time at the start of the status label, e.g. 12:10:09.
   */
  private SimpleDateFormat            simpleHourFormat                = new SimpleDateFormat ("HH:mm:ss");
  /**
   * -1 means no map coordinates have been reported yet; setConnectLabelTime checks only the X
   * value against -1 to decide whether to add the coordinate part.
   */
  private int                         intXString                      = -1,           // Karte: X-Wert
                                      intYString                      = -1;           //        Y-Wert
  private GPSVehicleTabelle           gpsVehicleTabelle               = null;

  /**
   * Construction order matters: the calculator is created and set on GPSList before the overview
   * and tables receive it, and the overview exists before Optionenverwaltung, GPSVehicleTabelle
   * and createGUI, which adds it to the content pane.
   */
  ClientFrame (String title, TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector, VerbindungsTabelle loVerbindungsTabelle)
  {
    super (title);
    clientLists = paClientLists;
    gpsList = clientLists.getGPSList ();
    vehicleProperties = clientLists.getVehicleProperties ();
    gpsCalculator = new GPSCalculator (clientLists);
    gpsList.setGPSCalculator (gpsCalculator);                                 // Liste mit GPS-Informationen
    clientLists.getGPSList ().setClientFrame (this);
    telegramManagement = paTelegramManagement;
    connectionVector = paConnectionVector;
    verbindungsTabelle = loVerbindungsTabelle;

    fmsUnterdrueckungverwaltung = new FMSUnterdrueckungverwaltung (this, clientLists);
    pocsagUnterdrueckungverwaltung = new POCSAGUnterdrueckungverwaltung (this, clientLists);
    fuenftonUnterdrueckungverwaltung = new FuenftonUnterdrueckungverwaltung (this, clientLists);
    gpsUnterdrueckungverwaltung = new GPSUnterdrueckungverwaltung (this, clientLists);
    kfzUnterdrueckungverwaltung = new KFZUnterdrueckungverwaltung (this, clientLists);
    gpsUebersicht = new GPSUebersicht (telegramManagement, clientLists, this, gpsCalculator);
    optionenverwaltung = new Optionenverwaltung (this, clientLists, gpsUebersicht);
    telegramTabelle = new TelegramTabelle (this, telegramManagement, clientLists, gpsCalculator);
    gpsVehicleTabelle = new GPSVehicleTabelle (this, clientLists, gpsCalculator, gpsUebersicht);

    // Größenbestimmung
    Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
    int w = clientLists.getGPSList ().getFensterXGroesse ();
    int h = clientLists.getGPSList ().getFensterYGroesse ();
    // Centres the frame on the stored size, e.g. a 1920x1080 screen and 800x600 stored size give
    // location (560, 240).
    setLocation (screenSize.width/2 - w/2, screenSize.height/2 - h/2);
    setSize (w, h);

    // createGUI builds the menus and content and makes the frame visible; the district map is read
    // only after that.
    createGUI ();
    gpsUebersicht.reReadDistrictPanel ();
  }

  /**
   * Records the frame's current width, height and screen position in GPSList; every handled window
   * event calls it, so the values that clientLists.save writes match the last known geometry.
   */
  private void setHauptgr\u00F6\u00DFen ()
  {
    clientLists.getGPSList ().setFensterXGroesse (getFrameXSize ());
    clientLists.getGPSList ().setFensterYGroesse (getFrameYSize ());
    clientLists.getGPSList ().setHauptXPosition (getFrameXPosition ());
    clientLists.getGPSList ().setHauptYPosition (getFrameYPosition ());
  } // private void setHauptgr\u00F6\u00DFen ()

  private int getFrameXPosition ()
  {
    return getX ();
  } // private int getFrameXPosition()

  private int getFrameYPosition ()
  {
    return getY ();
  } // private int getFrameYPosition()

  // Gibt die H\u00F6he des Frames zur\u00FCck
  private int getFrameYSize ()
  {
    // getSize is copied into a new Dimension and its double height is truncated to int; the width
    // getter below works the same way.
    return (int) new Dimension (getSize ()).getHeight ();
  } // private int getFrameYSize()

  // Gibt die Breite des Frames zur\u00FCck
  private int getFrameXSize ()
  {
    return (int) new Dimension (getSize ()).getWidth ();
  } // private int getFrameXSize()

  /**
   * Erstellt Men\u00FC und Panel.
   */
  void createGUI ()
  {
    // Den Close Operationen modifizieren, damit ich nachfragen kann, ob wirklich beendet werden soll
    this.setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);

    // Because the default close operation is DO_NOTHING_ON_CLOSE, closing the window only runs
    // windowClosing; declining the exit dialog leaves the frame open and running.
    addWindowListener (new WindowAdapter () // Window Listener
    {
      public void windowActivated (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowActivated(WindowEvent e)

      public void windowClosed (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowClosed(WindowEvent e)

      public void windowClosing (WindowEvent e)
      {
        // Only a Yes answer saves the lists and ends the JVM with status 0; No or dismissing the
        // dialog simply returns.
        if (createExitDialog ())
        {
          clientLists.save ();
          System.exit (0);
        } // if (createExitDialog())
      } // public void windowClosing(WindowEvent e)

      public void windowDeactivated (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowDeactivated(WindowEvent e)

      public void windowDeiconified (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowDeiconified(WindowEvent e)

      public void windowGainedFocus (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowGainedFocus(WindowEvent e)

      public void windowIconified (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowIconified(WindowEvent e)

      public void windowLostFocus (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowLostFocus(WindowEvent e)

      public void windowOpened (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowOpened(WindowEvent e)

      public void windowStateChanged (WindowEvent e)
      {
        setHauptgr\u00F6\u00DFen ();
      } // public void windowStateChanged(WindowEvent e)
    });

    Toolkit theToolkit = Toolkit.getDefaultToolkit ();       // Icon f\u00FCr oberen Rand
    // The icon is looked up as a resource relative to the ClientFrame class, i.e. in the same
    // package directory.
    Image image = theToolkit.getImage (ClientFrame.class.getResource ("Fmslogo.jpg"));
    setIconImage (image);

    // pack realises the frame; its packed size is later replaced by the stored size and position.
    pack ();

    // ----------------------------------------------------------
    // ----------------------------------------------------------
    // ----------------------------------------------------------

    JMenuItem verbindungenMenuItem;
    JMenuItem speichernMenuItem;
    JMenuItem beendenMenuItem;

    JMenuBar menuBar = new JMenuBar ();

    // Verbindungen Men\u00FC
    verbindenMenu = new JMenu ("Verbindungen");
    verbindungenMenuItem = new JMenuItem ("Serververbindungen");
    speichernMenuItem = new JMenuItem ("Verwaltungsdaten speichern");
    // Item texts double as action commands, so any label change must be matched in the string
    // comparisons of VerbindungenListener.
    beendenMenuItem = new JMenuItem ("Crusader beenden");
    verbindenMenu.add (verbindungenMenuItem);
    verbindenMenu.addSeparator ();
    verbindenMenu.add (speichernMenuItem);
    verbindenMenu.addSeparator ();
    verbindenMenu.add (beendenMenuItem);

    // All three items share one listener that dispatches on the action command text.
    verbindungenMenuItem.addActionListener (VerbindungenListener);
    speichernMenuItem.addActionListener (VerbindungenListener);
    beendenMenuItem.addActionListener (VerbindungenListener);

    menuBar.add (verbindenMenu);

    // Ansichten - Men\u00FC
    JMenuItem settingsMenuItem = null;
    JMenuItem telegrammUnterdrueckungMenuItem = null;
    JMenuItem pocsagUnterdrueckungMenuItem = null;
    JMenuItem fuenftonUnterdrueckungMenuItem = null;
    JMenuItem gpsUnterdrueckungMenuItem = null;
    JMenuItem kfzUnterdrueckungMenuItem = null;
    JMenuItem gpsTelegrammeMenuItem;
    JMenuItem gpsVehicleMenuItem;
    JMenuItem reReadDistrictPanelMenuItem;
    viewMenu = new JMenu ("Ansichten/Einstellungen");

    settingsMenuItem = new JMenuItem ("Einstellungen");
    telegrammUnterdrueckungMenuItem = new JMenuItem ("Telegrammunterdr\u00FCckung");
    pocsagUnterdrueckungMenuItem = new JMenuItem ("Pocsagunterdr\u00FCckung");
    fuenftonUnterdrueckungMenuItem = new JMenuItem ("F\u00FCnftonunterdr\u00FCckung");
    gpsUnterdrueckungMenuItem = new JMenuItem ("GPS Unterdr\u00FCckung");
    kfzUnterdrueckungMenuItem = new JMenuItem ("KFZ Unterdr\u00FCckung");

    gpsTelegrammeMenuItem = new JMenuItem ("GPS Tabelle");
    // F1, F2 and F3 open the GPS table, the vehicle table and reload the map without going through
    // the menu.
    gpsTelegrammeMenuItem.setAccelerator (KeyStroke.getKeyStroke ("F1"));
    gpsVehicleMenuItem = new JMenuItem ("GPS Fahrzeuge");
    gpsVehicleMenuItem.setAccelerator (KeyStroke.getKeyStroke ("F2"));
    reReadDistrictPanelMenuItem = new JMenuItem ("Karte neu einlesen");
    reReadDistrictPanelMenuItem.setAccelerator (KeyStroke.getKeyStroke ("F3"));

    // Men\u00FCpunkte hinzuf\u00FCgen
    viewMenu.add (telegrammUnterdrueckungMenuItem);
    viewMenu.addSeparator ();
    viewMenu.add (settingsMenuItem);
    viewMenu.addSeparator ();
    viewMenu.add (pocsagUnterdrueckungMenuItem);
    viewMenu.add (fuenftonUnterdrueckungMenuItem);
    viewMenu.addSeparator ();
    viewMenu.add (gpsUnterdrueckungMenuItem);
    viewMenu.add (kfzUnterdrueckungMenuItem);
    viewMenu.addSeparator ();
    viewMenu.add (gpsTelegrammeMenuItem);
    viewMenu.addSeparator ();
    viewMenu.add (gpsVehicleMenuItem);
    viewMenu.addSeparator ();

    viewMenu.add (reReadDistrictPanelMenuItem);

    // ActionListener
    settingsMenuItem.addActionListener (AnsichtenListener);
    telegrammUnterdrueckungMenuItem.addActionListener (AnsichtenListener);
    pocsagUnterdrueckungMenuItem.addActionListener (AnsichtenListener);
    fuenftonUnterdrueckungMenuItem.addActionListener (AnsichtenListener);
    gpsUnterdrueckungMenuItem.addActionListener (AnsichtenListener);
    kfzUnterdrueckungMenuItem.addActionListener (AnsichtenListener);
    gpsTelegrammeMenuItem.addActionListener (AnsichtenListener);
    reReadDistrictPanelMenuItem.addActionListener (AnsichtenListener);
    gpsVehicleMenuItem.addActionListener (AnsichtenListener);

    menuBar.add (viewMenu);


    // Autor Men\u00FC
    JMenu autorMenu = new JMenu ("Autor");
    JMenuItem infoMenuItem = new JMenuItem ("Info");
    autorMenu.add (infoMenuItem);

    // The about dialog is created once, owned by a separate hidden JFrame rather than this window,
    // and only shown later by InfoMenuItemListener.
    JFrame aboutDialogFrame = new JFrame ();
    aboutDialog = new AboutDialog (aboutDialogFrame);
    infoMenuItem.addActionListener (InfoMenuItemListener);
    menuBar.add (autorMenu);

    setJMenuBar (menuBar);

    // ----------------------------------------------------------
    // ----------------------------------------------------------
    // ----------------------------------------------------------

    createPanelAndTable (); // Panel und Tabelle erstellen

    super.setEnabled (true);

    // Größenbestimmung
    Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
    // Applies the stored size again; the stored main position read next then replaces the centred
    // location, so the window reopens where it was last recorded.
    int w = clientLists.getGPSList ().getFensterXGroesse ();
    int h = clientLists.getGPSList ().getFensterYGroesse ();
    setLocation (screenSize.width/2 - w/2, screenSize.height/2 - h/2);
    setSize (w, h);

    w = clientLists.getGPSList ().getHauptXPosition ();
    h = clientLists.getGPSList ().getHauptYPosition ();
    setLocation (w, h);

    // setVisible on the frame happens last, after the menu bar, content and geometry are set.
    setVisible (true);
    setVisible (true);
  } // void createGUI()

  // PANEL mit Layout und Tabelle erstellen
  void createPanelAndTable ()
  {
    // With full weights, BOTH fill and REMAINDER width, the single status label stretches across
    // the whole bottom row with a 3-pixel inset.
    GridBagLayout loGridBagLayout = new GridBagLayout ();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints ();
    loGridBagConstraints.weighty = 1;
    loGridBagConstraints.weightx = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets (3,3,3,3);
    loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    // Popup Menus
    messagePopupMenu = new JPopupMenu ();
    JMenuItem schriftgrößeMenuItem = new JMenuItem ("Schriftgröße ändern");
    schriftgrößeMenuItem.addActionListener (SchriftgrößeMenuItemListener);
    messagePopupMenu.add (schriftgrößeMenuItem);
    messagePopupMenu.addSeparator ();

    // The content pane uses BorderLayout, so the string constraints "Center" and "South" pick the
    // map area and the status bar.
    getContentPane ().add ("Center", gpsUebersicht);

    connectPanel = new JPanel (loGridBagLayout);
    connectLabel = new JLabel ();
    loGridBagLayout.setConstraints (connectLabel, loGridBagConstraints);
    connectPanel.setFont (new Font ("Helvetica", Font.PLAIN, 10));
    // Must follow the creation of connectLabel, since it writes colour and text into it; starts as
    // red with zero servers.
    setConnectionNumber (0);                                    // Noch keine Verbindungen vorhanden
    connectLabel.setBorder (BorderFactory.createEtchedBorder ());
    connectPanel.add (connectLabel);
    getContentPane ().add ("South", connectPanel);              // status bar

    // TimeThread erstellen (f. connectLabel-Zeit) - 12:10:09 Statusleiste
    TimerThread loTimerThread = new TimerThread (this);
    loTimerThread.setPriority (Thread.MIN_PRIORITY);
    loTimerThread.start ();
  } // void createPanelAndTable()

  /**
   * Dialog zum beenden des Programms.
   */
  boolean createExitDialog ()
  {
    // Erstelle einen JDialog bei beenden

    JFrame exitFrame = new JFrame ();
    // Asks the exit question in a modal dialog and reports whether the user chose Yes; the pane's
    // value is read after the dialog is hidden.
    final JOptionPane optionPane = new JOptionPane ("GaldaFen V4.70 GPSClient beenden?",
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    JOptionPane.YES_NO_OPTION);
    // Modal, so the later setVisible(true) blocks until the dialog is hidden by either listener
    // below.
    final JDialog dialog = new JDialog (exitFrame,
                                        "Programm beenden",
                                        true);
    dialog.setResizable (false);
    dialog.setContentPane (optionPane);
    // Closing via the title bar only hides the dialog, leaving the option pane's value unset.
    dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener (new WindowAdapter ()
    {
      public void windowClosing (WindowEvent we)
      {
        dialog.setVisible (false);
      } // public void windowClosing(WindowEvent we)
    });
    optionPane.addPropertyChangeListener (new PropertyChangeListener ()
    {
      public void propertyChange (PropertyChangeEvent e)
      {
        String prop = e.getPropertyName ();
        // Hides the dialog once this pane's value or input value changes while it is showing,
        // which ends the modal wait.
        if (dialog.isVisible ()
            && (e.getSource () == optionPane)
            && (prop.equals (JOptionPane.VALUE_PROPERTY)
                || prop.equals (JOptionPane.INPUT_VALUE_PROPERTY)))
        {
          dialog.setVisible (false);
        } // if (dialog.isVisible()...)
      } // public void propertyChange(PropertyChangeEvent e)
    });
    dialog.pack ();

    // Dialog zentrieren
    Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
    int w = dialog.getWidth ();
    int h = dialog.getHeight ();
    dialog.setLocation (screenSize.width/2 - w/2, screenSize.height/2 - h/2);

    dialog.setVisible (true);
    // After the modal call returns, the dialog and its temporary owner frame are released before
    // the answer is read.
    dialog.dispose ();
    exitFrame.dispose ();

    try
    {
      // A button click leaves an Integer as value; closing without a choice leaves a non-Integer
      // or null value, so the cast or unboxing throws and the catch returns false.
      int value = ((Integer) optionPane.getValue ()).intValue ();

      // Yes yields true; No and any other Integer value yield false.
      if (value == JOptionPane.YES_OPTION)
        return true;
      else
      if (value == JOptionPane.NO_OPTION)
        dialog.setVisible (false);

      return false;
    }
    catch (Exception e)
    {
      // Dialog ohne Auswahl geschlossen
      return false;
    } // try
  } // boolean createExitDialog()

  /**
   * Stores the server count and shows it immediately without a time; the timer thread's next call
   * replaces this text with the timed version. Any non-zero count, even negative, is shown in
   * green.
   */
  void setConnectionNumber (int paConnectionNumber)
  {
    // Ändert den Wert und den Text im unteren Verbindungsstatusbalken

    connectionNumber = paConnectionNumber;

    if (paConnectionNumber != 0)
      connectLabel.setForeground (new Color (25,150,25));   // grün = OK
    else
      connectLabel.setForeground (new Color (255,0,0));     // rot = NOT OK
    connectLabel.setText (" - Verbindungsstatus : GPSClient ist mit " + connectionNumber + " Server(n) verbunden.");
  } // void setConnectionNumber(int paConnectionNumber)

  /**
   * Runs from the timer thread about ten times a second as well as from setConnectLabelTimeString.
   * Example: 2 servers, coordinates (340,125) at 12:10:09 give " 12:10:09 - Verbindungsstatus :
   * GPSClient ist mit 2 Server(n) verbunden. - Koordinaten: (340,125)" in green.
   */
  void setConnectLabelTime ()
  {
    // Ändert den Wert und den Text im unteren Verbindungsstatusbalken

    if (connectionNumber != 0)
      connectLabel.setForeground (new Color (25,150,25)); // grün = OK
    else
      connectLabel.setForeground (new Color (255,0,0)); // rot = NOT OK

    // Only X is tested; while it is still -1 the coordinate suffix is left out.
    if (intXString == -1)
    {
      connectLabel.setText (" " +  simpleHourFormat.format (new Date ()) + " - Verbindungsstatus : GPSClient ist mit " + connectionNumber + " Server(n) verbunden.");
    }
    else
    {
      connectLabel.setText (" " +  simpleHourFormat.format (new Date ()) + " - Verbindungsstatus : GPSClient ist mit " + connectionNumber + " Server(n) verbunden. - Koordinaten: (" + intXString + "," + intYString + ")");
    } // if (intXString == -1) ... else ...
  } // void setConnectLabelTime()

  /**
   * Stores the latest map coordinates and refreshes the label at once instead of waiting for the
   * next timer tick.
   */
  void setConnectLabelTimeString (int paIntX, int paIntY)
  {
    intXString = paIntX;
    intYString = paIntY;
    setConnectLabelTime ();
  } // void setConnectLabelTimeString(int paIntX, int paIntY)

  // ***** Actions-ActionListener - Verbindungen
  ActionListener VerbindungenListener = new ActionListener ()
  {
    public void actionPerformed (ActionEvent e)
    {
      // Without an explicit action command, a menu item reports its text, so the label string
      // decides the branch.
      String label = e.getActionCommand ();
      if (label.equals ("Serververbindungen"))
        verbindungsTabelle.setVisible (true);
      else
      if (label.equals ("Verwaltungsdaten speichern"))
      {
        // showMessageDialog blocks until it is confirmed, so the save runs only after the user
        // clicks OK.
        JOptionPane.showMessageDialog (null,
                                       "Die Verwaltungsdaten wurden erfolgreich gespeichert.");
        clientLists.save ();
      }
      else
      if (label.equals ("Crusader beenden"))
        if (createExitDialog ())
        {
          clientLists.save ();
          System.exit (0);
        } // if (createExitDialog ())
    } // public void actionPerformed(ActionEvent e)
  }; // ActionListener VerbindungenListener

  // ***** Actions-ActionListener - Ansichten
  ActionListener AnsichtenListener = new ActionListener ()
  {
    public void actionPerformed (ActionEvent e)
    {
      String label = e.getActionCommand ();
      if (label.equals ("Einstellungen"))
        optionenverwaltung.setVisible (true);
      else
      if (label.equals ("GPS Tabelle"))
        telegramTabelle.setVisible (true);
      else
      if (label.equals ("Telegrammunterdr\u00FCckung"))
        fmsUnterdrueckungverwaltung.setVisible (true);
      else
      if (label.equals ("Pocsagunterdr\u00FCckung"))
        pocsagUnterdrueckungverwaltung.setVisible (true);
      else
      if (label.equals ("F\u00FCnftonunterdr\u00FCckung"))
        fuenftonUnterdrueckungverwaltung.setVisible (true);
      else
      if (label.equals ("GPS Unterdr\u00FCckung"))
        gpsUnterdrueckungverwaltung.setVisible (true);
      else
      if (label.equals ("KFZ Unterdr\u00FCckung"))
        kfzUnterdrueckungverwaltung.setVisible (true);
      else
      if (label.equals ("GPS Fahrzeuge"))
        gpsVehicleTabelle.setVisible (true);
      else
      if (label.equals ("Karte neu einlesen"))
      {
        // Reloads the district map in the overview, the same step the constructor runs after
        // building the GUI.
        gpsUebersicht.reReadDistrictPanel ();
      }
    } // public void actionPerformed (ActionEvent e)
  }; // ActionListener AnsichtenListener

  // ***** Actions-ActionListener - InfoMenuItem
  ActionListener InfoMenuItemListener = new ActionListener ()
  {
    public void actionPerformed (ActionEvent e)
    {
      String label = e.getActionCommand ();
      // The only item using this listener is "Info", which shows the about dialog created in
      // createGUI.
      if (label.equals ("Info"))
        aboutDialog.setVisible (true);
    } // public void actionPerformed(ActionEvent e)
  }; // ActionListener InfoMenuItemListener

  // ***** Actions-ActionListener - SchriftgrößeMenuItem
  ActionListener SchriftgrößeMenuItemListener = new ActionListener ()
  {
    public void actionPerformed (ActionEvent e)
    {

    } // public void actionPerformed(ActionEvent e)
  }; // ActionListener SchriftgrößeMenuItemListener

  /**
   * Mouse listener for the context menu; it tests both press and release because platforms differ
   * in which of the two counts as the popup trigger.
   */
  class MessagePopupMenuListener extends MouseAdapter
  {
    public void mousePressed (MouseEvent e)
    {
      maybeShowPopup (e);
    } // public void mousePressed(MouseEvent e)

    public void mouseReleased (MouseEvent e)
    {
      maybeShowPopup (e);
    } // public void mouseReleased(MouseEvent e)

    private void maybeShowPopup (MouseEvent e)
    {
      // Shows the menu at the click position, relative to the component that received the event.
      if (e.isPopupTrigger ())
        messagePopupMenu.show (e.getComponent (), e.getX (), e.getY ());
    } // private void maybeShowPopup(MouseEvent e)
  } // class MessagePopupMenuListener extends MouseAdapter

  /**
   * Background refresher for the status label; it holds the frame it updates and loops with no
   * exit condition, so it ends when the JVM exits.
   */
  class TimerThread extends Thread
  {
    ClientFrame clientFrame = null;

    TimerThread (ClientFrame paClientFrame)
    {
      clientFrame = paClientFrame;
    } // TimerThread (ClientFrame paClientFrame)

    public void run ()
    {
      while (true)
      {
        clientFrame.setConnectLabelTime ();
        try
        {
          // A 100 ms pause gives about ten label updates per second; an interruption is only
          // logged, and the loop continues.
          sleep (100);
        }
        catch (Exception e)
        {
          System.out.println ("Thread - kann nicht schlafen!!!");
        } // try
      } // while
    } // public void run()
  } // class TimerThread extends Thread
}
