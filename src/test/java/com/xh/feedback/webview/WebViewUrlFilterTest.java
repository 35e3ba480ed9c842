/*
 * Checks WebViewUrlFilter on its own and through WebviewActivity, which loads its url extra only
 * when the filter accepts the host. A host is accepted when it, or one of its parent domains, is
 * on the list. addSourceWhiteList extends the list of that filter instance.
 */
package com.xh.feedback.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xh.feedback.R;
import com.xh.feedback.main.ui.impl.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewUrlFilterTest {

    @Test
    public void theQuestionPageOpensOnlyForAcceptedDomains() {
        String question = "https://help.site-a.example/feedback/question/101.html";
        WebView page = open(question);
        assertEquals(question, shadowOf(page).getLastLoadedUrl());
        // shouldOverrideUrlLoading returns false for an accepted link, which lets the WebView load
        // it, and true for any other, which keeps it out of the page.
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "https://help.site-b.example/more.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.elsewhere.test/"));

        // A refused start url is never loaded.
        assertNull(shadowOf(open("https://www.elsewhere.test/page.html")).getLastLoadedUrl());
    }

    @Test
    public void aHostMatchesWhenItOrAParentDomainIsListed() {
        WebViewUrlFilter filter = new WebViewUrlFilter();
        for (String accepted : new String[]{"https://help.site-a.example/a", "http://a.b.site-g.example:8080/x?y=1",
                "https://bucket.oss-cn-hangzhou.aliyuncs.com/f.png", "https://www.staging.site-d.example/", "https://site-a.example/"}) {
            assertTrue(accepted, filter.isUrlSupportingDomain(accepted));
        }
        // These cases show the match is made on the parsed host, not on the text. A listed domain
        // at the front of another host, or inside the query, does not count, and null, empty,
        // localhost, tel: and javascript: urls are refused.
        for (String refused : new String[]{null, "", "https://help.site-a.example.evil.test/",
                "https://evil.test/?to=help.site-a.example", "http://localhost/", "tel:400-000-1001", "javascript:void(0)"}) {
            assertFalse(refused, filter.isUrlSupportingDomain(refused));
        }

        assertFalse(filter.isUrlSupportingDomain("https://www.feedback.example/"));
        filter.addSourceWhiteList("feedback.example");
        assertTrue(filter.isUrlSupportingDomain("https://www.feedback.example/"));
        filter.addSourceWhiteList("help.school.test");
        assertTrue(filter.isUrlSupportingDomain("https://help.school.test/"));
        assertFalse(filter.isUrlSupportingDomain("https://www.school.test/"));
    }

    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url);
        // setup drives the activity through create, start and resume, so the url has already been
        // given to the WebView when the view is returned.
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get().findViewById(R.id.web_view);
    }
}
