/*
 * Presenter contract for a feedback history list whose loader takes a load-more flag and which can
 * delete a FeedBackBean.
 */
package com.xh.feedback.main.presenter;

import com.xh.feedback.bean.FeedBackBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IMineFeedBackHistoryPresenter extends IBasePresenter{
    /** 刷新 加载更多 数据 */
    void loadMineFeedBackHistoryList(boolean isLoadMore);

    void deleteFeedBackBean(FeedBackBean feedBackBean);
}
