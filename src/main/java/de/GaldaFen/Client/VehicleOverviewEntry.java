package de.GaldaFen.Client;

/**
 * Vehicleübersichtsentry
 *
 * Tabellenzeilendarstellung für das Erzeugen von Übersichtsentries.
 */
public class VehicleOverviewEntry {

    private String bosIdentifier;
    private String vehicleName;
    private String telegramText;
    int status;
    private boolean[] statusBooleanArray = { false, false, false, false, false, false, false, false, false, false, false };
    private String[] statusStringArray = { "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--", "--:--:--" };

    /**
     * Konstruktor der Daten eines VehicleOverviewEntries
     *
     * @param paBOSIdentifier - BOS-Identifier des Fahrzeugs
     * @param paVehicleName - Klartext Fahrzeugname
     */
    public VehicleOverviewEntry(String paBOSIdentifier, String paVehicleName) {
	bosIdentifier = paBOSIdentifier;
	vehicleName = paVehicleName;
	telegramText = "nicht übertragen";
	status = -1;
    }

    /**
     *  Methode, die einen neuen Status in der Übersicht setzt
     *
     * @param paStatus - Statusnummer int 0-9
     * @param paTime - Uhrzeit, um die der Status gemeldet wurde
     */
    void setStatus(int paStatus, String paTime) {
	status = paStatus;
	statusBooleanArray[status] = true;
	statusStringArray[status] = paTime;
    }

    /**
     *  Textsetter des Telegrammtextes, setzt gleichzeitig einen neuen Job
     *
     * @param paTelegramText - Textfeld des Telegramms
     */
    void setNewTelegramText(String paTelegramText) {
	setNewJob();
	telegramText = paTelegramText;
    }

    /**
     *  Setzt den Übersichtsentry grundlegend zurück
     */
    void setNewJob() {
	telegramText = "nicht übertragen";
	for (int i = 0; i < 10; i++) {
	    statusBooleanArray[i] = false;
	    statusStringArray[i] = "--:--:--";
	}
    }

    /**
     * Getter des letzten Status
     * @return - Aktueller Status INT
     */
    int getStatus() {
	return status;
    }

    /**
     * Getter des Fahrzeugnamens
     */
    String getVehicleName() {
	return vehicleName;
    }

    /**
     * Getter der BOS-Identifikation
     */
    String getBOSIdentifier() {
	return bosIdentifier;
    }

    /**
     * Erzeugt aus den Übersichtdaten einen HTML String
     * für die Darstellung der Tooltipps.
     * @return - String mit HTML Text
     */
    String getToolTipHtmlText() {
	StringBuffer stringBuffer = new StringBuffer();

	stringBuffer.append("<html><head></head><body background=#FCED79>");
	stringBuffer.append("Fahrzeug : " + vehicleName + "<br>");
	if (status != -1) {
	    stringBuffer.append("Aktueller Status : " + status + "<br>");
	} else {
	    stringBuffer.append("Aktueller Status : bisher unbekannt<br>");
	}
	if (telegramText.length() > 25) {
	    stringBuffer.append("Auftrag : " + telegramText.substring(0, 20) + "<br>");
	    if (telegramText.substring(20).length() > 30) {
		stringBuffer.append("" + telegramText.substring(20, 50) + "<br>");
		if (telegramText.substring(50).length() > 30) {
		    stringBuffer.append("" + telegramText.substring(50, 80) + "<br>");
		    stringBuffer.append("" + telegramText.substring(80) + "<br>");
		} else stringBuffer.append("" + telegramText.substring(50) + "<br>");
	    } else stringBuffer.append("" + telegramText.substring(20) + "<br>");
	    stringBuffer.append("<br>");
	} else stringBuffer.append("Auftrag : " + telegramText + "<br><br>");
	stringBuffer.append("Status 0 : " + statusStringArray[0] + "<br>");
	stringBuffer.append("Status 1 : " + statusStringArray[1] + "<br>");
	stringBuffer.append("Status 2 : " + statusStringArray[2] + "<br>");
	stringBuffer.append("Status 3 : " + statusStringArray[3] + "<br>");
	stringBuffer.append("Status 4 : " + statusStringArray[4] + "<br>");
	stringBuffer.append("Status 5 : " + statusStringArray[5] + "<br>");
	stringBuffer.append("Status 6 : " + statusStringArray[6] + "<br>");
	stringBuffer.append("Status 7 : " + statusStringArray[7] + "<br>");
	stringBuffer.append("Status 8 : " + statusStringArray[8] + "<br>");
	stringBuffer.append("Status 9 : " + statusStringArray[9] + "<br>");
	stringBuffer.append("</body></html>");

	return stringBuffer.toString();
    }

    public String toString() //Gibt Status und Fahrzeugname zurück
    {
	return status + " " + vehicleName;
    }
}
