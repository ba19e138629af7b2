package io.syvotec.android;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Extends the raw RequestBuilder, so results are cast back to AppRequestBuilder to keep chained calls on
 * this class.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder{
  public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder addListener(@Nullable RequestListener listener) {
    // A null listener is ignored. The list is made on the first non-null listener, so it stays null if
    // none are added.
    if (listener != null) {
      super.addListener(listener);
    }
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
    return (AppRequestBuilder) super.apply(requestOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder load(@Nullable Object model) {
    // Stores the model on this builder and marks it set, returning this builder itself rather than a
    // copy. load(String) does the same.
    super.load(model);
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder load(@Nullable String model) {
    super.load(model);
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
    super.transition(transitionOptions);
    return this;
  }

  @Override
  @CheckResult
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder) super.clone();
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<TranscodeType> transitionOptions(@NonNull DiskCacheStrategy strategy) {
    // Delegates to diskCacheStrategy, as the diskCacheStrategy override below does.
    return (AppRequestBuilder) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
    return (AppRequestBuilder) super.error(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (AppRequestBuilder) super.placeholder(resourceId);
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<TranscodeType> transitionToType(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Same effect as transition, but typed to keep TranscodeType for chained calls.
    super.transition(transitionOptions);
    return this;
  }


  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions decode(@NonNull Class resourceClass) {
    return (AppRequestBuilder) super.decode(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestBuilder) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestBuilder) super.downsample(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions format(@NonNull DecodeFormat format) {
    // The same format value is set under two option keys in turn. The second set() runs on the
    // result of the first.
    return (AppRequestBuilder) set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions optionalCenterCrop() {
    return (AppRequestBuilder) super.optionalCenterCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions optionalCenterInside() {
    return (AppRequestBuilder) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions optionalFitCenter() {
    return (AppRequestBuilder) super.optionalFitCenter();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions override(int width, int height) {
    return (AppRequestBuilder) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestBuilder) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions set(@NonNull Option option, @NonNull Object value) {
    return (AppRequestBuilder) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions signature(@NonNull Key signature) {
    return (AppRequestBuilder) super.signature(signature);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions useAnimationPool(boolean enabled) {
    return (AppRequestBuilder) super.useAnimationPool(enabled);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions transform(@NonNull Transformation transformation) {
    // Same as transform(transformation, true), which is not public.
    return (AppRequestBuilder) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestBuilder) super.skipMemoryCache(skipMemoryCache);
  }

}
