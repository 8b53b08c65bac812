package de.GaldaFen.Client;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

public class MessageManagement  
{
	public static final String    NEW_MESSAGE_CHANGED = "";
	private static MessageManagement messageManagement = null;

	private PropertyChangeSupport propertyChangeSupport;
	private String lastMessage = null;
	private int telegramCounter 	= 0;
	private boolean firstTime 	= true;
	private volatile boolean isLiveMessage = false;

	/**
	 * Constructor of the class
	 * 
	 */
	private MessageManagement()
	{
		propertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Returns the singleton of the MessageManagement object
	 * 
	 * @return the singleton of the MessageManagement object
	 */
	public static synchronized MessageManagement getMessageManagement()
	{
		if (messageManagement == null)
		{
			messageManagement = new MessageManagement();
		}
		return messageManagement;
	}

	/**
	 * Used to announce the new message. All registered listeners are notified
	 * later on the event dispatch thread.
	 * 
	 * @param newMessage The new message that is announced
	 * 
	 * @see PropertyChangeSupport
	 */
	protected synchronized void setNewMessage(String newMessage, boolean paLiveMessage) {
		NewMessageRunnable loRunnable = new NewMessageRunnable(lastMessage, newMessage);
		loRunnable.liveMessage = paLiveMessage;
		SwingUtilities.invokeLater(loRunnable);
		lastMessage = newMessage;
	}
	
	/**
	 * Adapter for the PropertySupportChange method
	 * 
	 * @param listener the listener that gets registered
	 * 
	 * @see PropertyChangeSupport
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Adapter for the PropertySupportChange method
	 * 
	 * @param listener the listener that gets removed
	 * 
	 * @see PropertyChangeSupport
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Adapter for the PropertySupportChange method
	 * 
	 * @param listener the listener that gets registered
	 * 
	 * @see PropertyChangeSupport
	 */
	public void addPropertyChangeListener(
		String propertyName,
		PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Adapter for the PropertySupportChange method
	 * 
	 * @param listener the listener that gets removed
	 * 
	 * @see PropertyChangeSupport
	 */
	public void removePropertyChangeListener(
		String propertyName,
		PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(
			propertyName,
			listener);
	}

 	public boolean isLiveMessage()
	{
		return isLiveMessage;
	}

	class NewMessageRunnable implements Runnable {
			String oldMessage = null;
			String newMessage = null;
			boolean liveMessage = false;
			NewMessageRunnable (String OldMessage, String NewMessage) {
				oldMessage = OldMessage;
				newMessage = NewMessage;
			}
			public void run() {
				Object oldValue = oldMessage;
				Object newValue = newMessage;
				isLiveMessage = liveMessage;
				try {propertyChangeSupport.firePropertyChange(NEW_MESSAGE_CHANGED, oldValue, newValue);}
				catch (Exception e) {e.printStackTrace();};
			}
	}

}
