/*
 * Shows a centred toast with a custom layout that is hidden by a timer rather than by the toast's
 * own duration. Both methods share one static Toast and one pending hide task. Each call cancels
 * the pending hide, then reuses or creates the Toast and gives it a freshly inflated view with the
 * text. It then reschedules the hide and shows the toast.
 */
package com.xh.common.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.feedback.R;

public class ButtonToast extends Toast {
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    /**
     * Cancels the shared toast and clears it, so the next call builds a new Toast.
     */
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };

    public ButtonToast(Context context) {
        super(context);
    }

    public static void showShortToast(Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.dialog_toast, null);
        TextView tip = (TextView) v.findViewById(R.id.multy);
        tip.setText(text);

        // Restarts the hide delay: a call at 0 ms posts a hide for 500 ms, and another call at 300
        // ms removes it and posts one for 800 ms.
        mHandler.removeCallbacks(hideRunnable);

        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);

            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // The toast still showing takes this call's view, so it shows the new text.
        mToast.setView(v);
        mHandler.postDelayed(hideRunnable, 500);
        mToast.show();
    }

    public static void showLongToast(Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.dialog_toast, null);
        TextView tip = (TextView) v.findViewById(R.id.multy);
        tip.setText(text);

        mHandler.removeCallbacks(hideRunnable);

        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);

            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // The toast still showing takes this call's view, so it shows the new text.
        mToast.setView(v);
        mHandler.postDelayed(hideRunnable, 1500);
        mToast.show();
    }
}
