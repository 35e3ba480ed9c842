/*
 * Binds each ApplicationDto to an item_select_app row by setting the app name text and loading the
 * icon into the row's image view through GlideUtils, with AppSelectViewHolder as the row holder.
 */
package com.xh.feedback.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.common.util.GlideUtils;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;

import java.util.List;

public class AppSelectAdapter extends BaseQuickAdapter<ApplicationDto, AppSelectViewHolder> {
    public AppSelectAdapter(List<ApplicationDto> data) {
        super(R.layout.item_select_app, data);
    }

    @Override
    protected void convert(AppSelectViewHolder helper, ApplicationDto item) {
        helper.setText(R.id.app_name_tv, item.getAppName());
        ImageView imageView = helper.getView(R.id.app_icon_iv);
        GlideUtils.loadPic(item.getIcon(), imageView);
    }
}
