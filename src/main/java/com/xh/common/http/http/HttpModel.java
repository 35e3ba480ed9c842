/*
 * Names the five HTTP methods that HttpEngin.httpReq can dispatch.
 */
package com.xh.common.http.http;

public enum HttpModel {
    GET,POST,PUT,DELETE,PATCH
}
