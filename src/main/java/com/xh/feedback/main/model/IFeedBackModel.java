package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FeedBackInputDto;

import java.util.List;

/**
 * Requests of the submit-feedback form.
 */
public interface IFeedBackModel {
    /**
     * Uploads the local images; the answer holds one URL per path, in order.
     */
    void uploadImage(List<String> imgPathList, YDHttpCallBack<String[]> ydHttpCallBack);

    /**
     * Saves the feedback as the current user.
     */
    void postFeedBackInfo(FeedBackInputDto feedBackInputDto, YDHttpCallBack<Object> ydHttpCallBack);

    /**
     * Loads the applications that can be given feedback.
     */
    void loadFeedBackModel(String schoolId, int userType, YDHttpCallBack<List<ApplicationDto>> ydHttpCallBack);
}
