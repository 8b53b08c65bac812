package de.GaldaFen.Client;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Optionen des Clients: Telegrammflut, Kanäle, Expressalarm, Sprechwunsch, Statusfarben,
 * Anfangsstatus, Tabellenspeicherung, Zeiten und Verbindung. Die Werte werden beim Schließen in die
 * ClientList übernommen und mit den Listen gespeichert.
 */
public class Optionenverwaltung extends JDialog {

  private Component root;
  private ClientList clientList;
  private JPanel panel;
  private JScrollPane configPanel;
  private String configString = "Optionen";

  private String[] feldTexte = {"Datum", "Uhrzeit", "Land", "Ort", "Organisation", "Fahrzeug", "TKI", "Kanal", "Server"};
  private String[] farbTexte = {"Status 0", "Status 1", "Status 2", "Status 3", "Status 4", "Status 5", "Status 6",
      "Status 7", "Status 8", "Status 9", "ZVEI/POCSAG", "Status C"};
  private String[] speicherTexte = {"Name_Tag_Zeit", "Tag_Zeit_Name", "Name_Zeit_Tag", "Tag_Name_Zeit", "Zeit_Name_Tag"};

  private JCheckBox statenflutCheckBox, pocsagflutCheckBox, zveiflutCheckBox;
  private JCheckBox leftchannelCheckBox, rightchannelCheckBox, fuenftonLeftCheckBox, fuenftonRightCheckBox;
  private JCheckBox expressAlarmCheckBox;
  private JTextField expressAlarmRicTextField, expressAlarmTimeTextField;
  private JTextField sprechwunschNrTextField, sprechwunschSecondsTextField;
  private JButton sprechwunschColorButton;
  private JCheckBox[] sprechwunschFeldCheckBoxes;
  private JCheckBox dringenderSprechwunschCheckBox;
  private JTextField dringenderSprechwunschNrTextField, dringenderSprechwunschSecondsTextField;
  private JCheckBox[] dringenderSprechwunschFeldCheckBoxes;
  private JTextField esSprichtSecondsTextField;
  private JCheckBox[] esSprichtFeldCheckBoxes;
  private JButton[] statusfarbeButtons;
  private JTextField initialStatusTextField, statusSetzenTextField;
  private JCheckBox initialStatusSetzenCheckBox;
  private JComboBox tablesavingComboBox;
  private JCheckBox dailyTelegramsCheckBox, brkKfzCheckBox, allStatesCheckBox;
  private JTextField ignorTextField, melderRueckFaerbeTextField;
  private JTextField passwordTextField, connectionTextField, portTextField;

  public Optionenverwaltung(JFrame owner, ClientLists paClientLists) {
    super();
    clientList = paClientLists.getClientList();
    setModal(true);
    setTitle("Optionen");
    root = owner;
    init();
  }

  private void init() {
    // Beim Schließen die Eingaben übernehmen
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setOptionen();
      }
    });

    panel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    c.gridx = 0;

    JPanel loPanel = createPanel(" Telegrammflut (gleiche Telegramme wiederholt anzeigen) ", panel, c);
    statenflutCheckBox = createCheckBox("FMS-Status", clientList.getStatenflut(), loPanel);
    pocsagflutCheckBox = createCheckBox("POCSAG", clientList.getPocsagflut(), loPanel);
    zveiflutCheckBox = createCheckBox("Fünfton", clientList.getZveiflut(), loPanel);
    fillPanel(loPanel);

    loPanel = createPanel(" Kanäle ", panel, c);
    leftchannelCheckBox = createCheckBox("Linker Kanal", clientList.getLeftchannel(), loPanel);
    rightchannelCheckBox = createCheckBox("Rechter Kanal", clientList.getRightchannel(), loPanel);
    fuenftonLeftCheckBox = createCheckBox("Fünfton links", clientList.getShowFuenftonLeft(), loPanel);
    fuenftonRightCheckBox = createCheckBox("Fünfton rechts", clientList.getShowFuenftonRight(), loPanel);
    fillPanel(loPanel);

    loPanel = createPanel(" Expressalarm ", panel, c);
    expressAlarmCheckBox = createCheckBox("Aktiv", clientList.getExpressAlarm(), loPanel);
    expressAlarmRicTextField = createTextField("RIC", clientList.getExpressAlarmRic(), loPanel);
    expressAlarmTimeTextField = createTextField("Sekunden", "" + clientList.getExpressAlarmTime(), loPanel);
    fillPanel(loPanel);

    loPanel = createPanel(" Sprechwunsch ", panel, c);
    sprechwunschNrTextField = createTextField("Status", "" + clientList.getSprechwunschNr(), loPanel);
    sprechwunschSecondsTextField = createTextField("Sekunden", "" + clientList.getSprechwunschSeconds(), loPanel);
    sprechwunschColorButton = createColorButton("Farbe", clientList.getSprechwunschColor(), loPanel);
    fillPanel(loPanel);
    sprechwunschFeldCheckBoxes = createFeldCheckBoxes(clientList.getSprechwunschFeld(), loPanel);

    loPanel = createPanel(" Dringender Sprechwunsch ", panel, c);
    dringenderSprechwunschCheckBox = createCheckBox("Aktiv", clientList.getDringenderSprechwunsch(), loPanel);
    dringenderSprechwunschNrTextField = createTextField("Status", "" + clientList.getDringenderSprechwunschNr(), loPanel);
    dringenderSprechwunschSecondsTextField = createTextField("Sekunden", "" + clientList.getDringenderSprechwunschSeconds(), loPanel);
    fillPanel(loPanel);
    dringenderSprechwunschFeldCheckBoxes = createFeldCheckBoxes(clientList.getDringenderSprechwunschFeld(), loPanel);

    loPanel = createPanel(" Es spricht ", panel, c);
    esSprichtSecondsTextField = createTextField("Sekunden", "" + clientList.getEsSprichtSeconds(), loPanel);
    fillPanel(loPanel);
    esSprichtFeldCheckBoxes = createFeldCheckBoxes(clientList.getEsSprichtFeld(), loPanel);

    loPanel = createPanel(" Statusfarben ", panel, c);
    statusfarbeButtons = new JButton[farbTexte.length];
    for (int i = 0; i < farbTexte.length; i++) {
      statusfarbeButtons[i] = createColorButton(farbTexte[i], clientList.getStatusfarbeAt(i), loPanel);
    }

    loPanel = createPanel(" Status ", panel, c);
    initialStatusTextField = createTextField("Anfangsstatus", "" + clientList.getInitialStatus(), loPanel);
    initialStatusSetzenCheckBox = createCheckBox("setzen", clientList.getInitialStatusSetzen(), loPanel);
    statusSetzenTextField = createTextField("Text Status setzen", clientList.getStatusSetzen(), loPanel);
    fillPanel(loPanel);

    loPanel = createPanel(" Speichern ", panel, c);
    loPanel.add(new JLabel(" Tabellendatei: "));
    tablesavingComboBox = new JComboBox(speicherTexte);
    tablesavingComboBox.setSelectedIndex(Math.max(0, Math.min(clientList.getTablesaving(), speicherTexte.length - 1)));
    loPanel.add(tablesavingComboBox);
    dailyTelegramsCheckBox = createCheckBox("Tagestelegramme", clientList.getSaveClientDailyTelegrams(), loPanel);
    fillPanel(loPanel);

    loPanel = createPanel(" Sonstiges ", panel, c);
    ignorTextField = createTextField("Ignorierzeit (ms)", "" + clientList.getGlobalIgnorMillisTime(), loPanel);
    ignorTextField.setToolTipText("Gleiche Telegramme eines Fahrzeugs innerhalb dieser Zeit werden nicht angezeigt (0: aus)");
    melderRueckFaerbeTextField = createTextField("Melder (ms)", "" + clientList.getMelderRueckFaerbeMillis(), loPanel);
    melderRueckFaerbeTextField.setToolTipText("Zeit, nach der ein Melder in der Übersicht zurückgefärbt wird");
    brkKfzCheckBox = createCheckBox("KFZ-Kurzkennung", clientList.getBrkKfz(), loPanel);
    brkKfzCheckBox.setToolTipText("Unbekannte Fahrzeuge als Ort und Nummer anzeigen");
    allStatesCheckBox = createCheckBox("Status 6 zeigen", clientList.getShowOverviewAtAllStates(), loPanel);
    allStatesCheckBox.setToolTipText("Die Übersichten zeigen auch Fahrzeuge in Status 6");

    loPanel = createPanel(" Verbindung ", panel, c);
    passwordTextField = createTextField("Serverpasswort", clientList.getPassword(), loPanel);
    connectionTextField = createTextField("Vorgabe Server", clientList.getConnectionString(), loPanel);
    portTextField = createTextField("Vorgabe Port", "" + clientList.getPortNumber(), loPanel);

    configPanel = new JScrollPane(panel);
    TitledBorder configBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), configString);
    configPanel.setBorder(configBorder);
    getContentPane().add(configPanel);

    setResizable(true);
    pack();
    setVisible(false);
    setLocationRelativeTo(root);
  }

  // Sechs Spalten je Zeile
  private JPanel createPanel(String paTitel, JPanel paPanel, GridBagConstraints c) {
    JPanel loPanel = new JPanel(new GridLayout(0, 6));
    loPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), paTitel));
    paPanel.add(loPanel, c);
    return loPanel;
  }

  // Die Zeile mit leeren Zellen auffuellen
  private void fillPanel(JPanel paPanel) {
    while (paPanel.getComponentCount() % 6 != 0) {
      paPanel.add(new JLabel());
    }
  }

  private JCheckBox createCheckBox(String paText, boolean paBoolean, JPanel paPanel) {
    JCheckBox loCheckBox = new JCheckBox(paText, paBoolean);
    paPanel.add(loCheckBox);
    return loCheckBox;
  }

  private JTextField createTextField(String paText, String paWert, JPanel paPanel) {
    paPanel.add(new JLabel(" " + paText + ": "));
    JTextField loTextField = new JTextField(paWert, 8);
    paPanel.add(loTextField);
    return loTextField;
  }

  private JCheckBox[] createFeldCheckBoxes(boolean[] paFeld, JPanel paPanel) {
    JCheckBox[] loCheckBoxes = new JCheckBox[feldTexte.length];
    for (int i = 0; i < feldTexte.length; i++) {
      loCheckBoxes[i] = createCheckBox(feldTexte[i], paFeld[i], paPanel);
    }
    return loCheckBoxes;
  }

  // Ein Knopf in der Farbe, der einen Farbwähler öffnet
  private JButton createColorButton(String paText, Color paColor, JPanel paPanel) {
    final JButton loButton = new JButton(paText);
    loButton.setBackground(paColor);
    loButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Color loColor = JColorChooser.showDialog(Optionenverwaltung.this, loButton.getText(), loButton.getBackground());
        if (loColor != null) {
          loButton.setBackground(loColor);
        }
      }
    });
    paPanel.add(loButton);
    return loButton;
  }

  // Zahl aus dem Feld, bei ungültiger Eingabe der bisherige Wert
  private long getZahl(JTextField paTextField, long paAlt) {
    try {
      return Long.parseLong(paTextField.getText().trim());
    } catch (Exception e) {
      return paAlt;
    }
  }

  private boolean[] getFeld(JCheckBox[] paCheckBoxes) {
    boolean[] loFeld = new boolean[paCheckBoxes.length];
    for (int i = 0; i < paCheckBoxes.length; i++) {
      loFeld[i] = paCheckBoxes[i].isSelected();
    }
    return loFeld;
  }

  // Eingaben in die ClientList übernehmen
  void setOptionen() {
    clientList.setStatenflut(statenflutCheckBox.isSelected());
    clientList.setPocsagflut(pocsagflutCheckBox.isSelected());
    clientList.setZveiflut(zveiflutCheckBox.isSelected());
    clientList.setLeftchannel(leftchannelCheckBox.isSelected());
    clientList.setRightchannel(rightchannelCheckBox.isSelected());
    clientList.setShowFuenftonLeft(fuenftonLeftCheckBox.isSelected());
    clientList.setShowFuenftonRight(fuenftonRightCheckBox.isSelected());
    clientList.setExpressAlarm(expressAlarmCheckBox.isSelected());
    clientList.setExpressAlarmRic(expressAlarmRicTextField.getText().trim());
    clientList.setExpressAlarmTime((int) getZahl(expressAlarmTimeTextField, clientList.getExpressAlarmTime()));
    clientList.setSprechwunschNr((int) getZahl(sprechwunschNrTextField, clientList.getSprechwunschNr()));
    clientList.setSprechwunschSeconds((int) getZahl(sprechwunschSecondsTextField, clientList.getSprechwunschSeconds()));
    clientList.setSprechwunschColor(sprechwunschColorButton.getBackground());
    clientList.setSprechwunschFeld(getFeld(sprechwunschFeldCheckBoxes));
    clientList.setDringenderSprechwunsch(dringenderSprechwunschCheckBox.isSelected());
    clientList.setDringenderSprechwunschNr((int) getZahl(dringenderSprechwunschNrTextField, clientList.getDringenderSprechwunschNr()));
    clientList.setDringenderSprechwunschSeconds((int) getZahl(dringenderSprechwunschSecondsTextField, clientList.getDringenderSprechwunschSeconds()));
    clientList.setDringenderSprechwunschFeld(getFeld(dringenderSprechwunschFeldCheckBoxes));
    clientList.setEsSprichtSeconds((int) getZahl(esSprichtSecondsTextField, clientList.getEsSprichtSeconds()));
    clientList.setEsSprichtFeld(getFeld(esSprichtFeldCheckBoxes));
    for (int i = 0; i < statusfarbeButtons.length; i++) {
      clientList.setStatusfarbeAt(i, statusfarbeButtons[i].getBackground());
    }
    clientList.setInitialStatus((int) getZahl(initialStatusTextField, clientList.getInitialStatus()));
    clientList.setInitialStatusSetzen(initialStatusSetzenCheckBox.isSelected());
    clientList.setStatusSetzen(statusSetzenTextField.getText());
    clientList.setTablesaving(tablesavingComboBox.getSelectedIndex());
    clientList.setSaveClientDailyTelegrams(dailyTelegramsCheckBox.isSelected());
    clientList.setGlobalIgnorMillisTime(getZahl(ignorTextField, clientList.getGlobalIgnorMillisTime()));
    clientList.setMelderRueckFaerbeMillis(getZahl(melderRueckFaerbeTextField, clientList.getMelderRueckFaerbeMillis()));
    clientList.setBrkKfz(brkKfzCheckBox.isSelected());
    clientList.setShowOverviewAtAllStates(allStatesCheckBox.isSelected());
    clientList.setPassword(passwordTextField.getText());
    clientList.setConnectionString(connectionTextField.getText().trim());
    clientList.setPortNumber((int) getZahl(portTextField, clientList.getPortNumber()));
  }
}
