/*
 * Sends HTTP requests through XHHttpBaseReq and builds the common request headers. httpReq picks
 * one of five private helpers by HttpModel; each optionally shows the network dialog, then hands
 * the URL, body and callback to requestWithObject with the same fixed service code and returns its
 * int result. getHead reads app, device and user data on every call and returns a fresh map
 * holding Content-Type, User-Agent, User-UserId and, when a token exists, Authorization.
 */
package com.xh.common.http.http;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.xh.common.base.XHApplication;
import com.xh.common.util.DialogUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHHttpBaseReq;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.provider.utils.CPVDUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpEngin {
    /**
     * GET请求
     *
     * @param <E>
     */
    private static <E> int requestHttpGet(String url, E body, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        // Shows the dialog before the request is issued, so it is already visible if the callback
        // fires early.
        if (isShowDialog) {
            DialogUtils.showNetDialog();
        }
        // Same fixed service code as every other helper; only the HTTP method differs between the
        // five.
        return XHHttpBaseReq.requestWithObject(
                "SA108002",
                HttpRequest.RequestMethod.GET,
                url, body,
                callBack);
    }

    /**
     * POST请求
     *
     * @param <E>
     */
    private static <E> int requestHttpPost(String url, E body, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        if (isShowDialog) {
            DialogUtils.showNetDialog();
        }
        return XHHttpBaseReq.requestWithObject(
                "SA108002",
                HttpRequest.RequestMethod.POST,
                url, body,
                callBack);

    }

    /**
     * put请求
     *
     * @param url
     * @param body
     * @param <E>
     */
    private static <E> int requestHttpPut(String url, E body, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        if (isShowDialog) {
            DialogUtils.showNetDialog();
        }
        return XHHttpBaseReq.requestWithObject(
                "SA108002",
                HttpRequest.RequestMethod.PUT,
                url, body,
                callBack);

    }

    /**
     * 局部更新请求
     *
     * @param url
     * @param body
     * @param <E>
     */
    private static <E> int requestHttpPatch(String url, E body, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        if (isShowDialog) {
            DialogUtils.showNetDialog();
        }
        return XHHttpBaseReq.requestWithObject(
                "SA108002",
                HttpRequest.RequestMethod.PATCH,
                url, body,
                callBack);

    }

    /**
     * delete请求
     *
     * @param <E>
     */
    private static <E> int requestHttpDelete(String url, E body, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        if (isShowDialog) {
            DialogUtils.showNetDialog();
        }
        return XHHttpBaseReq.requestWithObject(
                "SA108002",
                HttpRequest.RequestMethod.DELETE,
                url, body,
                callBack);

    }


    /**
     * Passes all arguments unchanged to the helper for the given method; a null model throws
     * NullPointerException at the switch, since a Java switch on an enum calls ordinal().
     */
    public static <E> int httpReq(String url, E body, HttpModel model, XHRequestCallBack.HttpCallBack callBack, boolean isShowDialog) {
        switch (model) {
            case GET:
                return requestHttpGet(url, body, callBack, isShowDialog);
            case POST:
                return requestHttpPost(url, body, callBack, isShowDialog);
            case DELETE:
                return requestHttpDelete(url, body, callBack, isShowDialog);
            case PUT:
                return requestHttpPut(url, body, callBack, isShowDialog);
            case PATCH:
                return requestHttpPatch(url, body, callBack, isShowDialog);
            // Reached by no current HttpModel constant, since all five have cases; -2 marks an
            // unhandled method.
            default:
                return -2;
        }
    }


    /**
     * Builds a new map on each call, so callers may add entries without affecting other requests.
     */
    public static Map<String, Object> getHead() {
        Map<String, Object> header = new HashMap<>();
        JsonObject object = new JsonObject();
        header.put("Content-Type", "application/json; charset=UTF-8");
        String appName = XHApplication.sPackageName;
        String versionName = XHApplication.sVersionName;
        String systemVersion = Build.VERSION.RELEASE;
        String systemName = Build.MODEL;
        //是否打印日志
        CPVDUtil.setNeedLog(true);
        // Without a stored user, deviceNum and token stay empty, so the User-Agent ends with an
        // empty device field and no Authorization header is added.
        CPVDUser cpvdUser = CPVDUserData.getUser(XHApplication.getXHApplication());
        String deviceNum = "";
        String token = "";

        //设备号
        if (cpvdUser != null) {

            // An empty device number on the stored user falls back to the application's UUID.
            if (TextUtils.isEmpty(cpvdUser.getDeviceNum())) {
                deviceNum = XHApplication.sUUID;
            } else {
                deviceNum = cpvdUser.getDeviceNum();
            }
            token = XHApplication.getXHApplication().getS();

        }
        // Example: app "demo", version "2.1", model "M1", release "13" and device "D1" give
        // "demo/2.1 (M1; android; 13; D1)".
        String userAgent = String.format(Locale.getDefault(), "%s/%s (%s; android; %s; %s)", appName, versionName, systemName, systemVersion, deviceNum);
        header.put("User-Agent", userAgent);
        // Added whether or not a user is stored; the value comes from getM() on the application.
        header.put("User-UserId", XHApplication.getXHApplication().getM());

        // The token is only read when a user exists; a non-empty one yields the header value
        // "Bearer " followed by the token.
        if (!TextUtils.isEmpty(token)) {
            String auth = String.format(Locale.getDefault(), "Bearer %s", token);
            object.addProperty("Authorization", auth);
            header.put("Authorization", auth);
        }

        return header;
    }
}
