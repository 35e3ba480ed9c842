/*
 * Sends a follow-up question on an existing feedback entry, optionally with images. initData reads
 * the entry from the launching Intent and hands it to the view. submitInquiries checks the
 * network, uploads any images through FeedBackModel, then submits the URLs, text and entry through
 * InquiriesModel. Image paths are kept in the list taken from LocalMemory.getImgList when the
 * presenter is built, and the add-image button follows the three-image limit as thumbnails are
 * added and deleted.
 */
package com.xh.feedback.main.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.LocalMemory;
import com.xh.common.widget.UploadImageView;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.main.model.IFeedBackModel;
import com.xh.feedback.main.model.IInquiriesModel;
import com.xh.feedback.main.model.impl.FeedBackModel;
import com.xh.feedback.main.model.impl.InquiriesModel;
import com.xh.feedback.main.presenter.IInquiriesPresenter;
import com.xh.feedback.main.ui.IInquiriesView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHNetworkUtil;

import java.util.List;

/**
 * 问题反馈详情
 */
public class InquiriesPresenter extends XhBasePresenter<IInquiriesView> implements IInquiriesPresenter {

    /**
     * Reference captured at construction; clear, add and remove all act on that LocalMemory list.
     */
    List<String> imgPathList = LocalMemory.getImgList();

    private final IInquiriesModel mModel;

    /**
     * Entry being followed up; set by initData and passed with every submission.
     */
    private FeedBackDetailsBean feedBackDetailsBean;

    IFeedBackModel iFeedBackModel = new FeedBackModel();

    public InquiriesPresenter() {
        mModel = new InquiriesModel();
    }

    public void removeUrl(String url) {
        imgPathList.remove(url);
    }

    @Override
    public void initData(Intent data) {
        // Read from the extra under this key; a missing extra gives null, which the view then
        // receives.
        feedBackDetailsBean = (FeedBackDetailsBean) data.getSerializableExtra("KEY_CHANNEL_ID");
        if (mView != null) {
            // Old paths are cleared only when a view is attached, just before the view is filled.
            imgPathList.clear();
            mView.initData(feedBackDetailsBean);
        }
    }

    @Override
    public void addPath(String path) {
        imgPathList.add(path);
    }

    @Override
    public UploadImageView addImageView(Activity activity, String path) {
        UploadImageView uploadImageView = new UploadImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        uploadImageView.setOnDeleteUploadListener(new OnDeleteUploadViewListener());
        // A raw 30 pixels, not a dimension resource.
        layoutParams.leftMargin = 30;
        uploadImageView.setLayoutParams(layoutParams);
        uploadImageView.setTag(path);
        return uploadImageView;
    }

    @Override
    public void isThreePic() {
        // At three or more images the add button is hidden; deleting below three shows it again.
        if (imgPathList.size() >= 3 && mView != null) {
            mView.hideAddView();
        }
    }

    @Override
    public void submitInquiries(String describe) {
        boolean networkAvailable = XHNetworkUtil.isNetworkAvailable(XhBaseApplication.mContext);

        if (!networkAvailable) {
            // When offline, progress is hidden and nothing is sent.
            if (mView != null)
                mView.hideProgress();
            CustomToastUtil.showErrorToast("没有网络连接，请连接网络！");
            return;
        }

        // With images, their URLs are needed first; without, an empty array, not null, is sent.
        if (imgPathList.size() > 0) {
            uploadImg(describe);
        } else {
            submitInquiries(new String[0], describe, feedBackDetailsBean);
        }
    }

    private void uploadImg(String describe) {
        iFeedBackModel.uploadImage(imgPathList, new YDHttpCallBack<String[]>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code + "", msg, detailMsg.toString(), errorCode);
                }
            }

            @Override
            public void netSuccess(String[] url) {
                // The uploaded URLs continue straight into the second request.
                submitInquiries(url, describe, feedBackDetailsBean);
            }
        });
    }

    /**
     * Second step, also callable directly with ready URLs. On failure the error is reported before
     * progress is hidden.
     */
    public void submitInquiries(String[] url, String describe, FeedBackDetailsBean detailsBean) {
        mModel.submitInquiries(url, describe, detailsBean, new YDHttpCallBack<String>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.requestFailed(code + "", msg, null, errorCode);
                    mView.hideProgress();
                }
            }

            @Override
            public void netSuccess(String s) {
                if (mView != null) {
                    mView.submitInquiriesSuccess();
                }
            }
        });
    }

    private class OnDeleteUploadViewListener implements UploadImageView.OnDeleteUploadListener {

        @Override
        public void delete(View view) {
            if (mView != null) {
                mView.deleteView(view);
                String url = (String) view.getTag();
                // The tag holds the path set in addImageView, so the matching entry is removed.
                removeUrl(url);
                // For example, deleting one of three images brings the add button back.
                if (imgPathList.size() < 3) {
                    mView.showAddView();
                }
            }
        }
    }
}
