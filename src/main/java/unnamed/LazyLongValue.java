/*
 * Computes its long by calling the supplier; a result that is not a Number fails with
 * ClassCastException.
 */
package unnamed;

public final class LazyLongValue extends LazyValueBase {
    public final Supplier supplier;

    public LazyLongValue(String name, Supplier supplier) {
        super(name, true);
        this.supplier = supplier;
    }

    @Override
    public final long computeLong() {
        return ((Number) supplier.invoke()).longValue();
    }
}
