package unnamed;

import java.io.IOException;

public final class ExceptionThrower {
    // Throws the checked IOException without declaring it.
    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // The same, under the name the share copy and the trimmer use.
    public static void raise(String message) {
        throwIoException(message);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
