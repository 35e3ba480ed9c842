package com.xh.common.http.response;

/**
 * One entry of UploadResponse; nothing reads its fields.
 */
public class UploadResBean {
}
