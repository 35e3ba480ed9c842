/*
 * Request body sent with the user type and, if given, the app code. Callers choose between the two
 * constructors depending on whether an app code applies.
 */
package com.xh.common.http.request;

/**
 * Query of the common-question list, the FAQ and the operator phone requests.
 */
public class CommonFeedBackListRequest {
    /**
     * 用户类型
     */
    int userType;
    /**
     * 应用code; stays 0 in the one-argument form.
     */
    int appCode;

    public CommonFeedBackListRequest(int userType, int appCode) {
        this.userType = userType;
        this.appCode = appCode;
    }

    public CommonFeedBackListRequest(int userType) {
        this.userType = userType;
    }
}
