package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner glue. No ad network is had here, so no ad is ever served:
 * each ad layout stays empty and gone, as the layouts declare it.
 */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    public static void setupContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onCreateFinished() {
    }

    public static void onInterstitialDone() {
    }
}
