/*
 * Stand-in for the obfuscated PDF writer's element type (com.d.a.l): something a document can add.
 * It hands the work on to OpenPDF (com.github.librepdf:openpdf).
 */
package com.d.a;

import com.lowagie.text.Element;

public abstract class l {
	final Element element;

	l(Element element) {
		this.element = element;
	}
}
