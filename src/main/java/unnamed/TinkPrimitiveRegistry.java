/*
 * Builds, during class initialization, the registry for the AEAD primitive. It registers the AEAD
 * wrapper and then, for each of seven key types, a primitive factory, a spec creator, spec and key
 * serializers, and spec and key parsers. The serializers and parsers go into SerializationTables,
 * and the factories, creators, wrappers and tables together form PRIMITIVE_REGISTRY.
 */
package unnamed;

import java.util.HashMap;

public abstract class TinkPrimitiveRegistry {

    public static final ComponentHolder4 PRIMITIVE_REGISTRY;

    static {
        // The builder's maps are filled in place, and the registry is assembled from them at the
        // end.
        RegistryBuilder builder = new RegistryBuilder();
        HashMap wrappers = builder.wrappers;
        ComponentHolder4 registry = null;
        // Registration proceeds only when no AEAD wrapper is present. Otherwise ErrorReporter.fail
        // is called with a message naming the class, and registry stays null.
        if (!wrappers.containsKey(AeadPrimitive.class)) {
            wrappers.put(AeadPrimitive.class, new AeadPrimitiveWrapper());
            // The same six registrations repeat for each key type in turn, from AES-CTR-HMAC
            // through X-AES-GCM, so adding a key type takes all six. Each type gets its own new
            // AeadPrimitiveFactory.
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), AesCtrHmacAeadKeyType.class);
            builder.addSpecCreator(new AesCtrHmacAeadSpecCreator(), AesCtrHmacAeadSpec.class);
            builder.addSpecSerializer(AesCtrHmacAeadSpec.class, new AesCtrHmacAeadSpecSerializer());
            builder.addKeySerializer(AesCtrHmacAeadKeyType.class, new AesCtrHmacAeadKeySerializer());
            // Parsers are registered under the key type's URL string, whereas factories, creators
            // and serializers are registered under classes.
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new AesCtrHmacAeadSpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new AesCtrHmacAeadKeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), AesGcmKeyType.class);
            builder.addSpecCreator(new AesGcmSpecCreator(), AesGcmSpec.class);
            builder.addSpecSerializer(AesGcmSpec.class, new AesGcmSpecSerializer());
            builder.addKeySerializer(AesGcmKeyType.class, new AesGcmKeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new AesGcmSpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new AesGcmKeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), AesGcmSivKeyType.class);
            builder.addSpecCreator(new AesGcmSivSpecCreator(), AesGcmSivSpec.class);
            builder.addSpecSerializer(AesGcmSivSpec.class, new AesGcmSivSpecSerializer());
            builder.addKeySerializer(AesGcmSivKeyType.class, new AesGcmSivKeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new AesGcmSivSpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new AesGcmSivKeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), AesEaxKeyType.class);
            builder.addSpecCreator(new AesEaxSpecCreator(), AesEaxSpec.class);
            builder.addSpecSerializer(AesEaxSpec.class, new AesEaxSpecSerializer());
            builder.addKeySerializer(AesEaxKeyType.class, new AesEaxKeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new AesEaxSpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new AesEaxKeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), ChaCha20Poly1305KeyType.class);
            builder.addSpecCreator(new ChaCha20Poly1305SpecCreator(), ChaCha20Poly1305Spec.class);
            builder.addSpecSerializer(ChaCha20Poly1305Spec.class, new ChaCha20Poly1305SpecSerializer());
            builder.addKeySerializer(ChaCha20Poly1305KeyType.class, new ChaCha20Poly1305KeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new ChaCha20Poly1305SpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new ChaCha20Poly1305KeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), XChaCha20Poly1305KeyType.class);
            builder.addSpecCreator(new XChaCha20Poly1305SpecCreator(), XChaCha20Poly1305Spec.class);
            builder.addSpecSerializer(XChaCha20Poly1305Spec.class, new XChaCha20Poly1305SpecSerializer());
            builder.addKeySerializer(XChaCha20Poly1305KeyType.class, new XChaCha20Poly1305KeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new XChaCha20Poly1305SpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new XChaCha20Poly1305KeyParser());
            builder.addPrimitiveFactory(new AeadPrimitiveFactory(), XAesGcmKeyType.class);
            builder.addSpecCreator(new XAesGcmSpecCreator(), XAesGcmSpec.class);
            builder.addSpecSerializer(XAesGcmSpec.class, new XAesGcmSpecSerializer());
            builder.addKeySerializer(XAesGcmKeyType.class, new XAesGcmKeySerializer());
            builder.addSpecParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new XAesGcmSpecParser());
            builder.addKeyParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new XAesGcmKeyParser());
            // SerializationTables receives the four serializer and parser maps; ComponentHolder4
            // receives the factories, creators, wrappers and those tables.
            SerializationTables tables = new SerializationTables(builder.specSerializers, builder.keySerializers, builder.specParsers, builder.keyParsers);
            registry = new ComponentHolder4(builder.primitiveFactories, builder.specCreators, wrappers, tables);
        } else {
            ErrorReporter.fail(StringConcat.concat("PrimitiveWrapper for ", String.valueOf(AeadPrimitive.class), " already added."));
        }
        // The assignment sits outside the branch, so the final field is definitely assigned on
        // both paths.
        PRIMITIVE_REGISTRY = registry;
    }
}
