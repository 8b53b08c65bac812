/*
 * Keeps the shown state of one vehicle as a Swing label that displays the vehicle's picture. The
 * constructor takes every value at once: the identifier string, the numeric status, the mission
 * line, a GPS info text, a completeness flag and the x/y coordinates. The setters then change
 * single values. setMissionString keeps the previous mission line so a caller can compare the old
 * and new lines. setImageIcon changes both the displayed icon and the stored copy that the size
 * getters read.
 */
package de.GaldaFen.GPSClient;

import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

//============================================================================
//==ActualVehicleStatus extends JLabel                                      ==
//==Ein Objekt wird erzeugt für jedes Fahrzeug                              ==
//============================================================================

public class ActualVehicleStatus extends JLabel implements Serializable
{
  private String bosIdentifier = "";
  private int actualVehicleStatus = 0;
  private String missionString = "";
  /**
   * Starts as "-" so it differs from an empty mission string until the first setMissionString call
   * moves the current value here.
   */
  private String missionStringOld = "-";
  private String gpsInfoString = "";
  /**
   * Kept alongside the label's own icon; getIconWidth and getIconHeight read this field, which is
   * why setImageIcon updates both.
   */
  private ImageIcon imageIcon = null;
  boolean completeGPSInfo = false;
  /**
   * -1 is only an initial value; the constructor always overwrites both coordinates with its
   * arguments.
   */
  double gpsXCoordinate= -1;
  double gpsYCoordinate= -1;

//============================================================================
//==ActualVehicleStatus Konstruktor                                         ==
//==bosIdentifier: Kennung BOS                                              ==
//==actualVehicleStatus: Fahrzeugstatus                                     ==
//==missionString: Alarmierungszeile                                        ==
//==gpsInfoString: neue Scubinformationen                                   ==
//==imageIcon: JPG/GIF Bild zum anzeigen für Aktuelle Mission               ==
//============================================================================
  ActualVehicleStatus(ImageIcon paImageIcon,String paBOSIdentifier, int paActualVehicleStatus, String paMissionString,
                      String paGPSInfoString, boolean paCompleteGPSInfo, double paGPSXCoordinate, double paGPSYCoordinate)
  {
    // Passing the icon to the JLabel constructor makes the label display it straight away.
    super(paImageIcon);
    bosIdentifier = paBOSIdentifier;
    actualVehicleStatus = paActualVehicleStatus;
    missionString = paMissionString;
    gpsInfoString = paGPSInfoString;
    imageIcon = paImageIcon;
    completeGPSInfo = paCompleteGPSInfo;
    gpsXCoordinate = paGPSXCoordinate;
    gpsYCoordinate = paGPSYCoordinate;

  } // Konstruktor ActualVehicleStatus

  ImageIcon getImageIcon()
  {
    return imageIcon;
  }
  void setImageIcon(ImageIcon paImageIcon)
  {
    // setIcon changes what the label shows; the assignment that follows keeps the stored field in
    // step for the size getters.
    this.setIcon(paImageIcon);
    imageIcon = null;
    imageIcon = paImageIcon;
  }

  public String toString()
  {
    // Joins the fields with single spaces. For example, "B1", status 3, empty mission and GPS
    // strings and coordinates 1.5 and 2.0 give "B1 3   1.5 2.0".
    return bosIdentifier+" "+actualVehicleStatus+" "+missionString+" "+gpsInfoString+" "+gpsXCoordinate+" "+gpsYCoordinate;
  }

  String getBOSIdentifier ()
  {
    return bosIdentifier;
  }

  void setBOSIdentifier (String paString)
  {
    bosIdentifier = paString;
  }

  String getMissionString ()
  {
    return missionString;
  }

  void setMissionString (String paString)
  {
    // Moves the current line into missionStringOld before replacing it, so only one previous value
    // is kept.
    missionStringOld = missionString;
    missionString = paString;
  }

  String getMissionStringOld ()
  {
    return missionStringOld;
  }

  int getActualVehicleStatus ()
  {
    return actualVehicleStatus;
  }

  void setActualVehicleStatus (int paInt)
  {
    actualVehicleStatus = paInt;
  }

  String getGPSInfoString ()
  {
    return gpsInfoString;
  }

  void setGPSInfoString (String paString)
  {
    gpsInfoString = paString;
  }

  int getIconWidth ()
  {
    // Requires a non-null stored icon; the result is the picture's own width, not the label's
    // width.
    return imageIcon.getIconWidth ();
  }

  int getIconHeight ()
  {
    return imageIcon.getIconHeight ();
  }

  double getGPSXCoordinate ()
  {
    return gpsXCoordinate;
  }

  double getGPSYCoordinate ()
  {
    return gpsYCoordinate;
  }

  void setGPSXCoordinate (double paGPSXCoordinate)
  {
    gpsXCoordinate = paGPSXCoordinate;
  }

  void setGPSYCoordinate (double paGPSYCoordinate)
  {
    gpsYCoordinate = paGPSYCoordinate;
  }

  boolean getCompleteGPSInfo ()
  {
    return completeGPSInfo;
  }

  void setCompleteGPSInfo (boolean paCompleteGPSInfo)
  {
    completeGPSInfo = paCompleteGPSInfo;
  }

} // class ActualVehicleStatus
