package unnamed;

/**
 * Combines ValueSource and ValueCollector, adding accepts and redeclaring emit, which takes a
 * Continuation2.
 */
public interface ValueEmitter extends ValueSource, ValueCollector {
    boolean accepts(Object value);

    @Override
    Object emit(Object value, Continuation2 continuation);
}
