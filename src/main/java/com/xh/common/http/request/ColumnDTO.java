/*
 * One row of the common-question list: the question shown, the page to open and its app code.
 * Every row reports COMMON_FEED_BACK_0 as its type, so the multi-type adapter builds all rows with
 * the same layout.
 */
package com.xh.common.http.request;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.feedback.adapter.CommonFeedBackListAdapter;

/**
 * One common question of the portal list: its text, the page it opens and the code of its app.
 */
public class ColumnDTO implements MultiItemEntity {
    String question;
    String url;
    String appCode;

    public String getQuestion() {
        return question;
    }

    public String getUrl() {
        return url;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * The list has a single row type.
     */
    @Override
    public int getItemType() {
        return CommonFeedBackListAdapter.COMMON_FEED_BACK_0;
    }
}
