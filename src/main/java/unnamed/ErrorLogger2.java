package unnamed;

import java.io.IOException;

public final class ErrorLogger2 {
    /**
     * Always throws an IOException with the message and its cause, without declaring it.
     */
    public static void report(String message, Throwable cause) {
        ErrorLogger2.<RuntimeException>sneakyThrow(new IOException(message, cause));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
