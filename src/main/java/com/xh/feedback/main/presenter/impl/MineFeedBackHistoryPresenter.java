/*
 * Fetches feedback history one page at a time through MineFeedBackHistoryModel and forwards
 * results, failures and progress state to the attached view; it also deletes a single entry. The
 * page counter is state shared across calls: a fresh load resets it to zero, and a load-more
 * advances it before the request and steps it back when that request fails, so the next load-more
 * asks for the same page again. Every callback checks mView for null because it may be gone by the
 * time a response arrives.
 */
package com.xh.feedback.main.presenter.impl;

import com.xh.common.constants.Constants;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.main.model.IMineFeedBackHistoryModel;
import com.xh.feedback.main.model.impl.MineFeedBackHistoryModel;
import com.xh.feedback.main.presenter.IMineFeedBackHistoryPresenter;
import com.xh.feedback.main.ui.IMineFeedBackHistoryView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Description：MineFeedBackHistoryPresenter<br>
 */
public class MineFeedBackHistoryPresenter extends XhBasePresenter<IMineFeedBackHistoryView> implements IMineFeedBackHistoryPresenter {

    /**
     * page is zero-based and advanced by the presenter; size stays at Constants.PAGE_SIZE for
     * every request.
     */
    int page = 0, size = Constants.PAGE_SIZE;
    IMineFeedBackHistoryModel historyModel;

    public MineFeedBackHistoryPresenter() {
        super();
        historyModel = new MineFeedBackHistoryModel();
    }

    @Override
    public void loadMineFeedBackHistoryList(final boolean isLoadMore) {
        if (isLoadMore) {
            // After pages 0 and 1 have loaded, a load-more requests page 2.
            page++;
        } else {
            page = 0;
        }
        if (mView != null) {
            mView.showProgress("");
        }
        historyModel.loadMineFeedBackHistoryList(page, size, new YDHttpCallBack<FeedBackHistoryResponse>() {
            @Override
            public void netFailure(int errorCode, String msg, Object errorObj, String requestPath) {
                if (mView != null) {
                    mView.requestFailed(errorCode + "", msg, null, requestPath);
                    // Roll back the page advanced for this load-more request
                    if (isLoadMore) {
                        page--;
                    }
                    // Progress is hidden only after the failure has been reported to the view.
                    mView.hideProgress();
                }
            }

            @Override
            public void netSuccess(FeedBackHistoryResponse response) {
                if (mView != null) {
                    // isLoadMore is passed through so the view can tell the first page from a
                    // following one.
                    mView.showHistory(response, isLoadMore);
                    mView.hideProgress();
                }
            }
        });
    }

    @Override
    public void deleteFeedBackBean(final FeedBackBean feedBackBean) {
        // No progress indicator is shown for a delete; on success the same bean instance the
        // caller passed in is handed back to the view.
        historyModel.deleteItem(feedBackBean, new YDHttpCallBack<String>() {
            @Override
            public void netFailure(int status, String info, Object object, String bizName) {
                if (mView != null) {
                    mView.requestFailed(status + "", info, null, bizName);
                }
            }

            @Override
            public void netSuccess(String response) {
                if (mView != null) {
                    mView.deleteSuccess(feedBackBean);
                }
            }
        });
    }

}
