/*
 * Reports a request's outcome: a success value, or an error code, message, object and request
 * path.
 */
package com.xh.common.http.callback;

/**
 * 根据需求封装的请求,封装对各种回到都进行统一处理之后的回调结果
 */

public interface YDHttpCallBack<T> {
    void netSuccess(T t);

    void netFailure(int errorCode, String msg, Object errorObj, String requestPath);
}
