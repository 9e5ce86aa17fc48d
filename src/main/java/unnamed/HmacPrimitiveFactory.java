/*
 * Creates an HmacPrimitive and returns it only when FipsMode.isEnabled(2) is true; otherwise it
 * logs a FIPS warning through FipsGuard and returns null.
 */
package unnamed;

public final class HmacPrimitiveFactory implements PrimitiveAdapterBase {

    @Override
    public final Object create(KeyFormat key) {
        ProxyLoadRequest primitiveKey = (ProxyLoadRequest) key;
        HmacPrimitive hmac = new HmacPrimitive();
        if (FipsMode.isEnabled(
                2)) {
            return hmac;
        }
        FipsGuard.warn("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        return null;
    }
}
