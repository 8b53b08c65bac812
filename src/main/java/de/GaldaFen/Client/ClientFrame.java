/*
 * Builds the client's main window: a vehicle overview panel on top, the telegram table in the
 * centre and a connection status line at the bottom, plus menus that open a set of management and
 * view windows created once up front. The shared ClientLists object supplies the saved look and
 * feel, window geometry, font settings and the menu enable flag, and receives updates back from
 * this frame. Menu clicks reach a few ActionListener fields that dispatch on the item's text. The
 * status actions write telegram lines straight to a socket chosen in a dialog, and a background
 * thread refreshes the clock in the status line.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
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
import java.io.OutputStreamWriter;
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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Implements ClipboardOwner only so that zwischenablageFuellen can pass this frame as owner when
 * it fills the system clipboard.
 */
public class ClientFrame extends JFrame implements ClipboardOwner{

  // Die Tabellen
  private JTable decodeTable;
  /**
   * tableScrollPane wraps the telegram table; tableOverviewPane wraps the vehicle overview panel.
   */
  private JScrollPane tableScrollPane, tableOverviewPane;

  // Die JPanels mit den Tabellen
  private JPanel tablePanel;

  // Das Label fuer die Verbindungsanzeige
  private JLabel connectLabel;
  private JPanel connectPanel;

  // Das Panel mit der Fahrzeugtabelle
  private JPanel vehiclePanel;
  /**
   * Shown at the top of the frame; its button status vector is also read by the "Fahrzeugübersicht
   * Status setzen" action to choose which vehicles get a status telegram.
   */
  private ClientOverview clientOverview;

  // Tabellenmodelle und Verwaltungen
  private MessageTableModel messageTableModel = null;
  /**
   * Passed unchanged to the overview and table windows built in createGUI and createPanelAndTable;
   * this frame never calls it itself.
   */
  private TelegramManagement telegramManagement = null;
  private MessageManagement messageManagement = null;
  private ClientLists clientLists = null;
  /**
   * Cached clientLists.getClientList(); holds the look and feel index, window geometry, font
   * settings and the menu enable flag this frame reads and writes.
   */
  private ClientList clientList = null;
  private VehicleProperties vehicleProperties = null;

  // Das rechte Maustastenmenue einer Zeile
  private JPopupMenu messagePopupMenu = null;

  // Der Vector mit den Verbindungen zum Server
  private Vector connectionVector = null;

  // Die Menues
  private JMenu verbindenMenu = null;
  private JMenu verwaltungsMenu = null;
  private JMenu klartexteMenu = null;
  private JMenu extraMenu = null;

  // Die Verwaltungen
  private VerbindungsTabelle verbindungsTabelle = null;
  private Fahrzeugverwaltung fahrzeugverwaltung = null;
  private Folgeverwaltung folgeverwaltung = null;
  private Externeverwaltung externeverwaltung = null;
  private Extratabelleverwaltung extratabelleverwaltung = null;
  private Probeverwaltung probeverwaltung = null;
  private ServerSourceVerwaltung serverSourceVerwaltung = null;
  private LSTKlartexte lstKlartexte = null;
  private KFZKlartexte kfzKlartexte = null;
  private Ortverwaltung ortverwaltung = null;
  private Organisationsverwaltung organisationverwaltung = null;
  private Landesverwaltung landesverwaltung = null;
  private VehicleDefinition vehicleDefinition = null;
  private ExtraUebersicht extraUebersicht = null;
  private SonderUebersichten sonderUebersichten = null;
  private ExtraTabelle extraTabelle = null;
  private LeitstellenUebersicht leitstellenUebersicht = null;
  private TelegramTabelle telegramTabelle = null;
  private MelderTabelle melderTabelle= null;
  private VehicleOverview vehicleOverview = null;
  private MsgSender msgSender = null;
  private Optionenverwaltung optionenverwaltung = null;
  private Maximalgroessen maximalgroessen = null;
  private FMSUnterdrueckungverwaltung fmsUnterdrueckungverwaltung = null;
  private EinzelUnterdrueckungverwaltung einzelUnterdrueckungverwaltung = null;
  private POCSAGUnterdrueckungverwaltung pocsagUnterdrueckungverwaltung = null;
  private FuenftonUnterdrueckungverwaltung fuenftonUnterdrueckungverwaltung = null;
  private KFZUnterdrueckungverwaltung kfzUnterdrueckungverwaltung = null;
  private AboutDialog aboutDialog = null;
  private Codeworteingabe codeworteingabe = null;

  // Die Streams fuer Nachrichten an den Server.
  private DataOutputStream dataOutputStream;
  /**
   * Together with dataOutputStream, reused by both status actions in ExtraListener: rebuilt on the
   * chosen socket for each send and set back to null afterwards.
   */
  private BufferedWriter bufferedWriter;

  /**
   * dateformat gives the time and dateformat2 the date stamped into each TextTelegram the status
   * actions send.
   */
  private SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss");
  private SimpleDateFormat dateformat2 = new SimpleDateFormat("dd.MM.yy");

  /**
   * Number of connected servers, stored by setConnectionNumber and read every 100 ms by
   * setConnectLabelTime to choose the label text and colour.
   */
  private int connectionNumber = 0;
  /**
   * Same pattern as dateformat, kept as a separate instance that only the status label thread
   * uses.
   */
  private SimpleDateFormat simpleHourFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * Row index under the last right click, set by MessagePopupMenuListener and read by
   * zwischenablageFuellen.
   */
  private int selectedRow = 0;

  // Das ExternProcess Objekt
  private ExternProcess externProcess = null;

  /**
   * Erzeugt das ClientFrame mit dem Titel und den Verwaltungsobjekten.
   */

  ClientFrame(String paTitle,TelegramManagement paTelegramManagement,MessageManagement paMessageManagement,ClientLists paClientLists,Vector paConnectionVector,VerbindungsTabelle loVerbindungsTabelle,ExternProcess paExternProcess) {
    // Every field must be assigned before createGUI runs, because the management windows built
    // there take clientLists, connectionVector and externProcess as constructor arguments.
    super(paTitle);
    clientLists = paClientLists;
    clientList = clientLists.getClientList();
    vehicleProperties = clientLists.getVehicleProperties();
    // Registers this frame with the client list before the GUI is built, so the list has the frame
    // from the start.
    clientLists.getClientList().setClientFrame(this);
    messageManagement = paMessageManagement;
    telegramManagement = paTelegramManagement;
    connectionVector = paConnectionVector;
    verbindungsTabelle = loVerbindungsTabelle;
    externProcess = paExternProcess;
    // Builds the whole window and ends by making it visible, so the frame is on screen when the
    // constructor returns.
    createGUI();
    }

  /**
   * Hier werden die aktuellen Hauptfenstergroessen
   * ermittelt.
   */

  private void setHauptgrößen()        {
    // Copies the current size and position into the client list; because the window listener calls
    // this on almost every window event, the saved values track the frame and clientLists.save()
    // writes the latest geometry.
    clientLists.getClientList().setHauptXGröße(getFrameXSize());
    clientLists.getClientList().setHauptYGröße(getFrameYSize());
    clientLists.getClientList().setHauptXPosition(getFrameXPosition());
    clientLists.getClientList().setHauptYPosition(getFrameYPosition());
    }

  /**
   * Returns Frame YSize
   */

  private int getFrameYSize() {
    // Copies the frame size into a new Dimension and truncates its double height to int.
    Dimension frameDimension = new Dimension(this.getSize());
    return (int) frameDimension.getHeight();
    }

  /**
   * Returns Frame XSize
   */

  private int getFrameXSize() {
    Dimension frameDimension = new Dimension(this.getSize());
    return (int) frameDimension.getWidth();
    }

  /**
   * Returns the X-Position of the HauptFrame
   */

  private int getFrameXPosition()	{
    return this.getX();
    }

  /**
   * Returns the Y-Position of the HauptFrame
   */

  private int getFrameYPosition() {
    return this.getY();
    }

  /**
   * Creates the GUI.
   */

  void createGUI() {

    // Setzt das 'LookAndFeel'
    try { UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[clientList.getLookAndFeelIndex()].getClassName()); }
    catch (Exception e) {
      // Reached when the saved look and feel index is out of range for the installed list (for
      // example index 5 with only 4 installed) or the class cannot be set; Metal is then used
      // instead.
      try { UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); }
      catch (Exception e1) { e.printStackTrace(); }
      }

    // Behandelt das Programm beenden
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    // With DO_NOTHING_ON_CLOSE set just above, the close button leaves the frame open and
    // windowClosing alone decides whether the program ends.
    addWindowListener(
      new WindowAdapter() {
        public void windowActivated(WindowEvent e) { setHauptgrößen(); }
        public void windowClosed(WindowEvent e) { setHauptgrößen(); }
        public void windowClosing(WindowEvent e) {
          // On a Yes answer the lists are saved and the daily telegrams exported before
          // System.exit, which stops the JVM and with it the endless TimerThread; on No or a
          // closed dialog nothing happens.
          if(createExitDialog()) { clientLists.save(); messageTableModel.exportDailyTelegrams(); System.exit(0); }
          }
        public void windowDeactivated(WindowEvent e) { setHauptgrößen(); }
        public void windowDeiconified(WindowEvent e) { setHauptgrößen(); }
        public void windowGainedFocus(WindowEvent e) { setHauptgrößen(); }
        public void windowIconified(WindowEvent e) { setHauptgrößen(); }
        public void windowLostFocus(WindowEvent e) { setHauptgrößen(); }
        public void windowOpened(WindowEvent e) { setHauptgrößen(); }
        public void windowStateChanged(WindowEvent e) { setHauptgrößen(); }
        }
      );

    // Das Symbol für das Fenster

    Toolkit theToolkit = Toolkit.getDefaultToolkit();
    // The icon is loaded as a resource next to ClientFrame.class, so the image has to sit in the
    // same package directory.
    Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
    setIconImage(image);

    // Packs the frame while it is still empty; the final size is set later from the saved main
    // window size.
    pack();

    // Das Menue

    JMenuBar menuBar = new JMenuBar();

    // Items are matched by their visible text in VerbindungenListener, so a renamed label must
    // also be renamed in that listener.
    verbindenMenu = new JMenu("Verbindungen");
    JMenuItem verbindungenMenuItem = new JMenuItem("Serververbindungen");
    JMenuItem speichernMenuItem = new JMenuItem("Verwaltungsdaten speichern");
    JMenu lookAndFeelMenuItem = new JMenu("LookAndFeel ändern");
    JMenuItem beendenMenuItem = new JMenuItem("Crusader beenden");

    verbindenMenu.add(verbindungenMenuItem);
    verbindenMenu.addSeparator();
    verbindenMenu.add(speichernMenuItem);
    verbindenMenu.addSeparator();
    verbindenMenu.add(lookAndFeelMenuItem);
    verbindenMenu.addSeparator();

    // One item per installed look and feel, named by its display name; LookAndFeelListener finds
    // the chosen one again by comparing that name.
    for(int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
      JMenuItem lAFMenuItem = new JMenuItem(UIManager.getInstalledLookAndFeels()[i].getName());
      lAFMenuItem.addActionListener(LookAndFeelListener);
      lookAndFeelMenuItem.add(lAFMenuItem);
      }

    verbindenMenu.add(beendenMenuItem);

    // The same listener serves every item here and tells them apart by action command, which for a
    // JMenuItem defaults to its text.
    verbindungenMenuItem.addActionListener(VerbindungenListener);
    speichernMenuItem.addActionListener(VerbindungenListener);
    lookAndFeelMenuItem.addActionListener(VerbindungenListener);
    beendenMenuItem.addActionListener(VerbindungenListener);

    menuBar.add(verbindenMenu);

    verwaltungsMenu = new JMenu("Verwaltung");

    JMenuItem fahrzeugeMenuItem = new JMenuItem("KFZ/Fünfton/POCSAG");
    JMenuItem folgetelegrammeMenuItem = new JMenuItem("Folgetelegramme");
    JMenuItem externeProzesseMenuItem = new JMenuItem("Externe Prozesse");
    JMenuItem probeMenuItem = new JMenuItem("Probealarm");
    JMenuItem extratabelleMenuItem = new JMenuItem("Extra Tabelle");

    // Each management window gets its own hidden JFrame as owner and is built once here; the menu
    // listeners only make these existing objects visible again.
    JFrame fahrzeugverwaltungFrame = new JFrame();
    fahrzeugverwaltung = new Fahrzeugverwaltung(fahrzeugverwaltungFrame,clientLists);
    JFrame folgeverwaltungFrame = new JFrame();
    folgeverwaltung = new Folgeverwaltung(folgeverwaltungFrame,clientLists);
    JFrame externeverwaltungFrame = new JFrame();
    externeverwaltung = new Externeverwaltung(externeverwaltungFrame,clientLists,externProcess);
    JFrame extratabelleverwaltungFrame = new JFrame();
    extratabelleverwaltung = new Extratabelleverwaltung(extratabelleverwaltungFrame,clientLists);
    JFrame probeverwaltungFrame = new JFrame();
    probeverwaltung = new Probeverwaltung(probeverwaltungFrame,clientLists);

    verwaltungsMenu.add(fahrzeugeMenuItem);
    verwaltungsMenu.add(folgetelegrammeMenuItem);
    verwaltungsMenu.add(externeProzesseMenuItem);
    verwaltungsMenu.add(probeMenuItem);
    verwaltungsMenu.add(extratabelleMenuItem);

    fahrzeugeMenuItem.addActionListener(VerwaltungListener);
    folgetelegrammeMenuItem.addActionListener(VerwaltungListener);
    externeProzesseMenuItem.addActionListener(VerwaltungListener);
    probeMenuItem.addActionListener(VerwaltungListener);
    extratabelleMenuItem.addActionListener(VerwaltungListener);

    menuBar.add(verwaltungsMenu);

    klartexteMenu = new JMenu("Klartexte");

    JMenuItem kfzStatenMenuItem = new JMenuItem("Statenbezeichner KFZ");
    JMenuItem lstStatenMenuItem = new JMenuItem("Statenbezeichner LST");
    JMenuItem orteMenuItem = new JMenuItem("Orte/Landkreise");
    JMenuItem organisationenMenuItem = new JMenuItem("Organisationen");
    JMenuItem landeskennungenMenuItem = new JMenuItem("Landeskennungen");
    JMenuItem vehicleDefinitionMenuItem = new JMenuItem("Fahrzeugbezeichner");
    JMenuItem serverSourceMenuItem = new JMenuItem("Serverbezeichner");

    JFrame lstKlartexteFrame = new JFrame();
    lstKlartexte = new LSTKlartexte(lstKlartexteFrame,clientLists);
    JFrame kfzKlartexteFrame = new JFrame();
    kfzKlartexte = new KFZKlartexte(kfzKlartexteFrame,clientLists);
    JFrame ortverwaltungFrame = new JFrame();
    ortverwaltung = new Ortverwaltung(ortverwaltungFrame,clientLists);
    JFrame organisationverwaltungFrame = new JFrame();
    organisationverwaltung = new Organisationsverwaltung(organisationverwaltungFrame,clientLists);
    JFrame landesverwaltungFrame = new JFrame();
    landesverwaltung = new Landesverwaltung(landesverwaltungFrame,clientLists);
    JFrame vehicleDefinitionFrame = new JFrame();
    vehicleDefinition = new VehicleDefinition(vehicleDefinitionFrame,clientLists);
    JFrame serverSourceFrame = new JFrame();
    serverSourceVerwaltung = new ServerSourceVerwaltung(serverSourceFrame,clientLists);

    klartexteMenu.add(kfzStatenMenuItem);
    klartexteMenu.add(lstStatenMenuItem);
    klartexteMenu.addSeparator();
    klartexteMenu.add(orteMenuItem);
    klartexteMenu.add(organisationenMenuItem);
    klartexteMenu.add(landeskennungenMenuItem);
    klartexteMenu.add(vehicleDefinitionMenuItem);
    klartexteMenu.addSeparator();
    klartexteMenu.add(serverSourceMenuItem);

    kfzStatenMenuItem.addActionListener(KlartexteListener);
    lstStatenMenuItem.addActionListener(KlartexteListener);
    orteMenuItem.addActionListener(KlartexteListener);
    organisationenMenuItem.addActionListener(KlartexteListener);
    landeskennungenMenuItem.addActionListener(KlartexteListener);
    vehicleDefinitionMenuItem.addActionListener(KlartexteListener);
    serverSourceMenuItem.addActionListener(KlartexteListener);

    menuBar.add(klartexteMenu);

    extraMenu = new JMenu("Extra");

    JMenuItem optionenMenuItem = new JMenuItem("Optionen");
    JMenuItem telegrammanzahlMenuItem = new JMenuItem("Telegrammanzahl");
    JMenuItem telegrammunterdrueckungMenuItem = new JMenuItem("Telegrammunterdrückung");
    JMenuItem einzelunterdrueckungMenuItem = new JMenuItem("Einzel Telegrammunterdrückung");
    JMenuItem pocsagunterdrueckungMenuItem = new JMenuItem("POCSAG Unterdrückung");
    JMenuItem fuenftonunterdrueckungMenuItem = new JMenuItem("Fünfton Unterdrückung");
    JMenuItem kfzunterdrueckungMenuItem = new JMenuItem("Fahrzeug Unterdrückung");
    JMenuItem statusKFZSetzenMenuItem = new JMenuItem("Fahrzeugübersicht Status setzen");
    JMenuItem statusGlobalSetzenMenuItem = new JMenuItem("Status Global setzen");
    JMenuItem msgSenderTabelleMenuItem = new JMenuItem("Nachrichten Tabelle");
    extraMenu.add(optionenMenuItem);
    extraMenu.addSeparator();
    extraMenu.add(telegrammanzahlMenuItem);
    extraMenu.add(telegrammunterdrueckungMenuItem);
    extraMenu.add(einzelunterdrueckungMenuItem);
    extraMenu.add(fuenftonunterdrueckungMenuItem);
    extraMenu.add(pocsagunterdrueckungMenuItem);
    extraMenu.add(kfzunterdrueckungMenuItem);
    extraMenu.addSeparator();
    extraMenu.add(statusKFZSetzenMenuItem);
    extraMenu.addSeparator();
    extraMenu.add(statusGlobalSetzenMenuItem);
    extraMenu.addSeparator();
    extraMenu.add(msgSenderTabelleMenuItem);

    JFrame optionenFrame = new JFrame();
    optionenverwaltung = new Optionenverwaltung(optionenFrame,clientLists);
    JFrame maximalgroessenFrame = new JFrame();
    maximalgroessen = new Maximalgroessen(maximalgroessenFrame,clientLists);
    JFrame fmsUnterdrueckungverwaltungFrame = new JFrame();
    fmsUnterdrueckungverwaltung = new FMSUnterdrueckungverwaltung(fmsUnterdrueckungverwaltungFrame,clientLists);
    JFrame einzelUnterdrueckungverwaltungFrame = new JFrame();
    einzelUnterdrueckungverwaltung = new EinzelUnterdrueckungverwaltung(einzelUnterdrueckungverwaltungFrame,clientLists);
    JFrame pocsagUnterdrueckungverwaltungFrame = new JFrame();
    pocsagUnterdrueckungverwaltung = new POCSAGUnterdrueckungverwaltung(pocsagUnterdrueckungverwaltungFrame,clientLists);
    JFrame fuenftonUnterdrueckungverwaltungFrame = new JFrame();
    fuenftonUnterdrueckungverwaltung = new FuenftonUnterdrueckungverwaltung(fuenftonUnterdrueckungverwaltungFrame,clientLists);
    JFrame kfzUnterdrueckungverwaltungFrame = new JFrame();
    kfzUnterdrueckungverwaltung = new KFZUnterdrueckungverwaltung(kfzUnterdrueckungverwaltungFrame,clientLists);
    JFrame msgSenderTabelleFrame = new JFrame();
    msgSender = new MsgSender(msgSenderTabelleFrame,messageManagement,clientLists,connectionVector);

    optionenMenuItem.addActionListener(ExtraListener);
    telegrammanzahlMenuItem.addActionListener(ExtraListener);
    telegrammunterdrueckungMenuItem.addActionListener(ExtraListener);
    einzelunterdrueckungMenuItem.addActionListener(ExtraListener);
    pocsagunterdrueckungMenuItem.addActionListener(ExtraListener);
    fuenftonunterdrueckungMenuItem.addActionListener(ExtraListener);
    kfzunterdrueckungMenuItem.addActionListener(ExtraListener);
    statusKFZSetzenMenuItem.addActionListener(ExtraListener);
    statusGlobalSetzenMenuItem.addActionListener(ExtraListener);
    msgSenderTabelleMenuItem.addActionListener(ExtraListener);

    menuBar.add(extraMenu);

    JMenu ansichtMenu = new JMenu("Ansichten");

    JMenuItem statusUebersichtMenuItem = new JMenuItem("Statusübersicht");
    statusUebersichtMenuItem.setAccelerator(KeyStroke.getKeyStroke("F1"));
    JMenuItem leitstellenUebersichtMenuItem = new JMenuItem("Leitstellenübersicht");
    leitstellenUebersichtMenuItem.setAccelerator(KeyStroke.getKeyStroke("F2"));
    JMenuItem sonderUebersichtenMenuItem = new JMenuItem("Sonderübersichten");
    sonderUebersichtenMenuItem.setAccelerator(KeyStroke.getKeyStroke("F3"));
    JMenuItem extraTabelleMenuItem = new JMenuItem("Extra Tabelle");
    extraTabelleMenuItem.setAccelerator(KeyStroke.getKeyStroke("F4"));
    JMenuItem telegramTabelleMenuItem = new JMenuItem("Telegramm Tabelle");
    telegramTabelleMenuItem.setAccelerator(KeyStroke.getKeyStroke("F5"));
    JMenuItem melderTabelleMenuItem = new JMenuItem("ZVEI/POCSAG/FMSText Tabelle");
    melderTabelleMenuItem.setAccelerator(KeyStroke.getKeyStroke("F6"));
    JMenuItem vehicleOverviewMenuItem = new JMenuItem("Einsatzmittelübersicht");
    vehicleOverviewMenuItem.setAccelerator(KeyStroke.getKeyStroke("F7"));

    ansichtMenu.add(statusUebersichtMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(leitstellenUebersichtMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(sonderUebersichtenMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(extraTabelleMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(telegramTabelleMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(melderTabelleMenuItem);
    ansichtMenu.addSeparator();
    ansichtMenu.add(vehicleOverviewMenuItem);

    // Must run before the views below are built: LeitstellenUebersicht and VehicleOverview take
    // messageTableModel.getTelegrams() and clientOverview.getEinzeluebersichtTabelle(), which are
    // still null until createPanelAndTable has run.
    createPanelAndTable();

    statusUebersichtMenuItem.addActionListener(AnsichtenListener);
    leitstellenUebersichtMenuItem.addActionListener(AnsichtenListener);
    sonderUebersichtenMenuItem.addActionListener(AnsichtenListener);
    extraTabelleMenuItem.addActionListener(AnsichtenListener);
    telegramTabelleMenuItem.addActionListener(AnsichtenListener);
    melderTabelleMenuItem.addActionListener(AnsichtenListener);
    vehicleOverviewMenuItem.addActionListener(AnsichtenListener);

    JFrame extraUebersichtFrame = new JFrame();
    extraUebersicht = new ExtraUebersicht(extraUebersichtFrame,telegramManagement,clientLists,connectionVector);
    JFrame leitstellenUebersichtFrame = new JFrame();
    // Shares the telegram list of the main table model and the single overview table of
    // clientOverview, so this view sees the same data as the main frame.
    leitstellenUebersicht = new LeitstellenUebersicht(leitstellenUebersichtFrame,telegramManagement,clientLists,connectionVector,messageTableModel.getTelegrams(),clientOverview.getEinzeluebersichtTabelle());
    JFrame sonderUebersichtenFrame = new JFrame();
    sonderUebersichten = new SonderUebersichten(sonderUebersichtenFrame,telegramManagement,clientLists);
    JFrame extraTabelleFrame = new JFrame();
    extraTabelle = new ExtraTabelle(extraTabelleFrame,telegramManagement,clientLists);
    JFrame telegramTabelleFrame = new JFrame();
    telegramTabelle = new TelegramTabelle(telegramTabelleFrame,telegramManagement,clientLists);
    JFrame melderTabelleFrame = new JFrame();
    melderTabelle = new MelderTabelle(melderTabelleFrame,telegramManagement,clientLists);
    JFrame vehicleOverviewFrame = new JFrame();
    vehicleOverview = new VehicleOverview(vehicleOverviewFrame,telegramManagement,clientLists,connectionVector,messageTableModel.getTelegrams(),clientOverview.getEinzeluebersichtTabelle());

    menuBar.add(ansichtMenu);

    JMenu autorMenu = new JMenu("Autor");

    JMenuItem infoMenuItem = new JMenuItem("Info");
    JMenuItem codewortMenuItem = new JMenuItem("Passworteingabe");

    autorMenu.add(infoMenuItem);
    autorMenu.add(codewortMenuItem);

    JFrame aboutDialogFrame = new JFrame();
    aboutDialog = new AboutDialog(aboutDialogFrame);

    JFrame passworteingabeFrame = new JFrame();
    codeworteingabe = new Codeworteingabe(passworteingabeFrame,clientLists,this);

    infoMenuItem.addActionListener(InfoMenuItemListener);
    codewortMenuItem.addActionListener(InfoMenuItemListener);

    menuBar.add(autorMenu);

    setJMenuBar(menuBar);

    // Must come after all four menus exist, because it dereferences each of them.
    aktiviereMenues();

    this.setEnabled(true);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Saved width and height are used to centre the frame first; for example a 1920x1080 screen
    // and an 800x600 frame gives location (560, 240).
    int w = clientLists.getClientList().getHauptXGröße();
    int h = clientLists.getClientList().getHauptYGröße();
    setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h /2);
    setSize(w, h);

    w = clientLists.getClientList().getHauptXPosition();
    h = clientLists.getClientList().getHauptYPosition();
    // The saved position then replaces that centred location, so the centring only counts until
    // the saved X/Y values are applied.
    setLocation(w, h);

    // Showing the frame fires windowOpened and windowActivated, which write the just applied
    // geometry back into the client list.
    this.setVisible(true);

    setVisible(true);

    }

  /**
   * Aktiviert die Menues je nach gesetztem Menuestatus.
   */

  void aktiviereMenues() {
    // Only these four menus follow the flag; Ansichten and Autor are never disabled here, and the
    // table popup checks the same flag separately.
    verbindenMenu.setEnabled(clientList.getMenuAktiv());
    verwaltungsMenu.setEnabled(clientList.getMenuAktiv());
    klartexteMenu.setEnabled(clientList.getMenuAktiv());
    extraMenu.setEnabled(clientList.getMenuAktiv());
    }

  /**
   * Erstellt das Panel mit der Tabelle zur Anzeige der Telegramme.
   */

  void createPanelAndTable()  {

    // One GridBagLayout and one constraints object serve all three panels; weights of 1.0 with
    // fill BOTH let each single component take all space in its panel.
    GridBagLayout loGridBagLayout;
    GridBagConstraints loGridBagConstraints;

    // Formatierungen fuer die Tabellen JPanels

    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints = new GridBagConstraints();
    loGridBagConstraints.weighty = 1.0;
    loGridBagConstraints.weightx = 1.0;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
    // REMAINDER makes each component the last in its row, so every panel holds one full-width
    // component.
    loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    // Erzeugt das FahrzeugPanel

    vehiclePanel = new JPanel();
    vehiclePanel.setLayout(loGridBagLayout);
    // Built here rather than in createGUI because createGUI later hands its overview table to two
    // windows.
    clientOverview = new ClientOverview(telegramManagement,clientLists,connectionVector);
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugübersicht ");
    loTitledBorder.setTitleJustification(TitledBorder.CENTER);
    clientOverview.setBorder(loTitledBorder);
    tableOverviewPane = new JScrollPane(clientOverview,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    loGridBagLayout.setConstraints(tableOverviewPane,loGridBagConstraints);
    vehiclePanel.add(tableOverviewPane);
    // The content pane is added to with BorderLayout position strings: overview at the top,
    // telegram table in the centre, status label at the bottom.
    getContentPane().add("North",vehiclePanel);

    // Die Telegramme Tabelle

    messageTableModel =  new MessageTableModel(telegramManagement,clientLists);

    // The model keeps a reference to this table via setTable and is given the saved font size and
    // bold flag before the first display.
    decodeTable = new JTable(messageTableModel);

    // Not focusable, so the table takes no keyboard focus.
    decodeTable.setFocusable(false);
    messageTableModel.setTable(decodeTable);
    messageTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(),clientLists.getClientList().getSchriftfett());
    // With auto resize off, the columns keep their own widths and the scroll pane scrolls
    // horizontally instead of squeezing them.
    decodeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    decodeTable.setModel(messageTableModel);

    // Hier wird das rechte Maustastenmenue fuer einen Zeilendatensatz erzeugt

    messagePopupMenu = new JPopupMenu();
    // One popup shared by all rows; which row it acts on comes from selectedRow, set when the
    // popup is shown.
    JMenuItem messageLöschenMenuItem = new JMenuItem("Telegramme löschen");
    messageLöschenMenuItem.addActionListener(MessageLöschenMenuItemListener);
    messagePopupMenu.add(messageLöschenMenuItem);
    messagePopupMenu.addSeparator();
    JMenuItem schriftgrößeMenuItem = new JMenuItem("Schriftgröße ändern");
    schriftgrößeMenuItem.addActionListener(SchriftgrößeMenuItemListener);
    messagePopupMenu.add(schriftgrößeMenuItem);
    messagePopupMenu.addSeparator();
    JMenuItem messageExportierenMenuItem = new JMenuItem("Telegramme exportieren");
    messageExportierenMenuItem.addActionListener(MessageExportierenMenuItemListener);
    messagePopupMenu.add(messageExportierenMenuItem);
    messagePopupMenu.addSeparator();
    JMenuItem zwischenablageMenuItem = new JMenuItem("Tabelleneintrag merken");
    zwischenablageMenuItem.addActionListener(ZwischenablageMenuItemListener);
    messagePopupMenu.add(zwischenablageMenuItem);
    // Added to the table itself, so the mouse coordinates the popup listener gets are table
    // coordinates, which the row calculation relies on.
    decodeTable.addMouseListener(new MessagePopupMenuListener());

    // Erzeugt das TablePanel

    tableScrollPane = new JScrollPane(decodeTable);
    // Uses the shared constraints so the table's scroll pane fills the whole centre panel.
    loGridBagLayout.setConstraints(tableScrollPane, loGridBagConstraints);
    tablePanel = new JPanel();
    tablePanel.setLayout(loGridBagLayout);
    tablePanel.add(tableScrollPane);
    getContentPane().add("Center", tablePanel);

    // Erzeugt das Connection Label

    connectPanel = new JPanel(loGridBagLayout);
    connectLabel = new JLabel();
    loGridBagLayout.setConstraints(connectLabel, loGridBagConstraints);
    connectPanel.setFont( new java.awt.Font("Helvetica", 0,10));
    // Needs connectLabel to exist, since it sets the label's colour and text; with 0 the label
    // starts red.
    setConnectionNumber(0);
    connectLabel.setBorder(BorderFactory.createEtchedBorder());
    connectPanel.add(connectLabel);
    getContentPane().add("South", connectPanel);

    // Startet den TimerThread

    System.out.println("Create new TimerThread!!!");
    // Started only after connectLabel exists, because the thread calls setConnectLabelTime at once
    // and that writes to the label.
    TimerThread loTimerThread = new TimerThread(this);
    // Runs at minimum priority; it only refreshes the status text.
    loTimerThread.setPriority(Thread.MIN_PRIORITY);
    loTimerThread.start();

    }

  /**
   * Erzeugt einen Dialog vor dem Beenden des Clients.
   */

  boolean createExitDialog() {

    // A hidden throwaway frame owns the modal dialog.
    JFrame exitFrame = new JFrame();
    // YES_NO_OPTION makes the pane's value Integer 0 for Yes and 1 for No, which the code below
    // checks.
    final JOptionPane optionPane = new JOptionPane("GaldaFen V4.70 Client beenden?",JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
    final JDialog dialog = new JDialog(exitFrame,"Programm beenden",true);

    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // The close button is handled by the listener below, which just hides the dialog and leaves
    // the pane's value unset.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) { dialog.setVisible(false); } });

    // Hides the dialog as soon as the pane's value changes, which is what lets setVisible(true)
    // below return.
    optionPane.addPropertyChangeListener(
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          String prop = e.getPropertyName();
          // Reacts only while the dialog is shown and only to value changes of this pane, ignoring
          // other property changes.
          if(dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
            dialog.setVisible(false); }
          }
        }
      );

    dialog.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int w = dialog.getWidth();
    int h = dialog.getHeight();
    // Centres the dialog; a 300x120 dialog on a 1920x1080 screen lands at (810, 480).
    dialog.setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h /2);
    // The dialog is modal, so this call blocks until the property listener or the close listener
    // hides it.
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();
    try {
      // Yes (0) gives true and No (1) false; when the dialog was closed with its window button the
      // value is not an Integer, the cast throws and the catch returns false.
      int value = ((Integer)optionPane.getValue()).intValue();
      if(value == 0) { return(true); }
      if(value == 1) { dialog.setVisible(false); }
      return(false); }
    catch(Exception e) { return(false); }
    }

  /**
   * Setzt das Label fuer die Serververbindung.
   */

  void setConnectionNumber(int paConnectionNumber) {
    // Stores the count for the timer thread and updates the label at once: green for one or more
    // servers, red for zero.
    connectionNumber = paConnectionNumber;
    if(paConnectionNumber != 0) { connectLabel.setForeground(new Color(25,150,25)); }
    else { connectLabel.setForeground(new Color(255,0,0)); }
    connectLabel.setText(" - Verbindungsstatus : Client ist mit " + connectionNumber + " Server(n) verbunden."); }

  /**
   * Malt den Mainframe
   */

  private void repaintFrame() { repaint(); }

  /**
   * Setzt die Zeit im ConnectionLabel
   */

  void setConnectLabelTime() {
    // Called by TimerThread every 100 ms; it rebuilds the text from connectionNumber with the
    // current time in front, so a new count shows up within one tick.
    if(connectionNumber != 0) { connectLabel.setForeground(new Color(25,150,25)); }
    else { connectLabel.setForeground(new Color(255,0,0)); }
    connectLabel.setText(" " + simpleHourFormat.format(new Date()) + " - Verbindungsstatus : Client ist mit " + connectionNumber + " Server(n) verbunden."); }

  /**
   * Dispatches on the action command, which equals the menu item's text; unknown commands fall
   * through and do nothing.
   */
  ActionListener VerbindungenListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      // Opens the connection table passed into the constructor; it is never rebuilt here.
      if(label.equals("Serververbindungen"))             { verbindungsTabelle.setVisible(true); }
      else if(label.equals("Verwaltungsdaten speichern")) { JOptionPane.showMessageDialog(null,"Die Verwaltungsdaten wurden erfolgreich gespeichert."); clientLists.save(); }
      else if(label.equals("Crusader beenden"))         { if(createExitDialog()) { clientLists.save(); messageTableModel.exportDailyTelegrams(); System.exit(0); } }
      // Clears the local reference to the command string.
      label = null;
      }
    };

  /**
   * Matches the clicked item's name against the installed look and feel names and sets the first
   * matching one.
   */
  ActionListener LookAndFeelListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      for(int i = 0; i < UIManager.getInstalledLookAndFeels().length; i++) {
        if(label.equals(UIManager.getInstalledLookAndFeels()[i].getName())) {
          try {
            UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[i].getClassName());
            // The index is stored only after a successful switch, so the next start applies the
            // same look and feel in createGUI.
            clientList.setLookAndFeelIndex(i);
            repaintFrame();
            }
          catch (Exception g) {
            g.printStackTrace();
            // If the chosen look and feel fails, Metal is set for the running program but the
            // stored index stays unchanged.
            try { UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel"); }
            catch (Exception f) {f.printStackTrace(); }
            }
          }
        }
      label = null;
      }
    };

  /**
   * "Extra Tabelle" also appears in AnsichtenListener; the two menus use different listeners, so
   * the same text leads to a different window in each.
   */
  ActionListener VerwaltungListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      if(label.equals("KFZ/Fünfton/POCSAG"))         { fahrzeugverwaltung.setVisible(true); }
      else if(label.equals("Externe Prozesse"))      { externeverwaltung.setVisible(true); }
      else if(label.equals("Folgetelegramme"))       { folgeverwaltung.setVisible(true); }
      else if(label.equals("Probealarm"))            { probeverwaltung.setVisible(true); }
      else if(label.equals("Extra Tabelle"))         { extratabelleverwaltung.setVisible(true); }
      label = null;
      }
    };

  /**
   * Each view window was created once in createGUI, so showing it again keeps its earlier state.
   */
  ActionListener AnsichtenListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      if(label.equals("Statusübersicht"))               { extraUebersicht.setVisible(true); }
      else if(label.equals("Leitstellenübersicht"))     { leitstellenUebersicht.setVisible(true); }
      else if(label.equals("Sonderübersichten"))        { sonderUebersichten.setVisible(true); }
      else if(label.equals("Extra Tabelle"))            { extraTabelle.setVisible(true); }
      else if(label.equals("Telegramm Tabelle"))        { telegramTabelle.setVisible(true); }
      else if(label.equals("ZVEI/POCSAG/FMSText Tabelle"))   { melderTabelle.setVisible(true); }
      else if(label.equals("Einsatzmittelübersicht"))   { vehicleOverview.setVisible(true); }
      label = null;
      }
    };

  /**
   * Each text mapping editor was built in createGUI with the shared clientLists.
   */
  ActionListener KlartexteListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      if(label.equals("Statenbezeichner KFZ"))     { kfzKlartexte.setVisible(true); }
      else if(label.equals("Statenbezeichner LST")) { lstKlartexte.setVisible(true); }
      else if(label.equals("Orte/Landkreise"))       { ortverwaltung.setVisible(true); }
      else if(label.equals("Organisationen"))        { organisationverwaltung.setVisible(true); }
      else if(label.equals("Landeskennungen"))       { landesverwaltung.setVisible(true); }
      else if(label.equals("Fahrzeugbezeichner"))    { vehicleDefinition.setVisible(true); }
      else if(label.equals("Serverbezeichner"))      { serverSourceVerwaltung.setVisible(true); }
      label = null;
      }
    };

  /**
   * Most items just show a window built in createGUI; the two status items instead send telegrams
   * over a socket from a dialog.
   */
  ActionListener ExtraListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      if(label.equals("Optionen"))                              { optionenverwaltung.setVisible(true); }
      else if(label.equals("Telegrammanzahl"))                  { maximalgroessen.setVisible(true); }
      else if(label.equals("Telegrammunterdrückung"))           { fmsUnterdrueckungverwaltung.setVisible(true); }
      else if(label.equals("Einzel Telegrammunterdrückung"))    { einzelUnterdrueckungverwaltung.setVisible(true); }
      else if(label.equals("POCSAG Unterdrückung"))             { pocsagUnterdrueckungverwaltung.setVisible(true); }
      else if(label.equals("Fünfton Unterdrückung"))            { fuenftonUnterdrueckungverwaltung.setVisible(true); }
      else if(label.equals("Fahrzeug Unterdrückung"))           { kfzUnterdrueckungverwaltung.setVisible(true); }
      else if(label.equals("Status Global setzen")) {

        // The dialog supplies the chosen status, telegram text, target socket and whether it was
        // confirmed; its values are read as soon as setVisible returns.
        EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Status Global setzen",null,clientLists.getVehicleProperties(),clientList,connectionVector);
        loEnterGlobalStatus.setVisible(true);

        // Nothing is sent unless the dialog was confirmed, and a status of -1 means no valid
        // status was picked.
        if(loEnterGlobalStatus.getUebernehmenBoolean()) {

          // Test, ob ein Status ausgewählt wurde

          if(loEnterGlobalStatus.getStatus() != -1) {

            try {

              // All telegrams go to the one socket picked in the dialog, never to every connection
              // in connectionVector.
              dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
              bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));

              // Versendet den Status  Vorsicht nur an einen Server.

              for(int i = 0;i < clientLists.getVehicleProperties().getVehicleVectorSize();i++) {
                // Every vehicle in the vehicle list except FME entries gets the status.
                if(!(clientLists.getVehicleProperties().getVehicleVectorAt(i) instanceof FME)) {
                  // Two telegrams are written per vehicle, differing only in the argument 1 or 2
                  // after the 3; each is sent as one line of its toString() text and flushed at
                  // once.
                  TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()),dateformat.format(new Date()),clientLists.getVehicleProperties().getVehicleVectorAt(i).getBOSIdentifier(),loEnterGlobalStatus.getStatus(),true,false,3,1,false,true,-1,"",loEnterGlobalStatus.getStatus() + " " + loEnterGlobalStatus.getTelegramText());
                  bufferedWriter.write(loTelegram.toString());
                  bufferedWriter.newLine();
                  bufferedWriter.flush();
                  loTelegram = new TextTelegram(dateformat2.format(new Date()),dateformat.format(new Date()),clientLists.getVehicleProperties().getVehicleVectorAt(i).getBOSIdentifier(),loEnterGlobalStatus.getStatus(),true,false,3,2,false,true,-1,"",loEnterGlobalStatus.getStatus() + " " + loEnterGlobalStatus.getTelegramText());
                  bufferedWriter.write(loTelegram.toString());
                  bufferedWriter.newLine();
                  bufferedWriter.flush();
                  }
                }

              // Only the references are cleared; any IOException inside the loop jumps to the
              // catch, so vehicles already written stay sent and the rest are skipped.
              bufferedWriter = null;
              dataOutputStream = null;
              }

            catch(Exception f) { JOptionPane.showMessageDialog(null,"Fehler beim Status senden."); }

            }

          else { JOptionPane.showMessageDialog(null,"Es wurde kein gültiger Status ausgewählt."); }

          }

        loEnterGlobalStatus = null;

        }
      else if(label.equals("Fahrzeugübersicht Status setzen")) {

        // Same flow as "Status Global setzen", but the targets are the vehicles shown in the
        // overview panel rather than the whole vehicle list.
        EnterGlobalStatus loEnterGlobalStatus = new EnterGlobalStatus("Fahrzeugübersicht Status setzen",null,clientLists.getVehicleProperties(),clientList,connectionVector);
        loEnterGlobalStatus.setVisible(true);

        if(loEnterGlobalStatus.getUebernehmenBoolean()) {

          // Test, ob ein Status ausgewählt wurde

          if(loEnterGlobalStatus.getStatus() != -1) {

            try {

              // As above, the telegrams reach only the socket selected in the dialog.
              dataOutputStream = new DataOutputStream(loEnterGlobalStatus.getSelectedSocket().getOutputStream());
              bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));

              // Versendet den Status  Vorsicht nur an einen Server.

              for(int i = 0;i < clientOverview.getUebersichtButtonStatusVector().size();i++) {
                // Each overview entry's vehicle name is mapped to its BOS identifier, and entries
                // whose lookup returns "Nicht vorhanden" are skipped.
                if(!(vehicleProperties.getBOSIdentifierFromVehicleName((((UebersichtEntry)(clientOverview.getUebersichtButtonStatusVector().elementAt(i))).getVehicle()))).equals("Nicht vorhanden")) {
                  // The BOS identifier is looked up again for each of the two telegrams; both
                  // carry the chosen status followed by the entered text.
                  TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()),dateformat.format(new Date()),vehicleProperties.getBOSIdentifierFromVehicleName((((UebersichtEntry)(clientOverview.getUebersichtButtonStatusVector().elementAt(i))).getVehicle())),loEnterGlobalStatus.getStatus(),true,false,3,1,false,true,-1,"",loEnterGlobalStatus.getStatus() + " " + loEnterGlobalStatus.getTelegramText());
                  bufferedWriter.write(loTelegram.toString());
                  bufferedWriter.newLine();
                  bufferedWriter.flush();
                  loTelegram = new TextTelegram(dateformat2.format(new Date()),dateformat.format(new Date()),vehicleProperties.getBOSIdentifierFromVehicleName((((UebersichtEntry)(clientOverview.getUebersichtButtonStatusVector().elementAt(i))).getVehicle())),loEnterGlobalStatus.getStatus(),true,false,3,2,false,true,-1,"",loEnterGlobalStatus.getStatus() + " " + loEnterGlobalStatus.getTelegramText());
                  bufferedWriter.write(loTelegram.toString());
                  bufferedWriter.newLine();
                  bufferedWriter.flush();
                  }
                }

              bufferedWriter = null;
              dataOutputStream = null;
              }

            catch(Exception f) { JOptionPane.showMessageDialog(null,"Fehler beim Status senden."); }

            }

          else { JOptionPane.showMessageDialog(null,"Es wurde kein gültiger Status ausgewählt."); }

          }

        }
      else if(label.equals("Nachrichten Tabelle")) { msgSender.setVisible(true); }
      label = null;
      }
    };

  /**
   * "Passworteingabe" opens Codeworteingabe, which was given this frame as an argument when
   * created.
   */
  ActionListener InfoMenuItemListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      if(label.equals("Info")) { aboutDialog.setVisible(true); }
      else if(label.equals("Passworteingabe")) { codeworteingabe.setVisible(true); }
      label = null;
      }
    };

  /** Setzt die Schriftgroesse aller Tabellen      */

  ActionListener SchriftgrößeMenuItemListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {

      // Opens the font dialog with the saved size and bold flag as defaults.
      EnterFont loEnterFont = new EnterFont("Schriftgröße ändern",null,clientLists.getClientList().getSchriftgroesse() + "",clientLists.getClientList().getSchriftfett());
      loEnterFont.setVisible(true);

      // The new values are saved in the client list first, so they persist through
      // clientLists.save().
      clientLists.getClientList().setSchriftgroesse(loEnterFont.getFontSize());
      clientLists.getClientList().setSchriftfett(loEnterFont.getBold());

      // Then applied to the main table, the overview panel and four of the view windows.
      messageTableModel.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());
      clientOverview.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());
      extraTabelle.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());
      vehicleOverview.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());
      leitstellenUebersicht.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());
      sonderUebersichten.setFontSize(loEnterFont.getFontSize(),loEnterFont.getBold());

      loEnterFont = null;

      }
    };

  ActionListener MessageLöschenMenuItemListener = new ActionListener() {
    // Telegrams are removed only after a Yes in the confirmation dialog; No, closing or any error
    // leaves the table unchanged.
    public void actionPerformed(ActionEvent e) { if(createDeleteDialog()) { messageTableModel.removeTelegrams(); }  }
    };

  ActionListener ZwischenablageMenuItemListener = new ActionListener() {
    // Copies the text of the row under the last right click.
    public void actionPerformed(ActionEvent e) { zwischenablageFuellen();  }
    };

  /**
   * Stellt einen Eintrag in der Zwischenablage ab.
   */

  private void zwischenablageFuellen() {

    // Uses the system clipboard, so the text can be pasted into other programs.
    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
    // selectedRow comes from the last popup click; with no popup shown yet it is still 0, the
    // first row.
    StringSelection cont = new StringSelection(messageTableModel.getSelectedRowString(selectedRow));

    // Passing this frame as owner means lostOwnership is called when another program replaces the
    // contents; that method does nothing.
    clip.setContents(cont,this); }

  /**
   * Wird aufgerufen, wenn die Zwischenablage ueberschrieben wird.
   */

  public void lostOwnership(Clipboard clip, Transferable cont) {}

  ActionListener MessageExportierenMenuItemListener = new ActionListener() {
    // Export is done entirely by the table model; the frame adds no confirmation here.
    public void actionPerformed(ActionEvent e) { messageTableModel.exportTelegrams(); }
    };

  /**
   * Zeigt das rechte Maustastenmenue der Telegrammtabelle
   */

  class MessagePopupMenuListener extends MouseAdapter {
    /**
     * Checked on both press and release because the popup trigger comes on a different event
     * depending on the platform.
     */
    public void mousePressed(MouseEvent e) { maybeShowPopup(e); }
    public void mouseReleased(MouseEvent e) { maybeShowPopup(e); }
    private void maybeShowPopup(MouseEvent e) {
      // The popup opens only when the menu flag is set, so it is hidden together with the four
      // locked menus.
      if(e.isPopupTrigger() && clientList.getMenuAktiv()) {
        messagePopupMenu.show(e.getComponent(),e.getX(),e.getY());
        // Derives the row from the click height, e.g. y = 85 with a row height of 16 gives 85/16 =
        // 5, the sixth row; this assumes every row has the same height.
        selectedRow = e.getY()/decodeTable.getRowHeight();
        }
      }
    }

  /**
   * Erzeugt einen Dialog zum loeschen der Haupttabelle
   */

  boolean createDeleteDialog() {

    // Same modal Yes/No pattern as createExitDialog, with its own hidden owner frame.
    JFrame exitFrame = new JFrame();
    final JOptionPane optionPane = new JOptionPane("Telegramme wirklich löschen?",JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
    final JDialog dialog = new JDialog(exitFrame,"HauptTabelle löschen",true);

    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) { dialog.setVisible(false); } });

    optionPane.addPropertyChangeListener(
      new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
          String prop = e.getPropertyName();
          if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
            dialog.setVisible(false);
            }
          }
        }
      );

    dialog.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int w = dialog.getWidth();
    int h = dialog.getHeight();
    dialog.setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h /2);
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();

    try {
      // Yes (0) returns true; No, a closed window or a non-Integer value (caught by the catch)
      // returns false.
      int value = ((Integer)optionPane.getValue()).intValue();
      if(value == 0) { return(true);  }
      if(value == 1) { dialog.setVisible(false); }
      return(false);
      }

    catch(Exception e) { return(false); }
    }

   /**
    * Gets the order of the columns of the HauptTabelle
    */

  synchronized int[] getHauptTabellenAnordnung() {

    // Maps each known header name to its current view column: slot 0 gets the position of
    // "Uhrzeit", slot 1 of "BOS", and so on up to "Status" in slot 11.
    int[] loIntArray = new int[12];

    // Assumes the table has at least 12 columns; a header name not found among them leaves its
    // slot at 0, and a duplicate name keeps the last position found.
    for(int i = 0;i < 12;i++) {
      if(decodeTable.getColumnName(i).equals("Uhrzeit") == true) { loIntArray[0] = i; }
      if(decodeTable.getColumnName(i).equals("BOS") == true) { loIntArray[1] = i; }
      if(decodeTable.getColumnName(i).equals("Ort") == true) { loIntArray[2] = i; }
      if(decodeTable.getColumnName(i).equals("KFZ") == true) { loIntArray[3] = i; }
      if(decodeTable.getColumnName(i).equals("-->") == true) { loIntArray[4] = i; }
      if(decodeTable.getColumnName(i).equals("Telegramm") == true) { loIntArray[5] = i; }
      if(decodeTable.getColumnName(i).equals("Land") == true) { loIntArray[6] = i; }
      if(decodeTable.getColumnName(i).equals("TKI") == true) { loIntArray[7] = i; }
      if(decodeTable.getColumnName(i).equals("Datum") == true) { loIntArray[8] = i; }
      if(decodeTable.getColumnName(i).equals("S") == true) { loIntArray[9] = i; }
      if(decodeTable.getColumnName(i).equals("K") == true) { loIntArray[10] = i; }
      if(decodeTable.getColumnName(i).equals("Status") == true) { loIntArray[11] = i; }
      }

    // For example, if the user dragged "BOS" to the front, slot 1 holds 0 and slot 0 ("Uhrzeit")
    // holds 1.
    return loIntArray;

    }

   /**
    * Gets the width of the columns of the HauptTabelle
    */

  synchronized int[] getHauptTabellenBreiten() {

    // Widths are taken from the model by column index 0 to 11, independent of any column
    // reordering shown above.
    int[] loIntArray = new int[12];

    for(int i = 0;i < 12;i++) { loIntArray[i] = messageTableModel.getTableWidth(i); }

    return loIntArray;

    }

  /**
   * Der Thread fuer die Zeitanzeige im ConnectLabel
   */

  class TimerThread extends Thread {

    /**
     * Holds the frame whose status label it refreshes.
     */
    ClientFrame clientFrame = null;

    TimerThread(ClientFrame paClientFrame) { clientFrame = paClientFrame; }

    /**
     * Loops until the JVM exits; the only exit path shown is System.exit in the close handling.
     */
    public void run() {
      while(true) {
        // Refreshes the label text and colour each pass, so the HH:mm:ss clock and the server
        // count stay current.
        clientFrame.setConnectLabelTime();
        // Waits 100 ms between refreshes; an interrupt is only logged and the loop goes on.
        try { sleep(100); }
        catch(Exception e) { System.out.println("Thread - kann nicht schlafen!!!"); }
        }
      }
    }

  }
