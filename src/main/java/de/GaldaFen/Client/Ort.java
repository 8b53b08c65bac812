/*
 * Holds an identifier and a name for one place, is serializable, and renders both for display.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

public class Ort
implements Serializable
{
   	private String ortIdentifier;
   	private String ortName;
	
	//Default constructer
	Ort()
	{
	    // Delegates with empty strings, so neither field starts out null.
	    this("","");
	}

	//Wichtiger Konstruktor
	Ort(String paOrtIdentifier, String paOrtName)
	{
		ortIdentifier = paOrtIdentifier;
		ortName = paOrtName;
	}
	
	//Tostring
	public String toString()
	{
		// Prefixes a space and joins the two parts with a space: Ort("XXXX","XX") yields " XXXX
		// XX", and the no-argument form yields just two spaces.
		StringBuffer loStringBuffer = new StringBuffer();

		loStringBuffer.append(" ");
		loStringBuffer.append(ortIdentifier);
		loStringBuffer.append(" ");
		loStringBuffer.append(ortName);
		return loStringBuffer.toString();
	}	
	
	

	
		String getOrtIdentifier()
		{
			return ortIdentifier;
		}
		
		void setOrtIdentifier(String paOrtIdentifier)
		{
				ortIdentifier = paOrtIdentifier;
		}
		
		String getOrtName()
			{
				return ortName;
			}
			
		void setOrtName(String paOrtName)
			{
					ortName = paOrtName;
			}
}
