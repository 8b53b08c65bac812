/*
 * Serves the list of external paths to a Swing JTable, one row per ExternPath in six columns:
 * direction, status, selected program number, path, vehicle name and an active flag. It works on
 * the vector taken from the client list, adds a placeholder when that vector is empty, and returns
 * one shared ColorRenderer from getValueAt, which then paints the cell requested just before. The
 * active flag is flipped inside isCellEditable, so data changes without any cell editor opening.
 * setExternPathNumbers keeps each path's stored program number in step when an entry at a given
 * program position is deleted.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ExternpathverwaltungTableModel extends AbstractTableModel
{
    // Die Menge aller Daten.
    private ColorRenderer colorRenderer;
    private int           size = 14;
    private boolean       fett = false;
    private Vector        externVector = new Vector();
    private JTable        jMesTable;
    // Zuordnung der Daten zu den einzelnen Spaltennummern.
    private int[]              cellPositioning = {0, 1, 2, 3, 4, 5};

    /**
    * Bietet die Möglichkeit, einen neuen Eintrag in den Stack zu tun
    */
    synchronized void insertExternPathAt( ExternPath paExternPath, int paPosition )
    {
        // Vector.add shifts later rows down; position == size appends and a larger one throws
        // ArrayIndexOutOfBoundsException, and the event names just this one row.
        externVector.add( paPosition, paExternPath );
        fireTableRowsInserted( paPosition, paPosition );  // hier hört die Tabelle was sich ändert
    }

    /**
    * Bietet die Möglichkeit, einen Eintrag aus dem Stack zu löschen
    */
    void removeExternPathAt(int paPosition)
    {
        // Removes only while two or more rows exist, so row 0 stays for getColumnClass; otherwise
        // a message dialog is shown and nothing is removed.
        if (externVector.size() > 1)
        {
            externVector.removeElementAt( paPosition );
            fireTableDataChanged();
        }
        else
            JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }

    /**
    * Setzt die Größe der Schrift
    */
    public void setFontSize(int si, boolean paFett)
    {
        size = si;
        fett = paFett;
        fireTableDataChanged();
    }

    /**
    * Liefert das ExternPath für den Index
    */
    public ExternPath getExternPathAt(int paPosition)
    {
        return ((ExternPath) externVector.elementAt(paPosition));
    }
    
    /**
    * Liefert die Anzahl aller ExternPaths
    */
    public int getExternPathSize()
    {
        return externVector.size();
    }

    /**
    * Meldet der Tabelle, dass sich die Daten geändert haben
    */
    public void tableDataChanged()
    {
        // Lets callers that changed an ExternPath in place, for example through getExternPathAt,
        // make the table repaint.
        fireTableDataChanged();
    }

    /**
    * Setzt die Programmnummern neu, wenn ein Programm gelöscht wird
    */
    public void setExternPathNumbers(int paPosition)
    {
        // Each path stores its program number as a string; a path pointing at the deleted position
        // is set to "-1", and one pointing above it is lowered by one. With paPosition 2, "2"
        // becomes "-1", "4" becomes "3", and "1" and "-1" stay unchanged.
        for (int i = 0; i < externVector.size(); i++)
        {
            // A stored string that is not a number makes parseInt throw NumberFormatException and
            // stops the loop.
            if (Integer.parseInt(((ExternPath)externVector.elementAt(i)).getSelectedProgrammString()) == paPosition)
            {
                ((ExternPath)externVector.elementAt(i)).setSelectedProgrammString("-1");
            }
            // Runs after the reset above; a value just set to "-1" is not greater than a
            // paPosition of 0 or more, so it is not lowered again.
            if (Integer.parseInt(((ExternPath)externVector.elementAt(i)).getSelectedProgrammString()) > paPosition)
            {
                 ((ExternPath)externVector.elementAt(i)).setSelectedProgrammString(Integer.parseInt(((ExternPath)externVector.elementAt(i)).getSelectedProgrammString()) - 1 + "");
            }
        }
        fireTableDataChanged();
    }

    /**
    * Fuegt ein ExternPath an der übergebenen Stelle ein
    */
    public void addExternPathAt(int paPosition, ExternPath paExternPath)
    {
        externVector.add( paPosition, paExternPath );
        fireTableDataChanged();
    }

    /**
    * Fuegt ein ExternPath am Ende ein
    */
    public void addExternPathAtEnd(ExternPath paExternPath)
    {
        externVector.add(paExternPath);
        fireTableDataChanged();
    }

    public int getTableWidth(int i)
    {
        TableColumn col = jMesTable.getColumnModel().getColumn(i);
        return(col.getWidth());
    }

    public void setTable(JTable jMessageTable)
    {
        // Uebernehmen des Renderers fuer die Tabelle.
        jMesTable = jMessageTable;
        // JTable resolves the renderer from getColumnClass, which yields ColorRenderer, a JLabel
        // subclass, so this registration covers all six columns.
        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        // Preferred widths in pixels, in view order: 48 direction, 50 status, 50 number, 470 path,
        // 130 vehicle name and 35 active.
        for (int i = 0; i < 6; i++)
        {
            TableColumn col = jMesTable.getColumnModel().getColumn(i);

            switch (i)
            {
            case 0: // Richtung
                col.setPreferredWidth(48);
                break;
            case 1: // Status
                col.setPreferredWidth(50);
                break;
            case 2: // Nr.
                col.setPreferredWidth(50);
                break;
            case 3: // Path
                col.setPreferredWidth(470);
                break;
            case 4: // Fahrzeugbezeichnung
                col.setPreferredWidth(130);
                break;
            case 5: // Aktiv
                col.setPreferredWidth(35);
                break;
            }
        }
    }

    public ExternpathverwaltungTableModel(ClientLists paClientLists)
    {
        // Adopts the client list's path vector as the model's data without copying it.
        externVector    = paClientLists.getClientList().getExternPathVector();
        colorRenderer   = new ColorRenderer();

        // An empty list gets one placeholder path so row 0 exists for getColumnClass and the
        // renderer.
        if (externVector.size() == 0)
        {
            externVector.insertElementAt(new ExternPath("-", "-1", "0", "-", "-", true), 0);
            fireTableDataChanged();
        }
     }

    public int getRowCount()
    {
        return externVector.size();
    }

    /**
    * Liefert die Anzahl der Spalten
    */
    public int getColumnCount()
    {
        return 6;
    }

    /**
    * Liefert den Namen der Spalte
    */
    public String getColumnName(int column)
    {
        // Column 0 is compared directly and the rest through cellPositioning; an index outside 0
        // to 5 yields "ERROR".
        if (column == 0)
        {
            return("Richtung");
        }
        if (column == cellPositioning[1])
        {
            return("Status");
        }
        if (column == cellPositioning[2])
        {
            return("Nr.");
        }
        if (column == cellPositioning[3])
        {
            return("Pfadangabe");
        }
        if (column == cellPositioning[4])
        {
            return("Fahrzeug/POC/ZVEI");
        }
        if (column == cellPositioning[5])
        {
            return("Aktiv");
        }
        return("ERROR");
    }

    /**
    * Liefert fuer die gewuenschten Zeilen- und Spaltenworte den Eintrag zurueck
    */
    public Object getValueAt(int row, int column)
    {
        // Throws ArrayIndexOutOfBoundsException for a row outside the vector.
        ExternPath loExternPath = (ExternPath) externVector.elementAt(row);

        // Loads row object and column into the shared renderer; JTable calls getValueAt right
        // before getTableCellRendererComponent for the same cell, so the renderer paints with this
        // state.
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setExternPath(loExternPath);
        return(colorRenderer);
    }

    public Class getColumnClass(int column)
    {
        // Gives ColorRenderer's class for every column, including the active column, so that
        // column also goes through colorRenderer, which then hands back a checkbox.
        return getValueAt(0, column).getClass();
    }

    /**
    * Schaltet in der Aktiv-Spalte den Zustand um; keine Zelle ist direkt editierbar
    */
    public boolean isCellEditable(int row, int col)
    {
        // Column 5 is flipped as a side effect each time JTable asks whether that cell may be
        // edited, such as when an edit is started with a mouse click; the full data change then
        // repaints the checkbox. Because false is returned for every cell, no editor opens and the
        // flip is the only effect.
        if (col == 5)
        {
            if(((ExternPath) externVector.elementAt(row)).getAktivBoolean())
                ((ExternPath) externVector.elementAt(row)).setAktivBoolean(false);
            else
                ((ExternPath) externVector.elementAt(row)).setAktivBoolean(true);
                
            fireTableDataChanged();
        }
        return false;
    }

    /**
     * Label that paints every cell; its text comes from the column and path set by the latest
     * getValueAt call, not from the value argument JTable passes in.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer
    {
        private int Column;
        private int fontSize  = 12;
        private int fontStyle = Font.PLAIN;
        private ExternPath externPath;
        private Color foreColor;
        private Color backColor;
    
        ColorRenderer()
        {
            this(12, Font.PLAIN);
        }
    
        /**
        * Renderer fuer die Tabelle
        */
        ColorRenderer(int si, int pl)
        {
            Column = 0;
            foreColor = new Color(0, 0, 0);
            backColor = new Color(255, 255, 255);
            this.setFontSize(si);
            this.setFontStyle(pl);
            this.setOpaque(true);
        }
    
        /**
        * Setzt den ExternPath
        */
        void setExternPath( ExternPath t )
        {
            externPath = t;
        }
    
        /**
        * Setzt die Groesse der Schrift
        */
        void setFontSize(int size)
        {
            fontSize = size;
        }
    
        /**
        * Setzt die Spalte
        */
        void setColumn(int paColumn)
        {
            Column = paColumn;
        }
    
        /**
        * liefert die Groesse der Schrift
        */
        int getFontSize()
        {
            return fontSize;
        }
    
        /**
        * Setzt den Typ der Schrift
        */
        void setFontStyle(int style)
        {
            fontStyle = style;
        }
    
        /**
        * liefert den Style der Schrift
        */
        int getFontStyle()
        {
            return fontStyle;
        }
    
         public Component getTableCellRendererComponent(JTable table, Object JLabel,
                                         boolean isSelected, boolean hasFocus,
                                         int row, int column)
        {    
            // Spalte das Text setzen.
            if (Column == cellPositioning[0])
            {
                // Text columns 0 to 4 each show one string field of the current path, chosen by
                // comparing Column with cellPositioning.
                setText(externPath.getRichtungString());
            }
            else
            if (Column == cellPositioning[1])
            {
                setText(externPath.getStatusString());
            }
            else
            if (Column == cellPositioning[2])
            {
                setText(externPath.getSelectedProgrammString());
            }
            else
            if (Column == cellPositioning[3])
            {
                setText(externPath.getPfadString());
            }
            else
            if (Column == cellPositioning[4])
            {
                setText(externPath.getVehicleNameString());
            }
            else
            if (Column == cellPositioning[5])
            {
                // The active column returns a new JCheckBox showing the flag instead of this
                // label, so it skips the font and color setup below.
                return(new JCheckBox("", externPath.getAktivBoolean()));
            }
            else
                setText("Error");

            // The font comes from the model's size and fett fields; with size 14 and fett false
            // the label gets a 14-point plain version of its current font.
            Font font = getFont();

            if(fett)
            {
                font = font.deriveFont(Font.BOLD, size);
            }
            else
                font = font.deriveFont(Font.PLAIN, size);
            setFont(font);
            setForeground(foreColor);
            setBackground(backColor);

            // The same label serves every text cell, so each call overwrites the text and font
            // left by the previous one.
            return this;
        }

        /**
        * Liefert den Text unveraendert zurueck
        */
        private String makeDisplayText(String t)
        {   
            return t;
        }
    }
}
