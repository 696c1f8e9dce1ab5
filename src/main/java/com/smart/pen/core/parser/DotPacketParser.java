/*
 * Decodes 6-byte point records from a single buffer in one pass, keeping nothing between calls.
 * Each record is a header byte whose hex starts with 4, a status byte whose hex starts with 0,
 * then x and y as little-endian shorts. Records that fail the header check are skipped, and
 * trailing bytes short of a full record are ignored.
 */
package com.smart.pen.core.parser;

import java.util.ArrayList;
import java.util.List;

import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.PressureLevel;

public class DotPacketParser extends PacketUtils {
	public static final String TAG = DotPacketParser.class.getSimpleName();

	/**
	 * Returns an empty list for null or empty input, never null.
	 */
	public static List parsePackets(byte[] buf) {
		List points = new ArrayList();

		if ((buf != null) && (buf.length > 0)) {
			extractPoints(points, buf);
		}
		return points;
	}

	private static void extractPoints(List points, byte data[]) {
		byte x[] = new byte[2];
		byte y[] = new byte[2];
		// Stepping by 6 while i + 6 <= length keeps index i + 5 in range. Example: 14 bytes yields
		// records at offsets 0 and 6, and the last 2 bytes are ignored.
		for (int i = 0; i + 6 <= data.length; i += 6)
			if (isPointAt(data, i)) {
				x[0] = data[i + 2];
				x[1] = data[i + 3];
				y[0] = data[i + 4];
				y[1] = data[i + 5];
				PenEvent point = new PenEvent();
				point.x = toShort(x);
				point.y = toShort(y);
				// Status byte 01 sets flagB, 02 sets flagC, and 03 sets both. Header 41 gives LOW,
				// 42 gives GOOD, and any other 4x gives NOTHING.
				point.flagB = isFlagBAt(data, i);
				point.flagC = isFlagCAt(data, i);
				point.level = parseLevel(data, i);
				points.add(point);
			}

	}

	private static boolean isPointAt(byte data[], int offset) {
		return isPointHeader(data[offset], data[offset + 1]);
	}

	private static boolean isPointHeader(byte h, byte b) {
		return toHex(h).startsWith("4") && toHex(b).startsWith("0");
	}

	private static boolean isFlagBAt(byte data[], int offset) {
		if (isPointAt(data, offset)) {
			String h = toHex(data[offset + 1]);
			return h.equals("01") || h.equals("03");
		} else {
			return false;
		}
	}

	private static boolean isFlagCAt(byte data[], int offset) {
		if (isPointAt(data, offset)) {
			String h = toHex(data[offset + 1]);
			return h.equals("02") || h.equals("03");
		} else {
			return false;
		}
	}

	private static PressureLevel parseLevel(byte data[], int offset) {
		PressureLevel level = PressureLevel.NOTHING;
		if (isPointAt(data, offset)) {
			String h = toHex(data[offset]);
			if (h.equals("41"))
				level = PressureLevel.LOW;
			else if (h.equals("42"))
				level = PressureLevel.GOOD;
		}
		return level;
	}


}
