/*
 * AppRequestOptions subclasses RequestOptions so that chained option calls keep this class at
 * runtime. Each override passes the call to RequestOptions and casts the returned object back to
 * AppRequestOptions. The declared return type stays RequestOptions, so callers only see the
 * subclass type through that cast. The cast throws ClassCastException if the superclass ever
 * returns an object of another class.
 */
package io.syvotec.android;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

public final class AppRequestOptions extends RequestOptions {

  @Override
  @CheckResult
  @NonNull
  public RequestOptions apply(@NonNull BaseRequestOptions options) {
    // Merges the fields set in options into these options and returns the result cast to this
    // subclass.
    return (AppRequestOptions) super.apply(options);
  }

  @Override
  @NonNull
  public RequestOptions autoClone() {
    // The returned object is cast like the others, so any later option call goes through these
    // overrides too.
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  @CheckResult
  public RequestOptions clone() {
    // Object.clone keeps the runtime class, so a copy of an AppRequestOptions is itself an
    // AppRequestOptions and this cast holds.
    return (AppRequestOptions) super.clone();
  }


  @Override
  @CheckResult
  @NonNull
  public RequestOptions decode(@NonNull Class resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions error(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @Override
  @NonNull
  public RequestOptions lock() {
    // Sets the lock flag on this instance and returns it.
    super.lock();
    // Unlike the other overrides, this returns this directly instead of casting the superclass
    // result, so the caller always gets back the same instance.
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions override(int width, int height) {
    // The target width and height in pixels are stored on these options.
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions placeholder(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions set(@NonNull Option option, @NonNull Object value) {
    // Stores value under option in the options map. A later set with the same option replaces the
    // earlier value.
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions signature(@NonNull Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions useAnimationPool(boolean enabled) {
    return (AppRequestOptions) super.useAnimationPool(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions transform(@NonNull Transformation transformation) {
    // Same as transform(transformation, true), which is not public.
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions skipMemoryCache(boolean skip) {
    return (AppRequestOptions) super.skipMemoryCache(skip);
  }
}
