// Stand-in for the AgentWeb web-view library: the builder places the IWebLayout's view group in the
// parent, enables JavaScript, hands the WebView the given clients and loads the URL; a main-frame load
// error shows the error layout in place of the page. useDefaultIndicator, setSecurityType,
// setOpenOtherPageWays and interceptUnkownUrl are accepted and change nothing here.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final Builder builder;

    private AgentWeb(Builder builder) {
        this.builder = builder;
        final WebView webView = builder.webLayout.getWebView();
        builder.parent.addView(builder.webLayout.getLayout(), builder.layoutParams);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(builder.webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return builder.webViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                builder.webViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                builder.webViewClient.onPageFinished(view, url);
            }

            // Called for main-frame errors only.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                builder.webViewClient.onReceivedError(view, errorCode, description, failingUrl);
                View errorView = builder.activity.getLayoutInflater()
                        .inflate(builder.errorLayout, builder.parent, false);
                builder.webLayout.getLayout().setVisibility(View.GONE);
                builder.parent.addView(errorView, builder.layoutParams);
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        builder.webLayout.getWebView().loadUrl(url);
        return this;
    }

    public IWebLayout getWebCreator() {
        return builder.webLayout;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public void addJavaObject(String name, Object object) {
        builder.webLayout.getWebView().addJavascriptInterface(object, name);
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onResume() {
        builder.webLayout.getWebView().onResume();
    }

    /**
     * Only WebView.onPause is called here. AgentWeb's own lifecycle also calls pauseTimers, and
     * its onResume also calls resumeTimers.
     */
    public void onPause() {
        builder.webLayout.getWebView().onPause();
    }

    public void onDestroy() {
        builder.webLayout.getWebView().destroy();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;
        private IWebLayout webLayout;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        // clickId -1: nothing in the error view is clickable.
        public Builder setMainFrameErrorView(int layout, int clickId) {
            this.errorLayout = layout;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public Builder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
