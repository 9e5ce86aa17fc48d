/*
 * Builds a wrapped primitive from keyset data. After checking for a valid primary key, it decodes
 * each enabled entry with the given KeyDecoder. Each decoded primitive is paired with an output
 * prefix taken from its key object and added to a PrimitiveSetBuilder. The primary is decoded
 * again and combined with the built set in a WrappedPrimitive. keyTypeInfo binds PrefixedKey to
 * KeyPrimitive through a BindingFactory.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Wraps the primitives of a keyset's enabled keys. */
public final class TinkPrimitiveManager implements ClassSource {

    public static final PrimitiveBinding keyTypeInfo =
            new PrimitiveBinding(
                    PrefixedKey.class,
                    KeyPrimitive.class,
                    new BindingFactory()
            );

    @Override
    public Object getPrimitive(KeysetData keysetData, KeyDecoder keyDecoder)
            throws GeneralSecurityException {
        if (!KeysetChecks.hasValidPrimary(keysetData)) {
            Check.fail("keyset doesn't contain a valid primary key");
            // The null return is reached only if Check.fail returns instead of throwing.
            return null;
        }

        PrimitiveSetBuilder builder = new PrimitiveSetBuilder();
        for (int i = 0; i < keysetData.entries.size(); i++) {
            DecodeRequest key = keysetData.getEntry(i);
            // Entries that are not enabled are skipped before decoding, so the decoder never sees
            // them.
            if (key.status != CameraState.ENABLED) {
                continue;
            }
            // Decoding happens before the prefix is resolved, so the decoder runs even for an
            // entry whose key class then makes the build throw.
            KeyPrimitive primitive = (KeyPrimitive) (keyDecoder.decode(key));
            KeyFormat keyObject = key.key;
            Metadata2 output;
            if (keyObject instanceof AbstractProviderHolder) {
                AbstractProviderHolder parameters = (AbstractProviderHolder) keyObject;
                output = parameters.createPending();
            } else if (keyObject instanceof PrefixedKey) {
                PrefixedKey parameters = (PrefixedKey) keyObject;
                output = parameters.getOutputPrefix();
            } else {
                // Any key object that is neither of the two handled kinds aborts the whole build;
                // the message names its class and parameters.
                throw new GeneralSecurityException(
                        "Cannot get output prefix for key of class "
                                + keyObject.getClass().getName()
                                + " with parameters "
                                + keyObject.getParameters());
            }
            builder.addPrimitive(output, new EntryPrimitive(primitive));
        }

        // Only a keyset without a KeysetAnnotation entry yields a WrappedPrimitive; with one,
        // release is called and null is returned.
        if (keysetData.annotations.get(KeysetAnnotation.class) == null) {
            KeyPrimitive primary =
                    (KeyPrimitive)
                            keyDecoder.decode(keysetData.getPrimary());
            DecodeRequest primaryKey = keysetData.getPrimary();
            return new WrappedPrimitive(primary, builder.build());
        }
        ReleaseHelper.release();
        return null;
    }

    @Override
    public Class getPrimitiveClass() {
        return KeyPrimitive.class;
    }

    @Override
    public Class getKeyClass() {
        return KeyPrimitive.class;
    }

    public TinkPrimitiveManager() {}

    /**
     * A single shared instance is enough because the class has no instance fields.
     */
    public static final TinkPrimitiveManager INSTANCE = new TinkPrimitiveManager();
}
