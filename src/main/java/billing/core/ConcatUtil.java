package billing.core;

/**
 * Utility class for concatenating strings.
 */
public final class ConcatUtil {

    /**
     * Concatenates a string, an integer, a string and an integer, in that order.
     *
     * @param size initial capacity of the builder
     */
    public static String joinParts(int size, String p1, int middle, String p2, int p2Size) {
        // size only presizes the builder and never truncates. For example, joinParts(8, "a", 3,
        // "b", 4) gives "a3b4".
        StringBuilder sb = new StringBuilder(size);
        return sb.append(p1)
                .append(middle)
                .append(p2)
                .append(p2Size)
                .toString();
    }
}
