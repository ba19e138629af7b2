/*
 * Mutable holder for paging state of a SKU query: the result list, page token, more-results flag,
 * package name, SKU type and cache flag, with count starting at 0.
 */
package billing.core;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class QueryParams {
    public int count = 0;
    public ArrayList<SkuDetails> skuDetailsList;
    public String pageToken;
    public boolean hasMore;
    public String packageName;
    public String skuType;
    public boolean fromCache;
}
