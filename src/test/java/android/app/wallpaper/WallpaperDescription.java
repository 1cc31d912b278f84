package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, so on
 * SDK 35 every use of WallpaperManager fails until the type can be found. Nothing creates one.
 */
public final class WallpaperDescription {
}
