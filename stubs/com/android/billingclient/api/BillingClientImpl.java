// Stand-in for Play Billing's BillingClientImpl (package-private in billing 4.0.0, its members private): the state,
// context, service, handler and task runner that the billing/core copies use, under the names they use.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.core.BillingResults;
import billing.core.BillingThreadFactory;

import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzd;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    public Context e;
    public volatile zzd f;
    /** The purchases-update broadcast manager; c is its receiver (billing.core.PurchasesUpdateHolder). */
    public final BroadcastManager d = new BroadcastManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public BillingClientImpl(Context context) {
        this.e = context;
    }

    /** isReady */
    public final boolean a() {
        return a == 2 && f != null;
    }

    public final Handler c() {
        return handler;
    }

    /** The result of a call made while not connected. */
    public final billing.core.BillingResult e() {
        return a == 0 || a == 3 ? BillingResults.SERVICE_DISCONNECTED : BillingResults.ERROR;
    }

    /** Runs the task on the billing threads; a task still running after 95% of the timeout is cancelled. */
    public final Future f(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(zza.zza, new BillingThreadFactory(this));
        }
        try {
            Future future = executor.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    public static final class BroadcastManager {
        public Object c;
    }

    @Override public boolean isReady() { return a(); }
    @Override public int getConnectionState() { return a; }
    /**
     * This call and the others below that throw are not carried out here, while Play Billing's
     * client answers them through its bound billing service.
     */
    @Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { throw new UnsupportedOperationException(); }
    @Override public Purchase.PurchasesResult queryPurchases(String skuType) { throw new UnsupportedOperationException(); }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { throw new UnsupportedOperationException(); }
    /**
     * Here only the state moves to 3 (closed). Play Billing's endConnection also unregisters its
     * purchases-update receiver and unbinds the service.
     */
    @Override public void endConnection() { a = 3; }
    @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { throw new UnsupportedOperationException(); }
    @Override public void startConnection(BillingClientStateListener listener) { throw new UnsupportedOperationException(); }
}
