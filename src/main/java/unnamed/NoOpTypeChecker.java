/*
 * Reports every class as unregistered, so getAdapter is not expected to run, and it throws
 * IllegalStateException if it does.
 */
package unnamed;

public final class NoOpTypeChecker implements TypeResolver {

    @Override
    public final boolean isRegistered(Class klass) {
        return false;
    }

    @Override
    public final MessageInfo2 getAdapter(Class klass) {
        throw new IllegalStateException("This should never be called.");
    }

}
