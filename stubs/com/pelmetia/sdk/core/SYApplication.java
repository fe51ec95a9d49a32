// Stand-in for the channel SDK's application class: a plain Application.
package com.pelmetia.sdk.core;

import android.app.Application;

public class SYApplication extends Application {
}
