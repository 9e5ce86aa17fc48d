/*
 * Supplies one value fixed at construction, returning that same reference, possibly null, on every
 * get call.
 */
package unnamed;

public final class ValueSupplier implements Provider3 {
    public final Object value;

    public ValueSupplier(Object obj) {
        this.value = obj;
    }

    @Override // unnamed.Provider3
    public final Object get() {
        return this.value;
    }
}
