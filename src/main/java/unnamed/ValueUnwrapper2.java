/*
 * Turns a FailureResult2 into the failure state built from its exception; any other value,
 * including null, is returned unchanged.
 */
package unnamed;

public abstract class ValueUnwrapper2 {

    public static final Object unwrap(Object value) {
        if (value instanceof FailureResult2) {
            return CoroutineUtils.toFailureState(((FailureResult2) value).exception);
        }
        return value;
    }
}
