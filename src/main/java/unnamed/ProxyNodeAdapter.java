/*
 * Wraps a given item by passing it unchanged to the base class constructor.
 */
package unnamed;

public final
class ProxyNodeAdapter extends WrappedVnBase {
    public

    ProxyNodeAdapter(uvn newItem) {
        super(newItem);
    }
}
