/*
 * A Swing button for one vehicle, labelled with the vehicle string. It tracks three status values:
 * status, the earlier oldStatus and safeStatus. It also keeps that vehicle's telegrams newest
 * first in a vector whose length follows the client list's single-entry limit. Adding a telegram
 * updates the tooltip with its date, time and the status text from the BOS list. A timestamp
 * records creation or the last setTimeStamp call.
 */
package de.GaldaFen.Client;

import java.util.Vector;

import javax.swing.JButton;

public class UebersichtEntry extends JButton {

	private String vehicle;
	private int status;
	private int oldStatus;
	private int safeStatus;
	private Vector telegramVector;
	private ClientList clientList;
	private Telegram oldTelegram = new Telegram();
	private String infoText;
	private BOSList bosList;
	private long timeStamp = 0;

	UebersichtEntry() {
		this("", -1, null, "");
	}

	UebersichtEntry(String paVehicle, int paStatus,
			ClientLists paClientLists, String paInfoText) {
		clientList = paClientLists.getClientList();
		bosList = paClientLists.getBOSList();
		vehicle = paVehicle;
		status = paStatus;
		oldStatus = paStatus;
		safeStatus = paStatus;
		setText(vehicle);
		telegramVector = new Vector();
		infoText = paInfoText;
		timeStamp = System.currentTimeMillis();
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(vehicle);
		result.append(" ");
		result.append(status);
		result.append(" ");
		result.append(oldStatus);
		result.append(" ");
		result.append(safeStatus);
		result.append(" ");
		result.append(infoText);
		result.append(" !!!!!!!!!");
		return result.toString();
	}

	String getVehicle() {
		return vehicle;
	}

	void setVehicle(String paVehicle) {
		vehicle = paVehicle;
		setText(vehicle);
	}

	int getStatus() {
		return status;
	}

	/**
	 * setStatus updates both status and safeStatus, while setSecureStatus changes only status and
	 * setSafeStatus only safeStatus.
	 */
	void setStatus(int paStatus) {
		status = paStatus;
		safeStatus = paStatus;
	}

	void setSecureStatus(int paStatus) {
		if (status == 5) {
		}
		status = paStatus;
	}

	int getSafeStatus() {
		return safeStatus;
	}

	void setSafeStatus(int paStatus) {
		if (safeStatus == 5) {
		}
		safeStatus = paStatus;
	}

	void setOldStatus(int paStatus) {
		oldStatus = paStatus;
		if (oldStatus == 5) {
		}
	}

	int getOldStatus() {
		return oldStatus;
	}

	Vector getTelegramVector() {
		return telegramVector;
	}

	void addTelegramAtBeginning(Telegram paTelegram) {
		telegramVector.insertElementAt(paTelegram, 0);
		// The tooltip changes only for telegrams with status 0 to 9 and a false direction flag.
		// Other telegrams are stored but leave the previous tooltip in place.
		if (paTelegram.getStatus() >= 0 && paTelegram.getStatus() < 10) {
			if (!paTelegram.getDirectionIdentifier()) {
				setToolTipText("<html><head></head><body><Center>"
						+ paTelegram.getDate() + " " + paTelegram.getTime()
						+ "<br>"
						+ bosList.getStatusText(paTelegram.getBOSIdentifier(),
								paTelegram.getStatus(), false)
						+ "</Center></body></html>");
			}
		}
		// Liste auf die eingestellte Einzelgröße begrenzen
		if (clientList.getEinzelGröße() + 1 < telegramVector.size()) {
			// One element is dropped per call, so the size stays at the limit plus one. For
			// example, with a limit of 5, an insert that makes 7 trims back to 6. If the limit is
			// lowered, the vector shrinks by only one per added telegram.
			telegramVector.remove(telegramVector.size() - 1);
		}
	}

	void setOldTelegram(Telegram paOldTelegram) {
		oldTelegram = paOldTelegram;
	}

	Telegram getOldTelegram() {
		return oldTelegram;
	}

	String getInfoText() {
		return infoText;
	}

	void setInfoText(String paInfoText) {
		infoText = paInfoText;
	}

	void setTimeStamp() {
		timeStamp = System.currentTimeMillis();
	}

	long getTimeStamp() {
		return timeStamp;
	}
}
