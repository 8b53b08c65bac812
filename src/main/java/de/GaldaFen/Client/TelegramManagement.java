/*
 * Receives decoded telegrams, filters them and publishes the ones that pass to Swing listeners as
 * property change events. setNewTelegram runs under the singleton's lock and takes each telegram
 * through these steps: POCSAG express-alarm bookkeeping, the channel branch, matching against the
 * vehicle list, five-tone or POCSAG suppression, and checkForSecondsFlood, which decides whether a
 * repeat within the global ignore time is hidden. Each accepted telegram is wrapped in a
 * NewTelegramRunnable and posted to the event dispatch thread, which fires the event with the
 * previously accepted telegram as old value. setClientList must be called first; until then every
 * telegram is dropped.
 */
package de.GaldaFen.Client;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Singleton reached only through getTelegramManagement; all filter state lives in this one
 * instance.
 */
public class TelegramManagement
{
    /**
     * The one and only instance of this telegramManagement.
     */
    private static TelegramManagement telegramManagement = null;

    /**
     * Fires the NEW_TELEGRAM_CHANGED events; in this class it fires only from
     * NewTelegramRunnable.run, so listeners are called on the event dispatch thread.
     */
    private PropertyChangeSupport propertyChangeSupport;

    /**
     * The last telegram.
     */
    private Telegram lastTelegram = null;

    /**
     * Filter settings read on every telegram; null until setClientList runs, and while null
     * setNewTelegram ignores all input.
     */
    private ClientList clientList = null;

    /**
     * Container that supplies the vehicle properties used to turn a BOS identifier into the
     * vehicle plain text.
     */
    private ClientLists clientLists = null;

    /**
     * The Format for the date parsing.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yy");

    /**
     * Raw vector of ExternTimeVehicles2 entries keyed by vehicle plain text, holding alert times
     * for checkForSecondsFlood; an entry is removed only when the same vehicle reports again after
     * the ignore time.
     */
    private Vector secondsFloodVector = new Vector();

    private int telegramCounter = 0;

    /**
     * Property name of every event fired here; listeners registered under the empty name, or
     * without a name, receive them.
     */
    public static final String NEW_TELEGRAM_CHANGED = "";

    private boolean firstTime = true;

    /**
     * Empty-text POCSAG telegrams waiting for the express-alarm RIC; created by setClientList and
     * emptied whenever that sequence ends or breaks.
     */
    private Vector<TextTelegram> blockTelegramVector;

    /**
     * Private constructor so that nobody can create a new instance of the telegramManagement,
     * which is a singleton.
     */
    private TelegramManagement()
    {
      propertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * This is the access method to get the telegramManagement. If the telegramManagement does not exist yet it will be instanciated.
     *
     * @return the one and only instance of this class.
     */
    public synchronized static  TelegramManagement getTelegramManagement()
    {
        // The static synchronized modifier makes concurrent first calls share one instance.
        if (telegramManagement == null)
            telegramManagement = new TelegramManagement();

        return telegramManagement;
    }

    /**
     * Sets the ClientLists
     * @param paClientLists
     */
    void setClientList(ClientLists paClientLists)
    {
        this.clientList = paClientLists.getClientList();
        this.clientLists = paClientLists;

        // Recreated on each call, so POCSAG telegrams still waiting for an express alarm are
        // discarded.
        blockTelegramVector = new Vector<TextTelegram>();
    }

    /**
     * This method tells the listeners that a new telegram has arrived.
     *
     * @param newTelegram The new telegram.
     */
    protected synchronized void setNewTelegram(Telegram newTelegram)
    {

      // Without filter settings the telegram is dropped with no event.
      if (clientList != null)
      {
        // Seconds to milliseconds; an express-alarm time of 5 gives 5000.
        long eaTimeMillis = clientList.getExpressAlarmTime() * 1000;

        // Status 17 marks POCSAG; such telegrams are cast to TextTelegram below, so a status-17
        // telegram of another type throws ClassCastException.
        if (newTelegram.getStatus() == 17)
        {
          if (clientList.getExpressAlarm())
          {
            String ricToCompare = newTelegram.getBOSIdentifier();

            // One trailing a, b, c or d in any case is cut off, so 1234567b compares equal to a
            // configured RIC of 1234567.
            if (newTelegram.getBOSIdentifier().toLowerCase().endsWith("a") ||
                    newTelegram.getBOSIdentifier().toLowerCase().endsWith("b") ||
                    newTelegram.getBOSIdentifier().toLowerCase().endsWith("c") ||
                    newTelegram.getBOSIdentifier().toLowerCase().endsWith("d"))
              ricToCompare = ricToCompare.substring(0, ricToCompare.length() - 1);

            // The express-alarm RIC arrived: each blocked telegram sent no more than eaTimeMillis
            // before it gets this telegram's text. These may be the same objects already handed to
            // listeners, so the change reaches them too. Example with 5000 ms: blocked at 12:00:00
            // and RIC at 12:00:04 is 4000 ms, so the text is copied; a RIC at 12:00:06 copies
            // nothing.
            if (clientList.getExpressAlarmRic().equals(ricToCompare))
            {
              for (TextTelegram pocsagTelegram : blockTelegramVector)
              {
                try
                {
                  long newTime = simpleDateFormat.parse(newTelegram.getTime() + " " + newTelegram.getDate()).getTime();
                  long compareTime = simpleDateFormat.parse(pocsagTelegram.getTime() + " " + pocsagTelegram.getDate()).getTime();

                  if (newTime <= (eaTimeMillis + compareTime))
                    pocsagTelegram.setText(((TextTelegram) newTelegram).getText());
                }
                catch (ParseException ex)
                {
                  // A telegram whose time and date do not parse as HH:mm:ss dd.MM.yy is skipped
                  // and the loop goes on.
                  System.out.println(ex.getMessage());
                }

              }

              // The waiting list is emptied once the RIC has been seen, whether or not any text
              // was copied.
              blockTelegramVector.clear();
            }
            else if (((TextTelegram) newTelegram).getText().length() == 0)
            {
              // Empty-text POCSAG from other RICs waits for a following express alarm; a POCSAG
              // with text, or express alarm switched off, clears the list instead.
              blockTelegramVector.add((TextTelegram) newTelegram);
            }
            else
              blockTelegramVector.clear();
          }
          else
            blockTelegramVector.clear();
        }

        // getChannelIdentifier true means the left channel; a telegram is handled by at most one
        // of the two matching branches and dropped when its channel is not enabled.
        if (clientList.getLeftchannel() && newTelegram.getChannelIdentifier())
        {
          // Vehicle plain text, used for list matching and as the flood-check key.
          String vehicleKlartext = clientLists.getVehicleProperties().getVehicleKlartext(newTelegram.getBOSIdentifier());

          // Stays 0 unless the telegram carries text; for five-tone (16) and POCSAG (17) text
          // telegrams the text hash is added to the status, so different texts count as different
          // states in the flood check.
          int hashValueText = 0;

          if ((newTelegram instanceof TextTelegram) && (newTelegram.getStatus() == 16 || newTelegram.getStatus() == 17))
          {
            hashValueText = getHash(((TextTelegram) newTelegram).getText());
          }

          if (newTelegram.getStatus() != 17)
          {
            // With vehicle suppression on, the KFZ list blocks vehicles; in the else branch it
            // admits only listed vehicles. Five-tone (status 16) passes the list either way.
            if (clientList.getKfzunterdrueckung()) //wenn eine KFZ-Unterdrückung aktiv ist
            {
              boolean loBoolean = false;

              // An entry matches when it equals, or is a leading prefix of, either the vehicle
              // plain text or the BOS identifier; the length checks keep substring in range.
              // Example: entry 12 matches identifier 12345. Setting i to the size ends the loop at
              // the first match.
              for (int i = 0; i < clientList.getKFZVector().size(); i++)
              {
                if ((clientList.getKFZVector().elementAt(i).equals(vehicleKlartext)) || (((String) clientList.getKFZVector().elementAt(i)).length() <= vehicleKlartext.length() && clientList.getKFZVector().elementAt(i).equals(vehicleKlartext.substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))) || clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier()) || (((String) clientList.getKFZVector().elementAt(i)).length() <= newTelegram.getBOSIdentifier().length() && clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier().substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))))
                {
                  loBoolean = true;
                  i = clientList.getKFZVector().size();
                }
              }

              if (loBoolean == false || newTelegram.getStatus() == 16) //wenn das KFZ nicht auf der Liste oder eine 5-Ton-Folge gefunden wurde
              {
                // The flood check runs before the five-tone filter, so it can record flood state
                // even for a telegram that filter then hides.
                if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
                {
                  if (newTelegram.getStatus() == 16) //wenn es ein 5-Ton ist
                  {
                    // Five-tone is shown when the identifier's presence in the five-tone
                    // suppression list agrees with the suppression flag (listed and flag on, or
                    // unlisted and flag off), and five-tone display is on for its channel; in this
                    // branch the channel is left, so only getShowFuenftonLeft counts.
                    if ((clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getFuenftonunterdrueckung() || !clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getFuenftonunterdrueckung()) && (newTelegram.getChannelIdentifier() && clientList.getShowFuenftonLeft() || !newTelegram.getChannelIdentifier() && clientList.getShowFuenftonRight()))
                    {
                      // The runnable captures the previously accepted telegram before lastTelegram
                      // moves on, giving listeners an old and new value pair.
                      SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                      lastTelegram = newTelegram;
                    }
                  }
                  else
                  {
                    SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                    lastTelegram = newTelegram;
                  }

                }
              }
            }
            else
            {
              // Suppression off: same matching as above, but here a match is what lets a
              // non-five-tone telegram through.
              boolean loBoolean = false;

              for (int i = 0; i < clientList.getKFZVector().size(); i++)
              {
                if ((clientList.getKFZVector().elementAt(i).equals(vehicleKlartext)) || (((String) clientList.getKFZVector().elementAt(i)).length() <= vehicleKlartext.length() && clientList.getKFZVector().elementAt(i).equals(vehicleKlartext.substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))) || clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier()) || (((String) clientList.getKFZVector().elementAt(i)).length() <= newTelegram.getBOSIdentifier().length() && clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier().substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))))
                {
                  loBoolean = true;
                  i = clientList.getKFZVector().size();
                }
              }

              if (loBoolean == true || newTelegram.getStatus() == 16)
              {
                if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
                {
                  if (newTelegram.getStatus() == 16)
                  {
                    if ((clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getFuenftonunterdrueckung() || !clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getFuenftonunterdrueckung()) && (newTelegram.getChannelIdentifier() && clientList.getShowFuenftonLeft() || !newTelegram.getChannelIdentifier() && clientList.getShowFuenftonRight()))
                    {
                      SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                      lastTelegram = newTelegram;
                    }
                  }
                  else
                  {
                    SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                    lastTelegram = newTelegram;
                  }
                }
              }
            }
          }
          else
          {
            //this Telegram is POCSAG
            if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
            {
              // POCSAG uses the same agreement rule with the POCSAG list and flag; the vehicle
              // list is not consulted.
              if (clientList.checkPocsagUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getPocsagunterdrueckung() || !clientList.checkPocsagUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getPocsagunterdrueckung())
              {
                SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                lastTelegram = newTelegram;
              }
            }
          }
        }
        else if (clientList.getRightchannel() && !newTelegram.getChannelIdentifier())
        {
          // Right-channel counterpart of the left branch, with the same steps in the same order.
          String vehicleKlartext = clientLists.getVehicleProperties().getVehicleKlartext(newTelegram.getBOSIdentifier());

          int hashValueText = 0;

          if ((newTelegram instanceof TextTelegram) && (newTelegram.getStatus() == 16 || newTelegram.getStatus() == 17))
          {
            hashValueText = getHash(((TextTelegram) newTelegram).getText());
          }

          if (newTelegram.getStatus() != 17)
          {
            if (clientList.getKfzunterdrueckung()) //wenn eine KFZ-Unterdrückung aktiv ist
            {
              boolean loBoolean = false;

              for (int i = 0; i < clientList.getKFZVector().size(); i++)
              {
                if ((clientList.getKFZVector().elementAt(i).equals(vehicleKlartext)) || (((String) clientList.getKFZVector().elementAt(i)).length() <= vehicleKlartext.length() && clientList.getKFZVector().elementAt(i).equals(vehicleKlartext.substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))) || clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier()) || (((String) clientList.getKFZVector().elementAt(i)).length() <= newTelegram.getBOSIdentifier().length() && clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier().substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))))
                {
                  loBoolean = true;
                  i = clientList.getKFZVector().size();
                }
              }

              if (loBoolean == false || newTelegram.getStatus() == 16) //wenn das KFZ nicht auf der Liste oder eine 5-Ton-Folge gefunden wurde
              {
                if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
                {
                  if (newTelegram.getStatus() == 16) //wenn es ein 5-Ton ist
                  {
                    // Here getChannelIdentifier is false, so only getShowFuenftonRight decides the
                    // channel part.
                    if ((clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getFuenftonunterdrueckung() || !clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getFuenftonunterdrueckung()) && (newTelegram.getChannelIdentifier() && clientList.getShowFuenftonLeft() || !newTelegram.getChannelIdentifier() && clientList.getShowFuenftonRight()))
                    {
                      SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                      lastTelegram = newTelegram;
                    }
                  }
                  else
                  {
                    SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                    lastTelegram = newTelegram;
                  }

                }
              }
            }
            else
            {
              boolean loBoolean = false;

              for (int i = 0; i < clientList.getKFZVector().size(); i++)
              {
                if ((clientList.getKFZVector().elementAt(i).equals(vehicleKlartext)) || (((String) clientList.getKFZVector().elementAt(i)).length() <= vehicleKlartext.length() && clientList.getKFZVector().elementAt(i).equals(vehicleKlartext.substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))) || clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier()) || (((String) clientList.getKFZVector().elementAt(i)).length() <= newTelegram.getBOSIdentifier().length() && clientList.getKFZVector().elementAt(i).equals(newTelegram.getBOSIdentifier().substring(0, ((String) clientList.getKFZVector().elementAt(i)).length()))))
                {
                  loBoolean = true;
                  i = clientList.getKFZVector().size();
                }
              }

              if (loBoolean == true || newTelegram.getStatus() == 16)
              {
                if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
                {
                  if (newTelegram.getStatus() == 16)
                  {
                    if ((clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getFuenftonunterdrueckung() || !clientList.checkFuenftonUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getFuenftonunterdrueckung()) && (newTelegram.getChannelIdentifier() && clientList.getShowFuenftonLeft() || !newTelegram.getChannelIdentifier() && clientList.getShowFuenftonRight()))
                    {
                      SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                      lastTelegram = newTelegram;
                    }
                  }
                  else
                  {
                    SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                    lastTelegram = newTelegram;
                  }
                }
              }
            }
          }
          else
          {
            //this Telegram is POCSAG
            if (checkForSecondsFlood(vehicleKlartext, newTelegram.getTime() + " " + newTelegram.getDate(), newTelegram.getStatus() + hashValueText, newTelegram.getDirectionIdentifier()))
            {
              // Same POCSAG agreement rule as on the left channel.
              if (clientList.checkPocsagUnterdrueckung(newTelegram.getBOSIdentifier()) && clientList.getPocsagunterdrueckung() || !clientList.checkPocsagUnterdrueckung(newTelegram.getBOSIdentifier()) && !clientList.getPocsagunterdrueckung())
              {
                SwingUtilities.invokeLater(new NewTelegramRunnable(lastTelegram, newTelegram));
                lastTelegram = newTelegram;
              }
            }
          }
        }
      }

    }


    /**
     * Sums each character times its index, so the first character adds nothing: "AB" gives 65*0 +
     * 66*1 = 66. Used only to tell texts apart in the flood check; the int sum wraps on overflow.
     */
    int getHash(String aTextString)
    {
        int returnValue = 0;

        for (int i = 0; i < aTextString.length(); i++)
        {
            returnValue += (aTextString.toCharArray()[i] * i);
        }

        return returnValue;
    }

    //===========================================================================================
    // The following methods handle the event listener issues. They can be overwritten by classes
    // which want to override these mechanisms.

    /**
     * Registers a PropertyChangeListener.
     * @param listener An object which wants to listen to this sender.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Delete a PropertyChangeListener.
     * @param listener An object which no longer wants to listen to this sender.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

  /**
   * Named variant: the listener gets only events with that property name, and here the only name
   * fired is NEW_TELEGRAM_CHANGED.
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }


//========================================================================================
    // Helping class that is run on the event dispatcher thread.
    class NewTelegramRunnable implements Runnable
    {
        Telegram oldTelegram = null;

        Telegram newTelegram = null;

        /**
         * Takes the last accepted telegram (null for the first) and the new one, fixed at the
         * moment setNewTelegram accepted it.
         */
        NewTelegramRunnable(Telegram OldTelegram, Telegram NewTelegram)
        {
            oldTelegram = OldTelegram;
            newTelegram = NewTelegram;
        }

        /**
         * Runs on the event dispatch thread. PING telegrams are never published.
         * PropertyChangeSupport fires nothing when old and new value are equal and non-null, so a
         * telegram that Telegram.equals treats as equal to the previous one is not delivered.
         * Listener exceptions are printed here and stop nothing else.
         */
        public void run()
        {
          Object oldValue = oldTelegram;
          Object newValue = newTelegram;

          try
          {
            if (!newTelegram.getBOSIdentifier().equals("PING"))
            {
              propertyChangeSupport.firePropertyChange(NEW_TELEGRAM_CHANGED, oldValue, newValue);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
    }

    /**
     * Returns true when the telegram may be shown. In this class it is called only from
     * setNewTelegram, so it runs under that lock, which also guards the shared SimpleDateFormat
     * and secondsFloodVector.
     */
    boolean checkForSecondsFlood(String paVehicleKlartext, String paDateTimeString, int paStatus, boolean paDirection)
    {
      long actualTime = 0;

      try
      {
        // On a parse failure actualTime stays 0 and every comparison below uses that value.
        actualTime = simpleDateFormat.parse(paDateTimeString).getTime();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      // Drops this vehicle's entry once its alert time plus the global ignore time lies before
      // now. Example with 10000 ms: for an entry at 12:00:00, a telegram at 12:00:15 is past
      // 12:00:10, so the entry is removed and a new one is added below; at 12:00:05 the entry
      // stays and showState decides. Entries of other vehicles are not touched.
      for (int i = 0; i < secondsFloodVector.size(); i++)
      {
        if ((((ExternTimeVehicles2) secondsFloodVector.elementAt(i)).getAlertionTime() + clientList.getGlobalIgnorMillisTime()) < actualTime)
        {
          if (((ExternTimeVehicles2) secondsFloodVector.elementAt(i)).getBOSIdentifier().equals(paVehicleKlartext))
          {
            secondsFloodVector.remove(i);
          }
        }
      }

      // An ignore time of zero or less turns flood suppression off; this test comes after the
      // pruning, so stale entries for the vehicle are still removed.
      if (clientList.getGlobalIgnorMillisTime() <= 0)
      {
        return true;
      }

      // Status 10 with direction true is always shown and adds no entry.
      if ((paDirection == true) && (paStatus == 10))
      {
        return true;
      }

      boolean foundBoolean = false;

      int foundIndex = -1;

      // If several entries share the key, the last one is used.
      for (int i = 0; i < secondsFloodVector.size(); i++)
      {
        if (((ExternTimeVehicles2) secondsFloodVector.elementAt(i)).getBOSIdentifier().equals(paVehicleKlartext))
        {
          foundBoolean = true;
          foundIndex = i;
        }
      }

      if (foundBoolean)
      {
        // The existing entry decides through showState, which gets the full status value
        // (including any text hash) and the direction.
        if (((ExternTimeVehicles2) secondsFloodVector.elementAt(foundIndex)).showState(paVehicleKlartext, actualTime, paStatus, paDirection))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        // A first sighting is always shown; the status goes into the third or fourth constructor
        // argument by direction, with -1 in the other.
        if (paDirection == true)
        {
          secondsFloodVector.add(new ExternTimeVehicles2(paVehicleKlartext, actualTime, -1, paStatus, paDirection));
        }
        else
        {
          secondsFloodVector.add(new ExternTimeVehicles2(paVehicleKlartext, actualTime, paStatus, -1, paDirection));
        }

        return true;
      }
    }
}
