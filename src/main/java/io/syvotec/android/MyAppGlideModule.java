/*
 * Configures Glide for the whole app. It sets the default options that every request starts from,
 * and it registers a loader so that Firebase StorageReference objects can be passed as models.
 */
package io.syvotec.android;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Day number used as signature, so cached images are refreshed once a day
    final long dayNumber = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
    // DiskCacheStrategy.ALL keeps both the fetched data and the decoded results on disk. The day
    // number is currentTimeMillis divided by 86,400,000. For example, 172,800,000 ms gives 2, so
    // the key changes at each UTC midnight.
    RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(new ObjectKey(dayNumber));
    builder.setDefaultRequestOptions(requestOptions);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, Registry registry) {
    // append adds this loader after the ones already registered. A StorageReference model is then
    // read as an InputStream through FirebaseImageLoader.
    registry.append(StorageReference.class, InputStream.class,
            new FirebaseImageLoader.Factory());
  }
}
