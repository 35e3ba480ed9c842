/*
 * Offers a single static method whose body performs no action.
 */
package com.xh.common.util;

public class AppLockHackUtil {

    public static void hackAppLock() {
    }
}
