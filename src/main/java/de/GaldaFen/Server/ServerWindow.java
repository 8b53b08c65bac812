/*
 * Builds and runs the Swing control window of the server. It is a fixed-size frame whose widgets
 * are placed by absolute bounds, and init() reads every widget's starting state from
 * ServerProperties. Most buttons are two-state toggles: each listener flips a boolean, changes the
 * label and border, and writes the new value back into ServerProperties. Number fields commit on
 * Enter through digit-only documents. Package-level setters let callers push level readings,
 * connection counts and telegrams into the window, and updateTelegrams can also append a telegram
 * to a rolling file. Closing asks for confirmation, then saves settings and telegrams through
 * ServerProperties and Server and ends the JVM.
 */
package de.GaldaFen.Server;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * In dieser Klasse wird das GUI des GaldaFen Servers dargestellt.
 * 
 */
class ServerWindow extends JFrame
{
    /**
     * Shared settings object. init() reads each widget's starting state from it and nearly every
     * listener writes back into it, so the constructor assigns it before calling init().
     */
    private ServerProperties serverProperties; // Referenz auf das ServerProperties Objekt
    /**
     * Used to look up and erase connections, to save the initial and journal telegrams on save and
     * exit, and as the monitor notified when the connection limit changes.
     */
    private Server server; // Referenz auf das Server Objekt!
    /**
     * Only the channels-identical setting is passed to this object, once in init() and again on
     * every toggle of that button.
     */
    private TelegramManager telegramManager; // Referenz auf das TelegramManager Objekt
    private JPanel jPanel;

    /**
     * Level bars for the two input channels with the range 8..127. The value -1 given to their
     * setters is a sentinel for disabled, not a bar value.
     */
    private JProgressBar leftBar;
    private JProgressBar rightBar;
    
    private JLabel portLabel;
    private JLabel ortLabel;
    private JLabel personalLabel;
    /**
     * Editable port entry. Enter only stores the number in ServerProperties, while
     * actualPortTextField keeps showing the port read at startup, in line with the tooltip that a
     * change applies after a restart.
     */
    private JTextField portTextField;
    private JTextField actualPortTextField;
  
    private JLabel maxConnectsLabel;
    private JTextField maxConnectsTextField;
    /**
     * Read-only. Its text changes only through setCurrentConnects.
     */
    private JTextField currentConnectsTextField;
    private JButton reinitializeButton;
  
    private JButton leftCaptureButton;
    private JButton leftCRCButton;
    private JButton leftDECODEButton;
    private JButton leftFMSButton;
    private JButton left1200Button;

    private JButton rightCaptureButton;
    private JButton rightCRCButton;
    private JButton rightDECODEButton;
    private JButton rightFMSButton;
    private JButton right1200Button;
  
    private JButton brkButton;
    private JButton pocButton;
    private JButton progressBarButton;
  
    private JLabel trennLabel1;
    private JLabel trennLabel2;
    private JLabel trennLabel3;
    private JLabel trennLabel4;
    private JLabel trennLabel5;
  
    private JLabel telegramLabel1;
    private JLabel telegramLabel2;
    private JLabel telegramLabel3;
    private JLabel telegramLabel4;
  
    private JLabel initialTelegramsLabel;
    private JTextField initialTelegramsTextField;
  
    private JButton channelsIdenticallyButton;
  
    private Component root;
  
    /**
     * 1-based index into the server's connections. 0 is the neutral start value and is refused by
     * the lookup.
     */
    private JTextField connectionNumberTextField;
    /**
     * 1-based index into the three parallel FME lists (number, time, text) held by
     * ServerProperties. The entry fields below show or edit the entry it selects.
     */
    private JTextField zveiNumberTextField;
    private JTextField audioNumberTextField;
    private JTextField fileNameTextField;
    /**
     * Counter of FME entries. It starts from the list size and is then kept in step by the add and
     * erase listeners, which parse its own text and add or subtract one.
     */
    private JTextField zveiActualTextField;
    private JTextField FMENumberTextField;
    private JButton zveiAddButton;
    private JButton zveiEraseButton;
    private JButton zveiErsetzButton;

    /**
     * Shows the result of the last connection lookup, or an error text.
     */
    private JTextField connectionStringTextField;
    private JButton connectionEraseButton;
  
    private JButton newConnectionFrameButton;
    private JButton clientSendButton;
    private JButton saveButton;
    private JButton recordFloodButton;
  
    /**
     * Digit counts for the location and personnel codes. Each field takes one digit, and only 0..8
     * are stored.
     */
    private JTextField ortscodeTextField;
    private JTextField personalcodeTextField;
  
    /**
     * For this flag and most of the toggles below, true means the feature is currently off and the
     * next click turns it on. init() sets each flag to the negation of its stored property.
     */
    private boolean initializeToggle = true;

    private boolean leftCaptureToggle = true;
    private boolean leftCRCToggle = true;
    private boolean leftDECODEToggle = true;
    private boolean leftFMSToggle = true;
    private boolean left1200Toggle = true;
      
    private boolean rightCaptureToggle = true;
    private boolean rightCRCToggle = true;
    private boolean rightDECODEToggle = true;
    private boolean rightFMSToggle = true;
    private boolean right1200Toggle = true;
  
    private boolean channelsIdenticallyToggle = true;
  
    private boolean newConnectionFrameToggle = true;
    /**
     * progressBarToggle, clientSendToggle and recordFloodToggle use the opposite convention. They
     * equal their property, so true means on and the next click turns it off.
     */
    private boolean progressBarToggle = true;
    private boolean clientSendToggle = true;
    
    private boolean brkToggle = true;
    private boolean pocToggle = true;
    private boolean recordFloodToggle = true;
  
    /**
     * MP group: the number field is a 1-based index into the list returned by
     * getMPBOSIdentificatorVector(), and the listeners edit that list directly.
     */
    private JTextField mpNumberTextField=null;
    private JTextField mpActualTextField=null;
    private JTextField mpIdentifierTextField=null;
    private JButton mpErsetzButton=null;
    private JButton mpAddButton=null;
    private JButton mpEraseButton=null;
    private JCheckBox mpCheckBox=null;
  
    /**
     * Holds one JLabel per audio mixer, in the same order as AudioSystem.getMixerInfo(), so a
     * combo index is also a mixer index.
     */
    private JComboBox soundCardComboBox=null;
  
    private int telegramCounter=0;
    
    /**
     * Port of the connection shown by the last lookup, or -1 after a failed lookup. The erase
     * button acts only while it is 0 or more.
     */
    private int portNumber=-1;
  /**
   * Der Constructor.
   * @param paServerProperties die Referenz auf das ServerProperties Objekt.
   * @param paServer die Referenz auf das Server Objekt.
   * @param paTelegramManager die Referenz auf das TelegramManager Objekt.
   */ 
  ServerWindow(ServerProperties paServerProperties, Server paServer, TelegramManager paTelegramManager)
  {
    // Server setzen
    this.server=paServer;
    // Eigenschaften setzen
    this.serverProperties=paServerProperties;
    // TelegramManager Referenz holen
    telegramManager=paTelegramManager;
    
    // The title shows the port as read at startup and is not updated when the port field changes.
    setResizable(false);
    setTitle("Server Port: "+serverProperties.getPORT()+" GaldaFen V4.70");
    try
    {
      // Set before init() so the components created there get their UI from Metal. If this fails,
      // the default look and feel stays and startup goes on.
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    }
    catch(Exception e)
    {
      System.err.println("Look & Feel nicht verfügbar!");
    }
    // init() builds all widgets and ends by moving the frame to the saved position, so that
    // position is already set when the frame is shown below.
    init(); // Setze Komponenten und Parameter
    // pack() makes the frame displayable. The fixed size set next is what actually frames the
    // widgets, whose right edge lies at x=290 and whose lowest row ends at y=375.
    pack();
    setSize(300,410);
    Toolkit theToolkit = Toolkit.getDefaultToolkit();
    Image image = theToolkit.getImage(ServerWindow.class.getResource("Fmslogo.jpg"));
    setIconImage(image);
    // With DO_NOTHING_ON_CLOSE, the window listener alone decides. If the dialog is declined, the
    // window stays open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // The position is stored before save(), so the saved file holds where the window was at
        // exit.
        if(createExitDialog())
        {
              serverProperties.setHauptXPosition(getFrameXPosition());
              serverProperties.setHauptYPosition(getFrameYPosition());
              serverProperties.save();
              // Telegrams are saved after the settings. System.exit then ends the JVM, including
              // any capture or connection threads.
              server.saveInitialTelegrams();
              server.saveJournalTelegrams(false);
              System.exit(0);
        }  

      }
    });
    
    // The window is shown last, once the widgets, size, icon and listeners are all in place.
    setVisible(true);
  }
  /**
   * Diese Methode liefert die X-Position des Windows.
   * @return die X-Position.
   */
  private int getFrameXPosition()
  {
    return getX();
  }
  /**
   * Diese Methode liefert die Y-Position des Windows.
   * @return die Y-Position.
   */
  private int getFrameYPosition()
  {
    return getY();
  }
  /**
   * Mit dieser Methode wird bei Programmende ein Ausgabedialog generiert.
   * @return true für beenden, false für nicht beenden.
   */
  boolean createExitDialog()
  {
    // Invisible owner frame, used only to parent the modal dialog. It is disposed right after the
    // dialog returns.
    JFrame exitFrame=new JFrame();
    JOptionPane optionPane = new JOptionPane("GaldaFen V4.70 Server beenden?",JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
    final JDialog dialog = new JDialog(exitFrame, "Programm beenden", true);
    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // The cross does not dispose the dialog. The listener only hides it, which is enough to make
    // the blocking setVisible(true) below return.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
                             {public void windowClosing(WindowEvent we){dialog.setVisible(false);}
                             });
    optionPane.addPropertyChangeListener(new PropertyChangeListener(){
      public void propertyChange(PropertyChangeEvent e)
      {
        String prop=e.getPropertyName();

        // Reacts only while the dialog is shown and only to this pane's value changes. So pressing
        // Yes or No hides the dialog, and other property events pass by.
        if(dialog.isVisible()&&(e.getSource()==optionPane)&&(prop.equals(JOptionPane.VALUE_PROPERTY)||prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
        {
          dialog.setVisible(false);
        }
      }
    });
    
        dialog.pack();
        Dimension screenSize=java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        int w=dialog.getWidth();
        int h=dialog.getHeight();
        dialog.setLocation(screenSize.width/2-w/2,screenSize.height/2-h/2);
    // Modal: this call blocks until one of the listeners above hides the dialog.
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();
    try
    {
      // The value is an Integer only when a button was pressed. After the cross, the pane still
      // holds its non-Integer uninitialized marker, so the cast throws and the catch returns
      // false.
      int value=((Integer)optionPane.getValue()).intValue();

      if(value==JOptionPane.YES_OPTION)
        return true;
      else if (value==JOptionPane.NO_OPTION)
      {
        dialog.setVisible(false);
                return false;
      }
    } catch (Exception e) 
    {
      // Wenn nur das Fenster durch klicken auf das Kreuz beendet
      // wird, wird ein false zurückgegeben und das Fenster
      // automatisch geschlossen! Von daher wird nichts getan!
      return false;
    }
    // Reached for any Integer value other than YES_OPTION or NO_OPTION, which also means the
    // program does not exit.
    return false;
  }
  /**
   * Diese Methodes das Initialisieren der GUI Komponenten.
   */
  void init()
  {
    // The content pane's 1x1 grid stretches the single panel over the whole content area. Inside
    // it the layout is null, so every setBounds call below is final.
    jPanel=new JPanel();
    GridLayout gridLayout=new GridLayout(1,1);
    this.getContentPane().setLayout(gridLayout);
    this.getContentPane().add(jPanel);
    jPanel.setLayout(null);
    
    // JProgressBar clamps values into 8..127, so any reading of 8 or less shows an empty bar.
    leftBar=new JProgressBar(8,127);
    leftBar.setToolTipText("Eingang linker Kanal");
    leftBar.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    // Painting the string is on, so the text passed to the setter (a percentage or "Deaktiviert")
    // is drawn instead of the bar's own percent figure.
    leftBar.setStringPainted(true);
    leftBar.setForeground(Color.BLUE);
    leftBar.setBounds(5,5,82,20);
    jPanel.add(leftBar);

    rightBar=new JProgressBar(8,127);
    rightBar.setToolTipText("Eingang rechter Kanal");
    rightBar.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    rightBar.setStringPainted(true);
    rightBar.setForeground(Color.BLUE);
    rightBar.setBounds(208,5,82,20);
        // When the level display is stored as off, both bars start out as "Deaktiviert". The null
        // text is never read on that sentinel path.
        if(serverProperties.getPROGRESSBAR()==false)
        {
            setRightProgressValue(-1,null);
        }
        if(serverProperties.getPROGRESSBAR()==false)
        {
            setLeftProgressValue(-1,null);
        }
    jPanel.add(rightBar);
    
    portLabel=new JLabel(" Port:");
    portLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    portLabel.setBounds(92,5,35,20);
    jPanel.add(portLabel);
    
    actualPortTextField=new JTextField(4);
    actualPortTextField.setToolTipText("Aktueller PORT für Verbindungsaufbau!!");
    actualPortTextField.setText(""+serverProperties.getPORT());
        actualPortTextField.setEditable(false);
    actualPortTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    actualPortTextField.setBounds(132,5,33,20);
    jPanel.add(actualPortTextField);
    
    portTextField=new JTextField(4);
    portTextField.setToolTipText("PORT aktualisieren mit ENTER. Änderung erst nach Neustart aktiv!!");
    // The filter also applies to the setText below. A stored port with more than four digits is
    // therefore refused, and the field stays empty.
    portTextField.setDocument(new Validation(4));
        // Port aus ServerProperties holen
    portTextField.setText(""+serverProperties.getPORT());
    // Puts the caret after the loaded text so that typing appends to it. The same step follows
    // each prefilled numeric field.
    portTextField.setCaretPosition(portTextField.getDocument().getLength());
    portTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    portTextField.setBounds(170,5,33,20);
    portTextField.addActionListener(PortTextFieldListener);
    jPanel.add(portTextField);
    
    maxConnectsLabel=new JLabel(" Verbindungen:");
    maxConnectsLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    maxConnectsLabel.setBounds(5,30,90,20);
    jPanel.add(maxConnectsLabel);
    
    maxConnectsTextField=new JTextField(3);
    maxConnectsTextField.setToolTipText("Maximale Verbindungsanzahl mit Enter bestätigen.");
    // Three characters allow a limit of up to 999 connections.
    maxConnectsTextField.setDocument(new Validation(3));
        // MAXCONECTS aus ServerProperties holen
    maxConnectsTextField.setText(""+serverProperties.getMAXCONNECTS());
        maxConnectsTextField.setCaretPosition(maxConnectsTextField.getDocument().getLength());
    maxConnectsTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    maxConnectsTextField.setBounds(100,30,26,20);
    maxConnectsTextField.addActionListener(maxConnectsTextFieldListener);
    jPanel.add(maxConnectsTextField);
    
    currentConnectsTextField=new JTextField(3);
        currentConnectsTextField.setText("0");
        currentConnectsTextField.setToolTipText("Die Anzahl der aktuellen Verbindungen.");
    currentConnectsTextField.setEditable(false);
    currentConnectsTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    currentConnectsTextField.setBounds(131,30,26,20);
    jPanel.add(currentConnectsTextField);
    
        // The button shows "an" with a lowered border when the stored setting is on. The same rule
        // (lowered means the property is true) holds for every toggle that uses the inverse flag
        // convention.
        if(serverProperties.getREINITIALISE()==true)
        {
            reinitializeButton=new JButton("Reinitialize an");
            initializeToggle=false;
            reinitializeButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            reinitializeButton=new JButton("Reinitialize aus");
            initializeToggle=true;
            reinitializeButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        reinitializeButton.setToolTipText("Reinitialisieren der Soundkarte an bzw. ausgeschaltet.");
        reinitializeButton.addActionListener(ReinitializeListener);
        reinitializeButton.setBounds(162,30,93,20);
        jPanel.add(reinitializeButton);
    
        // The visual rule is reversed here: "An" with a raised border means the display is on, and
        // "Aus" with a lowered border means it is off.
        progressBarButton=new JButton("An");
        if(serverProperties.getPROGRESSBAR())
        {
            progressBarButton.setText("An");
            progressBarButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            progressBarToggle=false;
            progressBarButton.setText("Aus");
            progressBarButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        progressBarButton.setToolTipText("Pegelanzeige für Soundeingang ein bzw. ausschalten.");
        progressBarButton.addActionListener(progressBarListener);
        progressBarButton.setBounds(260,30,30,20);
        jPanel.add(progressBarButton);
    
    initialTelegramsLabel=new JLabel(" Initial Telegrams:");
    initialTelegramsLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    initialTelegramsLabel.setBounds(5,55,109,20);
    jPanel.add(initialTelegramsLabel);
    
    initialTelegramsTextField=new JTextField(4);
    initialTelegramsTextField.setDocument(new Validation(4));
    initialTelegramsTextField.setToolTipText("Die Anzahl der zu sendenden Telegramme nach Verbindungsaufbau.");
    initialTelegramsTextField.setText(""+serverProperties.getINITIALTELEGRAMS());
        initialTelegramsTextField.setCaretPosition(initialTelegramsTextField.getDocument().getLength());
    initialTelegramsTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    initialTelegramsTextField.setBounds(119,55,33,20);
    initialTelegramsTextField.addActionListener(initialTelegramsTextFieldListener);
    jPanel.add(initialTelegramsTextField);
    
        // The setting goes to TelegramManager here as well as on every toggle, so the manager
        // matches the stored property from the start.
        if(serverProperties.getCHANNELSIDENTICALLY())
        {
            telegramManager.setLeftChannelIdentify(true);
            channelsIdenticallyButton=new JButton("Kanäle identisch");
            channelsIdenticallyToggle=false;
            channelsIdenticallyButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
    {
      telegramManager.setLeftChannelIdentify(false);
      channelsIdenticallyButton=new JButton("Kanäle unidentisch");
                channelsIdenticallyToggle=true;
      channelsIdenticallyButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
    channelsIdenticallyButton.setToolTipText("Hat der linke Kanal die selbe Soundquelle wie der rechte?.");
    channelsIdenticallyButton.addActionListener(channelsIdenticallyListener);
     channelsIdenticallyButton.setBounds(157,55,113,20);
    jPanel.add(channelsIdenticallyButton);
  
        if(serverProperties.getNEWCONNECTIONFRAME())
        {
            newConnectionFrameButton=new JButton("X");
            newConnectionFrameToggle=false;
            newConnectionFrameButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            newConnectionFrameButton=new JButton("-");
            newConnectionFrameToggle=true;
            newConnectionFrameButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        newConnectionFrameButton.setToolTipText("Wenn X dann wird bei neuer Verbindung ein Infofenster angezeigt, wenn - dann nicht!");
    newConnectionFrameButton.addActionListener(newConnectionFrameListener);
        newConnectionFrameButton.setBounds(275,55,15,20);
    jPanel.add(newConnectionFrameButton);
  
        // Starts at 0, which the lookup treats as no valid selection.
        connectionNumberTextField=new JTextField(3);
        connectionNumberTextField.setDocument(new Validation(3));
        connectionNumberTextField.setToolTipText("Geben Sie die Verbindungsnummer an und drücken sie Enter um diese anzuzeigen.");
        connectionNumberTextField.setText("0");
        connectionNumberTextField.setCaretPosition(connectionNumberTextField.getDocument().getLength());
        connectionNumberTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        connectionNumberTextField.setBounds(5,80,26,20);
        connectionNumberTextField.addActionListener(connectionNumberTextFieldListener);
        jPanel.add(connectionNumberTextField);
      
    connectionStringTextField=new JTextField(1);
    connectionStringTextField.setToolTipText("Hier wird die Verbindung angezeigt, welche links ausgewählt wurde.");
    // Placeholder text until the first lookup with Enter.
    connectionStringTextField.setText("IP.IP.IP.IP PORT");
    connectionStringTextField.setEditable(false);
    connectionStringTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    connectionStringTextField.setBounds(36,80,100,20);
    jPanel.add(connectionStringTextField);
  
    connectionEraseButton=new JButton("löschen");
        connectionEraseButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    connectionEraseButton.setToolTipText("Hier kann die links angezeigte Verbindung getrennt werden.");
    connectionEraseButton.addActionListener(connectionEraseListener);
    connectionEraseButton.setBounds(141,80,62,20);
    jPanel.add(connectionEraseButton);
  
        // The flag copies the property directly, so a raised "Aktiv" button means clients may
        // send.
        clientSendToggle=serverProperties.getCLIENTSEND();
        if(clientSendToggle==true)
        {
            clientSendButton=new JButton("Aktiv");
            clientSendButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            clientSendButton=new JButton("Inaktiv");
            clientSendButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        clientSendButton.setToolTipText("Hier wird eingestellt, ob die Clients Staten verändern dürfen.");
        clientSendButton.addActionListener(clientSendListener);
        clientSendButton.setBounds(208,80,47,20);
        jPanel.add(clientSendButton);
  
        // The same direct convention as clientSend: a raised "AAF" means the property is true.
        recordFloodToggle=serverProperties.getRECORDFLOOD();
        if(recordFloodToggle==true)
        {
            recordFloodButton=new JButton("AAF");
            recordFloodButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            recordFloodButton=new JButton("AKF");
            recordFloodButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        recordFloodButton.setToolTipText("Hier wird eingestellt, ob die Aufnahmen abgebrochen (AAF=AudioAufnahmeFlut) oder fortgeführt (AKF= AudioAufnahmeKeineFlut) werden sollen.");
        recordFloodButton.addActionListener(recordFloodListener);
        recordFloodButton.setBounds(260,80,30,20);
        jPanel.add(recordFloodButton);
      
    trennLabel1=new JLabel();
    trennLabel1.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel1.setBounds(5,105,285,3);
    jPanel.add(trennLabel1);
  
    zveiNumberTextField=new JTextField(3);
    zveiNumberTextField.setDocument(new Validation(3));
    zveiNumberTextField.setToolTipText("Geben Sie eine Nummer der Meldernummerliste an. Drücken Sie Enter zum anzeigen.");
    zveiNumberTextField.setText("0");
    zveiNumberTextField.setCaretPosition(zveiNumberTextField.getDocument().getLength());
    zveiNumberTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    zveiNumberTextField.setBounds(5,113,27,20);
    zveiNumberTextField.addActionListener(zveiNumberTextFieldListener);
    jPanel.add(zveiNumberTextField);
      
    // Read-only counter, filled from the list size at startup.
    zveiActualTextField=new JTextField(2);
    zveiActualTextField.setDocument(new Validation(2));
    zveiActualTextField.setToolTipText("Anzahl der definierten Meldernummern, welche aufgezeichnet werden sollen.");
    zveiActualTextField.setText(""+serverProperties.getFMENumberVectorSize());
    zveiActualTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    zveiActualTextField.setBounds(37,113,18,20);
    zveiActualTextField.setEditable(false);
    jPanel.add(zveiActualTextField);

    FMENumberTextField=new JTextField(12);
    // Accepts digits, A-F, X and Y up to twelve characters, with lower case turned to upper case
    // as it is typed.
    FMENumberTextField.setDocument(new ValidationFME(12));
    FMENumberTextField.setToolTipText("Geben Sie eine Meldernummer oder X und die BOSIdentifikation Richtung und Status zum aufnehmen an. Oder Y und Richtung und Status für alle zum aufnehmen an");
    FMENumberTextField.setText("12345");
    FMENumberTextField.setCaretPosition(FMENumberTextField.getDocument().getLength());
    FMENumberTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    FMENumberTextField.setBounds(60,113,52,20);
    jPanel.add(FMENumberTextField);
    
    // Duration in seconds. It is multiplied by 44100 when stored and divided by 44100 when loaded.
    audioNumberTextField=new JTextField(4);
    audioNumberTextField.setDocument(new Validation(4));
    audioNumberTextField.setToolTipText("Geben Sie die Aufzeichnungsdauer in Sekunden an.");
    audioNumberTextField.setText("0");
    audioNumberTextField.setCaretPosition(audioNumberTextField.getDocument().getLength());
    audioNumberTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    audioNumberTextField.setBounds(117,113,34,20);
    jPanel.add(audioNumberTextField);
  
    // No input filter, so any text is stored as the file name part.
    fileNameTextField=new JTextField(50);
    fileNameTextField.setToolTipText("Geben Sie den Dateinamen an mit dem gespeichert wird. Uhrzeit wird automatisch angehängt.");
    fileNameTextField.setText("12345_Name");
    fileNameTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    fileNameTextField.setBounds(156,113,83,20);
    jPanel.add(fileNameTextField);
    
    // The three buttons act on the entry selected by the number field: replace it, append the
    // fields as a new entry, or remove it.
    zveiErsetzButton=new JButton("=");
    zveiErsetzButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    zveiErsetzButton.setToolTipText("Hier wird der links angegebene Melder mit aktueller Nummer ersetzt.");
    zveiErsetzButton.addActionListener(zveiErsetzListener);
    zveiErsetzButton.setBounds(244,113,12,20);
    jPanel.add(zveiErsetzButton);
      
    zveiAddButton=new JButton("+");
    zveiAddButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    zveiAddButton.setToolTipText("Hier wird der links angegebene Melder zum aufzeichnen eingefügt.");
    zveiAddButton.addActionListener(zveiAddListener);
    zveiAddButton.setBounds(261,113,12,20);
    jPanel.add(zveiAddButton);
    
    zveiEraseButton=new JButton("-");
    zveiEraseButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    zveiEraseButton.setToolTipText("Hier wird der links angegebene Melder bzgl. der Aufnahme gelöscht.");
    zveiEraseButton.addActionListener(zveiEraseListener);
    zveiEraseButton.setBounds(278,113,12,20);
    jPanel.add(zveiEraseButton);
  
    trennLabel4=new JLabel();
    trennLabel4.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel4.setBounds(5,138,285,3);
    jPanel.add(trennLabel4);
  
        // First of five left-channel toggles. Each button is backed by one ServerProperties flag
        // and its own listener.
        if(serverProperties.getLEFTCAPTURE())
        {
            leftCaptureButton=new JButton("Links an");
            leftCaptureToggle=false;
            leftCaptureButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            leftCaptureButton=new JButton("Links aus");
            leftCaptureToggle=true;
            leftCaptureButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        leftCaptureButton.addActionListener(leftCaptureListener);
        leftCaptureButton.setToolTipText("Linken Kanal auswerten oder nicht.");
        leftCaptureButton.setBounds(5,146,68,20);
        jPanel.add(leftCaptureButton);
      
        if(serverProperties.getLEFTZVEIDECODE())
        {
            leftDECODEButton=new JButton("A");
            leftDECODEToggle=false;
            leftDECODEButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            leftDECODEButton=new JButton("B");
            leftDECODEToggle=true;
            leftDECODEButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        leftDECODEButton.setToolTipText("A = neue Fünftonauswertung, B = alte Fünftonauswertung.");
        leftDECODEButton.addActionListener(leftDECODEListener);
        leftDECODEButton.setBounds(78,146,15,20);
        jPanel.add(leftDECODEButton);
  
        if(serverProperties.getLEFTCRCCHECK())
        {
            leftCRCButton=new JButton("CRC an");
            leftCRCToggle=false;
            leftCRCButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            leftCRCButton=new JButton("CRC aus");
            leftCRCToggle=true;
            leftCRCButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        leftCRCButton.setToolTipText("Auf linkem Kanal CRC Check durchführen oder nicht.");
        leftCRCButton.addActionListener(leftCRCListener);
        leftCRCButton.setBounds(98,146,52,20);
    jPanel.add(leftCRCButton);
        
        if(serverProperties.getLEFTFMSZVEIORPOCSAG())
        {
            leftFMSButton=new JButton("FMS/ZVEI");
            leftFMSToggle=false;
            leftFMSButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            leftFMSButton=new JButton("POCSAG");
            leftFMSToggle=true;
            leftFMSButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        leftFMSButton.setToolTipText("Auf linkem Kanal FMS/ZVEI oder POCSAG auswerten.");
        leftFMSButton.addActionListener(leftFMSListener);
        leftFMSButton.setBounds(155,146,60,20);
    jPanel.add(leftFMSButton);
        
        if(serverProperties.getLEFTTWELVEBAUD())
        {
            left1200Button=new JButton("1200 BAUD");
            left1200Toggle=false;
            left1200Button.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            left1200Button=new JButton("512 BAUD");
            left1200Toggle=true;
            left1200Button.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        left1200Button.setToolTipText("Linker Kanal POCSAG mit 512 oder 1200 BAUD auswerten.");
        left1200Button.addActionListener(left1200Listener);
        left1200Button.setBounds(220,146,70,20);
    jPanel.add(left1200Button);
  
    trennLabel2=new JLabel();
    trennLabel2.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel2.setBounds(5,171,285,3);
    jPanel.add(trennLabel2);
  
        // The right-channel row repeats the left row's five toggles, each backed by its own RIGHT
        // property.
        if(serverProperties.getRIGHTCAPTURE())
        {
            rightCaptureButton=new JButton("Rechts an");
            rightCaptureToggle=false;
            rightCaptureButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            rightCaptureButton=new JButton("Rechts aus");
            rightCaptureToggle=true;
            rightCaptureButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        rightCaptureButton.addActionListener(rightCaptureListener);
        rightCaptureButton.setToolTipText("Rechten Kanal auswerten oder nicht.");
        rightCaptureButton.setBounds(5,179,68,20);
    jPanel.add(rightCaptureButton);
      
        if(serverProperties.getRIGHTZVEIDECODE())
        {
            rightDECODEButton=new JButton("A");
            rightDECODEToggle=false;
            rightDECODEButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            rightDECODEButton=new JButton("B");
            rightDECODEToggle=true;
            rightDECODEButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        rightDECODEButton.setToolTipText("A = neue Fünftonauswertung, B = alte Fünftonauswertung.");
        rightDECODEButton.addActionListener(rightDECODEListener);
        rightDECODEButton.setBounds(78,179,15,20);
      jPanel.add(rightDECODEButton);
    
        if(serverProperties.getRIGHTCRCCHECK())
        {
            rightCRCButton=new JButton("CRC an");
            rightCRCToggle=false;
            rightCRCButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            rightCRCButton=new JButton("CRC aus");
            rightCRCToggle=true;
            rightCRCButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        rightCRCButton.setToolTipText("Auf rechtem Kanal CRC Check durchführen oder nicht.");
        rightCRCButton.addActionListener(rightCRCListener);
        rightCRCButton.setBounds(98,179,52,20);
    jPanel.add(rightCRCButton);
        
        if(serverProperties.getRIGHTFMSZVEIORPOCSAG())
        {
            rightFMSButton=new JButton("FMS/ZVEI");
            rightFMSToggle=false;
            rightFMSButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            rightFMSButton=new JButton("POCSAG");
            rightFMSToggle=true;
            rightFMSButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        rightFMSButton.setToolTipText("Auf rechtem Kanal FMS/ZVEI oder POCSAG auswerten.");
        rightFMSButton.addActionListener(rightFMSListener);
        rightFMSButton.setBounds(155,179,60,20);
    jPanel.add(rightFMSButton);
        
        if(serverProperties.getRIGHTTWELVEBAUD())
        {
            right1200Button=new JButton("1200 BAUD");
            right1200Toggle=false;
            right1200Button.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            right1200Button=new JButton("512 BAUD");
            right1200Toggle=true;
            right1200Button.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        right1200Button.setToolTipText("Rechter Kanal POCSAG mit 512 oder 1200 BAUD auswerten.");
        right1200Button.addActionListener(right1200Listener);
        right1200Button.setBounds(220,179,70,20);
    jPanel.add(right1200Button);
  
      
        // Global POCSAG option, not tied to a channel.
        if(serverProperties.getPOCSAGCode())
        {
            pocButton=new JButton("S");
            pocToggle=false;
            pocButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            pocButton=new JButton("O");
            pocToggle=true;
            pocButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        }
        pocButton.setToolTipText("POCSAG Auswertung mit Subric (S) oder ohne (O) SUBRIC Auswertung.");
        pocButton.addActionListener(POCListener);
    pocButton.setBounds(5,204,15,20);
    jPanel.add(pocButton);
  
        if(serverProperties.getBrkCode())
        {
            brkButton=new JButton("BRK Ortscode");
            brkToggle=false;
            brkButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        else
        {
            brkButton=new JButton("Stdrt. Ortscode");
            brkToggle=true;
            brkButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    }
        brkButton.setToolTipText("Folgeorttelegramm als BRK Ortscode oder Standardortscode auswerten.");
        brkButton.addActionListener(BRKListener);
    brkButton.setBounds(25,204,95,20);
    jPanel.add(brkButton);
    
    ortLabel=new JLabel("Ort:");
    ortLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    ortLabel.setBounds(125,204,25,20);
    jPanel.add(ortLabel);
  
    ortscodeTextField=new JTextField(3);
    ortscodeTextField.setToolTipText("Anzahl der Ziffern des Ortscodes angeben.");
    // One digit only, so 0..9 can be typed. The listener then refuses 9.
    ortscodeTextField.setDocument(new Validation(1));
        // A stored count above 8 is cut to 8 in both the field and the properties, matching the
        // listener's rule that only values below 9 are kept.
        if(serverProperties.getOrtsCode()>8)
        {
            ortscodeTextField.setText("8");
            serverProperties.setOrtsCode(8);
        }
        else
        {
      ortscodeTextField.setText(""+serverProperties.getOrtsCode());
        }
        ortscodeTextField.setCaretPosition(ortscodeTextField.getDocument().getLength());
    ortscodeTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    ortscodeTextField.setBounds(155,204,15,20);
    ortscodeTextField.addActionListener(ortscodeTextFieldListener);
    jPanel.add(ortscodeTextField);
    
    personalLabel=new JLabel("Personal:");
    personalLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    personalLabel.setBounds(175,204,60,20);
    jPanel.add(personalLabel);
  
    personalcodeTextField=new JTextField(3);
    personalcodeTextField.setToolTipText("Anzahl der Ziffern des Personalcodes angeben.");
    personalcodeTextField.setDocument(new Validation(1));
        // Same clamp to 8 as for the location code.
        if(serverProperties.getPersonalCode()>8)
        {
            personalcodeTextField.setText("8");
            serverProperties.setPersonalCode(8);
        }
        else
        {
      personalcodeTextField.setText(""+serverProperties.getPersonalCode());
        }
        personalcodeTextField.setCaretPosition(personalcodeTextField.getDocument().getLength());
    personalcodeTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    personalcodeTextField.setBounds(240,204,15,20);
    personalcodeTextField.addActionListener(personalcodeTextFieldListener);
    jPanel.add(personalcodeTextField);

    // Saves settings and telegrams on demand, without exiting.
    saveButton=new JButton(".cru");
    saveButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    saveButton.setToolTipText("Durch drücken dieses Knopfes werden die Einstellungen gespeichert.");
    saveButton.addActionListener(saveListener);
    saveButton.setBounds(260,204,30,20);
    jPanel.add(saveButton);  
    
    trennLabel3=new JLabel();
    trennLabel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel3.setBounds(5,227,285,3);
    jPanel.add(trennLabel3);
  
        // History rows: the top label starts as "Vier" and the bottom as "Eins". updateTelegrams
        // moves text upward, so the bottom row always holds the newest telegram and the top the
        // oldest of four.
        telegramLabel1=new JLabel(" ---- Telegramm Historie Vier ----");
        telegramLabel1.setToolTipText(" ---- Telegramm Historie Vier ----");
    telegramLabel1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    telegramLabel1.setBounds(5,235,285,20);
    jPanel.add(telegramLabel1);
        
    telegramLabel2=new JLabel(" ---- Telegramm Historie Drei ----");
        telegramLabel2.setToolTipText(" ---- Telegramm Historie Drei ----");
    telegramLabel2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    telegramLabel2.setBounds(5,255,285,20);
    jPanel.add(telegramLabel2);
      
    telegramLabel3=new JLabel(" ---- Telegramm Historie Zwei ----");
        telegramLabel3.setToolTipText(" ---- Telegramm Historie Zwei ----");
    telegramLabel3.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    telegramLabel3.setBounds(5,275,285,20);
    jPanel.add(telegramLabel3);     
  
    telegramLabel4=new JLabel(" ---- Telegramm Historie Eins ----");
        telegramLabel4.setToolTipText(" ---- Telegramm Historie Eins ----");
    telegramLabel4.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    telegramLabel4.setBounds(5,295,285,20);
    jPanel.add(telegramLabel4);
  
    trennLabel4=new JLabel();
    trennLabel4.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel4.setBounds(5,318,285,3);
    jPanel.add(trennLabel4);
  
    // The combo items are JLabel objects, not strings. ComboBoxRenderer reads each label's text to
    // draw the row.
    Vector loVector = new Vector();
        // Rückwärts durchlaufen und vorne einfügen, so dass die
        // Liste die Reihenfolge der Mixer behält
    for(int i = AudioSystem.getMixerInfo().length-1; i >= 0; i--)
    {
      // Row text is the mixer name and description joined by "-". The same text is printed to
      // stdout with its mixer index.
      JLabel label=new JLabel(AudioSystem.getMixerInfo()[i].getName()+"-"+AudioSystem.getMixerInfo()[i].getDescription());
      System.out.println(i+" "+AudioSystem.getMixerInfo()[i].getName()+"-"+AudioSystem.getMixerInfo()[i].getDescription());
      loVector.add(0,label);
    }
        soundCardComboBox= new JComboBox(loVector);
    
        // The stored index must lie within 0..mixer count-1, or JComboBox throws
        // IllegalArgumentException, for example when fewer audio devices are present than when the
        // index was saved.
        soundCardComboBox.setSelectedIndex(serverProperties.getSoundCardIndex());
    soundCardComboBox.setMaximumRowCount(5);
        soundCardComboBox.setEditable(false);
        soundCardComboBox.setBounds(5,325,285,20);
    jPanel.add(soundCardComboBox);
  
        // Prints the first three characters of the running VM's version to stdout.
        System.out.println(System.getProperty("java.vm.version").substring(0,3));
  
        // Added after the stored index is selected, so the startup selection fires no event and
        // does not call setSelectedSoundCardIndex.
        soundCardComboBox.addActionListener(SoundCardActionListener);
  
    ComboBoxRenderer ComboBoxRenderer1 = new ComboBoxRenderer(this);
    soundCardComboBox.setRenderer(ComboBoxRenderer1);
    
    trennLabel5=new JLabel();
    trennLabel5.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    trennLabel5.setBounds(5,348,285,3);
    jPanel.add(trennLabel5);
    
    // Starts checked when MP saving is stored as on. updateTelegrams reads the property afresh for
    // each telegram.
    mpCheckBox=new JCheckBox();
    mpCheckBox.setSelected(serverProperties.getMPRescue());
    mpCheckBox.setText("MPSoft");
    mpCheckBox.setToolTipText("Wenn aktiviert, wird die MP Software durch Datenspeicherung beliefert.");
    mpCheckBox.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpCheckBox.setBounds(5,355,65,20);
    mpCheckBox.addActionListener(mpCheckBoxListener);
    jPanel.add(mpCheckBox);
  
    mpNumberTextField=new JTextField(3);
    mpNumberTextField.setDocument(new Validation(3));
    mpNumberTextField.setToolTipText("Geben Sie eine BOS-Nummer/Melderschleife der MP-Fahrzeugliste an. Drücken Sie Enter zum dieses anzeigen.");
    mpNumberTextField.setText("0");
    mpNumberTextField.setCaretPosition(mpNumberTextField.getDocument().getLength());
    mpNumberTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpNumberTextField.setBounds(75,355,27,20);
    mpNumberTextField.addActionListener(mpNumberTextFieldListener);
    jPanel.add(mpNumberTextField);
      
    mpActualTextField=new JTextField(2);
    mpActualTextField.setDocument(new Validation(2));
    mpActualTextField.setToolTipText("Anzahl der definierten Meldernummern, welche aufgezeichnet werden sollen.");
    // Read-only counter of MP identifiers, filled from the list size and then kept in step by the
    // add and erase listeners.
    mpActualTextField.setText(""+serverProperties.getMPBOSIdentificatorVector().size());
    mpActualTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpActualTextField.setBounds(107,355,27,20);
    mpActualTextField.setEditable(false);
    jPanel.add(mpActualTextField);
    
    mpIdentifierTextField=new JTextField(12);
    mpIdentifierTextField.setDocument(new ValidationFME(12));
    mpIdentifierTextField.setToolTipText("Geben Sie eine Meldernummer/BOSNummer an zum speichern dieser für MP-Software.");
    mpIdentifierTextField.setText("91111831");
    mpIdentifierTextField.setCaretPosition(mpIdentifierTextField.getDocument().getLength());
    mpIdentifierTextField.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpIdentifierTextField.setBounds(139,355,100,20);
    jPanel.add(mpIdentifierTextField);
    
    mpErsetzButton=new JButton("=");
    mpErsetzButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpErsetzButton.setToolTipText("Hier wird der links angegebene Melder/BOSNummer mit aktueller Nummer ersetzt.");
    mpErsetzButton.addActionListener(mpErsetzListener);
    mpErsetzButton.setBounds(244,355,12,20);
    jPanel.add(mpErsetzButton);
      
    mpAddButton=new JButton("+");
    mpAddButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpAddButton.setToolTipText("Hier wird der links angegebene Melder/BOSNummer zum aufzeichnen eingefügt.");
    mpAddButton.addActionListener(mpAddListener);
    mpAddButton.setBounds(261,355,12,20);
    jPanel.add(mpAddButton);
    
    mpEraseButton=new JButton("-");
    mpEraseButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
    mpEraseButton.setToolTipText("Hier wird der links angegebene Melder/BOSNummer bzgl. der MP-Softwarespeicherung gelöscht.");
    mpEraseButton.addActionListener(mpEraseListener);
    mpEraseButton.setBounds(278,355,12,20);
    jPanel.add(mpEraseButton);
    
    // Restores the frame position saved at the last exit. The fields are named w and h but hold x
    // and y.
    int w=serverProperties.getHauptXPosition();
    int h=serverProperties.getHauptYPosition();
    setLocation(w,h);
  }

  /**
   * Diese Methode setzt in der ProgressBar des linke Channels den aktuellen Messwert.
   * @param paValue der aktuelle Messwert
   * @param paPercentage der aktuelle Prozentanteil
   */
  void setLeftProgressValue(int paValue, String paPercentage)
  {
        // -1 means disabled: the bar shows "Deaktiviert" and 0, which clamps to the minimum 8,
        // giving an empty bar. Any other value is drawn with the given text, for example 127 as a
        // full bar.
        if(paValue!=-1)
        {
            leftBar.setString(paPercentage);
    leftBar.setValue(paValue);
        }
        else
        {
      leftBar.setString("Deaktiviert");
      leftBar.setValue(0);
    }
  }
  /**
   * Diese Methode setzt in der ProgressBar des rechten Channels den aktuellen Messwert.
   * @param paValue der aktuelle Messwert
   * @param paPercentage der aktuelle Prozentanteil
   */
  void setRightProgressValue(int paValue, String paPercentage)
  {
        // Same sentinel handling as the left bar.
        if(paValue!=-1)
        {
            rightBar.setString(paPercentage);
    rightBar.setValue(paValue);
        }
        else
        {
      rightBar.setString("Deaktiviert");
      rightBar.setValue(0);
    }

  }
  /**
   * Diese Methode setzt die auf dem Server anzuzeigende Telegrammhistorie.
   * @param paTelegram das anzuzeigende Telegramm.
   */
  void updateTelegrams(Telegram paTelegram)
  {
        // Setze Telegramme nach oben
        telegramLabel1.setText(telegramLabel2.getText());
        // Tooltips move along with the text, so hovering shows a full line that the 285-pixel
        // label may cut off.
        telegramLabel1.setToolTipText(telegramLabel2.getText());
        telegramLabel2.setText(telegramLabel3.getText());
        telegramLabel2.setToolTipText(telegramLabel3.getText());
        telegramLabel3.setText(telegramLabel4.getText());
        telegramLabel3.setToolTipText(telegramLabel4.getText());
        // A text telegram gets its text appended after the direction field. Every other telegram
        // shows time, BOS identifier, status, short info and direction.
        if(paTelegram instanceof TextTelegram)
        {
            telegramLabel4.setText(" "+paTelegram.getTime()+" "+paTelegram.getBOSIdentifier()+" "+paTelegram.getStatus()+" "+paTelegram.getShortinfoIdentifier()+" "+paTelegram.getDirectionIdentifier()+" "+((TextTelegram)paTelegram).getText());
            telegramLabel4.setToolTipText(" "+paTelegram.getTime()+" "+paTelegram.getBOSIdentifier()+" "+paTelegram.getStatus()+" "+paTelegram.getShortinfoIdentifier()+" "+paTelegram.getDirectionIdentifier()+" "+((TextTelegram)paTelegram).getText());
    }
        else
        {
            telegramLabel4.setText(" "+paTelegram.getTime()+" "+paTelegram.getBOSIdentifier()+" "+paTelegram.getStatus()+" "+paTelegram.getShortinfoIdentifier()+" "+paTelegram.getDirectionIdentifier());
            telegramLabel4.setToolTipText(" "+paTelegram.getTime()+" "+paTelegram.getBOSIdentifier()+" "+paTelegram.getStatus()+" "+paTelegram.getShortinfoIdentifier()+" "+paTelegram.getDirectionIdentifier());
    }
        // The file write runs on the calling thread and only when MP saving is on and the
        // properties accept this telegram's vehicle.
        if(serverProperties.getMPRescue())
        {
            if(serverProperties.checkForMPRescueVehicle(paTelegram)==true)
            {
                // Datensicherung durchführen!
                insertTelegramToMPRescueFile(paTelegram);
            }
        }
  }
  
  ActionListener SoundCardActionListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The combo index is used directly as a mixer index, which holds because the list was built
      // in the same order as getMixerInfo().
      serverProperties.getTelegramCapture().setSelectedSoundCardIndex(soundCardComboBox.getSelectedIndex());
      soundCardComboBox.setToolTipText(AudioSystem.getMixerInfo()[soundCardComboBox.getSelectedIndex()].getName()+"-"+AudioSystem.getMixerInfo()[soundCardComboBox.getSelectedIndex()].getDescription());
    }
  };
  
    /**
     * The same shape is used by every inverse-convention toggle below: when the flag is true,
     * switch on (label, lowered border, property true); otherwise switch off. Then flip the flag.
     */
    ActionListener ReinitializeListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        if(initializeToggle==true)
        {
            reinitializeButton.setText("Reinitialize an");
            serverProperties.setREINITIALISE(true);
            reinitializeButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      initializeToggle=false;
    }
        else
        {
            reinitializeButton.setText("Reinitialize aus");
            serverProperties.setREINITIALISE(false);
            reinitializeButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            initializeToggle=true;
    }
    }
    };

    /**
     * Switches evaluation of the left channel via setLEFTCAPTURE.
     */
    ActionListener leftCaptureListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
        if(leftCaptureToggle==true)
        {
            leftCaptureButton.setText("Links an");
            serverProperties.setLEFTCAPTURE(true);
            leftCaptureButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftCaptureToggle=false;
    }
        else
        {
            leftCaptureButton.setText("Links aus");
            serverProperties.setLEFTCAPTURE(false);
            leftCaptureButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftCaptureToggle=true;
    }
    }
  
  };
  
    /**
     * Switches the left channel between the A and B five-tone decoders via setLEFTZVEIDECODE; "A"
     * stores true.
     */
    ActionListener leftDECODEListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
        if(leftDECODEToggle==true)
        {
            leftDECODEButton.setText("A");
            serverProperties.setLEFTZVEIDECODE(true);
            leftDECODEButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftDECODEToggle=false;
    }
        else
        {
            leftDECODEButton.setText("B");
            serverProperties.setLEFTZVEIDECODE(false);
            leftDECODEButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftDECODEToggle=true;
    }
    }
  };
  
    /**
     * Switches the left channel's CRC check via setLEFTCRCCHECK.
     */
    ActionListener leftCRCListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(leftCRCToggle==true)
        {
            leftCRCButton.setText("CRC an");
            serverProperties.setLEFTCRCCHECK(true);
            leftCRCButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftCRCToggle=false;
    }
        else
        {
            leftCRCButton.setText("CRC aus");
            serverProperties.setLEFTCRCCHECK(false);
            leftCRCButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftCRCToggle=true;
    }
    }
  };
  
    /**
     * Switches the left channel between FMS/ZVEI (true) and POCSAG (false).
     */
    ActionListener leftFMSListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(leftFMSToggle==true)
        {
            leftFMSButton.setText("FMS/ZVEI");
            serverProperties.setLEFTFMSZVEIORPOCSAG(true);
            leftFMSButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftFMSToggle=false;
    }
        else
        {
            leftFMSButton.setText("POCSAG");
            serverProperties.setLEFTFMSZVEIORPOCSAG(false);
            leftFMSButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            leftFMSToggle=true;
    }
    }
  };
  
    /**
     * Switches the left channel's POCSAG rate: true is 1200, false is 512.
     */
    ActionListener left1200Listener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(left1200Toggle==true)
        {
            left1200Button.setText("1200 BAUD");
            serverProperties.setLEFTTWELVEBAUD(true);
            left1200Button.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            left1200Toggle=false;
    }
        else
        {
            left1200Button.setText("512 BAUD");
            serverProperties.setLEFTTWELVEBAUD(false);
            left1200Button.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            left1200Toggle=true;
    }
    }
  };
  
    /**
     * Switches evaluation of the right channel via setRIGHTCAPTURE.
     */
    ActionListener rightCaptureListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(rightCaptureToggle==true)
        {
            rightCaptureButton.setText("Rechts an");
            serverProperties.setRIGHTCAPTURE(true);
            rightCaptureButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightCaptureToggle=false;
    }
        else
        {
            rightCaptureButton.setText("Rechts aus");
            serverProperties.setRIGHTCAPTURE(false);
            rightCaptureButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightCaptureToggle=true;
    }
    }
  };
  
    /**
     * Switches the right channel between the A (true) and B five-tone decoders.
     */
    ActionListener rightDECODEListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
        if(rightDECODEToggle==true)
        {
            rightDECODEButton.setText("A");
            serverProperties.setRIGHTZVEIDECODE(true);
            rightDECODEButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightDECODEToggle=false;
    }
        else
        {
            rightDECODEButton.setText("B");
            serverProperties.setRIGHTZVEIDECODE(false);
            rightDECODEButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightDECODEToggle=true;
    }
    }
  };
  
    /**
     * Switches the right channel's CRC check via setRIGHTCRCCHECK.
     */
    ActionListener rightCRCListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(rightCRCToggle==true)
        {
            rightCRCButton.setText("CRC an");
            serverProperties.setRIGHTCRCCHECK(true);
            rightCRCButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightCRCToggle=false;
    }
        else
        {
            rightCRCButton.setText("CRC aus");
            serverProperties.setRIGHTCRCCHECK(false);
            rightCRCButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightCRCToggle=true;
    }
    }
  };
  
    /**
     * Switches the right channel between FMS/ZVEI (true) and POCSAG (false).
     */
    ActionListener rightFMSListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(rightFMSToggle==true)
        {
            rightFMSButton.setText("FMS/ZVEI");
            serverProperties.setRIGHTFMSZVEIORPOCSAG(true);
            rightFMSButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightFMSToggle=false;
    }
        else
        {
            rightFMSButton.setText("POCSAG");
            serverProperties.setRIGHTFMSZVEIORPOCSAG(false);
            rightFMSButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            rightFMSToggle=true;
    }
    }
  };
  
    /**
     * Switches the right channel's POCSAG rate: true is 1200, false is 512.
     */
    ActionListener right1200Listener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(right1200Toggle==true)
        {
            right1200Button.setText("1200 BAUD");
            serverProperties.setRIGHTTWELVEBAUD(true);
            right1200Button.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            right1200Toggle=false;
    }
        else
        {
            right1200Button.setText("512 BAUD");
            serverProperties.setRIGHTTWELVEBAUD(false);
            right1200Button.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            right1200Toggle=true;
    }
    }
  };
  
    /**
     * Switches how the follow-up location telegram is read: true selects the BRK code, false the
     * standard one.
     */
    ActionListener BRKListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(brkToggle==true)
        {
            brkButton.setText("BRK Ortscode");
            serverProperties.setBrkCode(true);
            brkButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            brkToggle=false;
    }
        else
        {
            brkButton.setText("Stdrt. Ortscode");
            serverProperties.setBrkCode(false);
            brkButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            brkToggle=true;
    }
    }
  };
  
    /**
     * Switches POCSAG decoding with (S, true) or without (O, false) the subric.
     */
    ActionListener POCListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        if(pocToggle==true)
        {
            pocButton.setText("S");
            serverProperties.setPOCSAGCode(true);
            pocButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            pocToggle=false;
    }
        else
        {
            pocButton.setText("O");
            serverProperties.setPOCSAGCode(false);
            pocButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            pocToggle=true;
    }
    }
  };
  
    ActionListener ortscodeTextFieldListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        // Values 0..8 are stored. Typing 9 and pressing Enter puts the stored value back into the
        // field, so an out-of-range entry is undone on the spot.
        if(Integer.parseInt(ortscodeTextField.getText())<9)
        {
            System.out.println("ORTSCODE="+Integer.parseInt(ortscodeTextField.getText()));
      serverProperties.setOrtsCode(Integer.parseInt(ortscodeTextField.getText()));
        }
        else
        {
      ortscodeTextField.setText(serverProperties.getOrtsCode()+"");
        }
    }
  };
  
    ActionListener personalcodeTextFieldListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        // Same 0..8 rule for the personnel code digit count.
        if(Integer.parseInt(personalcodeTextField.getText())<9)
        {
            System.out.println("PERSONALCODE="+Integer.parseInt(personalcodeTextField.getText()));
      serverProperties.setPersonalCode(Integer.parseInt(personalcodeTextField.getText()));
        }
        else
        {
      personalcodeTextField.setText(serverProperties.getPersonalCode()+"");
        }
    }
  };
  
    ActionListener channelsIdenticallyListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
        // Keeps TelegramManager and ServerProperties in step on each click, as init() did at
        // startup.
        if(channelsIdenticallyToggle==true)
    {
      telegramManager.setLeftChannelIdentify(true);
      channelsIdenticallyButton.setText("Kanäle identisch");
      serverProperties.setCHANNELSIDENTICALLY(true);
      channelsIdenticallyButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      channelsIdenticallyToggle=false;
    }
    else
    {
      telegramManager.setLeftChannelIdentify(false);
      channelsIdenticallyButton.setText("Kanäle unidentisch");
      serverProperties.setCHANNELSIDENTICALLY(false);
      channelsIdenticallyButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      channelsIdenticallyToggle=true;
    }
    }
  };
    
    ActionListener newConnectionFrameListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
  {
      // X (true) means an info window is wanted on each new connection, and - means none.
      if(newConnectionFrameToggle==true)
      {
        newConnectionFrameButton.setText("X");
        serverProperties.setNEWCONNECTIONFRAME(true);
        newConnectionFrameButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        newConnectionFrameToggle=false;
      }
      else
      {
        newConnectionFrameButton.setText("-");
        serverProperties.setNEWCONNECTIONFRAME(false);
        newConnectionFrameButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
        newConnectionFrameToggle=true;
      }
    }
  };
  
    ActionListener PortTextFieldListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("PORT="+Integer.parseInt(portTextField.getText()));
      // Stores the port only. Neither the listening socket nor the read-only port field changes
      // here.
      serverProperties.setPORT(Integer.parseInt(portTextField.getText()));
    }
  };
  
    ActionListener mpCheckBoxListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The property is read again for every telegram, so the change applies from the next one.
      serverProperties.setMPRescue(mpCheckBox.isSelected());
    }
  };
  
    ActionListener maxConnectsTextFieldListener=new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("MAXCONNECTS="+Integer.parseInt(maxConnectsTextField.getText()));
      serverProperties.setMAXCONNECTS(Integer.parseInt(maxConnectsTextField.getText()));
      // Hole den Monitor und führe notifyAll() durch
      synchronized(server)
      {
    // notifyAll needs the server's monitor, which is why the synchronized block is there. It wakes
    // every thread waiting on the server object after the new limit is stored.
    server.notifyAll();  
      }
    }
  };
  
    ActionListener progressBarListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        // When switched off, both bars are set to "Deaktiviert" at once. When switched on, they
        // keep that text until the next level reading arrives through the setters.
        if(progressBarToggle==true)
    {
            progressBarToggle=false;
      progressBarButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      progressBarButton.setText("Aus");
            serverProperties.setPROGRESSBAR(false);
            setLeftProgressValue(-1,"");
            setRightProgressValue(-1,"");
        }
    else
    {
            progressBarToggle=true;
      progressBarButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            progressBarButton.setText("An");
      serverProperties.setPROGRESSBAR(true);
    }
        }
    };
    
    ActionListener initialTelegramsTextFieldListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        System.out.println("INITIALTELEGRAMS="+Integer.parseInt(initialTelegramsTextField.getText()));
      // Stores the count of telegrams sent after a connection is set up. Four digits allow up to
      // 9999.
      serverProperties.setINITIALTELEGRAMS(Integer.parseInt(initialTelegramsTextField.getText()));
    }
    };
    
    ActionListener connectionNumberTextFieldListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // The entered number is 1-based. With MAXCONNECTS 5, entering 5 looks up index 4,
            // while 6 (index 5) and 0 show the error text. An empty field makes parseInt throw,
            // and the catch shows the same text.
            if((Integer.parseInt(connectionNumberTextField.getText())-1)<serverProperties.getMAXCONNECTS()&&Integer.parseInt(connectionNumberTextField.getText())!=0)
            {
                connectionStringTextField.setText(server.getConnectionString(Integer.parseInt(connectionNumberTextField.getText())-1));
                // Remembers the port so the erase button can act on this connection later.
                portNumber=server.getConnectionPort(Integer.parseInt(connectionNumberTextField.getText())-1);
            }
            else
            {
                connectionStringTextField.setText("Verbindungsnummer falsch!");
                portNumber=-1;
            }
        } 
        catch (Exception ee) 
        {
            portNumber=-1;
            connectionStringTextField.setText("Verbindungsnummer falsch!");         
        }
    } 
    };
   
    ActionListener zveiNumberTextFieldListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int number=Integer.parseInt(zveiNumberTextField.getText());
            // 1-based lookup. With three entries, 3 loads index 2 and 4 fills the fields with
            // defaults. The stored time is divided by 44100 using integer division, so 132300
            // shows 3 and 100000 shows 2.
            if((serverProperties.getFMENumberVectorSize()>=number)&&number!=0)
            {
                FMENumberTextField.setText(serverProperties.getFMENumberVectorAt(number-1));
                audioNumberTextField.setText(""+serverProperties.getFMENumberTimeAt(number-1).intValue()/44100);
                fileNameTextField.setText(serverProperties.getFMETextVectorAt(number-1));
            }
            else
            {
                FMENumberTextField.setText("00000000");
                audioNumberTextField.setText("0000");
                fileNameTextField.setText("MelderName");            
            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
    
    ActionListener zveiErsetzListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try 
        {
            // Overwrites the selected entry at the same index in all three lists, which keeps them
            // aligned. A number outside 1..size changes nothing.
            int number=Integer.parseInt(zveiNumberTextField.getText());            
            if((serverProperties.getFMENumberVectorSize()>=number)&&number!=0)
            {
                // Seconds are multiplied by 44100, so 3 becomes 132300. The four-digit maximum
                // 9999 gives 440955900, which still fits in an int.
                Integer loTime=new Integer(Integer.parseInt(audioNumberTextField.getText())*44100);
                serverProperties.setFMENumberVectorAt(FMENumberTextField.getText(),number-1);
        serverProperties.setFMETimeVectorAt(loTime,number-1);
        serverProperties.setFMETextVectorAt(fileNameTextField.getText(),number-1);              
            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        } 
    }
    };
    
    ActionListener zveiAddListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {   
            // The duration is parsed first, so an empty duration field throws before any list is
            // touched and nothing is added. The same number can be added more than once.
            Integer loTime=new Integer(Integer.parseInt(audioNumberTextField.getText())*44100);
            serverProperties.addFMENumberVector(FMENumberTextField.getText());
      serverProperties.addFMETimeVector(loTime);
      serverProperties.addFMETextVector(fileNameTextField.getText());
      // The counter is raised from its own text rather than re-read from the list size.
      zveiActualTextField.setText((Integer.parseInt(zveiActualTextField.getText())+1)+"");
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
    
    ActionListener zveiEraseListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int number=Integer.parseInt(zveiNumberTextField.getText());            
            // Removes the same index from all three lists so they stay aligned. Later entries move
            // down one place, so entry 3 becomes entry 2.
            if((serverProperties.getFMENumberVectorSize()>=number)&&number!=0)
            {
                serverProperties.removeFMENumberVectorAt(number-1);
          serverProperties.removeFMETimeVectorAt(number-1);
          serverProperties.removeFMETextVectorAt(number-1);
          zveiActualTextField.setText((Integer.parseInt(zveiActualTextField.getText())-1)+"");
          // Resetting to 0 keeps a second click from erasing the entry that has just moved into
          // the freed place.
          zveiNumberTextField.setText("0");
            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
  
    ActionListener connectionEraseListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        // Uses the port remembered by the last successful lookup instead of reading the number
        // field again. If the server refuses, the remembered port is cleared.
        if(portNumber>=0)
          {
            if(server.eraseConnection(portNumber)==false)
              {
                connectionStringTextField.setText("Nummer falsch!");
                portNumber=-1;
              }
          }
    }
    };
    
    ActionListener clientSendListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        // Direct convention: true means clients may currently send, so a click turns it off.
        if(clientSendToggle==true)
    {
            clientSendToggle=false;
      clientSendButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      clientSendButton.setText("Inaktiv");
            serverProperties.setCLIENTSEND(false);
        }
    else
    {
            clientSendToggle=true;
      clientSendButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            clientSendButton.setText("Aktiv");
      serverProperties.setCLIENTSEND(true);
    }
    }
    };
  
    ActionListener recordFloodListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        // Direct convention: true means AAF is currently chosen, so a click switches to AKF.
        if(recordFloodToggle==true)
    {
            recordFloodToggle=false;
      recordFloodButton.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.LIGHT_GRAY,Color.DARK_GRAY));
      recordFloodButton.setText("AKF");
            serverProperties.setRECORDFLOOD(false);
        }
    else
    {
            recordFloodToggle=true;
      recordFloodButton.setBorder(new BevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.DARK_GRAY));
            recordFloodButton.setText("AAF");
      serverProperties.setRECORDFLOOD(true);
    }
    }
    };
  
    ActionListener saveListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        // Settings are saved first, then the journal and the initial telegrams, which is the
        // reverse of the telegram order used on exit. The confirmation dialog has no parent, so it
        // is centred on the screen.
        serverProperties.save();
        server.saveJournalTelegrams(false);
        server.saveInitialTelegrams();
        JOptionPane.showMessageDialog(null,"Die Servereinstellungen wurden gespeichert.");
    }
    };
    
    ActionListener mpNumberTextFieldListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int number=Integer.parseInt(mpNumberTextField.getText());
            // 1-based lookup in the MP list. An out-of-range number shows the default identifier
            // instead.
            if((serverProperties.getMPBOSIdentificatorVector().size()>=number)&&number!=0)
            {
                String loString=(String)serverProperties.getMPBOSIdentificatorVector().elementAt(number-1);
                mpIdentifierTextField.setText(loString);
            }
            else
            {
                mpIdentifierTextField.setText("91111831");
            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
    
    ActionListener mpErsetzListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try 
        {
            int number=Integer.parseInt(mpNumberTextField.getText());            
            // Replaces the element in the list returned by getMPBOSIdentificatorVector(). A number
            // outside 1..size changes nothing.
            if((serverProperties.getMPBOSIdentificatorVector().size()>=number)&&number!=0)
            {
                serverProperties.getMPBOSIdentificatorVector().set(number-1,mpIdentifierTextField.getText());

            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        } 
    }
    };
    
    ActionListener mpAddListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {   
            // Appends without a duplicate check and raises the counter shown beside it.
            serverProperties.getMPBOSIdentificatorVector().add(mpIdentifierTextField.getText());
      mpActualTextField.setText((Integer.parseInt(mpActualTextField.getText())+1)+"");
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
    
    ActionListener mpEraseListener=new ActionListener()
    {
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int number=Integer.parseInt(mpNumberTextField.getText());            
            // Later identifiers move down one place. The number field is reset to 0 so a second
            // click does not remove the next one.
            if((serverProperties.getMPBOSIdentificatorVector().size()>=number)&&number!=0)
            {
                serverProperties.getMPBOSIdentificatorVector().remove(number-1);
          mpActualTextField.setText((Integer.parseInt(mpActualTextField.getText())-1)+"");
          mpNumberTextField.setText("0");
            }
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    };
    
  /**
   * Numeric document filter: each inserted chunk must parse as an int and fit within the character
   * cap. Anything else is dropped without notice. With a cap of 4 and "1234" present, typing 5 is
   * refused by length and typing "a" by parsing.
   */
  public class Validation extends PlainDocument
  {
    /**
     * Character cap. A freshly built document ends up with the value passed to the constructor.
     */
    private int limit;
  
    public Validation(int newLimit)
    {
      if(limit<0)
        limit=0;
      else
        limit=newLimit;
    }
  
    public void insertString(int offset,String str,AttributeSet attr)throws BadLocationException
    {
      // Removal is not filtered, so deleting text always works, and an empty field is possible.
      if(str==null)
        return;
  
      try
      {
        // Typed keys arrive one at a time, so in practice only digits get in. A pasted chunk such
        // as "-5" parses and could pass.
        Integer.parseInt(str);
        if((getLength()+str.length())<=limit)
          super.insertString(offset,str,attr);
      }
      catch(Exception e){}
    }
  }
  /**
   * Sichtbarmachen der aktuellen Verbindungen
   * @param paInt aktuelle Verbindungsanzahlzahl
   */
  void setCurrentConnects(int paInt)
  {
    // Only the shown text changes. The limit field and the server state stay as they are.
    currentConnectsTextField.setText(""+paInt);
  }
  
  /**
   * Identifier filter for FME and MP numbers. It upper-cases each inserted chunk and accepts it
   * only if every character is a digit, A-F, X or Y and the result fits the cap.
   */
  public class ValidationFME extends PlainDocument
  {
    private int limit;
  
    public ValidationFME(int newLimit)
    {
      if(limit<0)
        limit=0;
      else
        limit=newLimit;
    }
  
    public void insertString(int offset,String str,AttributeSet attr)throws BadLocationException
    {
      if(str==null)
        return;
  
      try
      {
        for(int i=0;i<str.length();i++)
        {
          // The whole chunk is upper-cased before its characters are checked, so "x1a" is checked
          // and inserted as "X1A".
          str=str.toUpperCase();
          // One bad character throws. The catch below swallows it, so the whole chunk is dropped,
          // not just that character.
          if(!checkXorNumber(str.charAt(i)))
          throw new BadLocationException("Type in X or Number!!",0);
        }
  
        // The length check runs on the upper-cased chunk, whose length is the same.
        if((getLength()+str.length())<=limit)
          super.insertString(offset,str,attr);
      }
      catch(Exception e){}
    }
  
    /**
     * Accepts exactly 0-9, A-F, X and Y, all in upper case.
     */
    boolean checkXorNumber(char paChar)
    {
      switch(paChar)
      {
        case '0': return true;
        case '1': return true;
        case '2': return true;
        case '3': return true;
        case '4': return true;
        case '5': return true;
        case '6': return true;
        case '7': return true;
        case '8': return true;
        case '9': return true;
        case 'A': return true;
        case 'B': return true;
        case 'C': return true;
        case 'D': return true;
        case 'E': return true;
        case 'F': return true;
        case 'X': return true;
        case 'Y': return true;
        default: return false;
      }
    }
  }
    /**
     * Appends one line per accepted telegram to a small rolling file. Once the file is over 500
     * bytes, its first line is dropped before each append.
     */
    private void insertTelegramToMPRescueFile(Telegram paTelegram)
    {
        // The path is relative to the working directory, so the folder is created wherever the
        // server was started.
        String loBaseDir ="Savings" + File.separator;
        
        File file=new File(loBaseDir);
        if(!file.exists())
        {
            // mkdir creates only this single level.
            file.mkdir();
        }
        
        file=new File(loBaseDir+"MPFMS.cru");
        RandomAccessFile raf=null;
        try
    {
    raf=new RandomAccessFile(file,"rw");
            // Example: at 520 bytes with a 40-byte first line, the remaining 480 bytes move to
            // offset 0, the length becomes 480, and the new line is then appended.
            if(raf.length()>500)
            {
                // readLine consumes the first line with its terminator, leaving the pointer at the
                // start of the second line.
                raf.readLine();
                long pos=raf.getFilePointer();
                byte[] rest=new byte[(int)(raf.length()-pos)];
                raf.readFully(rest);
                raf.seek(0);
                raf.write(rest);
                // Cuts off the stale tail that remains after the shorter copy was written at the
                // start.
                raf.setLength(rest.length);
            }
      // The new line is always written at the end, whether or not trimming happened.
      raf.seek(raf.length());
    }
        catch(Exception e)
    {
            e.printStackTrace();
    }
        // Schreibe jetzt das Telegramm ans Dateiende
        
        if(paTelegram instanceof TextTelegram)
        {
            try
            {
        // A text telegram ends in "#" and any other telegram in "##", each followed by CRLF.
        // writeBytes keeps only the low byte of each character.
        raf.writeBytes(paTelegram.toMPRescueString()+"#\r\n");
        raf.close();
            }
            catch(Exception f)
            {
                f.printStackTrace();
            }
        }
        else
        {
            try
            {
                raf.writeBytes(paTelegram.toMPRescueString()+"##\r\n");
                raf.close();
            }
            catch(Exception f)
            {
                f.printStackTrace();
            }
        }
    }
    
  /**
     * Inner Klasse für den Renderer der Sound Einstellungs ComboBox.
     */
    public class ComboBoxRenderer extends JLabel implements ListCellRenderer
    {
        /**
         * Opaque so that the background set for each row is actually painted.
         */
        public ComboBoxRenderer(ServerWindow window1)
        {
            setOpaque(true);
        }
  
        public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
        {
            // The value is one of the JLabels built in init(). Its text is copied into this single
            // reused label, which is returned for every row.
            setText(""+((JLabel)value).getText());
      setToolTipText(((JLabel)value).getText());
            
            // Every row gets the same gray background, whatever isSelected and cellHasFocus say.
            setBackground(new Color(200,200,200));
            return this;
            
        }
    }
}
