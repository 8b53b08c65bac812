/*
 * Shows a modal dialog with a legal notice that must be accepted at start-up. The constructor
 * builds the notice text before init because initConfigPanel puts it into a read-only text area.
 * init then builds the text, checkbox and button panels and leaves the dialog hidden. JA only
 * hides the dialog, so a caller's blocking setVisible(true) returns and it can read
 * getNeverAgainBoolean. NEIN or closing the window ends the program.
 */
package de.GaldaFen.Server11025;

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

/**
 * Frame, das bei Programmstart zur nötigen Bestätigung des Gesetzes
 * "Abhörverbot" erscheint.
 */
public class LawFrame extends JDialog{
    private JCheckBox neverAgain;
    private JTextArea hiorgLabel0;
    private JPanel panel;
    private JPanel contentPane;
    private JDialog saveDialog;
    private JOptionPane optionType;
    private JOptionPane optionPane;
    private JOptionPane msgType;
    private JFrame frame;
    private JButton okButton;
    private JButton denyButton;
    private Component root;
    private int minSize = 8;
    private int size;
    private int maxSize = 45;
    private int style;
    private JPanel buttonPanel;
    private JPanel acceptedPanel;
    private JScrollPane configPanel;
    private String okButtonString = "JA";
    private String denyButtonString = "NEIN";
    private String configString = "Rechtlicher Hinweis";
    private String gesetz = "";
    /**
     * Starts false to match the unticked checkbox; NAButtonListener flips it on every click, so
     * both stay in step.
     */
    private boolean neverAgainBoolean = false;

    /***************************************** Konstruktor *****************************************/

    LawFrame(JFrame paRoot){
        // Set title text.
        setTitle("FMS Crusader V4.41 Server");

        addWindowListener(new WindowAdapter(){
           public void windowClosing(WindowEvent paE){
                // Closing the window counts as refusal and ends the whole program.
                System.exit(0);
            }
        });

    	gesetz += " Die Autoren \u00fcbernehmen keinerlei Verantwortung f\u00fcr eventuelle \n Sch\u00e4den an Soft- und Hardware.\n";
    	gesetz += " Nach den gesetzlichen Vorschriften ist es verboten, nicht f\u00fcr die \n \u00d6ffentlichkeit bestimmte Daten mitzulesen!\n";
    	gesetz += " Hieraus ergibt sich automatisch, da\u00df der Empfang von \n solchen Sendungen ebenfalls verboten ist! \n";
    	gesetz += " Dieses Programm darf daher nur zum Dekodieren der f\u00fcr die \n \u00d6ffentlichkeit bestimmten Daten";
    	gesetz += " (z.B.  Amateurfunksendungen) \n oder von einer gesetzlich berechtigten Person oder Beh\u00f6rde \n benutzt";
    	gesetz += "  werden.\n \n Klicken Sie auf JA, wenn sie die gesetzlichen Vorschriften\n einhalten.";
        // Set root frame
        root = paRoot;
        setModal(true);
        // Replaces the title set at the start of the constructor.
        setTitle("Rechtliche Grundlagen");
        // gesetz must be complete at this point, because initConfigPanel copies it into the text
        // area.
        init();
    }

    // Init all the text fields.
    private void init(){
        // Init the panels first.
        initConfigPanel();
        // Create content panel.
        contentPane = new JPanel(new GridBagLayout(), true);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = c.NORTHWEST;
        c.gridy = 0;             // First row.
        c.gridwidth = 1;
        c.fill = c.BOTH;          // Component grows in both dimensions.
        c.gridx = 1;             // Second cell.
        c.gridwidth = 1;        // One cell wide.
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The notice takes the extra space because of its weights; they are reset to zero before
        // the lower panel is placed.
        contentPane.add(configPanel, c);
        c.weightx = 0.0;
        c.weighty = 0.0;
        Insets i = new Insets(0, 3, 0, 3);
        // Create button panel.
        c.anchor = c.WEST;  // Left justified.
        c.gridx = 0;             // First cell.
        c.gridy = 1;             // Second row.
        // The checkbox and button row spans two cells and has 3 pixels of padding left and right.
        c.gridwidth = 2;    // Two cells wide.
        c.gridheight = 1;   // One cell heigh.
        c.insets = i;
        // Init the panels.
        initButtonPanel();      // Method to init buttonPanel.
        // initButtonPanel has to run first, because initAcceptedPanel adds buttonPanel to its
        // south edge.
        initAcceptedPanel();
        contentPane.add(acceptedPanel, c);
        getContentPane().add(contentPane);
        setResizable(false);
        pack();
        setVisible(false);
        // Runs after pack, so the final size is used to centre the dialog on root.
        setLocationRelativeTo(root);
    }

    private void initConfigPanel(){
        // Init text panel.
        GridBagLayout layout = new GridBagLayout();
        panel = new JPanel(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = c.BOTH;
        c.weightx = 1.0;
        // Create config panel

        // Hi.Org
        c.gridwidth = 1;
        // 11 rows by 11 columns is only the preferred size; the enlarged 16 pt font and the scroll
        // pane set the size that appears.
        hiorgLabel0 = new JTextArea(gesetz, 11, 11);
        Font font = hiorgLabel0.getFont();
        Font nf = font.deriveFont(16.0f);
        hiorgLabel0.setFont(nf);
        hiorgLabel0.setBackground(new Color(200,200,200));
        hiorgLabel0.setEditable(false);
        createConfigEntry(hiorgLabel0,layout,c);

        // Set layout of the configPanel.
        configPanel = new JScrollPane(panel);
        // The etched, lowered border carries configString as its title.
        TitledBorder border = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),configString);
        configPanel.setBorder(border);
    }

    private void createConfigEntry(JTextArea paLabel,GridBagLayout paLayout,GridBagConstraints paConstraints){
    	paConstraints.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(paLabel);
        paConstraints.gridwidth = 1;
    }

    private void initAcceptedPanel(){
        acceptedPanel = new JPanel(new BorderLayout());
        neverAgain = new JCheckBox(" Dieses Fenster zuk\u00fcnftig nicht mehr anzeigen", false);
        neverAgain.addActionListener(new NAButtonListener());
        acceptedPanel.add(neverAgain, BorderLayout.CENTER);
        acceptedPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    private void initButtonPanel(){
        // Init button frame.
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        okButton = new JButton(okButtonString);
        okButton.addActionListener(new AbbrechenButtonListener());
        denyButton = new JButton(denyButtonString);
        denyButton.addActionListener(new DENYButtonListener());
        buttonPanel.add(okButton);
        buttonPanel.add(denyButton);
    }

    /**************************************** Listeners ****************************************/


    private class AbbrechenButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent paE){
            // Because the dialog is modal, hiding it unblocks the caller's setVisible(true) with
            // acceptance implied.
            setVisible(false);
        }
    }

    private class DENYButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent paE){
            setVisible(false);
            // Refusal terminates the program, so the caller never continues past the dialog.
            System.exit(0);
        }
    }

    private class NAButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent paE){
            neverAgainBoolean = !neverAgainBoolean;
        }
    }

    /**************************************** Der Rest ****************************************/

    boolean getNeverAgainBoolean(){
        // Only meaningful after the dialog has closed, since the user can still toggle the
        // checkbox while it is shown.
        return neverAgainBoolean;
    }
}
