/*
 * Stateless singleton that returns an event's value field; the event must be a ResultHolder or the
 * cast fails.
 */
package unnamed;

public final class FieldExtractor implements Extractor {

    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object extract(EventResult event) {
        return ((ResultHolder) event).value;
    }
}
