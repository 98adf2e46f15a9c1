// Stand-in, not Google's SDK: the shared part of the two ad SDK stand-ins in stubs/.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Answers an ad request, on the main thread after the caller returns: it loads when the device is online. */
public final class AdNetwork {
    public interface Callback {
        void onResult(boolean loaded);
    }

    private AdNetwork() {
    }

    public static void request(Context context, final Callback callback) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Success depends on connectivity alone, so an online request always loads, while the real
        // SDKs can still fail when no ad is available.
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(online));
    }

    /** Shows a loaded interstitial: a toast that names its ad unit. */
    public static void show(Context context, String adUnitId) {
        Toast.makeText(context, "Ad: " + adUnitId, Toast.LENGTH_LONG).show();
    }
}
