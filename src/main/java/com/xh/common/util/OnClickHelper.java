/*
 * Filters out repeated clicks with one static timestamp shared by every caller.
 */
package com.xh.common.util;

public class OnClickHelper {
    private static long lastClickTime;

    /**
     * True when this click comes less than interval ms after the last one. Every call, counted or
     * not, becomes the new last click.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // For example, with interval 500, a last click at 1000 and now at 1300, 300 < 500 gives
        // true.
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
