/*
 * Keeps one constant switch, which leaves wallpaper setting enabled, and builds the chooser that
 * shares the app as plain text.
 */
package com.mivorio.dev678369.app876744;

import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }

    /**
     * A chooser that shares the app: its name and its store page, named by package.
     */
    public static Intent createShareIntent(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser carries the send intent in its EXTRA_INTENT extra, which is where the
        // dashboard test reads it back.
        return Intent.createChooser(send, context.getString(R.string.share_using));
    }
}
