/*
 * Presenter contract for an inquiry form: it reads an Intent, collects photo paths, submits text
 * content, runs an isThreePic check and builds upload image views.
 */
package com.xh.feedback.main.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.common.widget.UploadImageView;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IInquiriesPresenter extends IBasePresenter{
    void initData(Intent intent);

    void addPath(String currentPhotoPath);

    void submitInquiries(String content);

    void isThreePic();

    UploadImageView addImageView(Activity activity, String currentImagePath);
}
