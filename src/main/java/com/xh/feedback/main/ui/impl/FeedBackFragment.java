/*
 * Feedback form screen where the user picks an application and a problem type, writes up to 200
 * characters and attaches photos from the camera or gallery before submitting. The fragment wires
 * views and forwards events to FeedBackPresenter, which holds the chosen type, application and
 * image paths and calls back through the IFeedBackView methods, such as hideAddView,
 * showSelectDialog and showConfirmDialog. The draft text and restored image list go through
 * LocalMemory. initView reads the presenter and assigns every view field that addListener later
 * uses, so the presenter must exist first and initView must run before addListener.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.common.base.BaseFragment;
import com.xh.common.constants.RequestCode;
import com.xh.common.dialog.CustomDialog;
import com.xh.common.dialog.DialogProvider;
import com.xh.common.util.CameraUtils;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.EditTextUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.LocalMemory;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.widget.ButtonToast;
import com.xh.common.widget.EmojiFilter;
import com.xh.common.widget.InputContentLimitEnter;
import com.xh.common.widget.SelectFeedBackAppDialog;
import com.xh.common.widget.UploadImageView;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FeedBackTypeBean;
import com.xh.feedback.bean.FeedbackType;
import com.xh.feedback.ext.XXPermissionsExtKt;
import com.xh.feedback.main.presenter.impl.FeedBackPresenter;
import com.xh.feedback.main.ui.IFeedBackView;
import com.xh.inputmethod.InputMethodConfig;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Passive view for the feedback form: clicks arrive in onViewClick, and activity results for the
 * camera (341), the gallery and DataWrongActivity (0) arrive in onActivityResult.
 */
public class FeedBackFragment extends BaseFragment<IFeedBackView, FeedBackPresenter> implements IFeedBackView {


    private ImageView startCameraTv;
    private TextView appNameTv, explainTextNumberTv;
    private EditText feedBackContentEt;
    private LinearLayout uploadPicLL;
    LinearLayout selectAppLL;
    SelectFeedBackAppDialog selectFeedBackAppDialog;
    private Button submitFeedBackBtn;
    /**
     * Written by startCamera as the capture target, replaced by any Uri the camera or gallery
     * returns, and read again in the compression callbacks to show the preview, so it must still
     * hold the picked image when Luban finishes.
     */
    private Uri mImageUri;//拍照获取的uri
    private RelativeLayout productContainer;
    /**
     * Full-screen background; tapping it only hides the soft keyboard.
     */
    private RelativeLayout bg;

    //问题类型
    private LinearLayout llMakeSuggestion, llSomethingWrong, llDataWrong, llOther;
    private ImageView ivMakeSuggestion, ivSomethingWrong, ivDataWrong, ivOther;
    private TextView tvMakeSuggestion, tvSomethingWrong, tvDataWrong, tvOther;

    //上传日志失败给用户看
    private CustomDialog uploadErrorDialog;

    @Override
    protected void getBundleData() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_feed_back_new;
    }

    @Override
    public void initView() {

        // The image upload area is shown only when UserInfoUtil.isTeacher() is true; otherwise it
        // is GONE and takes no space.
        RelativeLayout imgParent = mRootView.findViewById(R.id.img_parent);
        imgParent.setVisibility(UserInfoUtil.isTeacher() ? View.VISIBLE : View.GONE);

        productContainer = mRootView.findViewById(R.id.rl_product_container);
        productContainer.setVisibility(View.VISIBLE);
        //返回
        ImageView backBt = mRootView.findViewById(R.id.come_back);
        backBt.setOnClickListener(view -> requireActivity().finish());
        //应用名称
        appNameTv = mRootView.findViewById(R.id.select_app_name_new);
        //上传图片
        startCameraTv = mRootView.findViewById(R.id.start_camera);
        explainTextNumberTv = mRootView.findViewById(R.id.explain_text_number);
        //提交按钮
        submitFeedBackBtn = mRootView.findViewById(R.id.submit_feedback_btn);
        //图片列表
        uploadPicLL = mRootView.findViewById(R.id.pic_ll);
        //应用选择按钮
        selectAppLL = mRootView.findViewById(R.id.select_app);
        //说明内容
        feedBackContentEt = mRootView.findViewById(R.id.feedback_content);
        //全界面背景
        bg = mRootView.findViewById(R.id.feed_back_bg);

        //问题类型
        llMakeSuggestion = mRootView.findViewById(R.id.llMakeSuggestion);
        ivMakeSuggestion = mRootView.findViewById(R.id.ivMakeSuggestion);
        tvMakeSuggestion = mRootView.findViewById(R.id.tvMakeSuggestion);
        llSomethingWrong = mRootView.findViewById(R.id.llSomethingWrong);
        ivSomethingWrong = mRootView.findViewById(R.id.ivSomethingWrong);
        tvSomethingWrong = mRootView.findViewById(R.id.tvSomethingWrong);
        llDataWrong = mRootView.findViewById(R.id.llDataWrong);
        ivDataWrong = mRootView.findViewById(R.id.ivDataWrong);
        tvDataWrong = mRootView.findViewById(R.id.tvDataWrong);
        llOther = mRootView.findViewById(R.id.llOther);
        ivOther = mRootView.findViewById(R.id.ivOther);
        tvOther = mRootView.findViewById(R.id.tvOther);

        //数量限制和emoji过滤
        InputFilter[] filters = {new InputFilter.LengthFilter(200), new EmojiFilter()};
        // setFilters replaces any filters set in the layout. The 200 limit must match the 200 used
        // by the remaining-character counter in afterTextChanged.
        feedBackContentEt.setFilters(filters);


        // Both calls go to the presenter: initImg rebuilds stored thumbnails, and initSelect may
        // preset the application.
        initImg();
        initSelect();
        //自定义软键盘
        initInputConfig(feedBackContentEt);
    }

    /**
     * Clears only the selected state of the four type icons. The presenter's current type is left
     * as it is, so callers change that separately.
     */
    private void clearCheck() {
        ivMakeSuggestion.setSelected(false);
        ivSomethingWrong.setSelected(false);
        ivDataWrong.setSelected(false);
        ivOther.setSelected(false);
    }

    /**
     * Passes the field and fixed values to the custom input method configuration. The values are
     * forwarded unchanged.
     */
    private void initInputConfig(EditText input) {
        InputMethodConfig.updateInputLevelExtras(input, 0);
        InputMethodConfig.updateInputExtras(input, 1);
    }

    /**
     * Runs after every type change and application choice. When the presenter's type bean reports
     * isResourceError() and the chosen application returns true from appCanFeedBack(), it greys
     * out and disables submit, locks the text field and opens DataWrongActivity. In every other
     * case, including no type or no application yet, the field and button are re-enabled.
     */
    private void checkAppCanSubmit() {
        FeedBackTypeBean bean = presenter.getFeedBackTypeBean();
        ApplicationDto applicationDto = presenter.getApplicationDto();
        //如果应用本身有问题 -》拦截上传
        if (bean != null && bean.isResourceError() && applicationDto != null && applicationDto.appCanFeedBack()) {
            submitFeedBackBtn.setBackgroundResource(R.drawable.cornet_40_999999);
            submitFeedBackBtn.setEnabled(false);
            feedBackContentEt.setEnabled(false);
            Intent intent = new Intent(getActivity(), DataWrongActivity.class);
            Bundle bundle = new Bundle();
            // The whole ApplicationDto is passed as a Serializable extra under this key.
            bundle.putSerializable("KEY_CHANNEL_ID", applicationDto);
            intent.putExtras(bundle);
            // Request code 0 is the one onActivityResult checks for a cancelled DataWrongActivity.
            startActivityForResult(intent, 0);
        } else {
            feedBackContentEt.setEnabled(true);
            submitFeedBackBtn.setEnabled(true);
            submitFeedBackBtn.setBackgroundResource(R.drawable.submit_select);
        }
    }

    /**
     * A third-party application stored in LocalMemory preselects the application and disables the
     * selector. Without one, the user must pick an application before checkCanSubmit will pass.
     */
    private void initSelect() {
        ApplicationDto thirdDto = LocalMemory.getThirdApplication();
        if (thirdDto != null) {
            presenter.setApplicationDto(thirdDto);
            appNameTv.setText(thirdDto.getAppName());
            selectAppLL.setEnabled(false);
        } else {
            selectAppLL.setEnabled(true);
        }
    }

    @Override
    public FeedBackPresenter initPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public void addListener() {
        // Each listener needs the view fields set in initView. The default type is chosen last
        // with performClick, which goes through onViewClick and therefore also through
        // checkAppCanSubmit.
        super.addListener();
        startCameraTv.setOnClickListener(this);
        productContainer.setOnClickListener(this);
        submitFeedBackBtn.setOnClickListener(this);
        // Counts the remaining characters, strips emoji and saves the draft on each edit.
        feedBackContentEt.addTextChangedListener(new FeedBackContentNumberListener());
        feedBackContentEt.setOnEditorActionListener(new InputContentLimitEnter());
        bg.setOnClickListener(this);

        // The row, icon and label of each type all route to the same case, so a tap anywhere on a
        // row selects that type.
        llMakeSuggestion.setOnClickListener(this);
        ivMakeSuggestion.setOnClickListener(this);
        tvMakeSuggestion.setOnClickListener(this);
        llSomethingWrong.setOnClickListener(this);
        ivSomethingWrong.setOnClickListener(this);
        tvSomethingWrong.setOnClickListener(this);
        llDataWrong.setOnClickListener(this);
        ivDataWrong.setOnClickListener(this);
        tvDataWrong.setOnClickListener(this);
        llOther.setOnClickListener(this);
        ivOther.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        //默认问题类型：功能建议
        llMakeSuggestion.performClick();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Type cases follow one pattern: tell the presenter, select exactly one icon and clear the
        // other three, then re-run checkAppCanSubmit, which may reopen DataWrongActivity.
        switch (view.getId()) {
            case R.id.feed_back_bg://关闭键盘
                hideSoftInput();
                break;
            case R.id.rl_product_container://应用选择
                // getActivity() returns null once the fragment is detached, and then the click is
                // ignored.
                if (getActivity() != null) {
                    presenter.loadFeedBackProList(getActivity());
                }
                break;
            case R.id.start_camera://相机填报图片
                if (getActivity() != null) {
                    presenter.showSelectDialog(getActivity());
                }
                break;
            case R.id.llMakeSuggestion://功能建议
            case R.id.ivMakeSuggestion:
            case R.id.tvMakeSuggestion:
                // SUGGESTION is also the type set by the performClick at the end of addListener.
                presenter.changeFeedbackType(FeedbackType.SUGGESTION);
                ivMakeSuggestion.setSelected(true);
                ivSomethingWrong.setSelected(false);
                ivDataWrong.setSelected(false);
                ivOther.setSelected(false);
                checkAppCanSubmit();
                break;
            case R.id.llSomethingWrong://出现问题
            case R.id.ivSomethingWrong:
            case R.id.tvSomethingWrong:
                presenter.changeFeedbackType(FeedbackType.ERROR);
                ivMakeSuggestion.setSelected(false);
                ivSomethingWrong.setSelected(true);
                ivDataWrong.setSelected(false);
                ivOther.setSelected(false);
                checkAppCanSubmit();
                break;
            case R.id.llDataWrong://数据异常
            case R.id.ivDataWrong:
            case R.id.tvDataWrong:
                presenter.changeFeedbackType(FeedbackType.RESOURCE_ERROR);
                ivMakeSuggestion.setSelected(false);
                ivSomethingWrong.setSelected(false);
                ivDataWrong.setSelected(true);
                ivOther.setSelected(false);
                checkAppCanSubmit();
                break;
            case R.id.llOther://其他问题
            case R.id.ivOther:
            case R.id.tvOther:
                presenter.changeFeedbackType(FeedbackType.OTHER);
                ivMakeSuggestion.setSelected(false);
                ivSomethingWrong.setSelected(false);
                ivDataWrong.setSelected(false);
                ivOther.setSelected(true);
                checkAppCanSubmit();
                break;
            case R.id.submit_feedback_btn://问题提交
                // Submission is sent only after checkCanSubmit passes; that check shows its own
                // toast when it fails.
                if (checkCanSubmit()) {
                    String content = EditTextUtils.getText(feedBackContentEt);
                    presenter.submit(content);
                }
                break;
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    /**
     * Opens the system content picker for any image type. mImageUri is passed as output but may be
     * null or left from an earlier capture; the Uri in the result replaces it. Any exception, for
     * example when no app handles the intent, shows a long toast instead of crashing.
     */
    private void startPicture() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            ButtonToast.showLongToast(getActivity(), "您的系统被篡改了");
            e.printStackTrace();
        }
    }

    /**
     * Creates a new .jpg file path, points the capture intent at it and launches with request code
     * 341. If the device reports no camera feature, nothing is launched and no message is shown.
     * Exceptions end in a long toast.
     */
    private void startCamera() {
        try {
            Intent imCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageUri = Uri.fromFile(new File(CameraUtils.createFileName(".jpg")));
            imCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            imCaptureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, false);
            if (getActivity().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                startActivityForResult(imCaptureIntent, 341);
            }
        } catch (Exception e) {
            ButtonToast.showLongToast(getActivity(), "您的系统可能被篡改,请联系启明老师");
            e.printStackTrace();
        }

    }

    /**
     * Non-OK results are dropped, except the cancel case for request 0. For the camera and
     * gallery, the image is resolved to a file path, compressed with Luban, and then added both as
     * a thumbnail and as an upload path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // Request 0 coming back with RESULT_CANCELED means the user left
            // DataWrongActivity without completing it. The type is reset to DEFAULT and no type
            // icon stays selected, while submit and input remain disabled.
            if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
                presenter.changeFeedbackType(FeedbackType.DEFAULT);
                //清空问题状态
                clearCheck();
            }
            return;
        }
        switch (requestCode) {
            // Camera result: an empty path from the resolver stops the flow with a toast before
            // any compression.
            case 341: {//拍照回调
                if (data != null && data.getData() != null) {
                    // The camera may return no Uri because EXTRA_OUTPUT was given. In that case
                    // the Uri created in startCamera is used; if data carries a Uri, it replaces
                    // that one.
                    mImageUri = data.getData();
                }
                String outputPath = GlideUtils.getOriginalFilePath(getActivity(), mImageUri);
                if (TextUtils.isEmpty(outputPath)) {
                    showToast("当前选择图片有问题，请重新选择！");
                    return;
                }
                // ignoreBy(100) leaves files under 100 KB uncompressed. The callbacks run after
                // launch(), so the image appears only later.
                Luban.with(getContext())
                        .load(new File(outputPath))
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The thumbnail loads from the original mImageUri, while the
                                // presenter stores the compressed file's path for upload.
                                // isThreePic is called after addPath and addView, so the add
                                // button is updated once the new image is counted.
                                UploadImageView child = presenter.addImageView(getActivity(), file.getAbsolutePath());
                                ImageView img = child.getUploadImg();
                                GlideUtils.loadPic(mImageUri.toString(), img);
                                presenter.addPath(file.getAbsolutePath());
                                uploadPicLL.addView(child);
                                presenter.isThreePic();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Compression failure adds nothing; the user is only asked to
                                // choose again.
                                e.printStackTrace();
                                showToast("当前选择图片有问题，请重新选择！");
                            }
                        }).launch();

                break;
            }
            case RequestCode.REQUEST_CODE_PICK_IMAGE://相册选择回调
                // A null data Intent keeps the current mImageUri, so path resolution then works on
                // whatever that field already holds.
                if (data != null) {
                    mImageUri = data.getData();
                }

                String outputPath;
                // On KITKAT and above the picked Uri is resolved with CameraUtils.getPath; older
                // versions use GlideUtils. An empty result stops the flow with a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    outputPath = CameraUtils.getPath(getActivity(), mImageUri);
                } else {
                    outputPath = GlideUtils.getOriginalFilePath(getActivity(), mImageUri);
                }
                if (TextUtils.isEmpty(outputPath)) {
                    showToast("当前选择图片有问题，请重新选择！");
                    return;
                }

                // The rest matches the camera flow: compress, show the original Uri as the
                // thumbnail, and record the compressed path.
                File file = new File(outputPath);
                Luban.with(getContext())
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                //添加
                                UploadImageView child = presenter.addImageView(getActivity(), file.getAbsolutePath());
                                // Creates and loads the thumbnail before the view is added to the
                                // list.
                                ImageView img = child.getUploadImg();
                                GlideUtils.loadPic(mImageUri.toString(), img);
                                presenter.addPath(file.getAbsolutePath());
                                uploadPicLL.addView(child);
                                //如果三个上传图片了，就要让+隐藏
                                presenter.isThreePic();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Nothing is added on error; the user is asked to pick another
                                // image.
                                e.printStackTrace();
                                showToast("当前选择图片有问题，请重新选择！");
                            }
                        }).launch();

                break;
            default:
                break;
        }
    }

    //内容监听
    private class FeedBackContentNumberListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the first newly inserted character. The length check skips deletions at the
            // end. Example: "abc" becomes "ab" with start 2 and length 2, so charAt is not called
            // past the end. Inserting "x" at 1 into "abc" gives "axbc", and charAt(1) is 'x'.
            if (s.length() != 0 && s.length() != start) {
                try {
                    char tempchar = s.charAt(start);    //   查看新输入的第一个字符
                    // Deleting inside the watcher fires the watcher again for the shortened text;
                    // any exception is only printed.
                    if (EditTextUtils.isEmojiCharacter(tempchar)) feedBackContentEt.getText().delete(start, start + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The draft is saved on every edit, including the setText("") in resetAllViews, which
            // stores an empty draft.
            String str = editable.toString();
            LocalMemory.setLocalContent(str);

            // Example: 35 characters give 200 - 35 = 165 and the label "165字". The 200 matches the
            // LengthFilter.
            int num = 200 - str.length();
            explainTextNumberTv.setText(num + "字");
        }
    }

    /**
     * Rebuilds thumbnails for the paths stored in LocalMemory, loading each from its file path.
     * isThreePic runs even when the list is null or empty, so the add button's visibility always
     * matches the list after setup.
     */
    void initImg() {
        List<String> list = LocalMemory.getImgList();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i);
                UploadImageView child = presenter.addImageView(getActivity(), path);
                GlideUtils.loadPic(path, child.getUploadImg());
                uploadPicLL.addView(child);
            }

        }
        //如果三个上传图片了，就要让+隐藏
        presenter.isThreePic();
    }

    @Override
    public void hideAddView() {
        startCameraTv.setVisibility(View.GONE);
    }

    @Override
    public void showAddView() {
        startCameraTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFailed(int code, String message, Object messageCode, String popText) {
        if (isAdded() && getActivity() != null) {
            TipDialogHelper.showTipDialog(getActivity(), code, message, popText);
        }
        CustomToastUtil.showErrorToast(message);
    }

    @Override
    public void setFeedBackType(FeedBackTypeBean feedBackType) {
    }

    @Override
    public void updateSelectApplication(ApplicationDto applicationDto) {
        appNameTv.setText(applicationDto.getAppName());
    }

    @Override
    public void startCameraforImg() {
        XXPermissionsExtKt.requestCameraPermission(requireActivity(),
                result -> null,
                () -> {
                    startCamera();
                    return null;
                });
    }

    @Override
    public void startPictureforImg() {
        XXPermissionsExtKt.requestFilePermission(requireActivity(),
                result -> null,
                () -> {
                    startPicture();
                    return null;
                });
    }

    @Override
    public void deleteView(View view) {
        uploadPicLL.removeView(view);
    }

    @Override
    public void showConfirmDialog() {
        resetAllViews();
        TipDialogHelper.showNoNegativeDialog(getActivity(), "反馈成功", getString(R.string.confirm_tips), "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                requireActivity().finish();
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                dialog.dismiss();
            }
        });
        hideProgress();
    }

    @Override
    public void showUploadErrorLogDialog() {
        dismissUploadErrorLogDialog();
        uploadErrorDialog = new DialogProvider.Builder()
                .title("日志保存")
                .message(getString(R.string.upload_error_log_tips), Gravity.CENTER)
                .cancelable(false)
                .negative("取消", view -> {
                    presenter.cancelUpload();
                    return Unit.INSTANCE;
                })
                .buildCustomDialog(getActivity());
        uploadErrorDialog.show();
    }

    @Override
    public void dismissUploadErrorLogDialog() {
        if (uploadErrorDialog != null) uploadErrorDialog.dismiss();
    }

    @Override
    public void showSelectDialog(List<ApplicationDto> applicationDtoList) {
        if (selectFeedBackAppDialog == null) {
            selectFeedBackAppDialog = new SelectFeedBackAppDialog(getActivity(), applicationDtoList);
            selectFeedBackAppDialog.setEditBeanListener(applicationDto -> {
                appNameTv.setText(applicationDto.getAppName());
                presenter.setApplicationDto(applicationDto);
                //检查提交类型
                checkAppCanSubmit();
                selectFeedBackAppDialog.dismiss();
            });
        }
        if (selectFeedBackAppDialog != null && !selectFeedBackAppDialog.isShowing()) {
            selectFeedBackAppDialog.show();
        }
        // The full-screen adjustment runs on each call, after show.
        DialogUtils.fullScreenShowDialog(selectFeedBackAppDialog, getActivity());
    }

    private void resetAllViews() {
        // Does nothing when the fragment is detached. Clearing the text triggers the watcher, so
        // the counter reads 200字 and the stored draft becomes empty. Then thumbnails are removed,
        // the add button returns and the presenter is reset. Exceptions are only printed.
        try {
            if (!isAdded()) return;
            feedBackContentEt.setText("");
            uploadPicLL.removeAllViews();
            showAddView();
            presenter.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The log dialog is dismissed with the views so it does not stay on screen after they are
        // gone.
        super.onDestroyView();
        dismissUploadErrorLogDialog();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: an application
     * label must be present, the content must not be empty, and it must have at least 10
     * characters. With the 200 filter, accepted lengths are 10 to 200. For example, 9 characters
     * fail and 10 pass.
     */
    public boolean checkCanSubmit() {
        String appName = EditTextUtils.getText(appNameTv);
        if ("".equals(appName)) {
            CustomToastUtil.showErrorToast("您至少要选择一个应用才能反馈啊");
            return false;
        }
        String content = EditTextUtils.getText(feedBackContentEt);
        if (TextUtils.isEmpty(content)) {
            CustomToastUtil.showErrorToast("请具体说明一下需要的内容");
            return false;
        }
        if (content.length() < 10) {
            CustomToastUtil.showErrorToast("至少要输入10个字符");
            return false;
        }

        return true;
    }
}
