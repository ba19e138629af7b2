/*
 * Runs as a Callable once the billing service is bound. It asks the connection's client for a
 * response code, stores the outcome on the client, and passes the result to the connection.
 */
package billing.core;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

/**
 * The setup step run once the billing service is bound: asks whether in-app billing is supported,
 * marks the client connected or disconnected, and tells the connection's listener.
 */
public final class ServiceSetupCallable implements Callable<Object> {
    private final BillingServiceConnection connection;

    public ServiceSetupCallable(BillingServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public Object call() throws Exception {
        BillingClientImpl client = connection.billingClient;
        BillingResult result = new BillingResult();
        // Only the response code is filled in; the result's debug message stays unset.
        result.responseCode = client.f.zza(3, client.e.getPackageName(), "inapp");
        // A code of 0 sets client.a to 2 and keeps client.f. Any other code sets client.a to 0 and
        // clears client.f. The listener then receives the same code that decided this.
        client.a = result.responseCode == 0 ? 2 : 0;
        if (result.responseCode != 0) {
            client.f = null;
        }
        connection.notifySetupFinished(result);
        // Returns null, because the result reaches the listener only through notifySetupFinished.
        return null;
    }
}
