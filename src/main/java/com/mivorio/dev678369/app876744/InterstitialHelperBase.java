/*
 * Base for interstitial ad helpers: subclasses report a mode through getState and try to show an
 * ad, and showAd decides when the caller's action runs relative to that ad. The action is held
 * until it runs once: before the attempt, right after it, on dismissal, or on dismissal or
 * failure. A nested receiver reads audio playback broadcasts and stores a paused item in static
 * fields.
 */
package com.mivorio.dev678369.app876744;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean awaitingAudio;
    static AudioItem pendingAudioItem;
    static android.support.v4.content.LocalBroadcastManager audioFocusManager;
    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;

    boolean enabled;

    public InterstitialHelperBase() {
        this.enabled = true;
    }

    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean isAdAvailable();

    protected abstract boolean isReady();

    protected abstract boolean tryShowAd();

    protected abstract boolean displayAd(Activity activity);

    protected abstract int getState();

    protected abstract void requestAd();

    protected void onAdActivityStart(Activity activity) {
    }

    protected void onAdActivityStop(Activity activity) {
    }

    /**
     * With RUN_BEFORE the action runs before the ad is attempted; it runs after the attempt when
     * no ad was shown or the mode is RUN_AFTER_SHOW. Other modes leave it for onAdDismissed or
     * onAdFailed.
     */
    public final boolean showAd(Runnable runnable) {
        this.pendingAction = runnable;

        if (getState() == InterstitialMode.RUN_BEFORE) {
            this.runPendingAction();
            AdBannerLoader.onInterstitialDone();
        }

        boolean isAdShown = tryShowAd();
        if (!isAdShown || getState() == InterstitialMode.RUN_AFTER_SHOW) {
            this.runPendingAction();
            AdBannerLoader.onInterstitialDone();
        }

        return isAdShown;
    }

    /**
     * Clearing after the run makes the action one-shot, so a later path finds nothing to run.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    protected void onAdHidden() {
    }

    protected final void onAdDismissed() {
        // With RUN_ON_DISMISS_OR_FAIL both this and onAdFailed may run the action; whichever comes
        // first runs it, since it is cleared afterwards.
        if (getState() == InterstitialMode.RUN_ON_DISMISS || getState() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL) {
            this.runPendingAction();
        }

        AdBannerLoader.onInterstitialDone();
    }

    protected final void onAdFailed() {
        if (getState() == InterstitialMode.RUN_ON_DISMISS_OR_FAIL) {
            this.runPendingAction();
        }

        AdBannerLoader.onInterstitialDone();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String playbackState = intent.getStringExtra("");
                switch (AudioService.PlaybackState.valueOf(playbackState)) {
                    case Playing:
                        break;

                    case Paused:
                        // Only a Paused state while awaitingAudio is set stores the broadcast's
                        // item and clears the flag, so one item is captured per wait.
                        if (InterstitialHelperBase.awaitingAudio) {
                            InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudio = false;
                        }
                        break;

                    case Stopped:
                        break;

                    case Preparing:
                        break;
                }
            }

        }
    }


}
