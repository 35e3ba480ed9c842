/*
 * Receives MineFeedBackHistoryPresenter's results: a history page together with whether it was a
 * load-more, and the same FeedBackBean that was just deleted.
 */
package com.xh.feedback.main.ui;

import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：IMineFeedBackHistoryView<br>
 */
public interface IMineFeedBackHistoryView extends IBaseView {

    void showHistory(FeedBackHistoryResponse historyResponse,boolean isLoadMore);

    void deleteSuccess(FeedBackBean feedBackBean);
}
