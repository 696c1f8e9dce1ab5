/*
 * Shared helpers for both parsers: byte-to-hex text, little-endian short decoding, and the static
 * buffer that NotePacketParser accumulates into.
 */
package com.smart.pen.core.parser;

import java.util.ArrayList;
import java.util.List;

public class PacketUtils {

	
	public static String toHex(byte b)
	{
		String s = "";
		char hexVals[] = "0123456789ABCDEF".toCharArray();
		// Masking removes sign extension, so byte -126 becomes "82" and 0x4A becomes "4A", always
		// two uppercase digits.
		byte high = (byte)((b & 0xf0) >> 4 & 0xf);
		byte low = (byte)(b & 0xf);
		s = s + hexVals[high];
		s = s + hexVals[low];
		return s;
	}
	 // little-endian: bytes[0] is the low byte
	 public static short toShort(byte bytes[])
	    {
	        // Example: {0x10, 0x02} gives 0x0210, which is 528.
	        return (short)((bytes[1] & 0xff) << 8 | bytes[0] & 0xff);
	    }
	 
	 public static void clearBuffer()
	    {
	        buffer.clear();
	    }
	 
	 
	 /**
	  * One list shared by every subclass and caller; clearBuffer empties it.
	  */
	 protected static List buffer = new ArrayList();
}
