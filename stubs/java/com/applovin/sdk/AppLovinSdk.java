/*
 * Stand-in for the AppLovin SDK: initializeSdk keeps the context it is given and does nothing else.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static Context context;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        AppLovinSdk.context = context;
    }
}
