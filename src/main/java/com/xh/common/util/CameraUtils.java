/*
 * Gives file paths for camera capture and for picked images. createFileName makes a time-stamped
 * path in DCIM/Camera for a new photo. getPath turns a Uri from a picker into a file path: it
 * reads file Uris directly, builds paths for primary external storage documents, and queries
 * MediaStore's DATA column through getDataColumn for media documents and other content Uris.
 */
package com.xh.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    /**
     * Path of a new photo file in the camera folder (DCIM/Camera), named after the current time,
     * e.g. ".../DCIM/Camera/IMG_20240101_120000.jpg" for suffix ".jpg". The folder is created.
     */
    public static String createFileName(String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The mkdirs result is ignored; a folder that already exists is not an error.
        dir.mkdirs();
        // The stamp has one-second precision, so two calls in the same second return the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + suffix;
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * File path of a picked image: file Uris carry it, document Uris of external storage name it,
     * media documents and other content Uris are looked up in MediaStore. Null when not found.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form "type:rest". For example, "primary:DCIM/a.jpg" splits
            // into ["primary", "DCIM/a.jpg"] and "image:42" into ["image", "42"].
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Documents on other volumes, such as an SD card, fall through to null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The id is looked up only among images, so a video or audio document finds no
                // row.
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                return getDataColumn(context, contentUri);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is closed even when reading throws. A null cursor is allowed in
        // try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws when the provider has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
