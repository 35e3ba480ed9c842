/*
 * Deprecated singleton that asks ControlServer for a control dialog for the package
 * "com.xh.feedback" and routes the outcome to a ControlListener. A shared ControlSwitch,
 * configured once in the static block, and a forward flag go with every request. When onSure
 * fires, forward becomes false for the rest of the process, so later requests pass false. When no
 * dialog comes back, onHide is called instead of showing anything.
 */
package com.xh.common.manager;

import android.content.Context;

import com.zalnerex.service.control.ControlDialog;
import com.zalnerex.service.control.ControlServer;
import com.zalnerex.service.control.ControlSwitch;

@Deprecated
public class ControlManager {

    private volatile static ControlManager instance;
    private static ControlSwitch controlSwitch;
    /**
     * Starts true and is cleared only by onSure; being static, the change outlives any single
     * call.
     */
    private static boolean forward;

    static {
        forward = true;

        controlSwitch = new ControlSwitch();
        controlSwitch.setScene(true);
        controlSwitch.setNightForbid(true);
        controlSwitch.setLongTime(false);
    }

    private ControlManager() {

    }

    public static ControlManager getInstance() {
        if (instance == null) {
            synchronized ( ControlManager.class) {
                if (instance == null) {
                    instance = new ControlManager();
                }
            }
        }

        return instance;
    }

    public void showControlDialogOrNot(Context context, final ControlListener listener) {
        // The callbacks relay to the listener, and a null dialog means there is nothing to show.
        ControlDialog customControlDialog = ControlServer.getInstance().getCustomControlDialog(context,
                "com.xh.feedback", ControlManager.controlSwitch, ControlManager.forward,
                new ControlDialog.ControlCallBack() {
                    @Override
                    public void onSure() {
                        // Cleared before notifying the listener, so a request the listener makes
                        // from inside onSure already passes false.
                        ControlManager.forward = false;
                        listener.onSure();
                    }

                    @Override
                    public void onExit() {
                        listener.onExit();
                    }
                });

        // One path runs here: show the dialog and leave the rest to its callbacks, or report
        // onHide at once.
        if (customControlDialog != null) {
            customControlDialog.show();
        } else {
            listener.onHide();
        }
    }

    public interface ControlListener {
        // 关闭应用或者未拦控，不弹窗（显示下一个弹窗）
        void onHide();

        // 点击了知道了按钮
        void onSure();

        // 点击了退出
        void onExit();
    }
}
