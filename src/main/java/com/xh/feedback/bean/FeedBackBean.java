/*
 * Holds one entry of a user's feedback list: app name and icon, feedback type, times, reply and
 * read state, rating, remaining inquiries, text, images and id. It implements Serializable, so it
 * can be written out whole. equals and hashCode depend on only four fields: feedbackType,
 * createTime, appName and id. Two beans that differ only in reply, read state, rating or text
 * therefore count as equal and hash alike.
 */
package com.xh.feedback.bean;

import java.io.Serializable;

public class FeedBackBean implements Serializable {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 反馈类型
     */
    private int feedbackType;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 回复状态
     */
    private int replyStatus;
    /**
     * 评分
     */
    private int assessment;
    /**
     * 是否已读
     */
    private int whetherRead;
    /**
     * 图标连接
     */
    String icon;
    /**
     * 更新时间
     */
    long updateTime;
    /**
     * 剩余咨询次数
     */
    int remainInquiry;
    /**
     * Neither constructor sets this. It stays null until setFeedbackSign runs.
     */
    String feedbackSign;
    /**
     * 描述
     */
    private String describe;
    /**
     * 回复内容
     */
    private String replyContent;
    /**
     * 图片
     */
    private String[] image;
    /**
     * 反馈id
     */
    private String id;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRemainInquiry() {
        return remainInquiry;
    }

    public void setRemainInquiry(int remainInquiry) {
        this.remainInquiry = remainInquiry;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getWhetherRead() {
        return whetherRead;
    }

    public void setWhetherRead(int whetherRead) {
        this.whetherRead = whetherRead;
    }

    public String getFeedbackSign() {
        return feedbackSign;
    }

    public void setFeedbackSign(String feedbackSign) {
        this.feedbackSign = feedbackSign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fills every field except icon, updateTime, remainInquiry and feedbackSign. Those keep their
     * defaults of null or 0 until their setters are called.
     */
    public FeedBackBean(String appName, int feedbackType, long createTime, int replyStatus, int assessment, String describe, String replyContent, String[] image, String id) {
        this.appName = appName;
        this.feedbackType = feedbackType;
        this.createTime = createTime;
        this.replyStatus = replyStatus;
        this.assessment = assessment;
        this.describe = describe;
        this.replyContent = replyContent;
        this.image = image;
        this.id = id;
    }

    public FeedBackBean() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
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

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getImage() {
        return image;
    }

    public void setImage(String[] image) {
        this.image = image;
    }

    /**
     * Leaves id null. equals then treats this bean as equal to any other id-less bean with the
     * same appName, feedbackType and createTime.
     */
    public FeedBackBean(String appName, int feedbackType, long createTime, int replyStatus, int assessment, String describe, String replyContent, String[] image) {
        this.appName = appName;
        this.feedbackType = feedbackType;
        this.createTime = createTime;
        this.replyStatus = replyStatus;
        this.assessment = assessment;
        this.describe = describe;
        this.replyContent = replyContent;
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuit: a bean always equals itself without comparing fields.
        if (this == o) return true;

        // instanceof is false for null, so a null argument returns false here. A subclass instance
        // can still compare equal.
        if (!(o instanceof FeedBackBean)) return false;

        FeedBackBean that = (FeedBackBean) o;

        if (feedbackType != that.feedbackType) return false;
        if (createTime != that.createTime) return false;
        // Null-safe comparison: two null appNames count as equal, while a null and a non-null name
        // do not.
        if (appName != null ? !appName.equals(that.appName) : that.appName != null) return false;
        // Same null-safe rule for id. Beans built with the eight-argument constructor match only
        // other beans whose id is also null.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes the fields equals compares, and no others, so equal beans hash alike.
        int result = appName != null ? appName.hashCode() : 0;
        result = 31 * result + feedbackType;
        // The sum is computed as a long and the cast keeps only its low 32 bits. For example, a
        // null appName and feedbackType 2 give 2, and with createTime 1000 the result is 31*2+1000
        // = 1062.
        result = (int) (31 * result + createTime);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
