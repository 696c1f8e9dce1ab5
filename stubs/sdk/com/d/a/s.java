/*
 * Stand-in for the obfuscated PDF writer's image (com.d.a.s): a picture read from a file, held as an OpenPDF Image.
 */
package com.d.a;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;

import java.io.IOException;

public class s extends l {
	private s(Image image) {
		super(image);
	}

	/** Reads the picture at the path (PNG, JPEG, GIF, BMP…). */
	public static s a(String path) throws k, IOException {
		try {
			return new s(Image.getInstance(path));
		} catch (DocumentException e) {
			throw new k(e);
		}
	}

	/** Width in points. */
	public float e() {
		return ((Image) element).getWidth();
	}

	/** Height in points. */
	public float V() {
		return ((Image) element).getHeight();
	}
}
