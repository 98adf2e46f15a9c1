// Stand-in, not Facebook's SDK: see com.google.android.gms.ads.AdNetwork.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares getPlacementId and destroy.
 */
public interface Ad {
}
