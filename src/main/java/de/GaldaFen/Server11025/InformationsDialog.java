/*
 * Builds a hidden window whose only content is a label announcing that a new connection was set
 * up; callers show it with setVisible when needed.
 */
package de.GaldaFen.Server11025;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InformationsDialog extends JFrame{

  /** Root Frame = Server Oberfläche */
  private JFrame root = null;

  /** Informations Panel */
  private JPanel informationPanel = null;

  /** Buttons  */
  private JPanel bottomPanel = null;

  private JLabel informationsLabel = null;

  /** Listener, der das Root Frame ausblendet */

  ActionListener InformationListener = new ActionListener(){
    // Hides the root frame passed to the constructor, not this window.
    public void actionPerformed(ActionEvent paEvent){
      root.setVisible(false);
    }
  };

   public InformationsDialog(JFrame paRoot){
    super();
    root = paRoot;
    init();
    setTitle("Information");
    // Runs after init's pack, so the fixed 250 by 50 size replaces the packed size, and resizing
    // is switched off again after init allowed it.
    setSize(250,50);
    setResizable(false);
    setLocationRelativeTo(root);
    // The icon is resolved relative to the Server class's package.
    setIconImage(Toolkit.getDefaultToolkit().getImage(Server.class.getResource("Fmslogo.jpg")));
  }

  private void init(){
    informationPanel = new JPanel();
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(3, 3, 3, 3);
    c.gridwidth = GridBagConstraints.REMAINDER;
    informationPanel.setLayout(layout);
    layout.setConstraints(informationPanel, c);

    informationsLabel = new JLabel("Eine neue Verbindung wurde aufgebaut.");
    informationPanel.add(informationsLabel);

    c.gridwidth = GridBagConstraints.REMAINDER;

    getContentPane().add("Center", informationPanel);

    bottomPanel = new JPanel();
    setResizable(true);
    pack();
    setVisible(false);
  }

}
