/*
 * Saves state and exits the program when the main window is closed, but only if the exit dialog
 * returns true; otherwise the window stays open.
 */
package de.GaldaFen.Server11025;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ServerWindowClosingAdapter extends WindowAdapter {

   private final ServerWindow serverWindow;

   ServerWindowClosingAdapter(ServerWindow serverWindow) {
      this.serverWindow = serverWindow;
   }

   public void windowClosing(WindowEvent event) {

       if(serverWindow.createExitDialog()) {


       serverWindow.serverProperties.setHauptXPosition(serverWindow.getFrameXPosition());
       serverWindow.serverProperties.setHauptYPosition(serverWindow.getFrameYPosition());
       serverWindow.serverProperties.save();

       // This also writes the connection log; the journal is then saved without clearing it.
       serverWindow.server.saveInitialTelegrams();

       serverWindow.server.saveJournalTelegrams(false);


       System.exit(0);
       }
   }

}
