/*
 * Bean carrying a single contact phone string, read and written through its getter and setter.
 */
package com.xh.common.http.request;

public class OperatePhoneNumber {
    String contactPhone;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
