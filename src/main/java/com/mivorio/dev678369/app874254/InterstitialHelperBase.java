/*
 * Abstract base for interstitial ad helpers: subclasses load, show and report the ad's state,
 * while showInterstitial stores a follow-up action and runs it once. The action runs at once when
 * no ad is loaded, when showAd fails or when the ad is still loading, or later from
 * onInterstitialClosed or onInterstitialFinished, depending on the ad state; each of these paths
 * also refreshes the banner. Static fields hold audio-playback state that the nested
 * AudioServiceReceiver updates.
 */
package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
    /**
     * Cleared right after it runs, so later calls to runPendingAction do nothing until a new
     * action is stored.
     */
    private Runnable pendingAction;

    public final boolean showInterstitial(Activity activity, Runnable afterAction)
    {
        pendingAction = afterAction;

        int state = getAdState();
        // With no ad loaded the action runs and the banner refreshes, yet showAd is still tried;
        // the action is already cleared, so the later check cannot run it twice.
        if (state == AdStates.NOT_LOADED)
        {
            runPendingAction();
            AdBannerHelper.refresh();
        }

        boolean retVal = showAd(activity);
        if (retVal == false || getAdState() == AdStates.LOADING)
        {
            runPendingAction();
            AdBannerHelper.refresh();
        }

        return retVal;
    }

    private void runPendingAction()
    {
        if (pendingAction == null) return;

        pendingAction.run();
        pendingAction = null;
    }

    static AudioItem lastAudioItem;
    static boolean audioRestorePending;
    static Context appContext;

    protected final void onInterstitialClosed()
    {
        int state = getAdState();
        // Only a LOADED or SHOWING state runs the stored action; the banner refreshes in every
        // state.
        if (state == AdStates.LOADED || state == AdStates.SHOWING)
            runPendingAction();

        AdBannerHelper.refresh();
    }

    protected final void onInterstitialFinished()
    {
        int state = getAdState();
        // Unlike onInterstitialClosed, only SHOWING runs the stored action here.
        if (state == AdStates.SHOWING)
            runPendingAction();

        AdBannerHelper.refresh();
    }

    protected abstract boolean isAdLoaded();
    protected abstract boolean tryShowAd(Activity activity);
    protected void onAdLoaded(Activity activity) { }
    protected void onBeforeShow(Activity activity) { }
    protected abstract boolean initAd(Context context);
    protected abstract int getAdState();
    protected abstract boolean showAd(Activity activity);
    protected abstract void loadAd();

    public String getPlacement()
    {
        return "developer_forgot_about_this_one";
    }

    protected void onAdClicked(Activity activity) { }

    static AudioServiceReceiver audioReceiver;
    static LocalBroadcastManager broadcastManager;

    boolean interstitialEnabled = true;

    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Null intents and intents whose action fails the check are ignored; otherwise the
            // playback state is read by enum name from the extras.
            if (intent == null || "".equals(intent.getAction()) == false)
                return;

            String stateValue = intent.getStringExtra("");
            AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(stateValue);

            switch (state)
            {
                case Preparing:
                    break;

                case Playing:
                    break;

                case Paused:
                    // On Paused, while a restore is pending, the item from the extras is stored
                    // and the flag cleared, so only the first such broadcast is kept.
                    if (audioRestorePending == true)
                    {
                        lastAudioItem = intent.getParcelableExtra("");
                        audioRestorePending = false;
                    }

                    break;

                case Stopped:
                    break;

                default:
                    break;
            }
        }
    }
}
