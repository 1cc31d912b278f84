package com.mivorio.dev678369.app874254;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The app's Application: reachable through getInstance(), and the owner of the interstitial and
 * of the audio receiver that InterstitialHelperBase keeps.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;
    private InterstitialHelperBase interstitial;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver only accepts the empty action.
        InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));

        interstitial = new InterstitialHelper();
        interstitial.initAd(this);
    }

    InterstitialHelperBase getInterstitial() {
        return interstitial;
    }
}
