/*
 * Reports SERVICE_TIMEOUT for one of two pending operations. Built from a BillingServiceConnection
 * (action 0), it clears the client's a and f fields and notifies the setup listener. Built from a
 * PurchasesResponseListener (action 1), it answers that listener with zzp.zzg() as the purchases.
 */
package billing.core;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzp;

public final class CallbackRunnable implements Runnable {
   public final Object target;
   public final int action;

   public CallbackRunnable(BillingServiceConnection connection) {
      this.action = 0;
      this.target = connection;
   }

   public CallbackRunnable(PurchasesResponseListener listener) {
      this.action = 1;
      this.target = listener;
   }

   @Override
   public final void run() {
      int action = this.action;
      if (action == 0) {
         BillingServiceConnection connection = (BillingServiceConnection)this.target;
         BillingClientImpl client = connection.billingClient;
         // The fields are cleared before the listener is told, as onServiceDisconnected also does.
         client.a = 0;
         client.f = null;
         connection.notifySetupFinished(BillingResults.SERVICE_TIMEOUT);
      } else {
         PurchasesResponseListener listener = (PurchasesResponseListener)this.target;
         BillingResult timeout = BillingResults.SERVICE_TIMEOUT;
         zzp<Purchase> purchases = zzp.zzg();
         listener.onPurchasesResponse(timeout, purchases);
      }

   }
}
