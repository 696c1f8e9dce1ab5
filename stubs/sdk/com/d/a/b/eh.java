/*
 * Stand-in for the obfuscated PDF writer's writer (com.d.a.b.eh): a(document, stream) makes OpenPDF's
 * PdfWriter write the document into the stream.
 */
package com.d.a.b;

import com.d.a.j;
import com.d.a.k;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class eh {
	public static void a(j document, OutputStream stream) throws k {
		try {
			PdfWriter.getInstance(document, stream);
		} catch (DocumentException e) {
			throw new k(e);
		}
	}
}
