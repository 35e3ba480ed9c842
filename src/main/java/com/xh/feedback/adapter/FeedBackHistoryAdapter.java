/*
 * Plain RecyclerView adapter for FeedBackBean history rows. Each FeedBackHistoryViewHolder it
 * creates gets a listener that forwards row clicks to the adapter's own OnItemClickListener. That
 * field is read at click time, so the listener can be set before or after rows exist. A null list
 * yields zero rows.
 */
package com.xh.feedback.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;

import java.util.List;

public class FeedBackHistoryAdapter extends RecyclerView.Adapter<FeedBackHistoryViewHolder> {

    List<FeedBackBean> dataList;
    OnItemClickListener onItemClickListener;

    public FeedBackHistoryAdapter(List<FeedBackBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public FeedBackHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(XHApplication.getXHApplication(), R.layout.item_feedback_history, null);
        FeedBackHistoryViewHolder viewHolder = new FeedBackHistoryViewHolder(inflate);
        viewHolder.setOnItemClickListener(new FeedBackHistoryViewHolder.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, FeedBackBean bean) {
                if (FeedBackHistoryAdapter.this.onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(view, bean);
                }
            }
        });


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackHistoryViewHolder holder, int position) {
        // All text, colour and click wiring is delegated to the holder, and the bean passed on a
        // click is the one bound most recently.
        holder.updateData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * 条目点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Callback that receives the clicked row view and the bean it shows.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, FeedBackBean bean);
    }
}
