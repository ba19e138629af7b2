/*
 * Callback through which a purchases query reports its BillingResult together with the purchases
 * found.
 */
package billing.core;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the purchases a query found. The list is never null.
 */
public interface PurchasesResponseListener {

    void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
