/*
 * Builds a window for managing external processes and the actions that launch them, with a process
 * table above an action table, each with its own right-click menu. A mouse listener records which
 * row was clicked, and the menu handler then reads that row index to edit, delete, remember or add
 * entries through the table model. Each table can hold one remembered entry that serves as the
 * template for later additions. A shared yes/no dialog confirms deletions, remembering and bulk
 * changes. The test alarm combines an action with the process it refers to and passes the
 * resulting command line to the shared ExternProcess.
 */
package de.GaldaFen.Client;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Externeverwaltung extends JFrame{
  
  //Parent-Fenster, benötigt für Zenterierung des Fensters
  private JFrame root                                  = null;
  /**
   * Right-click menus for the two tables, built once in init and shown by the mouse listeners at
   * the click position.
   */
  private JPopupMenu extraPopupMenu                    = null;
  private JPopupMenu externPathPopupMenu               = null;
  /**
   * Supplies the font settings for both table models and the vehicle properties for the action
   * edit dialog.
   */
  private ClientLists clientLists                       = null;
  
  private ExterneverwaltungTableModel externeverwaltungTableModel = null;
  private ExternpathverwaltungTableModel externPathverwaltungTableModel = null;
  /**
   * Row indices set by the mouse listeners when a popup opens and read later by the menu handlers,
   * so a menu action always works on the row that was right-clicked last.
   */
  private int selectedRow                              = 0;
  private int selectedPathRow                          = 0;
  
  //Merker für gemerkte Prozesse und Aktionen
  private ExternProgramm externProgrammMerker          = null;
  /**
   * Remembered action; unlike the remembered process, it is never cleared, so every later "add"
   * starts from a copy of it.
   */
  private ExternPath externPathMerker                  = null;
  
  //Führt die externen Prozesse aus
  private ExternProcess externProcess                  = null;
  
  
  //Konstruktor
  public Externeverwaltung(JFrame paRoot, ClientLists paClientLists, ExternProcess paExternProcess) {
    
    // The listener fields are instance initializers, which run before this constructor body, so
    // they already exist when init registers them on the menu items.
    clientLists = paClientLists;
    externProcess = paExternProcess;
    
    setTitle("Externe Prozesse - Verwaltung");
    
    root = paRoot;
    // init adds the two panels before the grid is set; GridLayout arranges components only when
    // layout happens, so the process panel still lands in the top cell and the action panel in the
    // bottom one.
    init();
    setLayout(new java.awt.GridLayout(2,1));
    // Overrides the packed size that init computed, so the window always opens at 800x600.
    setSize(800,600);
    // The window stays hidden after construction because init ends with setVisible(false); the
    // caller has to show it.
    setLocationRelativeTo(root);
      
    Toolkit theToolkit = Toolkit.getDefaultToolkit();
    // The icon is loaded as a resource relative to ClientFrame's package, not this class.
    Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
    setIconImage(image);
  }
  
  //Initialisierung der Grafik
  private void init() {
    
    //Die Verwaltungstabelle für die externen Prozesse
    JPanel extraPanel = new JPanel();
    this.externeverwaltungTableModel = new ExterneverwaltungTableModel(clientLists);
    // Both table models take their font size and bold setting from the client list at build time
    // only; later changes to those settings are not picked up by an open window.
    externeverwaltungTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
    JTable externeverwaltungTable = new JTable(externeverwaltungTableModel);
    externeverwaltungTableModel.setTable(externeverwaltungTable);
    externeverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    externeverwaltungTable.setModel(externeverwaltungTableModel);
    extraPopupMenu = new JPopupMenu();
    
    // Each template item's text doubles as its action command, and ExterneverwaltungListener
    // matches on that exact text, so changing a label here without changing the listener breaks
    // the item.
    JMenu hinzufuegenPopupMenu = new JMenu("Externer Prozess am Ende hinzufügen");
    JMenuItem defaultMenuItem  = new JMenuItem("Default Prozess hinzufügen");
    hinzufuegenPopupMenu.add(defaultMenuItem);
    defaultMenuItem.addActionListener(ExterneverwaltungListener);
    
    JMenuItem cru_emailMenuItem  = new JMenuItem("CRU_EMAIL Prozess hinzufügen");
    cru_emailMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(cru_emailMenuItem);
    cru_emailMenuItem.addActionListener(ExterneverwaltungListener);
    
    
    JMenuItem email_cruMenuItem  = new JMenuItem("EMAIL_CRU Prozess hinzufügen");
    email_cruMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(email_cruMenuItem);
    email_cruMenuItem.addActionListener(ExterneverwaltungListener);
    
    
    
    
    JMenuItem auth_emailMenuItem  = new JMenuItem("AUTH_EMAIL Prozess hinzufügen");
    auth_emailMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(auth_emailMenuItem);
    auth_emailMenuItem.addActionListener(ExterneverwaltungListener);
    
    JMenuItem email_authMenuItem  = new JMenuItem("EMAIL_AUTH Prozess hinzufügen");
    auth_emailMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(email_authMenuItem);
    email_authMenuItem.addActionListener(ExterneverwaltungListener);
    
    
    
    JMenuItem http_popMenuItem  = new JMenuItem("HTTP_POP Prozess hinzufügen");
    http_popMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(http_popMenuItem);
    http_popMenuItem.addActionListener(ExterneverwaltungListener);
    
    JMenuItem http_cruMenuItem  = new JMenuItem("HTTP_CRU Prozess hinzufügen");
    http_cruMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(http_cruMenuItem);
    http_cruMenuItem.addActionListener(ExterneverwaltungListener);
    
    JMenuItem grou_cruMenuItem  = new JMenuItem("GROU_CRU Prozess hinzufügen");
    grou_cruMenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(grou_cruMenuItem);
    grou_cruMenuItem.addActionListener(ExterneverwaltungListener);
    
    JMenuItem firmergency_MenuItem  = new JMenuItem("FIRMERGENCY Prozess hinzufügen");
    firmergency_MenuItem.setEnabled(true);
    hinzufuegenPopupMenu.add(firmergency_MenuItem);
    firmergency_MenuItem.addActionListener(ExterneverwaltungListener);
    
    // The templates sit in a submenu; edit, delete and remember act on the right-clicked row.
    extraPopupMenu.add(hinzufuegenPopupMenu);
    
    JMenuItem defaultAendernMenuItem  = new JMenuItem("Prozess ändern");
    defaultAendernMenuItem.setEnabled(true);
    defaultAendernMenuItem.addActionListener(ExterneverwaltungListener);
    extraPopupMenu.add(defaultAendernMenuItem);
    
    extraPopupMenu.addSeparator();
    
    JMenuItem loeschenMenuItem  = new JMenuItem("Externer Prozess löschen");
    loeschenMenuItem.setEnabled(true);
    loeschenMenuItem.addActionListener(ExterneverwaltungListener);
    extraPopupMenu.add(loeschenMenuItem);
    
    extraPopupMenu.addSeparator();
    
    JMenuItem merkenMenuItem  = new JMenuItem("Externer Prozess merken");
    merkenMenuItem.setEnabled(true);
    merkenMenuItem.addActionListener(ExterneverwaltungListener);
    extraPopupMenu.add(merkenMenuItem);
    
    // The same listener shows the menu and records the clicked row, so selectedRow is updated
    // before any menu item can fire.
    externeverwaltungTable.addMouseListener(new ExtraPopupMenuListener());
    JScrollPane extraScrollPane = new JScrollPane(externeverwaltungTable);
    extraPanel.setLayout(new java.awt.GridLayout(1,1));
    extraPanel.add(extraScrollPane);
    
    getContentPane().add(extraPanel);
    
    
    
    
    
    
    //Die Verwaltungstabelle für die externen Prozesspfade
    JPanel extraPathPanel = new JPanel();
    externPathverwaltungTableModel = new ExternpathverwaltungTableModel(clientLists);
    externPathverwaltungTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
    JTable externPathverwaltungTable = new JTable(externPathverwaltungTableModel);
    externPathverwaltungTableModel.setTable(externPathverwaltungTable);
    externPathverwaltungTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    externPathverwaltungTable.setModel(externPathverwaltungTableModel);
    externPathPopupMenu = new JPopupMenu();
    
    // As with the process menu, these labels are the action commands compared in
    // ExternpathverwaltungListener.
    JMenuItem hinzuMenuItem  = new JMenuItem("Aktion am Ende hinzufügen");
    hinzuMenuItem.addActionListener(ExternpathverwaltungListener);
    hinzuMenuItem.setEnabled(true);
    externPathPopupMenu.add(hinzuMenuItem);
    
    JMenuItem aendernPathMenuItem  = new JMenuItem("Aktion ändern");
    aendernPathMenuItem.setEnabled(true);
    aendernPathMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(aendernPathMenuItem);
    
    
    externPathPopupMenu.addSeparator();
    
    JMenuItem loeschenPathMenuItem  = new JMenuItem("Aktion löschen");
    loeschenPathMenuItem.setEnabled(true);
    loeschenPathMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(loeschenPathMenuItem);
    
    externPathPopupMenu.addSeparator();
    
    JMenuItem merkenPathMenuItem  = new JMenuItem("Aktion merken");
    merkenPathMenuItem.setEnabled(true);
    merkenPathMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(merkenPathMenuItem);
    
    externPathPopupMenu.addSeparator();
    
    // Deactivate and activate apply to every action in the table, not only the clicked row.
    JMenuItem deaktivierenMenuItem  = new JMenuItem("Aktionen deaktivieren");
    deaktivierenMenuItem.setEnabled(true);
    deaktivierenMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(deaktivierenMenuItem);
    
    externPathPopupMenu.addSeparator();
    
    JMenuItem aktivierenMenuItem  = new JMenuItem("Aktionen aktivieren");
    aktivierenMenuItem.setEnabled(true);
    aktivierenMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(aktivierenMenuItem);
      
    externPathPopupMenu.addSeparator();
      
    // Runs immediately without a confirmation dialog, unlike the other state-changing items.
    JMenuItem testalarmMenuItem  = new JMenuItem("Testalarm ausführen");
    testalarmMenuItem.setEnabled(true);
    testalarmMenuItem.addActionListener(ExternpathverwaltungListener);
    externPathPopupMenu.add(testalarmMenuItem);
    
    externPathverwaltungTable.addMouseListener(new ExternPathPopupMenuListener());
    JScrollPane extraScrollPane2 = new JScrollPane(externPathverwaltungTable);
    extraPathPanel.setLayout(new java.awt.GridLayout(1,1));
    extraPathPanel.add(extraScrollPane2);
    
    getContentPane().add(extraPathPanel);
    
    
    
    
    setResizable(true);
    // pack is followed by setSize in the constructor, so the packed size is never kept.
    pack();
    setVisible(false);
    
  }
  
  //Listener für die ExternePozesse Verwaltungstabelle
  ActionListener ExterneverwaltungListener = new java.awt.event.ActionListener() {
    // Works in two stages: it first picks a starting ExternProgramm (a template for an add item,
    // otherwise the remembered process or the clicked row), then branches on the label to edit,
    // add, delete or remember.
    public void actionPerformed(java.awt.event.ActionEvent e) {
      
      String label            = e.getActionCommand();
      ExternProgramm externProgramm = null;
      
      // Each template sets the path to a placeholder and fills the argument string with a fixed
      // prefix, which the user completes in the edit dialog.
      if(label.equals("CRU_EMAIL Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","CRU_EMAIL:");
      }
      else if(label.equals("EMAIL_CRU Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","EMAIL_CRU:############");
      }
      else if(label.equals("AUTH_EMAIL Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","AUTH_EMAIL:");
      }
      else if(label.equals("EMAIL_AUTH Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","EMAIL_AUTH:############");
      }
      else if(label.equals("HTTP_POP Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","HTTP_POP:####");
      }
      else if(label.equals("HTTP_CRU Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","HTTP_CRU:####");
      }
      else if(label.equals("GROU_CRU Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","GROU_CRU:####");
      }
      else if(label.equals("FIRMERGENCY Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","FIRMERGENCY:##");
      }
      else if(label.equals("Default Prozess hinzufügen")){
        externProgramm = new ExternProgramm("Pfad angeben","DEFAULT:");
      }
      else if(externProgrammMerker!=null){
        // Builds a new object from the remembered strings, so editing the new entry does not
        // change the remembered row.
        externProgramm = new ExternProgramm(externProgrammMerker.getPfadString(), externProgrammMerker.getCompleteArgumentString());
      }
      else {
        externProgramm = externeverwaltungTableModel.getExternProgrammAt(selectedRow);
      }
      
      if(label.equals("Prozess ändern")){
        // Edits the row's own object in place; the dialog changes it directly rather than
        // returning a copy.
        externProgramm = externeverwaltungTableModel.getExternProgrammAt(selectedRow);
        int loSize = externeverwaltungTableModel.getRowCount();
        EnterExternProgramm     enterExternProgramm = new EnterExternProgramm(label, root, externProgramm);
        enterExternProgramm.setVisible(true);
        // Replacement is done by inserting and then removing: with 3 rows and row 1 edited, the
        // insert gives 4 rows with the object at 1 and 2, and removing index 2 gives 3 rows again.
        // On cancel nothing is inserted, the count is unchanged and nothing is removed.
        if(!enterExternProgramm.getAbgebrochenBoolean()) externeverwaltungTableModel.addExternProgrammAt(selectedRow, externProgramm);  
        if(loSize!=externeverwaltungTableModel.getRowCount())externeverwaltungTableModel.removeExternProgrammAt(selectedRow+1);
        
      } 
      else if(label.equals("Default Prozess hinzufügen")||label.equals("CRU_EMAIL Prozess hinzufügen")||label.equals("EMAIL_CRU Prozess hinzufügen")||label.equals("AUTH_EMAIL Prozess hinzufügen")||label.equals("EMAIL_AUTH Prozess hinzufügen")||label.equals("HTTP_POP Prozess hinzufügen")||label.equals("HTTP_CRU Prozess hinzufügen")||label.equals("GROU_CRU Prozess hinzufügen")||label.equals("FIRMERGENCY Prozess hinzufügen") ) {
        // A remembered process overrides whichever template was chosen, so the dialog opens
        // prefilled with the remembered values.
        if(externProgrammMerker!=null){
          externProgramm = new ExternProgramm(externProgrammMerker.getPfadString(), externProgrammMerker.getCompleteArgumentString());;
        }
        EnterExternProgramm enterExternProgramm = new EnterExternProgramm(label, root, externProgramm);
        enterExternProgramm.setVisible(true);
        if(!enterExternProgramm.getAbgebrochenBoolean()) {
          externeverwaltungTableModel.addExternProgrammAtEnd(externProgramm);
        }
        // Cleared even when the dialog is cancelled, so a remembered process is used for at most
        // one add.
        externProgrammMerker = null;
        
      }
      
      else if(label.equals("Externer Prozess löschen")){
        if(createDeleteDialog("Externer Prozess löschen","Externen Prozess wirklich löschen?")){
          
          externeverwaltungTableModel.removeExternProgrammAt(selectedRow);
          // Passes the removed process index to the action model, because actions refer to
          // processes by their index in this table and those indices shift after a removal.
          externPathverwaltungTableModel.setExternPathNumbers(selectedRow);
        }
      }
      else if(label.equals("Externer Prozess merken")){
        if(createDeleteDialog("Externer Prozess merken","Externen Prozess wirklich merken?")){          
          // Stores the row's object itself; later adds copy its strings at that time, so edits
          // made to this row before then carry over.
          externProgrammMerker = externeverwaltungTableModel.getExternProgrammAt(selectedRow);
        }
      }
    }
  };
  
  
  
  //Listener für die Alarmpfade Verwaltungstabelle
  ActionListener ExternpathverwaltungListener = new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      
      String label        = e.getActionCommand();
      ExternPath externPath = null;
      
      if(externPathMerker==null){
        // Default template for a new action, used only while no action is remembered.
        externPath    = new ExternPath("RICHTUNG","-1","0","c:\\windoof","88/45-2",true);
      }
      else {
        // Copies every field of the remembered action into a new object, so the added row is
        // independent of the remembered one.
        externPath    = new ExternPath( externPathMerker.getRichtungString(), externPathMerker.getStatusString(), externPathMerker.getSelectedProgrammString(), externPathMerker.getPfadString(), externPathMerker.getVehicleNameString(), externPathMerker.getAktivBoolean());
      }
      
      if (label.equals("Aktion ändern")){ 
        int loSize = externPathverwaltungTableModel.getRowCount();
        externPath = externPathverwaltungTableModel.getExternPathAt(selectedPathRow);
        // The dialog gets the process model so that the action can be linked to one of the listed
        // processes.
        EnterExternPath     enterExternPath = new EnterExternPath("Aktion ändern", root, externPath, externeverwaltungTableModel,clientLists.getVehicleProperties());
        enterExternPath.setVisible(true);
        if(!enterExternPath.getAbgebrochenBoolean()) externPathverwaltungTableModel.addExternPathAt(selectedPathRow, externPath);
        // Same insert-then-remove replacement as for processes; the old entry has moved to
        // selectedPathRow+1 after the insert.
        if(loSize!=externPathverwaltungTableModel.getRowCount())externPathverwaltungTableModel.removeExternPathAt(selectedPathRow+1);
      }
      else if (label.equals("Aktion am Ende hinzufügen")) {
        EnterExternPath     enterExternPath = new EnterExternPath("Aktion hinzufügen", root, externPath, externeverwaltungTableModel,clientLists.getVehicleProperties());
        enterExternPath.setVisible(true);
        if(!enterExternPath.getAbgebrochenBoolean()) externPathverwaltungTableModel.addExternPathAtEnd(externPath);
      }
      else if(label.equals("Aktion löschen")){
        if(createDeleteDialog("Aktion löschen","Aktion wirklich löschen?")){
          
          externPathverwaltungTableModel.removeExternPathAt(selectedPathRow);
          
        }
      }
      else if (label.equals("Aktion merken")) {
        if(createDeleteDialog("Aktion merken","Aktion wirklich merken?")){
          
          // Stores a reference to the row; it stays the template for all later adds until another
          // action is remembered.
          externPathMerker = externPathverwaltungTableModel.getExternPathAt(selectedPathRow);
          
        }
        
      }
      else if (label.equals("Aktionen deaktivieren")) {
        
        if(createDeleteDialog("Aktionen deaktivieren","Alle Aktionen wirklich deaktivieren?")){
          // Changes the action objects directly; the model is not told until tableDataChanged,
          // which redraws the table once after the loop.
          for(int i = 0;i<externPathverwaltungTableModel.getExternPathSize();i++){
            externPathverwaltungTableModel.getExternPathAt(i).setAktivBoolean(false);
          }
          externPathverwaltungTableModel.tableDataChanged();
        }
      }
      else if (label.equals("Aktionen aktivieren")) {
        
        if(createDeleteDialog("Aktionen aktivieren","Alle Aktionen wirklich aktivieren?")){
          for(int i = 0;i<externPathverwaltungTableModel.getExternPathSize();i++){
            externPathverwaltungTableModel.getExternPathAt(i).setAktivBoolean(true);
          }
          externPathverwaltungTableModel.tableDataChanged();
        }
      }
      else if (label.equals("Testalarm ausführen")) {
        
        // The action's selected-program string must parse as an integer index into the process
        // table, otherwise parseInt or the lookup throws and no test alarm runs.
        externPath = externPathverwaltungTableModel.getExternPathAt(selectedPathRow);
        
        //Testalarm mit dem der Aktion zugeordneten externen Programm ausführen
        externProcess.play(externeverwaltungTableModel.getExternProgrammAt(Integer.parseInt(externPath.getSelectedProgrammString())).getPfadString() + " " + externProcess.addTextArgs(externeverwaltungTableModel.getExternProgrammAt(Integer.parseInt(externPath.getSelectedProgrammString())).getCompleteArgumentString(), "!!!TESTALARMIERUNG!!!TESTALARMIERUNG!!!TESTALARMIERUNG!!!", new Telegram("01.01.1817", "11:11:11", "CRUSADER", -1, false, false, -1, -1, false, false, -1, "")) + " " + externPath.getPfadString(), null, null);
        
      }
      
    }
  };
  
  
  //MouseListener für das Extra Popup Menü
  class ExtraPopupMenuListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }
    
    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }
    
    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // The row comes from the click height divided by the fixed row height: with rows 16 pixels
        // high, a click at y=40 selects row 2. A click below the last row gives an index past the
        // end of the table.
        selectedRow = e.getY()/((JTable)e.getComponent()).getRowHeight();
        extraPopupMenu.show(e.getComponent(),e.getX(), e.getY());
      }
    }
  }
  
  //MouseListener für das Alarm Popup Menü
  class ExternPathPopupMenuListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      maybeShowPopup(e);
    }
    
    public void mouseReleased(MouseEvent e) {
      maybeShowPopup(e);
    }
    
    private void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // Same height-based row calculation as for the process table, stored separately so the two
        // tables never share a selection.
        selectedPathRow =e.getY()/((JTable)e.getComponent()).getRowHeight();
        externPathPopupMenu.show(e.getComponent(),e.getX(), e.getY());
      }
    }
  }
  
  
  //Ja/Nein-Bestätigungsdialog, liefert true bei Ja
  boolean createDeleteDialog (String paFrameString, String paMessageString){
    
    // The dialog's owner is a new hidden frame rather than this window, which is why it is
    // centered on the screen by hand below.
    JFrame exitFrame                        = new JFrame();
    JOptionPane optionPane                   = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    final JDialog dialog                        = new JDialog(exitFrame, paFrameString, true);
    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // Closing with the window button only hides the dialog, so the option pane's value is never
    // set.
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
        // Hides the modal dialog as soon as the pane records a choice; hiding it is what lets the
        // blocked setVisible(true) call below return.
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
    int     w            = dialog.getWidth();
    int     h            = dialog.getHeight(); 
    
    // Centers on the screen: a 300x120 dialog on a 1920x1080 screen is placed at (810, 480).
    dialog.setLocation(screenSize.width/2-w/2, screenSize.height/2-h/2);
    // Blocks here until the property listener or window closing hides the dialog.
    dialog.setVisible(true);
    exitFrame.dispose();
    
    try {
      
      // If the dialog was closed without a choice, getValue returns JOptionPane's uninitialized
      // value rather than an Integer, the cast throws, and the catch treats it as No.
      int value = ((Integer)optionPane.getValue()).intValue();
      if (value == JOptionPane.YES_OPTION) {
        return true;
      } else if (value == JOptionPane.NO_OPTION) {
        dialog.setVisible(false);
        return false;
      }
    }
    catch (Exception e) {
      return false;
    }
    return false;
  }
  
  
}
