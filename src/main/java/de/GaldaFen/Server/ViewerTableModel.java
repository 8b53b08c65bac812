/*
 * Shows a list of Telegram objects in a Swing JTable with twelve columns, whose order comes from
 * the client settings through cellPositioning. getValueAt returns no data: it loads the shared
 * ColorRenderer with the row's telegram, the column and the font size, and records the row's
 * status. The renderer, registered in setTable, then builds each cell's text and background.
 * setTelegrams swaps in a telegram vector; setFilter and setUnterdrueckungsFilter remove entries
 * from that same vector in place. exportTelegrams writes the current rows as quoted,
 * comma-separated lines to a text file chosen by the user.
 */
package de.GaldaFen.Server;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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

public class ViewerTableModel extends AbstractTableModel
{
	/**
	 * Lookup sources for names, places, status texts and colors; the three below are taken from
	 * clientLists in the constructor.
	 */
	private	ClientLists		clientLists;
	private	ClientList		clientList;
	private	BOSList			bosList;
	private VehicleProperties vehicleProperties;

	/**
	 * One renderer instance serves every cell; getValueAt reloads its state before each cell is
	 * painted.
	 */
	private ColorRenderer colorRenderer;
	
	/**
	 * Font size and bold flag are read by the renderer at paint time, so a change shows only after
	 * the table repaints.
	 */
	private int size = 14;
	private boolean fett = false;
	
	/**
	 * Row i of the table is element i of this vector. setTelegrams stores the caller's vector by
	 * reference, so the filters also shrink the caller's vector.
	 */
	private Vector telegrams = new Vector();

	private JTable jMesTable;
	
	/**
	 * Status of the row last passed to getValueAt. The renderer reads it for the BOS, Ort,
	 * direction, Telegramm and Land columns, so it is only correct when getValueAt ran for the
	 * same cell just before painting.
	 */
	private int status = 0;
	
	private int row = 0;

	/**
	 * Maps a field index to the column that shows it: 0 time, 1 BOS, 2 Ort, 3 KFZ, 4 direction, 5
	 * telegram, 6 Land, 7 TKI, 8 date, 9 S, 10 K, 11 status. The constructor replaces this array
	 * with the layout from the client settings.
	 */
	private int[] cellPositioning = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	private int maxsize = 100;

	/**
	 * The formats and writers are only used by exportTelegrams; they are kept as fields between
	 * its steps.
	 */
	private SimpleDateFormat simpleHourFormat;
	private SimpleDateFormat simpleDayFormat;

	private String propFileName = "";
	private FileOutputStream fileOutputStream;
	private OutputStreamWriter outputStreamWriter;
	private BufferedWriter bufferedWriter;
	
	/**
	 * Used by setFilter to bring back the journal when a filter leaves no rows.
	 */
	private ViewerFrame viewerFrame;

	/**
	 * EMPTY THE VIEWER TABLE
	 */
	void removeTelegrams()
	{
		// Clears the shared vector itself, so whoever handed it to setTelegrams sees it empty as
		// well.
		telegrams.clear();
		fireTableDataChanged();
	}
	
	/**
	 * FILL THE TABLE WITH TELEGRAMS FROM MEMORY
	 */
	void setTelegrams(Vector paTelegrams)
	{
		// No copy is made; later filtering changes the passed vector directly.
		telegrams = paTelegrams;
		
		// An empty list gets one placeholder telegram so that row 0 exists; getColumnClass and the
		// renderer both read row 0.
		if(telegrams.size() == 0)
		{
			telegrams.add(new Telegram("", "", "00000000", 0, true, true,0, 1, false, true, 0));
		}
		
		fireTableDataChanged();		
	}
	
	/**
	 * SET A FILTER IN THE TABLE
	 * 
	 * Parameter	: paVector			-> kfz vector
	 * 				: paHiorgInt		-> hiorg int
	 * 				: paBoolean			-> status boolean
	 * 				: paMelderBoolean	-> melder boolean
	 * 				: paClientList		-> instance of genereal properties
	 * 				  paTelegrammeBoolean -> nachrichten boolean
	 * Returns		: void
	 */
	synchronized void setFilter(Vector paVector, int paHiorgInt, boolean paBoolean, boolean paMelderBoolean, boolean paTelegrammeBoolean, ClientList paClientList)
	{
		int y;
		boolean loBoolean;
		
		// Melder filter: keeps only telegrams whose status is above 15. If this and the Telegramme
		// filter are both set, no telegram passes and the empty-table fallback below runs.
		if(paMelderBoolean)
		{
			int i = 0;
			// The index only moves forward when an entry stays, because remove shifts later
			// elements down. Example: in [a, b, c], removing b at index 1 moves c to index 1,
			// which is checked next.
			while(i < telegrams.size())
			{
				loBoolean = false;
		
				if((((Telegram)telegrams.elementAt(i)).getStatus()) > 15)
				{
					loBoolean = true;
				}
			
				if(loBoolean == false)
				{
					telegrams.remove(i);
				}
				else
				{
					i ++;
				}
			}
		}
		
		// Telegramme filter: keeps only telegrams whose status is 15 or below.
		if(paTelegrammeBoolean)
		{
			int i = 0;
			while(i < telegrams.size())
			{
				loBoolean = false;
			
				if((((Telegram)telegrams.elementAt(i)).getStatus()) < 16)
				{
					loBoolean = true;
				}
			
				if(loBoolean == false)
				{
					telegrams.remove(i);
				}
				else
				{
					i ++;
				}
			}
		}
		
		// An empty vehicle list applies no vehicle filter. Otherwise a telegram stays only if its
		// vehicle clear text equals one of the strings in paVector.
		if(paVector.size() != 0)
		{
			int i = 0;
			while(i < telegrams.size())
			{
				loBoolean = false;
			
				// The loop keeps running after a match; the result is the same because loBoolean
				// is only ever set to true.
				for(y = 0; y < paVector.size(); y ++)
				{
					if(((String)paVector.elementAt(y)).equals(clientLists.getVehicleProperties().getVehicleKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier())))
					{
						loBoolean = true;
					}
				}
			
				if(loBoolean == false)
				{
					telegrams.remove(i);
				}
				else
				{
					i ++;
				}
			}
		}
		
		// -1 means no organisation filter. Only status 0 to 15 telegrams are tested; those with a
		// higher status pass unchanged.
		if(paHiorgInt != -1)
		{
			int i = 0;
			while(i < telegrams.size())
			{
				if(((Telegram)telegrams.elementAt(i)).getStatus() < 16)
				{
					// The first character of the BOS identifier must equal the hex digit of
					// paHiorgInt. Example: 11 becomes "B", so only identifiers starting with "B"
					// stay.
					if(((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(0, 1).equals(getHex(paHiorgInt)) == false)
					{
						telegrams.remove(i);
					}
					else
					{
						i ++;
					}
				}
				else
				{
					i ++;
				}
			}
		}
		
		// Status suppression: the direction flag picks the settings table, false for the KFZ table
		// and true for the LST table. Either table is indexed by the status value 0 to 15.
		if(paBoolean)
		{
			int i = 0;
			while(i < telegrams.size())
			{
				if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == false && ((Telegram)telegrams.elementAt(i)).getStatus() < 16 && paClientList.getKFZUnterdrückungBooleanAt(((Telegram)telegrams.elementAt(i)).getStatus()) == true)
				{
					telegrams.remove(i);
				}
				else if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == true && ((Telegram)telegrams.elementAt(i)).getStatus() < 16 && paClientList.getLSTUnterdrückungBooleanAt(((Telegram)telegrams.elementAt(i)).getStatus()) == true)
				{
					telegrams.remove(i);
				}
				else
				{
					i ++;
				}
			}
		}
		
		
		// When every row has been filtered out, it calls viewerFrame.setTableModelJournalVector
		// and tells the user that the unfiltered table will be shown.
		if(telegrams.size() == 0)
		{
			viewerFrame.setTableModelJournalVector();
			JOptionPane.showMessageDialog(null, "Die Tabelle enth\u00e4lt keine Eintr\u00e4ge.\nEs wird die ungefilterte Tabelle angezeigt.");
		}
		
		fireTableDataChanged();
	}

	 /**
	  * APPLY STATUS SUPPRESSION
	  * 
	  * Parameter : paClientList -> general properties
	  * Returns	: void
	  */
	 void setUnterdrueckungsFilter(ClientList paClientList)
	 {
		 	// Applies the same suppression rule as setFilter's paBoolean branch. It fires no table
		 	// event, so the view only updates when the caller or a later change fires one.
		 	int i = 0;
			while(i < telegrams.size())
			{
				if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == false && ((Telegram)telegrams.elementAt(i)).getStatus() < 16 && paClientList.getKFZUnterdrückungBooleanAt(((Telegram)telegrams.elementAt(i)).getStatus()) == true)
				{
					telegrams.remove(i);
				}
				else if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == true && ((Telegram)telegrams.elementAt(i)).getStatus() < 16 && paClientList.getLSTUnterdrückungBooleanAt(((Telegram)telegrams.elementAt(i)).getStatus()) == true)
				{
					telegrams.remove(i);
				}
				else
				{
					i ++;
				}	
			}
	 }
	 
	 /**
	  * SET FONTSIZE OF COMPLETE TABLE
	  * 
	  * Parameter	: si -> size of font
	  * 			: paFett -> bold font if true
	  * Returns	: void
	  */
	 public void setFontSize(int si, boolean paFett)
	 {
		 size = si;
		 fett = paFett;
		 
		 // Fires a data change so that every cell is painted again with the new size and style.
		 fireTableDataChanged();
	 }

	 /**
	  * INT TO HEX DIGIT
	  */
	 String getHex(int paInt)
	 {
		 // Turns 0 to 15 into one uppercase hex digit, for example 12 into "C". A negative input
		 // comes back as its decimal string, and any value above 14 gives "F".
		 if(paInt < 10)
		 {
			 return (paInt + "");
		 }
		 else if(paInt == 10)
		 {
			 return ("A");
		 }
		 else if(paInt == 11)
		 {
			 return ("B");
		 }
		 else if(paInt == 12)
		 {
			 return ("C");
		 }
		 else if(paInt == 13)
		 {
			 return ("D");
		 }
		 else if(paInt == 14)
		 {
			 return ("E");
		 }
		 else
		 {
			 return ("F");
		 }
	}
	 
	/**
	 * GET WIDTH OF SPECIFIC COLUMN
	 * 
	 * Parameter	: i -> columnnumber
	 * Returns		: width of column
	 */
	public int getTableWidth(int i)
	{
		TableColumn col = null;
		// Needs setTable to have run first. The result is the current width, which may differ from
		// the preferred width after the user resizes a column.
		col = jMesTable.getColumnModel().getColumn(i);
		
		return col.getWidth();
	}
	 
	/**
	 * SET JTABLE
	 */
	public void setTable(JTable jMessageTable)
	{
		jMesTable = jMessageTable;
		// getColumnClass reports ColorRenderer.class, a JLabel subclass. JTable searches for a
		// default renderer up through superclasses, so this registration covers every column.
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		
		// The width array from the settings needs at least twelve entries, one for each column
		// index 0 to 11.
		int[] tabellenBreiten = clientList.getHauptTabellenBreiten();
		
		TableColumn col = null;
		for(int i = 0; i < 12; i ++)
		{
			col = jMesTable.getColumnModel().getColumn(i);
			// Each case sets column i to tabellenBreiten[i]. The index is a position in the column
			// model, which matches the model column until the user moves columns.
			switch(i)
			{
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
				case 9:
					col.setPreferredWidth(tabellenBreiten[9]);
					break;
				case 10:
					col.setPreferredWidth(tabellenBreiten[10]);
					break;
				case 11:
					col.setPreferredWidth(tabellenBreiten[11]);
					break;
			}
		}
	}

	 /**
	  * CONSTRUCTOR
	  */
	 public ViewerTableModel(ClientLists paClientLists, ViewerFrame paViewerFrame)
	 {
		 // VIEWERFRAME
		 viewerFrame = paViewerFrame;
		 
		 // LISTS
		 clientLists  = paClientLists;
		 // clientLists must be assigned before these three lookups, which read from it.
		 bosList 	  = clientLists.getBOSList();
		 clientList   = clientLists.getClientList();
		 vehicleProperties = clientLists.getVehicleProperties();
		 
		 // TABLE LAYOUT
		 cellPositioning = clientList.getHauptTabellenAnordnung();
		 
		 // COLORREANDERER
		 colorRenderer = new ColorRenderer();
		 
		 // MAXSIZE
		 maxsize = clientList.getHauptGröße();
	 }
	 
	 /**
	  * RETURNS ROWCOUNT OF DATA
	  */
	 public int getRowCount()
	 {
		 return telegrams.size();
	 }
	 
	 /**
	  * RETURNS COLUMNCOUNT OF DATA
	  */
	 public int getColumnCount()
	 {
		 // Fixed at twelve, matching the loop in setTable and the twelve entries read from
		 // cellPositioning.
		 int res = 12;
		 
		 return res;
	 }
	 
	 /**
	  * RETURN NAME FOR SPECIFIC COLUMN
	  */
	 public String getColumnName(int column)
	 {
		// Each layout entry is checked in a fixed order and the first match wins, so a column
		// listed twice in the layout gets the earlier name. A column with no entry is titled
		// "ERROR". Example: if cellPositioning[0] is 3, column 3 is titled "Uhrzeit".
		if(column == cellPositioning[0])
		{
			return "Uhrzeit";
		}
		else if(column == cellPositioning[8])
		{
			return "Datum";
		}
		else if(column == cellPositioning[6])
		{
			return "Land";
		}
		else if(column == cellPositioning[7])
		{
			return "TKI";
		}
		else if(column == cellPositioning[3])
		{
			return "KFZ";
		}
		else if(column == cellPositioning[1])
		{
			return "BOS";
		}
		else if(column == cellPositioning[2])
		{
			return "Ort";
		}
		else if(column == cellPositioning[4])
		{
			return "-->";
		}
		else if(column == cellPositioning[5])
		{
			return "Telegramm";
		}
		else if(column == cellPositioning[9])
		{
			return "S";
		}
		else if(column == cellPositioning[10])
		{
			return "K";
		}
		else if(column == cellPositioning[11])
		{
			return "Status";
		}
		else
		{
			return "ERROR";
		}
	 }
	 
	 /**
	  * RETURNS VALUE AT SPECIFIC ROW AND COLUMN
	  */
	 public Object getValueAt(int row, int column)
	 {
		 // Side effects matter here: JTable calls getValueAt for a cell right before asking the
		 // renderer to paint it, so the status field and renderer state set below describe that
		 // cell.
		 Telegram tManager = (Telegram) telegrams.elementAt(row);
		 
		 status = tManager.getStatus();
		 
		 // Only updates the renderer's own fontSize; painting derives the font from this model's
		 // size field.
		 colorRenderer.setFontSize(size);
		 
		 colorRenderer.setColumn(column);

		 colorRenderer.setTelegram(tManager);
		 
		 return colorRenderer;
	 }
	 
	 /**
	  * RETURN CLASS FOR SPECIFIC COLUMN
	  */
	 public Class getColumnClass(int column)
	 {
		 Class res = null;
		 
		 // Reads row 0, so at least one row must exist. The returned class is ColorRenderer, which
		 // makes JTable use the renderer registered for JLabel.
		 return getValueAt(0, column).getClass();
	 }
	 
	 /**
	  * SET MAXSIZE OF TABLE
	  * 
	  * Parameter	: m -> value of max. entries in table
	  * Returns	: void 
	  */
	 protected void setmaxsize(int m)
	 {
		maxsize = m;
	 }
	 
	/** 
	 * The ColorRenderer class is used to render label.
	 */
	class ColorRenderer extends JLabel implements TableCellRenderer 
	{
		/**
		 * Model column chosen by getValueAt. The column argument that JTable passes to
		 * getTableCellRendererComponent is not consulted; this value decides the content.
		 */
		private int Column = 0;
		
		private int fontSize = 14;
		private int fontStyle = Font.PLAIN;
		
		private Telegram telegram;
		
		ColorRenderer()
		{
			this(14, Font.PLAIN);
		}
		
		ColorRenderer(int si, int pl)
		{
			setFontSize(si);
			setFontStyle(pl);
			
			// A JLabel is transparent by default; opaque lets the vehicle color set below fill the
			// cell.
			setOpaque(true);
		}
		
		void setTelegram(Telegram t)
		{
			telegram = t;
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

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Resolved for every cell, although only the KFZ column shows it.
			String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());
			
			// The cellPositioning entries are compared one after another; the first entry equal to
			// Column decides what the cell shows.
			if(Column == cellPositioning[0])
			{
				setText(telegram.getTime());
			}
			else if(Column == cellPositioning[3])
			{	
				setText(vehicleKlartext);	
			}
			else if(Column == cellPositioning[8])
			{
				setText(telegram.getDate());
			}
			else if(Column == cellPositioning[9])
			{
//				TODO NUMMER DER BOS EINTRAGEN
				setText("-");
			}
			else if(Column == cellPositioning[11])
			{
				// Vehicle-side telegrams show the status number. Control-centre telegrams map 0 to
				// 15 to letters, with 10 and 14 depending on the implementation flag. Example:
				// status 3 from the control centre shows "C".
				if(telegram.getDirectionIdentifier() == false)
				{
					setText((telegram.getStatus()) + "");
				}
				else
				{
					switch(telegram.getStatus())
					{
						case 0: setText("-");
								break;
					
						case 1: setText("A");
								break;
						
						case 2: setText("E");
								break;
					
						case 3: setText("C");
								break;
					
						case 4: setText("F");
								break;
					
						case 5: setText("H");
								break;
					
						case 6: setText("J");
								break;		
		
						case 7: setText("L");
								break;
					
						case 8: setText("P");
								break;
					
						case 9: setText("U");
								break;
					
						case 10:if(telegram.getImplementationIdentifier() == false)
						  	  	{
									setText("10");
						  		}
						  		else
						  		{
						  	  		setText ("c");
						  		}
								break;
					
						case 11:setText("d");
								break;
					
						case 12:setText("h");
								break;
					
						case 13:setText("o");
								break;
					
						case 14:if(telegram.getImplementationIdentifier() == false)
				  			 	{
				  	  				setText ("14");
				  		 		}
				  		 		else
				  		 		{
				  		 			setText ("u");
				  		 		}
								break;
					
						case 15:setText("15");
								break;
					
						// Statuses 16 and 17 show the raw BOS identifier in the status column.
						case 16:setText(telegram.getBOSIdentifier());
								break;
					
						case 17:setText(telegram.getBOSIdentifier());
								break;
					
						default:setText("Error");
								break;
					}
				}
			}
			else if(Column == cellPositioning[10])
			{
				// Channel flag true shows "L", false shows "R".
				if(telegram.getChannelIdentifier() == true)
				{
					setText("L");
				}
				else
				{
					setText("R");
				}
			}
			else if(Column == cellPositioning[6])
			{
				// Statuses 16 and 17 leave the Land cell empty. Otherwise the second identifier
				// character is looked up.
				if(status == 16 || status == 17)
				{
					setText("");
				}
				else
				{
					setText(bosList.getLandStringVectorAt(telegram.getBOSIdentifier().substring(1, 2)));
				}
			}
			else if(Column == cellPositioning[7])
			{
				switch(telegram.getShortinfoIdentifier())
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
				if(status == 16 || status == 17)
				{
					setText("");
				}
				else
				{
					setText(bosList.getOrganisationStringVectorAt(telegram.getBOSIdentifier().substring(0, 1)));
				}
			}
			else if(Column == cellPositioning[2])
			{
				if(status == 16 || status == 17)
				{
					setText("");
				}
				else
				{
					// Splits the identifier into character 0, character 1, characters 2 to 3 and
					// characters 4 to 7, so it needs at least eight characters. Example:
					// "12345678" gives "1", "2", "34", "5678".
					String loRegio = telegram.getBOSIdentifier().substring(0, 1);
					String loLand = telegram.getBOSIdentifier().substring(1, 2);
					String loBereich = telegram.getBOSIdentifier().substring(2, 4);
					String loNummer = telegram.getBOSIdentifier().substring(4, 8);
					setText(bosList.checkOrt(loRegio, loLand, loBereich, loNummer));
				}
			}
			else if(Column == cellPositioning[4])
			{
				if(status == 16 || status == 17)
				{
					setText("");
				}
				else
				{
					if(telegram.getDirectionIdentifier() == true)
					{
						setText("LST");
					}
					else
					{
						setText("FZG");
					}
				}
			}
			else if(Column == cellPositioning[5])
			{
				if(telegram instanceof TextTelegram)
				{
					String loTextString = ((TextTelegram)telegram).getText();
					
					// The marker text "Melderalarm" is replaced by the melder clear text for this
					// identifier.
					if(loTextString.equals("Melderalarm"))
					{
						loTextString = vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier());
						
						setText(loTextString);
					}
					else if(loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_"))
					{
						// The first whitespace-separated token is the keyword. Each later
						// nextToken("\n") switches the delimiter to newline and returns the rest
						// of the line, including the space after the keyword, which substring(1)
						// drops. Example: "EGLOF_KILOMETER 123" yields "123".
						StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
						loTextString = loStringTokenizer.nextToken();
						
						if(loTextString.equals("EGLOF_BAVARIA"))
						{
							// BAVARIA skips one more token, then treats the rest of the line as a
							// place code. The status text is looked up by organisation identifier
							// rather than BOS identifier.
							loStringTokenizer.nextToken();
							
							setText(bosList.getStatusText(telegram.getOrganisationIdentifier(), status, false) + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						}
						else if(loTextString.equals("EGLOF_ORTSCODE"))
						{
							setText(clientList.getFolgeRichtung() + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
						}
						else if(loTextString.equals("EGLOF_KILOMETER"))
						{
							setText(clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1));
						}
						else if(loTextString.equals("EGLOF_FAHRER"))
						{
							setText(clientList.getFolgeFahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						}
						else if(loTextString.equals("EGLOF_BEIFAHRER"))
						{
							setText(clientList.getFolgeBeifahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						}
						else if(loTextString.equals("EGLOF_NOTARZT"))
						{
							setText(clientList.getFolgeNotarzt() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
						}
						else 
						{
							// Any EGLOF_ keyword not matched above is shown as GPS information.
							setText(clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken("\n").substring(1));
						}
					}
					else
					{
						setText(((TextTelegram)telegram).getText());
					}
				}
				else
				{
					
					// For a control-centre status 14, the text is set twice: first for status 14,
					// then possibly replaced. With the implementation flag set, status 14 + 2 = 16
					// is looked up instead.
					if(telegram.getDirectionIdentifier() == true)
					{
						// LST TELEGRAMM
						if(status != 16 && status != 17)
						{
							setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
						}
						
						// CHECK IF "14" or "u"
						if(status == 14)
						{
							if(telegram.getImplementationIdentifier() == false)
							{
								setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
							}
							else
							{
								setText(bosList.getStatusText(telegram.getBOSIdentifier(), status + 2, true));
						 	}
						}
					}
					else
					{
						// FZG TELEGRAMM
						setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, false));
					}
				}
			}
			else 
			{
				setText("Error");
			}
			
			// The font is derived anew on every paint from this model's size and fett, so
			// setFontSize takes effect without touching the renderer.
			Font font = getFont();
			if(fett)
			{
				font = font.deriveFont(Font.BOLD, size);
			}
			else
			{
			 	font = font.deriveFont(Font.PLAIN, size);			
			}
			
			setFont(font);
			
			// Set black forground color
			setForeground(new Color(0, 0, 0));
			
			// The background comes from the per-vehicle color of the telegram's identifier.
			setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));
			
			return this;
		}
		
		private String makeDisplayText(String t)
		{
			return t;
		}
	}

	/**
	 * EXPORT TELEGRAMS TO FILE
	 */
	void exportTelegrams()
	{
		// Builds a default name such as ViewerTabelle_HH-mm-ss_dd-MM-yy.txt from the current time
		// and day.
		simpleHourFormat = new SimpleDateFormat("HH-mm-ss");
		simpleDayFormat = new SimpleDateFormat("dd-MM-yy");
		
		propFileName = "ViewerTabelle_" + simpleHourFormat.format(new Date()) + "_" + simpleDayFormat.format(new Date()) + ".txt";

		// The user's choice is read right after setVisible returns.
		EnterName loEnterName = new EnterName("Dateiname angeben", null, propFileName);
		loEnterName.setVisible(true);
		
		// Cancel ends the export with nothing written. An empty entry keeps the suggested name.
		if(!loEnterName.getAbbrechenBoolean())
		{
		
			if(loEnterName.getString().length() != 0)
			{
				propFileName = loEnterName.getString();
			}
		
			// A relative name is resolved against the process's working directory, as java.io.File
			// does.
			File file = new File(propFileName);
	
			try 
			{
				fileOutputStream = new FileOutputStream(file);
				outputStreamWriter = new OutputStreamWriter(fileOutputStream);
				bufferedWriter = new BufferedWriter(outputStreamWriter);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
	
	
			try
			{
				// Two comment lines starting with "#" and a blank line come before the data.
				String loString = "# GaldaFen V4.70 Viewer";
				bufferedWriter.write(loString);
				bufferedWriter.newLine();

				loString = "# Viewer Tabelle vom " + simpleDayFormat.format(new Date()) + " um " + simpleHourFormat.format(new Date()) + " Uhr";
				bufferedWriter.write(loString);
				bufferedWriter.newLine();
				
				bufferedWriter.newLine();
			
				// Each telegram becomes one line of nine quoted fields: time, organisation, place,
				// vehicle, direction, telegram text, Land, TKI and date. This order differs from
				// the screen layout and does not follow cellPositioning.
				for(int i = 0; telegrams.size() > i; i ++)
				{
					bufferedWriter.write("\"");
					bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getTime());
					bufferedWriter.write("\",\"");
					// For statuses 16 and 17, the organisation, place, direction and Land fields
					// stay as empty quotes, matching the empty cells on screen.
					if(((Telegram)telegrams.elementAt(i)).getStatus() != 16 && ((Telegram)telegrams.elementAt(i)).getStatus() != 17)
					{
						bufferedWriter.write(bosList.getOrganisationStringVectorAt(((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(0, 1)));
					}
					bufferedWriter.write("\",\"");
					if(((Telegram)telegrams.elementAt(i)).getStatus() != 16 && ((Telegram)telegrams.elementAt(i)).getStatus() != 17)
					{
						bufferedWriter.write(bosList.checkOrt(((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(0, 1), ((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(1, 2), ((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(2, 4), ((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(4, 8)));
					}
					bufferedWriter.write("\",\"");
					bufferedWriter.write(vehicleProperties.getVehicleKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier()));
					bufferedWriter.write("\",\"");
					if(((Telegram)telegrams.elementAt(i)).getStatus() != 16 && ((Telegram)telegrams.elementAt(i)).getStatus() != 17)
					{
						if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == true)
						{
							bufferedWriter.write("LST");
						}
						else
						{
							bufferedWriter.write("FZG");
						}
					}
					bufferedWriter.write("\",\"");
					if((Telegram)telegrams.elementAt(i) instanceof TextTelegram)
					{
						String loTextString = ((TextTelegram)telegrams.elementAt(i)).getText();
						
						if(loTextString.equals("Melderalarm"))
						{
							loTextString = vehicleProperties.getMelderKlartext(((Telegram)telegrams.elementAt(i)).getBOSIdentifier());
							
							bufferedWriter.write(loTextString);
						}
						else if(loTextString.length() > 5 && loTextString.substring(0, 6).equals("EGLOF_"))
						{
							StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
							loTextString = loStringTokenizer.nextToken();
							
							if(loTextString.equals("EGLOF_BAVARIA"))
							{
								loStringTokenizer.nextToken();
								
								bufferedWriter.write(bosList.getStatusText(((TextTelegram)telegrams.elementAt(i)).getOrganisationIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), false) + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if(loTextString.equals("EGLOF_ORTSCODE"))
							{
								bufferedWriter.write(clientList.getFolgeRichtung() + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if(loTextString.equals("EGLOF_KILOMETER"))
							{
								bufferedWriter.write(clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1));
							}
							else if(loTextString.equals("EGLOF_FAHRER"))
							{
								bufferedWriter.write(clientList.getFolgeFahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if(loTextString.equals("EGLOF_BEIFAHRER"))
							{
								bufferedWriter.write(clientList.getFolgeBeifahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else if(loTextString.equals("EGLOF_NOTARZT"))
							{
								bufferedWriter.write(clientList.getFolgeNotarzt() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
							}
							else 
							{
								bufferedWriter.write(clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken("\n").substring(1));
							}
						}
						else
						{
							bufferedWriter.write(((TextTelegram)(Telegram)telegrams.elementAt(i)).getText());
						}
					}
					else
					{					
						if(((Telegram)telegrams.elementAt(i)).getDirectionIdentifier() == true)
						{
							// LST TELEGRAMM
							if(((Telegram)telegrams.elementAt(i)).getStatus() != 16 && ((Telegram)telegrams.elementAt(i)).getStatus() != 17 && ((Telegram)telegrams.elementAt(i)).getStatus() != 14)
							{
								bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), true));
							}
								
							// CHECK IF "14" or "u"
							if(((Telegram)telegrams.elementAt(i)).getStatus() == 14)
							{
								if(((Telegram)telegrams.elementAt(i)).getImplementationIdentifier() == false)
								{
									bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), true));
								}
								else
								{
									bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus() + 2, true));
								}
							}
						}
						else
						{
							// FZG TELEGRAMM
							bufferedWriter.write(bosList.getStatusText(((Telegram)telegrams.elementAt(i)).getBOSIdentifier(), ((Telegram)telegrams.elementAt(i)).getStatus(), false));
						}
					}
					
					bufferedWriter.write("\",\"");
	
					if(((Telegram)telegrams.elementAt(i)).getStatus() != 16 && ((Telegram)telegrams.elementAt(i)).getStatus() != 17)
					{
						bufferedWriter.write(bosList.getLandStringVectorAt(((Telegram)telegrams.elementAt(i)).getBOSIdentifier().substring(1, 2)));
					}
					bufferedWriter.write("\",\"");
	
					switch(((Telegram)telegrams.elementAt(i)).getShortinfoIdentifier())
					
					{
						case 0: bufferedWriter.write("I");
		    					break;
						case 1: bufferedWriter.write("II");
	        					break;
						case 2: bufferedWriter.write("III");
	        					break;
						case 3: bufferedWriter.write("IV");
	        					break;
	        				
					}
	
					bufferedWriter.write("\",\"");
	
					bufferedWriter.write(((Telegram)telegrams.elementAt(i)).getDate());
					bufferedWriter.write("\"");
					bufferedWriter.newLine();
				}
	
				// Flushing and closing the outermost writer first ensures buffered text reaches
				// the file before the underlying stream is closed.
				bufferedWriter.flush();
				bufferedWriter.close();
				outputStreamWriter.close();
				fileOutputStream.close();
	
				JOptionPane.showMessageDialog(null, "Die Tabelle wurde erfolgreich gespeichert.");
			}
			catch (Exception e) 
			{
				// On any failure, the underlying stream is closed quietly, then the user is told
				// the table was not saved.
				try { fileOutputStream.close(); } catch (Exception ex) { }
				JOptionPane.showMessageDialog(null, "Fehler. Die Tabelle wurde nicht gespeichert.");
				e.printStackTrace();
			}
		}
	}
}
