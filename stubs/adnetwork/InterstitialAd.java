/*
 * Stand-in for the ad network behind the app's interstitial. No ad network can be reached here, so
 * this one never has an ad: a load never fills and nothing is shown.
 */
package adnetwork;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Returns whether an ad was filled: never. */
    public boolean load() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Returns whether an ad was shown: never. */
    public boolean show(Activity activity) {
        return false;
    }
}
