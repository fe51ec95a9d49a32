/*
 * Walks the app's launch chain with Robolectric. It starts the package's launch activity, drains
 * the main looper, and clicks the positive button on any showing dialog. It then follows each
 * activity's next started intent until none remains. Each screen and dialog is printed, and the
 * final screen's loaded page URL is printed after casting it to BaseWebActivity.
 */
package com.ixnetia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, with Robolectric as the phone: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop ends when an activity starts nothing. If the last screen is not
        // BaseWebActivity, the cast after the loop throws ClassCastException.
        while (intent != null) {
            // The intent is passed on so each screen is created with the intent it was started
            // with.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getName());
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // isShowing skips a dialog left over from an earlier screen that was already answered
            // and dismissed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getMessage() + " -> Agree");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // getNextStartedActivity removes the intent from the shadow's queue and returns null
            // when nothing was started.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        BaseWebActivity game = (BaseWebActivity) activity;
        System.out.println("Game page: " + shadowOf(game.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }
}
