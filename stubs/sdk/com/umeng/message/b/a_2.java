/*
 * Stand-in for the push SDK's message (UMessage); custom is its custom text.
 */
package com.umeng.message.b;

public class a_2 {
	public String custom;

	public a_2(String custom) {
		this.custom = custom;
	}
}
