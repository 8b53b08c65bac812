/*
 * Separate top-level frame that shows a fixed notice that a new connection was set up. init builds
 * the label panel, packs the frame and leaves it hidden. The constructor then fixes the size,
 * position and icon, so showing the frame is left to the caller.
 */
package de.GaldaFen.Server;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformationsDialog extends JFrame {

	private JFrame root = null;

	private JPanel                InformationPanel = null;
    private JPanel                bottomPanel      = null;
    private JLabel informationsLabel = null;
    
    public InformationsDialog(JFrame owner){
    	root = owner;
    	init();
        setTitle("Information");
        // Overrides the size pack chose in init, and the next call undoes init's
        // setResizable(true); both depend on init having run first.
        setSize(250, 50);
        setResizable(false);
        setLocationRelativeTo(root);
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The image is looked up as a resource next to the Server class.
        Image image        = theToolkit.getImage(Server.class.getResource("Fmslogo.jpg"));
        setIconImage(image);
    }
    
    private void init()
	{
	 InformationPanel = new JPanel();
      GridBagLayout             loGridBagLayout      = new GridBagLayout();
      GridBagConstraints        loGridBagConstraints = new GridBagConstraints();
	  loGridBagConstraints.weightx = 1.0;
	  loGridBagConstraints.weighty = 1.0;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets      = new Insets(3, 3, 3, 3);
      loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      InformationPanel.setLayout(loGridBagLayout);
//    InformationPanel auffuellen
      loGridBagLayout.setConstraints(InformationPanel, loGridBagConstraints);
	  informationsLabel = new JLabel("Eine neue Verbindung wurde aufgebaut.");
	  InformationPanel.add(informationsLabel);
	  loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; 
	  getContentPane().add("Center", InformationPanel);
	  bottomPanel = new JPanel();
	  setResizable(true);
	  pack();
	  setVisible(false);
	  }
    
    /**
     * Hides the owner frame that was given to the constructor.
     */
    ActionListener InformationListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent event)
        {               
            root.setVisible(false);
        }
    };
}
