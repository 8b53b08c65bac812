/*
 * A modal dialog that lets the user set two suppression flags, KFZ and LST, for each status index
 * from 0 to 15, and writes them into the shared ClientList. The constructor takes the list from
 * the ClientLists it is given and then calls init. init calls initConfigPanel, which builds 16
 * rows of paired check boxes, pre-selects each box from the list's getters, and registers a window
 * listener. init then wraps that grid in a scroll pane, packs the dialog and positions it, but
 * leaves it hidden. The selections go back into the list only through metaSave, which the
 * window-closing handler calls. Toggling a box has no effect on the list until then.
 */
package de.GaldaFen.Client;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FMSUnterdrueckungverwaltung extends JDialog{

  private JPanel contentPane;
  private JDialog saveDialog;
  private JOptionPane optionType;
  private JOptionPane optionPane;
  private JOptionPane msgType;
  private JFrame frame;


  /**
   * One pair per status index. stateignoreN holds the KFZ flag and lststateignoreN holds the LST
   * flag for index N, and N is the same index that initConfigPanel passes to the getters and
   * metaSave passes to the setters. Each box is assigned once in initConfigPanel.
   */
  private JCheckBox stateignore0;
  private JCheckBox lststateignore0;
  private JCheckBox stateignore1;
  private JCheckBox lststateignore1;
  private JCheckBox stateignore2;
  private JCheckBox lststateignore2;
  private JCheckBox stateignore3;
  private JCheckBox lststateignore3;
  private JCheckBox stateignore4;
  private JCheckBox lststateignore4;
  private JCheckBox stateignore5;
  private JCheckBox lststateignore5;
  private JCheckBox stateignore6;
  private JCheckBox lststateignore6;
  private JCheckBox stateignore7;
  private JCheckBox lststateignore7;
  private JCheckBox stateignore8;
  private JCheckBox lststateignore8;
  private JCheckBox stateignore9;
  private JCheckBox lststateignore9;
  private JCheckBox stateignore10;
  private JCheckBox lststateignore10;
  private JCheckBox stateignore11;
  private JCheckBox lststateignore11;
  private JCheckBox stateignore12;
  private JCheckBox lststateignore12;
  private JCheckBox stateignore13;
  private JCheckBox lststateignore13;
  private JCheckBox stateignore14;
  private JCheckBox lststateignore14;
  private JCheckBox stateignore15;
  private JCheckBox lststateignore15;

  /**
   * Holds the owner frame passed to the constructor. It is used only as the reference component
   * when init centres the dialog.
   */
  private Component root;       // parent for dialogs
  private int minSize = 8;
  private int size;
  private int maxSize = 45;
  private int style;

  //Panel for all config-panels
  private JScrollPane configPanel;

  /**
   * Becomes the title of the etched border around the scroll pane in initConfigPanel.
   */
  private String configString = "Statusunterdrückung";
  /**
   * Shared with the rest of the client. It is read once per index while the boxes are built and
   * written back by metaSave, so it must be set before init runs.
   */
  private ClientList clientList;
  private String alias1;
  private String alias2;

/** Texts for the check boxes */
  private String stateignoretext0 = "KFZ Status 0";
  /**
   * The label number matches the index the box reads and writes, so "LST Status 7" controls LST
   * flag 7.
   */
  private String lststateignoretext0 = "LST Status 0";
  private String stateignoretext1 = "KFZ Status 1";
  private String lststateignoretext1 = "LST Status 1";
  private String stateignoretext2 = "KFZ Status 2";
  private String lststateignoretext2 = "LST Status 2";
  private String stateignoretext3 = "KFZ Status 3";
  private String lststateignoretext3 = "LST Status 3";
  private String stateignoretext4 = "KFZ Status 4";
  private String lststateignoretext4 = "LST Status 4";
  private String stateignoretext5 = "KFZ Status 5";
  private String lststateignoretext5 = "LST Status 5";
  private String stateignoretext6 = "KFZ Status 6";
  private String lststateignoretext6 = "LST Status 6";
  private String stateignoretext7 = "KFZ Status 7";
  private String lststateignoretext7 = "LST Status 7";
  private String stateignoretext8 = "KFZ Status 8";
  private String lststateignoretext8 = "LST Status 8";
  private String stateignoretext9 = "KFZ Status 9";
  private String lststateignoretext9 = "LST Status 9";
  private String stateignoretext10 = "KFZ Status 10";
  private String lststateignoretext10 = "LST Status 10";
  private String stateignoretext11 = "KFZ Status 11";
  private String lststateignoretext11 = "LST Status 11";
  private String stateignoretext12 = "KFZ Status 12";
  private String lststateignoretext12 = "LST Status 12";
  private String stateignoretext13 = "KFZ Status 13";
  private String lststateignoretext13 = "LST Status 13";
  private String stateignoretext14 = "KFZ Status 14";
  private String lststateignoretext14 = "LST Status 14";
  private String stateignoretext15 = "KFZ Status 15";
  private String lststateignoretext15 = "LST Status 15";

  /**
   * The grid that holds all 32 check boxes. createConfigEntry adds to this field directly, so it
   * must be created before the first call to createConfigEntry.
   */
  private JPanel panel;

  /**
   * The dialog is constructed without a Swing owner, since no super constructor is given one. The
   * owner frame serves only for placement.
   */
  public FMSUnterdrueckungverwaltung(JFrame owner, ClientLists paClientLists)
  {
    // This must come before init, because initConfigPanel calls the list's getters while it builds
    // the boxes.
    clientList = paClientLists.getClientList();

    // Because the dialog is modal, a caller's setVisible(true) blocks until the dialog is hidden
    // again, which includes closing it via the window's close control after metaSave has run.
    this.setModal(true);
    //set Dialog Title and Root
    setTitle("Telegrammunterdrückung");
    // Setting root here, before init, matters because init's last step centres the dialog on it.
    root = owner;
    //call init
    init();
  }

  /**
   * The order is fixed: initConfigPanel must create configPanel before it is added to contentPane
   * below, and pack must size the dialog before setLocationRelativeTo can centre it.
   */
  private void init() {
    initConfigPanel();

    contentPane = new JPanel(new GridBagLayout(),true);
//    create GridBagconstraints for parental JPanel
    GridBagConstraints gbc = new GridBagConstraints();
    // The scroll pane goes at column 1, row 0, with weight 1 in both directions and BOTH fill, so
    // it takes all space in contentPane. It is the only component added.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 1;
    gbc.gridwidth = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
//add entries to contentPane
    contentPane.add(configPanel,gbc);
//    set gbc to defaults
    gbc.weightx = 0;
    gbc.weighty = 0;
//    set insets for elements in the next row of contentPane
    Insets insets = new Insets(0,5,0,5);

//    choose line start
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.insets = insets;
    //Add the contentPane to the dialog
    this.getContentPane().add(contentPane);
//      Disable Resizing
    this.setResizable(false);
    // pack sizes the dialog from the preferred size of the scroll pane, which in turn depends on
    // the 16 rows of check boxes. Since resizing is disabled, this size is final.
    this.pack();
    // The dialog stays hidden after construction, and a caller has to show it. The boxes reflect
    // the list as it was at construction, not at the moment the dialog is shown.
    this.setVisible(false);
//      Set Location of Dialog to the center of root(parent)
    this.setLocationRelativeTo(root);
  }

  //  Initialize the configPanels
  private void initConfigPanel() {

    // store the selections when the dialog is closed
    addWindowListener(new WindowAdapter() {
      // JDialog's default close operation hides the window after this handler returns, so metaSave
      // copies the selections into the list before the dialog disappears. Hiding the dialog by
      // calling setVisible(false) does not fire windowClosing and does not save.
      public void windowClosing(WindowEvent e) {
        metaSave();
      }
    });

  //    Create new Gridbag for the check boxes
      GridBagLayout gridbag = new GridBagLayout();
      // panel is assigned here, before any createConfigEntry call, because that helper adds to the
      // field rather than to a parameter.
      panel = new JPanel(gridbag);
  //    create GridBagConstraint
      GridBagConstraints c = new GridBagConstraints();
  //    set fill to VERTICAL and HORIZONTAL
      c.fill = GridBagConstraints.BOTH;
  //    set weightx to 1 (all rows have the same length)
      c.weightx = 1;
  //    set grid width to 2
      c.gridwidth = 2;
  //    create the check boxes for status 0
      stateignore0 = new JCheckBox();
      lststateignore0 = new JCheckBox();
      stateignore0.setText(stateignoretext0);
      // The index passed to the getter must match the box's number. Index 0 here pairs with index
      // 0 in metaSave, so a mismatch would read one status and write another.
      stateignore0.setSelected(clientList.getKFZUnterdrueckungBooleanAt(0));
      lststateignore0.setText(lststateignoretext0);
      lststateignore0.setSelected(clientList.getLSTUnterdrueckungBooleanAt(0));

      // Each call places one KFZ/LST pair as a single row. The same constraints object c is reused
      // for all 16 calls, and the helper restores gridwidth to 2 each time.
      createConfigEntry(stateignore0, lststateignore0, gridbag, c);
      stateignore1 = new JCheckBox();
      lststateignore1 = new JCheckBox();
      stateignore1.setText(stateignoretext1);
      stateignore1.setSelected(clientList.getKFZUnterdrueckungBooleanAt(1));
      lststateignore1.setText(lststateignoretext1);
      lststateignore1.setSelected(clientList.getLSTUnterdrueckungBooleanAt(1));
      createConfigEntry(stateignore1, lststateignore1, gridbag, c);
      stateignore2 = new JCheckBox();
      lststateignore2 = new JCheckBox();
      stateignore2.setText(stateignoretext2);
      stateignore2.setSelected(clientList.getKFZUnterdrueckungBooleanAt(2));
      lststateignore2.setText(lststateignoretext2);
      lststateignore2.setSelected(clientList.getLSTUnterdrueckungBooleanAt(2));
      createConfigEntry(stateignore2, lststateignore2, gridbag, c);
      stateignore3 = new JCheckBox();
      lststateignore3 = new JCheckBox();
      stateignore3.setText(stateignoretext3);
      stateignore3.setSelected(clientList.getKFZUnterdrueckungBooleanAt(3));
      lststateignore3.setText(lststateignoretext3);
      lststateignore3.setSelected(clientList.getLSTUnterdrueckungBooleanAt(3));
      createConfigEntry(stateignore3, lststateignore3, gridbag, c);
      stateignore4 = new JCheckBox();
      lststateignore4 = new JCheckBox();
      stateignore4.setText(stateignoretext4);
      stateignore4.setSelected(clientList.getKFZUnterdrueckungBooleanAt(4));
      lststateignore4.setText(lststateignoretext4);
      lststateignore4.setSelected(clientList.getLSTUnterdrueckungBooleanAt(4));
      createConfigEntry(stateignore4, lststateignore4, gridbag, c);
      stateignore5 = new JCheckBox();
      lststateignore5 = new JCheckBox();
      stateignore5.setText(stateignoretext5);
      stateignore5.setSelected(clientList.getKFZUnterdrueckungBooleanAt(5));
      lststateignore5.setText(lststateignoretext5);
      lststateignore5.setSelected(clientList.getLSTUnterdrueckungBooleanAt(5));
      createConfigEntry(stateignore5, lststateignore5, gridbag, c);
      stateignore6 = new JCheckBox();
      lststateignore6 = new JCheckBox();
      stateignore6.setText(stateignoretext6);
      stateignore6.setSelected(clientList.getKFZUnterdrueckungBooleanAt(6));
      lststateignore6.setText(lststateignoretext6);
      lststateignore6.setSelected(clientList.getLSTUnterdrueckungBooleanAt(6));
      createConfigEntry(stateignore6, lststateignore6, gridbag, c);
      stateignore7 = new JCheckBox();
      lststateignore7 = new JCheckBox();
      stateignore7.setText(stateignoretext7);
      stateignore7.setSelected(clientList.getKFZUnterdrueckungBooleanAt(7));
      lststateignore7.setText(lststateignoretext7);
      lststateignore7.setSelected(clientList.getLSTUnterdrueckungBooleanAt(7));
      createConfigEntry(stateignore7, lststateignore7, gridbag, c);
      stateignore8 = new JCheckBox();
      lststateignore8 = new JCheckBox();
      stateignore8.setText(stateignoretext8);
      stateignore8.setSelected(clientList.getKFZUnterdrueckungBooleanAt(8));
      lststateignore8.setText(lststateignoretext8);
      lststateignore8.setSelected(clientList.getLSTUnterdrueckungBooleanAt(8));
      createConfigEntry(stateignore8, lststateignore8, gridbag, c);
      stateignore9 = new JCheckBox();
      lststateignore9 = new JCheckBox();
      stateignore9.setText(stateignoretext9);
      stateignore9.setSelected(clientList.getKFZUnterdrueckungBooleanAt(9));
      lststateignore9.setText(lststateignoretext9);
      lststateignore9.setSelected(clientList.getLSTUnterdrueckungBooleanAt(9));
      createConfigEntry(stateignore9, lststateignore9, gridbag, c);
      stateignore10 = new JCheckBox();
      lststateignore10 = new JCheckBox();
      stateignore10.setText(stateignoretext10);
      stateignore10.setSelected(clientList.getKFZUnterdrueckungBooleanAt(10));
      lststateignore10.setText(lststateignoretext10);
      lststateignore10.setSelected(clientList.getLSTUnterdrueckungBooleanAt(10));
      createConfigEntry(stateignore10, lststateignore10, gridbag, c);
      stateignore11 = new JCheckBox();
      lststateignore11 = new JCheckBox();
      stateignore11.setText(stateignoretext11);
      stateignore11.setSelected(clientList.getKFZUnterdrueckungBooleanAt(11));
      lststateignore11.setText(lststateignoretext11);
      lststateignore11.setSelected(clientList.getLSTUnterdrueckungBooleanAt(11));
      createConfigEntry(stateignore11, lststateignore11, gridbag, c);
      stateignore12 = new JCheckBox();
      lststateignore12 = new JCheckBox();
      stateignore12.setText(stateignoretext12);
      stateignore12.setSelected(clientList.getKFZUnterdrueckungBooleanAt(12));
      lststateignore12.setText(lststateignoretext12);
      lststateignore12.setSelected(clientList.getLSTUnterdrueckungBooleanAt(12));
      createConfigEntry(stateignore12, lststateignore12, gridbag, c);
      stateignore13 = new JCheckBox();
      lststateignore13 = new JCheckBox();
      stateignore13.setText(stateignoretext13);
      stateignore13.setSelected(clientList.getKFZUnterdrueckungBooleanAt(13));
      lststateignore13.setText(lststateignoretext13);
      lststateignore13.setSelected(clientList.getLSTUnterdrueckungBooleanAt(13));
      createConfigEntry(stateignore13, lststateignore13, gridbag, c);
      stateignore14 = new JCheckBox();
      lststateignore14 = new JCheckBox();
      stateignore14.setText(stateignoretext14);
      stateignore14.setSelected(clientList.getKFZUnterdrueckungBooleanAt(14));
      lststateignore14.setText(lststateignoretext14);
      lststateignore14.setSelected(clientList.getLSTUnterdrueckungBooleanAt(14));
      createConfigEntry(stateignore14, lststateignore14, gridbag, c);
      stateignore15 = new JCheckBox();
      lststateignore15 = new JCheckBox();
      stateignore15.setText(stateignoretext15);
      stateignore15.setSelected(clientList.getKFZUnterdrueckungBooleanAt(15));
      lststateignore15.setText(lststateignoretext15);
      lststateignore15.setSelected(clientList.getLSTUnterdrueckungBooleanAt(15));
      createConfigEntry(stateignore15, lststateignore15, gridbag, c);


  //    Put the panel into a scroll pane
      this.configPanel = new JScrollPane(panel);
  //    create new border and title for configPanel
      TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);

      // The titled border is set on the scroll pane, not on the inner panel, so the title stays
      // fixed while the rows scroll beneath it.
      configPanel.setBorder(configBorder);

  }


  //  helpmethode for creating config-entries
  private void createConfigEntry(JCheckBox textField1, JCheckBox textField2, GridBagLayout gridbag, GridBagConstraints c) {

    // GridBagLayout.setConstraints stores a copy of c, so changing c.gridwidth afterwards does not
    // affect the box already registered. This is why one constraints object can be reused. The KFZ
    // box gets gridwidth 2.
    gridbag.setConstraints(textField1,c);
    panel.add(textField1);

    // REMAINDER makes the LST box the last cell in its row, so the next KFZ box starts a new row.
    // For example, status 0 fills row 0 and status 15 fills row 15, giving 16 rows.
    c.gridwidth = GridBagConstraints.REMAINDER ;
    gridbag.setConstraints(textField2, c);
    panel.add(textField2);
//      reset gridwidth for the next entry
    c.gridwidth = 2;

  }

  /**
   * Writes every flag back, whether or not it changed: first the 16 KFZ flags for indexes 0 to 15,
   * then the 16 LST flags. Each value comes from the isSelected state of the box with the same
   * number. The method is package-private and may also be called directly, but only after
   * construction, when all boxes exist.
   */
  void metaSave() {
    clientList.setKFZUnterdrueckungBooleanAt(stateignore0.isSelected(), 0);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore1.isSelected(), 1);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore2.isSelected(), 2);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore3.isSelected(), 3);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore4.isSelected(), 4);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore5.isSelected(), 5);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore6.isSelected(), 6);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore7.isSelected(), 7);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore8.isSelected(), 8);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore9.isSelected(), 9);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore10.isSelected(), 10);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore11.isSelected(), 11);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore12.isSelected(), 12);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore13.isSelected(), 13);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore14.isSelected(), 14);
    clientList.setKFZUnterdrueckungBooleanAt(stateignore15.isSelected(), 15);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore0.isSelected(), 0);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore1.isSelected(), 1);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore2.isSelected(), 2);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore3.isSelected(), 3);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore4.isSelected(), 4);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore5.isSelected(), 5);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore6.isSelected(), 6);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore7.isSelected(), 7);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore8.isSelected(), 8);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore9.isSelected(), 9);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore10.isSelected(), 10);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore11.isSelected(), 11);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore12.isSelected(), 12);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore13.isSelected(), 13);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore14.isSelected(), 14);
    clientList.setLSTUnterdrueckungBooleanAt(lststateignore15.isSelected(), 15);
  }

}
