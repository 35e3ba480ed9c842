/*
 * Drives the feedback form through its real UI under Robolectric, and checks both what the screen
 * shows and what the test server stored, which is read back from the history endpoint with
 * serverGet. Photos come in the way the app takes them. A click on start_camera opens
 * SelectImgDialog, chooseSource picks the camera or the album, and the intent the form starts is
 * answered with receiveResult. shoot and pickFromGallery first write a real JPEG, so the form has
 * a file to load. Toasts and dialogs are read only after the main looper has run. UserInfoUtil
 * caches its user statically, so the student test clears that cache before and after it runs.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xh.common.widget.SelectImgDialog;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SubmitFeedBackTest extends PlatformTestCase {

    @Test
    public void teacherSubmitsFeedbackWithPhotoAndItIsSavedWithThePhoto() throws Exception {
        Activity form = openFormFromLauncher();
        pickApp(form, "作业本");
        assertEquals("作业本", ((TextView) form.findViewById(R.id.select_app_name_new)).getText().toString());
        form.findViewById(R.id.tvOther).performClick();
        EditText content = form.findViewById(R.id.feedback_content);
        // The emoji is typed on purpose: the next line expects the field to hold the text without
        // it, and the saved describe field later matches that stripped text.
        content.setText("作业本打不开😀第三页的图片");
        assertEquals("作业本打不开第三页的图片", content.getText().toString());
        File photo = jpeg("photo.jpg", Color.RED);
        pickFromGallery(form, photo);
        ViewGroup pics = form.findViewById(R.id.pic_ll);
        // Adding the photo is not immediate, so the test waits for the row and then for its image
        // before it submits.
        waitFor(() -> pics.getChildCount() == 1);
        waitForImage(pics.getChildAt(0).findViewById(R.id.upload_img));

        form.findViewById(R.id.submit_feedback_btn).performClick();
        // Success shows as a dialog whose views include the success text; it stays open while the
        // checks below run and is closed only at the end of the test.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("反馈成功"));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();

        // The first record in data is taken as this test's record. Its packageName is the one
        // behind the picked app name, and its feedbackType of 5 follows from the tvOther click
        // before submitting.
        JsonObject saved = serverGet("/api/v2/feedback/" + USER_ID + "/history?page=0&pageSize=10&userType=4")
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("作业本打不开第三页的图片", saved.get("describe").getAsString());
        assertEquals("com.example.homework", saved.get("packageName").getAsString());
        assertEquals(5, saved.get("feedbackType").getAsInt());
        assertEquals(1, saved.getAsJsonArray("image").size());
        // The stored image is downloaded and compared byte for byte with the red JPEG that was
        // picked, so any re-encoding on the way would fail here.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(saved.getAsJsonArray("image").get(0).getAsString()));

        // The form is reset: no text, no photos, the add button back, and no type until one is picked again.
        assertEquals("", content.getText().toString());
        assertEquals(0, pics.getChildCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.start_camera).getVisibility());
        // An app is picked and text entered again, but no type, so this submit is refused with the
        // toast for missing required fields.
        pickApp(form, "作业本");
        content.setText("再提交一次同样的问题描述");
        form.findViewById(R.id.submit_feedback_btn).performClick();
        assertToast("请补全必填信息");
        // The count is one more than in submitChecksKeepIncompleteFeedbackOffTheServer, where
        // nothing is saved, so only the first submit reached the server.
        assertEquals(2, totalCount());

        // Only the dialog's positive button ends the form; until now the reset form stayed usable
        // behind the open dialog.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void submitChecksKeepIncompleteFeedbackOffTheServer() throws Exception {
        Activity form = launch(FeedBackContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackContentActivity.class));
        EditText content = form.findViewById(R.id.feedback_content);
        View submit = form.findViewById(R.id.submit_feedback_btn);

        content.setText("没有选应用就提交的反馈内容");
        submit.performClick();
        // With no app picked, the app check fires first, even though the text is long enough to
        // pass the text checks.
        assertToast("您至少要选择一个应用才能反馈啊");

        pickApp(form, "智慧课堂");
        content.setText("");
        submit.performClick();
        assertToast("请具体说明一下需要的内容");
        // Nine characters, one short of the ten the form requires.
        content.setText("只有九个字的内容啊");
        submit.performClick();
        assertToast("至少要输入10个字符");

        // Twenty-five rounds of ten digits make 250 characters; the field keeps 200, and the
        // counter of characters left reads 0 at that limit.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            longText.append("0123456789");
        }
        content.setText(longText);
        assertEquals(200, content.getText().length());
        assertEquals("0字", ((TextView) form.findViewById(R.id.explain_text_number)).getText().toString());

        // Opened without the launcher, the form has no user id: it says so and saves nothing.
        form.findViewById(R.id.tvOther).performClick();
        // With the type now set by tvOther, every field check passes, so the user id check is what
        // this submit reaches.
        submit.performClick();
        assertToast("未获取到用户信息");
        settle();
        // The history holds one record although this test saved none, so that record was there
        // before the test began.
        assertEquals(1, totalCount());
    }

    @Test
    public void teacherMayAddThreePhotosFromCameraOrGallery() throws Exception {
        Activity form = launch(FeedBackContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackContentActivity.class));
        ViewGroup pics = form.findViewById(R.id.pic_ll);
        View add = form.findViewById(R.id.start_camera);
        // The photo area shows for a form launched directly; only studentGetsNoPhotoArea hides it.
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_parent).getVisibility());

        // The package manager is made to report a camera, so the camera choice has one to use.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // The camera answers with no intent, or one without a Uri: the photo is where it was asked to go.
        shoot(form, null);
        waitFor(() -> pics.getChildCount() == 1);
        shoot(form, new Intent());
        waitFor(() -> pics.getChildCount() == 2);
        assertEquals(View.VISIBLE, add.getVisibility());
        // A Uri that the media store can't resolve adds nothing.
        shoot(form, new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertToast("当前选择图片有问题，请重新选择！");
        assertEquals(2, pics.getChildCount());
        pickFromGallery(form, jpeg("three.jpg", Color.YELLOW));
        waitFor(() -> pics.getChildCount() == 3);
        // At three photos the add button is hidden, which makes three the limit; deleting one
        // below brings the button back.
        assertEquals(View.GONE, add.getVisibility());

        pics.getChildAt(0).findViewById(R.id.upload_delete_iv).performClick();
        assertEquals(2, pics.getChildCount());
        assertEquals(View.VISIBLE, add.getVisibility());

        // The camera refused for good and no settings screen to send the teacher to: the form says so, the app's data stay.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        add.performClick();
        chooseSource(R.id.select_img_camera_tv);
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // resolves a started intent, so the form has no settings screen it can open after the
        // denial.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The refusal is delivered by hand, with the request code and permissions the form asked
        // for, as the system would do after a refused dialog.
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast("被永久拒绝授权，请手动授予相机权限");
        assertFalse(shadowOf((ActivityManager) form.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
    }

    @Test
    public void studentGetsNoPhotoArea() throws Exception {
        // The student is written as a JSON file with userType 1 and handed to the app through the
        // xh.launcher.user system property.
        File student = File.createTempFile("student", ".json");
        Files.write(student.toPath(), ("{\"userId\":20001,\"username\":\"小明\",\"userType\":1,\"roles\":\"student\","
                + "\"schoolId\":1001,\"loginStatus\":1,\"environment\":1}").getBytes("UTF-8"));
        System.setProperty("xh.launcher.user", student.getAbsolutePath());
        // Clearing the cache makes the form read the student file instead of a user kept from an
        // earlier test; the finally block clears it again for the tests after.
        forgetUser();
        try {
            Activity form = launch(FeedBackContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackContentActivity.class));
            assertEquals(View.GONE, form.findViewById(R.id.img_parent).getVisibility());
            form.findViewById(R.id.start_camera).performClick();
            // The looper is run so that any dialog posted by the click would already be showing
            // when the check runs.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof SelectImgDialog);
        } finally {
            forgetUser();
            student.delete();
        }
    }

    /**
     * Waits for SelectImgDialog, clicks the given option, then runs the main looper so the work
     * posted by the click is done before the caller reads the started intent.
     */
    private static void chooseSource(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectImgDialog);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The camera takes a blue photo where the form asked for it and answers with {@code data}. */
    private static void shoot(Activity form, Intent data) throws Exception {
        form.findViewById(R.id.start_camera).performClick();
        chooseSource(R.id.select_img_camera_tv);
        // The camera intent carries EXTRA_OUTPUT. The blue JPEG is written to that path before the
        // result comes back, so a result with no Uri still finds a photo.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()), Color.BLUE);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, data);
    }

    private static void pickFromGallery(Activity form, File photo) {
        form.findViewById(R.id.start_camera).performClick();
        chooseSource(R.id.select_img_album_tv);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery answers with a file Uri to the given photo, so the form reads the file
        // straight from disk.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static File jpeg(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        writeJpeg(file, color);
        return file;
    }

    private static void writeJpeg(File file, int color) throws Exception {
        // The parent folder is created first because FileOutputStream fails when the folder is
        // missing, and neither Pictures nor the camera's output folder need exist yet.
        file.getParentFile().mkdirs();
        // A small 64 by 48 image in a single colour keeps the files small, and the colour tells
        // the photos from each source apart.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void assertToast(String text) {
        // A toast shown from posted work appears only once the main looper has run, so the looper
        // is idled before the latest toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Uses the same teacher history query (userType 4) that the first test reads its saved record
     * from.
     */
    private int totalCount() throws Exception {
        return serverGet("/api/v2/feedback/" + USER_ID + "/history?page=0&pageSize=10&userType=4")
                .getAsJsonObject().get("totalCount").getAsInt();
    }

    /** UserInfoUtil keeps the first user it finds for the life of the process; a test with another user starts it over. */
    private static void forgetUser() throws Exception {
        // setAccessible lets the test write the field, and the null target works because the field
        // is static.
        java.lang.reflect.Field user = com.xh.common.util.UserInfoUtil.class.getDeclaredField("mUser");
        user.setAccessible(true);
        user.set(null, null);
    }
}
