package de.GaldaFen.Client;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog zum Aendern eines externen Programms; die Felder richten sich nach dem Typ des Programms,
 * mit Übernehmen wird das Programm selbst geaendert.
 */
public class EnterExternProgramm extends JDialog {

  private JButton uebernehmenButton, abbrechenButton;
  private JTextField pfadTextField;
  private JTextField[] argumentTextFields;
  private JFrame root;
  private JPanel dummyPanel, firstPanel, secondPanel, enterPanel;
  private boolean abgebrochenBoolean = true;
  private ExternProgramm externProgramm;

  public EnterExternProgramm(String paTitle, JFrame owner, ExternProgramm paExternProgramm) {
    super();
    setModal(true);
    setTitle(paTitle);
    setResizable(false);
    externProgramm = paExternProgramm;
    root = owner;
    init();
  }

  // Beschriftungen: zuerst die Programmadresse, dann die Argumente des Typs
  private String[] getLabels() {
    switch (externProgramm.getType()) {
      case CRU_EMAIL:
      case AUTH_EMAIL:  return new String[] {" SMTP-Server [Benutzer:Passwort@]Server[:Port] ", " Empfänger "};
      case EMAIL_CRU:
      case EMAIL_AUTH:  return new String[] {" Programmadresse (ohne Bedeutung) ", " SMTP-Server ", " Port ", " Benutzer ", " Passwort ", " Empfänger ", " Betreff ", " Absender "};
      case HTTP_POP:
      case HTTP_CRU:
      case GROU_CRU:    return new String[] {" Programmadresse (ohne Bedeutung) ", " Adresse (URL) ", " Benutzer ", " Passwort "};
      case FIRMERGENCY: return new String[] {" Programmadresse (ohne Bedeutung) ", " Adresse (URL) ", " Benutzer "};
      default:          return new String[] {" Programmadresse ", " Argumente "};
    }
  }

  private String getArgument(int paNummer) {
    switch (paNummer) {
      case 1:  return externProgramm.getArgument1String();
      case 2:  return externProgramm.getArgument2String();
      case 3:  return externProgramm.getArgument3String();
      case 4:  return externProgramm.getArgument4String();
      case 5:  return externProgramm.getArgument5String();
      case 6:  return externProgramm.getArgument6String();
      default: return externProgramm.getArgument7String();
    }
  }

  private void setArgument(int paNummer, String paString) {
    switch (paNummer) {
      case 1:  externProgramm.setArgument1String(paString); break;
      case 2:  externProgramm.setArgument2String(paString); break;
      case 3:  externProgramm.setArgument3String(paString); break;
      case 4:  externProgramm.setArgument4String(paString); break;
      case 5:  externProgramm.setArgument5String(paString); break;
      case 6:  externProgramm.setArgument6String(paString); break;
      default: externProgramm.setArgument7String(paString);
    }
  }

  private JTextField createTextField(String paLabel, String paText) {
    JTextField loTextField = new JTextField(30);
    loTextField.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loTextField.setText(paText);
    loTextField.setToolTipText("Platzhalter: %DATUM% %ZEIT% %KENNUNG% %FAHRZEUG% %STATUS% %TEXT%");
    dummyPanel = new JPanel(new GridLayout(1, 1));
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    TitledBorder loTitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), paLabel);
    dummyPanel.setBorder(loTitledBorder);
    dummyPanel.add(loTextField);
    firstPanel.add(dummyPanel);
    return loTextField;
  }

  private void init() {
    String[] loLabels = getLabels();

    enterPanel = new JPanel(new BorderLayout());
    firstPanel = new JPanel(new GridLayout(loLabels.length, 1));
    firstPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));

    pfadTextField = createTextField(loLabels[0], externProgramm.getPfadString());
    argumentTextFields = new JTextField[loLabels.length - 1];
    for (int i = 0; i < argumentTextFields.length; i++) {
      argumentTextFields[i] = createTextField(loLabels[i + 1], getArgument(i + 1));
    }
    enterPanel.add(firstPanel, BorderLayout.NORTH);

    GridBagLayout loGridBagLayout = new GridBagLayout();
    GridBagConstraints loGridBagConstraints = new GridBagConstraints();
    secondPanel = new JPanel(loGridBagLayout);
    loGridBagLayout = new GridBagLayout();
    loGridBagConstraints.weightx = 1d;
    loGridBagConstraints.weighty = 1d;
    loGridBagConstraints.gridwidth = 2;
    loGridBagConstraints.gridheight = 1;
    loGridBagConstraints.fill = GridBagConstraints.BOTH;
    loGridBagConstraints.insets = new Insets(3, 3, 3, 3);

    uebernehmenButton = new JButton("Übernehmen");
    uebernehmenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(uebernehmenButton, loGridBagConstraints);
    uebernehmenButton.addActionListener(new UebernehmenButtonListener());
    dummyPanel = new JPanel(loGridBagLayout);
    dummyPanel.setFont(new Font("Helvetica", Font.PLAIN, 12));
    dummyPanel.add(uebernehmenButton);
    secondPanel.add(dummyPanel);

    abbrechenButton = new JButton("Abbrechen");
    abbrechenButton.setFont(new Font("Helvetica", Font.PLAIN, 12));
    loGridBagLayout.setConstraints(abbrechenButton, loGridBagConstraints);
    abbrechenButton.addActionListener(new AbbrechenButtonListener());
    dummyPanel.add(abbrechenButton);
    secondPanel.add(dummyPanel);

    enterPanel.add(secondPanel, BorderLayout.SOUTH);
    getContentPane().add(BorderLayout.CENTER, enterPanel);

    setResizable(false);
    pack();
    setVisible(false);
    setLocationRelativeTo(root);
  }

  private class AbbrechenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      abgebrochenBoolean = true;
      setVisible(false);
    }
  }

  private class UebernehmenButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      abgebrochenBoolean = false;
      externProgramm.setPfadString(pfadTextField.getText());
      for (int i = 0; i < argumentTextFields.length; i++) {
        setArgument(i + 1, argumentTextFields[i].getText());
      }
      setVisible(false);
    }
  }

  boolean getAbgebrochenBoolean() {
    return abgebrochenBoolean;
  }
}
