/*
 * Rounds a moment in time down to the start of its day.
 */
package com.xh.common.util;

import java.util.Calendar;

public class DayUtils {

    /**
     * Midnight, in the default time zone, of the day that holds timeMillis.
     */
    public static long floorToDayStart(long timeMillis) {
        // Uses the default time zone. For example, 15:30 on some day becomes 00:00:00.000 of that
        // same day in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
