/*
 * Holds one telegram as plain fields: date, time, an identifier string, a status, several flags
 * and counters, and a server address. The constructor stores the passed values and, for an
 * identifier of exactly eight characters, cuts it into organisation, county, city and vehicle
 * parts. The table models in this package read these parts, the status, the direction flag and the
 * short-info number to fill their columns. The setters and getters only store and return values.
 * toString and toString2 render the same eleven fields in one fixed order, with different
 * separators.
 */
package de.GaldaFen.Client;

import java.io.Serializable;

public class Telegram implements Serializable {

	protected String date;

	protected String time = "";

	protected String bosIdentifier = "";

	protected int status;

	protected boolean implementationIdentifier;

	protected boolean directionIdentifier;

	protected int shortinfoIdentifier;

	protected int redundancyIdentifier;

	protected boolean stopbitIdentifier;

	protected boolean channelIdentifier;

	protected int logicTime;

	protected String countyIdentifier;

	protected String cityIdentifier;

	protected String organisationIdentifier;

	protected String vehicleIdentifier;

	protected String serverAddress;

	/**
	 * Reassigned to a fresh buffer at the start of each toString or toString2 call, so it only
	 * ever holds the most recent rendering.
	 */
	protected StringBuffer result = null;

	/**
	 * Defaults are empty strings, -1 for the numbers and false for the flags. The empty identifier
	 * has length 0, so the four identifier parts stay null.
	 */
	Telegram() {
		this("", "", "", -1, false, false, -1, -1, false, false, -1, "");
	}

	Telegram(String paDate, String paTime, String paBOSIdentifier, int paStatus, boolean paImplementationIdentifier, boolean paDirectionIdentifier, int paShortinfoIdentifier, int paRedundancyIdentifier, boolean paStopbitIdentifier, boolean paChannelIdentifier, int paLogicTime, String paServerAddress) {

		date = paDate;

		time = paTime;

		bosIdentifier = paBOSIdentifier;

		// Example: "12345678" gives organisation "1", county "2", city "34" and vehicle "5678".
		// For any other length the split is skipped, and the four part getters return null.
		if (bosIdentifier.length() == 8) {
			organisationIdentifier = bosIdentifier.substring(0, 1);
			countyIdentifier = bosIdentifier.substring(1, 2);
			cityIdentifier = bosIdentifier.substring(2, 4);
			vehicleIdentifier = bosIdentifier.substring(4, 8);
		}

		status = paStatus;

		implementationIdentifier = paImplementationIdentifier;

		directionIdentifier = paDirectionIdentifier;

		shortinfoIdentifier = paShortinfoIdentifier;

		redundancyIdentifier = paRedundancyIdentifier;

		stopbitIdentifier = paStopbitIdentifier;

		channelIdentifier = paChannelIdentifier;

		logicTime = paLogicTime;

		serverAddress = paServerAddress;

	}

	/**
	 * The four values are joined with no separator: identifier "12345678", status 5, direction
	 * false and implementation true give "123456785falsetrue". Date, time and server address are
	 * not part of it, so telegrams that differ only in those produce the same string.
	 */
	public String getStringHash() {
		return this.bosIdentifier + "" + this.status + "" + this.directionIdentifier + "" + this.implementationIdentifier;
	}

	void setDate(String paDate) {
		date = paDate;
	}

	String getDate() {
		return date;
	}

	void setTime(String paTime) {
		time = paTime;
	}

	String getTime() {
		return time;
	}

	/**
	 * The four identifier parts are derived only in the constructor, so setting a new identifier
	 * here leaves them as they were.
	 */
	void setBOSIdentifier(String paBOSIdentifier) {
		bosIdentifier = paBOSIdentifier;
	}

	String getBOSIdentifier() {
		return bosIdentifier;
	}

	void setStatus(int paStatus) {
		status = paStatus;
	}

	int getStatus() {
		return status;
	}

	void setDirectionIdentifier(boolean paDirectionIdentifier) {
		directionIdentifier = paDirectionIdentifier;
	}

	boolean getDirectionIdentifier() {
		return directionIdentifier;
	}

	void setImplementationIdentifier(boolean paImplementationIdentifier) {
		implementationIdentifier = paImplementationIdentifier;
	}

	boolean getImplementationIdentifier() {
		return implementationIdentifier;
	}

	void setShortinfoIdentifier(int paShortinfoIdentifier) {
		shortinfoIdentifier = paShortinfoIdentifier;
	}

	int getShortinfoIdentifier() {
		return shortinfoIdentifier;
	}

	void setRedundancyIdentifier(int paRedundancyIdentifier) {
		redundancyIdentifier = paRedundancyIdentifier;
	}

	int getRedundancyIdentifier() {
		return redundancyIdentifier;
	}

	void setStopbitIdentifier(boolean paStopbitIdentifier) {
		stopbitIdentifier = paStopbitIdentifier;
	}

	boolean getStopbitIdentifier() {
		return stopbitIdentifier;
	}

	void setChannelIdentifier(boolean paChannelIdentifier) {
		channelIdentifier = paChannelIdentifier;
	}

	boolean getChannelIdentifier() {
		return channelIdentifier;
	}

	void setLogicTime(int paLogicTime) {
		logicTime = paLogicTime;
	}

	int getLogicTime() {
		return logicTime;
	}

	String getCountyIdentifier() {
		return countyIdentifier;
	}

	String getCityIdentifier() {
		return cityIdentifier;
	}

	String getOrganisationIdentifier() {
		return organisationIdentifier;
	}

	String getVehicleIdentifier() {
		return vehicleIdentifier;
	}

	void setServerAddress(String paServerAddress) {
		serverAddress = paServerAddress;
	}

	String getServerAddress() {
		return serverAddress;
	}

	/**
	 * The fields are joined with the "#![]!#" delimiter, which appears ten times between the
	 * eleven fields. The order is date, time, identifier, status, implementation, direction,
	 * short-info, redundancy, stopbit, channel and logic time. The server address and the
	 * identifier parts are left out.
	 */
	public String toString() {

		result = null;

		result = new StringBuffer();

		result.append(date);
		result.append("#![]!#");
		result.append(time);
		result.append("#![]!#");
		result.append(bosIdentifier);
		result.append("#![]!#");
		result.append(status);
		result.append("#![]!#");
		result.append(implementationIdentifier);
		result.append("#![]!#");
		result.append(directionIdentifier);
		result.append("#![]!#");
		result.append(shortinfoIdentifier);
		result.append("#![]!#");
		result.append(redundancyIdentifier);
		result.append("#![]!#");
		result.append(stopbitIdentifier);
		result.append("#![]!#");
		result.append(channelIdentifier);
		result.append("#![]!#");
		result.append(logicTime);

		return result.toString();

	}

	/**
	 * Same field order as toString, separated by single spaces. An empty date therefore yields a
	 * string that starts with a space.
	 */
	public String toString2() {

		result = null;

		result = new StringBuffer();

		result.append(date);
		result.append(" ");
		result.append(time);
		result.append(" ");
		result.append(bosIdentifier);
		result.append(" ");
		result.append(status);
		result.append(" ");
		result.append(implementationIdentifier);
		result.append(" ");
		result.append(directionIdentifier);
		result.append(" ");
		result.append(shortinfoIdentifier);
		result.append(" ");
		result.append(redundancyIdentifier);
		result.append(" ");
		result.append(stopbitIdentifier);
		result.append(" ");
		result.append(channelIdentifier);
		result.append(" ");
		result.append(logicTime);

		return result.toString();

	}

}
