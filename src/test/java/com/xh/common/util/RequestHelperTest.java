/*
 * Checks two upload paths against the test file server. FeedBackRequest.uploadImg sends several
 * photos and answers with their URLs in the order given. RequestHelper.upload sends a file once,
 * answers repeats from a cache until the content changes, and never caches a failure. heard
 * records each URL or error line from the callback.
 */
package com.xh.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.db.FeedBackRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RequestHelperTest extends PlatformTestCase {

    /** What the callback heard: the URL, or "error code msg". */
    private final List<String> heard = new ArrayList<>();

    private final YDHttpCallBack<String> callback = new YDHttpCallBack<String>() {
        @Override
        public void netSuccess(String url) {
            heard.add(url);
        }

        @Override
        public void netFailure(int code, String msg, Object errorObj, String requestPath) {
            heard.add("error " + code + " " + msg);
        }
    };

    @Test
    public void severalPhotosComeBackInTheOrderSent() throws Exception {
        File first = file("a.jpg", "photo one");
        File second = file("b.jpg", "photo two");
        // A one-slot array lets the anonymous callback hand its result back to the test.
        String[][] urls = new String[1][];
        FeedBackRequest.uploadImg(List.of(first.getPath(), second.getPath()), new YDHttpCallBack<String[]>() {
            @Override
            public void netSuccess(String[] strings) {
                urls[0] = strings;
            }

            @Override
            public void netFailure(int code, String msg, Object errorObj, String requestPath) {
                // Any failure fails the test from inside the callback.
                throw new AssertionError(code + " " + msg);
            }
        });
        waitFor(() -> urls[0] != null);
        assertEquals(2, urls[0].length);
        // The first URL names the server's file number, a yyyy-MM-dd date folder and the original
        // file name.
        assertTrue(urls[0][0], urls[0][0].matches(Pattern.quote(server.baseUrl()) + "/XHFileServer/files/\\d+/feedback/\\d{4}-\\d\\d-\\d\\d/a\\.jpg"));
        // Each URL must serve its own photo's bytes, which also proves the order.
        assertArrayEquals("photo one".getBytes(StandardCharsets.UTF_8), download(urls[0][0]));
        assertArrayEquals("photo two".getBytes(StandardCharsets.UTF_8), download(urls[0][1]));
    }

    @Test
    public void aFileIsSentOnceUntilItChangesAndFailuresAreNotCached() throws Exception {
        File log = file("log.zip", "zip one");
        String hosts = System.getProperty("xh.hosts");
        // The file host points at the server's /down path so the first try fails with 404; finally
        // restores the mapping.
        System.setProperty("xh.hosts", "files.example=" + server.baseUrl() + "/down");
        try {
            assertNotNull(RequestHelper.INSTANCE.upload(log.getPath(), callback));
            waitFor(() -> heard.size() == 1);
        } finally {
            System.setProperty("xh.hosts", hosts);
        }
        assertTrue(heard.get(0), heard.get(0).startsWith("error 404 "));

        // After the failure, the same unchanged file is sent again, so the error was not cached.
        assertNotNull(RequestHelper.INSTANCE.upload(log.getPath(), callback));
        waitFor(() -> heard.size() == 2);
        String url = heard.get(1);
        assertArrayEquals("zip one".getBytes(StandardCharsets.UTF_8), download(url));

        // Unchanged: answered at once with the same URL, nothing sent.
        assertNull(RequestHelper.INSTANCE.upload(log.getPath(), callback));
        // heard already has its third entry when upload returns null, so the cached URL is
        // delivered at once.
        assertEquals(url, heard.get(2));

        Files.write(log.toPath(), "zip two".getBytes(StandardCharsets.UTF_8));
        assertNotNull(RequestHelper.INSTANCE.upload(log.getPath(), callback));
        waitFor(() -> heard.size() == 4);
        // New content at the same path becomes the server's next file number, e.g. 5 then 6.
        assertEquals(fileId(url) + 1, fileId(heard.get(3)));
        assertArrayEquals("zip two".getBytes(StandardCharsets.UTF_8), download(heard.get(3)));
    }

    private static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The n of a stored file's URL http://host:port/XHFileServer/files/n/... */
    private static int fileId(String url) {
        // Index 5 of the split URL is the number, since "http:", "" and "host:port" come first.
        return Integer.parseInt(url.split("/")[5]);
    }
}
