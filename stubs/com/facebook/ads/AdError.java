// Stand-in, not Facebook's SDK: see com.google.android.gms.ads.AdNetwork.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}
