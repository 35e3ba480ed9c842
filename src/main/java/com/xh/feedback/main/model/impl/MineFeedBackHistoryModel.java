/*
 * Backs the user's own history list. Pages load through the same
 * FeedBackRequest.loadFeedBackHistory call the general history uses, and deleteItem removes one
 * entry by handing its bean to FeedBackRequest.deleteFeedBack.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IMineFeedBackHistoryModel;

public class MineFeedBackHistoryModel implements IMineFeedBackHistoryModel {

    @Override
    public void loadMineFeedBackHistoryList(int page, int pageSize, YDHttpCallBack<FeedBackHistoryResponse> ydHttpCallBack) {
        FeedBackRequest.loadFeedBackHistory(page, pageSize, ydHttpCallBack);
    }

    @Override
    public void deleteItem(FeedBackBean feedBackBean, YDHttpCallBack<String> ydHttpCallBack) {
        // Only the request is made here; no list state is kept.
        FeedBackRequest.deleteFeedBack(feedBackBean, ydHttpCallBack);
    }
}
