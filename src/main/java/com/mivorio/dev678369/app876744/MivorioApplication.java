/*
 * Keeps the running Application in a static field once onCreate runs, so getInstance returns null
 * before then, and holds the shared image loader.
 */
package com.mivorio.dev678369.app876744;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * The app's one image loader; see ImageLoader.getInstance.
     */
    ImageLoader imageLoader;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
