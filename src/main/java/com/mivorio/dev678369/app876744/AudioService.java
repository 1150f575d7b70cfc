/*
 * Only names playback states; the private constructor blocks instances.
 */
package com.mivorio.dev678369.app876744;

public final class AudioService {
    public enum PlaybackState { Playing, Paused, Stopped, Preparing }

    private AudioService() {
    }
}
