package unnamed;

/**
 * A consumer that does nothing.
 */
public final class NoOpConsumer implements ValueConsumer {
    @Override
    public final void accept(Object value) {
    }
}
