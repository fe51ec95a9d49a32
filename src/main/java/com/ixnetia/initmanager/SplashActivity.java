/*
 * Starts BaseWebActivity and finishes itself in the same onCreate. The back stack then holds only
 * the game screen, and this screen never shows content.
 */
package com.ixnetia.initmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnetia.sdk.BaseWebActivity;

/**
 * Opens the game screen once consent is given.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, BaseWebActivity.class));
        finish();
    }
}
