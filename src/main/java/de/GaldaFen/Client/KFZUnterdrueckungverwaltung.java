/*
 * Shows a window that lists the vehicle entries held by the table model, edits them through a
 * right-click popup menu, and uses one button to switch the client list between suppressing and
 * filtering those vehicles. A right-click on the table records the row under the pointer in
 * selectedRow, and each menu action then works on that row through the model. Adding and changing
 * open an EnterKFZ dialog preset with either the remembered entry or the selected one. Deleting,
 * remembering and sorting first ask for confirmation through createDeleteDialog. The button's
 * label doubles as the current mode, so its listener reads the label back to decide which way to
 * switch.
 */
package de.GaldaFen.Client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class KFZUnterdrueckungverwaltung extends JFrame {
   private JFrame root = null;
   private JPopupMenu extraPopupMenu = null;
   private ClientLists clientLists;
   private JPanel extraPanel = null;
   private JPanel extraPanel2 = null;
   private JTable extratabelleverwaltungTable = null;
   private JScrollPane extraScrollPane = null;
   private KFZUnterdrueckungverwaltungTableModel kfzUnterdrueckungverwaltung = null;
   /**
    * Row under the pointer at the last popup trigger; every menu action reads it, so it is set
    * just before the menu appears.
    */
   private int selectedRow = 0;
   private String selectedString = null;
   private ClientList clientList = null;
   private EnterKFZ enterKFZ = null;
   /**
    * Preset text for the add dialogs; it starts as the same default entry the model inserts into
    * an empty list and is replaced by "KFZ merken".
    */
   private String stringMerker = "11/82-1";
   private JButton unterdrueckungFilterButton = null;

   /**
    * init builds and packs the components first; setSize afterwards overrides the packed size, and
    * the window is centred on the owner but left hidden by init.
    */
   public KFZUnterdrueckungverwaltung(JFrame owner, ClientLists paClientLists) {
      clientLists = paClientLists;
      clientList = clientLists.getClientList();
      setTitle("Fahrzeug Unterdrückungsverwaltung");
      root = owner;
      init();
      setSize(336,300);
      setLocationRelativeTo(root);
      Toolkit theToolkit = Toolkit.getDefaultToolkit();
      Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
      setIconImage(image);
   }

   private void init() {
      extraPanel = new JPanel();
      GridBagLayout loGridBagLayout = new GridBagLayout();
      GridBagConstraints loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weighty = 1.0;
      loGridBagConstraints.weightx = 1.0;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets(0, 5, 0, 5);
      loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      extratabelleverwaltungTable = new JTable();
      kfzUnterdrueckungverwaltung = new KFZUnterdrueckungverwaltungTableModel(clientLists);
      // Font size and bold flag come from the client list and are stored in the model, whose
      // renderer applies them to every cell.
      kfzUnterdrueckungverwaltung.setFontSize(clientLists.getClientList().getSchriftgroesse(),
         clientLists.getClientList().getSchriftfett());
      extratabelleverwaltungTable = new JTable(kfzUnterdrueckungverwaltung);
      // setTable reads column 0 from the table's column model, so it must run after the table has
      // been built on this model.
      kfzUnterdrueckungverwaltung.setTable(extratabelleverwaltungTable);
      // With auto-resize off, the column keeps the 300-pixel width set by setTable, and the scroll
      // pane scrolls sideways when the window is narrower.
      extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      extratabelleverwaltungTable.setModel(kfzUnterdrueckungverwaltung);
      extraPopupMenu = new JPopupMenu();
      // All menu items share one listener, which tells them apart by the item text, so a label
      // changed here must also be changed in that listener.
      JMenuItem hinzufuegenMenuItem = new JMenuItem("KFZ hier hinzufügen");
      hinzufuegenMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      hinzufuegenMenuItem.setEnabled(true);
      extraPopupMenu.add(hinzufuegenMenuItem);
      JMenuItem endeHinzufuegenMenuItem = new JMenuItem("KFZ am Ende hinzufügen");
      endeHinzufuegenMenuItem.setEnabled(true);
      endeHinzufuegenMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      extraPopupMenu.add(endeHinzufuegenMenuItem);
      extraPopupMenu.addSeparator();
      JMenuItem aendernMenuItem = new JMenuItem("KFZ ändern");
      aendernMenuItem.setEnabled(true);
      aendernMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      extraPopupMenu.add(aendernMenuItem);
      extraPopupMenu.addSeparator();
      JMenuItem loeschenMenuItem = new JMenuItem("KFZ löschen");
      loeschenMenuItem.setEnabled(true);
      loeschenMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      extraPopupMenu.add(loeschenMenuItem);
      extraPopupMenu.addSeparator();
      JMenuItem merkenMenuItem = new JMenuItem("KFZ merken");
      merkenMenuItem.setEnabled(true);
      merkenMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      extraPopupMenu.add(merkenMenuItem);
      extraPopupMenu.addSeparator();
      JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
      sortierenMenuItem.setEnabled(true);
      sortierenMenuItem.addActionListener(KFZUnterdrueckungverwaltungListener);
      extraPopupMenu.add(sortierenMenuItem);
      extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
      extraScrollPane = new JScrollPane(extratabelleverwaltungTable);
      loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
      extraPanel.setLayout(loGridBagLayout);
      extraPanel.add(extraScrollPane);

      unterdrueckungFilterButton = new JButton();

      // True means suppression, shown as " KFZ unterdrücken "; the toggle listener compares
      // against this exact text, spaces included.
      if ( clientList.getKfzunterdrueckung() )
      {
         unterdrueckungFilterButton.setText(" KFZ unterdrücken ");
      } else
      {
         unterdrueckungFilterButton.setText("       KFZ filtern       ");
      }
      unterdrueckungFilterButton.addActionListener(UnterdrueckungFilterListener);
      extraPanel.add(unterdrueckungFilterButton);
      getContentPane().add("Center",extraPanel);
      setResizable(true);
      pack();
      // The window stays hidden until the owner shows it.
      setVisible(false);
   }

   // Toggles between suppressing and filtering the listed vehicles
   ActionListener UnterdrueckungFilterListener =
      new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The label is the only record of the mode in this window, so it is read back here;
            // each click flips the client list's flag and the label together.
            if (unterdrueckungFilterButton.getText().equals(" KFZ unterdrücken ") ) {
               clientList.setKfzunterdrueckung(false);
               unterdrueckungFilterButton.setText("       KFZ filtern       ");
            } else
            {
               clientList.setKfzunterdrueckung(true);
               unterdrueckungFilterButton.setText(" KFZ unterdrücken ");
            }
         }
      };

   ActionListener KFZUnterdrueckungverwaltungListener =
      new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The action command defaults to the menu item's text, so the branches below match the
            // exact labels set in init.
            String label = e.getActionCommand();
            // Both add branches preset the input dialog with the remembered entry.
            String loString = stringMerker;
            if (label.equals("KFZ hier hinzufügen")) {
               enterKFZ = null;
               enterKFZ = new EnterKFZ("KFZ hinzufügen",root,loString,clientLists.getVehicleProperties());
               enterKFZ.setVisible(true);
               // The result is read right after setVisible returns; nothing is added when the
               // dialog reports that it was cancelled.
               if (enterKFZ.getAbbrechenBoolean()==false) {
                  loString = enterKFZ.getString();
                  // Inserted at the right-clicked row, so the new entry takes that index and
                  // pushes the old entry down by one.
                  kfzUnterdrueckungverwaltung.addKFZUnterdrueckung(loString,selectedRow);
               }
            } else if (label.equals("KFZ am Ende hinzufügen")) {
               enterKFZ = null;
               enterKFZ = new EnterKFZ("KFZ hinzufügen",root,loString,clientLists.getVehicleProperties());
               enterKFZ.setVisible(true);
               if (enterKFZ.getAbbrechenBoolean()==false) {
                  loString = enterKFZ.getString();
                  kfzUnterdrueckungverwaltung.addKFZUnterdrueckungAtEnd(loString);
               }
            } else if (label.equals("KFZ ändern")) {
               // The row count before editing tells afterwards whether the dialog added anything.
               int loSize = kfzUnterdrueckungverwaltung.getRowCount();
               loString = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);
               enterKFZ = null;
               enterKFZ = new EnterKFZ("KFZ ändern",root,loString,clientLists.getVehicleProperties());
               enterKFZ.setVisible(true);
               if (enterKFZ.getAbbrechenBoolean()==false) {
                  loString = enterKFZ.getString();
                  // Example: the list A, B, C with row 1 selected and X entered becomes A, X, B,
                  // C; the count goes from 3 to 4, so index 2 (the old B) is removed, leaving A,
                  // X, C. On cancel the count is unchanged and nothing is removed.
                  kfzUnterdrueckungverwaltung.addKFZUnterdrueckung(loString,selectedRow);
               }
               // the edited entry was inserted before the old one, so remove the old one
               if (loSize != kfzUnterdrueckungverwaltung.getRowCount()) {
                  kfzUnterdrueckungverwaltung.removeKFZUnterdrueckungAt(selectedRow + 1);
               }
            } else if (label.equals("KFZ löschen")) {
               // The model refuses to delete the last remaining entry and shows a message instead.
               if (createDeleteDialog("KFZ löschen","KFZ wirklich löschen?")) {
                  kfzUnterdrueckungverwaltung.removeKFZUnterdrueckungAt(selectedRow);
               }
            } else if (label.equals("KFZ merken")) {
               if (createDeleteDialog("KFZ merken","KFZ wirklich merken?")) {
                  // The remembered entry becomes the preset for later add dialogs.
                  stringMerker = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);
               }
            } else if (label.equals("Liste sortieren")) {
               if (createDeleteDialog("Liste sortieren","Liste wirklich sortieren?")) {
                  // Sorting uses plain string order, so for example "10" comes before "9".
                  kfzUnterdrueckungverwaltung.sortKFZUnterdrueckungVector();
               }
            }
         }
      };

   /**
    * Both press and release are checked because platforms differ on which of the two is the popup
    * trigger.
    */
   class ExtraPopupMenuListener extends MouseAdapter {
      public void mousePressed(MouseEvent e) {
         maybeShowPopup(e);
      }
      public void mouseReleased(MouseEvent e) {
         maybeShowPopup(e);
      }
      private void maybeShowPopup(MouseEvent e) {
         if (e.isPopupTrigger()) {
            // The row is found by dividing the pointer's y position by the fixed row height; with
            // 16-pixel rows, a click at y = 40 gives row 2.
            selectedRow = e.getY() / ((JTable)e.getComponent()).getRowHeight();
            selectedString = kfzUnterdrueckungverwaltung.getKFZUnterdrueckungAt(selectedRow);
            extraPopupMenu.show(e.getComponent(),
                               e.getX(), e.getY());
         }
      }
   }

   /**
    * Asks a yes/no question in a modal dialog centred on the screen and returns true only for Yes;
    * No or closing the window returns false.
    */
   boolean createDeleteDialog(String paFrameString, String paMessageString) {

      // A throwaway frame serves as owner of the modal dialog and is disposed once the dialog has
      // closed.
      JFrame exitFrame = new JFrame();

      final JOptionPane optionPane = new JOptionPane(paMessageString,
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.YES_NO_OPTION);
      final JDialog dialog = new JDialog(exitFrame,
            paFrameString,
            true);
      dialog.setResizable(false);
      dialog.setContentPane(optionPane);
      // Closing the window only hides the dialog, which ends the modal wait without setting a
      // value.
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) {
            dialog.setVisible(false);
         }
      });

      optionPane.addPropertyChangeListener(
         new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
               String prop = e.getPropertyName();

               // Hiding the dialog when its value changes ends the blocking setVisible call below.
               if (dialog.isVisible()
                   && (e.getSource() == optionPane)
                   && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                       prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                  dialog.setVisible(false);
               }
            }
         });

      dialog.pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int w = dialog.getWidth();
      int h = dialog.getHeight();
      // Example: a 300 by 120 dialog on a 1920 by 1080 screen is placed at 810, 480.
      dialog.setLocation((screenSize.width)/2 - w/2, (screenSize.height)/2 - h/2);
      // Blocks here until the dialog is hidden, because the dialog is modal.
      dialog.setVisible(true);
      exitFrame.dispose();

      try {
         // After a window close the value is not an Integer, so the cast throws and the empty
         // catch leads to false.
         int value = ( (Integer) optionPane.getValue()).intValue();
         if (value == JOptionPane.YES_OPTION) {
            return true;
         } else if (value == JOptionPane.NO_OPTION) {
            dialog.setVisible(false);
         }
      } catch (Exception e) {
      }
      return false;
   }

}
