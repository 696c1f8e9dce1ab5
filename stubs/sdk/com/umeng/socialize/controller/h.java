/*
 * Stand-in for the share SDK's obfuscated service factory (com.umeng.socialize.controller.h).
 */
package com.umeng.socialize.controller;

public class h {
	public static i a(String descriptor) {
		return new i();
	}
}
