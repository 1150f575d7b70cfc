package com.mivorio.dev678369.app876744;

/**
 * Stand-in for the ad network's configuration: only the placements that the app names.
 */
public final class AdConfig {
    public enum Placement { CONTENT }

    private AdConfig() {
    }
}
