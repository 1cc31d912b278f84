/*
 * Drives the navigation drawer of Gallery185209_Content. The test clicks the toolbar's home button
 * and steps the slide frame by frame until the drawer is open. It then checks that the drawer list
 * has one entry per name in activity_000_classes and that clicking the first entry starts the
 * activity named by that entry. A second test checks that both gallery screens report no ads and
 * hide contentAdLayout.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void drawerListsTheScreensAndOpensTheChosenOne() {
        Gallery185209_Content activity = Robolectric.setupActivity(Gallery185209_Content.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, so this relies on the navigation
            // button being the only one.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the home button
        }
        for (int frame = 0; frame < 60; frame++) { // no drawing here moves the slide: step it
            // Sixty frames of 16 ms each give about a second of looper time, and computeScroll
            // advances the drawer's settle by one step per frame.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView list = activity.findViewById(R.id.drawer_list);
        String[] screens = activity.getResources().getStringArray(R.array.activity_000_classes);
        assertEquals(screens.length, list.getAdapter().getCount());
        // The first entry's text is the gallery title, which ties list position 0 to screens[0].
        assertEquals(activity.getString(R.string.Gallery185209_activity_title), list.getAdapter().getItem(0).toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started class name is the package name, a dot and the array entry, so an entry X
        // yields package.X.
        assertEquals(activity.getPackageName() + "." + screens[0], started.getComponent().getClassName());
    }

    @Test
    public void bothScreensHideTheirAdLayout() {
        MivorioActivity[] screens = {Robolectric.setupActivity(Gallery185209.class), Robolectric.setupActivity(Gallery185209_Content.class)};
        for (MivorioActivity screen : screens) {
            assertFalse(screen.shouldShowAds());
            assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
        }
    }
}
