/*
 * Presenter contract with one factory method that builds an ImageView for an Activity.
 */
package com.xh.feedback.main.presenter;

import android.app.Activity;
import android.widget.ImageView;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISeeFeedBackImgPresenter extends IBasePresenter{
    ImageView addImgView(Activity activity);
}
