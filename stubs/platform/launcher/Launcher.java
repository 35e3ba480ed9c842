package platform.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.feedback.main.ui.impl.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import platform.server.FeedBackServer;

/**
 * Stand-in for the tablet's launcher (not part of the test run): starts the stand-in server, points the app's hosts
 * and logged-in user at it, grants the permissions the platform grants at install, launches the MAIN/LAUNCHER
 * activity under Robolectric, lets the welcome screen pass, then prints the texts of the screen it opened and writes
 * target/start.png. -Dthird.packageName (with -Dthird.appName, -Dthird.versionCode, -Dthird.versionName) launches
 * it as a third-party app would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp") // the school tablet
public class Launcher {

    @Test
    public void start() throws Exception {
        FeedBackServer server = FeedBackServer.start(0);
        System.setProperty("xh.hosts", "feedback.example=" + server.baseUrl() + ",files.example=" + server.baseUrl());
        System.setProperty("xh.launcher.user", new File("stubs/launcher-user.json").getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

        Intent intent = new Intent(app, WelcomeActivity.class);
        String packageName = System.getProperty("third.packageName");
        if (packageName != null) {
            intent.putExtra("packageName", packageName)
                    .putExtra("appName", System.getProperty("third.appName", packageName))
                    .putExtra("versionCode", Integer.getInteger("third.versionCode", 1))
                    .putExtra("versionName", System.getProperty("third.versionName", "1.0"));
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            settle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        Activity screen = welcome;
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            for (int i = 0; i < 10; i++) {
                settle();
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** Runs what is due on the main thread, giving the network's answers time to arrive. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
