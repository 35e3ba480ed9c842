/*
 * Presenter contract for one feedback entry's detail screen: it builds styled explanation text,
 * reads the entry from an Intent, loads details by id, submits a rating, and fills image and reply
 * views.
 */
package com.xh.feedback.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.xh.common.widget.WrapContentListView;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackDetailPresenter extends IBasePresenter{
    Spanned initFeedBackText(String feedBackText);

    void initFeedBackDetails(Intent intent);

    void submitFeedBack(int assessment);

    void addImg(String[] imgUrls, LinearLayout llImg, Activity feedBackDetailActivity);

    void initRecoveryContent(WrapContentListView reCoveryLv);

    void loadFeedBackDetails(String feedBackId);
}
