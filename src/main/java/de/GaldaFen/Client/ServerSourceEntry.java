package de.GaldaFen.Client;

/**
 * Zur Übernahme von Serverbezeichnung Eintrag-Daten  
 *  
 * @version V4.70
 *
 */
public class ServerSourceEntry
{
	private String serverAddress;
	private String leftDescriptor;
	private String rightDescriptor;
	private String serverDescriptor;

	/**
	 * Konstruktor
	 */
	ServerSourceEntry()
	{
		this ("", "", "", "");
	}

	/**
	 * Konstruktor
	 * 
	 * @param paServerAddress
	 * @param paLeftDescriptor
	 * @param paRightDescriptor
	 * @param paServerDescriptor
	 */
	ServerSourceEntry(String paServerAddress, String paLeftDescriptor, String paRightDescriptor, String paServerDescriptor )
	{
		serverAddress = paServerAddress;
		leftDescriptor = paLeftDescriptor;
		rightDescriptor = paRightDescriptor;
		serverDescriptor = paServerDescriptor;
	}

	/**
	 * Wandle String aus
	 */
	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		result.append( serverAddress);
		result.append( " " );
		result.append( leftDescriptor);
		result.append( " " );
		result.append( rightDescriptor);
		result.append( " " );
		result.append( serverDescriptor);
		result.append( " " );
		
		return result.toString();
	}

	/**
	 * Getter
	 *  
	 * @return the rightDescriptor
	 */
	String getRightDescriptor() 
	{
		return rightDescriptor;
	}

	/**
	 * Setter
	 *  
	 * @param paRightDescriptor the rightDescriptor to set
	 */
	void setRightDescriptor(String paRightDescriptor) 
	{
		this.rightDescriptor = paRightDescriptor;
	}

	/**
	 * Getter
	 *  
	 * @return the leftDescriptor
	 */
	String getLeftDescriptor() 
	{
		return leftDescriptor;
	}

	/**
	 * Setter
	 *  
	 * @param paLeftDescriptor the leftDescriptor to set
	 */
	void setLeftDescriptor(String paLeftDescriptor) 
	{
		this.leftDescriptor = paLeftDescriptor;
	}

	/**
	 * Getter
	 *  
	 * @return the serverDescriptor
	 */
	String getServerDescriptor() 
	{
		return serverDescriptor;
	}

	/**
	 * Setter
	 *  
	 * @param paServerDescriptor the serverDescriptor to set
	 */
	void setServerDescriptor(String paServerDescriptor) 
	{
		this.serverDescriptor = paServerDescriptor;
	}

	/**
	 * Getter
	 *  
	 * @return the serverAddress
	 */
	String getServerAddress() 
	{
		return serverAddress;
	}

	/**
	 * Setter
	 *  
	 * @param paServerAddress the serverAddress to set
	 */
	void setServerAddress(String paServerAddress) 
	{
		this.serverAddress = paServerAddress;
	}
}
