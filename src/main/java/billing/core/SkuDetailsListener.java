/*
 * Receives the outcome of a SKU details query; the list may be null, as in the timeout reply from
 * PackScanRunnable.
 */
package billing.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {

    void onSkuDetailsResponse(
            @NonNull BillingResult result,
            @Nullable List<SkuDetails> skuDetailsList);
}
