/*
 * Base of the app's activities. The presenter and permission flow come from AbsPermissionActivity.
 * Failed requests are shown as one error toast, and closeAllActivity lets any code close the whole
 * app through AppManager.
 */
package com.xh.common.base;

import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.AppManager;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Base of the app's screens: the permission flow of AbsPermissionActivity plus the app's own
 * handling of failed requests.
 */
public abstract class BaseActivity<V, T extends XhBasePresenter<V>> extends AbsPermissionActivity<V, T> {

    /**
     * Finishes every activity of the app.
     */
    public static void closeAllActivity() {
        // Static, so a caller does not need a live activity to reach it.
        AppManager.getAppManager().closeAllActivity();
    }

    /**
     * Shows the message Utils.unitedHandleRequestFailedMessage picks from the strings the
     * presenters pass (code, message, detail, error body).
     */
    @Override
    public void requestFailed(String... contents) {
        CustomToastUtil.showErrorToast(Utils.unitedHandleRequestFailedMessage(contents));
    }
}
