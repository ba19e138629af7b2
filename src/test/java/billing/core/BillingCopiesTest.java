/*
 * Drives the billing client through setup and a purchase query against a proxy service bound to a
 * plain Binder, then checks the query once the client no longer counts as connected. The proxy
 * answers zza with 0, zzj with a bundle holding one purchase and its signature, and every other
 * method with the binder. attachInterface makes queryLocalInterface on the binder return the proxy
 * for that descriptor, so every call stays in process.
 */
package billing.core;

import android.os.Binder;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.internal.play_billing.zzd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BillingCopiesTest {

    @Test
    public void aBoundServiceSetsUpAndAnsweredPurchasesResumeTheQuery() throws Exception {
        Binder binder = new Binder();
        Bundle purchases = new Bundle();
        purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST",
                new ArrayList<>(Collections.singletonList("{\"productId\":\"premium\",\"purchaseToken\":\"t\"}")));
        purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("s")));
        zzd service = (zzd) Proxy.newProxyInstance(zzd.class.getClassLoader(), new Class<?>[] {zzd.class},
                (proxy, method, args) -> method.getName().equals("zza") ? 0
                        : method.getName().equals("zzj") ? purchases : binder);
        binder.attachInterface(service, "com.android.vending.billing.IInAppBillingService");
        BillingClientImpl client = new BillingClientImpl(RuntimeEnvironment.getApplication());

        CompletableFuture<BillingResult> setup = new CompletableFuture<>();
        // Called directly with a null component name instead of through a real bind; the setup
        // listener must see response code 0 within five seconds.
        new BillingServiceConnection(client, new SetupListener() {
            @Override public void onDisconnected() { }
            @Override public void onSetupFinished(BillingResult result) { setup.complete(result); }
        }).onServiceConnected(null, binder);
        assertEquals(0, setup.get(5, TimeUnit.SECONDS).responseCode);

        CompletableFuture<Object> resumed = new CompletableFuture<>();
        Object returned = PurchaseQueryKt.queryPurchases(client, "inapp", new Continuation<PurchasesResult>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { resumed.complete(result); }
        });
        // Seen from Java, queryPurchases either returns its result at once or returns
        // COROUTINE_SUSPENDED and resumes the continuation later, so both paths are handled.
        PurchasesResult result = returned == CoroutineSingletons.COROUTINE_SUSPENDED
                ? (PurchasesResult) resumed.get(5, TimeUnit.SECONDS) : (PurchasesResult) returned;
        assertEquals(0, result.billingResult.responseCode);
        // The first purchase's first SKU comes from the productId in the JSON data list of the
        // bundle.
        assertEquals("premium", result.purchasesList.get(0).getSkus().get(0));

        // With client.a at 0 and no continuation, the call must return at once with the
        // SERVICE_DISCONNECTED result itself, not an equal one.
        client.a = 0;
        assertSame(BillingResults.SERVICE_DISCONNECTED,
                ((PurchasesResult) PurchaseQueryKt.queryPurchases(client, "inapp", null)).billingResult);
    }
}
