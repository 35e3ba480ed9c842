package com.xh.inputmethod;

import android.widget.EditText;

/**
 * Stand-in for the platform's input-method configuration, written from its callers: each call puts
 * its value into the EditText's input extras, read by the platform's keyboard (none here).
 */
public class InputMethodConfig {
    public static final String KEY_INPUT_LEVEL = "inputLevel";
    public static final String KEY_INPUT_STYLE = "inputStyle";

    public static void updateInputLevelExtras(EditText editText, int level) {
        editText.getInputExtras(true).putInt(KEY_INPUT_LEVEL, level);
    }

    public static void updateInputExtras(EditText editText, int style) {
        editText.getInputExtras(true).putInt(KEY_INPUT_STYLE, style);
    }
}
