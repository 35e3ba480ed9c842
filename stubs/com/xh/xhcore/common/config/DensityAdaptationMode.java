package com.xh.xhcore.common.config;

/** Stand-in for the platform library's DensityAdaptationMode, written from its caller (XHApplication). */
public enum DensityAdaptationMode {
    ADAPTATION_MODE_WIDTH
}
