// Stand-in for the channel SDK's result listener: the results that SYSDK reports.
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.core.model.SYUserInfo;

public interface ISdkResultListener {
    void onInitSuccess();

    void onInitFailed(String msg);

    void onLoginSuccess(String token);

    void onLoginCancel();

    void onLoginFailed(String msg);

    void onSwitchAccountSuccess(SYUserInfo userInfo);

    void onSwitchAccountCancel();

    void onSwitchAccountFailed(String msg);

    void onLogoutSuccess();

    void onLogoutFailed(String msg);

    void onExitSuccess();

    void onExitFailed(String msg);

    void onSetRoleInfoSuccess();

    void onSetRoleInfoFailed(String msg);

    void onPaySuccess(String msg, String extString, String payWay);

    void onPayCancel(String msg);

    void onPayFailed(String msg, String extString);
}
