/*
 * Setters only, with no checks on page, size or type; userType is an int here.
 */
package com.xh.feedback.bean;

/**
 * Query of the history request: page (from 0), page size and the user's type.
 */
public class PageRequest {
    private int page;
    private int pageSize;
    private int userType;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
