/*
 * Passes a ProvidedValue to the base constructor; getProvided returns the provided field, and
 * clone returns whatever copy produces.
 */
package unnamed;

public final class CloneableHolder extends DelegatingBase implements ProvidedHolder {
    @Override
    public final ProvidedValue getProvided() {
        return provided;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableHolder(ProvidedValue v) {
        super(v);
    }
}
