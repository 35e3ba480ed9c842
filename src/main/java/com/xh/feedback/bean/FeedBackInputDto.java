/*
 * Has setters only and no getters, so the shown code only fills it, and every field stays at its
 * default until set.
 */
package com.xh.feedback.bean;

/**
 * Body of the save request: the chosen app, the type, the text, the image links, the log link and
 * the user who sends it.
 */
public class FeedBackInputDto {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 问题类型
     */
    private int feedbackType;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 版本号
     */
    private String versionCode;
    /**
     * 包名
     */
    private String packageName;
    /**
     * 问题描述
     */
    private String describe;
    /**
     * 图片
     */
    private String[] image;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 学校id
     */
    private int schoolId;
    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 手机号
     */
    private String telephone;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 错误日志地址
     */
    private String logUrl;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * feedbackType is a plain int code, and no value is checked here.
     */
    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The array is stored as passed, not copied, so later changes to it show in the body.
     */
    public void setImage(String[] image) {
        this.image = image;
    }

    /**
     * userId and schoolId are ints while userType here is a String, unlike the int userType of
     * PageRequest.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    /**
     * Copies the app's name, version and package as the five-argument postFeedBackInfo does; the
     * version code is sent as text.
     */
    public void fillAppInfo(ApplicationDto applicationDto) {
        // Only name, versions and package are copied; type, text, images, user fields and logUrl
        // must be set separately. Example: versionCode 12 becomes "12" by string concatenation.
        setAppName(applicationDto.getAppName());
        setVersionName(applicationDto.getVersionName());
        setVersionCode(applicationDto.getVersionCode() + "");
        setPackageName(applicationDto.getPackageName());
    }
}
