package com.zalnerex.service.control;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the platform's time-control dialog, written from its callers (ControlManager,
 * WelcomeActivity). No control applies in the stand-in, so none is ever built or shown.
 */
public class ControlDialog extends Dialog {
    public ControlDialog(Context context) {
        super(context);
    }

    public interface ControlCallBack {
        void onSure();

        void onExit();
    }
}
