package unnamed;

public final class Failures {

    /**
     * Always throws. It is declared void, so callers still need their own return or throw.
     */
    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    /**
     * Always throws an IllegalArgumentException with the message, for a failed requirement.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

}
