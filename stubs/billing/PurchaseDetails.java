// Stand-in for the purchase wrapper's purchase record (Google-IAP's DataWrappers.PurchaseInfo).
package billing;

public class PurchaseDetails {
    public final String productId;
    public final String purchaseToken;

    PurchaseDetails(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
