package com.zalnerex.provider.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the launcher provider's CPVDReceiver, written from its caller (XHApplication). The
 * launcher's broadcasts have these actions in the stand-in; each calls the callback's method.
 */
public class CPVDReceiver extends BroadcastReceiver {
    /** The launcher reset the user's session. */
    public static final String ACTION_SESSION_RESET = "com.zalnerex.launcher.action.SESSION_RESET";
    /** The launcher updated a resource; extra {@link #EXTRA_RESOURCES_TYPE} names its type. */
    public static final String ACTION_RESOURCE_UPDATE = "com.zalnerex.launcher.action.RESOURCE_UPDATE";
    /** The launcher's user logged out. */
    public static final String ACTION_LAUNCHER_LOGOUT = "com.zalnerex.launcher.action.LOGOUT";
    public static final String EXTRA_RESOURCES_TYPE = "resourcesType";

    private final BroadcastCallback callback;

    public CPVDReceiver(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SESSION_RESET.equals(action)) {
            callback.onSessionReset(context);
        } else if (ACTION_RESOURCE_UPDATE.equals(action)) {
            callback.onResourceUpdate(intent.getStringExtra(EXTRA_RESOURCES_TYPE));
        } else if (ACTION_LAUNCHER_LOGOUT.equals(action)) {
            callback.onLauncherLogout();
        }
    }

    /** The app overrides what it needs; each method does nothing by default. */
    public static class BroadcastCallback {
        public void onSessionReset(Context context) {
        }

        public void onResourceUpdate(String resourcesType) {
        }

        public void onLauncherLogout() {
        }
    }
}
