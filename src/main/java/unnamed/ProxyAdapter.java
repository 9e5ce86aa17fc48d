/*
 * Passes its proxy target to the LiteBase constructor and adds nothing else.
 */
package unnamed;

public final class ProxyAdapter extends LiteBase {
    public ProxyAdapter(ProxyTarget proxy) {
        super(proxy);
    }
}
