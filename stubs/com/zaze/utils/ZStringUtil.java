package com.zaze.utils;

/** Stand-in for com.zaze.utils.ZStringUtil, written from its caller (UploadHelper): String.format. */
public class ZStringUtil {
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
