package com.xh.xhcore.common.config;

/**
 * Stand-in for the platform library's DensityConfigBuilder, written from its caller (XHApplication).
 * It keeps what is set; the stand-in does no density adaptation.
 */
public class DensityConfigBuilder {
    private boolean forbidFontSizeChangeBySystem;
    private DensityAdaptationMode densityAdaptationMode;

    public DensityConfigBuilder setIsForbidFontSizeChangeBySystem(boolean forbid) {
        this.forbidFontSizeChangeBySystem = forbid;
        return this;
    }

    public DensityConfigBuilder setDensityAdaptationMode(DensityAdaptationMode mode) {
        this.densityAdaptationMode = mode;
        return this;
    }
}
