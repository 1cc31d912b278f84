/*
 * Looks up the launcher activity through the package manager's launch intent and builds it, set up
 * and visible, on a 360x640dp xhdpi screen. Idle.until waits until every grid child shows a
 * thumbnail, with loaded() counting them. The test prints the title, the item count and the index
 * files, and draws the decor view into an ARGB_8888 bitmap written as a PNG. Finally it requires
 * the adapter count and the child count to both equal the number of index files.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the manifest's launcher activity on a phone-sized screen, what it shows printed,
 * and a screenshot of its window saved as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherShowsEveryPhoto() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view gets a size to draw into.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        final String[] files = activity.getResources().getStringArray(R.array.Gallery185209_photo_index_files);
        // The wait can end only when every index file has a bound child with a drawable, which
        // needs all the items to fit on the screen.
        assertTrue("thumbnails loaded", Idle.until(() -> loaded(grid) == files.length));

        System.out.println("Screen: " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
        System.out.println("Grid items: " + grid.getAdapter().getItemCount());
        for (String file : files) {
            System.out.println("  " + file);
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; createBitmap throws if either size is zero.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertEquals(files.length, grid.getAdapter().getItemCount());
        // Equal counts mean every item has a laid-out child, with none scrolled off the screen.
        assertEquals(files.length, grid.getChildCount());
    }

    private static int loaded(RecyclerView grid) {
        // Every child must contain a thumbnail view, or the cast and the call would fail.
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) count++;
        }
        return count;
    }
}
