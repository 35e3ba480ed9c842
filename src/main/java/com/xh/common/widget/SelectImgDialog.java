/*
 * A dialog whose three text views share one click handler. The handler closes the dialog first and
 * then, by view id, calls the listener given through the setter.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xh.feedback.R;

/**
 * Asks where a photo comes from: camera, album or cancel. Each choice closes the dialog; camera
 * and album are reported to the listener.
 */
public class SelectImgDialog extends Dialog implements View.OnClickListener {
    private OnSelectImgTypeListener onSelectImgTypeListener;

    public SelectImgDialog(Context context) {
        super(context, R.style.input_comment_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_img);
        // The views exist only after setContentView, so the clicks are bound here; the listener
        // can be set at any time before a tap.
        findViewById(R.id.select_img_camera_tv).setOnClickListener(this);
        findViewById(R.id.select_img_album_tv).setOnClickListener(this);
        findViewById(R.id.select_img_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the dialog for every choice, even with no
        // listener; the cancel id matches neither branch, so it only closes.
        dismiss();
        if (onSelectImgTypeListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.select_img_camera_tv) {
            onSelectImgTypeListener.camera();
        } else if (id == R.id.select_img_album_tv) {
            onSelectImgTypeListener.picture();
        }
    }

    public void setOnSelectImgTypeListener(OnSelectImgTypeListener onSelectImgTypeListener) {
        this.onSelectImgTypeListener = onSelectImgTypeListener;
    }

    public interface OnSelectImgTypeListener {
        void camera();

        void picture();
    }
}
