package com.zalnerex.service.control;

import android.content.Context;

/** Stand-in for the platform's control request, written from its caller (WelcomeActivity): keeps what it is given. */
public class ControlReq {
    private final Context context;
    private final String packageName;

    public ControlReq(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
