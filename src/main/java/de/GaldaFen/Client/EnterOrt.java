/*
 * A modal Swing dialog that edits the identifier and name of an Ort held by the caller. The caller
 * passes the Ort through getOrtFromOrt before the user accepts, since the accept listener writes
 * straight into that object and would throw NullPointerException without one. After the modal
 * dialog returns, getAbbrechen reports whether it was accepted (false) or cancelled (true).
 * Invalid input never reaches the Ort: the fields are overwritten with fixed error text and the
 * dialog stays open.
 */
package de.GaldaFen.Client;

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

public class EnterOrt extends JDialog
{
   private JButton uebernehmenButton,abbrechenButton;
   private JTextField ortIdentifierTextField,ortNameTextField;
   private JFrame root;
   private JPanel dummyPanel,firstPanel,secondPanel,enterPanel;
   /**
    * Starts true, so closing the window without either button counts as cancel. Only the two
    * listeners change it, and getOrtFromOrt does not reset it.
    */
   private boolean abbrechenBoolean = true;
   private AbstractTableModel abstractTableModel;
   private Ort ort;

   public EnterOrt(String paTitle,JFrame owner)
   {
      super();
      this.setModal(true);
      this.setTitle(paTitle);
      this.setResizable(false);
      this.root = owner;
      this.init();
   }

   /**
    * The reference is kept rather than copied, so accepting edits the caller's own Ort object;
    * both fields are pre-filled from it.
    */
   void getOrtFromOrt(Ort paOrt)
   {
      ort = paOrt;
      ortIdentifierTextField.setText(this.ort.getOrtIdentifier());
      ortNameTextField.setText(this.ort.getOrtName());
   }

   private void init()
   {
      GridBagLayout loGridBagLayout = new GridBagLayout();
      GridBagConstraints loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 0.0D;
      loGridBagConstraints.weighty = 0.0;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.gridwidth = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(0,3,0,3);

      // first panel
      enterPanel = new JPanel(new BorderLayout());
      firstPanel = new JPanel(new GridLayout(1,2));
      firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      ortIdentifierTextField = new JTextField(4);
      ortIdentifierTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      // These "-" defaults remain only if getOrtFromOrt is never called.
      ortIdentifierTextField.setText("-");
      ortIdentifierTextField.setCaretPosition(ortIdentifierTextField.getDocument().getLength());
      ortIdentifierTextField.setToolTipText("Geben Sie den Ortsbezeichner an (OrganisationLandOrt). * für alle Organisationen");
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Ort Nummer ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(ortIdentifierTextField);
      firstPanel.add(dummyPanel);
      ortNameTextField = new JTextField(10);
      ortNameTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      ortNameTextField.setText("-");
      ortNameTextField.setToolTipText("Geben Sie den Ortklartext/Ortsbezeichner ein.");
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Ort Name ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(ortNameTextField);
      firstPanel.add(dummyPanel);
      enterPanel.add(firstPanel,BorderLayout.NORTH);
      // second panel
      secondPanel = new JPanel(loGridBagLayout);
      loGridBagLayout = new GridBagLayout();
      loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weightx = 1.0D;
      loGridBagConstraints.weighty = 1.0D;
      loGridBagConstraints.gridwidth = 2;
      loGridBagConstraints.gridheight = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(3,3,3,3);
      uebernehmenButton= new JButton("Übernehmen");
      uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loGridBagLayout.setConstraints(uebernehmenButton,loGridBagConstraints);
      uebernehmenButton.addActionListener(new UebernehmenButtonListener());
      dummyPanel = new JPanel(loGridBagLayout);
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel.add(uebernehmenButton);
      secondPanel.add(dummyPanel);
      abbrechenButton = new JButton("Abbrechen");
      abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loGridBagLayout.setConstraints(abbrechenButton,loGridBagConstraints);
      abbrechenButton.addActionListener(new AbbrechenButtonListener());
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel.add(abbrechenButton);
      secondPanel.add(dummyPanel);
      enterPanel.add(secondPanel,BorderLayout.SOUTH);
      getContentPane().add("Center",enterPanel);
      setResizable(false);
      pack();
      // Built hidden and centred over the owner; the caller shows it, which blocks until it is
      // hidden again.
      setVisible(false);
      setLocationRelativeTo(root);
   }

   private class AbbrechenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         abbrechenBoolean = true;
         setVisible(false);
      }
   }

   private class UebernehmenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Accepts an identifier shorter than 9 characters, the empty string included, and any
         // non-empty name: "12345678" (8) passes, while "123456789" (9) fails.
         if ((ortIdentifierTextField.getText().length() < 9) && (ortNameTextField.getText().length() != 0))
         {
            // The flag is cleared before the Ort is written, so a caller reading getAbbrechen
            // after the dialog returns sees false together with the updated values.
            abbrechenBoolean = false;
            ort.setOrtName(ortNameTextField.getText());
            ort.setOrtIdentifier(ortIdentifierTextField.getText());
            setVisible(false);
         }
         else
         {
            // The Ort is not modified on failure, but the user's input is replaced with these
            // fixed values, which would themselves pass the check if accepted again.
            ortIdentifierTextField.setText("9234");
            ortNameTextField.setText("FEHLER");
         }
      }
   }

   /**
    * Read after the modal dialog has returned; true means cancel or a window close, false means
    * the Ort was updated.
    */
   synchronized boolean getAbbrechen()
   {
      return abbrechenBoolean;
   }
}
