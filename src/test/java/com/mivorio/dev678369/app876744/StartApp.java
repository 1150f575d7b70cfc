/*
 * Launches the activity named by the package's launch intent, waits for its grid thumbnails to
 * load, and prints the screen title plus one line for each visible thumbnail. Each line pairs the
 * adapter's file name at the same index with the drawable's size and centre colour.
 */
package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, with Robolectric standing in for the device, and prints what
 * its first screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = Screens.loadedGrid(activity);
        System.out.println("Screen: " + activity.getTitle());
        String[] files = ((Gallery185532.PhotoAdapter) grid.getAdapter()).photoFiles;
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  thumbnail " + (i + 1) + ": " + Screens.PHOTOS + files[i] + " - " + describe(Screens.thumbnail(grid, i)));
        }
    }

    private static String describe(ImageView view) {
        // A missing or non-bitmap drawable is reported as text rather than cast.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return "no image";
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 prints as #336699, and %06X
        // keeps any leading zeros.
        return String.format("image arrived, %dx%d, colour #%06X", bitmap.getWidth(), bitmap.getHeight(), Screens.colour(bitmap) & 0xFFFFFF);
    }
}
