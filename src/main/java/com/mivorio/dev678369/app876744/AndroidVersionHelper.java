package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

/**
 * What setting an image as wallpaper may rely on, by Android version.
 */
public final class AndroidVersionHelper {
    private AndroidVersionHelper() {
    }

    /**
     * The "Set as" intent, ACTION_ATTACH_DATA, is there on every Android version.
     */
    public static boolean supportsAttachData() {
        return true;
    }

    /**
     * Before Eclair there is no WallpaperManager to fall back on when no app takes "Set as".
     */
    public static boolean shouldShowNotice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Tells the user that no app can set the image.
     */
    public static void showNotice(Activity activity) {
        Toast.makeText(activity, R.string.no_set_as_app, Toast.LENGTH_LONG).show();
    }
}
