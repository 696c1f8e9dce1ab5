/*
 * Writes two PNG images of 80 x 40 and 60 x 30, exports them with PdfExporter, and reads the PDF
 * back with PdfReader. There is one page per image, both pages take the first image's size, and
 * each page holds a single image XObject. A list that names a file which does not exist makes the
 * export return false.
 */
package com.welvelio.edu.noteshare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfExporterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void twoImagesGiveTwoPagesSizedToTheFirstImage() throws Exception {
		List<String> images = new ArrayList<>();
		for (int height : new int[] { 40, 30 }) {
			File image = folder.newFile(height + ".png");
			// The width is twice the height, so 40 gives 80 x 40 and 30 gives 60 x 30.
			ImageIO.write(new BufferedImage(height * 2, height, BufferedImage.TYPE_INT_RGB), "png", image);
			images.add(image.getPath());
		}
		String pdf = new File(folder.getRoot(), "note.pdf").getPath();

		assertTrue(PdfExporter.exportPdf(images, pdf));

		PdfReader reader = new PdfReader(pdf);
		assertEquals(2, reader.getNumberOfPages());
		for (int page = 1; page <= 2; page++) {
			assertEquals(80f, reader.getPageSize(page).getWidth(), 0.01f);
			assertEquals(40f, reader.getPageSize(page).getHeight(), 0.01f);
			assertEquals(1, reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());
		}
		// The reader is closed before the second export writes to the same path.
		reader.close();

		images.add(new File(folder.getRoot(), "missing.png").getPath());
		assertFalse(PdfExporter.exportPdf(images, pdf));
	}
}
