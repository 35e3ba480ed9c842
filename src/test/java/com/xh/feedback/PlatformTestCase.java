/*
 * Base for the Robolectric tests that run the app as its platform does. Before each test it
 * empties the shared external storage, starts a new FeedBackServer, routes both host names and the
 * launcher user file to it through system properties, and grants the four permissions; after each
 * test it dismisses the shared loading dialog, drains the main looper and stops the server.
 * waitFor is the core of the helpers: it pumps the main looper and sleeps for real, so work on
 * network threads can finish and post back. The other helpers build on it to open activities in
 * the order the user reaches them, read visible text, call the server directly and unpack zips.
 */
package com.xh.feedback;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.common.util.DialogUtils;
import com.xh.common.widget.SelectFeedBackAppDialog;
import com.xh.feedback.main.ui.impl.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import platform.server.FeedBackServer;

/**
 * The app as its platform runs it: a fresh stand-in server per test, the app's hosts and the launcher's user (the
 * teacher of stubs/launcher-user.json) pointed at it, and the permissions the platform grants at install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp")
public abstract class PlatformTestCase {
    /**
     * The user id that saveFeedBack stores and the history queries read; saveFeedBack pairs it
     * with school 1001 and user type "4".
     */
    protected static final String USER_ID = "10001";
    /**
     * Replaced by startPlatform for every test, so no test sees another's saved data.
     */
    protected FeedBackServer server;

    /** One external storage for the whole run: the app's helpers keep the folders they found there first. */
    private static Path externalStorage;

    @Before
    public void startPlatform() throws Exception {
        // Created once, by the first test, and kept for the rest of the run.
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("sdcard");
        }
        // Reverse order puts children before their parents, so each folder is empty when deleted;
        // the root itself is kept because its path stays cached.
        try (Stream<Path> old = Files.walk(externalStorage)) {
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(externalStorage)).forEach(p -> p.toFile().delete());
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        // The server's address is known only from baseUrl(), so the host mapping is set after
        // starting it.
        server = FeedBackServer.start(0);
        // Both host names map to the same server; ErrorLogFeedBackTest replaces the files host
        // with its own socket.
        System.setProperty("xh.hosts", "feedback.example=" + server.baseUrl() + ",files.example=" + server.baseUrl());
        System.setProperty("xh.launcher.user", new File("stubs/launcher-user.json").getAbsolutePath());
        // Granted up front so launches pass the permission step; LaunchTest denies them again to
        // exercise the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @After
    public void stopPlatform() {
        // the shared loading dialog must not outlive this test's windows
        DialogUtils.dismissNetDialog();
        // Runs the dismissal before the server goes away.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main thread until the condition holds, giving the network's answers time to arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10 second wall-clock deadline, checked only when the condition is false.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the looper's clock 100 ms and runs what falls due, while the 20 ms
            // sleep gives real threads time; a condition that already holds returns at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main thread and the network settle for a while. */
    protected static void settle() {
        // The condition stays false until the deadline, so the looper is pumped for the full 700
        // ms of real time, and its clock moves 100 ms per round, often several seconds in all.
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    protected static Activity openNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so each start can be opened only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        // The intent itself is passed on, so the new activity gets its extras; asSubclass throws
        // if the named class is no Activity.
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Every visible text under the view, one per line. */
    protected static String texts(View view) {
        // A subtree that is not VISIBLE adds nothing; buttons and edit fields count because they
        // extend TextView.
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** What the server answers a GET of the path, as the app's requests would reach it. */
    protected JsonElement serverGet(String path) throws Exception {
        // Parses the body as JSON, so a non-JSON answer throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return JsonParser.parseString(response.body().string());
        }
    }

    /** The server's answer to a request the test makes itself. */
    protected String serverCall(String method, String path, String json) throws Exception {
        // null sends no body; OkHttp rejects that for POST, so null suits only bodyless methods.
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + path).method(method, body).build()).execute()) {
            return response.body().string();
        }
    }

    /** A feedback of the launcher's teacher, saved on the server as the form would; its id. */
    protected String saveFeedBack(String packageName, String appName, int type, String describe, String... photos) throws Exception {
        // The fields a teacher's form sends; userType is sent as a string and schoolId as a
        // number.
        JsonObject body = new JsonObject();
        body.addProperty("userId", USER_ID);
        body.addProperty("schoolId", 1001);
        body.addProperty("userType", "4");
        body.addProperty("appName", appName);
        body.addProperty("packageName", packageName);
        body.addProperty("feedbackType", type);
        body.addProperty("describe", describe);
        JsonArray image = new JsonArray();
        for (String photo : photos) {
            image.add(photo);
        }
        body.add("image", image);
        // The server answers the id as a JSON string; stripping the quotes turns "\"7\"" into 7.
        return serverCall("POST", "/api/v1/feedback/save", body.toString()).replace("\"", "");
    }

    /** A file the server was seeded with (path under its files), under the URL it answers for it. */
    protected String seeded(String path) {
        return server.baseUrl() + "/XHFileServer/files/" + path;
    }

    /** Runs the main thread until the image view shows what Glide loaded into it. */
    protected static void waitForImage(View view) {
        // The view must be an ImageView, or the cast fails on the first check.
        waitFor(() -> ((ImageView) view).getDrawable() != null);
    }

    /** The bytes of a file the server stores, under the URL it answered for it. */
    protected byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + Uri.parse(url).getPath()).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The files of a zip, by name. */
    protected static Map<String, String> unzip(byte[] bytes) throws Exception {
        // A TreeMap keeps names sorted, so its toString can be compared as a fixed string.
        Map<String, String> files = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (!entry.isDirectory()) {
                    // readAllBytes reads only up to the end of the current entry.
                    files.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        return files;
    }

    protected static String text(Activity activity, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The launcher's start, the portal, then its "new feedback" entry, as the user gets there. */
    protected static Activity openFormFromLauncher() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // The welcome starts the portal only after its network work, so the start is peeked for
        // without consuming it.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity portal = openNext(welcome);
        // The portal's new-feedback entry, which starts the form.
        portal.findViewById(R.id.goto_feed_back_ll).performClick();
        return openNext(portal);
    }

    /** Picks the app of that name in the form's list of the school's apps. */
    protected static void pickApp(Activity form, String name) throws InterruptedException {
        form.findViewById(R.id.rl_product_container).performClick();
        // Waits for the app-selection dialog itself, since the latest dialog may still be another
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectFeedBackAppDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.app_list_rv);
        // Rows appear only after the school's app list has loaded.
        waitFor(() -> list.getChildCount() > 0);
        // Every row's icon has to be loaded before any row is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            waitForImage(list.getChildAt(i).findViewById(R.id.app_icon_iv));
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches when the row's visible text contains the name.
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                if (dialog.isShowing()) { // the list drops a tap within 500 ms of the last one, as a double tap
                    Thread.sleep(500);
                    list.getChildAt(i).performClick();
                }
            }
        }
        // A successful pick has to close the dialog.
        assertFalse(dialog.isShowing());
    }
}
