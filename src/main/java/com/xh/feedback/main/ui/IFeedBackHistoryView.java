package com.xh.feedback.main.ui;

import com.xh.feedback.bean.FeedBackBean;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * Description：反馈历史记录界面<br>
 */
public interface IFeedBackHistoryView extends IBaseView{

    /**
     * isLoadMore is false for a fresh first page and true for a later page.
     */
    void loadSuccess(List<FeedBackBean> feedBackBeans,boolean isLoadMore);

    void loadNullData();

    void loadFailed(String message);

    void loadFinish();

    /**
     * Receives the current item count.
     */
    void isLoadAll(int itemCount);

}
