/*
 * Serializable pair of a place identifier and a place name. toString joins them with a space
 * before each, for example " A12 Hauptwache" for identifier "A12" and name "Hauptwache". The
 * no-argument constructor sets both fields to empty strings.
 */
package de.GaldaFen.GPSClient;

import java.io.Serializable;

public class Ort implements Serializable {

	private String ortIdentifier;
	private String ortName;

	Ort() {
		this("", "");
	}
	
	Ort(String paOrtIdentifier, String paOrtName) {
		ortIdentifier = paOrtIdentifier;
		ortName = paOrtName;
	}
	
	public String toString() {
		StringBuffer loStringBuffer = new StringBuffer();
		
		loStringBuffer.append(" ");
		loStringBuffer.append(ortIdentifier);
		loStringBuffer.append(" ");
		loStringBuffer.append(ortName);

		return loStringBuffer.toString();
	}

	String getOrtIdentifier() {
		return ortIdentifier;
	}
	
	void setOrtIdentifier(String paOrtIdentifier) {
		ortIdentifier = paOrtIdentifier;
	}

	String getOrtName() {
		return ortName;
	}

	void setOrtName(String paOrtName) {
		ortName = paOrtName;
	}

}
