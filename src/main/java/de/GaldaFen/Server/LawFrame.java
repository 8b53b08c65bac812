/*
 * Modal dialog that shows a fixed legal notice and asks the user to confirm it before the program
 * goes on. The constructor assembles the notice text, then init builds a scrolling read-only text
 * area above a checkbox and a JA/NEIN button row, packs the dialog and leaves it hidden. Showing
 * the dialog blocks the caller until JA hides it; NEIN or closing the window ends the whole JVM.
 * After it returns, getNeverAgainBoolean tells whether the checkbox was ticked.
 */
package de.GaldaFen.Server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LawFrame extends JDialog
{
    
    private JCheckBox             neverAgain;

    private JTextArea             hiorgLabel0;
    
    private JPanel                panel;
    
    private JPanel                contentPane;
    
    private JDialog saveDialog;
    private JOptionPane optionType;
    private JOptionPane optionPane;
    private JOptionPane msgType;
    private JFrame frame;
    
    private JButton               okButton, denyButton;
    private Component              root;   
    private int           minSize = 8, size;
    private int           maxSize = 45;
    private int style;
    private JPanel                buttonPanel, acceptedPanel;
    
    private JScrollPane           configPanel;
    private String okButtonString ="JA";
    private String denyButtonString = "NEIN";
    private String configString = "Rechtlicher Hinweis";
    private String gesetz = "";
/**
 * Mirrors the checkbox, which starts unticked, by flipping on each of its action events.
 */
private boolean neverAgainBoolean = false; 
    
	LawFrame(JFrame owner) {
		System.out.println("!!!!!!!!");
		setTitle("FMS Crusader V4.70 Server");
		// Closing the window is treated like refusing: the process exits with status 0 instead of
		// the dialog merely hiding.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		gesetz = gesetz + " Die Autoren übernehmen keinerlei Verantwortung für eventuelle \n Schäden an Soft- und Hardware.\n";
		gesetz = gesetz + " Nach den gesetzlichen Vorschriften ist es verboten, nicht für die \n Öffentlichkeit bestimmte Daten mitzulesen!\n";
		gesetz = gesetz + " Hieraus ergibt sich automatisch, daß der Empfang von \n solchen Sendungen ebenfalls verboten ist! \n";
		gesetz = gesetz + " Dieses Programm darf daher nur zum Dekodieren der für die \n Öffentlichkeit bestimmten Daten"; 
		gesetz = gesetz + " (z.B.  Amateurfunksendungen) \n oder von einer gesetzlich berechtigten Person oder Behörde \n benutzt";
		gesetz = gesetz + "  werden.\n \n Klicken Sie auf JA, wenn sie die gesetzlichen Vorschriften\n einhalten.";
		root = owner;
		setModal(true);
		setTitle("Rechtliche Grundlagen");
		// Runs last so that the text area built in initConfigPanel receives the finished notice
		// text.
		init();		
	}
	
	private void init() {
		// Builds configPanel first because it is added to contentPane just below.
		initConfigPanel();
		contentPane = new JPanel(new GridBagLayout(), true);
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridy = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.BOTH;
		// The notice sits in column 1, row 0 and takes all spare space through the 1.0 weights.
		c.gridx = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		contentPane.add(configPanel, c);

		c.weightx = 0.0;
		c.weighty = 0.0;
		Insets insets = new Insets(0, 3, 0, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.insets = insets;
		// initButtonPanel must run before initAcceptedPanel, which puts buttonPanel into its south
		// region; in the other order that field would still be null.
		initButtonPanel();
		initAcceptedPanel();
		contentPane.add(acceptedPanel, c);
		getContentPane().add(contentPane);
		setResizable(false);
		pack();
		setVisible(false);
		setLocationRelativeTo(root);
	}
	
	private void initConfigPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		panel = new JPanel(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.gridwidth = 1;		
		hiorgLabel0 = new JTextArea(gesetz,11,11);
		Font font = hiorgLabel0.getFont();
	    // Keeps the default font family and only raises its size to 16 points.
	    font = font.deriveFont((float) (16));
	    hiorgLabel0.setFont(font);
	    hiorgLabel0.setBackground(new Color(200,200,200));
	    hiorgLabel0.setEditable(false);
		createConfigEntry(hiorgLabel0, gridbag, c);
	
		configPanel = new JScrollPane(panel);
		TitledBorder configBorder = new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), configString);
		configPanel.setBorder(configBorder);
	}
	
	private void createConfigEntry(JTextArea label1, GridBagLayout gridbag,
			GridBagConstraints c) {
		// The area is added with the layout's default constraints; c.gridwidth is set back to 1
		// before returning, so the caller's constraints end unchanged.
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(label1);
		c.gridwidth = 1;
	}
	
	private void initAcceptedPanel() {
		acceptedPanel = new JPanel(new BorderLayout());		
		neverAgain = new JCheckBox(" Dieses Fenster zukünftig nicht mehr anzeigen",false);
		neverAgain.addActionListener(new NAButtonListener());
		acceptedPanel.add(neverAgain, BorderLayout.CENTER); // Component to add, region
		acceptedPanel.add(buttonPanel, BorderLayout.SOUTH);
	}
	
	private void initButtonPanel() {
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		okButton = new JButton(okButtonString);
		okButton.addActionListener(new AbbrechenButtonListener());
		denyButton = new JButton(denyButtonString);
		denyButton.addActionListener(new DENYButtonListener());
		buttonPanel.add(okButton);
		buttonPanel.add(denyButton);
	}
	
	private class NAButtonListener implements ActionListener {
	    public void actionPerformed (ActionEvent event) {
	           // Toggled rather than read from the box: starting from false, one click gives true
	           // and a second click gives false again.
	           neverAgainBoolean  = !neverAgainBoolean; 
	        }
	    }
	
	private class AbbrechenButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event)
        {               
            // Hiding the modal dialog returns control to whoever showed it; nothing else is
            // recorded for JA.
            setVisible(false);
        }
    }
	
	private class DENYButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event)
        {               
            setVisible(false);
            // Ends the JVM with status 0 once the dialog is hidden.
            System.exit(0);
        }
    }
	
	boolean getNeverAgainBoolean ()
    {
        return neverAgainBoolean;
    }
}
