/*
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandom extends ThreadLocal<Object> {

    @Override
    public final Object initialValue() {
        return new Random();
    }

}
