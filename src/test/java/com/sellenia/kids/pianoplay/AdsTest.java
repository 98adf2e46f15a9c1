/*
 * Checks how DrumActivity's ads react to connectivity, using the ad classes built on AdNetwork,
 * which answers each request on the main looper from the active network. Each test holds back the
 * loading task, starts the activity and idles the main looper so queued ad results arrive. It then
 * reads the banner container, the AdMob interstitial's loaded flag and the toasts that a shown
 * interstitial leaves as "Ad: " plus its unit id.
 */
package com.sellenia.kids.pianoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void holdLoader() {
        // Swaps the AsyncTask executor for one that drops every task, so the activity's background
        // loading never runs and only ad callbacks reach the main looper.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
    }

    private DrumActivity start() {
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        // AdNetwork posts each result after the request returns, so without this idle no ad would
        // have loaded or failed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlineTheBannerShowsAndTheFacebookInterstitialIsShown() {
        DrumActivity activity = start();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // An interstitial toasts only from show() after an online load, so this text proves the
        // Facebook interstitial loaded and was shown with the ad_interstial placement.
        assertEquals("Ad: " + activity.getString(R.string.ad_interstial), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheBannerHidesAndAdMobIsRequestedInstead() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every AdNetwork request reports failure, so both ad kinds go down
        // their error path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DrumActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        assertFalse(activity.mInterstitialAd.isLoaded());
        // Zero toasts means neither interstitial was shown, since show() toasts only when loaded.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void inertialShowsTheAdMobInterstitialOnceLoaded() {
        DrumActivity activity = start();
        // The idle after inertial() lets any load result it started arrive; the expected toast
        // means the AdMob interstitial was loaded and then shown with the admob_inter unit.
        activity.inertial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad: " + activity.getString(R.string.admob_inter), ShadowToast.getTextOfLatestToast());
    }
}
