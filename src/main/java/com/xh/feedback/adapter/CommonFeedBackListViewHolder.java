/*
 * Holder type for common-question rows that adds nothing to BaseViewHolder.
 */
package com.xh.feedback.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommonFeedBackListViewHolder extends BaseViewHolder {
    public CommonFeedBackListViewHolder(View view) {
        super(view);
    }
}
