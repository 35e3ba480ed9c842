/*
 * Lists the user's past feedback in a paged RecyclerView with pull-to-refresh and load-more, and
 * lets a row be deleted after a confirmation dialog. The presenter fetches pages and reports them
 * through showHistory, where isLoadMore decides between appending and replacing the rows. It
 * reports deletions through deleteSuccess, which edits the adapter's data list in place. The list
 * is reloaded from the first page each time the screen resumes.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.xh.common.base.BaseActivity;
import com.xh.common.constants.Constants;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.common.interfaces.DeleteItemListener;
import com.xh.common.widget.SpacesItemDecoration;
import com.xh.feedback.R;
import com.xh.feedback.adapter.MineFeedBackHistoryAdapter;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.main.presenter.impl.MineFeedBackHistoryPresenter;
import com.xh.feedback.main.ui.IMineFeedBackHistoryView;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 反馈历史
 *
 */
public class MineFeedBackHistoryActivity extends BaseActivity<IMineFeedBackHistoryView, MineFeedBackHistoryPresenter> implements IMineFeedBackHistoryView {

    /**
     * This list starts empty and is given to the adapter as its initial data, and all later
     * changes go through the adapter.
     */
    List<FeedBackBean> mineFeedBackHistoryList = new ArrayList<>();
    private MineFeedBackHistoryAdapter mineFeedBackHistoryAdapter;

    private View noDataView;

    private SmartRefreshLayout srl;
    /**
     * This footer is shown under the list once a short page signals there is nothing more to load.
     */
    private View noMoreView;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_feed_back_history;
    }

    @Override
    public void initView() {
        // It is inflated once without a parent, so the same view can be set and removed as the
        // adapter footer many times.
        noMoreView = View.inflate(this, R.layout.view_no_more,null);
        noDataView = findViewById(R.id.no_data_ll);
        srl = findViewById(R.id.refreshLayout);
        srl.setEnableLoadmore(true);
        srl.setEnableRefresh(true);
        findViewById(R.id.come_back).setOnClickListener(view -> finish());
        srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The spinner closes at once, before the request starts, and the rows change later
                // when the presenter calls showHistory with isLoadMore true.
                srl.finishLoadmore();
                presenter.loadMineFeedBackHistoryList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes immediately, and the fetched page later replaces all current
                // rows because isLoadMore is false.
                srl.finishRefresh();
                presenter.loadMineFeedBackHistoryList(false);
            }
        });
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mineFeedBackHistoryAdapter = new MineFeedBackHistoryAdapter(mineFeedBackHistoryList);
        mRecyclerView.setAdapter(mineFeedBackHistoryAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mineFeedBackHistoryAdapter.setDeleteItemListener(new DeleteFeedBackHistory());
    }

    private class DeleteFeedBackHistory implements DeleteItemListener<FeedBackBean> {

        @Override
        public void delete(FeedBackBean feedBackBean) {
            // Nothing is removed here. After confirmation the presenter performs the delete, and
            // the row disappears only when deleteSuccess runs.
            TipDialogHelper.showNoTitleDialog(MineFeedBackHistoryActivity.this,"您确定要删除该条反馈吗?"
            , "取消"
                    , "确定"
                    , new XHAlertDialog.DialogActionListener() {
                        @Override
                        public void onNegativeAction(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveAction(Dialog dialog) {
                            presenter.deleteFeedBackBean(feedBackBean);
                            dialog.dismiss();

                        }

                        @Override
                        public void onReportAction(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so returning to the screen always
        // replaces the list with a fresh first page.
        presenter.loadMineFeedBackHistoryList(false);
    }

    @Override
    public MineFeedBackHistoryPresenter initPresenter() {
        return new MineFeedBackHistoryPresenter();
    }


    @Override
    public void showHistory(FeedBackHistoryResponse feedBackHistoryResponse, boolean isLoadMore) {
        // Results that arrive before initView has created the adapter are dropped.
        if(mineFeedBackHistoryAdapter == null)return;
        // A null response shows the empty-state view, turns load-more off and removes the footer.
        if (feedBackHistoryResponse == null) {
            noDataView.setVisibility(View.VISIBLE);
            mineFeedBackHistoryAdapter.addData(new ArrayList<>());
            srl.setEnableLoadmore(false);
            mineFeedBackHistoryAdapter.removeAllFooterView();
        } else {
            List<FeedBackBean> feedBackHistoryList = feedBackHistoryResponse.getData();

            mineFeedBackHistoryAdapter.setCanLeft(true);
            if (isLoadMore) {
                //append a Page here
                mineFeedBackHistoryAdapter.addData(feedBackHistoryList);
            } else {
                mineFeedBackHistoryAdapter.setNewData(feedBackHistoryList);
            }
            // The empty state is decided from all rows after the merge, not from this page alone,
            // so an empty later page keeps the existing rows and hides the empty view.
            if(mineFeedBackHistoryAdapter.getData().size()>0){
                noDataView.setVisibility(View.GONE);
            }else{
                noDataView.setVisibility(View.VISIBLE);
            }

            // A page with fewer than PAGE_SIZE items is treated as the last one, so the footer is
            // shown and load-more is turned off.
            if (feedBackHistoryList.size() < Constants.PAGE_SIZE) {
                mineFeedBackHistoryAdapter.setFooterView(noMoreView);
                srl.setEnableLoadmore(false);
            }else{
                mineFeedBackHistoryAdapter.removeAllFooterView();
                srl.setEnableLoadmore(true);
            }
            // This is called after every non-null update, so a row menu opened before the reload
            // does not stay open.
            mineFeedBackHistoryAdapter.closeMenu();
        }

    }

    @Override
    public void deleteSuccess(FeedBackBean feedBackBean) {
        List<FeedBackBean> data = mineFeedBackHistoryAdapter.getData();
        // indexOf relies on FeedBackBean equality with a row in the adapter's list. If no row
        // matches, the whole list is reloaded from the first page to get back in step.
        if(data.indexOf(feedBackBean) != -1){
            data.remove(feedBackBean);
            // The whole adapter is refreshed after the removal rather than only the removed
            // position.
            mineFeedBackHistoryAdapter.notifyDataSetChanged();
            mineFeedBackHistoryAdapter.closeMenu();
            if(data.size() == 0){
                //case of the list is empty
               presenter.loadMineFeedBackHistoryList(true);
            }
        }else{
            presenter.loadMineFeedBackHistoryList(false);
        }
    }
}
