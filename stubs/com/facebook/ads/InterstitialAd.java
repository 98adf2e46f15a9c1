// Stand-in, not Facebook's SDK: see com.google.android.gms.ads.AdNetwork.
package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.AdNetwork;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.request(context, online -> {
            loaded = online;
            if (online) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    /**
     * Unlike the SDK's show(), returns no boolean and never calls onInterstitialDismissed,
     * onAdClicked or onLoggingImpression.
     */
    public void show() {
        if (loaded) {
            AdNetwork.show(context, placementId);
            listener.onInterstitialDisplayed(this);
        }
    }
}
