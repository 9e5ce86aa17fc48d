/*
 * Lazily computed value that runs its initializer once, on first access. It serializes as an
 * EagerValue holding the computed value, and it refuses direct deserialization.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class LazyValue2 implements LazyAccessor, Serializable {
    public ValueInitializer initializer;
    public Object value;

    @Override // LazyAccessor
    public final Object getValue() {
        // The UninitializedValue.INSTANCE sentinel marks "not yet computed", so a computed null is
        // still cached. No lock is taken, so concurrent first calls may each run the initializer.
        Object obj = this.value;
        if (obj == UninitializedValue.INSTANCE) {
            ValueInitializer valueInitializer = this.initializer;
            // getClass() acts as a null check and throws NullPointerException if the initializer
            // is missing.
            valueInitializer.getClass();
            obj = valueInitializer.invoke();
            this.value = obj;
            // The initializer is dropped after use so it and whatever it refers to can be
            // released.
            this.initializer = null;
        }
        return obj;
    }

    public final String toString() {
        // Reads the field directly rather than calling getValue, so printing never triggers
        // computation.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Calling getValue here forces computation, so the stream always carries a computed value.
        return new EagerValue(getValue());
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }
}
