/*
 * IntFunction that allocates a new String array of the given size; a negative size throws
 * NegativeArraySizeException.
 */
package unnamed;

import java.util.function.IntFunction;

public final class StringArrayFactory2 implements IntFunction {
    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}
