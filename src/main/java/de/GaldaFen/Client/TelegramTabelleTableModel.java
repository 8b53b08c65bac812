/*
 * Keeps a newest-first list of telegrams from a TelegramManagement as a nine-column Swing table
 * model. Each incoming telegram is filtered by the client's suppression settings and a repeat
 * check before it is inserted at row 0. Every cell is served by one shared ColorRenderer:
 * getValueAt loads the row's telegram, the column and the font size into it and returns the
 * renderer itself, which builds the cell text and colour when the table paints. Logical field k is
 * shown at view column cellPositioning[k]. setTable must run after construction to install the
 * renderer and column widths. exportTelegrams writes the same fields as quoted, comma-separated
 * lines to a timestamped file under a Savings directory.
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

public class TelegramTabelleTableModel extends AbstractTableModel
{
    private ClientLists       clientLists;
    /**
     * Source of the suppression flags, the flood setting, column widths and arrangement, and the
     * label strings used by the renderer and the export.
     */
    private ClientList        clientList;
    private BOSList           bosList;
    private VehicleProperties vehicleProperties;
    /**
     * One renderer instance shared by every cell; getValueAt reconfigures it for each cell before
     * it paints.
     */
    private ColorRenderer     colorRenderer;

    private TelegramManagement telegramManagement = null;
    /**
     * Point size applied to every cell font; fett selects bold instead of plain.
     */
    private int                size               = 14;
    private boolean            fett               = false;
    /**
     * Raw Vector of Telegram objects with the newest at index 0; it is never empty after
     * construction.
     */
    private Vector             telegrams          = new Vector();
    private JTable             jMesTable;
    /**
     * Status of the row last passed to getValueAt; the renderer reads this field rather than its
     * own telegram's status.
     */
    private int                status             = 0;
    private PropertyChangeListener ourChangeListener = null;
    /**
     * Set by the listener to the row count just before an insert, so after the insert this index
     * holds the oldest telegram.
     */
    private int                 row = 0;
    /**
     * Index is the logical field (0 time, 1 BOS, 2 Ort, 3 KFZ, 4 direction, 5 text, 6 Land, 7 TKI,
     * 8 date) and the value is the view column; the constructor replaces it with the client's
     * arrangement.
     */
    private int[]              cellPositioning    = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Replaced by the client's configured size in the constructor and by setmaxsize.
     */
    private int               maxsize            = 100;
    private SimpleDateFormat  simpleHourFormat;
    private SimpleDateFormat  simpleDayFormat;
    /**
     * File name and writer chain are rebuilt on each export; they are fields only so the catch
     * blocks can reach them.
     */
    private String            propFileName       = "";
    private FileOutputStream  fileOutputStream;
    private OutputStreamWriter outputStreamWriter;
    private BufferedWriter    bufferedWriter;

    /**
     * True while row 0 is the blank placeholder, so the next real insertion removes it.
     */
    private boolean            clearedBoolean     = false;
    /**
     * Last telegram actually inserted; its string hash lets an identical repeat be dropped unless
     * the flood setting is on.
     */
    private Telegram           oldTelegram        = new Telegram();

	/**
	 * Registered with TelegramManagement in the constructor; each event's new value is a Telegram,
	 * and this listener decides whether it reaches the table.
	 */
	class OurChangeListener implements PropertyChangeListener
	{
	    public synchronized void propertyChange(PropertyChangeEvent pbEvent)
	    {
	        // Snapshot taken before inserting. Example: maxsize 100 and 101 rows give row 101;
	        // after the insert index 101 holds the oldest telegram and insertTelegram removes it,
	        // leaving 101 rows.
	        row = telegrams.size();
	        vehicleProperties.getVehicleKlartext(((Telegram)pbEvent.getNewValue()).getBOSIdentifier());
	        // Telegrams with status 16 or higher are ignored entirely.
	        if (((Telegram)pbEvent.getNewValue()).getStatus() < 16)
	        {
	            // Direction true is the LST direction (the renderer shows "LST"), filtered by the
	            // per-status LST suppression flag.
	            if (((Telegram)pbEvent.getNewValue()).getDirectionIdentifier())
	            {
	                // Repeat check used on every path: insert when flood is on or when the hash
	                // differs from the last inserted telegram. With flood off, two identical
	                // telegrams in a row yield one row.
	                if ((clientList.getLSTUnterdrueckungBooleanAt((((Telegram)pbEvent.getNewValue()).getStatus())) == false)
                            && ((clientList.getStatenflut() == true) ||
                                (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false)))
	                {
	                    insertTelegram(pbEvent);
	                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                }
	            }
	            else
	            {
	                // FZG direction, filtered by the per-status KFZ suppression flag.
	                if (clientList.getKFZUnterdrueckungBooleanAt(((Telegram)pbEvent.getNewValue()).getStatus()) == false)
	                {
	                    // Only status-10 text telegrams are routed by their first word; other
	                    // statuses and non-text telegrams go to the branch below.
	                    if (((Telegram)pbEvent.getNewValue()).getStatus() == 10 && pbEvent.getNewValue() instanceof TextTelegram)
	                    {
	                        String loTextString = ((TextTelegram)pbEvent.getNewValue()).getText();
	                        // The length check keeps substring(0,6) from throwing. A status-10
	                        // text without the prefix matches no branch and is never inserted.
	                        if ((loTextString.length() > 5) && (loTextString.substring( 0,6).equals( "EGLOF_" ) ))
	                        {
	                            // The default tokenizer splits on whitespace, so the first token
	                            // is the keyword.
	                            StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
	                            loTextString = loStringTokenizer.nextToken();
	                            // The six named keywords use suppression indexes 0 to 5. If a
	                            // keyword's flag is set, the chain falls through to the later
	                            // conditions.
	                            if (loTextString.equals( "EGLOF_BAVARIA" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 0 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // if (loTextString.equals(...
	                            else if (loTextString.equals( "EGLOF_ORTSCODE" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 1 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (loTextString.equals(...
	                            else if (loTextString.equals( "EGLOF_KILOMETER" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 2 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (loTextString.equals(...
	                            else if (loTextString.equals( "EGLOF_FAHRER" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 3 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (loTextString.equals(...
	                            else if (loTextString.equals( "EGLOF_BEIFAHRER" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 4 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (loTextString.equals(...
	                            else if (loTextString.equals( "EGLOF_NOTARZT" ) && (clientList.getFolgeUnterdrueckungBooleanAt( 5 ) == false))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (loTextString.equals(...
	                            else if (clientList.getFolgeUnterdrueckungBooleanAt( 6 ) == false && !loTextString.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)"))
	                            {
	                                if ((clientList.getStatenflut() == true) ||
	                                    (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                                {
	                                    insertTelegram(pbEvent);
	                                    oldTelegram = (Telegram)pbEvent.getNewValue();
	                                } // if ((clientList...
	                            } // else if (clientList...
	                            loStringTokenizer = null;
	                        } // if ((loTextString...substring( 0,6...
	                    } // if (((Telegram)pbEvent.getNewValue()).getStatus()...
	                    else
	                    {
	                        // All remaining FZG telegrams face only the repeat check.
	                        if ((clientList.getStatenflut() == true) ||
	                            (oldTelegram.getStringHash().equals(((Telegram)pbEvent.getNewValue()).getStringHash()) == false))
	                        {
	                            insertTelegram(pbEvent);
	                            oldTelegram = (Telegram)pbEvent.getNewValue();
	                        } // if ((clientList...
	                    } // else
	                } // if (clientList...
	            } // else
	        } // if (((Telegram)pbEvent.getNewValue()).getStatus()...
	    }// propertyChange
	} // class OurChangeListener implements PropertyChangeListener

	/**
	 * Synchronized with the listener so inserting, removing the placeholder and trimming run as
	 * one step; each change is reported to the table before the next.
	 */
	synchronized void insertTelegram(PropertyChangeEvent pbEvent)
	{
	    telegrams.insertElementAt(pbEvent.getNewValue(), 0);
	    this.fireTableRowsInserted(0,0);
	    // The placeholder was at row 0, so after the new insert it sits at index 1.
	    if (clearedBoolean == true)
	    {
	        clearedBoolean = false;
	        telegrams.removeElementAt(1);
	        // A full data-changed event is fired because rows shifted after the single insert
	        // event.
	        this.fireTableDataChanged();
	    }
	    // row holds the pre-insert count, and index row holds the oldest entry. The count is
	    // refreshed so later events start from the actual size.
	    if (row > maxsize)
	    {
	        telegrams.remove(row);
	        this.fireTableRowsDeleted(row, row);
	        row = telegrams.size();
	    }
	} // synchronized void insertTelegram(PropertyChangeEvent pbEvent)

	/**
	 * Leaves one blank status-16 placeholder rather than an empty vector, because getColumnClass
	 * reads row 0 and elementAt on an empty Vector throws. The flag makes the next insertion
	 * remove it.
	 */
	void removeTelegrams ()
	{
	    telegrams.clear();
	    telegrams.insertElementAt (new TextTelegram( "", "", "",
	                                                 16,
	                                                 false, true, 5,
	                                                 0, false, true,
	                                                 0, "", "" ), 0);
	    clearedBoolean = true;
	    this.fireTableDataChanged();
	} // void removeTelegrams

	/**
	 * The renderer reads size and fett on every paint, so firing data-changed makes all visible
	 * rows repaint with the new font.
	 */
	public void setFontSize( int si, boolean paFett )
	{
		size  = si;
		fett  = paFett;
		this.fireTableDataChanged();
	} // public void setFontSize( int...

	/**
	 * Returns the current on-screen width of view column i; needs setTable to have run, since
	 * jMesTable is set only there.
	 */
	public int getTableWidth(int i)
	{
		TableColumn col = null;

		col = jMesTable.getColumnModel().getColumn(i);

		return col.getWidth();
	} // public int getTableWidth(int i)

	public void setTable(JTable jMessageTable)
	{
	    jMesTable = jMessageTable;
	    // getColumnClass returns the ColorRenderer class, a JLabel subclass, so JTable's renderer
	    // lookup, which walks superclasses, finds this renderer for every column.
	    jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

	    // The widths array needs at least nine entries and is indexed by view column; the switch
	    // amounts to setting width tabellenBreiten[i] on column i.
	    int[]  tabellenBreiten = clientList.getTelegramTabellenBreiten();

	    TableColumn col = null;
	    for( int i = 0; i < 9; i++ )
	    {
	        col = jMesTable.getColumnModel().getColumn(i);
	        switch( i )
	        {
	        case 0: col.setPreferredWidth(tabellenBreiten[0]); break;
	        case 1: col.setPreferredWidth(tabellenBreiten[1]); break;
	        case 2: col.setPreferredWidth(tabellenBreiten[2]); break;
	        case 3: col.setPreferredWidth(tabellenBreiten[3]); break;
	        case 4: col.setPreferredWidth(tabellenBreiten[4]); break;
	        case 5: col.setPreferredWidth(tabellenBreiten[5]); break;
	        case 6: col.setPreferredWidth(tabellenBreiten[6]); break;
	        case 7: col.setPreferredWidth(tabellenBreiten[7]); break;
	        case 8: col.setPreferredWidth(tabellenBreiten[8]); break;
            default : break;
	        } // switch( i...
	    } // for(int i...
	} // public void setTable(JTable jMessageTable)

	public TelegramTabelleTableModel( TelegramManagement pbNewTelegramManagement,
									   ClientLists	   clientLists )
	{
		super();

		    // All lists are read before the listener is registered, because the listener uses
		    // clientList and vehicleProperties as soon as events arrive.
		    this.clientLists      = clientLists;
		    this.bosList          = clientLists.getBOSList();
		    this.clientList       = clientLists.getClientList();
		    this.vehicleProperties = clientLists.getVehicleProperties();
		    cellPositioning       = clientList.getTelegramTabellenAnordnung();
		    telegramManagement    = pbNewTelegramManagement;
		    colorRenderer         = new ColorRenderer();
		    
		    ourChangeListener = new OurChangeListener();

		    telegramManagement.addPropertyChangeListener( ourChangeListener );

		    maxsize = clientList.getTelegramGröße();

		    // The vector is freshly created, so this always runs and puts the placeholder at row 0
		    // for getColumnClass.
		    if (telegrams.size() == 0)
		    {
		        clearedBoolean = true;
		        telegrams.insertElementAt(new TextTelegram("", "", "",16,false, true, 5, 0, false, true, 0, "", ""), 0);
		        this.fireTableDataChanged();
		    }
	} // public TelegramTabelleTableModel( TelegramManagement

	/**
	 * Includes the placeholder row while clearedBoolean is set.
	 */
	public int getRowCount()
	{
		return telegrams.size();
	}

	public int getColumnCount()
	{
		return 9;
	}

	/**
	 * Maps a view column back to its header through cellPositioning; the first matching test wins,
	 * and a column matched by no entry gets "ERROR".
	 */
	public String getColumnName( int column )
	{
	    if ( column == cellPositioning[0] ) return "Uhrzeit";
	    if ( column == cellPositioning[8] ) return "Datum";
	    if ( column == cellPositioning[6] ) return "Land";
	    if ( column == cellPositioning[7] ) return "TKI";
	    if ( column == cellPositioning[3] ) return "KFZ";
	    if ( column == cellPositioning[1] ) return "BOS";
	    if ( column == cellPositioning[2] ) return "Ort";
	    if ( column == cellPositioning[4] ) return "-->";
	    if ( column == cellPositioning[5] ) return "Telegramm";

		return "ERROR";
	}

	/**
	 * Returns the shared renderer, not cell text. JTable calls getValueAt and then the renderer
	 * for the same cell while painting, so the telegram, column and status loaded here are the
	 * ones the renderer draws.
	 */
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		Telegram	   tManager = (Telegram)telegrams.elementAt( rowIndex );

		status = tManager.getStatus();
		colorRenderer.setFontSize( size );
		colorRenderer.setColumn( columnIndex );
		colorRenderer.setTelegram( tManager );

		return colorRenderer;
	}

	/**
	 * Reads row 0, so it needs a row present; every column reports the ColorRenderer class.
	 */
	public Class getColumnClass(int column)
	{
		Class res = null;

		return getValueAt( 0, column ).getClass();
	}

	/**
	 * Affects only later trims; rows already over the new size stay until further inserts.
	 */
	protected void setmaxsize(int m)
	{
	    maxsize = m;
	}

	/**
	 * One JLabel reused for every cell; its telegram and column are set by getValueAt just before
	 * each paint.
	 */
	class ColorRenderer extends JLabel implements TableCellRenderer
	{
		/**
		 * View column of the cell being painted, compared against cellPositioning.
		 */
		private int   Column    = 0;
		private int   fontSize  = 14;
		private int   fontStyle = Font.PLAIN;
		private Telegram telegram;
		private Color foreColor = new Color( 0,0,0 );

		ColorRenderer()
		{
			this( 14, Font.PLAIN );
		}

		ColorRenderer( int size, int style )
		{
			setFontSize( size );
			setFontStyle( style );
			// JLabel is not opaque by default, so without this the per-vehicle background would
			// not be painted.
			setOpaque( true );
		}

		void setTelegram( Telegram t )
		{
			telegram = t;
		}

		void setFontSize( int size )
		{
			fontSize = size;
		}

		void setColumn( int paColumn )
		{
			Column = paColumn;
		}

		int getFontSize()
		{
			return fontSize;
		}

		void setFontStyle( int style )
		{
			fontStyle = style;
		}

		int getFontStyle()
		{
			return fontStyle;
		}

		/**
		 * Ignores its value, row and column parameters and draws from the telegram and Column
		 * fields set by getValueAt.
		 */
		public Component getTableCellRendererComponent( JTable table, Object JLabel, boolean isSelected, boolean hasFocus, int row, int column )
        {
			String  vehicleKlartext = vehicleProperties.getVehicleKlartext( telegram.getBOSIdentifier() );

			if ( Column == cellPositioning[0] ) setText( telegram.getTime());
			else if ( Column == cellPositioning[3]  )
			{
			    // The == test compares String references, so the shortened form is used only when
			    // getVehicleKlartext hands back the same instance it was given, and only for
			    // statuses below 16 with BrkKfz on.
			    if ((clientList.getBrkKfz()) && (telegram.getStatus() < 16) && (vehicleKlartext == telegram.getBOSIdentifier()))
			    {
			            // Joins characters 2 to 3 and 6 to 7 of the identifier, which needs at
			            // least eight characters; for "ABCDEFGH" this gives "CDGH".
			            setText( telegram.getBOSIdentifier().substring(2, 4) + telegram.getBOSIdentifier().substring(6, 8) );
			    } // if (clientList...
				else
				{
					setText( vehicleKlartext );
				} // else
			} // else if ( Column == cellPositioning[3]  )
			else if ( Column == cellPositioning[8] ) setText( telegram.getDate() );
			else if ( Column == cellPositioning[6]  )
			{
			    // Uses the outer status field; statuses 16 and 17 leave the Land, BOS, Ort and
			    // direction columns blank.
			    if ((status == 16) || (status == 17))
			    {
			        setText( "" );
			    }
			    else
			    {
			        setText( bosList.getLandStringVectorAt( telegram.getCountyIdentifier() ) );
			    }
			} // else if ( Column == cellPositioning[6]  )
			else if ( Column == cellPositioning[7]  )
			{
			    switch (telegram.getShortinfoIdentifier())
			    {
                    case 0 : setText( "I" );    break;
                    case 1 : setText( "II" );   break;
                    case 2 : setText( "III" );  break;
                    case 3 : setText( "IV" );   break;
                    default : // wrong info
                        break;
			    } //switch (telegram.getShortinfoIdentifier())
			} //else if ( Column == cellPositioning[7]  )
			else if ( Column == cellPositioning[1]  )
			{
                if ((status == 16) || (status == 17))
                {
                    setText( "" );
                }
                else
                {
                    setText( bosList.getOrganisationStringVectorAt( telegram.getOrganisationIdentifier() ) );
                }
            } //else if ( Column == cellPositioning[1]  )
			else if ( Column == cellPositioning[2]  )
			{
                if ((status == 16) || (status == 17))
                {
                    setText( "" );
                }
                else
                {
                    setText( bosList.checkOrt( telegram.getOrganisationIdentifier(),
                                               telegram.getCountyIdentifier(),
                                               telegram.getCityIdentifier(),
                                               telegram.getVehicleIdentifier() ) );
                }
			}
			else if ( Column == cellPositioning[4]  )
			{
                if ((status == 16) || (status == 17))
                {
                    setText( "" );
                }
				else if ( telegram.getDirectionIdentifier() ) setText( "LST" );
				else setText( "FZG" );
			}
			else if ( Column == cellPositioning[5]  )
			{
                // Text telegrams are shown in three ways: a looked-up alarm text, a decoded
                // prefixed message, or the raw text.
                if (telegram instanceof TextTelegram)
                {
                    String loTextString = ((TextTelegram)telegram).getText();
                    if (loTextString.equals( "Melderalarm" ))
                    {
                        setText( vehicleProperties.getMelderKlartext( telegram.getBOSIdentifier() ) );
                    } // if (loTextString.equals(...
                    else if ((loTextString.length() > 6) && (loTextString.substring( 0,6).equals( "EGLOF_" ) ))
                    {
                        // After the keyword, nextToken("\n") switches the delimiter to newline and
                        // returns the rest of the line with its leading space, which substring(1)
                        // drops. "EGLOF_KILOMETER 12.5" gives keyword "EGLOF_KILOMETER" and value
                        // "12.5".
                        StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                        loTextString = loStringTokenizer.nextToken();
                        if (loTextString.equals( "EGLOF_BAVARIA" ))
                        {
                            // The second word is consumed so that the remainder read next starts
                            // after it.
                            loTextString = makeDisplayText(loStringTokenizer.nextToken());
                            // Status text is looked up by organisation identifier and outer
                            // status, followed by the place resolved from the remainder.
                            setText( bosList.getStatusText( telegram.getOrganisationIdentifier(), status, false ) + " " +
                                     clientList.getFolgeOrtString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_ORTSCODE" ))
                        {
                            setText( clientList.getFolgeRichtung() + " " +
                                     clientList.getFolgeOrtString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_KILOMETER" ))
                        {
                            setText( clientList.getFolgeKilometer() + " " +
                                     loStringTokenizer.nextToken("\n").substring( 1 ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_FAHRER" ))
                        {
                            setText( clientList.getFolgeFahrer() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_BEIFAHRER" ))
                        {
                            setText( clientList.getFolgeBeifahrer() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_NOTARZT" ))
                        {
                            setText( clientList.getFolgeNotarzt() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else
                        {
                            // Any other prefixed keyword shows the GPS label and the raw
                            // remainder.
                            setText( clientList.getFolgeGPSInformation() + " " +
                                     loStringTokenizer.nextToken("\n").substring( 1 ));
                        } // else
                    } // else if ((loTextString...
                    else
                    {
                        setText( (((TextTelegram)telegram).getText() ));
                    } // else
                } // if (telegram instanceof TextTelegram)
                else
                {
                    // Non-text LST telegrams show status text with the flag true. Status 14 is
                    // first set normally, then overwritten below.
                    if (telegram.getDirectionIdentifier())
                    {
                        if ((status != 16) && (status != 17))
                        {
                            setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, true ) );
                        } // if (status...
                        if (status == 14)
                        {
                            if (telegram.getImplementationIdentifier() == false)
                            {
                                setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, true ) );
                            } // if (telegram...
                            else
                            {
                                // With the implementation flag set, status 14 looks up the text
                                // for status 16 (14 + 2).
                                setText( bosList.getStatusText( telegram.getBOSIdentifier(), status + 2, true ) );
                            } // else
                        } // if (status == 14)
                    } // if (telegram...
				    else
				    {
				        // FZG telegrams look up status text with the flag false.
				        setText( bosList.getStatusText( telegram.getBOSIdentifier(), status, false ) );
				    } // else
                } // else
			} // else if ( Column == cellPositioning[5]  )
			else
			{
				setText( "Error" );
			} // else

			// The font is derived again on each paint from the outer size and fett fields, so
			// setFontSize takes effect without rebuilding the renderer.
			Font font = getFont();

			if ( fett )
				font = font.deriveFont( Font.BOLD, size );
			else
				font = font.deriveFont( Font.PLAIN, size );

			setFont( font );

			setForeground( foreColor );
			// The background comes from the vehicle colour for the telegram's BOS identifier, so
			// all cells of a row share it.
			setBackground( vehicleProperties.getVehicleColor( telegram.getBOSIdentifier() ) );

			return this;
		} // public Component getTableCellRendererComponent(...

		/**
		 * Returns its argument unchanged.
		 */
		private String makeDisplayText(String t)
		{
			return t;
		} // private String makeDisplayText(String t)

	} // class ColorRenderer extends JLabel implements TableCellRenderer

	/**
	 * Writes every row to a new file. Fields are in logical order: time, BOS, Ort, KFZ, direction,
	 * text, Land, TKI, date. Each field is wrapped in double quotes and separated by commas.
	 */
	void exportTelegrams()
	{
	    simpleDayFormat  = null;
	    simpleHourFormat = null;
	    // Patterns are hours-minutes-seconds and day-month-two-digit-year, joined by hyphens.
	    simpleHourFormat = new SimpleDateFormat( "HH-mm-ss" );
	    simpleDayFormat  = new SimpleDateFormat( "dd-MM-yy" );
	    int    loTablesaving = clientList.getTablesaving();

	    // getTablesaving chooses the name layout: values 0 to 3 order the prefix, day and time
	    // differently, and any other value puts the time first. Each format call takes a new Date,
	    // so the parts can differ by the moment between calls.
	    if (loTablesaving == 0)
	    {
	        propFileName = "TelegramTabelle_" + simpleDayFormat.format( new Date() ) +
           "_" + simpleHourFormat.format( new Date() ) + ".txt";
	    } // if (loTable...
	    else if (loTablesaving == 1)
	    {
	        propFileName = simpleDayFormat.format( new Date() ) +
           "_" + simpleHourFormat.format( new Date() ) + "_TelegramTabelle.txt";
	    } // else if (loTable...
	    else if (loTablesaving == 2)
	    {
	        propFileName = "TelegramTabelle_" + simpleHourFormat.format( new Date() ) +
           "_" + simpleDayFormat.format( new Date() ) + ".txt";
	    } // else if (loTable...
	    else if (loTablesaving == 3)
	    {
	        propFileName = simpleDayFormat.format( new Date() ) + "_TelegramTabelle_" +
           simpleHourFormat.format( new Date() ) + ".txt";
	    } // else if (loTable...
	    else
	    {
            propFileName = simpleHourFormat.format( new Date() ) + "_TelegramTabelle_" +
           simpleDayFormat.format( new Date() ) + ".txt";
	    } // else
	    
	    // parse File Directory
	    String loBaseDir = "Savings" + File.separator;
	    // The directory is relative to the working directory, and mkdir creates only this last
	    // level.
	    File file = new File (loBaseDir);
	    if ( !file.exists())
	    {
	        file.mkdir();
	    } // if ( !file.exists())

	    // write File
	    file = new File( loBaseDir + propFileName );
	    // If opening fails, the trace is printed and bufferedWriter stays null. The first write
	    // below then throws, which reaches the second catch and shows the failure dialog.
	    try
	    {
	        fileOutputStream  = null;
	        outputStreamWriter = null;
	        bufferedWriter     = null;
	        fileOutputStream   = new FileOutputStream( file );
	        outputStreamWriter = new OutputStreamWriter( fileOutputStream );
	        bufferedWriter     = new BufferedWriter( outputStreamWriter );
	    } // try
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    } // catch (Exception e)

	    try //write File
	    {

	        // Two comment lines and a blank line come before the data rows.
	        String loString = "# GaldaFen V4.70 Client/Server";
	        bufferedWriter.write( loString );
	        bufferedWriter.newLine();
	        loString = "# TelegramTabelle vom "+ simpleDayFormat.format( new Date() ) + " um " +
	        simpleHourFormat.format( new Date() )+ " Uhr";
	        bufferedWriter.write( loString );
	        bufferedWriter.newLine();
	        bufferedWriter.newLine();

	        // Rows are written in vector order, newest first, and the placeholder row is included
	        // while present.
	        for( int i = 0; telegrams.size() > i; i++ )
	        {
                bufferedWriter.write( "\"" );
                bufferedWriter.write( ((Telegram)telegrams.elementAt( i )).getTime());
                bufferedWriter.write( "\",\"" );
                // As in the table, statuses 16 and 17 leave organisation, place, direction and
                // Land empty but keep the quotes.
                if ((((Telegram)telegrams.elementAt( i )).getStatus() != 16) &&
                    (((Telegram)telegrams.elementAt( i )).getStatus() != 17))
                {
                    bufferedWriter.write( bosList.getOrganisationStringVectorAt( ((Telegram)telegrams.elementAt( i )).getOrganisationIdentifier() ) );
                }
                bufferedWriter.write( "\",\"" );
                if ((((Telegram)telegrams.elementAt( i )).getStatus() != 16) &&
                    (((Telegram)telegrams.elementAt( i )).getStatus() != 17))
                {
                    bufferedWriter.write( bosList.checkOrt( ((Telegram)telegrams.elementAt( i )).getOrganisationIdentifier(),
                                                            ((Telegram)telegrams.elementAt( i )).getCountyIdentifier(),
                                                            ((Telegram)telegrams.elementAt( i )).getCityIdentifier(),
                                                            ((Telegram)telegrams.elementAt( i )).getVehicleIdentifier() ) );
                }
                bufferedWriter.write( "\",\"" );
                // The vehicle is always written as its looked-up text, without the shortened
                // identifier form the table can show.
                bufferedWriter.write( vehicleProperties.getVehicleKlartext(((Telegram)telegrams.elementAt( i )).getBOSIdentifier() ));
                bufferedWriter.write( "\",\"" );
                if ((((Telegram)telegrams.elementAt( i )).getStatus() != 16) &&
                    (((Telegram)telegrams.elementAt( i )).getStatus() != 17))
                {
                    if (((Telegram)telegrams.elementAt( i )).getDirectionIdentifier())
                    {
                        bufferedWriter.write( "LST");
                    } // if (telegram...
                    else
                    {
                        bufferedWriter.write( "FZG");
                    } // else
                }
                bufferedWriter.write( "\",\"" );
                if ( telegrams.elementAt( i ) instanceof TextTelegram)
                {
                    String loTextString = ((TextTelegram)telegrams.elementAt( i )).getText();
                    if (loTextString.equals( "Melderalarm" ))
                    {
                        bufferedWriter.write( vehicleProperties.getMelderKlartext( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier() ) );
                    } // if (loTextString.equals(...
                    else if ((loTextString.length() > 6) && (loTextString.substring( 0,6).equals( "EGLOF_" ) ))
                    {
                        StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                        loTextString = loStringTokenizer.nextToken();
                        if (loTextString.equals( "EGLOF_BAVARIA" ))
                        {
                            // Same decoding as the renderer: the second word after a BAVARIA
                            // keyword is skipped before the remainder is resolved as a place.
                            loStringTokenizer.nextToken();
                            bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getOrganisationIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), false ) + " " +
                                     clientList.getFolgeOrtString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_ORTSCODE" ))
                        {
                            bufferedWriter.write( clientList.getFolgeRichtung() + " " +
                                     clientList.getFolgeOrtString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_KILOMETER" ))
                        {
                            bufferedWriter.write( clientList.getFolgeKilometer() + " " +
                                     loStringTokenizer.nextToken("\n").substring( 1 ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_FAHRER" ))
                        {
                            bufferedWriter.write( clientList.getFolgeFahrer() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_BEIFAHRER" ))
                        {
                            bufferedWriter.write( clientList.getFolgeBeifahrer() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else if (loTextString.equals( "EGLOF_NOTARZT" ))
                        {
                            bufferedWriter.write( clientList.getFolgeNotarzt() + " " +
                                     clientList.getFolgePersonalnameString( loStringTokenizer.nextToken("\n").substring( 1 ) ) );
                        } // else if (loTextString.equals(...
                        else
                        {
                            bufferedWriter.write( clientList.getFolgeGPSInformation() + " " +
                                     loStringTokenizer.nextToken("\n").substring( 1 ));
                        } // else
                        loStringTokenizer = null;
                    } // else if ((loTextString...
                    else
                    {
                        bufferedWriter.write( ((TextTelegram)telegrams.elementAt( i )).getText() );
                    } // else
                } // if (telegram instanceof TextTelegram)
                else
                {
                    if (((Telegram)telegrams.elementAt( i )).getDirectionIdentifier())
                    {
                        // Status 14 is left out here so exactly one text is written for it, chosen
                        // below by the implementation flag as in the renderer.
                        if ((((Telegram)telegrams.elementAt( i )).getStatus() != 16) &&
                            (((Telegram)telegrams.elementAt( i )).getStatus() != 17) &&
                            (((Telegram)telegrams.elementAt( i )).getStatus() != 14))
                        {
                            bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), true ) );
                        } // if (status...
                        if (((Telegram)telegrams.elementAt( i )).getStatus() == 14)
                        {
                            if (((Telegram)telegrams.elementAt( i )).getImplementationIdentifier() == false)
                            {
                                bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), true ) );
                            } // if (telegram...
                            else
                            {
                                bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus() + 2, true ) );
                            } // else
                        } // if (status == 14)
                    } // if (telegram...
                    else
                    {
                        bufferedWriter.write( bosList.getStatusText( ((Telegram)telegrams.elementAt( i )).getBOSIdentifier(), ((Telegram)telegrams.elementAt( i )).getStatus(), false ) );
                    } // else
                } // else
                bufferedWriter.write( "\",\"" );
                if ((((Telegram)telegrams.elementAt( i )).getStatus() != 16) &&
                    (((Telegram)telegrams.elementAt( i )).getStatus() != 17))
                {
                    bufferedWriter.write( bosList.getLandStringVectorAt( ((Telegram)telegrams.elementAt( i )).getCountyIdentifier() ) );
                }
                bufferedWriter.write( "\",\"" );
                switch (((Telegram)telegrams.elementAt( i )).getShortinfoIdentifier())
                {
                    case 0 : bufferedWriter.write( "I" );    break;
                    case 1 : bufferedWriter.write( "II" );   break;
                    case 2 : bufferedWriter.write( "III" );  break;
                    case 3 : bufferedWriter.write( "IV" );   break;
                    default : // wrong info
                        break;
                } //switch (telegram.getShortinfoIdentifier())
                bufferedWriter.write( "\",\"" );
	            bufferedWriter.write( ((Telegram)telegrams.elementAt( i )).getDate());
		        bufferedWriter.write( "\"" );
		        bufferedWriter.newLine();
	        } // for( int i = 0...

	        // The success dialog appears only after the flush and all closes have completed
	        // without an exception.
	        bufferedWriter.flush();
	        bufferedWriter.close();
	        outputStreamWriter.close();
	        fileOutputStream.close();

	        JOptionPane.showMessageDialog( null,"Die TelegramTabelle wurde erfolgreich gespeichert.");
	    } // try 
	    catch( Exception e )
	    {
	        // Any failure while writing closes the raw stream, ignoring errors from that close,
	        // then reports the failure in a dialog.
	        try { fileOutputStream.close(); } catch (Exception ex) { }
	        JOptionPane.showMessageDialog( null,"Fehler. Die TelegramTabelle wurde nicht gespeichert.");
	        e.printStackTrace();
	    } //catch( Exception e )
	} // void exportTelegrams()

} // public class TelegramTabelleTableModel extends AbstractTableModel
