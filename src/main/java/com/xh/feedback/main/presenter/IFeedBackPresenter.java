/*
 * Presenter contract for composing feedback: it submits text, runs an isThreePic check, loads a
 * list and picks from it through a NumberPickerDialog, adds upload image views and cancels an
 * upload.
 */
package com.xh.feedback.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.xh.common.widget.NumberPickerDialog;
import com.xh.common.widget.UploadImageView;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackPresenter extends IBasePresenter{
    void submit(String content);

    void isThreePic();

    void loadFeedBackProList(Activity activity);

    void showSelectDialog(Activity activity);

    void setSelectListener(NumberPickerDialog npd);

    UploadImageView addImageView(Context context, String currentPhotoPath);

    void cancelUpload();
}
