/*
 * A plain bean whose accessors read and write fields without checks.
 */
package com.xh.feedback.bean;

import java.io.Serializable;

/**
 * One application that can be given feedback, as the server lists it or as a third-party app
 * hands it over at launch. Serializable, because it travels in intent extras.
 */
public class ApplicationDto implements Serializable {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 版本号
     */
    private int versionCode;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 图标连接
     */
    private String icon;
    /**
     * 应用内可自行报错(数据错误在应用内反馈)，由服务端给出
     */
    private boolean appCanFeedBack;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * versionCode is an int here; FeedBackInputDto.fillAppInfo turns it into text.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * icon and appCanFeedBack have no setters, so they hold whatever the object was built or
     * deserialized with.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Whether the app takes data-error reports inside itself; false unless the server says so.
     */
    public boolean appCanFeedBack() {
        return appCanFeedBack;
    }
}
