/*
 * Builds a non-resizable about box for the owner frame. The constructor loads a logo from the
 * classpath, and createGUI then lays out the logo on the west, four centered text rows in the
 * center and a close button on the south. initLabels fills in the texts. The button only hides the
 * dialog, so the same instance keeps its layout and can be shown again with setVisible(true).
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AboutDialog extends JDialog {

	JButton okButton;

	JLabel iconLabel;

	Component root;

	ImageIcon iconImage;

	ImageIcon icon;

	JPanel contentPanel;

	JPanel southPanel;

	JPanel westPanel;

	JPanel centerPanel;

	Locale ourLocale = Locale.getDefault();

	JLabel programLabel;

	JLabel doneLabel;

	JLabel copyrightLabel;

	JLabel rightsLabel;

	/**
	 * Hiding instead of disposing keeps all components alive, so later calls to setVisible(true)
	 * show the dialog unchanged.
	 */
	ActionListener okListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	};

	public AboutDialog(JFrame owner) {

		setResizable(false);
		root = owner;
		// setBounds below moves the dialog to 300,300 and overrides this centering. The 200x200
		// size holds only until pack() in createGUI resizes the dialog to its preferred size.
		setLocationRelativeTo(root);
		// initLabels replaces this title, so the text shown to the user comes from there.
		setTitle("Über FMS Crusader..........");
		setBounds(300, 300, 200, 200);

		// The leading slash resolves the path from the classpath root. When the resource is absent
		// the URL is null and iconImage stays null, which createGUI turns into a text placeholder.
		URL url = AboutDialog.class.getResource("/de/GaldaFen/Client/Fmslogo.jpg");
		if (url != null) {
			{
				try {
					iconImage = new ImageIcon(url);
				} catch (Exception e) {
					System.out.println("AboutImage not found!");
				}
			}
		} else
			System.out.println("AboutImage-URL was null!");

		// Must run after the icon lookup, because createGUI reads iconImage to decide between
		// image and placeholder.
		createGUI();

	}

	//-----------------------------------------------
	// Method for setup the GUI
	//-----------------------------------------------
	protected void createGUI() {

		Container c = getContentPane();
		setResizable(false);

		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		Border border;
		border = new CompoundBorder(new EtchedBorder(), new EmptyBorder(10, 10,
				10, 10));
		Border innerBorder = new CompoundBorder(new EtchedBorder(
				EtchedBorder.RAISED), new EmptyBorder(10, 10, 10, 10));
		// Nests the two compound borders: an outer etched frame with 10 px padding around a raised
		// etched frame with another 10 px of padding.
		border = new CompoundBorder(border, innerBorder);
		contentPanel.setBorder(border);

		okButton = new JButton("Ok");
		okButton.addActionListener(okListener);

		if (iconImage != null) {
			iconLabel = new JLabel(iconImage);
		} else {
			iconLabel = new JLabel();
			iconLabel.setText("No Image!");
		}

		southPanel = new JPanel();
		westPanel = new JPanel();
		centerPanel = new JPanel();
		centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		southPanel.add(okButton);
		westPanel.add(iconLabel);

		programLabel = new JLabel();
		doneLabel = new JLabel();
		copyrightLabel = new JLabel();
		rightsLabel = new JLabel();

		programLabel.setForeground(Color.black);
		doneLabel.setForeground(Color.black);
		copyrightLabel.setForeground(Color.black);
		rightsLabel.setForeground(Color.black);

		programLabel.setHorizontalAlignment(SwingConstants.CENTER);
		doneLabel.setHorizontalAlignment(SwingConstants.CENTER);
		copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
		rightsLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Four rows by one column give each label one equal-height row, in the order the labels
		// are added below.
		centerPanel.setLayout(new GridLayout(4, 1));
		centerPanel.add(programLabel);
		centerPanel.add(doneLabel);
		centerPanel.add(copyrightLabel);
		centerPanel.add(rightsLabel);

		contentPanel.add(southPanel, BorderLayout.SOUTH);
		contentPanel.add(westPanel, BorderLayout.WEST);
		contentPanel.add(centerPanel, BorderLayout.CENTER);
		c.add(contentPanel);
		// The texts are set before pack() so that the dialog is sized to the final strings rather
		// than to empty labels.
		initLabels();
		pack();
	}

	//	-----------------------------------------------
	//	Update component labels
	//	-----------------------------------------------
	protected void initLabels() {
		// The same string becomes both part of the window title and the first label row.
		String programName = "FMS Crusader CS V4.70 / (C)opyright 2003 ";
		String title = "Über FMS Crusader - " + programName + "...";
		setTitle(title);

		okButton.setText("Fenster schließen");
		programLabel.setText(programName);
		doneLabel.setText("Programmierer: M.Muster - K.Beispiel");
		copyrightLabel.setText("http://www.radio-status.example");
		rightsLabel.setText("Alle Rechte vorbehalten");

	}

}
