/*
 * Checks that uploading an app's error log merges the rotated and current log of that one package
 * into catchLog.txt, adds the service.json of the launcher user's environment and school under
 * micro/, uploads the zip and hands its URL to the callback. It then checks that the merged log
 * stays on disk and the staging zip and folder are removed.
 */
package com.xh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.PlatformTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class UploadLogHelperTest extends PlatformTestCase {

    @Test
    public void theAppsLogsAndTheSchoolsConfigAreZippedAndUploaded() throws Exception {
        String root = Environment.getExternalStorageDirectory() + "/zalnerex";
        String log = root + "/log/catch#com.example.classroom#.log";
        // The ".1" part is written first, and the expected zip text shows it placed before the
        // current log.
        write(log + ".1", "older\n");
        write(log, "newer\n");
        // A log of another package, which must not appear in the zip.
        write(root + "/log/catch#com.example.homework#.log", "other app\n");
        // The launcher's teacher: environment 1, school 1001.
        write(root + "/config/1/1001/service.json", "{\"a\":1}");
        // Another school's config, which must be left out.
        write(root + "/config/1/1002/service.json", "{\"b\":2}");

        String[] url = new String[1];
        UploadLogHelper.uploadErrorLog("com.example.classroom", new YDHttpCallBack<String>() {
            @Override
            public void netSuccess(String s) {
                url[0] = s;
            }

            @Override
            public void netFailure(int code, String msg, Object errorObj, String requestPath) {
                throw new AssertionError(code + " " + msg);
            }
        });
        // The callback runs from the main looper, so waitFor pumps it until the URL arrives.
        waitFor(() -> url[0] != null);

        Map<String, String> zip = unzip(download(url[0]));
        // unzip returns a TreeMap, so entries print in name order and the string comparison is
        // stable.
        assertEquals("{catchLog.txt=older\nnewer\n, micro/service.json={\"a\":1}}", zip.toString());
        // The log is kept merged in place; the zip and its folder are gone.
        assertEquals("older\nnewer\n", new String(Files.readAllBytes(new File(log).toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(log + ".1").exists());
        assertFalse(new File(root + "/zip/feedback.zip").exists());
        assertFalse(new File(root + "/zip/feedback").exists());
    }

    private static void write(String path, String content) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
