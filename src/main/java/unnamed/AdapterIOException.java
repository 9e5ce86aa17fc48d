/*
 * Abstract base for IO exceptions that take a message and, optionally, a cause, both passed
 * straight to IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class AdapterIOException extends IOException {
    private static final long serialVersionUID = 123;

    public AdapterIOException(String str) {
        super(str);
    }

    public AdapterIOException(String str, Throwable th) {
        super(str, th);
    }
}
