/*
 * Collects a number and a name for a new sequence entry in a modal dialog and inserts it into the
 * client list. A toggle button chooses between two entry kinds, Folgename and Folgeort. The
 * constructor keeps the client list and the table model, and init builds the hidden layout. Before
 * showing the dialog, a caller may call getFolgeFromFolge to prefill the fields, fix the insertion
 * position and preset the kind. On accept the name is checked against the list; a new name
 * produces an entry of the chosen kind, which is inserted or appended, after which the table model
 * is told to refresh and the dialog hides.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

public class EnterFolge extends JDialog 
{
    private JButton uebernehmenButton, abbrechenButton;
    private JTextField nummerTextField,nameTextField;
    private JPanel dummyPanel;
    private JFrame root;
    private JButton folgeChooserButton;
    
    private Telegram telegram;
    private FME fme;
    /**
     * Target list that receives the new entry and answers the duplicate-name check.
     */
    private ClientList clientList;
    private Folgeort folgeort;
    
    private JPanel firstPanel;
    private JPanel secondPanel;
    private JPanel enterPanel;
    
    /**
     * Table model shown over the client list; it is only notified after an insert, never read.
     */
    private AbstractTableModel abstractTableModel;
    
    /**
     * Insertion index passed to addFolgeAt, with -1 meaning append. Its start value 0 makes a
     * dialog that was not prefilled insert at the front of the list.
     */
    private int position = 0;
   
    /**
     * Chosen entry kind: true builds a Folgename and false a Folgeort. It starts false, so without
     * any click on the toggle a Folgeort is created.
     */
    private boolean chooserNameBoolean = false;

    public EnterFolge (String paTitle, JFrame owner, ClientList paClientList, AbstractTableModel paAbstractTableModel)
	{
		super();
		this.setModal (true);
		this.setTitle(paTitle);
		this.setResizable(false);
		
		this.clientList = paClientList;
		this.abstractTableModel = paAbstractTableModel;

		this.root = owner;

		init ();

    }

    private void init ()
	{
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0;
		loGridBagConstraints.weighty = 0;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 3;
		loGridBagConstraints.fill = loGridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0,3,0,3);

		this.enterPanel = new JPanel(new BorderLayout());

		this.firstPanel = new JPanel(new GridLayout(1,3));

		this.firstPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.nummerTextField = new JTextField(10);
		this.nummerTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Folgenummer ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(nummerTextField);
		this.firstPanel.add(this.dummyPanel);

		this.nameTextField = new JTextField(10);

		this.nameTextField.setFont(new Font("Helvetica",Font.PLAIN,12));

		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Folgename ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(nameTextField);
		this.firstPanel.add(this.dummyPanel);
		
		
		
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		// The button starts with this label while the kind is already Folgeort; the label switches
		// to the kind name on the first click or when getFolgeFromFolge presets it.
		this.folgeChooserButton = new JButton("Farbe setzen");
		this.folgeChooserButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.folgeChooserButton.addActionListener(new FolgeChooserButtonListener());
		this.folgeChooserButton.setToolTipText("Wählen Sie die Folgeart aus.");
		
		
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Folgeart");
		dummyPanel.setBorder(loTitledBorder);
		dummyPanel.add(folgeChooserButton);
		firstPanel.add(dummyPanel);
		
		
		
		this.enterPanel.add(this.firstPanel,BorderLayout.NORTH);
		loGridBagConstraints.gridwidth = 1;
		
		// The button row uses the first GridBagLayout as its own layout, while the buttons inside
		// are placed by the new one created next.
		this.secondPanel = new JPanel(loGridBagLayout);

		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 1;
		loGridBagConstraints.weighty = 1;
		loGridBagConstraints.gridwidth = 2;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.fill = loGridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3,3,3,3);

		this.uebernehmenButton = new JButton("Übernehmen");
		this.uebernehmenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints );
		this.uebernehmenButton.addActionListener(new UebernehmenButtonListener());
		this.dummyPanel = new JPanel(loGridBagLayout);
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.dummyPanel.add(this.uebernehmenButton);
		this.secondPanel.add(this.dummyPanel);
			
		this.abbrechenButton = new JButton("Abbrechen");
		this.abbrechenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints );
		this.abbrechenButton.addActionListener(new AbbrechenButtonListener());
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.dummyPanel.add(this.abbrechenButton);
		this.secondPanel.add(this.dummyPanel);

		this.enterPanel.add(this.secondPanel,BorderLayout.SOUTH);

		this.getContentPane().add("Center",this.enterPanel);
		this.setResizable(false);
		this.pack();
		this.setVisible(false);
		this.setLocationRelativeTo(this.root);
    }

    private class UebernehmenButtonListener implements ActionListener
    {
		/**
		 * Both branches run the same steps and differ only in the entry class they build.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (chooserNameBoolean == true)
				{
					try
						{
							String loName = nameTextField.getText();
							// The duplicate check compares the name only, not the number. If the
							// name exists, a message is shown and the dialog stays open so the
							// user can correct it.
							if (clientList.folgeExists(loName) == false)
								{
									String loNummer = nummerTextField.getText();
									
									// The number is passed as the raw text of its field; no
									// parsing happens here.
									Folgename loFolgename = new Folgename(loName, loNummer);
				    			
									// position -1: anhaengen statt an fester Stelle einfuegen
									if (position != -1)
										{
											// Example: position 2 puts the new entry at index 2
											// through addFolgeAt, whereas position -1 goes to
											// addFolge and appends it.
											clientList.addFolgeAt(loFolgename ,position);
										}
										else
										{
											clientList.addFolge(loFolgename);
										}
									// The table is refreshed only after a successful insert.
									abstractTableModel.fireTableDataChanged();
										
									// Hiding only on success releases the caller blocked in
									// setVisible(true); on a duplicate or an error the modal
									// dialog stays open.
									setVisible(false);
				}
									else
										{
											JOptionPane.showMessageDialog(null,"Folgename existiert bereits.\nBitte wählen Sie einen anderen Namen aus.");
										}
							
						}
					catch (Exception ef)
						{
							// Any exception from the check, the construction or the insert ends up
							// here. The error text replaces the number, so the user must retype it
							// before accepting again.
							nummerTextField.setText("Fehler!");
						}
		    	
	    }
			else
				{
					try
						{
							String loName = nameTextField.getText();
							if (clientList.folgeExists(loName) == false)
								{
									String loNummer = nummerTextField.getText();
									
									// Same flow as the branch above, but building a Folgeort.
									Folgeort loFolgeort = new Folgeort(loName, loNummer );
				    			
									if (position != -1)
										{
											clientList.addFolgeAt(loFolgeort , position);
										}
										else
										{
											clientList.addFolge(loFolgeort);
										}
									abstractTableModel.fireTableDataChanged();
										
									setVisible(false);
				}
									else
										{
											JOptionPane.showMessageDialog(null,"Folgename existiert bereits.\nBitte wählen Sie einen anderen Namen aus.");
										}
							
						}
					catch (Exception ef)
						{
							nummerTextField.setText("Fehler!");
						}
	    	}
		}
    }

/**
 * Prefills the dialog from an existing entry and fixes where the new one will go. Because showing
 * the modal dialog blocks, this must run before setVisible(true) to affect that showing. The kind
 * follows the runtime class: a Folgename sets the toggle to Folgename, anything else sets it to
 * Folgeort. paFolgeort must not be null, since it is dereferenced at once.
 */
void getFolgeFromFolge(Folgeort paFolgeort , int paPosition)
{
	position = paPosition;
	nummerTextField.setText(paFolgeort.getOrtNummer());
	nameTextField.setText(paFolgeort.getOrtName());
	
	if (paFolgeort instanceof Folgename)
		{
			folgeChooserButton.setText("Folgename");
			chooserNameBoolean = true;
		}
		else
		{
			folgeChooserButton.setText("Folgeort");
			chooserNameBoolean = false;
		}
}

    private class AbbrechenButtonListener implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
		{
	    	// Closes without changing the list or the table; the fields and the position keep
	    	// their values for a later showing of the same dialog.
	    	setVisible(false);
		}
    }
    
	
    private class FolgeChooserButtonListener implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
		{
	    	// Each click flips the kind and shows its name on the button, so after the first click
	    	// the label names the kind that accept will build.
	    	if(chooserNameBoolean)
			{
				chooserNameBoolean = false;
				folgeChooserButton.setText("Folgeort");
			}
			else
				{
					chooserNameBoolean = true;
					folgeChooserButton.setText("Folgename");
				}
		}
    }
}
