package com.xh.xhcore.common.matrix;

/**
 * Stand-in for the platform library's APMConfig, written from its caller (XHApplication). It keeps
 * what is set; APM is a host this stand-in does not have.
 */
public class APMConfig {
    private boolean enable;
    private String[] splashActivities;

    public APMConfig setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public APMConfig setSplashActivities(String... splashActivities) {
        this.splashActivities = splashActivities;
        return this;
    }
}
