/*
 * Shows the five-tone entries of the GPS list in a one-column table inside a resizable frame. A
 * right-click menu inserts, appends, edits, deletes, remembers and sorts entries, and a button
 * switches the list between suppress and filter mode. The constructor builds everything in init()
 * and leaves the frame hidden. A right-click records the clicked row in selectedRow, which the
 * row-specific actions use as their target. All edits go through the table model, which fires
 * events that refresh the table. Add and edit open an EnterFuenfton dialog, while delete, remember
 * and sort first ask for confirmation through createDeleteDialog.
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

public class FuenftonUnterdrueckungverwaltung
    extends JFrame
{
  /**
   * Owner window passed to the constructor; it is used to place this frame and as the parent of
   * the EnterFuenfton dialogs.
   */
  private JFrame root=null;
  private JPopupMenu extraPopupMenu=null;

  private ClientLists clientLists;

  private JPanel extraPanel=null;
  private JPanel extraPanel2=null;
  private JTable extratabelleverwaltungTable=null;
  private JScrollPane extraScrollPane=null;
  private FuenftonUnterdrueckungverwaltungTableModel fuenftonUnterdrueckungverwaltung = null;
  /**
   * Row under the last right-click, set in maybeShowPopup before the menu is shown; insert, edit,
   * delete and remember act on it.
   */
  private int selectedRow = 0;
  private String selectedString = null;
  private GPSList gpsList = null;

  private EnterFuenfton enterFuenfton = null;
  /**
   * Entry kept by "Fuenfton merken"; both add actions prefill their input dialog with it, and the
   * initial text is only the first prefill.
   */
  private String stringMerker="1234321";

  private JButton unterdrueckungFilterButton = null;

  public FuenftonUnterdrueckungverwaltung(JFrame owner,ClientLists paClientLists)
  {
    clientLists = paClientLists;
    gpsList = clientLists.getGPSList();
    this.setTitle("Fuenfton Unterdrückungsverwaltung");
    root = owner;
    // init() can attach the listener fields declared below because Java runs field initializers
    // before the constructor body, so they are already non-null here.
    this.init();
    this.setSize(336,300);
    this.setLocationRelativeTo(root);
    Toolkit theToolkit = Toolkit.getDefaultToolkit();
    // getResource resolves relative to the ClientFrame class, so Fmslogo.jpg must sit in that
    // class's package on the classpath.
    Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
    this.setIconImage(image);
  }

  private void init()
  {

    extraPanel=new JPanel();
    GridBagLayout      loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints  = new GridBagConstraints();
    loGridBagConstraints.weighty = 1;
    loGridBagConstraints.weightx = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(0,5,0,5);
    loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    extratabelleverwaltungTable = new JTable();
    // The model gets the list's current font size and bold flag before any table exists; setTable
    // must follow table creation because it installs the model's renderer and column width on that
    // table.
    fuenftonUnterdrueckungverwaltung = new FuenftonUnterdrueckungverwaltungTableModel(clientLists);
    fuenftonUnterdrueckungverwaltung.setFontSize(clientLists.getGPSList().getSchriftgroesse(),clientLists.getGPSList().getSchriftfett());

    extratabelleverwaltungTable = new JTable(fuenftonUnterdrueckungverwaltung);
    fuenftonUnterdrueckungverwaltung.setTable(extratabelleverwaltungTable);
    // With auto-resize off, column 0 keeps the 300 pixel preferred width set in setTable, so a
    // narrower window scrolls horizontally instead of squeezing the column.
    extratabelleverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    extratabelleverwaltungTable.setModel(fuenftonUnterdrueckungverwaltung);

    // Kontextmenü der Fuenfton-Tabelle
    extraPopupMenu = new JPopupMenu();
    JMenuItem hinzufuegenMenuItem = new JMenuItem("Fuenfton hier hinzufügen");
    // All items share one listener that tells them apart by action command, which for a JMenuItem
    // defaults to its text; renaming an item means changing the matching string in the listener
    // too.
    hinzufuegenMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    hinzufuegenMenuItem.setEnabled(true);
    extraPopupMenu.add(hinzufuegenMenuItem);

    JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Fuenfton am Ende hinzufügen");
    endeHinzufuegenMenuItem.setEnabled(true);
    endeHinzufuegenMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    extraPopupMenu.add(endeHinzufuegenMenuItem);

    extraPopupMenu.addSeparator();
    JMenuItem aendernMenuItem = new JMenuItem("Fuenfton ändern");
    aendernMenuItem.setEnabled(true);
    aendernMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    extraPopupMenu.add(aendernMenuItem);

    extraPopupMenu.addSeparator();
    JMenuItem loeschenMenuItem = new JMenuItem("Fuenfton löschen");
    loeschenMenuItem.setEnabled(true);
    loeschenMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    extraPopupMenu.add(loeschenMenuItem);

    extraPopupMenu.addSeparator();
    JMenuItem merkenMenuItem = new JMenuItem("Fuenfton merken");
    merkenMenuItem.setEnabled(true);
    merkenMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    extraPopupMenu.add(merkenMenuItem);

    extraPopupMenu.addSeparator();
    JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
    sortierenMenuItem.setEnabled(true);
    sortierenMenuItem.addActionListener(FuenftonUnterdrueckungverwaltungListener);
    extraPopupMenu.add(sortierenMenuItem);

    // This mouse listener records selectedRow and opens the menu.
    extratabelleverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
    extraScrollPane = new JScrollPane(extratabelleverwaltungTable);

    loGridBagLayout.setConstraints(extraScrollPane,loGridBagConstraints);
    extraPanel.setLayout(loGridBagLayout);
    extraPanel.add(extraScrollPane);
    unterdrueckungFilterButton = new JButton();
    // The button label shows the current mode: suppress when getFuenftonunterdrueckung is true,
    // filter otherwise.
    if(gpsList.getFuenftonunterdrueckung())
    {
      unterdrueckungFilterButton.setText(" Fünfton unterdrücken ");
    }
    else
    {
      unterdrueckungFilterButton.setText("   Fünfton filtern   ");
    }
    unterdrueckungFilterButton.addActionListener(UnterdrueckungFilterListener);
    extraPanel.add(unterdrueckungFilterButton);
    this.getContentPane().add("Center", extraPanel);
    setResizable(true);
    this.pack();
    this.setVisible(false);
  }

  ActionListener UnterdrueckungFilterListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The mode is read back from the button label, so these strings must match the ones set
          // in init exactly, spaces included.
          if(unterdrueckungFilterButton.getText().equals(" Fünfton unterdrücken "))
          {
            gpsList.setFuenftonunterdrueckung(false);
            unterdrueckungFilterButton.setText("   Fünfton filtern   ");
          }
          else
          {
            gpsList.setFuenftonunterdrueckung(true);
            unterdrueckungFilterButton.setText(" Fünfton unterdrücken ");
          }
        }
      };

  ActionListener FuenftonUnterdrueckungverwaltungListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String loString = "";
          String label = e.getActionCommand();

          // Both add actions start from the remembered entry; edit replaces this with the selected
          // row's text.
          loString = stringMerker;
          if(label.equals("Fuenfton hier hinzufügen"))
          {
            enterFuenfton = new EnterFuenfton("Fuenfton hinzufügen",root,loString);
            enterFuenfton.setVisible(true);
            // A cancelled dialog leaves the list untouched.
            if(!enterFuenfton.getAbbrechenBoolean())
            {
              loString = enterFuenfton.getString();

              fuenftonUnterdrueckungverwaltung.addFuenftonUnterdrueckung(loString,selectedRow);
            }
          }
          else if(label.equals("Fuenfton am Ende hinzufügen"))
          {
            enterFuenfton = new EnterFuenfton("Fuenfton hinzufügen",root,loString);
            enterFuenfton.setVisible(true);
            if(!enterFuenfton.getAbbrechenBoolean())
            {
              loString = enterFuenfton.getString();

              fuenftonUnterdrueckungverwaltung.addFuenftonUnterdrueckungAtEnd(loString);
            }
          }
          else if(label.equals("Fuenfton ändern"))
          {
            // Comparing the row count before and after the edit shows whether the dialog was
            // confirmed, because a row is inserted only then.
            int loSize = fuenftonUnterdrueckungverwaltung.getRowCount();

            loString = fuenftonUnterdrueckungverwaltung.getFuenftonUnterdrueckungAt(selectedRow);
            enterFuenfton = new EnterFuenfton("Fuenfton ändern",root,loString);
            enterFuenfton.setVisible(true);
            if(!enterFuenfton.getAbbrechenBoolean())
            {
              loString = enterFuenfton.getString();

              // Editing is insert-then-delete: the new text goes in at selectedRow and pushes the
              // old entry to selectedRow+1. For example, rows [A,B,C] with selectedRow 1 and new
              // text X give [A,X,B,C], and removing index 2 leaves [A,X,C]. The insert raises the
              // count to at least two, so the model's keep-one-entry check cannot block the
              // removal.
              fuenftonUnterdrueckungverwaltung.addFuenftonUnterdrueckung(loString,selectedRow);
            }
            if(loSize != fuenftonUnterdrueckungverwaltung.getRowCount())
            {
              // Wenn eine neue Zeile hinzugefügt wurde, muss die alte gelöscht werden
              fuenftonUnterdrueckungverwaltung.removeFuenftonUnterdrueckungAt(selectedRow+1);
            }
          }
          else if(label.equals("Fuenfton löschen"))
          {
            // The model refuses to delete the only remaining entry and shows a message instead.
            if(createDeleteDialog("Fuenfton löschen","Fuenfton wirklich löschen?"))
            {
              fuenftonUnterdrueckungverwaltung.removeFuenftonUnterdrueckungAt(selectedRow);
            }
          }
          else if(label.equals("Fuenfton merken"))
          {
            if(createDeleteDialog("Fuenfton merken","Fuenfton wirklich merken?"))
            {
              // Only the remembered string changes; the list itself is not modified.
              stringMerker = fuenftonUnterdrueckungverwaltung.getFuenftonUnterdrueckungAt(selectedRow);
            }
          }
          else if(label.equals("Liste sortieren"))
          {
            if(createDeleteDialog("Liste sortieren","Liste wirklich sortieren?"))
            {
                // Entries are compared as text; see the model's comparator.
                fuenftonUnterdrueckungverwaltung.sortFuenftonUnterdrueckungVector();
            }
          }

      }
};

  class ExtraPopupMenuListener extends MouseAdapter {

    /**
     * Both press and release are checked because platforms differ in which of the two reports the
     * popup trigger.
     */
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e) {
      // The row index is the click's y coordinate in the table divided by the uniform row height,
      // so y = 40 with 16 pixel rows gives row 2. The popup then opens at the click point.
      if (e.isPopupTrigger()) {
        //Hole Nummer der selectierten Zeile
        selectedRow = e.getY()/((JTable)e.getComponent()).getRowHeight();
        selectedString = fuenftonUnterdrueckungverwaltung.getFuenftonUnterdrueckungAt(selectedRow);

        extraPopupMenu.show(e.getComponent(),e.getX(),e.getY());
      }
    }
  }

  /**
   * Asks a yes/no question in a modal dialog and returns true only for Yes. No, closing the
   * window, or any value that is not an Integer all give false. Despite the name, it also confirms
   * the remember and sort actions.
   */
  boolean createDeleteDialog(String paFrameString, String paMessageString)
  {
    // Invisible owner for the modal dialog, disposed as soon as the dialog returns.
    JFrame exitFrame = new JFrame();

    /*
     Set up the pane and dialog.
     */
    JOptionPane optionPane = new JOptionPane(
        paMessageString,
        JOptionPane.QUESTION_MESSAGE,
        JOptionPane.YES_NO_OPTION);

    final JDialog dialog = new JDialog(exitFrame,
            paFrameString,
            true);
    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // Closing through the window frame only hides the dialog and leaves the option pane's value
    // unset, so the method returns false.
    dialog.setDefaultCloseOperation(
        JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent we) {
            dialog.setVisible(false);
          }
        });

    /*
     Register an event handler that reacts to option pane state changes.
     */
    optionPane.addPropertyChangeListener(
        new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();

            // Hides the dialog once a button sets the pane's value, which ends the blocking
            // setVisible(true) call below; the isVisible check ignores changes made while the
            // dialog is hidden.
            if (dialog.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                 prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {

              dialog.setVisible(false);
           }
          }
        });

    dialog.pack();
    //Ermittle die Größe des Bildschirms
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    //Ermittle die Größe des Dialoges
    int w = dialog.getWidth();
    int h = dialog.getHeight();
    // Centers on the screen rather than on this window; a 300 by 120 dialog on a 1920 by 1080
    // screen lands at 810, 480.
    dialog.setLocation(
          screenSize.width / 2 - w / 2,
          screenSize.height/ 2 - h / 2 );

    // The dialog is modal, so this call blocks until one of the listeners above hides it.
    dialog.setVisible(true);
    exitFrame.dispose();
    try
    {
      // After a window close the value is not an Integer, so the cast throws and the catch returns
      // false.
      int value = ( (Integer) optionPane.getValue()).intValue();
      if (value == JOptionPane.YES_OPTION) {
        return true;
      } else if (value == JOptionPane.NO_OPTION) {
        dialog.setVisible(false);
        return false;
      } else {
        return false;
      }
    }
    catch(Exception e)
    {
      return false;
    }
  }

}
