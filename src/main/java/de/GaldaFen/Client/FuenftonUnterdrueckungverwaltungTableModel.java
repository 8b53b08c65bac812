/*
 * Shows a list of Fuenfton strings as a one-column Swing table and lets callers insert, remove,
 * append and sort entries, with each change reported to the table. The model works on the Vector
 * it gets from the client list. One ColorRenderer instance is shared by all cells: getValueAt
 * loads the row's string, the column and the font size into it and returns it, and the table then
 * paints that same object. Each cell is therefore drawn from whatever the getValueAt call just
 * before it stored. setTable must run before getTableWidth, and setFontSize changes the font of
 * every cell at once.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Tabelle für die Verwaltung der Fuenfton-Unterdrückung
 */

public class FuenftonUnterdrueckungverwaltungTableModel extends
        AbstractTableModel {

    //
    // Private Variablen
    private ClientLists clientLists;

    private ClientList clientList;

    private ColorRenderer colorRenderer;

    private int size = 14;

    private boolean fett = false;

    /**
     * Holds one String per table row; the constructor replaces this empty Vector with the one from
     * clientList.
     */
    private Vector fuenftonUnterdrueckungVector = new Vector();

    private JTable jMesTable;

    private int row = 0;

    /**
     * Only index 0 is read: the renderer shows its text only when the column it was given equals
     * this value.
     */
    private int cellPositioning[] = { 0, 1, 2 };

    private SimpleDateFormat simpleHourFormat;

    private SimpleDateFormat simpleDayFormat;

    private String propFileName = "";

    private FileOutputStream fileOutputStream;

    private OutputStreamWriter outputStreamWriter;

    private BufferedWriter bufferedWriter;

    //
    // Öffentliche Methoden
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************

    synchronized void insertFuenftonUnterdrueckungAt(
            String paFuenftonUnterdrueckung, int paPosition)
    {
        // Later entries shift down by one; an index above the current size throws
        // ArrayIndexOutOfBoundsException before any event is fired.
        fuenftonUnterdrueckungVector.add(paPosition, paFuenftonUnterdrueckung);

        // ---Die Tabelle über die eingefügte Zeile informieren
        fireTableRowsInserted(paPosition, paPosition);
    }

    /**
     * Never deletes the last remaining entry: with one entry a message is shown instead, and with
     * two entries removing index 1 leaves one. Keeping row 0 present is what getColumnClass relies
     * on.
     */
    void removeFuenftonUnterdrueckungAt(int paPosition)
    {
        // Wir stellen sicher, dass mindestens ein Eintrag erhalten bleibt
        if (fuenftonUnterdrueckungVector.size() > 1)
        {
            fuenftonUnterdrueckungVector.removeElementAt(paPosition);
            fireTableDataChanged();
        } else
            JOptionPane.showMessageDialog(null,
                    "Es muss mindestens ein Eintrag vorhanden sein."
                            + "\nEintrag wurde nicht gelöscht.");
    }

    /**
     * The renderer reads size and fett when it paints, not when getValueAt runs, so firing a full
     * data change repaints every cell in the new font.
     */
    public void setFontSize(int si, boolean paFett)
    {
        size = si;

        fett = paFett;

        fireTableDataChanged();
    }

    // Methoden um mit dem Vector zu arbeiten

    public String getFuenftonUnterdrueckungAt(int paPosition)
    {
        // The cast assumes that only Strings were stored in the Vector.
        return ((String) fuenftonUnterdrueckungVector.elementAt(paPosition));
    }

    /**
     * Inserts exactly as insertFuenftonUnterdrueckungAt does, but reports a full data change
     * instead of one inserted row, and it is not synchronized.
     */
    public void addFuenftonUnterdrueckung(String paFuenftonUnterdrueckung,
            int paPosition)
    {
        fuenftonUnterdrueckungVector.add(paPosition, paFuenftonUnterdrueckung);
        fireTableDataChanged();
    }

    public void addFuenftonUnterdrueckungAtEnd(String paFuenftonUnterdrueckung)
    {
        fuenftonUnterdrueckungVector.add(paFuenftonUnterdrueckung);
        fireTableDataChanged();
    }

    public void sortFuenftonUnterdrueckungVector()
    {
        // The order is lexicographic String order, not numeric: "13662" sorts before "9" because
        // '1' < '9'.
        Collections.sort(fuenftonUnterdrueckungVector,
                new FuenftonUnterdrueckungComparator());
        fireTableDataChanged();
    }

    public int getTableWidth(int i)
    {
        TableColumn col = null;
        // Needs setTable to have been called first; returns the column's current on-screen width.
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    public void setTable(JTable jMessageTable)
    {
        jMesTable = jMessageTable;
        // getColumnClass reports ColorRenderer's class, and JTable searches for renderers up the
        // superclass chain, so this entry registered under JLabel.class is used for every cell.
        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        TableColumn col = null;
        // Runs only for column 0, the model's only column, and gives it a preferred width of 300.
        for (int i = 0; i < 1; i++)
        {
            col = jMesTable.getColumnModel().getColumn(i);
            switch (i)
            {
                case 0:
                    col.setPreferredWidth(300);
                    break;
            }
        }
    }

    //
    // Konstruktoren
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************
    public FuenftonUnterdrueckungverwaltungTableModel(ClientLists paClientLists)
    {
        clientLists = paClientLists;
        clientList = clientLists.getClientList();

        // Hole die Liste der Fuenfton-Unterdrückungen
        fuenftonUnterdrueckungVector = clientList.getFuenftonVector();

        colorRenderer = new ColorRenderer();

        // Eine leere Liste bekommt einen Standardeintrag
        if (fuenftonUnterdrueckungVector.size() == 0)
        {
            fuenftonUnterdrueckungVector.insertElementAt("13662", 0);
            fireTableDataChanged();
        }
    }

    public int getRowCount()
    {
        return fuenftonUnterdrueckungVector.size();
    }

    public int getColumnCount()
    {
        return 1;
    }

    public String getColumnName(int column)
    {
        if (column == 0)
            return "Fuenfton";
        // Any column other than 0 gets a placeholder header.
        return "ERROR";
    }

    public Object getValueAt(int row, int column)
    {
        // The row must lie between 0 and size−1, otherwise elementAt throws.
        String loString = (String) fuenftonUnterdrueckungVector.elementAt(row);
        // real work is in ColorRenderer
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setString(loString);
        // The cell value is the shared renderer itself; the renderer ignores its value argument
        // and shows the string stored here.
        return colorRenderer;
    }

    public Class getColumnClass(int c)
    {
        Class res = null;
        // Reads row 0, so this needs at least one entry; the result is ColorRenderer's class.
        return getValueAt(0, c).getClass();
    }

    /**
     * A JLabel that returns itself as the component for every cell. The text comes from setString;
     * the font comes from the outer size and fett, not from the fontSize and fontStyle fields kept
     * here.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer
    {
        private int Column = 0;

        private int fontSize = 12;

        private int fontStyle = 0;

        private String string;

        private Color foreColor;

        private Color backColor;

        ColorRenderer()
        {
            this(12, Font.PLAIN);
        }

        ColorRenderer(int si, int pl)
        {
            foreColor = new Color(0, 0, 0);
            backColor = new Color(255, 255, 255);

            setFontSize(si);
            setFontStyle(pl);

            setOpaque(true);
        }

        void setString(String t)
        {
            string = t;
        }

        void setFontSize(int size)
        {
            fontSize = size;
        }

        void setColumn(int paColumn)
        {
            Column = paColumn;
        }

        int getFontSize()
        {
            return fontSize;
        }

        void setFontStyle(int style)
        {
            fontStyle = style;
        }

        int getFontStyle()
        {
            return fontStyle;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {

            // Column was set by the last getValueAt call; column 0 shows the stored string and any
            // other column shows "Error".
            if (Column == cellPositioning[0])
                setText(string);
            else
                setText("Error");

            Font font = getFont();
            // The font is derived from the label's current font each time, so only style and size
            // change; the size used is the table model's size field.
            if (fett)
                font = font.deriveFont(Font.BOLD, size);
            else
                font = font.deriveFont(Font.PLAIN, size);
            setFont(font);

            // Always black on white, whatever isSelected or hasFocus say, so selected rows look
            // the same as the others.
            setForeground(foreColor);

            setBackground(backColor);

            return this;
        }

        private String makeDisplayText(String t)
        {
            return t;
        }
    }

    //
    // Lokale Klassen
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************
    // *************************************************************************************************

    // Comparator für Fuenfton-Unterdrückungen
    public class FuenftonUnterdrueckungComparator implements Comparator
    {
        public int compare(Object paObject1, Object paObject2)
        {
            // Both arguments must be Strings, otherwise a ClassCastException is thrown.
            return ((String) paObject1).compareTo((String) paObject2);
        }
    }
}
