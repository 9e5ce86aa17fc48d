/*
 * Reads one long from the token reader and accepts it only if it is zero or more, returning it
 * boxed.
 */
package unnamed;

public final class LongTypeAdapter extends TypeReader {
    @Override
    public final Object read(ValueTokenReader reader) throws ReadException {
        try {
            long value = reader.readLong();
            // Example: -5 throws "expecting a non-negative number, got: -5" with the reader's
            // location, and advance() is never reached.
            if (value < 0L) {
                throw new ReadException("expecting a non-negative number, got: " + value, reader.location());
            } else {
                reader.advance();
                return value;
            }
        } catch (TokenizerException ex) {
            throw ReadException.wrap(ex);
        }
    }
}
