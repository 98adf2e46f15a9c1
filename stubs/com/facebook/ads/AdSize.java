// Stand-in, not Facebook's SDK: see com.google.android.gms.ads.AdNetwork.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /**
     * No getWidth or getHeight here, unlike the SDK's AdSize.
     */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
