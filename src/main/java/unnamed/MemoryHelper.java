/*
 * Holds DEFAULT_VALUE set to 0; the static initializer also references libcore's Memory class.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryHelper {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // References libcore's Memory class.
        Class<Memory> memoryClass = Memory.class;
    }
}
