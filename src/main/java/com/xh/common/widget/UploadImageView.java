/*
 * A RelativeLayout that inflates its photo layout into itself and exposes the image view for
 * loading. The delete button's click goes to a listener, which is responsible for removing the
 * view.
 */
package com.xh.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xh.feedback.R;

/**
 * One chosen photo with its delete button. A tap on the button hands this view to the listener,
 * which removes it.
 */
public class UploadImageView extends RelativeLayout {
    private final ImageView uploadImg;
    private OnDeleteUploadListener onDeleteUploadListener;

    public UploadImageView(Context context) {
        super(context);
        // attachToRoot true places the inflated layout inside this view, so the lookups below find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.view_upload_image, this, true);
        uploadImg = findViewById(R.id.upload_img);
        findViewById(R.id.upload_delete_iv).setOnClickListener(v -> {
            // The listener is read at click time, so it may be set after construction; with none
            // set, a tap does nothing.
            if (onDeleteUploadListener != null) {
                onDeleteUploadListener.delete(UploadImageView.this);
            }
        });
    }

    /**
     * The image view the photo is loaded into.
     */
    public ImageView getUploadImg() {
        return uploadImg;
    }

    public void setOnDeleteUploadListener(OnDeleteUploadListener onDeleteUploadListener) {
        this.onDeleteUploadListener = onDeleteUploadListener;
    }

    public interface OnDeleteUploadListener {
        /**
         * view is the UploadImageView to remove.
         */
        void delete(View view);
    }
}
