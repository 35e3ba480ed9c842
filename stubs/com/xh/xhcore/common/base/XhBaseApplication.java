package com.xh.xhcore.common.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.util.XHDeviceUtil;

/**
 * Stand-in for the platform library's XhBaseApplication, written from its callers in this
 * repository. onCreate fills the static fields the code reads and keeps the subclass's
 * getAppConfig(), which the HTTP stand-in asks for getMicroServerDefaultMap() at request time.
 * The stand-in has no log manager, so isNeedInitLogManager() is only asked, and initRootUrlMap()
 * is a hook (root URLs are read from the config on each request).
 */
public abstract class XhBaseApplication extends Application {
    public static Context mContext;
    public static String sPackageName;
    public static String sVersionName;
    public static String sUUID;
    public static String sUserId;
    public static String sSessionId;
    private static BaseXHAppConfig sAppConfig;

    protected abstract BaseXHAppConfig getAppConfig();

    public abstract String getM();

    public abstract String getS();

    public abstract String getC();

    public void initRootUrlMap() {
    }

    public boolean isNeedInitLogManager() {
        return true;
    }

    /** The config that getAppConfig() gave in onCreate (null before); read by the HTTP stand-ins. */
    public static BaseXHAppConfig getXHAppConfig() {
        return sAppConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sPackageName = getPackageName();
        try {
            sVersionName = getPackageManager().getPackageInfo(sPackageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            sVersionName = "";
        }
        sUUID = XHDeviceUtil.getUUID(this);
        sUserId = getM();
        sSessionId = getS();
        sAppConfig = getAppConfig();
        initRootUrlMap();
    }
}
