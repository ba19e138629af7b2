/*
 * Reacts to the binding of the billing service. On connect it stores zzc.zzn(binder) in client.f
 * and submits a setup callable, with a 30000 ms value and a timeout runnable passed alongside. On
 * disconnect it clears the client's f and a fields and tells the listener. Listener calls run
 * under lock, so notifications from different threads do not overlap.
 */
package billing.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzc;

import java.util.concurrent.Future;

public final class BillingServiceConnection implements ServiceConnection {
   public final BillingClientImpl billingClient;
   public final Object lock;
   public SetupListener listener;

   /**
    * Delivers the result under lock; if the listener is null, the result is dropped.
    */
   public final void notifySetupFinished(BillingResult result) {
      synchronized(this.lock) {
         SetupListener listener = this.listener;
         if (listener != null) {
            listener.onSetupFinished(result);
         }
      }

   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      zza.zzj("BillingClient", "Billing service connected.");
      this.billingClient.f = zzc.zzn(binder);
      BillingClientImpl client = this.billingClient;
      // If client.f returns no Future, the listener gets e()'s result at once. Otherwise
      // ServiceSetupCallable runs, and CallbackRunnable reports SERVICE_TIMEOUT when it is
      // triggered.
      if ((Future)client.f(new ServiceSetupCallable(this), 30000L, new CallbackRunnable(this), client.c()) == null) {
         this.notifySetupFinished(this.billingClient.e());
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      zza.zzk("BillingClient", "Billing service disconnected.");
      // The same two fields are cleared by CallbackRunnable when setup times out.
      this.billingClient.f = null;
      this.billingClient.a = 0;
      synchronized(this.lock) {
         SetupListener listener = this.listener;
         if (listener != null) {
            listener.onDisconnected();
         }

      }
   }

   public BillingServiceConnection(BillingClientImpl client, SetupListener listener) {
      this.billingClient = client;
      this.lock = new Object();
      this.listener = listener;
   }
}
