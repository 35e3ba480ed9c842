/*
 * Implements the older detail model by passing each call straight to the matching static
 * FeedBackRequest method, with its arguments unchanged and the caller's callback. It holds no
 * fields, so each call depends only on its arguments.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.ResponseEntity;
import com.xh.feedback.bean.FeedBackDetailBean;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IFeedBackDetailModel;

public class FeedBackDetailModel implements IFeedBackDetailModel {

    @Override
    public void assessment(String feedBackId, int assessment, YDHttpCallBack<ResponseEntity> ydHttpCallBack) {
        FeedBackRequest.submitAssessment(feedBackId, assessment, ydHttpCallBack);
    }

    @Override
    public void loadFeedBackDetails(String feedBackId, YDHttpCallBack<FeedBackDetailBean> ydHttpCallBack) {
        FeedBackRequest.loadFeedBackDetail(feedBackId, ydHttpCallBack);
    }
}
