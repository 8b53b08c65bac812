/*
 * Non-modal help window with a plain text area; GetInstance hands out one shared instance, created
 * on the first call, and addText appends to the shown text. Closing the window only hides it, so
 * the same instance and its text survive for the next showing.
 */
package de.GaldaFen.Server;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class HelpFrame extends JDialog {

	private JTextArea textArea;
	private static HelpFrame instance = null;
	
	
	public static HelpFrame GetInstance() {
		if (instance == null) {
			instance = new HelpFrame();
		}
		return instance;
	}
	
	public HelpFrame() {
		setSize(400, 400);
		instance = this;
		setTitle("HelpFrame for FMS Crusader V4.70 Server");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
		setModal(false);
		init();
	}
		
	private void init() {
		textArea = new JTextArea();		
		getContentPane().add("Center", textArea);
	}
	
	public void addText(String text) {
		// Appends with no separator, so callers must supply their own line breaks.
		textArea.setText(textArea.getText() + text);
		
	}
}
