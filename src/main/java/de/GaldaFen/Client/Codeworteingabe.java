package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Codeworteingabe extends JFrame {
    private JPasswordField pwField;
    private Component root;
	private ClientLists clientLists = null;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel textLabel = null;
	private javax.swing.JButton okButton;
	private ClientFrame clientFrame = null;
    ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String compare = "";
			char pw[] = pwField.getPassword();
			for (int jjj = 0; jjj < pw.length; jjj++) {
				compare += pw[jjj];
			}
			if (compare.equals(clientLists.getClientList().getCodewort())) {
				clientLists.getClientList().setMenuAktiv(true);
				clientFrame.aktiviereMenues();
			} else {
				clientLists.getClientList().setMenuAktiv(false);
				clientFrame.aktiviereMenues();
			}
			setVisible(false);
			root = null;
			pwField.setText("");
		}
    };
    
	//	Konstruktor
	public Codeworteingabe (JFrame owner, ClientLists paClientLists, ClientFrame paClientFrame) {
		clientLists = paClientLists;
		clientFrame = paClientFrame; 
		this.setResizable(false);
		root = owner;
		this.setLocationRelativeTo(root);
		setTitle("Passwort");
		setBounds(10,10,100,100);
		//	GUI erstellen
		createGUI();
		Toolkit theToolkit = Toolkit.getDefaultToolkit();
		Image image = theToolkit.getImage(Codeworteingabe.class.getResource("Fmslogo.jpg"));
		setIconImage(image);
		this.setLocationRelativeTo(root);
	}

	//	GUI Erstellen
	protected void createGUI() {
		contentPanel = new javax.swing.JPanel();
		contentPanel.setLayout(new java.awt.GridLayout(2,1));
		okButton = new javax.swing.JButton("Ok");
		okButton.addActionListener(okListener);
		pwField = new JPasswordField();
		pwField.setDocument (new Validation(4));
		javax.swing.JPanel loPanel = new javax.swing.JPanel();
		loPanel.setLayout(new java.awt.GridLayout(1,2));
		javax.swing.JLabel textLabel = new javax.swing.JLabel("  Passwort : ");
		loPanel.add(textLabel);
		loPanel.add(pwField);
		contentPanel.add(loPanel);
		contentPanel.add(okButton);
		getContentPane().add(contentPanel);
		pack();
	}

	//	Abgeleitete Klasse fuer Validierung
	public class Validation extends PlainDocument{
	    private int limit;
	    public Validation(int newLimit) {
	        if (newLimit < 0)
	            limit = 0;
	        else
	            limit = newLimit;
	    }
	    public void insertString( int offset, String str, AttributeSet attr ) throws BadLocationException{
	        if (str == null) return;
	        try {
		        Integer.parseInt(str);
		        if ((this.getLength() + str.length()) <= limit) {
		            super.insertString( offset, str, attr );
		        }
	        } catch (Exception e) {
	            //	keine Zahl -> Eingabe ignorieren
	        }
	    }
	}
}
