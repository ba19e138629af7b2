package io.syvotec.android;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c1.d_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;

import java.util.ArrayList;

import t0.l_2;
import t0.m_2;

/**
 * Extends the raw i_2 type, so results are cast back to AppRequestBuilder to keep chained calls on
 * this class.
 */
public class AppRequestBuilder<TranscodeType> extends i_2{
  public AppRequestBuilder(@NonNull c_2 glide, @NonNull j_2 requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public i_2 A(@Nullable d_2 request) {
    // A null request is ignored. G is created on the first non-null request, so it stays null if
    // none are added.
    if (request != null) {
      if (G == null) {
        G = new ArrayList<>();
      }
      G.add(request);
    }
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public i_2 B_2(@NonNull c1.a_2 requestOptions) {
    return (AppRequestBuilder) super.B_2(requestOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public i_2 H(@Nullable Object model) {
    // Stores the model on this builder and sets H, returning this builder itself rather than a
    // copy. I(String) does the same.
    F = model;
    H = true;
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public i_2 I(@Nullable String model) {
    F = model;
    H = true;
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public i_2 K(@NonNull k_2 transitionOptions) {
    super.K(transitionOptions);
    return this;
  }

  @Override
  @CheckResult
  public AppRequestBuilder<TranscodeType> c_5() {
    return (AppRequestBuilder) super.c_5();
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<TranscodeType> transitionOptions(@NonNull m0.k_2 transitionOptions) {
    // Delegates to e(m0.k_2), the same method the e override below uses.
    return (AppRequestBuilder) super.e(transitionOptions);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> g(@DrawableRes int resourceId) {
    return (AppRequestBuilder) super.g(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> p(@DrawableRes int resourceId) {
    return (AppRequestBuilder) super.p(resourceId);
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<TranscodeType> transitionToType(@NonNull k_2<?, ? super TranscodeType> transitionOptions) {
    // Same effect as K, but typed to keep TranscodeType for chained calls.
    super.K(transitionOptions);
    return this;
  }

  @Override
  @NonNull
  @CheckResult
  public c1.a_2 a(@NonNull c1.a_2 requestOptions) {
    // Delegates to B_2, so a and B_2 apply request options identically.
    return (AppRequestBuilder) super.B_2(requestOptions);
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    // clone() returns c_5(), not Object.clone().
    return c_5();
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 d(@NonNull Class resourceClass) {
    return (AppRequestBuilder) super.d(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 e(@NonNull m0.k_2 strategy) {
    return (AppRequestBuilder) super.e(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 f(@NonNull l_2 strategy) {
    return (AppRequestBuilder) super.f(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 h(@NonNull com.bumptech.glide.load.b_2 format) {
    // The same format value is set under two option keys in turn. The second s() runs on the
    // result of the first.
    return (AppRequestBuilder) s(m_2.f, format).s(x0.i_2.a, format);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 k() {
    return (AppRequestBuilder) super.k();
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 l() {
    return (AppRequestBuilder) super.l();
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 m() {
    return (AppRequestBuilder) super.m();
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 o(int width, int height) {
    return (AppRequestBuilder) super.o(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 q(@NonNull g_2 priority) {
    return (AppRequestBuilder) super.q(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 s(@NonNull j0.d_2 option, @NonNull Object value) {
    return (AppRequestBuilder) super.s(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 t(@NonNull j0.c_2 signature) {
    return (AppRequestBuilder) super.t(signature);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 u(boolean enabled) {
    return (AppRequestBuilder) super.u(enabled);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 v(@NonNull j0.g_2 transformation) {
    // Calls w with true as its second argument, bypassing super.v.
    return (AppRequestBuilder) w(transformation, true);
  }

  @NonNull
  @CheckResult
  @Override
  public c1.a_2 z(boolean skipMemoryCache) {
    return (AppRequestBuilder) super.z(skipMemoryCache);
  }

}
