/*
 * Receives the setup outcome and a notice when the connection is lost; BillingServiceConnection
 * calls both under its lock.
 */
package billing.core;

import androidx.annotation.NonNull;

public interface SetupListener {

    void onDisconnected();

    void onSetupFinished(@NonNull BillingResult result);
}
