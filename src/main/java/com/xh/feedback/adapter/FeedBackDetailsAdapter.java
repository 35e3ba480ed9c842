/*
 * Renders the message thread of one feedback item. Each ReplyContentOutputDTO becomes a
 * view_feedback_content card labelled either as a platform reply or as the user's follow-up,
 * showing its time, its text and an optional row of image thumbnails. The thumbnails are built on
 * the fly as fixed-size ImageViews created against the current activity and loaded through
 * GlideUtils.
 */
package com.xh.feedback.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.common.util.DateUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.Utils;
import com.xh.common.widget.AppManager;
import com.xh.feedback.R;
import com.xh.feedback.bean.ReplyContentOutputDTO;

import java.util.List;

public class FeedBackDetailsAdapter extends BaseQuickAdapter<ReplyContentOutputDTO, BaseViewHolder> {
    public FeedBackDetailsAdapter(List<ReplyContentOutputDTO> questionList) {
        super(R.layout.view_feedback_content, questionList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyContentOutputDTO item) {
        TextView tipsFeedbackWhoTv = helper.getView(R.id.tips_feedback_who_tv);
        TextPaint tp = tipsFeedbackWhoTv.getPaint();
        // Inquiry 0 marks a platform reply, which gets its own background and a bold label, and
        // any other value is shown as the user's follow-up. Bold is reset in the else branch
        // because the TextPaint stays with the recycled view.
        if (item.getInquiry() == 0) {
            helper.itemView.setBackgroundResource(R.drawable.cornet_8_ffffff_37);
            tipsFeedbackWhoTv.setText("平台回复");
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
            helper.itemView.setBackgroundResource(R.drawable.cornet_8_ffffff);
            tipsFeedbackWhoTv.setText("我的追问");
        }

        helper.setText(R.id.feedback_time_tv, DateUtils.timeDate(item.getCreateTime()));
        helper.setText(R.id.feedback_content_tv, item.getContent());

        LinearLayout linearLayout = helper.getView(R.id.feedback_pic_ll);
        // With no images, both the picture row and its divider are hidden; otherwise the row is
        // rebuilt from the image list and then shown.
        if (Utils.isListEmpty(item.getImage())) {
            linearLayout.setVisibility(View.GONE);
            helper.getView(R.id.line2).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line2).setVisibility(View.VISIBLE);
            addFeedBackImg(linearLayout, item.getImage());
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getImageView(Activity activity, int id) {
        ImageView imageView = new ImageView(activity);
        // The size and right margin are raw pixels rather than dp, giving a 96 by 96 thumbnail
        // followed by a 20-pixel gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(96, 96);
        layoutParams.setMargins(0, 0, 20, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setId(id);
        return imageView;
    }

    private void addFeedBackImg(LinearLayout linearLayout, List<String> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        // Clears the thumbnails left by the previous item bound to this recycled row; each new
        // image view takes its list index as its id.
        linearLayout.removeAllViews();
        for (int i = 0; i < pathList.size(); i++) {
            String im = pathList.get(i);
            ImageView imageView = getImageView(AppManager.getAppManager().currentActivity(), i);
            GlideUtils.loadPic(im, imageView);
            linearLayout.addView(imageView);
        }
    }
}
