package com.zalnerex.provider.core.dto;

/**
 * Stand-in for the launcher's logged-in user (CPVDUser), written from its callers in this repository
 * (WelcomePresenter, UserInfoUtil, HttpEngin, UploadLogHelper, XHApplication). CPVDUserData fills it
 * with Gson from a JSON file whose keys are these field names. userType 1 is a student, 4 a
 * teacher; loginStatus 2 counts as not logged in; environment 1 is production.
 */
public class CPVDUser {
    private long userId;
    private String username;
    private String accountName;
    private int userType;
    private String roles;
    private int schoolId;
    private String schoolName;
    private String phone;
    private String accessToken;
    private int loginStatus;
    private int environment;
    private String deviceNum;

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getUserType() {
        return userType;
    }

    public String getRoles() {
        return roles;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getDeviceNum() {
        return deviceNum;
    }
}
