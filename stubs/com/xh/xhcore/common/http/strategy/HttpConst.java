package com.xh.xhcore.common.http.strategy;

/** Stand-in for the platform library's HttpConst, written from its caller (XHApplication). */
public class HttpConst {
    /** The HTTP stand-in always uses OkHttp. */
    public enum RequestStrategy {
        STRATEGY_OK_HTTP
    }
}
