/*
 * Callback that receives one BillingResult when an operation finishes.
 */
package billing.core;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onBillingResult(@NonNull BillingResult result);
}
