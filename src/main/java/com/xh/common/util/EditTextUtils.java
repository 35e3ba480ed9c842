/*
 * Text helpers for input fields: trimmed text, and a check for characters outside ordinary text.
 */
package com.xh.common.util;

import android.widget.TextView;

public class EditTextUtils {

    /**
     * The view's text without leading and trailing blanks.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * True for a char outside the ranges of ordinary text, which covers the surrogate halves that
     * emoji are made of.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // For example, 'A' (0x41) is ordinary and gives false, while a high surrogate such as
        // 0xD83D lies in the excluded 0xD800–0xDFFF gap and gives true. Control characters other
        // than tab, line feed and carriage return also give true.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }
}
