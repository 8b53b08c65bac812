/*
 * Shows a small about window for the program. The constructor loads a logo image from the class
 * path. createGUI then lays out the logo on the west, four centered text lines in the center and a
 * close button in the south, and initLabels fills in the texts and the final window title. The
 * image must be loaded before createGUI runs, because createGUI tests iconImage for null to choose
 * between an image label and a "No Image!" text label. The close button only hides the dialog, so
 * one instance can be shown again without being rebuilt.
 */
package de.GaldaFen.GPSClient;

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

//============================================================================
//==AboutDialog                                                             ==
//============================================================================
public class AboutDialog extends JDialog
{
    /**
     * Created in createGUI with the caption "Ok"; initLabels then replaces that caption, so the
     * visible button text comes from initLabels.
     */
    JButton okButton;
    JLabel iconLabel;
    /**
     * Holds the owner frame; the shown code uses it only as the reference for
     * setLocationRelativeTo.
     */
    Component root;
    /**
     * Stays null when the logo resource is missing or the ImageIcon constructor throws; createGUI
     * tests it to decide what the west label shows.
     */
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
    private int backgroundColor= 0;
    //============================================================================
    //==AboutDialog                                                             ==
    //============================================================================
    public AboutDialog(JFrame owner)
    {
        // Fixed size: together with pack() in createGUI, the dialog keeps exactly the preferred
        // size of its content.
        this.setResizable(false);
            //---------------------------------------------------------------
            //--Größe des JDialog bestimmen                                --
            //--dann dessen Landkartenposition relativ zum root Fenster    --
            //---------------------------------------------------------------
        root = owner;
        this.setLocationRelativeTo(root);
        // Placeholder title; initLabels overwrites it once the labels exist.
        this.setTitle("Über FMS Crusader..........");
        // Places the dialog at screen position 300,300 with 200x200 pixels; pack() at the end of
        // createGUI later replaces the size with the content's preferred size, while the position
        // stays.
        setBounds(300,300,200,200);
                //--------------------------------------------
                //--JPG Bild für Hintergrund of GPSProgramm --
                //--------------------------------------------
        URL url = de.GaldaFen.GPSClient.AboutDialog.class.getResource("Fmslogo.jpg");
                // getResource with a relative name resolves against this class's package
                // directory, so the logo file must lie beside the class on the class path; if it
                // is absent the URL is null and only a message is printed.
                if (url != null)
                {
                    try
                    {
                        // If this throws, the exception is only logged and iconImage stays null,
                        // which createGUI turns into the text placeholder.
                        iconImage=new ImageIcon(url);
                    }
                    catch(Exception e)
                    {
                        System.out.println("AboutImage not found!");
                    }
             }
             else
             {
                    System.out.println("AboutImage-URL was null!");
             }
        //graphic tools/design objects
        createGUI();
    }//end of ..AboutDialog.()
    //============================================================================
    //==Basic GUI Create                                        ok              ==
    //============================================================================
    protected void createGUI()
    {
        //clientArea holen
        Container container = getContentPane();
        this.setResizable(false); //Größe nicht über aboutDlg veränderbar
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        //---------------------------------------------------------------------
        //---Muster des Randes näher bestimmen ist in Pseudo3D --
        //---------------------------------------------------------------------
        Border border=new CompoundBorder(new EtchedBorder(), new EmptyBorder(10,10,10,10));
        // Raised etched line plus 10 pixels of padding on every side; it becomes the inner half of
        // the frame.
        Border innerBorder=new CompoundBorder(new EtchedBorder(EtchedBorder.RAISED), new EmptyBorder(10,10,10,10));
        // The final frame, from outside in, is an etched line, 10 pixels of space, a raised etched
        // line and another 10 pixels of space, then the panels; this gives the double 3D edge.
        border = new CompoundBorder(border, innerBorder);
        contentPanel.setBorder(border);
        //---------------------------------------------------------------------
        //--- Button zum verlassen der JDialogBox erzeugen             --
        //--- Layout bestimmen                                           --
        //--- Button in die Kopfzeile packen und Listener zuweisen       --
        //---------------------------------------------------------------------
        okButton = new JButton("Ok");
        // okListener is an instance field initializer, and those run before the constructor body,
        // so the listener already exists when the constructor calls createGUI.
        okButton.addActionListener(okListener);
        //---------------------------------------------------------------------
        //--- JPG Bild auf Label legen und Text auf JPG                --
        //---------------------------------------------------------------------
        if(iconImage!=null)
        {
                // The logo is shown at its natural pixel size; the west panel's default FlowLayout
                // does not scale it.
                iconLabel = new JLabel(iconImage);
        }
        else
        {
                iconLabel = new JLabel();
                // The text placeholder keeps the west area visible when no logo could be loaded.
                iconLabel.setText("No Image!");
        }
        //---------------------------------------------------------------------
        //--- Panel der Kopfzeile mit okButton                          --
        //--- Panel auf dem das Image liegt                                   --
        //--- Panel für TextDaten                                             --
        //---------------------------------------------------------------------
        southPanel = new JPanel();
        westPanel = new JPanel();
        centerPanel = new JPanel();
        centerPanel.setBorder(new EmptyBorder(10,10,10,10));
        southPanel.add(okButton);
        westPanel.add(iconLabel);
                //---------------------------------------------------------------------
                //---Feldbezeichner und Namen sowie Copyright definieren              --
                //---Erzeugen der Labels zur Textausgabe                              --
                //---TextAus Mitte                                                    --
                //---------------------------------------------------------------------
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
                //---------------------------------------------------------------------
                //---GridLayout für CenterPanel                                       --
                //---------------------------------------------------------------------
                centerPanel.setLayout(new GridLayout(4,1));
                // The GridLayout of four rows and one column gives every row the same height, so
                // the labels stack in the order they are added here.
                centerPanel.add(programLabel);
                centerPanel.add(doneLabel);
                centerPanel.add(copyrightLabel);
                centerPanel.add(rightsLabel);
                //---------------------------------------------------------------------
                //---BorderLayout Zuordnung                                           --
                //---------------------------------------------------------------------
                contentPanel.add(southPanel, BorderLayout.SOUTH);
                // BorderLayout gives the south panel its preferred height and the west panel its
                // preferred width; the center panel takes the remaining space.
                contentPanel.add(westPanel, BorderLayout.WEST);
                contentPanel.add(centerPanel, BorderLayout.CENTER);
                //---------------------------------------------------------------------
                //---Objekte zur Ansicht und Fenster                                          --
        //---Beschriftungen der Label                                       --
        //---Fenster komprimieren                                                       --
                //---------------------------------------------------------------------
                container.add(contentPanel);
                // initLabels must run after the labels and the button exist and before pack(), so
                // that the preferred sizes pack() measures already include the final texts.
                initLabels();
        // Sizes the window to the preferred size of its content, replacing the 200x200 set in the
        // constructor.
        pack();
    } //end of void createGUI()
    //====================================================================================
    //==initLabels() aktualisiert die Zeichen der Texte                                 ==
    //====================================================================================
    protected void initLabels()
    {
                // The same string is used for the first text line and inside the window title, so
                // both always show the same name.
                String programName = "FMS Crusader CS V4.70 / (C)opyright 2003 ";
                String title = "Über FMS Crusader - "+ programName + "...";
                this.setTitle(title);
                okButton.setText("Fenster schließen");
                programLabel.setText(programName);
                doneLabel.setText("Programmierer: A.Muster - B.Beispiel");
                copyrightLabel.setText("http://www.vehicle-tracker.example");
                rightsLabel.setText("Alle Rechte vorbehalten");
    }
    //==============================================================================================
    //==Event Listeners                                                                       ==
    //==============================================================================================
    //============================================================================
    //==ActionListener für die JDialogWindow Auswertung                         ==
    //==verläßt das JDialog                                                     ==
    //==============================================================================================
    ActionListener okListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                        // Hides the dialog without dispose(), so the dialog and its components
                        // stay in memory and can be made visible again.
                        setVisible(false);
            }
        }; //end of okListener  new ActionListener()
}//end of class AboutDialog
