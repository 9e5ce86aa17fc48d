package unnamed;

/**
 * Starts a message of two labelled numbers; callers append the rest.
 */
public abstract class ConcatHelper {

    public static StringBuilder concat(String first, int a, String second, int b, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }
}
