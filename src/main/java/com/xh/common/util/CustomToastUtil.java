package com.xh.common.util;

import android.widget.Toast;

import com.xh.common.base.XHApplication;

public class CustomToastUtil {

    static Toast toast;

    public static void showSafeToast(final String msg) {
        // One toast is shared, so each new message replaces the text of the one showing.
        // The toast is made, and setText and show run, on the main handler, so any thread may call this.
        XHApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(XHApplication.getXHApplication(), msg, Toast.LENGTH_SHORT);
                }
                toast.setText(msg);
                toast.show();
            }
        });
    }

    /**
     * The success, error and info variants all show the same plain toast.
     */
    public static void showSuccessToast(String msg) {
        showSafeToast(msg);
    }

    public static void showErrorToast(String msg) {
        showSafeToast(msg);
    }

    public static void showInfoToast(String msg) {
        showSafeToast(msg);
    }
}
