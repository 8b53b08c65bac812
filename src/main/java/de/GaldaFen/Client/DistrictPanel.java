package de.GaldaFen.Client;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class DistrictPanel extends JPanel {

    private Graphics graphics = null;
    private Toolkit theToolkit = null;
    private Image backgroundImage = null;
    private int width = 0;
    private int height = 0;
    
	public DistrictPanel() {
		super();
		theToolkit = Toolkit.getDefaultToolkit();
		backgroundImage = theToolkit.getImage("Settings" + File.separator + "district.jpg");
		ImageIcon loImageIcon = new ImageIcon(backgroundImage);
		this.setPreferredSize(new Dimension(loImageIcon.getIconWidth(),loImageIcon.getIconHeight()));
		loImageIcon = null;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(backgroundImage, 0, 0, this);
	}
}
