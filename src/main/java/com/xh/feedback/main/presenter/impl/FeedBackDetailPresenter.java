/*
 * Drives a single feedback entry's detail screen. initFeedBackDetails takes the FeedBackBean from
 * the Intent, remembers its id and image URLs, shows it at once, then calls loadFeedBackDetails. A
 * successful load replaces the image URLs and pushes the replies into one shared
 * RecoveryContentAdapter before updating the view. submitFeedBack rates the remembered id and
 * reloads on success, so initFeedBackDetails must run first or the id is null. Image views from
 * addImg carry their array index as view id, which a tap forwards to the view.
 */
package com.xh.feedback.main.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.common.base.XHApplication;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.response.ResponseEntity;
import com.xh.common.util.DateUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.widget.ButtonToast;
import com.xh.common.widget.WrapContentListView;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailBean;
import com.xh.feedback.bean.ReCoveryContentBean;
import com.xh.feedback.bean.ReplyContentBean;
import com.xh.feedback.main.model.IFeedBackDetailModel;
import com.xh.feedback.main.model.impl.FeedBackDetailModel;
import com.xh.feedback.main.presenter.IFeedBackDetailPresenter;
import com.xh.feedback.main.ui.IFeedBackDetailView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailPresenter extends XhBasePresenter<IFeedBackDetailView> implements IFeedBackDetailPresenter{

  private FeedBackBean feedBackBean;
  /**
   * Image URLs of the entry: first set from the Intent bean, then overwritten by each successful
   * detail load, and read through getImgUrl.
   */
  String[] imgUrl = null;
  WrapContentListView reCoveryLv;
  /**
   * Null until first needed. The adapter type is a static nested class, so it keeps no reference
   * to this presenter.
   */
  private RecoveryContentAdapter recoveryContentAdapter;
  IFeedBackDetailModel iFeedBackDetailModel = new FeedBackDetailModel();
  /**
   * Id of the current entry. It stays null until initFeedBackDetails finds a bean, and
   * submitFeedBack uses it for both the rating call and the reload.
   */
  String id = null;

  public String[] getImgUrl() {
    return imgUrl;
  }

  /**
   * On failure the code is passed as a string, so 500 becomes "500".
   */
  @Override
  public void submitFeedBack(int assessment) {
    /**评价*/
    iFeedBackDetailModel.assessment(getFeedBackId(), assessment, new YDHttpCallBack<ResponseEntity>() {
      @Override
      public void netFailure(int code, String message, Object data, String responseString) {
        if(mView != null){
          mView.requestFailed(code + "", message, data.toString(), responseString);
        }
      }
      @Override
      public void netSuccess(ResponseEntity entity) {
        // The toast uses the application context, so it shows even when no view is attached. The
        // view callback and reload below run only while a view is attached.
        ButtonToast.showLongToast(XHApplication.getXHApplication(),XHApplication.getXHApplication().getResources().getString(R.string.assessment_success));
        if(mView != null){
          mView.saveAssessmentSuccess();
          // Reload so the screen shows fresh detail data after the rating is saved.
          loadFeedBackDetails(getFeedBackId());
        }

      }
    });
  }

  public String getFeedBackId() {
    return id;
  }

  /**
   * If the Intent has no feedBackBean extra, nothing happens and id stays null. Local data is
   * shown first and the network load follows; the load starts even when no view is attached.
   */
  @Override
  public void initFeedBackDetails(Intent intent) {
    FeedBackBean feedBackBean = (FeedBackBean) intent.getSerializableExtra("feedBackBean");
    this.feedBackBean = feedBackBean;
    if(feedBackBean != null){
      id = feedBackBean.getId();
      imgUrl = feedBackBean.getImage();
      if(mView != null){
        mView.updateFeedBack(feedBackBean);
      }
      loadFeedBackDetails(feedBackBean.getId());
    }
  }

  @Override
  public void loadFeedBackDetails(String feedBackId) {
    iFeedBackDetailModel.loadFeedBackDetails(feedBackId, new YDHttpCallBack<FeedBackDetailBean>() {
      @Override
      public void netFailure(int code, String message, Object data, String responseString) {
        if(mView != null){
          // Code 2000 takes the finish path instead of the error path. For example, code 404 calls
          // requestFailed with "404", while code 2000 calls showFinishView.
          if(code != 2000){
            mView.requestFailed(code + "", message, data.toString(), responseString);
          }else {
            mView.showFinishView();
          }
        }
      }

      @Override
      public void netSuccess(FeedBackDetailBean feedBackDetailBean) {
        // A null body is ignored. Otherwise the image URLs and the reply adapter are updated even
        // without an attached view; only the view update needs one.
        if(feedBackDetailBean != null){
          imgUrl = feedBackDetailBean.getImage();
          notifyReplyContent(feedBackDetailBean.getReplyContent());
          if(mView != null){
            mView.updateFeedBackDetail(feedBackDetailBean);
          }
        }
      }
    });
  }

  /**
   * Null or empty arrays are skipped, and the container keeps its existing children. Otherwise the
   * container is cleared and gets one view per URL, each with its array index as id, so a tap
   * reports which image it was.
   */
  @Override
  public void addImg(String[] imgUrls, LinearLayout llImg, Activity context) {
    if(imgUrls != null && imgUrls.length != 0){
      llImg.removeAllViews();
      for (int i = 0; i < imgUrls.length; i++) {
        String imgUrl = imgUrls[i];
        ImageView imageView = getImageView(context,i);
        GlideUtils.loadPic(imgUrl, imageView);
        llImg.addView(imageView);
      }
    }
  }

  /**
   * The prefix 反馈说明: is five characters followed by four spaces, so the text starts at index 9.
   * For the text "ab" the string length is 11: the label span [0,5) gets #666666 and [8,11) gets
   * #cccccc, covering the last space and "ab".
   */
  @Override
  public Spanned initFeedBackText(String feedBackText) {
    SpannableString spannableString = new SpannableString("反馈说明:    "+feedBackText);
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")),8,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Override
  public void initRecoveryContent(WrapContentListView reCoveryLv) {
    // Kept so notifyReplyContent can attach an adapter later. Replies that came first keep theirs.
    this.reCoveryLv = reCoveryLv;
    if(recoveryContentAdapter == null) recoveryContentAdapter = new RecoveryContentAdapter();
    reCoveryLv.setAdapter(recoveryContentAdapter);
  }

  /**
   * LayoutParams take pixels, so the view is 106×106 px with a 30 px left margin. The id argument
   * becomes the view id that the click listener passes to gotoSeeFeedBackImg.
   */
  public ImageView getImageView(Activity context,int id){
    ImageView imageView = new ImageView(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(106,106);
    params.setMargins(30,0,0,0);
    imageView.setLayoutParams(params);
    imageView.setId(id);
    imageView.setOnClickListener(new FeedBackImageOnClickListener());
    return imageView;
  }

  private List<ReCoveryContentBean> getdata() {
    List<ReCoveryContentBean> data = new ArrayList<>();
    for (int i = 0; i < 5; i++) {
      data.add(new ReCoveryContentBean(i + 1,System.currentTimeMillis(),"asfeluawleuifhawoihefpaoiwhfeiuahsdhfbakliuehiauwef"));
    }
    return data;
  }

    /**刷新回复内容*/
  public void notifyReplyContent(List<ReplyContentBean> replyContent) {
    // Covers replies that arrive before initRecoveryContent, which then attaches this adapter.
    if(recoveryContentAdapter == null){
      recoveryContentAdapter = new RecoveryContentAdapter();
    }
    // Only the list reference is replaced. A null list makes getCount return 0, so the list shows
    // as empty.
    recoveryContentAdapter.setDataList(replyContent);
    recoveryContentAdapter.notifyDataSetChanged();
  }

  /**
   * Each row is inflated fresh and convertView is ignored. Row 0 is labeled and placed as the
   * platform reply; later rows are labeled as appended replies.
   */
  private static class RecoveryContentAdapter extends BaseAdapter{

    List<ReplyContentBean> dataList;

    public List<ReplyContentBean> getDataList() {
      return dataList;
    }

    public void setDataList(List<ReplyContentBean> dataList) {
      this.dataList = dataList;
    }

    @Override
    public int getCount() {
      if(dataList != null){
        return dataList.size();
      }else {
        return 0;
      }
    }

    @Override
    public Object getItem(int position) {
      if(dataList != null){
        return dataList.get(position);
      }else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // getCount is 0 when dataList is null, so getView is reached only with a non-null list.
      ReplyContentBean replyContentBean = dataList.get(position);
      View itemView = View.inflate(XHApplication.getXHApplication(),R.layout.item_recovery_xh,null);

      TextView tvType = itemView.findViewById(R.id.recovery_type_tips);
      if(position == 0){
        tvType.setText("平台回复");
      }else {
        tvType.setText("追加回复");
      }

      /**时间*/
      TextView tvTime = itemView.findViewById(R.id.create_time_tv);
      String timeDate = DateUtils.timeDate(replyContentBean.getCreateTime() + "");
      tvTime.setText(timeDate);

      /**回复内容*/
      TextView tvContent = itemView.findViewById(R.id.recovery_show_content);


      tvContent.setText(replyContentBean.getContent());
      LinearLayout linearLayout = itemView.findViewById(R.id.normal_recovery);



      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

      // Row 0 gets a 34 px top margin and no left inset. Later rows get a 50 px left inset and a
      // 20 px top margin, which sets follow-up replies apart.
      if(position == 0){
        params.setMargins(0,34,30,0);
      }else {
        params.setMargins(50,20,30,0);
      }

      // With three replies, rows 0 and 1 keep the separator and row 2, where position+1 equals the
      // size, hides it.
      View segmenting_line = itemView.findViewById(R.id.segmenting_line);
      /**最后一个不显示分割线*/
      if(position+1 == dataList.size()){
        /**隐藏*/
        segmenting_line.setVisibility(View.GONE);
      }else {
        segmenting_line.setVisibility(View.VISIBLE);

      }

      linearLayout.setLayoutParams(params);
      return itemView;
    }
  }

  /**
   * An inner, non-static class so it can reach mView. It forwards the tapped view's id, which is
   * the image's index in the URL array.
   */
  private class FeedBackImageOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if(mView != null){
        mView.gotoSeeFeedBackImg(id);
      }
    }
  }


}
