/*
 * Shows a non-cancellable dialog with a message and a single confirm view. Clicking confirm first
 * calls the optional dismiss listener, then closes the dialog. showDialog sets the message after
 * showing, because the views exist only once onCreate has run.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xh.feedback.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    OnDialogDismissListener onDialogDismissListener;
    private TextView confirmTV;
    private TextView confirmTips;

    public ConfirmDialog(Context context, int theme) {
        super(context, R.style.input_comment_dialog);

    }

    public ConfirmDialog(Context context) {
        super(context, R.style.input_comment_dialog);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);
        confirmTV = findViewById(R.id.confirm);
        confirmTV.setOnClickListener(this);
        confirmTips = findViewById(R.id.confirm_tips);

        // With touch-outside and back both disabled, the user can close the dialog only through
        // the confirm view.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            if (onDialogDismissListener != null) {
                onDialogDismissListener.dismiss();
            }
            dismiss();
        }
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showDialog(String content) {
        // show() runs onCreate on the first call, which assigns confirmTips; setting the text
        // before this would find it null and skip it.
        super.show();
        if (null != confirmTips) {
            confirmTips.setText(content);
        }
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }
}
