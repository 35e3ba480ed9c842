/*
 * Loads details for a FeedBackBean passed in the launch Intent and lets the user mark it resolved.
 * initData reads the bean from the extras, keeps it, and asks the model for details. On success it
 * stores the remaining inquiry count for getRemindRequires and fills the view; a failure or an
 * empty result hides the view's content. isResolvedFeedBack reuses the stored bean's id, so it
 * does nothing until initData has found a bean.
 */
package com.xh.feedback.main.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.main.model.IFeedBackDetailsModel;
import com.xh.feedback.main.model.impl.FeedBackDetailsModel;
import com.xh.feedback.main.presenter.IFeedBackDetailsPresenter;
import com.xh.feedback.main.ui.IFeedBackDetailsView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class FeedBackDetailsPresenter extends XhBasePresenter<IFeedBackDetailsView> implements IFeedBackDetailsPresenter {
  private FeedBackBean feedBackBean;
  IFeedBackDetailsModel mModel = null;
  /**
   * Remaining inquiry count from the last successful load; it stays 0 until a load succeeds.
   */
  int remindRequires = 0;

  public FeedBackDetailsPresenter() {
    mModel = new FeedBackDetailsModel();
  }

  @Override
  public void initData(Intent data) {
    Bundle bundle = data.getExtras();
    // If the Intent carries no extras, feedBackBean keeps its earlier value and no request is
    // made.
    if (null == bundle) {
      return;
    }
    feedBackBean = (FeedBackBean) bundle.getSerializable("KEY_CHANNEL_ID");
    if (feedBackBean != null) {
      mModel.getFeedBackDetails(feedBackBean,new YDHttpCallBack<FeedBackDetailsBean>() {
        @Override
        public void netFailure(int code, String message, Object data, String responseString) {
          if (mView != null) {
            // The data argument is passed as null rather than the callback's data object.
            mView.requestFailed(code + "", message, null, responseString);
            mView.hideUi();
          }
        }

        @Override
        public void netSuccess(FeedBackDetailsBean bean) {
          if (mView != null) {
            if (null == bean) {
              mView.showToast("数据获取为空，请稍后重试。");
              mView.hideUi();
            } else {
              remindRequires = bean.getRemainInquiry();
              mView.initFeedBackContent(bean);
            }
          }
        }
      });
    }
  }

  public int getRemindRequires() {
    return remindRequires;
  }

  @Override
  public void isResolvedFeedBack(int isResolved) {
    /**是否已解决*/
    if (feedBackBean != null) {
      mModel.resolved(feedBackBean.getId(),isResolved,new YDHttpCallBack(){
        @Override
        public void netFailure(int code, String message, Object data, String responseString) {
          if (mView != null) {
            mView.requestFailed(code + "", message, null, responseString);
          }
        }

        @Override
        public void netSuccess(Object bean) {
          if (mView != null) {
            // Passes back the flag value that was requested, not a value read from the response.
            mView.resolved(isResolved);
          }
        }
      });
    }
  }
}
