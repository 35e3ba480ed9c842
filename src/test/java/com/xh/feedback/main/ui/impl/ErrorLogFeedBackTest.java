/*
 * Tests the "something wrong" feedback, which carries the chosen app's logs. Submitting shows a
 * log dialog, the log zip is uploaded to the files host, and the saved feedback holds its URL. A
 * second test points the files host at a socket that never answers, then cancels the dialog while
 * the upload is still open. It checks that the connection is dropped within five seconds and that
 * no upload failure is reported.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.xh.common.dialog.CustomDialog;

import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

public class ErrorLogFeedBackTest extends PlatformTestCase {
    /**
     * Relative to external storage; the package in the name is the classroom app's, the one 智慧课堂
     * picks in the form.
     */
    private static final String LOG = "zalnerex/log/catch#com.example.classroom#.log";

    @Test
    public void errorFeedbackCarriesTheUploadedLogsOfTheChosenApp() throws Exception {
        // nanoTime makes the content unique, so matching it proves the zip came from this run's
        // upload.
        String log = "classroom log " + System.nanoTime() + "\n";
        write(LOG, log);

        Activity form = openFormFromLauncher();
        pickApp(form, "智慧课堂");
        form.findViewById(R.id.tvSomethingWrong).performClick();
        ((EditText) form.findViewById(R.id.feedback_content)).setText("智慧课堂点开课堂就闪退了");
        form.findViewById(R.id.submit_feedback_btn).performClick();
        // The dialog first shows the log-saving text, then the success text once the upload and
        // save are done.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("日志保存"));
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("反馈成功"));

        // Reads the saved feedback from the server's history as the app would list it.
        JsonObject saved = serverGet("/api/v2/feedback/" + USER_ID + "/history?page=0&pageSize=10&userType=4")
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("智慧课堂点开课堂就闪退了", saved.get("describe").getAsString());
        // The something-wrong label is saved as feedback type 2.
        assertEquals(2, saved.get("feedbackType").getAsInt());
        // download() maps the files host's URL onto the test server, so the uploaded zip can be
        // read back.
        assertEquals(log, unzip(download(saved.get("logUrl").getAsString())).get("catchLog.txt"));
    }

    @Test
    public void cancellingTheLogDialogStopsTheUploadAndSavesNothing() throws Exception {
        write(LOG, "live log " + System.nanoTime() + "\n");
        // A file host that takes the upload and never answers, so the upload is still running when cancelled.
        ServerSocket files = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AtomicLong connected = new AtomicLong();
        AtomicLong closed = new AtomicLong();
        // Records when the upload connects, reads until end of stream or an error, and then
        // records the close in either case.
        Thread host = new Thread(() -> {
            try (Socket socket = files.accept(); InputStream in = socket.getInputStream()) {
                connected.set(System.currentTimeMillis());
                while (in.read() != -1) {
                    // the request, until the app drops the connection
                }
            } catch (Exception ignored) {
                // a reset counts as closed too
            }
            closed.set(System.currentTimeMillis());
        });
        host.start();
        // Only the files host is redirected; feedback requests still reach the test server.
        System.setProperty("xh.hosts", "feedback.example=" + server.baseUrl() + ",files.example=http://127.0.0.1:" + files.getLocalPort());
        try {
            Activity form = launch(FeedBackContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackContentActivity.class));
            pickApp(form, "智慧课堂");
            form.findViewById(R.id.tvSomethingWrong).performClick();
            ((EditText) form.findViewById(R.id.feedback_content)).setText("智慧课堂点开课堂就闪退了");
            form.findViewById(R.id.submit_feedback_btn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomDialog);
            waitFor(() -> connected.get() != 0);
            // Lets the upload get under way before the cancel.
            settle();
            long cancelledAt = System.currentTimeMillis();
            dialog.findViewById(R.id.custom_dialog_negative_tv).performClick();
            waitFor(() -> closed.get() != 0);
            // The app has to drop the connection within five seconds of the cancel.
            assertTrue(closed.get() - cancelledAt < 5000);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // String.valueOf turns a missing toast into "null", so the check also passes when no
            // toast was shown.
            assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("日志上传失败"));
            // After the cancel, the server's history total must still be 1.
            assertEquals(1, serverGet("/api/v2/feedback/" + USER_ID + "/history?page=0&pageSize=10&userType=4")
                    .getAsJsonObject().get("totalCount").getAsInt());
        } finally {
            // Closing the socket frees the port and ends a host thread still waiting on accept.
            files.close();
        }
    }

    private static void write(String path, String text) throws Exception {
        // Paths are taken relative to external storage, which startPlatform empties before each
        // test.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
