/*
 * Body of a follow-up question on a feedback. Its fields are written only through setters: the
 * feedback id, the text and the URLs of the uploaded images.
 */
package com.xh.common.http.request;

/**
 * Body of a follow-up question (追问) on a feedback: its id, the text and the uploaded image URLs.
 */
public class ManageReplyInputDTO {
    String feedbackId;
    String content;
    String[] image;

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String[] image) {
        this.image = image;
    }
}
