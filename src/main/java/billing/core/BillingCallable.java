/*
 * Wraps one call on the billing client as a Callable. The constructor captures the client, API
 * version, SKU details, SKU type and an extra bundle. call() passes these, the app's package name
 * from client.e and a null argument to client.f.zzg, and returns what it gives back.
 */
package billing.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String skuType;
    public final Bundle extraParams;

    public BillingCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, QueryParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extraParams = extraParams;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        int apiVersion = this.apiVersion;
        SkuDetails skuDetails = this.skuDetails;
        String skuType = this.skuType;
        Bundle extraParams = this.extraParams;
        // A RemoteException from this call is not caught and reaches whoever runs the Callable.
        return client.f.zzg(apiVersion, client.e.getPackageName(), skuDetails.getSku(), skuType, null, extraParams);
    }
}
