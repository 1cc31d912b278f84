/*
 * Read-only content provider that serves files from the app's assets. The URI path, without its
 * leading slash, is the asset name. Every asset is reported as image/jpeg, and writes are not
 * supported.
 */
package com.mivorio.dev678369.app874254;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Provider for assets that can be opened as files.
 */
public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // The asset manager comes from the provider's context and is shared by all the query and
        // open methods.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For example, the path "/img/a.jpg" gives the asset name "img/a.jpg".
        String fileName = uri.getPath().substring(1);
        long fileSize = 0;
        try {
            if (fileName != null) {
                AssetFileDescriptor fd = assetManager.openFd(fileName);
                if (fd != null) {
                    fileSize = fd.getLength();
                    // The descriptor is opened only to read its length and is closed right away.
                    fd.close();
                }
            }
        } catch (IOException e) {
            // ignore
        }

        // The size column is only reported when the size is known.
        String[] cols = fileSize == 0
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};

        MatrixCursor cursor = new MatrixCursor(cols);
        if (fileSize == 0) {
            // Both the display name and _data hold the last path segment, not a file system path.
            Object[] row = new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment(),
            };
            cursor.addRow(row);
        } else {
            Object[] row = new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment(),
            };
            cursor.addRow(row);
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored, so every open is read-only from the assets.
        String fileName = uri.getPath().substring(1);

        if (fileName == null)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));

        try {
            // A failure to open is reported as FileNotFoundException, the only checked exception
            // this method may throw.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);

        if (fileName == null)
            throw new FileNotFoundException(buildOpenErrorMessage(uri));

        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    private static String buildOpenErrorMessage(Uri uri) {
        // Uses the application instance, so the message is localized through its resources.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
