package com.xh.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Stand-in for the platform library's ToastUtil, written from its callers (ToastHelper, FeedBackContentForThirdActivity). */
public class ToastUtil {
    public static void showToast(Context context, CharSequence msg, int duration, boolean center) {
        Toast toast = Toast.makeText(context, msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
