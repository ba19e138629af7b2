// Stand-in for the in-app purchase wrapper over Play Billing (Google-IAP's IapConnector; not served). There is no
// Play Store here, so it answers unpaid: no product is on offer and nothing is owned until a test's own call
// (setPrice, completePurchase) says so. Callbacks are posted to the main looper, after the constructor returns.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PurchaseHelper {
    private static final Map<String, String> PRICES = new HashMap<>();
    private static final Map<String, PurchaseDetails> PURCHASES = new LinkedHashMap<>();
    private static final List<PurchaseHelper> CONNECTORS = new ArrayList<>();

    private final List<String> productKeys = new ArrayList<>();
    private final List<String> subscriptionKeys;
    private final BillingService billingService = new BillingService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String pendingSku;

    /**
     * The key and enableLogging arguments are ignored here. The wrapper uses the key to check
     * purchase signatures and the flag to turn on its logging.
     */
    public PurchaseHelper(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                          List<String> subscriptionKeys, String key, boolean enableLogging) {
        productKeys.addAll(nonConsumableKeys);
        productKeys.addAll(consumableKeys);
        this.subscriptionKeys = subscriptionKeys;
        CONNECTORS.add(this);
        handler.post(this::connected);
    }

    public BillingService getBillingService() {
        return billingService;
    }

    /** Opens the store's purchase flow for an offered product; only completePurchase ends it. */
    public void purchase(Activity activity, String sku) {
        // The activity is never used here, while the wrapper's purchase opens Play Billing's
        // purchase screen on it.
        if (PRICES.containsKey(sku)) {
            pendingSku = sku;
        }
    }

    private void connected() {
        for (PurchaseListener listener : billingService.listeners) {
            listener.onProductsUpdated(offered(productKeys));
        }
        for (SubscriptionListener listener : billingService.subscriptionListeners) {
            listener.onProductsUpdated(offered(subscriptionKeys));
        }
        for (PurchaseDetails purchase : PURCHASES.values()) {
            if (productKeys.contains(purchase.productId)) {
                for (PurchaseListener listener : billingService.listeners) {
                    listener.onRestored(purchase);
                }
            } else if (subscriptionKeys.contains(purchase.productId)) {
                for (SubscriptionListener listener : billingService.subscriptionListeners) {
                    listener.onSubscriptionRestored(purchase);
                }
            }
        }
    }

    private static Map<String, ProductDetails> offered(List<String> keys) {
        Map<String, ProductDetails> products = new HashMap<>();
        for (String key : keys) {
            if (PRICES.containsKey(key)) {
                products.put(key, new ProductDetails(key, PRICES.get(key)));
            }
        }
        return products;
    }

    /** For tests: the store offers the product at this formatted price. */
    public static void setPrice(String sku, String price) {
        PRICES.put(sku, price);
    }

    /** For tests: the store completes a purchase; an open purchase flow for the product is told. */
    public static void completePurchase(String sku, String purchaseToken) {
        PurchaseDetails purchase = new PurchaseDetails(sku, purchaseToken);
        PURCHASES.put(sku, purchase);
        for (PurchaseHelper connector : CONNECTORS) {
            if (sku.equals(connector.pendingSku)) {
                connector.pendingSku = null;
                connector.handler.post(() -> {
                    if (connector.subscriptionKeys.contains(sku)) {
                        for (SubscriptionListener listener : connector.billingService.subscriptionListeners) {
                            listener.onSubscriptionPurchased(purchase);
                        }
                    } else {
                        for (PurchaseListener listener : connector.billingService.listeners) {
                            listener.onPurchased(purchase);
                        }
                    }
                });
            }
        }
    }

    /** For tests: the store as it starts, nothing offered or owned. */
    public static void reset() {
        PRICES.clear();
        PURCHASES.clear();
        CONNECTORS.clear();
    }

    /** The owned purchase with this token, or null. */
    public static PurchaseDetails findPurchase(String purchaseToken) {
        for (PurchaseDetails purchase : PURCHASES.values()) {
            if (purchase.purchaseToken.equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
