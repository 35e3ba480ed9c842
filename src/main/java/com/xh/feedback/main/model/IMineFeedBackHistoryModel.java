/*
 * Loading pages by number and size and deleting by the whole FeedBackBean both report through
 * typed callbacks, the delete with a String answer.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.bean.FeedBackBean;

/**
 * The user's paged feedback history and deleting one entry of it.
 */
public interface IMineFeedBackHistoryModel {
    void loadMineFeedBackHistoryList(int page, int pageSize, YDHttpCallBack<FeedBackHistoryResponse> ydHttpCallBack);

    void deleteItem(FeedBackBean feedBackBean, YDHttpCallBack<String> ydHttpCallBack);
}
