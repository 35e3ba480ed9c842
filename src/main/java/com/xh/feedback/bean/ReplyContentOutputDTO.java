/*
 * Getter-only; being Serializable lets it travel inside FeedBackDetailsBean, whose replyContent is
 * a list of these.
 */
package com.xh.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One message of a feedback's reply thread: a platform reply (inquiry 0) or the user's follow-up.
 */
public class ReplyContentOutputDTO implements Serializable {
    /**
     * 是否追问：0 平台回复，其他 我的追问
     */
    private int inquiry;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 内容
     */
    private String content;
    /**
     * 图片
     */
    private List<String> image;

    public int getInquiry() {
        return inquiry;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * The list is returned as stored, not copied.
     */
    public List<String> getImage() {
        return image;
    }
}
