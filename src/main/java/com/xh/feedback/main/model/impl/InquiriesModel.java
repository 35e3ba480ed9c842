/*
 * Sends a follow-up question on an existing feedback. submitInquiries wraps the detail's id, the
 * text and the image URLs into a ManageReplyInputDTO and passes it to FeedBackRequest.
 */
package com.xh.feedback.main.model.impl;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.request.ManageReplyInputDTO;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.db.FeedBackRequest;
import com.xh.feedback.main.model.IInquiriesModel;

public class InquiriesModel implements IInquiriesModel {

    /**
     * The follow-up goes to the feedback of detailsBean, with its text and image links.
     */
    @Override
    public void submitInquiries(String[] url, String describe, FeedBackDetailsBean detailsBean, YDHttpCallBack<String> ydHttpCallBack) {
        ManageReplyInputDTO manageReplyInputDTO = new ManageReplyInputDTO();
        manageReplyInputDTO.setFeedbackId(detailsBean.getId());
        manageReplyInputDTO.setContent(describe);
        // url is set as given, in its order.
        manageReplyInputDTO.setImage(url);
        FeedBackRequest.submitInquiries(manageReplyInputDTO, ydHttpCallBack);
    }
}
