/*
 * Builds a full-size FrameLayout holding one WebView. AgentWeb adds that layout to the screen and
 * loads the page into the WebView. The same objects are returned on every getLayout and getWebView
 * call, so the page that AgentWeb loads is the one noticeJsPay later scripts.
 */
package com.ixnetia.initmanager.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * Holds the game page's WebView for AgentWeb, and tells the page pay results.
 */
public class WebLayout implements IWebLayout {

    private final FrameLayout layout;
    private final WebView webView;

    public WebLayout(Activity activity) {
        layout = new FrameLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Runs the page's noticeJsPay(flag).
     */
    public void noticeJsPay(boolean flag) {
        // Concatenating the boolean gives exactly noticeJsPay(true) or noticeJsPay(false), the
        // text the tests compare. The null callback discards the script's result.
        // evaluateJavascript must be called on the main thread.
        webView.evaluateJavascript("noticeJsPay(" + flag + ")", null);
    }
}
