/*
 * Gathers the requests the feedback portal makes: the apps that can take feedback, the common
 * feedback columns and their FAQ, the operator phone number, and whether new replies exist. Each
 * method only forwards to FeedBackRequest. The two list calls read the school and user type afresh
 * from UserInfoUtil on every call, so a change of user shows on the next request.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.common.util.UserInfoUtil;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FaqDTO;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IFeedBackMainModel;

import java.util.List;

public class FeedBackMainModel implements IFeedBackMainModel {

    /**
     * The current user's school and type, from UserInfoUtil.
     */
    @Override
    public void getCanFeedBackList(YDHttpCallBack<List<ApplicationDto>> ydHttpCallBack) {
        // String.valueOf turns the numeric school id into the text the request takes, e.g. 12 into
        // "12".
        FeedBackRequest.getApplicationList(String.valueOf(UserInfoUtil.getSchoolId()), UserInfoUtil.getUserType(), ydHttpCallBack);
    }

    @Override
    public void getCommonFaq(ColumnDTO columnDTO, YDHttpCallBack<List<FaqDTO>> ydHttpCallBack) {
        FeedBackRequest.getCommonFaq(columnDTO, ydHttpCallBack);
    }

    /**
     * The current user's school and type, from UserInfoUtil, as the operator phone request uses.
     */
    @Override
    public void getCommonFeedBackList(YDHttpCallBack<List<ColumnDTO>> ydHttpCallBack) {
        FeedBackRequest.getCommonFeedBackList(String.valueOf(UserInfoUtil.getSchoolId()), UserInfoUtil.getUserType(), ydHttpCallBack);
    }

    @Override
    public void getOperatePhoneNumber(YDHttpCallBack<OperatePhoneNumber> ydHttpCallBack) {
        FeedBackRequest.getOperatePhoneNumber(ydHttpCallBack);
    }

    @Override
    public void isHasAnyNewFeedbBack(YDHttpCallBack<Boolean> ydHttpCallBack) {
        FeedBackRequest.isHasAnyNewFeedBack(ydHttpCallBack);
    }
}
