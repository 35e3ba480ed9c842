/*
 * Lets a user send a follow-up question on an existing feedback entry, showing the latest message
 * of the thread above an input box with a remaining-character counter. The presenter is given the
 * launching intent, and the thread details arrive through initData. Teachers may attach pictures:
 * a camera or gallery result is resolved to a file path, compressed with Luban, then added here as
 * an upload view and passed to the presenter through addPath. Submitting sends the text through
 * the presenter, and submitInquiriesSuccess shows a confirmation dialog before the screen closes.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.common.base.BaseActivity;
import com.xh.common.constants.RequestCode;
import com.xh.common.util.CameraUtils;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.EditTextUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.widget.ButtonToast;
import com.xh.common.widget.SelectImgDialog;
import com.xh.common.widget.UploadImageView;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.bean.ReplyContentOutputDTO;
import com.xh.feedback.ext.XXPermissionsExtKt;
import com.xh.feedback.main.presenter.impl.InquiriesPresenter;
import com.xh.feedback.main.ui.IInquiriesView;
import com.xh.inputmethod.InputMethodConfig;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 反馈详情，回复内容界面
 **/
public class InquiriesActivity extends BaseActivity<IInquiriesView, InquiriesPresenter> implements IInquiriesView {
    private TextView explainTextNumberTv, platformReplyContentTv, isMyInquiryTv;
    private EditText inquiriesContentEt;
    ImageView startCameraTv;
    private LinearLayout uploadPicLL;

    @Override
    public void initView() {
        findViewById(R.id.come_back).setOnClickListener(v -> finish());
        isMyInquiryTv = findViewById(R.id.is_my_inquiry_tv);
        platformReplyContentTv = findViewById(R.id.platform_reply_content_tv);
        platformReplyContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        explainTextNumberTv = (TextView) findViewById(R.id.explain_text_number);
        startCameraTv = findViewById(R.id.start_camera);
        uploadPicLL = findViewById(R.id.pic_ll);
        inquiriesContentEt = (EditText) findViewById(R.id.feedback_content);
        inquiriesContentEt.addTextChangedListener(new FeedBackContentNumberListener());
        // The launching intent goes to the presenter rather than being read here.
        presenter.initData(getIntent());
        // The picture area is shown only to teachers; selectImg separately returns early for
        // students, so both checks matter when changing who may upload.
        findViewById(R.id.img_parent).setVisibility(UserInfoUtil.isTeacher() ? View.VISIBLE : View.GONE);
        initInputConfig(inquiriesContentEt);
    }

    /**
     * 内容编辑框 设置输入法
     */
    private void initInputConfig(EditText editText) {
        // 设置输入内容
        InputMethodConfig.updateInputLevelExtras(editText, 0);
        // 设置EditText的样式
        InputMethodConfig.updateInputExtras(editText, 1);
    }

    @Override
    public void addListener() {
        startCameraTv.setOnClickListener(this);
        findViewById(R.id.submit_feedback_btn).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.start_camera) {
            selectImg();
        } else if (id == R.id.submit_feedback_btn) {
            // The progress indicator started here is hidden in the dialog callbacks of
            // submitInquiriesSuccess.
            if (isCanSubmit()) {
                showProgress();
                String inquiryText = EditTextUtils.getText(inquiriesContentEt);
                presenter.submitInquiries(inquiryText);
            }
        }
    }

    public boolean isCanSubmit() {
        if (TextUtils.isEmpty(EditTextUtils.getText(inquiriesContentEt))) {
            CustomToastUtil.showErrorToast("请输入追问内容");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inquiries;
    }

    @Override
    public InquiriesPresenter initPresenter() {
        return new InquiriesPresenter();
    }

    @Override
    public void initData(FeedBackDetailsBean detailsBean) {
        List<ReplyContentOutputDTO> replyContentOutputDTOList = detailsBean.getReplyContent();
        // Only the last reply is shown: an inquiry flag of 0 labels it as the platform's answer,
        // any other value as the user's own follow-up. With no replies the original feedback
        // description is shown instead.
        if (replyContentOutputDTOList != null && replyContentOutputDTOList.size() > 0) {
            //获取最后一条数据
            ReplyContentOutputDTO replyContentOutputDTO = replyContentOutputDTOList.get(replyContentOutputDTOList.size() - 1);
            if (replyContentOutputDTO.getInquiry() == 0) {
                isMyInquiryTv.setText("平台回复: ");
            } else {
                isMyInquiryTv.setText("我的追问: ");
            }
            platformReplyContentTv.setText(replyContentOutputDTO.getContent());
        } else {
            if (detailsBean != null) {
                isMyInquiryTv.setText("反馈内容: ");
                String describe = detailsBean.getDescribe();
                platformReplyContentTv.setText(describe);
            }
        }
    }

    @Override
    public void showAddView() {
        startCameraTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteView(View view) {
        uploadPicLL.removeView(view);
    }

    @Override
    public void hideAddView() {
        startCameraTv.setVisibility(View.GONE);
    }

    @Override
    public void submitInquiriesSuccess() {
        // Only the positive button sets RESULT_OK, so the calling screen can tell a confirmed
        // follow-up from a dismissed dialog; every button hides the progress and finishes.
        TipDialogHelper.showNoNegativeDialog(this, "恭喜", "反馈追问成功", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                hideProgress();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
                hideProgress();
                finish();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                dialog.dismiss();
                hideProgress();
                finish();
            }
        });
    }

    SelectImgDialog selectImgDialog = null;


    /**
     * @方法名：selectImg
     * @info：选择方式弹窗
     */
    private void selectImg() {
        if (UserInfoUtil.isStudent()) { // 学生不允许上传图片
            return;
        }

        // The dialog is created once and reused, while the selection listener is set again on
        // every call, replacing the previous one.
        if (selectImgDialog == null) {
            selectImgDialog = new SelectImgDialog(this);
        }
        if (!selectImgDialog.isShowing()) {
            selectImgDialog.show();
        }
        selectImgDialog.setOnSelectImgTypeListener(new SelectImgDialog.OnSelectImgTypeListener() {
            @Override
            public void camera() {
                // The camera option asks for the camera permission before starting, the album one for file access.
                XXPermissionsExtKt.requestCameraPermission(InquiriesActivity.this, bool -> null, () -> {
                    startCameraForImg();
                    return null;
                });
            }

            @Override
            public void picture() {
                XXPermissionsExtKt.requestFilePermission(InquiriesActivity.this, bool -> null, () -> {
                    startPictureForImg();
                    return null;
                });
            }
        });
        DialogUtils.fullScreenShowDialog(selectImgDialog, this);
    }

    /**
     * Shared between launching the camera and handling its result: the camera is told to write to
     * this uri, and onActivityResult falls back to it when the result carries no data.
     */
    private Uri mImageUri;

    /**
     * @方法名：startPictureForImg
     * @info：从相册选取照片
     */
    private void startPictureForImg() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            ButtonToast.showLongToast(this, "您的系统被篡改了");
            e.printStackTrace();
        }
    }

    /**
     * 照相机拍照
     */
    private void startCameraForImg() {
        try {
            // 激活相机
            Intent intent_camera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 调用系统来保存图片
            mImageUri = Uri.fromFile(new File(CameraUtils
                    .createFileName(".jpg")));
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            intent_camera.putExtra(
                    MediaStore.EXTRA_SCREEN_ORIENTATION, false);
            // The capture intent is started only on devices that report a camera; otherwise
            // nothing is launched and no result arrives.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                startActivityForResult(intent_camera, 341);
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent shows a toast instead of ending
            // the activity.
            ButtonToast.showLongToast(this, "您的系统可能被篡改,请联系学海老师");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the current attachments unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 341:
                    // A uri returned by the camera app takes precedence over the one created
                    // before launch.
                    if (data != null && data.getData() != null) {
                        mImageUri = data.getData();
                    }
                    String picPath = GlideUtils.getOriginalFilePath(this, mImageUri);
                    // An empty resolved path stops the flow with a toast before any compression
                    // starts.
                    if (TextUtils.isEmpty(picPath)) {
                        showToast("当前选择图片有问题，请重新选择！");
                        return;
                    }
                    // ignoreBy(100) makes Luban leave files below 100 KB uncompressed; the
                    // callbacks below run once compression ends.
                    Luban.with(this).load(new File(picPath)).ignoreBy(100).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //1.需要添加图片view
                            UploadImageView uploadImageView = presenter.addImageView(InquiriesActivity.this, file.getAbsolutePath());
                            // The upload view and the path passed to the presenter both use the
                            // compressed file, while the thumbnail is loaded from the original
                            // uri.
                            ImageView uploadImg = uploadImageView.getUploadImg();
                            //传递路径给glide
                            GlideUtils.loadPic(mImageUri.toString(), uploadImg);
                            presenter.addPath(file.getAbsolutePath());
                            uploadPicLL.addView(uploadImageView);
                            // The presenter checks the picture count after every addition.
                            presenter.isThreePic();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast("当前选择图片有问题，请重新选择！");
                        }
                    }).launch();

                    break;
                case RequestCode.REQUEST_CODE_PICK_IMAGE:
                    if (data != null) {
                        mImageUri = data.getData();
                    }
                    // From KitKat on, gallery uris are resolved with CameraUtils.getPath, older
                    // versions use GlideUtils; an empty result aborts with a toast.
                    String imagePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? CameraUtils.getPath(this, mImageUri) : GlideUtils.getOriginalFilePath(this, mImageUri);
                    if (TextUtils.isEmpty(imagePath)) {
                        showToast("当前选择图片有问题，请重新选择！");
                        return;
                    }
                    // Same compression and attachment steps as the camera branch.
                    Luban.with(this).load(new File(imagePath)).ignoreBy(100).setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            //1.需要添加图片view
                            UploadImageView uploadImageView = presenter.addImageView(InquiriesActivity.this, file.getAbsolutePath());
                            ImageView uploadImg = uploadImageView.getUploadImg();
                            //传递路径给glide
                            GlideUtils.loadPic(mImageUri.toString(), uploadImg);
                            presenter.addPath(file.getAbsolutePath());
                            uploadPicLL.addView(uploadImageView);
                            presenter.isThreePic();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showToast("当前选择图片有问题，请重新选择！");
                        }
                    }).launch();
                    break;
            }

        }

    }

    @Override
    public void finish() {
        // Every finish, including the back arrow and the dialog buttons, hides the keyboard first
        // and then really finishes 50 ms later on the UI thread.
        hideSoftInput();
        ThreadPlugins.runInUIThread(() -> {
            super.finish();
        }, 50);
    }

    private class FeedBackContentNumberListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the character just inserted at start and deletes it if it is an emoji. The
            // guards skip an empty box and a change whose start equals the new length, such as
            // deleting the last character, where charAt(start) would be out of range; typing "!"
            // after "hello" gives length 6 and start 5, so index 5 is checked.
            if (s.length() != 0 && s.length() != start) {
                try {
                    char c = s.charAt(start);
                    boolean isEmoji = EditTextUtils.isEmojiCharacter(c);
                    if (isEmoji) {
                        inquiriesContentEt.getText().delete(start, start + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows how many of 200 characters remain, clamped at zero: 150 typed shows 50, and
            // 230 typed shows 0.
            int number = 200 - s.toString().length();
            number = number < 0 ? 0 : number;
            explainTextNumberTv.setText(String.valueOf(number));
        }
    }

}
