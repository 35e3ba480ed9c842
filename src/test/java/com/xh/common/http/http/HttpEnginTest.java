/*
 * Checks the headers HttpEngin.getHead builds from the app and from the stored launcher user that
 * the xh.launcher.user property points at. The user file supplies the device number in User-Agent
 * and decides whether Authorization is sent; the app's own user id is sent either way.
 */
package com.xh.common.http.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.xh.common.base.XHApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpEnginTest {
    /**
     * Read when the test instance is made, before any test changes the property.
     */
    private final String userFile = System.getProperty("xh.launcher.user");

    @After
    public void restoreUser() {
        // System.setProperty rejects a null value, so an unset property is restored by clearing
        // it.
        if (userFile == null) {
            System.clearProperty("xh.launcher.user");
        } else {
            System.setProperty("xh.launcher.user", userFile);
        }
    }

    @Test
    public void headersNameTheAppDeviceAndUserAndCarryTheSessionOnlyForAStoredUser() throws Exception {
        XHApplication app = XHApplication.getXHApplication();
        // The common User-Agent prefix; each case appends its device part and the closing
        // parenthesis.
        String agent = XHApplication.sPackageName + "/" + XHApplication.sVersionName + " (" + Build.MODEL + "; android; "
                + Build.VERSION.RELEASE + "; ";
        System.setProperty("xh.launcher.user", new File("stubs/launcher-user.json").getAbsolutePath());
        app.setUserId("10001");
        app.setSession("stand-in-session-10001"); // the launcher user's token, as the welcome screen hands it on
        Map<String, Object> head = HttpEngin.getHead();
        assertEquals("application/json; charset=UTF-8", head.get("Content-Type"));
        // The device number comes from the stub user file.
        assertEquals(agent + "DEVICE-0001)", head.get("User-Agent"));
        assertEquals("10001", head.get("User-UserId"));
        assertEquals("Bearer stand-in-session-10001", head.get("Authorization"));

        // A user without a device number: the app's UUID stands in.
        File noDevice = File.createTempFile("user", ".json");
        Files.write(noDevice.toPath(), "{\"userId\":10002,\"accessToken\":\"s2\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xh.launcher.user", noDevice.getPath());
        // A user file with no device field falls back to sUUID in the same place.
        assertEquals(agent + XHApplication.sUUID + ")", HttpEngin.getHead().get("User-Agent"));

        // No stored user: no device and no Authorization, though the app still holds a session.
        System.clearProperty("xh.launcher.user");
        head = HttpEngin.getHead();
        // Without a stored user the device part is empty, leaving just the prefix and ")".
        assertEquals(agent + ")", head.get("User-Agent"));
        assertEquals("10001", head.get("User-UserId"));
        assertFalse(head.containsKey("Authorization"));
        noDevice.delete();
    }
}
