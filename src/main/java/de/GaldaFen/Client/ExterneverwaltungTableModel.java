/*
 * Serves the list of external programs to a Swing JTable, one row per ExternProgramm in three
 * columns: row number, path and argument string. The model works on the vector it takes from the
 * client list and keeps at least one entry in it, adding a "-" placeholder when it starts empty
 * and refusing in removeExternProgrammAt to delete the last row. Each getValueAt call loads that
 * row's object and the column into the single shared ColorRenderer and returns that renderer,
 * which setTable registers as the JLabel default renderer. The renderer then draws from that
 * state, so a value request must come right before the paint of the same cell, and setTable must
 * run before getTableWidth.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ExterneverwaltungTableModel extends AbstractTableModel
{
    // Die Menge aller Daten.
    private ColorRenderer colorRenderer;
    /**
     * Point size used for every text cell; setFontSize replaces it together with fett, which
     * switches the text to bold.
     */
    private int           size = 14;
    private boolean       fett = false;
    /**
     * The constructor replaces this with the client list's vector; the model makes no copy of its
     * own, so its inserts and removals act on that vector.
     */
    private Vector        externVector = new Vector();
    private JTable        jMesTable;
    // Zuordnung der Daten zu den einzelnen Spaltennummern.
    private int[]              cellPositioning = {0, 1, 2, 3};

    /**
    * Bietet die Möglichkeit, einen neuen Eintrag in den Stack zu tun
    */
    synchronized void insertExternProgrammAt( ExternProgramm paExternProgramm, int paPosition )
    {
        // Vector.add shifts the entry at paPosition and all later ones down one row; position ==
        // size appends, and a larger position throws ArrayIndexOutOfBoundsException.
        externVector.add( paPosition, paExternProgramm );
        fireTableRowsInserted( paPosition, paPosition );  // hier hört die Tabelle was sich ändert
    }

    /**
    * Bietet die Möglichkeit, einen Eintrag aus dem Stack zu löschen
    */
    void removeExternProgrammAt(int paPosition)
    {
        // Deleting only while two or more rows exist keeps row 0 present, which getColumnClass
        // reads; with one row left a message dialog is shown and nothing changes.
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
        // A full data change repaints every row, so the new size and weight show at once.
        fireTableDataChanged();
    }

    /**
    * Liefert das ExternProgramm für den Index
    */
    public ExternProgramm getExternProgrammAt(int paPosition)
    {
        return ((ExternProgramm) externVector.elementAt(paPosition));
    }

    /**
    * Liefert den Vektor, der die ganzen ExternProgramme enthält
    */
    public Vector getExternVector()
    {
        // Returns the live vector, so changes made through it raise no table events by themselves.
        return(externVector);
    }

    /**
    * Fuegt ein ExternProgramm an der übergebenen Stelle ein
    */
    public void addExternProgrammAt(int paPosition, ExternProgramm paExternProgramm)
    {
        externVector.add( paPosition, paExternProgramm );
        // Unlike insertExternProgrammAt, this fires a full data change instead of a single-row
        // insert event.
        fireTableDataChanged();
    }

    /**
    * Fuegt ein ExternProgramm am Ende ein
    */
    public void addExternProgrammAtEnd(ExternProgramm paExternProgramm)
    {
        externVector.add(paExternProgramm);
        fireTableDataChanged();
    }

    public int getTableWidth(int i)
    {
        // Reads the column from jMesTable, so setTable must have been called first; the result is
        // the current width, which can differ from the preferred width set in setTable.
        TableColumn col = jMesTable.getColumnModel().getColumn(i);
        return(col.getWidth());
    }

    public void setTable(JTable jMessageTable)
    {
        // Uebernehmen des Renderers fuer die Tabelle.
        jMesTable = jMessageTable;
        // JTable looks up default renderers by column class and then its superclasses;
        // getColumnClass yields ColorRenderer, a JLabel subclass, so every column ends up with
        // colorRenderer.
        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        // Preferred widths in pixels, in view order: 20 for the number, 468 for the path and 300
        // for the arguments.
        for (int i = 0; i < 3; i++)
        {
            TableColumn col = jMesTable.getColumnModel().getColumn(i);

            switch (i)
            {
            case 0: // Programmnummer
                col.setPreferredWidth(20);
                break;
            case 1: // Path
                col.setPreferredWidth(468);
                break;
            case 2: // Argumentenstring
                col.setPreferredWidth(300);
                break;
            }
        }
    }

    public ExterneverwaltungTableModel(ClientLists paClientLists)
    {
        externVector    = paClientLists.getClientList().getExternProgrammVector();
        colorRenderer   = new ColorRenderer();

        // An empty list gets a "-"/"-" placeholder so row 0 exists for getColumnClass and the
        // renderer.
        if (externVector.size() == 0)
        {
            externVector.insertElementAt(new ExternProgramm("-", "-"), 0 );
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
        return 3;
    }

    /**
    * Liefert den Namen der Spalte
    */
    public String getColumnName(int column)
    {
        // Column 0 is compared directly, the others through cellPositioning; any index without a
        // match, such as 3, yields "ERROR".
        if (column == 0)
        {
            return("Nr.");
        }
        if (column == cellPositioning[1])
        {
            return("Programmadresse");
        }
        if (column == cellPositioning[2])
        {
            return("Argumente");
        }
        return("ERROR");
    }

    /**
    * Liefert fuer die gewuenschten Zeilen- und Spaltenworte den Eintrag zurueck
    */
    public Object getValueAt(int row, int column)
    {
        ExternProgramm loExternProgramm = (ExternProgramm) externVector.elementAt(row);

        // Loads row object and column into the one shared renderer; JTable asks for the value
        // right before calling getTableCellRendererComponent for the same cell, so the renderer
        // paints with this state.
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setExternProgramm(loExternProgramm);
        return(colorRenderer);
    }

    public Class getColumnClass(int column)
    {
        // Returns the renderer's own class, the same for every column; it reads row 0, which the
        // constructor and removeExternProgrammAt keep present.
        return getValueAt(0, column).getClass();
    }

    /**
     * Label that paints every cell; its text comes from the column and program set by the latest
     * getValueAt call, not from the value argument JTable passes in.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer
    {
        private int Column;
        private int fontSize  = 12;
        private int fontStyle = Font.PLAIN;
        private ExternProgramm externProgramm;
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
        * Setzt das ExternProgramm
        */
        void setExternProgramm( ExternProgramm t )
        {
            externProgramm = t;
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
                // Shows the zero-based row index, so the first row reads "0".
                setText("" + row);
            }
            else
            if (Column == cellPositioning[1])
            {
                setText(externProgramm.getPfadString());
            }
            else
            if (Column == cellPositioning[2])
            {
                setText(externProgramm.getCompleteArgumentString());
            }        
            else
                setText("Error");

            // The font comes from the model's size and fett fields; with size 14 and fett true the
            // label gets a 14-point bold version of its current font.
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

            // The same label serves every cell, so each call overwrites the text and font left by
            // the previous one.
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
