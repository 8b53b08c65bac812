package de.GaldaFen.Client;

import java.io.Serializable;

public class ExternPath implements Serializable {

  private String richtungString, statusString, selectedProgrammString,
      pfadString, vehicleNameString;
  private boolean aktivBoolean;

  ExternPath() {
    this("-", "-1", "0", "-", "-", true);
  }

  ExternPath(String paRichtungString, String paStatusString,
      String paSelectedProgrammString, String paPfadString,
      String paVehicleNameString, boolean paBoolean) {
    this.richtungString = paRichtungString;
    this.statusString = paStatusString;
    this.selectedProgrammString = paSelectedProgrammString;
    this.pfadString = paPfadString;
    this.vehicleNameString = paVehicleNameString;
    this.aktivBoolean = paBoolean;
  }

  public String toString() {
    StringBuffer loStringBuffer = new StringBuffer();

    loStringBuffer.append(" ");
    loStringBuffer.append(this.richtungString);

    loStringBuffer.append(" ");
    loStringBuffer.append(this.statusString);

    loStringBuffer.append(" ");
    loStringBuffer.append(this.selectedProgrammString);

    loStringBuffer.append(" ");
    loStringBuffer.append(this.pfadString);

    loStringBuffer.append(" ");
    loStringBuffer.append(this.vehicleNameString);

    loStringBuffer.append(" ");
    loStringBuffer.append(this.aktivBoolean);

    return loStringBuffer.toString();
  }

  /**
   * Getter für richtungString
   * 
   * @return the richtungString String
   */
  String getRichtungString() {
    return this.richtungString;
  }

  /**
   * Setter für richtungString
   * 
   * @param paRichtungString
   *          String
   */
  void setRichtungString(String paRichtungString) {
    this.richtungString = paRichtungString;
  }

  /**
   * Getter für statusString
   * 
   * @return the statusString String
   */
  String getStatusString() {
    return this.statusString;
  }

  /**
   * Setter für statusString
   * 
   * @param paStatusString
   *          String
   */
  void setStatusString(String paStatusString) {
    this.statusString = paStatusString;
  }

  /**
   * Getter für selectedProgrammString
   * 
   * @return the selectedProgrammString String
   */
  String getSelectedProgrammString() {
    return this.selectedProgrammString;
  }

  /**
   * Setter für selectedProgrammString
   * 
   * @param paSelectedProgrammString
   *          String
   */
  void setSelectedProgrammString(String paSelectedProgrammString) {
    this.selectedProgrammString = paSelectedProgrammString;
  }

  /**
   * Getter für pfadString
   * 
   * @return the pfadString String
   */
  String getPfadString() {
    return this.pfadString;
  }

  /**
   * Setter für pfadString
   * 
   * @param paPfadString
   *          String
   */
  void setPfadString(String paPfadString) {
    this.pfadString = paPfadString;
  }

  /**
   * Getter für vehicleNameString
   * 
   * @return the vehicleNameString String
   */
  String getVehicleNameString() {
    return this.vehicleNameString;
  }

  /**
   * Setter für vehicleNameString
   * 
   * @param paVehicleNameString
   *          String
   */
  void setVehicleNameString(String paVehicleNameString) {
    this.vehicleNameString = paVehicleNameString;
  }

  /**
   * Getter für aktivBoolean
   * 
   * @return the aktivBoolean boolean
   */
  boolean getAktivBoolean() {
    return this.aktivBoolean;
  }

  /**
   * Setter für aktivBoolean
   * 
   * @param paBoolean
   *          boolean
   */
  void setAktivBoolean(boolean paBoolean) {
    this.aktivBoolean = paBoolean;
  }
}
