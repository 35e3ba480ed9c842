/*
 * Checks how the app reacts to the launcher's session broadcasts. A resource update leaves open
 * screens alone, a session reset or a logout finishes every open activity, and the control exit
 * kills the process. openTwo opens a fresh pair of screens before each broadcast that should
 * finish them.
 */
package com.xh.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.main.ui.impl.FeedBackMainActivity;
import com.xh.feedback.R;
import com.xh.feedback.main.ui.impl.WebviewActivity;
import com.zalnerex.provider.core.CPVDReceiver;
import com.zalnerex.service.control.ControlRealTimeManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class LauncherSessionTest extends PlatformTestCase {

    /** The portal, once its answers are in, and a page opened from it. */
    private static Activity[] openTwo() {
        Activity portal = launch(FeedBackMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackMainActivity.class));
        // Waiting for the phone number, the new-feedback marker and a filled list means the
        // portal's requests have answered, so the broadcasts reach a fully loaded portal.
        waitFor(() -> texts(portal.findViewById(R.id.phone_tv)).contains("400")
                && portal.findViewById(R.id.new_feedback_iv).getVisibility() == View.VISIBLE
                && ((ViewGroup) portal.findViewById(R.id.recyclerview)).getChildCount() > 0);
        // WebviewActivity gets no url extra; only its being open matters here.
        return new Activity[]{portal, launch(WebviewActivity.class, new Intent(portal, WebviewActivity.class))};
    }

    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Idling the main looper runs the receivers before the assertions read isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLaunchersSessionResetOrLogoutClosesEveryActivityAndTheControlEndsTheApp() {
        Activity[] open = openTwo();
        broadcast(CPVDReceiver.ACTION_RESOURCE_UPDATE);
        assertFalse(open[0].isFinishing() || open[1].isFinishing());
        broadcast(CPVDReceiver.ACTION_SESSION_RESET);
        assertTrue(open[0].isFinishing() && open[1].isFinishing());

        // The first pair is already finishing, so a new pair is needed to see that logout also
        // closes them.
        open = openTwo();
        broadcast(CPVDReceiver.ACTION_LAUNCHER_LOGOUT);
        assertTrue(open[0].isFinishing() && open[1].isFinishing());

        // Clearing earlier kills means only ACTION_EXIT can make wasKilled true.
        ShadowProcess.clearKilledProcesses();
        broadcast(ControlRealTimeManager.ACTION_EXIT);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
