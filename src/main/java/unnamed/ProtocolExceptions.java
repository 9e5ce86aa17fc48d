/*
 * Throws a java.net.ProtocolException with the given message from a method that declares no
 * checked exception.
 */
package unnamed;

import java.net.ProtocolException;

public final class ProtocolExceptions {
    public static void throwProtocolException(String message) {
        // rethrow throws before it can return, so the outer throw is never executed.
        throw ProtocolExceptions.<RuntimeException>rethrow(new ProtocolException(message));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
