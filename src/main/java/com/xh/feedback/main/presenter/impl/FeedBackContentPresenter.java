/*
 * Empty presenter that binds an IFeedBackContentView to the base presenter class and adds no
 * behavior of its own.
 */
package com.xh.feedback.main.presenter.impl;

import com.xh.feedback.main.presenter.IFeedBackContentPresenter;
import com.xh.feedback.main.ui.IFeedBackContentView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class FeedBackContentPresenter extends XhBasePresenter<IFeedBackContentView> implements IFeedBackContentPresenter{

}
