package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

final class DisplayHelper {
    private DisplayHelper() {
    }

    /** The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_*. */
    static int getScreenType(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** The toolbar's home item opens the drawer where the screen has one. */
    static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (item.getItemId() == android.R.id.home && drawer != null) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }
}
