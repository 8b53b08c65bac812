/*
 * Keeps a ten-column Swing table model in which each column is a Vector of Telegram objects, one
 * per status number 0 to 9, and cellPositioning maps a status number to the index of the vector
 * and column that hold it. The constructor registers a listener on TelegramManagement that, as
 * received telegrams arrive, moves a vehicle's telegram to the top of its new status column.
 * setTable creates the ten vectors and must run before the listener or the cell accessors use
 * them. Cells are drawn by one shared ColorRenderer that getValueAt loads with the cell's
 * telegram.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class LeitstellenUebersichtTableModel extends AbstractTableModel {

  private ClientLists    clientLists;
  private ClientList     clientList;
  private BOSList        bosList;
  private VehicleProperties vehicleProperties;
  /**
   * A single renderer instance is shared by all body cells; getValueAt reconfigures it for each
   * cell before returning it.
   */
  private ColorRenderer  colorRenderer;

  //Telegrammmanagement
  private TelegramManagement telegramManagement = null;

  //default Schriftgröße
  private int size = 14;
  //	default Schriftschnitt
  private boolean fett = false;

  //Vector der Inhalte der Zellen
  // eine Spalte hält einen Vector von Telegrammen
  // daher besteht der Vector "telegrams" aus Vectoren von Telegrammen
  private Vector telegrams = new Vector();
  /**
   * Only a temporary slot while setTable appends the ten per-status vectors; the model reads
   * telegrams, not this field.
   */
  private Vector telegramVector = null;
  // Vector des Vectors der pro Statusnummer Telegramme enthält

  // ausgewählte Tabelle
  private JTable jMesTable;

  // Listener
  private PropertyChangeListener ourChangeListener = null;

  // Anordnung der LeitstellenÜbersicht
  private int[] cellPositioning = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	//	Wenn Telegramme bei uns eingehen und eingetragen werden müssen

  class OurChangeListener implements PropertyChangeListener {
		  /**
		   * Received telegrams with a status below 10 go to index 0 of their status column after
		   * earlier entries for the vehicle are removed. A received status 15 only clears the
		   * vehicle from the Sprechwunsch column. Sent telegrams (direction identifier true) and
		   * any other status leave the table unchanged.
		   */
		  public synchronized void propertyChange(PropertyChangeEvent evt) {
		  // wenn die neue Statusnummer bekannt ist und es sich nicht um ein gesendetes Telegramm handelt
       if (((Telegram) evt.getNewValue()).getStatus() < 10 && !((Telegram) evt.getNewValue()).getDirectionIdentifier()) {

         // For any status other than the Sprechwunsch number, the vehicle is removed from all ten
         // columns so it shows only under its new status. A Sprechwunsch telegram skips this, so
         // the vehicle keeps its current column and also appears in the Sprechwunsch one.
         if (((Telegram) evt.getNewValue()).getStatus() != clientList.getSprechwunschNr()) {

           // entferne das Fahrzeug aus allen Tabellen, es wird danach
           // nur in der Spalte seines neuen Status eingetragen
           for (int i = 0; i < 10; i++) {
              for (int j = 0; j < ((Vector) telegrams.elementAt(cellPositioning[i])).size(); j++) {
                // Vehicles are matched by BOS identifier with equals, not by telegram identity.
                if (((Telegram) ((Vector) telegrams.elementAt(cellPositioning[i])).elementAt(j)).getBOSIdentifier().equals(((Telegram) evt.getNewValue()).getBOSIdentifier())) {
                  ((Vector) telegrams.elementAt(cellPositioning[i])).removeElementAt(j);
                }
              }
            }
         }

         // Removing the vehicle's previous Sprechwunsch entry first keeps a repeated request from
         // listing the vehicle twice in that column.
         if ((((Telegram) evt.getNewValue()).getStatus() == clientList.getSprechwunschNr())) {
            for (int j = 0; j < ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).size(); j++) {
              if (((Telegram) ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).elementAt(j)).getBOSIdentifier().equals(((Telegram) evt.getNewValue()).getBOSIdentifier())) {
                ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).removeElementAt(j);
              }
            }
         }
           ((Vector) telegrams.elementAt(cellPositioning[((Telegram) evt.getNewValue()).getStatus()])).insertElementAt((Telegram) evt.getNewValue(), 0);
           // A full data change is fired because a move can change the lengths of two columns and
           // with them the row count.
           fireTableDataChanged();
         }
       else if ((((Telegram) evt.getNewValue()).getStatus() == 15) && !((Telegram) evt.getNewValue()).getDirectionIdentifier()) {
           // Status 15: das Fahrzeug aus der Sprechwunsch-Spalte entfernen
           for (int j = 0; j < ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).size(); j++) {
             // Example: with Sprechwunsch number 5, a received status 15 removes the vehicle from
             // the vector at cellPositioning[5], while its entry in any other column stays as it
             // is.
             if (((Telegram) ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).elementAt(j)).getBOSIdentifier().equals(((Telegram) evt.getNewValue()).getBOSIdentifier())) {
               ((Vector) telegrams.elementAt(cellPositioning[clientList.getSprechwunschNr()])).removeElementAt(j);
             }
           }
           fireTableDataChanged();
         }
  		  }
  		  }

	//  alle Telegramme löschen
	void removeTelegrams(){
		// Clears vectors 0 to 9 directly; no mapping through cellPositioning is needed because
		// every one is emptied.
		for (int i=0; i < 10; i++){
			((Vector) telegrams.elementAt(i)).clear();
		}
		fireTableDataChanged();
	}

	/**
	 * Looks in the vector at cellPositioning[paCol], so paCol goes through the same
	 * status-to-column mapping the listener uses. Returns null when paRow lies past that vector's
	 * end. Example: with cellPositioning[3] == 7 and seven entries in vector 7, (3, 6) returns the
	 * last entry and (3, 7) returns null.
	 */
	Telegram getTelegramAt(int paCol, int paRow){

    if (((Vector) telegrams.elementAt(cellPositioning[paCol])).size() > paRow) {
		          if ((Telegram) ((Vector) telegrams.elementAt(cellPositioning[paCol])).elementAt(paRow) != null) {
		            return (Telegram) ((Vector) telegrams.elementAt(cellPositioning[paCol])).elementAt(paRow);
		          }
    }

		return null;
	}

	/**
	 * Empties the column for status paInt, located through cellPositioning.
	 */
	void removeTelegramStatusNr(int paInt){
		((Vector) telegrams.elementAt(cellPositioning[paInt])).clear();
		fireTableDataChanged();
	}

	/**
	 * A row beyond the vector's end is ignored, but the table is notified in either case.
	 */
	void removeTelegramStatusNr(int paCol, int paRow){
    if (((Vector) telegrams.elementAt(cellPositioning[paCol])).size() > paRow) {
      if ((Telegram) ((Vector) telegrams.elementAt(cellPositioning[paCol])).elementAt(paRow) != null) {
        ((Vector) telegrams.elementAt(cellPositioning[paCol])).removeElementAt(paRow);
      }
    }
		fireTableDataChanged();
	}


        //	set cell font.
    	public void setFontSize(int si, boolean paFett){

  		  // The renderer reads size and fett from the model on every draw, so firing a data change
  		  // makes the table repaint with the new font.
  		  size = si;
  		  fett = paFett;
  		  fireTableDataChanged();

  		}

		/**
		 * Reports the current on-screen width of view column i, so jMesTable must already have
		 * been set by setTable.
		 */
		public int getTableWidth (int i){

			TableColumn col = null;

	    	col = jMesTable.getColumnModel().getColumn(i);

	    	return col.getWidth();
		}

    /**
     * Paints each column header with the colour configured for its status. The status digit is cut
     * from the header text, so this relies on getColumnName's "Status n" form: "Status 4" gives
     * substring(7, 8) = "4" and so getStatusfarbeAt(4).
     */
    public class MyTableHeaderRenderer extends JLabel  implements TableCellRenderer{

        public MyTableHeaderRenderer(){
            super();
            setOpaque(true);
        }
        public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus,
            int rowIndex, int vColIndex) {

        setText(value.toString());

        // Only the Sprechwunsch column header gets white text; all others get black text on their
        // status colour.
        if (value.toString().equals("Status " + clientList.getSprechwunschNr())) {
          setBackground(clientList.getStatusfarbeAt(new Integer(value.toString().substring(7,8))));
          setForeground(Color.white);
        }
        else {
          setBackground(clientList.getStatusfarbeAt(new Integer(value.toString().substring(7,8))));
          setForeground(Color.black);
        }

        return this;
        }
    }

	/**
	 * Each call appends another ten empty vectors to telegrams; the column-indexed accessors read
	 * only indexes 0 to 9.
	 */
	public void setTable (JTable jMessageTable) {

    for (int i = 0; i < 10; i++) {
         telegramVector = null;
         // ein Telegrammvector pro Statusnummer
         telegramVector = new Vector();
         telegrams.add(telegramVector);
      }
		jMesTable = jMessageTable;

		// Registering for JLabel.class also covers cell values of class ColorRenderer, because
		// JTable looks up default renderers through the value class's superclasses.
		jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

		// The configured widths are indexed by view column, so the array needs at least ten
		// entries and the table at least ten columns.
		int[] tabellenBreiten = clientList.getLeitstellenUebersichtBreiten();

	    for (int i = 0; i < 10; i++){

	    	TableColumn col = jMesTable.getColumnModel().getColumn(i);

            col.setHeaderRenderer(new MyTableHeaderRenderer());

	    	// Every case sets the width to tabellenBreiten[i], so column i takes the i-th
	    	// configured width.
	    	switch (i) {

    	  		case 0 : {col.setPreferredWidth(tabellenBreiten[0]);
	    	  		break;}
    	  		case 1 : {col.setPreferredWidth(tabellenBreiten[1]);
    	  	  		break;}
    	  		case 2 : {col.setPreferredWidth(tabellenBreiten[2]);
    	  	  		break;}
    	  		case 3 : {col.setPreferredWidth(tabellenBreiten[3]);
    	  	  		break;}
    	  		case 4 : {col.setPreferredWidth(tabellenBreiten[4]);
    	  	  		break;}
    	  		case 5 : {col.setPreferredWidth(tabellenBreiten[5]);
    	  	  		break;}
    	  		case 6 : {col.setPreferredWidth(tabellenBreiten[6]);
    	  	  		break;}
    	  		case 7 : {col.setPreferredWidth(tabellenBreiten[7]);
    	  	  		break;}
    	  		case 8 : {col.setPreferredWidth(tabellenBreiten[8]);
    	  	  		break;}
    	  		case 9 : {col.setPreferredWidth(tabellenBreiten[9]);
    	  	  		break;}
	    	}
	      }
	  }


    /**
     * The identity arrangement is replaced by the one stored in clientList before the listener is
     * registered, so even the first telegram is placed using the configured arrangement.
     */
    public LeitstellenUebersichtTableModel(
    		TelegramManagement manager,
    		ClientLists paClientLists) {
          clientLists = paClientLists;
          bosList = clientLists.getBOSList();
          clientList = clientLists.getClientList();
          vehicleProperties = clientLists.getVehicleProperties();

    	  cellPositioning = clientList.getLeitstellenUebersichtAnordnung();

    	  //	Referenz festlegen
    	  telegramManagement = manager;

    	  // neuen Renderer für die Tabellenspalte holen:
      colorRenderer = new ColorRenderer();

		// eigenen Listener erzeugen und hinzufügen:
      ourChangeListener = new OurChangeListener();
      // beim TelegramManagement anmelden:
      telegramManagement.addPropertyChangeListener(ourChangeListener);

    }

    // Methode um den Telegrammvector nach den Fahrzeugnamen zu sortieren
    void sortiereUebersicht() {
      // Sorts each column in place by vehicle plain text and fires a data change after every
      // column.
      for (int i = 0; i < telegrams.size(); i++) {
          Collections.sort((Vector) telegrams.elementAt(i), new VehicleComparator());
        fireTableDataChanged();
        }
    }

    public class VehicleComparator implements Comparator {
      public int compare(Object paObject1, Object paObject2) {

        // String.compareTo orders case-sensitively by character code, not alphabetically by
        // locale.
        String loVehicleName1 = vehicleProperties.getVehicleKlartext(((Telegram) paObject1).getBOSIdentifier());
        String loVehicleName2 = vehicleProperties.getVehicleKlartext(((Telegram) paObject2).getBOSIdentifier());
        return loVehicleName1.compareTo(loVehicleName2);
      }
    }

    /**
     * The row count is the length of the longest column, and shorter columns leave blank cells
     * below. Example: column sizes 3, 0 and 5 with the rest empty give 5 rows. Before setTable has
     * created the vectors, elementAt throws and the catch returns 0.
     */
    public int getRowCount(){

		int loInt = 0;

    	try {

		  for (int i = 0; i < 10; i++) {
        	    
        	if (((Vector)telegrams.elementAt(i)).size() > loInt){
        		loInt = ((Vector)telegrams.elementAt(i)).size(); 
        	}
          }
          return loInt;
        }

        catch(Exception e){
        	return 0;
        }

    }

    public int getColumnCount(){
      return 10;
    }
    
    /**
     * Returns the array held by this model itself, so a caller who changes it changes this model's
     * mapping.
     */
    int[] getCellPositioning() {
      return cellPositioning;
    }

	@Override
    public String getColumnName(int column){

    	// Returns "Status k" for the first k, tested in the order 0, 9, 8, 6, 7, 3, 1, 2, 4, 5,
    	// whose cellPositioning entry equals column, or "ERROR" if none does. Example: with
    	// cellPositioning[4] == 1 and no other entry equal to 1, column 1 is named "Status 4".
    	if (column == cellPositioning[0]){
         return "Status 0";  }
       else if
       	(column == cellPositioning[9]){
          return "Status 9"; }
       else if
       	(column == cellPositioning[8]){
          return "Status 8"; }
       else if
       	(column == cellPositioning[6]){
          return "Status 6"; }
       else if
       	(column == cellPositioning[7]){
          return "Status 7"; }
       else if
       	(column == cellPositioning[3]){
          return "Status 3"; }
       else if
       	(column == cellPositioning[1]){
          return "Status 1"; }
       else if
       	(column == cellPositioning[2]){
          return "Status 2"; }
       else if
       	(column == cellPositioning[4]){
          return "Status 4"; }
       else if
       	(column == cellPositioning[5]){
          return "Status 5"; }
       else {
    	   return "ERROR";
       }
       }

		/**
		 * Reads the vector at index column directly, which matches the listener because it stores
		 * each status in vector cellPositioning[status]. Rows past the column's end get an empty
		 * new Telegram. The shared renderer is returned in place of the telegram, and it draws
		 * whichever telegram was set last, so each read of a cell must come right before that cell
		 * is rendered, as JTable's prepareRenderer does.
		 */
		public Object getValueAt(int row, int column) {

            Telegram tString = new Telegram();

            // Falls das Vector-Element existiert, wird das Telegramm ausgelesen:
            if ( ((Vector) telegrams.elementAt(column)).size() > row
              && ((Vector) telegrams.elementAt(column)).size() != 0) {
              tString = (Telegram) ((Vector) telegrams.elementAt(column)).elementAt(row);
            }

        	// Renderer für die Zelle einstellen:
          colorRenderer.setFontSize(size);
          colorRenderer.setColumn(column);
          colorRenderer.setRow(row);

          // Telegramm in den Renderer geben:
          colorRenderer.setString(tString);

          tString = null;

          return colorRenderer;

		    }

  // Use renderer to draw cell.

	@Override
  public Class getColumnClass(int column){

	   Class res= null;
	   // The result is always ColorRenderer's class, because getValueAt returns the renderer. The
	   // call also loads row 0's telegram into it, which the following getValueAt for the painted
	   // cell overwrites.
	   return getValueAt(0,column).getClass();
   }


    /**
     * Draws one body cell: the text is the vehicle's plain text for the telegram given by
     * setString, the background is the vehicle's colour, and the font uses the model's size and
     * fett.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer{
    	//	Zelle
    	private int Column = 0;
    	private int Row = 0;

      	//Standard: Schriftgröße 14
      	private int fontSize = 14;
      	private int fontStyle = 0;

        private Telegram string;
        //the colour of drawn Text
		    private Color foreColor = new Color(0,0,0);

        ColorRenderer(){
           this(14,0);
          }

          ColorRenderer(int si, int pl){
          	setFontSize(si);
          	setFontStyle(pl);
          	setOpaque(true); //MUST for background to show up.
          }



          void setString(Telegram t){
            string = t;
          }

          void setFontSize (int size){
          	fontSize = size;
          }

          void setColumn(int paColumn){
        	  Column = paColumn;
          }

          void setRow(int paRow){
        	  Row = paRow;
          }

          int getFontSize(){
          	return fontSize;
          }

          void setFontStyle(int style){
          	fontStyle = style;
          }

          int getFontStyle(){
          	return fontStyle;
          }

         public Component getTableCellRendererComponent(  JTable table, Object JLabel,boolean isSelected,boolean hasFocus,
        		  int row, int column){

        	// A telegram must have been set through getValueAt before the first draw, otherwise
        	// string is still null here.
        	String vehicleKlartext = vehicleProperties.getVehicleKlartext(string.getBOSIdentifier());

        	 if(vehicleKlartext.length() != 0){

        	      // The == test compares references, so it holds only when getVehicleKlartext
        	      // returns the very identifier object it was passed. In that case, with getBrkKfz
        	      // set, characters 2 to 3 and 6 to 7 of the identifier are shown, so "ABCDEFGH"
        	      // yields "CDGH"; the identifier needs at least eight characters.
        	      if(clientList.getBrkKfz() && string.getStatus() < 16 && (vehicleKlartext == string.getBOSIdentifier())){

        	    	  setText(string.getBOSIdentifier().substring(2, 4) + string.getBOSIdentifier().substring(6, 8));

        	      }
        	      else {
                  setText(vehicleProperties.getVehicleKlartext(string.getBOSIdentifier()));
        	      }
        	 }
        	 else {
               setText("");
             }

        	 vehicleKlartext = null;

        	 // The font is derived again on every draw, so a change made through setFontSize takes
        	 // effect on the next repaint.
        	 Font font = getFont();

           if(fett){
        	    font = font.deriveFont(Font.BOLD,  size);
           }else{
        	    font = font.deriveFont(Font.PLAIN,  size);
           }

           setFont(font);
        	 setForeground(foreColor);
           setBackground(vehicleProperties.getVehicleColor2(string.getBOSIdentifier()));
      	   return this;

         }

		private String makeDisplayText (String t){
          return t;
        }
     }
}
