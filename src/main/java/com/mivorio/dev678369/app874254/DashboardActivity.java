/*
 * Base for dashboard screens. Subclasses decide whether the action bar is hidden and whether a
 * content ad is shown. When the bar stays visible, onCreate finds this activity's position in
 * getActivityClasses(). It adds a share action to the options menu, and other menu items go to
 * DisplayHelper before the default handling.
 */
package com.mivorio.dev678369.app874254;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base activity that displays the dashboard.
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * -1 means unresolved, or the activity is not in getActivityClasses(). Otherwise this is an
     * index into that array.
     */
    int selectedIndex = -1;
    /**
     * Released in onDestroy when set, so its drawables are not held after the activity is gone.
     */
    private ImageView headerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (selectedIndex == -1) {
            // Compute selectedIndex based on current activity.

            int selected = -1;
            String[] activityNames = getActivityClasses();
            String activityName = getClass().getName();
            // Entries in getActivityClasses() are compared as names relative to the app package.
            // For example, an entry "Main" matches a class named "<package>.Main".
            String prefix = getPackageName() + ".";
            for (int i = 0; i < activityNames.length; i++) {
                String fullName = prefix + activityNames[i];
                if (activityName.equals(fullName)) {
                    selected = i;
                    break;
                }
            }
            selectedIndex = selected;
        }

        if (shouldShowContentAd()) {
            // The layout must contain contentAdLayout as a LinearLayout, or this cast fails.
            View placeholder = findViewById(R.id.contentAdLayout);
            AdBannerHelper.attach(this, (LinearLayout)placeholder, AdSettings.Placement.CONTENT);
        }
        // Called whether or not an ad was attached.
        AdBannerHelper.onContentCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            //noinspection deprecation
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Share icon
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                Intent sendIntent = FeatureGate.createShareIntent(this);
                startActivity(sendIntent);
                return true;
            default:
                // DisplayHelper gets the first chance to consume the item; the superclass sees it
                // only when DisplayHelper returns false.
                return DisplayHelper.handleOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
        }
    }
}
