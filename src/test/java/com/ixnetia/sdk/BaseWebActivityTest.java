/*
 * Robolectric tests that set up BaseWebActivity and drain the main looper so the stub SYSDK's
 * posted results (init, then login) arrive. They then drive the page bridge and check the log, the
 * WebView's shadow state and the view tree. Most checks read BaseWebActivity's log lines by
 * prefix, so changing those message texts breaks the tests. SYSDK is a single shared instance, so
 * any state a test sets on it must be reset.
 */
package com.ixnetia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.pelmetia.sdk.open.SYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The game screen, driven by the SDK's results and the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /**
     * Single-quoted JSON with the six role keys. roleReportNeedsAllSixKeys removes roleLevel to
     * show that an incomplete role is not reported.
     */
    private static final String ROLE = "{'roleId':'1','roleName':'n','roleLevel':'2','serverId':'3',"
            + "'serverName':'s','roleCreateTime':'100'}";
    /**
     * Order keys matching SYOrderInfo's setters. unpaidOrderTellsThePage drops money to show that
     * an incomplete order never reaches pay.
     */
    private static final String ORDER = "{'uid':'u','appid':'a','serverId':'3','serverName':'s','roleId':'1',"
            + "'roleName':'n','roleLevel':'2','cpOrderId':'o','money':'6','productId':'p','productName':'pn',"
            + "'productDesc':'pd','count':'1','quantifier':'$','time':'100','extString':'x'}";

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh controller and activity.
     */
    private final ActivityController<BaseWebActivity> controller = Robolectric.buildActivity(BaseWebActivity.class);
    private BaseWebActivity activity;

    /**
     * setup runs create, start and resume. idle then runs the posted SDK results, after which the
     * tests expect the login token to be logged and the game URL loaded.
     */
    private void startGame() {
        activity = controller.setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        // mAgentWeb is reachable because the test shares the activity's package.
        return activity.mAgentWeb.getWebCreator().getWebView();
    }

    private AndroidInterfaceWeb bridge() {
        // Returns null if nothing was added under that name.
        return (AndroidInterfaceWeb) shadowOf(webView()).getJavascriptInterface("slifeJsAgent");
    }

    /**
     * Returns each matching message with the prefix cut off. For example, the prefix
     * "onLoginSuccess: token:" and the message "onLoginSuccess: token:abc" give "abc".
     */
    private static List<String> logs(String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BaseWebActivity.TAG)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    private static String lastToken() {
        List<String> tokens = logs("onLoginSuccess: token:");
        // Takes the newest token because every login logs a fresh one. It throws
        // IndexOutOfBoundsException if no login has been logged.
        return tokens.get(tokens.size() - 1);
    }

    private static String gameUrl(String token) {
        return "https://portal.example/sdk/game/aid/12/gid/34/?token=" + token;
    }

    @Test
    public void loginLoadsGamePageWithBridge() {
        startGame();
        LinearLayout container = activity.findViewById(R.id.container);
        // Before any load error the container holds only the web layout, so index 0 is the page's
        // parent.
        assertEquals(1, container.getChildCount());
        assertSame(container.getChildAt(0), webView().getParent());
        assertEquals(gameUrl(lastToken()), shadowOf(webView()).getLastLoadedUrl());
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        assertNotNull(bridge());
    }

    @Test
    public void loginReportIsSignedWithMd5OfTokenAndSeconds() throws Exception {
        startGame();
        // The first "getUid: stringBuffer" line is the signed text: the token followed by digits.
        String text = logs("getUid: stringBuffer").get(0);
        assertTrue(text.matches(lastToken() + "\\d+"));
        // %032x left-pads with zeros to 32 digits. BigInteger.toString(16) alone would drop a
        // leading zero and fail the comparison.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        // Index 1 because the "getUid: " prefix also matches the stringBuffer line at index 0.
        // Note that "sign：" uses a full-width colon and must match exactly.
        String line = logs("getUid: ").get(1);
        assertTrue(line, line.endsWith(" sign：" + md5 + " sign1:" + md5.toUpperCase()));
    }

    @Test
    public void roleReportNeedsAllSixKeys() {
        startGame();
        bridge().goLogin(ROLE.replace("'roleLevel':'2',", ""));
        idle();
        // With roleLevel missing, no role report is sent, so no success is ever logged.
        assertTrue(logs("onSetRoleInfoSuccess").isEmpty());
        bridge().goLogin(ROLE);
        idle();
        assertEquals(1, logs("onSetRoleInfoSuccess").size());
    }

    @Test
    public void unpaidOrderTellsThePage() {
        startGame();
        bridge().goPay(ORDER.replace("'money':'6',", ""));
        idle();
        // With money missing, pay is never called, so no script has been evaluated on the WebView.
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
        bridge().goPay(ORDER);
        idle();
        // The stub SYSDK answers unpaid by default, and the activity then tells the page true.
        assertEquals("noticeJsPay(true)", shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void paidOrderSendsNoNotice() {
        startGame();
        SYSDK.getInstance().setPaid(true);
        try {
            bridge().goPay(ORDER);
            idle();
        } finally {
            // Reset in finally so that later tests see the unpaid default even if this one throws.
            SYSDK.getInstance().setPaid(false);
        }
        assertEquals(1, logs("onPaySuccess").size());
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void logoutClearsPageAndNextLoginReloadsIt() {
        startGame();
        String oldToken = lastToken();
        // The tag is the stub SYSDK's float-window button, added under android.R.id.content.
        View logout = activity.getWindow().getDecorView().findViewWithTag("SYSDK float window");
        logout.performClick();
        // runOneTask runs only the posted onLogoutSuccess. This shows the page cleared to an empty
        // URL before the following login is processed by idle.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("", shadowOf(webView()).getLastLoadedUrl());
        idle();
        assertNotEquals(oldToken, lastToken());
        assertEquals(gameUrl(lastToken()), shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void backAndBackKeyExitThroughSdk() {
        startGame();
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());

        BaseWebActivity other = Robolectric.buildActivity(BaseWebActivity.class).setup().get();
        // Counted first because onExitSuccess lines from the first activity are already in the
        // log.
        int exits = logs("onExitSuccess").size();
        // Both down and up are sent, as a real key press would send them.
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(other.isFinishing());
        assertEquals(exits + 1, logs("onExitSuccess").size());
    }

    @Test
    public void pageFollowsPauseResumeAndDestroyOnceItExists() {
        // No idle here, so the first pause and resume happen before login has created the page.
        // After idle the WebView exists and later lifecycle steps reach it.
        activity = controller.setup().get();
        controller.pause().resume();
        idle();
        controller.pause();
        assertTrue(shadowOf(webView()).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView()).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView()).wasDestroyCalled());
    }

    @Test
    public void mainFrameErrorShowsErrorPage() {
        startGame();
        // Calls the client that the AgentWeb stub installed. It hides the page's layout and
        // appends the error view at index 1.
        shadowOf(webView()).getWebViewClient().onReceivedError(webView(), WebViewClient.ERROR_HOST_LOOKUP, "failed",
                gameUrl(lastToken()));
        LinearLayout container = activity.findViewById(R.id.container);
        TextView error = (TextView) container.getChildAt(1);
        assertEquals(activity.getString(R.string.agentweb_error), error.getText().toString());
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
    }

    @Test
    public void encryptKeepsLeadingZeros() {
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", BaseWebActivity.encrypt(""));
    }
}
