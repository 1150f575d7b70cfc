package com.mivorio.dev678369.app876744;

/**
 * When InterstitialHelperBase.showAd runs its pending action.
 */
public final class InterstitialMode {
    /** Before the ad is tried. */
    public static final int RUN_BEFORE = 0;
    /** Right after the ad is shown. */
    public static final int RUN_AFTER_SHOW = 1;
    /** When the ad is dismissed. */
    public static final int RUN_ON_DISMISS = 2;
    /** When the ad is dismissed or fails. */
    public static final int RUN_ON_DISMISS_OR_FAIL = 3;

    private InterstitialMode() {
    }
}
