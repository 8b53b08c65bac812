/*
 * Hands each incoming telegram to the server and, if a window is set, to the GUI, always on the
 * Swing event thread. setNewTelegram is called from any thread, pairs the telegram with the one
 * before it and queues a NewTelegramRunnable, which decides whether to forward it. When the server
 * properties report that both channels send identically, consecutive telegrams with the same
 * getStringHash are treated as a pair and only one of them is forwarded. setServer must be called
 * before the first telegram arrives, and setChannels before setLeftChannelIdentify.
 */
package de.GaldaFen.Server11025;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

public class TelegramManager {
	
	private Server server;
	private ServerWindow serverWindow;
	private ServerProperties serverProperties;
	
	private boolean CHANNELSIDENTICALLY = true;
	
	/**
	 * True means the next telegram whose hash equals its predecessor's is the first copy of a pair
	 * and gets dropped; only run() on the event thread changes it.
	 */
	private boolean secondTeleBool = true;    // Wird verwendet, um die Telegramme zu vergleichen
	
	private int teleanzahl = 0;
	
	// SINGLETON
	private static TelegramManager telegramManager = null;
	
	// Manager fuer das Erzeugen von Events besitzen
	private PropertyChangeSupport propertyChangeSupport;
	
	
	private Channel leftChannel;
	private Channel rightChannel;
	
	private Telegram lastTelegram = null;

	// SINGLETON
	private TelegramManager () {
		
		propertyChangeSupport = new PropertyChangeSupport(this);		
	}
	
	
	// SINGLETON
	public static synchronized TelegramManager getTelegramManager() {
		// Synchronized, so concurrent first calls still create just one instance.
		if ( telegramManager == null ) {
			telegramManager = new TelegramManager();
		}
		return telegramManager;
	}
	
	
	/**
	 * setter
	 * 
	 * Setzt alle notwendigen Referenzen fuer den Manager.
	 * */	
	void setServer( Server server, ServerWindow serverWindow, ServerProperties serverProperties ) {
		this.server = server;
		this.serverWindow = serverWindow;
		this.serverProperties = serverProperties;
	}
	
	
	/**
	 * Setzt die beiden Channels und ob die Kanaele
	 * identisch senden.
	 * */
	public void setChannels(Channel leftChannel, Channel rightChannel, boolean channelsIdentically) {
		
		CHANNELSIDENTICALLY = channelsIdentically;
		
		this.leftChannel = leftChannel;
		this.rightChannel = rightChannel;
	}
	
	
	/**
	 * Uebergibt das Telegramm zusammen mit dem vorherigen
	 * per SwingUtilities.invokeLater(Runnable runnable)
	 * zur Weiterverarbeitung auf dem EDT.
	 * */
	synchronized protected void setNewTelegram( Telegram newTelegram ) {
		
		// Wakes any thread waiting on this manager's monitor; this is legal only because the
		// method is synchronized.
		this.notifyAll();
		
		teleanzahl++;
		// The runnable captures lastTelegram before the next line replaces it, so each runnable
		// compares a telegram with the one set just before it.
		SwingUtilities.invokeLater( new NewTelegramRunnable(lastTelegram, newTelegram) );
		
		this.lastTelegram = newTelegram;

	}
	

	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	
	/**
	 * Runnable, das ein Telegramm auf dem EDT
	 * an Server und evtl. vorhandene GUI weitergibt.
	 * */
	class NewTelegramRunnable implements Runnable {
		Telegram oldTelegram = null;
		Telegram newTelegram = null;
		
		NewTelegramRunnable( Telegram oldTelegram, Telegram newTelegram ) {
			this.oldTelegram = oldTelegram;
			this.newTelegram = newTelegram;
		}
		
		public void run() {
			
			try {
				
				if ( this.oldTelegram == null ) {
					
					server.transferTelegram(newTelegram);
					
					if (serverWindow != null) {
						serverWindow.updateTelegrams(newTelegram);
					}

					oldTelegram = newTelegram;
					
					secondTeleBool = true;
					
				} else if (serverProperties.getCHANNELSIDENTICALLY()){

					// nun oldTelegram mit newTelegram vergleichen,
					// um zu gucken, ob es das zweite, von zwei
					// identischen Telegrammen ist.

					if ( !oldTelegram.getStringHash().equals(newTelegram.getStringHash()) ) {

						server.transferTelegram(newTelegram);

						if (serverWindow != null) {
							serverWindow.updateTelegrams(newTelegram);
						}

						oldTelegram = newTelegram;
						
						secondTeleBool = true;
						
					} else {
						
						// Example with three equal telegrams A, A, A: the first is forwarded, the
						// second is dropped and clears the flag, the third is forwarded and sets
						// it again.
						if( secondTeleBool ) {
							
							secondTeleBool = false;
							
							oldTelegram = newTelegram;

						} else {
							
							secondTeleBool  = true;

							server.transferTelegram(newTelegram);

							if (serverWindow != null) {
								serverWindow.updateTelegrams(newTelegram);
							}

							oldTelegram = newTelegram;
							
						}
					}
				} else {

					server.transferTelegram(newTelegram);

					if (serverWindow != null) {
						serverWindow.updateTelegrams(newTelegram);
					}
					secondTeleBool = true;
					
					oldTelegram = newTelegram;
					
				}
				
				
			} catch(Exception e) {
				// A missing server or server properties, for example before setServer, ends here
				// as a NullPointerException that is only printed.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * leftChannel is null until setChannels has run.
	 */
	void setLeftChannelIdentify( boolean state ) {
		if (state) {
			leftChannel.setCHECKINT(14);
			System.out.println(leftChannel.getCHECKINT());
		} else {
			leftChannel.setCHECKINT(15);
			System.out.println(leftChannel.getCHECKINT());
		}
	}
}
