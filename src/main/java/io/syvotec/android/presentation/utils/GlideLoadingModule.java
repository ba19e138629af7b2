/*
 * Glide module that changes nothing: both callbacks are empty, so Glide keeps its default options
 * and components.
 */
package io.syvotec.android.presentation.utils;

import com.bumptech.glide.module.GlideModule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public class GlideLoadingModule implements GlideModule {
    /*
    Currently used default values for the Glide Caching Layer.
     */

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    /**
     * No custom loaders or decoders are registered.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
