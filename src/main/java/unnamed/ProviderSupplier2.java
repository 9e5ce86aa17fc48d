/*
 * On each invoke, this supplier fetches the holder's pollerProvider value and casts it to Poller,
 * so a value of another type fails with ClassCastException at that point.
 */
package unnamed;

public final class ProviderSupplier2 implements Supplier {
    public final HolderRef owner;

    public ProviderSupplier2(HolderRef holderRef) {
        this.owner = holderRef;
    }

    @Override
    public final Object invoke() {
        return ((Poller) this.owner.pollerProvider.get());
    }
}
