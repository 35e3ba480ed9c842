/*
 * Wraps a single int user id, set through the constructor or the setter, with no other fields or
 * behavior.
 */
package com.xh.feedback.bean;

public class RequestFeedBackDetail {
    int userId;

    public RequestFeedBackDetail(int userId) {
        this.userId = userId;
    }

    public RequestFeedBackDetail() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
