/*
 * Screen queries: a tablet is any size class from large upward, so extra-large counts too, and
 * width comes from the display metrics.
 */
package com.mivorio.dev678369.app874254;

import android.content.Context;
import android.content.res.Configuration;

final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isTablet(Context context) {
        return DisplayHelper.getScreenType(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** In pixels. */
    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
