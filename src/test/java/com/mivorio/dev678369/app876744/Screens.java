/*
 * Test helpers that drive the app's screens under Robolectric and read back what they show.
 * idleUntil is the core: loadedGrid and loadedImage wrap it to wait until background loading has
 * put drawables into views, then return those views for assertions. longPress builds a view's
 * context menu without a touch, and choose then fires one of its items by title through the
 * activity. The colour methods sample the centre pixel so a shown photo can be matched against its
 * asset, and read drains a stream into bytes for exact comparisons.
 */
package com.mivorio.dev678369.app876744;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * What a user does and sees on the screens: waits for images loaded in the background, long
 * presses, and reads the colour of a photo.
 */
final class Screens {
    /**
     * Asset folder of the photos, with a trailing slash so that a file name such as photo_02.jpg
     * can be appended directly.
     */
    static final String PHOTOS = "Gallery185532/gallery_0/";

    interface Condition {
        boolean holds();
    }

    private Screens() {
    }

    /** Runs the main thread's work until the condition holds, for 10 s at most. */
    static void idleUntil(Condition condition) throws InterruptedException {
        // The condition is checked after each idle of the main looper, with a 10 ms sleep between
        // rounds; if the deadline passes, the method returns normally without throwing.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static RecyclerView loadedGrid(Activity activity) throws InterruptedException {
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        idleUntil(new Condition() {
            public boolean holds() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (thumbnail(grid, i).getDrawable() == null) {
                        return false;
                    }
                }
                // Every visible child already has a thumbnail drawable here, but an empty grid
                // still counts as not loaded, so the wait goes on until at least one child has
                // been laid out.
                return grid.getChildCount() > 0;
            }
        });
        return grid;
    }

    static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    static ImageView loadedImage(final View page, int id) throws InterruptedException {
        final ImageView image = (ImageView) page.findViewById(id);
        idleUntil(new Condition() {
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
        return image;
    }

    /** What a long press does: the view builds its context menu. */
    static ContextMenuBuilder longPress(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Picks the first item whose title equals the string resource and returns whatever the
     * activity's onContextItemSelected returns; with no match it fails the test with an
     * AssertionError naming the title.
     */
    static boolean choose(Activity activity, ContextMenuBuilder menu, int titleRes) {
        String title = activity.getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle().toString())) {
                return activity.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no item " + title);
    }

    static int colour(Bitmap bitmap) {
        // Integer halves pick the centre pixel, e.g. a 100x60 bitmap gives (50, 30); the result is
        // an ARGB int with alpha in the top byte.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int colour(ImageView view) {
        return colour(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    static int assetColour(Context context, String asset) throws IOException {
        try (InputStream in = context.getAssets().open(asset)) {
            return colour(BitmapFactory.decodeStream(in));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        // The passed stream is closed here, so callers can hand over a freshly opened stream
        // inline.
        try (InputStream input = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
