/*
 * Request body holding a single user type value, set only through the constructor.
 */
package com.xh.common.http.request;

/**
 * 完成接口请求参数封装
 */
public class ApplicationListRequestBean {
    /**
     * 用户类型
     */
    int userType;

    public ApplicationListRequestBean(int userType) {
        this.userType = userType;
    }
}
