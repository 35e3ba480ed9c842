/*
 * Shows a cancellable list of feedback types and marks the one whose name equals the given
 * typeName. onCreate binds the list to an inner adapter and an inner click handler. A click marks
 * the tapped row, passes the click to the optional listener with the list's own arguments, and
 * closes the dialog. Tapping the cancel view, the background layout or the area outside the dialog
 * also closes it, without calling the listener.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackTypeBean;

import java.util.List;

public class FeedBackModelDialog extends Dialog implements View.OnClickListener {
    OnFeedBackModelItemClickListener onFeedBackModelItemClickListener;
    /**
     * Name of the type to show as selected; the default empty string leaves every row unchecked.
     */
    String typeName = "";
    List<FeedBackTypeBean> feedBackTypeBeanList;

    public FeedBackModelDialog(Context context, List<FeedBackTypeBean> feedBackTypeBeanList) {
        super(context, R.style.input_comment_dialog);
        this.feedBackTypeBeanList = feedBackTypeBeanList;

    }

    /**
     * Leaves the list null, so the adapter reports zero rows and the dialog shows an empty list.
     */
    public FeedBackModelDialog(Context context, int theme) {
        super(context, R.style.input_comment_dialog);
    }

    public FeedBackModelDialog(Context context, List<FeedBackTypeBean> feedBackTypeBeanList, String typeName) {
        super(context, R.style.input_comment_dialog);
        this.feedBackTypeBeanList = feedBackTypeBeanList;
        this.typeName = typeName;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_feed_back);
        final TextView cancelView = (TextView) findViewById(R.id.cancel);
        final RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.bg_dialog);
        cancelView.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        ListView modelLv = (ListView) this.findViewById(R.id.model_feedback_lv);
        modelLv.setAdapter(new FeedBackModelAdapter(feedBackTypeBeanList));
        modelLv.setOnItemClickListener(new FeedBackTypeItemClickListener());
        modelLv.setDivider(new ColorDrawable(this.getContext().getResources().getColor(R.color.tab_E5E5E5)));
        modelLv.setDividerHeight(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bg_dialog) {
            this.dismiss();
        } else if (id == R.id.cancel) {
            this.dismiss();
        }
    }

    public void setOnFeedBackModelItemClickListener(OnFeedBackModelItemClickListener onFeedBackModelItemClickListener) {
        this.onFeedBackModelItemClickListener = onFeedBackModelItemClickListener;
    }

    public interface OnFeedBackModelItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private class FeedBackTypeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks the tapped row checked; a row checked earlier keeps its icon, but the dialog
            // closes right after.
            ImageView imageView = (ImageView) view.findViewById(R.id.feedback_model_select_state);
            imageView.setImageResource(R.mipmap.feedback_chacked);
            if (null != onFeedBackModelItemClickListener) {
                // The id passed on comes from getItemId, which is 0 for every row, so position,
                // not id, identifies the chosen bean.
                onFeedBackModelItemClickListener.onItemClick(parent, view, position, id);
            }
            dismiss();
        }
    }

    private class FeedBackModelAdapter extends BaseAdapter {
        List<FeedBackTypeBean> dataList;

        public FeedBackModelAdapter(List<FeedBackTypeBean> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {

            // A null list gives zero rows, so getView is never asked for a row and its unguarded
            // dataList.get is not reached.
            if (null == dataList) {
                return 0;
            } else {
                return dataList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (null == dataList) {
                return null;
            } else {
                return dataList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row on every call without reusing convertView, so each row's icon
            // depends only on its bean and typeName. For example, with typeName "B" and types A,
            // B, C, only the B row shows the checked icon; the comparison is exact and
            // case-sensitive.
            FeedBackTypeBean modelBean = dataList.get(position);
            // Inflated with the application context from XHApplication rather than the dialog's
            // context.
            View view = View.inflate(XHApplication.getXHApplication(), R.layout.item_feedback_model, null);
            TextView modelNameTV = (TextView) view.findViewById(R.id.feedback_model_name);
            ImageView selectImageView = (ImageView) view.findViewById(R.id.feedback_model_select_state);
            modelNameTV.setText(modelBean.getTypeName());
            if (!TextUtils.isEmpty(typeName)) {
                if (modelBean.getTypeName().equals(typeName)) {
                    selectImageView.setImageResource(R.mipmap.feedback_chacked);
                } else {
                    selectImageView.setImageResource(R.mipmap.feedback_unchacked);
                }
            } else {
                selectImageView.setImageResource(R.mipmap.feedback_unchacked);
            }

            return view;
        }
    }

}
