/*
 * Presenter contract that adds nothing beyond the base presenter interface.
 */
package com.xh.feedback.main.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackContentPresenter extends IBasePresenter{


}
