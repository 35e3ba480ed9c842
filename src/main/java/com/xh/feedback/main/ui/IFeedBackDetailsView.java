/*
 * View contract that fills content from a FeedBackDetailsBean, takes an int status through
 * resolved, and can hide its UI.
 */
package com.xh.feedback.main.ui;

import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：反馈详请界面<br>
 */
public interface IFeedBackDetailsView extends IBaseView{

    void initFeedBackContent(FeedBackDetailsBean feedBackDetailsBean);

    void resolved(int status);

    void hideUi();
}
