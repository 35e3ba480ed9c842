/*
 * Hosts the feedback form fragment in its content frame. It closes on back, on the come-back
 * button, or when a KillActivityEvent is posted from elsewhere. finish is overridden so that the
 * close paths in this class hide the keyboard and then run the real finish 50 ms later on the UI
 * thread. onDestroy clears the third-party application stored in LocalMemory. isAppRunning is a
 * static helper that this class does not call.
 */
package com.xh.feedback.main.ui.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.common.base.BaseActivity;
import com.xh.common.evenbus.event.KillActivityEvent;
import com.xh.common.util.LocalMemory;
import com.xh.feedback.R;
import com.xh.feedback.main.presenter.impl.FeedBackContentPresenter;
import com.xh.feedback.main.ui.IFeedBackContentView;
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈内容界面
 */
public class FeedBackContentActivity extends BaseActivity<IFeedBackContentView, FeedBackContentPresenter> implements IFeedBackContentView {

    @Override
    public void initView() {
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_content, feedBackFragment);
        transaction.commit();
        findViewById(R.id.come_back).setOnClickListener(v -> finish());
    }


    /**
     * Returns true when one of up to 100 running tasks has a base activity whose package equals
     * packageName. Returns false if the ActivityManager is unavailable, the list is empty, or no
     * task matches.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager) {
            return false;
        }
        // getRunningTasks is deprecated, and from Android 5.0 on it mainly returns the caller's
        // own tasks, so other packages are seldom found.
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(100);
        if (taskInfos.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : taskInfos) {
            if (null != task.baseActivity && TextUtils.equals(task.baseActivity.getPackageName(), packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public FeedBackContentPresenter initPresenter() {
        return new FeedBackContentPresenter();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back_content;
    }

    @Override
    public boolean useEventBus() {
        // Registering with the event bus is what lets onEventMainThread receive KillActivityEvent.
        return true;
    }

    /**
     * The data-error screen posts this event when the user marks the problem as resolved. MAIN
     * mode runs finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KillActivityEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the application that the third-party entry screen stored, so a later feedback
        // session does not reuse it.
        LocalMemory.setThirdApplication(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden first, and the 50 ms delay gives it time to close before
        // super.finish tears down the window.
        hideSoftInput();
        ThreadPlugins.runInUIThread(() -> super.finish(), 50);
    }
}
