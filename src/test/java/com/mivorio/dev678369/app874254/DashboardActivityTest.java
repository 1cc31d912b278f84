/*
 * Runs a test subclass of DashboardActivity on the photo_main layout and checks the index it finds
 * for itself in its own screen list, the content ad, the action-bar switch and the options menu.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /** The first commit has no dashboard screen: this one lists itself after the app's screens. */
    public static class Screen extends DashboardActivity {
        /**
         * Static because Robolectric, not the test, constructs the activity; each test sets it
         * before setupActivity, and the value persists between tests.
         */
        static boolean hideActionBar;

        @Override
        public String[] getActivityClasses() {
            // Appending this class to the app's screens puts it last, so its expected index equals
            // the array's length.
            String[] screens = getResources().getStringArray(R.array.activity_000_classes);
            String[] all = Arrays.copyOf(screens, screens.length + 1);
            // The $ form is the nested class's binary name, which the drawer joins to the package
            // for its ComponentName.
            all[screens.length] = "DashboardActivityTest$Screen";
            return all;
        }

        @Override protected String getScreenName() { return "Dashboard"; }
        @Override protected boolean isDrawerEnabled() { return true; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean shouldShowAds() { return true; }
        @Override protected boolean shouldHideActionBar() { return hideActionBar; }
        @Override protected boolean shouldShowContentAd() { return true; }

        @Override
        protected void initLayout() {
            setContentView(R.layout.photo_main);
            // The layout must be set first, since initToolbar looks up the toolbar and drawer by
            // id.
            initToolbar();
        }
    }

    @Test
    public void findsItsIndexAndShowsTheContentAd() {
        Screen.hideActionBar = false;
        Screen shown = Robolectric.setupActivity(Screen.class);
        assertEquals(shown.getResources().getStringArray(R.array.activity_000_classes).length, shown.selectedIndex);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.contentAdLayout).getVisibility());

        Screen.hideActionBar = true;
        Screen hidden = Robolectric.setupActivity(Screen.class);
        assertFalse(hidden.getSupportActionBar().isShowing());
        // When the action bar is hidden the screen reports -1 instead of its position.
        assertEquals(-1, hidden.selectedIndex);
    }

    @Test
    public void shareItemSharesTheAppAndOtherItemsGoToTheDrawer() {
        Screen.hideActionBar = false;
        Screen activity = Robolectric.setupActivity(Screen.class);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Passes only if the app's label, which begins the share text, matches this title string.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.Gallery185209_activity_title)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        // photo_main has a drawer_layout, so home is handled by opening the drawer; captions is
        // left unhandled here.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
    }
}
