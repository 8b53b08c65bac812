/*
 * Keeps a newest-first list of incoming text telegrams whose text starts with "EGLOF" and shows
 * them in a nine-column Swing table. The inner listener is registered on the TelegramManagement in
 * the constructor. It inserts each matching telegram at row 0 and drops the oldest row once the
 * list grows past maxsize. getValueAt returns no plain value: it loads the requested cell's
 * telegram, column and status into one shared ColorRenderer and returns that renderer. JTable then
 * calls the renderer to set text, font and vehicle background colour. setTable must run before
 * getTableWidth, because it stores the table, installs the renderer and sets the column widths.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//############################################################################
//############################################################################

public class FolgetelegrammTableModel extends AbstractTableModel {

    //------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------
    private ClientLists     clientLists;
    /**
     * Supplies the column layout, the column widths and the maximum list size, plus the labels and
     * lookups used to show EGLOF texts.
     */
    private ClientList      clientList;
    /**
     * Turns organisation, county and city ids into the BOS, Land and Ort cell texts, and gives the
     * status text for EGLOF_BAVARIA.
     */
    private BOSList         bosList;
    /**
     * Gives the vehicle name, the Melder text and the background colour, each looked up by the
     * telegram's BOS identifier.
     */
    private VehicleProperties vehicleProperties;
    /**
     * One renderer shared by every cell; each getValueAt call overwrites its telegram, column and
     * font size.
     */
    private ColorRenderer   colorRenderer;
    private TelegramManagement telegramManagement = null;

    /**
     * Font size and bold flag that the renderer applies to every cell; both are changed through
     * setFontSize.
     */
    private int             size               = 14;
    private boolean         fett               = false;

    /**
     * Holds Telegram objects with the newest at index 0.
     */
    private Vector          telegrams          = new Vector();

    private JTable          jMesTable;
    /**
     * Status of the telegram last passed to getValueAt; the renderer reads it to blank the Land,
     * BOS, Ort and direction cells for 16 or 17.
     */
    private int             status             = 0;

    private PropertyChangeListener ourChangeListener = null;

    /**
     * List size before the current insert, used by the listener to find the oldest entry;
     * getValueAt's row parameter hides this field.
     */
    private int             row                = 0;
    /**
     * Index is the logical field (0 time, 1 BOS, 2 Ort, 3 KFZ, 4 direction, 5 telegram text, 6
     * Land, 7 TKI, 8 date); value is the table column showing it. The constructor replaces this
     * identity default.
     */
    private int[]           cellPositioning    = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    
    /**
     * Trimming threshold for the list; the constructor overwrites it from getSonderGröße.
     */
    private int             maxsize            = 100;
    
    //------------------------------------------------------------------------------------------
    class OurChangeListener implements PropertyChangeListener {
        public synchronized void propertyChange(PropertyChangeEvent evt) {
            // Taken before inserting, so after the insert at index 0 the element at index row is
            // the oldest one.
            row = telegrams.size();

            // Only non-direction TextTelegrams whose text has more than four characters and starts
            // with "EGLOF" are kept; the length test guards substring(0,5). The first cast runs
            // before the instanceof test, so every new value must be a Telegram.
            if (!((Telegram) evt.getNewValue()).getDirectionIdentifier()&&
        	    ((Telegram)evt.getNewValue()) instanceof TextTelegram
        	    &&((TextTelegram)evt.getNewValue()).getText().length()>4
        	    &&((TextTelegram)evt.getNewValue()).getText().substring(0,5).equals("EGLOF")) {
        	// The newest entry goes on top, and the insert event makes the table shift the
        	// existing rows down.
        	telegrams.insertElementAt(evt.getNewValue(), 0);
        	fireTableRowsInserted(0, 0);

                // With maxsize 100: a size of 100 before the insert gives row 100, which is not
                // above 100, so the list grows to 101. On the next match row is 101, the insert
                // makes 102 and index 101 is removed, so the list stays at 101 rows.
                if (row > maxsize) {
                    telegrams.remove(row);
                    fireTableRowsDeleted(row, row);
                    // Resync row with the trimmed size.
                    row = telegrams.size();
                }
            }
        }
    }

    //------------------------------------------------------------------------------------------
    void removeTelegrams() {
        // A full data-changed event makes the table drop every row at once.
        telegrams.clear();
        fireTableDataChanged();
    }
    
    //------------------------------------------------------------------------------------------
    public void setFontSize(int si, boolean paFett) {
        // The renderer reads size and fett at paint time, so refiring all data is what redraws the
        // cells in the new font.
        size = si;
        fett = paFett;
        fireTableDataChanged();
    }
    public int getTableWidth(int i) {

        TableColumn col = null;
         // Current width of the column at view index i; jMesTable stays null until setTable has
         // run.
         col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();

    }
    //------------------------------------------------------------------------------------------
    public void setTable(JTable jMessageTable) {
        //------------------------------------------------------------------------------------------
        jMesTable = jMessageTable;

        //----------------------------------------
        // diesen um Colorrenderer erweitern

        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        // The widths are indexed by table column position, not through cellPositioning; the array
        // needs at least nine entries and the table nine columns.
        int[] tabellenBreiten = clientList.getSonderTabellenBreiten1();
        
        //----------------------------------------
        //setzen der Breite der Spalten

        TableColumn col = null;

        // Each case sets column i to tabellenBreiten[i]; for example column 3 gets
        // tabellenBreiten[3] as its preferred width.
        for (int i = 0; i < 9; i++) {

            col = jMesTable.getColumnModel().getColumn(i);
            switch (i) {

            case 0:
                col.setPreferredWidth(tabellenBreiten[0]);
                break;
            case 1:
                col.setPreferredWidth(tabellenBreiten[1]);
                break;
            case 2:
                col.setPreferredWidth(tabellenBreiten[2]);
                break;
            case 3:
                col.setPreferredWidth(tabellenBreiten[3]);
                break;
            case 4:
                col.setPreferredWidth(tabellenBreiten[4]);
                break;
            case 5:
                col.setPreferredWidth(tabellenBreiten[5]);
                break;
            case 6:
                col.setPreferredWidth(tabellenBreiten[6]);
                break;
            case 7:
                col.setPreferredWidth(tabellenBreiten[7]);
                break;
            case 8:
                col.setPreferredWidth(tabellenBreiten[8]);
                break;
            }

        }
    }

    //------------------------------------------------------------------------------------------
    public FolgetelegrammTableModel(TelegramManagement manager,ClientLists paClientLists) {

        // All lists are taken from paClientLists before the listener is registered, so the fields
        // are set when the first telegram arrives.
        clientLists = paClientLists;
        bosList = clientLists.getBOSList();
        clientList = clientLists.getClientList();
        vehicleProperties = clientLists.getVehicleProperties();
        // Replaces the identity layout, so header names and cell contents follow the client's
        // configured column order.
        cellPositioning = clientList.getSonderTabellenAnordnung1();
        maxsize = clientList.getSonderGröße();
        
        telegramManagement = manager;
	colorRenderer = new ColorRenderer();
        ourChangeListener = new OurChangeListener();
        // Registered last; from here on, telegram events may insert rows.
        telegramManagement.addPropertyChangeListener(ourChangeListener);
        
        maxsize = clientList.getSonderGröße();
    }

    //------------------------------------------------------------------------------------------ 
    /**
     * liefert größe der telegrammliste
     */
    public int getRowCount() {
        return telegrams.size();
    }

    //------------------------------------------------------------------------------------------
    /**
     * fix, 9 spaltigkeit
     */
    public int getColumnCount() {
        return 9;
    }

    //------------------------------------------------------------------------------------------
//  Zeichenkette des spaltennamens
    public String getColumnName(int column) {

     // Each slot is tested in the order written, and the first whose stored column equals column
     // wins. For example, if cellPositioning[5] is 0, column 0 is headed "Telegramm". A column
     // that no slot points to is named "ERROR".
     if (column == cellPositioning[0])return "Uhrzeit";
     if (column == cellPositioning[8])
          return "Datum";
     if (column == cellPositioning[6])
          return "Land";
     if (column == cellPositioning[7])
          return "TKI";
     if (column == cellPositioning[3])
          return "KFZ";
     if (column == cellPositioning[1])
          return "BOS";
     if (column == cellPositioning[2])
          return "Ort";
     if (column == cellPositioning[4])return "-->";
     if (column == cellPositioning[5])
          return "Telegramm";
    
     return "ERROR";
    }

    //------------------------------------------------------------------------------------------
    public Object getValueAt(int row, int column) {

        // The telegram for this row becomes the renderer's shared state instead of being returned
        // as a value.
        Telegram tManager = (Telegram) telegrams.elementAt(row);

        status = tManager.getStatus();
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        
        colorRenderer.setTelegram(tManager);

        // JTable calls getValueAt for a cell and then passes the result to the renderer's
        // getTableCellRendererComponent, so the state set here is what gets drawn for that cell.
        return colorRenderer;
    }

    //------------------------------------------------------------------------------------------

    public Class getColumnClass(int column) {

        Class res = null;

        // The class comes from row 0 and is ColorRenderer. JTable searches default renderers by
        // class and its superclasses, and so finds the one registered for JLabel in setTable.
        res = (getValueAt(0, column)).getClass();

        return res;
    }

    //------------------------------------------------------------------------------------------
    protected void setmaxsize(int m) {

        // Only later inserts use the new value; rows already in the list are not trimmed until the
        // next matching telegram.
        maxsize = m;
    }

    //------------------------------------------------------------------------------------------
    //######################          InnerClass               #######################
    //------------------------------------------------------------------------------------------
    class ColorRenderer extends JLabel implements TableCellRenderer {

        //******************************************************************************************
        private int             Column             = 0;
        /**
         * fontSize and fontStyle are stored, but the cell font is built from the outer size and
         * fett.
         */
        private int             fontSize           = 14;
        private int             fontStyle          = Font.PLAIN;
        private Telegram        telegram;

        private Color           foreColor          = new Color(0,0,0);
        //-------------------------------------------------------------------------

        ColorRenderer() {
            // Defaults to 14 point, plain.
            this(14, Font.PLAIN);
        }

        //-------------------------------------------------------------------------

        ColorRenderer(int si, int pl) {
            super();
            setFontSize(si);
            setFontStyle(pl);
            // Opaque, so the vehicle background colour is actually painted.
            setOpaque(true);
        }

        //-------------------------------------------------------------------------
        void setTelegram(Telegram t){
        	telegram = t;
        }
        //-------------------------------------------------------------------------
                
        
        void setFontSize(int size) {
            fontSize = size;
        }

        //-------------------------------------------------------------------------

        void setColumn(int paColumn) {
            Column = paColumn;
        }

        //-------------------------------------------------------------------------

        int getFontSize(){
            return fontSize;
        }

        //-------------------------------------------------------------------------

        void setFontStyle(int style) {
            fontStyle = style;
        }

        //-------------------------------------------------------------------------

        int getFontStyle(){
            return fontStyle;
        }

        //-------------------------------------------------------------------------

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
        	
        	// The value, row and column arguments are ignored; the cell comes from the telegram,
        	// Column and status set by the last getValueAt. The vehicle name is looked up for
        	// every cell but shown only in the KFZ column.
        	String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

            if (Column == cellPositioning[0])setText(telegram.getTime());
            else if (Column == cellPositioning[3])setText(vehicleKlartext);
            else if (Column == cellPositioning[8]) setText(telegram.getDate());
            else if(Column == cellPositioning[6])
                {
                    // The Land text is looked up by county id unless the status is 16 or 17.
                    if(status != 16 && status != 17)
	                     {setText(
                        	   bosList.getLandStringVectorAt(telegram.getCountyIdentifier()));}
	                 else{setText("");}}
            else if(Column == cellPositioning[7])
            {
            	switch (telegram.getShortinfoIdentifier())
            	{
            	case 0: setText("I");
            			break;
            	case 1: setText("II");
    					break;
            	case 2: setText("III");
    					break;
            	case 3: setText("IV");
    					break;
            	}
            }
	        
            else if(Column == cellPositioning[1])
                {
                    // Organisation name comes by organisation id, blanked for status 16 or 17.
                    if(status != 16 && status != 17)
                     {setText(
                        bosList.getOrganisationStringVectorAt(telegram.getOrganisationIdentifier()));}
                 else{setText("");}}
                else if(Column == cellPositioning[2])
                    {
                        if(status != 16 && status != 17)
                         {
                            	// The place text is built from the organisation, county, city and
                            	// vehicle ids together.
                            	setText(
                                		bosList.checkOrt(telegram.getOrganisationIdentifier(), telegram.getCountyIdentifier(), telegram.getCityIdentifier(),telegram.getVehicleIdentifier()));
                     }
                    else{setText("");}}
                    else if(Column == cellPositioning[4])
                    {
                        if(status != 16 && status != 17)
                         {
                            // A true direction flag shows LST, otherwise FZG.
                            if (telegram.getDirectionIdentifier())setText("LST");
                            else setText("FZG");
                     }
                    else{setText("");}}
                    else if(Column == cellPositioning[5])
                        {
                            if(telegram instanceof TextTelegram) {
                                String loTextString = ((TextTelegram) telegram).getText();
                                
                                // The literal text "Melderalarm" is replaced by the Melder text
                                // for the sending BOS id.
                                if(loTextString.equals("Melderalarm")) {
                                    setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
                                } else {
                                    // A length above 5 guards substring(0,6).
                                    if(loTextString.length() > 5){
                                        if(loTextString.substring(0,6).equals("EGLOF_")){
                                            // With the default whitespace delimiters, the first
                                            // token is the EGLOF kind.
                                            StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                                            loTextString = loStringTokenizer.nextToken();

                                            if(loTextString.equals("EGLOF_BAVARIA")){
                                                // For BAVARIA the second word is skipped, and the
                                                // rest of the line is the place code.
                                                loStringTokenizer.nextToken();
                                                setText(bosList.getStatusText(telegram.getOrganisationIdentifier(), status, false) + " " +
                                                        clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                                            } else
                                            if(loTextString.equals("EGLOF_ORTSCODE")){
                                                setText(clientList.getFolgeRichtung() + " " +
                                                        clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                                            } else
                                            if(loTextString.equals("EGLOF_KILOMETER")){
                                                // For "EGLOF_KILOMETER 123", nextToken("\n")
                                                // switches the delimiters and returns " 123", which
                                                // still starts with the space after the kind;
                                                // substring(1) gives "123", shown after
                                                // getFolgeKilometer().
                                                setText(clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1));
                                            } else
                                            if(loTextString.equals("EGLOF_FAHRER")){
                                                setText(clientList.getFolgeFahrer() + " " +
                                                        clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                                            }  else
                                            if(loTextString.equals("EGLOF_BEIFAHRER")){
                                                setText(clientList.getFolgeBeifahrer() + " " +
                                                        clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                                            }  else
                                            if(loTextString.equals("EGLOF_NOTARZT")){
                                                setText(clientList.getFolgeNotarzt() + " " +
                                                        clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                                            } else {
                                            // Any other EGLOF_ kind is shown with the GPS label
                                            // and the rest of the line.
                                            setText(clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken("\n").substring(1));
                                            }
                                            loStringTokenizer = null;
                                        } else
                                        {
                                            // Texts not starting with "EGLOF_" are shown
                                            // unchanged.
                                            setText(((TextTelegram) telegram).getText());
                                            }
                                    } else {
                                        setText(((TextTelegram) telegram).getText());
                                    }
                                }
                            } else {
                                // A telegram that is not a TextTelegram shows "Error" in the text
                                // column.
                                setText("Error");
                            }

                   }
                   
            // The font is rebuilt on every call from the label's current font, using the outer
            // bold flag and size.
            Font font = getFont();
            if (fett) {
                font = font.deriveFont(Font.BOLD, size);
            } else {
                font = font.deriveFont(Font.PLAIN, size);
            }

            setFont(font);
            setForeground(foreColor);
            // Background colour follows the vehicle registered for the telegram's BOS id; the
            // foreground is always black.
            setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));

            // The same component is returned for every cell and painted once per cell.
            return this;
        }
        
        //-------------------------------------------------------------------------
        
        private String makeDisplayText(String t){
        	return t;
        }

    }

    //------------------------------------------------------------------------------------------

}
//############################################################################
//############################################################################
