package unnamed;

/**
 * Always throws IllegalStateException with the prefix followed by the value's string form.
 */
public final class StateChecks {
    public static void throwIllegalStateWithPrefix(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }
}
