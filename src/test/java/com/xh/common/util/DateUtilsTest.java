/*
 * Checks DateUtils formatting of epoch milliseconds in the system zone. Seconds and minutes are
 * cut, not rounded, a leap day formats normally, and blank input gives an empty string.
 */
package com.xh.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;

public class DateUtilsTest {

    @Test
    public void timesShowInLocalTimeTruncatedToTheirPattern() {
        long leapDayAfternoon = millis(LocalDateTime.of(2024, 2, 29, 13, 5, 9, 999_000_000));
        long lastMillisOfYear = millis(LocalDateTime.of(2023, 12, 31, 23, 59, 59, 999_000_000));
        // 13:05:09.999 shows as 13:05:09, so 999 ms never rounds up.
        assertEquals("2024-02-29 13:05:09", DateUtils.timeStamp2Date(String.valueOf(leapDayAfternoon)));
        assertEquals("2024-02-29", DateUtils.timeDate(String.valueOf(leapDayAfternoon)));
        assertEquals("2024-02-29 13:05", DateUtils.timeDate(leapDayAfternoon));
        assertEquals("2023-12-31 23:59:59", DateUtils.timeStamp2Date(String.valueOf(lastMillisOfYear)));
        assertEquals("2023-12-31", DateUtils.getYear2Day(lastMillisOfYear));
        // One millisecond more crosses into the new year.
        assertEquals("2024-01-01", DateUtils.getYear2Day(lastMillisOfYear + 1));
    }

    @Test
    public void missingTimesShowAsNothing() {
        for (String missing : new String[]{null, "", "null"}) {
            assertEquals("", DateUtils.timeStamp2Date(missing));
            assertEquals("", DateUtils.timeDate(missing));
        }
    }

    private static long millis(LocalDateTime time) {
        // Uses the system zone, as the formatter does, so the expected text holds in any zone.
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
