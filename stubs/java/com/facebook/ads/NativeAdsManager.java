/*
 * Stand-in for the Facebook Audience Network SDK: loadAds posts on the main looper; there, when the
 * placement id is not empty, it makes the requested number of native ads and calls onAdsLoaded,
 * else onAdError. nextNativeAd hands the made ads out in turn, starting again after the last
 * (null before any are made).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final boolean loads = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loads) {
                    ads.clear();
                    next = 0;
                    for (int i = 0; i < count; i++) {
                        ads.add(new NativeAd(context, placementId));
                    }
                }
                if (listener == null) {
                    return;
                }
                if (loads) {
                    listener.onAdsLoaded();
                } else {
                    listener.onAdError(AdError.emptyPlacementId());
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
