/*
 * A modal dialog edits a font size of at most two digits and a bold/normal toggle, starting from
 * the values the caller passes in. The caller shows it, which blocks until a button hides it, then
 * reads getFontSize and getBold. Only the accept button copies the typed size, and getBold returns
 * the toggled state only after acceptance, otherwise the value passed to the constructor.
 */
package de.GaldaFen.GPSClient;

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

public class EnterFont extends JDialog
{
   private JButton uebernehmenButton;
   private JButton abbrechenButton;
   private JTextField fontSizeTextField;

   private JPanel dummyPanel;

   private JButton boldButton;

   private JFrame root;
   private JPanel firstPanel;
   private JPanel secondPanel;

   private JPanel enterPanel;

   /**
    * bold follows the toggle button, oldBold keeps the constructor value for a cancelled dialog,
    * and übernehmen records whether accept was pressed last.
    */
   private boolean bold = true;
   private boolean oldBold = true;
   private boolean übernehmen = false;
   private String fontSize = "10";

   public EnterFont(String paTitle, JFrame owner, String paFontSize, boolean paBold)
   {
      super();
      this.setModal(true);
      this.setTitle(paTitle);
      this.setResizable(false);

      fontSize = paFontSize;
      bold = paBold;
      oldBold = paBold;

      root = owner;
      init();
   }

   /**
    * The top row holds the size field and the bold button, each in a titled panel. The bottom
    * holds both action buttons in one grid-bag panel. The dialog is packed and left hidden for the
    * caller to show.
    */
   private void init()
   {
      GridBagLayout loGridBagLayout = new GridBagLayout();
      GridBagConstraints loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 0;
      loGridBagConstraints.weighty = 0;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.gridwidth = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(0,3,0,3);
      
      enterPanel = new JPanel(new BorderLayout());

      firstPanel = new JPanel(new GridLayout(1,2));
      firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      fontSizeTextField = new JTextField(10);
      fontSizeTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      // The document is set before the text, so the initial size also passes Validation. "10" is
      // kept, but "100" or a non-digit string is rejected whole and leaves the field empty.
      fontSizeTextField.setDocument(new Validation(2));
      fontSizeTextField.setText(fontSize);

      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Schriftgröße ");
      dummyPanel.setBorder(loTitledBorder);
      
      dummyPanel.add(fontSizeTextField);
      firstPanel.add(dummyPanel);

      boldButton = new JButton();
      boldButton.addActionListener(new BoldButtonListener());
      boldButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
      if (bold)
      {
         boldButton.setText("Fett");
      }
      else
      {
         boldButton.setText("Normal");
      }

      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Schriftart ");
      dummyPanel.setBorder(loTitledBorder);
      
      dummyPanel.add(boldButton);
      firstPanel.add(dummyPanel);

      enterPanel.add(firstPanel, BorderLayout.NORTH);

      secondPanel = new JPanel(loGridBagLayout);
      
      loGridBagLayout = new GridBagLayout();
      loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 1;
      loGridBagConstraints.weighty = 1;
      loGridBagConstraints.gridwidth = 2;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(3,3,3,3);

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
      secondPanel.add(dummyPanel);

      enterPanel.add(secondPanel, BorderLayout.SOUTH);

      this.getContentPane().add(BorderLayout.CENTER,enterPanel);
      this.setResizable(false);

      pack();

      this.setVisible(false);
      this.setLocationRelativeTo(root);
   }

   /**
    * Parses the last accepted size, e.g. "12" gives 12. A value that is not a number throws
    * NumberFormatException.
    */
   synchronized int getFontSize()
   {
      return new Integer(fontSize).intValue();
   }

   synchronized boolean getBold()
   {
      if (übernehmen)
      {
         return bold;
      }
      else
      {
         return oldBold;
      }
   }

   /**
    * Flips bold on every click and labels the button "Fett" for bold, "Normal" otherwise.
    */
   private class BoldButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         if (!bold)
         {
            bold = true;
            boldButton.setText("Fett");
         }
         else
         {
            bold = false;
            boldButton.setText("Normal");
         }
      }
   }

   private class AbbrechenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         übernehmen = false;
         EnterFont.this.setVisible(false);
      }
   }

   private class UebernehmenButtonListener implements ActionListener
   {
      /**
       * An empty field leaves fontSize unchanged and keeps the dialog open, though übernehmen is
       * already true.
       */
      public void actionPerformed(ActionEvent e)
      {
         übernehmen = true;
         if (!fontSizeTextField.getText().equals(""))
         {
            fontSize = fontSizeTextField.getText();
            EnterFont.this.setVisible(false);
         }
      }
   }

   /**
    * Accepts an insertion only if the whole inserted string parses as an int and the result fits
    * in limit characters.
    */
   public class Validation extends PlainDocument
   {
      private int limit;

      public Validation(int newLimit)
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
      public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
      {
         if (str == null)
         {
            return;
         }
         try
         {
            Integer.parseInt(str);
            // With limit 2 and "1" already present, typing "2" gives 2 ≤ 2 and is inserted, while
            // a third digit gives 3 and is dropped.
            if ((getLength() + str.length()) <= limit)
            {
               super.insertString(offset, str, attr);
            }
         }
         catch (Exception e)
         {
         }
      }
   }
}
