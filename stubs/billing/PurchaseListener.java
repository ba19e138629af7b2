// Stand-in for the purchase wrapper's listener of in-app products (Google-IAP's PurchaseServiceListener).
package billing;

import java.util.Map;

public interface PurchaseListener {
    void onProductsUpdated(Map<String, ProductDetails> products);

    void onPurchased(PurchaseDetails purchase);

    void onRestored(PurchaseDetails purchase);
}
