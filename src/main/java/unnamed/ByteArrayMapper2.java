/*
 * Shared transformer that casts its input to a byte array and throws ClassCastException for
 * anything else.
 */
package unnamed;

public final class ByteArrayMapper2 implements Transformer2 {
    public static final ByteArrayMapper2 INSTANCE = new ByteArrayMapper2();

    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
