/*
 * Mutable pair of a response code and a debug message that describes how a billing operation
 * ended.
 */
package billing.core;

public final class BillingResult {

    public String debugMessage;
    public int responseCode;
}
