/*
 * Mutable text holder; ActionRunnable action 1 passes its text to a consume callback.
 */
package billing.core;

public final class TextHolder {
    public String text;
}
