/*
 * Pairs a numeric feedback type with its display name. isResourceError checks whether the number
 * equals the code of FeedbackType.RESOURCE_ERROR.
 */
package com.xh.feedback.bean;

public class FeedBackTypeBean {
    /**
     * 问题类型
     */
    private int feedbackType;
    /**
     * 类型名字
     */
    private String typeName;

    public FeedBackTypeBean(int feedbackType, String typeName) {
        this.feedbackType = feedbackType;
        this.typeName = typeName;
    }

    public FeedBackTypeBean() {
    }


    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 资源错误
     */
    public boolean isResourceError(){
        // Reads the type through the getter, so an override of getFeedbackType changes the answer.
        // A default-constructed bean compares type 0.
        return getFeedbackType()==FeedbackType.RESOURCE_ERROR.getType();
    }

}
