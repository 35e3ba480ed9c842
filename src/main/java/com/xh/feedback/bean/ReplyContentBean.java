/*
 * Getter-only holder of one reply's time and text; nothing here checks or converts them.
 */
package com.xh.feedback.bean;

/**
 * One reply in the older detail answer (FeedBackDetailBean).
 */
public class ReplyContentBean {
    /**
     * 回复时间
     */
    private long createTime;
    /**
     * 回复内容
     */
    private String content;

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
