/*
 * Holder type for the user's feedback history rows that adds nothing to BaseViewHolder.
 */
package com.xh.feedback.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class MineFeedBackHistoryViewHolder extends BaseViewHolder {
    public MineFeedBackHistoryViewHolder(View view) {
        super(view);
    }
}
