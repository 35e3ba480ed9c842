/*
 * Checks each UTF-16 unit of the inserted range start..end on its own with
 * EditTextUtils.isEmojiCharacter; dest and its offsets play no part.
 */
package com.xh.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.xh.common.util.EditTextUtils;

/**
 * Input filter that drops emoji from typed or pasted text and keeps the other characters.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Example: three chars with one flagged leave 2, not 3, so the two-char String replaces
        // the insert, and the source's spans are not kept.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!EditTextUtils.isEmojiCharacter(c)) {
                kept.append(c);
            }
        }
        // null keeps the source as it is when nothing was dropped.
        return kept.length() == end - start ? null : kept.toString();
    }
}
