package com.zalnerex.service.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Stand-in for the platform's real-time control, written from its callers (XHApplication,
 * WelcomeActivity). No control applies on its own: checkControl answers false. The platform ends
 * the app by the broadcast {@link #ACTION_EXIT} (action chosen by the stand-in), which calls the
 * callback's onExit (no activity, an empty TimeControl).
 */
public class ControlRealTimeManager {
    public static final String ACTION_EXIT = "com.zalnerex.service.control.action.EXIT";
    private static final ControlRealTimeManager INSTANCE = new ControlRealTimeManager();
    private Context context;
    private ControlRealTimeCallBack callBack;

    public static ControlRealTimeManager get() {
        return INSTANCE;
    }

    public ControlRealTimeManager init(Context context) {
        this.context = context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (callBack != null) {
                    callBack.onExit(null, new TimeControl());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_EXIT);
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        return this;
    }

    public void setControlCallBack(ControlRealTimeCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean checkControl(ControlReq req, int type, ControlDialog.ControlCallBack callBack) {
        return false;
    }

    public interface ControlRealTimeCallBack {
        void onExit(Activity activity, TimeControl timeInfo);
    }
}
