// Stand-in for the purchase wrapper's product on offer (Google-IAP's DataWrappers.SkuDetails).
package billing;

public class ProductDetails {
    public final String productId;
    public final String price;

    ProductDetails(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}
