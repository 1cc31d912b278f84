/*
 * Tests InterstitialHelperBase through Ad, a fake whose state and show result the test sets
 * directly. showInterstitial either runs the given action at once or holds it until the ad closes,
 * and it asks the attached Screen for banner refreshes, which Screen counts. The shared counters
 * are the action's runs and the screen's refreshes, and both accumulate within a test. Further
 * tests check that ActivityNavigator.start passes its intent straight through, and how the audio
 * broadcast receiver updates InterstitialHelperBase's static fields.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /** Counts the banner refreshes that AdBannerHelper asks of the screen. */
    public static class Screen extends DashboardActivityTest.Screen {
        /**
         * Starts at zero for every test, because each test gets a new Screen instance.
         */
        int refreshes;

        @Override
        public void refreshAds() {
            refreshes++;
        }
    }

    /** An ad whose state and show result the test sets. */
    static class Ad extends InterstitialHelperBase {
        int state = AdStates.NOT_LOADED;
        boolean shows;

        @Override protected boolean isAdLoaded() { return state == AdStates.LOADED; }
        @Override protected boolean tryShowAd(Activity activity) { return shows; }
        @Override protected boolean initAd(Context context) { return true; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean showAd(Activity activity) { return shows; }
        @Override protected void loadAd() { }
    }

    /**
     * get() returns the activity instance without driving it through its lifecycle, so no onCreate
     * runs here.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).get();
    private final Ad ad = new Ad();
    private int runs;
    /**
     * The action counts its runs, so the tests can tell a deferred run from an immediate one and
     * check that it runs exactly once.
     */
    private final Runnable action = () -> runs++;

    @Before
    public void attachScreen() {
        // Runs before every test, so each count of refreshes below also includes whatever this
        // attach triggers.
        AdBannerHelper.attach(screen, null, AdSettings.Placement.CONTENT);
    }

    @Test
    public void runsAtOnceWhenNotLoadedLoadingOrNotShown() {
        assertFalse(ad.showInterstitial(screen, action));
        assertEquals(1, runs);
        // The refresh count is cumulative since the @Before attach, so this 2 covers that attach
        // as well as this call.
        assertEquals(2, screen.refreshes);

        ad.state = AdStates.LOADED;
        // Loaded but shows is false, so the show fails and the action still runs at once; runs
        // becomes 2.
        ad.showInterstitial(screen, action);  // the show failed
        ad.state = AdStates.LOADING;
        ad.shows = true;
        // In the LOADING state the action runs at once even though the call returns true; runs
        // becomes 3.
        assertTrue(ad.showInterstitial(screen, action));
        assertEquals(3, runs);
    }

    @Test
    public void waitsForTheAdToCloseOrFinishThenRunsOnce() {
        ad.state = AdStates.LOADED;
        ad.shows = true;
        ad.showInterstitial(screen, action);
        ad.onInterstitialFinished();          // only a showing ad finishes
        assertEquals(0, runs);
        ad.onInterstitialClosed();
        // The second close adds nothing, so a held action runs once no matter how many close
        // callbacks arrive.
        ad.onInterstitialClosed();
        assertEquals(1, runs);
        assertEquals(3, screen.refreshes);

        // Second round: the state becomes SHOWING only after the show, so this time the finished
        // callback applies; finished and close together add just one run, and runs reaches 2.
        ad.showInterstitial(screen, action);
        ad.state = AdStates.SHOWING;
        ad.onInterstitialFinished();
        ad.onInterstitialClosed();
        assertEquals(2, runs);
    }

    @Test
    public void appNavigationRunsAtOnceWithoutAnAd() {
        Intent intent = new Intent(screen, Gallery185209.class);
        // With no ad involved, start hands the very same Intent instance to the activity launch at
        // once.
        ActivityNavigator.start(screen, intent);
        assertSame(intent, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void audioReceiverRecordsOnePausedItemWhileARestoreIsPending() {
        // The item comes from an empty parcel and is then written and read back, which checks that
        // it round-trips as an AudioItem.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);

        InterstitialHelperBase.audioRestorePending = true;
        InterstitialHelperBase.lastAudioItem = item;
        send("Playing");
        // A "Playing" state leaves the stored item alone while a restore is pending.
        assertSame(item, InterstitialHelperBase.lastAudioItem);
        send("Paused");
        assertFalse(InterstitialHelperBase.audioRestorePending);
        assertNull(InterstitialHelperBase.lastAudioItem); // the state and the item share one extra
        InterstitialHelperBase.lastAudioItem = item;
        // With no restore pending any more, a further "Paused" leaves the stored item as it is.
        send("Paused");
        assertSame(item, InterstitialHelperBase.lastAudioItem);
    }

    private static void send(String state) {
        // Sends the state through the shared broadcast manager, then idles the main looper so that
        // any delivery queued there runs before the static fields are checked.
        InterstitialHelperBase.broadcastManager.sendBroadcast(new Intent("").putExtra("", state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
