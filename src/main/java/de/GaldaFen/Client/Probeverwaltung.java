/*
 * Shows the stored test alarms in a frame whose table is backed by ProbeverwaltungTableModel and
 * edits them through a right-click popup menu. A mouse listener records the row under the popup
 * click in selectedRow, and the single action listener then reads that row to do one of four
 * things. It opens an EnterProbe form to insert or change an entry, deletes the entry after a
 * yes/no question, or remembers it. The remembered entry, probealarmMerker, is handed to each
 * later insert form.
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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Dieses Fenster dient zum Verwalten der Probealarme.
 *
 */

public class Probeverwaltung
   extends JFrame
   {
   private JFrame root = null;

   /** Popup Menu der Probealarmtabelle */
   private JPopupMenu extraPopupMenu = null;
   /**
    * Source of the client list whose entry vector the table model reads; the same client list is
    * passed on to each EnterProbe form.
    */
   private ClientLists clientLists;
   private JPanel extraPanel = null;
   private JTable probeverwaltungTable = null;
   private JScrollPane extraScrollPane = null;
   private ProbeverwaltungTableModel probeverwaltungTableModel = null;
   /**
    * Row under the last popup click; the mouse listener sets it before the menu appears and every
    * menu action reads it, so it stays 0 until the first right click.
    */
   private int selectedRow = 0;
   private ProbeEntry selectedProbeEntry = null;
   private ClientList clientList = null;
   /**
    * Current input form; each insert or change command builds a fresh one and replaces this
    * reference.
    */
   private EnterProbe enterProbe = null;
   /**
    * Entry handed to each insert form; until the remember command stores a row here it is a
    * ProbeEntry with that class's default date, time and minutes.
    */
   private ProbeEntry probealarmMerker = new ProbeEntry();

   /**
    * Konstruktor fuer Probeverwaltung.
    */
   public Probeverwaltung (JFrame owner,
                           ClientLists paClientLists)
      {
      this.clientLists = paClientLists;
      this.clientList = clientLists.getClientList();

      this.setTitle ("Probealarm");
      // The owner frame is used to centre this window and is passed to every EnterProbe form.
      this.root = owner;

      // The size is set after init because init ends with pack(), which would otherwise replace
      // the 400 by 300 size.
      init();

      this.setSize (400, 300);
      this.setLocationRelativeTo (this.root);

      //Icon des Fensters setzen.
      Toolkit theToolkit = Toolkit.getDefaultToolkit();
      // The icon is looked up as a class-path resource relative to ClientFrame's class, not this
      // class.
      Image image = theToolkit.getImage (ClientFrame.class.getResource ("Fmslogo.jpg"));
      this.setIconImage (image);
      }

   /**
    * Initialisierung aller Elemente im Fenster.
    */
   private void init()
      {
      extraPanel = new JPanel();
      GridBagLayout loGridBagLayout = new GridBagLayout();
      GridBagConstraints loGridBagConstraints = new GridBagConstraints();
      loGridBagConstraints.weighty = 1;
      loGridBagConstraints.weightx = 1;
      loGridBagConstraints.fill = GridBagConstraints.BOTH;
      loGridBagConstraints.insets = new Insets (3, 3, 3, 3);
      loGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

      probeverwaltungTable = new JTable();
      // The model fills an empty entry vector with one default ProbeEntry, so the table always
      // starts with at least one row; getColumnClass depends on that because it reads row 0.
      probeverwaltungTableModel = new ProbeverwaltungTableModel (clientLists);

      //Schriftgroesse einstellen.
      probeverwaltungTableModel.setFontSize (clientLists.getClientList()
                                                        .getSchriftgroesse(),
                                             clientLists.getClientList().getSchriftfett());
      probeverwaltungTable = new JTable (probeverwaltungTableModel);
      // setTable needs the table already built on this model because it reads columns 0 to 2 from
      // its column model. It registers the model's renderer for JLabel, and since getValueAt
      // returns that renderer, a JLabel subclass, JTable finds it by walking up the class
      // hierarchy.
      probeverwaltungTableModel.setTable (probeverwaltungTable);
      // With auto-resize off, the widths set in setTable stay fixed and the scroll pane scrolls
      // sideways when the window is narrower.
      probeverwaltungTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
      probeverwaltungTable.setModel (probeverwaltungTableModel);

      //Das Popup Menue der Probealarmtabelle.
      extraPopupMenu = new JPopupMenu();

      JMenuItem hinzufuegenMenuItem = new JMenuItem ("Probealarm hier hinzufügen");
      // All menu items share one listener that tells them apart by action command; a JMenuItem's
      // command defaults to its label, so each label here must match the string tested in
      // actionPerformed exactly, umlauts included.
      hinzufuegenMenuItem.addActionListener (ProbeverwaltungListener);

      // Hinzufuegen (aktuelle Position).
      hinzufuegenMenuItem.setEnabled (true);
      extraPopupMenu.add (hinzufuegenMenuItem);
      extraPopupMenu.addSeparator();

      // Hinzufuegen (am Ende).
      JMenuItem endeHinzufuegenMenuItem = new JMenuItem ("Probealarm am Ende hinzufügen");
      endeHinzufuegenMenuItem.setEnabled (true);
      endeHinzufuegenMenuItem.addActionListener (ProbeverwaltungListener);
      extraPopupMenu.add (endeHinzufuegenMenuItem);

      //Aendern
      JMenuItem aendernMenuItem = new JMenuItem ("Probealarm ändern");
      aendernMenuItem.setEnabled (true);
      aendernMenuItem.addActionListener (ProbeverwaltungListener);
      extraPopupMenu.add (aendernMenuItem);
      extraPopupMenu.addSeparator();

      //Loeschen
      JMenuItem loeschenMenuItem = new JMenuItem ("Probealarm löschen");
      loeschenMenuItem.setEnabled (true);
      loeschenMenuItem.addActionListener (ProbeverwaltungListener);
      extraPopupMenu.add (loeschenMenuItem);
      extraPopupMenu.addSeparator();

      // Probealarm merken (fuer Weitergabe an die Eingabemaske).
      JMenuItem merkenMenuItem = new JMenuItem ("Probealarm merken");
      merkenMenuItem.setEnabled (true);
      merkenMenuItem.addActionListener (ProbeverwaltungListener);
      extraPopupMenu.add (merkenMenuItem);

      // The listener sits on the table itself, so event coordinates are in table space, which the
      // row calculation in maybeShowPopup relies on.
      probeverwaltungTable.addMouseListener (new ExtraPopupMenuListener());

      //Scrollpane mit Probealarmtabelle.
      extraScrollPane = new JScrollPane (probeverwaltungTable);
      loGridBagLayout.setConstraints (extraScrollPane, loGridBagConstraints);
      extraPanel.setLayout (loGridBagLayout);
      extraPanel.add (extraScrollPane);

      this.getContentPane().add ("Center", extraPanel);
      this.setResizable (true);

      this.pack();
      // The frame stays hidden after construction; the owner must call setVisible(true) to show
      // it.
      this.setVisible (false);
      }

   /**
    * ActionListener fuer das Popup Menue der Probeverwaltung.
    */
   ActionListener ProbeverwaltungListener = new ActionListener()
      {
         // The listener is an instance field initializer, so it already exists when the
         // constructor body calls init() and the menu items register it.
         public void actionPerformed (ActionEvent e)
            {
            String label = e.getActionCommand();

            //Eingabe Maske zum hinzufuegen eines Probealarms.
            if (label.equals ("Probealarm hier hinzufügen"))
            {
               enterProbe = null;

               // Each command builds a new form bound to the same table model that this window's
               // table displays.
               enterProbe = new EnterProbe ("Probealarm hinzufügen",
                                            root,
                                            clientList,
                                            probeverwaltungTableModel);

               //Probealarm Daten uebergeben und anzeigen.
               enterProbe.getProbealarm (probealarmMerker, selectedRow);
               // The form is shown only after it has received the remembered entry and the target
               // row.
               enterProbe.setVisible (true);
            }

            //Eingabe Maske zum hinzufuegen eines Probealarms am Ende.
            else
               if (label.equals ("Probealarm am Ende hinzufügen"))
               {
                  enterProbe = null;

                  // Same as inserting at the clicked row, except that the form receives -1 instead
                  // of selectedRow as the position.
                  enterProbe = new EnterProbe ("Probealarm hinzufügen",
                                               root,
                                               clientList,
                                               probeverwaltungTableModel);

                  //Probealarm Daten uebergeben und anzeigen.
                  enterProbe.getProbealarm (probealarmMerker, -1);
                  enterProbe.setVisible (true);
               }
               else
                  if (label.equals ("Probealarm ändern"))
                  {
                     enterProbe = null;

                     enterProbe = new EnterProbe ("Probealarm ändern",
                                                  root,
                                                  clientList,
                                                  probeverwaltungTableModel);

                     //Probealarm Daten uebergeben und anzeigen.
                     ProbeEntry loProbealarm = probeverwaltungTableModel.getProbealarmAt (selectedRow);

                     // The change form gets the entry object the model holds at the clicked row,
                     // together with that row index.
                     enterProbe.getAendernProbealarm (loProbealarm, selectedRow);
                     enterProbe.setVisible (true);
                  }
                  else
                     if (label.equals ("Probealarm löschen"))
                     {
                        //Abfragen, ob der Probealarm wirklich geloescht werden soll.
                        if (createDeleteDialog ("Probealarm löschen",
                                                "Probealarm wirklich löschen?")
                            == true)
                        {
                           //Den Probealarm aus dem Vector loeschen.
                           probeverwaltungTableModel.removeProbealarmAt (selectedRow);
                        }
                     }
                     else
                        if (label.equals ("Probealarm merken"))
                        {
                           //Abfragen, ob der Probealarm wirklich gemerkt werden soll.
                           if (createDeleteDialog ("Probealarm merken",
                                                   "Probealarm wirklich merken?")
                               == true)
                           {
                              // Stores the model's own entry object for that row, not a copy.
                              probealarmMerker = probeverwaltungTableModel.getProbealarmAt (selectedRow);
                           }
                        }
            }
      };

   /**
    * Dieser Listener dient zum Steuern des Popups in der Probealarmtabelle.
    */
   class ExtraPopupMenuListener
      extends MouseAdapter
      {

         /**
          * Both press and release are checked because, depending on the platform, the popup
          * trigger arrives on one or the other.
          */
         public void mousePressed (MouseEvent e)
            {
            maybeShowPopup (e);
            }

         public void mouseReleased (MouseEvent e)
            {
            maybeShowPopup (e);
            }

         private void maybeShowPopup (MouseEvent e)
            {
            if (e.isPopupTrigger())
            {
               // The row is the click's y position divided by the row height; with 16 pixel rows a
               // click at y = 40 gives row 2, since integer division drops the remainder. This
               // assumes all rows have the same height.
               selectedRow = e.getY() / ((JTable) e.getComponent()).getRowHeight();
               selectedProbeEntry = probeverwaltungTableModel.getProbealarmAt (selectedRow);

               extraPopupMenu.show (e.getComponent(), e.getX(), e.getY());
            }
            }
      }

   /**
    * Frage, ob die entsprechende Aktion ausgefuehrt werden soll.
    */
   boolean createDeleteDialog (String paFrameString,
                               String paMessageString)
      {
      // A fresh invisible frame acts as owner of the dialog and is disposed once the answer is
      // known.
      JFrame exitFrame = new JFrame();
      JOptionPane optionPane = new JOptionPane (paMessageString,
                                                JOptionPane.QUESTION_MESSAGE,
                                                JOptionPane.YES_NO_OPTION);

      // The dialog is modal, so setVisible(true) further down blocks until one of the listeners
      // hides it.
      final JDialog dialog = new JDialog (exitFrame,
                                          paFrameString,
                                          true);
      dialog.setResizable (false);
      dialog.setContentPane (optionPane);
      // Closing the window therefore only hides the dialog through the handler below, leaving the
      // pane's value unset, which ends as false.
      dialog.setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener (new WindowAdapter()
      {
         public void windowClosing (WindowEvent we)
         {
            dialog.setVisible (false);
         }
      });

      optionPane.addPropertyChangeListener (new PropertyChangeListener()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            String prop = e.getPropertyName();

            // The dialog is hidden once the option pane records a button choice; the visibility
            // and source checks ignore events from other panes or after the dialog is already
            // gone.
            if (dialog.isVisible()
                && (e.getSource() == optionPane)
                && (prop.equals (JOptionPane.VALUE_PROPERTY)
                    || prop.equals (JOptionPane.INPUT_VALUE_PROPERTY)))
            {
               dialog.setVisible (false);
            }
         }
      });

      dialog.pack();

      // Center the JDialog in the screen
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int w = dialog.getWidth();
      int h = dialog.getHeight();
      // Centres the dialog on the screen; for a 1920 by 1080 screen and a 300 by 120 dialog the
      // corner lands at 810, 480.
      dialog.setLocation (screenSize.width / 2 - w / 2,
                          screenSize.height / 2 - h / 2);

      // Modaler Dialog: wartet auf die Antwort
      dialog.setVisible (true);
      dialog.dispose();
      exitFrame.dispose();

      try
      {
         // The pressed button is stored as an Integer; any other value, such as the one left after
         // closing the window, ends in the catch and the method returns false.
         Integer returnReturnValue = (Integer) (optionPane.getValue());
         int returnValue = returnReturnValue.intValue();
         // Only Yes returns true; No and every other result return false.
         if (returnValue == JOptionPane.YES_OPTION)
         {
            return true;
         }
         else
            if (returnValue == JOptionPane.NO_OPTION)
            {
               dialog.setVisible (false);

               return false;
            }
            else
            {
               return false;
            }
      }
      catch (Exception e)
      {
      }
      return false;
      }

   }
