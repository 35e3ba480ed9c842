package com.xh.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the platform library's XHAlertDialog, written from its callers in this repository:
 * a real AlertDialog with the texts and buttons the caller passes. The negative text is given before
 * the positive one; a dialog closed by back or by a touch outside (when cancelable) reports
 * onNegativeAction. These forms have no report button.
 */
public class XHAlertDialog {
    private final Context context;

    public XHAlertDialog(Context context) {
        this.context = context;
    }

    public interface DialogActionListener {
        void onNegativeAction(Dialog dialog);

        void onPositiveAction(Dialog dialog);

        void onReportAction(Dialog dialog);
    }

    public Dialog showNoTitleDialog(String msg, String negative, String positive,
                                    DialogActionListener listener, boolean cancelable) {
        return show(null, msg, negative, positive, listener, cancelable);
    }

    Dialog show(String title, String msg, String negative, String positive,
                final DialogActionListener listener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        final AlertDialog[] dialog = new AlertDialog[1];
        if (negative != null) {
            builder.setNegativeButton(negative, (d, which) -> listener.onNegativeAction(dialog[0]));
        }
        builder.setPositiveButton(positive, (d, which) -> listener.onPositiveAction(dialog[0]));
        builder.setOnCancelListener(d -> listener.onNegativeAction(dialog[0]));
        dialog[0] = builder.create();
        dialog[0].setCanceledOnTouchOutside(cancelable);
        dialog[0].show();
        return dialog[0];
    }
}
