package com.xh.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xh.feedback.main.ui.impl.FeedBackMainActivity;
import com.xh.feedback.main.ui.impl.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends PlatformTestCase {

    @Test
    public void launcherOpensThePortalWithTheUsersSchoolData() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        Activity portal = openNext(welcome);
        assertEquals(FeedBackMainActivity.class, portal.getClass());
        waitFor(() -> texts(portal.getWindow().getDecorView()).contains("400-000-1001"));
        assertTrue(texts(portal.getWindow().getDecorView()).contains("智慧课堂无法进入课堂怎么办？"));
    }
}
