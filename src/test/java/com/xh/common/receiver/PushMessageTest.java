/*
 * Checks that a push broadcast carrying a feedback reply raises one notification that opens the
 * user's feedback history. It also checks that a newer reply replaces that notification, and that
 * bus events for other actions raise nothing. push builds the message in the shape the platform
 * sends it, and the portal is opened and fully loaded first.
 */
package com.xh.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.xh.common.evenbus.MessageEvent;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.main.ui.impl.FeedBackMainActivity;
import com.xh.feedback.main.ui.impl.MineFeedBackHistoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushMessageTest extends PlatformTestCase {
    /**
     * Used both as the broadcast action and as the key of the extra that holds the message.
     */
    private static final String ACTION = "com.xh.push.message.trans.com.xh.feedback";

    /** The platform's push: a message whose payload is the reply notice's JSON text. */
    private static void push(String content, long sendTime) {
        JsonObject notice = new JsonObject();
        notice.addProperty("content", content);
        notice.addProperty("sendTime", sendTime);
        JsonObject message = new JsonObject();
        // The notice is nested as JSON text inside payload, not as an object, so the receiver has
        // to parse it twice.
        message.addProperty("payload", notice.toString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ACTION).putExtra(ACTION, message.toString()));
    }

    @Test
    public void aPushedReplyRaisesANotificationThatOpensHistory() {
        Application app = RuntimeEnvironment.getApplication();
        FeedBackMainActivity portal = launch(FeedBackMainActivity.class, new Intent(app, FeedBackMainActivity.class));
        // Same wait as in the session test: the portal's phone number, marker and list must have
        // shown before the push.
        waitFor(() -> texts(portal.findViewById(R.id.phone_tv)).contains("400")
                && portal.findViewById(R.id.new_feedback_iv).getVisibility() == View.VISIBLE
                && ((ViewGroup) portal.findViewById(R.id.recyclerview)).getChildCount() > 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notices = shadowOf(manager);

        push("您的反馈已回复：请更新到最新版本", 1717466400123L);
        waitFor(() -> notices.size() == 1);
        // 257 is the id under which the reply notice is posted.
        Notification notice = notices.getNotification(257);
        assertEquals("提醒", shadowOf(notice).getContentTitle().toString());
        assertEquals("您的反馈已回复：请更新到最新版本", shadowOf(notice).getContentText().toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MineFeedBackHistoryActivity.class.getName(), opens.getComponent().getClassName());
        // Kept to compare with the next notice's request code.
        int firstCode = shadowOf(notice.contentIntent).getRequestCode();

        // A newer reply replaces the notice, with a request of its own.
        push("第二条回复", 1717466500456L);
        waitFor(() -> "第二条回复".equals(String.valueOf(shadowOf(notices.getNotification(257)).getContentText())));
        assertEquals(1, notices.size());
        // The id is the same, so the notice is replaced, but a fresh request code keeps the old
        // PendingIntent from being reused.
        assertNotEquals(firstCode, shadowOf(notices.getNotification(257).contentIntent).getRequestCode());

        // Other events on the bus raise nothing.
        manager.cancelAll();
        Bundle other = new Bundle();
        // The bundle holds a well-formed message; only the action marks it as not meant for this
        // app.
        other.putString(ACTION, "{\"payload\":\"{\\\"content\\\":\\\"x\\\"}\"}");
        EventBus.getDefault().post(new MessageEvent(other, "com.xh.push.message.trans.other"));
        // Idling lets any main-thread subscriber run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notices.size());
    }
}
