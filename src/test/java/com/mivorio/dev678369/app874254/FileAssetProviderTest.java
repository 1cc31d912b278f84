/*
 * Reads bundled assets through a content provider via the app's ContentResolver and compares the
 * columns, type and bytes it reports with the asset read straight from AssetManager.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PHOTO = "Gallery185209/gallery_0/photo_1.jpg";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String asset) {
        // Everything after the authority is taken as the asset path.
        return Uri.parse("content://com.mivorio.dev678369.app874254.provider.FileAssetProvider/" + asset);
    }

    @Test
    public void servesAnAssetWithItsColumnsTypeAndBytes() throws Exception {
        byte[] expected;
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            expected = asset.readAllBytes();
        }
        try (Cursor cursor = resolver.query(uri(PHOTO), null, null, null, null)) {
            // The checks below read by index, so order matters: 0 name, 1 size, 2 type; _data is
            // listed but not checked.
            assertArrayEquals(new String[]{"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
            assertTrue(cursor.moveToFirst());
            // The display name is the asset's last path segment.
            assertEquals("photo_1.jpg", cursor.getString(0));
            assertEquals(expected.length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }
        assertEquals("image/jpeg", resolver.getType(uri(PHOTO)));
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri(PHOTO), "r");
             InputStream typed = resolver.openTypedAssetFileDescriptor(uri(PHOTO), "image/*", null).createInputStream()) {
            // The descriptor's length must match the asset, as the _size column does.
            assertEquals(expected.length, fd.getLength());
            assertArrayEquals(expected, typed.readAllBytes());
        }
    }

    @Test
    public void missingAssetHasNoSizeAndFailsToOpenWithTheUri() {
        Uri missing = uri("Gallery185209/gallery_0/none.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // A missing asset drops _size from the columns rather than reporting a value.
            assertArrayEquals(new String[]{"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The string is formatted with the Uri itself, so the message carries the full content
            // URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void changesNothing() {
        // Write calls change nothing: insert gives null, and update and delete report zero rows.
        assertNull(resolver.insert(uri(PHOTO), new ContentValues()));
        assertEquals(0, resolver.update(uri(PHOTO), new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri(PHOTO), null, null));
    }
}
