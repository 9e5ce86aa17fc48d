/*
 * Value factory that reads the holder's reference again on every invoke and returns it as a
 * HolderValue, and a value of another type throws ClassCastException.
 */
package unnamed;

public final class SupplierAdapter implements ValueFactory {
    public final HolderRef holder;

    public SupplierAdapter(HolderRef holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return (HolderValue) this.holder.ref.get();
    }
}
