/*
 * Table model that exposes the vehicle vector owned by VehicleProperties, so every insert, delete
 * or sort here changes that same list. Instead of plain data, getValueAt returns one shared
 * ColorRenderer after loading it with the row's vehicle and the column number. Because
 * ColorRenderer is a JLabel, the renderer registered for JLabel.class in setTable is found for it,
 * and JTable calls getValueAt just before rendering each cell, so the renderer draws the cell it
 * was last loaded with. Font size and bold come from setFontSize, and the background comes from
 * each vehicle's colour.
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

public class FahrzeugverwaltungTableModel extends AbstractTableModel
{

  private ClientLists clientLists;
  private VehicleProperties vehicleProperties;

  private ColorRenderer colorRenderer;
  /**
   * Replaced by setFontSize; size and fett are what the renderer actually uses when deriving its
   * font.
   */
  private int size = 14;
  private boolean fett = false;

  /**
   * Overwritten in the constructor by the vector held in VehicleProperties.
   */
  private Vector vehicleFME = new Vector();

  private JTable jMesTable;

  private int row = 0;
  /**
   * Identity mapping from table column to displayed field: BOS number, name, text and type.
   */
  private int[] cellPositioning = { 0, 1, 2, 3 };

  private SimpleDateFormat simpleHourFormat;
  private SimpleDateFormat simpleDayFormat;

  private String propFileName = "";
  private FileOutputStream fileOutputStream;
  private OutputStreamWriter outputStreamWriter;
  private BufferedWriter bufferedWriter;

  /**
   * paPosition must lie between 0 and the current size, otherwise Vector.add throws.
   */
  synchronized void insertVehicleFMEAt(Vehicle paVehicle, int paPosition)
  {
    vehicleFME.add(paPosition, paVehicle);
    fireTableRowsInserted(paPosition, paPosition);
  }

  /**
   * At least one entry is always kept, which getColumnClass relies on because it reads row 0.
   */
  void removeVehicleFMEAt(int paPosition)
  {
    if (vehicleFME.size() > 1)
    {
      vehicleFME.removeElementAt(paPosition);
      fireTableDataChanged();
    }
    else
    {
      JOptionPane.showMessageDialog(null, "Es muss mindestens ein Eintrag vorhanden sein.\nEintrag wurde nicht gelöscht.");
    }

  }

  public void setFontSize(int si, boolean paFett)
  {
    size = si;
    fett = paFett;
    fireTableDataChanged();
  }

  public Vehicle getVehicleAt(int paPosition)
  {
    return (Vehicle) vehicleFME.elementAt(paPosition);
  }

  public void sortVehicleFMEVector()
  {
    // Orders entries by BOS identifier as plain strings, so "10" sorts before "9".
    Collections.sort(vehicleFME, new VehicleComparator());
    this.fireTableDataChanged();
  }

  /**
   * Current on-screen width of column i, which requires setTable to have been called first.
   */
  public int getTableWidth(int i)
  {

    TableColumn col = null;
    col = jMesTable.getColumnModel().getColumn(i);
    return col.getWidth();

  }

  public void setTable(JTable jMessageTable)
  {
    jMesTable = jMessageTable;
    jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);
    TableColumn col = null;

    // Preferred widths of 110, 158, 400 and 100 add up to 768 pixels.
    for (int i = 0; i < 4; i++)
    {
      col = jMesTable.getColumnModel().getColumn(i);

      switch (i)
      {
      case 0:
        col.setPreferredWidth(110);
        break;
      case 1:
        col.setPreferredWidth(158);
        break;
      case 2:
        col.setPreferredWidth(400);
        break;
      case 3:
        col.setPreferredWidth(100);
        break;
      default:
        break;
      }

    }
  }

  public FahrzeugverwaltungTableModel(ClientLists paClientLists)
  {
    clientLists = paClientLists;
    vehicleProperties = clientLists.getVehicleProperties();
    vehicleFME = vehicleProperties.getVehicleVector();
    colorRenderer = new ColorRenderer();
    // Seeds one blank white entry so that row 0 always exists.
    if (vehicleFME.size() == 0)
    {
      vehicleFME.insertElementAt(new Vehicle("", "", "", "", "", "", new Color(255, 255, 255), "", "-"), 0);
      fireTableDataChanged();
    }
  }

  public int getRowCount()
  {
    return vehicleFME.size();
  }

  public int getColumnCount()
  {
    return 4;
  }

  public String getColumnName(int column)
  {
    if (column == 0)
    {
      return "Melder/BOSNummer";
    }
    else if (column == cellPositioning[1])
    {
      return "Fahrzeugname";
    }
    else if (column == cellPositioning[2])
    {
      return "Melderklartext";
    }
    else if (column == cellPositioning[3])
    {
      return "Fahrzeugtyp";
    }
    else
    {
      return "ERROR";
    }
  }

  public Object getValueAt(int row, int column)
  {

    Vehicle loVehicle = (Vehicle) vehicleFME.elementAt(row);

    colorRenderer.setFontSize(size);
    colorRenderer.setColumn(column);

    colorRenderer.setVehicle(loVehicle);

    return colorRenderer;

  }

  @SuppressWarnings("unchecked")
  @Override
  public Class getColumnClass(int column)
  {
    Class res = null;
    // Every column reports ColorRenderer's class, which sends rendering to the JLabel default
    // renderer.
    return getValueAt(0, column).getClass();
  }

  class ColorRenderer extends JLabel implements TableCellRenderer
  {
    private int Column = 0;
    private int fontSize = 12;
    private int fontStyle = Font.PLAIN;
    private Vehicle vehicle;
    private Color foreColor = new Color(0, 0, 0);

    ColorRenderer()
    {
      this(12, 0);
    }

    ColorRenderer(int si, int pl)
    {
      setFontSize(si);
      setFontStyle(pl);
      setOpaque(true);
    }

    void setVehicle(Vehicle t)
    {
      vehicle = t;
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

    /**
     * The row and column arguments are ignored; the text comes from the vehicle and column stored
     * by the last getValueAt call, and selection or focus do not change the look.
     */
    public Component getTableCellRendererComponent(JTable table, Object JLabel, boolean isSelected, boolean hasFocus, int row, int column)
    {

      if (Column == cellPositioning[0])
      {
        setText(vehicle.getBOSIdentifier());
      }

      else if (Column == cellPositioning[1])
      {
        setText(vehicle.getVehicleName());
      }
      else if (Column == cellPositioning[2])
      {
        // FME entries take their text from the FME subclass.
        if (vehicle instanceof FME)
        {
          setText(((FME) vehicle).getText());
        }
        else
        {
          setText(vehicle.getText());
        }
      }
      else if (Column == cellPositioning[3])
      {
        // FME entries have no vehicle type, so this column stays blank for them.
        if (vehicle instanceof FME)
        {
          setText("");
        }
        else
        {
          setText(vehicle.getVehicleDefinition());
        }
      }
      else
      {
        setText("Error");
      }

      Font font = getFont();
      if (fett)
      {
        font = font.deriveFont(Font.BOLD, size);
      }
      else
      {
        font = font.deriveFont(Font.PLAIN, size);
      }

      setFont(font);

      setForeground(foreColor);
      setBackground(vehicle.getVehicleColor());

      return this;
    }

    private String makeDisplayText(String t)
    {
      return t;
    }
  }

  public class VehicleComparator implements Comparator
  {

    public int compare(Object paObject1, Object paObject2)
    {
      String loVehicleName1 = ((Vehicle) paObject1).getBOSIdentifier();
      String loVehicleName2 = ((Vehicle) paObject2).getBOSIdentifier();

      return loVehicleName1.compareTo(loVehicleName2);
    }
  }
}
