/*
 * Bundles one callback per target type into a single class. Each constructor stores its target in
 * b and a numeric tag in a, and the interface method that matches that target casts b back and
 * forwards the call. Only apply reads the tag, choosing between a Room database, an event store
 * and an overlay loader. The other callbacks count down a latch when a task completes, forward
 * events to a bridge's receiver, run a worker, notify storage success listeners, check whether a
 * campaign response is still fresh, and turn an App Check token result into a task.
 */
package androidx.room;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import analytics.EventReceiver;

import appcheck.TokenResult;

import caching.CampaignCacheChecker;

import callbacks.ResultCallback;

import campaigns.CampaignsResponse;

import checks.Assert;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import connector.Bridge;

import encoding.EncodingFormat;

import executors.ExecutorHolder;

import functions.AppCheckProvider;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import local.OverlayLoader;

import logging.DroppedEvent;

import persistence.EventStore;
import persistence.Worker;

import protobuf.ProtoParseException;

import protos.Overlay;

import io.reactivex.functions.Predicate;

import synchronization.SynchronizationGuard;

import tasks.TaskRegistry;

/** Serves several callback interfaces at once, dispatching on {@link #a}. */
public final class v_2
    implements Function, SynchronizationGuard.CriticalSection, EventStore.Operation, EventReceiver, Continuation,
    ResultCallback, SuccessContinuation, Predicate, com.google.firebase.storage.TaskListenerImpl.OnRaise,
    ObservableScrollView.ScrollViewListener {

  /** Selects which callback this instance implements. */
  public final int a;
  /** The recipient of calls. */
  public final Object b;

  /**
   * The tags used are 0, 1, 3, 4, 5, 7, 8, 10 and 11, and apply gives only 0 and 3 their own
   * branch. Every method other than apply casts b without checking a, so calling it on an instance
   * built for another target throws ClassCastException.
   */
  public v_2(final RoomDatabase target) {
    this.a = 0;
    this.b = target;
  }
  public v_2(final Worker target) {
    this.a = 1;
    this.b = target;
  }
  public v_2(final EventStore target) {
    this.a = 3;
    this.b = target;
  }
  public v_2(final Bridge target) {
    this.a = 4;
    this.b = target;
  }
  public v_2(final CountDownLatch target) {
    this.a = 5;
    this.b = target;
  }
  public v_2(final AppCheckProvider target) {
    this.a = 7;
    this.b = target;
  }
  public v_2(final CampaignCacheChecker target) {
    this.a = 8;
    this.b = target;
  }
  public v_2(final com.google.firebase.storage.a_2 target) {
    this.a = 10;
    this.b = target;
  }
  public v_2(final ComposerView target) {
    this.a = 11;
    this.b = target;
  }

  /**
   * Runs on completion of any task. It ignores the task's outcome, releases one count of the latch
   * so a waiting thread can proceed, and resolves to null.
   */
  @Override
  public Object then(Task task) {
    final CountDownLatch latch = (CountDownLatch) this.b;
    final ExecutorService executor = ExecutorHolder.EXECUTOR;
    latch.countDown();
    return null;
  }
  /** {@inheritDoc} */
  @Override
  public void onEvent(final String event, final Bundle extras) {
    ((Bridge) this.b).receiver.onEvent(event, extras);
  }
  @Override
  public Object apply(Object act) {
    switch (this.a) {
      case 0: {
        final RoomDatabase enclosing = (RoomDatabase) this.b;
        final SupportSQLiteDatabase db = (SupportSQLiteDatabase) act;
        // The database argument is cast but not used. The transaction is begun on the enclosing
        // RoomDatabase, and nothing here ends it.
        enclosing.beginTransaction();
        return null;
      }
      case 3: {
        final EventStore store = (EventStore) this.b;
        final Cursor cursor = (Cursor) act;
        final EncodingFormat defaultFormat = EventStore.DEFAULT_FORMAT;
        // Each row is read as column 0 = count and column 1 = source, and is recorded as dropped
        // after reaching the retry limit. For example, a row (3, "x") records a count of 3 for
        // source "x".
        while (cursor.moveToNext()) {
          final int count = cursor.getInt(0);
          final String source = cursor.getString(1);
          store.recordDropped(count, DroppedEvent.RetryState.MAX_RETRIES_REACHED, source);
        }
        return null;
      }
      default: {
        final OverlayLoader loader = (OverlayLoader) this.b;
        final Cursor cursor = (Cursor) act;
        // A null cursor yields null instead of a decoded overlay. Otherwise column 0 must hold the
        // serialized Overlay bytes.
        if (cursor == null)
          return null;
        try {
          return loader.serializer.decoder.decodeOverlay(Overlay.parseFrom(cursor.getBlob(0)));
        } catch (final ProtoParseException e) {
          Assert.fail("Overlay failed to parse: %s", e);
          // fail never returns
          throw null;
        }
      }
    }
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public Object execute() {
    return ((Worker) this.b).perform();
  }
  /**
   * The task is unregistered from the shared TaskRegistry before the listener receives the
   * snapshot, so the listener runs after the removal.
   */
  @Override
  public void raise(final Object listener, final Object data) {
    final com.google.firebase.storage.a_2 task = (com.google.firebase.storage.a_2) this.b;
    final OnSuccessListener successListener = (OnSuccessListener) listener;
    final com.google.firebase.storage.a_2.a_3 snapshot = (com.google.firebase.storage.a_2.a_3) data;
    final HashMap<Integer, HashSet<Integer>> transitions = com.google.firebase.storage.a_2.j;
    TaskRegistry.INSTANCE.unregister(task);
    successListener.onSuccess(snapshot);
  }
  /**
   * A nonzero expiration means the response is fresh while now is before it. With expiration 0,
   * the cache file's modification time plus one day is the limit: a file modified at 1,000 ms and
   * a clock at 86,400,999 ms gives 86,400,999 < 86,401,000, so the response passes. With neither,
   * the response counts as fresh.
   */
  @Override
  public boolean test(Object o) {
    final CampaignCacheChecker checker = (CampaignCacheChecker) this.b;
    final CampaignsResponse response = (CampaignsResponse) o;
    final long nextEligibleFetchMillis = response.getExpirationMillis();
    final long currentTime = checker.clock.now();
    final File file = new File(checker.application.getApplicationContext().getFilesDir(),
        "fiam_eligible_campaigns_cache_file");
    boolean valid = true;
    if (nextEligibleFetchMillis != 0) {
      valid = currentTime < nextEligibleFetchMillis;
    } else if (file.exists()) {
      final long lastFetchTime = file.lastModified();
      valid = currentTime < (lastFetchTime + TimeUnit.DAYS.toMillis(1L));
    }
    return valid;
  }
  /**
   * A token error is logged and turned into a successful task holding null, so the chain continues
   * without a token instead of failing.
   */
  @Override
  public Task then(final Object data) {
    AppCheckProvider provider = (AppCheckProvider) this.b;
    TokenResult result = (TokenResult) data;
    if (result.getError() != null) {
      Log.w("FirebaseContextProvider", "Error getting App Check token. Error: " + result.getError());
      return Tasks.forResult(null);
    } else {
      return Tasks.forResult(result.getToken());
    }
  }
}
