/*
 * Details take the whole FeedBackBean, while resolved takes only an id; resolved's callback is
 * raw, so its answer type is unchecked.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailsBean;

/**
 * Details of one feedback with its reply thread, and the resolved choice.
 */
public interface IFeedBackDetailsModel {
    void getFeedBackDetails(FeedBackBean feedBackBean, YDHttpCallBack<FeedBackDetailsBean> ydHttpCallBack);

    void resolved(String feedBackId, int score, YDHttpCallBack ydHttpCallBack);
}
