package com.xh.feedback.main.ui;

import com.xh.feedback.bean.FeedBackBean;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * Description：反馈历史记录界面<br>
 */
public interface IFeedBackHistoryView extends IBaseView{

    /**
     * isRefresh is true for a fresh first page and false for a later page.
     */
    void loadSuccess(List<FeedBackBean> feedBackBeans,boolean isRefresh);

    void loadNullData();

    void loadFailed(String message);

    void loadFinish();

    /**
     * Receives the total count reported by the server.
     */
    void isLoadAll(int totalSize);

}
