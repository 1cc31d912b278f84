/*
 * Hands the launch to the interstitial helper's showInterstitial as a Runnable, so the activity
 * starts only when and if that helper runs it.
 */
package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen behind the app's interstitial.
 */
final class ActivityNavigator {
    private ActivityNavigator() {
    }

    static void start(final Activity activity, final Intent intent) {
        MivorioApplication.getInstance().getInterstitial().showInterstitial(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
