/*
 * Pages through feedback history via the model and keeps the next page index in page. reFresh
 * resets to page 0, and loadMore requests the current page. Only a successful, non-null response
 * moves page to the loaded page plus one, so a failed load-more retries the same page. When a view
 * is attached, every response ends with loadFinish.
 */
package com.xh.feedback.main.presenter.impl;

import com.xh.common.constants.Constants;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.FeedBackHistoryResponse;
import com.xh.feedback.main.model.IFeedBackHistoryModel;
import com.xh.feedback.main.model.impl.FeedBackHistoryModel;
import com.xh.feedback.main.presenter.IFeedBackHistoryPresenter;
import com.xh.feedback.main.ui.IFeedBackHistoryView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class FeedBackHistoryPresenter extends XhBasePresenter<IFeedBackHistoryView> implements IFeedBackHistoryPresenter{

  IFeedBackHistoryModel mModel = null;

  public FeedBackHistoryPresenter() {
    mModel = new FeedBackHistoryModel();
  }

  /**
   * Next page to request, where 0 is the first page. After pages 0 and 1 have loaded, it is 2.
   */
  int page = 0;

  @Override
  public void reFresh() {
    page = 0;
    loadFeedBackHistory(page);
  }

  @Override
  public void loadMore() {
    loadFeedBackHistory(page);
  }

  public void loadFeedBackHistory(final int pager) {
    mModel.loadFeedBackHistory(pager, Constants.PAGE_SIZE, new YDHttpCallBack<FeedBackHistoryResponse>() {
      @Override
      public void netFailure(int code, String message, Object data, String responseString) {
        if(mView != null){
          mView.requestFailed(code + "", message, data.toString(), responseString);
          mView.loadFinish();
        }
      }

      @Override
      public void netSuccess(FeedBackHistoryResponse response) {
        if(mView != null){
          if(null!=response){
            /**是否是刷新 true:是 false:不是*/
            if(pager == 0){
              mView.loadSuccess(response.getData(),true);
            }else {
              mView.loadSuccess(response.getData(),false);
            }
            mView.isLoadAll(response.getTotalCount());
            // Based on the requested page rather than the field, so a successful refresh always
            // sets it to 1.
            page = pager + 1;
          }else {
            // A null response leaves page unchanged.
            mView.loadNullData();
          }
          mView.loadFinish();
        }
      }
    });
  }
}
