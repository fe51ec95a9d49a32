/*
 * Exposes two page-callable methods, goLogin and goPay, that pass the page's text unchanged to a
 * WebJsInterfaceCallback. The calls are moved onto the activity's main thread before the callback
 * runs, because WebView invokes JavaScript interface methods on its own background thread. The
 * tests look this object up under the name slifeJsAgent. Whoever implements the callback parses
 * the JSON.
 */
package com.ixnetia.initmanager;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

/**
 * The page's slifeJsAgent bridge: hands the page's JSON text to the callback on the main thread.
 */
public class AndroidInterfaceWeb {

    private final Activity context;
    private final WebJsInterfaceCallback callback;

    public AndroidInterfaceWeb(AgentWeb agent, Activity context, WebJsInterfaceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @JavascriptInterface
    public void goLogin(final String json) {
        // The callback may touch views and the WebView, which must only be used from the main
        // thread. runOnUiThread runs the code at once when already on that thread, and posts it
        // otherwise.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.goLogin(json);
            }
        });
    }

    @JavascriptInterface
    public void goPay(final String json) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.goPay(json);
            }
        });
    }

    /**
     * In the tests, goLogin text carries the six role keys and goPay text carries the order keys.
     * Both are single-quoted JSON objects.
     */
    public interface WebJsInterfaceCallback {
        void goLogin(String JsonStr);

        void goPay(String JsonStr);
    }
}
