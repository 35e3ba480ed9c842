/*
 * Holds the views of one feedback history row and fills them from a FeedBackBean: app name,
 * feedback type name, creation time split over two lines, reply status, and a satisfaction rating
 * with a matching icon and colour. Row clicks go to a listener that the adapter installs once when
 * the holder is created.
 */
package com.xh.feedback.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.base.XHApplication;
import com.xh.common.util.DateUtils;
import com.xh.common.util.StringUtils;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;

public class FeedBackHistoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView productTv;
    private final TextView typeTv;
    private final TextView feedbacktimeTv;
    private final TextView stateTv;
    private final TextView evaluateTv;
    private final ImageView evaluateImg;
    OnItemClickListener onItemClickListener;
    private final View rootView;

    public FeedBackHistoryViewHolder(View inflate) {
        super(inflate);
        productTv = inflate.findViewById(R.id.product);
        typeTv = inflate.findViewById(R.id.type);
        feedbacktimeTv = inflate.findViewById(R.id.feedback_time);
        stateTv = inflate.findViewById(R.id.state);
        evaluateTv = inflate.findViewById(R.id.evaluate);
        evaluateImg = inflate.findViewById(R.id.evaluate_img);
        rootView = inflate;
    }

    public void updateData(FeedBackBean feedBackBean) {
        productTv.setText(feedBackBean.getAppName());
        String feedBackName = StringUtils.getFeedBackName(feedBackBean.getFeedbackType());
        typeTv.setText(feedBackName);
        // The timestamp is passed as a decimal string. If the formatted text contains a space, the
        // parts before and after the first space are put on separate lines, and any text after a
        // second space is dropped because only split[0] and split[1] are kept.
        String timeText = DateUtils.timeStamp2Date(feedBackBean.getCreateTime() + "");
        if (!TextUtils.isEmpty(timeText)) {
            if (timeText.indexOf(" ") != -1) {
                String[] split = timeText.split(" ");
                String datePart = split[0];
                String timePart = split[1];
                timeText = datePart + "\n" + timePart;
            }
        }
        feedbacktimeTv.setText(timeText);

        // Reply statuses 1 and 2 get their own labels, and any other value keeps the
        // unknown-status label.
        String state = "未知";
        if (feedBackBean.getReplyStatus() == 1) {
            state = "已回复";
        } else if (feedBackBean.getReplyStatus() == 2) {
            state = "未回复";
        }
        stateTv.setText(state);

        // Assessment 0 clears the icon with resource id 0 and uses grey text, while 1 and 2 each
        // set their own icon and text colour. Any other value keeps the not-rated label.
        String evaluate = "未评价";
        if (feedBackBean.getAssessment() == 0) {
            evaluateImg.setImageResource(0);
            evaluateTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_666666));
        } else if (feedBackBean.getAssessment() == 1) {
            evaluate = "满意";
            evaluateImg.setImageResource(R.mipmap.history_icon_green);
            evaluateTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_6fc76f));

        } else if (feedBackBean.getAssessment() == 2) {
            evaluate = "不满意";
            evaluateImg.setImageResource(R.mipmap.history_icon_red);
            evaluateTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_ee8282));
        }

        evaluateTv.setText(evaluate);

        // A new listener capturing this bean is set on every bind, so a recycled row reports the
        // item it currently shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(rootView, feedBackBean);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, FeedBackBean bean);
    }
}
