/*
 * The image URLs, the text and the detail being followed up go in one call, and the answer is a
 * String.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.FeedBackDetailsBean;

/**
 * Follow-up question on a feedback.
 */
public interface IInquiriesModel {
    void submitInquiries(String[] url, String describe, FeedBackDetailsBean detailsBean, YDHttpCallBack<String> ydHttpCallBack);
}
