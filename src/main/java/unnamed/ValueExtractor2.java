/*
 * Singleton extractor that returns the value field of an event result, which must be a BoxedValue.
 */
package unnamed;

public final class ValueExtractor2 implements Extractor {
    public static final ValueExtractor2 INSTANCE = new ValueExtractor2();

    @Override
    public final Object extract(EventResult eventResult) {
        return ((BoxedValue) eventResult).value;
    }
}
