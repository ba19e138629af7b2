/*
 * Holds one process-wide registry that ties a Runnable to an activity under a caller-chosen key
 * and runs it when the activity stops. register adds the subscription both to the key map and to a
 * StopCallback attached to the activity's lifecycle fragment; unregister removes it from both. On
 * stop, the callback runs each queued runnable and then unregisters its key. The registry lock is
 * always taken before a callback's list lock, never the other way.
 */
package storage;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs registered callbacks once their activity stops. */
public class ActivityCallbackRegistry {
  public static final ActivityCallbackRegistry instance = new ActivityCallbackRegistry();
  /**
   * Key to subscription, used by unregister to find the activity whose list holds the entry.
   */
  public final Map<Object, Subscription> subscriptions = new HashMap<>();
  public final Object lock = new Object();

  public void unregister(@NonNull Object key) {
    synchronized (lock) {
      Subscription subscription = subscriptions.remove(key);
      if (subscription != null) {
        // Looking up the callback may create and attach one if the activity has none yet.
        StopCallback stopCallback = StopCallback.forActivity(subscription.activity);
        synchronized (stopCallback.subscriptions) {
          stopCallback.subscriptions.remove(subscription);
        }
      }
    }
  }

  public void register(@NonNull Activity activity, @NonNull Object key, @NonNull Runnable runnable) {
    synchronized (lock) {
      Subscription subscription = new Subscription(activity, runnable, key);
      StopCallback stopCallback = StopCallback.forActivity(activity);
      synchronized (stopCallback.subscriptions) {
        stopCallback.subscriptions.add(subscription);
      }
      subscriptions.put(key, subscription);
    }
  }

  public static class Subscription {
    @NonNull public final Activity activity;
    @NonNull public final Runnable runnable;
    @NonNull public final Object key;

    public Subscription(@NonNull Activity activity, @NonNull Runnable runnable, @NonNull Object key) {
      this.activity = activity;
      this.runnable = runnable;
      this.key = key;
    }

    /**
     * Keys compare by equals but runnable and activity by identity; hashCode uses the key alone,
     * which stays consistent with this.
     */
    @Override
    public boolean equals(Object o) {
      if (!(o instanceof Subscription)) {
        return false;
      }

      Subscription other = (Subscription) o;
      return other.key.equals(key)
          && other.runnable == runnable
          && other.activity == activity;
    }

    @Override
    public int hashCode() {
      return key.hashCode();
    }
  }

  public static class StopCallback extends LifecycleCallback {
    public final List<Subscription> subscriptions = new ArrayList<>();

    public StopCallback(LifecycleFragment lifecycleFragment) {
      super(lifecycleFragment);
      mLifecycleFragment.addCallback("StorageOnStopCallback", this);
    }

    /**
     * Reuses the callback stored on the fragment under the shared tag; the constructor adds a new
     * one under that tag so the next lookup finds it.
     */
    public static StopCallback forActivity(Activity activity) {
      LifecycleFragment lifecycleFragment = LifecycleCallback.getFragment(new LifecycleActivity(activity));
      StopCallback stopCallback = lifecycleFragment.getCallbackOrNull("StorageOnStopCallback", StopCallback.class);
      if (stopCallback == null) {
        stopCallback = new StopCallback(lifecycleFragment);
      }
      return stopCallback;
    }

    @MainThread
    @Override
    public void onStop() {
      // Copies and clears the list under its lock, then runs the runnables without holding it, so
      // each is run once per stop.
      ArrayList<Subscription> saved;
      synchronized (subscriptions) {
        saved = new ArrayList<>(subscriptions);
        subscriptions.clear();
      }

      for (Subscription subscription : saved) {
        if (subscription != null) {
          Log.d("StorageOnStopCallback", "removing subscription from activity.");
          subscription.runnable.run();
          instance.unregister(subscription.key);
        }
      }
    }
  }
}
