package com.xh.xhcore.common.http.strategy.xh.config;

/**
 * Stand-in for the platform library's AllowUploadNetworkError, written from its caller
 * (UploadHelper, which tags an upload with it). It keeps the flag it is given; the upload stand-in
 * keeps the tag and does nothing else with it.
 */
public class AllowUploadNetworkError {
    private final boolean isDownCertificate;

    public AllowUploadNetworkError(boolean isDownCertificate) {
        this.isDownCertificate = isDownCertificate;
    }
}
