/*
 * Holds a value computed on first use: getValue reads a volatile field, and only if it is still
 * the uninitialized marker does it run the initializer inside a lock with a second check. Once
 * computed, the value is stored and the initializer reference dropped. Serializing replaces the
 * holder with an InitializedLazyValue, which forces computation.
 */
package unnamed;

import java.io.Serializable;

public final class LazyValue implements LazyAccessor, Serializable {
    public ValueInitializer initializer;
    public volatile Object value;
    public final Object lock;
    
    public LazyValue(final ValueInitializer initializer) {
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        // The lock is the holder itself, so outside code that synchronizes on this object blocks
        // initialization.
        this.lock = this;
    }
    
    private final Object writeReplace() {
        return new InitializedLazyValue(this.getValue());
    }
    
    public final boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }
    
    @Override
    public Object getValue() {
        Object _v = this.value;
        if (_v != UninitializedValue.INSTANCE) {
            return _v;
        }
        Object result;
        synchronized (this.lock) {
            result = this.value;
            if (result == UninitializedValue.INSTANCE) {
                ValueInitializer init = this.initializer;
                // If invoke throws, the value stays uninitialized and the initializer is kept, so
                // the next call retries.
                result = init.invoke();
                this.value = result;
                this.initializer = null;
            }
        }
        return result;
    }
    
    @Override
    public String toString() {
        // Checking isInitialized first keeps toString from triggering computation.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
