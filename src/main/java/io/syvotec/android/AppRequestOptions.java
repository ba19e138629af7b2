package io.syvotec.android;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import c1.e_2;

import com.bumptech.glide.g_2;

import j0.c_2;
import j0.d_2;

import m0.k_2;

import t0.l_2;

/**
 * Each override casts the superclass result back to AppRequestOptions so that chained calls keep
 * this type. A superclass result of another type fails with ClassCastException.
 */
public final class AppRequestOptions extends e_2 {
  @CheckResult
  @NonNull
  public AppRequestOptions apply(@NonNull c1.a_2<?> options) {
    return (AppRequestOptions) super.a(options);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 a(@NonNull c1.a_2 options) {
    return (AppRequestOptions) super.a(options);
  }

  @Override
  @NonNull
  public c1.a_2 b() {
    return (AppRequestOptions) super.b();
  }

  @Override
  @CheckResult
  public c1.a_2 c_5() {
    return (AppRequestOptions) super.c_5();
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    // clone() returns the same as c_5(), not Object.clone().
    return (AppRequestOptions) super.c_5();
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 d(@NonNull Class resourceClass) {
    return (AppRequestOptions) super.d(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 e(@NonNull k_2 strategy) {
    return (AppRequestOptions) super.e(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 f(@NonNull l_2 strategy) {
    return (AppRequestOptions) super.f(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 g(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.g(resourceId);
  }

  @Override
  @NonNull
  public c1.a_2 j() {
    // Sets the flag on this instance and returns it, without calling the superclass.
    t = true;
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 k() {
    return (AppRequestOptions) super.k();
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 l() {
    return (AppRequestOptions) super.l();
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 m() {
    return (AppRequestOptions) super.m();
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 o(int width, int height) {
    return (AppRequestOptions) super.o(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 p(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.p(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 q(@NonNull g_2 priority) {
    return (AppRequestOptions) super.q(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 s(@NonNull d_2 option, @NonNull Object value) {
    return (AppRequestOptions) super.s(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 t(@NonNull c_2 signature) {
    return (AppRequestOptions) super.t(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 u(boolean enabled) {
    return (AppRequestOptions) super.u(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 v(@NonNull j0.g_2 transformation) {
    // Calls w with true as its second argument, bypassing super.v.
    return (AppRequestOptions) w(transformation, true);
  }

  @Override
  @CheckResult
  @NonNull
  public c1.a_2 z(boolean skip) {
    return (AppRequestOptions) super.z(skip);
  }
}
