/*
 * Copies, writes and deletes files and folder trees. copyDir walks a folder recursively and hands
 * each file to copyFile. copyFile streams the file through writeToFile, which owns and closes the
 * stream it is given. deleteFile removes the contents of a folder before the folder itself.
 */
package com.xh.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of UploadLogHelper. Missing parent folders of a destination are created.
 */
public class FileUtil {

    /**
     * Copies one file; returns false, copying nothing, when the source is not a file.
     */
    public static boolean copyFile(File srcFile, File destFile) throws IOException {
        if (!srcFile.isFile()) {
            return false;
        }
        // writeToFile closes the FileInputStream, so nothing is left open here.
        writeToFile(destFile, new FileInputStream(srcFile), false);
        return true;
    }

    /**
     * Copies a folder with everything in it; a plain file is copied as a file.
     */
    public static void copyDir(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // The destination folder is made even when the source folder is empty.
            dest.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Each child keeps its name under dest; for example, src/micro/x is copied to
                    // dest/micro/x.
                    copyDir(child, new File(dest, child.getName()));
                }
            }
        } else {
            copyFile(src, dest);
        }
    }

    /**
     * Writes the stream to the file, after its content when append is true, and closes the stream.
     */
    public static void writeToFile(File destFile, InputStream inputStream, boolean append) throws IOException {
        File parent = destFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Both streams are closed even if the copy throws, including the stream the caller passed
        // in. With append false the file is overwritten.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(destFile, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, so a file goes straight to delete. A folder is
        // emptied first, because File.delete does not remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
