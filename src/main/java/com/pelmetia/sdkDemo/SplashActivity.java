/*
 * Splash screen that, after the base splash step, shows a privacy agreement dialog and opens the
 * next activity only when consent is granted.
 */
package com.pelmetia.sdkDemo;

import android.content.Intent;

import com.pelmetia.sdk.core.activity.SYSplashActivity;
import com.xiantu.sdk.open.XTSDKApi;
import com.xiantu.sdk.open.api.OnAuthorizeCallbacks;

public class SplashActivity extends SYSplashActivity {
    @Override
    public void nextActivity() {
        showPrivacyAgreementDialog();
    }

    /**
     * 展示隐私政策弹窗
     */
    private void showPrivacyAgreementDialog() {
        XTSDKApi.with().showPrivacyAgreementDialog(this, new OnAuthorizeCallbacks() {
            @Override
            public void onGranted() {
                startMainActivity();
            }

            @Override
            public void onDenied() {
                // Denial calls nextActivity again, so the dialog reappears until the user grants
                // consent.
                nextActivity();
            }
        });
    }

    private void startMainActivity() {
        try {
            // The target class is looked up by name at runtime; if it is absent, the exception is
            // only logged and the splash stays open.
            Intent intent = new Intent(this, Class.forName("com.ixnetia.initmanager.SplashActivity"));
            startActivity(intent);
            // Finishing keeps the splash off the back stack.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
