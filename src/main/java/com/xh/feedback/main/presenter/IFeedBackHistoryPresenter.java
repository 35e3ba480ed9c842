/*
 * Presenter contract for a paged list with refresh and load-more.
 */
package com.xh.feedback.main.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackHistoryPresenter extends IBasePresenter{
    /**刷新*/
    void reFresh();
    /**加载更多*/
    void loadMore();

}
