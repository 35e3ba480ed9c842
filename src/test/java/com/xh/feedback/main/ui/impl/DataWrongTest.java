/*
 * Tests the data-error type of FeedBackContentActivity. For an app that takes its own data
 * reports, such as 资源中心 (package com.example.library), choosing the type locks the form and starts
 * DataWrongActivity for a result with the chosen app. Resolved there closes both screens, while
 * unresolved or back return and clear the type. Other apps select the type in place, with no
 * activity started.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DataWrongTest extends PlatformTestCase {

    @Test
    public void dataErrorOfAnAppThatTakesItsOwnReportsExplainsAndResolvedClosesTheForm() throws Exception {
        Activity form = openForm();
        pickApp(form, "资源中心");
        form.findViewById(R.id.tvDataWrong).performClick();
        // While the explanation is pending, neither the content nor the submit button can be used.
        assertFalse(form.findViewById(R.id.submit_feedback_btn).isEnabled());
        assertFalse(form.findViewById(R.id.feedback_content).isEnabled());

        // The chosen app travels as the serializable ApplicationDto extra KEY_CHANNEL_ID.
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.example.library", ((ApplicationDto) started.getSerializableExtra("KEY_CHANNEL_ID")).getPackageName());
        Activity explain = launch(DataWrongActivity.class, started);
        assertTrue(texts(explain.getWindow().getDecorView()).contains("资料错误说明"));
        explain.findViewById(R.id.feedback_resolved_tv).performClick();
        assertTrue(explain.isFinishing());
        // The form finishes only after its result is delivered on the main looper, so the check
        // waits for it.
        waitFor(form::isFinishing);
    }

    @Test
    public void unresolvedOrBackResetsTheTypeAndOtherAppsTakeDataErrorsHere() throws Exception {
        Activity form = openForm();
        View submit = form.findViewById(R.id.submit_feedback_btn);
        pickApp(form, "资源中心");
        // First the unresolved button, then the back key; both must leave the form in the same
        // state.
        for (boolean back : new boolean[]{false, true}) {
            // The icon starts the same flow as the label.
            form.findViewById(R.id.ivDataWrong).performClick();
            ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(DataWrongActivity.class.getName(), started.intent.getComponent().getClassName());
            Activity explain = launch(DataWrongActivity.class, started.intent);
            if (back) {
                explain.onBackPressed();
            } else {
                explain.findViewById(R.id.feedback_unresolved_tv).performClick();
            }
            assertTrue(explain.isFinishing());
            // Robolectric does not deliver results itself, so the explanation's result code and
            // intent are handed to the form here.
            shadowOf(form).receiveResult(started.intent, shadowOf(explain).getResultCode(), shadowOf(explain).getResultIntent());
            assertFalse(form.findViewById(R.id.ivDataWrong).isSelected());
            assertFalse(submit.isEnabled());
            assertFalse(form.isFinishing());
        }

        // With the type reset, another app opens the form again but the feedback still needs a type.
        pickApp(form, "智慧课堂");
        // Picking another app enables submit again, even with no type chosen.
        assertTrue(submit.isEnabled());
        ((EditText) form.findViewById(R.id.feedback_content)).setText("资源中心的资料有错别字");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a type, submit only warns that required fields are missing.
        assertEquals("请补全必填信息", ShadowToast.getTextOfLatestToast());

        // An app that does not take data errors itself gets them through this form.
        form.findViewById(R.id.llDataWrong).performClick();
        // For this app the data-error row selects the type in place and starts nothing.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        assertTrue(submit.isEnabled());
    }

    /**
     * Opens the form directly rather than through the launcher and portal.
     */
    private static Activity openForm() {
        return launch(FeedBackContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackContentActivity.class));
    }
}
