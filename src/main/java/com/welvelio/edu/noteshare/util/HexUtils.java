/*
 * Converts between colour strings with a two-character prefix and ARGB ints.
 */
package com.welvelio.edu.noteshare.util;

public class HexUtils {

	public static int hexStringToInt(String colorString){
		// Example: "0xFF0000" becomes "FFFF0000", which is 4294901760. That exceeds 2^31, so 2^32
		// is subtracted to give -65536.
		colorString=colorString.substring(2, colorString.length());
		if(colorString.length()==6) colorString="FF"+colorString;
		long result=Long.parseLong(colorString,16);
		if(result>(long)Math.pow(2,31)) result=(long)(result-Math.pow(2,32)) ;
		return (int)result;
	}
	
	public static String intToHexString(int intColor){
		String color=String.format("%08X", intColor);
		// Drops the first two hex digits, the alpha; 0 (transparent) gives "0x000000".
		return "0x"+color.substring(2, color.length());
	}
}
