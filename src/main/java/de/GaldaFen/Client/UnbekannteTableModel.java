/*
 * Keeps a newest-first list of received telegrams for vehicles that vehicleProperties does not
 * know, and shows that list as a nine-column JTable. TelegramManagement hands each telegram to
 * OurChangeListener. The listener filters it by direction, by status, by the suppression flags in
 * clientList and by a repeat check against oldTelegram, then passes it to insertTelegram, which
 * caps the list. For painting, getValueAt returns one shared ColorRenderer loaded with the row's
 * telegram and column, and also sets the status field. The renderer builds its text, font and
 * colours from that state. cellPositioning maps each field to a view column for both headers and
 * cells.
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

/**
 * Holds no cell values of its own; every cell is drawn by the single ColorRenderer that getValueAt
 * prepares.
 */
public class UnbekannteTableModel extends AbstractTableModel {
    private ClientLists clientLists;
    private ClientList clientList;
    private BOSList bosList;
    private VehicleProperties vehicleProperties;
    private ColorRenderer colorRenderer;

    private TelegramManagement telegramManagement = null;
    /**
     * Font size used for every cell; it is set through setFontSize together with fett, which means
     * bold when true.
     */
    private int size = 14;
    private boolean fett = false;

    // Hält die empfangenen Telegramme, das neueste an erster Stelle
    private Vector telegrams = new Vector();
    /**
     * Set by setTable; getTableWidth needs it to be set first.
     */
    private JTable jMesTable;

    /**
     * Status of the telegram last read by getValueAt. ColorRenderer reads it to decide which
     * columns stay blank (16 and 17) and how the text column is built.
     */
    private int status = 0;

    private PropertyChangeListener ourChangeListener = null;

    /**
     * Row count taken by the listener before each insert; insertTelegram uses it as the index the
     * oldest row has after the new one goes in.
     */
    private int row = 0;

    /**
     * cellPositioning[k] is the view column of field k: 0 time, 1 BOS, 2 Ort, 3 KFZ, 4 direction,
     * 5 telegram text, 6 Land, 7 TKI, 8 date. The constructor replaces this identity order with
     * the order from clientList.
     */
    private int[] cellPositioning = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Row limit. With insertTelegram's check the list settles at maxsize + 1 rows, for example 101
     * when maxsize is 100.
     */
    private int maxsize = 100;

    /**
     * Last telegram that was inserted. Incoming telegrams with the same getStringHash are dropped
     * unless the matching flood flag is on. It starts as a fresh Telegram, so the first comparison
     * runs against that object's hash.
     */
    private Telegram oldTelegram = new Telegram();

    /**
     * Runs for each event TelegramManagement fires; the event's new value is cast to Telegram
     * throughout, so it must be one.
     */
    class OurChangeListener implements PropertyChangeListener {
        public synchronized void propertyChange(PropertyChangeEvent evt) {
            // Taken before any insert, so inside insertTelegram it equals the index of the oldest
            // row once the new row sits at 0.
            row = telegrams.size();

            String vehicleKlartext = vehicleProperties.getVehicleKlartext(((Telegram) evt.getNewValue()).getBOSIdentifier());

            // Only unknown vehicles go on: not defined in vehicleProperties, and with a Klartext
            // that is just the BOS identifier itself.
            if (!vehicleProperties.isVehicleDefined(((Telegram) evt.getNewValue()).getBOSIdentifier())) {
                if (vehicleKlartext.equals(((Telegram) evt.getNewValue()).getBOSIdentifier())) {
                    // Status below 16 is a status telegram, checked per direction. Status 17 goes
                    // to the POCSAG branch, and every other value (16, or above 17) goes to the
                    // ZVEI branch.
                    if (((Telegram) evt.getNewValue()).getStatus() < 16) {
                        // true means the LST direction; the else branch handles FZG telegrams.
                        if (((Telegram) evt.getNewValue()).getDirectionIdentifier()) {
                            // LST suppression is looked up by status number.
                            if (!clientList.getLSTUnterdrueckungBooleanAt(((Telegram) evt.getNewValue()).getStatus())) {
                                //Telegramm nicht unterdrückt
                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                    insertTelegram(evt);
                                    // Stored only after insertion, so a suppressed or repeated
                                    // telegram never becomes the comparison base.
                                    oldTelegram = (Telegram) evt.getNewValue();

                                }
                            }
                        } else //Richtung ist FZGTelegramm
                        {
                            // FZG telegrams use their own suppression table, also indexed by
                            // status.
                            if (!clientList.getKFZUnterdrueckungBooleanAt(((Telegram) evt.getNewValue()).getStatus())) {
                                //FZG Telegramm nicht unterdrückt
                                if (((Telegram) evt.getNewValue()).getStatus() == 10 && evt.getNewValue() instanceof TextTelegram) {
                                    //Folge-Telegramm wurde empfangen
                                    String loTextString = ((TextTelegram) evt.getNewValue()).getText();
                                    // The length check lets substring(0, 6) run only on texts of
                                    // six or more characters. Status 10 text telegrams without
                                    // this prefix are not inserted at all.
                                    if ((loTextString.length() > 5) && loTextString.substring(0, 6).equals("EGLOF_")) {
                                        // The default delimiters split on whitespace, so the first
                                        // token is the type word, for example EGLOF_FAHRER from
                                        // "EGLOF_FAHRER rest".
                                        StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                                        loTextString = loStringTokenizer.nextToken();
                                        if (loTextString.equals("EGLOF_BAVARIA")) {
                                            // Folge suppression slots 0 to 6 belong, in order, to
                                            // BAVARIA, ORTSCODE, KILOMETER, FAHRER, BEIFAHRER,
                                            // NOTARZT and any other EGLOF_ type.
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(0) == false) {
                                                //Bavaria-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(1) == false) {
                                                //Ortscode-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else if (loTextString.equals("EGLOF_KILOMETER")) {
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(2) == false) {
                                                //Kilometer-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else if (loTextString.equals("EGLOF_FAHRER")) {
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(3) == false) {
                                                //Fahrer-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(4) == false) {
                                                //Beifahrer-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else if (loTextString.equals("EGLOF_NOTARZT")) {
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(5) == false) {
                                                //Notarzt-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        } else //keines der o.g. Telegramme
                                        {
                                            // Every other EGLOF_ type word, including ones not
                                            // listed above, falls under slot 6.
                                            if (clientList.getFolgeUnterdrueckungBooleanAt(6) == false) {
                                                //GPSInfo-Telegramm nicht unterdrückt
                                                if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                                    //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                                    insertTelegram(evt);
                                                    oldTelegram = (Telegram) evt.getNewValue();
                                                }
                                            }
                                        }
                                        loStringTokenizer = null;
                                    }
                                } else //Normales Statustelegramm wurde empfangen
                                {
                                    // Ordinary FZG status telegrams, and status 10 sent as a plain
                                    // Telegram, face only the repeat check.
                                    if (clientList.getStatenflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                                        //Statenflut aktiviert oder Telegramm ungleich dem alten Telegramm
                                        insertTelegram(evt);
                                        oldTelegram = (Telegram) evt.getNewValue();
                                    }
                                }
                            }
                        }
                    } else if (((Telegram) evt.getNewValue()).getStatus() == 17) {
                        /** Pocsagtelegramm empfangen */
                        if ((clientList.checkPocsagUnterdrueckung(((Telegram) evt.getNewValue()).getBOSIdentifier()) == true && clientList.getPocsagunterdrueckung() == true) || (clientList.checkPocsagUnterdrueckung(((Telegram) evt.getNewValue()).getBOSIdentifier()) == false && clientList.getPocsagunterdrueckung() == false)) {
                            // Inserted when the identifier's membership in the POCSAG list matches
                            // the POCSAG suppression flag, meaning both true or both false. No
                            // repeat check applies here, but the telegram still becomes
                            // oldTelegram.
                            insertTelegram(evt);
                            oldTelegram = (Telegram) evt.getNewValue();
                        }
                    } else {
                        /** ZvEitelegramm empfangen */
                        if (clientList.getZveiflut() == true || oldTelegram.getStringHash().equals(((Telegram) evt.getNewValue()).getStringHash()) == false) {
                            //Zveiflut aktiviert oder Telegramm ungleich dem alten Telegramm
                            insertTelegram(evt);
                            // ZVEI telegrams use the separate Zveiflut flag for their repeat
                            // check.
                            oldTelegram = (Telegram) evt.getNewValue();
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the telegram at index 0, announces that one row, then trims. Example with maxsize 100:
     * row 101 means the list held 101 entries and now holds 102, so index 101, the oldest, is
     * removed and row becomes 101. It relies on the listener setting row just before the call.
     */
    synchronized void insertTelegram(PropertyChangeEvent evt) {
        telegrams.insertElementAt(evt.getNewValue(), 0);
        fireTableRowsInserted(0, 0);
        if (row > maxsize) {
            telegrams.remove(row);
            fireTableRowsDeleted(row, row);
            // Kept in step with the list after a removal.
            row = telegrams.size();
        }
    }

    // Die Klasse Telegram hat Methoden und Mechanismen, um das Telegramm
    // so aufzubereiten, daß hier nicht viel Aufbereitungsarbeit notwendig ist.
    // Das Telegramm wird nur aus dem Vector geholt und an die View weitergereicht.
    Telegram getTelegramAt(int loPosition) {
        // Positions are model rows, with 0 the newest; an index outside the list makes
        // Vector.elementAt throw.
        return (Telegram) telegrams.elementAt(loPosition);
    }

    void removeTelegrams() {
        // Only the rows are cleared; row and oldTelegram keep their values, so a repeat of the
        // last inserted telegram is still dropped afterwards.
        telegrams.clear();
        fireTableDataChanged();
    }

    // Setzt Schriftgröße und Schriftstil
    public void setFontSize(int si, boolean paFett) {
        // size reaches the renderer through getValueAt, while fett is read directly in the
        // renderer's font step.
        size = si;
        fett = paFett;
        // we need the method fireTableDataChanged() to update the table
        fireTableDataChanged();
    }

    /* Method to get the width of a column. */
    public int getTableWidth(int i)
    {
        TableColumn col = null;
        // i is a view column index; this returns the current width, not the preferred width set in
        // setTable.
        col = jMesTable.getColumnModel().getColumn(i);
        return col.getWidth();
    }

    // Damit die Zellen nicht alle gleich lang gezeichnet werden, so als
    // ob es sich um eine statische Tabelle handelt
    public void setTable(JTable jMessageTable) {
        jMesTable = jMessageTable;

        // getColumnClass reports ColorRenderer's class, which extends JLabel, so JTable's lookup
        // by class and then superclass finds this renderer for every column.
        jMesTable.setDefaultRenderer(JLabel.class, colorRenderer);

        // The array is indexed by view column, not through cellPositioning, and must hold at least
        // nine entries.
        int[] tabellenBreiten = clientList.getSonderTabellenBreiten();
        TableColumn col = null;
        // Each case sets column i to tabellenBreiten[i]; the loop needs the table to have nine
        // columns.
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

    /**
     * All helpers come from paClientLists. Column order and row limit are copied from clientList
     * here, so cellPositioning is fixed for the model's lifetime.
     */
    public UnbekannteTableModel(TelegramManagement manager, ClientLists paClientLists) {
        clientLists = paClientLists;
        bosList = clientLists.getBOSList();
        clientList = clientLists.getClientList();
        vehicleProperties = clientLists.getVehicleProperties();
        cellPositioning = clientList.getSonderTabellenAnordnung();
        maxsize = clientList.getSonderGröße();
        // Hängt sich an die TelegramManagement-Komponente an

        telegramManagement = manager;

        // Ein Renderer zum Darstellen mit Farbe

        colorRenderer = new ColorRenderer();

        // Hängt nun einen PropertyChangeListener an das Telegramm Management Objekt

        ourChangeListener = new OurChangeListener();
        // From this call on telegrams can arrive, so every field the listener and insertTelegram
        // use is set before it.
        telegramManagement.addPropertyChangeListener(ourChangeListener);
        maxsize = clientList.getSonderGröße();
    }

    public int getRowCount() {
        // One row per stored telegram, newest first.
        return telegrams.size();
    }

    public int getColumnCount() {
        // Fixed at nine, matching the entries of cellPositioning and the loop in setTable.
        return 9;
    }

    // Liefert den Namen der Spalten. Wichtig: Es muß ein java.lang.String
    // zurückgeliefert werden
    public String getColumnName(int column) {
        // Each header comes from the field assigned to the column. If two fields share a column,
        // the first test in this order wins, and a column that no field claims is named ERROR.
        if (column == cellPositioning[0])
            return "Uhrzeit";
        else if (column == cellPositioning[8])
            return "Datum";
        else if (column == cellPositioning[6])
            return "Land";
        else if (column == cellPositioning[7])
            return "TKI";
        else if (column == cellPositioning[3])
            return "KFZ";
        else if (column == cellPositioning[1])
            return "BOS";
        else if (column == cellPositioning[2])
            return "Ort";
        else if (column == cellPositioning[4])
            return "-->";
        else if (column == cellPositioning[5])
            return "Telegramm";
        else
            return "ERROR";
    }

    // Liefert den Wert für den Zellenrenderer zurück
    public Object getValueAt(int row, int column) {
        // Returns the shared renderer, not the cell text. The call also changes the model-wide
        // status and the renderer's telegram and column, so the renderer draws whatever cell
        // getValueAt was last asked for.
        Telegram tManager = (Telegram) telegrams.elementAt(row);

        status = tManager.getStatus();

        // Der Renderer bekommt Schriftgröße, Spalte und Telegramm gesetzt
        // und wird zurückgeliefert
        colorRenderer.setFontSize(size);
        colorRenderer.setColumn(column);
        colorRenderer.setTelegram(tManager);
        return colorRenderer;
    }

    // Dies wird hier benötigt, damit ein das Objekt, daß Rendering übernimmt "gefühlt" wird.
    public Class getColumnClass(int column) {
        Class res = null;
        // Reading row 0 yields the renderer, so every column reports ColorRenderer's class. As a
        // side effect it loads row 0 into the renderer and into status.
        return getValueAt(0, column).getClass();
    }

    protected void setmaxsize(int m) {
        // Read by insertTelegram on each later insert; the list is not trimmed at the moment the
        // limit changes.
        maxsize = m;
    }

    /**
     * One JLabel reused for every cell. It keeps no row index, so its content is whatever telegram
     * and column were set on it last.
     */
    class ColorRenderer extends JLabel implements TableCellRenderer {
        /**
         * View column to draw, set from getValueAt; the column argument of
         * getTableCellRendererComponent is not used.
         */
        private int Column = 0;
        /**
         * Holds the size passed in from getValueAt; the font actually applied comes from the
         * model's size and fett fields.
         */
        private int fontSize = 14;
        private int fontStyle = Font.PLAIN;
        private Telegram telegram;
        // ForeColor
        private Color foreColor = new Color(0, 0, 0);

        ColorRenderer() {
            this(14, Font.PLAIN);
        }

        ColorRenderer(int si, int pl) {
            setFontSize(si);
            setFontStyle(pl);
            // Opaque so that the background colour set per vehicle is painted; a JLabel is
            // transparent by default.
            setOpaque(true);
        }

        void setTelegram(Telegram t) {
            telegram = t;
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
         * value, isSelected, hasFocus, row and column are ignored. All content comes from
         * telegram, Column and the outer status field, and the vehicle Klartext is looked up for
         * every cell even though only the KFZ column shows it.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String vehicleKlartext = vehicleProperties.getVehicleKlartext(telegram.getBOSIdentifier());
            if (Column == cellPositioning[0]) {
                // Column containing Time
                setText(telegram.getTime());

            } else if (Column == cellPositioning[3]) {
                // Column containing the vehicle information
                setText(vehicleKlartext);
            } else if (Column == cellPositioning[8]) {
                // Column containing the Date
                setText(telegram.getDate());
            } else if (Column == cellPositioning[6]) {
                // Column containing the Land
                if (status == 16 || status == 17) {
                    // Status 16 and 17 leave the Land, BOS, Ort and direction columns blank.
                    setText("");
                } else {
                    // The Land name is looked up by the county identifier.
                    setText(bosList.getLandStringVectorAt(telegram.getCountyIdentifier()));
                }
            } else if (Column == cellPositioning[7]) {
                // Column containing TKI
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
                    default:
                        break;
                }
            } else if (Column == cellPositioning[1]) {
                // Column containing BOS
                if (status == 16 || status == 17) {
                    setText("");
                } else
                    setText(bosList.getOrganisationStringVectorAt(telegram.getOrganisationIdentifier()));
            } else if (Column == cellPositioning[2]) {
                // Column containing Ort
                if (status == 16 || status == 17) {
                    setText("");
                } else {
                    // The place text is built from the organisation, county, city and vehicle
                    // identifiers together.
                    setText(bosList.checkOrt(telegram.getOrganisationIdentifier(), telegram.getCountyIdentifier(), telegram.getCityIdentifier(), telegram.getVehicleIdentifier()));
                }
            } else if (Column == cellPositioning[4]) {
                // Column containing the direction (LST / FZG)
                if (status == 16 || status == 17) {
                    setText("");
                } else {
                    // true is LST and false is FZG, the same meaning the listener uses.
                    if (telegram.getDirectionIdentifier()) {
                        setText("LST");
                    } else {
                        setText("FZG");
                    }
                }
            } else if (Column == cellPositioning[5]) {
                // Column containing the telegram text

                if (telegram instanceof TextTelegram) {
                    String loTextString = ((TextTelegram) telegram).getText();

                    // Melder alarms show the Melder Klartext for the BOS identifier instead of the
                    // raw text.
                    if (loTextString.equals("Melderalarm")) {
                        setText(vehicleProperties.getMelderKlartext(telegram.getBOSIdentifier()));
                    } else if ((loTextString.length() > 5) && loTextString.substring(0, 6).equals("EGLOF_")) {
                        // The text is read as a type word and then the rest of the line. Example
                        // "EGLOF_KILOMETER 123": nextToken() gives EGLOF_KILOMETER, then
                        // nextToken("\n") switches to newline delimiters and returns " 123", and
                        // substring(1) drops the leading space to give 123.
                        StringTokenizer loStringTokenizer = new StringTokenizer(loTextString);
                        loTextString = loStringTokenizer.nextToken();
                        if (loTextString.equals("EGLOF_BAVARIA")) {
                            // BAVARIA texts carry one more word before the place part. That word
                            // is skipped, and the status text is taken with the organisation
                            // identifier.
                            loStringTokenizer.nextToken();
                            setText(bosList.getStatusText(telegram.getOrganisationIdentifier(), status, false) + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                        } else if (loTextString.equals("EGLOF_ORTSCODE")) {
                            // The rest of the line is looked up as a place code and prefixed with
                            // the direction label.
                            setText(clientList.getFolgeRichtung() + " " + clientList.getFolgeOrtString(loStringTokenizer.nextToken("\n").substring(1)));
                        } else if (loTextString.equals("EGLOF_KILOMETER")) {
                            setText(clientList.getFolgeKilometer() + " " + loStringTokenizer.nextToken("\n").substring(1));
                        } else if (loTextString.equals("EGLOF_FAHRER")) {
                            // Driver, co-driver and emergency doctor entries resolve the rest of
                            // the line to a personnel name.
                            setText(clientList.getFolgeFahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                        } else if (loTextString.equals("EGLOF_BEIFAHRER")) {
                            setText(clientList.getFolgeBeifahrer() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                        } else if (loTextString.equals("EGLOF_NOTARZT")) {
                            setText(clientList.getFolgeNotarzt() + " " + clientList.getFolgePersonalnameString(loStringTokenizer.nextToken("\n").substring(1)));
                        } else {
                            // Any other EGLOF_ type shows the GPS label followed by the raw rest
                            // of the line.
                            setText(clientList.getFolgeGPSInformation() + " " + loStringTokenizer.nextToken("\n").substring(1));
                        }
                    } else {
                        setText(loTextString);
                    }
                } else {
                    // Plain status telegrams: LST text is looked up with flag true, FZG text with
                    // flag false.
                    if (telegram.getDirectionIdentifier()) {
                        if (status != 16 && status != 17) {
                            setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
                        }
                        // Status 14 is set a second time: when the implementation flag is set, the
                        // text for status 16 (14 + 2) is shown instead.
                        if (status == 14) {
                            if (!telegram.getImplementationIdentifier()) {
                                setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, true));
                            } else {
                                setText(bosList.getStatusText(telegram.getBOSIdentifier(), status + 2, true));
                            }
                        }
                    } else {
                        setText(bosList.getStatusText(telegram.getBOSIdentifier(), status, false));
                    }
                }
            } else {
                setText("Error");
            }

            // The font is derived from the current one using the model's size and fett, so a
            // setFontSize call shows at the next paint.
            Font font = getFont();
            if (fett == true) {
                font = font.deriveFont(Font.BOLD, size);
            }
            else {
                font = font.deriveFont(Font.PLAIN,size);
            }
            setFont(font);

            setForeground(foreColor);
            // The background is the vehicle's colour for its BOS identifier; the text colour is
            // the same black for every cell.
            setBackground(vehicleProperties.getVehicleColor(telegram.getBOSIdentifier()));
            return this;
        }

        private String makeDisplayText(String t) {
            return t;
        }
    }
}
