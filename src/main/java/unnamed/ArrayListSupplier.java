/*
 * Serializable Guava Supplier that builds a new ArrayList with initial capacity two on each get.
 */
package unnamed;

import com.google.common.base.Supplier;
import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Supplier, Serializable {
    @Override
    public final Object get() {
        return new ArrayList<>(2);
    }
}
