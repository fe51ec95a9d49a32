// Stand-in for the channel SDK's splash: one solid colour, then nextActivity() once, posted.
package com.pelmetia.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class SYSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(0xFF1E88E5);
        setContentView(splash);
        new Handler(Looper.getMainLooper()).post(this::nextActivity);
    }

    public abstract void nextActivity();
}
