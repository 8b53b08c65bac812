/*
 * Holds the descriptive fields of one vehicle (identifier, name, raw BOS, country, city and
 * vehicle parts, colour, info text and type name) and renders them as text in two layouts.
 * toString joins the text fields with single spaces, and toString2 joins them with the marker
 * "#![]!#" so that a reader can split them apart again. Neither rendering includes the colour.
 * Package-private getters and setters give direct access to each field.
 */
package de.GaldaFen.Client;

import java.awt.Color;
import java.io.Serializable;

/**
 * <b>Title:       </b>Vehicle<br>
 * <b>Description: </b>Container for Vehicle<br>
 */
public class Vehicle implements Serializable {

    /**
     * All text fields are stored as given; the constructors and setters do no checks and no
     * trimming, so null is kept as null and toString appends it as the text "null".
     */
    private String BOSIdentifier;
    private String vehicleName;
    private String BOSRaw;
    private String countryRaw;
    private String cityRaw;
    private String vehicleRaw;
    private Color vehicleColor;
    private String infoText;
    private String vehicleDefinition;

    /**
     * Scratch buffer shared by toString and toString2; each call replaces it with a fresh buffer,
     * so it only ever holds the most recent rendering. It is not transient, so it is serialized
     * together with the vehicle data.
     */
    private StringBuffer loStringBuffer = null;


    /**
     * Defaults are empty strings, a white colour and "-" as the type name.
     */
    Vehicle() {
        this("", "", "", "", "", "", new Color(255, 255, 255), "", "-");
    }

    Vehicle(String paBOSIdentifier, String paVehicleName, String paBOSRaw, String paCountryRaw,
            String paCityRaw, String paVehicleRaw,
            Color paVehicleColor, String paInfoText, String paVehicleDefinition) {
        this.BOSIdentifier = paBOSIdentifier;
        this.vehicleName = paVehicleName;
        this.BOSRaw = paBOSRaw;
        this.countryRaw = paCountryRaw;
        this.cityRaw = paCityRaw;
        this.vehicleRaw = paVehicleRaw;
        this.vehicleColor = paVehicleColor;
        this.infoText = paInfoText;
        this.vehicleDefinition = paVehicleDefinition;
    }

    /**
     * Each of the eight text fields is preceded by one space, so the result always starts with a
     * space. For the default vehicle this gives eight spaces followed by "-".
     */
    @Override
    public String toString() {
        this.loStringBuffer = null;
        this.loStringBuffer = new StringBuffer();
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.BOSIdentifier);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.vehicleName);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.BOSRaw);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.countryRaw);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.cityRaw);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.vehicleRaw);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.infoText);
        this.loStringBuffer.append(" ");
        this.loStringBuffer.append(this.vehicleDefinition);
        return this.loStringBuffer.toString();
    }

    /**
     * Uses the same eight fields in the same order as toString, each preceded by the marker.
     * Splitting the result on the marker therefore gives an empty first piece and then the eight
     * values. A value that itself contains the marker would produce extra pieces.
     */
    public String toString2() {
        this.loStringBuffer = null;
        this.loStringBuffer = new StringBuffer();
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.BOSIdentifier);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.vehicleName);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.BOSRaw);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.countryRaw);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.cityRaw);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.vehicleRaw);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.infoText);
        this.loStringBuffer.append("#![]!#");
        this.loStringBuffer.append(this.vehicleDefinition);

        return this.loStringBuffer.toString();
    }

    // Getter/Setter

    String getBOSIdentifier() {
        return BOSIdentifier;
    }

    void setBOSIdentifier(String paBOSIdentifier) {
        BOSIdentifier = paBOSIdentifier;
    }

    String getVehicleName() {
        return vehicleName;
    }

    void setVehicleName(String paVehicleName) {
        vehicleName = paVehicleName;
    }

    String getBOSRaw() {
        return BOSRaw;
    }

    void setBOSRaw(String paBOSRaw) {
        BOSRaw = paBOSRaw;
    }

    String getCountryRaw() {
        return countryRaw;
    }

    void setCountryRaw(String paCountryRaw) {
        countryRaw = paCountryRaw;
    }

    String getCityRaw() {
        return cityRaw;
    }

    void setCityRaw(String paCityRaw) {
        cityRaw = paCityRaw;
    }

    String getVehicleRaw() {
        return vehicleRaw;
    }

    void setVehicleRaw(String paVehicleRaw) {
        vehicleRaw = paVehicleRaw;
    }

    Color getVehicleColor() {
        return vehicleColor;
    }

    void setVehicleColor(Color paVehicleColor) {
        vehicleColor = paVehicleColor;
    }

    /**
     * getText and setText read and write the info text field.
     */
    String getText() {
        return infoText;
    }

    void setText(String paInfoText) {
        infoText = paInfoText;
    }

    String getVehicleDefinition() {
        return vehicleDefinition;
    }

    void setVehicleDefinition(String paVehicleDefinition) {
        vehicleDefinition = paVehicleDefinition;
    }
}
