// Stand-in for Play Billing's ConsumeResponseListener in the billing copies' own BillingResult (billing.core).
package consume;

import billing.core.BillingResult;

public interface ConsumeCallback {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
