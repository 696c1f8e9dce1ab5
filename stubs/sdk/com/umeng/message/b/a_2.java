/*
 * Stand-in for the push SDK's obfuscated message (com.umeng.message.b.a_2); l is its custom text.
 */
package com.umeng.message.b;

public class a_2 {
	public String l;

	public a_2(String custom) {
		l = custom;
	}
}
