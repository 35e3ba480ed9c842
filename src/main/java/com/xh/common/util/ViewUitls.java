/*
 * Places one drawable at the right of a text view at its own size.
 */
package com.xh.common.util;

import android.widget.TextView;

public class ViewUitls {

    /**
     * Puts the drawable at the right of the text at its own size and clears the other three.
     */
    public static void setDrawableRight(TextView textView, int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }
}
