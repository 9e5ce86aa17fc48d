/*
 * Wraps a non-null InputStream in a StreamSource with a new StreamTimeout; a null stream fails at
 * getClass().
 */
package unnamed;

import java.io.InputStream;

public abstract class StreamWrappers {
    public static final StreamSource wrapInputStream(InputStream inputStream) {
        inputStream.getClass();
        return new StreamSource(inputStream, new StreamTimeout());
    }
}
