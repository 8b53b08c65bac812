/*
 * A Vehicle subtype whose constructors pass their arguments to Vehicle's nine-argument constructor
 * with "" as the last value. The no-argument form uses empty strings and white. toString and
 * toString2 both rebuild the result buffer and return Vehicle's toString text unchanged.
 */
package de.GaldaFen.Client;

import java.awt.Color;

public class FME extends Vehicle
{
	private StringBuffer result = null;
	


	FME()
	{
		super("","","","","","",new Color(255,255,255),"","");
	}

	FME(	String paBOSIdentifier, String paVehicleName, String paBOSRaw, String paCountryRaw, String paCityRaw, String paVehicleRaw, Color paVehicleColor, String paText)
	{
		super(paBOSIdentifier, paVehicleName, paBOSRaw, paCountryRaw, paCityRaw, paVehicleRaw, paVehicleColor, paText,"");
	}

	
	
	public String toString()
	{
		result = null;
		result = new StringBuffer();
		result.append(super.toString());
		return result.toString();
	}
	
	public String toString2()
	{
		result = null;
		result = new StringBuffer();
		result.append(super.toString());
		return result.toString();
	}
	

}
