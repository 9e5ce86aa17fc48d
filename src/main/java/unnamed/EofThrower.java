/*
 * Throws an EOFException reporting the limit and the content when no newline was found, without
 * needing a throws clause on the caller.
 */
package unnamed;

import java.io.EOFException;

public final class EofThrower {
    public static void throwNewlineNotFound(long limit, Object content) {
        throw EofThrower.<RuntimeException>sneakyThrow(new EOFException("\\n not found: limit=" + limit + " content=" + content + "…"));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the exception passes through unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
