/*
 * Getter only; the url is returned as received, unchecked.
 */
package com.xh.feedback.bean;

/**
 * One entry of the file server's answer to a multi-file upload: the URL of the stored file.
 */
public class UnZipFileDTO {
    private String url;

    public String getUrl() {
        return url;
    }
}
