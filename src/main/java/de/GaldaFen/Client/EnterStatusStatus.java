package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Socket;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**  GUI Class - set Status Vehicle 
 * <br>Dialog where the user can enter a status or send some text from Leitstelle to a vehicle*/
public class EnterStatusStatus extends JDialog{	
	/**References*/
	private JButton colorButton;
	private JButton uebernehmenButton;
	private JButton abbrechenButton;
	private JTextField bosTextField;
	private JTextField textTextField;
	private JTextField vehicleNameTextField;
	private JTextField statusTextField;
    private JComboBox clientComboBox;
	private JComboBox statusBox;
	private JFrame root;
	private JPanel firstPanel;
	private JPanel secondPanel;
	private JPanel dummyPanel;
	private JPanel dummysPanel;
	private VehicleProperties vehicleProperties;
	private ClientList clientList;
	private ExtraTableEntry extraTableEntry;
	private Vector connectionVector;
	// Indicate if the dialog was aborted or not
	private boolean uebernehmenBoolean = false;
	/**
	 * Constructor for Class EnterStatusStatus.
	 * @param paTitle String indicating the title of the dialog
	 * @param owner JFrame referencing the parent frame
	 * @param paVehicleProperties object containing information about vehicle properties
	 * @param paClientList object containing information about client properties (Clients and DMEs)
	 * @param paExtraTableEntry contains dialog-relevant information.
	 * @param paConnectionVector Vector of connected clients
	 */
    public EnterStatusStatus(String paTitle, JFrame owner, VehicleProperties paVehicleProperties, ClientList paClientList, ExtraTableEntry paExtraTableEntry, Vector paConnectionVector){
        setModal(true);
        setTitle(paTitle);
        setResizable(false);
        vehicleProperties = paVehicleProperties;
        clientList = paClientList;
        extraTableEntry = paExtraTableEntry;
        connectionVector = paConnectionVector;
        root = owner;
        // Init the dialog.
        init();
    }
	/** Init the dialog */
	private void init(){
		GridBagLayout loGridBagLayout;
	    GridBagConstraints loGridBagConstraints;
		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0.0;
		loGridBagConstraints.weighty = 0.0;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 3;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0, 3, 0, 3);
		// First Panel - North
		firstPanel = new JPanel(new BorderLayout());
		firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		// Set BOS-Textfield
		bosTextField = new JTextField(9);
		bosTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
		bosTextField.setDocument( new ValidationHex(8) );
		bosTextField.setFocusable(false);
		bosTextField.setEditable(false);
		bosTextField.setText(vehicleProperties.getBOSIdentifierFromVehicleName(extraTableEntry.getVehicle()));
		dummyPanel = new JPanel(new GridLayout(1,1));
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " BOS Nummer ");
		dummyPanel.setBorder(loTitledBorder);
		// Add Textfield and label
		dummyPanel.add(bosTextField);
		firstPanel.add(dummyPanel,"West");
		// Set Textfield
		vehicleNameTextField = new JTextField(8);
		vehicleNameTextField.setFocusable(false);
		vehicleNameTextField.setText(extraTableEntry.getVehicle());
		vehicleNameTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
		vehicleNameTextField.setEditable(false);
		dummyPanel = new JPanel(new GridLayout(1,1));
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " KFZ Name ");
		dummyPanel.setBorder(loTitledBorder);
		// Add Textfield and label
		dummyPanel.add(vehicleNameTextField);
		firstPanel.add(dummyPanel,"Center");
		// set new status per Textfield
		statusTextField = new JTextField(6);
		statusTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
		statusTextField.setDocument( new Validation(1) );
		statusTextField.setToolTipText("Geben Sie den neuen Status an. Durch Enter wird der Status propagiert.");
		statusTextField.addActionListener(statusTextFieldListener);
		dummyPanel = new JPanel(new GridLayout(1,2));
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Status");
		dummyPanel.setBorder(loTitledBorder);
		// Add Textfield
		dummyPanel.add(statusTextField);
		// 11 Entrys (10 states and 1 '--' via ComboBox)
		Vector labels = new Vector();
		// add this numbers
		for (int x=0;x<10;x++){
			JLabel label = new JLabel(""+x);
			label.setBackground(clientList.getStatusfarbeAt(x));
			if (x!=5)
				label.setForeground(new Color(0,0,0));
			else
				label.setForeground(clientList.getSprechwunschColor());
			labels.add(label);
		}
		
		JLabel label = new JLabel("--");
		label.setBackground(new Color(255,255,255));
		label.setForeground(new Color(0,0,0));
		// Put the '--' entry first => default selection
		labels.add(0,label);
		// set combobox
		statusBox = new JComboBox(labels);
		// Show all entries at once
		statusBox.setMaximumRowCount(11); 
		// create renderer
		ComboBoxRenderer comboBoxRenderer = new ComboBoxRenderer(this);
		// Set the render
		statusBox.setRenderer(comboBoxRenderer);
		// Set the default Index 
		statusBox.setSelectedIndex(0);
		dummyPanel.add(statusBox);
		firstPanel.add(dummyPanel,"East");
		// Holds the telegram text and the client selection
		dummysPanel = new JPanel(new GridLayout(1,2));
		dummysPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		// Set Textfield
		textTextField = new JTextField(12);
		// get Text by call
		textTextField.setText(clientList.getStatusSetzen());
		textTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
		dummyPanel = new JPanel(new GridLayout(1,1));
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Telegramm Text ");
		dummyPanel.setBorder(loTitledBorder);
		// Add Textfield & label
		dummyPanel.add(textTextField);
		dummysPanel.add(dummyPanel); 
		  
		clientComboBox = new JComboBox();
		for( int i=0; i < connectionVector.size(); i++ )
			clientComboBox.addItem( "IP: " + ((Client)connectionVector.elementAt(i)).getINetAddress() + 
				" Port: " + ((Client)connectionVector.elementAt(i)).getPort());
		clientComboBox.setToolTipText("W\u00e4hlen Sie den Server aus, wohin gesendet werden soll.");
		dummyPanel = new JPanel(new GridLayout(1,1));
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Server ausw\u00e4hlen ");
		dummyPanel.setBorder(loTitledBorder);
		// Add combobox & label
		dummyPanel.add(clientComboBox);
		dummysPanel.add(dummyPanel); 
		  
		firstPanel.add(dummysPanel,"South");
		getContentPane().add("North", firstPanel);
		loGridBagConstraints.gridwidth = 1;
		// 2nd Panel => Buttons
		secondPanel = new JPanel(loGridBagLayout);
		loGridBagLayout = new GridBagLayout();
		loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 1.0;
		loGridBagConstraints.weighty = 1.0;
		loGridBagConstraints.gridwidth = 2;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.fill = GridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
		uebernehmenButton = new JButton("\u00dcbernehmen");
		uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
		uebernehmenButton.addActionListener(new UebernehmenButtonListener());
		dummyPanel = new JPanel(loGridBagLayout);
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		dummyPanel.add(uebernehmenButton);
		secondPanel.add(dummyPanel);
		// Abort button
		abbrechenButton = new JButton("Abbrechen");
		abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
		loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
		abbrechenButton.addActionListener(new AbbrechenButtonListener());
		dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
		dummyPanel.add(abbrechenButton);
		secondPanel.add(dummyPanel);
		getContentPane().add("Center", secondPanel);
		// Set properties of the frame.
        setResizable(false);
        pack();
        this.setVisible(false);
        setLocationRelativeTo(root);
	}
	private void setComboBoxColor(Color c){
		statusBox.setBackground(c);
	}
	/**Button Listener - no changes applied if actionPerformed*/
	private class AbbrechenButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			uebernehmenBoolean=false;
			setVisible(false);
		}
	}
	/** Button Listener - confirms the input and closes the dialog*/
	private class UebernehmenButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			uebernehmenBoolean=true;
			setVisible(false);
		}
	}
	/** a Textfield Listener */
    ActionListener statusTextFieldListener = new ActionListener() {
    	/** perform: allows the user to enter in a text field instead of comboBox (same effect)*/
        public void actionPerformed(ActionEvent e) {
    		uebernehmenBoolean=true;
    		setVisible(false);
        }
    };
	/** returns if the usere pressed ok(true) or abort (false)*/
	synchronized boolean getUebernehmenBoolean(){return uebernehmenBoolean;}
	/** returns the new status to use on vehicle */
	synchronized int getStatus(){
		if(statusTextField.getText().length()!=0)
			return new Integer(statusTextField.getText()).intValue();
		else
			return statusBox.getSelectedIndex() != 0 ? statusBox.getSelectedIndex()-1 : -1;
	}
	/** return the new BOS-Id Nr to use on vehicle */
	synchronized String getBOSIdentifier(){
		String loBOSText = bosTextField.getText();
		if(loBOSText.length() == 8)
			return loBOSText;
		else
			return "-";
	}
	/** return the new Telegramm to use on vehicle */
	synchronized String getTelegramText(){
		String loText = textTextField.getText();
		// Text filed not empty
		if(loText.length()!=0)
			return loText;
		// textfield is empty
		else
			return "-";
	}
	/** get socket from selected client in combobox */
	synchronized Socket getSelectedSocket(){
		return( ((Client)connectionVector.elementAt(clientComboBox.getSelectedIndex())).getSocket() );
	}
	/** Class to get status-change via Textfield, but is only 0-9-input allowed
	 * <br>Statuswechsel per Textfeld, aber nur zwischen 0 und 9 okay*/
	public class Validation extends PlainDocument {
	    private int limit;
	    public Validation(int newLimit){
	    	if (limit < 0) {
	    		limit = 0;
			} else {
				limit = newLimit;
			}
	    }
	    public void insertString( int offset, String str, AttributeSet attr ) throws BadLocationException {
				//if null, do nothing
				if(str==null) {
					return;
				}
				try{
					//contains only figures?
					Integer.parseInt(str);
					//allow length?
					if (getLength()+str.length()<=limit){
						super.insertString(offset, str, attr);	
					}
				} catch(Exception e){}
        }
	}
	/** Class to get input via Textfield, but it is only hexadecimal input allowed
	 * <br>Als Text ist nur hexadezimal erlaubt => 8 Zeichen max*/
	public class ValidationHex extends PlainDocument {
	    private int limit;
	    public ValidationHex(int newLimit){
	    	if (limit < 0){
	    		limit = 0;
			} else{
				limit = newLimit;
			}
	    }
        public void insertString( int offset, String str, AttributeSet attr ) throws BadLocationException {
			//if null,do nothing
			if(str==null){return;}
			try{
			    for(int i=0;i<str.length();i++)
			    {
			        str=str.toUpperCase();
			        if(checkHex(str.charAt(i))==false)
			        {
			            throw new BadLocationException("Type in Hex!!",0);
			        }
			    }
				if (getLength()+str.length()<=limit){
					super.insertString(offset, str, attr);	
				}
			} catch(Exception e){}
        }
	    boolean checkHex(char paChar)
	    {
	        switch(paChar)
	        {
		        case '0': { return true; }
		        case '1': { return true; }
		        case '2': { return true; }
		        case '3': { return true; }
		        case '4': { return true; }
		        case '5': { return true; }
		        case '6': { return true; }
		        case '7': { return true; }
		        case '8': { return true; }
		        case '9': { return true; }
		        case 'A': { return true; }
		        case 'B': { return true; }
		        case 'C': { return true; }
		        case 'D': { return true; }
		        case 'E': { return true; }
		        case 'F': { return true; }
		    default: { return false; }
	        }
	    }
	}
	/** Renderer => draw the entrys*/
    class ComboBoxRenderer extends JLabel implements ListCellRenderer {
    	EnterStatusStatus enterStatusStatus;
        public ComboBoxRenderer(EnterStatusStatus set){
        	// Hold reference of the dialog
        	enterStatusStatus = set;
        	setOpaque(true);
        }
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
            	setText(""+((JLabel)value).getText());
            	setBackground(((JLabel)value).getBackground());
            	if(!isSelected)
            		setForeground(Color.blue);
            	else
            		setForeground(Color.black);
            	if(value == enterStatusStatus.statusBox.getSelectedItem())
            		enterStatusStatus.setComboBoxColor(((JLabel)value).getBackground());
            return this;
        }
    }
}
