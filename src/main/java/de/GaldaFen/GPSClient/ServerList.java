package de.GaldaFen.GPSClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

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

	/**
	 * Parallel to serverPortVector: load, addElements and both removeElementsAt methods always
	 * change both vectors at the same index, so their sizes stay equal.
	 */
	private Vector serverIpVector = new Vector();
	private Vector serverPortVector = new Vector();

	//Constructor
	public ServerList()
	{
		//Properties wird geladen bzw. neu generiert
		load();
	}
	
	// Loads properties from the file propFileName
	void load()
	{
		file = new File(baseDir + propFileName);
		if (!file.exists())
		{
			System.out.println("Kein ServerList.cru File vorhanden! Next Time it should be!");
			serverIpVector.add("127.0.0.1");
			serverPortVector.add("7778");
		}
		else
		{
			try
			{
				fileInputStream = new FileInputStream(file);
				bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				while(bufferedReader.ready())
				{
					// The default StringTokenizer splits on whitespace; a blank line yields no
					// token, so loString stays empty and the line is skipped.
					stringTokenizer = new StringTokenizer(bufferedReader.readLine());

					String loString = "";
					if(stringTokenizer.hasMoreTokens())
					{
						loString = stringTokenizer.nextToken();
					}

					// A line is used only if its first token is not a lone "#" and a second token
					// follows. The header lines save() writes start with "# " and are skipped, as
					// is a line that holds only an IP.
					if(!loString.equals("#") && !loString.equals("") && stringTokenizer.hasMoreTokens())
					{
						boolean loBoolean = false;
						String loIpString = loString;
						String loPortString = stringTokenizer.nextToken("\n").substring(1);
						
						// An entry whose IP and port both equal an existing pair is not added
						// again, so a file that lists the same server twice yields one entry.
						for(int i = 0;i < serverIpVector.size();i++)
						{
							if
							(
									((String)serverIpVector.elementAt(i)).equals(loIpString) &&
									((String)serverPortVector.elementAt(i)).equals(loPortString)
							)
							{
								loBoolean = true;
							}
						}
						
						if(!loBoolean)
						{
							serverIpVector.add(loIpString);
							serverPortVector.add(loPortString);
						}
					}
				}

				bufferedReader.close();
				fileInputStream.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if(bufferedReader != null) bufferedReader.close();
					if(fileInputStream != null) fileInputStream.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	// Saves property information to the file propFileName
	void save()
	{
		file = new File(baseDir + propFileName);
		// Creating files		
		try
		{
			// Creates or truncates the file, so every save rewrites the whole list.
			fileOutputStream = new FileOutputStream(file);
			outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			bufferedWriter = new BufferedWriter(outputStreamWriter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try // Writing of files
		{
			String loString = "# GaldaFen V4.70 Client/Server";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();

			loString = "# ServerList for Client ";
			bufferedWriter.write(loString);
			bufferedWriter.newLine();
			bufferedWriter.newLine();


			for(int i=0;serverIpVector.size()>i;i++)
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
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}

	/**
	 * The port is kept as decimal text, e.g. 7778 becomes "7778", so it compares equal to ports
	 * read by load().
	 */
	synchronized void addElements(String paIPString,int paPort)
	{
		serverIpVector.add(paIPString);
		serverPortVector.add(paPort + "");
	}

	synchronized void removeElementsAt(int paInt)
	{
		// For an index outside the list, Vector.remove throws ArrayIndexOutOfBoundsException
		// before the port vector is touched.
		serverIpVector.remove(paInt);
		serverPortVector.remove(paInt);
	}

	synchronized void removeElementsAt(Client paClient)
	{
		for(int i=0;i<serverIpVector.size();i++)
		{
			if(serverIpVector.elementAt(i).equals(paClient.getINetAddress()) && serverPortVector.elementAt(i).equals(paClient.getPort() + ""))
			{
				serverIpVector.remove(i);
				serverPortVector.remove(i);
				// Jumping the index ends the loop after the first match, as long as the list holds
				// at most 667 entries.
				i=666;
			}
		}
	}

	// Gets the server IP at the given index
	synchronized String getServerIpVectorAt(int paInt) 
	{
		return (String) serverIpVector.elementAt(paInt);
	}

	synchronized String getServerPortVectorAt(int paInt)
	{
		return (String) serverPortVector.elementAt(paInt);
	}

	synchronized int getServerListSize()
	{
		return serverIpVector.size();
	}
}
