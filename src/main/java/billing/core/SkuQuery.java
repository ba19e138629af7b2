/*
 * Plain holder for a product id and a list of SKU strings.
 */
package billing.core;

import java.util.List;

public class SkuQuery {
    public String productId;
    public List<String> skuList;
}
