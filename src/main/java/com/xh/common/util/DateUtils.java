/*
 * Formats epoch-millisecond times as text through one lazily created instance. That instance holds
 * three SimpleDateFormat objects in the default locale: date only, date with seconds, and date
 * with minutes. The static helpers fetch the instance and pick a formatter. The String overloads
 * first screen out null, empty and the literal "null", returning an empty string for them.
 */
package com.xh.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final Object OBJ = new Object();
    private static DateUtils instance;
    private String format = "yyyy-MM-dd";
    private String formatY2s = "yyyy-MM-dd HH:mm:ss";
    private String formatY2m = "yyyy-MM-dd HH:mm";
    private SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
    private SimpleDateFormat sdfY2s = new SimpleDateFormat(formatY2s, Locale.getDefault());
    private SimpleDateFormat sdfY2m = new SimpleDateFormat(formatY2m, Locale.getDefault());


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }


    public SimpleDateFormat getSdf() {
        return sdf;
    }

    public SimpleDateFormat getSdfY2s() {
        return sdfY2s;
    }

    public SimpleDateFormat getSdfY2m() {
        return sdfY2m;
    }


    public static String timeStamp2Date(String time) {
        if (time == null || time.isEmpty() || "null".equals(time)) {
            return "";
        }

        // The text must parse as a long, otherwise Long.valueOf throws NumberFormatException; the
        // value is read as milliseconds since the epoch.
        return DateUtils.getInstance().getSdfY2s().format(new Date(Long.valueOf(time)));
    }

    public static String timeDate(String time) {
        if (time == null || time.isEmpty() || "null".equals(time)) {
            return "";
        }

        return DateUtils.getInstance().getSdf().format(new Date(Long.valueOf(time)));
    }


    public static String getYear2Day(long beginTime) {
        return DateUtils.getInstance().getSdf().format(new Date(beginTime));
    }

    /**
     * Shares its name with timeDate(String) but formats to minutes (yyyy-MM-dd HH:mm), while the
     * String version gives the date only.
     */
    public static String timeDate(long time) {
        return DateUtils.getInstance().getSdfY2m().format(new Date(time));
    }
}
