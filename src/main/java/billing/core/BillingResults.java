/*
 * Builds shared BillingResult constants through one private factory, each pairing a response code
 * with its debug message.
 */
package billing.core;

/**
 * The billing library's fixed results, in this package's BillingResult.
 */
public final class BillingResults {
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult INVALID_SKU_TYPE = of(5, "Invalid SKU type.");
    public static final BillingResult ERROR = of(6, "An internal error occurred.");

    /**
     * Sets the fields directly on a fresh BillingResult. Each constant is a single shared
     * instance, so changing its fields changes it everywhere it is used.
     */
    private static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
