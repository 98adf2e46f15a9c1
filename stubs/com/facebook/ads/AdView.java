// Stand-in, not Facebook's SDK: see com.google.android.gms.ads.AdNetwork. A loaded banner is a
// plain strip with a word on it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdNetwork;

public class AdView extends TextView implements Ad {
    private final AdSize size;
    private AdListener listener;

    /**
     * The placement id is ignored and a loaded banner is a fixed grey "Ad" strip, where the SDK
     * fetches an ad for that placement.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.request(getContext(), online -> {
            if (online) {
                setText("Ad");
                setGravity(Gravity.CENTER);
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.DKGRAY);
                setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }
}
