package com.xh.xhcore.common.http.strategy;

import android.util.Log;

/** Stand-in for the platform library's LogUtils, written from its callers: android.util.Log. */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
