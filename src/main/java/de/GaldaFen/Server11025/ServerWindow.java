/*
 * Builds and runs the server's control window, a fixed-size Swing frame that shows and edits the
 * settings held in ServerProperties and reports live state from Server. init() lays out every
 * widget at absolute pixel positions. It seeds each toggle button and its boolean flag from the
 * stored property, so the first click always flips the current state. Each button or text-field
 * listener writes its change straight back into ServerProperties, and a few also call Server or
 * TelegramManager. The server side pushes updates in through setLeftProgressValue,
 * setRightProgressValue, updateTelegrams and setCurrentConnects. Closing the window goes through a
 * modal yes/no dialog that saves the settings and shuts the server down.
 */
package de.GaldaFen.Server11025;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Main frame of the server. The constructor must receive a fully loaded ServerProperties, because
 * init() reads nearly every property to choose initial labels, borders and toggle states.
 */
class ServerWindow
  extends JFrame
{
  /**
   * Package-visible so the anonymous listeners and the close handler can reach it. Every setting
   * change made in this window is written here at once, but it only reaches disk when save() is
   * called.
   */
  ServerProperties serverProperties;
  /**
   * Set to null after a confirmed close. Any listener that runs after that and uses it, such as
   * max-connects, connection lookup or save, would get a NullPointerException.
   */
  Server server;
  private TelegramManager telegramManager;
  private JPanel jPanel;
  private JProgressBar leftBar;
  private JProgressBar rightBar;
  private JLabel portLabel;
  private JLabel ortLabel;
  private JLabel personalLabel;
  private JTextField portTextField;
  private JTextField actualPortTextField;
  private JLabel maxConnectsLabel;
  private JTextField maxConnectsTextField;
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
  private JLabel telegramLabel1;
  private JLabel telegramLabel2;
  private JLabel telegramLabel3;
  private JLabel telegramLabel4;
  private JLabel initialTelegramsLabel;
  private JTextField initialTelegramsTextField;
  private JButton channelsIdenticallyButton;
  private Component root;
  private JTextField connectionNumberTextField;
  private JTextField zveiNumberTextField;
  private JTextField audioNumberTextField;
  private JTextField fileNameTextField;
  private JTextField zveiActualTextField;
  private JTextField FMENumberTextField;
  private JButton zveiAddButton;
  private JButton zveiEraseButton;
  private JButton zveiErsetzButton;
  private JTextField connectionStringTextField;
  private JButton connectionEraseButton;
  private JButton newConnectionFrameButton;
  private JButton clientSendButton;
  private JButton saveButton;
  private JButton recordFloodButton;
  private JTextField ortscodeTextField;
  private JTextField personalcodeTextField;
  /**
   * Each toggle flag stores the click direction, not the setting itself. true means the setting is
   * currently off, so the next click turns it on, shows the lowered border, and sets the flag to
   * false. init() sets each flag as the inverse of its property. progressBarToggle,
   * clientSendToggle and recordFloodToggle are the exceptions: they equal their property.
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
  private boolean progressBarToggle = true;
  private boolean clientSendToggle = true;
  private boolean brkToggle = true;
  private boolean pocToggle = true;
  private boolean recordFloodToggle = true;
  private int telegramCounter = 0;
  /**
   * Port of the connection last chosen with the connection-number field. -1 means nothing valid is
   * chosen, and connectionEraseListener then does nothing.
   */
  private int portNumber = -1;
  /**
   * Every two-state button listener below follows the same pattern: change the label, write the
   * property, switch the border between lowered (BevelBorder 1) and raised (0), and invert the
   * flag. The border therefore always shows whether the setting is on.
   */
  ActionListener ReinitializeListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.initializeToggle)
      {
        ServerWindow.this.reinitializeButton.setText("Reinitialize an");
        ServerWindow.this.serverProperties.setREINITIALISE(true);
        ServerWindow.this.reinitializeButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.initializeToggle = false;
      }
      else
      {
        ServerWindow.this.reinitializeButton.setText("Reinitialize aus");
        ServerWindow.this.serverProperties.setREINITIALISE(false);
        ServerWindow.this.reinitializeButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.initializeToggle = true;
      }
    }
  };
  /**
   * Turns processing of the left input channel on or off. The label and the LEFTCAPTURE property
   * always change together, so what the user sees matches what is stored.
   */
  ActionListener leftCaptureListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.leftCaptureToggle)
      {
        ServerWindow.this.leftCaptureButton.setText("Links an");
        ServerWindow.this.serverProperties.setLEFTCAPTURE(true);
        ServerWindow.this.leftCaptureButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftCaptureToggle = false;
      }
      else
      {
        ServerWindow.this.leftCaptureButton.setText("Links aus");
        ServerWindow.this.serverProperties.setLEFTCAPTURE(false);
        ServerWindow.this.leftCaptureButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftCaptureToggle = true;
      }
    }
  };
  /**
   * Chooses between the two five-tone decoders for the left channel. "A" writes true and "B"
   * writes false, matching the tooltip set in init().
   */
  ActionListener leftDECODEListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.leftDECODEToggle)
      {
        ServerWindow.this.leftDECODEButton.setText("A");
        ServerWindow.this.serverProperties.setLEFTZVEIDECODE(true);
        ServerWindow.this.leftDECODEButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftDECODEToggle = false;
      }
      else
      {
        ServerWindow.this.leftDECODEButton.setText("B");
        ServerWindow.this.serverProperties.setLEFTZVEIDECODE(false);
        ServerWindow.this.leftDECODEButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftDECODEToggle = true;
      }
    }
  };
  ActionListener leftCRCListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.leftCRCToggle)
      {
        ServerWindow.this.leftCRCButton.setText("CRC an");
        ServerWindow.this.serverProperties.setLEFTCRCCHECK(true);
        ServerWindow.this.leftCRCButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftCRCToggle = false;
      }
      else
      {
        ServerWindow.this.leftCRCButton.setText("CRC aus");
        ServerWindow.this.serverProperties.setLEFTCRCCHECK(false);
        ServerWindow.this.leftCRCButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftCRCToggle = true;
      }
    }
  };
  ActionListener leftFMSListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.leftFMSToggle)
      {
        ServerWindow.this.leftFMSButton.setText("FMS/ZVEI");
        ServerWindow.this.serverProperties.setLEFTFMSZVEIORPOCSAG(true);
        ServerWindow.this.leftFMSButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftFMSToggle = false;
      }
      else
      {
        ServerWindow.this.leftFMSButton.setText("POCSAG");
        ServerWindow.this.serverProperties.setLEFTFMSZVEIORPOCSAG(false);
        ServerWindow.this.leftFMSButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.leftFMSToggle = true;
      }
    }
  };
  /**
   * Flips the left channel between 1200 and 512 baud. true means 1200, and the label always shows
   * the rate that is now stored.
   */
  ActionListener left1200Listener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.left1200Toggle)
      {
        ServerWindow.this.left1200Button.setText("1200 BAUD");
        ServerWindow.this.serverProperties.setLEFTTWELVEBAUD(true);
        ServerWindow.this.left1200Button.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.left1200Toggle = false;
      }
      else
      {
        ServerWindow.this.left1200Button.setText("512 BAUD");
        ServerWindow.this.serverProperties.setLEFTTWELVEBAUD(false);
        ServerWindow.this.left1200Button.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.left1200Toggle = true;
      }
    }
  };
  ActionListener rightCaptureListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.rightCaptureToggle)
      {
        ServerWindow.this.rightCaptureButton.setText("Rechts an");
        ServerWindow.this.serverProperties.setRIGHTCAPTURE(true);
        ServerWindow.this.rightCaptureButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightCaptureToggle = false;
      }
      else
      {
        ServerWindow.this.rightCaptureButton.setText("Rechts aus");
        ServerWindow.this.serverProperties.setRIGHTCAPTURE(false);
        ServerWindow.this.rightCaptureButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightCaptureToggle = true;
      }
    }
  };
  ActionListener rightDECODEListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.rightDECODEToggle)
      {
        ServerWindow.this.rightDECODEButton.setText("A");
        ServerWindow.this.serverProperties.setRIGHTZVEIDECODE(true);
        ServerWindow.this.rightDECODEButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightDECODEToggle = false;
      }
      else
      {
        ServerWindow.this.rightDECODEButton.setText("B");
        ServerWindow.this.serverProperties.setRIGHTZVEIDECODE(false);
        ServerWindow.this.rightDECODEButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightDECODEToggle = true;
      }
    }
  };
  ActionListener rightCRCListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.rightCRCToggle)
      {
        ServerWindow.this.rightCRCButton.setText("CRC an");
        ServerWindow.this.serverProperties.setRIGHTCRCCHECK(true);
        ServerWindow.this.rightCRCButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightCRCToggle = false;
      }
      else
      {
        ServerWindow.this.rightCRCButton.setText("CRC aus");
        ServerWindow.this.serverProperties.setRIGHTCRCCHECK(false);
        ServerWindow.this.rightCRCButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightCRCToggle = true;
      }
    }
  };
  ActionListener rightFMSListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.rightFMSToggle)
      {
        ServerWindow.this.rightFMSButton.setText("FMS/ZVEI");
        ServerWindow.this.serverProperties.setRIGHTFMSZVEIORPOCSAG(true);
        ServerWindow.this.rightFMSButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightFMSToggle = false;
      }
      else
      {
        ServerWindow.this.rightFMSButton.setText("POCSAG");
        ServerWindow.this.serverProperties.setRIGHTFMSZVEIORPOCSAG(false);
        ServerWindow.this.rightFMSButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.rightFMSToggle = true;
      }
    }
  };
  ActionListener right1200Listener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.right1200Toggle)
      {
        ServerWindow.this.right1200Button.setText("1200 BAUD");
        ServerWindow.this.serverProperties.setRIGHTTWELVEBAUD(true);
        ServerWindow.this.right1200Button.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.right1200Toggle = false;
      }
      else
      {
        ServerWindow.this.right1200Button.setText("512 BAUD");
        ServerWindow.this.serverProperties.setRIGHTTWELVEBAUD(false);
        ServerWindow.this.right1200Button.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.right1200Toggle = true;
      }
    }
  };
  /**
   * Switches between the BRK location code and the standard location code. true means BRK, and the
   * label names whichever one is now active.
   */
  ActionListener BRKListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.brkToggle)
      {
        ServerWindow.this.brkButton.setText("BRK Ortscode");
        ServerWindow.this.serverProperties.setBrkCode(true);
        ServerWindow.this.brkButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.brkToggle = false;
      }
      else
      {
        ServerWindow.this.brkButton.setText("Stdrt. Ortscode");
        ServerWindow.this.serverProperties.setBrkCode(false);
        ServerWindow.this.brkButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.brkToggle = true;
      }
    }
  };
  /**
   * Switches subric evaluation for POCSAG. "S" stores true (with subric) and "O" stores false
   * (without).
   */
  ActionListener POCListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.pocToggle)
      {
        ServerWindow.this.pocButton.setText("S");
        ServerWindow.this.serverProperties.setPOCSAGCode(true);
        ServerWindow.this.pocButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.pocToggle = false;
      }
      else
      {
        ServerWindow.this.pocButton.setText("O");
        ServerWindow.this.serverProperties.setPOCSAGCode(false);
        ServerWindow.this.pocButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.pocToggle = true;
      }
    }
  };
  /**
   * Accepts a location-code digit count only below 9. The field's Validation document allows a
   * single digit, so the input is 0 to 9, and only 9 is rejected here. For example, typing 9 and
   * pressing Enter puts back the stored value. An empty field makes new Integer throw, and nothing
   * catches that.
   */
  ActionListener ortscodeTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      // The text is parsed up to three times (check, log, store). All three parse the same field
      // content, so they always agree.
      if (new Integer(ServerWindow.this.ortscodeTextField.getText()).intValue() < 9)
      {
        System.out.println("ORTSCODE=" + new Integer(ServerWindow.this.ortscodeTextField.getText()).intValue());
        ServerWindow.this.serverProperties.setOrtsCode(new Integer(ServerWindow.this.ortscodeTextField.getText()));
      }
      else
      {
        ServerWindow.this.ortscodeTextField.setText(ServerWindow.this.serverProperties.getOrtsCode() + "");
      }
    }
  };
  /**
   * Same rule as the location code, applied to the personal-code digit count: values 0 to 8 are
   * stored, and 9 puts the stored value back.
   */
  ActionListener personalcodeTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (new Integer(ServerWindow.this.personalcodeTextField.getText()).intValue() < 9)
      {
        System.out.println("PERSONALCODE=" + new Integer(ServerWindow.this.personalcodeTextField.getText()).intValue());
        ServerWindow.this.serverProperties.setPersonalCode(new Integer(ServerWindow.this
          .personalcodeTextField.getText()));
      }
      else
      {
        ServerWindow.this.personalcodeTextField.setText(ServerWindow.this.serverProperties.getPersonalCode() + "");
      }
    }
  };
  /**
   * Besides writing the property, tells TelegramManager whether the left channel is treated as the
   * same source as the right. init() makes the same call at startup, so the manager and the stored
   * property never differ.
   */
  ActionListener channelsIdenticallyListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.channelsIdenticallyToggle)
      {
        ServerWindow.this.telegramManager.setLeftChannelIdentify(true);
        ServerWindow.this.channelsIdenticallyButton.setText("Kanäle identisch");
        ServerWindow.this.serverProperties.setCHANNELSIDENTICALLY(true);
        ServerWindow.this.channelsIdenticallyButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.channelsIdenticallyToggle = false;
      }
      else
      {
        ServerWindow.this.telegramManager.setLeftChannelIdentify(false);
        ServerWindow.this.channelsIdenticallyButton.setText("Kanäle unidentisch");
        ServerWindow.this.serverProperties.setCHANNELSIDENTICALLY(false);
        ServerWindow.this.channelsIdenticallyButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.channelsIdenticallyToggle = true;
      }
    }
  };
  /**
   * Controls whether a new connection opens an info window. "X" stores true and "-" stores false,
   * as the tooltip in init() describes.
   */
  ActionListener newConnectionFrameListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.newConnectionFrameToggle)
      {
        ServerWindow.this.newConnectionFrameButton.setText("X");
        ServerWindow.this.serverProperties.setNEWCONNECTIONFRAME(true);
        ServerWindow.this.newConnectionFrameButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.newConnectionFrameToggle = false;
      }
      else
      {
        ServerWindow.this.newConnectionFrameButton.setText("-");
        ServerWindow.this.serverProperties.setNEWCONNECTIONFRAME(false);
        ServerWindow.this.newConnectionFrameButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.newConnectionFrameToggle = true;
      }
    }
  };
  /**
   * Stores the port typed in when Enter is pressed. actualPortTextField is never updated here, so
   * it keeps showing the port read at startup, in line with the tooltip saying the change only
   * takes effect after a restart.
   */
  ActionListener PortTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      System.out.println("PORT=" + new Integer(ServerWindow.this.portTextField.getText()).intValue());
      ServerWindow.this.serverProperties.setPORT(new Integer(ServerWindow.this.portTextField.getText()));
    }
  };
  /**
   * Stores the new maximum and then calls notifyAll on the Server object's monitor. This wakes any
   * thread waiting on that monitor so it can re-check the limit at once. The synchronized block is
   * needed: calling notifyAll without owning the monitor throws IllegalMonitorStateException.
   */
  ActionListener maxConnectsTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      System.out.println("MAXCONNECTS=" + new Integer(ServerWindow.this.maxConnectsTextField.getText()).intValue());
      ServerWindow.this.serverProperties.setMAXCONNECTS(new Integer(ServerWindow.this.maxConnectsTextField
        .getText()));
      synchronized (ServerWindow.this.server)
      {
        ServerWindow.this.server.notifyAll();
      }
    }
  };
  /**
   * This flag mirrors PROGRESSBAR directly (true = shown). Turning the display off also sets both
   * bars to the "Deaktiviert" state right away. Turning it back on does not redraw them; they stay
   * as they are until the next set…ProgressValue call with a real value.
   */
  ActionListener progressBarListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.progressBarToggle)
      {
        ServerWindow.this.progressBarToggle = false;
        ServerWindow.this.progressBarButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.progressBarButton.setText("Aus");
        ServerWindow.this.serverProperties.setPROGRESSBAR(false);
        ServerWindow.this.setLeftProgressValue(-1, "");
        ServerWindow.this.setRightProgressValue(-1, "");
      }
      else
      {
        ServerWindow.this.progressBarToggle = true;
        ServerWindow.this.progressBarButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.progressBarButton.setText("An");
        ServerWindow.this.serverProperties.setPROGRESSBAR(true);
      }
    }
  };
  /**
   * Stores how many telegrams are sent after a connection is set up. The Validation document
   * limits input to four digits, so the value is at most 9999.
   */
  ActionListener initialTelegramsTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      System.out.println("INITIALTELEGRAMS=" + new Integer(ServerWindow.this.initialTelegramsTextField.getText()).intValue());
      ServerWindow.this.serverProperties.setINITIALTELEGRAMS(new Integer(ServerWindow.this
        .initialTelegramsTextField.getText()));
    }
  };
  /**
   * The user types a 1-based connection number n, and the server is asked for index n-1. For
   * example, with MAXCONNECTS 5, n=5 gives index 4 and is accepted; n=6 gives 5, which is not
   * below 5, so it is rejected; n=0 is rejected by the second test.
   */
  ActionListener connectionNumberTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // The n != 0 test is what keeps index -1 from ever reaching the server.
        if ((new Integer(ServerWindow.this.connectionNumberTextField.getText()).intValue() - 1 < ServerWindow.this.serverProperties.getMAXCONNECTS()) && (
          new Integer(ServerWindow.this.connectionNumberTextField.getText()).intValue() != 0))
        {
          ServerWindow.this.connectionStringTextField.setText(ServerWindow.this.server.getConnectionString(new Integer(ServerWindow.this
            .connectionNumberTextField.getText()).intValue() - 1));
          // Keeps the port of the selected connection so that the erase button can later act on it
          // without looking it up again.
          ServerWindow.this.portNumber = ServerWindow.this.server.getConnectionPort(new Integer(ServerWindow.this
            .connectionNumberTextField.getText()).intValue() - 1);
        }
        else
        {
          ServerWindow.this.connectionStringTextField.setText("Verbindungsnummer falsch!");
          ServerWindow.this.portNumber = -1;
        }
      }
      catch (Exception ex)
      {
        ServerWindow.this.connectionStringTextField.setText("Verbindungsnummer falsch!");
        ServerWindow.this.portNumber = -1;
      }
    }
  };
  /**
   * Loads entry i (1-based) of the recorder list into the three edit fields. Valid means 1 <= i <=
   * list size. The stored time is divided by 44100 with integer division before display: 220500
   * shows as 5, and 100000 shows as 2.
   */
  ActionListener zveiNumberTextFieldListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        int i = new Integer(ServerWindow.this.zveiNumberTextField.getText()).intValue();
        if ((ServerWindow.this.serverProperties.getFMENumberVectorSize() >= i) && (i != 0))
        {
          ServerWindow.this.FMENumberTextField.setText(ServerWindow.this.serverProperties.getFMENumberVectorAt(i - 1));
          ServerWindow.this.audioNumberTextField.setText(ServerWindow.this.serverProperties.getFMENumberTimeAt(i - 1)
            .intValue() / 44100 + "");
          ServerWindow.this.fileNameTextField.setText(ServerWindow.this.serverProperties.getFMETextVectorAt(i - 1));
        }
        else
        {
          ServerWindow.this.FMENumberTextField.setText("00000000");
          ServerWindow.this.audioNumberTextField.setText("0000");
          ServerWindow.this.fileNameTextField.setText("MelderName");
        }
      }
      catch (Exception ex) {}
    }
  };
  /**
   * Overwrites entry i of the three parallel lists (number, time, text) at the same index, so the
   * lists stay aligned. The seconds typed in are stored multiplied by 44100; 5 becomes 220500. An
   * out-of-range i does nothing.
   */
  ActionListener zveiErsetzListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        int i = new Integer(ServerWindow.this.zveiNumberTextField.getText()).intValue();
        if ((ServerWindow.this.serverProperties.getFMENumberVectorSize() >= i) && (i != 0))
        {
          Integer time = new Integer(new Integer(ServerWindow.this.audioNumberTextField
            .getText()).intValue() * 44100);
          ServerWindow.this.serverProperties.setFMENumberVectorAt(ServerWindow.this.FMENumberTextField.getText(), i - 1);
          ServerWindow.this.serverProperties.setFMETimeVectorAt(time, i - 1);
          ServerWindow.this.serverProperties.setFMETextVectorAt(ServerWindow.this.fileNameTextField.getText(), i - 1);
        }
      }
      catch (Exception ex) {}
    }
  };
  /**
   * Appends a new entry to all three lists in the same order as replace uses, then increases the
   * displayed count by one. The count field cannot be edited, so only add and erase change it
   * after init().
   */
  ActionListener zveiAddListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        Integer time = new Integer(new Integer(ServerWindow.this.audioNumberTextField
          .getText()).intValue() * 44100);
        ServerWindow.this.serverProperties.addFMENumberVector(ServerWindow.this.FMENumberTextField.getText());
        ServerWindow.this.serverProperties.addFMETimeVector(time);
        ServerWindow.this.serverProperties.addFMETextVector(ServerWindow.this.fileNameTextField.getText());
        ServerWindow.this.zveiActualTextField.setText(new Integer(ServerWindow.this.zveiActualTextField.getText())
          .intValue() + 1 + "");
      }
      catch (Exception ex) {}
    }
  };
  /**
   * Removes entry i from all three lists at the same index so they stay parallel, and decreases
   * the displayed count by one.
   */
  ActionListener zveiEraseListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        int i = new Integer(ServerWindow.this.zveiNumberTextField.getText()).intValue();
        if ((ServerWindow.this.serverProperties.getFMENumberVectorSize() >= i) && (i != 0))
        {
          ServerWindow.this.serverProperties.removeFMENumberVectorAt(i - 1);
          ServerWindow.this.serverProperties.removeFMETimeVectorAt(i - 1);
          ServerWindow.this.serverProperties.removeFMETextVectorAt(i - 1);
          ServerWindow.this.zveiActualTextField.setText(new Integer(ServerWindow.this.zveiActualTextField.getText())
            .intValue() - 1 + "");
          // Resetting the selection to 0 means a second click fails the i != 0 test. Without it, a
          // second click would remove the entry that moved up into slot i.
          ServerWindow.this.zveiNumberTextField.setText("0");
        }
      }
      catch (Exception ex) {}
    }
  };
  /**
   * Only acts when a connection was chosen through the number field (portNumber >= 0). A
   * successful erase leaves portNumber unchanged. A failed one shows "Nummer falsch!" and clears
   * the selection.
   */
  ActionListener connectionEraseListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if ((ServerWindow.this.portNumber >= 0) && 
        (!ServerWindow.this.server.eraseConnection(ServerWindow.this.portNumber)))
      {
        ServerWindow.this.connectionStringTextField.setText("Nummer falsch!");
        ServerWindow.this.portNumber = -1;
      }
    }
  };
  /**
   * This flag mirrors CLIENTSEND directly. true, shown as "Aktiv" with a raised border, lets
   * clients change status values according to the tooltip. A click flips both the flag and the
   * property.
   */
  ActionListener clientSendListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.clientSendToggle)
      {
        ServerWindow.this.clientSendToggle = false;
        ServerWindow.this.clientSendButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.clientSendButton.setText("Inaktiv");
        ServerWindow.this.serverProperties.setCLIENTSEND(false);
      }
      else
      {
        ServerWindow.this.clientSendToggle = true;
        ServerWindow.this.clientSendButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.clientSendButton.setText("Aktiv");
        ServerWindow.this.serverProperties.setCLIENTSEND(true);
      }
    }
  };
  /**
   * This flag mirrors RECORDFLOOD directly: true shows "AAF" with a raised border, and false shows
   * "AKF" with a lowered one. The tooltip explains the two recording modes.
   */
  ActionListener recordFloodListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ServerWindow.this.recordFloodToggle)
      {
        ServerWindow.this.recordFloodToggle = false;
        ServerWindow.this.recordFloodButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.recordFloodButton.setText("AKF");
        ServerWindow.this.serverProperties.setRECORDFLOOD(false);
      }
      else
      {
        ServerWindow.this.recordFloodToggle = true;
        ServerWindow.this.recordFloodButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
        ServerWindow.this.recordFloodButton.setText("AAF");
        ServerWindow.this.serverProperties.setRECORDFLOOD(true);
      }
    }
  };
  /**
   * Writes the properties, the journal telegrams and the initial telegrams, then confirms with a
   * message dialog. showMessageDialog is modal, so the message only appears after all three saves
   * have returned.
   */
  ActionListener saveListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      ServerWindow.this.serverProperties.save();
      ServerWindow.this.server.saveJournalTelegrams(false);
      ServerWindow.this.server.saveInitialTelegrams();
      JOptionPane.showMessageDialog(null, "Die Servereinstellungen wurden gespeichert.");
    }
  };
  
  /**
   * The fields are set before anything else because init() and the listeners read serverProperties
   * and telegramManager. The look and feel is set before init() so the new components are built
   * with Metal. If it cannot be set, the error is only logged and the default look is used.
   */
  ServerWindow(ServerProperties serverProperties, Server server, TelegramManager telegramManager)
  {
    this.server = server;
    this.serverProperties = serverProperties;
    this.telegramManager = telegramManager;
    setResizable(false);
    setTitle("GaldaFen V4.41 Server");
    try
    {
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    }
    catch (Exception e)
    {
      System.err.println("Look & Feel nicht verfügbar!");
    }
    init();
    // pack() is followed by a fixed setSize. The null layout in init() gives the panel no useful
    // preferred size, so 300 x 343 is what makes all the absolutely placed widgets visible.
    pack();
    
    setSize(300, 343);
    setIconImage(Toolkit.getDefaultToolkit().getImage(
      ServerWindow.class.getResource("Fmslogo.jpg")));
    // 0 is DO_NOTHING_ON_CLOSE. The close button alone never ends the program; only the
    // windowClosing handler below reacts, and only after the user answers yes.
    setDefaultCloseOperation(0);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // On yes, the current frame position is stored first so that save() writes it. The next
        // start places the window there through the setLocation call at the end of init().
        if (ServerWindow.this.createExitDialog())
        {
          ServerWindow.this.serverProperties.setHauptXPosition(ServerWindow.this.getFrameXPosition());
          ServerWindow.this.serverProperties.setHauptYPosition(ServerWindow.this.getFrameYPosition());
          
          ServerWindow.this.serverProperties.save();
          ServerWindow.this.server.closeServer();
          ServerWindow.this.server = null;
        }
      }
    });
    setVisible(true);
  }
  
  final int getFrameXPosition()
  {
    return getX();
  }
  
  final int getFrameYPosition()
  {
    return getY();
  }
  
  /**
   * Shows a centred modal yes/no question and returns true only for "yes". dialog.setVisible(true)
   * blocks until one of the two listeners hides the dialog, and then the pane's value is read.
   */
  boolean createExitDialog()
  {
    JFrame exitFrame = new JFrame();
    // The 3 and 0 arguments are JOptionPane.QUESTION_MESSAGE and JOptionPane.YES_NO_OPTION, so the
    // pane shows a question icon with Yes and No buttons.
    final JOptionPane pane = new JOptionPane("GaldaFen V4.41 Server beenden?", 3, 0);
    final JDialog dialog = new JDialog(exitFrame, "Programm beenden", true);
    dialog.setResizable(false);
    dialog.setContentPane(pane);
    // With the default close turned off, the window listener below is the only code that reacts to
    // the dialog's close button. It hides the dialog without setting a value, and the cast further
    // down then fails, which counts as "no".
    dialog.setDefaultCloseOperation(0);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        dialog.setVisible(false);
      }
    });
    // The pane reports a button press as a "value" or "inputValue" property change. Hiding the
    // dialog at that moment ends the blocking setVisible(true) call. The isVisible and source
    // checks stop changes made while the dialog is not shown from having any effect.
    pane.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        String prop = e.getPropertyName();
        if ((dialog.isVisible()) && (e.getSource() == pane) && ((
          (prop.equals("value")) || (prop.equals("inputValue")))))
        {
          dialog.setVisible(false);
        }
      }
    });
    dialog.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int dialogWidth = dialog.getWidth();
    int dialogHeight = dialog.getHeight();
    // Centres the dialog on the screen. For example, a 1920 x 1080 screen and a 300 x 120 dialog
    // give a top-left corner at (810, 480).
    dialog.setLocation(screenSize.width / 2 - dialogWidth / 2, screenSize.height / 2 - dialogHeight / 2);
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();
    try
    {
      // 0 is YES_OPTION and 1 is NO_OPTION. If the dialog was closed with its window button, the
      // value is not an Integer, so the cast throws, the catch swallows the exception, and the
      // method returns false.
      int answer = ((Integer)pane.getValue()).intValue();
      if (answer == 0) {
        return true;
      }
      if (answer == 1) {
        dialog.setVisible(false);
      }
      return false;
    }
    catch (Exception e) {}
    return false;
  }
  
  /**
   * Builds every widget with absolute bounds inside a null-layout panel. For each two-state button
   * it picks the label, border and flag from the stored property, so the first click always flips
   * the current state. The rows sit at y = 5, 30, 55, 80, 113, 146, 179, 204, with four history
   * labels from y = 235 down to 295, all inside 290 pixels of width.
   */
  void init()
  {
    this.jPanel = new JPanel();
    // A 1 x 1 GridLayout on the content pane makes the single panel fill the whole frame. The
    // panel then uses a null layout so each child's setBounds position applies exactly.
    GridLayout gridLayout1 = new GridLayout(1, 1);
    getContentPane().setLayout(gridLayout1);
    getContentPane().add(this.jPanel);
    this.jPanel.setLayout(null);
    // The two ints set the bar range to 8..127. Values outside that range are clamped by the bar's
    // model, so the 0 used for the "Deaktiviert" state is shown as the minimum.
    this.leftBar = new JProgressBar(8, 127);
    this.leftBar.setToolTipText("Eingang linker Kanal");
    this.leftBar.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.leftBar.setStringPainted(true);
    this.leftBar.setForeground(Color.BLUE);
    this.leftBar.setBounds(5, 5, 82, 20);
    // If the level display is stored as off, the bar starts in the "Deaktiviert" state. The null
    // text is never used because -1 always takes the deactivated branch.
    if (!this.serverProperties.getPROGRESSBAR()) {
      setLeftProgressValue(-1, null);
    }
    this.jPanel.add(this.leftBar);
    this.rightBar = new JProgressBar(8, 127);
    this.rightBar.setToolTipText("Eingang rechter Kanal");
    this.rightBar.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.rightBar.setStringPainted(true);
    this.rightBar.setForeground(Color.BLUE);
    this.rightBar.setBounds(208, 5, 82, 20);
    if (!this.serverProperties.getPROGRESSBAR()) {
      setRightProgressValue(-1, null);
    }
    this.jPanel.add(this.rightBar);
    
    this.portLabel = new JLabel(" Port:");
    this.portLabel.setBorder(new EtchedBorder(1));
    this.portLabel.setBounds(92, 5, 35, 20);
    this.jPanel.add(this.portLabel);
    this.actualPortTextField = new JTextField(4);
    this.actualPortTextField.setToolTipText("Aktueller PORT für Verbindungsaufbau!!");
    // The read-only copy is filled once from the stored port. The editable field beside it may
    // later hold a different value that only takes effect after a restart.
    this.actualPortTextField.setText(this.serverProperties.getPORT() + "");
    this.actualPortTextField.setEditable(false);
    this.actualPortTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.actualPortTextField.setBounds(132, 5, 33, 20);
    this.jPanel.add(this.actualPortTextField);
    this.portTextField = new JTextField(4);
    this.portTextField.setToolTipText("PORT aktualisieren mit ENTER. Änderung erst nach Neustart aktiv!!");
    // The Validation document must be set before setText. Text set earlier would live in the old
    // document and be dropped, and the stored value must also pass the digit and length check.
    this.portTextField.setDocument(new Validation(this, 4));
    
    this.portTextField.setText(this.serverProperties.getPORT() + "");
    // Places the caret after the preset text, so typing continues at the end.
    this.portTextField.setCaretPosition(this.portTextField.getDocument().getLength());
    this.portTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.portTextField.setBounds(170, 5, 33, 20);
    this.portTextField.addActionListener(this.PortTextFieldListener);
    this.jPanel.add(this.portTextField);
    
    this.maxConnectsLabel = new JLabel(" Verbindungen:");
    this.maxConnectsLabel.setBorder(new EtchedBorder(1));
    this.maxConnectsLabel.setBounds(5, 30, 90, 20);
    this.jPanel.add(this.maxConnectsLabel);
    this.maxConnectsTextField = new JTextField(3);
    this.maxConnectsTextField.setToolTipText("Maximale Verbindungsanzahl mit Enter bestätigen.");
    this.maxConnectsTextField.setDocument(new Validation(this, 3));
    
    this.maxConnectsTextField.setText(this.serverProperties.getMAXCONNECTS() + "");
    this.maxConnectsTextField.setCaretPosition(this.maxConnectsTextField.getDocument().getLength());
    this.maxConnectsTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.maxConnectsTextField.setBounds(100, 30, 26, 20);
    this.maxConnectsTextField.addActionListener(this.maxConnectsTextFieldListener);
    this.jPanel.add(this.maxConnectsTextField);
    this.currentConnectsTextField = new JTextField(3);
    this.currentConnectsTextField.setText("0");
    this.currentConnectsTextField.setToolTipText("Die Anzahl der aktuellen Verbindungen.");
    this.currentConnectsTextField.setEditable(false);
    this.currentConnectsTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.currentConnectsTextField.setBounds(131, 30, 26, 20);
    this.jPanel.add(this.currentConnectsTextField);
    // REINITIALISE on shows "Reinitialize an" with a lowered border and sets the flag to false, so
    // the next click turns it off. This follows the shared toggle convention.
    if (this.serverProperties.getREINITIALISE())
    {
      this.reinitializeButton = new JButton("Reinitialize an");
      this.initializeToggle = false;
      this.reinitializeButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.reinitializeButton = new JButton("Reinitialize aus");
      this.initializeToggle = true;
      this.reinitializeButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.reinitializeButton.setToolTipText("Reinitialisieren der Soundkarte an bzw. ausgeschaltet.");
    this.reinitializeButton.addActionListener(this.ReinitializeListener);
    this.reinitializeButton.setBounds(162, 30, 93, 20);
    this.jPanel.add(this.reinitializeButton);
    // The button is always created with "An", and the else branch relabels it when the display is
    // stored as off. progressBarToggle starts at true from its field initializer, so only the off
    // case has to set it.
    this.progressBarButton = new JButton("An");
    if (this.serverProperties.getPROGRESSBAR())
    {
      this.progressBarButton.setText("An");
      this.progressBarButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.progressBarToggle = false;
      this.progressBarButton.setText("Aus");
      this.progressBarButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.progressBarButton.setToolTipText("Pegelanzeige für Soundeingang ein bzw. ausschalten.");
    this.progressBarButton.addActionListener(this.progressBarListener);
    this.progressBarButton.setBounds(260, 30, 30, 20);
    this.jPanel.add(this.progressBarButton);
    
    this.initialTelegramsLabel = new JLabel(" Initial Telegrams:");
    this.initialTelegramsLabel.setBorder(new EtchedBorder(1));
    this.initialTelegramsLabel.setBounds(5, 55, 109, 20);
    this.jPanel.add(this.initialTelegramsLabel);
    this.initialTelegramsTextField = new JTextField(4);
    this.initialTelegramsTextField.setDocument(new Validation(this, 4));
    this.initialTelegramsTextField.setToolTipText("Die Anzahl der zu sendenden Telegramme nach Verbindungsaufbau.");
    this.initialTelegramsTextField.setText(this.serverProperties.getINITIALTELEGRAMS() + "");
    this.initialTelegramsTextField.setCaretPosition(this.initialTelegramsTextField.getDocument().getLength());
    this.initialTelegramsTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.initialTelegramsTextField.setBounds(119, 55, 33, 20);
    this.initialTelegramsTextField.addActionListener(this.initialTelegramsTextFieldListener);
    this.jPanel.add(this.initialTelegramsTextField);
    // Sends the stored setting to TelegramManager here, so the manager agrees with the button
    // before any telegram is handled.
    if (this.serverProperties.getCHANNELSIDENTICALLY())
    {
      this.telegramManager.setLeftChannelIdentify(true);
      this.channelsIdenticallyButton = new JButton("Kanäle identisch");
      this.channelsIdenticallyToggle = false;
      this.channelsIdenticallyButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.telegramManager.setLeftChannelIdentify(false);
      this.channelsIdenticallyButton = new JButton("Kanäle unidentisch");
      this.channelsIdenticallyToggle = true;
      this.channelsIdenticallyButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.channelsIdenticallyButton.setToolTipText("Hat der linke Kanal die selbe Soundquelle wie der rechte?.");
    this.channelsIdenticallyButton.addActionListener(this.channelsIdenticallyListener);
    this.channelsIdenticallyButton.setBounds(157, 55, 113, 20);
    this.jPanel.add(this.channelsIdenticallyButton);
    if (this.serverProperties.getNEWCONNECTIONFRAME())
    {
      this.newConnectionFrameButton = new JButton("X");
      this.newConnectionFrameToggle = false;
      this.newConnectionFrameButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.newConnectionFrameButton = new JButton("-");
      this.newConnectionFrameToggle = true;
      this.newConnectionFrameButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.newConnectionFrameButton.setToolTipText("Wenn X dann wird bei neuer Verbindung ein Infofenster angezeigt, wenn - dann nicht!");
    this.newConnectionFrameButton.addActionListener(this.newConnectionFrameListener);
    this.newConnectionFrameButton.setBounds(275, 55, 15, 20);
    this.jPanel.add(this.newConnectionFrameButton);
    this.connectionNumberTextField = new JTextField(3);
    this.connectionNumberTextField.setDocument(new Validation(this, 3));
    this.connectionNumberTextField.setToolTipText("Geben Sie die Verbindungsnummer an und drücken sie Enter um diese anzuzeigen.");
    this.connectionNumberTextField.setText("0");
    this.connectionNumberTextField.setCaretPosition(this.connectionNumberTextField.getDocument().getLength());
    this.connectionNumberTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.connectionNumberTextField.setBounds(5, 80, 26, 20);
    this.connectionNumberTextField.addActionListener(this.connectionNumberTextFieldListener);
    this.jPanel.add(this.connectionNumberTextField);
    // The preset text "IP.IP.IP.IP PORT" is only a format hint. connectionNumberTextFieldListener
    // replaces it with the server's string or an error message.
    this.connectionStringTextField = new JTextField(1);
    this.connectionStringTextField.setToolTipText("Hier wird die Verbindung angezeigt, welche links ausgewählt wurde.");
    this.connectionStringTextField.setText("IP.IP.IP.IP PORT");
    this.connectionStringTextField.setEditable(false);
    this.connectionStringTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.connectionStringTextField.setBounds(36, 80, 100, 20);
    this.jPanel.add(this.connectionStringTextField);
    this.connectionEraseButton = new JButton("löschen");
    this.connectionEraseButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.connectionEraseButton.setToolTipText("Hier kann die links angezeigte Verbindung getrennt werden.");
    this.connectionEraseButton.addActionListener(this.connectionEraseListener);
    this.connectionEraseButton.setBounds(141, 80, 62, 20);
    this.jPanel.add(this.connectionEraseButton);
    
    // clientSendToggle and recordFloodToggle are read straight from their properties, unlike the
    // inverted flags. A raised border here means the setting is on.
    this.clientSendToggle = this.serverProperties.getCLIENTSEND();
    if (this.clientSendToggle)
    {
      this.clientSendButton = new JButton("Aktiv");
      this.clientSendButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.clientSendButton = new JButton("Inaktiv");
      this.clientSendButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.clientSendButton.setToolTipText("Hier wird eingestellt, ob die Clients Staten verändern dürfen.");
    this.clientSendButton.addActionListener(this.clientSendListener);
    this.clientSendButton.setBounds(208, 80, 47, 20);
    this.jPanel.add(this.clientSendButton);
    this.recordFloodToggle = this.serverProperties.getRECORDFLOOD();
    if (this.recordFloodToggle)
    {
      this.recordFloodButton = new JButton("AAF");
      this.recordFloodButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.recordFloodButton = new JButton("AKF");
      this.recordFloodButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.recordFloodButton.setToolTipText("Hier wird eingestellt, ob die Aufnahmen abgebrochen (AAF=AudioAufnahmeFlut) oder fortgeführt (AKF= AudioAufnahmeKeineFlut) werden sollen.");
    this.recordFloodButton.addActionListener(this.recordFloodListener);
    this.recordFloodButton.setBounds(260, 80, 30, 20);
    this.jPanel.add(this.recordFloodButton);
    // The trennLabel components are 3-pixel-high empty labels whose etched border draws a
    // horizontal divider across the full 285-pixel width.
    this.trennLabel1 = new JLabel();
    this.trennLabel1.setBorder(new EtchedBorder(0));
    this.trennLabel1.setBounds(5, 105, 285, 3);
    this.jPanel.add(this.trennLabel1);
    
    this.zveiNumberTextField = new JTextField(3);
    this.zveiNumberTextField.setDocument(new Validation(this, 3));
    this.zveiNumberTextField.setToolTipText("Geben Sie eine Nummer der Meldernummerliste an. Drücken Sie Enter zum anzeigen.");
    this.zveiNumberTextField.setText("0");
    this.zveiNumberTextField.setCaretPosition(this.zveiNumberTextField.getDocument().getLength());
    this.zveiNumberTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.zveiNumberTextField.setBounds(5, 113, 27, 20);
    this.zveiNumberTextField.addActionListener(this.zveiNumberTextFieldListener);
    this.jPanel.add(this.zveiNumberTextField);
    this.zveiActualTextField = new JTextField(2);
    // Limited to two digits by its document but also set non-editable. The document still checks
    // the setText calls made by the add and erase listeners, so a count above 99 would be rejected
    // there.
    this.zveiActualTextField.setDocument(new Validation(this, 2));
    this.zveiActualTextField.setToolTipText("Anzahl der definierten Meldernummern, welche aufgezeichnet werden sollen.");
    
    this.zveiActualTextField.setText(this.serverProperties.getFMENumberVectorSize() + "");
    this.zveiActualTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.zveiActualTextField.setBounds(37, 113, 18, 20);
    this.zveiActualTextField.setEditable(false);
    this.jPanel.add(this.zveiActualTextField);
    this.FMENumberTextField = new JTextField(12);
    // ValidationFME limits this field to 12 characters from 0-9, A-F, X and Y. The tooltip
    // explains that X and Y start patterns rather than fixed numbers.
    this.FMENumberTextField.setDocument(new ValidationFME(this, 12));
    this.FMENumberTextField.setToolTipText("Geben Sie eine Meldernummer oder X und die BOSIdentifikation Richtung und Status zum aufnehmen an. Oder Y und Richtung und Status für alle zum aufnehmen an");
    this.FMENumberTextField.setText("12345");
    this.FMENumberTextField.setCaretPosition(this.FMENumberTextField.getDocument().getLength());
    this.FMENumberTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.FMENumberTextField.setBounds(60, 113, 52, 20);
    
    this.jPanel.add(this.FMENumberTextField);
    this.audioNumberTextField = new JTextField(4);
    // Duration in whole seconds, up to four digits. The add and replace listeners store it
    // multiplied by 44100, so the largest value, 9999, becomes 440955900, which still fits in an
    // int.
    this.audioNumberTextField.setDocument(new Validation(this, 4));
    this.audioNumberTextField.setToolTipText("Geben Sie die Aufzeichnungsdauer in Sekunden an.");
    this.audioNumberTextField.setText("0");
    this.audioNumberTextField.setCaretPosition(this.audioNumberTextField.getDocument().getLength());
    this.audioNumberTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.audioNumberTextField.setBounds(117, 113, 34, 20);
    this.jPanel.add(this.audioNumberTextField);
    // No Validation document is installed, so any text is accepted for the file name.
    this.fileNameTextField = new JTextField(50);
    this.fileNameTextField.setToolTipText("Geben Sie den Dateinamen an mit dem gespeichert wird. Uhrzeit wird automatisch angehängt.");
    this.fileNameTextField.setText("12345_Name");
    this.fileNameTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.fileNameTextField.setBounds(156, 113, 83, 20);
    this.jPanel.add(this.fileNameTextField);
    
    this.zveiErsetzButton = new JButton("=");
    this.zveiErsetzButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.zveiErsetzButton.setToolTipText("Hier wird der links angegebene Melder mit aktueller Nummer ersetzt.");
    this.zveiErsetzButton.addActionListener(this.zveiErsetzListener);
    this.zveiErsetzButton.setBounds(244, 113, 12, 20);
    this.jPanel.add(this.zveiErsetzButton);
    this.zveiAddButton = new JButton("+");
    this.zveiAddButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.zveiAddButton.setToolTipText("Hier wird der links angegebene Melder zum aufzeichnen eingefügt.");
    this.zveiAddButton.addActionListener(this.zveiAddListener);
    this.zveiAddButton.setBounds(261, 113, 12, 20);
    this.jPanel.add(this.zveiAddButton);
    this.zveiEraseButton = new JButton("-");
    this.zveiEraseButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.zveiEraseButton.setToolTipText("Hier wird der links angegebene Melder bzgl. der Aufnahme gelöscht.");
    this.zveiEraseButton.addActionListener(this.zveiEraseListener);
    this.zveiEraseButton.setBounds(278, 113, 12, 20);
    this.jPanel.add(this.zveiEraseButton);
    this.trennLabel4 = new JLabel();
    this.trennLabel4.setBorder(new EtchedBorder(0));
    this.trennLabel4.setBounds(5, 138, 285, 3);
    this.jPanel.add(this.trennLabel4);
    
    // Each channel row (left at y=146, right at y=179) has five buttons in the same x positions.
    // Every button uses the shared toggle convention seeded from its own property.
    if (this.serverProperties.getLEFTCAPTURE())
    {
      this.leftCaptureButton = new JButton("Links an");
      this.leftCaptureToggle = false;
      this.leftCaptureButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.leftCaptureButton = new JButton("Links aus");
      this.leftCaptureToggle = true;
      this.leftCaptureButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.leftCaptureButton.addActionListener(this.leftCaptureListener);
    this.leftCaptureButton.setToolTipText("Linken Kanal auswerten oder nicht.");
    this.leftCaptureButton.setBounds(5, 146, 68, 20);
    this.jPanel.add(this.leftCaptureButton);
    if (this.serverProperties.getLEFTZVEIDECODE())
    {
      this.leftDECODEButton = new JButton("A");
      this.leftDECODEToggle = false;
      this.leftDECODEButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.leftDECODEButton = new JButton("B");
      this.leftDECODEToggle = true;
      this.leftDECODEButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.leftDECODEButton.setToolTipText("A = neue Fünftonauswertung, B = alte Fünftonauswertung.");
    this.leftDECODEButton.addActionListener(this.leftDECODEListener);
    this.leftDECODEButton.setBounds(78, 146, 15, 20);
    this.jPanel.add(this.leftDECODEButton);
    if (this.serverProperties.getLEFTCRCCHECK())
    {
      this.leftCRCButton = new JButton("CRC an");
      this.leftCRCToggle = false;
      this.leftCRCButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.leftCRCButton = new JButton("CRC aus");
      this.leftCRCToggle = true;
      this.leftCRCButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.leftCRCButton.setToolTipText("Auf linkem Kanal CRC Check durchführen oder nicht.");
    this.leftCRCButton.addActionListener(this.leftCRCListener);
    this.leftCRCButton.setBounds(98, 146, 52, 20);
    this.jPanel.add(this.leftCRCButton);
    if (this.serverProperties.getLEFTFMSZVEIORPOCSAG())
    {
      this.leftFMSButton = new JButton("FMS/ZVEI");
      this.leftFMSToggle = false;
      this.leftFMSButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.leftFMSButton = new JButton("POCSAG");
      this.leftFMSToggle = true;
      this.leftFMSButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.leftFMSButton.setToolTipText("Auf linkem Kanal FMS/ZVEI oder POCSAG auswerten.");
    this.leftFMSButton.addActionListener(this.leftFMSListener);
    this.leftFMSButton.setBounds(155, 146, 60, 20);
    this.jPanel.add(this.leftFMSButton);
    if (this.serverProperties.getLEFTTWELVEBAUD())
    {
      this.left1200Button = new JButton("1200 BAUD");
      this.left1200Toggle = false;
      this.left1200Button.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.left1200Button = new JButton("512 BAUD");
      this.left1200Toggle = true;
      this.left1200Button.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.left1200Button.setToolTipText("Linker Kanal POCSAG mit 512 oder 1200 BAUD auswerten.");
    this.left1200Button.addActionListener(this.left1200Listener);
    this.left1200Button.setBounds(220, 146, 70, 20);
    this.jPanel.add(this.left1200Button);
    
    this.trennLabel2 = new JLabel();
    this.trennLabel2.setBorder(new EtchedBorder(0));
    this.trennLabel2.setBounds(5, 171, 285, 3);
    this.jPanel.add(this.trennLabel2);
    if (this.serverProperties.getRIGHTCAPTURE())
    {
      this.rightCaptureButton = new JButton("Rechts an");
      this.rightCaptureToggle = false;
      this.rightCaptureButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.rightCaptureButton = new JButton("Rechts aus");
      this.rightCaptureToggle = true;
      this.rightCaptureButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.rightCaptureButton.setToolTipText("Rechten Kanal auswerten oder nicht.");
    this.rightCaptureButton.addActionListener(this.rightCaptureListener);
    this.rightCaptureButton.setBounds(5, 179, 68, 20);
    this.jPanel.add(this.rightCaptureButton);
    if (this.serverProperties.getRIGHTZVEIDECODE())
    {
      this.rightDECODEButton = new JButton("A");
      this.rightDECODEToggle = false;
      this.rightDECODEButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.rightDECODEButton = new JButton("B");
      this.rightDECODEToggle = true;
      this.rightDECODEButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.rightDECODEButton.setToolTipText("A = neue Fünftonauswertung, B = alte Fünftonauswertung.");
    this.rightDECODEButton.addActionListener(this.rightDECODEListener);
    this.rightDECODEButton.setBounds(78, 179, 15, 20);
    this.jPanel.add(this.rightDECODEButton);
    if (this.serverProperties.getRIGHTCRCCHECK())
    {
      this.rightCRCButton = new JButton("CRC an");
      this.rightCRCToggle = false;
      this.rightCRCButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.rightCRCButton = new JButton("CRC aus");
      this.rightCRCToggle = true;
      this.rightCRCButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.rightCRCButton.setToolTipText("Auf rechtem Kanal CRC Check durchführen oder nicht.");
    this.rightCRCButton.addActionListener(this.rightCRCListener);
    this.rightCRCButton.setBounds(98, 179, 52, 20);
    this.jPanel.add(this.rightCRCButton);
    if (this.serverProperties.getRIGHTFMSZVEIORPOCSAG())
    {
      this.rightFMSButton = new JButton("FMS/ZVEI");
      this.rightFMSToggle = false;
      this.rightFMSButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.rightFMSButton = new JButton("POCSAG");
      this.rightFMSToggle = true;
      this.rightFMSButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.rightFMSButton.setToolTipText("Auf rechtem Kanal FMS/ZVEI oder POCSAG auswerten.");
    this.rightFMSButton.addActionListener(this.rightFMSListener);
    this.rightFMSButton.setBounds(155, 179, 60, 20);
    this.jPanel.add(this.rightFMSButton);
    if (this.serverProperties.getRIGHTTWELVEBAUD())
    {
      this.right1200Button = new JButton("1200 BAUD");
      this.right1200Toggle = false;
      this.right1200Button.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.right1200Button = new JButton("512 BAUD");
      this.right1200Toggle = true;
      this.right1200Button.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.right1200Button.setToolTipText("Rechter Kanal POCSAG mit 512 oder 1200 BAUD auswerten.");
    this.right1200Button.addActionListener(this.right1200Listener);
    this.right1200Button.setBounds(220, 179, 70, 20);
    this.jPanel.add(this.right1200Button);
    
    if (this.serverProperties.getPOCSAGCode())
    {
      this.pocButton = new JButton("S");
      this.pocToggle = false;
      this.pocButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.pocButton = new JButton("O");
      this.pocToggle = true;
      this.pocButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.pocButton.setToolTipText("POCSAG Auswertung mit Subric (S) oder ohne (O) SUBRIC Auswertung.");
    this.pocButton.addActionListener(this.POCListener);
    this.pocButton.setBounds(5, 204, 15, 20);
    this.jPanel.add(this.pocButton);
    if (this.serverProperties.getBrkCode())
    {
      this.brkButton = new JButton("BRK Ortscode");
      this.brkToggle = false;
      this.brkButton.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    else
    {
      this.brkButton = new JButton("Stdrt. Ortscode");
      this.brkToggle = true;
      this.brkButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    }
    this.brkButton.setToolTipText("Folgeorttelegramm als BRK Ortscode oder Standardortscode auswerten.");
    this.brkButton.addActionListener(this.BRKListener);
    this.brkButton.setBounds(25, 204, 95, 20);
    this.jPanel.add(this.brkButton);
    this.ortLabel = new JLabel("Ort:");
    this.ortLabel.setBorder(new EtchedBorder(1));
    this.ortLabel.setBounds(125, 204, 25, 20);
    this.jPanel.add(this.ortLabel);
    this.ortscodeTextField = new JTextField(3);
    this.ortscodeTextField.setToolTipText("Anzahl der Ziffern des Ortscodes angeben.");
    // A one-digit document holds at most one digit. Stored values above 8 are lowered to 8 in both
    // the field and the properties, so the field starts with a value its listener will accept.
    this.ortscodeTextField.setDocument(new Validation(this, 1));
    if (this.serverProperties.getOrtsCode() > 8)
    {
      this.ortscodeTextField.setText("8");
      this.serverProperties.setOrtsCode(8);
    }
    else
    {
      this.ortscodeTextField.setText(this.serverProperties.getOrtsCode() + "");
    }
    this.ortscodeTextField.setCaretPosition(this.ortscodeTextField.getDocument().getLength());
    this.ortscodeTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.ortscodeTextField.setBounds(155, 204, 15, 20);
    this.ortscodeTextField.addActionListener(this.ortscodeTextFieldListener);
    this.jPanel.add(this.ortscodeTextField);
    this.personalLabel = new JLabel("Personal:");
    this.personalLabel.setBorder(new EtchedBorder(1));
    this.personalLabel.setBounds(175, 204, 60, 20);
    this.jPanel.add(this.personalLabel);
    this.personalcodeTextField = new JTextField(3);
    this.personalcodeTextField.setToolTipText("Anzahl der Ziffern des Personalcodes angeben.");
    this.personalcodeTextField.setDocument(new Validation(this, 1));
    // Same clamp as the location code: a stored value above 8 is rewritten to 8 in the properties
    // before it is shown.
    if (this.serverProperties.getPersonalCode() > 8)
    {
      this.personalcodeTextField.setText("8");
      this.serverProperties.setPersonalCode(8);
    }
    else
    {
      this.personalcodeTextField.setText(this.serverProperties.getPersonalCode() + "");
    }
    this.personalcodeTextField.setCaretPosition(this.personalcodeTextField.getDocument().getLength());
    this.personalcodeTextField.setBorder(new BevelBorder(1, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.personalcodeTextField.setBounds(240, 204, 15, 20);
    this.personalcodeTextField.addActionListener(this.personalcodeTextFieldListener);
    this.jPanel.add(this.personalcodeTextField);
    this.saveButton = new JButton(".cru");
    this.saveButton.setBorder(new BevelBorder(0, Color.LIGHT_GRAY, Color.DARK_GRAY));
    this.saveButton.setToolTipText("Durch drücken dieses Knopfes werden die Einstellungen gespeichert.");
    this.saveButton.addActionListener(this.saveListener);
    this.saveButton.setBounds(260, 204, 30, 20);
    this.jPanel.add(this.saveButton);
    
    this.trennLabel3 = new JLabel();
    this.trennLabel3.setBorder(new EtchedBorder(0));
    this.trennLabel3.setBounds(5, 227, 285, 3);
    this.jPanel.add(this.trennLabel3);
    
    // The four labels form a history list: telegramLabel1 at the top holds the oldest entry and
    // telegramLabel4 at the bottom the newest. Before any telegram arrives they show placeholder
    // titles numbered from four down to one.
    this.telegramLabel1 = new JLabel(" ---- Telegramm Historie Vier ----");
    this.telegramLabel1.setToolTipText(" ---- Telegramm Historie Vier ----");
    this.telegramLabel1.setBorder(new EtchedBorder(1));
    this.telegramLabel1.setBounds(5, 235, 285, 20);
    this.jPanel.add(this.telegramLabel1);
    this.telegramLabel2 = new JLabel(" ---- Telegramm Historie Drei ----");
    this.telegramLabel2.setToolTipText(" ---- Telegramm Historie Drei ----");
    this.telegramLabel2.setBorder(new EtchedBorder(1));
    this.telegramLabel2.setBounds(5, 255, 285, 20);
    this.jPanel.add(this.telegramLabel2);
    this.telegramLabel3 = new JLabel(" ---- Telegramm Historie Zwei ----");
    this.telegramLabel3.setToolTipText(" ---- Telegramm Historie Zwei ----");
    this.telegramLabel3.setBorder(new EtchedBorder(1));
    this.telegramLabel3.setBounds(5, 275, 285, 20);
    this.jPanel.add(this.telegramLabel3);
    this.telegramLabel4 = new JLabel(" ---- Telegramm Historie Eins ----");
    this.telegramLabel4.setToolTipText(" ---- Telegramm Historie Eins ----");
    this.telegramLabel4.setBorder(new EtchedBorder(1));
    this.telegramLabel4.setBounds(5, 295, 285, 20);
    this.jPanel.add(this.telegramLabel4);
    
    // Placing the window here means the constructor's later setSize only changes its size, not
    // this saved position.
    setLocation(this.serverProperties.getHauptXPosition(), this.serverProperties.getHauptYPosition());
  }
  
  /**
   * -1 is the "disabled" signal: the bar shows "Deaktiviert" and resets to its minimum, and the
   * text argument is ignored. Any other value is shown as given, with the text painted over the
   * bar and the value clamped into 8..127.
   */
  void setLeftProgressValue(int percentage, String number)
  {
    if (percentage != -1)
    {
      this.leftBar.setString(number);
      this.leftBar.setValue(percentage);
    }
    else
    {
      this.leftBar.setString("Deaktiviert");
      this.leftBar.setValue(0);
    }
  }
  
  /**
   * Right-channel twin of setLeftProgressValue, with the same -1 convention and the same 8..127
   * clamp.
   */
  void setRightProgressValue(int percentage, String number)
  {
    if (percentage != -1)
    {
      this.rightBar.setString(number);
      this.rightBar.setValue(percentage);
    }
    else
    {
      this.rightBar.setString("Deaktiviert");
      this.rightBar.setValue(0);
    }
  }
  
  /**
   * Moves the history up by one place and writes the new telegram into the bottom label. The
   * copies run from top to bottom so that each label reads its neighbour before that neighbour is
   * overwritten; the oldest entry, in telegramLabel1, is dropped. Tooltips are copied too, so a
   * long line that is cut off on screen can still be read in full.
   */
  void updateTelegrams(Telegram telegram)
  {
    this.telegramLabel1.setText(this.telegramLabel2.getText());
    this.telegramLabel1.setToolTipText(this.telegramLabel2.getText());
    this.telegramLabel2.setText(this.telegramLabel3.getText());
    this.telegramLabel2.setToolTipText(this.telegramLabel3.getText());
    this.telegramLabel3.setText(this.telegramLabel4.getText());
    this.telegramLabel3.setToolTipText(this.telegramLabel4.getText());
    // A TextTelegram adds its text after the five common fields. All fields are joined by single
    // spaces, with a leading space as padding inside the border.
    if ((telegram instanceof TextTelegram))
    {
      this.telegramLabel4.setText(" " + telegram.getTime() + " " + telegram
        .getBOSIdentifier() + " " + telegram.getStatus() + " " + telegram
        .getShortinfoIdentifier() + " " + telegram.getDirectionIdentifier() + " " + ((TextTelegram)telegram).getText());
      this.telegramLabel4.setToolTipText(" " + telegram.getTime() + " " + telegram.getBOSIdentifier() + " " + telegram
        .getStatus() + " " + telegram.getShortinfoIdentifier() + " " + telegram.getDirectionIdentifier() + " " + ((TextTelegram)telegram)
        .getText());
    }
    else
    {
      this.telegramLabel4.setText(" " + telegram.getTime() + " " + telegram.getBOSIdentifier() + " " + telegram
        .getStatus() + " " + telegram.getShortinfoIdentifier() + " " + telegram.getDirectionIdentifier());
      this.telegramLabel4.setToolTipText(" " + telegram.getTime() + " " + telegram.getBOSIdentifier() + " " + telegram
        .getStatus() + " " + telegram.getShortinfoIdentifier() + " " + telegram.getDirectionIdentifier());
    }
  }
  
  /**
   * Called from outside to show the current number of connections in the read-only field next to
   * the maximum.
   */
  void setCurrentConnects(int current)
  {
    this.currentConnectsTextField.setText(current + "");
  }
  
  /**
   * Document that only accepts inserts which parse as an int as a whole and keep the total length
   * within the limit. Anything else is dropped silently. For example, with limit 4 and "8080" in
   * the field, typing "1" would make 5 characters and is refused; typing "a" fails the parse and
   * is refused.
   */
  public static class Validation
    extends PlainDocument
  {
    private int limit;
    private final ServerWindow serverWindow;
    
    public Validation(ServerWindow serverWindow, int limit)
    {
      this.serverWindow = serverWindow;
      if (this.limit < 0) {
        this.limit = 0;
      } else {
        this.limit = limit;
      }
    }
    
    public void insertString(int offs, String s, AttributeSet attributeSet)
      throws BadLocationException
    {
      // A null insert is ignored instead of passed to PlainDocument.
      if (s == null) {
        return;
      }
      try
      {
        // The parse result is discarded; the call only serves as a check that throws on
        // non-numeric text. The exception is caught below, so rejected input never reaches the
        // document.
        Integer.parseInt(s);
        if (getLength() + s.length() <= this.limit) {
          super.insertString(offs, s, attributeSet);
        }
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * Document for recorder numbers. Each inserted string is upper-cased, then checked one character
   * at a time against checkXorNumber. The whole insert is dropped if any character fails or if the
   * total would exceed the limit. For example, typing "x1" is stored as "X1", while "G" is
   * refused.
   */
  public static class ValidationFME
    extends PlainDocument
  {
    private int limit;
    private final ServerWindow serverWindow;
    
    public ValidationFME(ServerWindow serverWindow, int limit)
    {
      this.serverWindow = serverWindow;
      if (this.limit < 0) {
        this.limit = 0;
      } else {
        this.limit = limit;
      }
    }
    
    public void insertString(int offs, String s, AttributeSet attributeSet)
      throws BadLocationException
    {
      if (s == null) {
        return;
      }
      try
      {
        for (int i = 0; i < s.length(); i++)
        {
          // Upper-casing happens before the check, so lower-case a-f, x and y are accepted and
          // then stored in upper case.
          s = s.toUpperCase();
          if (!checkXorNumber(s.charAt(i))) {
            // This exception only serves to leave the loop. The catch below swallows it, so a
            // single bad character cancels the entire insert.
            throw new BadLocationException("Type in X or Number!!", 0);
          }
        }
        if (getLength() + s.length() <= this.limit) {
          super.insertString(offs, s, attributeSet);
        }
      }
      catch (Exception e) {}
    }
    
    /**
     * Returns true only for the digits 0-9, the upper-case letters A-F, and X and Y. Lower-case
     * letters only pass because insertString upper-cases them first.
     */
    boolean checkXorNumber(char character)
    {
      switch (character)
      {
      case '0': 
        return true;
      case '1': 
        return true;
      case '2': 
        return true;
      case '3': 
        return true;
      case '4': 
        return true;
      case '5': 
        return true;
      case '6': 
        return true;
      case '7': 
        return true;
      case '8': 
        return true;
      case '9': 
        return true;
      case 'A': 
        return true;
      case 'B': 
        return true;
      case 'C': 
        return true;
      case 'D': 
        return true;
      case 'E': 
        return true;
      case 'F': 
        return true;
      case 'X': 
        return true;
      case 'Y': 
        return true;
      }
      return false;
    }
  }
}
