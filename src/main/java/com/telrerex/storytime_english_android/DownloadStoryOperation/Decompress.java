/*
 * Unpacks a zip archive under the location folder and reports the outcome once, through the
 * callback. unzip walks every entry, creates directories, and copies each file's bytes. Any
 * IOException ends the walk and calls unzipFailed. unzipSuccess is called only after every entry
 * has been written. All the work runs on the caller's thread, so calling it from the main thread
 * blocks that thread.
 */
package com.telrerex.storytime_english_android.DownloadStoryOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a downloaded story archive, folders included, under a target folder, then reports
 * through ZipUnzip on the calling thread.
 */
public class Decompress {

    public interface ZipUnzip {
        void unzipSuccess();

        void unzipFailed();
    }

    private String zipFile;
    private String location;
    private ZipUnzip callback;

    public Decompress(String zipFile, String location, ZipUnzip callback) {
        this.zipFile = zipFile;
        this.location = location;
        this.callback = callback;
    }

    /**
     * unzipFailed is called when the archive is missing or can't be read as a zip.
     */
    public void unzip() {
        // Try-with-resources closes the archive on both success and failure.
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are resolved relative to location, so "pages/1.png" lands at
                // location/pages/1.png.
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // The parent folders are created here too, because an archive may list a file
                    // before its directory entry, or have no directory entry at all.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        // read returns -1 at the end of the entry. Only count bytes are written,
                        // so a short last read doesn't copy stale buffer bytes.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure partway through also lands here, and the files already extracted
            // stay on disk.
            callback.unzipFailed();
            return;
        }
        // This call sits outside the try, so an exception thrown by unzipSuccess is not reported
        // as unzipFailed.
        callback.unzipSuccess();
    }
}
