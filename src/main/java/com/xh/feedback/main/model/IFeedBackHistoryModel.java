/*
 * Callers pass page and size, and the answer arrives as a FeedBackHistoryResponse in the callback.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;

/**
 * Paged feedback history of the older history tab.
 */
public interface IFeedBackHistoryModel {
    void loadFeedBackHistory(int page, int pageSize, YDHttpCallBack<FeedBackHistoryResponse> ydHttpCallBack);
}
