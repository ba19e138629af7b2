/*
 * Suspending query of purchases for one SKU type. It creates a CompletableJob and a listener that
 * completes the job with a PurchasesResult. It then either starts the request through the client
 * or, when impl.a() is false or the type is empty, answers the listener at once. Finally it
 * returns the job's value if the job has already completed, rethrows its failure cause, or
 * suspends the caller until the listener completes the job.
 */
package billing.core;

import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;
import java.util.concurrent.Future;

import kotlinx.coroutines.CancellableContinuationImpl;
import jobs.Completable;
import jobs.CompletableJob;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.DisposableHandle;
import jobs.DisposeOnCancel;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupportKt;
import jobs.JobSupport;
import jobs.ResumeAwaitOnCompletion;

public final class PurchaseQueryKt {
   @RecentlyNonNull
   public static final Object queryPurchases(@RecentlyNonNull BillingClient client, @RecentlyNonNull String skuType,
         @RecentlyNonNull Continuation<? super PurchasesResult> continuation) {
      try {
         // The job is the only link between the listener callback and the waiting caller;
         // complete() stores the result for the await below.
         CompletableJob job = new CompletableJob<>(null);
         Completable completer = job;
         PurchasesResponseListener listener = new PurchasesResponseListener() {
            public final void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
               // A null billingResult or purchases list throws here, on whichever thread calls the
               // listener, and the job is left incomplete.
               Intrinsics.checkNotNullParameter(billingResult, "billingResult");
               Intrinsics.checkNotNullParameter(purchases, "purchases");
               PurchasesResult result = new PurchasesResult(billingResult, purchases);
               completer.complete(result);
            }
         };
         BillingClientImpl impl = (BillingClientImpl)client;
         // The connection check comes before the type check, so a disconnected client with an
         // empty skuType reports SERVICE_DISCONNECTED.
         if (!impl.a()) {
            listener.onPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, zzp.zzg());
         } else if (TextUtils.isEmpty(skuType)) {
            zza.zzk("BillingClient", "Please provide a valid SKU type.");
            listener.onPurchasesResponse(BillingResults.INVALID_SKU_TYPE, zzp.zzg());
         } else if ((Future)impl.f(new com.android.billingclient.api.c_2(impl, skuType, listener), 30000L, new CallbackRunnable(listener), impl.c()) == null) {
            listener.onPurchasesResponse(impl.e(), zzp.zzg());
         }

         // Returns the result at once when the job has finished, otherwise suspends until it completes.
         Object state;
         Object result;
         // Retries while startInternal returns a negative value, re-reading the state each time; a
         // completed job leaves through the return or throw inside.
         do {
            state = job.getState();
            if (!(state instanceof Incomplete)) {
               if (state instanceof CompletedExceptionally) {
                  // An exceptional completion rethrows its cause instead of returning a value.
                  throw ((CompletedExceptionally)state).cause;
               }
               result = JobSupportKt.unboxState(state);
               return result;
            }
         } while (job.startInternal(state) < 0);

         // The intercepted continuation resumes through its dispatcher. The completion handler
         // resumes it, and cancelling the caller disposes that handler.
         CancellableContinuationImpl awaiting = new JobSupport.AwaitContinuation<>(IntrinsicsKt.intercepted(continuation), job);
         awaiting.initCancellability();
         DisposableHandle handle = job.invokeOnCompletion(false, true, new ResumeAwaitOnCompletion<>(awaiting));
         awaiting.invokeOnCancellation(new DisposeOnCancel(handle));
         // getResult() gives the value if the continuation has already been resumed, otherwise
         // COROUTINE_SUSPENDED, which the caller treats as suspension.
         result = awaiting.getResult();
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         return result;
      } catch (Throwable thrown) {
         // Any throwable, including a checked cause, is rethrown as is without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
