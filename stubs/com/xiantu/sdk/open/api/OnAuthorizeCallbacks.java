// Stand-in for the privacy-consent SDK's callbacks: the user's answer to the agreement.
package com.xiantu.sdk.open.api;

public interface OnAuthorizeCallbacks {
    void onGranted();

    void onDenied();
}
