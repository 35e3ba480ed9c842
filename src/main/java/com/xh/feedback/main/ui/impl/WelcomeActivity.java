/*
 * Entry screen that decides where the app goes after launch. initView records a calling
 * third-party app from the intent extras packageName, appName, versionCode and versionName, or
 * clears that record. If initialization already happened and such an app is present, it jumps
 * straight to FeedBackContentForThirdActivity. After permissions are granted, the presenter loads
 * base data from the extras and the stored user, and a failure shows a dialog whose only button
 * closes the screen. The callbacks showControl and toHome lead, after a 2000 ms delay, to either
 * the third-party content screen or FeedBackMainActivity.
 */
package com.xh.feedback.main.ui.impl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;

import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.AppLockHackUtil;
import com.xh.common.util.LocalMemory;
import com.xh.common.util.UserInfoUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.ButtonToast;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.main.presenter.impl.WelcomePresenter;
import com.xh.feedback.main.ui.IWelcomeView;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHAppUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.service.control.ControlDialog;
import com.zalnerex.service.control.ControlRealTimeManager;
import com.zalnerex.service.control.ControlReq;

/**
 * Description: 首页
 *
 */
public class WelcomeActivity extends BaseActivity<IWelcomeView, WelcomePresenter> implements IWelcomeView {

    private final static String TAG = "WelcomeActivity::";

    @Override
    public void initView() {
        if (!Utils.checkNetwork(this)) {
            ButtonToast.showLongToast(this, "当前无网络连接");
        }
        //初始化
        LocalMemory.setThirdApplication(null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String packageName = extras.getString("packageName");
            if (!TextUtils.isEmpty(packageName)) {
                String appName = extras.getString("appName");
                // Bundle.getInt returns 0 when the versionCode extra is absent.
                int versionCode = extras.getInt("versionCode");
                String versionName = extras.getString("versionName");
                ApplicationDto applicationDto = new ApplicationDto();
                applicationDto.setAppName(appName);
                applicationDto.setPackageName(packageName);
                applicationDto.setVersionCode(versionCode);
                applicationDto.setVersionName(versionName);
                LocalMemory.setThirdApplication(applicationDto);
            }
        }
        // The rest of the welcome screen is skipped when an earlier launch already finished
        // initialization and this launch comes from a third-party app.
        if (LocalMemory.isInitialization && LocalMemory.getThirdApplication() != null) {
            LogUtils.i(TAG, "三方应用跳转,并且已经初始化，直接跳");
            jump2FeedBackContentForThirdActivity();
            return;
        }
        // On an ordinary launch the stored tab position is reset to 0.
        XHSPUtil.put("pagePosition", 0);
        TextView appVersionName = findViewById(R.id.app_version_name);
        String version = "版本号：" + XHApplication.sVersionName;
        appVersionName.setText(version);
    }

    @Override
    public void afterPermissionGranted() {
        super.afterPermissionGranted();
        Bundle extras = getIntent().getExtras();
        com.zalnerex.provider.core.dto.CPVDUser baseInfo = CPVDUserData.getUser(this);
        boolean flag = presenter.getAndSaveBaseDataByLaunch(extras, baseInfo);
        // The dialog cannot be cancelled, so on failure the user can only close this screen.
        if (!flag) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.launch_from_zty))
                    .setCancelable(false)
                    .setNegativeButton(R.string.out_app, (dialog, which) -> finish())
                    .create()
                    .show();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This runs only when initView recorded a third-party app for this launch.
        if (LocalMemory.getThirdApplication() != null) {
            AppLockHackUtil.hackAppLock();
        }
    }

    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter();
    }

    /**
     * 跳转主页面
     */
    @Override
    public void toHome() {
        // The flag is set before the delay, so a later third-party launch takes the shortcut in
        // initView.
        LocalMemory.isInitialization = true;
        // The welcome screen stays visible for 2000 ms before the jump; leaving it cancels the jump.
        HandlerCompat.postDelayed(XHApplication.mMainHandler, () -> {
            if (LocalMemory.getThirdApplication() != null) {
                LogUtils.i(TAG, "从welcome 页面跳转");
                jump2FeedBackContentForThirdActivity();
            } else {
                startActivity(new Intent(WelcomeActivity.this, FeedBackMainActivity.class));
                finish();
            }
        }, this, 2000);

    }

    @Override
    protected void onDestroy() {
        // Only callbacks posted with this activity as the token are removed, so the delayed jump
        // cannot start after the activity is destroyed.
        XHApplication.mMainHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    @Override
    public void showControl() {
        // Nothing starts once the activity is finishing, so neither a control check nor a jump
        // begins.
        if (isFinishing()) return;
        if (UserInfoUtil.isStudent()) {
            ControlReq controlReq = new ControlReq(this, XhBaseApplication.sPackageName);
            // If checkControl returns false, toHome runs at once. Otherwise the result comes
            // through the callbacks: onSure continues to toHome, and onExit calls killAllProcess.
            boolean flag = ControlRealTimeManager.get().checkControl(controlReq, 5, new ControlDialog.ControlCallBack() {
                @Override
                public void onSure() {
                    toHome();
                }

                @Override
                public void onExit() {
                    XHAppUtil.killAllProcess();
                }
            });
            if (!flag) {
                toHome();
            }
        } else {
            // Users who are not students always go straight on to toHome.
            toHome();
        }
    }

    private void jump2FeedBackContentForThirdActivity() {
        Intent intent = new Intent(this, FeedBackContentForThirdActivity.class);
        // All launch extras are forwarded, so the content screen receives the same third-party app
        // data.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the content screen starts
        // as the only activity in it, and finish closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
