// Stand-in, not Google's SDK: see AdNetwork.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the SDK's AdListener also has failure and close callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
