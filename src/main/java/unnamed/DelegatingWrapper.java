/*
 * Holder that exposes the inherited provided value and clones itself through the base class copy.
 */
package unnamed;

public final class DelegatingWrapper extends DelegatingBase implements ProvidedHolder {
    @Override
    public final ProvidedValue getProvided() {
        return value;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public DelegatingWrapper(ProvidedValue providedValue) {
        super(providedValue);
    }
}
