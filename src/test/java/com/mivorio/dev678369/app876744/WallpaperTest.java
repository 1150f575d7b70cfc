/*
 * Checks the set-as-wallpaper flow from both the grid and the viewer. With storage permission, the
 * photo must be copied under Pictures, registered in the media store installed before each test,
 * and offered through an ATTACH_DATA chooser that points at the media row. Without permission, the
 * tests walk through the request and the rationale dialog. When no activity can take the intent,
 * the wallpaper must be set through the shadowed WallpaperManager and confirmed by a single toast.
 */
package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUpMediaStore() {
        // LegacyMediaStore is installed as the provider for the MediaStore authority, so queries
        // on MediaStore URIs in these tests reach it.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static Gallery185532_Content viewer(int position) {
        return Robolectric.buildActivity(Gallery185532_Content.class, new Intent().putExtra("index_position", position)).setup().get();
    }

    /** Checks the started "Set as" chooser and the copy in Pictures that it offers. */
    private static void assertSetAsStarted(Activity activity, String copy, String photo) throws Exception {
        // Consumes the next started intent, so two calls in a row check two successive choosers.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Candy Wallpaper/" + copy);
        // Only selection arguments are passed (the copy's absolute path) with a null selection;
        // column 0 of the returned row is appended to the images URI and must equal the intent's
        // data.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                new String[]{file.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getString(0)), attach.getData());
        }
        assertArrayEquals(Screens.read(activity.getAssets().open(Screens.PHOTOS + photo)), Screens.read(new FileInputStream(file)));
    }

    @Test
    public void fromTheIndexWithPermissionCopiesThePhotoAndOffersItToSetAs() throws Exception {
        grantStorage();
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        Screens.choose(index, Screens.longPress(Screens.loadedGrid(index).getChildAt(0)), R.string.photo_context_menu_wallpaper);
        assertSetAsStarted(index, "wallpaper.jpg", "photo_01.jpg");
        // With wallpaper.jpg already written by the first choice, the second copy is expected as
        // wallpaper1.jpg.
        Screens.choose(index, Screens.longPress(Screens.loadedGrid(index).getChildAt(1)), R.string.photo_context_menu_wallpaper);
        assertSetAsStarted(index, "wallpaper1.jpg", "photo_02.jpg");
    }

    @Test
    public void fromTheViewerWithPermissionCopiesThePhotoAndOffersItToSetAs() throws Exception {
        grantStorage();
        Gallery185532_Content viewer = viewer(2);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAsStarted(viewer, "wallpaper.jpg", "photo_03.jpg");
    }

    @Test
    public void withoutPermissionItIsAskedForAfterTheRationaleDialog() throws Exception {
        Gallery185532_Content viewer = viewer(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // No rationale is set for this first viewer, so the menu item must request the permission
        // straight away.
        assertEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);

        // A fresh viewer has no recorded permission request, which the assertNull after the
        // negative button relies on.
        viewer = viewer(1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button must leave the permission unrequested; idling the main looper lets
        // any posted work run before that check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(viewer.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(viewer.getMainLooper()).idle();
        // Accepting the rationale requests the permission with code 2, the same code that is then
        // fed to onRequestPermissionsResult below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        grantStorage();
        // The permission is granted on the shadow before the callback is driven by hand, so the
        // stored state matches the reported result; position 1 leads to photo_02.jpg.
        viewer.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsStarted(viewer, "wallpaper.jpg", "photo_02.jpg");
    }

    /**
     * The device's wallpaper service. Robolectric 4.18.1's own shadow names a class of SDK 36 and
     * fails to load at SDK 35 (robolectric/robolectric#11520).
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * Last bitmap passed to setStream, decoded so that the test can sample its colour.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decodes the stream instead of applying it, and returns 1 as a non-zero id for the
            // set wallpaper.
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }

    @Test
    @Config(shadows = DeviceWallpaper.class)
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
        grantStorage();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so no set-as handler is available in this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        Screens.choose(index, Screens.longPress(Screens.loadedGrid(index).getChildAt(3)), R.string.photo_context_menu_wallpaper);

        // Child 3 is photo_04.jpg; equal centre pixels show that this photo's bitmap reached the
        // wallpaper service.
        assertEquals(Screens.assetColour(index, Screens.PHOTOS + "photo_04.jpg"), Screens.colour(DeviceWallpaper.wallpaper));
        // Two change broadcasts must still yield only one toast, so the confirmation is expected
        // once per set.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(index.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
