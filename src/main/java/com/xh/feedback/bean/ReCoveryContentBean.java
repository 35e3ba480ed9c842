/*
 * Fixed once built: the constructor sets all three fields, and there are no getters or setters.
 */
package com.xh.feedback.bean;

/**
 * A reply row of the older detail screen: its number, time and text.
 */
public class ReCoveryContentBean {
    /**
     * 序号
     */
    private int number;
    /**
     * 回复时间
     */
    private long createTime;
    /**
     * 回复内容
     */
    private String content;

    public ReCoveryContentBean(int number, long createTime, String content) {
        this.number = number;
        this.createTime = createTime;
        this.content = content;
    }
}
