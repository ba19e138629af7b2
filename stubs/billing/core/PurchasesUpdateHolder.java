// Stand-in for Play Billing's purchases-update broadcast receiver (internal to billing 4.0.0): the listener it reports to.
package billing.core;

public final class PurchasesUpdateHolder {
    public final PurchasesListener listener;

    public PurchasesUpdateHolder(PurchasesListener listener) {
        this.listener = listener;
    }
}
