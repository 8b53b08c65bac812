/*
 * Shows every vehicle and FME entry in a table and lets the user change the list through a
 * right-click popup menu. ExtraPopupMenuListener works out which row was clicked and stores it in
 * selectedRow, and FahrzeugverwaltungListener then acts on that row. The add and change items open
 * a new EnterVehicle dialog: adds are seeded from the remembered entry vehicleFMEMerker, and the
 * change item uses the clicked row. Delete, remember and sort first ask for confirmation through
 * createDeleteDialog and only run when the user answers Yes.
 */
package de.GaldaFen.Client;

import java.awt.Color;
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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Fahrzeugverwaltung extends JFrame
{
  private JFrame root = null;
  private JPopupMenu extraPopupMenu = null;

  private ClientLists clientLists;
  private JPanel extraPanel = null;
  private JTable fahrzeugverwaltungTable = null;
  private JScrollPane extraScrollPane = null;
  private FahrzeugverwaltungTableModel fahrzeugverwaltungTableModel = null;

  /**
   * Row index under the last popup click, computed in maybeShowPopup and read by every menu
   * action.
   */
  private int selectedRow = 0;
  private Vehicle selectedVehicle = null;
  private VehicleProperties vehicleProperties = null;
  private EnterVehicle enterVehicle = null;

  /**
   * Template used to pre-fill new entries; the "merken" action replaces it with the Vehicle object
   * held at the clicked row of the model's list.
   */
  private Vehicle vehicleFMEMerker = new Vehicle("", "", "", "", "", "", new Color(255, 255, 255), "", "-");

  public Fahrzeugverwaltung(JFrame owner, ClientLists paClientLists)
  {
    clientLists = paClientLists;
    vehicleProperties = clientLists.getVehicleProperties();
    this.setTitle("KFZ/Fünfton/POCSAG Verwaltung");
    root = owner;
    // init() calls pack(), so the fixed 800x600 size set next overrides the packed size.
    init();
    this.setSize(800, 600);
    this.setLocationRelativeTo(root);

    Toolkit theToolkit = Toolkit.getDefaultToolkit();
    // The icon is looked up relative to the ClientFrame class, not this one.
    Image image = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
    this.setIconImage(image);

  }

  private void init()
  {
    extraPanel = new JPanel();
    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();

    loGridBagConstraints.weighty = 1;
    loGridBagConstraints.weightx = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);
    loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    fahrzeugverwaltungTable = new JTable();
    fahrzeugverwaltungTableModel = new FahrzeugverwaltungTableModel(clientLists);
    // The font settings from the client list are applied before the table is built, so the first
    // rendering already uses them.
    fahrzeugverwaltungTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
    fahrzeugverwaltungTable = new JTable(fahrzeugverwaltungTableModel);
    // Must run after the JTable exists, because setTable installs the cell renderer and reads the
    // table's column model to set preferred widths.
    fahrzeugverwaltungTableModel.setTable(fahrzeugverwaltungTable);
    // With auto-resize off the preferred column widths are kept, and the scroll pane scrolls
    // horizontally instead of squeezing the columns.
    fahrzeugverwaltungTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    fahrzeugverwaltungTable.setModel(fahrzeugverwaltungTableModel);

    extraPopupMenu = new JPopupMenu();
    JMenuItem hinzufuegenMenuItem = new JMenuItem("Fahrzeug hier hinzufügen");
    hinzufuegenMenuItem.addActionListener(FahrzeugverwaltungListener);
    hinzufuegenMenuItem.setEnabled(true);
    extraPopupMenu.add(hinzufuegenMenuItem);

    JMenuItem hinzufuegenFMEMenuItem = new JMenuItem("FME hier hinzufügen");
    hinzufuegenFMEMenuItem.addActionListener(FahrzeugverwaltungListener);
    hinzufuegenFMEMenuItem.setEnabled(true);
    extraPopupMenu.add(hinzufuegenFMEMenuItem);
    extraPopupMenu.addSeparator();

    JMenuItem endeHinzufuegenMenuItem = new JMenuItem("Fahrzeug am Ende hinzufügen");
    endeHinzufuegenMenuItem.setEnabled(true);
    endeHinzufuegenMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(endeHinzufuegenMenuItem);

    JMenuItem endeHinzufuegenFMEMenuItem = new JMenuItem("FME am Ende hinzufügen");
    endeHinzufuegenFMEMenuItem.setEnabled(true);
    endeHinzufuegenFMEMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(endeHinzufuegenFMEMenuItem);
    extraPopupMenu.addSeparator();

    JMenuItem aendernMenuItem = new JMenuItem("Fahrzeug/FME ändern");
    aendernMenuItem.setEnabled(true);
    aendernMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(aendernMenuItem);
    extraPopupMenu.addSeparator();

    JMenuItem loeschenMenuItem = new JMenuItem("Fahrzeug/FME löschen");
    loeschenMenuItem.setEnabled(true);
    loeschenMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(loeschenMenuItem);
    extraPopupMenu.addSeparator();

    JMenuItem merkenMenuItem = new JMenuItem("Fahrzeug/FME merken");
    merkenMenuItem.setEnabled(true);
    merkenMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(merkenMenuItem);
    extraPopupMenu.addSeparator();

    JMenuItem sortierenMenuItem = new JMenuItem("Liste sortieren");
    sortierenMenuItem.setEnabled(true);
    sortierenMenuItem.addActionListener(FahrzeugverwaltungListener);
    extraPopupMenu.add(sortierenMenuItem);

    fahrzeugverwaltungTable.addMouseListener(new ExtraPopupMenuListener());

    extraScrollPane = new JScrollPane(fahrzeugverwaltungTable);
    loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
    extraPanel.setLayout(loGridBagLayout);
    extraPanel.add(extraScrollPane);
    getContentPane().add("Center", extraPanel);
    this.setResizable(true);
    pack();
    // The frame stays hidden after construction, so the caller has to make it visible.
    this.setVisible(false);
  }

  /**
   * Initialised as a field, which runs before the constructor body, so it is already non-null when
   * init() registers it on the menu items.
   */
  ActionListener FahrzeugverwaltungListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      String label;
      label = e.getActionCommand();
      // The action command defaults to the menu item's text, so each label compared here must
      // match the JMenuItem text exactly.
      if (label.equals("Fahrzeug hier hinzufügen"))
      {
        enterVehicle = null;
        // A fresh dialog is built for every action and receives the table model, the vehicle
        // properties and the client list.
        enterVehicle = new EnterVehicle("Fahrzeug hinzufügen", root, vehicleProperties, fahrzeugverwaltungTableModel, clientLists.getClientList());
        enterVehicle.getVehicleFromVehicle(vehicleFMEMerker, selectedRow);
        enterVehicle.setVisible(true);
      }
      else if (label.equals("FME hier hinzufügen"))
      {
        enterVehicle = null;
        enterVehicle = new EnterVehicle("Melder hinzufügen", root, vehicleProperties, fahrzeugverwaltungTableModel, clientLists.getClientList());
        enterVehicle.getFMEFromVehicle(vehicleFMEMerker, selectedRow);
        enterVehicle.setVisible(true);
      }
      else if (label.equals("FME am Ende hinzufügen"))
      {
        enterVehicle = null;
        enterVehicle = new EnterVehicle("Melder hinzufügen", root, vehicleProperties, fahrzeugverwaltungTableModel, clientLists.getClientList());
        // -1 is passed in place of a row index for the "am Ende" items.
        enterVehicle.getFMEFromVehicle(vehicleFMEMerker, -1);
        enterVehicle.setVisible(true);
      }
      else if (label.equals("Fahrzeug am Ende hinzufügen"))
      {
        enterVehicle = null;
        enterVehicle = new EnterVehicle("Fahrzeug hinzufügen", root, vehicleProperties, fahrzeugverwaltungTableModel, clientLists.getClientList());
        enterVehicle.getVehicleFromVehicle(vehicleFMEMerker, -1);
        enterVehicle.setVisible(true);
      }
      else if (label.equals("Fahrzeug/FME ändern"))
      {
        enterVehicle = null;
        enterVehicle = new EnterVehicle("Fahrzeug/FME ändern", root, vehicleProperties, fahrzeugverwaltungTableModel, clientLists.getClientList());

        // Editing starts from the clicked row's entry, not from the remembered template.
        Vehicle loVehicle = fahrzeugverwaltungTableModel.getVehicleAt(selectedRow);
        enterVehicle.getAendernFromVehicleFME(loVehicle, selectedRow);
        enterVehicle.setVisible(true);
      }
      else if (label.equals("Fahrzeug/FME löschen"))
      {
        if (createDeleteDialog("Fahrzeug/FME löschen", "Fahrzeug/FME wirklich löschen?"))
        {
          // The model refuses to delete the last remaining entry and shows a message instead.
          fahrzeugverwaltungTableModel.removeVehicleFMEAt(selectedRow);
        }
      }
      else if (label.equals("Fahrzeug/FME merken"))
      {
        if (createDeleteDialog("Fahrzeug/FME merken", "Fahrzeug/FME wirklich merken?"))
        {
          vehicleFMEMerker = fahrzeugverwaltungTableModel.getVehicleAt(selectedRow);
        }
      }
      else if (label.equals("Liste sortieren"))
      {
        if (createDeleteDialog("Liste sortieren", "Liste wirklich sortieren?"))
        {
          fahrzeugverwaltungTableModel.sortVehicleFMEVector();
        }
      }
    }
  };

  class ExtraPopupMenuListener extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      maybeShowPopup(e);
    }

    /**
     * Called on both press and release because the platform decides which of the two events is the
     * popup trigger.
     */
    private void maybeShowPopup(MouseEvent e)
    {
      if (e.isPopupTrigger())
      {
        // The row comes from integer division of the click height by the uniform row height, e.g.
        // y=47 with rowHeight=16 gives row 2.
        selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
        selectedVehicle = fahrzeugverwaltungTableModel.getVehicleAt(selectedRow);
        extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }

  /**
   * Shows a modal Yes/No question centred on the screen and returns true only for Yes. No, or
   * closing the window, returns false.
   */
  boolean createDeleteDialog(String paFrameString, String paMessageString)
  {
    JFrame exitFrame;
    // Throwaway owner frame for the modal dialog, disposed once the answer is known.
    exitFrame = new JFrame();

    final JOptionPane optionPane = new JOptionPane(paMessageString, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

    final JDialog dialog = new JDialog(exitFrame, paFrameString, true);
    dialog.setResizable(false);
    dialog.setContentPane(optionPane);
    // Closing is handled by the window listener below, which only hides the dialog and leaves the
    // option pane's value unset.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent we)
      {
        dialog.setVisible(false);
      }
    });

    optionPane.addPropertyChangeListener(new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent e)
      {
        String prop = e.getPropertyName();

        // Hides the dialog as soon as the option pane records a button choice, which lets the
        // blocking setVisible(true) call return.
        if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
        {
          dialog.setVisible(false);
        }
      }
    });

    dialog.pack();

    // CENTER DIALOG
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    int w = dialog.getWidth();
    int h = dialog.getHeight();
    // Centres the dialog on the screen, e.g. a 1920x1080 screen and a 300x120 dialog give position
    // (810, 480).
    dialog.setLocation(screenSize.width / 2 - (w / 2), screenSize.height / 2 - (h / 2));

    // Blocks here because the dialog is modal, until one of the listeners hides it.
    dialog.setVisible(true);
    dialog.dispose();
    exitFrame.dispose();

    try
    {
      // If the window was closed without pressing a button, the value is not an Integer; the cast
      // throws, the exception is swallowed, and the method falls through to false.
      int value = ((Integer) (optionPane.getValue())).intValue();

      if (value == JOptionPane.YES_OPTION)
      {
        return true;
      }
      else if (value == JOptionPane.NO_OPTION)
      {
        dialog.setVisible(false);
      }
    }

    catch (Exception e)
    {

    }

    return false;
  }

}
