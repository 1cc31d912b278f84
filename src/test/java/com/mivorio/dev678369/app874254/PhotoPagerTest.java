/*
 * Opens Gallery185209_Content at position 2 through the "index_position" extra and tests its photo
 * pager. The tests cover paging, the captions menu toggle and how it survives recreation, sharing
 * a copied photo through a chooser, the wallpaper context menu and the applied theme. Each test
 * instance builds and sets up its own controller. Pages are read from the adapter's
 * photoFragments, and started intents are popped from the activity's shadow.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() drives the activity through create, start and resume before any test method runs.
     */
    private final ActivityController<Gallery185209_Content> controller = Robolectric.buildActivity(Gallery185209_Content.class,
            new Intent(app, Gallery185209_Content.class).putExtra("index_position", 2)).setup();

    /**
     * Reads through the controller every time, because recreate() replaces the activity instance
     * it holds.
     */
    private Gallery185209_Content activity() {
        return controller.get();
    }

    private View page(int position) {
        // Takes the fragment from the adapter's photoFragments list, so only positions the pager
        // has already created can be asked for.
        return ((PhotoViewerFragment) activity().adapter.photoFragments.get(position).get()).getView();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.caption_layout).getVisibility();
    }

    private Intent chooserTarget(String action) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent chooser = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void opensAtTheGivenPhotoAndPagesOn() throws Exception {
        PhotoViewPager pager = activity().pager;
        assertEquals(2, pager.getCurrentItem());
        // The title of the page at position 2 comes from the app's photo data.
        assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertTrue(Idle.until(() -> ((ImageView) page(2).findViewById(R.id.photo)).getDrawable() != null));

        // Sets a no-op callback; turning the page must consume it and leave the field null.
        pager.pendingPageCallback = () -> { };
        pager.setCurrentItem(3);
        assertNull(pager.pendingPageCallback);
        assertEquals("A plain amber placeholder.", ((TextView) page(3).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() throws Exception {
        assertEquals(View.VISIBLE, captionVisibility(2));
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, captionVisibility(2));
        // The toggle also reaches the live neighbour pages, not just the current page, so page 1
        // is hidden too.
        assertEquals(View.GONE, captionVisibility(1));
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(2));
        assertEquals(View.VISIBLE, captionVisibility(3));

        shadowOf(activity()).clickMenuItem(R.id.captions);
        // Captions are switched off before the recreate; the rebuilt pages below must still have
        // them hidden.
        controller.recreate();
        assertEquals(View.GONE, captionVisibility(2));
        assertEquals(View.GONE, captionVisibility(1));
        // Pages the pager restored by itself still load their photo.
        assertTrue(Idle.until(() -> ((ImageView) page(1).findViewById(R.id.photo)).getDrawable() != null));
    }

    @Test
    public void shareSendsAFileProviderUriThatOpensToThePhoto() throws Exception {
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.share));
        Uri uri = chooserTarget(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name with ".provider" appended.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream shared = app.getContentResolver().openInputStream(uri);
             InputStream asset = app.getAssets().open("Gallery185209/gallery_0/photo_3.jpg")) {
            // The shared bytes must equal the asset behind position 2, which is photo_3.jpg.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void shareStartsNothingWhenTheCopyFails() throws Exception {
        File files = activity().getFilesDir();
        // Replaces the files directory with a plain file, so copying the photo into it fails.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(activity()).clickMenuItem(R.id.share));
        // After a failed copy, the share item is still handled but no chooser is started.
        assertNull(shadowOf(activity()).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperFromThePhotosContextMenuOffersSetAs() {
        // Granting the storage permission up front lets the wallpaper path go ahead without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity());
        page(2).findViewById(R.id.photo).createContextMenu(menu);
        MenuItem wallpaper = menu.getItem(0);
        // The wallpaper item is the menu's first item and sits in group 1.
        assertEquals(1, wallpaper.getGroupId());
        assertTrue(activity().onContextItemSelected(wallpaper));
        assertNotNull(chooserTarget(Intent.ACTION_ATTACH_DATA).getData());
    }

    @Test
    public void appliesThePinnedThemeForTheDeclaredUnpinnedOne() {
        // mThemeResource is a private Activity field, so it is read by reflection.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage,
                (int) ReflectionHelpers.getField(activity(), "mThemeResource"));
    }
}
