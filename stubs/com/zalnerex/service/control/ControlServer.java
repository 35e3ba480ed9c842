package com.zalnerex.service.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.xhcore.common.http.XHRequestCallBack;

/**
 * Stand-in for the platform's device time-control service, written from its callers
 * (WelcomePresenter, ControlManager). No control applies: reqControlData answers success with an
 * empty ForbidTime on the main thread, and there is never a custom control dialog.
 */
public class ControlServer {
    private static final ControlServer INSTANCE = new ControlServer();

    public static ControlServer getInstance() {
        return INSTANCE;
    }

    public void reqControlData(Context context, int schoolId, long userId,
                               final XHRequestCallBack.HttpCallBack<ForbidTime> callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.success(new ForbidTime()));
    }

    public ControlDialog getCustomControlDialog(Context context, String packageName, ControlSwitch controlSwitch,
                                                boolean forward, ControlDialog.ControlCallBack callBack) {
        return null;
    }
}
