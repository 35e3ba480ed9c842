/*
 * Drives WelcomeActivity the way the launcher starts it: the portal opening with the user's school
 * data, the permission request and its answers, and the checks on the logged-in user. launcherUser
 * writes a copy of the teacher's user file with one value replaced and points the system property
 * at it. The app caches the first user it reads, so newProcess must run before a launch with
 * another user and again afterwards, so later tests read the teacher again.
 */
package com.xh.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.xh.common.base.XHApplication;
import com.xh.common.util.LocalMemory;
import com.xh.common.util.UserInfoUtil;
import com.xh.feedback.main.ui.impl.FeedBackMainActivity;
import com.xh.feedback.main.ui.impl.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

public class LaunchTest extends PlatformTestCase {

    @Test
    public void launcherOpensThePortalWithTheUsersSchoolData() throws Exception {
        // Left during the countdown, the welcome screen opens nothing.
        LocalMemory.isInitialization = false;
        // isInitialization is cleared first, so waitFor can tell when this activity has finished
        // its start-up.
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup();
        waitFor(() -> LocalMemory.isInitialization);
        // The activity is torn down while its delayed start may still be pending.
        left.pause().stop().destroy();
        // Advances the main looper's clock three seconds so any delayed start would have run; none
        // may be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A second launch is kept alive, so its start must go through to the portal.
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        Activity portal = openNext(welcome);
        assertEquals(FeedBackMainActivity.class, portal.getClass());
        // The phone number arrives from the server after the portal opens, so the check waits for
        // it.
        waitFor(() -> texts(portal.getWindow().getDecorView()).contains("400-000-1001"));
        assertTrue(texts(portal.getWindow().getDecorView()).contains("智慧课堂无法进入课堂怎么办？"));
    }

    @Test
    public void welcomeAsksForThePermissionsAndGoesOnOnlyWhenAllAreGranted() throws Exception {
        // The welcome must request exactly these four, in this order, since the lists are
        // compared.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
        // Denied for good and cancelled, denied for good with no settings screen to open, granted.
        for (int answered = 0; answered < 3; answered++) {
            // Only the third pass grants; the first two deny and take different dialog buttons.
            boolean grant = answered == 2;
            // Revokes what startPlatform granted, so the welcome has to ask again.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
            WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
            assertEquals(Arrays.asList(asked), Arrays.asList(request.requestedPermissions));
            // Consumes the permission screen's intent, so later getNextStartedActivity calls see
            // only what the welcome starts itself.
            shadowOf(welcome).getNextStartedActivity(); // Android's permission screen
            int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            welcome.onRequestPermissionsResult(request.requestCode, asked, new int[]{answer, answer, answer, answer});
            // Gives the welcome time to show its dialog or start the portal.
            settle();
            if (grant) {
                assertEquals(FeedBackMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            } else {
                // denied for good: the dialog explains, and its cancel closes the app
                assertNull(shadowOf(welcome).getNextStartedActivity());
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(texts(dialog.getWindow().getDecorView()).contains("相关权限，此应用可能无法正常工作"));
                if (answered == 0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    assertTrue(welcome.isFinishing());
                } else {
                    // its confirm with no settings screen: the user is told, and the app's data stay
                    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    // Turned off again so later launches in this test are not checked against the
                    // manifest.
                    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
                    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请手动授予「"));
                    assertFalse(shadowOf((ActivityManager) welcome.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
                }
            }
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Points the launcher at a user file made from the teacher's with the given values replaced. */
    private void launcherUser(String from, String to) throws Exception {
        // The stub is read fresh each call; if from is not found, String.replace leaves the copy
        // unchanged.
        String teacher = new String(Files.readAllBytes(new File("stubs/launcher-user.json").toPath()), StandardCharsets.UTF_8);
        File user = folder.newFile();
        Files.write(user.toPath(), teacher.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // Overrides the path startPlatform set; it lasts until the next test's startPlatform.
        System.setProperty("xh.launcher.user", user.getAbsolutePath());
    }

    /** UserInfoUtil and XHApplication keep the user they first see for the life of the process; another user needs a new one. */
    private static void newProcess() throws Exception {
        // mUser is private and static, hence reflection and a null target object.
        Field user = UserInfoUtil.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, null);
        XHApplication.setUserType(-1);
    }

    @Test
    public void withoutALoggedInUserTheDialogClosesTheAppAndAStudentPassesTheTimeControl() throws Exception {
        // No user file, then a user the launcher has logged out (status 2).
        for (boolean loggedOut : new boolean[]{false, true}) {
            // Clears the dialogs recorded by the previous pass, so getLatestAlertDialog returns
            // this pass's dialog.
            ShadowAlertDialog.reset();
            if (loggedOut) {
                // The text must match the stub's spacing exactly, or the user stays logged in.
                launcherUser("\"loginStatus\": 1", "\"loginStatus\": 2");
            } else {
                // A file in the temp folder that is never created, so no user can be read.
                System.setProperty("xh.launcher.user", new File(folder.getRoot(), "none.json").getAbsolutePath());
            }
            WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("未获取到登录用户，请从平台登录后再打开意见反馈", shadowOf(dialog).getTitle().toString());
            // Not cancelable, so the negative button is the only way out.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(welcome.isFinishing());
            assertNull(shadowOf(welcome).getNextStartedActivity());
        }

        // A student is checked against the platform's time control, which lets the launch go on to the portal.
        launcherUser("\"userType\": 4", "\"userType\": 1");
        // Clears the teacher cached by earlier launches before the student is read.
        newProcess();
        try {
            WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
            assertEquals(FeedBackMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            assertTrue(UserInfoUtil.isStudent());
        } finally {
            // Runs even on failure, so later tests read the teacher again.
            newProcess();
        }
    }
}
