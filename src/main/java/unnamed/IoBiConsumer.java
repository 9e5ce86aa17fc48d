/*
 * Declares a two-argument callback whose accept may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoBiConsumer {
    void accept(Object value, Object next) throws IOException;
}
