/*
 * Creates objects by calling a stored no-argument constructor reflectively, and names itself after
 * the class it builds.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorSupplier extends ObjectSupplier {
    public final Constructor constructor;
    public final Class type;

    public ConstructorSupplier(Constructor constructor, Class type){
        this.constructor = constructor;
        this.type = type;
    }

    @Override
    public final Object get() {
        try {
            return this.constructor.newInstance();
        } catch (Throwable e) {
            // Any Throwable from newInstance, checked or not, is rethrown unwrapped.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final String toString() {
        return this.type.getName();
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause; the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
