/*
 * Acts as the feedback portal: it lists common help columns, shows the support phone number, flags
 * unseen replies and routes to the history and new-feedback screens. Once permissions are granted
 * it issues three presenter requests, whose results return through showAppList, showPhone and
 * isHasAnyNewFeedBack. Back and Home presses are handed to the presenter, and clickExist is the
 * callback that closes every activity. It also listens on the event bus, closing itself when a
 * submission succeeds and turning feedback reply pushes into system notifications.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.xh.common.base.BaseActivity;
import com.xh.common.evenbus.MessageEvent;
import com.xh.common.evenbus.event.SubmitSuccess;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.feedback.R;
import com.xh.feedback.adapter.CommonFeedBackListAdapter;
import com.xh.feedback.bean.BaseMessage;
import com.xh.feedback.bean.FaqDTO;
import com.xh.feedback.bean.FeedBackReplyMessageNotice;
import com.xh.feedback.main.presenter.impl.FeedBackMainPresenter;
import com.xh.feedback.main.ui.IFeedBackMainView;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈门户界面
 **/
public class FeedBackMainActivity extends BaseActivity<IFeedBackMainView, FeedBackMainPresenter> implements IFeedBackMainView {
    private LinearLayout feedBackHistoryLl, gotoFeedBackLl;
    private RecyclerView commonFeedBackRV;
    private TextView phoneTv;
    private View circleView;

    @Override
    public void initView() {
        phoneTv = findViewById(R.id.phone_tv);
        feedBackHistoryLl = findViewById(R.id.feed_back_history_ll);
        gotoFeedBackLl = findViewById(R.id.goto_feed_back_ll);
        RefreshLayout layout = findViewById(R.id.refreshLayout);
        commonFeedBackRV = findViewById(R.id.recyclerview);
        commonFeedBackRV.setLayoutManager(new LinearLayoutManager(this));
        // Both pull gestures are disabled, so the refresh layout only hosts the list.
        layout.setEnableLoadmore(false);
        layout.setEnableRefresh(false);
        circleView = findViewById(R.id.new_feedback_iv);
    }

    @Override
    public void afterPermissionGranted() {
        super.afterPermissionGranted();
        // Loading waits until permissions are granted; each request answers asynchronously through
        // its own view callback.
        presenter.getCommonFeedBackList();
        presenter.getOperatePhoneNumber();
        presenter.isHasAnyNewFeedBack();
    }

    @Override
    public void addListener() {
        feedBackHistoryLl.setOnClickListener(this);
        gotoFeedBackLl.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.feed_back_history_ll) {
            startActivity(new Intent(this, MineFeedBackHistoryActivity.class));
            // Opening the history counts as seeing the new replies, so the dot is hidden at once
            // without waiting for another server check.
            circleView.setVisibility(View.GONE);
        } else if (id == R.id.goto_feed_back_ll) {
            startActivity(new Intent(this, FeedBackContentActivity.class));
        }

    }

    @Override
    public FeedBackMainPresenter initPresenter() {
        return new FeedBackMainPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back_main;
    }

    @Override
    public void showFaq(List<FaqDTO> faqDTOList) {

    }

    @Override
    public void showAppList(List<ColumnDTO> columnDTOList) {
        // A new adapter is built on every call, and the click handler indexes into the same list
        // it was given, so the position maps straight to that column's url.
        CommonFeedBackListAdapter adapter = new CommonFeedBackListAdapter(columnDTOList);
        commonFeedBackRV.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", columnDTOList.get(position).getUrl());
            startActivity(intent);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both keys, so the system never handles them itself; the
        // presenter decides from the presses whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            presenter.doublePressedClickExist();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickExist() {
        // The stored page position is reset to 0 before all activities are closed.
        XHSPUtil.put("pagePosition", 0);
        closeAllActivity();
    }

    @Override
    public void showPhone(OperatePhoneNumber operatePhoneNumber) {
        String phoneValue = String.format(getResources().getString(R.string.feedback_teacher_phone), getPhoneValue(operatePhoneNumber));
        phoneTv.setText(phoneValue);
    }

    private String getPhoneValue(OperatePhoneNumber operatePhoneNumber) {
        // Falls back to an empty string when either the response or its phone is null, so the
        // formatted text still renders, just with a blank number.
        if (operatePhoneNumber != null && operatePhoneNumber.getContactPhone() != null) {
            return operatePhoneNumber.getContactPhone();
        }
        return "";
    }

    @Override
    public void isHasAnyNewFeedBack(boolean isHasNewFeedBack) {
        if (isHasNewFeedBack)
            circleView.setVisibility(View.VISIBLE);
        else
            circleView.setVisibility(View.GONE);

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubmitSuccess submitSuccess) {
        // Any SubmitSuccess event posted on the bus closes the portal.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only push messages carrying the feedback key are handled, and the bundle holds the JSON
        // under that same key.
        if (messageEvent != null && messageEvent.getMessage().equals("com.xh.push.message.trans.com.xh.feedback")) {
            String myMessage = messageEvent.getBundle().getString("com.xh.push.message.trans.com.xh.feedback");
            BaseMessage baseMessage = new Gson().fromJson(myMessage, BaseMessage.class);
            // The push is JSON nested twice: the envelope is parsed first, then its payload string
            // is parsed into the reply notice.
            FeedBackReplyMessageNotice feedBackReplyMessageNotice = new Gson().fromJson(baseMessage.getPayload(), FeedBackReplyMessageNotice.class);
            NotificationManager manager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle("提醒");
            builder.setContentText(feedBackReplyMessageNotice.getContent());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.icon_selector);
            XHLog.e("myMessage", myMessage);
            // Tapping the notification opens the user's feedback history.
            Intent intent = new Intent(this, MineFeedBackHistoryActivity.class);
            // Using the send time as the request code gives pushes with different send times
            // distinct PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of one that
            // already matches.
            int requestCode = (int) (feedBackReplyMessageNotice.getSendTime());
            builder.setContentIntent(PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            // The fixed id 257 means each new reply notification replaces the previous one rather
            // than stacking up.
            manager.notify(257, builder.build());

        }

    }

    int currentPosition;


}
