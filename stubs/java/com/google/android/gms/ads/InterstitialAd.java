/*
 * Stand-in for the Google Mobile Ads SDK: a full-screen ad with no content and no network. loadAd
 * posts onAdLoaded on the main looper when the unit id is not empty, else onAdFailedToLoad; show()
 * of a loaded ad posts onAdOpened and then onAdClosed, and the ad is then used up. The listener is
 * looked up when each callback runs, so it may be set after loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** Error code passed to onAdFailedToLoad: the request could not be made (no unit id). */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean loads = adUnitId != null && !adUnitId.isEmpty();
        post(new Runnable() {
            @Override
            public void run() {
                loaded = loads;
                if (adListener == null) {
                    return;
                }
                if (loads) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
