// Stand-in for the purchase wrapper's billing service (Google-IAP's BillingService; not served): its listeners.
package billing;

import java.util.ArrayList;
import java.util.List;

public class BillingService {
    public final List<PurchaseListener> listeners = new ArrayList<>();
    public final List<SubscriptionListener> subscriptionListeners = new ArrayList<>();
}
