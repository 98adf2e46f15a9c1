/*
 * Runs a screen of tappable drum images that each play a sample and show a pressed picture while
 * held, with ads around it. onCreate starts a three-second loader task that shows a progress
 * dialog, adds a banner and requests a full-screen ad. It then wires eight ImageViews to the
 * shared onTouch handler and loads nine samples into one SoundPool. When the loader finishes, it
 * dismisses the dialog and requests a second full-screen ad. A failed Facebook interstitial falls
 * back to an AdMob one. onDestroy cancels the loader, closes the dialog and releases the pool.
 */
package com.sellenia.kids.pianoplay;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DrumActivity extends AppCompatActivity implements View.OnTouchListener {
    ImageView drum1,drum2,drum3,drum4,drum5,drum6,drum7,drum8,drum9;
    private SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load; play takes these ids, not the raw resource ids.
     */
    private int sound_drum1,sound_drum4,sound_drum7;
    private int sound_drum2,sound_drum5,sound_drum8;
    private int sound_drum3,sound_drum6,sound_drum9;
    ProgressDialog pd;
    ProgressAsyn progressAsyn;
    /**
     * Checked in onCreate and in onPostExecute before any ad request; while it is true, both
     * requests run.
     */
    boolean showAdds = true;
    /**
     * Gates every drum case in onTouch; it starts true and nothing in this class changes it, so
     * taps always reach the sound code.
     */
    Boolean clicked1 = true;

    //-----------ADS-----------//
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drum);
        // execute runs onPreExecute at once on this thread, so the progress dialog appears before
        // the rest of onCreate runs; the background step only sleeps for three seconds.
        progressAsyn = new ProgressAsyn();
        progressAsyn.execute();
        if (showAdds) {
            loadBannerAds();
            // First full-screen ad request; onPostExecute makes another after the loader's delay,
            // so two interstitials can be requested in one launch.
            showFacebookAd();
        }


        // Each drum view sends its touches to the same onTouch below, which tells them apart by
        // view id.
        drum1 = findViewById(R.id.drum1);
        drum1.setOnTouchListener(this);

        drum2 = findViewById(R.id.drum2);
        drum2.setOnTouchListener(this);

        drum3 = findViewById(R.id.drum3);
        drum3.setOnTouchListener(this);

        drum4 = findViewById(R.id.drum4);
        drum4.setOnTouchListener(this);

        drum5 = findViewById(R.id.drum5);
        drum5.setOnTouchListener(this);

        drum6 = findViewById(R.id.drum6);
        drum6.setOnTouchListener(this);

        drum7 = findViewById(R.id.drum7);
        drum7.setOnTouchListener(this);

        drum8 = findViewById(R.id.drum8);
        drum8.setOnTouchListener(this);


        // SoundPool.Builder exists only from API 21, so older devices use the constructor with the
        // music stream. Both branches let at most five sounds play at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        }

        // load decodes the file asynchronously and returns the id at once; playing an id before
        // its load completes gives no sound.
        sound_drum1 = soundPool.load(getApplicationContext(), R.raw.drum1, 1);
        sound_drum2 = soundPool.load(getApplicationContext(), R.raw.drum2, 1);
        sound_drum3 = soundPool.load(getApplicationContext(), R.raw.drum3, 1);
        sound_drum4 = soundPool.load(getApplicationContext(), R.raw.drum4, 1);
        sound_drum5 = soundPool.load(getApplicationContext(), R.raw.drum5, 1);
        sound_drum6 = soundPool.load(getApplicationContext(), R.raw.drum6, 1);
        sound_drum7 = soundPool.load(getApplicationContext(), R.raw.drum7, 1);
        sound_drum8 = soundPool.load(getApplicationContext(), R.raw.drum8, 1);
        sound_drum9 = soundPool.load(getApplicationContext(), R.raw.drum9, 1);
    }

    @Override
    protected void onDestroy() {
        // A cancelled loader skips onPostExecute, so it neither dismisses nor shows ads later.
        progressAsyn.cancel(true);
        loaderfinish();
        // Frees all nine loaded samples; the pool can't play anything after release.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {


        // The sound played is set per case, not by number: the drum1 view plays the sample from
        // R.raw.drum8, the drum8 view plays R.raw.drum1, and each other view plays its own number.
        switch (view.getId()) {

            case R.id.drum1:
                if(clicked1){
                    // Returning true on ACTION_DOWN claims the gesture, which is what makes the
                    // view deliver the matching ACTION_UP later. Other actions, such as
                    // ACTION_MOVE, fall through to the final return false.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum1.setImageResource(R.drawable.drum_4a);
                        // The arguments are left and right volume 1.0, priority 0, loop 0 for a
                        // single play, and rate 1.0 for normal speed.
                        soundPool.play(sound_drum8, 1, 1, 0, 0, 1);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Restores the resting image; each drum swaps between a resting drawable
                        // and its "a" variant shown while pressed.
                        drum1.setImageResource(R.drawable.drum_4);
                        return true;

                    }
                }
                break;

            case R.id.drum2:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum2.setImageResource(R.drawable.drum_2a);
                        soundPool.play(sound_drum2, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum2.setImageResource(R.drawable.drum_2);
                        return true;

                    }
                }
                break;

            case R.id.drum3:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum3.setImageResource(R.drawable.drum_3a);
                        soundPool.play(sound_drum3, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum3.setImageResource(R.drawable.drum_3);
                        return true;

                    }
                }
                break;
            case R.id.drum4:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // drum4 uses the same two drawables as drum2, so the two look alike but
                        // play different samples.
                        drum4.setImageResource(R.drawable.drum_2a);
                        soundPool.play(sound_drum4, 1f, 1f, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum4.setImageResource(R.drawable.drum_2);
                        return true;

                    }
                }
                break;
            case R.id.drum5:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum5.setImageResource(R.drawable.drum_6a);
                        soundPool.play(sound_drum5, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum5.setImageResource(R.drawable.drum_6);
                        return true;

                    }
                }
                break;
            case R.id.drum6:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum6.setImageResource(R.drawable.drum_8a);
                        soundPool.play(sound_drum6, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum6.setImageResource(R.drawable.drum_8);
                        return true;

                    }
                }
                break;
            case R.id.drum7:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum7.setImageResource(R.drawable.drum_1a);
                        soundPool.play(sound_drum7, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum7.setImageResource(R.drawable.drum_1);
                        return true;

                    }
                }
                break;

            case R.id.drum8:
                if(clicked1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        drum8.setImageResource(R.drawable.drum_5a);
                        soundPool.play(sound_drum1, 1, 1, 0, 0, 1);
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        drum8.setImageResource(R.drawable.drum_5);
                        return true;

                    }
                }
                break;

        }

        // Reached by other view ids and by actions other than down and up; false leaves those
        // events to the view's default handling.
        return false;
    }


    public void loaderstart() {
        // Makes a new dialog on each call, and loaderfinish dismisses only the one last stored in
        // pd.
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait loading...");
        pd.show();

    }

    public void loaderfinish() {
        // The null and showing checks let this run from both onPostExecute and onDestroy, in
        // either order, without failing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
    /**
     * A non-static inner class, so its callbacks reach the activity's dialog and ad methods
     * directly. onPreExecute and onPostExecute run on the main thread, and doInBackground runs on
     * a worker.
     */
    public class ProgressAsyn extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            loaderstart();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The delay is the only work done. An interrupt, as from cancel at destroy, is
                // printed and the task still returns.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog about three seconds after it appeared, then requests the second
            // full-screen ad.
            loaderfinish();
            if (showAdds) {
                showFacebookAd();
            }
        }

    }

    public void inertial() {
        // AdMob interstitial, reached only from the Facebook interstitial's onError; it is built
        // on the application context.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Prepare the Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // isLoaded guards show, so a call made before loading completes does nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    //-----------FACEBOOK_ADS-----------//
    private void loadBannerAds() {
        // The banner is added to the container before loading. The listener then hides the
        // container on error and shows it on load, so a failed banner leaves no empty strip on
        // screen.
        AdView adView = new AdView(this, getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    public void showFacebookAd() {

        // A new ad object on each call, held in a final local so the listener can show it; each
        // call makes its own request.
        final com.facebook.ads.InterstitialAd facebookFullScreenAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.ad_interstial));
        facebookFullScreenAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook load error falls back to an AdMob interstitial, so a failed request
                // can still end with an ad on screen.
                inertial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                // show the ad
                facebookFullScreenAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        facebookFullScreenAd.loadAd();

    }

}
