/*
 * Thin wrappers: the block check defers to FeatureGate, and canUseFallback reports whether any
 * activity resolves ACTION_SET_WALLPAPER, without which startActivity in showFallback throws.
 */
package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's set-wallpaper picker, used where no app takes the photo.
 */
final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean isWallpaperBlocked() {
        return FeatureGate.isWallpaperRestricted();
    }

    static boolean canUseFallback() {
        MivorioApplication app = MivorioApplication.getInstance();
        // Resolved through the application's package manager, so no activity is needed for the
        // check.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
