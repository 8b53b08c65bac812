package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table Model
 */
public class SprechwunschTableModel extends AbstractTableModel {

	/**
	 * Reference to the ClientLists Object, holding the ClientList.
	 */
	private ClientLists clientLists;

	/**
	 * reference to the bosList Object, holding the bosList
	 */
	private BOSList bosList;

	/**
	 * Reference to the clientList, which provides the table settings.
	 */
	private ClientList clientList;

	/**
	 * Reference to the clientUebersichtList Object, holding the ClientUebersichtList.
	 */
	private ClientUebersichtList clientUebersichtList;

	/**
	 * Object to colorize the elements
	 */
	private ColorRenderer colorRenderer;

	/**
	 * this holds the currently set font size which will get send to the color renderer
	 */
	private int size = 12;

	private boolean fett = false;

	/**
	 * reference to the telegramManagement class which gets the telegrams applied
	 */
	private TelegramManagement telegramManagement = null;

	/**
	 * the given Vector that contains the results
	 */
	private Vector sprechwunschTelegramme = new Vector();

	/**
	 * reference to the swing JTable object
	 */
	private JTable jMesTable;

	/**
	 * Reference to the VehicleProperties Object.
	 */
	private VehicleProperties vehicleProperties;

	private int status = 0;

	private boolean direction = false;

	/**
	 * the order of the cells
	 */
	private int[] cellPositioning = { 0, 1, 2, 3, 4, 5, 6 };

	/**
	 * holds the max. table entries
	 */
	private int maxsize = 100;

	/**
	 * the PropertyChangeListener
	 */
	private PropertyChangeListener ourChangeListener = null;

	/**
	 * the current row
	 */
	private int row = 0;

	/**
	 * @see java.beans.PropertyChangeListener
	 */
	class OurChangeListener implements PropertyChangeListener {

		public synchronized void propertyChange(PropertyChangeEvent evt) {
			row = sprechwunschTelegramme.size();

			if (((Telegram)evt.getNewValue()).getDirectionIdentifier() == false) {
				if (((Telegram)evt.getNewValue()).getStatus() == clientList.getSprechwunschNr()) {
					sprechwunschTelegramme.insertElementAt(evt.getNewValue(), 0);
					fireTableRowsInserted(0, 0);
					if (row > maxsize) {
						sprechwunschTelegramme.remove(row);
						fireTableRowsDeleted(row, row);
						row = sprechwunschTelegramme.size();
					}
				}
			}

		}

	}

	/**
	 * removes all elements from the table-model
	 */
	void removeTelegrams() {
		sprechwunschTelegramme.clear();
		fireTableDataChanged();
	}

	/**
	 * returns the selected table width
	 * 
	 * @param i position of the table entry
	 * @return width
	 */
	public int getTableWidth(int i) {
		TableColumn col = null;
		col = jMesTable.getColumnModel().getColumn(i);
		return col.getWidth();
	}

	/**
	 * set a new font size
	 * 
	 * @param si size
	 * @param paFett style, bold if true, plain if false
	 */
	public void setFontSize(int si, boolean paFett) {

		size = si;
		fett = paFett;

		fireTableDataChanged();

	}

	/**
	 * sets the jMessageTable and initiates the column width
	 * 
	 * @param jMessageTable table object
	 */
	public void setTable(JTable jMessageTable) {
		jMesTable = jMessageTable;
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
		int[] tabellenBreiten = clientList.getSonderTabellenBreiten4();
		TableColumn col = null;
		for (int i = 0; i < 7; i++) {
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
			}
		}
	}

	/**
	 * Creates the model and registers it as listener at the telegram management.
	 *
	 */
	public SprechwunschTableModel(TelegramManagement manager, ClientLists paClientLists) {

		clientLists = paClientLists;

		clientList = clientLists.getClientList();

		bosList = clientLists.getBOSList();

		vehicleProperties = clientLists.getVehicleProperties();

		clientUebersichtList = clientLists.getClientUebersichtList();

		maxsize = clientList.getSonderGröße();

		cellPositioning = clientList.getSonderTabellenAnordnung4();

		telegramManagement = manager;
		colorRenderer = new ColorRenderer();
		ourChangeListener = new OurChangeListener();
		telegramManagement.addPropertyChangeListener(ourChangeListener);

	}

	public int getRowCount() {
		return sprechwunschTelegramme.size();
	}

	public int getColumnCount() {
		return 7;
	}

	public String getColumnName(int column) {
		if (column == cellPositioning[0])
			return "Uhrzeit";
		else {
			if (column == cellPositioning[6])
				return "Datum";
			else {
				if (column == cellPositioning[4])
					return "Land";
				else {
					if (column == cellPositioning[5])
						return "TKI";
					else {
						if (column == cellPositioning[3])
							return "KFZ";
						else {
							if (column == cellPositioning[1])
								return "BOS";
							else {
								if (column == cellPositioning[2])
									return "Ort";
								else
									return "ERROR";
							}
						}
					}
				}
			}
		}
	}

	public Object getValueAt(int row, int column) {
		Telegram tManager = (Telegram)sprechwunschTelegramme.elementAt(row);
		status = tManager.getStatus();
		colorRenderer.setFontSize(size);
		colorRenderer.setColumn(column);
		colorRenderer.setTelegram(tManager);
		return colorRenderer;
	}

	public Class getColumnClass(int column) {
		Class res = null;
		return getValueAt(0, column).getClass();
	}

	class ColorRenderer extends JLabel implements TableCellRenderer {

		private int Column = 0;

		private int fontSize = 12;

		private int fontStyle = Font.BOLD;

		private Telegram telegram;

		private Color foreColor = new Color(0, 0, 0);

		ColorRenderer() {
			this(12, Font.BOLD);
		}

		ColorRenderer(int si, int pl) {
			setOpaque(true);
		}

		void setTelegram(Telegram t) {
			telegram = t;
		}

		void setFontSize(int size) {
			this.fontSize = size;
		}

		int getFontSize() {
			return this.fontSize;
		}

		void setFontStyle(int style) {
			this.fontStyle = style;
		}

		int getFontStyle() {
			return this.fontStyle;
		}

		void setColumn(int paColumn) {
			Column = paColumn;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());

			if (Column == cellPositioning[0])
				setText(telegram.getTime());
			else {
				if (Column == cellPositioning[3])
					setText(vehicleKlartext);
				else {
					if (Column == cellPositioning[6])
						setText(telegram.getDate());
					else {
						if (Column == cellPositioning[4]) {
							if ((status == 16) || (status == 17))
								setText("");
							else {
								setText(bosList.getLandStringVectorAt(telegram.getCountyIdentifier()));
							}
						}
						else {
							if (Column == cellPositioning[5]) {
								switch (telegram.getShortinfoIdentifier()) {
								case 0:
									setText("I");
									break;
								case 1:
									setText("II");
									break;
								case 2:
									setText("III");
									break;
								case 3:
									setText("IV");
									break;
								}
							}
							else {
								if (Column == cellPositioning[1]) {
									if ((status == 16) || (status == 17))
										setText("");
									else {
										setText(bosList.getOrganisationStringVectorAt(telegram.getOrganisationIdentifier()));
									}
								}
								else {
									if (Column == cellPositioning[2])
										if ((status == 16) || (status == 17))
											setText("");
										else {
											setText(bosList.checkOrt(telegram.getOrganisationIdentifier(), telegram.getCountyIdentifier(), telegram.getCityIdentifier(), telegram.getVehicleIdentifier()));
										}
									else {
										setText("Error");
									}
								}
							}
						}
					}
				}
			}

			Font font = getFont();
			if (fett)
				font = font.deriveFont(Font.BOLD, size);
			else
				font = font.deriveFont(Font.PLAIN, size);
			setFont(font);
			setForeground(foreColor);
			setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));

			return this;
		}

		private String makeDisplayText(String t) {
			//hook for changing the displayed text
			return t;
		}

	}

}
