/*
 * Maps the ad network's InterstitialAd onto the base class's hooks and tracks an AdStates code;
 * initAd must run first, since every other method uses the ad it creates.
 */
package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.Context;

import adnetwork.InterstitialAd;

/**
 * The app's interstitial, over the ad network's InterstitialAd.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    private InterstitialAd ad;
    private int state = AdStates.NOT_LOADED;

    @Override
    protected boolean initAd(Context context) {
        ad = new InterstitialAd(context);
        return true;
    }

    @Override
    protected void loadAd() {
        state = ad.load() ? AdStates.LOADED : AdStates.NOT_LOADED;
    }

    @Override
    protected boolean isAdLoaded() {
        // Asks the ad itself rather than the state field, so showAd's check can disagree with
        // getAdState.
        return ad.isLoaded();
    }

    @Override
    protected int getAdState() {
        return state;
    }

    @Override
    protected boolean tryShowAd(Activity activity) {
        return ad.show(activity);
    }

    @Override
    protected boolean showAd(Activity activity) {
        if (!isAdLoaded()) return false;

        onBeforeShow(activity);
        state = AdStates.SHOWING;
        if (tryShowAd(activity)) return true;

        // A failed show leaves the state NOT_LOADED instead of SHOWING.
        state = AdStates.NOT_LOADED;
        return false;
    }
}
