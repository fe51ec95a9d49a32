// Stand-in for the AgentWeb library's IWebLayout: the view group that AgentWeb places, and the WebView in it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
