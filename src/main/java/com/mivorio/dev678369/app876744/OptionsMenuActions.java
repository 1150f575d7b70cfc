package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class OptionsMenuActions {
    private OptionsMenuActions() {
    }

    /**
     * The activity's position among R.array.activity_000_classes (names relative to the app
     * package), or -1 when it is not listed.
     */
    public static int getSourceIndex(Context context) {
        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        for (int index = 0; index < classes.length; ++index) {
            if (className.equals(context.getPackageName() + "." + classes[index])) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Handles the items shared by every screen: up finishes the screen. False for any other item.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
