/*
 * Supplies the Swing table model for a table that shows one vehicle's telegrams. A listener
 * registered with TelegramManagement checks each incoming telegram against the vehicle, the
 * direction, per-status suppression settings and a duplicate check, and calls insertTelegram for
 * each telegram it accepts. Rows come from a telegram vector handed in by setTelegramVector, and a
 * placeholder text telegram fills an empty vector so that row 0 exists. getValueAt returns no
 * plain values: it loads one shared ColorRenderer with the row's telegram and column, and setTable
 * registers that renderer. cellPositioning maps each logical field to a view column.
 * exportTelegrams writes the rows as quoted, comma-separated lines to a time-stamped file.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

 /**
  * Extends AbstractTableModel, so listener handling and the fire* events come from the superclass;
  * this class supplies the counts, names, column class and getValueAt.
  */
 public class EinzeluebersichtTabelleTableModel extends AbstractTableModel {

    /**
     * All four are taken from the ClientLists given to the constructor. clientList supplies
     * suppression flags, column layout, widths, the row limit and the EGLOF_ texts; bosList
     * supplies organisation, country, place and status texts.
     */
    private ClientLists         clientLists                                                 = null;
    private ClientList          clientList                                                  = null;
    private BOSList             bosList                                                     = null;
    private VehicleProperties   vehicleProperties                                           = null;

    /**
     * One renderer instance is reused for every cell; getValueAt loads it with the cell's telegram
     * and column before it paints.
     */
    private ColorRenderer       colorRenderer                                               = null;
    private TelegramManagement  telegramManagement                                          = null;
    private int                 size                                                        = 14;       // bestimmt die jetzige Groesse der Schrift
    private boolean             fett                                                        = false;    // bestimmt den jetzigen Stil der Schrift

    /**
     * Rows of the table, with the newest expected at index 0 because inserts are reported at row
     * 0. setTelegramVector replaces this with the caller's vector by reference, so changes here
     * also change the caller's vector.
     */
    private Vector              telegrams                                                   = new Vector();
    
    /**
     * Set only by setTable, and getTableWidth dereferences it, so setTable has to run first.
     */
    private JTable              jMesTable;

    /**
     * Status of the telegram last fetched by getValueAt; the renderer reads this field, not the
     * telegram, for its checks on statuses 16 and 17.
     */
    private int                 status                                                      = 0;

    private PropertyChangeListener ourChangeListener                                        = null;
    /**
     * Set by the listener to the vector size before insertTelegram runs; insertTelegram uses it to
     * trim the vector once it passes maxsize.
     */
    private int                 row                                                         = 0;        // Anzahl Zeilen        
    
    /**
     * Index 0 is time, 1 organisation, 2 place, 3 vehicle, 4 direction, 5 telegram text, 6
     * country, 7 TKI, 8 date and 9 status; each value is the view column for that field. The
     * values should be distinct columns 0 to 9, otherwise some column matches no entry and is
     * named ERROR.
     */
    private int[]               cellPositioning                                             = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    // ACHTUNG - BEI AENDERN ANZAHL SPALTEN GRUESSE AENDERN IN: getColumnCount
    //                                                          getColumnName
    
    private int                 maxsize                                                     = 100;
    /**
     * Each incoming telegram's vehicle plaintext is compared with this name, and the KFZ column
     * prints it.
     */
    private String              vehicleName                                                 = "";
    /**
     * Placeholder row for an otherwise empty vector. It is recognised by its string hash rather
     * than by identity, so any telegram with the same hash counts as a placeholder.
     */
    private Telegram            dummyTextTelegram                                           = new TextTelegram( "", "", "", 16, false, true, 5, 0, false,
                                                                                                    true, 0, "", "" );

	/**
	 * Built anew on each export and used for both the file name and the header line.
	 */
	private SimpleDateFormat	simpleHourFormat;
	private SimpleDateFormat	simpleDayFormat;

	private String				propFileName			= "";
	/**
	 * Kept as fields so that the finally block in exportTelegrams can close whichever stream was
	 * opened; they are reset to null at the start of each export.
	 */
	private FileOutputStream	fileOutputStream;
	private OutputStreamWriter	outputStreamWriter;
	private BufferedWriter		bufferedWriter;
	
	/**
	 * Last telegram accepted by the listener. A new telegram with the same string hash counts as a
	 * repeat and is dropped unless getStatenflut or getZveiflut, whichever applies, returns true.
	 */
	private Telegram			oldTelegram				= new Telegram();
    
    /**
     * Receives telegrams from TelegramManagement and decides whether this vehicle's table should
     * show them.
     */
    class OurChangeListener implements PropertyChangeListener {
    	
        /**
         * The event's new value must be a Telegram. Statuses 0 to 15 go through the LST or KFZ
         * per-status suppression lists, status 17 through the POCSAG check, and every other status
         * through getZveiflut.
         */
        public synchronized void propertyChange( PropertyChangeEvent evt ) {
            // Set before any filtering, so it changes even for telegrams that are then rejected.
            row = telegrams.size();
            // Telegrams whose sender maps to a different vehicle plaintext stop here.
            String loVehicle = vehicleProperties.getVehicleKlartext( ( (Telegram)evt.getNewValue() ).getBOSIdentifier() );
            if( loVehicle.equals( vehicleName ) ) { // schaue dass die Telegramme nur fuer das jeweiligen Fahrzeug in die Tabelle eingetragen werden

                // Ueberpruefe ob das Telegramm unterdrueckt werden soll
                if( ((Telegram)evt.getNewValue()).getStatus() < 16 ) { // BOS-Telegramm (Status 0-15)
                    // true means the control centre (LST) sent the telegram and false means the
                    // vehicle did; each direction has its own suppression list indexed by status.
                    if( ((Telegram)evt.getNewValue()).getDirectionIdentifier() ) { // Ausgang Leitstelle
                        if( !clientList.getEinzelLSTUnterdrueckungBooleanAt( ( (Telegram)evt.getNewValue() ).getStatus() ) ) { // einzelLSTunterdrueckungstatus
                            // With getStatenflut false, a telegram whose string hash equals the
                            // last accepted one is skipped, so the same status sent twice in a row
                            // appears once.
                            if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals(( (Telegram)evt.getNewValue() ).getStringHash() )){    //Statenflut
                                insertTelegram( evt );
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                        }
                    } else if( !clientList.getEinzelKFZUnterdrueckungBooleanAt( ( (Telegram)evt.getNewValue() ).getStatus() ) ) { // Eingang LST, einzelKFZUnterdruckungstatus
                        // Status 10 text telegrams from the vehicle carrying EGLOF_ messages are
                        // checked against seven follow-up suppression flags, 0 to 6, chosen by the
                        // first word of the text.
                        if( ( (Telegram)evt.getNewValue() ).getStatus() == 10 && evt.getNewValue() instanceof TextTelegram ) { // F10- Telegramm bei Folgemeldeanlage
                            String loTextString = ( (TextTelegram)evt.getNewValue() ).getText();
                            if( loTextString.length() > 5 && loTextString.substring( 0, 6 ).equals( "EGLOF_" ) ) {
                                StringTokenizer loStringTokenizer = new StringTokenizer( loTextString );
                                // Keeps only the first whitespace-separated token, e.g.
                                // "EGLOF_FAHRER 42" gives "EGLOF_FAHRER".
                                loTextString = loStringTokenizer.nextToken();
                                if( loTextString.equals( "EGLOF_BAVARIA" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 0 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( loTextString.equals( "EGLOF_ORTSCODE" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 1 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( loTextString.equals( "EGLOF_KILOMETER" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 2 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( loTextString.equals( "EGLOF_FAHRER" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 3 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( loTextString.equals( "EGLOF_BEIFAHRER" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 4 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( loTextString.equals( "EGLOF_NOTARZT" ) && !clientList.getFolgeUnterdrueckungBooleanAt( 5 ) ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                } else if( !clientList.getFolgeUnterdrueckungBooleanAt( 6 ) && !loTextString.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)") ) {
                                    if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                        insertTelegram( evt );
                                        oldTelegram = (Telegram)evt.getNewValue();
                                    }
                                }
                                loStringTokenizer = null;
                            }
                        } else {
                            // Other vehicle telegrams only have to pass the duplicate check.
                            if( clientList.getStatenflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                                insertTelegram( evt );
                                oldTelegram = (Telegram)evt.getNewValue();
                            }
                        }
                    }
                } else if( ((Telegram)evt.getNewValue()).getStatus() == 17 ) {
                    // A POCSAG telegram is shown when the identifier's check result equals the
                    // global POCSAG suppression flag, i.e. both true or both false. These
                    // telegrams get no duplicate check.
                    if( clientList.checkPocsagUnterdrueckung( ( (Telegram)evt.getNewValue() ).getBOSIdentifier() ) && clientList.getPocsagunterdrueckung() ||
                        !clientList.checkPocsagUnterdrueckung( ( (Telegram)evt.getNewValue() ).getBOSIdentifier() ) && !clientList.getPocsagunterdrueckung() ) {
                        insertTelegram( evt );
                        oldTelegram = (Telegram)evt.getNewValue();
                    }
                } else {
                    // Status 16 and any status above 17 use getZveiflut for the duplicate check.
                    if( clientList.getZveiflut() || !oldTelegram.getStringHash().equals( ( (Telegram)evt.getNewValue() ).getStringHash() )) {
                        insertTelegram( evt );
                        oldTelegram = (Telegram)evt.getNewValue();
                    }
                }
            }
        }
        
    }

    /**
     * Adds nothing to telegrams itself. It reports a new row at index 0, drops a trailing
     * placeholder and trims, all on the vector set by setTelegramVector.
     */
    synchronized void insertTelegram( PropertyChangeEvent evt ) {
        // Always announces exactly one row at index 0, the position of the newest telegram.
        fireTableRowsInserted( 0, 0 );
        if( telegrams.size() > 1 ) {
            // A placeholder at the end is removed once real rows exist, e.g. [new, dummy] becomes
            // [new]. The full data-changed event follows because the row count shrank.
            if( ( (Telegram)telegrams.elementAt( telegrams.size() - 1 ) ).getStringHash().equals( dummyTextTelegram.getStringHash() ) ) {
                telegrams.remove( telegrams.size() - 1 );
                fireTableDataChanged();
            }
        }
        // Example with maxsize 100: row 101 and size 102 remove index 101, which leaves 101
        // entries. Removing index row drops the last entry only when the size is row + 1.
        if( row > maxsize ) {
            if( telegrams.size() > row ) {
                telegrams.remove( row );
            }
            row = telegrams.size();
        }
    }


    // setzt das Fahrzeug und den Vector der darzustellenden Telegramme
    void setTelegramVector( String paVehicleName, Vector paTelegramVector, UebersichtEntry paUebersichtEntry ) {
        // From here on the listener accepts only telegrams for the new vehicle name.
        vehicleName = paVehicleName;
        // Kept by reference, so the placeholder insert and removals below, and the trimming in
        // insertTelegram, act on the caller's vector.
        telegrams = paTelegramVector;
        // An empty vector gets the placeholder, so the table shows one blank row and
        // getColumnClass has a row 0 to read.
        if( telegrams.size() == 0 ) {
            telegrams.insertElementAt( dummyTextTelegram, 0 );
        }
        // Same cleanup as in insertTelegram: a placeholder left at the end of a vector that has
        // real rows is removed.
        if( telegrams.size() > 1 ) {
            if( ( (Telegram)telegrams.elementAt( telegrams.size() - 1 ) ).getStringHash().equals( dummyTextTelegram.getStringHash() ) ) {
                telegrams.remove( telegrams.size() - 1 );
            }
        }
        fireTableDataChanged();
    }

    // leert das Telegrammvector und fuegt leeres Textobjekt ein
    void removeTelegrams() {
        // Clearing also empties the caller's shared vector; the placeholder is put back so that
        // row 0 still exists.
        telegrams.clear();
        telegrams.insertElementAt( dummyTextTelegram, 0 );
        fireTableDataChanged();
    }
    
    // Funktion zum einstellen der Schriftgroesse
    public void setFontSize( int si, boolean paFett ) {
        // The renderer reads size and fett on every paint to derive the cell font, and the
        // data-changed event makes the table repaint with them.
        size = si;
        fett = paFett;
        fireTableDataChanged();
    }

    // Spaltengroesse einer JTable
    public int getTableWidth( int i ) {
        // Returns the current width of view column i; jMesTable must already be set by setTable.
        TableColumn col = null;
        col = jMesTable.getColumnModel().getColumn( i );
        return col.getWidth();

    }

    // setzt Renderer und Spaltenbreiten der JTable
    public void setTable( JTable jMessageTable ) {
        jMesTable = jMessageTable;
        // Registered for JLabel because getColumnClass reports ColorRenderer, a JLabel subclass,
        // and JTable searches default renderers up the superclass chain.
        jMesTable.setDefaultRenderer( JLabel.class, colorRenderer );
        // Must hold at least ten entries, one preferred width for each column index.
        int[] tabellenBreiten = clientList.getEinzelTabellenBreiten();
        TableColumn col = null;

        // The switch simply gives column i the width tabellenBreiten[i]; the bound of 10 has to
        // match getColumnCount.
        for( int i = 0; i < 10; i++ ) {
            col = jMesTable.getColumnModel().getColumn( i );
            switch( i ) {
                case 0: {
                    col.setPreferredWidth( tabellenBreiten[0] );
                    break;
                }
                case 1: {
                    col.setPreferredWidth( tabellenBreiten[1] );
                    break;
                }
                case 2: {
                    col.setPreferredWidth( tabellenBreiten[2] );
                    break;
                }
                case 3: {
                    col.setPreferredWidth( tabellenBreiten[3] );
                    break;
                }
                case 4: {
                    col.setPreferredWidth( tabellenBreiten[4] );
                    break;
                }
                case 5: {
                    col.setPreferredWidth( tabellenBreiten[5] );
                    break;
                }
                case 6: {
                    col.setPreferredWidth( tabellenBreiten[6] );
                    break;
                }
                case 7: {
                    col.setPreferredWidth( tabellenBreiten[7] );
                    break;
                }
                case 8: {
                	col.setPreferredWidth( tabellenBreiten[8] );
                	break;
                }
                case 9: {
                	col.setPreferredWidth( tabellenBreiten[9] );
                	break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * Reads every setting from paClientLists, which must therefore be loaded beforehand.
     * Registering the listener here means filtering starts at once, against the initial
     * vehicleName until setTelegramVector sets the real one.
     */
    public EinzeluebersichtTabelleTableModel( TelegramManagement manager, ClientLists paClientLists ) {
        clientLists = paClientLists;
        bosList = clientLists.getBOSList();
        clientList = clientLists.getClientList();
        vehicleProperties = clientLists.getVehicleProperties();
        // Replaces the all-zero default with the configured column order.
        cellPositioning = clientList.getEinzelTabellenAnordnung();
        telegramManagement = manager;
        colorRenderer = new ColorRenderer();
        ourChangeListener = new OurChangeListener();
        telegramManagement.addPropertyChangeListener( ourChangeListener );
        // Row limit that insertTelegram compares against; setmaxsize can change it later.
        maxsize = clientList.getEinzelGröße();
    }

    /*
     * ********************** Abstract Model Methoden
     * **********************
     */
    // returns number of rows
    public int getRowCount() {
        // Includes the placeholder row when one is present.
        return telegrams.size();
    }

    // returns number of columns
    public int getColumnCount() {
        return 10;
    }

    /**
     * Hands out the layout array itself, so changes by a caller affect this model.
     */
    int[] getCellPositioning() {
        return cellPositioning;
    }

    // returns name of columns depending on the configured column order
    public String getColumnName( int column ) {
        // Entries are compared in a fixed order, so if two entries held the same column, the first
        // match in this order would win.
        if( column == cellPositioning[0] )
            return "Uhrzeit";
        if( column == cellPositioning[8] )
            return "Datum";
        if( column == cellPositioning[6] )
            return "Land";
        if( column == cellPositioning[7] )
            return "TKI";
        if( column == cellPositioning[3] )
            return "KFZ";
        if( column == cellPositioning[1] )
            return "BOS";
        if( column == cellPositioning[2] )
            return "Ort";
        if( column == cellPositioning[4] )
            return "-->";
        if( column == cellPositioning[5] )
            return "Telegramm";
        if( column == cellPositioning[9] )
            return "Status";
        // Reached only when no layout entry points at this column.
        return "ERROR";
    }

    // bereitet den ColorRenderer fuer die Zelle vor und liefert ihn zurueck
    public Object getValueAt( int row, int column ) {
        // The parameter row shadows the field row. JTable calls getValueAt for a cell just before
        // asking that cell's renderer to paint, so the shared renderer always draws the cell
        // fetched last.
        Telegram tManager = (Telegram)telegrams.elementAt( row );
        // Stored in a field because the renderer decides on blank columns from status, not from
        // the telegram.
        status = tManager.getStatus();
        colorRenderer.setFontSize( size );
        colorRenderer.setColumn( column );
        colorRenderer.setTelegram( tManager );
        return colorRenderer;
    }

    // liefert die Klasse des Renderers, damit der eigene Renderer verwendet wird
    public Class getColumnClass( int column ) {
        Class res = null;
        // Reads row 0 only to learn the value's class, which is always ColorRenderer. An empty
        // vector would make elementAt(0) throw, and the placeholder prevents that.
        return getValueAt( 0, column ).getClass();
    }

    /**
     * Existing rows are not trimmed right away; the new limit applies from the next accepted
     * telegram.
     */
    protected void setmaxsize( int m ) {
        maxsize = m;
    }

    /**
     * Works from state set outside the paint call: Column and telegram come from getValueAt, and
     * status, size, fett and vehicleName from the model. The value, row and column arguments are
     * not read.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer {
        private int       Column             = 0;
        private int       fontSize           = 14;
        private int       fontStyle          = 0;                           // fontstyle
        // "plain" :
        // value=0;
        // Style "bold"
        // :
        // value=1
        private Telegram  telegram;

        ColorRenderer() {
            this( 14, 0 );
        }

        /**
         * setOpaque(true) is needed because JLabel is transparent by default, and without it the
         * per-cell background colour would not be painted.
         */
        ColorRenderer( int si, int pl ) {
            setFontSize( si );
            setFontStyle( pl );
            setOpaque( true );

        }

        void setTelegram( Telegram t ) {
            telegram = t;
        }

        void setFontSize( int size ) {
            fontSize = size;
        };

        void setColumn( int paColumn ) {
            Column = paColumn;
        };

        int getFontSize() {
            return fontSize;
        };

        void setFontStyle( int style ) {
            fontStyle = style;
        };

        int getFontStyle() {
            return fontStyle;
        };

        /**
         * Picks the text by finding which logical field Column is, testing the status column
         * first, then applies the font and the vehicle colour.
         */
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {

            if( Column == cellPositioning[9] ) {
                // Vehicle telegrams show the status number, e.g. status 3 shows "3";
                // control-centre telegrams use the letter mapping below.
                if( !telegram.getDirectionIdentifier() ) {
                    this.setText( telegram.getStatus() + "" );
                } else {
                    switch( telegram.getStatus() ) {
                        case 0:
                            this.setText( "-" );
                            break;
                        case 1:
                            this.setText( "A" );
                            break;
                        case 2:
                            this.setText( "E" );
                            break;
                        case 3:
                            this.setText( "C" );
                            break;
                        case 4:
                            this.setText( "F" );
                            break;
                        case 5:
                            this.setText( "H" );
                            break;
                        case 6:
                            this.setText( "J" );
                            break;
                        case 7:
                            this.setText( "L" );
                            break;
                        case 8:
                            this.setText( "P" );
                            break;
                        case 9:
                            this.setText( "U" );
                            break;
                        case 10:
                            // Statuses 10 and 14 depend on the implementation flag: false shows
                            // the number and true shows the letter.
                            if( !telegram.getImplementationIdentifier() ) {
                                this.setText( "10" );
                            } else {
                                this.setText( "c" );
                            }
                            break;
                        case 11:
                            this.setText( "d" );
                            break;
                        case 12:
                            this.setText( "h" );
                            break;
                        case 13:
                            this.setText( "o" );
                            break;
                        case 14:
                            if( !telegram.getImplementationIdentifier() ) {
                                this.setText( "14" );
                            } else {
                                this.setText( "u" );
                            }
                            break;
                        case 15:
                            this.setText( "15" );
                            break;
                        case 16:
                            // Statuses 16 and 17 have no letter, so the sender identifier is
                            // shown.
                            this.setText( telegram.getBOSIdentifier() );
                            break;
                        case 17:
                            this.setText( telegram.getBOSIdentifier() );
                            break;
                        default:
                            this.setText( "Error" );
                     }
                } 
            } else if( Column == cellPositioning[0] ) {
                this.setText( telegram.getTime() );
            } else if( Column == cellPositioning[3] ) {
                this.setText( vehicleName );
            } else if( Column == cellPositioning[8] ) {
                this.setText( telegram.getDate() );
            } else if( Column == cellPositioning[6] ) {
                // Statuses 16 and 17 leave the country, organisation, place and direction columns
                // blank.
                if( status != 16 && status != 17) {
                    this.setText( bosList.getLandStringVectorAt( telegram.getCountyIdentifier() ) );
                } else {
                    this.setText( "" );
                } 
            } else if( Column == cellPositioning[7] ) {
                switch( telegram.getShortinfoIdentifier() ) {
                    case 0:
                        this.setText( "I" );
                        break;
                    case 1:
                        this.setText( "II" );
                        break;
                    case 2:
                        this.setText( "III" );
                        break;
                    case 3:
                        this.setText( "IV" );
                        break;
                }
            } else if( Column == cellPositioning[1] ) {
                if( status != 16 && status != 17 ) {
                    this.setText( bosList.getOrganisationStringVectorAt( telegram.getOrganisationIdentifier() ) );
                } else {
                    this.setText( "" );
                } 
            } else if( Column == cellPositioning[2] ) {
                if( status != 16 && status != 17 ) {
                    // The place text is looked up from the organisation, country, city and vehicle
                    // identifiers together.
                    this.setText( bosList.checkOrt(
                                     telegram.getOrganisationIdentifier(),
                                     telegram.getCountyIdentifier(),
                                     telegram.getCityIdentifier(),
                                     telegram.getVehicleIdentifier()
                                  ) );
                } else {
                    this.setText( "" );
                } 
            } else if( Column == cellPositioning[4] ) {
                if( status != 16 && status != 17 ) {
                	if( telegram.getDirectionIdentifier()) {
                		this.setText( "LST" );
                	} else {
                		this.setText( "FZG" );
                	}
                } else {
                    this.setText( "" );
                } 
            } else if( Column == cellPositioning[5] ) {
                // Text telegrams show their text, translated for Melderalarm and for EGLOF_
                // messages that are longer than six characters; a bare "EGLOF_" is shown as is.
                // Other telegrams show the looked-up status text.
                if( telegram instanceof TextTelegram ) {
                    String loTextString = ( (TextTelegram)telegram ).getText();
                    if( loTextString.equals( "Melderalarm" ) ) {
                        this.setText( vehicleProperties.getMelderKlartext( telegram.getBOSIdentifier(), vehicleName ) );
                    } else if( loTextString.length() > 6 && loTextString.substring( 0, 6 ).equals( "EGLOF_" ) ) {
                        StringTokenizer loStringTokenizer = new StringTokenizer( loTextString );
                        // The first token picks the message type. Later nextToken("\n") switches
                        // the delimiter to newline and returns the rest of the line with its
                        // leading space, which substring(1) drops, e.g. "EGLOF_KILOMETER 123"
                        // yields "123".
                        loTextString = loStringTokenizer.nextToken();
                        if ( loTextString.equals( "EGLOF_BAVARIA" ) ) {
                            // One extra token is skipped for this type, e.g. "EGLOF_BAVARIA a b"
                            // passes "b" to getFolgeOrtString. The status text is looked up with
                            // the organisation identifier and direction flag false.
                            loStringTokenizer.nextToken();
                            this.setText( bosList.getStatusText( telegram.getOrganisationIdentifier(), status, false ) + " " + clientList.getFolgeOrtString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
                        } else if ( loTextString.equals( "EGLOF_ORTSCODE" ) ) {
                            this.setText( clientList.getFolgeRichtung() + " "  + clientList.getFolgeOrtString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
                        } else if ( loTextString.equals( "EGLOF_KILOMETER" ) ) {
                            this.setText( clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken( "\n" ).substring( 1 ) );
                        } else if ( loTextString.equals( "EGLOF_FAHRER" ) ) {
                            this.setText( clientList.getFolgeFahrer() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
                        } else if ( loTextString.equals( "EGLOF_BEIFAHRER" ) ) {
                            this.setText( clientList.getFolgeBeifahrer() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
                        } else if ( loTextString.equals( "EGLOF_NOTARZT" ) ) {
                            this.setText( clientList.getFolgeNotarzt() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
                        } else {
                            // Any other EGLOF_ type is shown with the GPS label followed by the
                            // raw remainder of the line.
                            this.setText( clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken( "\n" ).substring( 1 ) );
                        }
                    } else {
                        this.setText( ((TextTelegram)telegram).getText() );
                    }
                } else {
                    // Control-centre direction uses status texts with flag true. For status 14 the
                    // text is replaced, and status + 2 = 16 is looked up when the implementation
                    // flag is set. The vehicle direction uses flag false.
                    if( telegram.getDirectionIdentifier() ) {
                        if( status != 16 && status != 17) {
                            this.setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, true ) );
                        }
                        if( status == 14 ) {
                            if( !telegram.getImplementationIdentifier() ) {
                                this.setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, true ) );
                            } else {
                                this.setText( bosList.getStatusText( telegram.getBOSIdentifier(), status + 2, true ) );
                            }
                        }
                    } else {
                        this.setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, false ) );
                    }
                }
            } else {
                this.setText( "Error" );
            }
            // The font is derived from the label's current font using the model-wide size and bold
            // flag.
            Font font = this.getFont();
            if( fett ) {
                font = font.deriveFont( java.awt.Font.BOLD, size );
            } else {
                font = font.deriveFont( java.awt.Font.PLAIN, size );
            }
            this.setFont( font );
            this.setForeground( new Color( 0, 0, 0 ) );
            // The background depends on the sender identifier and the vehicle; the foreground is
            // always black.
            this.setBackground( vehicleProperties.getVehicleColor( telegram.getBOSIdentifier(), vehicleName ) );

            // Returns itself, the single shared label, set up for this cell.
            return this;
        }

        private String makeDisplayText( String t ) {
            return t;
        }
    }
    
	/**
	 * Writes every row, including a placeholder if one is present, in a fixed field order that
	 * ignores cellPositioning, and shows a dialog on success or failure.
	 */
	void exportTelegrams() {
		simpleDayFormat = null;
		simpleHourFormat = null;
		simpleHourFormat = new SimpleDateFormat( "HH-mm-ss" );
		simpleDayFormat = new SimpleDateFormat( "dd-MM-yy" );
		
        int loTablesaving = clientList.getTablesaving();
        // getTablesaving sets the order of the name parts: 0 gives
        // EinzelTabelle_dd-MM-yy_HH-mm-ss.txt, 1 gives date_time_EinzelTabelle, 2
        // EinzelTabelle_time_date, 3 date_EinzelTabelle_time, and any other value
        // time_EinzelTabelle_date.
        if( loTablesaving == 0 ) {
            propFileName = "EinzelTabelle_" + simpleDayFormat.format( new Date() ) + "_" + simpleHourFormat.format( new Date() ) + ".txt";
        } else if( loTablesaving == 1 ) {
            propFileName = simpleDayFormat.format( new Date() ) + "_" + simpleHourFormat.format( new Date() ) + "_EinzelTabelle.txt";
        } else if( loTablesaving == 2 ) {
            propFileName = "EinzelTabelle_" + simpleHourFormat.format( new Date() ) + "_" + simpleDayFormat.format( new Date() ) + ".txt";
        } else if( loTablesaving == 3 ) {
            propFileName = simpleDayFormat.format( new Date() ) + "_EinzelTabelle_" + simpleHourFormat.format( new Date() ) + ".txt";
        } else {
            propFileName = simpleHourFormat.format( new Date() ) + "_EinzelTabelle_" + simpleDayFormat.format( new Date() ) + ".txt";
        }
        
        // The path is relative to the working directory, and mkdir creates only this one level.
        String loBaseDir = "Savings" + File.separator;
        File file = new File( loBaseDir );
        if (!file.exists()) {
            file.mkdir();
        }
        file = new File( loBaseDir + propFileName );
        try {
            fileOutputStream = null;
            outputStreamWriter = null;
            bufferedWriter = null;
            // FileOutputStream overwrites an existing file of the same name, and the writer uses
            // the platform default charset.
            fileOutputStream = new FileOutputStream( file );
            outputStreamWriter = new OutputStreamWriter( fileOutputStream );
            bufferedWriter = new BufferedWriter( outputStreamWriter );
        } catch(Exception e) {
            // If opening fails the streams stay null, so the first write below throws and the
            // error dialog is shown.
            e.printStackTrace();
        }
		
		try {
			String loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write( loString );
			bufferedWriter.newLine();
			
			// The header line names the vehicle and the export date and time, and a blank line
			// follows it.
			loString = "# Einzel\u00fcbersichttabelle : " + vehicleName + " vom " + simpleDayFormat.format( new Date() ) + " um " +  simpleHourFormat.format( new Date() ) + " Uhr";
			bufferedWriter.write( loString );
			bufferedWriter.newLine();
			bufferedWriter.newLine();

			// Each row becomes one line of nine double-quoted, comma-separated fields: time,
			// organisation, place, vehicle, direction, telegram text, country, TKI and date.
			for( int i=0; telegrams.size() > i; i++) {
				bufferedWriter.write( "\"" );
				bufferedWriter.write( ((Telegram)telegrams.elementAt( i )).getTime() );
				bufferedWriter.write( "\",\"" );
				// As in the table, fields that statuses 16 and 17 do not use are written as empty
				// quotes.
				if( ((Telegram)telegrams.elementAt( i )).getStatus() != 16 && ((Telegram)telegrams.elementAt( i )).getStatus() != 17 ) {
					bufferedWriter.write( bosList.getOrganisationStringVectorAt( ((Telegram)telegrams.elementAt( i )).getOrganisationIdentifier() ) );
				}
				bufferedWriter.write( "\",\"" );
				if( ((Telegram)telegrams.elementAt( i )).getStatus() != 16 && ((Telegram)telegrams.elementAt( i )).getStatus() != 17 ) {
					bufferedWriter.write( bosList.checkOrt(
											((Telegram)telegrams.elementAt(i)).getOrganisationIdentifier(),
											((Telegram)telegrams.elementAt(i)).getCountyIdentifier(),
											((Telegram)telegrams.elementAt(i)).getCityIdentifier(),
											((Telegram)telegrams.elementAt(i)).getVehicleIdentifier()
										 ) );
				}
				bufferedWriter.write( "\",\"");
				// Here the vehicle name is looked up from the row's own sender identifier instead
				// of using vehicleName.
				bufferedWriter.write( vehicleProperties.getVehicleKlartext( ( (Telegram)telegrams.elementAt(i) ).getBOSIdentifier() ) );
				bufferedWriter.write( "\",\"");
				if( ((Telegram)telegrams.elementAt( i )).getStatus() != 16 && ((Telegram)telegrams.elementAt( i )).getStatus() != 17 ) {
					if( ((Telegram)telegrams.elementAt(i)).getDirectionIdentifier()) {
						bufferedWriter.write( "LST" );
					} else {
						bufferedWriter.write( "FZG" );
					}
				}
				bufferedWriter.write( "\",\"" );
				// Same translation as the renderer's telegram column, except that Melderalarm uses
				// the one-argument getMelderKlartext.
				if( (Telegram)telegrams.elementAt( i ) instanceof TextTelegram ) {
					String loTextString = ( (TextTelegram)telegrams.elementAt( i ) ).getText();
					if( loTextString.equals( "Melderalarm" ) ) {
						bufferedWriter.write( vehicleProperties.getMelderKlartext( ( (Telegram)telegrams.elementAt( i ) ).getBOSIdentifier() ) );
					} else if( loTextString.length() > 6 && loTextString.substring( 0, 6 ).equals( "EGLOF_" ) ) {
						StringTokenizer loStringTokenizer = new StringTokenizer( loTextString );
						loTextString = loStringTokenizer.nextToken();
						if ( loTextString.equals( "EGLOF_BAVARIA" ) ) {
							loStringTokenizer.nextToken();
							bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getOrganisationIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), false ) + " " + clientList.getFolgeOrtString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
						} else if ( loTextString.equals( "EGLOF_ORTSCODE" ) ) {
							bufferedWriter.write( clientList.getFolgeRichtung() + " "  + clientList.getFolgeOrtString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
						} else if ( loTextString.equals( "EGLOF_KILOMETER" ) ) {
							bufferedWriter.write( clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken( "\n" ).substring( 1 ) );
						} else if ( loTextString.equals( "EGLOF_FAHRER" ) ) {
							bufferedWriter.write( clientList.getFolgeFahrer() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
						} else if ( loTextString.equals( "EGLOF_BEIFAHRER" ) ) {
							bufferedWriter.write( clientList.getFolgeBeifahrer() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
						} else if ( loTextString.equals( "EGLOF_NOTARZT" ) ) {
							bufferedWriter.write( clientList.getFolgeNotarzt() + " "  + clientList.getFolgePersonalnameString( loStringTokenizer.nextToken( "\n" ).substring( 1 ) ) );
						} else {
							bufferedWriter.write( clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken( "\n" ).substring( 1 ) );
						}
						loStringTokenizer = null;
					} else {
						bufferedWriter.write( ((TextTelegram)(Telegram)telegrams.elementAt( i )).getText() );
					}
				} else {
					if( ((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() ) {
						// Status 14 is left out here and handled just below, so only one text is
						// written for it; with the implementation flag set, status 14 writes the
						// text for 16.
						if( ((Telegram)telegrams.elementAt( i )).getStatus() != 16 && ((Telegram)telegrams.elementAt( i )).getStatus() != 17 && ((Telegram)telegrams.elementAt( i )).getStatus() != 14) {
							bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), true ) );
						}
						if( ((Telegram)telegrams.elementAt( i )).getStatus() == 14 ) {
							if( !((Telegram)telegrams.elementAt( i )).getImplementationIdentifier() ) {
								bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), true ) );
							} else {
								bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus() + 2, true ) );
							}
						}
					} else {
						bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), false ) );
					}
				}
				bufferedWriter.write( "\",\"" );
				if( ((Telegram)telegrams.elementAt( i )).getStatus() != 16 && ((Telegram)telegrams.elementAt( i )).getStatus() != 17 ) {
					bufferedWriter.write( bosList.getLandStringVectorAt( ((Telegram)telegrams.elementAt( i )).getCountyIdentifier() ) );
				}
				bufferedWriter.write( "\",\"" );
				switch( ((Telegram)telegrams.elementAt( i )).getShortinfoIdentifier() ) {
					case 0:
						bufferedWriter.write( "I" );
						break;
					case 1:
						bufferedWriter.write( "II" );
						break;
					case 2:
						bufferedWriter.write( "III" );
						break;
					case 3:
						bufferedWriter.write( "IV" );
						break;
				} 
				bufferedWriter.write( "\",\"" );
				bufferedWriter.write( ((Telegram)telegrams.elementAt( i )).getDate() );
				bufferedWriter.write( "\"" );
				// newLine writes the platform line separator.
				bufferedWriter.newLine();
			}
			// Closing the BufferedWriter also closes the writer and stream it wraps; closing a
			// stream that is already closed has no effect, so the later close calls do no harm.
			bufferedWriter.flush();
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();
			JOptionPane.showMessageDialog( null, "Die EinzelTabelle wurde erfolgreich gespeichert." );
		} catch( Exception e ) {
			// Reached on any failure while writing, including writes to a null writer after a
			// failed open.
			JOptionPane.showMessageDialog( null, "Fehler. Die EinzelTabelle wurde nicht gespeichert." );
			e.printStackTrace();
		} finally {
			// Closing the outermost stream that was opened also closes the ones it wraps, so a
			// single close is enough.
			try {
				if( bufferedWriter != null ) {
					bufferedWriter.close();
				} else if( outputStreamWriter != null ) {
					outputStreamWriter.close();
				} else if( fileOutputStream != null ) {
					fileOutputStream.close();
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
	}

}
