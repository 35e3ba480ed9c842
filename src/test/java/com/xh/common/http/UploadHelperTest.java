/*
 * Checks UploadHelper.uploadFileLogService against the test file server. A log is uploaded once
 * and then answered from a cache until its content changes; unusable paths and server errors come
 * back through the callback; failures are not cached. The callback records every event as a line
 * in heard, so each test compares the exact sequence. A non-null return marks a request that was
 * sent, and null marks one answered without sending.
 */
package com.xh.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xh.feedback.PlatformTestCase;
import com.zaze.utils.ZCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UploadHelperTest extends PlatformTestCase {

    /** What the callback heard, one line each: "next url", "error code msg", "completed". */
    private final List<String> heard = new ArrayList<>();

    private final ZCallback<String> callback = new ZCallback<String>() {
        @Override
        public void onNext(String s) {
            heard.add("next " + s);
        }

        @Override
        public void onCompleted() {
            heard.add("completed");
        }

        @Override
        public void onError(int code, String msg) {
            heard.add("error " + code + " " + msg);
        }
    };

    @Test
    public void aLogFileIsStoredOnTheFileServerOnceUntilItChanges() throws Exception {
        File log = file("app.log", "first log");
        assertNotNull(UploadHelper.uploadFileLogService(log.getPath(), callback));
        // A sent upload ends with two events: the URL and then completed.
        waitFor(() -> heard.size() == 2);
        String url = heard.get(0).substring("next ".length());
        // The stored path carries the upload day in yyyyMMdd form, taken from the device clock and
        // locale, so the test computes it the same way.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertTrue(url, url.endsWith("/feedback/" + today + "/app.log"));
        // The bytes fetched from the returned URL must match the file, so the URL points at real
        // stored content.
        assertArrayEquals("first log".getBytes(StandardCharsets.UTF_8), download(url));

        // The same file again: answered at once from the cache, nothing sent.
        assertNull(UploadHelper.uploadFileLogService(log.getPath(), callback));
        // No waitFor was needed: the cached answer, repeating the first URL, is delivered before
        // uploadFileLogService returns.
        assertEquals(List.of("next " + url, "completed", "next " + url, "completed"), heard);

        // Changed content at the same path is sent, as the server's next file.
        Files.write(log.toPath(), "second log".getBytes(StandardCharsets.UTF_8));
        assertNotNull(UploadHelper.uploadFileLogService(log.getPath(), callback));
        waitFor(() -> heard.size() == 6);
        assertEquals("completed", heard.get(5));
        String second = heard.get(4).substring("next ".length());
        // fileId reads the server's number from each URL; a changed file becomes a new stored
        // file, e.g. 7 then 8.
        assertEquals(fileId(url) + 1, fileId(second));
        assertArrayEquals("second log".getBytes(StandardCharsets.UTF_8), download(second));
    }

    @Test
    public void unusableFilesAndServerErrorsReachTheCallbackAndAreNotCached() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "folder");
        // This creates the folder, so it exists as a directory and not as a missing path.
        file("folder/inside.txt", "x");
        // Missing, empty and folder paths are each refused with code -1 followed by completed,
        // before returning and without any request.
        assertNull(UploadHelper.uploadFileLogService(new File(folder, "missing.log").getPath(), callback));
        assertNull(UploadHelper.uploadFileLogService(file("empty.log", "").getPath(), callback));
        assertNull(UploadHelper.uploadFileLogService(folder.getPath(), callback));
        assertEquals(List.of("error -1 需要上传的文件不存在！！", "completed", "error -1 不支持上传空文件！！", "completed",
                "error -1 不支持上传文件夹！！", "completed"), heard);
        heard.clear();

        // The file server answers with an error: the code and message arrive, on the main thread.
        File log = file("retry.log", "log");
        String hosts = System.getProperty("xh.hosts");
        // Mapping the file host to the server's /down path makes the upload fail with 404; finally
        // restores the mapping so later uploads reach the working server.
        System.setProperty("xh.hosts", "files.example=" + server.baseUrl() + "/down");
        try {
            assertNotNull(UploadHelper.uploadFileLogService(log.getPath(), callback));
            waitFor(() -> heard.size() == 2);
        } finally {
            System.setProperty("xh.hosts", hosts);
        }
        assertTrue(heard.get(0), heard.get(0).startsWith("error 404 "));
        assertEquals("completed", heard.get(1));

        // The failed upload was not cached: the next try is sent.
        assertNotNull(UploadHelper.uploadFileLogService(log.getPath(), callback));
        // The retry is sent rather than answered from the cache, and its URL serves the file's
        // bytes.
        waitFor(() -> heard.size() == 4);
        assertArrayEquals("log".getBytes(StandardCharsets.UTF_8), download(heard.get(2).substring("next ".length())));
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The n of a stored file's URL http://host:port/XHFileServer/files/n/... */
    private static int fileId(String url) {
        return Integer.parseInt(url.split("/")[5]);
    }
}
