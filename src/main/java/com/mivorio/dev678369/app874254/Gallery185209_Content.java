/*
 * Shows a swipeable pager of photos bundled as app assets, whose file names, titles and captions
 * come from three parallel string-array resources, and lets the user toggle captions, share the
 * current photo or set it as wallpaper. onCreate builds PhotoPagerAdapter, which creates a
 * PhotoViewerFragment per index and tracks the created ones by weak reference so the captions
 * toggle and page-change callbacks can push the shared captionsShown flag to them. Sharing copies
 * the asset to a private timestamped file exposed through a file provider. Setting a wallpaper
 * first checks external-storage write permission, then either streams the asset to
 * WallpaperManager or saves a copy under Pictures and offers a system "set as" chooser. A receiver
 * registered in onCreate and unregistered in onDestroy shows a toast when a wallpaper change
 * arrives while a set started here is pending.
 */
package com.mivorio.dev678369.app874254;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery185209_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener
{
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    int pendingIndex = -1;
    /**
     * Request code used by the rationale dialog's permission request; requestWallpaperSet sets it
     * to 2 so the dialog path and the direct path both reach the case handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate moves the pager to the page given by the "index_position" intent extra.
     */
    private boolean scrollToStartIndex = true;
    /**
     * Computed once per instance from FeatureGate; when false the wallpaper menu and context items
     * are left out and both wallpaper methods return at once.
     */
    private boolean wallpaperSupported = !FeatureGate.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Caption visibility shared by every page; it is passed to each new fragment in getItem,
     * pushed to existing ones when toggled, and saved under "CaptionState".
     */
    private boolean captionsShown;

    public Gallery185209_Content()
    {
        captionsShown = captionsEnabled;
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a WallpaperManager stream is applied and cleared on failure or by the
     * receiver, so the success toast only appears for changes this screen started.
     */
    private boolean wallpaperPending = false;

    /**
     * Static, so one policy object is shared by every instance of this activity.
     */
    private static AdPolicy adPolicy = new AdPolicy();

    @Override
    protected final boolean shouldShowAds()
    {
        return adPolicy.isAllowed(this, "none");
    }

    @Override
    public final int getThemeResId()
    {
        // Swaps the two Unpinned detail styles for their Pinned counterparts; any other theme
        // returned by the base class passes through unchanged.
        int retVal = super.getThemeResId();
        if (retVal == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            retVal = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (retVal == R.style.DetailOverrides_UnpinnedNoImage)
            retVal = R.style.DetailOverrides_PinnedNoImage;

        return retVal;
    }

    @Override
    protected final boolean isDrawerEnabled()
    {
        return true;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery185209_activity_title);
    }

    @Override
    protected final String getScreenName()
    {
        return "Photo";
    }

    @Override
    protected final void initLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initToolbar();

        // Restored state takes priority; a bundle without the key defaults to showing captions.
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsShown = captionsEnabled;

        // The cache must exist before the adapter is created, because getItem hands it to every
        // fragment.
        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration here is paired with unregisterReceiver in onDestroy; removing either one
        // leaks the receiver or makes the unregister call fail.
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen, e.g. 32 px at a density of 2.0, for the
        // gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        if (scrollToStartIndex)
        {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) index = extras.getInt("index_position", -1);

            // Jumps without animation; -1 means no extra was given, and the value is not checked
            // against the page count here.
            if (index != -1) pager.setCurrentItem(index, false);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // refreshAds repeats this attach so the banner is rebuilt when ads are refreshed.
        AdBannerHelper.attach(this, adLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds()
    {
        super.refreshAds();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerHelper.attach(this, adLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Turns the system WALLPAPER_CHANGED broadcast into a success toast, but only while
     * wallpaperPending is true, then clears the flag so one change gives one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending == true)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps each position to the fragment last instantiated there; references are weak so
         * fragments the pager destroys can be collected, and the captions toggle walks this map to
         * reach pages still alive.
         */
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index)
        {
            // Each call reads all three arrays; they are parallel by index, so titles and captions
            // need at least as many entries as files.
            Resources res = getResources();
            if (res == null) return null;

            String[] imageNames = res.getStringArray(R.array.Gallery185209_photo_files);
            String[] imageTitles = res.getStringArray(R.array.Gallery185209_photo_titles);
            String[] imageCaptions = res.getStringArray(R.array.Gallery185209_photo_captions);
            if (imageNames == null || imageTitles == null || imageCaptions == null)
                return null;

            // The asset path is the fixed folder prefix plus the file name, e.g. "cat.jpg" becomes
            // "Gallery185209/gallery_0/cat.jpg", the same form getPhotoPath builds.
            return PhotoViewerFragment.newInstance("Gallery185209/gallery_0/" + imageNames[index], imageTitles[index], imageCaptions[index], captionsShown, imageCache);
        }

        @Override
        public final int getCount()
        {
            Resources res = getResources();
            String[] imageFileNames = res.getStringArray(R.array.Gallery185209_photo_files);
            // The files array alone sets the page count.
            return imageFileNames.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // The base class returns the fragment already attached for this position if there is
            // one, which lets updatePhotoFragment call this to reach the live page instead of
            // building a new one.
            Object retVal = super.instantiateItem(container, position);
            if (retVal == null) return retVal;

            PhotoViewerFragment fragment = (PhotoViewerFragment) retVal;
            // Any older reference for this position is cleared before being replaced, so the map
            // keeps at most one entry per position.
            WeakReference<Fragment> weakRef = photoFragments.get(position);
            if (weakRef != null) weakRef.clear();

            photoFragments.put(position, new WeakReference<Fragment>(fragment));

            return retVal;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> weakRef = photoFragments.get(position);
            // The entry stays in the map with a cleared reference; the captions loop reads it as
            // null and skips it.
            if (weakRef != null) weakRef.clear();
        }
    }

    /**
     * Copies the asset to the app's files directory under a millisecond-timestamp name with the
     * original extension, e.g. 12345.jpg, and returns a SEND intent for it; returns null when
     * sharing is off, the path is empty or the copy fails.
     */
    private Intent buildShareIntent(int index)
    {
        if (shareEnabled == false) return null;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String imagePath = getPhotoPath(index);
        if (imagePath != "")
        {
            // Keeps the text from the last dot onward, so "cat.jpg" gives ".jpg".
            String tempFileExtension = imagePath.substring(imagePath.lastIndexOf("."));
            String tempFileName = System.currentTimeMillis() + tempFileExtension;

            File tempFile = new File(getFilesDir(), tempFileName);

            try
            {
                InputStream is = getAssets().open(imagePath);

                byte[] buffer = new byte[1024];

                FileOutputStream fos = new FileOutputStream(tempFile);

                int count;
                while ((count = is.read(buffer, 0, 1024)) > 0)
                    fos.write(buffer, 0, count);

                fos.close();
                is.close();

                // Get a URI for the file provider
                Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
                // Without the read grant the receiving app could not open the provider URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                return shareIntent;
            }
            catch (Exception ex)
            {
                return null;
            }
        }

        return null;
    }

    private Intent createShareChooser(int index)
    {
        if (shareEnabled == false) return null;

        // A null intent from buildShareIntent passes through unwrapped, so callers only need one
        // null check.
        Intent shareIntent = buildShareIntent(index);
        if (shareIntent != null)
        {
            String title = getString(R.string.share_using);
            shareIntent = Intent.createChooser(shareIntent, title);
        }

        return shareIntent;
    }

    /**
     * Returns the asset path for an index inside the files array; for any other index or a blank
     * entry the initial value is returned, which each caller compares against before using the
     * path.
     */
    private String getPhotoPath(int index)
    {
        String retVal = "";
        Resources resources = getResources();
        String[] imageFileNames = resources.getStringArray(R.array.Gallery185209_photo_files);
        if (index >= 0 && index < imageFileNames.length)
        {
            if (imageFileNames[index] != "")
                retVal = "Gallery185209/gallery_0/" + imageFileNames[index];
        }

        return retVal;
    }

    private void updatePhotoFragment(int index, boolean captionsState, boolean anim)
    {
        // Rejects out-of-range indexes, which also covers position + 1 past the last page in
        // onPageScrolled.
        if (index < 0 || index >= adapter.getCount()) return;

        // Returns the fragment already attached at this index when the pager has one.
        PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
        if (fragment != null) fragment.setCaptionsVisible(captionsState, anim);
    }

    // Keeps the caption state of the visible and the next page in sync while scrolling
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Captions are applied without animation, since the pages are moving already.
        updatePhotoFragment(position, captionsShown, false);
        updatePhotoFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        pager.pendingPageCallback = null;
        updatePhotoFragment(position, captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // Items for features switched off in this instance are removed from the inflated menu.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (captionsEnabled == false)
                menu.removeItem(R.id.captions);

            if (wallpaperSupported == false)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled == true)
        {
            // Share is added in code, not from the menu resource, so it only exists when
            // shareEnabled is true.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (shareItem != null)
            {
                // This top-level Share item should always be an icon
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.captions:
                // The visible page animates the change; other live pages switch instantly, and
                // pages created later pick the flag up from getItem.
                captionsShown = !captionsShown;
                int selectedIndex = pager.getCurrentItem();
                updatePhotoFragment(selectedIndex, captionsShown, true);
                // Positions with no entry or a collected fragment yield null and are skipped.
                for (int i = 0; i < adapter.getCount(); i++)
                {
                    Fragment fragment = null;
                    WeakReference<Fragment> weakRef = adapter.photoFragments.get(i);
                    if (weakRef != null) fragment = weakRef.get();

                    PhotoViewerFragment pageFragment = (PhotoViewerFragment) fragment;
                    if (i != selectedIndex && pageFragment != null)
                        pageFragment.setCaptionsVisible(captionsShown, false);
                }

                return true;

            case R.id.set_as_wallpaper:
                requestWallpaperSet();
                return true;

            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) startActivity(shareChooser);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void requestWallpaperSet()
    {
        // Set before the rationale dialog so its click callback requests with the same code
        // onRequestPermissionsResult handles.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // The platform returns true here after an earlier denial, so the user sees the
            // explanation first and only OK leads to a new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String message = getString(R.string.file_save_permission_request);
                showConfirmDialog(message, new DialogInterface.OnClickListener()
                {
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            ActivityCompat.requestPermissions(Gallery185209_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                    }
                });
            }
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
        else
        {
            // Permission already held, so the current page goes straight to setWallpaper.
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener)
    {
        // Both buttons share one listener, which tells them apart by the which argument.
        AlertDialog alertDlg = new AlertDialog.Builder(Gallery185209_Content.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();

        alertDlg.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // An empty result array arrives when the request is interrupted; only the first
                // entry is checked because one permission was asked for.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setWallpaper(pager.getCurrentItem());
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Streams the asset to WallpaperManager directly only below Gingerbread and when
     * WallpaperHelper does not block it; in every other case it uses the chooser path.
     */
    private void setWallpaper(int index)
    {
        if (wallpaperSupported == false) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && WallpaperHelper.isWallpaperBlocked() == false)
        {
            String filePath = getPhotoPath(index);
            if (filePath != "")
            {
                try
                {
                    // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast it
                    // triggers finds it set; an IOException lowers it again and shows the failure
                    // toast.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(filePath);
                    try
                    {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                    finally
                    {
                        // The asset stream is closed even when setStream throws.
                        inputStream.close();
                    }
                }
                catch (IOException ex)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        else
            setWallpaperWithChooser(index);
    }

    /**
     * Saves a copy to Pictures, resolves its MediaStore content URI and offers the system "set as"
     * chooser. If no activity handles the chooser, it uses the WallpaperHelper fallback when
     * allowed, otherwise it sets the wallpaper directly. A failed copy or lookup shows
     * failed_to_set_wallpaper.
     */
    private void setWallpaperWithChooser(int index)
    {
        if (wallpaperSupported == false) return;

        String filePath = getPhotoPath(index);
        if (filePath != "")
        {
            // wallpaperSupported is true by this point, so the copy is named "wallpaper" plus the
            // original extension.
            Uri fileUri = saveImageToPictures(index, wallpaperSupported);
            Uri contentUri = fileUri == null ? null : getMediaStoreUri(this, new File(fileUri.getPath()));

            if (contentUri != null)
            {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Apps offered by the chooser get read and write access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException ex)
                {
                    // When no app can take the chooser, either WallpaperHelper's fallback is shown
                    // or the asset is streamed to WallpaperManager as in setWallpaper.
                    if (WallpaperHelper.canUseFallback() == true)
                    {
                        WallpaperHelper.showFallback(this);
                    }
                    else
                    {
                        try
                        {
                            if (filePath != "")
                            {
                                try
                                {
                                    wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(filePath);
                                    try
                                    {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    }
                                    finally
                                    {
                                        inputStream.close();
                                    }
                                }
                                catch (IOException ex1)
                                {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex1)
                        {
                        }
                    }
                }
            }
            else
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a content URI for the file: an existing MediaStore row matched on the DATA column
     * gives the collection URI plus its id, e.g. id 42 gives ".../images/media/42"; otherwise a
     * new row is inserted if the file exists, else null.
     */
    private static Uri getMediaStoreUri(Context context, File file)
    {
        // first try to get an existing ID
        String search = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{search}, null);
        if (c != null && c.moveToFirst())
        {
            // The cursor is closed on both branches before returning.
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            c.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else
        {
            // we couldn't find an ID for the supplied file in the media store - add a new entry if possible
            if (c != null) c.close();
            if (file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, search);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else
                return null;
        }
    }

    private Uri saveImageToPictures(int index, boolean nameAsWallpaper)
    {
        String filePath = getPhotoPath(index);

        Uri sourceUri = null;
        Uri outputUri = null;
        File outputFile = null;

        if (filePath != "")
        {
            sourceUri = Uri.parse(filePath);
            if (sourceUri != null)
            {
                String filename = sourceUri.getLastPathSegment();
                String filenameExt = filename.substring(filename.lastIndexOf("."));

                String baseName = "wallpaper";
                String imageNameExtension = ".jpg";

                // When true, "cat.png" is saved as "wallpaper.png".
                if (nameAsWallpaper == true)
                {
                    if (filename != null && !"".equals(filename))
                    {
                        imageNameExtension = filenameExt;
                    }
                }
                else
                {
                    // Here the whole last path segment becomes the base name and the asset's
                    // extension is appended after it.
                    baseName = "image";

                    if (filename != null && !"".equals(filename))
                    {
                        baseName = filename;
                        imageNameExtension = filenameExt;
                    }
                }

                File saveLocation;
                // The public Pictures directory lookup exists from Froyo on; older builds join the
                // external storage root and "Pictures" by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    saveLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Neon Animal Wallpaper");
                else
                    saveLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Neon Animal Wallpaper");

                if (!saveLocation.exists()) saveLocation.mkdirs();

                String outputPath = saveLocation.getAbsolutePath();
                if (outputPath != null) outputPath = uniqueFilePath(outputPath, baseName, imageNameExtension);

                if (outputPath != null)
                {
                    outputUri = Uri.parse(outputPath);
                    if (outputUri != null) outputFile = new File(outputUri.getPath());
                }

                if (outputFile != null)
                {
                    try
                    {
                        // openFd only works for assets stored uncompressed; otherwise it throws an
                        // IOException subclass, caught below, and the method returns null.
                        copyStream(getResources().getAssets().openFd(filePath), outputFile);
                        // The scan broadcast lets MediaStore and gallery apps see the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        outputUri = null;
                    }
                }
            }
        }

        return outputUri;
    }

    private static String uniqueFilePath(String baseDir, String baseName, String extension)
    {
        String filePath;
        int count = 0;

        filePath = baseName + extension;
        File newFile = new File(baseDir, filePath);
        while (newFile.exists())
        {
            count++;
            filePath = baseName + Integer.toString(count) + extension;
            newFile = new File(baseDir, filePath);
        }

        return "file://" + baseDir + File.separator + filePath;
    }

    /**
     * Copies the asset to the file through buffered streams in 8 KB reads, closing both streams in
     * the finally block and rethrowing any IOException after logging it.
     */
    private static void copyStream(AssetFileDescriptor input, File output) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new BufferedInputStream(input.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(output));
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate and onRestoreInstanceState read.
        if (outState != null)
            outState.putBoolean("CaptionState", captionsShown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        // Runs after onCreate, which has already read the same key, so both end up with the same
        // value.
        if (state != null) captionsShown = state.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group id tells the two items apart: 1 for wallpaper, 3 for share, each with item id
        // 0.
        if (wallpaperSupported == true) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled == true) menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int index = pager.getCurrentItem();
        // -1 means no current page, so the base class handles the item.
        if (index == -1)
            return super.onContextItemSelected(item);

        switch (item.getGroupId())
        {
            case 1: // wallpaper
                if (wallpaperSupported == true) requestWallpaperSet();
                break;

            case 2:
                break;

            case 3: // share
                if (shareEnabled == true)
                {
                    Intent shareIntent = createShareChooser(index);
                    if (shareIntent != null) startActivity(shareIntent);
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Set in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
