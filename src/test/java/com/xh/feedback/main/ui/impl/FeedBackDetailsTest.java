/*
 * Drives the feedback detail screen, its photo viewer and the follow-up screen under Robolectric
 * against the test server from PlatformTestCase, checking both the UI and the records the server
 * keeps. Each test seeds feedback with saveFeedBack or serverCall, opens the detail through open,
 * clicks views, and reads the stored record back through detail. Robolectric only records started
 * activities, so each test takes the next started Intent from the shadow and launches it with
 * launch. Results go back through receiveResult on the Intent that started the screen, in the
 * order the framework would deliver them.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class FeedBackDetailsTest extends PlatformTestCase {
    /**
     * Walks one whole thread. The detail shows both photos and five follow-ups left, and tapping
     * the second photo opens the viewer. A follow-up with an album photo is then stored as inquiry
     * 1, and handing its result back shows it on the detail and drops the counter to 4. Marking
     * the feedback resolved hides the bar and sets replyStatus 2.
     */
    @Test
    public void photosFollowUpWithPhotoThenResolved() throws Exception {
        String photo1 = seeded("icon-classroom/classroom.png");
        String photo2 = seeded("icon-library/library.png");
        // Type 2 with two photo paths in this order; the returned id is what the screen opens with
        // and what detail(id) reads back.
        String id = saveFeedBack("com.example.classroom", "智慧课堂", 2, "课堂里的截图无法保存到相册，请帮忙看看", photo1, photo2);
        FeedBackDetailsActivity details = open(id);
        waitFor(() -> texts(root(details)).contains("课堂里的截图无法保存到相册"));
        ViewGroup photos = details.findViewById(R.id.feedback_pic_ll);
        // Thumbnail index 0 and 1 match photo1 and photo2, in the order they were saved.
        waitForImage(photos.getChildAt(0));
        waitForImage(photos.getChildAt(1));
        TextView unresolved = details.findViewById(R.id.feedback_unresolved_tv);
        assertEquals("问题未解决，追问(5)", unresolved.getText().toString());

        // Index 1 is the second photo, so the Intent carries 1 and the whole array in saved order,
        // and the viewer title reads 2/2: position 1 plus one, over two photos.
        photos.getChildAt(1).performClick();
        Intent see = shadowOf(details).getNextStartedActivity();
        assertEquals(1, see.getIntExtra("SEE_FEEDBACK_IMG", -1));
        assertArrayEquals(new String[]{photo1, photo2}, see.getStringArrayExtra("SEE_FEEDBACK_IMG_ALL"));
        // Launched by hand from the captured Intent, since Robolectric does not start it from
        // startActivity.
        Activity viewer = launch(SeeFeedBackImgActivity.class, see);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.title_tv)).getText().toString());
        ViewGroup pages = viewer.findViewById(R.id.img_vp);
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < 2; i++) { // the photos themselves, not the viewer's error icon
            ImageView page = (ImageView) pages.getChildAt(i);
            waitFor(() -> page.getDrawable() instanceof GlideBitmapDrawable);
        }

        // While follow-ups remain, the tap starts the follow-up screen; ask is kept so that its
        // result can be returned to details further down.
        unresolved.performClick();
        Intent ask = shadowOf(details).getNextStartedActivity();
        InquiriesActivity inquiries = launch(InquiriesActivity.class, ask);
        // With no platform reply yet, the follow-up screen quotes the feedback itself and labels
        // it as feedback content.
        assertEquals("反馈内容: ", text(inquiries, R.id.is_my_inquiry_tv));
        inquiries.findViewById(R.id.start_camera).performClick();
        // The latest dialog is the picture-source chooser that start_camera opened; its album
        // entry fires ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img_album_tv).performClick();
        Intent gallery = shadowOf(inquiries).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery answer is simulated by copying the first seeded photo's bytes into a cache
        // file and returning that file's Uri as the result data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.write(photo.toPath(), download(photo1));
        shadowOf(inquiries).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ViewGroup picked = inquiries.findViewById(R.id.pic_ll);
        waitFor(() -> picked.getChildCount() == 1);
        waitForImage(picked.getChildAt(0).findViewById(R.id.upload_img));
        ((EditText) inquiries.findViewById(R.id.feedback_content)).setText("换了账号也一样，截图见附件");
        inquiries.findViewById(R.id.submit_feedback_btn).performClick();
        // Submitting is expected to upload the picked photo and post the follow-up; pressing the
        // success alert's positive button finishes the follow-up screen.
        waitFor(() -> "反馈追问成功".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(inquiries::isFinishing);

        // The server thread now holds exactly this one reply, flagged inquiry 1, and its image
        // path starts with the seeded files' base.
        JsonArray thread = detail(id).getAsJsonArray("replyContent");
        assertEquals(1, thread.size());
        JsonObject followUp = thread.get(0).getAsJsonObject();
        assertEquals(1, followUp.get("inquiry").getAsInt());
        assertEquals("换了账号也一样，截图见附件", followUp.get("content").getAsString());
        assertTrue(followUp.getAsJsonArray("image").get(0).getAsString().startsWith(seeded("")));

        // The detail gets the follow-up screen's own result code and Intent, paired with the
        // request Intent that started it.
        shadowOf(details).receiveResult(ask, shadowOf(inquiries).getResultCode(), shadowOf(inquiries).getResultIntent());
        waitFor(() -> texts(root(details)).contains("换了账号也一样，截图见附件"));
        assertTrue(texts(root(details)).contains("我的追问"));
        // One follow-up has been used, so the counter goes from 5 to 4.
        assertEquals("问题未解决，追问(4)", unresolved.getText().toString());

        // Resolving opens no further screen: the success alert shows on details itself, and the
        // server's replyStatus becomes 2.
        details.findViewById(R.id.feedback_resolved_tv).performClick();
        waitFor(() -> "操作成功".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        assertEquals(View.GONE, details.findViewById(R.id.feed_back_bottom_status_ll).getVisibility());
        assertEquals(2, detail(id).get("replyStatus").getAsInt());
    }

    /** The bar hides for an ended or closed feedback; with no follow-ups left "unresolved" only says so. */
    @Test
    public void endedClosedAndExhaustedFeedbackOfferNoFollowUp() throws Exception {
        // Five follow-ups posted straight to the server on feedback 1 use up its allowance. The
        // count then reads 0 while the bar stays visible, and a tap only shows the limit toast.
        for (int i = 0; i < 5; i++) {
            serverCall("POST", "/api/v1/feedback/inquiry", "{\"feedbackId\":\"1\",\"content\":\"追问" + i + "\",\"image\":[]}");
        }
        FeedBackDetailsActivity exhausted = open("1");
        TextView unresolved = exhausted.findViewById(R.id.feedback_unresolved_tv);
        waitFor(() -> unresolved.getText().toString().equals("问题未解决，追问(0)"));
        assertEquals(View.VISIBLE, exhausted.findViewById(R.id.feed_back_bottom_status_ll).getVisibility());
        unresolved.performClick();
        settle();
        assertEquals("追问次数已达到最大限制次数5次，您已不能够继续追问", ShadowToast.getTextOfLatestToast());
        // No follow-up screen is started once the limit is reached.
        assertNull(shadowOf(exhausted).getNextStartedActivity());

        String ended = saveFeedBack("com.example.classroom", "智慧课堂", 2, "已经结束的反馈，不能再追问了");
        // Solve status 3 marks the feedback ended, and its detail hides the whole bottom bar.
        serverCall("PATCH", "/api/v1/feedback/" + ended + "/solveStatus/3", "");
        FeedBackDetailsActivity endedScreen = open(ended);
        waitFor(() -> texts(root(endedScreen)).contains("已经结束的反馈"));
        assertEquals(View.GONE, endedScreen.findViewById(R.id.feed_back_bottom_status_ll).getVisibility());

        // The test expects id 99 to be answered as closed: the bar hides and the closed toast
        // shows.
        FeedBackDetailsActivity closed = open("99");
        waitFor(() -> closed.findViewById(R.id.feed_back_bottom_status_ll).getVisibility() == View.GONE);
        assertEquals("该反馈已经关闭", ShadowToast.getTextOfLatestToast());
    }

    /** The follow-up screen quotes the last message, refuses empty text and stays open when an upload or the server refuses. */
    @Test
    public void followUpQuotesTheLastReplyAndRefusesEmptyOrClosed() throws Exception {
        // Feedback 1 already has one platform reply, so the follow-up screen quotes that reply
        // instead of the feedback text.
        FeedBackDetailsActivity details = open("1");
        TextView unresolved = details.findViewById(R.id.feedback_unresolved_tv);
        waitFor(() -> unresolved.getText().toString().endsWith("(5)"));
        unresolved.performClick();
        InquiriesActivity inquiries = launch(InquiriesActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("平台回复: ", text(inquiries, R.id.is_my_inquiry_tv));
        assertTrue(text(inquiries, R.id.platform_reply_content_tv).startsWith("您好，感谢您的建议"));

        // Empty content is refused before any request: a toast shows, and the thread still holds
        // only its one existing reply.
        inquiries.findViewById(R.id.submit_feedback_btn).performClick();
        settle();
        assertEquals("请输入追问内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail("1").getAsJsonArray("replyContent").size());

        // A camera that answers without a Uri: the photo is where it was asked to go.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // With the camera feature reported, the chooser's camera entry starts a capture Intent
        // whose EXTRA_OUTPUT names a file. The test writes the photo bytes there and returns an
        // empty result Intent.
        inquiries.findViewById(R.id.start_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_img_camera_tv).performClick();
        Intent camera = shadowOf(inquiries).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), download(seeded("icon-classroom/classroom.png")));
        shadowOf(inquiries).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ViewGroup picked = inquiries.findViewById(R.id.pic_ll);
        waitFor(() -> picked.getChildCount() == 1);

        // The photo's upload fails: the error shows and the progress ends.
        ((EditText) inquiries.findViewById(R.id.feedback_content)).setText("还是不行");
        // The old xh.hosts value is saved and put back in finally, so later requests reach the
        // usual hosts even if the wait fails. files.example is pointed at a path under /down on
        // the same server.
        String hosts = System.getProperty("xh.hosts");
        System.setProperty("xh.hosts", "feedback.example=" + server.baseUrl() + ",files.example=" + server.baseUrl() + "/down");
        try {
            // Reset so that the count below only sees toasts from this submit.
            ShadowToast.reset();
            inquiries.findViewById(R.id.submit_feedback_btn).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("xh.hosts", hosts);
        }
        settle();
        // Every dialog shown so far is closed, progress included, and nothing was added to the
        // thread.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1, detail("1").getAsJsonArray("replyContent").size());

        // Deleting feedback 1 for USER_ID closes it. The next submit then gets the closed toast,
        // and the screen stays open with no dialog showing.
        serverCall("DELETE", "/api/v1/feedback/" + USER_ID + "/user/1/delete", null);
        inquiries.findViewById(R.id.submit_feedback_btn).performClick();
        waitFor(() -> "该反馈已经关闭".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(inquiries.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Only the id is set on the FeedBackBean passed under KEY_CHANNEL_ID.
     */
    private static FeedBackDetailsActivity open(String id) {
        FeedBackBean bean = new FeedBackBean();
        bean.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailsActivity.class);
        intent.putExtra("KEY_CHANNEL_ID", bean);
        return launch(FeedBackDetailsActivity.class, intent);
    }

    /**
     * The window's decor view, so text searches cover the whole screen, not only the content
     * layout.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Null when there is no alert or it is no longer showing, so the equality checks above stay
     * false until a showing alert carries the expected message.
     */
    private static String message(AlertDialog dialog) {
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * The server's stored detail for an id, including replyContent and replyStatus.
     */
    private JsonObject detail(String id) throws Exception {
        return serverGet("/api/v1/feedback/" + id + "/detail").getAsJsonObject();
    }
}
