/*
 * Stops the Enter key from acting in a text field: Enter key events are consumed, while other keys
 * and editor actions without a KeyEvent pass through.
 */
package com.xh.common.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 抑制内容输入框的回车事件
 */
public class InputContentLimitEnter implements android.widget.TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
