package com.xh.xhcore.common.config;

import com.xh.xhcore.common.http.strategy.HttpConst;
import com.xh.xhcore.common.matrix.APMConfig;

import java.util.Map;

/**
 * Stand-in for the platform library's BaseXHAppConfig, written from its caller (XHApplication's
 * getAppConfig). getMicroServerDefaultMap() maps a service code to its root URL; the HTTP stand-in
 * uses it. The other answers are kept only: hot patching, APM and density adaptation are hosts
 * this stand-in does not have.
 */
public abstract class BaseXHAppConfig {
    public abstract boolean isAppBuildTypeDebug();

    public abstract String getBuildTimeMillisFormatted();

    public abstract String getAppId();

    public abstract boolean getAutoBindUnbindButterKnife();

    public abstract HttpConst.RequestStrategy getRequestStrategy();

    public abstract Map<String, String> getMicroServerDefaultMap();

    public abstract DensityConfigBuilder getDensityConfigBuilder();

    public abstract APMConfig getAPMConfig();

    public abstract TinkerConfig getTinkerConfig();
}
