/*
 * Checks the launch path from the package's launcher splash through the consent dialog to the
 * second splash and the game screen. It also checks that refusing consent shows the dialog again.
 * showSplash and tap drain the main looper after each step, so posted work such as showing the
 * dialog or starting the next screen has run before the assertions.
 */
package com.ixnetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelmetia.sdkDemo.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch, privacy consent and the second splash. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SplashActivity showSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Asserts the newest dialog is showing, clicks the given button and drains the looper. It
     * returns that dialog so the caller can compare it with a later one.
     */
    private static AlertDialog tap(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launcherAgreeOpensGameScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ChannelApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is the demo package's SplashActivity, not the initmanager one of the same
        // name.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = showSplash();
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Agreeing leads to the initmanager SplashActivity, which must be started with this intent
        // to behave as in the app.
        assertEquals(com.ixnetia.initmanager.SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        com.ixnetia.initmanager.SplashActivity second = Robolectric
                .buildActivity(com.ixnetia.initmanager.SplashActivity.class, next).setup().get();
        // The second splash starts BaseWebActivity and finishes itself during setup.
        assertEquals(BaseWebActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeShowsTheDialogAgain() {
        SplashActivity splash = showSplash();
        AlertDialog first = tap(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Refusing produces a new dialog instance rather than showing the old one again. Nothing
        // is started and the splash stays open.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
