/*
 * Raises an IOException whose message is msg followed by data, e.g. "bad: " and 42 give "bad: 42",
 * without declaring it.
 */
package unnamed;

import java.io.IOException;

public final class IoErrors2 {
    public static void throwIo(Object data, String msg) {
        String message = new StringBuilder(msg).append(data).toString();
        // sneakyThrow never returns; the throw keyword only lets the compiler treat this line as
        // ending the method.
        throw sneakyThrow(new IOException(message));
    }

    // Throws the checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
