// Stand-in for the purchase wrapper's listener of subscriptions (Google-IAP's SubscriptionServiceListener).
package billing;

import java.util.Map;

public interface SubscriptionListener {
    void onProductsUpdated(Map<String, ProductDetails> products);

    void onSubscriptionPurchased(PurchaseDetails purchase);

    void onSubscriptionRestored(PurchaseDetails purchase);
}
