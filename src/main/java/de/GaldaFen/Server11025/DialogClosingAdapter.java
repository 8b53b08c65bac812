/*
 * Hides the given dialog when its window is being closed, instead of disposing it, so the same
 * dialog object can be shown again later.
 */
package de.GaldaFen.Server11025;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogClosingAdapter extends WindowAdapter {

   private final ServerWindow serverWindow;
   private final JDialog dialog;

   DialogClosingAdapter(ServerWindow serverWindow, JDialog dialog) {
      this.serverWindow = serverWindow;
      this.dialog = dialog;
   }

   public void windowClosing(WindowEvent event) {
       dialog.setVisible(false);
   }

}
