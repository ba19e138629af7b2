package io.syvotec.android.presentation.utils;

import a1.c_2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * Both hooks are empty, so Glide uses its built-in options and components.
 */
public class GlideLoadingModule implements c_2 {
    /*
    Currently used default values for the Glide Caching Layer.
     */

    @Override
    public void a(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    /**
     * Nothing is registered here, so Glide's own loaders handle every request.
     */
    @Override
    public void b(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
