package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity behind an interstitial: the start is the ad's pending action.
 */
public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(final Activity activity, final Intent intent) {
        new InterstitialHelper().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
