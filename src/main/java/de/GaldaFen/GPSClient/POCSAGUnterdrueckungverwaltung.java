/*
 * Shows a window with a one-column table of POCSAG RICs and a button that switches between
 * suppressing and filtering RICs. A right-click on the table records the row in selectedRow and
 * opens a popup menu. The menu listener then acts on that index through the model's insert,
 * append, read, remove and sort methods. Adding and changing go through an EnterKFZ dialog, and
 * deleting, remembering and sorting go through a yes/no confirmation. The button label itself
 * carries the current mode and is kept in step with gpsList's suppression flag.
 */
package de.GaldaFen.GPSClient;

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

public class POCSAGUnterdrueckungverwaltung extends JFrame {
  private JFrame root = null;
  private JPopupMenu extraPopupMenu = null;
  private ClientLists clientLists;
  private JPanel extraPanel = null;
  private JPanel extraPanel2 = null;
  private JTable extratabelleverwaltungTable = null;
  private JScrollPane extraScrollPane = null;
  private POCSAGUnterdrueckungverwaltungTableModel pocsagUnterdrueckungverwaltung = null;
  /**
   * Row under the last popup trigger, set in maybeShowPopup before the menu appears; every menu
   * action works on this index.
   */
  private int selectedRow = 0;
  private String selectedString = null;
  private GPSList gpsList = null;
  private EnterKFZ enterKFZ = null;
  /**
   * Default text offered in both add dialogs; the 'merken' action replaces it with the selected
   * entry.
   */
  private String stringMerker = "1234321";

  private JButton unterdrueckungFilterButton = null;


  public POCSAGUnterdrueckungverwaltung(JFrame owner, ClientLists paClientLists) {
    clientLists = paClientLists;
    gpsList = clientLists.getGPSList();
    setTitle("POCSAG Unterdrückungsverwaltung");
    root = owner;
    init();
    setSize(336, 300);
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
    pocsagUnterdrueckungverwaltung = new POCSAGUnterdrueckungverwaltungTableModel(clientLists);
    pocsagUnterdrueckungverwaltung.setFontSize(clientLists.getGPSList().getSchriftgroesse(), clientLists.getGPSList().getSchriftfett());
    extratabelleverwaltungTable= new JTable(pocsagUnterdrueckungverwaltung);
    // The table must exist before setTable, which installs the model's renderer and column width
    // on it.
    pocsagUnterdrueckungverwaltung.setTable(extratabelleverwaltungTable);
    extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    extratabelleverwaltungTable.setModel(pocsagUnterdrueckungverwaltung);
    extraPopupMenu = new JPopupMenu();
    JMenuItem hinzufuegenMenuItem = new JMenuItem("POCSAG-RIC hier hinzufügen");
    // The listener fields are set by field initializers, which run before the constructor body, so
    // they are already non-null when init() registers them here.
    hinzufuegenMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    hinzufuegenMenuItem.setEnabled(true);
    extraPopupMenu.add(hinzufuegenMenuItem);
    JMenuItem endeHinzufuegenMenuItem = new JMenuItem("POCSAG-RIC am Ende hinzufügen");
    endeHinzufuegenMenuItem.setEnabled(true);
    endeHinzufuegenMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    extraPopupMenu.add(endeHinzufuegenMenuItem);
    extraPopupMenu.addSeparator();
    JMenuItem aendernMenuItem = new JMenuItem("POCSAG-RIC ändern");
    aendernMenuItem.setEnabled(true);
    aendernMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    extraPopupMenu.add(aendernMenuItem);
    extraPopupMenu.addSeparator();
    JMenuItem loeschenMenuItem = new JMenuItem("POCSAG-RIC löschen");
    loeschenMenuItem.setEnabled(true);
    loeschenMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    extraPopupMenu.add(loeschenMenuItem);
    extraPopupMenu.addSeparator();
    JMenuItem merkenMenuItem = new JMenuItem("POCSAG-RIC merken");
    merkenMenuItem.setEnabled(true);
    merkenMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    extraPopupMenu.add(merkenMenuItem);
    extraPopupMenu.addSeparator();
    JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
    sortierenMenuItem.setEnabled(true);
    sortierenMenuItem.addActionListener(POCSAGUnterdrueckungverwaltungListener);
    extraPopupMenu.add(sortierenMenuItem);
    extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
    extraScrollPane = new JScrollPane(extratabelleverwaltungTable);
    loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
    extraPanel.setLayout(loGridBagLayout);
    extraPanel.add(extraScrollPane);
    unterdrueckungFilterButton = new JButton();
    // The starting label mirrors the stored flag: true shows the suppress label, false the filter
    // label.
    if(gpsList.getPocsagunterdrueckung()) {
      unterdrueckungFilterButton.setText(" RIC's unterdrücken ");
    } else {
      unterdrueckungFilterButton.setText("       RIC's filtern       ");
    }
    unterdrueckungFilterButton.addActionListener(UnterdrueckungFilterListener);
    extraPanel.add(unterdrueckungFilterButton);

    getContentPane().add("Center", extraPanel);
    setResizable(true);
    pack();
    setVisible(false);
  }

  /**
   * Decides by comparing the button label, not the flag, so the label strings here and in init()
   * must match character for character, padding included.
   */
  ActionListener  UnterdrueckungFilterListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if(unterdrueckungFilterButton.getText().equals(" RIC's unterdrücken ")) {
        gpsList.setPocsagunterdrueckung(false);
        unterdrueckungFilterButton.setText("       RIC's filtern       ");
      } else {
        gpsList.setPocsagunterdrueckung(true);
        unterdrueckungFilterButton.setText(" RIC's unterdrücken ");
      }
    }
  };

  /**
   * Dispatches on the action command, which for these menu items is their label text, so each
   * comparison must equal the text given in init().
   */
  ActionListener  POCSAGUnterdrueckungverwaltungListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String label = e.getActionCommand();
      String loString = stringMerker;
      if (label.equals("POCSAG-RIC hier hinzufügen")) {
        enterKFZ = new EnterKFZ("POCSAG-RIC hinzufügen", root, loString, clientLists.getVehicleProperties());
        enterKFZ.setVisible(true);
        // The entered string is used only when the dialog reports it was not cancelled; a cancel
        // leaves the list unchanged.
        if (!enterKFZ.getAbbrechenBoolean()) {
          loString = enterKFZ.getString();
          pocsagUnterdrueckungverwaltung.addPOCSAGUnterdrueckung(loString, selectedRow);
        }
      } else if (label.equals("POCSAG-RIC am Ende hinzufügen")) {
        enterKFZ = new EnterKFZ("POCSAG-RIC hinzufügen", root, loString, clientLists.getVehicleProperties());
        enterKFZ.setVisible(true);
        if (!enterKFZ.getAbbrechenBoolean()) {
          loString = enterKFZ.getString();
          pocsagUnterdrueckungverwaltung.addPOCSAGUnterdrueckungAtEnd(loString);
        }
      } else if (label.equals("POCSAG-RIC ändern")) {
        // Changing is insert-then-remove: the new value goes in at selectedRow, pushing the old
        // one to selectedRow + 1. With 3 rows and row 1 edited, the insert gives 4 rows, and the
        // old entry now at row 2 is deleted; after a cancel the count stays 3 and nothing is
        // removed.
        int loSize = pocsagUnterdrueckungverwaltung.getRowCount();
        loString = pocsagUnterdrueckungverwaltung.getPOCSAGUnterdrueckungAt(selectedRow);
        enterKFZ = new EnterKFZ("POCSAG-RIC ändern", root, loString, clientLists.getVehicleProperties());
        enterKFZ.setVisible(true);
        if (!enterKFZ.getAbbrechenBoolean()) {
          loString = enterKFZ.getString();
          pocsagUnterdrueckungverwaltung.addPOCSAGUnterdrueckung(loString, selectedRow);
        }
        // The insert has just made the list at least two long, so the model's keep-one-entry guard
        // cannot block this removal.
        if (loSize != pocsagUnterdrueckungverwaltung.getRowCount()) {
          pocsagUnterdrueckungverwaltung.removePOCSAGUnterdrueckungAt(selectedRow + 1);
        }
      } else if (label.equals("POCSAG-RIC löschen")) {
        // The model itself still refuses to delete the last remaining entry.
        if (createDeleteDialog("POCSAG-RIC löschen","POCSAG-RIC wirklich löschen?")) {
          pocsagUnterdrueckungverwaltung.removePOCSAGUnterdrueckungAt(selectedRow);
        }
      } else if (label.equals("POCSAG-RIC merken")) {
        // Only the default for later add dialogs changes; the list itself is not modified.
        if (createDeleteDialog("POCSAG-RIC merken","POCSAG-RIC wirklich merken?")) {
          stringMerker = pocsagUnterdrueckungverwaltung.getPOCSAGUnterdrueckungAt(selectedRow);
        }
      } else if (label.equals("Liste sortieren")) {
        if (createDeleteDialog("Liste sortieren","Liste wirklich sortieren?")) {
          pocsagUnterdrueckungverwaltung.sortPOCSAGUnterdrueckungVector();
        }
      }
    }
  };

  class ExtraPopupMenuListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // Divides the click height by the row height, so y = 45 with 16-pixel rows gives row 2.
        selectedRow = e.getY() / ((JTable)e.getComponent()).getRowHeight();
        selectedString = pocsagUnterdrueckungverwaltung.getPOCSAGUnterdrueckungAt(selectedRow);
        extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  /**
   * Shows a modal yes/no question centred on the screen and returns true only for Yes; it serves
   * the delete, remember and sort confirmations alike.
   */
  boolean createDeleteDialog(String paFrameString, String paMessageString) {
    JFrame exitFrame = new JFrame();
    JOptionPane optionPane = new JOptionPane(paMessageString,
                            JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    final JDialog dialog = new JDialog(exitFrame, paFrameString, true);
    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // Closing through the window frame just hides the dialog and leaves the pane without an
    // Integer value, which ends as false below.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        dialog.setVisible(false);
      }
    });
    // Hides the dialog once a button sets the pane's value, which lets the blocking
    // setVisible(true) call below return.
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
          dialog.setVisible(false);
        }
      }
    });

    dialog.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int w = dialog.getWidth();
    int h = dialog.getHeight();
    // Half the screen minus half the dialog: a 200x100 dialog on a 1920x1080 screen lands at (860,
    // 490).
    dialog.setLocation((screenSize.width / 2) - (w / 2), (screenSize.height / 2) - (h / 2));
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();
    try {
      // A non-Integer value, as after closing the window, makes the cast throw and yields false.
      int value = ((Integer)optionPane.getValue()).intValue();
      if (value == JOptionPane.YES_OPTION) {
        return true;
      } else if (value == JOptionPane.NO_OPTION) {
        dialog.setVisible(false);
      }
    } catch (Exception unused_e) {
      return false;
    }
    return false;
  }
}
