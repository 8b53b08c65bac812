/*
 * A modal dialog takes a five-tone code, or its leading digits for a whole group, prefilled with
 * the string passed in. The caller shows it and, once it is hidden, checks getAbbrechenBoolean and
 * then reads getString. abbrechenBoolean starts true, so only the accept button marks the input as
 * taken. After cancelling, getString still returns the initial string.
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
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterFuenfton extends JDialog
{
   private JButton uebernehmenButton;
   private JButton abbrechenButton;

   private JPanel dummyPanel;

   private JTextField newVehicleTextField;

   private String string;
   private JFrame root;
   private JPanel firstPanel;
   private JPanel secondPanel;

   private JPanel enterPanel;

   private boolean abbrechenBoolean = true;
   private boolean vehicleBoolean = false;

   private AbstractTableModel abstractTableModel;

   public EnterFuenfton(String paTitle, JFrame owner, String paString)
   {
      super();
      this.setModal(true);
      this.setTitle(paTitle);
      this.setResizable(false);

      string = paString;

      root = owner;
      init();
   }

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

      newVehicleTextField = new JTextField(10);
      newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument().getLength());
      // Up to five digits, e.g. "13612", or "136" as a prefix. As the text is set after the
      // document, an initial value that is non-numeric or longer than five characters is dropped
      // and the field starts empty.
      newVehicleTextField.setDocument(new Validation(5));
      newVehicleTextField.setToolTipText("Geben Sie hier den zu unterdrückenden Fünfton ein, bzw. die ersten Nummern von links z.B. 136 für alle Melder 136XX");
      newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      newVehicleTextField.setText(string);

      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

      TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugname ");
      dummyPanel.setBorder(loTitledBorder);
      
      dummyPanel.add(newVehicleTextField);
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

   private class AbbrechenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         abbrechenBoolean = true;
         EnterFuenfton.this.setVisible(false);
      }
   }

   private class UebernehmenButtonListener implements ActionListener
   {
      /**
       * Unlike the font dialog, an empty field is accepted and returned as an empty string.
       */
      public void actionPerformed(ActionEvent e)
      {
         abbrechenBoolean = false;
         string = newVehicleTextField.getText();
         EnterFuenfton.this.setVisible(false);
      }
   }

   String getString()
   {
      return string;
   }

   boolean getAbbrechenBoolean()
   {
      return abbrechenBoolean;
   }

   /**
    * Each insertion must parse as an int as a whole and keep the total length within limit.
    * Anything else is silently ignored.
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
            // With limit 5 and "1361" present, one more digit gives 5 and fits, while a sixth
            // digit is refused.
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
