/*
 * Table model that keeps a newest-first list of received telegrams and renders each one into seven
 * configurable columns. The constructor takes the lookup lists, the column arrangement and the row
 * limit from ClientLists, then registers a listener at TelegramManagement. Each incoming telegram
 * with direction identifier false and status 15 is inserted at row 0, and the oldest row is
 * dropped once the limit is exceeded. Cell values are not strings: getValueAt configures one
 * shared ColorRenderer with the row's telegram and the column and returns it, and setTable
 * registers that same renderer for JLabel cells so JTable draws it. setTable must be called before
 * getTableWidth.
 */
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
 * Repräsentation der Es-Spricht-jetzt Tabelle
 * 
 */
public class EsSprichtTableModel extends AbstractTableModel {

  private ClientLists clientLists;
  private BOSList bosList;
  private ClientList clientList;
  private VehicleProperties vehicleProperties;
  private ClientUebersichtList clientUebersichtList;

  private ColorRenderer colorRenderer;
  private TelegramManagement telegramManagement = null;
  private int size = 12;
  private boolean fett = false;
  /**
   * Raw Vector of Telegram objects; index 0 is the most recently received one.
   */
  private Vector esSprichtTelegramme = new Vector();
  private JTable jMesTable;
  /**
   * Status of the telegram last fetched by getValueAt; the renderer reads it to decide whether to
   * blank the Land, BOS and Ort cells.
   */
  private int status = 0;
  private boolean direction = false;
  /**
   * cellPositioning[k] is the table column that shows logical field k: 0 Uhrzeit, 1 BOS, 2 Ort, 3
   * KFZ, 4 Land, 5 TKI, 6 Datum. The constructor replaces this default with the configured
   * arrangement.
   */
  private int[] cellPositioning = { 0, 1, 2, 3, 4, 5, 6 };
  /**
   * Row limit, replaced in the constructor by the configured value.
   */
  private int maxsize = 100;

  /** Listener für Telegrammübertragung */
  private PropertyChangeListener ourChangeListener = null;
  /**
   * Row count sampled at the start of each propertyChange, before the new telegram is inserted.
   */
  private int row = 0;

  /**
   * inner class to handle newly received telegrams
   */
  class OurChangeListener implements PropertyChangeListener {
    /**
     * propertyChange
     * 
     * adds incoming telegrams with status 15 to the top of the table
     */
    public synchronized void propertyChange(PropertyChangeEvent evt) {
      EsSprichtTableModel.this.row = EsSprichtTableModel.this.esSprichtTelegramme
          .size();
      // evt.getNewValue must be a Telegram or the cast throws ClassCastException; telegrams that
      // fail this test leave the table untouched.
      if ((((Telegram) evt.getNewValue()).getDirectionIdentifier() == false)
          && ((((Telegram) evt.getNewValue()).getStatus() == 15))) {
        // insert row at 0 and remove last row
        EsSprichtTableModel.this.esSprichtTelegramme.insertElementAt(evt
            .getNewValue(), 0);
        EsSprichtTableModel.this.fireTableRowsInserted(0, 0);

        // remove last row
        if (EsSprichtTableModel.this.row > EsSprichtTableModel.this.maxsize) {
          EsSprichtTableModel.this.esSprichtTelegramme
              .remove(EsSprichtTableModel.this.row);
          EsSprichtTableModel.this.fireTableRowsDeleted(
              EsSprichtTableModel.this.row, EsSprichtTableModel.this.row);
          EsSprichtTableModel.this.row = EsSprichtTableModel.this.esSprichtTelegramme
              .size();
        }
      }
    } // public synchronized void propertyChange
  }

  /**
   * removeTelegrams
   * 
   * 
   */
  void removeTelegrams() {
    // fireTableDataChanged makes the JTable re-query the row count and repaint after the clear.
    this.esSprichtTelegramme.clear();
    fireTableDataChanged();
  } // void removeTelegrams()

  public int getTableWidth(int i) {
    TableColumn col = null;
    // Reads the column's current rendered width, so jMesTable must have been set by setTable
    // first.
    col = this.jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();
  }

  /**
   * Öffentlicher Getter für Telegramme
   * 
   * @param loPosition
   *          int Position des Telegramms
   * @return Telegram
   */
  Telegram getTelegramAt(int loPosition) {
    // Position 0 is the newest telegram, matching the table's row order.
    return (Telegram) this.esSprichtTelegramme.elementAt(loPosition);
  }

  /**
   * setFontSize
   * 
   * @param si
   *          int
   * @param paFett
   *          boolean
   */
  public void setFontSize(int si, boolean paFett) {
    this.size = si;
    this.fett = paFett;

    // The renderer reads size and fett from this model for every cell, so firing a full data
    // change is enough to repaint with the new font.
    fireTableDataChanged();
  }

  /**
   * setTable
   * 
   * @param jMessageTable
   *          JTable
   */
  public void setTable(JTable jMessageTable) {
    this.jMesTable = jMessageTable;
    // getColumnClass reports ColorRenderer's class; JTable finds no renderer registered for it and
    // falls back through the superclasses to JLabel, where this shared renderer is registered.
    this.jMesTable.setDefaultRenderer(JLabel.class, this.colorRenderer);

    // Column i gets preferred width tabellenBreiten[i] for i from 0 to 6, so both the array and
    // the table need at least seven entries.
    int[] tabellenBreiten = this.clientList.getSonderTabellenBreiten3();

    TableColumn col = null;
    for (int i = 0; i < 7; i++) {
      col = this.jMesTable.getColumnModel().getColumn(i);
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
      default:
        break;
      }
    }
  }

  /**
   * EsSprichtTableModel
   * 
   * @param manager
   *          TelegramManagement
   * @param paClientLists ClientLists
   */
  public EsSprichtTableModel(TelegramManagement manager,
      ClientLists paClientLists) {
    super();
    this.clientLists = paClientLists;
    this.clientList = this.clientLists.getClientList();
    this.bosList = this.clientLists.getBOSList();
    this.vehicleProperties = this.clientLists.getVehicleProperties();
    this.clientUebersichtList = this.clientLists.getClientUebersichtList();
    // Values from ClientList override the field defaults; cellPositioning must hold seven entries,
    // since getColumnName and the renderer index it up to 6.
    this.maxsize = this.clientList.getSonderGröße();
    this.cellPositioning = this.clientList.getSonderTabellenAnordnung3();
    this.telegramManagement = manager;
    this.colorRenderer = new ColorRenderer();

    // register a change listener at the telegram management to get
    // notified about new telegrams
    this.ourChangeListener = new OurChangeListener();
    // From here on every telegram that TelegramManagement publishes reaches OurChangeListener.
    this.telegramManagement.addPropertyChangeListener(this.ourChangeListener);
  }

  /**
   * getRowCount
   * 
   * @return int
   */
  public int getRowCount() {
    return this.esSprichtTelegramme.size();
  }

  /**
   * getColumnCount
   * 
   * @return int
   */
  public int getColumnCount() {
    return 7;
  }

  /**
   * getColumnName
   * 
   * @param column
   *          int
   * @return String
   */
  public String getColumnName(int column) {
    // Checks run in a fixed order and the first match wins, so with the default arrangement column
    // 0 is Uhrzeit and column 6 is Datum; a column that no entry names gets "ERROR".
    if (column == this.cellPositioning[0]) {
      return "Uhrzeit";
    } else if (column == this.cellPositioning[6]) {
      return "Datum";
    } else if (column == this.cellPositioning[4]) {
      return "Land";
    } else if (column == this.cellPositioning[5]) {
      return "TKI";
    } else if (column == this.cellPositioning[3]) {
      return "KFZ";
    } else if (column == this.cellPositioning[1]) {
      return "BOS";
    } else if (column == this.cellPositioning[2]) {
      return "Ort";
    } else {
      return "ERROR";
    }
  }

  /**
   * getValueAt
   * 
   * @param row
   *          int
   * @param column
   *          int
   * @return Object
   */
  public Object getValueAt(int row, int column) {
    Telegram tManager = (Telegram) this.esSprichtTelegramme.elementAt(row);
    // The status goes into a shared model field; JTable calls getValueAt immediately before asking
    // the renderer for that same cell, so the renderer sees this row's status.
    this.status = tManager.getStatus();

    this.colorRenderer.setFontSize(this.size);
    this.colorRenderer.setColumn(column);
    this.colorRenderer.setTelegram(tManager);

    // The same renderer object is returned for every cell, and its state reflects only the most
    // recent call.
    return this.colorRenderer;
  }

  /**
   * Klasse des Zellwerts der ersten Zeile
   * 
   * @param column
   *          int
   * @return Class
   */
  public Class getColumnClass(int column) {
    Class res = null;
    // Needs row 0 to exist, and yields ColorRenderer's class for every column because getValueAt
    // returns the renderer.
    return (this.getValueAt(0, column)).getClass();
  }

  /**
   * One JLabel is reused for every cell; its text, font and background are recomputed on each call
   * from the telegram and column set by getValueAt, and the value, row and column arguments are
   * ignored.
   */
  class ColorRenderer extends JLabel implements TableCellRenderer {

    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = Font.BOLD;
    private Telegram telegram;

    private Color color = new Color(0, 0, 0);

    /**
     * ColorRenderer
     */
    ColorRenderer() {
      this(12, Font.BOLD);
    }

    /**
     * ColorRenderer
     * 
     * @param si
     *          int
     * @param pl
     *          int
     */
    ColorRenderer(int si, int pl) {
      super();
      setOpaque(true);

    }

    /**
     * setTelegram
     * 
     * @param t
     *          Telegram
     */
    void setTelegram(Telegram t) {
      this.telegram = t;
    }

    /**
     * setFontSize
     * 
     * @param size
     *          int
     */
    void setFontSize(int size) {
      this.fontSize = size;
    }

    /**
     * getFontSize
     * 
     * @return int
     */
    int getFontSize() {
      return this.fontSize;
    }

    /**
     * setFontStyle
     * 
     * @param style
     *          int
     */
    void setFontStyle(int style) {
      this.fontStyle = style;
    }

    /**
     * getFontStyle
     * 
     * @return int
     */
    int getFontStyle() {
      return this.fontStyle;
    }

    /**
     * setColumn
     * 
     * @param paColumn
     *          int
     */
    void setColumn(int paColumn) {
      this.Column = paColumn;
    }

    /**
     * getTableCellRendererComponent
     * 
     * @param table
     *          JTable
     * @param value
     *          Object
     * @param isSelected
     *          boolean
     * @param hasFocus
     *          boolean
     * @param row
     *          int
     * @param column
     *          int
     * @return Component
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // Looked up from the telegram's BOS identifier before the column branches; only the KFZ
      // column uses it.
      String vehicleKlartext = EsSprichtTableModel.this.vehicleProperties
          .getVehicleKlartext(this.telegram.getBOSIdentifier());

      if (this.Column == EsSprichtTableModel.this.cellPositioning[0]) {
        this.setText(this.telegram.getTime());
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[3]) {
        this.setText(vehicleKlartext);
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[6]) {
        this.setText(this.telegram.getDate());
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[4]) {
        // For status 16 or 17 the Land, BOS and Ort cells show empty text instead of list lookups.
        if ((EsSprichtTableModel.this.status != 16)
            && (EsSprichtTableModel.this.status != 17)) {
          this
              .setText(EsSprichtTableModel.this.bosList
                  .getLandStringVectorAt(this.telegram.getCountyIdentifier()));
        } else {
          this.setText("");
        }
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[5]) {
        switch (this.telegram.getShortinfoIdentifier()) {
        case 0:
          this.setText("I");
          break;
        case 1:
          this.setText("II");
          break;
        case 2:
          this.setText("III");
          break;
        case 3:
          this.setText("IV");
          break;
        default:
          break;
        }
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[1]) {
        if ((EsSprichtTableModel.this.status != 16)
            && (EsSprichtTableModel.this.status != 17)) {
          this.setText(EsSprichtTableModel.this.bosList
              .getOrganisationStringVectorAt(this.telegram
                  .getOrganisationIdentifier()));
        } else {
          this.setText("");
        }
      } else if (this.Column == EsSprichtTableModel.this.cellPositioning[2]) {
        if ((EsSprichtTableModel.this.status != 16)
            && (EsSprichtTableModel.this.status != 17)) {
          // checkOrt combines the organisation, county, city and vehicle identifiers into the
          // place text.
          this.setText(EsSprichtTableModel.this.bosList
              .checkOrt(this.telegram.getOrganisationIdentifier(),
                  this.telegram.getCountyIdentifier(), this.telegram
                      .getCityIdentifier(), this.telegram.getVehicleIdentifier()));
        } else {
          this.setText("");
        }
      } else {
        this.setText("Error");
      }

      // Schriftart
      Font font = this.getFont();
      // Style and size come from the model fields set by setFontSize; the label's current font
      // serves only as the base to derive from.
      if (EsSprichtTableModel.this.fett)
        font = font.deriveFont(Font.BOLD, EsSprichtTableModel.this.size);
      else
        font = font.deriveFont(Font.PLAIN, EsSprichtTableModel.this.size);
      this.setFont(font);

      // Farben
      this.setForeground(this.color);
      this.color = null;
      // The row background is the colour VehicleProperties assigns to the telegram's BOS
      // identifier.
      this.setBackground(EsSprichtTableModel.this.vehicleProperties
          .getVehicleColor(this.telegram.getBOSIdentifier()));

      return this;
    }

    /**
     * makeDisplayText
     * 
     * @param t
     *          String
     * @return String
     */
    private String makeDisplayText(String t) {
      return t;
    }

  } // class COlorRenderer
}
