/*
 * Uploads feedback images, posts the feedback itself and loads the apps it can be about, all
 * through FeedBackRequest. postFeedBackInfo takes the sender's id from the application and the
 * school, phone, name and type from XHSPUtil, overwriting whatever the caller set on the input
 * before posting it.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.base.XHApplication;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FeedBackInputDto;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IFeedBackModel;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;

public class FeedBackModel implements IFeedBackModel {

    @Override
    public void uploadImage(List<String> imgPathList, YDHttpCallBack<String[]> ydHttpCallBack) {
        FeedBackRequest.uploadImg(imgPathList, ydHttpCallBack);
    }

    /**
     * The sender is filled in here from the same places the five-argument
     * FeedBackRequest.postFeedBackInfo reads, so the feedback shows in that user's history.
     */
    @Override
    public void postFeedBackInfo(FeedBackInputDto feedBackInputDto, YDHttpCallBack<Object> ydHttpCallBack) {
        try {
            // A missing or non-numeric user id makes Integer.valueOf throw NumberFormatException;
            // the callback then gets code -1 and nothing is posted.
            feedBackInputDto.setUserId(Integer.valueOf(XHApplication.getXHApplication().getM()));
        } catch (NumberFormatException e) {
            ydHttpCallBack.netFailure(-1, "未获取到用户信息", new Object(), "");
            return;
        }
        // Defaults apply when a key is unset: school 0, the text fields a single space, and user
        // type 1.
        int schoolId = XHSPUtil.get("school_id", 0);
        String schoolName = XHSPUtil.get("school_name", " ");
        String phone = XHSPUtil.get("PHONE", " ");
        String userName = XHSPUtil.get("usname", " ");
        int userType = XHSPUtil.get("usertype", 1);
        feedBackInputDto.setSchoolId(schoolId);
        feedBackInputDto.setSchoolName(schoolName);
        feedBackInputDto.setTelephone(phone);
        feedBackInputDto.setUserName(userName);
        // userType is sent as text, e.g. 1 becomes "1".
        feedBackInputDto.setUserType(userType + "");
        FeedBackRequest.postFeedBackInfo(feedBackInputDto, ydHttpCallBack);
    }

    @Override
    public void loadFeedBackModel(String schoolId, int userType, YDHttpCallBack<List<ApplicationDto>> ydHttpCallBack) {
        FeedBackRequest.getApplicationList(schoolId, userType, ydHttpCallBack);
    }
}
