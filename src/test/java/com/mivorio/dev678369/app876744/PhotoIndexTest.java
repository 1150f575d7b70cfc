/*
 * Robolectric tests of the photo index. Each grid cell must show a square thumbnail decoded from
 * its own asset, with distinct colours and 4 dp gaps, and the ImageLoader must cache a decode yet
 * leave alone a view whose tag now names another asset.
 */
package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    @Test
    public void showsEachPhotoAsASquareThumbnailOfItsOwnAsset() throws Exception {
        Gallery185532 index = Robolectric.setupActivity(Gallery185532.class);
        RecyclerView grid = Screens.loadedGrid(index);

        assertEquals("Photos", index.getTitle().toString());
        String[] files = index.getResources().getStringArray(R.array.Gallery185532_photo_index_files);
        assertEquals(files.length, grid.getChildCount());
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = Screens.thumbnail(grid, i);
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            assertEquals(Screens.assetColour(index, Screens.PHOTOS + files[i]), Screens.colour(thumbnail));
            colours.add(Screens.colour(thumbnail));
        }
        // Distinct colours show that no two cells got the same asset.
        assertEquals(files.length, colours.size());
        // 4 dp between neighbouring cells.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }

    @Test
    public void loaderCachesAndSkipsAViewThatNoLongerWaitsForTheAsset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ImageLoader loader = ImageLoader.getInstance(context);
        final String asset = Screens.PHOTOS + "thumb_01.jpg";
        final ImageView rebound = new ImageView(context);
        // The view's tag names a different asset, as if the view had been rebound to another cell
        // before the load finished.
        rebound.setTag(Screens.PHOTOS + "thumb_02.jpg");

        assertNull(loader.loadDrawable(asset, new ImageLoadTask(rebound, asset)));
        // Repeats the call until the cache answers, which shows the background decode has finished
        // and stored its result.
        Screens.idleUntil(new Screens.Condition() {
            public boolean holds() {
                return loader.loadDrawable(asset, new ImageLoadTask(rebound, asset)) != null;
            }
        });
        // ImageLoadTask compares the tag with its own asset, so this view's drawable and tag stay
        // untouched.
        assertNull(rebound.getDrawable());
        assertEquals(Screens.PHOTOS + "thumb_02.jpg", rebound.getTag());
    }
}
