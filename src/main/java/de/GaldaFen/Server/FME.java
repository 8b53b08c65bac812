/*
 * Vehicle subtype that carries an extra free text and adds it to the parent's string form.
 * toString wraps the text in #![]!# markers after the Vehicle part, so text abc gives the Vehicle
 * string followed by #![]!#abc#![]!#, while toString2 separates the text with single spaces
 * instead.
 */
package de.GaldaFen.Server;

import java.awt.Color;

public class FME extends Vehicle
{
    String text;
    FME()
    {
        super("", "", "", "", "", "", new Color(255, 255, 255));
        setText("");
    }
    FME(String paBOSIdentifier, String paVehicleName, String paBOSRaw,
            String paCountryRaw, String paCityRaw, String paVehicleRaw,
            Color paVehicleColor, String paText)
    {
        super(paBOSIdentifier, paVehicleName, paBOSRaw, paCountryRaw,
                paCityRaw, paVehicleRaw, paVehicleColor);
        setText(paText);
    }
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append(super.toString());
        result.append("#![]!#");
        // A null text is appended as the word null by StringBuffer.
        result.append(text);
        result.append("#![]!#");
        return result.toString();
    }
    String getText()
    {
        return text;
    }
    void setText(String paText)
    {
        text = paText;
    }
    public String toString2(){
    	StringBuffer result = new StringBuffer();
    	result.append(super.toString());
    	result.append(" ");
    	result.append(text);
    	result.append(" ");
    	return result.toString();
    }
    
}
