/*
 * One shared instance per application context: getDrawable answers from the LruCache when it can,
 * otherwise a Glide load fills the cache and then calls the callback.
 */
package com.mivorio.dev678369.app874254;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Asset images as drawables: a memory cache in front of asynchronous loads through Glide.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    /**
     * The budget is one eighth of the VM's maximum heap, and sizeOf counts bitmap bytes, so
     * eviction is by memory: a 256 MB heap allows 32 MB of bitmaps.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        // A different application context replaces the instance, and with it the whole cache; the
        // same context keeps returning the existing one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null after starting a load that hands the
     * drawable to the callback.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                cache.put(assetPath, loaded);
                callback.onImageLoaded(loaded);
            }
        });
        return null;
    }
}
