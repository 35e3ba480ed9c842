package com.zalnerex.provider.utils;

/** Stand-in for the launcher provider's CPVDUtil, written from its caller (HttpEngin): keeps the log switch. */
public class CPVDUtil {
    private static boolean needLog;

    public static void setNeedLog(boolean need) {
        needLog = need;
    }
}
