/*
 * A modal Swing dialog that collects a vehicle name, a one-character status and a station name,
 * then inserts a new ExtraTableEntry into a caller-supplied status-overview Vector at a fixed
 * index. The vehicle name is either typed or picked from a combo box filled with every non-FME
 * vehicle from VehicleProperties. The dialog is built hidden, so the caller must make it visible,
 * which blocks because it is modal. The accept listener checks for a duplicate name, validates the
 * fields, inserts and hides, while cancel only hides. The nested Validation document keeps the
 * status field numeric and short.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EnterNewStatusVehicle extends JDialog
{
   private JButton uebernehmenButton,abbrechenButton;
   private JTextField oldVehicleTextField,newVehicleTextField,wacheTextField;
   private ExtraTableEntry extraTableEntry;
   private JFrame root;
   private JPanel dummyPanel,firstPanel,secondPanel,enterPanel;
   private JComboBox newVehicleComboBox;
   private boolean vehicleBoolean = false;
   private AbstractTableModel abstractTableModel;
   private Vector statusuebersichtVector = null;
   private int index = 0;
   private ClientList paClientList=null;
   private VehicleProperties vehicleProperties;

   /**
    * The dialog has no Swing owner because of super(); the owner frame is used only to position
    * it. paIndex is where the new row is inserted on accept, so it must lie between 0 and the
    * Vector's size, or insertElementAt throws ArrayIndexOutOfBoundsException.
    */
   public EnterNewStatusVehicle(String paTitle,JFrame owner,Vector paStatusuebersichtVector,int paIndex,VehicleProperties paVehicleProperties)
   {
      super();
      setModal(true);
      setTitle(paTitle);
      setResizable(false);
      vehicleProperties = paVehicleProperties;
      this.statusuebersichtVector = paStatusuebersichtVector;
      this.index = paIndex;
      this.root = owner;
      // init must run last because it reads vehicleProperties to fill the combo box.
      this.init();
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

      //first panel
      enterPanel = new JPanel(new BorderLayout());
      firstPanel = new JPanel(new BorderLayout());
      firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      oldVehicleTextField = new JTextField(10);
      oldVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      oldVehicleTextField.setText("");
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugname ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(oldVehicleTextField);
      firstPanel.add(dummyPanel,BorderLayout.WEST);
      newVehicleTextField = new JTextField(5);
      newVehicleTextField.setCaretPosition(newVehicleTextField.getDocument().getLength());
      newVehicleTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      // Validation(1) caps the status at one character that Integer.parseInt accepts: typing "3"
      // is kept, and a following "4" or any letter is dropped without notice.
      newVehicleTextField.setDocument(new Validation(1));
      newVehicleTextField.setText("");
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Status ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(newVehicleTextField);
      firstPanel.add(dummyPanel,BorderLayout.EAST);
      newVehicleComboBox = new JComboBox<String>();
      newVehicleComboBox.setFont(new Font("Helvetica", Font.PLAIN, 12));
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Fahrzeugname ");
      dummyPanel.add(newVehicleComboBox);
      dummyPanel.setBorder(loTitledBorder);
      firstPanel.add(dummyPanel,BorderLayout.CENTER);
      // Index 0 is a placeholder, and the accept listener reads selected index 0 as "use the typed
      // name instead".
      newVehicleComboBox.addItem("-KFZ-Auswahl-");

      Vector loVector = vehicleProperties.getVehicleVector();

      for (int i = 0; i < loVector.size(); i++)
      {
           // FME entries are skipped, and every other element is cast to Vehicle, so any other
           // element type would throw ClassCastException here.
           if(!(loVector.elementAt(i) instanceof FME))
           {
              newVehicleComboBox.addItem(((Vehicle)loVector.elementAt(i)).getVehicleName());
           }
      }
      wacheTextField = new JTextField(20);
      wacheTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
      // The station field starts with this default text, and accept copies it unchanged if the
      // user does not edit it.
      wacheTextField.setText("Wache X");
      dummyPanel = new JPanel(new GridLayout(1,1));
      dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
      loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()," Wachenname ");
      dummyPanel.setBorder(loTitledBorder);
      dummyPanel.add(wacheTextField);
      firstPanel.add(dummyPanel,BorderLayout.SOUTH);
      enterPanel.add(firstPanel,BorderLayout.NORTH);
      //second panel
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
      //mainpanel
      getContentPane().add("Center",enterPanel);
      setResizable(false);
      pack();
      // Built hidden and centred over the owner frame.
      setVisible(false);
      setLocationRelativeTo(root);
   }

   private class AbbrechenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Cancel hides the dialog and leaves the Vector untouched.
         setVisible(false);
      }
   }

   private class UebernehmenButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
          // The name checked is the text field when the placeholder is selected, otherwise the
          // combo item; e.g. choosing "RTW 1" while any entry's getVehicle() is "RTW 1" sets the
          // flag and shows the "already exists" message. Every Vector element must be an
          // ExtraTableEntry for the cast to succeed.
          boolean loBoolean = false;
          for(int i=0;i<statusuebersichtVector.size();i++)
          {
              if(((newVehicleComboBox.getSelectedIndex() == 0) ? oldVehicleTextField.getText() : (String)newVehicleComboBox.getSelectedItem()).equals(((ExtraTableEntry)statusuebersichtVector.elementAt(i)).getVehicle()))
              {
                 loBoolean = true;
                 System.out.println(((ExtraTableEntry)statusuebersichtVector.elementAt(i)).getVehicle());
                 break;
              }
          }
          if (loBoolean == false)
          {
             // A name is missing only if the text field is empty and the placeholder is selected;
             // a chosen combo item overrides whatever was typed.
             if ((oldVehicleTextField.getText().equals("")) && (newVehicleComboBox.getSelectedIndex() == 0))
		     {
                JOptionPane.showMessageDialog(null,"Bitte Fahrzeugnamen eingeben.");
             }
		     else if (!newVehicleTextField.getText().equals(""))
             {
			    // insertElementAt shifts the row at index and all later rows down by one. The
			    // station text fills both the third and fifth constructor arguments, with "-" in
			    // the fourth and sixth.
			    if (newVehicleComboBox.getSelectedIndex() == 0)
			    {
			       ExtraTableEntry loExtraTableEntry = new ExtraTableEntry(oldVehicleTextField.getText(),newVehicleTextField.getText(),wacheTextField.getText(),"-",wacheTextField.getText(),"-");
			       statusuebersichtVector.insertElementAt(loExtraTableEntry,index);
			    }
			    else
			    {
			       ExtraTableEntry loExtraTableEntry = new ExtraTableEntry((String)newVehicleComboBox.getSelectedItem(),newVehicleTextField.getText(),wacheTextField.getText(),"-",wacheTextField.getText(),"-");
			       statusuebersichtVector.insertElementAt(loExtraTableEntry,index);
			    }
                // The dialog closes only after a successful insert; every error message leaves it
                // open so the user can correct the input.
                setVisible(false);
            }
            else
            {
               JOptionPane.showMessageDialog(null,"Bitte aktuellen Status eingeben.");
            }
          }
          else
          {
              JOptionPane.showMessageDialog(null,"Fahrzeug existiert bereits.");
          }
      }
   }
   /**
    * A text document that accepts an insert only when the text is numeric and the total length
    * stays within the limit.
    */
   public class Validation
		extends PlainDocument
    {
		private int limit;

		   public Validation(int newLimit)
		   {
		    	// A negative limit becomes 0, which makes every insert fail the length check.
		    	if (newLimit < 0)
		     		limit = 0;
		    	else
		     		limit = newLimit;

		   }

		   /**
		    * The length test counts existing text plus the new text: with limit 1, "7" into an
		    * empty field gives 0+1=1 and is kept, "7" after "3" gives 2 and is dropped. Deletions
		    * are not overridden, so clearing the field works normally.
		    */
		   public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException{
		    		if (str == null) {
		     		return;
		    	}

		    	// only digits are accepted, up to the limit; any failure drops the input
		    	try {
		    		Integer.parseInt(str);
		    		if ((getLength() + str.length()) <= limit)
		     			super.insertString(offset, str, attr);
		    	 } catch (Exception e) {
		    	}

		   }
   }
}
