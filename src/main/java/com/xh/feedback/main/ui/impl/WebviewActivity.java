/*
 * Hosts a single WebView page with a back button. initView sets the WebViewClient before calling
 * loadUrl, so no navigation happens before the check is in place. The back button only finishes
 * the activity, and the presenter has no behaviour of its own.
 */
package com.xh.feedback.main.ui.impl;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xh.common.base.BaseActivity;
import com.xh.feedback.R;
import com.xh.feedback.webview.WebViewUrlFilter;
import com.xh.xhcore.common.base.IBaseView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Shows the page of the "url" extra. Only pages whose domain WebViewUrlFilter accepts open, the
 * first one as well as the links followed from it.
 */
public class WebviewActivity extends BaseActivity<IBaseView, XhBasePresenter<IBaseView>> implements IBaseView {

    private final WebViewUrlFilter urlFilter = new WebViewUrlFilter();

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation, so a rejected link leaves the current
                // page showing; false lets the WebView load the link itself.
                return !urlFilter.isUrlSupportingDomain(url);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without an accepted url nothing is loaded and the page stays blank.
        if (urlFilter.isUrlSupportingDomain(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void addListener() {
        // The activity itself is the click listener; clicks arrive in onViewClick.
        findViewById(R.id.come_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.come_back) {
            finish();
        }
    }

    @Override
    public XhBasePresenter<IBaseView> initPresenter() {
        return new XhBasePresenter<IBaseView>() {
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }
}
