/*
 * Creates three shared constants once, when the class loads: a binding from AesEaxKeyData to
 * ResultHolder built by AesEaxPrimitiveFactory, a symmetric key type descriptor for the Tink
 * AES-EAX type URL, and an AesEaxKeyCreator.
 */
package unnamed;

public abstract class AesEaxKeyRegistry {
    public static final PrimitiveBinding aesEaxKeyManager;
    public static final KeyTypeDescriptor aesEaxKeyTemplate;
    public static final AesEaxKeyCreator keyFactory;

    static {
        aesEaxKeyManager = new PrimitiveBinding(ResultHolder.class, AesEaxKeyData.class, new AesEaxPrimitiveFactory());
        AesEaxKeyFormatData.getDefaultInstance();
        aesEaxKeyTemplate = new KeyTypeDescriptor("type.googleapis.com/google.crypto.tink.AesEaxKey", AesEaxKeyData.class, KeyMaterialKind.SYMMETRIC);
        keyFactory = new AesEaxKeyCreator();
    }
}
