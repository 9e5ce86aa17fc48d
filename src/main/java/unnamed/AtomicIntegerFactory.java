/*
 * A Function that ignores its argument and returns a new AtomicInteger set to zero on every call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class AtomicIntegerFactory implements Function {
    @Override
    public final Object apply(Object obj) {
        return new AtomicInteger(0);
    }
}
