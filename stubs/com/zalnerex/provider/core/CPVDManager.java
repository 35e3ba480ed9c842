package com.zalnerex.provider.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Stand-in for the launcher provider's CPVDManager, written from its caller (XHApplication).
 * registerCPVD registers a receiver for the launcher's session-reset, resource-update and logout
 * broadcasts (actions in CPVDReceiver) that calls the callback's method for each.
 */
public class CPVDManager {
    public static void registerCPVD(Context context, String appId, CPVDReceiver.BroadcastCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CPVDReceiver.ACTION_SESSION_RESET);
        filter.addAction(CPVDReceiver.ACTION_RESOURCE_UPDATE);
        filter.addAction(CPVDReceiver.ACTION_LAUNCHER_LOGOUT);
        CPVDReceiver receiver = new CPVDReceiver(callback);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
