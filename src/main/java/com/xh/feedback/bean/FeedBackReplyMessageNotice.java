/*
 * Getters only; nothing here converts or checks sendTime or content.
 */
package com.xh.feedback.bean;

/**
 * Pushed notice that a feedback got a reply: the text to show and when it was sent.
 */
public class FeedBackReplyMessageNotice {
    private String content;
    private long sendTime;

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }
}
