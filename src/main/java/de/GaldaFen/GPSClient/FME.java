/*
 * Vehicle subtype that adds no state of its own: the no-argument constructor passes empty strings
 * and a white colour to Vehicle, and toString and toString2 both return the inherited toString
 * text. EnterKFZ uses this type to leave such entries out of its vehicle list.
 */
package de.GaldaFen.GPSClient;

import java.awt.Color;

public class FME extends Vehicle {
    
    FME()
    {
        super("","","","","","",new Color(255,255,255),"");
    }
    
    FME(String paBOSIdentifier,String paVehicleName,String paBOSRaw,String paCountryRaw,String paCityRaw,
    String paVehicleRaw,Color paVehicleColor,String paText)
    {
        super(paBOSIdentifier,paVehicleName,paBOSRaw,paCountryRaw,paCityRaw,paVehicleRaw,paVehicleColor,paText);
    }
    
    @Override
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append(super.toString());
        return result.toString();
    } // end toString
    
    @Override
    public String toString2()
    {
        StringBuffer result = new StringBuffer();
        result.append(super.toString());
        return result.toString();
    } // end toString2
}
