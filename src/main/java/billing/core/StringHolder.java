/*
 * Mutable holder for a single string in the public field value.
 */
package billing.core;

public final class StringHolder {
    public String value;
}
