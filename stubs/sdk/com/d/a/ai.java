/*
 * Stand-in for the obfuscated PDF writer's rectangle (com.d.a.ai), used as a page size: an OpenPDF Rectangle.
 */
package com.d.a;

import com.lowagie.text.Rectangle;

public class ai extends Rectangle {
	public ai(float width, float height) {
		super(width, height);
	}
}
