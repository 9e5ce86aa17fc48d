/*
 * Adds nothing to BaseTypeAdapter; it only passes the store to super.
 */
package unnamed;

public final class WrappedTypeAdapter extends BaseTypeAdapter {
    public WrappedTypeAdapter(StoreHandle store) {
        super(store);
    }
}
