/*
 * Response wrapper around a list of UploadResBean held in httpResponse; the no-argument
 * constructor leaves it null, and the other stores the given list reference.
 */
package com.xh.common.http.response;

import java.util.List;

public class UploadResponse {
    List<UploadResBean> httpResponse;
    public UploadResponse(List<UploadResBean> httpResponse) {
        this.httpResponse = httpResponse;
    }

    public UploadResponse() {

    }

    public List<UploadResBean> getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(List<UploadResBean> httpResponse) {
        this.httpResponse = httpResponse;
    }
}
