/*
 * Reply for one page of feedback history. totalCount gives the number of rows on the server, so it
 * can be set against the rows loaded so far.
 */
package com.xh.common.http.response;

import com.xh.feedback.bean.FeedBackBean;

import java.util.List;

/**
 * One page of the feedback history and the total number of rows on the server.
 */
public class FeedBackHistoryResponse {
    List<FeedBackBean> data;
    int totalCount;

    public List<FeedBackBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
