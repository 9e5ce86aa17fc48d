/*
 * Identity transformer that casts its input to byte[] and returns it. Null passes through
 * unchanged, and any other type throws ClassCastException.
 */
package unnamed;

public final class ByteArrayMapper implements Transformer2 {
    @Override
    public final Object apply(Object obj) {
        return (byte[]) obj;
    }
}
