package billing.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * A listener to the updates that happen when purchases list was updated.
 */
public interface PurchasesListener {

    /**
     * purchases may be null, and ActionRunnable case 0 always passes null.
     */
    void onPurchasesUpdated(@NonNull BillingResult result,
                            @Nullable List<Purchase> purchases);
}
