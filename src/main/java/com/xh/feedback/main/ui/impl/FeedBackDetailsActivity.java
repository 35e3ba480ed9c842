/*
 * Shows one feedback entry and its replies. The presenter loads the entry from the launching
 * Intent and calls back initFeedBackContent, which fills a header view (time, text, image
 * thumbnails), loads the replies into a list adapter, shows or hides the bottom status bar and
 * updates the follow-up count. The resolved button sends status 2 to the presenter, which answers
 * through resolved(int). The unresolved button opens InquiriesActivity with the current bean and
 * reloads on a successful return. The bean stored by initFeedBackContent is shared with the click
 * handlers, so they depend on a load having finished first.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.base.BaseActivity;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DateUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.widget.XHSpacesItemDecoration;
import com.xh.feedback.R;
import com.xh.feedback.adapter.FeedBackDetailsAdapter;
import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.feedback.bean.ReplyContentOutputDTO;
import com.xh.feedback.main.presenter.impl.FeedBackDetailsPresenter;
import com.xh.feedback.main.ui.IFeedBackDetailsView;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailsActivity extends BaseActivity<IFeedBackDetailsView, FeedBackDetailsPresenter>
        implements IFeedBackDetailsView {
    /**
     * Request code that onActivityResult matches to recognise a return from InquiriesActivity.
     */
    public static final int CODE = 100;
    private RecyclerView feedBackMoreRv;
    private LinearLayout feedBackBottomStatusLl;
    FeedBackDetailsAdapter feedBackDetailsAdapter;
    /**
     * Latest bean from the presenter; it stays null until initFeedBackContent runs, and both the
     * follow-up launch and the image clicks read it.
     */
    FeedBackDetailsBean feedBackDetailsBean;
    /**
     * Header inflated in initView and attached to the adapter only when the adapter is first
     * created.
     */
    private View headerView;
    private TextView feedbackTime;
    private TextView feedbackContent;
    private LinearLayout feedbackPic;
    private TextView resolvedTv;
    private TextView unresolvedTv;

    @Override
    public void resetMemory() {
        // After the base reset, initView looks up the views again and starts another presenter
        // load.
        super.resetMemory();
        initView();
    }

    @Override
    public void initView() {
        // Inflated with a null parent because the adapter, not a container here, adds this view to
        // the list.
        headerView = View.inflate(this, R.layout.view_feedback_content, null);
        TextView feedbackWho = headerView.findViewById(R.id.tips_feedback_who_tv);
        feedbackTime = headerView.findViewById(R.id.feedback_time_tv);
        feedbackContent = headerView.findViewById(R.id.feedback_content_tv);
        feedbackPic = headerView.findViewById(R.id.feedback_pic_ll);
        feedbackWho.setText("我的反馈");
        // The views from here on come from the activity layout named in getLayoutResId, not from
        // the header.
        feedBackMoreRv = findViewById(R.id.feed_back_more_rv);
        feedBackMoreRv.addItemDecoration(new XHSpacesItemDecoration(20));
        feedBackBottomStatusLl = findViewById(R.id.feed_back_bottom_status_ll);
        resolvedTv = findViewById(R.id.feedback_resolved_tv);
        unresolvedTv = findViewById(R.id.feedback_unresolved_tv);
        feedBackMoreRv.setLayoutManager(new LinearLayoutManager(this));
        // Called last, so every view field is already assigned even if the presenter calls back
        // right away.
        presenter.initData(getIntent());
    }

    @Override
    public void addListener() {
        try {
            // This activity is passed as the listener for all three views.
            resolvedTv.setOnClickListener(this);
            unresolvedTv.setOnClickListener(this);
            findViewById(R.id.come_back).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.come_back) {
            finish();
        } else if (id == R.id.feedback_resolved_tv) {
            // The presenter's answer arrives in resolved(int), where status 2 hides the bottom
            // bar.
            presenter.isResolvedFeedBack(2);
        } else if (id == R.id.feedback_unresolved_tv) {
            // 判断是否能够继续追问
            if (getInquireSize() <= 0) {
                CustomToastUtil.showErrorToast("追问次数已达到最大限制次数5次，您已不能够继续追问");
                return;
            }
            Bundle bundle = new Bundle();
            // The whole bean goes to the inquiry screen as a Serializable extra.
            bundle.putSerializable("KEY_CHANNEL_ID", feedBackDetailsBean);
            Intent intent = new Intent(this, InquiriesActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for CODE reloads; reusing the original intent fetches the same
        // feedback again, and the adapter then receives setNewData.
        if (RESULT_OK == resultCode && CODE == requestCode) {
            try {
                presenter.initData(getIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int getInquireSize() {
        return presenter.getRemindRequires();
    }

    @Override
    public FeedBackDetailsPresenter initPresenter() {
        return new FeedBackDetailsPresenter();
    }

    @Override
    public void initFeedBackContent(FeedBackDetailsBean feedBackDetailsBean) {
        this.feedBackDetailsBean = feedBackDetailsBean;
        initFeedBackInfo(feedBackDetailsBean);
        List<ReplyContentOutputDTO> replyContentLists = feedBackDetailsBean.getReplyContent();
        // A null reply list becomes empty so the adapter always gets a list.
        if (replyContentLists == null) {
            replyContentLists = new ArrayList<>();
        }
        // The first load creates the adapter and attaches the header once; later loads only swap
        // the data, so the header is not added twice.
        if (feedBackDetailsAdapter == null) {
            feedBackDetailsAdapter = new FeedBackDetailsAdapter(replyContentLists);
            feedBackMoreRv.setAdapter(feedBackDetailsAdapter);
            feedBackDetailsAdapter.addHeaderView(headerView);
        } else {
            feedBackDetailsAdapter.setNewData(replyContentLists);
        }
        //用于更新追问剩余次数
        int inquireSize=getInquireSize();
        // Shows the count read after the refresh, for example 3 gives "问题未解决，追问(3)".
        unresolvedTv.setText("问题未解决，追问(" + inquireSize + ")");
    }

    private void initFeedBackInfo(FeedBackDetailsBean feedBackDetailsBean) {
        // Reply status 2 or 3 hides the bottom bar; any other status shows it.
        checkShowBottom(feedBackDetailsBean.getReplyStatus() == 2 || feedBackDetailsBean.getReplyStatus() == 3);
        feedbackTime.setText(DateUtils.timeDate(feedBackDetailsBean.getCreateTime()));
        feedbackContent.setText(feedBackDetailsBean.getDescribe());
        addFeedBackImg(feedBackDetailsBean.getImage());
    }

    private void checkShowBottom(boolean hideBottom) {
        // Returns without changing anything if the bar view was not found.
        if (feedBackBottomStatusLl == null) {
            return;
        }
        if (hideBottom) {
            feedBackBottomStatusLl.setVisibility(View.GONE);
        } else {
            feedBackBottomStatusLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resolved(int status) {
        TipDialogHelper.showNoNegativeDialog(this, "提示","操作成功", "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                dialog.dismiss();
            }


        });
        // The dialog appears for every status, but only status 2 hides the bottom bar.
        checkShowBottom(status==2);
    }

    @Override
    public void hideUi() {
        feedBackBottomStatusLl.setVisibility(View.GONE);
    }

    /*
     *    添加反馈时候的图片
     */
    private void addFeedBackImg(List<String> feedBackImageUrls) {
        // With no images, the line2 separator is hidden and the method returns before the
        // thumbnail row is touched.
        if (feedBackImageUrls == null || feedBackImageUrls.size() == 0) {
            headerView.findViewById(R.id.line2).setVisibility(View.GONE);
            return;
        }
        headerView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
        //动态添加其余的反馈图片
        feedbackPic.removeAllViews();
        for (int i = 0; i < feedBackImageUrls.size(); i++) {
            String ImgAddress = feedBackImageUrls.get(i);
            // The loop index becomes the view id, so the third image gets id 2 and its click can
            // report its position.
            ImageView imageView = getImageView(this, i);
            GlideUtils.loadPic(ImgAddress, imageView);
            feedbackPic.addView(imageView);
        }
    }

    /**
     * 通过ID和activity对象来得到一个ImageView对象
     *
     * @param activity
     * @param id       设置为ImageView的ID
     */

    public ImageView getImageView(Activity activity, int id) {
        ImageView imageView = new ImageView(activity);
        // 96 by 96 in raw pixels with a 20-pixel gap on the right, so the sizes are not scaled by
        // screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(96, 96);
        layoutParams.setMargins(0, 0, 20, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setId(id);
        imageView.setOnClickListener(new FeedBackImageOnClickListener());
        return imageView;
    }

    private class FeedBackImageOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id set in getImageView is the tapped image's index in the bean's image list.
            int id = v.getId();
            Intent intent = new Intent(FeedBackDetailsActivity.this, SeeFeedBackImgActivity.class);
            intent.putExtra("SEE_FEEDBACK_IMG", id);
            // Sends the current bean's full URL list so the viewer can page through all images
            // starting at the tapped index.
            intent.putExtra("SEE_FEEDBACK_IMG_ALL", feedBackDetailsBean.getImage().toArray(new String[0]));
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout that holds the reply list, the bottom status bar and the back button.
        return R.layout.activity_feed_back_details;
    }
}
