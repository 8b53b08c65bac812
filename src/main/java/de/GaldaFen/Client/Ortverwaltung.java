/*
 * Shows a resizable window listing Ort entries in a table backed by OrtverwaltungTableModel,
 * edited through a right-click popup menu. ExtraPopupMenuListener records the clicked row in
 * selectedRow before showing the menu. OrtverwaltungListener then runs the chosen command against
 * that row: insert, append, edit through an EnterOrt dialog, delete, remember or sort. The
 * remembered entry in ortMerker supplies the starting values for new entries. Delete, remember and
 * sort each ask first through createDeleteDialog, a blocking yes/no prompt.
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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Ortverwaltung extends JFrame
{
  		
	/**
	 * Owner window, used to centre this frame and as the parent of EnterOrt dialogs.
	 */
	private JFrame root = null;

		//Popup und Panel
	private JPopupMenu extraPopupMenu = null;
	private ClientLists clientLists;
	private JPanel extraPanel = null;
	private JTable ortverwaltungTable = null;
	private JScrollPane extraScrollPane = null;
	
		//Die verschiedenen Models
	private OrtverwaltungTableModel ortverwaltungTableModel = null;
	
		//Hilfsvariablen
    private int selectedRow = 0;
		
	private Ort selectedOrt = null;
	
	private ClientList clientList = null;
	private EnterOrt enterOrt = null;
	
	/**
	 * Supplies the identifier and name that prefill new entries, starting with the fixed pair
	 * XXXX/XX. After "Ort merken" it refers to the table's own Ort object, so later edits to that
	 * row also change what gets prefilled.
	 */
	private Ort ortMerker = new Ort("XXXX","XX");		
	
    //Konstruktor
	public Ortverwaltung(JFrame owner, ClientLists paClientLists)
	{
			//Init Clientlist
		clientLists = paClientLists;
		// clientLists must be set before init, which passes it to the table model and reads the
		// font settings from its ClientList.
		clientList = clientLists.getClientList(); 
		setTitle("Ort Verwaltung");
		root = owner;
		init();
		// setSize replaces the size computed by pack in init. It comes before
		// setLocationRelativeTo so the centring uses the final 400 by 300 size.
		setSize(400,300);
		setLocationRelativeTo(root);
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
	}
	
	//Initialisation
	private void init()
	{
			//Layoutmanager
		GridBagConstraints loGridBagConstraints;
        extraPanel = new JPanel();
        GridBagLayout loGridBagLayout = new GridBagLayout();
        loGridBagConstraints = new GridBagConstraints();

        // A single cell with full weight and BOTH fill, so the scroll pane holding the table grows
        // with the window.
        loGridBagConstraints.weighty = 1.0;
        loGridBagConstraints.weightx = 1.0;
        loGridBagConstraints.fill = GridBagConstraints.BOTH;
        loGridBagConstraints.insets = new Insets(3,3,3,3);
        loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

      	ortverwaltungTable = new JTable();
      	ortverwaltungTableModel = new OrtverwaltungTableModel(clientLists);
        // Font size and bold flag are taken from the ClientList and set on the model before the
        // table is built on it.
        ortverwaltungTableModel.setFontSize (clientLists.getClientList().getSchriftgroesse (), clientLists.getClientList().getSchriftfett());
        ortverwaltungTable = new JTable(ortverwaltungTableModel);
        ortverwaltungTableModel.setTable(ortverwaltungTable);
        // With auto-resize off, columns keep their own widths, and the scroll pane scrolls
        // sideways when they are wider than the view.
        ortverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ortverwaltungTable.setModel(ortverwaltungTableModel);
                    //Popumenu
      	extraPopupMenu = new JPopupMenu();
      	
              	      //hier hinzufügen
      	JMenuItem hinzufuegenMenuItem = new JMenuItem("Ort hier hinzufügen");
      	// All menu items share one listener, which tells commands apart by the item's text, so
      	// renaming an item means changing the matching string in actionPerformed. The listener is
      	// a field initializer, which runs before the constructor body, so it is already set when
      	// init registers it here.
      	hinzufuegenMenuItem.addActionListener(OrtverwaltungListener);
      	hinzufuegenMenuItem.setEnabled(true);
      	extraPopupMenu.add(hinzufuegenMenuItem);
      	
              	    //am Ende hinzufügen
      	JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Ort am Ende hinzufügen");
      	endeHinzufuegenMenuItem.setEnabled(true);
      	endeHinzufuegenMenuItem.addActionListener(OrtverwaltungListener);
      	extraPopupMenu.add(endeHinzufuegenMenuItem);
      	
	   	extraPopupMenu.addSeparator();
	      
              	    //Ort ändern
      	JMenuItem aendernMenuItem = new JMenuItem("Ort ändern");
      	aendernMenuItem.setEnabled(true);
      	aendernMenuItem.addActionListener(OrtverwaltungListener);
      	extraPopupMenu.add(aendernMenuItem);
      	
	   	extraPopupMenu.addSeparator();
	      
                //löschen
        JMenuItem loeschenMenuItem = new JMenuItem("Ort löschen");
        loeschenMenuItem.setEnabled(true);
        loeschenMenuItem.addActionListener(OrtverwaltungListener);
      	extraPopupMenu.add(loeschenMenuItem);
      		
	   	extraPopupMenu.addSeparator();
	      
                //merken
        JMenuItem merkenMenuItem = new JMenuItem("Ort merken");
        merkenMenuItem.setEnabled(true);
              merkenMenuItem.addActionListener(OrtverwaltungListener);
        extraPopupMenu.add(merkenMenuItem);
        
	   	extraPopupMenu.addSeparator();
	      
                    //sortieren
        JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
        sortierenMenuItem.setEnabled(true);
        sortierenMenuItem.addActionListener(OrtverwaltungListener);
        extraPopupMenu.add(sortierenMenuItem);
        
                  //Tabelle ins Panel einfügen
        ortverwaltungTable.addMouseListener( new ExtraPopupMenuListener() ); //PopupListener
        extraScrollPane = new JScrollPane(ortverwaltungTable);
        loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
        extraPanel.setLayout(loGridBagLayout);
        extraPanel.add(extraScrollPane);
        // The content pane keeps its BorderLayout, and the "Center" name places the panel in its
        // centre.
        this.getContentPane().add("Center",extraPanel);
		this.setResizable(true);
		this.pack();
		this.setVisible(false);
	}
	
	//OrtverwaltungListener
	ActionListener OrtverwaltungListener = new ActionListener()
	{
		// Each command acts on selectedRow, as set by the last popup trigger. loOrt starts as a
		// fresh copy of ortMerker's values, so the add dialogs edit that copy and never the
		// remembered Ort itself.
		public void actionPerformed(ActionEvent e)
		{
			String label = e.getActionCommand();
			Ort loOrt = new Ort(ortMerker.getOrtIdentifier(),ortMerker.getOrtName());
			if (label.equals("Ort hier hinzufügen"))
			{
				enterOrt = null;
				enterOrt = new EnterOrt("Ort hinzufügen", root);
				enterOrt.getOrtFromOrt(loOrt);
				enterOrt.setVisible(true);
				// The same loOrt object given to the dialog is inserted at selectedRow, unless the
				// dialog reports that it was cancelled.
				if (enterOrt.getAbbrechen()!= true)
				{
					ortverwaltungTableModel.addOrt(loOrt,selectedRow);
				}
				
			}
			else if (label.equals("Ort am Ende hinzufügen"))
			{
				enterOrt = null;
				enterOrt = new EnterOrt("Ort hinzufügen", root);
				enterOrt.getOrtFromOrt(loOrt);
				enterOrt.setVisible(true);
				if (enterOrt.getAbbrechen()!= true)
				{
					ortverwaltungTableModel.addOrtAtEnd(loOrt);
				}
			}
			else if (label.equals("Ort ändern"))
			{
				// Editing works on the model's own Ort at selectedRow, not on a copy. The row
				// count is taken before the dialog and compared afterwards; if it changed, the row
				// just after selectedRow is removed. Example: with 5 rows before, 6 after and
				// selectedRow 2, row 3 is removed.
				int loSize = ortverwaltungTableModel.getRowCount(); 
				enterOrt = null;
				loOrt = null;
				enterOrt = new EnterOrt("Ort ändern", root);
				loOrt = ortverwaltungTableModel.getOrtAt(selectedRow);
				enterOrt.getOrtFromOrt(loOrt);
				enterOrt.setVisible(true);
				if (loSize != ortverwaltungTableModel.getRowCount())
				{
					ortverwaltungTableModel.removeOrtAt(selectedRow+1);
				}
			}
			else if (label.equals("Ort löschen"))
			{
				if (createDeleteDialog("Ort löschen","Ort wirklich löschen?"))
				{
					ortverwaltungTableModel.removeOrtAt(selectedRow);
				} 
			}
			else if (label.equals("Ort merken"))
			{
				if (createDeleteDialog("Ort merken","Ort wirklich merken?"))
				{
					// Stores a reference rather than a copy, so ortMerker and that row now share
					// one Ort.
					ortMerker = ortverwaltungTableModel.getOrtAt(selectedRow);
				} 
			}	
			else if (label.equals("Liste sortieren"))
			{
				if (createDeleteDialog("Liste sortieren","Liste wirklich sortieren?"))
				{
					ortverwaltungTableModel.sortOrtVector();
				}
			}		
			loOrt = null;
		}
	};
	
	//Hilfsklassen
	 //Listener für das Popumemü 
	class ExtraPopupMenuListener extends MouseAdapter
	{			
        public void mousePressed(MouseEvent e)
        {
          maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e)
        {
          maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e)
        {
          // Both press and release are checked because platforms differ in which of them is the
          // popup trigger. The row is the y coordinate divided by the row height, so y 50 with
          // height 16 gives row 3. This assumes every row has the same height.
          if ( e.isPopupTrigger() )
          {
            //Zeile   
        	selectedRow = e.getY() / ((JTable)e.getComponent()).getRowHeight();
            // Orte-Objekt bestimmen
            selectedOrt = ortverwaltungTableModel.getOrtAt(selectedRow);
      	//Popup zeigen
	 		extraPopupMenu.show( e.getComponent(), e.getX(), e.getY() );
         }
		}
	}
	
	//Dialog
	boolean createDeleteDialog(String paFrameString, String paMessageString)
	{
		
		// Builds a modal yes/no prompt centred on the screen and returns true only for Yes; No or
		// closing the window returns false. A fresh hidden JFrame serves as the owner and is
		// disposed afterwards.
		JFrame exitFrame = new JFrame();
		final JOptionPane optionPane = new JOptionPane(paMessageString,
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);

		final JDialog dialog = new JDialog(exitFrame,paFrameString,true);
		dialog.setResizable(false);
		dialog.setContentPane(optionPane);
		// Closing through the title bar only hides the dialog and leaves the option value unset.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we) {
				dialog.setVisible(false);
			}
		});

		// Hides the dialog once a button sets the pane's value, which releases the blocking
		// setVisible call below.
		optionPane.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e) {

				String prop = e.getPropertyName();
		
				if (dialog.isVisible()
				&& (e.getSource() == optionPane)
				&& (prop.equals(JOptionPane.VALUE_PROPERTY) ||
				prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
					dialog.setVisible(false);
				}
			}
		});

		dialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		int w = dialog.getWidth();
		int h = dialog.getHeight();

		// Centres on the screen: a 1920-pixel-wide screen and a 300-pixel-wide dialog give x = 960
		// − 150 = 810.
		dialog.setLocation(screenSize.width/2 - w/2, screenSize.height/2 - h/2);

		// Blocks here until the dialog is hidden, because it is modal.
		dialog.setVisible(true);
		dialog.dispose();
		exitFrame.dispose();

		try {
 			// After Yes or No the value is an Integer. After the window is closed it is still
 			// JOptionPane.UNINITIALIZED_VALUE, which is not an Integer, so the cast throws and the
 			// catch returns false.
 			int  value = ((Integer) optionPane.getValue()).intValue();

			if (value == JOptionPane.YES_OPTION) {
				 return true;
  
			} else if (value == JOptionPane.NO_OPTION) {
				dialog.setVisible(false);
				 return false;
			} 
		}
		catch (Exception e) {
			// Hierher kommt man bei Cancel
			return false;
		}
		return false;
}
}
