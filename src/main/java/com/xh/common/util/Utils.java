/*
 * Small shared helpers: a connectivity check, a null-or-empty list test, and extraction of a
 * readable message from the arguments of a failed request.
 */
package com.xh.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.feedback.bean.FailMsg2;

import java.util.List;

public class Utils {
    /**
     * True only for an active network of type Wi-Fi or mobile; no active network, or any other
     * type such as Ethernet, gives false.
     */
    public static boolean checkNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        int type = info.getType();
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isListEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    //统一处理异常数据结构不同解析不同的数据问题
    public static String unitedHandleRequestFailedMessage(String... message) {
        String msg = null;
        if (message.length >= 4 && !TextUtils.isEmpty(message[3])) {
            msg = message[3];
            Gson gson = new Gson();
            try {
                FailMsg2 failMsg2 = gson.fromJson(msg, FailMsg2.class);
                msg = failMsg2.getMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (message.length >= 2 && TextUtils.isEmpty(msg)) {
            msg = message[1];
        }
        return msg;

    }


}
