package com.mivorio.dev678369.app876744;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial. No ad network is had here, so no ad is ever
 * available: showAd runs its pending action at once.
 */
public final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isAdAvailable() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean tryShowAd() {
        return false;
    }

    @Override
    protected boolean displayAd(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialMode.RUN_ON_DISMISS_OR_FAIL;
    }

    @Override
    protected void requestAd() {
    }
}
