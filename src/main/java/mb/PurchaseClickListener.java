/*
 * Forwards every click on the purchase button to the premium activity's billingManager with the
 * product id "premium"; each click calls purchase again.
 */
package mb;

import android.view.View;

import io.syvotec.android.presentation.premium.PremiumActivity;

/**
 * The premium screen's purchase button: starts the purchase of the "premium" product.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final PremiumActivity activity;

    public PurchaseClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.billingManager.purchase(activity, "premium");
    }
}
