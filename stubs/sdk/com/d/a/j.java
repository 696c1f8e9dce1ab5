/*
 * Stand-in for the obfuscated PDF writer's document (com.d.a.j): an OpenPDF Document
 * (a(ai) sets the page size, a() opens, a(l) adds an element, b() closes).
 */
package com.d.a;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

public class j extends Document {
	public boolean a(ai pageSize) {
		return setPageSize(pageSize);
	}

	public void a() {
		open();
	}

	public boolean a(l element) throws k {
		try {
			return add(element.element);
		} catch (DocumentException e) {
			throw new k(e);
		}
	}

	public void b() {
		close();
	}
}
