/*
 * Serializable record of one vehicle: an identifier, a name, four raw strings and a display
 * colour. There are two text forms, one separated by spaces and one by "#![]!#", and neither
 * includes the colour. Every field has a plain getter and setter, and none of them checks its
 * value.
 */
package de.GaldaFen.Server;

import java.awt.Color;
import java.io.Serializable;

public class Vehicle implements Serializable
{

  private String BOSIdentifier;
  private String vehicleName;
  private String BOSRaw;
  private String countryRaw;
  private String cityRaw;
  private String vehicleRaw;
  private Color vehicleColor;

  Vehicle()
  {
    // The default vehicle has all six strings empty and a white colour (255, 255, 255).
    this( "", "", "", "", "", "", new Color( 255, 255, 255 ) );
  }

  Vehicle( String paBOSIdentifier, String paVehicleName, String paBOSRaw, String paCountryRaw,
           String paCityRaw, String paVehicleRaw, Color paVehicleColor )
  {
    BOSIdentifier = paBOSIdentifier;
    vehicleName = paVehicleName;
    BOSRaw = paBOSRaw;
    countryRaw = paCountryRaw;
    cityRaw = paCityRaw;
    vehicleRaw = paVehicleRaw;
    vehicleColor = paVehicleColor;
  }

  /**
   * Each field follows a single space, so the result starts with a space. The default vehicle
   * gives six spaces. Null fields print as "null".
   */
  public String toString()
  {
    StringBuffer loStringBuffer = new StringBuffer();
    loStringBuffer.append( " " );
    loStringBuffer.append( BOSIdentifier );
    loStringBuffer.append( " " );
    loStringBuffer.append( vehicleName );
    loStringBuffer.append( " " );
    loStringBuffer.append( BOSRaw );
    loStringBuffer.append( " " );
    loStringBuffer.append( countryRaw );
    loStringBuffer.append( " " );
    loStringBuffer.append( cityRaw );
    loStringBuffer.append( " " );
    loStringBuffer.append( vehicleRaw );
    return loStringBuffer.toString();
  }

  /**
   * Starts with "#![]!#" and ends with the last field, which is the reverse of Telegram.toString,
   * where the delimiter appears only between fields. The field order matches toString, and the
   * colour is again left out.
   */
  public String toString2()
  {
    StringBuffer loStringBuffer = new StringBuffer();
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( BOSIdentifier );
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( vehicleName );
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( BOSRaw );
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( countryRaw );
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( cityRaw );
    loStringBuffer.append( "#![]!#" );
    loStringBuffer.append( vehicleRaw );
    return loStringBuffer.toString();
  }

  String getBOSIdentifier()
  {
    return BOSIdentifier;
  }

  /**
   * Setting the identifier does not touch the name or the raw parts, so they can fall out of step
   * with it.
   */
  void setBOSIdentifier( String paBOSIdentifier )
  {
    BOSIdentifier = paBOSIdentifier;
  }

  String getVehicleName()
  {
    return vehicleName;
  }

  void setVehicleName( String paVehicleName )
  {
    vehicleName = paVehicleName;
  }

  String getBOSRaw()
  {
    return BOSRaw;
  }

  void setBOSRaw( String paBOSRaw )
  {
    BOSRaw = paBOSRaw;
  }

  String getCountryRaw()
  {
    return countryRaw;
  }

  void setCountryRaw( String paCountryRaw )
  {
    countryRaw = paCountryRaw;
  }

  String getCityRaw()
  {
    return cityRaw;
  }

  void setCityRaw( String paCityRaw )
  {
    cityRaw = paCityRaw;
  }

  String getVehicleRaw()
  {
    return vehicleRaw;
  }

  void setVehicleRaw( String paVehicleRaw )
  {
    vehicleRaw = paVehicleRaw;
  }

  Color getVehicleColor()
  {
    return vehicleColor;
  }

  /**
   * Stores the reference as passed. A null colour is accepted here and left to whoever reads it.
   */
  void setVehicleColor( Color paVehicleColor )
  {
    vehicleColor = paVehicleColor;
  }
}
