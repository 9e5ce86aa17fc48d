/*
 * Static registration data for Tink HMAC keys. It holds two primitive bindings from
 * ProxyLoadRequest, one to Marker2 and one to MacPrimitive, plus a key type manager, creator and
 * deriver. The initializer runs HmacSetup before the key type manager is built.
 */
package unnamed;

public abstract class TinkHmacRegistry {
    public static final PrimitiveBinding MARKER_BINDING;
    public static final PrimitiveBinding MAC_BINDING;
    public static final KeyTypeManager KEY_TYPE_MANAGER;
    public static final KeyCreator KEY_CREATOR;
    public static final KeyDeriver KEY_DERIVER;
    public static final int registryVersion = 2;

    static {
        final HmacPrimitiveFactory factoryA = new HmacPrimitiveFactory();
        MARKER_BINDING = new PrimitiveBinding(ProxyLoadRequest.class, Marker2.class, factoryA);

        final MacPrimitiveFactory factoryB = new MacPrimitiveFactory();
        MAC_BINDING = new PrimitiveBinding(ProxyLoadRequest.class, MacPrimitive.class, factoryB);

        HmacSetup.initialize();
        // The type URL names Tink's HmacKey proto, and the key material is declared symmetric.
        KEY_TYPE_MANAGER = new KeyTypeManager(
            "type.googleapis.com/google.crypto.tink.HmacKey",
            MacPrimitive.class,
            KeyMaterialKind.SYMMETRIC);
        KEY_CREATOR = new KeyCreator();
        KEY_DERIVER = new KeyDeriver();
    }
}
