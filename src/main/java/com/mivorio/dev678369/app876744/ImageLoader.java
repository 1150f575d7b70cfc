package com.mivorio.dev678369.app876744;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the app's asset images: decodes them off the main thread, keeps the most recent ones in
 * memory and hands each to its ImageLoadTask on the main thread.
 */
public final class ImageLoader {
    private static final int CACHE_SIZE = 32;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(CACHE_SIZE);

    private ImageLoader(Context context) {
        resources = context.getResources();
    }

    /**
     * One loader per app, kept by the MivorioApplication.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        MivorioApplication app = (MivorioApplication) context.getApplicationContext();
        if (app.imageLoader == null) {
            app.imageLoader = new ImageLoader(app);
        }
        return app.imageLoader;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null and decodes the asset in the
     * background; the callback gets it on the main thread. A failed decode delivers nothing.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadTask callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try (InputStream in = resources.getAssets().open(assetPath)) {
                    drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    Log.w("ImageLoader", "Cannot load " + assetPath, e);
                    return;
                }
                cache.put(assetPath, drawable);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
