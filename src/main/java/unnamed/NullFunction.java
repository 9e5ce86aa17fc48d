/*
 * Function2 whose apply ignores its argument and always returns null.
 */
package unnamed;

public final class NullFunction implements Function2 {
    @Override
    public final Object apply(Object it) {
        return null;
    }
}
