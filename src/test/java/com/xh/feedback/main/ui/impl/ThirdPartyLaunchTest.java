/*
 * Checks the path taken when another app opens the feedback app with its package name, app name
 * and version as intent extras. WelcomeActivity forwards to FeedBackContentForThirdActivity, which
 * fixes the form to that app and files the feedback under it. LocalMemory keeps process-wide
 * static state, isInitialization and the third application, which decides whether the welcome
 * shows and which app is preselected. For this reason each test resets that state before and after
 * it runs.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xh.common.util.LocalMemory;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ThirdPartyLaunchTest extends PlatformTestCase {

    /** The process-wide launch state starts as in a new process and leaves no app preselected for later tests. */
    @Before
    @After
    public void newProcess() {
        LocalMemory.isInitialization = false;
        LocalMemory.setThirdApplication(null);
    }

    /**
     * versionCode is put in as an int, and the saved record gives it back as the string "7".
     */
    private static Intent fromReader(Class<?> target) {
        return new Intent(RuntimeEnvironment.getApplication(), target).putExtra("packageName", "com.example.reader")
                .putExtra("appName", "阅读器").putExtra("versionCode", 7).putExtra("versionName", "0.7.0");
    }

    @Test
    public void aThirdAppsLaunchOpensTheFormForThatAppAndTheFeedbackIsFiledForIt() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, fromReader(WelcomeActivity.class));
        // On a first launch the forward is not immediate, unlike the later launch in the next
        // test, so the test waits for it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity form = openNext(welcome);
        assertEquals(FeedBackContentForThirdActivity.class, form.getClass());
        assertEquals("阅读器", ((TextView) form.findViewById(R.id.select_app_name_new)).getText().toString());
        // The app selector is disabled, because the app comes from the launching intent and cannot
        // be changed.
        assertFalse(form.findViewById(R.id.select_app).isEnabled());

        ((EditText) form.findViewById(R.id.feedback_content)).setText("阅读器翻页时偶尔会卡住好几秒");
        // No type is picked here, yet the submit succeeds, unlike the launcher form in
        // SubmitFeedBackTest, which is refused without one.
        form.findViewById(R.id.submit_feedback_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("反馈成功"));
        // This history query has no paging parameters; the first record in data is taken as the
        // one just filed.
        JsonObject filed = serverGet("/api/v2/feedback/" + USER_ID + "/history").getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("com.example.reader", filed.get("packageName").getAsString());
        assertEquals("阅读器", filed.get("appName").getAsString());
        assertEquals("7", filed.get("versionCode").getAsString());
        assertEquals("0.7.0", filed.get("versionName").getAsString());
        assertEquals("阅读器翻页时偶尔会卡住好几秒", filed.get("describe").getAsString());
    }

    @Test
    public void theFormNeedsAPackageNameAndALaterLaunchSkipsTheWelcome() throws Exception {
        // Without extras, or with an empty packageName: the toast, and no form.
        for (Intent intent : new Intent[]{new Intent(RuntimeEnvironment.getApplication(), FeedBackContentForThirdActivity.class),
                fromReader(FeedBackContentForThirdActivity.class).putExtra("packageName", "")}) {
            // The toast record is reset before each launch, so the check cannot pass on the toast
            // left by the previous intent.
            ShadowToast.reset();
            Activity form = launch(FeedBackContentForThirdActivity.class, intent);
            assertEquals("未获取到反馈数据，请联系学海老师！", ShadowToast.getTextOfLatestToast());
            // When packageName is missing or empty, no form content is put into fl_content.
            assertEquals(0, ((ViewGroup) form.findViewById(R.id.fl_content)).getChildCount());
        }

        // Once the app has been through its welcome, a third app's launch goes straight to the form.
        LocalMemory.isInitialization = true;
        WelcomeActivity welcome = launch(WelcomeActivity.class, fromReader(WelcomeActivity.class));
        // With isInitialization set, the forward happens during the launch itself, so the started
        // intent can be read at once and carries the reader's extras.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeedBackContentForThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.reader", next.getStringExtra("packageName"));
        assertTrue(welcome.isFinishing());

        // A launch of its own (no packageName) still shows the welcome and clears the earlier app.
        welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The app cleared here is the reader stored by the launch above, because LocalMemory
        // carries state between launches within one test.
        assertNull(LocalMemory.getThirdApplication());
    }
}
