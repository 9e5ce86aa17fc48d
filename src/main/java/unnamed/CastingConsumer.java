/*
 * Forwards each value to the wrapped ResultConsumer after casting it to SessionSupplier3; a value
 * of another type throws ClassCastException.
 */
package unnamed;

public final class CastingConsumer implements ResultConsumer {
    public final ResultConsumer delegate;
    public CastingConsumer(ResultConsumer resultConsumer) {
        super();
        this.delegate = resultConsumer;
    }

    @Override
    public void invoke(Object object) {
        delegate.invoke((SessionSupplier3) object);
    }
}
