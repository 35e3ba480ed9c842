/*
 * Builds one feedback report from a type, a chosen application, text, up to three images and, for
 * error reports, an uploaded log, then sends it. submit checks the network and required fields
 * and, for ERROR, uploads the log through AutoLogReportManager first. upload then sends any images
 * through the model, and postFeedBackInfo posts the assembled FeedBackInputDto with the returned
 * URLs. Image paths live in the list from LocalMemory.getImgList, and the add-image button is
 * hidden or shown around three images. The application comes from SelectListener or
 * setApplicationDto, and submit refuses while it is null.
 */
package com.xh.feedback.main.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.xh.common.base.XHApplication;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.LocalMemory;
import com.xh.common.util.UploadLogHelper;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.widget.NumberPickerDialog;
import com.xh.common.widget.SelectImgDialog;
import com.xh.common.widget.UploadImageView;
import com.xh.feedback.R;
import com.xh.feedback.autolog.AutoLogReportManager;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FeedBackInputDto;
import com.xh.feedback.bean.FeedBackTypeBean;
import com.xh.feedback.bean.FeedbackType;
import com.xh.feedback.main.model.IFeedBackModel;
import com.xh.feedback.main.model.impl.FeedBackModel;
import com.xh.feedback.main.presenter.IFeedBackPresenter;
import com.xh.feedback.main.ui.IFeedBackView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;

import java.util.List;

public class FeedBackPresenter extends XhBasePresenter<IFeedBackView> implements IFeedBackPresenter {

    /**
     * Application the report is about; submit rejects the report while this is null.
     */
    private ApplicationDto applicationDto = null;

    private IFeedBackModel iFeedBackModel = new FeedBackModel();

    /**
     * Current feedback category. DEFAULT counts as not chosen, and ERROR adds a log upload before
     * sending.
     */
    private FeedbackType feedbackType;


    /**
     * Image-source dialog, created on first use and reused afterwards.
     */
    SelectImgDialog selectImgDialog;

    /**
     * 第三方上传错误日志会有一个回调可以取消
     */
    private XHUploadOkHttpProxy uploadOkHttpProxy;

    public FeedBackPresenter() {
        // Starts with an empty image list, since the list is held in LocalMemory rather than in
        // this object.
        getImgPathList().clear();
        feedbackType = FeedbackType.SUGGESTION;
        //如果applicationDto 为null 的时候，反馈问题不允许提交；
        applicationDto = null;
    }


    /**
     * Returns the LocalMemory list itself, so adds and removes through it change what upload later
     * sends.
     */
    public List<String> getImgPathList() {
        return LocalMemory.getImgList();
    }

    public void addPath(String path) {
        getImgPathList().add(path);
    }

    @Override
    public UploadImageView addImageView(Context context, String path) {
        UploadImageView uploadImageView = new UploadImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The delete listener removes this path from the list when the thumbnail's delete control
        // fires.
        uploadImageView.setOnDeleteUploadListener(new OnDeleteUploadViewListener());
        // The dp_30 dimension is resolved to pixels and truncated to an int.
        layoutParams.leftMargin = (int) XHApplication.getXHApplication().getResources().getDimension(R.dimen.dp_30);
        uploadImageView.setLayoutParams(layoutParams);
        // The tag holds the path so the delete listener can tell which entry to remove.
        uploadImageView.setTag(path);
        return uploadImageView;
    }

    //重置数据
    public void reset() {
        LocalMemory.getImgList().clear();
        // DEFAULT makes submit refuse until a type is chosen again.
        changeFeedbackType(FeedbackType.DEFAULT);
        //没有第三方应用时清空已选应用
        ApplicationDto thirdApp = LocalMemory.getThirdApplication();
        // When a third application is stored, the current selection is kept as the fixed target.
        if (thirdApp == null)
            applicationDto = null;
    }


    @Override
    public void isThreePic() {
        // At three or more images the add button is hidden; the delete listener shows it again
        // below three.
        if (getImgPathList().size() >= 3 && mView != null) {
            mView.hideAddView();
        }
    }

    @Override
    public void setSelectListener(NumberPickerDialog numberPickerDialog) {
        // Picker choices go to SelectListener, which stores the chosen application.
        numberPickerDialog.setSelectItemListener(new SelectListener());
    }

    public FeedBackTypeBean getFeedBackTypeBean() {
        // Builds a new bean on each call from the type current at that moment.
        return new FeedBackTypeBean(feedbackType.getType(), feedbackType.getTypeName());
    }

    public void changeFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public void submit(String feedBackContent) {
        boolean networkAvailable = XHNetworkUtil.isNetworkAvailable(XhBaseApplication.mContext);

        // The network is checked first, so no dialog or upload starts while offline.
        if (!networkAvailable) {
            CustomToastUtil.showErrorToast("没有网络连接，请连接网络！");
            return;
        }

        // Both an application and a non-DEFAULT type are required; the net dialog is dismissed on
        // this path.
        if (applicationDto == null || feedbackType == FeedbackType.DEFAULT) {
            CustomToastUtil.showErrorToast("请补全必填信息");
            DialogUtils.dismissNetDialog();
            return;
        }

        if (feedbackType == FeedbackType.ERROR) {
            if (mView != null) mView.showUploadErrorLogDialog();
            // The log upload runs asynchronously for the chosen application's package. Its three
            // callbacks receive, in order, the cancellable proxy, the log URL on success, and an
            // error code and message on failure. Each one returns null only to satisfy the
            // callback's return type.
            AutoLogReportManager.INSTANCE.dealWithAutoLogReportAsync(
                    applicationDto.getPackageName(),
                    okHttpProxy -> {
                        // Kept so cancelUpload can stop the log upload while its dialog is
                        // showing.
                        uploadOkHttpProxy = okHttpProxy;
                        return null;
                    },
                    logUrl -> {
                        if (mView != null) mView.dismissUploadErrorLogDialog();
                        // The report is sent only once the log URL is known, so it carries that
                        // link.
                        upload(feedBackContent, logUrl);
                        return null;
                    },
                    (errorCode, message) -> {
                        // When the log upload fails, the report itself is not sent.
                        CustomToastUtil.showErrorToast("日志上传失败:" + message + "(" + errorCode + ")");
                        if (mView != null) mView.dismissUploadErrorLogDialog();
                        return null;
                    }
            );
        } else {
            // Other types go straight to sending with no log URL.
            upload(feedBackContent, null);
        }
    }

    @Deprecated
    private void uploadLogWithOld(String feedBackContent) {
        // Deprecated path for the same log step. It runs UploadLogHelper on the file thread and
        // stores its proxy for cancelUpload. On success it sends the report with the log URL, and
        // on failure it toasts and closes the dialog.
        ThreadPlugins.runInFileThread(
                () -> uploadOkHttpProxy = UploadLogHelper.uploadErrorLog(
                        applicationDto.getPackageName(),
                        new YDHttpCallBack<String>() {
                            @Override
                            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                                CustomToastUtil.showErrorToast("日志上传失败:" + msg + "(" + code + ")");
                                if (mView != null) mView.dismissUploadErrorLogDialog();
                            }

                            @Override
                            public void netSuccess(String logUrl) {
                                if (mView != null) mView.dismissUploadErrorLogDialog();
                                upload(feedBackContent, logUrl);
                            }
                        })
        );
    }

    final void upload(String feedBackContent, String uploadLogUrl) {
        if (mView != null) mView.showProgress();
        // When images exist, their upload must finish so the returned URLs go into the report.
        // With none, the report is posted with a null image array.
        if (getImgPathList().size() > 0)
            iFeedBackModel.uploadImage(getImgPathList(), new YDHttpCallBack<String[]>() {
                @Override
                public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                    if (mView != null) {
                        mView.hideProgress();
                        mView.requestFailed(code + "", msg, detailMsg.toString(), errorCode);
                    }
                }

                @Override
                public void netSuccess(String[] url) {
                    if (mView != null) {
                        // Progress is hidden here and shown again by postFeedBackInfo for the
                        // second request.
                        mView.hideProgress();
                    }
                    postFeedBackInfo(feedBackContent, url, uploadLogUrl);
                }
            });
        else
            postFeedBackInfo(feedBackContent, null, uploadLogUrl);
    }

    private void postFeedBackInfo(String describe, String[] url, String uploadLogUrl) {
        if (mView != null) mView.showProgress();
        // Filled from the presenter's state at call time, so a type or application change made
        // before this point lands in the report.
        FeedBackInputDto feedBackBean = new FeedBackInputDto();
        feedBackBean.setFeedbackType(feedbackType.getType());
        feedBackBean.setDescribe(describe);
        feedBackBean.setImage(url);
        feedBackBean.fillAppInfo(applicationDto);
        // Null unless the ERROR path supplied a log URL.
        feedBackBean.setLogUrl(uploadLogUrl);

        iFeedBackModel.postFeedBackInfo(feedBackBean, new YDHttpCallBack<Object>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code + "", msg, detailMsg.toString(), errorCode);
                }
            }

            @Override
            public void netSuccess(Object o) {
                if (mView != null) {
                    mView.hideProgress();
                    // The confirmation dialog appears only after the server accepts the report.
                    mView.showConfirmDialog();
                }
            }
        });
    }

    @Override
    public void loadFeedBackProList(Activity activity) {
        // With a third application stored, the target is already fixed and no list is fetched.
        if (LocalMemory.getThirdApplication() != null) {
            return;
        }

        if (mView != null) {
            mView.showProgress();
        }

        // The applications offered depend on the user's school id, sent as a string, and on the
        // user type.
        iFeedBackModel.loadFeedBackModel(String.valueOf(UserInfoUtil.getSchoolId()), UserInfoUtil.getUserType(), new YDHttpCallBack<List<ApplicationDto>>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code + "", msg, detailMsg.toString(), errorCode);
                }
            }

            @Override
            public void netSuccess(List<ApplicationDto> applicationDtos) {
                if (mView != null) {
                    mView.hideProgress();
                    // The view lists the applications in a dialog; the choice comes back through
                    // SelectListener.
                    mView.showSelectDialog(applicationDtos);
                }
            }
        });
    }

    @Override
    public void showSelectDialog(Activity activity) {

        // Students get no image-source dialog.
        if (UserInfoUtil.isStudent())
            return;

        if (selectImgDialog == null)
            selectImgDialog = new SelectImgDialog(activity);

        if (!selectImgDialog.isShowing())
            selectImgDialog.show();

        // The listener is replaced on every call. Camera and gallery choices are passed to the
        // view to start.
        selectImgDialog.setOnSelectImgTypeListener(new SelectImgDialog.OnSelectImgTypeListener() {
            @Override
            public void camera() {
                if (mView != null) {
                    mView.startCameraforImg();
                }
            }

            @Override
            public void picture() {
                if (mView != null) {
                    mView.startPictureforImg();
                }
            }
        });
        DialogUtils.fullScreenShowDialog(selectImgDialog, activity);
    }

    @Override
    public void cancelUpload() {
        // Does nothing when no upload is running; clearing the field keeps the same proxy from
        // being cancelled twice.
        if (uploadOkHttpProxy != null) {
            uploadOkHttpProxy.cancel();
            uploadOkHttpProxy = null;
        }
    }

    /**
     * Keeps the path list and the add button in step with thumbnail deletions.
     */
    private class OnDeleteUploadViewListener implements UploadImageView.OnDeleteUploadListener {

        @Override
        public void delete(View view) {
            if (mView != null) {
                mView.deleteView(view);
                // The tag holds the path set in addImageView, and remove drops the first equal
                // entry.
                String url = (String) view.getTag();
                getImgPathList().remove(url);
                // For example, deleting one of three images leaves two, so the add button returns.
                if (getImgPathList().size() < 3) {
                    mView.showAddView();
                }
            }
        }
    }

    public void setApplicationDto(ApplicationDto applicationDto) {
        this.applicationDto = applicationDto;
    }

    public ApplicationDto getApplicationDto() {
        return this.applicationDto;
    }


    private class SelectListener implements NumberPickerDialog.SelectItemListener {

        @Override
        public void select(ApplicationDto selectApplicationDto, int position) {
            // Storing the pick satisfies submit's application check.
            applicationDto = selectApplicationDto;
            if (mView != null)
                mView.updateSelectApplication(applicationDto);
        }

    }
}
