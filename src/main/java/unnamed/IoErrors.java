package unnamed;

import java.io.IOException;

public final class IoErrors {
    public static void fail(Object o, Object o2) throws IOException {
        // Both values are turned into text and joined with no separator; a null shows as "null".
        throw new IOException("" + o + o2);
    }

    /**
     * Throws an IOException with the message. It is declared without a throws clause, so callers
     * that do not declare IOException can raise one too.
     */
    public static void raise(String message) {
        IoErrors.<RuntimeException>sneakyThrow(new IOException(message));
    }

    private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
