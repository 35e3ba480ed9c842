/*
 * Holds the detail of one feedback item. It has the same core fields as FeedBackBean, but replies
 * come as a list of ReplyContentBean instead of a single string. There is no equals or hashCode
 * override, so two instances compare by identity. Every field is filled either through the full
 * constructor or through its setter.
 */
package com.xh.feedback.bean;

import java.util.List;

public class FeedBackDetailBean {
    /**
     * 应用名称
     */
    String appName;
    /**
     * 评分
     */
    int assessment;
    /**
     * 创建时间
     */
    long createTime;
    /**
     * 问题描述
     */
    String describe;
    /**
     * 问题类型
     */
    int feedbackType;
    /**
     * 反馈id
     */
    String id;
    /**
     * 图片
     */
    String[] image;
    /**
     * 回复列表
     */
    List<ReplyContentBean> replyContent;
    /**
     * 回复状态
     */
    int replyStatus;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAssessment() {
        return assessment;
    }

    public void setAssessment(int assessment) {
        this.assessment = assessment;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored array reference, not a copy.
     */
    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public FeedBackDetailBean() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself. It stays null unless the full constructor or setReplyContent
     * supplied one.
     */
    public List<ReplyContentBean> getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(List<ReplyContentBean> replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * Parameters follow the field declaration order, which differs from FeedBackBean's
     * constructors (here assessment comes second). Swapping two of the int arguments (assessment,
     * feedbackType or replyStatus) still compiles.
     */
    public FeedBackDetailBean(String appName, int assessment, long createTime, String describe, int feedbackType, String id, String[] image, List<ReplyContentBean> replyContent, int replyStatus) {
        this.appName = appName;
        this.assessment = assessment;
        this.createTime = createTime;
        this.describe = describe;
        this.feedbackType = feedbackType;
        this.id = id;
        this.image = image;
        this.replyContent = replyContent;
        this.replyStatus = replyStatus;
    }
}
