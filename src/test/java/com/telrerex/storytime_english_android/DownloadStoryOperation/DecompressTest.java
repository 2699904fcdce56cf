/*
 * Plain JUnit tests of Decompress, with no Robolectric. Each test writes an archive into a
 * temporary folder, unzips it into a location, and records each callback in calls. That lets a
 * test check that exactly one success or failure was reported for each unzip call, in order.
 */
package com.telrerex.storytime_english_android.DownloadStoryOperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DecompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects one token per callback, so the count and order of reports can be compared as a
     * string.
     */
    private final StringBuilder calls = new StringBuilder();

    private final Decompress.ZipUnzip callback = new Decompress.ZipUnzip() {
        @Override
        public void unzipSuccess() {
            calls.append("success;");
        }

        @Override
        public void unzipFailed() {
            calls.append("failed;");
        }
    };

    @Test
    public void extractsFoldersAndFilesUnderLocationThenReportsSuccess() throws IOException {
        File zip = tmp.newFile("story.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An entry name ending in "/" is a folder entry and must come out as a directory.
            out.putNextEntry(new ZipEntry("Playbook/"));
            out.putNextEntry(new ZipEntry("Playbook/StoryController.json"));
            out.write("{\"storyID\":\"101\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("Audio/iPad/01.mp3")); // no folder entry of its own
            out.write(new byte[] {1, 2, 3});
        }
        File location = tmp.newFolder("out");

        // The callback has already run when unzip returns, because calls is checked straight
        // after.
        new Decompress(zip.getPath(), location.getPath(), callback).unzip();

        assertEquals("success;", calls.toString());
        assertTrue(new File(location, "Playbook").isDirectory());
        assertEquals("{\"storyID\":\"101\"}", new String(
                Files.readAllBytes(new File(location, "Playbook/StoryController.json").toPath()), StandardCharsets.UTF_8));
        // The parent folders Audio/iPad are created even though the archive has no entries for
        // them.
        assertEquals(3, new File(location, "Audio/iPad/01.mp3").length());
    }

    @Test
    public void notAZipOrMissingArchiveReportsFailed() throws IOException {
        File text = tmp.newFile("story.zip");
        Files.write(text.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        File location = tmp.newFolder("out");

        new Decompress(text.getPath(), location.getPath(), callback).unzip();
        new Decompress(new File(tmp.getRoot(), "missing.zip").getPath(), location.getPath(), callback).unzip();

        // Text that is not a zip and a path that does not exist each report failed once. Neither
        // leaves anything in the location.
        assertEquals("failed;failed;", calls.toString());
        assertEquals(0, location.list().length);
    }
}
