package de.GaldaFen.Client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class ClientFrameDialogListener implements PropertyChangeListener {
	final JDialog dialog;
	final JOptionPane optionPane;
	final ClientFrame clientFrame;

	ClientFrameDialogListener(ClientFrame frame, JDialog dialog, JOptionPane pane) {
		clientFrame = frame;
		this.dialog = dialog;
		this.optionPane = pane;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		if (dialog.isVisible() && e.getSource() == optionPane
				&& (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
						.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
			dialog.setVisible(false);
		}
	}
}
