/*
 * Bundles a context with optional auth and App Check token providers, plus static randomness, a
 * sleeper and a clock shared by every instance.
 */
package storage;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.storage.internal.Sleeper;
import com.google.firebase.storage.internal.SleeperImpl;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.Random;

public class StorageSettings {
  public static final Random RANDOM = new Random();

  /**
   * Non-final statics, so assigning a different sleeper or clock changes it for all instances.
   */
  public static Sleeper backoff = new SleeperImpl();
  public static Clock clock = DefaultClock.getInstance();

  public final Context context;
  @Nullable public final InternalAuthProvider authProvider;
  @Nullable public final InteropAppCheckTokenProvider appCheckProvider;

  /**
   * Volatile, so a cancel set on one thread is seen by readers on others.
   */
  public volatile boolean cancelled;

  /** The timeout is accepted but not stored. */
  public StorageSettings(
      Context context,
      @Nullable InternalAuthProvider authProvider,
      @Nullable InteropAppCheckTokenProvider appCheckProvider,
      long timeoutMillis) {
    this.context = context;
    this.authProvider = authProvider;
    this.appCheckProvider = appCheckProvider;
  }
}
