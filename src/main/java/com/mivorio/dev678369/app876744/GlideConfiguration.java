package com.mivorio.dev678369.app876744;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // Assigns DecodeFormat.PREFER_ARGB_8888 to the builder's g field.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
