/*
 * Stand-in for the Google Mobile Ads SDK: MobileAds keeps the context and app id it is given and
 * does nothing else.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static Context context;
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        MobileAds.context = context;
        MobileAds.appId = appId;
    }
}
