/*
 * Presents each Client in the given vector as one row showing remote IP, remote port and local
 * port, read from its socket. The model holds a single ColorRenderer: getValueAt loads it with the
 * row's socket, column and font size and returns it as the cell value. setTable installs that same
 * object as the renderer, so the table paints each cell right after the model has prepared it.
 * setTable must be called once the JTable exists.
 */
package de.GaldaFen.GPSClient;

import java.awt.Component;
import java.awt.Font;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class VerbindungsTabelleTableModel extends AbstractTableModel {
	private ClientLists clientLists;
    private ColorRenderer colorRenderer;
    /**
     * Read by the renderer when painting: size is the point size and plain chooses Font.PLAIN over
     * Font.BOLD, so the default is bold 14.
     */
    private int size =14;
    private boolean plain = false;
    private Vector verbindungen = new Vector();
    private JTable jMesTable;
    private int port = 0, localport = 0;
    private String ipString="";
    private int row = 0;
    /**
     * Maps the three meanings to column indexes; getColumnName and the renderer both compare
     * against it, so reordering it moves labels and content together.
     */
    private int[] cellPositioning = {0,1,2};
    private int maxsize = 1000;
    
    
    /**
     * Replaces the backing vector and refires so the row count and cells are read again.
     */
    void setVerbindungsVector(Vector paVerbindungsVector) {
    	verbindungen = paVerbindungsVector;
        fireTableDataChanged();
    }

    /**
     * Removes from the stored vector object itself, so the change is seen by every holder of that
     * vector.
     */
    void removeVerbindung(int paIndex) {
    	verbindungen.removeElementAt(paIndex);
        fireTableDataChanged();
    }
	
    public void setFontSize(int si, boolean pl) {
    	size = si;
        plain = pl;
    }
     
    /**
     * Reports the current width of column i from the attached table, so setTable must have run
     * first.
     */
    public int getTableWidth(int i){
        TableColumn col =null;
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    public void setTable(JTable jMessageTable)
    {
        jMesTable = jMessageTable;
        // Registered for JLabel; JTable looks renderers up by superclass, so this also serves the
        // ColorRenderer class that getColumnClass reports.
        jMesTable.setDefaultRenderer(JLabel.class,colorRenderer);
        TableColumn col =null;
        for(int i=0;i<(3);i++)
        {
        	col = jMesTable.getColumnModel().getColumn(i);
            switch(i)
            {
            case 0: col.setPreferredWidth(120); break; //IP
            case 1: col.setPreferredWidth(60); break; //Port
            case 2: col.setPreferredWidth(60); break; //Localport
            }
        }
    }


    public VerbindungsTabelleTableModel(ClientLists paClientLists, Vector paConnectionVector) {
    	clientLists = paClientLists;
    	colorRenderer = new ColorRenderer();
    	verbindungen = paConnectionVector;
    }
    
	/**
	 * The row count is the vector's size at call time.
	 */
	public int getRowCount() {
		return verbindungen.size();
	}

	public int getColumnCount() {
		return 3;
	}
    

    public String getColumnName(int column) {
		if(column==cellPositioning[0])
			return "IP Adresse";
		else if(column==cellPositioning[1])
			return "Port";
		else if(column==cellPositioning[2])
			return "Localport";
		return "ERROR";
	}

	// Liefert den für Zeile und Spalte eingestellten Renderer als Zellwert
	public Object getValueAt(int row, int column) {
		Socket verbindung;

		verbindung = ((Client)verbindungen.elementAt(row)).getSocket();
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setSocket(verbindung);
        return (Object)colorRenderer;
	}

	/**
	 * Derives the class from the row-0 value, which is the shared ColorRenderer, so every column
	 * maps to the JLabel renderer.
	 */
	public Class getColumnClass(int column) {
		Class res = null;
		res = getValueAt(0,column).getClass();
		return res;

	}
	protected void setmaxsize(int m){
		maxsize=m;
	}
	
	class ColorRenderer extends JLabel  implements TableCellRenderer {
		
        private	int Column = 0;
        private int fontSize = 14;
        private int fontStyle = Font.PLAIN ;
        private Socket verbindung;
 	
        ColorRenderer() {
            this(14, Font.PLAIN);
        }

        ColorRenderer(int si, int pl) {
            setFontSize(si);
            setFontStyle(pl);
            setOpaque(true); //MUST do this for background to show up.
        }
	
        void setSocket(Socket t) {
        	verbindung = t;
        }
	
        void setFontSize(int size) { 
        	fontSize = size; 
        }
	
        void setColumn(int paColumn) {
        	Column = paColumn;
        }

        int getFontSize() { return fontSize; }
	
        void setFontStyle(int style) {
        	fontStyle = style; 
        }
	
        int getFontStyle() 
			{ return fontStyle; }

        /**
         * Ignores value, row and column and paints from the state the last getValueAt call left;
         * for Column 1 it shows the socket's remote port.
         */
        public Component getTableCellRendererComponent(
                                JTable table, Object value,
                                boolean isSelected, boolean hasFocus,
                                int row, int column) {

        	if (Column == cellPositioning[0])   // IP
            	setText(verbindung.getInetAddress().getHostAddress());
            else if (Column == cellPositioning[1])               // Port
            	setText(""+verbindung.getPort());
            else if (Column == cellPositioning[2])               // Localport
            	setText(""+verbindung.getLocalPort());
            else
            	setText("Error");
            // The font comes from the outer model's size and plain; size 14 with plain false gives
            // 14 pt bold.
            Font font = getFont();
            if(plain)
            	font = font.deriveFont(Font.PLAIN, size);
            else
            	font = font.deriveFont(Font.BOLD, size);
           	setFont(font);
            return this;
        }
        
        private String makeDisplayText(String t){
            return t;
        }
        
	}
}
