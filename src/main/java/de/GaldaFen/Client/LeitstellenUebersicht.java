/*
 * Shows a frame with a table whose columns are vehicle statuses and whose cells hold telegrams
 * from LeitstellenUebersichtTableModel, and lets the operator act on those telegrams. A
 * right-click turns the pointer position into a status number and a row, stores them in
 * selectedCol and selectedRow, and opens a popup whose actions delete, sort, show a single-vehicle
 * overview or send a new status. Dragging a cell to another status column turns both pixel
 * positions into status numbers and sends two TextTelegrams for the dragged vehicle over a client
 * socket. Window size and position are read from the shared ClientList and written back to it.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Leitstellenuebersicht: Uebersicht der Fahrzeuge nach ihrem aktuellen Status. 
 */
public class LeitstellenUebersicht extends JFrame
{
	// programm interne Variablen
	private JFrame root = null;
	/**
	 * Built in init(); the mouse listener shows it only while getMenuAktiv() is true.
	 */
	private JPopupMenu einzeluebersichtPopupMenu = null;
	private TelegramManagement telegramManagement = null;
	private ClientLists clientLists;
	private VehicleProperties vehicleProperties;
	private JPanel extraPanel = null;
	private JPanel bottomPanel = null;
	private JTable leitstellenTable = null;
	private JScrollPane extraScrollPane = null;
	private LeitstellenUebersichtTableModel leitstellenUebersichtTableModel = null;
	private UebersichtEntry uebersichtEntry = null;
	/**
	 * Connections to send over; element 0 is cast to Client, and a size of exactly 1 lets a drop
	 * send without showing a dialog.
	 */
	private Vector connectionVector = null;
	/**
	 * Both writer fields are recreated around the chosen socket's output stream for each send and
	 * set to null afterwards, so they carry nothing between sends.
	 */
	private DataOutputStream dataOutputStream;
	private BufferedWriter bufferedWriter;
	/**
	 * dateformat gives the time and dateformat2 the date; each TextTelegram takes the date first,
	 * then the time.
	 */
	private SimpleDateFormat dateformat = new SimpleDateFormat ("HH:mm:ss");
	private SimpleDateFormat dateformat2 = new SimpleDateFormat ("dd.MM.yy");
	/**
	 * Cell of the last popup trigger: after the mapping in maybeShowPopup, selectedCol is a status
	 * number and selectedRow is y divided by the row height. Every menu action reads these two
	 * fields.
	 */
	private int selectedRow = 0;
	private int selectedCol = 0;
	private Telegram selectedTelegram = null;
	private boolean blockLocation = false;
	
	// drag'n'drop
	private int dragX = 0;
	/**
	 * dragX holds the pixel x from dragEnter until drop turns it into a status number; dragY is
	 * the row index at drag start. dropX and dropY are scratch values in drop, and dropX ends as
	 * the target status.
	 */
	private int dragY = 0;
	private int dropX = 0;
	private int dropY = 0;
	
	// Uebersicht
	private Vector telegramVector = null;
	
	/**
	 * Filled with one vehicle's telegrams and shown by the "Einzelfahrzeugübersicht anzeigen"
	 * action.
	 */
	private EinzeluebersichtTabelle einzeluebersichtTabelle = null;


	/** 
	 * Konstruktor, hier werden alle wichtigen Variablen richtig initialisiert werden.
	 */
	public LeitstellenUebersicht(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists, Vector paConnectionVector, Vector paTelegramVector, EinzeluebersichtTabelle paEinzeluebersichtTabelle)
	{
		/*
		 * Initialisierung
		 */
		clientLists = paClientLists;
		connectionVector = paConnectionVector;
		telegramManagement = paTelegramManagement;
		// Registers this frame with the client list.
		clientLists.getClientList().setLeitstellenUebersicht(this);
		vehicleProperties = clientLists.getVehicleProperties();
		telegramVector = paTelegramVector;
		einzeluebersichtTabelle = paEinzeluebersichtTabelle;
		root = owner;
		
		/**
		 * Fenster erstellen 
		 */
		init();
		// Set after init() because init() ends with pack(), which sizes the frame to its preferred
		// size; the stored width and height replace that.
		setSize(clientLists.getClientList().getLeitstellenXGröße(), clientLists.getClientList().getLeitstellenYGröße());		
		Toolkit theToolkit = Toolkit.getDefaultToolkit(); 
		// The icon is looked up as a resource next to ClientFrame.
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg")); 
		setIconImage(image);
		
		/**
		 * Listener bindings
		 */
		addWindowListener(new WindowAdapter() 
		{
			// Each callback here calls setLeitstellengrößen, so the stored size and position
			// follow the window whenever it is opened, activated, deactivated, iconified,
			// deiconified or closed.
			public void windowActivated(WindowEvent e) 
			{ 
				setLeitstellengrößen();
			}
			
			public void windowClosed(WindowEvent e)
			{
				setLeitstellengrößen();
			}
			
			public void windowClosing(WindowEvent e)
			{
				setLeitstellengrößen();
			}
			
			public void windowDeactivated(WindowEvent e) 
			{ 
				setLeitstellengrößen();
			}
			
			public void windowDeiconified(WindowEvent e)
			{
				setLeitstellengrößen();
			}
			
			public void windowGainedFocus(WindowEvent e) 
			{ 
				setLeitstellengrößen();
			}
			
			public void windowIconified(WindowEvent e)
			{
				setLeitstellengrößen();
			}
			
			public void windowLostFocus(WindowEvent e) 
			{ 
				setLeitstellengrößen();
			}
			
			public void windowOpened(WindowEvent e)
			{
				setLeitstellengrößen();
			}
			
			public void windowStateChanged(WindowEvent e) 
			{ 
				setLeitstellengrößen();
			}
		});
	}

	
	
	/**
	 * setzt die Groessen neu, falls man das Fenster verschiebt oder vergroessert
	 */
	private void setLeitstellengrößen()
	{
		// Writes width, height, x and y to the client list; init() reads x and y back for
		// setLocation and the constructor reads width and height for setSize.
		clientLists.getClientList().setLeitstellenXGröße(getFrameXSize());
		clientLists.getClientList().setLeitstellenYGröße(getFrameYSize());
		clientLists.getClientList().setLeitXPosition(getFrameXPosition());
		clientLists.getClientList().setLeitYPosition(getFrameYPosition());
	}


	
	private int getFrameYSize()
	{
		// getSize() is copied into a new Dimension and its double height is truncated to int.
		return (int) new Dimension(getSize()).getHeight();
	}
	
	
	
	private int getFrameXSize()
	{
		return (int) new Dimension(getSize()).getWidth();
	}
	
	
	
	private int getFrameXPosition()
	{
		return getX();
	}
	
	
	
	private int getFrameYPosition()
	{
		return getY();
	}
	
	
	
	/**
	 * Fenster initialisieren.
	 */
	private void init()
	{
		/*
		 * Initialisierung  
		 */
		setTitle("Leitstellenübersicht");
		extraPanel = new JPanel();
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		// Weights of 1 with fill BOTH let the single scroll pane take all the space and grow with
		// the window; REMAINDER ends the grid row.
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3,3,3,3);
		loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		leitstellenUebersichtTableModel = new LeitstellenUebersichtTableModel(telegramManagement, clientLists);
		// Font size and the bold flag are taken from the client list before the table is created.
		leitstellenUebersichtTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
		leitstellenTable = new JTable(leitstellenUebersichtTableModel);
		leitstellenTable.addMouseListener(new EinzeluebersichtPopupMenuListener());
		leitstellenTable.setGridColor(new Color(200,200,200));
		// Gives the model a reference to the table that displays it.
		leitstellenUebersichtTableModel.setTable(leitstellenTable);
		// Columns keep their own widths instead of being stretched to the viewport, so the scroll
		// pane scrolls sideways when the table is wide.
		leitstellenTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		leitstellenTable.setModel(leitstellenUebersichtTableModel);
		
		
		/*
		 * drag and drop
		 */
		leitstellenTable.setDragEnabled(true);
		// Constructing the DropTarget attaches it to the table, which is why the local variable is
		// never read.
		@SuppressWarnings("unused")
		DropTarget laDropTarget = new DropTarget(leitstellenTable, dropTargetListener);
		
		
		/*
		 * Menu
		 */
		einzeluebersichtPopupMenu = new JPopupMenu();
		
		JMenuItem einzeluebersichtLöschenMenuItem = new JMenuItem("Übersicht löschen");
		einzeluebersichtLöschenMenuItem.setEnabled(true);
		einzeluebersichtLöschenMenuItem.addActionListener(EinzeluebersichtLöschenMenuItemListener);
		
		JMenuItem einzeluebersicht0LöschenMenuItem = new JMenuItem("Status löschen");
		einzeluebersicht0LöschenMenuItem.setEnabled(true);
		einzeluebersicht0LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus0MenuItemListener);
		
		JMenuItem einzeluebersicht1LöschenMenuItem = new JMenuItem("Fahrzeug löschen");
		einzeluebersicht1LöschenMenuItem.setEnabled(true);
		einzeluebersicht1LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus1MenuItemListener);
		
		JMenuItem einzeluebersicht2LöschenMenuItem = new JMenuItem("Status setzen");
		einzeluebersicht2LöschenMenuItem.setEnabled(true);
		einzeluebersicht2LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus2MenuItemListener);
		
		// Resulting popup order, separated by lines: Status setzen, Fahrzeug löschen, Status
		// löschen, Einzelfahrzeugübersicht anzeigen, Übersicht löschen, Übersicht sortieren.
		einzeluebersichtPopupMenu.add(einzeluebersicht2LöschenMenuItem);
		einzeluebersichtPopupMenu.addSeparator();
		einzeluebersichtPopupMenu.add(einzeluebersicht1LöschenMenuItem);
		einzeluebersichtPopupMenu.addSeparator();
		einzeluebersichtPopupMenu.add(einzeluebersicht0LöschenMenuItem);
		einzeluebersichtPopupMenu.addSeparator();
		
		JMenuItem einzeluebersichtAnzeigenMenuItem = new JMenuItem("Einzelfahrzeugübersicht anzeigen");
		einzeluebersichtAnzeigenMenuItem.setEnabled(true);
		einzeluebersichtAnzeigenMenuItem.addActionListener(EinzeluebersichtAnzeigenMenuItemListener);
		einzeluebersichtPopupMenu.add(einzeluebersichtAnzeigenMenuItem);
		einzeluebersichtPopupMenu.addSeparator();
		
		JMenuItem einzeluebersicht3LöschenMenuItem = new JMenuItem("Übersicht sortieren");
		einzeluebersicht3LöschenMenuItem.setEnabled(true);
		einzeluebersicht3LöschenMenuItem.addActionListener(EinzeluebersichtLöschenStatus3MenuItemListener);

		einzeluebersichtPopupMenu.add(einzeluebersichtLöschenMenuItem);
		einzeluebersichtPopupMenu.addSeparator();
		einzeluebersichtPopupMenu.add(einzeluebersicht3LöschenMenuItem);

		
		/*
		 * Tabelle
		 */
		extraScrollPane = new JScrollPane(leitstellenTable);
		loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
		extraPanel.setLayout(loGridBagLayout);		
		extraPanel.add(extraScrollPane);
		getContentPane().add("Center", extraPanel);
		bottomPanel = new JPanel();
		
		// Location comes from the position stored by setLeitstellengrößen; the size is applied
		// later in the constructor.
		int w = clientLists.getClientList().getLeitXPosition();
		int h = clientLists.getClientList().getLeitYPosition();
		setLocation((int)w,(int)h);
		setResizable(true);
		pack();
		// The frame starts hidden after pack().
		setVisible(false);
	}

	
		
	/**
	 *  Drop Target
	 */
	DropTargetListener dropTargetListener = new DropTargetListener() 
	{
		public void dragEnter(DropTargetDragEvent e) 
		{
			// x stays in pixels for drop to convert; integer division turns y into a row, e.g. y =
			// 45 with 20-pixel rows gives row 2.
			dragX = new Double(e.getLocation().getX()).intValue();
			dragY = new Double(e.getLocation().getY()).intValue() / leitstellenTable.getRowHeight();
		}

		public void dragExit(DropTargetEvent e) 
		{
		}

		public void dragOver(DropTargetDragEvent e) 
		{
		}

		public void drop(DropTargetDropEvent e) 
		{
			// wo begann das Drag des Events
			dropX = dragX;
			// dragX now counts columns: each pass subtracts one width from the pixel x and adds
			// one, stopping once the remainder is negative. With widths of 100 and x = 250 the
			// remainder goes 150, 50, -50, so dragX is 3, meaning view index 2; beyond the sum of
			// all ten widths it ends at 10.
			dragX = 0;
			
			for (int i=0; i<10; i++)
			{
				dropX = dropX - leitstellenUebersichtTableModel.getTableWidth(i);
				dragX++;

				if (dropX < 0)
				{
					// Setting i to 10 ends the loop after this pass.
					i = 10;
				}
			}

			for (int x=0; x<10; x++) 
			{
				// Turns view index dragX-1 into the status number x whose column sits at that
				// position; if no entry matches, dragX keeps its column count.
				if (getLeitstellenUebersichtAnordnung()[x] == dragX-1) 
				{
					dragX = x;
					x = 10;
				}
			}
			
			
			// Wo wurde das Telegramm fallen gelassen
			dropY = new Double(e.getLocation().getX()).intValue();
			// Same conversion for the drop point: dropY holds the remaining pixels of the drop x
			// while dropX counts columns, then dropX becomes the target status number.
			dropX = 0;
			
			for (int i=0; i<10; i++)
			{
				dropY = dropY - leitstellenUebersichtTableModel.getTableWidth(i);
				dropX++;

				if (dropY < 0)
				{
					i = 10;
				}
			}
			
			for (int x=0; x<10; x++) 
			{
				if (getLeitstellenUebersichtAnordnung()[x] == dropX-1) 
				{
					dropX = x;
					x = 10;
				}
			}

			// The drop is reported complete before any sending, so the drag ends whatever the
			// dialog or socket outcome.
			e.dropComplete(true);
			
			
			// Status senden
			if (dragX != dropX)
			{
				// Sending happens only when the drop status differs from the drag status and the
				// dragged cell (status dragX, row dragY) holds a telegram.
				if (leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY) != null)
				{
					// With exactly one connection the status dropX goes straight to that client's
					// socket; otherwise a dialog decides the status and the socket.
					if (connectionVector.size() == 1)
					{
						// Built from the vehicle's plain text, selectedRow from the last popup
						// click and dropX as text; in this branch it is never made visible.
						EnterStatusFixed loEnterStatusFixed = new EnterStatusFixed ("Status setzen",root, 
								vehicleProperties, 
								clientLists.getClientList(), 
								new UebersichtEntry (vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier()), 
										selectedRow, 
										clientLists,
										vehicleProperties.getInfoKlartext(vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier()))), 
								connectionVector,
								dropX+"");

	
						if (dropX != -1)
						{
							// Only an 8-character BOS identifier is sent; any other length shows a
							// message instead.
							if (leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier().length() == 8)
							{
								try
								{
									// Writes two TextTelegrams for the dragged vehicle with status
									// dropX, the first with the arguments 1 and true, the second
									// with 2 and false; each is one line followed by a flush. The
									// text is the status followed by getStatusSetzen().
									dataOutputStream = new DataOutputStream(((Client)connectionVector.elementAt(0)).getSocket().getOutputStream());
									bufferedWriter = new BufferedWriter (new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier(), dropX, true, false, 3, 1, false, true, -1, "",dropX+" "+ clientLists.getClientList().getStatusSetzen());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier(), dropX, true, false, 3, 2, false, false, -1, "",dropX+" "+clientLists.getClientList().getStatusSetzen());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								}
								catch (Exception f)
								{
									// Any failure while opening the stream or writing shows one
									// message; if the first write fails the second telegram is not
									// written.
									JOptionPane.showMessageDialog(null,"Fehler beim Status senden.");
								}
							}
							else 
							{
								JOptionPane.showMessageDialog(null,"Keine BOS-Identifikation vorhanden.");	
							}

						}
						else
						{
							JOptionPane.showMessageDialog(null,"Keine BOS-Identifikation vorhanden.");
						}
						loEnterStatusFixed = null;
					}
					
					else 
					{
						EnterStatusFixed loEnterStatusFixed = new EnterStatusFixed ("Status setzen",root, 
								vehicleProperties, 
								clientLists.getClientList(), 
								new UebersichtEntry (vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier()), 
										selectedRow, 
										clientLists,
										vehicleProperties.getInfoKlartext(vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(dragX,dragY).getBOSIdentifier()))), 
								connectionVector,
								dropX+"");
						// The dialog's getters are read right after this call returns.
						loEnterStatusFixed.setVisible(true);
						
						
						// Nothing is sent unless the dialog reports acceptance; status, BOS
						// identifier, text and socket now come from the dialog, not from the
						// dragged cell.
						if (loEnterStatusFixed.getUebernehmenBoolean())
						{
							if (loEnterStatusFixed.getStatus() != -1 && loEnterStatusFixed.getBOSIdentifier().length() == 8)
							{
								try
								{
									dataOutputStream = new DataOutputStream(loEnterStatusFixed.getSelectedSocket().getOutputStream());
									bufferedWriter = new BufferedWriter (new OutputStreamWriter(dataOutputStream));
									TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatusFixed.getBOSIdentifier(), loEnterStatusFixed.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterStatusFixed.getStatus() + " " + loEnterStatusFixed.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									loTelegram = null;
									loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatusFixed.getBOSIdentifier(), loEnterStatusFixed.getStatus(), true, false, 3, 2, false, false, -1, "", loEnterStatusFixed.getStatus() + " " + loEnterStatusFixed.getTelegramText());
									bufferedWriter.write(loTelegram.toString());
									bufferedWriter.newLine();
									bufferedWriter.flush();
									dataOutputStream = null;
									bufferedWriter = null;
									loTelegram = null;
								}
								catch (Exception f)
								{
									JOptionPane.showMessageDialog(null,"Fehler beim Status senden.");
								}
							}
							else if (loEnterStatusFixed.getStatus() == -1)
							{
								// A status of -1 means none was picked; this check comes before
								// the identifier check, so it wins when both fail.
								JOptionPane.showMessageDialog(null,"Es wurde kein gültiger Status ausgewählt.");
							}
							else 
							{
								JOptionPane.showMessageDialog(null,"Keine BOS-Identifikation vorhanden.");
							}
						}
					}
				}
			}
		}

		public void dropActionChanged(DropTargetDragEvent e) 
		{
		}
	};

	
	
	/**
	 * Listener Einzeluebersicht setzten
	 */
	ActionListener EinzeluebersichtLöschenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// Asks for confirmation, then clears every telegram from the model.
			if (createDeleteDialog("Leitstellenübersicht"))
			{
				leitstellenUebersichtTableModel.removeTelegrams();
			}
		}
	};
	
	ActionListener EinzeluebersichtLöschenStatus0MenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// selectedCol is a status number, so the prompt reads, for example, "Status 3 wirklich
			// löschen?" before that status is cleared.
			if (createDeleteDialog("Status " + selectedCol))
			{
				leitstellenUebersichtTableModel.removeTelegramStatusNr (selectedCol);				
			}
		}
	};
	
	ActionListener EinzeluebersichtLöschenStatus1MenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			if (createDeleteDialog("Fahrzeug"))
			{
				// Removes only the telegram at the clicked status and row.
				leitstellenUebersichtTableModel.removeTelegramStatusNr (selectedCol, selectedRow);
			}
		}
	};
				
	ActionListener EinzeluebersichtAnzeigenMenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// If the clicked cell holds no telegram, getBOSIdentifier() on the null result
				// throws and the catch leaves the overview hidden.
				einzeluebersichtTabelle.setEinzeluebersichtVector(vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier()), telegramVector, leitstellenUebersichtTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier());
				einzeluebersichtTabelle.setVisible(true);
			}
			catch (NullPointerException ex){}
		}
	};
	
	ActionListener EinzeluebersichtLöschenStatus2MenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			// An empty clicked cell does nothing.
			if (leitstellenUebersichtTableModel.getTelegramAt(selectedCol, selectedRow) != null)
			{
				// Same send path as a drop with several connections, but through EnterStatus with
				// an empty last argument.
				EnterStatus loEnterStatus = new EnterStatus ("Status setzen",root, 
						vehicleProperties, 
						clientLists.getClientList(), 
						new UebersichtEntry (vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(selectedCol,selectedRow).getBOSIdentifier()), 
								selectedRow, 
								clientLists,
								vehicleProperties.getInfoKlartext(vehicleProperties.getVehicleKlartext(leitstellenUebersichtTableModel.getTelegramAt(selectedCol, selectedRow).getBOSIdentifier()))), 
								connectionVector, "");
				
				loEnterStatus.setVisible(true);
									
				if (loEnterStatus.getUebernehmenBoolean())
				{
					if (loEnterStatus.getStatus() != -1 && loEnterStatus.getBOSIdentifier().length() == 8)
					{
						try
						{
							dataOutputStream = new DataOutputStream(loEnterStatus.getSelectedSocket().getOutputStream());
							bufferedWriter = new BufferedWriter (new OutputStreamWriter(dataOutputStream));
							// Same pair of telegrams as in drop: arguments 1 and true first, then
							// 2 and false, each written as one flushed line.
							TextTelegram loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 1, false, true, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
							bufferedWriter.write(loTelegram.toString());
							bufferedWriter.newLine();
							bufferedWriter.flush();
							loTelegram = null;
							loTelegram = new TextTelegram(dateformat2.format(new Date()), dateformat.format(new Date()), loEnterStatus.getBOSIdentifier(), loEnterStatus.getStatus(), true, false, 3, 2, false, false, -1, "", loEnterStatus.getStatus() + " " + loEnterStatus.getTelegramText());
							bufferedWriter.write(loTelegram.toString());
							bufferedWriter.newLine();
							bufferedWriter.flush();
							dataOutputStream = null;
							bufferedWriter = null;
							loTelegram = null;
						}
						catch (Exception f)
						{
							JOptionPane.showMessageDialog(null,"Fehler beim Status senden.");
						}
					}
					else if (loEnterStatus.getStatus() == -1)
					{
						JOptionPane.showMessageDialog(null,"Es wurde kein gültiger Status ausgewählt.");
					}
					else 
					{
						JOptionPane.showMessageDialog(null,"Keine BOS-Identifikation vorhanden.");
					}
				}
				loEnterStatus = null;
			}
		}
	};


	
	ActionListener EinzeluebersichtLöschenStatus3MenuItemListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
				// Sorting is done entirely by the model.
				leitstellenUebersichtTableModel.sortiereUebersicht();
		}
	};



	
	
	
	
	
	/**
	 * MouseListener fuer die Leitstellen-Tabelle
	 */
	class EinzeluebersichtPopupMenuListener extends MouseAdapter 
	{
		public void mousePressed(MouseEvent e) 
		{
			// Checked on both press and release because isPopupTrigger() is true on press on some
			// platforms and on release on others.
			maybeShowPopup(e);
		}

		
		
		public void mouseReleased(MouseEvent e) 
		{
			maybeShowPopup(e);
		}

		
		
		private void maybeShowPopup(MouseEvent e) 
		{
			if (e.isPopupTrigger()) 
			{
				// selectedRow briefly holds the remaining pixel x while selectedCol counts
				// columns, as in drop; the loop after this one turns selectedCol into a status
				// number.
				selectedRow = e.getX();
				selectedCol = 0;
				
				for (int i=0; i<10; i++)
				{
					selectedRow = selectedRow - leitstellenUebersichtTableModel.getTableWidth(i);
					selectedCol++;

					if (selectedRow < 0)
					{
						i = 10;
					}
				}
				
				for (int x=0; x<10; x++) 
				{
					if (getLeitstellenUebersichtAnordnung()[x] == selectedCol-1) 
					{
						selectedCol = x;
						x = 10;
					}
				}

				// Only now is selectedRow set to the row: y divided by the row height.
				selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
				
				// The selection is stored even when the menu is disabled and not shown.
				if (clientLists.getClientList().getMenuAktiv())
				{
					einzeluebersichtPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}
	
	
	
	/**
	 * Methode erstellt einen Dialog Löschen ja/nein.
	 * @param paString Beschreibung was geloescht werden soll
	 */
	boolean createDeleteDialog(String paString)
	{
		// Throwaway owner for the modal dialog; both are disposed once an answer is read.
		JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane(paString + " wirklich löschen?",
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION);
		
		final JDialog dialog = new JDialog(exitFrame, paString + " löschen", true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing the window only hides the dialog, so the option pane keeps no button value.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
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
				
				// Hides the dialog once the pane's value is set, which ends the blocking
				// setVisible(true) call below.
				if (dialog.isVisible() && e.getSource() == optionPane	&& (prop.equals("value") || prop.equals("inputValue")))
				{
					dialog.setVisible(false);
				}
			}
		});
		
		dialog.pack();
	  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = dialog.getWidth();
	  int h = dialog.getHeight();
		// Centres on the screen: a 1920x1080 screen and a 300x120 dialog give (810, 480).
		dialog.setLocation( (screenSize.width/2)-(w/2), (screenSize.height/2)-(h/2) );
		// Blocks here until the dialog is hidden, because it is modal.
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();
		
		try 
		{
			// After a button press the value is an Integer; after closing the window it is not,
			// the cast throws and the catch returns false. Only YES returns true.
			int value = ((Integer)optionPane.getValue()).intValue();
			
			if (value == JOptionPane.YES_OPTION)
			{
				return true;	
			}

			else if (value == JOptionPane.NO_OPTION)
			{
				dialog.setVisible(false);
			}
		} 
		
		catch (Exception e) 
		{
			return false;
		}
		
		return false;
	}




	/**
	 * Methode setzt die Schriftgroesse der Tabellenkomponente
	 */
	public void setFontSize(int si, boolean paFett)
	{
		// The table model applies the size and bold flag itself.
		leitstellenUebersichtTableModel.setFontSize(si, paFett);
	}
	
	
	
	synchronized int[] getLeitstellenUebersichtAnordnung()
	{
		// Index is the status number, value is the view position of the column named "Status n".
		// If "Status 3" has been dragged to the front, entry 3 is 0; a status with no matching
		// name among the first ten columns also stays 0.
		int[] loIntArray = new int[10];
		
		for (int i=0; i<10; i++)
		{
			if (leitstellenTable.getColumnName(i).equals("Status 0"))
			{
				loIntArray[0] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 1"))
			{
				loIntArray[1] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 2"))
			{
				loIntArray[2] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 3"))
			{
				loIntArray[3] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 4"))
			{
				loIntArray[4] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 5"))
			{
				loIntArray[5] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 6"))
			{
				loIntArray[6] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 7"))
			{
				loIntArray[7] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 8"))
			{
				loIntArray[8] = i;
			}
			
			if (leitstellenTable.getColumnName(i).equals("Status 9"))
			{
				loIntArray[9] = i;
			}
		}

		return loIntArray;
	}



	synchronized int[] getLeitstellenUebersichtBreiten()
	{
		// Widths reported by the model for indices 0 to 9, in that order.
		int[] loIntArray = new int[10];

		for (int i=0; i<10; i++)
		{
			loIntArray[i] = leitstellenUebersichtTableModel.getTableWidth(i);
		}
		return loIntArray;
	}
}
