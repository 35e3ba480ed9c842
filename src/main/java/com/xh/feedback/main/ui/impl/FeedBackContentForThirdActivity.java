/*
 * Entry screen for feedback that another app starts. It reads the caller's package name, app name
 * and version from the intent extras into an ApplicationDto, stores it in LocalMemory, and then
 * shows the same feedback fragment. If the extras or the package name are missing, it shows a
 * toast and stops, which leaves the content frame empty. onStart calls AppLockHackUtil.hackAppLock
 * every time the screen becomes visible.
 */
package com.xh.feedback.main.ui.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.common.base.BaseActivity;
import com.xh.common.util.AppLockHackUtil;
import com.xh.common.util.LocalMemory;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.main.presenter.impl.FeedBackContentPresenter;
import com.xh.feedback.main.ui.IFeedBackContentView;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.util.XHLog;

/**
 * 反馈内容界面(第三方的进入)
 */
public class FeedBackContentForThirdActivity extends BaseActivity<IFeedBackContentView, FeedBackContentPresenter> implements IFeedBackContentView {

    @Override
    protected void onStart() {
        super.onStart();
        AppLockHackUtil.hackAppLock();
    }

    @Override
    public void initView() {
        XHLog.i("hc","无论你从哪里过来，这边做解析");
        Bundle extras = getIntent().getExtras();
        if (extras == null){
            ToastUtil.showLong(this,"未获取到反馈数据，请联系学海老师！");
            // Returning early also skips the come-back listener, so only system back can close
            // this screen.
            return;
        }
        String packageName = extras.getString("packageName");
        if(TextUtils.isEmpty(packageName)){
            ToastUtil.showLong(this,"未获取到反馈数据，请联系学海老师！");
            return;
        }
        // Only packageName is required. appName and versionName may be null, and versionCode
        // becomes 0 when it is absent.
        String appName = extras.getString("appName");
        int versionCode = extras.getInt("versionCode");
        String versionName = extras.getString("versionName");
        ApplicationDto applicationDto = new ApplicationDto();
        applicationDto.setAppName(appName);
        applicationDto.setPackageName(packageName);
        applicationDto.setVersionCode(versionCode);
        applicationDto.setVersionName(versionName);
        // The application is stored before the fragment is created so the fragment can find it.
        // commitNow below then attaches the fragment synchronously.
        LocalMemory.setThirdApplication(applicationDto);


        FeedBackFragment feedBackFragment = new FeedBackFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace, unlike add, swaps out a fragment restored after recreation instead of stacking
        // a second one in the same frame.
        transaction.replace(R.id.fl_content, feedBackFragment);
        transaction.commitNow();
        findViewById(R.id.come_back).setOnClickListener(v -> finish());
    }

    @Override
    public FeedBackContentPresenter initPresenter() {
        return new FeedBackContentPresenter();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back_content;
    }

}
