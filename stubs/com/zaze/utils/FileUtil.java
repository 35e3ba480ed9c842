package com.zaze.utils;

import android.os.Environment;

/** Stand-in for com.zaze.utils.FileUtil, written from its caller (FilePath): the external storage root. */
public class FileUtil {
    public static String getSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
