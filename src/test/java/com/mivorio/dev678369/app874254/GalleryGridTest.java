/*
 * Drives the Gallery185209 grid: a tap opens the content pager at the tapped index, context-menu
 * group 3 shares a photo through the asset provider, and group 1 sets it as wallpaper. Set-as is
 * checked with the storage permission held, with it missing behind a rationale dialog, and with
 * nothing to take the chooser.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initializers run for each test instance, so every test starts with a freshly set up
     * activity and its laid-out grid.
     */
    private final Gallery185209 activity = Robolectric.setupActivity(Gallery185209.class);
    private final RecyclerView grid = activity.findViewById(R.id.recycler);

    /** Long-presses grid item {@code position} and selects the context menu item of {@code group}. */
    private void selectContextItem(int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Fills the builder with the menu a long press on that child would show.
        grid.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Every item in the group is selected, and each must report that it was handled.
            if (item.getGroupId() == group) assertTrue(activity.onContextItemSelected(item));
        }
    }

    private Intent chooserTarget(String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private static File wallpaperCopy() {
        // The copy the set-as flow saves under the public Pictures directory; tests check its size
        // or presence.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Neon Animal Wallpaper/wallpaper.jpg");
    }

    @Test
    public void tapOpensThePagerAtTheTappedPhoto() {
        // Child 2 is the third photo, so index_position must be 2; the -1 default would mean the
        // extra is missing.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery185209_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsAProviderUriThatOpensToThePhoto() throws Exception {
        // Child 1 is the second photo, so the provider must serve photo_2.jpg.
        selectContextItem(1, 3);
        Uri uri = chooserTarget(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev678369.app874254.provider.FileAssetProvider", uri.getAuthority());
        try (InputStream shared = app.getContentResolver().openInputStream(uri);
             InputStream asset = app.getAssets().open("Gallery185209/gallery_0/photo_2.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void setAsWallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
        // With the permission already held, set-as copies at once and opens the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        selectContextItem(0, 1);
        Intent attach = chooserTarget(Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        try (InputStream asset = app.getAssets().open("Gallery185209/gallery_0/photo_1.jpg")) {
            // available() of a fresh asset stream stands for its length, compared with the copy's
            // size.
            assertEquals(asset.available(), wallpaperCopy().length());
        }
    }

    @Test
    public void setAsWallpaperWithoutPermissionExplainsAsksAndGoesOnWhenGranted() {
        // The permission stays denied, and the rationale flag forces the explanation before any
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        selectContextItem(3, 1);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Still no copy, as the request has no answer yet.
        assertFalse(wallpaperCopy().exists());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The result below must carry this code to reach the waiting handler.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow first makes later permission checks agree with the result
        // delivered here.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        chooserTarget(Intent.ACTION_ATTACH_DATA);
        assertTrue(wallpaperCopy().exists());
    }

    @Test
    public void successToastShowsOnceAndOnlyForAChangeStartedHere() {
        // A change this screen did not start must not toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // No app takes the set-as chooser nor the system picker: the photo is set directly.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Group 1 on photo 0 with nothing to resolve sets the wallpaper directly, starting the
        // change here.
        selectContextItem(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        // A second broadcast for the same change must not add another toast, so the count stays at
        // one.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
