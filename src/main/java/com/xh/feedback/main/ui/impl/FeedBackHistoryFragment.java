/*
 * Shows a pull-to-refresh, paged list of past feedback entries and opens a detail screen when one
 * is tapped. The presenter drives loading: reFresh and loadMore are requested from the refresh
 * layout or on first visibility, and results come back through loadSuccess, loadNullData,
 * loadFailed and isLoadAll. The list field is the adapter's backing data, so each callback edits
 * it in place and then notifies the adapter. loadFinish stops both the refresh and the load-more
 * indicators and is called on most outcomes.
 */
package com.xh.feedback.main.ui.impl;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.adapter.FeedBackHistoryAdapter;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.main.presenter.impl.FeedBackHistoryPresenter;
import com.xh.feedback.main.ui.IFeedBackHistoryView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FeedBackHistoryFragment extends BaseFragment<IFeedBackHistoryView, FeedBackHistoryPresenter> implements IFeedBackHistoryView {
    private TextView titleTv,submitLeftTopTv;
    private RecyclerView historyRV;
    private FeedBackHistoryAdapter adapter;
    private RelativeLayout emptyRv;
    /**
     * Handed to the adapter in initView, so it must be mutated in place; assigning a new list here
     * would leave the adapter showing the old one.
     */
    List<FeedBackBean> list = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public void initView() {
        ImageView backIv= (ImageView)mRootView.findViewById(R.id.come_back);
        emptyRv = (RelativeLayout)mRootView.findViewById(R.id.empty);
        backIv.setVisibility(View.GONE);
        titleTv = (TextView)mRootView.findViewById(R.id.title_tv);
        submitLeftTopTv = (TextView)mRootView.findViewById(R.id.submit_left_top_tv);
        historyRV = (RecyclerView)mRootView.findViewById(R.id.recyclerview);
        titleTv.setText(R.string.history_feedback);
        submitLeftTopTv.setVisibility(View.GONE);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        historyRV.setLayoutManager(layoutManager);
        adapter = new FeedBackHistoryAdapter(list);
        historyRV.setAdapter(adapter);
        adapter.setOnItemClickListener(new FeedBackHistoryItemClickListener());
        historyRV.setItemAnimator(new DefaultItemAnimator());
        // The indicator is closed right after the request is issued rather than when data arrives;
        // loadSuccess and loadFailed close it again when the result comes back.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.reFresh();
            loadFinish();
        });
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> presenter.loadMore());
    }



    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first refresh is posted to the main handler and runs 300 ms after the fragment first
        // becomes visible, instead of running inline.
        XHApplication.mMainHandler.postDelayed(() -> {
            presenter.reFresh();
            loadFinish();
        }, 300);
    }



    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void getBundleData() {

    }


    @Override
    public FeedBackHistoryPresenter initPresenter() {
        return new FeedBackHistoryPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_feed_back_history;
    }

    @Override
    public void loadSuccess(List<FeedBackBean> feedBackBeans,boolean isRefresh) {
        emptyRv.setVisibility(View.GONE);
        // A refresh replaces the contents and a load-more appends to them; the empty view is
        // hidden in both cases because data arrived.
        if(isRefresh ) {
            list.clear();
        }
        list.addAll(feedBackBeans);
        loadFinish();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFinish() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void loadNullData() {
        // The shared list is cleared as well, so stale rows do not remain behind the empty view.
        emptyRv.setVisibility(View.VISIBLE);
        list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(String msg) {
        showToast(msg);
        loadFinish();
    }

    @Override
    public void isLoadAll(int totalSize) {
        // Load-more stays on only while fewer items are held than the server total: 20 of 35 keeps
        // it enabled, 35 of 35 turns it off.
        mRefreshLayout.setEnableLoadmore(list.size()<totalSize);
    }


    private class FeedBackHistoryItemClickListener implements FeedBackHistoryAdapter.OnItemClickListener {
        @Override
        public void onItemClickListener(View view, FeedBackBean feedBackBean) {
            Intent intent = new Intent();
            // The tapped bean travels to FeedBackDetailActivity as an intent extra under the key
            // feedBackBean.
            intent.putExtra("feedBackBean", feedBackBean);
            intent.setClass(requireActivity(), FeedBackDetailActivity.class);
            startActivity(intent);
        }
    }



}
