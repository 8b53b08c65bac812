/*
 * Shows a modal dialog with six numeric fields for the maximum sizes of the Haupt, Extra, Einzel,
 * Sonder, Telegramm and Melder tables kept in ClientList. Each field displays the stored value
 * plus one. Closing the window through its close icon writes each field back minus one and keeps
 * the old value where a field does not parse. A Validation document on every field admits only
 * text that parses as an int and limits a field to five characters.
 */
package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Maximalgroessen extends JDialog
   {
    private JPanel panel;
    private JPanel contentPane;
    private JDialog saveDialog;
    private JOptionPane optionType, optionPane, msgType;
    private JFrame frame;
    private JLabel        StatusLabel0;
    private JLabel        StatusLabel1;
    private JLabel        StatusLabel2;
    private JLabel        StatusLabel3;
    private JLabel        StatusLabel4;
    private JLabel        StatusLabel5;
    private JButton uebernehmenButton;
    private Component root;
    private int minSize = 8;
    private int size   ;
    private int maxSize   = 45;
    private int style ;
    private JPanel buttonPanel   ;
    private JScrollPane configPanel   ;
    private String configString = "Max. Anzahl der Tabellen";
    private int inc;
    private String alias1;
    private String StatusLabelText0 =  " Haupt Tabelle: ";
    private String StatusLabelText1 =  " Extra Tabelle: ";
    private String StatusLabelText2 =  " Einzel Tabelle: ";
    private String StatusLabelText3 =  " Sonder Tabelle: ";
    private String StatusLabelText4 =  " Telegramm Tabelle: ";
    private String StatusLabelText5 =  " Melder Tabelle: ";
    private JTextField MaxTelegrams0 = new JTextField(4);
    private JTextField MaxTelegrams1 = new JTextField(4);
    private JTextField MaxTelegrams2 = new JTextField(4);
    private JTextField MaxTelegrams3 = new JTextField(4);
    private JTextField MaxTelegrams4 = new JTextField(4);
    private JTextField MaxTelegrams5 = new JTextField(4);
    // ClientList
    private ClientList clientList = null;

    /**
     * The dialog is created without an owner, and owner is kept only to position the dialog
     * relative to it. Because the dialog is modal, showing it blocks the caller until it is
     * closed.
     */
    public Maximalgroessen(JFrame owner, ClientLists paClientLists) {

      super();
      clientList = paClientLists.getClientList();
      setModal(true);
      setTitle("Maxanzahl Tabellen");

      root = owner;

      init();

    }


      private void init()
          {

          	// Sizes are applied only from windowClosing, when the user closes the window; hiding
          	// the dialog through setVisible(false) does not fire this event and stores nothing.
          	addWindowListener(new WindowAdapter() {
                   // Wenn auf das Schließen-Icon geklickt wurde
                public void windowClosing(WindowEvent e) {
                	// Update durchführen
                	setGroessen();
                	}
                });

            initConfigPanel();

            contentPane = new JPanel(new GridBagLayout(), true);
            GridBagConstraints gbc  = new GridBagConstraints();

            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.fill = GridBagConstraints.BOTH;

            gbc.gridx = 1;
            gbc.gridwidth = 1;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
          	// The scroll pane takes all extra space through weights of 1.0 in both directions.
          	contentPane.add(configPanel, gbc);

            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            Insets insets = new Insets(3, 3, 3, 3);

        		gbc.anchor = GridBagConstraints.WEST;
        		gbc.gridx = 0;
        		gbc.gridy = 1;
        		gbc.gridwidth = 2;
        		gbc.gridheight = 1;
        		gbc.insets = insets;

           getContentPane().add(contentPane);

          	setResizable(false);
            pack();
            // The dialog stays hidden here and is only positioned relative to owner; the caller
            // has to make it visible.
            setVisible(false);
            setLocationRelativeTo(root);
      }


      private void initConfigPanel(){



        GridBagLayout gridbag = new GridBagLayout();
        panel = new JPanel(gridbag);
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.gridwidth = 2;
        Insets insets = new Insets(0, 5, 0, 5);
        c.insets = insets;

        StatusLabel0 = new JLabel(StatusLabelText0);
        // Fields show the stored size plus one, which setGroessen reverses by subtracting one.
        // Example: a stored Haupt size of 9 appears as 10.
        createConfigEntry(StatusLabel0, MaxTelegrams0, clientList.getHauptGröße()+1, gridbag, c);

        StatusLabel1 = new JLabel(StatusLabelText1);
        createConfigEntry(StatusLabel1, MaxTelegrams1, clientList.getExtraGröße()+1, gridbag, c);

        StatusLabel2 = new JLabel(StatusLabelText2);
        createConfigEntry(StatusLabel2, MaxTelegrams2, clientList.getEinzelGröße()+1, gridbag, c);

        StatusLabel3 = new JLabel(StatusLabelText3);
        createConfigEntry(StatusLabel3, MaxTelegrams3, clientList.getSonderGröße()+1, gridbag, c);

        StatusLabel4 = new JLabel(StatusLabelText4);
        createConfigEntry(StatusLabel4, MaxTelegrams4, clientList.getTelegramGröße()+1, gridbag, c);

        StatusLabel5 = new JLabel(StatusLabelText5);
        createConfigEntry(StatusLabel5, MaxTelegrams5, clientList.getMelderGröße()+1, gridbag, c);

       configPanel = new JScrollPane(panel);

       TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
       configString);
      configPanel.setBorder(configBorder);

    }

    private void createConfigEntry(JLabel label1, JTextField textField, int paInt,
    GridBagLayout gridbag, GridBagConstraints c){
        panel.add(label1);
        // The document is installed before setText, so the initial value also passes through
        // Validation. A value longer than five characters would be refused and leave the field
        // empty, and the old size is then kept on close.
        textField.setDocument(new Validation(5));
        textField.setText(""+paInt);
        // REMAINDER ends the row at the text field, so each label and field pair forms its own
        // row. GridBagLayout stores a copy of c, so resetting gridwidth afterwards affects only
        // later entries.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(textField, c);
        panel.add(textField);
      c.gridwidth = 2;
    }

    // Größen aus den Eingabefeldern übernehmen
    void setGroessen(){
      // Each field is read on its own, so one unparsable entry does not stop the others from being
      // stored.
      clientList.setHauptGröße(groesse(MaxTelegrams0, clientList.getHauptGröße()));
      clientList.setExtraGröße(groesse(MaxTelegrams1, clientList.getExtraGröße()));
      clientList.setEinzelGröße(groesse(MaxTelegrams2, clientList.getEinzelGröße()));
      clientList.setSonderGröße(groesse(MaxTelegrams3, clientList.getSonderGröße()));
      clientList.setTelegramGröße(groesse(MaxTelegrams4, clientList.getTelegramGröße()));
      clientList.setMelderGröße(groesse(MaxTelegrams5, clientList.getMelderGröße()));
    }

    // Leeres Feld: bisherige Größe behalten
    private int groesse(JTextField paFeld, int paAlt){
      try {
        // Example: "10" stores 9. An empty field throws NumberFormatException, and paAlt is
        // returned unchanged.
        return Integer.parseInt(paFeld.getText()) - 1;
      } catch (NumberFormatException e) {
        return paAlt;
      }
    }

    public class Validation extends PlainDocument {
  private int limit;

  public Validation(int newLimit) {
     // limit is still 0 when it is tested here, so the else branch runs and newLimit is stored as
     // given.
     if (limit<0){ limit = 0;} else {limit = newLimit;}
      }

  public void insertString (int offset, String str,
                            AttributeSet attr)
                                throws BadLocationException {

      // no null object, return
        if (str == null) {
      return;
       }

      // The inserted text must parse as an int, so letters and a lone minus sign are refused. The
      // refusal is silent because the exception is swallowed and nothing is inserted.
      try {
      // Parsing als int (zahl)
      Integer.parseInt(str);

      // limit checken:
      // gesamte Anzahl der Zeichen
      if ((getLength() + str.length()) <= limit) {
      // The limit counts the existing text plus the insertion. With a limit of 5 and four
      // characters already present, pasting "12" is refused as a whole.
      super.insertString(offset, str, attr);
      }

    } catch(Exception e)  {  }

  }
}

     }
