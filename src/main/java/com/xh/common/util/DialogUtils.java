/*
 * Holds the single loading dialog shared by network requests and sizes dialogs to full screen.
 * showNetDialog puts the dialog over the activity AppManager reports as current. dismissNetDialog
 * clears the static field before dismissing, so the next show builds a new dialog.
 */
package com.xh.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.xh.common.view.NetLoadingProgressDialog;
import com.xh.common.widget.AppManager;

public class DialogUtils {
    /**
     * The one loading dialog shared by all requests; the first answer to arrive closes it.
     */
    private static NetLoadingProgressDialog netDialog;

    /**
     * Shows the loading dialog over the current activity, unless one is already showing or no live
     * activity is in front.
     */
    public static void showNetDialog() {
        // A second request while the dialog is up adds nothing. The first dismiss still closes it
        // for all requests.
        if (netDialog != null && netDialog.isShowing()) {
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog that is no longer showing is replaced, not reused.
        netDialog = new NetLoadingProgressDialog(activity);
        netDialog.show();
    }

    /**
     * Any thread may call this; Dialog.dismiss hands itself to the dialog's thread.
     */
    public static void dismissNetDialog() {
        NetLoadingProgressDialog dialog = netDialog;
        // Cleared before dismissing, so a show that runs meanwhile makes a new dialog and does not
        // reuse this one.
        netDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sizes a dialog's window to the activity's whole display.
     */
    public static void fullScreenShowDialog(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the full display size in pixels. The dialog must already have a window.
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        window.setAttributes(params);
    }
}
