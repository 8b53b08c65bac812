/*
 * Serves the client's vehicle type names to a one-column JTable. It works directly on the Vector
 * held by ClientList, so every change here also changes that shared list. Each insert or removal
 * of a name at position p also inserts or removes the entry at p in two parallel ClientList
 * vectors, the overview order and the overview widths, and renumbers the order values so they stay
 * in step. One ColorRenderer instance is returned as the value of every cell and also registered
 * as the table's renderer, so getValueAt loads a row's text into it just before that cell is
 * painted.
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
 * <b>Title:       </b>VehicleDefinitionTableModel<br>
 * <b>Description: </b>Table model for the vehicle type names<br>
 */
public class VehicleDefinitionTableModel extends AbstractTableModel {

	// Daten
	private ClientLists clientLists;
	/**
	 * Source of the shared name vector and of the overview order and width vectors that are kept
	 * in step with it.
	 */
	private ClientList clientList;
    private ColorRenderer colorRenderer;
    /**
     * Font size and bold flag applied to every cell by ColorRenderer. They hold 14 and plain until
     * setFontSize is called.
     */
    private int size = 14;
    private boolean fett = false;
    /**
     * This empty Vector is replaced in the constructor by the shared list from ClientList.
     */
    private Vector vehicleDefinitionVector = new Vector();
    private JTable jMesTable;
    private int row = 0;
    /**
     * Index 0 is the only column the model reports and the only one that shows text.
     */
    private int[] cellPositioning = {0,1,2};

    // Dummy
    private SimpleDateFormat simpleHourFormat;
    private SimpleDateFormat simpleDayFormat;

    private String propFileName = "";

    private FileOutputStream fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter bufferedWriter;


	/**
	Inserts an Element in the Model
	@param paVehicleDefinition String; Element for Model
	@param paPosition int;	Position, when Element should be inserted
	*/
    synchronized void insertVehicleDefinitionUnterdrueckungAt(String paVehicleDefinition, int paPosition) {
        // Unlike addVehicleDefinition, this inserts only the name and leaves the overview order
        // and width vectors unchanged.
        vehicleDefinitionVector.add(paPosition, paVehicleDefinition);
        fireTableRowsInserted(paPosition, paPosition);
    }

	/**
	Removes an Element at paPosition off the Model
	@param paPosition int;	Position, when Element should be removed
	*/
    void removeVehicleDefinitionAt(int paPosition) {

		// "Unbekannte" is never removed, and any other entry is removed only while more than one
		// entry exists. Both refusals show a message and leave all three vectors unchanged.
		if (((String) this.vehicleDefinitionVector.elementAt (paPosition)).equals ("Unbekannte") == true) {
			JOptionPane.showMessageDialog(null, "Unbekannte Eintrag kann nicht gelöscht werden.");
		}
		else if (vehicleDefinitionVector.size () > 1) {
			vehicleDefinitionVector.removeElementAt(paPosition);
			// Anordnung und Breiten wie in addVehicleDefinition mitfuehren
			int loSpalte = ((Integer) clientList.getVehicleOverviewAnordnung().remove(paPosition)).intValue();
			clientList.getVehicleOverviewBreiten().removeElementAt(paPosition);
			for (int i = 0; i < clientList.getVehicleOverviewAnordnung().size(); i++) {
				if (((Integer) clientList.getVehicleOverviewAnordnung().elementAt(i)).intValue() > loSpalte) {
					clientList.getVehicleOverviewAnordnung().setElementAt(new Integer(((Integer) clientList.getVehicleOverviewAnordnung().elementAt(i)).intValue() - 1), i);
				}
			}
			fireTableDataChanged();
		}
		else {
			JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein." + "\nEintrag wurde nicht gelöscht.");
		}
    }

    /**
     * Only stores the values. ColorRenderer reads size and fett from this model each time it
     * paints a cell.
     */
    public void setFontSize(int si, boolean paFett) {
        size = si;
        fett = paFett;
        fireTableDataChanged();
    }

	/**
	Gets selected vehicle definition from Model
	
	@param paPosition	int; Position where to get vehicle definition from
	@return String;	vehicle definition from Model
	*/
    public String getVehicleDefinitionAt(int paPosition) {
        return(String) vehicleDefinitionVector.elementAt(paPosition);
    }

	/**
	Adds an Element to Model
	
	@param paVehicleDefinition		String; Element to be inserted
	@param paPosition	int;	Position, where to insert Element
	*/
    public void addVehicleDefinition(String paVehicleDefinition, int paPosition) {

        // Order values at or above the position are raised first, then the new value p is inserted
        // at index p. Example: order [0, 1, 2], add at 1. The raise gives [0, 2, 3], and the
        // insert gives [0, 1, 2, 3]. The new width always starts at 70.
        incrementOverviewAnordnung(paPosition);

        vehicleDefinitionVector.add(paPosition, paVehicleDefinition);
        clientList.getVehicleOverviewAnordnung().insertElementAt(new Integer	(paPosition), paPosition);
        clientList.getVehicleOverviewBreiten().insertElementAt(new Integer(70), paPosition);

        fireTableDataChanged();
    }

    private void incrementOverviewAnordnung(int paPosition) {
        for(int i = 0; i < this.clientList.getVehicleOverviewAnordnung().size(); i++) {
            if(((Integer)this.clientList.getVehicleOverviewAnordnung().elementAt(i)).intValue() >= paPosition) {
                this.clientList.getVehicleOverviewAnordnung().setElementAt(new Integer(((Integer)this.clientList.getVehicleOverviewAnordnung().elementAt(i)).intValue() + 1), i);
            }
        }
    }


	/**
	Adds an Element at the end of the Model
	@param paVehicleDefinition		String; Element to be inserted
	*/
    public void addVehicleDefinitionAtEnd(String paVehicleDefinition) {

        // The new order value equals the current length of the order vector, so the new entry
        // comes last. Example: a length of 3 gives the value 3.
        vehicleDefinitionVector.add(paVehicleDefinition);
        this.clientList.getVehicleOverviewAnordnung().add(new Integer(this.clientList.getVehicleOverviewAnordnung().size()));
        this.clientList.getVehicleOverviewBreiten().add(new Integer(70));

        fireTableDataChanged();
    }

	/**
	Sorts Model
	*/
	public void sortVehicleDefinitionVector () {
		// Sorts with String.compareTo, which is case-sensitive and places uppercase letters before
		// lowercase. "Unbekannte" is sorted along with the other names.
		Collections.sort(vehicleDefinitionVector, new VehicleDefinitionComparator() );
		
		fireTableDataChanged();
	}


	/**
	Comparator implementation
	*/
    public class VehicleDefinitionComparator implements Comparator {

        /**
         * Assumes both elements are Strings; anything else makes the cast throw a
         * ClassCastException.
         */
        public int compare(Object paObject1, Object paObject2) {
            return ((String)paObject1).compareTo((String)paObject2);
        }

    }



    /**
     * Requires setTable to have been called first, because it reads the width from the attached
     * table's column model.
     */
    public int getTableWidth(int i) {
        TableColumn col = null;
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    /**
     * Registers the shared renderer for JLabel.class; JTable finds it for ColorRenderer.class, the
     * class getColumnClass reports, by searching superclasses. The loop covers only column 0 and
     * sets it to 300 pixels.
     */
    public void setTable(JTable jMessageTable) {
        jMesTable = jMessageTable;

        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        TableColumn col = null;
        for(int i =0; i<1;i++) {
            col = jMesTable.getColumnModel().getColumn(i);

            switch (i) {

                case 0:
                    (col).setPreferredWidth(300);
                    break;
            }
        }
    }

	/**
	Constructor
	@param paClientLists ClientLists; List with Relevant Data for Client
	*/
    public VehicleDefinitionTableModel(ClientLists paClientLists) {

        this.clientLists = paClientLists;
        this.clientList = clientLists.getClientList();
        // The model shares this Vector with ClientList rather than copying it.
        this.vehicleDefinitionVector = clientList.getVehicleDefinitionVector();

        colorRenderer = new ColorRenderer();

        // An empty list is seeded with "Unbekannte" at index 0. No table is attached yet at this
        // point, so the change event reaches no listener.
        if (vehicleDefinitionVector.size() == 0) {
			vehicleDefinitionVector.insertElementAt("Unbekannte" , 0);  // Es gibt auch noch unbekannte = 0
            fireTableDataChanged();
		}

    }

    public int getRowCount() {
        return vehicleDefinitionVector.size();
    }

    public int getColumnCount() {
        return 1;
    }

    public String getColumnName(int column) {
        Object res = null;

        if (column == cellPositioning[0]) {
            res = "Fahrzeugbezeichner";
        } else {
            res = "ERROR";
        }

        return (String) res;

    }

    /**
     * Returns the single shared renderer after loading the text for this row and the column
     * number. Every cell returns the same object, so its content is valid only until the next
     * call.
     */
    public Object getValueAt(int row, int column) {
        Object res = null;

        String loString = (String)vehicleDefinitionVector.elementAt(row);
		colorRenderer.setFontSize (size);
        colorRenderer.setColumn(column);

        colorRenderer.setString(loString);

        res = colorRenderer;

        return res;
    }

    public Class getColumnClass(int column) {
        Class res = null;

        // Reads row 0, which always exists because the constructor seeds an empty list and removal
        // keeps at least one entry. The result is ColorRenderer.class.
        res = getValueAt(0, column).getClass();

        return res;
    }

    class ColorRenderer extends JLabel
            implements TableCellRenderer {
        /**
         * Column number set by getValueAt; only column 0 displays the stored text, and any other
         * column shows "Error".
         */
        private int Column = 0;
        private int fontSize = 12;
        private int fontStyle = Font.PLAIN;
        private String string;
		private Color foreColor = new Color (0, 0, 0);
		private Color backColor = new Color (255, 255, 255);

        ColorRenderer() {
            this(12, Font.PLAIN);
        }

        ColorRenderer(int size, int style) {
            setFontSize(size);
            setFontStyle(style);
            // Being opaque makes the label paint its own background colour.
            this.setOpaque(true);
        }

        void setString(String t) {
            string = t;
        }

        void setFontSize(int size) {
            fontSize = size;
        }

        void setColumn(int paColumn) {
            Column = paColumn;
        }

        int getFontSize() {
            return fontSize;
        }

        void setFontStyle(int style) {
            fontStyle = style;
        }

        int getFontStyle() {
            return fontStyle;
        }

        /**
         * The value argument (named JLabel here) is not read. The text comes from string, which
         * getValueAt set for this cell just before.
         */
        public Component getTableCellRendererComponent(
                JTable table, Object JLabel,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            if ((Column == cellPositioning[0])) {
                setText(string);
            } else {
                setText("Error");
            }

            // Derives a fresh font on every call from the outer model's fett and size. Example:
            // size 14 with fett true gives a bold 14-point font.
            Font font = getFont();

			if (fett) {
				font = font.deriveFont (Font.BOLD, size);
			}
			else {				
				font = font.deriveFont (Font.PLAIN, size);
			}

            setFont(font);

            // Colours are fixed at black on white; isSelected and hasFocus are not read, so
            // selected rows look the same as all others.
            setForeground(foreColor);
            setBackground(backColor);


            return this;
        }


        private String makeDisplayText(String t) {
            return t;
        }


    }
}
