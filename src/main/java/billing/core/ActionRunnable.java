/*
 * Packs twelve unrelated deferred jobs into one Runnable. Each constructor fixes an action code
 * from 0 to 11 and stores its two arguments in first and second. run() switches on that code,
 * casts the fields back to the types that constructor took, and does the job. The jobs are billing
 * replies (a purchases update, a consume timeout, cancelling an overdue Future), asset pack work
 * (running the extraction loop, dispatching a state, recording merge or completion state,
 * forwarding an Intent), handing a pack task's outcome to a registered callback, and starting a
 * forced token refresh. The casts trust the pairing each constructor makes, so a new action needs
 * both a constructor and a case.
 */
package billing.core;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import consume.ConsumeCallback;
import tasks.CompleteCallback;
import tasks.CompletionRegistration;
import tasks.FailureCallback;
import tasks.FailureRegistration;
import tasks.PackTask;
import tasks.SuccessCallback;
import tasks.SuccessRegistration;
import tokenrefresh.RefreshFailureListener;
import tokenrefresh.TokenRefresher;

import assetpack.AssetPackBridge;
import assetpack.CleanupTask;
import assetpack.CompleteStateUpdater;
import assetpack.CompleteTask;
import assetpack.ExtractTask;
import assetpack.ExtractionException;
import assetpack.ExtractionTask;
import assetpack.ExtractorLoop;
import assetpack.MergeStateUpdater;
import assetpack.MergeTask;
import assetpack.PackStateDispatcher;
import assetpack.PatchTask;
import assetpack.SessionOperation;
import assetpack.SessionStore;
import assetpack.VerifyTask;

import java.util.Objects;
import java.util.concurrent.Future;

// Runs one of several deferred actions, selected by the action code given at construction.
public final class ActionRunnable implements Runnable {
   /**
    * Primary argument, whose runtime type depends on action: for example a BillingClientImpl for
    * 0, a Future for 2, a PackTask for 8 to 10, and the app name String for 11.
    */
   public final Object first;
   /**
    * Secondary argument: the BillingResult for 0, the optional timeout Runnable for 2, the
    * registration whose lock and callback are used for 8 to 10, and the TokenRefresher for 11.
    */
   public final Object second;
   /**
    * Set only by the constructors, to a value from 0 to 11; any value without its own case falls
    * to the token refresh branch in run().
    */
   public final int action;

   /**
    * Action 0: the stored result is later reported as a purchases update with a null purchase
    * list.
    */
   public ActionRunnable(BillingClientImpl client, BillingResult result) {
      this.action = 0;
      this.first = client;
      this.second = result;
   }

   @Override
   public final void run() {
      int action = this.action;
      switch(action) {
      case 0:
         ((PurchasesUpdateHolder)((BillingClientImpl)this.first).d.c).listener.onPurchasesUpdated((BillingResult)this.second, null);
         return;
      case 1:
         ((ConsumeCallback)this.first).onConsumeResponse(BillingResults.SERVICE_TIMEOUT, ((TextHolder)this.second).text);
         return;
      case 2:
         Future future = (Future)this.first;
         Runnable timeoutAction = (Runnable)this.second;
         // If the Future has neither finished nor been cancelled when this runs, it is cancelled
         // with interruption and the timeout action follows; a finished Future makes this case a
         // no-op.
         if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
            // A null timeoutAction is allowed; the cancel and the log line still happen.
            if (timeoutAction != null) {
               timeoutAction.run();
            }
         }

         return;
      case 3:
         PackStateDispatcher dispatcher = (PackStateDispatcher)this.first;
         Bundle bundle = (Bundle)this.second;
         SessionStore sessionStore = dispatcher.sessionStore;
         // The bundle first goes through the session store as SessionOperation code 1, and the
         // extractor loop starts only when that returns true.
         if ((Boolean)sessionStore.execute(new SessionOperation(sessionStore, bundle, 1))) {
            ExtractorLoop loop = dispatcher.extractorLoop;
            Objects.requireNonNull(loop);
            ExtractorLoop.logger.info("Run extractor loop");
            // The compareAndSet lets only one caller drive the loop at a time; a second caller
            // logs and returns instead of draining the same queue concurrently.
            if (!loop.looping.compareAndSet(false, true)) {
               ExtractorLoop.logger.warn("runLoop already looping; return");
               return;
            }

            // Drains the task queue until next() yields null, sending each task to the handler for
            // its concrete type.
            while(true) {
               ExtractionTask task = null;

               try {
                  // If next() throws, task stays null, so after the failure is reported the check
                  // below clears the flag and ends the loop.
                  task = loop.taskQueue.next();
               } catch (ExtractionException e) {
                  ExtractorLoop.logger.error("Error while getting next extraction task: %s", new Object[]{e.getMessage()});
                  // Only a non-negative sessionId is passed to the bridge and onTaskFailed; a
                  // negative one is just logged.
                  if (e.sessionId >= 0) {
                     ((AssetPackBridge)loop.serviceProvider.zza()).zzi(e.sessionId);
                     loop.onTaskFailed(e.sessionId, e);
                  }
               }

               // Clearing looping before returning lets a later action 3 start the loop again.
               if (task == null) {
                  loop.looping.set(false);
                  return;
               }

               try {
                  if (task instanceof ExtractTask) {
                     loop.extractHandler.handle((ExtractTask)task);
                  } else if (task instanceof VerifyTask) {
                     loop.verifyHandler.handle((VerifyTask)task);
                  } else if (task instanceof PatchTask) {
                     loop.patchHandler.handle((PatchTask)task);
                  } else if (task instanceof MergeTask) {
                     loop.mergeHandler.handle((MergeTask)task);
                  } else if (task instanceof CleanupTask) {
                     loop.cleanupHandler.handle((CleanupTask)task);
                  } else if (task instanceof CompleteTask) {
                     loop.completeHandler.handle((CompleteTask)task);
                  } else {
                     // An unknown task type is logged and skipped, and the loop goes on to the
                     // next task.
                     ExtractorLoop.logger.error("Unknown task type: %s", new Object[]{task.getClass().getName()});
                  }
               } catch (Exception ex) {
                  // A handler exception fails just this task's session through the bridge and
                  // onTaskFailed; the loop then keeps draining.
                  ExtractorLoop.logger.error("Error during extraction task: %s", new Object[]{ex.getMessage()});
                  ((AssetPackBridge)loop.serviceProvider.zza()).zzi(task.sessionId);
                  loop.onTaskFailed(task.sessionId, ex);
               }
            }
         }

         return;
      case 4:
         ((PackStateDispatcher)this.first).onStateUpdate((AssetPackState)this.second);
         return;
      case 5:
         com.google.android.play.core.assetpacks.h_2 packListener = (com.google.android.play.core.assetpacks.h_2)this.first;
         Intent intent = (Intent)this.second;
         packListener.b.a(packListener.c, intent);
         return;
      case 6:
         MergeStateUpdater mergeUpdater = (MergeStateUpdater)this.first;
         MergeTask mergeTask = (MergeTask)this.second;
         // Cases 6 and 7 differ only in the task type; both write packName, version and status to
         // the updater's state store.
         mergeUpdater.stateStore.update(mergeTask.packName, mergeTask.version, mergeTask.status);
         return;
      case 7:
         CompleteStateUpdater completeUpdater = (CompleteStateUpdater)this.first;
         CompleteTask completeTask = (CompleteTask)this.second;
         completeUpdater.stateStore.update(completeTask.packName, completeTask.version, completeTask.status);
         return;
      case 8:
         // The callback is read and invoked while holding the registration's lock, so this is
         // serialised with other code using that lock; a null callback means nothing is delivered.
         synchronized(((CompletionRegistration)this.second).lock) {
            CompleteCallback completeCallback = ((CompletionRegistration)this.second).callback;
            if (completeCallback != null) {
               completeCallback.onComplete((PackTask)this.first);
            }

            return;
         }
      case 9:
         // Same pattern as case 8, but the callback gets the task's exception; case 10 passes
         // getResult() instead.
         synchronized(((FailureRegistration)this.second).lock) {
            FailureCallback failureCallback = ((FailureRegistration)this.second).callback;
            if (failureCallback != null) {
               failureCallback.onFailure(((PackTask)this.first).getException());
            }

            return;
         }
      case 10:
         synchronized(((SuccessRegistration)this.second).lock) {
            SuccessCallback successCallback = ((SuccessRegistration)this.second).callback;
            if (successCallback != null) {
               successCallback.onSuccess(((PackTask)this.first).getResult());
            }

            return;
         }
      // Action 11 comes from the TokenRefresher constructor, and first holds the app name. A
      // refresh starts only when a user is signed in; otherwise this case does nothing.
      default:
         // The FirebaseApp and its auth instance are looked up by name each time this runs.
         FirebaseAuth auth = FirebaseAuth.getInstance(FirebaseApp.getInstance((String)this.first));
         if (auth.getCurrentUser() != null) {
            // Passing true to getIdToken forces a fresh token from the server instead of a cached
            // one.
            Task<GetTokenResult> refreshTask = auth.getCurrentUser().getIdToken(true);
            TokenRefresher.logger.v("Token refreshing started");
            // Only failure gets a listener here; it is built with this runnable, so it can read
            // first and second.
            refreshTask.addOnFailureListener(new RefreshFailureListener(this));
         }

         return;
      }
   }

   /**
    * Action 5: forwards the Intent together with the listener's c field to its b.a call.
    */
   public ActionRunnable(com.google.android.play.core.assetpacks.h_2 packListener, Intent intent) {
      this.action = 5;
      this.first = packListener;
      this.second = intent;
   }

   /**
    * Action 1: a consume timeout for callback.
    */
   public ActionRunnable(ConsumeCallback callback, TextHolder token) {
      this.action = 1;
      this.first = callback;
      this.second = token;
   }

   /**
    * Action 3: applies the bundle, then may run the extraction loop.
    */
   public ActionRunnable(PackStateDispatcher dispatcher, Bundle bundle) {
      this.action = 3;
      this.first = dispatcher;
      this.second = bundle;
   }

   /**
    * Action 4: passes the state straight to the dispatcher's onStateUpdate.
    */
   public ActionRunnable(PackStateDispatcher dispatcher, AssetPackState state) {
      this.action = 4;
      this.first = dispatcher;
      this.second = state;
   }

   public ActionRunnable(MergeStateUpdater updater, MergeTask task) {
      this.action = 6;
      this.first = updater;
      this.second = task;
   }

   public ActionRunnable(CompleteStateUpdater updater, CompleteTask task) {
      this.action = 7;
      this.first = updater;
      this.second = task;
   }

   /**
    * Action 2: timeoutAction may be null.
    */
   public ActionRunnable(Future future, Runnable timeoutAction) {
      this.action = 2;
      this.first = future;
      this.second = timeoutAction;
   }

   /**
    * Action 11: checkNotEmpty throws for a null or empty name, so a bad app name fails at
    * construction rather than inside run().
    */
   public ActionRunnable(TokenRefresher refresher, String appName) {
      this.action = 11;
      this.second = refresher;
      this.first = Preconditions.checkNotEmpty(appName);
   }

   /**
    * Actions 8 to 10 store the task in first and the registration in second, which is the reverse
    * of the parameter order.
    */
   public ActionRunnable(CompletionRegistration registration, PackTask task) {
      this.action = 8;
      this.second = registration;
      this.first = task;
   }

   public ActionRunnable(FailureRegistration registration, PackTask task) {
      this.action = 9;
      this.second = registration;
      this.first = task;
   }

   public ActionRunnable(SuccessRegistration registration, PackTask task) {
      this.action = 10;
      this.second = registration;
      this.first = task;
   }
}
