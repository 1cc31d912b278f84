package com.mivorio.dev678369.app874254;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Base of the app's screens: theme, layout, toolbar, the navigation drawer and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Class names of the drawer's screens, relative to the package. */
    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract boolean isDrawerEnabled();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void initLayout();

    /**
     * The theme the activity is declared with in the manifest.
     */
    public int getThemeResId() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme = getThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        initLayout();
    }

    /**
     * Sets the layout's toolbar as the action bar and, where the drawer is enabled, fills the
     * drawer with the labels of getActivityClasses(); the toolbar's home item opens it.
     */
    protected final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getActivityTitle());

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (!isDrawerEnabled() || drawer == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(new DrawerArrowDrawable(this));

        final String[] classes = getActivityClasses();
        CharSequence[] labels = new CharSequence[classes.length];
        for (int i = 0; i < classes.length; i++) {
            labels[i] = classes[i];
            try {
                labels[i] = getPackageManager().getActivityInfo(screen(classes[i]), 0).loadLabel(getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                // the class name stays as the label
            }
        }

        ListView list = findViewById(R.id.drawer_list);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer.closeDrawers();
                ActivityNavigator.start(MivorioActivity.this, new Intent().setComponent(screen(classes[position])));
            }
        });
    }

    private ComponentName screen(String relativeName) {
        return new ComponentName(getPackageName(), getPackageName() + "." + relativeName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return DisplayHelper.handleOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    public void refreshAds() {
    }

    /**
     * Tells whether ads may show at a placement; "none" allows none.
     */
    public static class AdPolicy {
        public boolean isAllowed(Activity activity, String placement) {
            return !"none".equals(placement);
        }
    }
}
