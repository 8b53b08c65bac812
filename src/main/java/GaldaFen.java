/*
 * Opens a start menu whose buttons launch the client, the server, the GPS client, the viewer or
 * one of the code-file importers, and main can skip the menu when given a switch as its first
 * argument. Each button's listener calls a start method that hides the menu and then builds the
 * chosen window. The importer and converter paths first ask for a yes/no confirmation through a
 * modal dialog. Both the constructor and main create the Settings directory first, so every tool
 * can assume it exists.
 */
import de.GaldaFen.Client.ClientInit;
import de.GaldaFen.Server.TelegramCapture;
import de.GaldaFen.Server.ViewerFrame;

import java.awt.Dimension;
import java.awt.Font;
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
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;

//Dies ist die Startklasse :) GaldaFen for Speed!
public class GaldaFen extends JFrame {
	private JButton clientServerButton = null;
	//Verschiedene Buttons.
	private JButton serverButton = null;
	private JButton clientButton = null;
	private JButton gpsButton = null;
	private JButton viewerButton = null;
	private JButton converterButton = null;
	private JButton fmsProButton = null;
	private JButton poc32Button = null;
	private JLabel welcomeLabel = null;
	//Konstruktor wo viele Dinge nacheinander ausgeführt werden.
	GaldaFen() {
		setSize(340, 100);
		setTitle("GaldaFen V4.70 Startmenü");
		setResizable(false);
		// Runs before init so the Settings directory exists before any tool started from the menu
		// looks for it.
		checkSettingsFirst();
		//Buttons ausrichten und ein Image laden. (Das FMS Logo)
		init();
		pack();
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		// The icon is resolved by getResource relative to the package of TelegramCapture, so
		// Fmslogo.jpg has to be packaged next to that class.
		Image image = theToolkit.getImage(TelegramCapture.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
		setLocationRelativeTo(this);
		//Gewisse Einstellung erledigen, und die GUI in die Mitte positionieren.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the menu ends the whole JVM, including any tool window opened in the
				// same process.
				System.exit(0);
			}
		});
		setVisible(true);
		//Das Haupmenü sieht man dann. 
	}
	//Legt das Settings-Verzeichnis an, falls es noch nicht existiert.
	private void checkSettingsFirst() {
		String loBaseDir = "Settings" + File.separator;
		File loDir = new File(loBaseDir);
		if (!loDir.exists()) {
			loDir.mkdir();
		}
	}
	//Legt das Settings-Verzeichnis an, falls nötig, und liefert immer true.
	private static boolean checkSettingsExists() {
		boolean loSettingsExists = true;
		String loBaseDir = "Settings" + File.separator;
		File loDir = new File(loBaseDir);
		if (!loDir.exists()) {
			loSettingsExists = true;
			loDir.mkdir();
		}
		return loSettingsExists;
	}
	private void init() {
		setFont(new Font("Helvetica", Font.BOLD, 14));
		welcomeLabel = new JLabel("   Wählen Sie bitte das Programm:   ");		
		welcomeLabel.setFont(new Font("Helvetica", Font.BOLD, 14));
		clientServerButton = new JButton("Client und Server starten");
		clientServerButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		clientServerButton.addActionListener(ClientServerListener);
		serverButton = new JButton("Server starten");
		serverButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		serverButton.addActionListener(ServerListener);
		clientButton = new JButton("Client starten");
		clientButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		clientButton.addActionListener(ClientListener);
		gpsButton = new JButton("GPS-Client starten");
		gpsButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		gpsButton.addActionListener(GpsListener);
		viewerButton = new JButton("Viewer starten");
		viewerButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		viewerButton.addActionListener(ViewerListener);
		converterButton = new JButton("Ini konvertieren");
		converterButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		converterButton.addActionListener(ConverterListener);
		fmsProButton = new JButton("Codedateien FMSPro importieren");
		fmsProButton.setFont(new Font("Helvetica", Font.BOLD, 14));
		fmsProButton.addActionListener(FMSProListener);
		poc32Button = new JButton("Codedateien POC32 importieren");
		poc32Button.setFont(new Font("Helvetica", Font.BOLD, 14));
		poc32Button.addActionListener(Poc32Listener);
		// Eight rows match the eight components added below: the label plus seven buttons, each in
		// its own equal-height row.
		GridLayout gridLayout = new	GridLayout(8, 1);	
		getContentPane().setLayout(gridLayout); 
		getContentPane().add(welcomeLabel);
		clientServerButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(clientServerButton);
		serverButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(serverButton);
		clientButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(clientButton);
		gpsButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(gpsButton);
		viewerButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		getContentPane().add(viewerButton);

		fmsProButton.setBorder(new EtchedBorder(2));
		getContentPane().add(fmsProButton);
		poc32Button.setBorder(new EtchedBorder(2));
		getContentPane().add(poc32Button);

	}
	
	//Diese Methoden haben die selbe Bedeutung wie die Listener. (Namen!)
	//Das sind also die einzelnen Buttons bzw. die Funktionen die ausgeführt werden.
	//Die Buttons bezeichnen klar, was ausgeführt wird.
	private void startClient() {
		// The menu is only hidden, not disposed, so the same frame object stays alive while the
		// chosen tool runs.
		setVisible(false);
		new ClientInit();
	}
	private void startGpsClient() {
		setVisible(false);
		new de.GaldaFen.GPSClient.ClientInit();
	}

	private void startServer() {
		setVisible(false);
		new TelegramCapture(true);
	}
	private void startViewer() {
		setVisible(false);
		new ViewerFrame("GaldaFen Viewer V4.70");
	}
	
	private void startConverter() {
		// The converter starts only when the dialog returns true, meaning Yes was chosen; No or
		// closing the dialog leaves the menu visible.
		if(createDeleteDialog("Ini konvertieren")) {
		setVisible(false);
		new FMSConverter("FMS Crusader V4.70 CLient/Server Konverter");
		}
	}
	
	private void startImporter() {
		if(createDeleteDialog("Codedateien von FMSPro importieren")) {
		setVisible(false);
			new FMSImporter("FMS Crusader V4.70 - FMSPro Codedateien importieren");
		}
	}
	
	private void startPOCImporter() {
		if(createDeleteDialog("Codedateien von POC32 importieren")) {
		setVisible(false);
			new POCImporter("FMS Crusader V4.70 - POC32 Codedatei importieren");
		}
	}
	
	//Start
	 public static void main(String[] args) {
		boolean checkSettings = checkSettingsExists();
		if(checkSettings) {
			// Only the first argument is read, compared case-sensitively; an unknown switch falls
			// through to the start menu.
			if ((args.length != 0) ) {
				// Echoes the received switch to standard output before dispatching.
				System.out.println("" + args[0]);
				if (args[0].equals("-C")) {
					new ClientInit();
		} else
		if (args[0].equals("-G")) {
			new de.GaldaFen.GPSClient.ClientInit();
		} else
		if (args[0].equals("-S")) {
			new TelegramCapture(true);
		} else
		if (args[0].equals("-CS")) {
			// The server and the client are built in the same JVM here, unlike -GS, which starts
			// the server in a separate process.
			new TelegramCapture(true);
			new ClientInit();
		}  else
			if (args[0].equals("-GS")) {
				try {
					Runtime r = Runtime.getRuntime();
					// Starts the server as a second JVM with -S; this only works if the jar with
					// exactly this name is in the working directory.
					r.exec("java -jar GaldaFenV4-70.jar -S");
				} catch (IOException ex) {
					ex.printStackTrace();
					// A failed launch is only reported, and the GPS client below still starts
					// without a server.
					JOptionPane.showMessageDialog(null, "Fehler beim Startversuch des Servers.");
				}
				new de.GaldaFen.GPSClient.ClientInit();
			}  else
		if (args[0].equals("-SNF")) {
			new TelegramCapture(false);
		} else
		if (args[0].equals("-V")) {
			new ViewerFrame( "GaldaFen Viewer V4.70");
		} else
		if (args[0].equals("-K")) {
			new FMSConverter("FMS Crusader V4.70 Client/Server Konverter");
		} else
		if (args[0].equals("-F")) {
			new FMSImporter( "FMS Crusader V4.70 - FMSPro Codedateien importieren");
		} else
		if (args[0].equals("-P")) {
			new POCImporter( "FMS Crusader V4.70 - POC32 Codedatei importieren");
		} else
			{ //Unbekannter Parameter: Startfenster öffnen
				new GaldaFen();
			}
		}else {
			new GaldaFen();
			}
		}
		else
			new GaldaFen();
		}
	
	
	//Fast alle Listener rufen die jeweiligen Methoden auf, das ist ja nun inzwischen klar. Und so finge man sich die 
	//Ereignisse vom Nutzer.
	ActionListener ClientServerListener = new ActionListener() {
		// Launches the server in a separate process with -S, then opens the client in this one.
		public void actionPerformed(ActionEvent e) {
			try {
				Runtime r = Runtime.getRuntime();
				r.exec("java -jar GaldaFenV4-70.jar -S");
			} catch (IOException ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Fehler beim Startversuch des Servers.");
			}
			// Runs even when the exec above threw, so the client appears even if the server could
			// not be started.
			startClient();
		}
	}; 
	ActionListener ServerListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startServer();
		}
	}; 
	ActionListener ClientListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startClient();
		}
	};
	ActionListener GpsListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startGpsClient();
		}
	};
	ActionListener ViewerListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startViewer();
		}
	};
	ActionListener ConverterListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startConverter();
		}
	};
	ActionListener FMSProListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startImporter();
		}
	};
	ActionListener Poc32Listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			startPOCImporter();
		}
	};
	
	//Hiervon rufen wir den Dialog auf, wenn nach dem Konvertieren gefragt wird.
	boolean createDeleteDialog(String paString) {
		// A hidden, throwaway parent frame, so the modal dialog has an owner independent of the
		// menu.
		JFrame exitFrame = new JFrame(); 
		
		 final JOptionPane optionPane	=  
				new JOptionPane("Wirklich konvertieren/importieren?", 
				JOptionPane.QUESTION_MESSAGE, 
				JOptionPane.YES_NO_OPTION); 
		final JDialog dialog=new JDialog(exitFrame, paString, true); 
	
		dialog.setResizable(false); 
		dialog.setContentPane(optionPane); 
	
		// The window close is handled by the listener below, which only hides the dialog;
		// optionPane's value then stays unset and the method returns false.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); 
		dialog.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent we) { 
					dialog.setVisible(false); 
			} 
		} ); 
	
		optionPane.addPropertyChangeListener( 
			new PropertyChangeListener() { 
				public void propertyChange(PropertyChangeEvent e) { 
					String prop=e.getPropertyName(); 
					// Hides the dialog as soon as Yes or No sets the pane's value, which ends the
					// blocking setVisible(true) call further down.
					if( dialog.isVisible() && 
						( e.getSource()==optionPane ) && 
							( prop.equals(JOptionPane.VALUE_PROPERTY) || 
							prop.equals(JOptionPane.INPUT_VALUE_PROPERTY) ) ) { 
						dialog.setVisible(false); 
					} 
				} 
			} 
		); 
	
		dialog.pack(); 
//	 Den Dialog Mitte erscheinen lassen...
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
		int w = dialog.getWidth(); 
		int h = dialog.getHeight(); 
		// Centres by hand: for a 1920x1080 screen and a 300x120 dialog the top-left corner lands
		// at 810, 480.
		dialog.setLocation( screenSize.width/2 - w/2, screenSize.height/2 - h/2 ); 
		// Modal, so this call blocks until one of the listeners hides the dialog.
		dialog.setVisible(true); 
	
		try { 
			// getValue holds an Integer once a button was pressed; after a plain window close it
			// is not an Integer, the cast throws and the catch returns false.
			int value=((Integer)optionPane.getValue()).intValue(); 
			// 0 is JOptionPane.YES_OPTION and 1 is NO_OPTION.
			if ( value==0 ) { 
				return true; 
			} else if ( value==1 ) { 
				dialog.setVisible(false); 
				return false; 
			} else { 
				return false; 
			} 
		} catch(Exception e) { 
			return false; 
		} 
	} //create
	
}
