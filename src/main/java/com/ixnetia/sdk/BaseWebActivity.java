/*
 * Hosts a web game page inside an AgentWeb view and connects it to the SYSDK channel SDK. onCreate
 * reads ids and header values from a bundled JSON config, starts SYSDK and registers a result
 * listener; init success triggers login, and login success hands the token to getLogin, which
 * loads the portal page through getUrl, and to getUid, which posts the token with a time-based MD5
 * signature. The page calls back through the slifeJsAgent JavaScript object into goLogin and
 * goPay, which turn its JSON into role and order objects for SYSDK. Lifecycle callbacks are
 * forwarded to SYSDK and, once it exists, to the web view.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.initmanager.Utils.GetJsonDataUtil;
import com.ixnetia.initmanager.Utils.GsonUtils;
import com.ixnetia.initmanager.Utils.LogUtils;
import com.ixnetia.initmanager.Utils.Md5;
import com.ixnetia.initmanager.widget.WebLayout;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.open.ISdkResultListener;
import com.pelmetia.sdk.open.SYSDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity implements AndroidInterfaceWeb.WebJsInterfaceCallback {

    public static final String TAG = "DemoSDK";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;
    private Activity mActivity;
    /**
     * Portal base URL without the token, built in getLogin from config_aid and config_gid.
     */
    private String URL;
    /**
     * Created in getUrl together with mAgentWeb; the pay cancel and failure callbacks use it to
     * notify the page.
     */
    private WebLayout webLayout;
    String json;
    String config_aid;
    String config_gid;
    String cp_id, cp_game_id, cp_game_key;

    String uid;
    /**
     * Token from the latest onLoginSuccess; it is sent both in the page URL and in the getUid
     * request.
     */
    String token;
    private long exitTime;
    boolean isLogin = false;
    // 作为传递接口数据使用
    String x_fx_app_id, x_fx_app_secret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, so it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;
        //启动SDK
        SYSDK.getInstance().onCreate(mActivity);
        setContentView(R.layout.activity_web_hjy);
        mLinearLayout = findViewById(R.id.container);
        // Loads Parameter_config.json through GetJsonDataUtil. config_aid and config_gid feed the
        // portal URL; the x-fx values become headers in getUid.
        json = GetJsonDataUtil.getJson(mActivity, "Parameter_config.json");

        config_aid = GsonUtils.getValue(json, "config_aid");
        config_gid = GsonUtils.getValue(json, "config_gid");

        x_fx_app_id = GsonUtils.getValue(json, "x-fx-app-id");
        x_fx_app_secret = GsonUtils.getValue(json, "x-fx-app-secret");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts SDK initialisation. Its result reaches the listener registered next, where
        // success chains straight into login.
        SYSDK.getInstance().initSdk(mActivity, true);

        SYSDK.getInstance().setSdkResultListener(new ISdkResultListener() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess: ");
                // Opens the SDK login as soon as init succeeds, so no page action is needed to
                // start it.
                SYSDK.getInstance().login(mActivity);
            }

            @Override
            public void onInitFailed(String msg) {
                Log.d(TAG, "onInitFailed: ");
            }

            @Override
            public void onLoginSuccess(String token) {
                BaseWebActivity.this.token = token;//获取token码

                Log.d(TAG, "onLoginSuccess: token:" + BaseWebActivity.this.token);
                // Only a non-null token loads the page and reports the login. Otherwise the
                // failure is just logged and the view stays empty.
                if (BaseWebActivity.this.token != null) {
                    // getLogin loads the page on this thread. getUid sends its request
                    // asynchronously, so neither waits for the other.
                    getLogin(BaseWebActivity.this.token);
                    getUid(BaseWebActivity.this.token);
                } else {
                    Log.d(TAG, "登录异常，token=" + BaseWebActivity.this.token);
                }
            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "onLoginCancel: ");
            }

            @Override
            public void onLoginFailed(String msg) {
                Log.d(TAG, "onLoginFailed: ");
            }

            @Override
            public void onSwitchAccountSuccess(SYUserInfo userInfo) {
                Log.d(TAG, "onSwitchAccountSuccess: ");
            }

            @Override
            public void onSwitchAccountCancel() {
                Log.d(TAG, "onSwitchAccountCancel: ");
            }

            @Override
            public void onSwitchAccountFailed(String msg) {
                Log.d(TAG, "onSwitchAccountFailed: ");
            }

            @Override
            public void onLogoutSuccess() {
                // Passes an empty URL to getUrl so the existing web view leaves the game page,
                // then reopens the SDK login. The next login success reloads the portal with the
                // new token.
                BaseWebActivity.this.getUrl("");
                SYSDK.getInstance().login(mActivity);
                Log.d(TAG, "onLogoutSuccess: ");
            }

            @Override
            public void onLogoutFailed(String msg) {
                Log.d(TAG, "onLogoutFailed: ");
            }

            @Override
            public void onExitSuccess() {
                Log.d(TAG, "onExitSuccess: ");
                // The activity closes only here, after SDK exit succeeds, because the back key
                // paths just ask SYSDK to exit.
                mActivity.finish();
            }

            @Override
            public void onExitFailed(String msg) {
                Log.d(TAG, "onExitFailed: ");
            }

            @Override
            public void onSetRoleInfoSuccess() {
                Log.d(TAG, "onSetRoleInfoSuccess: ");
            }

            @Override
            public void onSetRoleInfoFailed(String msg) {
                Log.d(TAG, "onSetRoleInfoFailed: ");
            }

            @Override
            public void onPaySuccess(String msg, String extString, String payWay) {
                Log.d(TAG, "onPaySuccess: ");
            }

            @Override
            public void onPayCancel(String msg) {
                Log.d(TAG, "onPayCancel: ");
                // Posts to the UI thread because WebView calls must run there. Cancel and failure
                // both pass true to the page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webLayout.noticeJsPay(true);
                    }
                });
            }

            @Override
            public void onPayFailed(String msg, String extString) {
                Log.d(TAG, "onPayFailed: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webLayout.noticeJsPay(true);
                    }
                });
            }

        });
    }

    /**
     * 获取玩家登录信息
     * @param token
     */
    private void getLogin(String token) {
        // Shows the SDK float window, then loads the portal page with the token as a query
        // parameter.
        Log.d(TAG, "调用登录 -> 调用方法：getLogin()");
        SYSDK.getInstance().showFloatWindow(this);

        URL = "https://portal.example/sdk/game/aid/" + config_aid + "/gid/" + config_gid + "/";
        String url = URL + "?token=" + token;

        Log.d(TAG, "getLogin: url -> " + url);
        //调用app接口
        getUrl(url);
    }

    @Override
    public void goLogin(String JsonStr) {
        // Called by the page through AndroidInterfaceWeb with a JSON string. Every field uses
        // getString, so one missing key throws JSONException and the whole role report is skipped.
        // Numeric values are read as their string form.
        Log.d(TAG, "上传角色信息：" + JsonStr);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonStr);

            SYRoleInfo roleInfo = new SYRoleInfo();
            roleInfo.setRoleId(jsonObject.getString("roleId"));
            roleInfo.setRoleName(jsonObject.getString("roleName"));
            roleInfo.setRoleLevel(jsonObject.getString("roleLevel"));
            roleInfo.setServerId(jsonObject.getString("serverId"));
            roleInfo.setServerName(jsonObject.getString("serverName"));
            roleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));

            SYSDK.getInstance().submitRoleInfo(roleInfo, mActivity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void goPay(String JsonStr) {
        Log.e(TAG, "gopay：" + JsonStr);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonStr);

            SYOrderInfo orderInfo = new SYOrderInfo();
            orderInfo.setUid(jsonObject.getString("uid"));                      //用户ID
            orderInfo.setAppId(jsonObject.getString("appid"));                   //游戏ID
            orderInfo.setServerId(jsonObject.getString("serverId"));             //区服ID
            orderInfo.setServerName(jsonObject.getString("serverName"));         //区服名称
            orderInfo.setRoleId(jsonObject.getString("roleId"));                 //角色ID
            orderInfo.setRoleName(jsonObject.getString("roleName"));             //角色名称
            orderInfo.setRoleLevel(jsonObject.getString("roleLevel"));           //等级
            orderInfo.setCpOrderId(jsonObject.getString("cpOrderId"));           //游戏订单号
            orderInfo.setMoney(jsonObject.getString("money"));                   //充值金额
            orderInfo.setProductId(jsonObject.getString("productId"));           //计费点ID
            orderInfo.setProductName(jsonObject.getString("productName"));       //商品的简要描述
            orderInfo.setProductDesc(jsonObject.getString("productDesc"));       //商品的详情描述
            orderInfo.setCount(jsonObject.getString("count"));                   //购买数量
            orderInfo.setQuantifier(jsonObject.getString("quantifier"));         //货币符号
            orderInfo.setTime(jsonObject.getString("time"));                     //时间戳
            orderInfo.setExtString(jsonObject.getString("extString"));           //透传字段

            SYSDK.getInstance().pay(orderInfo, mActivity);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析失败");
        }
    }

    /**
     * 按返回键操作并且监听
     */

    @Override
    public void onBackPressed() {
        // Forwards to SYSDK instead of calling super, so the activity is not finished here.
        // Closing waits for onExitSuccess.
        SYSDK.getInstance().onBackPressed(BaseWebActivity.this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown1: ");

        // Asks SYSDK to exit and consumes the back key, so onBackPressed does not follow on key up
        // and one press reaches SYSDK once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(TAG, "onKeyDown: ");

            SYSDK.getInstance().exit(BaseWebActivity.this);
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();
        SYSDK.getInstance().onStart(mActivity);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        // mAgentWeb exists only after the first getUrl, so lifecycle calls before login skip the
        // web view.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        SYSDK.getInstance().onResume(mActivity);

        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SYSDK.getInstance().onRestart(mActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止SDK
        SYSDK.getInstance().onStop(mActivity);
    }

    @Override
    protected void onPause() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        SYSDK.getInstance().onPause(mActivity);
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view before SYSDK and before super, while the activity is still
        // valid.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        SYSDK.getInstance().onDestroy(mActivity);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SYSDK.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上报信息
     * <p>
     * 作为请求签名

     */

    private String getUid(String token) {
        // Builds the request signature. x-time is Unix seconds, and x-sign is the MD5 of the token
        // followed by that time text. For example, token "abc" at 1700000000 seconds signs
        // "abc1700000000". The method always returns an empty string, and the server reply is only
        // logged.
        Date date = new Date();
        String date_get = String.valueOf(date.getTime() / 1000);

        StringBuffer stringBuffer = new StringBuffer(token);
        stringBuffer.append(date_get);
        Log.d(TAG, "getUid: stringBuffer" + stringBuffer.toString());

        String md5 = Md5.MD5(stringBuffer.toString());
        // Hex MD5 of the same text through encrypt, used only in the log line below.
        String s = encrypt(stringBuffer.toString());

        // Used only for logging. The request actually sends the token as a form field.
        String json = "{\"token\":\"" + token + "\"}";
        OkHttpClient mOkHttpClient = new OkHttpClient();

        Request request = null;

        FormBody body = new FormBody.Builder()
                .add("token", token)
                .build();

        Log.d(TAG, "getUid: " + json
                + " sign：" + md5
                + " sign1:" + s
        );

        try {
            // Header values are URL-encoded as UTF-8. That encoding throws only for an unknown
            // charset name.
            request = new Request.Builder()
                    .addHeader("x-fx-app-id", URLEncoder.encode(x_fx_app_id, "utf-8"))
                    .addHeader("x-fx-app-secret", URLEncoder.encode(x_fx_app_secret, "utf-8"))
                    .addHeader("x-time", date_get)
                    .addHeader("x-sign", md5)
                    .url("https://login.example/user/login.json")
                    .post(body)
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // headers carry the app secret, so only the body is logged
        Log.d(TAG, "getUid: request \r\n" + request.body().toString());
        // Runs asynchronously, with callbacks on an OkHttp worker thread. A failed request is
        // silently dropped.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is consumed by this log call.
                Log.d(TAG, "getUid onResponse: " + response.body().string());
            }

        });
        return "";
    }

    /**
     * Hashes the text's bytes in the platform default charset with MD5. Each byte becomes two
     * uppercase hex digits, so the result is 32 characters. If MD5 is unavailable, the input comes
     * back unchanged.
     */
    public static String encrypt(String string) {
        StringBuffer hexString = new StringBuffer();
        byte[] hash = string.getBytes();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            hash = md.digest(hash);


            for (int i = 0; i < hash.length; i++) {
                hexString.append(String.format("%02X", hash[i]));
            }
            string = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return string;
    }

    private void loadLog(String result) {
        LogUtils.d(TAG, result);
    }

    /**
     * 加载 URL
     *
     * @param query
     */
    private void getUrl(String query) {
        // The first call builds AgentWeb inside mLinearLayout and loads the query. Later calls
        // reuse the same WebView through loadUrl, so the clients, layout and JS bridge are set up
        // once.
        if (mAgentWeb == null) {
            webLayout = new WebLayout(this);
            mAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    //使用默认进度条

                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setWebLayout(webLayout)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AgentWeb
                    .interceptUnkownUrl()
                    //拦截找不到相关页面的Scheme
                    .createAgentWeb()
                    .ready()
                    .go(query);

            // Lets page audio and video start without a user tap.
            mAgentWeb.getWebCreator().getWebView()
                    .getSettings().
                    setMediaPlaybackRequiresUserGesture(false);

            // Exposes the bridge to page scripts as slifeJsAgent. Passing this activity as the
            // callback routes the page's calls into goLogin and goPay.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("slifeJsAgent", new

                    AndroidInterfaceWeb(mAgentWeb, mActivity, this));

        } else {
            mAgentWeb.getWebCreator().getWebView().loadUrl(query);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SYSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Leaves URL handling to the default client and only logs each page start.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override

        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

    }


            ;

    /**
     * Keeps default title handling and ignores progress updates.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {


        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

}
