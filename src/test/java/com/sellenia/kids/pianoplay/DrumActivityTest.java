/*
 * Exercises DrumActivity: launch from the manifest's launcher intent, per-pad touch handling
 * against its private SoundPool, and the loading dialog tied to a background AsyncTask. Tests that
 * need the loader to finish give AsyncTask a real single-thread executor, wait for it to end, then
 * idle the main looper so the completion step runs. The pad test instead drops the task.
 * Reflection reads the private soundPool field and, for teardown, the platform's PlayerBase state.
 */
package com.sellenia.kids.pianoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrumActivityTest {

    /** The start job: the manifest's launcher intent opens the drum screen. */
    @Test
    public void launcherIntentOpensDrumScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The class comes from the launch intent's component, and asSubclass throws unless the
        // launcher entry names DrumActivity or a subclass of it.
        DrumActivity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(DrumActivity.class), launch).setup().get();
        // The launched screen's layout must hold all eight pads and the banner container.
        for (int pad : new int[] {R.id.drum1, R.id.drum2, R.id.drum3, R.id.drum4,
                R.id.drum5, R.id.drum6, R.id.drum7, R.id.drum8, R.id.banner_container}) {
            assertNotNull(activity.findViewById(pad));
        }
    }

    @Test
    public void eachPadPlaysItsSoundAndShowsItsPressedImageWhileDown() throws Exception {
        // A no-op executor keeps the loader from running, so only touch handling acts on the pool.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        // soundPool is private and read by reflection, so this name must stay in step with
        // DrumActivity's field.
        Field field = DrumActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool soundPool = (SoundPool) field.get(activity);
        // Pads and sounds do not match by number: drum1 plays drum8, drum8 plays drum1, and drum2
        // and drum4 share the drum_2 images, which is why each pad needs its own row.
        int[][] pads = { // pad, sound, pressed image, idle image
            {R.id.drum1, R.raw.drum8, R.drawable.drum_4a, R.drawable.drum_4},
            {R.id.drum2, R.raw.drum2, R.drawable.drum_2a, R.drawable.drum_2},
            {R.id.drum3, R.raw.drum3, R.drawable.drum_3a, R.drawable.drum_3},
            {R.id.drum4, R.raw.drum4, R.drawable.drum_2a, R.drawable.drum_2},
            {R.id.drum5, R.raw.drum5, R.drawable.drum_6a, R.drawable.drum_6},
            {R.id.drum6, R.raw.drum6, R.drawable.drum_8a, R.drawable.drum_8},
            {R.id.drum7, R.raw.drum7, R.drawable.drum_1a, R.drawable.drum_1},
            {R.id.drum8, R.raw.drum1, R.drawable.drum_5a, R.drawable.drum_5},
        };
        for (int[] pad : pads) {
            ImageView view = activity.findViewById(pad[0]);
            // Clearing first makes wasResourcePlayed reflect this pad's press, not an earlier
            // pad's.
            shadowOf(soundPool).clearPlayed();
            // The expected results mean a pad consumes DOWN and UP but leaves MOVE unconsumed.
            assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
            assertTrue(shadowOf(soundPool).wasResourcePlayed(pad[1]));
            // getCreatedFromResId names the resource the view now shows, so the pressed image is
            // checked while the pad is still down.
            assertEquals(pad[2], shadowOf(view.getDrawable()).getCreatedFromResId());
            assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE)));
            assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));
            assertEquals(pad[3], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void loadingDialogShowsAtStartAndClosesAfterTheTask() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Even if this thread finishes first, the completion step waits on the paused main looper,
        // so the dialog is still open at the first check.
        ShadowPausedAsyncTask.overrideExecutor(background);
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        assertTrue(activity.pd.isShowing());
        assertEquals("Please wait loading...",
                shadowOf(activity.pd).getMessage().toString());

        // shutdown plus awaitTermination waits out the background part; the idle after it runs the
        // step that dismisses the dialog.
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pd.isShowing());

        // loaderfinish must not throw when the dialog is already dismissed, nor when pd is null.
        activity.loaderfinish();
        activity.pd = null;
        activity.loaderfinish();
    }

    @Test
    public void leavingDuringLoadingClosesTheDialogReleasesTheSoundsAndShowsNoLaterAd() throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<DrumActivity> controller = Robolectric.buildActivity(DrumActivity.class).setup();
        DrumActivity activity = controller.get();
        Field field = DrumActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        Object soundPool = field.get(activity);
        // The baseline toast count: any interstitial shown after leaving would raise it.
        int toasts = ShadowToast.shownToastCount();

        // The activity is destroyed before the main looper runs the loader's completion, so that
        // step runs against a destroyed activity and must close the dialog without showing an ad.
        controller.pause().stop().destroy();
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pd.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // SoundPool exposes no released flag, so the test reaches into PlayerBase, which SoundPool
        // extends on the platform levels this test runs on.
        Field state = Class.forName("android.media.PlayerBase").getDeclaredField("mState");
        state.setAccessible(true);
        assertEquals(0, state.getInt(soundPool)); // PLAYER_STATE_RELEASED
    }

    private static MotionEvent touch(int action) {
        // All events share time 0 and point (0, 0); the pads, as tested, depend only on the
        // action.
        return MotionEvent.obtain(0, 0, action, 0, 0, 0);
    }
}
