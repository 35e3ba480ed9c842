/*
 * Both calls report through the passed YDHttpCallBack; assessment answers with the generic
 * ResponseEntity, loadFeedBackDetails with a FeedBackDetailBean.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.ResponseEntity;
import com.xh.feedback.bean.FeedBackDetailBean;

/**
 * Older details screen: the detail and the satisfied / dissatisfied assessment.
 */
public interface IFeedBackDetailModel {
    void assessment(String feedBackId, int assessment, YDHttpCallBack<ResponseEntity> ydHttpCallBack);

    void loadFeedBackDetails(String feedBackId, YDHttpCallBack<FeedBackDetailBean> ydHttpCallBack);
}
