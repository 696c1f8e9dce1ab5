/*
 * Holds one public static string field, which any code can reassign because it is not final.
 */
package com.welvelio.edu.noteshare.pen2;

public class PenStatus {
	public static String status = "com.sk.pen.STATUS";
}
