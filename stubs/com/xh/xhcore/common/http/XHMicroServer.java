package com.xh.xhcore.common.http;

import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform library's XHMicroServer, written from its caller (WelcomePresenter).
 * There is no micro-service registry here: getMicroServiceIPList answers, on the main thread, the
 * application config's default map (service code to root URL), which the HTTP stand-in uses.
 */
public class XHMicroServer {
    private static final XHMicroServer INSTANCE = new XHMicroServer();

    public static XHMicroServer getInstance() {
        return INSTANCE;
    }

    public void getMicroServiceIPList(final XHRequestCallBack.HttpCallBack<Object> callBack) {
        BaseXHAppConfig config = XhBaseApplication.getXHAppConfig();
        final Map<String, String> map = config == null ? new HashMap<>() : config.getMicroServerDefaultMap();
        new Handler(Looper.getMainLooper()).post(() -> callBack.success(map));
    }
}
