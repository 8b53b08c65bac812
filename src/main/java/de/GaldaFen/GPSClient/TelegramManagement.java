package de.GaldaFen.GPSClient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 *
 *This Class verwaltet alle Update Operationen der TelegramObjekte der GUI
 */
public class TelegramManagement
{
	// Instance of the class (Singleton)
	private static TelegramManagement telegramManagement = null;

	public static final String NEW_TELEGRAM_CHANGED = "";
	
	private PropertyChangeSupport propertyChangeSupport;
	private Telegram lastTelegram = null;
	private GPSList gpsList = null;
	private VehicleProperties vehicleProperties = null;
	private ClientLists clientLists = null;
	private int telegramCounter = 0;
	private boolean firstTime = true;

	private TelegramManagement()
	{
		propertyChangeSupport = new PropertyChangeSupport(this);
	}


	// Creates, if necessary, and returns the TelegramManagement instance (Singleton)
	public static synchronized TelegramManagement getTelegramManagement()
	{
		//Nur einmal erzeugen
		if (telegramManagement == null)
		{
			telegramManagement = new TelegramManagement();
		}
		return telegramManagement;
	}
	
	void setClientLists(ClientLists paClientLists)
	{
		gpsList = paClientLists.getGPSList();
		clientLists = paClientLists;
		vehicleProperties = clientLists.getVehicleProperties();
	}

	//Wird aufgerufen, wenn ein neues Telegramm erstellt wurde
	protected synchronized void setNewTelegram(Telegram newTelegram)
	{
		if(gpsList != null && gpsList.checkForKFZVisualisation(vehicleProperties.getVehicleKlartext(newTelegram.getBOSIdentifier())))
		{
			if(!(newTelegram instanceof TextTelegram)||gpsList.checkForGPSVisualisation((TextTelegram)newTelegram))
			{
				SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));

				lastTelegram = newTelegram;
			}
		}
	}
	
	/* Registriert einen neuen PropertyChange beobachter
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}


	/* Entfernt einen beobachter
	 */	 
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	
	/* Registriert listener wie oben, aber bei einem Bestimmten Event. Einträge in Telegram Management
	Sind add *NEW_TELEGRAM_CHANGED* function,oldTelegram,newTelegram
	For alloriginial registration use method without property specified.
	@param propertyName one of the property names listed above.
	@param listener new listener
	*/
	public void addPropertyChangeListener(String propertyName,PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName,listener);
	}
	
	
	/* Remove PropertyChangeListener for a specific property
	@param propertyName Name aof the property
	@param listener Zu entfernender listener
	*/
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName,listener);
	}

	class NewTelegramRunnable implements Runnable
	{
		Telegram oldTelegram = null;
		Telegram newTelegram = null;

		NewTelegramRunnable(Telegram OldTelegram, Telegram NewTelegram)
		{
			oldTelegram = OldTelegram;
			newTelegram = NewTelegram;
		}

		public void run()
		{				
			Object oldValue = oldTelegram;
			Object newValue = newTelegram;
			try
			{				
				if(!newTelegram.getBOSIdentifier().equals("PING"))
				{
					propertyChangeSupport.firePropertyChange(NEW_TELEGRAM_CHANGED, oldValue, newValue);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
