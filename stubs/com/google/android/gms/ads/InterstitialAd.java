// Stand-in, not Google's SDK: see AdNetwork.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored, and a failed load calls nothing, where the SDK calls
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        AdNetwork.request(context, online -> {
            loaded = online;
            if (online && listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            AdNetwork.show(context, adUnitId);
        }
    }
}
