// Stand-in for the channel SDK, a sign-in and billing service: each result reaches the listener later,
// posted on the main looper. Login gives a new token each time; pay answers unpaid unless a test's own
// call to setPaid(true) says otherwise. The lifecycle calls have nothing to do here.
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;

import java.util.UUID;

public class SYSDK {

    private static final SYSDK INSTANCE = new SYSDK();
    private static final String FLOAT_WINDOW = "SYSDK float window";
    private ISdkResultListener listener;
    private boolean paid;

    public static SYSDK getInstance() {
        return INSTANCE;
    }

    public void setSdkResultListener(ISdkResultListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether pay answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public void initSdk(Activity activity, boolean landscape) {
        post(() -> listener.onInitSuccess());
    }

    public void login(Activity activity) {
        String token = UUID.randomUUID().toString();
        post(() -> listener.onLoginSuccess(token));
    }

    public void showFloatWindow(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content.findViewWithTag(FLOAT_WINDOW) != null) {
            return;
        }
        Button logout = new Button(activity);
        logout.setText("Logout");
        logout.setTag(FLOAT_WINDOW);
        logout.setOnClickListener(v -> post(() -> listener.onLogoutSuccess()));
        content.addView(logout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void submitRoleInfo(SYRoleInfo roleInfo, Activity activity) {
        post(() -> listener.onSetRoleInfoSuccess());
    }

    public void pay(SYOrderInfo orderInfo, Activity activity) {
        if (paid) {
            post(() -> listener.onPaySuccess("paid", orderInfo.getExtString(), "stand-in"));
        } else {
            post(() -> listener.onPayFailed("unpaid", orderInfo.getExtString()));
        }
    }

    public void exit(Activity activity) {
        post(() -> listener.onExitSuccess());
    }

    public void onBackPressed(Activity activity) {
        exit(activity);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
