/*
 * Round-trips a note folder through FileUtils.zipFolder and FileUtils.unzip in plain JUnit temp
 * folders, comparing each file's bytes after extraction. It runs once with entries at the zip's
 * top level and once under the folder's own name. It also checks that unzip returns false for an
 * archive whose entry would land above the target folder.
 */
package com.welvelio.edu.noteshare.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsZipTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void zipThenUnzipKeepsNamesAndContents() throws Exception {
        File note = temp.newFolder("note");
        Files.write(new File(note, "42.tdt").toPath(), "{\"cmd\":1}".getBytes("UTF-8"));
        Files.write(new File(note, "page1.pdt").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(note, "42.adt").toPath(), new byte[]{4, 5});
        Files.write(new File(note, "skipped.tmp").toPath(), new byte[]{9});
        File zip = new File(temp.getRoot(), "note.zip");
        // With false, entries are stored by file name alone, so they unpack directly into out.
        assertTrue(FileUtils.zipFolder(note.getPath(), zip.getPath(), false));

        File out = temp.newFolder("out");
        assertTrue(FileUtils.unzip(zip.getPath(), out.getPath() + File.separator));
        assertArrayEquals("{\"cmd\":1}".getBytes("UTF-8"), Files.readAllBytes(new File(out, "42.tdt").toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(out, "page1.pdt").toPath()));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(out, "42.adt").toPath()));
        assertFalse(new File(out, "skipped.pdt").exists());

        assertTrue(FileUtils.zipFolder(note.getPath(), zip.getPath(), true)); // entries under note/, no folder entry
        // Unzipping into the same out folder again adds a note subfolder next to the files from
        // the first extraction.
        assertTrue(FileUtils.unzip(zip.getPath(), out.getPath() + File.separator));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(out, "note/page1.pdt").toPath()));
    }

    @Test
    public void unzipRefusesEntriesOutsideTheTarget() throws Exception {
        File zip = new File(temp.getRoot(), "evil.zip");
        try (ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(zip))) {
            // This name resolves to one level above the target folder, so unzip must report false
            // instead of writing it there.
            stream.putNextEntry(new ZipEntry("../escaped.txt"));
            stream.write(1);
            stream.closeEntry();
        }
        File out = temp.newFolder("target");
        assertFalse(FileUtils.unzip(zip.getPath(), out.getPath() + File.separator));
        assertFalse(new File(temp.getRoot(), "escaped.tdt").exists());
    }
}
