package com.xh.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the platform library's TipDialogHelper, written from its callers in this repository:
 * real dialogs (through XHAlertDialog) with the caller's texts and buttons.
 */
public class TipDialogHelper {
    public static Dialog showNoTitleDialog(Context context, String msg, String negative, String positive,
                                           XHAlertDialog.DialogActionListener listener) {
        return new XHAlertDialog(context).show(null, msg, negative, positive, listener, true);
    }

    public static Dialog showNoNegativeDialog(Context context, String title, String msg, String positive,
                                              XHAlertDialog.DialogActionListener listener) {
        return new XHAlertDialog(context).show(title, msg, null, positive, listener, true);
    }

    /** The message with the code, and the server's text (popText) below it when there is one. */
    public static Dialog showTipDialog(Context context, int code, String message, String popText) {
        String text = message + " (" + code + ")" + (TextUtils.isEmpty(popText) ? "" : "\n" + popText);
        Dialog dialog = new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss()).create();
        dialog.show();
        return dialog;
    }
}
