/*
 * Supplier whose get builds a new DefaultEffectListener on each call.
 */
package unnamed;

public final class InstanceSupplier
implements ValueSupplier3 {
    @Override
    public final Object get() {
        return new DefaultEffectListener();
    }
}
