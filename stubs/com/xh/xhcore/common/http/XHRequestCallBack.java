package com.xh.xhcore.common.http;

/**
 * Stand-in for the platform library's XHRequestCallBack, written from its callers in this
 * repository. See XHHttpBaseReq for what each callback receives.
 */
public class XHRequestCallBack {

    /** Callback of XHHttpBaseReq: T is the type the JSON answer is mapped onto (String: raw body). */
    public abstract static class HttpCallBack<T> {
        String httpMsg = "";
        String businessErrorMsg = "";

        public abstract void success(T t);

        public abstract void failed(int code, String msg);

        /** The server's error body ({code, msg, traceId}) of the last failure; "" otherwise. */
        public String getBusinessErrorMsg() {
            return businessErrorMsg;
        }

        /** The raw body of the last answer; "" when none came. */
        public String getHttpMsg() {
            return httpMsg;
        }
    }

    /** Callback of XHUploadOkHttpProxy: success gets the HTTP status and the raw answer body. */
    public abstract static class XHUploadCallBack {
        public abstract void success(int status, String body);

        public abstract void failed(int code, String msg);
    }
}
