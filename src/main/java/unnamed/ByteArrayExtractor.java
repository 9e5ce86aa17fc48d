package unnamed;

/**
 * Casts the input to a byte array.
 */
public final class ByteArrayExtractor implements Transformer2 {

    public static final ByteArrayExtractor INSTANCE = new ByteArrayExtractor();

    @Override
    public Object apply(Object obj) {
        // Input that is not a byte array throws ClassCastException; null is returned as null.
        return (byte[]) obj;
    }
}
