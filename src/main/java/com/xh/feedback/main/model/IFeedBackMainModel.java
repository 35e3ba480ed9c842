/*
 * Each request answers asynchronously through its own typed callback; getCommonFaq takes a
 * ColumnDTO, the type getCommonFeedBackList returns, to choose which FAQ list loads.
 */
package com.xh.feedback.main.model;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FaqDTO;

import java.util.List;

/**
 * Requests of the feedback portal.
 */
public interface IFeedBackMainModel {
    /**
     * Answers with the applications open to feedback, as ApplicationDto.
     */
    void getCanFeedBackList(YDHttpCallBack<List<ApplicationDto>> ydHttpCallBack);

    void getCommonFaq(ColumnDTO columnDTO, YDHttpCallBack<List<FaqDTO>> ydHttpCallBack);

    void getCommonFeedBackList(YDHttpCallBack<List<ColumnDTO>> ydHttpCallBack);

    void getOperatePhoneNumber(YDHttpCallBack<OperatePhoneNumber> ydHttpCallBack);

    /**
     * Whether the user has a reply not yet seen.
     */
    void isHasAnyNewFeedbBack(YDHttpCallBack<Boolean> ydHttpCallBack);
}
