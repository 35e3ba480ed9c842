package com.xh.xhcore.common.util;

import android.util.Log;

/** Stand-in for the platform library's XHLog, written from its callers: android.util.Log. */
public class XHLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
