/*
 * Loads one page of the feedback history by handing page and pageSize unchanged to
 * FeedBackRequest; the response reaches only the callback, and nothing is cached here.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IFeedBackHistoryModel;

public class FeedBackHistoryModel implements IFeedBackHistoryModel {

    @Override
    public void loadFeedBackHistory(int page, int pageSize, YDHttpCallBack<FeedBackHistoryResponse> ydHttpCallBack) {
        FeedBackRequest.loadFeedBackHistory(page, pageSize, ydHttpCallBack);
    }
}
