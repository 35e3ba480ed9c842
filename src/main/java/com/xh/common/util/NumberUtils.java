/*
 * Tests an int for oddness by its remainder modulo two.
 */
package com.xh.common.util;

public class NumberUtils {
    public static boolean isOdd(int num) {
        // Compared with zero rather than one because negative odd numbers leave -1, so isOdd(-3)
        // is true.
        return num % 2 != 0;
    }
}
