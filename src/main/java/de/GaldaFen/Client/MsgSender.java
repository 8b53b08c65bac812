/*
 * Shows a window with a single-column table of incoming messages and a right-click menu over it.
 * The menu can send a typed message over a connection picked in a dialog, or clear the table after
 * a yes/no question. The constructor builds the table through init(), then sizes the window and
 * places it next to the owner, but leaves it hidden. The caller must make it visible. Sending and
 * deleting both run through one ActionListener that chooses its action from the menu item's text.
 */
package de.GaldaFen.Client;

import java.awt.Dimension;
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
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Zeigt eine Tabelle mit aktuellen Nachrichten an.
 *
 */
public class MsgSender extends JFrame 
{
	/**
	 * Holds the socket stream only while one message is being sent, and is set back to null right
	 * after.
	 */
	private DataOutputStream dataOutputStream;
	private BufferedWriter bufferedWriter;
	private JFrame root = null;
	private JPopupMenu extraPopupMenu = null;
  private ClientLists clientLists;
	private JPanel extraPanel = null;
	private JPanel extraPanel2 = null;
	private JTable msgSenderTable = null;
	private JScrollPane extraScrollPane = null;
	private MsgSenderTableModel msgSenderTableModel = null;
	private ClientList clientList = null;
	private EnterMsg enterMsg = null;
	private String stringMerker = "11/82-1";
	private JButton unterdrueckungFilterButton = null;
	/**
	 * Passed unchanged to every new EnterMsg dialog, which picks the socket to send on from it.
	 */
	private Vector connectionVector = null;
  private MessageManagement messageManagement = null;
	
   /**
    * Konstruktor fuer die Klasse MsgSender
    *
    * @param owner                ist das Fenster, relativ zu dem angezeigt wird
    * @param paMessageManagement  liefert die eingehenden Nachrichten
    * @param paClientLists        enthaelt die Einstellungen des Clients
    * @param paConnectionVector   enthaelt die Verbindungen zum Senden
    */
   public MsgSender(JFrame owner, MessageManagement paMessageManagement, ClientLists paClientLists, Vector paConnectionVector)
   {
     this.clientLists = paClientLists;
	   clientList = clientLists.getClientList();
     this.messageManagement = paMessageManagement;
	   connectionVector = paConnectionVector;
		 this.setTitle("Nachrichten Tabelle");
     root = owner;
     // init() ends with pack(), but the fixed 436x300 size set next replaces the packed size.
     this.init();
     this.setSize(436, 300);
     this.setLocationRelativeTo(root);
     Toolkit theToolkit = Toolkit.getDefaultToolkit();
     // The icon is looked up next to the ClientFrame class, not next to this class.
     Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
	   this.setIconImage(image);
	 }

   /**
    * Initialisiert das Fenster (u.a. das Layout der Tabelle)
    */
   private void init()
   {
     extraPanel = new JPanel();
			GridBagLayout loGridBagLayout = new GridBagLayout();
		 GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		 loGridBagConstraints.weighty = 1.0;
		 loGridBagConstraints.weightx = 1.0;
		 loGridBagConstraints.fill = GridBagConstraints.BOTH;
		 loGridBagConstraints.insets = new Insets(0,5,0,5);
		 loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		 msgSenderTable = new JTable();
     msgSenderTableModel = new MsgSenderTableModel(messageManagement, clientLists);
     msgSenderTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		 // The model must be attached before setTable is called, because setTable reads column 0
		 // from the table's column model.
		 msgSenderTable = new JTable(msgSenderTableModel);
		 msgSenderTableModel.setTable(msgSenderTable);
		 // With auto-resize off, column 0 keeps the 400 px that setTable gives it, and the scroll
		 // pane scrolls sideways instead of squeezing the column.
		 msgSenderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     msgSenderTable.setModel(msgSenderTableModel);
     extraPopupMenu = new JPopupMenu();
     JMenuItem hinzufuegenMenuItem = new JMenuItem("Nachricht senden");
     // Both menu items share one listener that compares the action command, which for a JMenuItem
     // defaults to its text. Renaming an item therefore also means changing the matching string in
     // MsgSenderListener.
     hinzufuegenMenuItem.addActionListener(MsgSenderListener);
     hinzufuegenMenuItem.setEnabled(true);
     extraPopupMenu.add(hinzufuegenMenuItem);
     extraPopupMenu.addSeparator();
     JMenuItem loeschenMenuItem = new JMenuItem("Nachrichten löschen");
     loeschenMenuItem.setEnabled(true);
     loeschenMenuItem.addActionListener(MsgSenderListener);
     extraPopupMenu.add(loeschenMenuItem);

     // Erzeugt einen MausListener
     msgSenderTable.addMouseListener(new ExtraPopupMenuListener());
		 // The constraints give the scroll pane full weight and BOTH fill, so the table grows with
		 // the window, with a 5 px margin on the left and right.
		 extraScrollPane = new JScrollPane(msgSenderTable);
			loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
			extraPanel.setLayout(loGridBagLayout);
			extraPanel.add(extraScrollPane);
			getContentPane().add("Center", extraPanel);
			this.setResizable(true);
			this.pack();
			this.setVisible(false);
		}
	
	ActionListener MsgSenderListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// The action command equals the label of the clicked menu item.
			String label = e.getActionCommand();
			String loString = stringMerker;
			
			if(label.equals("Nachricht senden"))
			{
				enterMsg = null;
				// A fresh dialog is built on each send. Its cancel flag and text are read as soon
				// as setVisible returns.
				enterMsg = new EnterMsg("Nachricht eingeben", root, connectionVector);
				enterMsg.setVisible(true);
				if(enterMsg.getAbbrechenBoolean() != true)
					if(enterMsg.getMessageText().length() > 0)
					{
						try
						{
							// The stream comes from the socket chosen in the dialog. Any exception
							// from here to the flush, including a missing socket, ends in the
							// error message below.
							dataOutputStream = new DataOutputStream(enterMsg.getSelectedSocket().getOutputStream());
							bufferedWriter = new BufferedWriter(new OutputStreamWriter(dataOutputStream));
                    // Variable fuer Nachrichtentelegramm
                    TextTelegram loTelegram;
								// erezeugt ein Nachrichtentelegramm
							 loTelegram = new TextTelegram("MSG", "MSG", "00000000", 10, true, false, 3, 1, false, true, -1, "", enterMsg.getMessageText());
								// sendet das Nachrichtentelegramm
                    bufferedWriter.write(loTelegram.toString());
                    // The line break ends the telegram text, and flush pushes it out at once
                    // instead of leaving it in the writer's buffer.
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                    dataOutputStream = null;
                    bufferedWriter = null;
                    loTelegram = null;
						}
						catch(Exception f)
						{
							JOptionPane.showMessageDialog(null, "Fehler beim Nachricht senden.");
						}
					}
					else
						JOptionPane.showMessageDialog(null, "Es wurde keine Nachricht angegeben");
			}
			else if(label.equals("Nachrichten löschen"))
			{						 
				// The table is cleared only if the question is answered with Yes.
				if(createDeleteDialog("Nachrichten löschen", "Nachrichten wirklich löschen?"))
				  msgSenderTableModel.removeMessages();
			}
		}
	};
   
   /**
    * Erzeugt einen MausListener, um ein PopupMenu ueber der Liste anzuzeigen
    */
   class ExtraPopupMenuListener extends MouseAdapter
   {
     /**
      * The popup trigger is checked on both press and release, because platforms report it on
      * different events.
      */
     public void mousePressed(MouseEvent e) { this.maybeShowPopup(e); }

     public void mouseReleased(MouseEvent e) { this.maybeShowPopup(e); }

     private void maybeShowPopup(MouseEvent e)
     {
       // wenn die richtige Maustaste gedrueckt wurde
       if (e.isPopupTrigger())
       {
         // Erzeugt das PopupMenu
         extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
       }
     }
   }
   boolean createDeleteDialog(String paFrameString, String paMessageString)
   {
     // A hidden frame serves as owner for the modal dialog and is disposed together with it.
     JFrame exitFrame = new JFrame();
     // erzeugt den Dialog fuer die Abfrage, ob die Nachrichten geloescht werden sollen
     final JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

     // Because the dialog is modal, setVisible(true) further down blocks until the dialog is
     // hidden again.
     final JDialog dialog = new JDialog(exitFrame, paFrameString, true);
     dialog.setResizable(false);
     dialog.setContentPane(optionPane);
     // The window's close button does not dispose the dialog; the listener below only hides it, so
     // the option pane's value stays unset.
     dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

     // Erzeugt einen neuen WindowListener
     dialog.addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent we)
       {
         dialog.setVisible(false);
       }
     });

     optionPane.addPropertyChangeListener(new PropertyChangeListener()
     {
       public void propertyChange(PropertyChangeEvent e)
       {
         String prop = e.getPropertyName();

         // Clicking Yes or No sets the pane's value and fires VALUE_PROPERTY, which hides the
         // dialog and releases the blocked setVisible call.
         if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals
               (JOptionPane.VALUE_PROPERTY)
               ||
               prop.equals
                 (JOptionPane.INPUT_VALUE_PROPERTY)))
         {
           dialog.setVisible(false);
         }
       }
     });

       // setzt die Anzeigeflaeche in die Mitte des Bildschirms
       dialog.pack();
       // Centers the dialog on the screen. For example, on a 1920x1080 screen a 300x120 dialog
       // lands at (960-150, 540-60) = (810, 480).
       Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       int w = dialog.getWidth();
       int h = dialog.getHeight();
       dialog.setLocation((screenSize.width / 2) - (w / 2),
         (screenSize.height / 2) - (h / 2));

       dialog.setVisible(true);
       // Runs only after the dialog has been hidden, whether by a button or by closing the window.
       dialog.dispose();
       exitFrame.dispose();
       try
       {
         // Wert den der Dialog zurueckgibt
         int value = ((Integer)optionPane.getValue()).intValue();

         if(value == JOptionPane.YES_OPTION)
         {
           return true;
         }
         else if(value == JOptionPane.NO_OPTION)
         {
           dialog.setVisible(false);
         }
         return false;
       }
       catch (Exception e) {return false;}
   }
}
