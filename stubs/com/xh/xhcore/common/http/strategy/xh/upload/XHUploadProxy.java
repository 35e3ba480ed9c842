package com.xh.xhcore.common.http.strategy.xh.upload;

/** Stand-in for the platform library's XHUploadProxy, written from its callers (RequestHelper, UploadHelper). */
public class XHUploadProxy {
    public static XHUploadOkHttpProxy createOkHttp() {
        return new XHUploadOkHttpProxy();
    }
}
