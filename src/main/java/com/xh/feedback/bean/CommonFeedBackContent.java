/*
 * Holds one answer string as a child row beneath a question header in an expandable list, and
 * reports item type 0.
 */
package com.xh.feedback.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonFeedBackContent implements MultiItemEntity {
    String feedBackAnswer;

    public CommonFeedBackContent(String feedBackAnswer) {
        this.feedBackAnswer = feedBackAnswer;
    }

    public String getFeedBackAnswer() {
        return feedBackAnswer;
    }

    public void setFeedBackAnswer(String feedBackAnswer) {
        this.feedBackAnswer = feedBackAnswer;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
