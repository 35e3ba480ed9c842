/*
 * Writes a file or a folder tree into one zip archive. compressFile creates the archive's folder
 * and adds each top-level item through addEntry, which recurses into folders and builds entry
 * paths from the relative names.
 */
package com.xh.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Zips srcPath into zipPath. A folder's content goes in with paths relative to the folder
     * (e.g. "catchLog.txt", "micro/x"); a file goes in under its own name.
     */
    public static void compressFile(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The stream is closed, and the archive finished, even when adding an entry throws. An
        // existing zip file is overwritten.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // The source folder itself gets no entry, so its name is not part of any
                        // path.
                        addEntry(out, child, child.getName());
                    }
                }
            } else if (src.isFile()) {
                addEntry(out, src, src.getName());
            }
        }
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // The trailing "/" marks a folder entry in the zip, so empty folders are kept too.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Names are built relative to the source folder; for example, micro/x gets the
                    // entry name "micro/x".
                    addEntry(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        // Each file's stream is closed before closeEntry, even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
