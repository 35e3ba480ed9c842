/*
 * Application subclass that supplies the base framework's configuration and holds process-wide
 * state: a main-thread handler, the current instance, the user type, user id, session, school id
 * and environment. onCreate reads the device UUID, creates the handler and publishes the instance.
 * It then sets up real-time control and the CPVD callbacks, and registers a receiver for the
 * course-message broadcast only in the main process. The server map in getAppConfig reads the
 * stored CPVD user, records its environment through setEnvironment, and picks the KEY_APPLY host
 * from that environment. Static helpers such as showFBShow only work once onCreate has run.
 */
package com.xh.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.xh.common.constants.Constants;
import com.xh.common.receiver.PlatformMessageReceiver;
import com.xh.common.widget.AppManager;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.TinkerConfig;
import com.xh.xhcore.common.http.strategy.HttpConst;
import com.xh.xhcore.common.matrix.APMConfig;
import com.xh.xhcore.common.util.XHAppUtil;
import com.xh.xhcore.common.util.XHDeviceUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.CPVDManager;
import com.zalnerex.provider.core.CPVDReceiver;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.service.control.ControlRealTimeManager;
import com.zalnerex.service.control.TimeControl;

import java.util.HashMap;
import java.util.Map;

public class XHApplication extends XhBaseApplication {
    /**
     * Bound to the main looper in onCreate and null until then, so showFBShow must not be called
     * before that.
     */
    public static Handler mMainHandler;//全局消息通知
    private static final String TAG = "Application";
    PlatformMessageReceiver mReceiver;
    public static final String KEY_APPLY = "SA108002";
    /**
     * Starts true and changes only through setBackground; isInForeGround returns it unchanged.
     */
    private static boolean backgroundApplication = true;
    private String mUserId = "";
    private String mSession;
    private int mSchoolId;
    /**
     * Stays -1 until setUserType runs; isStudent matches 1 and isTeacher matches 4, so -1 or any
     * other value makes both false.
     */
    public static int userType = -1;
    private String uuid = "";

    public static int getUserType() {
        return userType;
    }

    public static void setUserType(int userType) {
        XHApplication.userType = userType;
    }

    public static boolean isStudent() {
        return userType == 1;
    }

    public static boolean isTeacher() {
        return userType == 4;
    }

    private AppManager mAppManager;
    /**
     * Assigned in onCreate, so getXHApplication returns null before that.
     */
    private static XHApplication mXHApplication;

    public static XHApplication getXHApplication() {
        return mXHApplication;
    }

    public static boolean isInForeGround() {
        return backgroundApplication;
    }

    /**
     * 全局统一显示toast
     */
    public static void showFBShow(String s) {
        // Posting to the main-looper handler lets any thread call this, because the Toast is
        // created and shown on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getXHApplication(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // classes outside the primary dex are needed.
        MultiDex.install(base);
    }

    public AppManager getmAppManager() {
        return mAppManager;
    }


    public XHApplication() {
        // Runs at construction, before attachBaseContext and onCreate, so AppManager receives the
        // instance before its base context is attached.
        mAppManager = new AppManager(this);
    }

    @Override
    protected BaseXHAppConfig getAppConfig() {
        return new BaseXHAppConfig() {

            @Override
            public boolean isAppBuildTypeDebug() {
                return false;
            }

            @Override
            public String getBuildTimeMillisFormatted() {
                return "20260603/15:41:11.015";
            }

            @Override
            public String getAppId() {
                // Same literal as getC, which is also the id passed to CPVD registration; change
                // both together.
                return "CA108002";
            }

            @Override
            public boolean getAutoBindUnbindButterKnife() {
                return false;
            }

            @Override
            public HttpConst.RequestStrategy getRequestStrategy() {
                return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
            }

            @Override
            public Map<String, String> getMicroServerDefaultMap() {
                // With no stored user the environment defaults to 1, and setEnvironment also runs
                // initRootUrlMap, which is empty here. For example, a user with environment 3 gets
                // the first map and one with 2 gets the second, while 1, 0 or any other value
                // falls to the last branch.
                CPVDUser cpvdUser = CPVDUserData.getUser(mContext);
                setEnvironment(cpvdUser== null ? 1 : cpvdUser.getEnvironment());
                if (mEnvironment == 3) {
                    // Each branch returns a one-entry map keyed by KEY_APPLY, so the capacity of 1
                    // fits that single entry.
                    return new HashMap<String, String>(1) {
                        {
                            put(KEY_APPLY, "https://192.168.8.29:9200");
                        }
                    };
                } else if (mEnvironment == 2){
                    return new HashMap<String, String>(1) {
                        {
                            put(KEY_APPLY, "https://feedback-pre.example");
                        }
                    };
                } else {
                    return new HashMap<String, String>(1) {
                        {
                            put(KEY_APPLY, "https://feedback.example");
                        }
                    };
                }

            }

            @Override
            public DensityConfigBuilder getDensityConfigBuilder() {
                return new DensityConfigBuilder().setIsForbidFontSizeChangeBySystem(true).setDensityAdaptationMode(DensityAdaptationMode.ADAPTATION_MODE_WIDTH);
            }

            @Override
            public APMConfig getAPMConfig() {
                return new APMConfig().setEnable(true).setSplashActivities("com.xh.feedback.main.ui.impl.WelcomeActivity");
            }

            @Override
            public TinkerConfig getTinkerConfig() {
                return new TinkerConfig().setTinkerEnable(true)
                        .setPatchRestartOnScreenOff(true)
                        .setPatchRollbackOnScreenOff(true);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uuid = XHDeviceUtil.getUUID(this);
            mMainHandler = new Handler(Looper.getMainLooper());
            // Published before the registrations below, so callbacks fired later can reach the
            // instance through getXHApplication.
            mXHApplication = this;
            initRealTimeControl();
            // Registers with getC() as the id. A session reset and a launcher logout both close
            // every open activity, while a resource update only reaches the superclass.
            CPVDManager.registerCPVD(this, getC(), new CPVDReceiver.BroadcastCallback() {
                @Override
                public void onSessionReset(Context context) {
                    super.onSessionReset(context);
                    BaseActivity.closeAllActivity();
                }

                @Override
                public void onResourceUpdate(String resourcesType) {
                    super.onResourceUpdate(resourcesType);
                }

                @Override
                public void onLauncherLogout() {
                    super.onLauncherLogout();
                    BaseActivity.closeAllActivity();
                }
            });
            // Application.onCreate runs once in each of the app's processes, and this check keeps
            // the course-message receiver registered only in the main one.
            if (isMainProcess()) {
                initReceiver();
            }
    }

    private void initRealTimeControl() {
        //设置平台的锁屏以及退出弹窗
        ControlRealTimeManager.get().init(this).setControlCallBack(new ControlRealTimeManager.ControlRealTimeCallBack() {
            @Override
            public void onExit(Activity activity, TimeControl timeInfo) {
                // On the exit signal the whole app is ended, not just the given activity.
                XHAppUtil.killAllProcess();
            }
        });
    }

    private void initReceiver() {
        mReceiver = new PlatformMessageReceiver();
        IntentFilter intentFilter = new IntentFilter(Constants.COURSE_MESSAGE);
        registerReceiver(mReceiver, intentFilter);
    }

    protected boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        String processInfo = "";
        // Looks for the entry whose pid is this process. If the manager or the list is null, or no
        // entry matches, the name never equals the package name and the result is false.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    processInfo = appProcess.processName;
                }
            }
        }

        return getPackageName().equals(processInfo);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getM() {
        return mUserId;
    }

    @Override
    public String getS() {
        return mSession;
    }

    @Override
    public String getC() {
        return "CA108002";
    }

    public int mEnvironment;

    public int getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(int mEnvironment) {
        this.mEnvironment = mEnvironment;
        // Every environment change reruns initRootUrlMap; the override below is empty, so nothing
        // else changes here.
        initRootUrlMap();
    }

    @Override
    public void initRootUrlMap() {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void setUserId(String userId) {
        mUserId = userId;
        // Also writes the inherited sUserId, so both fields hold the same id.
        sUserId = userId;
    }

    public int getIntSchoolId() {
        return mSchoolId;
    }

    public void setSchoolId(int mSchoolId) {
        this.mSchoolId = mSchoolId;
    }

    public void setSession(String session) {
        mSession = session;
        // Also writes the inherited sSessionId, in the same way as setUserId.
        sSessionId = session;
    }

    @Override
    public boolean isNeedInitLogManager() {
        return false;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        // Unlike setUserId, this leaves sUserId unchanged.
        this.mUserId = mUserId;
    }

    public String getUserName() {
        // Reads the stored value under COURSE_NAME and falls back to the default literal when
        // nothing is stored; String.valueOf turns the result into text.
        return String.valueOf(XHSPUtil.get(Constants.COURSE_NAME, "用户名"));
    }

    public void setBackground(boolean background) {
        backgroundApplication = background;
        XHLog.d(TAG, "setBackground===>" + background);
    }
}
