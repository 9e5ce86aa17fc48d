package unnamed;

import java.io.Serializable;

public abstract class SerializableWrapperFactory {
    // Already memoized suppliers are returned as they are; others are wrapped,
    // serializably when the delegate is serializable.
    public static ValueSupplier3 memoize(ValueSupplier3 supplier) {
        // Both wrapper types are checked first, so memoizing a memoized supplier never adds a
        // second layer.
        if (supplier instanceof MemoizingSupplier2) {
            return supplier;
        }
        if (supplier instanceof SerializableMemoizingSupplier) {
            return supplier;
        }
        if (supplier instanceof Serializable) {
            return new SerializableMemoizingSupplier(supplier);
        }
        return new MemoizingSupplier2(supplier);
    }
}
