/*
 * Provider that returns the object held by SharedInstanceHolder on each get call.
 */
package unnamed;

public final class InstanceSupplier2 implements Provider7 {
    @Override
    public final Object get() {
        final Object instance = SharedInstanceHolder.getInstance();
        return instance;
    }
}
