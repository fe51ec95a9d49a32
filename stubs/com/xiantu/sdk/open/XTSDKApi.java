// Stand-in for the privacy-consent SDK: a plain agreement dialog that can't be cancelled.
package com.xiantu.sdk.open;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiantu.sdk.open.api.OnAuthorizeCallbacks;

public class XTSDKApi {

    private static final XTSDKApi INSTANCE = new XTSDKApi();

    public static XTSDKApi with() {
        return INSTANCE;
    }

    public void showPrivacyAgreementDialog(Activity activity, OnAuthorizeCallbacks callbacks) {
        new AlertDialog.Builder(activity)
                .setMessage("Please read and agree to the privacy agreement to continue.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callbacks.onGranted())
                .setNegativeButton("Disagree", (dialog, which) -> callbacks.onDenied())
                .show();
    }
}
