/*
 * Checks the two share paths. A long press on the index grid must share the raw asset through
 * FileAssetProvider. The viewer's menu and a long press on its photo must share a copy through
 * another provider authority. Each path is verified through the started chooser intent, and then
 * by reading the shared URI back through the content resolver and comparing its bytes with the
 * asset. A further test checks the error message for an asset that does not exist.
 */
package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String ASSET_PROVIDER = "content://com.mivorio.dev678369.app876744.provider.FileAssetProvider/";

    /** The stream that the started chooser offers, after checking what the chooser shares. */
    private static Uri sharedStream(Activity activity, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareFromTheIndexOffersTheAssetThroughFileAssetProvider() throws Exception {
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        // Grid child 1 is the second photo, photo_02.jpg, which the URI and asset names asserted
        // below rely on; the wallpaper item is expected first in the menu.
        ContextMenuBuilder menu = Screens.longPress(Screens.loadedGrid(index).getChildAt(1));
        assertEquals(index.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        assertEquals(index.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        assertTrue(Screens.choose(index, menu, R.string.photo_context_menu_share));

        Uri stream = sharedStream(index, "image/jpeg");
        assertEquals(ASSET_PROVIDER + Screens.PHOTOS + "photo_02.jpg", stream.toString());
        ContentResolver resolver = index.getContentResolver();
        byte[] bytes = Screens.read(resolver.openInputStream(stream));
        assertArrayEquals(Screens.read(index.getAssets().open(Screens.PHOTOS + "photo_02.jpg")), bytes);
        // The provider's query must report the display name, a size equal to the byte count just
        // read, and a mime_type column.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void fileAssetProviderNamesTheUriOfAMissingAsset() throws Exception {
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        Uri missing = Uri.parse(ASSET_PROVIDER + Screens.PHOTOS + "missing.jpg");
        try {
            index.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must carry the full URI that was asked for, not just the asset path.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void shareFromTheViewerOffersACopyThroughTheFileProvider() throws Exception {
        // The viewer opens at position 4, the fifth photo, so the expected bytes come from
        // photo_05.jpg.
        Gallery185532_Content viewer = Robolectric.buildActivity(Gallery185532_Content.class,
                new Intent().putExtra("index_position", 4)).setup().get();
        byte[] photo = Screens.read(viewer.getAssets().open(Screens.PHOTOS + "photo_05.jpg"));

        shadowOf(viewer).clickMenuItem(R.id.share);
        Uri stream = sharedStream(viewer, "image/*");
        assertEquals("com.mivorio.dev678369.app876744.provider", stream.getAuthority());
        assertArrayEquals(photo, Screens.read(viewer.getContentResolver().openInputStream(stream)));

        ContextMenuBuilder menu = Screens.longPress(PhotoViewerTest.page(viewer, 4).findViewById(R.id.photo));
        // The long press on the shown photo must start a second chooser that shares the same
        // bytes; sharedStream consumes that chooser as well.
        assertTrue(Screens.choose(viewer, menu, R.string.photo_context_menu_share));
        assertArrayEquals(photo, Screens.read(viewer.getContentResolver().openInputStream(sharedStream(viewer, "image/*"))));
    }
}
