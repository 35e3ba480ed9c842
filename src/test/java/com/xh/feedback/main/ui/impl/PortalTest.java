/*
 * Checks the feedback portal: its question list, contact line and new-reply dot, the pages its
 * entries open, and the double back press that leaves the module. openPortal launches the portal
 * and waits until three questions, the dot and the phone line are all present, so each test starts
 * from a fully loaded screen. nextStarted gives the class name of the next activity the portal
 * asked to start, or null.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.util.LocalMemory;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PortalTest extends PlatformTestCase {

    private static FeedBackMainActivity openPortal() {
        FeedBackMainActivity portal = launch(FeedBackMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackMainActivity.class));
        waitFor(() -> ((RecyclerView) portal.findViewById(R.id.recyclerview)).getChildCount() == 3
                && portal.findViewById(R.id.new_feedback_iv).getVisibility() == View.VISIBLE
                && texts(portal.findViewById(R.id.phone_tv)).contains("400-000-1001"));
        return portal;
    }

    /**
     * Each call takes one recorded start from the shadow; null means nothing is left to read.
     */
    private static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void thePortalShowsTheSchoolsQuestionsPhoneAndReplyDotAndOpensItsPages() throws Exception {
        FeedBackMainActivity portal = openPortal();
        // The contact line is the prefix text, then the number, then a trailing newline.
        assertEquals("如有疑问，请联系运营老师：400-000-1001\n", texts(portal.findViewById(R.id.phone_tv)));

        // A question opens its page.
        RecyclerView questions = portal.findViewById(R.id.recyclerview);
        // The second question row opens a WebviewActivity that loads that question's help page,
        // with 102 in the path.
        assertTrue(texts(questions.getChildAt(1)).contains("资源中心的资料打不开怎么办？"));
        questions.getChildAt(1).performClick();
        Activity page = openNext(portal);
        assertEquals(WebviewActivity.class, page.getClass());
        assertEquals("https://help.site-a.example/feedback/question/102.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // History hides the new-reply dot; the other entry opens a new feedback.
        portal.findViewById(R.id.feed_back_history_ll).performClick();
        assertEquals(MineFeedBackHistoryActivity.class.getName(), nextStarted(portal));
        assertEquals(View.GONE, portal.findViewById(R.id.new_feedback_iv).getVisibility());
        portal.findViewById(R.id.goto_feed_back_ll).performClick();
        assertEquals(FeedBackContentActivity.class.getName(), nextStarted(portal));
    }

    /**
     * A WebviewActivity is opened and a third application is stored first, so the exit can be seen
     * to finish other activities and clear LocalMemory.
     */
    @Test
    public void backTwiceWithinASecondExitsAndClearsTheThirdApp() {
        FeedBackMainActivity portal = openPortal();
        Activity page = launch(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class));
        LocalMemory.setThirdApplication(new ApplicationDto());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // A second press after more than a second only repeats the hint; one within the second closes every activity.
        for (int press = 0; press < 2; press++) {
            // Waiting more than 1100 ms makes the second press count as a new first press, so the
            // hint repeats and the portal stays open.
            if (press > 0) {
                long later = System.currentTimeMillis() + 1100;
                waitFor(() -> System.currentTimeMillis() > later);
            }
            ShadowToast.reset();
            // onKeyDown returns true, so the back key is consumed and the default finish does not
            // run.
            assertTrue(portal.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出意见反馈", ShadowToast.getTextOfLatestToast());
            assertFalse(portal.isFinishing());
        }
        // This press comes right after the second hinted press, so within a second: the portal and
        // the web page both finish and the stored third application is cleared.
        portal.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(portal.isFinishing());
        assertTrue(page.isFinishing());
        assertNull(LocalMemory.getThirdApplication());
    }
}
