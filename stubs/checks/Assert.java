// Stand-in for Firestore's util.Assert (not served): fail always throws.
package checks;

public final class Assert {
    private Assert() {
    }

    public static AssertionError fail(String format, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
    }
}
