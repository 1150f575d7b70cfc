package com.mivorio.dev678369.app876744;

import android.content.Context;

public final class DeviceUtils {
    /**
     * The grid width, in dp, that a grid's default column count is meant for.
     */
    private static final int DEFAULT_GRID_WIDTH_DP = 600;

    private DeviceUtils() {
    }

    /**
     * Column counts follow the grid's width on every device.
     */
    public static boolean shouldAdjustColumns(Context context) {
        return true;
    }

    /**
     * The default grid width in px.
     */
    public static int getDefaultGridWidth(Context context) {
        return Math.round(DEFAULT_GRID_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }
}
