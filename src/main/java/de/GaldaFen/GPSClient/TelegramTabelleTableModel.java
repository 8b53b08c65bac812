/*
 * Keeps a newest-first list of radio telegrams and shows it in a nine-column Swing table. The
 * constructor registers OurChangeListener with TelegramManagement. Each announced telegram passes
 * suppression, RIC-list and repeat checks driven by GPSList settings, and the ones that pass go
 * through insertTelegram to row 0, where the list is trimmed near the configured size. JTable asks
 * getValueAt for a cell, which loads that row's telegram, status and column into the single shared
 * ColorRenderer and returns it. The renderer then builds the cell text from BOSList, GPSList,
 * VehicleProperties and GPSCalculator and colors the row by vehicle. setTable must run before
 * getTableWidth, and an empty placeholder row keeps row 0 present until the first real telegram
 * replaces it.
 */
package de.GaldaFen.GPSClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TelegramTabelleTableModel extends AbstractTableModel
{

	private ClientLists	clientLists;

	private GPSList		gpsList;

	private BOSList 	bosList;

	private VehicleProperties vehicleProperties;

	private ColorRenderer	colorRenderer;

	private TelegramManagement	telegramManagement = null;

	/**
	 * Font size and, with fett, the bold flag that the renderer reads for every cell; setFontSize
	 * changes both together.
	 */
	private int				size = 14;

	private boolean			fett = false;

	/**
	 * Telegrams shown as rows, newest at index 0; holds a single placeholder TextTelegram while
	 * clearedBoolean is true.
	 */
	private Vector			telegrams = new Vector();

	private JTable			jMesTable;

	/**
	 * Status of the telegram last loaded by getValueAt; the renderer reads it for its blanking and
	 * status-text rules, so it is only correct for the cell just requested.
	 */
	private int				status = 0;

	private PropertyChangeListener	ourChangeListener = null;

	/**
	 * Size of the list before the newest insert, used by insertTelegram to pick which element to
	 * drop.
	 */
	private int				row = 0;

	/**
	 * Maps each logical field to its column position: index 0 time, 1 BOS, 2 Ort, 3 KFZ, 4
	 * direction, 5 telegram text, 6 Land, 7 TKI, 8 date; replaced by the GPSList layout in the
	 * constructor.
	 */
	private int[]				cellPositioning	= {0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Row limit taken from GPSList; insertTelegram starts trimming once the previous size exceeds
	 * it.
	 */
	private int				maxsize = 100;

	private SimpleDateFormat	simpleHourFormat;

	private SimpleDateFormat	simpleDayFormat;

	private String				propFileName = "";

	private FileOutputStream	fileOutputStream;

	private OutputStreamWriter	outputStreamWriter;

	private BufferedWriter		bufferedWriter;

	/**
	 * True while the only row is the empty placeholder, so the next insert removes it.
	 */
	private boolean			clearedBoolean = false;

	private GPSCalculator	gpsCalculator;

	/**
	 * Last telegram actually inserted; its string hash is compared with each new one so an
	 * unchanged repeat is dropped unless the matching flood flag (statenflut, pocsagflut,
	 * zveiflut) is set.
	 */
	private Telegram		oldTelegram = new Telegram();

	/**
	 * Filters telegrams announced by TelegramManagement; getNewValue must be a Telegram, and a
	 * TextTelegram for vehicle status 10, or the casts throw ClassCastException.
	 */
	class OurChangeListener implements PropertyChangeListener
	{

		public synchronized void propertyChange( PropertyChangeEvent evt )
		{


			// Statuses below 16 split by direction: true is shown as LST and false as FZG, each
			// with its own per-status suppression table.
			if ( ( (Telegram) evt.getNewValue() ).getStatus() < 16 )
			{
				if ( ( (Telegram) evt.getNewValue() ).getDirectionIdentifier() )
				{
					// Inserted only when this status is not suppressed for LST and the telegram
					// differs from the last inserted one or repeats are allowed.
					if ( gpsList.getLSTUnterdrueckungBooleanAt( ( (Telegram) evt.getNewValue() ).getStatus() )
							== false && ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash())) )
					{
						insertTelegram( evt );
						oldTelegram = (Telegram) evt.getNewValue();
					}

				}
				else
				{
					if ( gpsList.getKFZUnterdrueckungBooleanAt( ( (Telegram) evt.getNewValue() ).getStatus() ) == false )
					{
						// Status 10 carries a text; only texts starting with EGLOF_ are
						// considered, and any other status 10 text is never inserted.
						if (  ( (Telegram) evt.getNewValue() ).getStatus() == 10 )
						{
							String  loTextString = ( ( TextTelegram ) evt.getNewValue() ).getText();
							// length > 5 guarantees the six characters that substring(0, 6) reads.
							if ( loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_") )
							{
		 						// The first whitespace-delimited token is the keyword; for example
		 						// "EGLOF_KILOMETER 123" yields "EGLOF_KILOMETER", which is checked
		 						// against Folge suppression index 2.
		 						StringTokenizer loStringTokenizer = new StringTokenizer( loTextString );
		 						loTextString = loStringTokenizer.nextToken();
		
		 						if ( loTextString.equals("EGLOF_BAVARIA") && gpsList.getFolgeUnterdrueckungBooleanAt(0) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( loTextString.equals("EGLOF_ORTSCODE") && gpsList.getFolgeUnterdrueckungBooleanAt(1) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( loTextString.equals("EGLOF_KILOMETER") && gpsList.getFolgeUnterdrueckungBooleanAt(2) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( loTextString.equals("EGLOF_FAHRER") && gpsList.getFolgeUnterdrueckungBooleanAt(3) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( loTextString.equals("EGLOF_BEIFAHRER") && gpsList.getFolgeUnterdrueckungBooleanAt(4) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( loTextString.equals("EGLOF_NOTARZT") && gpsList.getFolgeUnterdrueckungBooleanAt(5) == false )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
		 						else if ( gpsList.getFolgeUnterdrueckungBooleanAt(6) == false && !loTextString.matches("EGLOF_(BAVARIA|ORTSCODE|KILOMETER|FAHRER|BEIFAHRER|NOTARZT)") )
		 						{
		 							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
		 							{
										insertTelegram( evt );
										oldTelegram = (Telegram) evt.getNewValue();
									}
		 						}
							}
						}
						else
						{
							// Other vehicle statuses below 16 only need to pass the repeat check.
							if ( gpsList.getStatenflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
							{
								insertTelegram( evt );
								oldTelegram = (Telegram) evt.getNewValue();
							}
						}
					}
				}
			}
			else
			{
				// Status 17 is matched against the POCSAG RIC list by vehicle plaintext or by raw
				// BOS identifier.
				if ( ( (Telegram) evt.getNewValue() ).getStatus() == 17 )
				{
					String	vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram)evt.getNewValue()).getBOSIdentifier());
					// With POCSAG suppression on, the list excludes: only telegrams matching no
					// entry are inserted.
					if ( gpsList.getPocsagunterdrueckung() == true )
					{
						boolean loBoolean = false;
						// Setting i to the size ends the scan at the first match.
						for ( int i = 0; i < gpsList.getPocsagRICVector().size(); i++)
						{
							if ( ( ((String) gpsList.getPocsagRICVector().elementAt(i)).equals(vehicleKlartext) ) || ( ((String) gpsList.getPocsagRICVector().elementAt(i)).equals( ((Telegram)evt.getNewValue()).getBOSIdentifier() )))
							{
								loBoolean = true;
								i = gpsList.getPocsagRICVector().size();
							}
						}
						if ( loBoolean == false )
						{
							if ( gpsList.getPocsagflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
							{
								insertTelegram( evt );
								oldTelegram = (Telegram) evt.getNewValue();
							}
						}
					}
					else
					{
						// With suppression off, the list includes: only telegrams matching an
						// entry are inserted.
						boolean loBoolean = false;
						for ( int i = 0; i < gpsList.getPocsagRICVector().size(); i++)
						{
							if ( ( ((String) gpsList.getPocsagRICVector().elementAt(i)).equals(vehicleKlartext) ) || ( ((String) gpsList.getPocsagRICVector().elementAt(i)).equals( ((Telegram)evt.getNewValue()).getBOSIdentifier() )))
							{
								loBoolean = true;
								i = gpsList.getPocsagRICVector().size();
							}
						}
						if ( loBoolean == true )
						{
							if ( gpsList.getPocsagflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
							{
								insertTelegram( evt );
								oldTelegram = (Telegram) evt.getNewValue();
							}
						}
					}
				}
				else
				{
					// Reached for statuses 18 and above, which share the LST suppression table and
					// the ZVEI repeat flag.
					if ( ( (Telegram) evt.getNewValue() ).getStatus() != 16 )
					{

						if ( gpsList.getLSTUnterdrueckungBooleanAt( ( (Telegram) evt.getNewValue() ).getStatus() ) == false )
						{
							if ( gpsList.getZveiflut() == true || !( (Telegram) oldTelegram ).getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) )
							{
								insertTelegram( evt );
								oldTelegram = (Telegram) evt.getNewValue();
							}
						}
					}
					else
					{
						// Status 16 is inserted when the identifier's five-tone check agrees with
						// the global five-tone flag (both true or both false); no repeat check
						// applies here.
						if ( ( ( (Telegram) evt.getNewValue() ).getStatus() == 16 ) && ( ( gpsList.checkFuenftonUnterdrueckung( ( (Telegram) evt.getNewValue() ).getBOSIdentifier() ) == true && gpsList.getFuenftonunterdrueckung() == true ) || ( gpsList.checkFuenftonUnterdrueckung(((Telegram)evt.getNewValue()).getBOSIdentifier()) == false && gpsList.getFuenftonunterdrueckung() == false ) ) )
						{
							insertTelegram( evt );
							oldTelegram = (Telegram) evt.getNewValue();
						}
					}
				}
			}
		}
	}

	/**
	 * Puts the telegram at row 0 and keeps the list bounded. row holds the old size; if it exceeds
	 * maxsize, the element at index row, the oldest after the insert, is removed. With maxsize 100
	 * a list of 101 grows to 102 and is cut back to 101, so at most maxsize + 1 rows remain. Locks
	 * the model, separately from the listener's own lock.
	 */
	synchronized void insertTelegram( PropertyChangeEvent evt )
	{
		this.row = this.telegrams.size();
		this.fireTableRowsInserted( 0, 0 );
		this.telegrams.insertElementAt( evt.getNewValue(), 0 );
		// drop the empty placeholder row once the first real telegram arrives
		if ( clearedBoolean == true )
		{
			clearedBoolean = false;
			// After the insert the placeholder has moved from index 0 to index 1.
			this.telegrams.removeElementAt( 1 );
			this.fireTableDataChanged();
		}

		if ( this.row > this.maxsize )
		{
			this.telegrams.remove( this.row );
			this.row = this.telegrams.size();
		}
	}

	/**
	 * Empties the table but reinserts a placeholder row, so row 0 still exists for getColumnClass
	 * and the next insert removes it.
	 */
	void removeTelegrams()
	{
		this.telegrams.clear();

		this.telegrams.insertElementAt( new TextTelegram("","","", 16, false, true, 5,0,false, true, 0, 0, ""), 0 );
		clearedBoolean = true;
		this.fireTableDataChanged();
	}

	/**
	 * Stores the size and bold flag the renderer reads and repaints every row with them.
	 */
	public void setFontSize( int si, boolean paFett )
	{
		this.size = si;
		this.fett = paFett;
		this.fireTableDataChanged();
	}

	/**
	 * Returns the current width of column i as indexed in the table's column model; setTable must
	 * have been called first.
	 */
	public int getTableWidth( int i )
	{
		TableColumn col = null;
		col = this.jMesTable.getColumnModel().getColumn( i );
		return col.getWidth();

	}

	/**
	 * Registers the shared renderer for JLabel.class, which JTable also finds for the
	 * ColorRenderer column class by searching superclasses. It then applies preferred widths from
	 * GPSList, with column i taking entry i, so the array needs at least nine entries.
	 */
	public void setTable( JTable jMessageTable )
	{
		this.jMesTable = jMessageTable;
		this.jMesTable.setDefaultRenderer( JLabel.class, this.colorRenderer );

		int[]		tabellenBreiten = gpsList.getTelegramTabellenBreiten();

		TableColumn col = null;
		for ( int i = 0; i < 9; i++)
		{
			col = this.jMesTable.getColumnModel().getColumn( i );
			switch ( i )
			{
				case 0:
					col.setPreferredWidth( tabellenBreiten[0] );
					break;
				case 1:
					col.setPreferredWidth( tabellenBreiten[1] );
					break;
				case 2:
					col.setPreferredWidth( tabellenBreiten[2] );
					break;
				case 3:
					col.setPreferredWidth( tabellenBreiten[3] );
					break;
				case 4:
					col.setPreferredWidth( tabellenBreiten[4] );
					break;
				case 5:
					col.setPreferredWidth( tabellenBreiten[5] );
					break;
				case 6:
					col.setPreferredWidth( tabellenBreiten[6] );
					break;
				case 7:
					col.setPreferredWidth( tabellenBreiten[7] );
					break;
				case 8:
					col.setPreferredWidth( tabellenBreiten[8] );
					break;
			}
		}

	}

	/**
	 * Takes its lists from ClientLists and the column layout and row limit from GPSList, then
	 * subscribes to TelegramManagement; telegrams is always empty here, so the placeholder row is
	 * always added.
	 */
	public TelegramTabelleTableModel( TelegramManagement manager, ClientLists paClientLists, GPSCalculator paGPSCalculator )
	{
		clientLists = paClientLists;
		gpsCalculator = paGPSCalculator;
		this.bosList = clientLists.getBOSList();
		this.gpsList = clientLists.getGPSList();
		this.vehicleProperties = clientLists.getVehicleProperties();

		this.cellPositioning = gpsList.getTelegramTabellenAnordnung();

		this.telegramManagement		= manager;
		this.colorRenderer			= new ColorRenderer();
		this.ourChangeListener		= new OurChangeListener();
		this.telegramManagement.addPropertyChangeListener( this.ourChangeListener );
		this.maxsize				= this.gpsList.getTelegramTabelleGroesse();

		if ( this.telegrams.size() == 0 )
		{
			clearedBoolean = true;

			this.telegrams.insertElementAt( new TextTelegram( "", "", "", 16, false, true, 5, 0, false, true, 0, 0, "" ), 0 );
			this.fireTableDataChanged();
		}

	}

	public int getRowCount()
	{
		return this.telegrams.size();
	}

	/**
	 * Fixed at nine, matching the nine entries of cellPositioning.
	 */
	public int getColumnCount()
	{
		return 9;
	}

	/**
	 * Returns the header of the logical field whose cellPositioning entry equals column, testing
	 * fields in the order 0, 8, 6, 7, 3, 1, 2, 4, 5, so the first match wins on duplicates; a
	 * column no entry points to gets "ERROR". With the identity layout {0,...,8}, column 5 is
	 * "Telegramm".
	 */
	public String getColumnName( int column )
	{
		if ( column == this.cellPositioning[0] )
			return "Uhrzeit";
		else
		{
			if ( column == this.cellPositioning[8] )
				return "Datum";
			else
			{
				if ( column == this.cellPositioning[6] )
					return "Land";
				else
				{
					if ( column == this.cellPositioning[7] )
						return "TKI";
					else
					{
						if ( column == this.cellPositioning[3] )
							return "KFZ";
						else
						{
							if ( column == this.cellPositioning[1] )
								return "BOS";
							else
							{
								if ( column == this.cellPositioning[2] )
									return "Ort";
								else
								{
									if ( column == this.cellPositioning[4] )
										return "-->";
									else
									{
										if ( column == this.cellPositioning[5] )
											return "Telegramm";
										else
											return "ERROR";
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Every cell returns the same ColorRenderer, first loaded with this row's telegram and status
	 * and the column; rendering depends on this call coming just before the renderer is used for
	 * the same cell, as JTable does when preparing a cell.
	 */
	public Object getValueAt( int row, int column )
	{
		Telegram tManager = (Telegram) this.telegrams.elementAt( row );
		this.status = tManager.getStatus();

		this.colorRenderer.setFontSize( this.size );
		this.colorRenderer.setColumn( column );

		this.colorRenderer.setTelegram( tManager );

		return this.colorRenderer;
	}

	/**
	 * Reads row 0, which the placeholder keeps present, and so reports ColorRenderer as the class
	 * of every column.
	 */
	public Class getColumnClass( int column )
	{
		Class res = null;

		return getValueAt( 0, column ).getClass();
	}

	// Sets the maximum number of telegrams kept in the table
	protected void setmaxsize( int m )
	{
		// A new limit only affects later inserts, each of which drops at most one row, so lowering
		// it shrinks the table gradually.
		this.maxsize = m;
	}

	/**
	 * One JLabel reused for every cell: text, font and background are overwritten on each call, so
	 * any branch that sets no text leaves the previous cell's text in place.
	 */
	class ColorRenderer extends JLabel
			implements TableCellRenderer
	{
		/**
		 * Column position set by getValueAt; used in place of the column argument.
		 */
		private int			Column = 0;

		private int			fontSize = 14;

		private int			fontStyle = 0;

		private Telegram	telegram;


		ColorRenderer()
		{
			this( 14, 0 );
		}

		ColorRenderer( int si, int pl )
		{
			setFontSize( si );
			setFontStyle( pl );

			// Opaque so the JLabel paints its vehicle background color.
			setOpaque( true );
		}

		void setTelegram( Telegram t )
		{
			this.telegram = t;

		}

		void setFontSize( int size )
		{
			this.fontSize = size;
		}

		void setColumn( int paColumn )
		{
			this.Column = paColumn;
		}

		int getFontSize()
		{
			return this.fontSize;
		}

		void setFontStyle( int style )
		{
			this.fontStyle = style;
		}

		int getFontStyle()
		{
			return this.fontStyle;
		}

		/**
		 * Builds the text for the logical field at this.Column; the value, row and column
		 * arguments are not read. Status 16 and 17 rows leave Land, BOS, Ort and direction blank.
		 */
		public Component getTableCellRendererComponent( JTable table, Object JLabel, boolean isSelected, boolean hasFocus, int row, int column )
		{
			String	vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

			if ( this.Column == cellPositioning[0] )
				setText( this.telegram.getTime() );
			else
				{
					if ( this.Column == cellPositioning[3] )
						setText( vehicleKlartext );
					else
					{
						if ( this.Column == cellPositioning[8] )
							setText( this.telegram.getDate() );
						else
						{
							if ( this.Column == cellPositioning[6] )
							{
								if ( status == 16 || status == 17 )
								{
									setText( "" );
								}
								else
									setText( bosList.getLandStringVectorAt(this.telegram.getCountyIdentifier()) );
							}
							else
							{
								if ( this.Column == cellPositioning[7] )
								{
									switch ( this.telegram.getShortinfoIdentifier() )
									{
										case 0:
											setText( "I" );
											break;
										case 1:
											setText( "II" );
											break;
										case 2:
											setText( "III" );
											break;
										case 3:
											setText( "IV" );
											break;
									}
								}
								else
								{
									if ( this.Column == cellPositioning[1] )
									{
										if ( status == 16 || status == 17 )
										{
											setText( "" );
										}
										else
											setText( bosList.getOrganisationStringVectorAt(this.telegram.getOrganisationIdentifier()) );
									}
									else
									{
										if ( this.Column == cellPositioning[2] )
										{
											if ( status == 16 || status == 17 )
											{
												setText( "" );
											}
											else
												setText( bosList.checkOrt( this.telegram.getOrganisationIdentifier(), this.telegram.getCountyIdentifier(), this.telegram.getCityIdentifier(), this.telegram.getVehicleIdentifier() ) );
										}
										else
										{
											if ( this.Column == cellPositioning[4] )
											{
												if ( status == 16 || status == 17 )
												{
													setText( "" );
												}
												else
												{
													// true is shown as LST and false as FZG, the same
													// split the listener filters on.
													if ( this.telegram.getDirectionIdentifier() )
													{
														setText( "LST" );
													}
													else
														setText( "FZG" );
												}
											}
											else
											{
												if ( this.Column == cellPositioning[5] )
												{
													if ( this.telegram instanceof TextTelegram )
													{
														String	loTextString = ( (TextTelegram) this.telegram ).getText();
														// A Melderalarm text is replaced by the Melder
														// plaintext that VehicleProperties holds for the BOS
														// identifier.
														if ( loTextString.equals("Melderalarm") )
															setText( vehicleProperties.getMelderKlartext(this.telegram.getBOSIdentifier()));
		 												else if ( loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_") )
														{
		 													// After nextToken() the tokenizer sits on the space
		 													// after the keyword; nextToken with a newline
		 													// delimiter returns the rest of the line with that
		 													// space first, and substring(1) drops it. For
		 													// "EGLOF_KILOMETER 123" the cell shows the Folge
		 													// kilometer label, a space and "123".
		 													StringTokenizer loStringTokenizer = new StringTokenizer( loTextString );
		 													loTextString = loStringTokenizer.nextToken();

		 													if ( loTextString.equals("EGLOF_BAVARIA") )
		 													{
		 														// EGLOF_BAVARIA has one more word, which is passed
		 														// to getStatusText as the status code before the
		 														// rest of the line is appended.
		 														setText( bosList.getStatusText(loStringTokenizer.nextToken(), status, false) + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_ORTSCODE") )
		 													{
		 														setText( gpsList.getFolgeRichtung() + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_KILOMETER") )
		 													{
		 														setText( gpsList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_FAHRER") )
		 													{
		 														setText( gpsList.getFolgeFahrer() + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_BEIFAHRER") )
		 													{
		 														setText( gpsList.getFolgeBeifahrer() + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_NOTARZT") )
		 													{
		 														setText( gpsList.getFolgeNotarzt() + " " + loStringTokenizer.nextToken("\n").substring(1) );
		 													}
		 													else if ( loTextString.equals("EGLOF_GPSINFO") )
		 													{
		 														// substring(3) drops the space and the next two
		 														// characters; the remainder goes to GPSCalculator
		 														// and, with raw display on, is shown again after
		 														// "0x".
		 														String 	loString = loStringTokenizer.nextToken("\n").substring(3);

		 														double loYCoordinate = gpsCalculator.calculateBreitGPSPosition(loString, false);
		 														double loXCoordinate = gpsCalculator.calculateLangGPSPosition(loString, false);

		 														// Splits decimal degrees by truncation: the whole
		 														// part, then the whole minutes of the fraction times
		 														// 60, then the whole seconds of what remains times
		 														// 60. For 11.5625: 11, then 0.5625 x 60 = 33.75
		 														// gives 33, then 0.75 x 60 = 45 gives 45.
		 														int loStundeLang = (int) (loXCoordinate);
		 														int loMinuteLang = (int) ((loXCoordinate - loStundeLang) * 60);
		 														double loMinuteRestLang = (loXCoordinate - loStundeLang) * 60;
		 														int loSekundeLang = (int) ((loMinuteRestLang - loMinuteLang) * 60);
		 														int loStundeBreit = (int) (loYCoordinate);
		 														int loMinuteBreit = (int) ((loYCoordinate - loStundeBreit) * 60);
		 														double loMinuteRestBreit = (loYCoordinate - loStundeBreit) * 60;
		 														int loSekundeBreit = (int) ((loMinuteRestBreit - loMinuteBreit) * 60);

		 														if ( gpsList.getShowGPSRohdaten() == true )
		 															setText( gpsList.getFolgeGPSInformation() + "   " + loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "° öL  -  " + loStundeBreit + "\"" + loMinuteBreit + "'" + loSekundeBreit + "° nBr : 0x" + loString );
		 														else
		 															setText( gpsList.getFolgeGPSInformation() + "   " + loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "° öL  -  " + loStundeBreit + "\"" + loMinuteBreit + "'" + loSekundeBreit + "° nBr" );
		 													}
		 													else
		 													{
		 														String 	loString = loStringTokenizer.nextToken("\n").substring(3);

		 														// Datcom decoding is used only when the remainder
		 														// starts with 0 followed by 0 to 3; other values are
		 														// shown unconverted after a notice, and the
		 														// remainder needs at least two characters.
		 														if ( loString.substring(0, 1).equals("0") && ( loString.substring(1, 2).equals("0") || loString.substring(1, 2).equals("1") ||loString.substring(1, 2).equals("2") || loString.substring(1, 2).equals("3") ) )
		 														{
			 														double loYCoordinate = gpsCalculator.calculateBreitGPSPositionDatcom(loString, false);
			 														double loXCoordinate = gpsCalculator.calculateLangGPSPositionDatcom(loString, false);

			 														int loStundeLang = (int) (loXCoordinate);
			 														int loMinuteLang = (int) ((loXCoordinate - loStundeLang) * 60);
			 														double loMinuteRestLang = (loXCoordinate - loStundeLang) * 60;
			 														int loSekundeLang = (int) ((loMinuteRestLang - loMinuteLang) * 60);
			 														int loStundeBreit = (int) (loYCoordinate);
			 														int loMinuteBreit = (int) ((loYCoordinate - loStundeBreit) * 60);
			 														double loMinuteRestBreit = (loYCoordinate - loStundeBreit) * 60;
			 														int loSekundeBreit = (int) ((loMinuteRestBreit - loMinuteBreit) * 60);

			 														if ( gpsList.getShowGPSRohdaten() == true )
			 															setText( gpsList.getFolgeGPSInformation() + "   " + loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "° öL  -  " + loStundeBreit + "\"" + loMinuteBreit + "'" + loSekundeBreit + "° nBr : 0x" + loString );
			 														else
			 															setText( gpsList.getFolgeGPSInformation() + "   " + loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "° öL  -  " + loStundeBreit + "\"" + loMinuteBreit + "'" + loSekundeBreit + "° nBr" );
		 														}
		 														else
			 														setText( "No Datcom GPS Coordinate : " + loString );
		 													}
														}
														else
															setText( ( (TextTelegram) this.telegram ).getText() );
													}
													else
													{
														// Plain status telegrams: the text comes from
														// BOSList by identifier and status, with the last
														// flag telling LST from FZG.
														if ( this.telegram.getDirectionIdentifier() )
														{
															if ( status != 16 && status != 17 )
																setText( bosList.getStatusText(this.telegram.getBOSIdentifier(), status, true) );

															// Status 14 with the implementation flag set looks
															// up status 16 (14 + 2) instead.
															if ( status == 14 )
															{
																if ( this.telegram.getImplementationIdentifier() == false )
																{
																	setText( bosList.getStatusText(this.telegram.getBOSIdentifier(), status, true) );
																}
																else
																{
																	// Die Vector Zuordnung um 2 Stellen nach unten verschieben
																	setText( bosList.getStatusText(this.telegram.getBOSIdentifier(), ( status + 2 ), true) );
																}
															}
														}
														else
														{
															setText( bosList.getStatusText(this.telegram.getBOSIdentifier(), status, false) );
														}
													}

												}
												else
												{
													setText( "Error" );
												}
											}
										}
									}
								}
							}
						}
					}
				}


			// The font follows the model's size and bold flag rather than the renderer's own
			// fontSize field.
			Font font = getFont();
			if ( fett )
			{
				font = font.deriveFont( Font.BOLD, size );
			}
			else
			{
				font = font.deriveFont( Font.PLAIN, size );
			}

			setFont( font );
			setForeground( new Color( 0, 0, 0 ) );

			// The background is the vehicle color for the BOS identifier, so all columns of a row
			// share it.
			setBackground( vehicleProperties.getVehicleColor(this.telegram.getBOSIdentifier()) );
			return this;
		}

		private String makeDisplayText( String t )
		{
			return t;
		}

		/**
		 * Converts one character: A to F give 10 to 15 and anything else is parsed as a decimal
		 * Integer, so lowercase letters throw NumberFormatException; any length other than one
		 * throws NullPointerException.
		 */
		private int convertHexToInt( String paString )
		{
			if ( paString.length() != 1 )
				throw new NullPointerException();
			else
			{
				if ( paString.equals("A") )
					return 10;
				else
				{
					if ( paString.equals("B") )
						return 11;
					else
					{
						if ( paString.equals("C") )
							return 12;
						else
						{
							if ( paString.equals("D") )
								return 13;
							else
							{
								if ( paString.equals("E") )
									return 14;
								else
								{
									if ( paString.equals("F") )
										return 15;
									else
										return new Integer( paString ).intValue();
								}
							}
						}
					}
				}
			}
		}

	}
}
