/*
 * Robolectric tests of Gallery185532_Content. A tap on a grid thumbnail must start it on that
 * photo, and paging must show the next photo's title, caption and image. The captions menu item
 * must toggle the caption and keep that state across recreation, and the up button must finish the
 * viewer.
 */
package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Looks up the page's fragment by position in the pager adapter's fragmentRefs and returns
     * that fragment's view.
     */
    static View page(Gallery185532_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static TextView text(View page, int id) {
        return (TextView) page.findViewById(id);
    }

    /**
     * Checks the pager position, the page's two texts, and that the photo's colour matches the
     * colour of its asset.
     */
    private static void assertShows(Gallery185532_Content viewer, int position, String title, String caption, String file) throws Exception {
        assertEquals(position, viewer.pager.getCurrentItem());
        View page = page(viewer, position);
        assertEquals(title, text(page, R.id.title).getText().toString());
        assertEquals(caption, text(page, R.id.caption).getText().toString());
        assertEquals(Screens.assetColour(viewer, Screens.PHOTOS + file), Screens.colour(Screens.loadedImage(page, R.id.photo)));
    }

    @Test
    public void tapOnTheThirdThumbnailOpensTheViewerOnTheThirdPhoto() throws Exception {
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        RecyclerView grid = Screens.loadedGrid(index);
        // The third child is position 2; the intent it starts is then used to build the viewer.
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery185532_Content.class.getName(), started.getComponent().getClassName());
        Gallery185532_Content viewer = Robolectric.buildActivity(Gallery185532_Content.class, started).setup().get();
        assertShows(viewer, 2, "Blue", "A blue placeholder photo", "photo_03.jpg");

        viewer.pager.setCurrentItem(3);
        // Idling the main looper runs the work posted by the page change before the checks.
        shadowOf(viewer.getMainLooper()).idle();
        assertShows(viewer, 3, "Yellow", "A yellow placeholder photo", "photo_04.jpg");
    }

    @Test
    public void captionsItemTogglesTheCaptionAndRecreationKeepsItsState() {
        ActivityController<Gallery185532_Content> controller = Robolectric.buildActivity(Gallery185532_Content.class,
                new Intent().putExtra("index_position", 1)).setup();
        // One click leaves the caption GONE; after recreate it is still GONE, and a second click
        // shows it again.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, text(page(controller.get(), 1), R.id.caption).getVisibility());

        controller.recreate();
        assertEquals(View.GONE, text(page(controller.get(), 1), R.id.caption).getVisibility());
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, text(page(controller.get(), 1), R.id.caption).getVisibility());
    }

    @Test
    public void upButtonGoesBack() {
        Gallery185532_Content viewer = Robolectric.setupActivity(Gallery185532_Content.class);
        // The viewer turns on the up button, and a click on home finishes it.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }
}
