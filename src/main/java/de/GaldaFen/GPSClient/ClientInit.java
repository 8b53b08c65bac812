/*
 * Builds the shared client lists, the connection table and the main frame, then opens one Client
 * per server-list entry and keeps the entries in step with the live connections. createThreads and
 * restartThread retry failed connects up to five times, with pauses of 500 ms and 15 s, and drop
 * the server entry and show a dialog when all attempts fail. Each successful connect goes through
 * startNewClient or connectNewClient: the Client gets a new running number and is added to
 * connectionVector, which the table and frame also hold, and a PASS line is sent. All methods lock
 * this instance, and every wait() releases that lock for its pause.
 */
package de.GaldaFen.GPSClient;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ClientInit
{
   private ServerList serverList;
   private ClientLists clientLists;
   private Client client;
   /**
    * Shared with the connection table and the frame, so adding or removing a Client here is
    * followed by tableDataChanged and setConnectionNumber.
    */
   private Vector connectionVector;
   private TelegramManagement telegramManagement;
   private int connectionTryCounter = 0;
   private ClientFrame clientFrame;
   
   private VerbindungsTabelle verbindungsTabelle;

   /**
    * Set only during removeClientAt. Its wait(500) releases the lock, so restartThread can run in
    * that window, sees true and does nothing.
    */
   private boolean booleanBlocked = false;
   private int unifiedServerNumber = 0;

   public ClientInit()
   {
      telegramManagement = TelegramManagement.getTelegramManagement();
      connectionVector = new Vector();
      clientLists = new ClientLists();
      telegramManagement.setClientLists(clientLists);

      checkLawAccepted();

      verbindungsTabelle = new VerbindungsTabelle(null, clientLists, connectionVector, this);
      clientFrame = new ClientFrame("GaldaFen V4.70 GPSClient", telegramManagement, clientLists, connectionVector, verbindungsTabelle);
      createThreads();

      if (clientLists.getGPSList().getConnectionsShownOnStartup())
      {
         verbindungsTabelle.setVisible(true);
      }      
   }

   void checkLawAccepted()
   {
   }

   /**
    * The index i only advances when startNewClient succeeds, so a failing entry is retried in
    * place. After the fifth failure the counter is 5 (> 4) and the entry is removed, the next
    * entry shifts into index i and is tried next. With three entries where the middle one never
    * answers, the loop ends with two connections.
    */
   synchronized void createThreads()
   {
      serverList = clientLists.getServerList();
      System.out.println(serverList.getServerListSize());
      connectionTryCounter = 0;

      int i = 0;
      while (i < serverList.getServerListSize())
      {
         try
         {
            startNewClient(i);
            connectionTryCounter = 0;
            i++;
         }
         catch (Exception e)
         {
            try
            {
               synchronized (this)
               {
                  wait(500);
               }
            }
            catch (Exception ef)
            {
               ef.printStackTrace();
            }
            connectionTryCounter++;
         }
         if (connectionTryCounter > 4)
         {
            serverList.removeElementsAt(i);
            JOptionPane.showMessageDialog(null, "Eine Verbindung konnte nicht aufgebaut werden.");

            verbindungsTabelle.tableDataChanged();

            connectionTryCounter = 0;
         }
      }
   }

   /**
    * paValue is an index into the server list. An IOException from client.start escapes before the
    * Client is added anywhere, so createThreads can retry the same index.
    */
   synchronized void startNewClient(int paValue) throws IOException
   {
      client = new Client(telegramManagement, this, paValue, clientLists);
      // The number is taken before start, so a failed attempt still uses one up.
      client.setUnifiedServerNumber(++unifiedServerNumber);
      client.start(serverList.getServerIpVectorAt(paValue), new Integer(serverList.getServerPortVectorAt(paValue)));
      connectionVector.add(client);
      verbindungsTabelle.tableDataChanged();
      clientFrame.setConnectionNumber(connectionVector.size());
      sendPassword(client);
   }

   /**
    * The Client index is the current connection count, and the address is appended to the server
    * list only after start succeeds.
    */
   synchronized void connectNewClient(String paIpString, int paPort) throws IOException
   {
      client = new Client(telegramManagement, this, connectionVector.size(), clientLists);
      client.setUnifiedServerNumber(++unifiedServerNumber);
      client.start(paIpString, paPort);

      serverList.addElements(paIpString, paPort);

      connectionVector.add(client);
      verbindungsTabelle.tableDataChanged();
      clientFrame.setConnectionNumber(connectionVector.size());
      sendPassword(client);
   }

   /**
    * stop runs before the farewell line is written to the socket, and the server entry is dropped.
    * The Client stays in connectionVector here, which is why the count passed to the frame is
    * unchanged.
    */
   synchronized void removeClientAt(Client paClient)
   {
      booleanBlocked = true;

      paClient.stop();
      sendClientCiao(paClient);
      serverList.removeElementsAt(paClient);
      paClient = null;
      clientFrame.setConnectionNumber(connectionVector.size());
      try
      {
         synchronized (this)
         {
            wait(500);
         }
      }
      catch (Exception ef)
      {
         ef.printStackTrace();
      }
      booleanBlocked = false;
   }

   /**
    * Each attempt reconnects to the old socket's address and port through connectNewClient, which
    * appends a new server entry. The old entry is then removed, so the list length stays the same.
    */
   synchronized void restartThread(Client paClient)
   {
      if (!booleanBlocked)
      {
         connectionTryCounter = 0;
         int i;
         for (i = 0; i < 5; i++)
         {
            try
            {
               String SocketString = paClient.getSocket().getInetAddress().getHostAddress();
               int portInt = paClient.getPort();
               System.out.println(SocketString+" "+portInt);
               connectNewClient(SocketString, portInt);
               serverList.removeElementsAt(paClient);
               connectionTryCounter = 0;
               // leaves the retry loop after a successful reconnect
               i = 666;

               verbindungsTabelle.tableDataChanged();

            }
            catch (Exception e)
            {
               // After five failures connectionTryCounter is 5. That passes the > 4 test below,
               // which drops the entry and the Client from both lists.
               System.out.println("Re-Verbindungsaufbau fehlgeschlagen.... zum "+(connectionTryCounter+1)+"x -> RETRY!!!");
               try
               {
                  synchronized (this)
                  {
                     wait(15000);
                  }
               }
               catch (Exception ef)
               {
                  ef.printStackTrace();
               }
               connectionTryCounter++;
            }
         }
         if (connectionTryCounter > 4)
         {
            serverList.removeElementsAt(paClient);
            i++;
            JOptionPane.showMessageDialog(null, "Verbindung abgebrochen und konnte\nnicht wieder aufgebaut werden.");

            removeConnection(paClient);

            verbindungsTabelle.tableDataChanged();

            connectionTryCounter = 0;
         }
      }
   }

   /**
    * Matches by reference, not equals, so only this exact Client object is removed.
    */
   synchronized void removeConnection(Client paClient)
   {
      for (int i = 0; i < connectionVector.size(); i++)
      {
         if (paClient == (Client)connectionVector.elementAt(i))
         {
            connectionVector.remove(i);
            clientFrame.setConnectionNumber(connectionVector.size());

            verbindungsTabelle.tableDataChanged();

         }
      }
   }

   /**
    * Write failures, such as a closed socket, are only printed, so a removal still finishes.
    */
   synchronized void sendClientCiao(Client paClient)
   {
      try
      {
         DataOutputStream loDataOutputStream = new DataOutputStream(paClient.getSocket().getOutputStream());
         BufferedWriter loBufferedWriter = new BufferedWriter(new OutputStreamWriter(loDataOutputStream));
         loBufferedWriter.write("ClientCiao");
         loBufferedWriter.newLine();
         loBufferedWriter.flush();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Sends one line "PASS:" followed by the stored password, then pauses 1 s. The writers are not
    * closed, because closing them would also close the socket's output stream.
    */
   synchronized void sendPassword(Client paClient)
   {
      try
      {
         DataOutputStream loDataOutputStream = new DataOutputStream(paClient.getSocket().getOutputStream());
         BufferedWriter loBufferedWriter = new BufferedWriter(new OutputStreamWriter(loDataOutputStream));
         loBufferedWriter.write("PASS:"+clientLists.getGPSList().getPassword());
         loBufferedWriter.newLine();
         loBufferedWriter.flush();
         loBufferedWriter = null;
         loDataOutputStream = null;
         synchronized (this)
         {
            wait(1000);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
         System.out.println("SEND PASSWORD schlug fehl!!!");
      }
   }
}
