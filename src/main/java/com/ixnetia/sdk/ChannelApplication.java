/*
 * Application class that runs SYApplication startup and adds nothing of its own.
 */
package com.ixnetia.sdk;

import com.pelmetia.sdk.core.SYApplication;

public class ChannelApplication extends SYApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
