/*
 * Stand-in for the obfuscated PDF writer's document exception (com.d.a.k), carrying the OpenPDF failure.
 */
package com.d.a;

public class k extends Exception {
	public k(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
