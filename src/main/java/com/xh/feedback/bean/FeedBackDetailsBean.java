/*
 * Has getters only, so its fields keep whatever it was built or deserialized with.
 */
package com.xh.feedback.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail answer of one feedback with its reply thread. Serializable, because the follow-up screen
 * receives it in an intent extra.
 */
public class FeedBackDetailsBean implements Serializable {
    /**
     * 反馈id
     */
    private String id;
    /**
     * 问题描述
     */
    private String describe;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 图片
     */
    private List<String> image;
    /**
     * 回复状态
     */
    private int replyStatus;
    /**
     * 剩余追问次数
     */
    private int remainInquiry;
    /**
     * 回复列表
     */
    private List<ReplyContentOutputDTO> replyContent;

    public String getId() {
        return id;
    }

    public String getDescribe() {
        return describe;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The list is returned as stored, not copied, so callers share it.
     */
    public List<String> getImage() {
        return image;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public int getRemainInquiry() {
        return remainInquiry;
    }

    /**
     * Platform replies and the user's follow-ups share this one list;
     * ReplyContentOutputDTO.getInquiry tells them apart.
     */
    public List<ReplyContentOutputDTO> getReplyContent() {
        return replyContent;
    }
}
