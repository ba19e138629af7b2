package storage;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

import com.google.firebase.storage.StorageTaskScheduler;

/**
 * Chooses where completion callbacks run: the main thread, or the caller's executor.
 */
public class CallbackDispatcher {
  public final Executor executor;
  public final Handler handler;

  /**
   * A null executor means every callback is posted to the main looper.
   */
  public CallbackDispatcher(@Nullable Executor executor) {
    this.executor = executor;

    // If developer didn't set callback executor then need to call callback in ui thread
    // otherwise call callback in this executor
    if (executor == null) {
      handler = new Handler(Looper.getMainLooper());
    } else {
      handler = null;
    }
  }

  /**
   * Execute callback
   *
   * @param runnable The callback function
   */
  public void execute(@NonNull Runnable runnable) {
    // Throws on a null runnable instead of posting it.
    Preconditions.checkNotNull(runnable);
    if (handler != null) {
      handler.post(runnable);
    } else {
      Executor bestExecutor = executor;
      if (bestExecutor == null) {
        bestExecutor = StorageTaskScheduler.getInstance()::scheduleCallback;
      }
      bestExecutor.execute(runnable);
    }
  }
}
