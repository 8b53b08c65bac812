/*
 * Lets the user pick a font size of up to two digits and toggle bold in a modal dialog, then hands
 * the choice back through two getters. The constructor stores the start size and bold flag,
 * keeping a copy of the flag, and init builds the hidden layout. While the dialog is open, the
 * bold toggle changes the working flag directly, and accept copies a non-empty size field into the
 * stored size. After the dialog closes, the caller reads getFontSize and getBold. getBold returns
 * the new flag only if accept was the last button pressed; otherwise it returns the flag from
 * construction.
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* Klasse dient zum Setzen der Schriftgroesse des Crusaders.
*/


public class EnterFont extends JDialog {
	
	private JButton uebernehmenButton, abbrechenButton;
	private JTextField fontSizeTextField;
	private JPanel dummyPanel;
	private JButton boldButton;
	
	private JFrame root;
	
	private boolean bold = true;
	/**
	 * Bold value from construction, which getBold returns when the dialog was cancelled or closed
	 * without accept.
	 */
	private boolean oldBold = true;
	/**
	 * Set by accept and cleared by cancel; it decides which bold value getBold reports.
	 */
	private boolean übernehmen = false;
	
	/**
	 * Kept as text and converted only in getFontSize; it changes only when accept is pressed with
	 * a non-empty field.
	 */
	private String fontSize = "10";

	private JPanel firstPanel;
	private JPanel secondPanel;
	private JPanel enterPanel;
	
	public EnterFont (String paTitle, JFrame owner, String paFontSize , boolean paBold)	{
		super();
		this.setModal (true);
		this.setTitle(paTitle);
		this.setResizable(false);
		
		this.fontSize = paFontSize;
		this.bold = paBold;
		this.oldBold = paBold;
		
		this.root = owner;
		
		init ();
		
	}
	
	private void init ()	{
		GridBagLayout loGridBagLayout = new GridBagLayout();
		GridBagConstraints loGridBagConstraints = new GridBagConstraints();
		loGridBagConstraints.weightx = 0;
		loGridBagConstraints.weighty = 0;
		loGridBagConstraints.gridheight = 1;
		loGridBagConstraints.gridwidth = 1;
		loGridBagConstraints.fill = loGridBagConstraints.BOTH;
		loGridBagConstraints.insets = new Insets(0,3,0,3);
		
		this.enterPanel = new JPanel(new BorderLayout());
		
		this.firstPanel = new JPanel(new GridLayout(1,2));
		
		this.firstPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.fontSizeTextField = new JTextField(10);
		this.fontSizeTextField.setFont(new Font("Helvetica",Font.PLAIN,12));
		
		// The document must be set before setText so that the start value passes the two-digit
		// check. For example, a start size of 100 leaves the field empty while fontSize still
		// holds "100".
		this.fontSizeTextField.setDocument(new Validation(2));
		
		this.fontSizeTextField.setText(this.fontSize);
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Schriftgröße ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(this.fontSizeTextField);
		this.firstPanel.add(this.dummyPanel);
		
		this.boldButton = new JButton();
		this.boldButton.addActionListener(new BoldButtonListener());
		this.boldButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		
		if (bold == true)	{
			this.boldButton.setText("Fett");
		}
		else	{
			this.boldButton.setText("Normal");
		}
		
		this.dummyPanel = new JPanel(new GridLayout(1,1));
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Schriftart ");
		this.dummyPanel.setBorder(loTitledBorder);
		this.dummyPanel.add(this.boldButton);
		this.firstPanel.add(this.dummyPanel);
		
		this.enterPanel.add(this.firstPanel,BorderLayout.NORTH);
		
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
		loGridBagLayout.setConstraints(this.uebernehmenButton, loGridBagConstraints );
		this.uebernehmenButton.addActionListener(new UebernehmenButtonListener());
		this.dummyPanel = new JPanel(loGridBagLayout);
		this.dummyPanel.setFont(new Font("Helvetica",Font.PLAIN,12));
		this.dummyPanel.add(this.uebernehmenButton);
		this.secondPanel.add(this.dummyPanel);
		
		this.abbrechenButton = new JButton("Abbrechen");
		this.abbrechenButton.setFont(new Font("Helvetica",Font.PLAIN,12));
		loGridBagLayout.setConstraints(this.abbrechenButton, loGridBagConstraints );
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
	
	/**
	 * Parses the stored text, so a non-numeric start value passed to the constructor makes this
	 * throw NumberFormatException. After an accept, the text has passed Validation and parses; for
	 * example, "12" gives 12.
	 */
	synchronized int getFontSize() 
	{
		return new Integer(this.fontSize).intValue();
	}
	
	// Ohne Uebernehmen bleibt die urspruengliche Einstellung gueltig
	synchronized boolean getBold() 
	{
		if (übernehmen == true)
			return this.bold;
			else
			return this.oldBold;
	}
	
	private class BoldButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Flips only the working flag; getBold ignores it until accept is pressed.
			if (bold == false)	{
				bold = true;
				boldButton.setText("Fett");
			}
			else	{
				bold = false;
				boldButton.setText("Normal");
			}
		}
	}
	
	private class AbbrechenButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Cancelling after an earlier accept on the same dialog makes getBold return the start
			// value again, but a size accepted before stays stored.
			übernehmen = false;
			setVisible(false);
		}
	}
	
	private class UebernehmenButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// This is set before the emptiness check. With an empty field the dialog stays open,
			// yet getBold already reports the new flag until cancel clears it.
			übernehmen = true;
			
			// An empty field keeps the dialog open, so the user must enter a size or cancel.
			if (fontSizeTextField.getText().equals("") == false)
			{
				fontSize = fontSizeTextField.getText();
				setVisible(false);
			}
		}
	}
	
	// Laesst nur Ziffern bis zur angegebenen Laenge zu
	public class Validation extends PlainDocument
	{
		/**
		 * Maximum document length in characters, clamped to at least 0 by the constructor.
		 */
		private int limit;
		
		public Validation(int newLimit)	{
			if (newLimit < 0)	{
				this.limit = 0;
			}
			else	{
				this.limit = newLimit;
			}
		}
		
		@Override
		public void insertString(int offset,String str,AttributeSet attr) throws BadLocationException
		{
			// null insertions are ignored rather than passed to the superclass.
			if (str == null)	{
				return;
			}
			try	{
				Integer.parseInt(str);
				if (getLength() + str.length() <= this.limit)	{
					super.insertString(offset,str,attr);
				}
			}
			catch (Exception e)	{}
		}
	}
}
