/*
 * Helper whose one method always throws NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Exceptions {
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
