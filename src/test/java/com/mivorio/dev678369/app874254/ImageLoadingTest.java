/*
 * Checks that ImageCache loads an asset path in the background and delivers it to an ImageView
 * through ImageLoadCallback, then serves the same drawable from memory on later calls. Each test
 * tags the view with the path it waits for. The first test expects the tag to be cleared once the
 * image lands. The second re-tags the view before the load ends and expects the view to be left
 * alone. Idle.until pumps the main looper so the delivery can run.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    private static final String PHOTO = "Gallery185209/gallery_0/photo_4.jpg";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ImageCache cache = ImageCache.getInstance(app);

    @Test
    public void loadsThroughGlideAsArgb8888AndCachesTheDrawable() throws Exception {
        ImageView view = new ImageView(app);
        view.setTag(PHOTO);
        // Nothing is cached yet, so the first call returns null and starts the load; the callback
        // later sets the view's drawable.
        assertNull(cache.getDrawable(PHOTO, new ImageLoadCallback(view, PHOTO)));
        assertTrue(Idle.until(() -> view.getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig()); // JPEGs decode as RGB_565 by default
        assertEquals(360, bitmap.getWidth());
        // A cleared tag shows that the callback delivered to this view and marked it as no longer
        // waiting.
        assertNull(view.getTag());
        // The very object the view shows comes back from the cache, so a second request is
        // answered from memory without a new decode.
        assertSame(view.getDrawable(), cache.getDrawable(PHOTO, new ImageLoadCallback(view, PHOTO)));
    }

    @Test
    public void aViewThatWaitsOnAnotherPathKeepsItsImage() throws Exception {
        String thumbnail = "Gallery185209/gallery_0/thumb_4.jpg";
        ImageView view = new ImageView(app);
        view.setTag(thumbnail);
        cache.getDrawable(thumbnail, new ImageLoadCallback(view, thumbnail));
        view.setTag(PHOTO); // the view was rebound before the load finished
        // The view never gets a drawable in this test, so the wait polls the cache itself until
        // the thumbnail has been stored.
        assertTrue(Idle.until(() -> cache.getDrawable(thumbnail, new ImageLoadCallback(view, thumbnail)) != null));
        // The load finished and was cached, but the view's tag no longer equals the thumbnail
        // path, so the callback left its drawable null and its tag unchanged.
        assertNull(view.getDrawable());
        assertEquals(PHOTO, view.getTag());
    }
}
