/*
 * Decodes position words carried as hexadecimal text into two decimal-degree values, named Lang
 * and Breit in the method names, and can push each result to a DistrictPanel. The String entry
 * points check the first 16 characters: if they equal the EGLOF_GPSINFO prefix, the next eight hex
 * digits are read bit by bit and a span multiplier from the GPSList is added. Any other text has
 * 17 characters skipped and is read as signed counts of 1/9000 subtracted from a fixed base.
 * Decoders given a true flag write their result into the panel, so setDistrictPanel must run
 * before them, while the TextFalse variants only return the value.
 */
package de.GaldaFen.GPSClient;

public class GPSCalculator {
	private ClientLists 			clientLists 		= null;
	/**
	 * Supplies the thresholds and pre/post span multipliers used by the EGLOF decoders; fetched
	 * once in the constructor and read on each decode.
	 */
	private GPSList 				gpsList  			= null;
	/**
	 * Null until setDistrictPanel runs; any decoder called with a true flag before then throws
	 * NullPointerException.
	 */
	private DistrictPanel 			districtPanel  		= null;
	
	public GPSCalculator(ClientLists paClientLists) {
		super();
		clientLists = paClientLists;
		gpsList = clientLists.getGPSList();
	}
    
    /**
     * Drops the first 16 characters without checking them and always uses the EGLOF layout, then
     * updates the panel; the text needs at least 20 characters.
     */
    synchronized double calculateLangPositionAndCutInfoText(TextTelegram paTelegram) {
        String loString = paTelegram.getText();    	
        loString = loString.substring(16);
        return calculateLangGPSPosition(loString, true);
    }
    
    /**
     * Same as the Lang version, but eight digits are read after the cut, so the text needs at
     * least 24 characters.
     */
    synchronized double calculateBreitPositionAndCutInfoText(TextTelegram paTelegram) {
        String loString = paTelegram.getText();
        loString = loString.substring(16);
        return calculateBreitGPSPosition(loString, true);
    }

    /**
     * Text shorter than 16 characters throws StringIndexOutOfBoundsException before either branch;
     * the Datcom branch needs 25 characters, 17 skipped plus eight read.
     */
    synchronized double calculateLangPositionAndCutInfoText(String paString) {
    	if(paString.substring(0, 16).equals("EGLOF_GPSINFO : "))
			return calculateLangGPSPosition(paString.substring(16), true);
    	else
    		return calculateLangGPSPositionDatcom(paString.substring(17), true);
    }
    
    synchronized double calculateBreitPositionAndCutInfoText(String paString) {
    	if(paString.substring(0, 16).equals("EGLOF_GPSINFO : "))
    		return calculateBreitGPSPosition(paString.substring(16), true);
    	else
    		return calculateBreitGPSPositionDatcom(paString.substring(17), true);
    }
    
    /**
     * Same dispatch but passes false, so the value is only returned and the panel is untouched;
     * callable before setDistrictPanel.
     */
    synchronized double calculateLangPositionAndCutInfoTextFalse(String paString) {
    	if(paString.substring(0, 16).equals("EGLOF_GPSINFO : "))
    		return calculateLangGPSPosition(paString.substring(16), false);
    	else
    		return calculateLangGPSPositionDatcom(paString.substring(17), false);
    }
    
    synchronized double calculateBreitPositionAndCutInfoTextFalse(String paString) {
    	if(paString.substring(0, 16).equals("EGLOF_GPSINFO : "))
    		return calculateBreitGPSPosition(paString.substring(16), false);
    	else
    		return calculateBreitGPSPositionDatcom(paString.substring(17), false);
    }
    
    /**
     * Synchronized like the decoders, so a panel set here is seen by the next decode on any
     * thread.
     */
    synchronized void setDistrictPanel(DistrictPanel paDistrictPanel) {
    	districtPanel = paDistrictPanel;
    }
    
    /**
     * Keeps the top 15 bits of the first four hex digits: each set bit appends 1 to intResult and
     * adds a weight halving from 2.097152 to 0.000128, so loDoubleLang equals intResult ×
     * 0.000128, from 0 to 4.194176. Example: "8000" gives intResult 16384 and 2.097152.
     */
    synchronized double calculateLangGPSPosition(String paGPSInfoString, boolean paBoolean) {
    	String loString = paGPSInfoString;
    	// A character that is not a hex digit makes convertHexToInt throw.
    	int lo1Byte 	= convertHexToInt(loString.substring(0, 1));    	
    	int lo2Byte 	= convertHexToInt(loString.substring(1, 2));    	
    	int lo3Byte 	= convertHexToInt(loString.substring(2, 3));    	
    	int lo4Byte 	= convertHexToInt(loString.substring(3, 4));
    	
    	int		intResult		= 0;
    	double	loDoubleLang 	= 0d;

    	// 1. Byte
    	if((lo1Byte - 8) >= 0) {lo1Byte -= 8;intResult = 2 * intResult + 1;loDoubleLang += 2.097152;}
    	else intResult = 2 * intResult;
    	if((lo1Byte - 4) >= 0) {lo1Byte -= 4;intResult = 2 * intResult + 1;loDoubleLang += 1.048576;}        	
    	else intResult = 2 * intResult;
    	if((lo1Byte - 2) >= 0) {lo1Byte -= 2;intResult = 2 * intResult + 1;loDoubleLang += 0.524288;}        	
    	else intResult = 2 * intResult;
    	if((lo1Byte - 1) >= 0) {lo1Byte -= 1;intResult = 2 * intResult + 1;loDoubleLang += 0.262144;}        	
    	else intResult = 2 * intResult;
    	// 2. Byte
    	if((lo2Byte - 8) >= 0) {lo2Byte -= 8;intResult = 2 * intResult + 1;loDoubleLang += 0.131072;}        	
    	else intResult = 2 * intResult;
    	if((lo2Byte - 4) >= 0) {lo2Byte -= 4;intResult = 2 * intResult + 1;loDoubleLang += 0.065536;}        	
    	else intResult = 2 * intResult;
    	if((lo2Byte - 2) >= 0) {lo2Byte -= 2;intResult = 2 * intResult + 1;loDoubleLang += 0.032768;}        	
    	else intResult = 2 * intResult;
    	if((lo2Byte - 1) >= 0) {lo2Byte -= 1;intResult = 2 * intResult + 1;loDoubleLang += 0.016384;}        	
    	else intResult = 2 * intResult;
    	// 3. Byte
    	if((lo3Byte - 8) >= 0) {lo3Byte -= 8;intResult = 2 * intResult + 1;loDoubleLang += 0.008192;}        	
    	else intResult = 2 * intResult;
    	if((lo3Byte - 4) >= 0) {lo3Byte -= 4;intResult = 2 * intResult + 1;loDoubleLang += 0.004096;}        	
    	else intResult = 2 * intResult;
    	if((lo3Byte - 2) >= 0) {lo3Byte -= 2;intResult = 2 * intResult + 1;loDoubleLang += 0.002048;}        	
    	else intResult = 2 * intResult;
    	if((lo3Byte - 1) >= 0) {lo3Byte -= 1;intResult = 2 * intResult + 1;loDoubleLang += 0.001024;}        	
    	else intResult = 2 * intResult;
    	// 4. Byte
    	if((lo4Byte - 8) >= 0) {lo4Byte -= 8;intResult = 2 * intResult + 1;loDoubleLang += 0.000512;}        	
    	else intResult = 2 * intResult;
    	if((lo4Byte - 4) >= 0) {lo4Byte -= 4;intResult = 2 * intResult + 1;loDoubleLang += 0.000256;}        	
    	else intResult = 2 * intResult;
    	// Bit 1 of the fourth digit is not read here; the Breit decoder uses it.
    	if((lo4Byte - 2) >= 0) {lo4Byte -= 2;intResult = 2 * intResult + 1;loDoubleLang += 0.000128;}        	
    	else intResult = 2 * intResult;

    	// Korrektur
    	if(intResult < gpsList.getOffsetLength()) {
    		// 4.194304 is 32768 × 0.000128, one full span of the 15-bit field, so each unit of the
    		// multiplier shifts the result by one span. Example: intResult 100 below a threshold
    		// of 200 with post multiplier 2 adds 8.388608.
    		loDoubleLang += (gpsList.getPostOffsetLength() * 4.194304);
    	}
    	else {
    		loDoubleLang += (gpsList.getPreOffsetLength() * 4.194304);
    	}
    	
    	// Belegen von DistrictPanel
    	if(paBoolean == true)
    		this.districtPanel.setLangPosition(loDoubleLang);
    	
    	return loDoubleLang;
    }

	/**
	 * Uses the lowest bit of digit 3, all of digits 4 to 6 and the top two bits of digit 7, the 15
	 * bits after those of the Lang decoder. Weights halve from 1.048576 to 0.000064, so
	 * loDoubleBreit equals intResult × 0.000064. Example: "00008000" gives intResult 8192 and
	 * 0.524288.
	 */
	synchronized double calculateBreitGPSPosition(String paGPSInfoString, boolean paBoolean) {
		String loString = paGPSInfoString;
    	int lo4Byte 	= convertHexToInt(loString.substring(3, 4));    	
    	int lo5Byte 	= convertHexToInt(loString.substring(4, 5));    	
    	int lo6Byte 	= convertHexToInt(loString.substring(5, 6));    	
    	int lo7Byte 	= convertHexToInt(loString.substring(6, 7));
    	int lo8Byte 	= convertHexToInt(loString.substring(7, 8));
    	
    	int		intResult 		= 0;
    	double	loDoubleBreit 	= 0d;

    	// 4. Byte	
    	if((lo4Byte - 8) >= 0) {lo4Byte -= 8;}
    	// The upper three bits of digit 3 are stripped without being counted.
    	if((lo4Byte - 4) >= 0) {lo4Byte -= 4;}
    	if((lo4Byte - 2) >= 0) {lo4Byte -= 2;}
    	if((lo4Byte - 1) >= 0) {lo4Byte -= 1;intResult = 2 * intResult + 1;loDoubleBreit += 1.048576;}        	
    	else intResult = 2 * intResult;
    	// 5. Byte
    	if((lo5Byte - 8) >= 0) {lo5Byte -= 8;intResult = 2 * intResult + 1;loDoubleBreit += 0.524288;}        	
    	else intResult = 2 * intResult;
    	if((lo5Byte - 4) >= 0) {lo5Byte -= 4;intResult = 2 * intResult + 1;loDoubleBreit += 0.262144;}        	
    	else intResult = 2 * intResult;
    	if((lo5Byte - 2) >= 0) {lo5Byte -= 2;intResult = 2 * intResult + 1;loDoubleBreit += 0.131072;}        	
    	else intResult = 2 * intResult;
    	if((lo5Byte - 1) >= 0) {lo5Byte -= 1;intResult = 2 * intResult + 1;loDoubleBreit += 0.065536;}        	
    	else intResult = 2 * intResult;
    	// 6. Byte
    	if((lo6Byte - 8) >= 0) {lo6Byte -= 8;intResult = 2 * intResult + 1;loDoubleBreit += 0.032768;}        	
    	else intResult = 2 * intResult;
    	if((lo6Byte - 4) >= 0) {lo6Byte -= 4;intResult = 2 * intResult + 1;loDoubleBreit += 0.016384;}        	
    	else intResult = 2 * intResult;
    	if((lo6Byte - 2) >= 0) {lo6Byte -= 2;intResult = 2 * intResult + 1;loDoubleBreit += 0.008192;}        	
    	else intResult = 2 * intResult;
    	if((lo6Byte - 1) >= 0) {lo6Byte -= 1;intResult = 2 * intResult + 1;loDoubleBreit += 0.004096;}        	
    	else intResult = 2 * intResult;
    	// 7. Byte
    	if((lo7Byte - 8) >= 0) {lo7Byte -= 8;intResult = 2 * intResult + 1;loDoubleBreit += 0.002048;}        	
    	else intResult = 2 * intResult;
    	if((lo7Byte - 4) >= 0) {lo7Byte -= 4;intResult = 2 * intResult + 1;loDoubleBreit += 0.001024;}        	
    	else intResult = 2 * intResult;
    	if((lo7Byte - 2) >= 0) {lo7Byte -= 2;intResult = 2 * intResult + 1;loDoubleBreit += 0.000512;}        	
    	else intResult = 2 * intResult;
    	if((lo7Byte - 1) >= 0) {lo7Byte -= 1;intResult = 2 * intResult + 1;loDoubleBreit += 0.000256;}        	
    	else intResult = 2 * intResult;
    	// 8. Byte
    	if((lo8Byte - 8) >= 0) {lo8Byte -= 8;intResult = 2 * intResult + 1;loDoubleBreit += 0.000128;}        	
    	else intResult = 2 * intResult;
    	// Bits 2 and 1 of digit 7 are never read.
    	if((lo8Byte - 4) >= 0) {lo8Byte -= 4;intResult = 2 * intResult + 1;loDoubleBreit += 0.000064;}        	
    	else intResult = 2 * intResult;
    	
    	// Korrektur
    	if(intResult >= gpsList.getOffsetWidth()) {
    		// 2.097152 is 32768 × 0.000064, one span; here readings at or above the width
    		// threshold take the post multiplier, lower ones the pre multiplier.
    		loDoubleBreit += (gpsList.getPostOffsetWidth() * 2.097152);
    	}
    	else {
    		loDoubleBreit += (gpsList.getPreOffsetWidth() * 2.097152);
    	}
    	
    	// Belegen von DistrictPanel
    	if(paBoolean == true)
    		this.districtPanel.setBreitPosition(loDoubleBreit);

    	return loDoubleBreit;
	}
        
    /**
     * Truncates rather than rounds: 8.5 gives 8, 30, 0, and 50.0035 gives 50, 0, 12, since 0.21
     * minutes is 12.6 seconds. Negative inputs truncate toward zero, so minutes and seconds turn
     * negative too. Reads no fields, so it needs no lock.
     */
    String calculateGPSDecimalgrade(double paXCoordinate, double paYCoordinate) {
    	int 	loStundeLang 		= (int)paXCoordinate;
    	int		loMinuteLang 		= (int)((paXCoordinate - loStundeLang) * 60d);
    	double 	loMinuteRestLang	= (paXCoordinate - loStundeLang) * 60d;
    	int 	loSekundeLang 		= (int)((loMinuteRestLang - loMinuteLang) * 60d);
    	
    	int 	loStundeBreit		= (int)paYCoordinate;
    	int		loMinuteBreit 		= (int)((paYCoordinate - loStundeBreit) * 60d);
    	double 	loMinuteRestBreit	= (paYCoordinate - loStundeBreit) * 60d;
    	int 	loSekundeBreit 		= (int)((loMinuteRestBreit - loMinuteBreit) * 60d);
    	
    	return loStundeLang + "\"" + loMinuteLang + "'" + loSekundeLang + "°öL - " + loStundeBreit + "\"" + loMinuteBreit + "'" + loSekundeBreit + "°nBr ";    	
    }
    
    /**
     * Case-insensitive: A to F map to 10 to 15, anything else is parsed as a decimal integer, so
     * digits give 0 to 9 and other characters throw NumberFormatException.
     */
    int convertHexToInt(String paString) {
    	paString = paString.toUpperCase();
    	if(paString.length() == 1) {
    		if(paString.equals("A")) return 10;
	    	if(paString.equals("B")) return 11;
	    	if(paString.equals("C")) return 12;
	    	if(paString.equals("D")) return 13;
	    	if(paString.equals("E")) return 14;
	    	if(paString.equals("F")) return 15;
	    	return new Integer(paString);
    	}
    	else {
    		// The decoders always pass one-character substrings, so they never reach this branch.
    		throw new NullPointerException();
    	}
    }
    
    /**
     * Builds digits 1 to 4 into a 16-bit value by shift-and-add, most significant first, then
     * drops its lowest bit; digit 0 is not read.
     */
    synchronized double calculateBreitGPSPositionDatcom(String paGPSInfoString, boolean paBoolean) {
    	String loString = paGPSInfoString;
    	int lo2Byte 	= convertHexToInt(loString.substring(1, 2));    	
    	int lo3Byte 	= convertHexToInt(loString.substring(2, 3));    	
    	int lo4Byte 	= convertHexToInt(loString.substring(3, 4));
    	int lo5Byte		= convertHexToInt(loString.substring(4, 5));
 
    	int		intResult 		= 0;
    	double	loDoubleLang 	= 0d;
 
    	intResult = lo2Byte;
    	intResult = intResult << 4;
    	intResult = intResult + lo3Byte;
    	intResult = intResult << 4;
    	intResult = intResult + lo4Byte;
    	intResult = intResult << 4;
    	intResult = intResult + lo5Byte;
    	intResult = intResult >> 1;
    	
    	// Only a leading digit of 2 or 3 marks the value negative: intResult then lies in 4096 to
    	// 8191 and the expression equals intResult − 8192, giving −4096 to −1. Leading digits of 4
    	// or more stay positive at 8192 and above.
    	if(lo2Byte >> 1 == 1)
    		intResult = -1 * (8191 - intResult + 1);
    	
    	// Example: "3FFE" gives 16382 >> 1 = 8191, which becomes −1, so the result is 50.0035 +
    	// 0.000111 = 50.003611.
    	loDoubleLang = 50.0035 - ((double)intResult / 9000d);
    	
    	// Belegen von DistrictPanel
    	if(paBoolean == true)
    		this.districtPanel.setBreitPosition(loDoubleLang);
    	
    	return loDoubleLang;                        
    }
    
    /**
     * The lowest bit of digit 4 becomes bit 12 and digits 5 to 7 fill bits 11 to 0, a value from 0
     * to 8191; that bit is the one the Breit Datcom decoder shifts away, so both read the same
     * text.
     */
    synchronized double calculateLangGPSPositionDatcom(String paGPSInfoString, boolean paBoolean) {
    	String loString = paGPSInfoString;
    	int lo5Byte 	= convertHexToInt(loString.substring(4, 5));    	
    	int lo6Byte 	= convertHexToInt(loString.substring(5, 6));    	
    	int lo7Byte 	= convertHexToInt(loString.substring(6, 7));
    	int lo8Byte 	= convertHexToInt(loString.substring(7, 8));
 
    	int		intResult 		= 0;
    	double	loDoubleBreit 	= 0d;

    	// Odd digit 4 sets bit 12 here and marks the value negative below, turning 4096 to 8191
    	// into −4096 to −1.
    	if(((lo5Byte / 2) * 2) != lo5Byte)
    		intResult = 1;
    	
    	intResult = intResult << 4;
    	intResult = intResult + lo6Byte;
    	intResult = intResult << 4;
    	intResult = intResult + lo7Byte;
    	intResult = intResult << 4;
    	intResult = intResult + lo8Byte;
    	
    	if(((lo5Byte / 2) * 2) != lo5Byte)
    		intResult = -1 * (8191 - intResult + 1);
    	
    	// Example: "1FFF" makes 8191, which becomes −1, giving 8.27255 + 0.000111 = 8.272661;
    	// "0001" gives 8.272439.
    	loDoubleBreit = 8.27255 - ((double)intResult / 9000d);
    	
    	// Belegen von DistrictPanel
    	if(paBoolean == true)
    		this.districtPanel.setLangPosition(loDoubleBreit);
    	
    	return loDoubleBreit;        
    }
}
