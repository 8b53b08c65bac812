/*
 * Shows a modal dialog that sets one status for all vehicles at once and selects which server
 * connection receives it. init lays out read-only placeholders for BOS number and vehicle name,
 * and a status entry made of a one-digit text field plus a colour-coded combo box. It also adds a
 * telegram text field prefilled from clientList and a combo box listing each Client in
 * connectionVector by address and port. The caller shows the dialog, which blocks until a button
 * listener hides it, then checks getUebernehmenBoolean and reads getStatus, getBOSIdentifier,
 * getTelegramText and getSelectedSocket. The combo box renderer feeds the selected status colour
 * back to the box through setComboBoxColor.
 */
package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Socket;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* This dialog is used to set the Status for all vehicles and to choose
 * the server the status is sent to.
 */

public class EnterGlobalStatus extends JDialog
{
   private JButton colorButton;
   private JButton uebernehmenButton;
   private JButton abbrechenButton;
   private JTextField bosTextField;
   private JTextField textTextField;
   private JTextField vehicleNameTextField;
   private JTextField statusTextField;
   private JComboBox clientComboBox;
   private JComboBox statusBox;
   private JFrame root;
   private JPanel firstPanel;
   private JPanel secondPanel;
   private JPanel dummyPanel;
   private JPanel dummysPanel;
   private VehicleProperties vehicleProperties;
   private ClientList clientList;
   /**
    * Holds Client objects; the server combo box lists them in the same order, so a combo index is
    * also an index into this vector.
    */
   private Vector connectionVector;
   /**
    * Starts false, so closing the dialog other than through the confirm button reads as not
    * confirmed.
    */
   private boolean uebernehmenBoolean = false;

   public EnterGlobalStatus(String paTitle, JFrame owner,
                            VehicleProperties paVehicleProperties,
                            ClientList paClientList,
                            Vector paConnectionVector)
   {
      this.setModal(true);
      this.setTitle(paTitle);
      this.setResizable(false);
      vehicleProperties = paVehicleProperties;
      clientList = paClientList;
      connectionVector = paConnectionVector;
      root = owner;
      init();
   }

   private void init()
   {
      GridBagLayout loGridBagLayout;
      GridBagConstraints loGridBagConstraints;
      Insets loInsets = new Insets(3, 3, 3, 3);

      loGridBagLayout = new GridBagLayout();
      loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 0;
      loGridBagConstraints.weighty = 0;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.gridwidth = 3;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(0, 3, 0, 3);

      firstPanel = new JPanel(new BorderLayout());
      firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      bosTextField = new JTextField(9);
      bosTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      bosTextField.setFocusable(false);
      bosTextField.setEditable(false);
      // Fixed, non-editable placeholder text; getBOSIdentifier reads it back.
      bosTextField.setText("Alle Einträge");

      dummyPanel = new JPanel(new GridLayout(1, 1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      TitledBorder loTitledBorder = BorderFactory.createTitledBorder(
         BorderFactory.createEtchedBorder(),
         " BOS Nummer ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(bosTextField);
      firstPanel.add(dummyPanel, BorderLayout.WEST);

      vehicleNameTextField = new JTextField(8);
      vehicleNameTextField.setFocusable(false);
      vehicleNameTextField.setText("Alle KFZ");
      vehicleNameTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      vehicleNameTextField.setEditable(false);

      dummyPanel = new JPanel(new GridLayout(1, 1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
         createEtchedBorder(), " KFZ Name ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(vehicleNameTextField);
      firstPanel.add(dummyPanel, BorderLayout.CENTER);

      statusTextField = new JTextField(6);
        statusTextField.setFont(new Font("Helvetica",Font.PLAIN, 12));
        // Validation(1) restricts the status field to one character that parses as an int, i.e. a
        // single digit.
        statusTextField.setDocument(new Validation(1));
        statusTextField.setToolTipText("Geben Sie den neuen Status an.");

        dummyPanel = new JPanel(new GridLayout(1, 2));
        dummyPanel.setFont(new Font("Helvetica",Font.PLAIN, 12));
        loTitledBorder =  BorderFactory.createTitledBorder(BorderFactory.
            createEtchedBorder(), "Status");
        dummyPanel.setBorder(loTitledBorder);
        dummyPanel.add(statusTextField);

        //erzeugt die einzelnen Label innerhalb der Combobox
        Vector labels = new Vector();
        JLabel label;
        // Creates one label per status 0 to 9, each with the background colour clientList defines
        // for that status, and gives status 5 a separate foreground colour. The renderer below
        // copies only the text and background, so these foreground colours do not show in the box.
        for ( int x = 0; x < 10; x ++ )
        {
          label = new JLabel(""+x);
          label.setBackground(clientList.getStatusfarbeAt( x ));
          if (x!=5)
             label.setForeground( new Color( 0,0,0 ) );
          else
             label.setForeground( clientList.getSprechwunschColor() );
          labels.add( label );
        }
        label = new JLabel("--");
        label.setBackground(new Color(255,255,255));
        label.setForeground(new Color(0,0,0));
        // Inserting "--" at index 0 shifts every status label up by one: combo index n stands for
        // status n-1, which getStatus relies on.
        labels.add(0,label);


        statusBox = new JComboBox( labels );
        // Eleven rows fit the "--" entry and all ten statuses without scrolling.
        statusBox.setMaximumRowCount( 11 );

        ComboBoxRenderer ComboBoxRenderer1 =
            new ComboBoxRenderer(this);
        statusBox.setRenderer( ComboBoxRenderer1 );
        // Starts on "--", meaning no status has been chosen from the box.
        statusBox.setSelectedIndex(0);

        dummyPanel.add( statusBox );

        firstPanel.add(dummyPanel, BorderLayout.EAST);


      dummysPanel = new JPanel(new GridLayout(1, 2));
      dummysPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      textTextField = new JTextField(12);
      // Prefilled with the default text clientList supplies; getTelegramText turns an emptied
      // field into "-".
      textTextField.setText( clientList.getStatusSetzen());
      textTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel = new JPanel(new GridLayout(1, 1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
         createEtchedBorder(), " Telegramm Text ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(textTextField);
      dummysPanel.add(dummyPanel);

      clientComboBox = new JComboBox();
      // One entry per connection, in vector order, shown as "IP: address Port: port".
      for (int i = 0; i < connectionVector.size(); i++)
      {
         clientComboBox.addItem("IP: " +
                                ( (Client) connectionVector.elementAt(i)).
                                getINetAddress() +
                                " Port: " +
                                ( (Client) connectionVector.elementAt(i)).
                                getPort());
      }
      clientComboBox.setToolTipText(
         "Wählen Sie den Server aus, wohin gesendet werden soll.");
      dummyPanel = new JPanel(new GridLayout(1, 1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.
         createEtchedBorder(), " Server auswählen ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(clientComboBox);
      dummysPanel.add(dummyPanel);

      firstPanel.add(dummysPanel, BorderLayout.SOUTH);
      this.getContentPane().add("North", firstPanel);
      loGridBagConstraints.gridwidth = 1;

      secondPanel = new JPanel(loGridBagLayout);
      // As in the button area of the other dialogs, the button constraints go onto this new
      // layout, which is used by the panel holding both buttons.
      loGridBagLayout = new GridBagLayout();
      loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 1.0;
      loGridBagConstraints.weighty = 1.0;
      loGridBagConstraints.gridwidth = 2;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = loInsets;

      uebernehmenButton = new JButton("Übernehmen");
      uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
      uebernehmenButton.addActionListener(new UebernehmenButtonListener());
      dummyPanel = new JPanel(loGridBagLayout);
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel.add(uebernehmenButton);
      secondPanel.add(dummyPanel);

      abbrechenButton = new JButton("Abbrechen");
      abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
      abbrechenButton.addActionListener(new AbbrechenButtonListener());
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel.add(abbrechenButton);
      // The same dummyPanel is added again and stays secondPanel's only child, holding both
      // buttons.
      secondPanel.add(dummyPanel);

      this.getContentPane().add("Center", secondPanel);

      this.setResizable(false);
      this.pack();
      this.setVisible(false);
      this.setLocationRelativeTo(root);
   }

   /**
    * Called by the renderer so that the closed combo box takes on the colour of the selected
    * status.
    */
   private void setComboBoxColor( Color c)
   {
     statusBox.setBackground(c);
   }

   private class AbbrechenButtonListener
       implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         uebernehmenBoolean = false;
         setVisible(false);
      }
   }

   private class UebernehmenButtonListener
       implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         uebernehmenBoolean = true;
         setVisible(false);
      }
   }

   synchronized boolean getUebernehmenBoolean()
   {
      return uebernehmenBoolean;
   }

   /**
    * A digit in the text field takes precedence over the combo box. Text 3 gives 3 whatever the
    * box shows; with empty text and box index 4 (label 3) the result is 3; with empty text and
    * "--" selected it is -1, meaning no status. The field's filter ensures that non-empty text
    * parses.
    */
   synchronized int getStatus()
   {
     if ( statusTextField.getText().length() != 0)
        return new Integer(statusTextField.getText()).intValue();
     else if (statusBox.getSelectedIndex() != 0)
       return statusBox.getSelectedIndex() - 1;
     else
       return -1;
   }

   /**
    * Only an 8-character text counts as an identifier; anything else yields "-". The field here is
    * fixed to "Alle Einträge", which has 13 characters, so the result is "-".
    */
   synchronized String getBOSIdentifier()
   {
      String loBOSText = bosTextField.getText();
      if (loBOSText.length() == 8)
      {
         return loBOSText;
      }
      else
      {
         return "-";
      }
   }

   /**
    * An empty telegram text is reported as "-" rather than as an empty string.
    */
   synchronized String getTelegramText()
   {
     String loText = textTextField.getText();
     if (loText.length()!=0)
       return loText;
     else
       return "-";
   }

   /**
    * The combo index maps straight into connectionVector because both share one order. With no
    * connections the selected index is -1, and elementAt throws ArrayIndexOutOfBoundsException.
    */
   synchronized Socket getSelectedSocket()
   {
      return ((Client)connectionVector.elementAt(
         this.clientComboBox.getSelectedIndex())).getSocket();
   }


   /**
    * Accepts an insertion only if the whole inserted string parses as an int and the text then
    * stays within limit characters; a failed parse is swallowed by the catch, so the keystroke is
    * silently dropped.
    */
   public class Validation extends PlainDocument
   {
         private int limit;

         public Validation (int newLimit)
         {
            if (limit < 0)
            {
               limit = 0;
            }
            else
            {
               limit = newLimit;
            }
         }

         @Override
         public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException
         {
             if (str == null)
             {
                 return;
             }
             try
             {
                // rejects non-numeric input via the exception
                Integer.parseInt(str);

                // Checks current length plus new length, so a piece that would exceed the limit is
                // rejected as a whole, not truncated.
                if ((this.getLength() + str.length()) <= limit)
                {
                    super.insertString(offset, str, attr);
                }
             }
             catch (Exception e)
             {
             }
         }
      }

      /**
       * Upper-cases the inserted string and accepts it only if every character is 0-9 or A-F and
       * the text then stays within limit characters. A bad character throws a
       * BadLocationException, which the catch below swallows, so the insertion is dropped
       * silently. Example with limit 4 and content 1A: typing f inserts F, while typing g inserts
       * nothing.
       */
      public class ValidationHex extends PlainDocument
      {
            private int limit;

            public ValidationHex (int newLimit)
            {
               if (limit < 0)
               {
                  limit = 0;
               }
               else
               {
                  limit = newLimit;
               }
            }

            @Override
            public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException
            {
            if (str == null)
            {
                return;
            }
            try
            {
               for (int i = 0 ; i<str.length(); i++)
               {
                  // Upper-casing before the check lets lowercase a to f pass checkHex, and the
                  // upper-cased string is what gets inserted.
                  str = str.toUpperCase();
                  if (!checkHex(str.charAt(i)))
                  {
                     throw new BadLocationException("Type in Hex!!",0);
                  }
               }
                if ((this.getLength() + str.length()) <= limit)
                {
                    super.insertString(offset, str, attr);
                 }
             }
             catch (Exception e)
             {
             }
            }

             /**
              * True only for the characters 0 to 9 and uppercase A to F; lowercase never arrives
              * here because insertString upper-cases first.
              */
             boolean checkHex(char paChar)
             {
                switch (paChar)
                {
                   case('A'):
                      return true;
                   case('B'):
                      return true;
                   case('C'):
                      return true;
                   case('D'):
                      return true;
                   case('E'):
                      return true;
                   case('F'):
                      return true;
                   case('0'):
                      return true;
                   case('1'):
                      return true;
                   case('2'):
                      return true;
                   case('3'):
                      return true;
                   case('4'):
                      return true;
                   case('5'):
                      return true;
                   case('6'):
                      return true;
                   case('7'):
                      return true;
                   case('8'):
                      return true;
                   case('9'):
                      return true;
                   default:
                   return false;
                }
             }

      }


    /**
     * Draws each combo entry from the JLabel stored as the item: it copies the label's text and
     * background, then uses blue text for unselected rows and black for the selected one.
     */
    class ComboBoxRenderer
    extends JLabel
    implements ListCellRenderer
    {
      EnterGlobalStatus enterGlobalStatus;

      public ComboBoxRenderer(EnterGlobalStatus set)
      {
        enterGlobalStatus = set;
        setOpaque(true);
      }

/*
 * This method copies the text and background color of the
 * label given as value and returns this renderer, set up
 * to display them.
 */
      public Component getListCellRendererComponent(
                                           JList list,
                                           Object value,
                                           int index,
                                           boolean isSelected,
                                           boolean cellHasFocus)
      {
//Set the text and colors
        setText(""+((JLabel) value).getText() );
        setBackground( ( (JLabel)value).getBackground() );
        if (!isSelected)
           setForeground( java.awt.Color.blue );
        else
          setForeground( java.awt.Color.black );
        // Index -1 is the closed box's display area, which shows the current selection, so that
        // colour is passed on to the whole combo box.
        if (index == -1)
           enterGlobalStatus.setComboBoxColor(((JLabel) value).getBackground());
        return this;
      }
    }


}
