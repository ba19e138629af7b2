// Stand-in for Play Billing's queryPurchasesAsync task (internal to billing 4.0.0): asks the billing service for
// the purchases of a SKU type and hands them to the listener.
package com.android.billingclient.api;

import android.os.Bundle;

import billing.core.PurchasesResponseListener;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

public final class c_2 implements Callable<Object> {
    private final BillingClientImpl client;
    private final String skuType;
    private final PurchasesResponseListener listener;

    public c_2(BillingClientImpl client, String skuType, PurchasesResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        Bundle bundle = client.f.zzj(9, client.e.getPackageName(), skuType, null, new Bundle());
        billing.core.BillingResult result = new billing.core.BillingResult();
        result.responseCode = zza.zza(bundle, "BillingClient");
        result.debugMessage = zza.zzh(bundle, "BillingClient");
        listener.onPurchasesResponse(result, zza.zzi(bundle));
        return null;
    }
}
