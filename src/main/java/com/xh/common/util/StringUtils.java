/*
 * Gives the display name of a feedback type code. Codes 1 to 5 have fixed Chinese names, and every
 * other code gives an empty string.
 */
package com.xh.common.util;

public class StringUtils {

    /**
     * Name of a feedback type, as the history rows show it: 1 to 5 have names, any other value
     * gives "".
     */
    public static String getFeedBackName(int feedbackType) {
        switch (feedbackType) {
            case 1:
                return "产品建议";
            case 2:
                return "程序错误";
            case 3:
                return "运营建议";
            case 4:
                return "资料错误";
            case 5:
                return "其他";
            default:
                return "";
        }
    }
}
