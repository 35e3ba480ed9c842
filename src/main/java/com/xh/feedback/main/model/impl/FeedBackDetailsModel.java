/*
 * Passes the detail screen's two calls straight to FeedBackRequest: loading one feedback's details
 * and rating it as resolved. Results arrive only through the given callbacks.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IFeedBackDetailsModel;

public class FeedBackDetailsModel implements IFeedBackDetailsModel {

    @Override
    public void getFeedBackDetails(FeedBackBean feedBackBean, YDHttpCallBack<FeedBackDetailsBean> ydHttpCallBack) {
        FeedBackRequest.newLoadFeedBackDetails(feedBackBean, ydHttpCallBack);
    }

    /**
     * score goes to the server unchanged; no range is checked here.
     */
    @Override
    public void resolved(String feedBackId, int score, YDHttpCallBack ydHttpCallBack) {
        FeedBackRequest.resolved(feedBackId, score, ydHttpCallBack);
    }
}
