package de.GaldaFen.Client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Liste der Server für Client
 * 
 * @version V4.70
 *
 */
public class ServerList
{

	private String propFileName = "ServerList.cru";
	private String baseDir = "Settings" + File.separator;

	private File file;
	private FileInputStream fileInputStream;
	private BufferedReader bufferedReader;
	private StringTokenizer stringTokenizer;


	private FileOutputStream fileOutputStream;
	private OutputStreamWriter outputStreamWriter;
	private BufferedWriter bufferedWriter;

	private Vector serverIpVector =new Vector();
	private Vector serverPortVector =new Vector();

	
	/**
	 * Konstruktor : Liest eine Liste von Servern ein
	 */
	public ServerList()
	{

		load();

	}// public ServerList()

	/**
	 * Lade die Serverliste
	 */
	void load()
	{

		file = new File(baseDir + propFileName);

		if (!file.exists()) // Wenn kein File vorhanden...
		{
			// ...Standardserver eintragen
			System.out.println("Kein ServerList.cru File vorhanden! Next Time it should be!");
			serverIpVector.add("127.0.0.1");
			serverPortVector.add("7778");
		}
		else
		{

			// File Lesen und Werte im Array ablegen
			try
			{
				fileInputStream = null;
				bufferedReader = null;
				fileInputStream = new FileInputStream(file);
				bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				String loString ="";
				String loIpString ="";
				String loPortString ="";

				while (bufferedReader.ready())
				{

					stringTokenizer = new StringTokenizer(bufferedReader.readLine());

					if (stringTokenizer.hasMoreTokens())
						loString = stringTokenizer.nextToken();
					else
						loString = "";

					if (!loString.equals("#") && !loString.equals("") && stringTokenizer.hasMoreTokens())
					{

						//Server hinzufügen
						boolean loBoolean = false;

						loIpString = loString;
						loPortString = stringTokenizer.nextToken("\n").substring(1);

						// gibt es den Server schon? wenn nicht, lesen wir diesen ein
						for (int i = 0; i < serverIpVector.size(); i++)
							if (((String) serverIpVector.elementAt(i)).equals(loIpString)
							&& ((String) serverPortVector.elementAt(i)).equals(loPortString))
							{
								loBoolean = true;
							}

						if (!loBoolean)
						{
							serverIpVector.add(loIpString);
							serverPortVector.add(loPortString);
						}
					}

					stringTokenizer = null;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (bufferedReader != null)
						bufferedReader.close();
					if (fileInputStream != null)
						fileInputStream.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	} // void load()


	/**
	 *Speichere die Serverliste
	 */
	void save()
	{

		int i;

		file = new File(baseDir + propFileName);

		try
		{

			fileOutputStream = null;
			outputStreamWriter = null;
			bufferedWriter  = null;
			fileOutputStream = new FileOutputStream(file);
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			bufferedWriter  = new BufferedWriter(outputStreamWriter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			String loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write(loString);

			bufferedWriter.newLine();

			loString = "# ServerList for Client ";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			bufferedWriter.newLine();


			for (i = 0; serverIpVector.size() > i; i++)
			{
				bufferedWriter.write((String)serverIpVector.elementAt(i));
				bufferedWriter.write(" ");
				bufferedWriter.write((String)serverPortVector.elementAt(i));
				bufferedWriter.newLine();
			}

			bufferedWriter.flush();
			bufferedWriter.close();
			outputStreamWriter.close();
			fileOutputStream.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Erweitere die Serverliste um einen Server
	 * 
	 * @param paIPString
	 * @param paPort
	 */
	synchronized void addElements(String paIPString, int paPort)
	{
		serverIpVector.add(paIPString);
		serverPortVector.add(paPort+"");
	}//	synchronized void addElements(String paIPString, int paPort)

	/**
	 * Entferne den Server, der unter diesem Index steht
	 * 
	 * @param paInt
	 */
	synchronized void removeElementsAt(int paInt)
	{
		serverIpVector.remove(paInt);
		serverPortVector.remove(paInt);
	}//	synchronized void removeElementsAt(int paInt)

	/**
	 * Entferne einen Server
	 * 
	 * @param paClient
	 */
	synchronized void removeElementsAt(Client paClient)
	{
		for (int i = 0; i < serverIpVector.size(); i++)
		{
			if (serverIpVector.elementAt(i).equals(paClient.getINetAddress())
			&& serverPortVector.elementAt(i).equals(paClient.getPort() + ""))
			{
				serverIpVector.remove(i);
				serverPortVector.remove(i);
				i=666;
			}
		}
	}// synchronized void removeElementsAt(Client paClient)

	/**
	 * Gebe einen bestimmten Server zurück, um diesen dann als ServerName oder Port zu behandeln
	 *  
	 * @param paInt
	 * @return die Serveradresse
	 */
	synchronized String getServerIpVectorAt(int paInt)
	{

		return (String) serverIpVector.elementAt(paInt);

	}//	synchronized String getServerIpVectorAt(int paInt)

	/**
	 * Gebe einen Port zurück.
	 * 
	 * @param paInt
	 * @return der Port
	 */
	synchronized String getServerPortVectorAt(int paInt)
	{

		return (String) serverPortVector.elementAt(paInt);

	}// synchronized String getServerPortVectorAt(int paInt)

	/**
	 * Größe der Serverliste
	 * 
	 * @return Anzahl der Server
	 */
	synchronized int getServerListSize()
	{
		return serverIpVector.size();
	}// synchronized int getServerListSize()


}// public class ServerList
