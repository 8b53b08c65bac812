/*
 * Shows a frame holding one table backed by ExtraTabelleTableModel, with a right-click menu to
 * delete or export its telegrams. The constructor registers the frame with the client list, builds
 * the table in init and then applies the saved size; window events write size and position back to
 * the client list, so it holds the latest geometry. Deleting asks for confirmation in a modal
 * dialog first. The frame starts hidden, and getExtraTabellenAnordnung and getExtraTabellenBreiten
 * report the current column order and widths of the first nine columns.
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

public class ExtraTabelle extends JFrame
{
    private JFrame                      root                        = null;
    private JPopupMenu                  extraPopupMenu            = null;
    private TelegramManagement          telegramManagement              = null;
    private ClientLists                 clientLists;

    private JPanel                      extraPanel          = null;
    private JTable                      extraTable          = null;
    private JScrollPane                 extraScrollPane     = null;
    private ExtraTabelleTableModel    extraTabelleTableModel   = null;


    //====================================================================
    //
    // CONSTRUCTORS
    //
    //====================================================================

    /**
     * Simple constructor
     */
    public ExtraTabelle(JFrame owner, TelegramManagement paTelegramManagement, ClientLists paClientLists)
    {
        clientLists = paClientLists;
        // The client list gets a reference to this frame before the table is built.
        clientLists.getClientList().setExtraTabelle(this);
        telegramManagement = paTelegramManagement;
        setTitle("Extra Tabelle");
        root = owner;
        // init ends with pack, which sizes the frame to its content; the setSize that follows
        // replaces that with the saved width and height.
        init();

        setSize(clientLists.getClientList().getExtraXGröße(),clientLists.getClientList().getExtraYGröße());
        Toolkit theToolkit = Toolkit.getDefaultToolkit();
        // The icon name is resolved relative to ClientFrame's class, so Fmslogo.jpg is looked up
        // in that class's package on the classpath.
        Image image        = theToolkit.getImage(ClientFrame.class.getResource("Fmslogo.jpg"));
        setIconImage(image);

        // Each handled window event stores the current size and position, so after an activation,
        // iconify or close the client list has the latest geometry.
        this.addWindowListener(new WindowAdapter()
        {
           public void windowActivated(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowClosed(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowClosing(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowDeactivated(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowDeiconified(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowGainedFocus(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowIconified(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowLostFocus(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowOpened(WindowEvent e)
           {
                setExtragrößen();
           }

           public void windowStateChanged(WindowEvent e)
           {
                setExtragrößen();
           }

        } );
    }

    //====================================================================
    //
    // METHODS
    //
    //====================================================================

    /**
    * Speichert Größe und Position der Extrabox
    */
    private void setExtragrößen()
    {
        // Copies width, height, x and y into the client list; the constructor and init read these
        // same four values back when the frame is built.
        clientLists.getClientList().setExtraXGröße(getFrameXSize());
        clientLists.getClientList().setExtraYGröße(getFrameYSize());
        clientLists.getClientList().setExtraXPosition(getFrameXPosition());
        clientLists.getClientList().setExtraYPosition(getFrameYPosition());
    }

    /**
    * Liefert die Höhe des Fensters
    */
    private int getFrameYSize()
    {
        // getHeight returns the int height as a double, so the cast loses nothing.
        return (int) new Dimension(getSize()).getHeight();
    }

    /**
    * Liefert die Breite des Fensters
    */
    private int getFrameXSize()
    {
        return (int) new Dimension(getSize()).getWidth();
    }

    /**
    * Liefert die XPosition des Fensters
    */
    private int getFrameXPosition()
    {
        return getX();
    }

    /**
    * Liefert die YPosition des Fensters
    */
    private int getFrameYPosition()
    {
        return getY();
    }

    /**
     * Initiates the panel to start
     *
     */
    private void init()
    {
        // Builds the table inside a scroll pane on a GridBag panel, attaches the popup menu and
        // places the frame at its saved position.
        extraPanel                            = new JPanel();
        GridBagLayout loGridBagLayout       = new GridBagLayout();
        GridBagConstraints loGridBagConstraints = new GridBagConstraints();
        // Weights of 1.0 with fill BOTH let the scroll pane take all extra space when the frame is
        // resized.
        loGridBagConstraints.weighty            = 1.0;
        loGridBagConstraints.weightx            = 1.0;
        loGridBagConstraints.fill               = GridBagConstraints.BOTH;
        loGridBagConstraints.insets             = new Insets(3, 3, 3, 3);
        loGridBagConstraints.gridwidth          = GridBagConstraints.REMAINDER;
        extraTable                            = new JTable();
        extraTabelleTableModel                = new ExtraTabelleTableModel(telegramManagement, clientLists);
        // Font size and bold flag come from the client list and are given to the model before the
        // table is created.
        extraTabelleTableModel.setFontSize(clientLists.getClientList().getSchriftgroesse(), clientLists.getClientList().getSchriftfett());
        extraTable                            = new JTable( extraTabelleTableModel );
        // setTable runs after the JTable has been built with the model, so the table it receives
        // already has the model's columns.
        extraTabelleTableModel.setTable(extraTable);
        // With automatic resizing off, columns keep their own widths and the scroll pane scrolls
        // sideways when they are wider than the view.
        extraTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        extraTable.setModel(extraTabelleTableModel);
        extraPopupMenu                        = new JPopupMenu();
        JMenuItem extraExportierenMenuItem  = new JMenuItem("Telegramme exportieren");
        // The listener is an instance field, initialised before the constructor body runs, so it
        // is already set when init adds it here.
        extraExportierenMenuItem.addActionListener(ExtraExportierenMenuItemListener);
        extraExportierenMenuItem.setEnabled(true);
        JMenuItem extraLöschenMenuItem    = new JMenuItem("Telegramme löschen");
        extraLöschenMenuItem.setEnabled(true);
        extraLöschenMenuItem.addActionListener(ExtraLöschenMenuItemListener);
        // Menu order is delete, separator, export.
        extraPopupMenu.add(extraLöschenMenuItem);
        extraPopupMenu.addSeparator();
        extraPopupMenu.add(extraExportierenMenuItem);
        extraTable.addMouseListener(new ExtraPopupMenuListener());

        extraScrollPane                       = new JScrollPane(extraTable);
        loGridBagLayout.setConstraints(extraScrollPane, loGridBagConstraints);
        extraPanel.setLayout(loGridBagLayout);
        extraPanel.add(extraScrollPane);

        // Add the panel to the content pane
        getContentPane().add("Center",extraPanel);

        // Variablen anpassen
        int w = clientLists.getClientList().getExtraXPosition();
        // The saved position is read into w and h, which hold x and y coordinates, not a size.
        int h = clientLists.getClientList().getExtraYPosition();
        setLocation(w,h);
        setResizable(true);

        pack();

        // The frame is built hidden; making it visible is left to the caller.
        setVisible(false);
    }


    // Listener für Löschenmenü.
    ActionListener ExtraLöschenMenuItemListener = new ActionListener()
    {
         public void actionPerformed(ActionEvent e)
         {
		    // Telegrams are removed only after the user answers Yes.
		    if(createDeleteDialog())
                extraTabelleTableModel.removeTelegrams();
         }
    };


    // Listener für ExportierenMenü.
    ActionListener ExtraExportierenMenuItemListener = new ActionListener()
    {
         public void actionPerformed(ActionEvent e)
         {
            extraTabelleTableModel.exportTelegrams();
         }
    };


    // Zuständig für das PopupMenu der Extratabelle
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

	    private void maybeShowPopup(MouseEvent e)
        {
	        // Both press and release are checked because platforms differ in which of them is the
	        // popup trigger; the menu appears only while the client list's menu flag is set.
	        if (e.isPopupTrigger() && clientLists.getClientList().getMenuAktiv())
            {
		        extraPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	        }
	    }
    }


	/**
	 * Shows a modal Yes/No question centred on the screen and returns true only for Yes.
	 */
	boolean createDeleteDialog()
    {
        // Create the dialog.
        JFrame              exitFrame   = new JFrame();
        JOptionPane         optionPane  = new JOptionPane("Telegramme wirklich löschen?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        // Modal, so setVisible(true) below blocks until the dialog is hidden; the owner frame is
        // never shown and is disposed once the dialog returns.
        final JDialog dialog      = new JDialog(exitFrame,"ExtraTabelle löschen",true);
        dialog.setResizable(false);
        dialog.setContentPane(optionPane);
        // The close button does nothing by itself; the window listener hides the dialog, which
        // ends the modal wait with no choice recorded.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                dialog.setVisible(false);
            }
        });

        // Handle window closing correctly
        optionPane.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                String prop = e.getPropertyName();
                // A Yes or No click sets the option pane's value property, and hiding the dialog
                // here returns control to the blocked setVisible call.
                if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
                    dialog.setVisible(false);
            }
        });
        // pack sets the size used for centring below; on a 1920x1080 screen a 300x120 dialog is
        // placed at 810, 480.
        dialog.pack();

        // Bildschirmmitte bestimmen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Fensterbreite bestimmen
        int w = dialog.getWidth();
        // Fensterhöhe bestimmen
        int h = dialog.getHeight();
        // Fensterposition bestimmen
        dialog.setLocation(screenSize.width / 2 - w / 2, screenSize.height / 2 - h / 2);

        dialog.setVisible(true);
        exitFrame.dispose();

        try
        {
            // If the dialog was closed without a choice, the value is not an Integer, so the cast
            // throws and the empty catch leads to the false result.
            int value = ((Integer) optionPane.getValue()).intValue();
            if(value == JOptionPane.YES_OPTION)
            {
                return(true);
            } else
            if(value == JOptionPane.NO_OPTION)
            {
                dialog.setVisible(false);
            }
        }
        catch(Exception e)
        {
        }

        return(false);
    }

       public void setFontSize(int si, boolean paFett)
    {
        // Forwards the new size and bold flag to the table model.
        extraTabelleTableModel.setFontSize(si, paFett);
    }

    /**
     * Maps each known column name to its current view index: slot 0 Uhrzeit, 1 BOS, 2 Ort, 3 KFZ,
     * 4 "-->", 5 Telegramm, 6 Land, 7 TKI, 8 Datum. getColumnName takes view indices, so if the
     * user dragged BOS to the front, slot 1 holds 0. A name not found leaves its slot at 0, and a
     * table with fewer than nine columns makes getColumnName throw.
     */
    synchronized int[] getExtraTabellenAnordnung()
    {
        int loIntArray[] = new int[9];

        for(int i = 0; i < 9; i++)
        {
            if(extraTable.getColumnName(i).equals("Uhrzeit"))
            {
                loIntArray[0] = i;
            }

            if(extraTable.getColumnName(i).equals("BOS"))
            {
                loIntArray[1] = i;
            }

            if(extraTable.getColumnName(i).equals("Ort"))
            {
                loIntArray[2] = i;
            }

            if(extraTable.getColumnName(i).equals("KFZ"))
            {
                loIntArray[3] = i;
            }

            if(extraTable.getColumnName(i).equals("-->"))
            {
                loIntArray[4] = i;
            }

            if(extraTable.getColumnName(i).equals("Telegramm"))
            {
                loIntArray[5] = i;
            }

            if(extraTable.getColumnName(i).equals("Land"))
            {
                loIntArray[6] = i;
            }

            if(extraTable.getColumnName(i).equals("TKI"))
            {
                loIntArray[7] = i;
            }

            if(extraTable.getColumnName(i).equals("Datum"))
            {
                loIntArray[8] = i;
            }
        }

        return(loIntArray);
    }

    /**
     * Collects the value getTableWidth returns for each index 0 to 8, in that order.
     */
    synchronized int[] getExtraTabellenBreiten()
    {
        int loIntArray[] = new int[9];

        for(int i = 0; i < 9; i++)
        {
            loIntArray[i] = extraTabelleTableModel.getTableWidth(i);
        }

        return(loIntArray);
    }
}
