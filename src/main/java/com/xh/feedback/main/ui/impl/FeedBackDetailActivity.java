/*
 * Shows one feedback record: reply status, creation time, app name, type, description, images and
 * satisfaction rating. In initView the presenter reads the intent and calls back updateFeedBack or
 * updateFeedBackDetail to fill the views. It calls showFinishView when the feedback is closed and
 * saveAssessmentSuccess after a rating is saved. The user's pick is held in assessment (1
 * satisfied, 2 dissatisfied) and copied to LocalMemory so that onResume can restore it.
 * presenter.submitFeedBack sends the pick, although initView hides the submit button.
 */
package com.xh.feedback.main.ui.impl;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.DateUtils;
import com.xh.common.util.DialogUtils;
import com.xh.common.util.LocalMemory;
import com.xh.common.util.StringUtils;
import com.xh.common.widget.ConfirmDialog;
import com.xh.common.widget.WrapContentListView;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailBean;
import com.xh.feedback.main.presenter.impl.FeedBackDetailPresenter;
import com.xh.feedback.main.ui.IFeedBackDetailView;

/**
 * 反馈内容详情界面
 */
public class FeedBackDetailActivity extends BaseActivity<IFeedBackDetailView, FeedBackDetailPresenter> implements IFeedBackDetailView {

    private ImageView comeComeBackIv;
    private TextView answerTv;
    private TextView submitFeedBackTv;
    private TextView createTimeTv;
    private TextView appNameTv;
    private TextView feedBackTypeTv;
    private TextView feedBackContent;
    private WrapContentListView reCoveryLv;
    private LinearLayout satisfiedLl;
    private LinearLayout dissatisfiedLl;
    private LinearLayout feedBackImgLl;
    private LinearLayout alreadySatisfiedLL;
    private ImageView satisfiedImgIV;
    private ImageView alreadysSatisfiedImg;
    private TextView alreadysSatisfiedTv;
    private ImageView dissatisfiedImgIV;
    /**
     * Created on the first call to showDialog and reused after that.
     */
    ConfirmDialog confirmDialog;
    private ScrollView scrollView;
    /**
     * 0 means nothing picked, 1 satisfied and 2 dissatisfied. This value is what the submit click
     * passes to the presenter.
     */
    int assessment = 0;
    @Override
    public void initView() {
        // Students never see the history image.
        findViewById(R.id.image_his).setVisibility(XHApplication.isStudent() ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_satisfied_container).setVisibility(View.GONE);
        comeComeBackIv = findViewById(R.id.come_back);
        comeComeBackIv.setVisibility(View.VISIBLE);
        TextView titleTv = findViewById(R.id.title_tv);
        answerTv = findViewById(R.id.answer);
        createTimeTv = findViewById(R.id.create_time);
        appNameTv = findViewById(R.id.app_name);
        feedBackTypeTv = findViewById(R.id.feedback_type_desc);
        feedBackContent = findViewById(R.id.feedback_content_desc);
        reCoveryLv = findViewById(R.id.xh_recovery);
        // Runs after reCoveryLv is found so that the presenter receives the real list view to set
        // up.
        presenter.initRecoveryContent(reCoveryLv);
        TextView leftTopTv = findViewById(R.id.submit_left_top_tv);
        titleTv.setText(R.string.feedback_history);
        leftTopTv.setVisibility(View.GONE);
        submitFeedBackTv = findViewById(R.id.submit_history);
        satisfiedLl = findViewById(R.id.satisfied);
        dissatisfiedLl = findViewById(R.id.dissatisfied);
        alreadySatisfiedLL = findViewById(R.id.already_satisfied);
        satisfiedImgIV = findViewById(R.id.satisfied_img);
        alreadysSatisfiedImg = findViewById(R.id.already_dissatisfied_img);
        alreadysSatisfiedTv = findViewById(R.id.already_dissatisfied_tv);
        dissatisfiedImgIV = findViewById(R.id.dissatisfied_img);
        feedBackImgLl = findViewById(R.id.feedback_img);
        // The presenter fills the screen through the update methods. Every view those methods
        // touch has been assigned above this point.
        presenter.initFeedBackDetails(getIntent());
        scrollView = findViewById(R.id.scrollview);
        // Hidden here. isSatisfied later enables and recolours the button but never changes its
        // visibility.
        submitFeedBackTv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // A stored 1 or 2 restores the earlier pick without saving it again (isSubmit is false).
        // Any other value leaves the icons as laid out.
        int satisfied = LocalMemory.isSatisfied();
        if (satisfied == 1){
            isSatisfied(true,false);
        }else if (satisfied == 2){
            isSatisfied(false,false);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FeedBackDetailPresenter initPresenter() {
        return new FeedBackDetailPresenter();

    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public void addListener() {
        super.addListener();
        try {
            submitFeedBackTv.setOnClickListener(this);
            satisfiedLl.setOnClickListener(this);
            dissatisfiedLl.setOnClickListener(this);
            comeComeBackIv.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load failures are ignored, and the views keep whatever they last showed.
     */
    @Override
    public void loadFailture(int reqCode, String errCode, Object tag, String msg) {

    }

    @Override
    public void onViewClick(View v) {
        // The base class handles the click first, then the screen-specific cases below.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.come_back:
                finish();
                break;
            case R.id.dissatisfied:
                isSatisfied(false,true);
                break;
            case R.id.satisfied:
                isSatisfied(true,true);
                break;
            case R.id.submit_history:
                presenter.submitFeedBack(assessment);
                break;
        }
    }

    /**
     * Sets assessment, enables and recolours the submit button, and swaps both icons so that only
     * the picked one is highlighted. Example: satisfied true gives assessment 1, a green yes icon
     * and a grey no icon. Only user clicks pass isSubmit true, which writes the pick to
     * LocalMemory.
     */
    public void isSatisfied(boolean satisfied,boolean isSubmit){
        submitFeedBackTv.setEnabled(true);
        submitFeedBackTv.setBackgroundResource(R.color.color_69ABF4);
        submitFeedBackTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        if (satisfied){
            assessment = 1;
            satisfiedImgIV.setImageResource(R.mipmap.history_button_green);
            dissatisfiedImgIV.setImageResource(R.mipmap.history_button_grey_no);
        }else {
            assessment = 2;
            satisfiedImgIV.setImageResource(R.mipmap.history_button_grey_yes);
            dissatisfiedImgIV.setImageResource(R.mipmap.history_button_red);
        }
        if(isSubmit)
            LocalMemory.setSatisfied(assessment);
    }

    /**
     * 更新反馈中心
     */
    @Override
    public void updateFeedBack(FeedBackBean item) {
        String answer;
        // Reply status 1 shows the reply list and 2 hides it. Any other value shows "not replied"
        // and leaves the list's visibility unchanged.
        if (item.getReplyStatus() == 1) {
            //有回复
            answer = "已回复";
            reCoveryLv.setVisibility(View.VISIBLE);
        } else if (item.getReplyStatus() == 2) {
            answer = "未回复";
            reCoveryLv.setVisibility(View.GONE);
        } else {
            answer = "未回复";
        }
        // This local variable shadows the field, so the server's rating never changes what a later
        // submit sends.
        int assessment = item.getAssessment();
        // A server rating of 0 hides the rated badge and shows both choice buttons. A rating of 1
        // or 2 shows the badge and hides the buttons, so a rated record cannot be rated again
        // here.
        alreadySatisfiedLL.setVisibility(assessment == 0 ? View.GONE : View.VISIBLE);
        String isSatisfied = "";
        if (item.getAssessment() == 1) {
            satisfiedLl.setVisibility(View.GONE);
            dissatisfiedLl.setVisibility(View.GONE);
            isSatisfied = "满意";
            alreadysSatisfiedImg.setImageResource(R.mipmap.history_icon_green);
            alreadysSatisfiedTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_6fc76f));
        } else if (item.getAssessment() == 2) {
            alreadysSatisfiedImg.setImageResource(R.mipmap.history_icon_red);
            alreadysSatisfiedTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_ee8282));
            isSatisfied = "不满意";
            satisfiedLl.setVisibility(View.GONE);
            dissatisfiedLl.setVisibility(View.GONE);
        } else {
            dissatisfiedLl.setVisibility(View.VISIBLE);
            satisfiedLl.setVisibility(View.VISIBLE);
        }
        alreadysSatisfiedTv.setText(isSatisfied);

        answerTv.setText(answer);
        // The numeric timestamp is turned into a string because timeStamp2Date takes text.
        String createTime = DateUtils.timeStamp2Date("" + item.getCreateTime());
        createTimeTv.setText(createTime);
        appNameTv.setText(item.getAppName());
        feedBackTypeTv.setText(StringUtils.getFeedBackName(item.getFeedbackType()));
        // Shown as plain text with a fixed prefix, while updateFeedBackDetail formats the
        // description through the presenter.
        feedBackContent.setText("反馈说明： " + item.getDescribe());
        presenter.addImg(item.getImage(), feedBackImgLl, this);
    }

    @Override
    public void updateFeedBackDetail(FeedBackDetailBean item) {
        String answer;
        if (item.getReplyStatus() == 1) {
            //有回复
            answer = "已回复";
            reCoveryLv.setVisibility(View.VISIBLE);
        } else if (item.getReplyStatus() == 2) {
            answer = "未回复";
            // Unlike updateFeedBack, this keeps the reply list visible for students even when no
            // reply exists.
            if (!XHApplication.isStudent())
                reCoveryLv.setVisibility(View.GONE);
        } else {
            answer = "未回复";
        }

        int assessment = item.getAssessment();
        alreadySatisfiedLL.setVisibility(assessment == 0 ? View.GONE : View.VISIBLE);
        String isSatisfied = "";
        if (item.getAssessment() == 1) {
            dissatisfiedLl.setVisibility(View.GONE);
            satisfiedLl.setVisibility(View.GONE);
            isSatisfied = "满意";
            alreadysSatisfiedImg.setImageResource(R.mipmap.history_icon_green);
            alreadysSatisfiedTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_6fc76f));
        } else if (item.getAssessment() == 2) {
            alreadysSatisfiedImg.setImageResource(R.mipmap.history_icon_red);
            alreadysSatisfiedTv.setTextColor(XHApplication.getXHApplication().getResources().getColor(R.color.color_ee8282));
            isSatisfied = "不满意";
            dissatisfiedLl.setVisibility(View.GONE);
            satisfiedLl.setVisibility(View.GONE);
        } else {
            dissatisfiedLl.setVisibility(View.VISIBLE);
            satisfiedLl.setVisibility(View.VISIBLE);
        }

        alreadysSatisfiedTv.setText(isSatisfied);
        answerTv.setText(answer);
        String createTime = DateUtils.timeStamp2Date("" + item.getCreateTime());
        createTimeTv.setText(createTime);
        appNameTv.setText(item.getAppName());
        feedBackTypeTv.setText(StringUtils.getFeedBackName(item.getFeedbackType()));
        // The presenter builds styled text from the raw description.
        Spanned feedBackContentDesc = presenter.initFeedBackText(item.getDescribe());
        feedBackContent.setText(feedBackContentDesc);
        presenter.addImg(item.getImage(), feedBackImgLl, this);
    }

    @Override
    public void gotoSeeFeedBackImg(int position) {
        Intent intent = new Intent();
        intent.putExtra("SEE_FEEDBACK_IMG", position);
        // Passes every image URL together with the tapped index, so the viewer opens on that image
        // and can page to the others.
        intent.putExtra("SEE_FEEDBACK_IMG_ALL", presenter.getImgUrl());
        intent.setClass(getApplicationContext(), SeeFeedBackImgActivity.class);
        startActivity(intent);
    }

    @Override
    public void saveAssessmentSuccess() {
        // Returns to the top of the page once the rating has been saved.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void showFinishView() {
        showDialog();
    }

    public void showDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // Prevents showing the same message twice. The full-screen setup and the dismiss listener
        // are still applied on every call.
        if (!confirmDialog.isShowing()) {
            confirmDialog.showDialog("该反馈已经关闭");
        }
        DialogUtils.fullScreenShowDialog(confirmDialog, this);
        // Dismissing the closed-feedback notice always closes this screen.
        confirmDialog.setOnDialogDismissListener(() -> {
            finish();
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back_detail;
    }
}
