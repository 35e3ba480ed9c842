/*
 * Builds a square ImageView whose width and height both come from the dp_768 dimension resource,
 * sized with LinearLayout parameters; it is neither attached to a parent nor given an image here.
 */
package com.xh.feedback.main.presenter.impl;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.main.presenter.ISeeFeedBackImgPresenter;
import com.xh.feedback.main.ui.ISeeFeedBackImgView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Description：查看故障反馈图片presneter<br>
 */
public class SeeFeedBackImgPresenter extends XhBasePresenter<ISeeFeedBackImgView> implements ISeeFeedBackImgPresenter {

    @Override
    public ImageView addImgView(Activity context) {
        ImageView imageView = new ImageView(context);
        // getDimension returns pixels as a float; the cast drops any fraction.
        int itemLen = (int) (XHApplication.getXHApplication().getResources().getDimension(R.dimen.dp_768));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLen, itemLen);
        imageView.setLayoutParams(params);
        return imageView;
    }
}
