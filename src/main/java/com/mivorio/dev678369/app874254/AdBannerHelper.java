/*
 * Keeps a weak reference to the screen that called attach last, so refresh reaches only that
 * screen while it lives; onContentCreated asks the shared interstitial to load.
 */
package com.mivorio.dev678369.app874254;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Shows or hides a screen's ad layout, and reaches the screen that attached one last.
 */
final class AdBannerHelper {
    private static WeakReference<MivorioActivity> current = new WeakReference<>(null);

    private AdBannerHelper() {
    }

    static void attach(MivorioActivity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        // Stored before the null check, so a screen with no ad layout still becomes the refresh
        // target.
        current = new WeakReference<>(activity);
        if (adLayout != null) {
            adLayout.setVisibility(activity.shouldShowAds() ? View.VISIBLE : View.GONE);
        }
    }

    static void refresh() {
        MivorioActivity activity = current.get();
        if (activity != null) {
            activity.refreshAds();
        }
    }

    static void onContentCreated() {
        MivorioApplication.getInstance().getInterstitial().loadAd();
    }
}
