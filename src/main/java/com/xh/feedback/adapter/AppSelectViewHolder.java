/*
 * Holder type for app-selection rows that adds nothing to BaseViewHolder.
 */
package com.xh.feedback.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class AppSelectViewHolder extends BaseViewHolder {
    public AppSelectViewHolder(View view) {
        super(view);
    }
}
