/*
 * Two independent helpers: a wallpaper restriction check and the intent that shares this app.
 */
package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class FeatureGate {
    private FeatureGate() {
    }

    /** Whether the app can't set this device's wallpaper. */
    static boolean isWallpaperRestricted() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below API 24 this is false without asking the manager; from 24 on, an unsupported
        // wallpaper or a disallowed set call each count as restricted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !(wallpaperManager.isWallpaperSupported() && wallpaperManager.isSetWallpaperAllowed());
    }

    /** Shares this app: its name and a link to it. */
    static Intent createShareIntent(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The text is the label, a space, then a store listing URL ending in the package name; the
        // label also serves as the subject.
        intent.putExtra(Intent.EXTRA_TEXT, name + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return intent;
    }
}
